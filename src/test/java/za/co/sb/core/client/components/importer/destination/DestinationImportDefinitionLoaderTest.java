/*
 * Checks that DestinationImportDefinitionLoader reads an XML definition by resource name. The test
 * writes two XML files into a JUnit temporary folder, then runs the loader inside withClasspath,
 * which puts that folder on the thread's context class loader for the length of one call. A
 * well-formed file yields the definition name, both fields in document order and the field type
 * chosen by xsi:type. A truncated file makes loadDefinition return null here, not throw.
 */
package za.co.sb.core.client.components.importer.destination;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DestinationImportDefinitionLoaderTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; withClasspath exposes
     * this folder as a class path root.
     */
    @TempDir
    Path dir;

    @Test
    void loadsDefinitionFromClasspath() throws Exception {
        write("beneficiaries.xml", "<destinationImportDefinition name=\"beneficiaries\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<importFields id=\"Name\" i18nKey=\"INIname\" description=\"Beneficiary name\">"
                + "<fieldType xsi:type=\"SimpleFieldType\"><dataType>STRING</dataType></fieldType></importFields>"
                + "<importFields id=\"Amount\" i18nKey=\"INIamount\">"
                + "<fieldType xsi:type=\"SimpleFieldType\"><dataType>NUMERIC</dataType></fieldType></importFields>"
                + "</destinationImportDefinition>");
        // The XML stops after an open element, so parsing it fails; the same loader call is then
        // checked for a null result.
        write("broken.xml", "<destinationImportDefinition><importFields>");

        DestinationImportDefinition definition = withClasspath(() -> DestinationImportDefinitionLoader.loadDefinition("beneficiaries.xml"));

        assertEquals("beneficiaries", definition.getName());
        assertEquals(2, definition.getImportFields().size());
        // Index 1 is the second importFields element, so the list keeps document order.
        ImportField amount = definition.getImportFields().get(1);
        assertEquals("Amount", amount.getId());
        assertEquals("INIamount", amount.getI18NKey());
        // The xsi:type attribute selects SimpleFieldType as the concrete class, which is why the
        // cast succeeds; its dataType text maps to the NUMERIC enum constant.
        assertEquals(DataTypeType.NUMERIC, ((SimpleFieldType) amount.getFieldType()).getDataType());
        assertNull(withClasspath(() -> DestinationImportDefinitionLoader.loadDefinition("broken.xml")));
    }

    /**
     * The bytes are written as UTF-8 straight under the temp root, so the bare file name is also
     * the resource name.
     */
    private void write(String name, String xml) throws Exception {
        Files.write(dir.resolve(name), xml.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the loader with the temp folder on the context class path, where it looks. */
    private DestinationImportDefinition withClasspath(java.util.concurrent.Callable<DestinationImportDefinition> load) throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // The new loader takes the previous one as its parent, so other classes and resources
        // still resolve; try-with-resources closes it after the call.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toUri().toURL() }, previous)) {
            thread.setContextClassLoader(loader);
            return load.call();
        } finally {
            // Restoring the loader in finally keeps the temp folder off later tests on this
            // thread, even when the load throws.
            thread.setContextClassLoader(previous);
        }
    }
}
