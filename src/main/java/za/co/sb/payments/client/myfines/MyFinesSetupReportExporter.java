/*
 * Writes a fines setup report to a file as three kinds of line: a header record starting with 1,
 * one detail record per MyFinesSetUpTO, and a footer record starting with 3 that carries the
 * record count. writeToExportFile opens the file, stores the writer and the data in fields, then
 * calls writeHeader, writeSummaryData and writeFooterData in that order. The three write methods
 * read those fields, so they only work after writeToExportFile has set them. Only COMMA is tested
 * for: it gives quoted, comma-terminated fields, while SEMICOLON and TAB both take the padded
 * layout built by appendFillersAfterString.
 */
package za.co.sb.payments.client.myfines;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import za.co.sb.payments.myfines.to.MyFinesSetUpListTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;

public class MyFinesSetupReportExporter {

  /**
   * Set by each writeToExportFile call and read by all three write methods.
   */
  private MyFinesSetUpListTO myFinesSetupReportListTO  = null;
  private final DelimiterType delimiterType;
  /**
   * Opened in writeToExportFile and closed in its finally block; the write methods print to it.
   */
  private PrintWriter writer = null;

  public static final String emptyString = "";

  private static final String BRN = "Business Registration Certificate Number";
  private static final String SAID = "South African ID Number";

  /**
   * The write methods only compare the delimiter character against ','; the extension field isn't
   * read in this class.
   */
  public enum DelimiterType {

    SEMICOLON(';', "txt"),
    COMMA(',', "csv"),
    TAB('\t', "txt");

    final char delimiter;
    final String extension;

    DelimiterType(char delimtrChr, String ext) {
      this.delimiter = delimtrChr;
      this.extension = ext;
    }
  }

  public MyFinesSetupReportExporter(DelimiterType del) {
    this.delimiterType = del;
  }

  /**
   * Any IOException, including the one raised here for a print error, reaches the caller wrapped
   * as "Error exporting file" with the original as its cause; the finally block closes the writer
   * whether or not writing succeeded.
   */
  public void writeToExportFile(File file, MyFinesSetUpListTO data) throws IOException {
    try {
      // FileWriter overwrites an existing file. PrintWriter never throws IOException on write, so
      // write errors are detected through checkError after the footer.
      writer = new PrintWriter(new FileWriter(file));
      this.myFinesSetupReportListTO = data;

      writeHeader();
      writeSummaryData();
      writeFooterData();
      if (writer.checkError()) {
        throw new IOException("Error writing export file");
      }

    } catch (IOException ioe) {
      throw new IOException("Error exporting file", ioe);
    } finally {

      if (writer != null) {
        writer.close();
      }
    }
  }

  protected void writeHeader() throws IOException {
    StringBuilder buf = null;
    String value = null;

    // Comma header line: 1,"""nBOL""","""01.00""", with each text field between three double
    // quotes and a comma after every field, the last one included.
    if (delimiterType.delimiter == ',') {
      buf = new StringBuilder();
      buf.append(String.format("%s", "1"));
      buf.append(delimiterType.delimiter);
      buf.append(String.format("\"\"\"%s\"\"\"", "nBOL"));
      buf.append(delimiterType.delimiter);
      buf.append(String.format("\"\"\"%s\"\"\"", "01.00"));
      buf.append(delimiterType.delimiter);

    } else {
      buf = new StringBuilder();
      // Padded header: "1" filled with commas to 2 gives 1, and nBOL filled to 5 gives nBOL, while
      // 01.00 already has 5 characters and gets no fill, so the line is 1,nBOL,01.00.
      value = appendFillersAfterString("1", ",", 2);
      buf.append(String.format("%s", value));
      value = appendFillersAfterString("nBOL", ",", 5);
      buf.append(String.format("%s", value));
      value = appendFillersAfterString("01.00", " ", 5);
      buf.append(String.format("%s", value));
    }

    writer.println(buf.toString());

  }

