/*
 * Checks that the DIRECT, INDIRECT and CROSS values of Notation each come back from Java
 * serialization as the same instance, and that INDIRECT prints as its name.
 */
package za.co.sb.platform.enhancedfxservice.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class NotationTest {

	@Test
	void eachValueSurvivesSerializationAsItself() throws Exception {
		for (Notation notation : new Notation[] { Notation.DIRECT, Notation.INDIRECT, Notation.CROSS }) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(notation);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				// assertSame, not assertEquals, because Java deserializes an enum constant by name
				// to the existing instance, so identity is what must hold.
				assertSame(notation, in.readObject());
			}
		}
		assertEquals("INDIRECT", Notation.INDIRECT.toString());
	}
}
