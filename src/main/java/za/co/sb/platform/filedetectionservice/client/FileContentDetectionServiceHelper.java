package za.co.sb.platform.filedetectionservice.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Helper class for file content detection.
 * 
 */
public class FileContentDetectionServiceHelper {
	
	private static final int BUFFER_SIZE = 4096;

	private static final Logger LOGGER = Logger.getLogger(FileContentDetectionServiceHelper.class.getName());
	
	private static FileContentDetectionServiceHelper helper;

	/**
	 * @return The singleton instance.
	 */
	public static FileContentDetectionServiceHelper getInstance() {
		// Created on the first call and reused on every call after that.
		if (helper == null) {
			helper = new FileContentDetectionServiceHelper();
		}
		return helper;
	}
	
	private FileContentDetectionBusinessServiceRemote service;
	
	/**
	 * The constructor is private to allow singleton usage.
	 */
	private FileContentDetectionServiceHelper() { }

	/**
	 * Detects the content type of a provided {@link File} resource.
	 * 
	 * @param file A {@link File} instance reflecting an actual file.
	 * @return The MIME content type as a String.
	 * @throws IOException
	 */
	public String detectContentType(File file) throws IOException {
		
		if (file == null) {
			throw new IllegalArgumentException("The file cannot be null.");
		} else if (!file.isFile()) {
			throw new IllegalArgumentException("The file specified is not an actual file.");
		} else if (!file.canRead()) {
			throw new IllegalArgumentException("The file specified cannot be read.");
		}
		
		// The helper opens this stream itself, so it asks for it to be closed after the single
		// read; no reset is needed.
		return detectContentType(new FileInputStream(file), file.getName(), false, true);
	}

	/**
	 * Detects the content type of a provided {@link InputStream} resource for a given file or resource name.
	 * 
	 * @param stream The stream to read from.
	 * @param name The filename or resource name, e.g. servlet name.
	 * @param resetStream  Whether the input stream should be reset, i.e. <em>{@link InputStream#mark(int)}</em> count will be applied and <em>{@link InputStream#reset()}</em> will be invoked if this is {@code true}. The stream must support marking in order for this to be valid though.
	 * @param closeStream Whether the input stream should be closed by this method i.e. <em>{@link InputStream#close()}</em> will be invoked if this is {@code true}.
	 * @return The MIME content type as a String.
	 * @throws IOException
	 */
	public String detectContentType(InputStream stream, String name, boolean resetStream, boolean closeStream) throws IOException {
		
		if (stream == null) {
			throw new IllegalArgumentException("The stream cannot be null.");
		} else if (name == null || name.trim().isEmpty()) {
			throw new IllegalArgumentException("The file or resource name cannot be null or empty.");
		} else if (!closeStream && resetStream) {
			if (!stream.markSupported()) {
				throw new IllegalArgumentException("The stream cannot be reset since it does not support marking.");
			}
			// The limit equals the buffer size, which covers the one read below.
			stream.mark(BUFFER_SIZE);
		}
		
		byte[] tmp = new byte[BUFFER_SIZE];
		int bytesRead;
		
		try {
			// This is a single read and may return fewer bytes than the stream holds; the prefix
			// is whatever it yields, at most 4096 bytes.
			bytesRead = stream.read(tmp);
		} finally {
			// Runs even if the read throws; close and reset failures are only logged and never
			// replace the read's outcome.
			if (closeStream) {
				try {
					stream.close();
				} catch (IOException e) {
					LOGGER.log(Level.WARNING, e.getMessage(), e);
				}
			} else if (resetStream) {
				try {
					stream.reset();
				} catch (IOException e) {
					LOGGER.log(Level.SEVERE, e.getMessage(), e);
				}
			}
		}
		
		// Both -1 (end of stream) and 0 fail here, after the stream has already been closed or
		// reset.
		if (bytesRead <= 0) {
			throw new IllegalArgumentException("The specified stream is at its end or empty. Nothing further can be read.");
		}
		
		byte[] arr;
		
		// Trimmed so the service sees only bytes that were read: reading 100 bytes sends a
		// 100-byte array, not 4096 with trailing zeros.
		if (bytesRead < BUFFER_SIZE) {
			arr = new byte[bytesRead];
			System.arraycopy(tmp, 0, arr, 0, bytesRead);
		}
		else {
			arr = tmp;
		}
		
		return detectContentType(arr, name);
	}
	
	/**
	 * Detects the content type of a provided byte array prefix instance for a given file or resource name.
	 * 
	 * <p><strong>Note:</strong> If the prefix array is larger than a defined buffer size (<em>{@code BUFFER_SIZE}</em>), the prefix is reduced to a prefix of that size.</p>
	 * 
	 * @param prefix The file prefix, i.e. the first <em>BUFFER_SIZE</em> bytes to be analyzed.
	 * @param name The filename or resource name, e.g. servlet name.
	 * @return The MIME content type as a String.
	 * @throws IOException
	 */
	public String detectContentType(byte[] prefix, String name) throws IOException {
		
		if (prefix == null) {
			throw new IllegalArgumentException("The specified prefix byte array cannot be null");
		} else if (prefix.length == 0) {
			throw new IllegalArgumentException("The specified prefix byte array cannt be empty");
		} else if (name == null || name.trim().isEmpty()) {
			throw new IllegalArgumentException("The file or resource name cannot be null or empty.");
		}
		
		// Only the leading bytes are sent; a 10000-byte array becomes its first 4096 bytes.
		if (prefix.length > BUFFER_SIZE) {
			byte[] arr = new byte[BUFFER_SIZE];
			System.arraycopy(prefix, 0, arr, 0, BUFFER_SIZE);
			prefix = arr;
		}
		
		return getService().detectContentType(prefix, name);
	}
	
	private FileContentDetectionBusinessServiceRemote getService() {
		InitialContext context = null;
		try {
			// A context is created only while the service is not yet cached, and is closed again
			// after its single lookup.
			if (service == null) {
				context = new InitialContext();
			}
		} catch (NamingException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new RuntimeException(e);
		}
		
		if (service == null) {
			try {
				service = (FileContentDetectionBusinessServiceRemote) context.lookup(FileContentDetectionBusinessServiceRemote.class.getName());
			} catch (NamingException e) {
				throw new RuntimeException(e);
			} finally {
				try {
					context.close();
				} catch (NamingException e) {
					LOGGER.log(Level.WARNING, e.getMessage(), e);
				}
			}
		}
		
		return service;
	}
}
