package za.co.sb.core.client.utils.fileformat;

import java.io.Writer;
import java.util.List;

/**
 * Writes each row as comma separated values. A value holding a comma, a quote or a line break is
 * quoted, with its quotes doubled.
 */
public class CsvFileFormatProvider extends FileProvider
{

	public CsvFileFormatProvider(Writer writer, List<List<Column>> sections)
	{
		super(writer, sections);
	}

	@Override
	public void writeNext(String[] values, boolean applyQuotesToAll)
	{
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < values.length; i++)
		{
			String value = values[i] == null ? "" : values[i];
			if (i > 0)
			{
				line.append(',');
			}
			if (applyQuotesToAll || value.matches("(?s).*[,\"\r\n].*"))
			{
				line.append('"').append(value.replace("\"", "\"\"")).append('"');
			}
			else
			{
				line.append(value);
			}
		}
		writeLine(line.toString());
	}
}
