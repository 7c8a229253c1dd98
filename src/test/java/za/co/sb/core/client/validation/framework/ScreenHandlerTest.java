/*
 * Writes a screen definition XML under screens/ in a temp folder, adds that folder to the context
 * class loader, and names the file through ValidationHandler so that ScreenHandler can load it.
 * The loaded definition exposes the label and text field properties from the XML. Pointing the
 * handler at a file that does not exist makes getScreenDefinition throw
 * InvalidXmlLocationException.
 */
package za.co.sb.core.client.validation.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.sb.core.client.validation.framework.exceptions.InvalidXmlLocationException;
import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;

class ScreenHandlerTest {

    /**
     * Holds one label and one text field, both keyed INIreference; maxLength is read back as a
     * Short.
     */
    private static final String XML = "<screenDefinition>"
            + "<labelProp><headerKey>INIreference</headerKey><visible>true</visible><required>true</required></labelProp>"
            + "<textFieldProp><headerKey>INIreference</headerKey><maxLength>20</maxLength></textFieldProp>"
            + "</screenDefinition>";

    @Test
    void screenDefinitionIsReadFromTheLocatedXml(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("screens"));
        Files.write(dir.resolve("screens/payment.xml"), XML.getBytes("UTF-8"));
        ClassLoader original = Thread.currentThread().getContextClassLoader();
        // The new loader keeps the previous one as its parent, and screens/payment.xml resolves
        // relative to the temp folder root.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {dir.toUri().toURL()}, original));
        try {
            // getScreenDefinition takes no arguments, so the screen name and path must be set on
            // the ValidationHandler singleton before it is called.
            ValidationHandler.getInstance().setPropertiesForValidationFramework("PaymentScreen", "screens/payment.xml");
            ScreenDefinition definition = ScreenHandler.getInstance().getScreenDefinition();

            assertEquals("INIreference", definition.getLabelProp().get(0).getHeaderKey());
            assertTrue(definition.getLabelProp().get(0).isRequired());
            assertEquals(Short.valueOf((short) 20), definition.getTextFieldProp().get(0).getMaxLength());

            // This second setting replaces the first, so the next lookup uses the missing path.
            ValidationHandler.getInstance().setPropertiesForValidationFramework("OtherScreen", "screens/missing.xml");
            assertThrows(InvalidXmlLocationException.class, () -> ScreenHandler.getInstance().getScreenDefinition());
        } finally {
            // The loader is restored so that later tests on this thread do not resolve resources
            // through the temp folder.
            Thread.currentThread().setContextClassLoader(original);
        }
    }
}
