package za.co.sb.payments.cva.utils.bulkupload.parser;

/**
 * Thrown when the content of an upload file is not in the layout the parser reads.
 */
public class InvalidFileFormatException extends Exception {

  private static final long serialVersionUID = 1L;

  public InvalidFileFormatException(String message) {
    super(message);
  }
}
