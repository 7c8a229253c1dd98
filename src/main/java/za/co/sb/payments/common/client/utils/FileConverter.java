package za.co.sb.payments.common.client.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Writes received file content to a temporary file, e.g. to open it.
 */
public final class FileConverter
{
	private FileConverter()
	{
	}

	/** A temporary file name-xxx.extension holding the bytes; deleted when the program ends. */
	public static File convertByteArrayToFile(byte[] content, String name, String extension)
	{
		try
		{
			File file = File.createTempFile(name, "." + extension);
			file.deleteOnExit();
			Files.write(file.toPath(), content);
			return file;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
