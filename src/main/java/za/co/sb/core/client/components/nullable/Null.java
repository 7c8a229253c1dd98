package za.co.sb.core.client.components.nullable;

/**
 * Null Objects are objects that perform nothing when an action is performed on it<br/>
 * Classes that implements this interface is still responsible for NullCheck.<br/>
 * i.e.:<br/>
 *
 * <pre>
 * Address newAddress;
 * boolean newObjTyped = newAddress instanceof Null;
 * boolean newObjCheck = NullCheck.isNullObject(newAddress);
 * </pre>
 */
public interface Null {

}
