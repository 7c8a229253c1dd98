package za.co.sb.payments.common.client.utils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Opens a document in the program the desktop associates with its type.
 */
public final class DocumentUtils
{
	private DocumentUtils()
	{
	}

	public static void openDocument(File document) throws IOException
	{
		Desktop.getDesktop().open(document);
	}
}
