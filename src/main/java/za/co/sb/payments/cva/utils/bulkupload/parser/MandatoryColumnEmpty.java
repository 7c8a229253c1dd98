package za.co.sb.payments.cva.utils.bulkupload.parser;

/**
 * Thrown when a column every upload line must fill is empty.
 */
public class MandatoryColumnEmpty extends Exception {

  private static final long serialVersionUID = 1L;

  public MandatoryColumnEmpty(String message) {
    super(message);
  }
}
