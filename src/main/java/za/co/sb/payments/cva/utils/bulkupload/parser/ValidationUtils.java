package za.co.sb.payments.cva.utils.bulkupload.parser;

/**
 * Field checks shared by the upload transaction builders.
 */
final class ValidationUtils {

  private ValidationUtils() {
  }

  /** The first maxChars characters of value; a shorter value or null is returned as it is. */
  static String trimToMaxChars(String value, int maxChars) {
    return value == null || value.length() <= maxChars ? value : value.substring(0, maxChars);
  }

  static boolean isEmpty(String value) {
    return value == null || value.trim().isEmpty();
  }
}
