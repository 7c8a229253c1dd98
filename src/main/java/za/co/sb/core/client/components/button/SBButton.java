package za.co.sb.core.client.components.button;

import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

import za.co.sb.core.client.components.button.action.SBAction;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * SBButton class is a wrapper to JButton with support to Internationalization and
 * Functional Access Privilege.
 * @see SBAction
 */
public class SBButton extends SBCustomUITransparentButton {

	private static final long serialVersionUID = 6585537747882313274L;

	/**
	 * key of the button name
	 */
	private String nameKey;

	/**
	 * if the button is accessible (according to FAP) 
	 */
	private boolean accessible = true;

	/**
	 * Set while setAction runs, so that setText uses the action's text as it is
	 */
	private boolean isActionInstalling = false;
 
	/**
	 * default Constructor.
	 */
	public SBButton() {
		super();
	}

	/**
	 * @param nameKey - The key of the button name
	 */
	public SBButton(final String nameKey) {
		super(nameKey);
	}
	
	/**
	 * @param nameKey - The key of the button name
	 * @param requredFAPs - The button required FAPs
	 */
	public SBButton(final String nameKey, final String... requredFAPs) {
		// The varargs are wrapped as a fixed-size list view before the FAP check.
		this(nameKey, Arrays.asList(requredFAPs));
	}
	
	/**
	 * @param nameKey - The key of the button name
	 * @param requredFAPs - The button required FAPs
	 */
	public SBButton(final String nameKey, final List<String> requredFAPs) {
		super(nameKey);
		// Text is set by the superclass first; the FAP check can then only make the button
		// inaccessible.
		checkFAPs(requredFAPs);
	}
	
	/**
	 * Constructs a button where properties are taken from the {@link SBAction} supplied.
	 * @param action an {@link SBAction}
	 */
	public SBButton(final SBAction action) {
		super();
		setAction(action);
	}
	
	/** 
	 * Returns true if the button is accessible.
	 * @return true if the button is accessible.
	 * @see #setAccessible(boolean)
	 */
	public boolean isAccessible() {
		return accessible;
	}

	/**
	 * Sets the accessible property. 
	 * This property indicates whether the item is accessible or not, 
	 * according to functional access privileges. 
	 * The default is true.
	 * If the accessible state changes to false, 
	 * then the enabled state also changes to false. 
	 * @param accessible true if accessible, false otherwise
	 * @see #setEnabled(boolean)
	 */
	public void setAccessible(final boolean accessible) {
		// Acts only on a change. Going inaccessible forces disabled. Going accessible again does
		// not re-enable, so the caller must call setEnabled(true) afterwards.
		if (this.accessible != accessible) {
			this.accessible = accessible;
			if (!accessible) {
				super.setEnabled(false);
			}
		}
	}
	
	/**
	 * Enables (or disables) a component.
	 * @param enabled if a component is accessible  
	 *  if it isn't accessible do nothing
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		// While inaccessible, every setEnabled request is ignored, so FAP restrictions cannot be
		// undone through enabling.
		if (isAccessible()) {
			super.setEnabled(enabled);
		}
	}

	/**
	 * Sets this button's action.
	 * @param action the new <code>Action</code>
	 */
	public void setAction(final SBAction action) {
		// Must be set before super.setAction, which applies the action's name through setText. The
		// flag lets that one call through untranslated and then clears itself.
		isActionInstalling = true;
		super.setAction(action);
		isActionInstalling = false;
		// Assigned after super.setAction, so the action's key replaces whatever setText stored
		// while installing.
		nameKey = action.getNameKey();
		// FAPs can only revoke access here, never grant it.
		checkFAPs(action.getFAPs());
	}

	/**
	 * Sets this button's action.
	 * NOTE:
	 * SBButton can be associated only with SBAction
	 * @param action the new <code>Action</code>
	 */
	@Override
	public void setAction(final Action action) {
		// Null and non-SBAction actions are rejected with IllegalArgumentException.
		if (action instanceof SBAction) {
			setAction((SBAction) action);
		} else {
			final String actionClass = action != null? action.getClass().getName() : "null";
			throw new IllegalArgumentException("SBButton can't work with action ["+actionClass+"] SBAction only");
		}
	}
	
	/** 
	 * sets the Accessible property according to requredFAPs
	 * 
	 * @param requredFAPs
	 */
	protected void checkFAPs(final List<String> requredFAPs) {
		// Never sets accessible back to true; a valid FAP list leaves the current state as it is.
		if (!CheckFAP.isFAPSValid(requredFAPs)) {
			setAccessible(false);
		}
	}
	
	/**
	 * get button name key
	 * @return the key of the button name
	 */
	public String getNameKey() {
		return nameKey;
	}

	/**
	 * Sets the text displayed by the button.
	 * @param nameKey the text displayed by the button.
	 */
	@Override
	public void setText(final String nameKey) {
		// Only the first setText after installing an action bypasses the lookup.
		if (isActionInstalling) {
			super.setText(nameKey);
			isActionInstalling = false;
		} else {
			this.nameKey = nameKey;
			// Null and empty keys clear the text without a lookup; the key is still stored as
			// given.
			if (nameKey == null || "".equals(nameKey)) {
				super.setText("");
			} else {
				super.setText(Internationalizer.getInstance().retrieveValue(nameKey));
			}
		}
	}

	/**
	 * Factory method which configures the <code>SBButton</code> 
	 * as the <code>Action</code> changes.
	 * In addition to the parent class behaviour,
	 * the accessible property is taken from an {@link SBAction}.
	 *
	 * @param action the <code>Action</code> from which to get the properties; 
	 *  may be <code>null</code>
	 */
	@Override
	protected void configurePropertiesFromAction(final Action action) {
		// Runs from within super.setAction, before setAction(SBAction) assigns nameKey and checks
		// FAPs.
		super.configurePropertiesFromAction(action);
		if (action instanceof SBAction) {
			configurePropertiesFromSBAction((SBAction) action);
		}
	}

	/**
	 * Factory method which configures the {@link SBButton} 
	 * as the {@link Action} changes.
	 * 
	 * @param action the {@link SBAction} from which 
	 *  to get the properties
	 */
	protected void configurePropertiesFromSBAction(final SBAction action) {
		setAccessibleFromAction(action);
	}

	/**
	 * @param action
	 */
	private void setAccessibleFromAction(final SBAction action) {
		setAccessible(action.isAccessible());
	}

	/**
	 * updates the accessible property (FAP feature).
	 * Fetches the button's text and label from the action if necessary.
	 * 
	 * @param action The action that caused the update.
	 * @param propertyName The name of the property that was changed,
	 * or null if several properties changed.
	 */
	@Override
	protected void actionPropertyChanged(final Action action, final String propertyName) {
		super.actionPropertyChanged(action, propertyName);
		if (action instanceof SBAction) {
			actionPropertyChanged((SBAction) action, propertyName);
		}
	}

	/**
	 * updates the accessible property (FAP feature).
	 * 
	 * @param action The action that caused the update.
	 * @param propertyName The name of the property that was changed,
	 * or null if several properties changed.
	 */
	protected void actionPropertyChanged(final SBAction action, final String propertyName) {
		// Only an exact "Accessible" property name re-reads access. A null name, meaning several
		// properties changed, does not.
		if ("Accessible".equals(propertyName)) {
			setAccessibleFromAction(action);
		}
	}
}
