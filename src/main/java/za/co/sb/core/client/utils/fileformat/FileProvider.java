package za.co.sb.core.client.utils.fileformat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.List;

/**
 * Writes rows to a file section by section. The file format is a list of sections, each a list
 * of columns; rows go to the current section until nextSection moves on to the next one.
 */
public abstract class FileProvider
{

	protected static final String LINE_END = "\r\n";

	private final Writer writer;
	private final List<List<Column>> sections;
	private int sectionIndex;

	protected FileProvider(Writer writer, List<List<Column>> sections)
	{
		this.writer = writer;
		this.sections = sections;
	}

	/**
	 * Writes one row of values to the current section.
	 *
	 * @param applyQuotesToAll in a CSV file, quote every value and not only those that need it
	 */
	public abstract void writeNext(String[] values, boolean applyQuotesToAll);

	public void nextSection()
	{
		sectionIndex++;
	}

	public void close() throws IOException
	{
		writer.close();
	}

	protected List<Column> getCurrentSection()
	{
		return sections.get(sectionIndex);
	}

	protected void writeLine(String line)
	{
		try
		{
			writer.write(line);
			writer.write(LINE_END);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
