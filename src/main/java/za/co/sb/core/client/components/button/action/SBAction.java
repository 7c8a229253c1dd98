package za.co.sb.core.client.components.button.action;

import java.util.List;

import javax.swing.Action;

/**
 * An SBAction is an object which encapsulates the information which is both used in the button (like text, image etc) and the action
 * (getting the data, submitting it, etc).
 */
public interface SBAction extends Action
{

	/**
	 * Keys under which AbstractSBAction stores values with putValue. They share the Action key
	 * space, so they must not clash with Swing's own keys.
	 */
	String NAME_KEY = "NameKey";
	String FAP_LIST = "FapList";
	String ACCESSIBLE = "Accessible";

	/**
	 * Gets the key of the name-property (excluding the {@code Action#NAME}-property).
	 */
	String getNameKey();

	/**
	 * Gets the FAPs which are necessary to perform this action.
	 */
	List<String> getFAPs();

	/**
	 * Sets if this action is accessible or not
	 */
	void setAccessible(boolean newAccessibleValue);

	/**
	 * Returns if this action is accessible or not
	 */
	boolean isAccessible();

	/**
	 * Performs the action (as the {@link #actionPerformed(java.awt.event.ActionEvent)} method would do), but without the {@code ActionEvent}.
	 */
	void perform();
}
