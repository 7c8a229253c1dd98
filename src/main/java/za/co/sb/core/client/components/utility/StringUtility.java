/*
 * Joins strings, arrays and lists into text with a separator and an optional heading and trailer,
 * concatenates varargs, reads a stream into one string and tests for blank strings. The array
 * overloads first turn every element into a string, through an ObjectPrinter or String.valueOf,
 * and then call the private append. That append writes the first element and then
 * separator-element pairs. The list overloads use a second append that adds the elements directly.
 */
package za.co.sb.core.client.components.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Class that provides utility methods to help with conversions from strings or to strings.
 * 
 *
 */
public class StringUtility {

	/**
	 * Converts one element to its text for the array joins.
	 */
	public interface ObjectPrinter<T> {
		public String print(T t);
	}

	private static final ObjectPrinter<Object> STANDARD_PRINTER = new ObjectPrinter<Object>() {
		public String print(Object o) {
			// String.valueOf prints a null element as the text null.
			return String.valueOf(o);
		}
	};

	/**
	 * Reads with the platform default charset and drops line terminators, so the lines a and b
	 * come back as ab.
	 */
	public static String getStringFromStream(InputStream stream) throws IOException {

		//convert the stream into a String.
		BufferedReader inp = new BufferedReader(new InputStreamReader(stream));

		String line;
		String result = "";
		while ((line = inp.readLine()) != null) {
			result += line;
		}
		return result;
	}

	/**
	 * This method checks to see if the given string is empty or not. It is
	 * empty if null or only contains spaces.
	 */
	public static boolean isEmpty (String stringObj) {
		// A string of spaces or tabs counts as empty, because trim strips every character at or
		// below U+0020.
		return stringObj == null || stringObj.trim().isEmpty();
	}

	/**
	 * Each long is converted with String.valueOf, so {1,2,3} joined with ", " gives 1, 2, 3.
	 */
	public static String array2string(long[] array, String seperator) {
		// A null array throws here on length, whereas a null String array gives an empty string.
		String[] sArray = new String[array.length];
		for (int i = 0 ; i < array.length ; i++) {
			sArray[i] = String.valueOf(array[i]);
		}

		return array2string(sArray, seperator);
	}

	public static String array2string(String[] array, String seperator) {
		return append(new StringBuilder(), array, seperator).toString();
	}

	/**
	 * Object elements are printed through STANDARD_PRINTER.
	 */
	public static String array2string(Object[] array, String seperator) {
		return array2string("", array, seperator, "");
	}

	public static <T> String array2string(T[] array, ObjectPrinter<T> printer, String seperator) {
		return array2string("", array, printer, seperator, "");
	}

	/**
	 * The heading and trailer are written even when the array is null or empty, so a heading of [
	 * and a trailer of ] give [] when there are no elements.
	 */
	public static String array2string(String heading, String[] array, String seperator, String trailer) {
		StringBuilder build = new StringBuilder();
		build.append(heading);
		append(build, array, seperator);
		build.append(trailer);

		return build.toString();
	}

	public static String array2string(String heading, Object[] array, String seperator, String trailer) {
		return array2string(heading, array, STANDARD_PRINTER, seperator, trailer);
	}

	public static <T> String array2string(String heading, T[] array, ObjectPrinter<T> printer, String seperator, String trailer) {
		String[] sArray = new String[array.length];
		for (int i = 0 ; i < array.length ; i++) {
			sArray[i] = printer.print(array[i]);
		}

		return array2string(heading, sArray, seperator, trailer);
	}


	/**
	 * Writes nothing for a null or empty array. Otherwise it writes the first element and then
	 * each later element preceded by the separator, and a null separator is appended as the text
	 * null.
	 */
	private static StringBuilder append(StringBuilder build, String[] array, String seperator) {
		if (build == null) {
			// Returns null only for a null builder, and the callers here always pass a new one.
			return null;
		}
		if (array == null) {
			return build;
		}
		if (array.length == 0) {
			return build;
		}
		build.append(array[0]);
		for (int i = 1 ; i < array.length ; i++) {
			build.append(seperator).append(array[i]);
		}

		return build;
	}

	/**
	 * Null strings are appended as the text null.
	 */
	public static String concat(String... array) {
		StringBuilder build = new StringBuilder();
		for (String s : array) {
			build.append(s);
		}

		return build.toString();
	}

	/**
	 * Each element is appended through its toString, and null elements appear as null.
	 */
	public static String concat(Object... array) {
		StringBuilder build = new StringBuilder();
		for (Object s : array) {
			build.append(s);
		}

		return build.toString();
	}


	public static <T> String list2string(List<T> list, String seperator) {
		return append(new StringBuilder(), list, seperator).toString();
	}

	public static <T> String list2string(String heading, List<T> list, String seperator, String trailer) {
		StringBuilder build = new StringBuilder();
		build.append(heading);
		append(build, list, seperator);
		build.append(trailer);

		return build.toString();
	}

	/**
	 * Elements are appended as objects, so null elements print as null and any other element uses
	 * its toString, read by index through get.
	 */
	private static <T> StringBuilder append(StringBuilder build, List<T> list, String seperator) {
		if (build == null) {
			return null;
		}
		if (list == null) {
			return build;
		}
		if (list.size() == 0) {
			return build;
		}
		build.append(list.get(0));
		for (int i = 1 ; i < list.size() ; i++) {
			build.append(seperator).append(list.get(i));
		}

		return build;
	}
}
