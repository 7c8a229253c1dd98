package za.co.sb.core.client.components.nullable;

/**
 * NullCheck Helper class should be used instead of java native != null, to catch client side <code>Null</code> objects
 * from taking action as though an instance of an object exists.
 */
public class NullCheck {

	/**
	 * Performs a 2 way check. <br/>
	 * Native NULL CHECK and a NULL OBJECT CHECK returns true if either/or is <code>TRUE</code>, and otherwise <code>FALSE</code>.
	 *
	 */
	public static boolean isNull(Object obj) {
		return (obj == null || isNullObject(obj));
	}

	/**
	 * True only for instances of Null; a plain null gives false here, so use isNull when both
	 * count.
	 */
	public static boolean isNullObject(Object obj) {
		return (obj instanceof Null);
	}
}
