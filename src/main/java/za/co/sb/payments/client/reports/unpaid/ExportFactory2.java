/*
 * Extends ExportFactory by overriding saveExport so that a ReportMill document is written to a
 * file according to this package's integer format codes. Delimited output uses CRLF line ends, and
 * unknown codes throw IllegalArgumentException.
 */
package za.co.sb.payments.client.reports.unpaid;

import com.reportmill.shape.RMDocument;

import za.co.sb.core.client.printingservice.export.ExportFactory;

class ExportFactory2 extends ExportFactory {
    
    /** Delimiter for Semi Colon delimited text file. */
    public static final String SEMICOLON_DELIMETER = ";";
    
    /**
     * Text output is turned into bytes with the platform default charset. The result comes from
     * writeBytesToFile, while the PDF branch always returns true.
     */
    protected boolean saveExport(RMDocument report, String fileName, int type) {
        // 0 = PDF, 4 = CSV, 3 = tab text, 2 = semicolon text
        if (type == 0) {
            report.writePDF(fileName);
            return true;
        }
        if (type == 4) {
            String rep = report.getStringCSV();
            return writeBytesToFile(rep.getBytes(), fileName);
        }
        if (type == 3) {
            String rep = report.getStringDelimitedText("\t", "\r\n", false);
            return writeBytesToFile(rep.getBytes(), fileName);
        } 
        if (type == 2) {
            String rep = report.getStringDelimitedText(ExportFactory2.SEMICOLON_DELIMETER, "\r\n", false);
            return writeBytesToFile(rep.getBytes(), fileName);
        } else {
            throw new IllegalArgumentException("wrong file type number " + type);
        }
    }
}
