package za.co.sb.platform.common.utils.gzip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {

	private GzipUtils() {
	}

	/**
	 * Writes what is left of the input, gzip-compressed, to the output. Neither stream is closed.
	 */
	public static void moveCompressed(InputStream in, OutputStream out) throws IOException {
		GZIPOutputStream zip = new GZIPOutputStream(out) {
			@Override
			public void close() {
				def.end();
			}
		};
		try {
			in.transferTo(zip);
			zip.finish();
		} finally {
			zip.close();
		}
	}
}
