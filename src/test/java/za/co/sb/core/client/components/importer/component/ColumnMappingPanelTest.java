/*
 * Builds a ColumnMappingPanel for an import field of type DATE whose source maps column 2 to that
 * field. The test then enters a date pattern and picks the first import column, and checks that
 * the created ImportMapping keeps column 2 and converts text using the entered pattern. The panel
 * is built and read on the event dispatch thread, and the mapping is passed back out through a
 * one-element array.
 */
package za.co.sb.core.client.components.importer.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.field.SimpleField;
import za.co.sb.core.client.components.importer.destination.DataTypeType;
import za.co.sb.core.client.components.importer.destination.ImportField;
import za.co.sb.core.client.components.importer.destination.SimpleFieldType;
import za.co.sb.core.client.components.importer.source.ImportMapping;
import za.co.sb.core.client.components.importer.source.SourceImportDefinition;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

class ColumnMappingPanelTest {

    @Test
    void dateColumnIsReadWithTheEnteredPattern() throws Exception {
        // A lambda can only capture effectively final locals, so the result is handed out through
        // this array.
        ImportMapping[] mapping = new ImportMapping[1];
        SwingUtilities.invokeAndWait(() -> {
            SimpleFieldType type = new SimpleFieldType();
            type.setDataType(DataTypeType.DATE);
            ImportField field = new ImportField();
            field.setId("Date");
            field.setI18NKey("INIdate");
            field.setFieldType(type);
            SourceImportDefinition source = new SourceImportDefinition();
            // This is the source's only mapping; the assertions expect choosing index 0 in the
            // panel to give its column, 2.
            source.getColumnMappings().add(new ImportMapping(2, "Date", null));

            // The components are found by their names, "dataType" for the pattern text field and
            // "ImportColumn" for the column combo.
            ColumnMappingPanel panel = new ColumnMappingPanel(field, source);
            ((SBTextField) ((SimpleField) panel.findComponent("dataType")).getComponent()).setText("dd/MM/yyyy");
            ((SBJComboBox) panel.findComponent("ImportColumn")).setSelectedIndex(0);
            mapping[0] = panel.createImportMapping();
        });

        // With dd/MM/yyyy, "01/03/2024" is day 1 of month 3, so formatting in the user zone must
        // give 2024-03-01 and not 3 January.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(DateUtilities.resolveTimeZone(SBTimeZones.USER));
        assertEquals(2, mapping[0].getSourceColumnNumber());
        assertEquals("2024-03-01", day.format((Date) mapping[0].getConverter().convertField("01/03/2024")));
    }
}
