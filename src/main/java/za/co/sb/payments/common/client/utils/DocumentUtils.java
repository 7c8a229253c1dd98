package za.co.sb.payments.common.client.utils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Opens a document in the program the desktop associates with its type.
 */
public final class DocumentUtils
{
	private DocumentUtils()
	{
	}

	public static void openDocument(File document)
	{
		try
		{
			Desktop.getDesktop().open(document);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
