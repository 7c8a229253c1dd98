/*
 * Writes a byte array into a temporary file that is marked for deletion when the JVM exits. It
 * copies the bytes through a 1 KB buffer and returns the file.
 */
package za.co.sb.payments.client.utils;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class provides utility methods for manipulating files.
 *
 */
public class FileUtils {
	private static final int BUFFER_SIZE = 1024;
	private static final String FILE_NAME = "Tempfile";
	private static final Logger LOG = LogFactory.getInstance(FileUtils.class);

	private FileUtils() {
	}

	/**
	 * This method will convert the byte array to file.
	 * 
	 * @param fileContent
	 *            Byte array
	 * @return File instance
	 * @throws IOException
	 */
	public static File byteArrayToFile(final byte[] fileContent, final String fileName, final String fileType) throws IOException {
		if (fileContent == null) {
			throw new IllegalArgumentException("File content can't be null");
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(fileContent);
		File paymentAdviceFile;
		// createTempFile uses the name as its prefix and fileType as its suffix. A null name falls
		// back to "Tempfile", and a null type gives ".tmp". A prefix shorter than three characters
		// makes createTempFile throw IllegalArgumentException.
		paymentAdviceFile = File.createTempFile(fileName == null ? FILE_NAME : fileName, fileType);
		// Deletion is registered before writing, so the file is still removed at exit if the copy
		// fails.
		paymentAdviceFile.deleteOnExit();
		try (FileOutputStream outStream = new FileOutputStream(paymentAdviceFile)) {

			byte[] buffer = new byte[BUFFER_SIZE];
			int bytesRead;
			while ((bytesRead = bais.read(buffer)) != -1) {
				outStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			// The failure is logged and then rethrown. The partly written file stays until the JVM
			// exits.
			LOG.info("error occured while getting the file" + e.toString());
			throw e;
		} finally {
			bais.close();
		}
		return paymentAdviceFile;
	}
}
