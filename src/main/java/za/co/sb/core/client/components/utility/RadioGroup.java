/*
 * Links radio buttons to ids of type T through their button models. Two maps are kept so the
 * selected id can be looked up and a button can be selected by its id.
 */
package za.co.sb.core.client.components.utility;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JRadioButton;

public class RadioGroup<T> {
	private Map<T, ButtonModel> buttons = new HashMap<T, ButtonModel>();
	private Map<ButtonModel, T> ids = new HashMap<ButtonModel, T>();
	private ButtonGroup group = new ButtonGroup();
	
	public void add (JRadioButton button, T id) {
		// Adding an id again points it at the newer button's model, while the older model keeps
		// its own entry in ids.
		buttons.put(id, button.getModel());
		ids.put(button.getModel(), id);
		group.add(button);
	}
	
	public T getSelectedId () {
		if (group.getSelection() == null) {
			return null;
		}
		
		return ids.get(group.getSelection());
	}
	
	public void setSelected (T id) {
		if (id == null) {
			// A null id deselects every button in the group.
			group.clearSelection();
		} else {
			group.setSelected(buttons.get(id), true);
		}
	}
}