  protected void writeSummaryData() throws IOException {


    StringBuilder buf = null;
    String value = null;

    // An empty list writes no detail lines, and the footer then reports 0.
    List<MyFinesSetUpTO> finesSetupReportTOList = myFinesSetupReportListTO.getMyFinesSetUpTO();

    if (delimiterType.delimiter == ',') {
      for (MyFinesSetUpTO myFinesReportTO : finesSetupReportTOList) {
        buf = new StringBuilder();

        // The type is mapped to 01 or 02 first, so an unrecognised type gives an empty field; null
        // values become empty strings and each value ends up between three double quotes, e.g. a
        // name X gives """X""", followed by a comma.
        value = "\"" + this.ReplaceBlankSpaceForNull(getSearchCriteriaType(myFinesReportTO.getType())) + "\"";
        buf.append("\"\"" + String.format("%s", value) + "\"\"");
        buf.append(delimiterType.delimiter);

        value = "\"" + this.ReplaceBlankSpaceForNull(myFinesReportTO.getNumber()) + "\"";
        buf.append("\"\"" + String.format("%s", value) + "\"\"");
        buf.append(delimiterType.delimiter);

        value = "\"" + this.ReplaceBlankSpaceForNull(myFinesReportTO.getName()) + "\"";
        buf.append("\"\"" + String.format("%s", value) + "\"\"");
        buf.append(delimiterType.delimiter);

        value = "\"" + this.ReplaceBlankSpaceForNull(myFinesReportTO.getSubmissionMechanism()) + "\"";
        buf.append("\"\"" + String.format("%s", value) + "\"\"");
        buf.append(delimiterType.delimiter);

        value = "\"" + this.ReplaceBlankSpaceForNull(myFinesReportTO.getStatus()) + "\"";
        buf.append("\"\"" + String.format("%s", value) + "\"\"");
        buf.append(delimiterType.delimiter);

        value = "\"" + this.ReplaceBlankSpaceForNull(myFinesReportTO.getPaymentProfiles()) + "\"";
        buf.append("\"\"" + String.format("%s", value) + "\"\"");
        buf.append(delimiterType.delimiter);
        writer.println(buf.toString());
      } // End For Loop
    } else {
      for (MyFinesSetUpTO myFinesReportTO : finesSetupReportTOList) {
        buf = new StringBuilder();

        // Padded layout: the type code is filled with commas to 3 characters, so 01 becomes 01,
        // and a missing code becomes three commas.
        String searchCriteriaType = getSearchCriteriaType(myFinesReportTO.getType());

        value =
            appendFillersAfterString(searchCriteriaType == null ? emptyString : searchCriteriaType, ",",
                3);
        buf.append(String.format("%s", value));

        // Padding to length + 1 adds exactly one comma after the value, e.g. 1234 becomes 1234,
        // and a null value is padded from empty to 1 character, leaving a lone comma.
        value =
            appendFillersAfterString(myFinesReportTO.getNumber() == null ? emptyString : myFinesReportTO.getNumber(),
                                     ",",
                                     myFinesReportTO.getNumber() == null ?
                                     1 :
                                     myFinesReportTO.getNumber().length() + 1);
        buf.append(String.format("%s", value));

        value =
            appendFillersAfterString(myFinesReportTO.getName() == null ? emptyString : myFinesReportTO.getName(), ",",
                                     myFinesReportTO.getName() == null ? 1 : myFinesReportTO.getName().length() + 1);
        buf.append(String.format("%s", value));

        value =
            appendFillersAfterString(myFinesReportTO.getSubmissionMechanism() == null ? emptyString :
                                     myFinesReportTO.getSubmissionMechanism(), ",",
                                     myFinesReportTO.getSubmissionMechanism() == null ?
                                     1 :
                                     myFinesReportTO.getSubmissionMechanism().length() + 1);
        buf.append(String.format("%s", value));

        value =
            appendFillersAfterString(myFinesReportTO.getStatus() == null ? emptyString : myFinesReportTO.getStatus(),
                                     ",",
                                     myFinesReportTO.getStatus() == null ?
                                     1 :
                                     myFinesReportTO.getStatus().length() + 1);
        buf.append(String.format("%s", value));

        // The last field is filled with spaces to 350 characters; a longer value is written as it
        // is, since the fill count goes negative and the loop doesn't run. A null value pads to 0
        // and gives nothing, so the line ends with the comma appended below.
        value =
            appendFillersAfterString(myFinesReportTO.getPaymentProfiles() == null ? emptyString :
                                     myFinesReportTO.getPaymentProfiles(), " ",
                                     myFinesReportTO.getPaymentProfiles() ==
                                     null ?
                                     0 :
                                     350);
        buf.append(String.format("%s", value));
        if(myFinesReportTO.getPaymentProfiles()==null){
            buf.append(String.format("%s", ","));
        }
        writer.println(buf.toString());
      } //End For Loop
    }

  }

