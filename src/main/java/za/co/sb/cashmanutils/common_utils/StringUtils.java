package za.co.sb.cashmanutils.common_utils;

/**
 * The string helpers of Commons Lang (isBlank, isEmpty, join, rightPad, substring ...), under the
 * name the screens import.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils
{
}
