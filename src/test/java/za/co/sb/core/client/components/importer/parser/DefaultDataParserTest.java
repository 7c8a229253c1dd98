/*
 * Drives DefaultDataParser over small semicolon-separated files. source writes the CSV to a temp
 * file, opens it as the input stream and maps columns 0 to 2 onto Name, Amount and Date with their
 * converters. destination lists the matching ImportFields with their i18n keys. parseData joins
 * the two by field id and returns one ParserResult per data row, leaving out the heading row. A
 * value that a converter rejects surfaces as a ParserException carrying the file line, the raw
 * text and the target field's i18n key.
 */
package za.co.sb.core.client.components.importer.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.sb.core.client.components.importer.converter.BigDecimalConverter;
import za.co.sb.core.client.components.importer.converter.DateConverter;
import za.co.sb.core.client.components.importer.converter.StringConverter;
import za.co.sb.core.client.components.importer.destination.DestinationImportDefinition;
import za.co.sb.core.client.components.importer.destination.ImportField;
import za.co.sb.core.client.components.importer.result.ParserResult;
import za.co.sb.core.client.components.importer.source.ImportMapping;
import za.co.sb.core.client.components.importer.source.SourceImportDefinition;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

class DefaultDataParserTest {

    @TempDir
    Path dir;

    @Test
    void parsesCsvRowsOntoDestinationFields() throws Exception {
        // Three lines go in and two results come out, because headingsPresent makes the first line
        // a heading rather than a row.
        List<ParserResult> rows = new DefaultDataParser()
                .parseData(source("Name;Amount;Date\n ACME ;1250.50;2024-03-01\nBeta;7;2024-12-31\n"), destination())
                .getResults();

        assertEquals(2, rows.size());
        // The spaces around the first name are gone because the Name mapping turns trimWhiteSpace
        // on.
        assertEquals("ACME", rows.get(0).getString("Name"));
        // BigDecimal equality includes scale, so the value must keep both decimals; 1250.5 would
        // not be equal to 1250.50.
        assertEquals(new BigDecimal("1250.50"), rows.get(0).getBigDecimal("Amount"));
        // The date is formatted back in the same server time zone the DateConverter was given, so
        // the printed day does not shift with the test machine's default zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(DateUtilities.resolveTimeZone(SBTimeZones.SERVER));
        assertEquals("2024-12-31", day.format(rows.get(1).getDate("Date")));
    }

    @Test
    void badValueStopsTheParseAndTellsWhere() throws Exception {
        SourceImportDefinition source = source("Name;Amount;Date\nACME;12;2024-03-01\nBeta;seven;2024-12-31\n");

        DataParser.ParserException e = assertThrows(DataParser.ParserException.class,
                () -> new DefaultDataParser().parseData(source, destination()));

        assertEquals(3, e.getLineNumber());
        // getSourceField is the raw cell text that BigDecimalConverter rejected, not a converted
        // value.
        assertEquals("seven", e.getSourceField());
        // The target is reported by the i18n key that destination() gives the Amount field, which
        // the mapping names by its id.
        assertEquals("INIamount", e.getTargetFieldI18nKey());
    }

    @Test
    void emptyLastColumnAndMappingWithoutConverterGiveTheRawText() throws Exception {
        // The data row ends with the delimiter, so the second column is present but empty.
        SourceImportDefinition source = source("Amount;Name\n12;\n");
        // Clearing drops the three mappings source() added, so only the two added here apply, with
        // column indices that follow this file's order.
        source.getColumnMappings().clear();
        source.getColumnMappings().add(new ImportMapping(0, "Amount", new BigDecimalConverter()));
        // A null converter leaves the cell as its raw text.
        source.getColumnMappings().add(new ImportMapping(1, "Name", null));

        ParserResult row = new DefaultDataParser().parseData(source, destination()).getResults().get(0);

        assertEquals(new BigDecimal("12"), row.getBigDecimal("Amount"));
        // An empty last column gives the empty string, not null.
        assertEquals("", row.getString("Name"));
    }

    private SourceImportDefinition source(String csv) throws Exception {
        Path file = dir.resolve("import.csv");
        Files.write(file, csv.getBytes(StandardCharsets.UTF_8));
        SourceImportDefinition source = new SourceImportDefinition();
        source.setDelimeter(";");
        source.setHeadingsPresent(true);
        // The stream is handed to the definition unread; parseData reads it.
        source.setSourceInputStream(new FileInputStream(file.toFile()));
        ImportMapping name = new ImportMapping(0, "Name", new StringConverter());
        name.setTrimWhiteSpace(true);
        source.getColumnMappings().add(name);
        source.getColumnMappings().add(new ImportMapping(1, "Amount", new BigDecimalConverter()));
        // DateConverter takes both the pattern and the zone; the first test formats back with that
        // same zone.
        source.getColumnMappings().add(new ImportMapping(2, "Date", new DateConverter("yyyy-MM-dd", SBTimeZones.SERVER)));
        return source;
    }

    private static DestinationImportDefinition destination() {
        DestinationImportDefinition destination = new DestinationImportDefinition();
        destination.getImportFields().add(field("Name", "INIname"));
        destination.getImportFields().add(field("Amount", "INIamount"));
        destination.getImportFields().add(field("Date", "INIdate"));
        return destination;
    }

    private static ImportField field(String id, String i18nKey) {
        ImportField field = new ImportField();
        field.setId(id);
        field.setI18NKey(i18nKey);
        return field;
    }
}
