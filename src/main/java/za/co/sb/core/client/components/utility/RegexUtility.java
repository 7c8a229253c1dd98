/*
 * Escapes a string for literal matching in a regular expression by putting a backslash before each
 * of fourteen metacharacters. A string containing none of them is returned as the same object. str
 * must not be null, because the first indexOf call on it would throw.
 */
package za.co.sb.core.client.components.utility;

public class RegexUtility {
	/*
	 * Escapes regex metacharacters in the given string with a backslash.
	 */
	public static String quoteReplacement(String str) {
		// Return string if no escaping needed
		if (str.indexOf('\\') == -1 && str.indexOf('$') == -1
				&& str.indexOf('*') == -1 && str.indexOf('+') == -1
				&& str.indexOf('(') == -1 && str.indexOf(')') == -1
				&& str.indexOf('?') == -1 && str.indexOf('^') == -1
				&& str.indexOf('.') == -1 && str.indexOf('[') == -1
				&& str.indexOf(']') == -1 && str.indexOf('{') == -1
				&& str.indexOf('}') == -1 && str.indexOf('|') == -1)
			return str;

		// String contains characters that need to be escaped
		StringBuffer strBfr = new StringBuffer();

		// Each character is copied in order, preceded by a backslash when it is one of the listed
		// metacharacters. For example, a.b$ becomes a\.b\$, and a single backslash becomes two.
		for (int i = 0; i < str.length(); i++) {
			char cValue = str.charAt(i);
			if (cValue == '\\') {
				strBfr.append('\\');
				strBfr.append('\\');
			} else if (cValue == '$') {
				strBfr.append('\\');
				strBfr.append('$');
			} else if (cValue == '*') {
				strBfr.append('\\');
				strBfr.append('*');
			} else if (cValue == '+') {
				strBfr.append('\\');
				strBfr.append('+');
			} else if (cValue == '(') {
				strBfr.append('\\');
				strBfr.append('(');
			} else if (cValue == ')') {
				strBfr.append('\\');
				strBfr.append(')');
			} else if (cValue == '?') {
				strBfr.append('\\');
				strBfr.append('?');
			} else if (cValue == '^') {
				strBfr.append('\\');
				strBfr.append('^');
			} else if (cValue == '.') {
				strBfr.append('\\');
				strBfr.append('.');
			} else if (cValue == '[') {
				strBfr.append('\\');
				strBfr.append('[');
			} else if (cValue == ']') {
				strBfr.append('\\');
				strBfr.append(']');
			} else if (cValue == '{') {
				strBfr.append('\\');
				strBfr.append('{');
			} else if (cValue == '}') {
				strBfr.append('\\');
				strBfr.append('}');
			} else if (cValue == '|') {
				strBfr.append('\\');
				strBfr.append('|');

			} else
				strBfr.append(cValue);
		}
		return strBfr.toString();

	}

}
