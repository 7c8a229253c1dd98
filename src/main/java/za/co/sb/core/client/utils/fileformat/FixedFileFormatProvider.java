package za.co.sb.core.client.utils.fileformat;

import java.io.Writer;
import java.util.List;

/**
 * Writes each row in fixed width columns: every value of the current section's columns is cut
 * or padded with spaces to its column's width. Values beyond the last column are left out.
 */
public class FixedFileFormatProvider extends FileProvider
{

	public FixedFileFormatProvider(Writer writer, List<List<Column>> sections)
	{
		super(writer, sections);
	}

	@Override
	public void writeNext(String[] values, boolean applyQuotesToAll)
	{
		StringBuilder line = new StringBuilder();
		List<Column> columns = getCurrentSection();
		for (int i = 0; i < columns.size(); i++)
		{
			String value = i < values.length && values[i] != null ? values[i] : "";
			int length = columns.get(i).getLength();
			line.append(value.length() > length ? value.substring(0, length) : value);
			for (int pad = value.length(); pad < length; pad++)
			{
				line.append(' ');
			}
		}
		writeLine(line.toString());
	}
}