  protected void writeFooterData() throws IOException {

    StringBuilder buf = null;
    String value = null;
    // One detail record is written per list element, so this equals the number of detail lines.
    String fineSetupRecordsSize = String.valueOf(myFinesSetupReportListTO.getMyFinesSetUpTO().size());
    if (delimiterType.delimiter == ',') {
      buf = new StringBuilder();
      // Comma footer for 12 records reads 3,12, with a trailing comma.
      buf.append(String.format("%s", "3"));
      buf.append(delimiterType.delimiter);
      buf.append(String.format("%s", fineSetupRecordsSize));
      buf.append(delimiterType.delimiter);

    } else {
      buf = new StringBuilder();
      // Padded footer: 3, then the count filled with spaces to 3 characters, e.g. 7 gives 3,7 and
      // two spaces; counts of 1000 or more get no fill.
      value = appendFillersAfterString("3", ",", 2);
      buf.append(String.format("%s", value));
      value = appendFillersAfterString(fineSetupRecordsSize, " ", 3);
      buf.append(String.format("%s", value));
    }

    writer.println(buf.toString());
  }

  /**
   * a utility method to append fillers at end of a string of a specified
   * length.
   * @param text
   * @param filler
   * @param stringLength
   * @return text
   */
  public String appendFillersAfterString(String text, String filler, int stringLength) {

    if (text != null) {
      StringBuilder textToFill = new StringBuilder(text);

      // The filler is appended (stringLength - text.length()) times; text already that long or
      // longer gets nothing added and nothing cut.
      int fillsize = stringLength - text.length();

      for (int i = 0; i < fillsize; i++) {
        textToFill.append(filler);
      }
      return textToFill.toString();
    } else {
      // Null text gives a tab followed by stringLength copies of the filler, e.g. a tab and two
      // commas for length 2; the write methods pass empty strings instead of null, so they never
      // reach this branch.
      String tempText = "\t";
      for (int i = 0; i < stringLength; i++) {
        tempText = tempText + filler;
      }
      return tempText;
    }

  }

  /**
   * Replaces blank space for null attributes
   * @param attributeValue
   * @return attributeValue
   */
  public String ReplaceBlankSpaceForNull(String attributeValue) {
    // The comma layout uses this so null fields print as nothing between the quotes.
    if (attributeValue == null) {
      attributeValue = "";
    }
    return attributeValue;
  }

  /**
   * Maps the displayed Search Criteria type to its code
   * @param attributeValue
   * @return attributeValue
   */
  public String getSearchCriteriaType(String attributeValue) {
    String tempType = null;
    // Trimmed, case-insensitive match against the two fixed labels: the South African ID label
    // maps to 01, the business registration label to 02, and anything else, null included, to
    // null.
    if (attributeValue != null && attributeValue.trim().equalsIgnoreCase(SAID)) {
      tempType = "01";
    } else if (attributeValue != null && attributeValue.trim().equalsIgnoreCase(BRN)) {
      tempType = "02";
    }

    return tempType;
  }

}
