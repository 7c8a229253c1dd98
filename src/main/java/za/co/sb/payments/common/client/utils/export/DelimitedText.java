package za.co.sb.payments.common.client.utils.export;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Writes one line of delimited export text; a null value is written as empty, a value holding the
 * delimiter, a double quote or a line break is written in double quotes, each quote in it doubled.
 */
public final class DelimitedText
{
	private static final String NEW_LINE = System.getProperty("line.separator");

	private DelimitedText()
	{
	}

	public static void writeLine(Writer writer, List<String> values, char delimiter) throws IOException
	{
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < values.size(); i++)
		{
			if (i > 0)
			{
				line.append(delimiter);
			}
			String value = values.get(i) == null ? "" : values.get(i);
			line.append(value.indexOf(delimiter) < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0 ? value : '"' + value.replace("\"", "\"\"") + '"');
		}
		writer.write(line.append(NEW_LINE).toString());
	}
}
