/*
 * Parses a small CSV of third-party payments from a temporary directory with FileParser and checks
 * the fields read and the flags it keeps about overlong values. The second test covers the paths
 * the constructor refuses.
 */
package za.co.sb.payments.cva.utils.bulkupload.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;

class FileParserTest
{
    @TempDir
    Path dir;

    @Test
    void parsesThreeThirdPartyPaymentsAndFlagsTheNameTooLong() throws Exception
    {
        // The second row has a 42-character name and an 11-character BIC; the third quotes a name
        // containing a comma, leaves BIC and branch empty, and adds account type and address.
        Path file = Files.write(dir.resolve("payments.csv"), List.of(
                "Acme Supplies,1234567890,SBZAZAJJ,051001,150.25,INV 001",
                "A Beneficiary Name Longer Than Thirty Five,2233445566,SBZAZAJJXXX,051001,20,RENT",
                "\"Smith, J\",998877,,,7.5,GIFT,Savings,12 Main Road"));

        FileParser parser = new FileParser(file.toString());
        List<TransactionCRUDTO> payments = parser.parseFile(false, false, null, null, false);

        assertEquals(3, payments.size());
        assertEquals("Acme Supplies", payments.get(0).getAccountName());
        assertEquals(new BigDecimal("150.25"), payments.get(0).getAmount());
        assertEquals("INV 001", payments.get(0).getDescription());
        // Names are cut to 35 characters rather than rejected.
        assertEquals("A Beneficiary Name Longer Than Thir", payments.get(1).getAccountName());
        assertEquals("Smith, J", payments.get(2).getAccountName());
        assertEquals("12 Main Road", payments.get(2).getBeneficiaryAddr().getAddressLine1());
        // The flags are kept on the parser and read after parseFile; only the name flag is set by
        // this file.
        assertTrue(parser.checkAccountNameCharExceed());
        assertFalse(parser.checkReferenceCharExceed());
        // An 11-character BIC does not raise the length flag.
        assertFalse(parser.bicLengthNotMatched());
        assertFalse(parser.checkBeneficiaryAddressLine1CharExceed());
    }

    @Test
    void refusesAMissingFileADirectoryAndAnotherExtension() throws IOException
    {
        // Both a missing path and a directory fail in the constructor with FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> new FileParser(dir.resolve("absent.csv").toString()));
        assertThrows(FileNotFoundException.class, () -> new FileParser(dir.toString()));
        Path pdf = Files.write(dir.resolve("payments.pdf"), List.of("Acme,1,,,1,REF"));
        // The extension decides, even though the content is valid CSV.
        assertThrows(InvalidFileTypeException.class, () -> new FileParser(pdf.toString()));
    }
}
