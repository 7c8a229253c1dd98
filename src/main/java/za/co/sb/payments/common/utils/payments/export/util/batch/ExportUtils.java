package za.co.sb.payments.common.utils.payments.export.util.batch;

import java.io.File;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * File name and fixed-width helpers of the export screens.
 */
public final class ExportUtils
{
	private ExportUtils()
	{
	}

	/** The chosen file, with the filter's first extension added when its name lacks it. */
	public static File fetchOutputFile(File file, FileNameExtensionFilter filter)
	{
		if (filter == null || filter.getExtensions().length == 0)
		{
			return file;
		}
		String path = withExtension(file.getPath(), filter.getExtensions()[0]);
		return new File(path);
	}

	public static String getTXTExtension(String path)
	{
		return withExtension(path, "txt");
	}

	public static String getXMLExtension(String path)
	{
		return withExtension(path, "xml");
	}

	private static String withExtension(String path, String extension)
	{
		return path.toLowerCase().endsWith("." + extension.toLowerCase()) ? path : path + "." + extension;
	}

	/** The value (null as empty) preceded by as many fillers as make it length characters long. */
	public static String appendFillersBeforeString(String value, String filler, int length)
	{
		StringBuilder padded = new StringBuilder();
		String text = value == null ? "" : value;
		while (padded.length() + text.length() < length)
		{
			padded.append(filler);
		}
		return padded.append(text).toString();
	}
}
