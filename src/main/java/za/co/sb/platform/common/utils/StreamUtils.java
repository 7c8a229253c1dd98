package za.co.sb.platform.common.utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StreamUtils {

	private static final Logger LOG = Logger.getLogger(StreamUtils.class.getName());

	private StreamUtils() {
	}

	/** Closes the stream if there is one; a failure to close is only logged. */
	public static void close(Closeable stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			LOG.log(Level.WARNING, e.getMessage(), e);
		}
	}
}
