package za.co.sb.payments.cva.utils.bulkupload.parser;

/**
 * Thrown when an upload file's extension names no type the parser reads.
 */
public class InvalidFileTypeException extends Exception {

  private static final long serialVersionUID = 1L;

  public InvalidFileTypeException(String message) {
    super(message);
  }
}
