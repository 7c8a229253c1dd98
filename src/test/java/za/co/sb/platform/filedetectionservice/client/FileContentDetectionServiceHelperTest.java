/*
 * Tests detectContentType of FileContentDetectionServiceHelper for a File, a stream with two flags
 * and named bytes. It checks the answers for PDF and comma-separated text, a stream that can be
 * read again from its start, naming contexts closed after use, and the inputs refused with
 * IllegalArgumentException.
 */
package za.co.sb.platform.filedetectionservice.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.sb.stubs.jndi.StandInContextFactory;

/** Runs against the stand-in JNDI detection service. */
class FileContentDetectionServiceHelperTest {

	private final FileContentDetectionServiceHelper helper = FileContentDetectionServiceHelper.getInstance();

	@Test
	void fileIsDetectedFromItsBytes(@TempDir Path dir) throws Exception {
		// The file is named .dat, not .pdf, so the expected answer rests on the leading %PDF
		// bytes.
		File file = Files.write(dir.resolve("statement.dat"), "%PDF-1.4 body".getBytes(StandardCharsets.ISO_8859_1)).toFile();
		assertEquals("application/pdf", helper.detectContentType(file));
	}

	@Test
	void resetStreamCanBeReadAgain() throws Exception {
		InputStream stream = new BufferedInputStream(new ByteArrayInputStream("a,b,c\n1,2,3\n".getBytes(StandardCharsets.US_ASCII)));
		// With the first flag true, the helper must leave the stream at its start, so the next
		// read gives 'a'; BufferedInputStream supports the mark this needs, as the unmarkable
		// stream refused below shows.
		assertEquals("text/plain", helper.detectContentType(stream, "upload", true, false));
		assertEquals('a', stream.read());
	}

	/** Counts the naming contexts opened and not yet closed. */
	public static class CountingContextFactory implements InitialContextFactory {
		/**
		 * Static because JNDI makes the factory from its class name, so the test can reach the
		 * count only through the class; nothing here resets it.
		 */
		static int open;

		public Context getInitialContext(Hashtable<?, ?> environment) {
			Context context = new StandInContextFactory().getInitialContext(environment);
			open++;
			return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context.class }, (proxy, method, args) -> {
				if ("close".equals(method.getName())) {
					open--;
				}
				return method.invoke(context, args);
			});
		}
	}

	@Test
	void everyNamingContextOpenedForADetectionIsClosed() throws Exception {
		// InitialContext falls back to this system property for its factory, so the helper's
		// contexts in this test come from the counting factory.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, CountingContextFactory.class.getName());
		try {
			assertEquals("application/pdf", helper.detectContentType("%PDF-1.4".getBytes(StandardCharsets.US_ASCII), "a.pdf"));
			assertEquals("application/pdf", helper.detectContentType("%PDF-1.4".getBytes(StandardCharsets.US_ASCII), "b.pdf"));
			// A count of zero after two detections means each context that was opened was also
			// closed.
			assertEquals(0, CountingContextFactory.open);
		} finally {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		}
	}

	@Test
	void unusableInputIsRefused(@TempDir Path dir) {
		assertThrows(IllegalArgumentException.class, () -> helper.detectContentType(dir.toFile()));
		assertThrows(IllegalArgumentException.class,
				() -> helper.detectContentType(new ByteArrayInputStream(new byte[0]), "empty.csv", false, true));
		InputStream unmarkable = new FilterInputStream(new ByteArrayInputStream(new byte[] { 1 })) {
			@Override
			public boolean markSupported() {
				return false;
			}
		};
		// With the first flag set, a stream that cannot mark is refused.
		assertThrows(IllegalArgumentException.class, () -> helper.detectContentType(unmarkable, "x.bin", true, false));
		assertThrows(IllegalArgumentException.class, () -> helper.detectContentType(new byte[] { 1 }, " "));
	}
}
