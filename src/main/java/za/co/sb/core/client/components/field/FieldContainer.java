package za.co.sb.core.client.components.field;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBCalendarAndTimeSpinnerPanel;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.containers.SBTabbedPane;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.hyperlink.SBNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.spinner.DateSpinner;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBFormattedTextField;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.dataaccess.ParameterUtils;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;

/**
 * Panel that keeps a flat list of the Fields placed in it, including the fields of nested
 * FieldContainers. The list is kept current only through the add and remove overloads below.
 * Children changed by other means need resynchFieldsWithChildComponents.
 */
public abstract class FieldContainer extends SBPanel {

	/**
	 *
	 * Interface for custom field appliers
	 *
	 * <p>An example usage: </p>
	 * <pre>
	 * applyToFields(new FieldsApplier() {
	 *      public boolean applicable(Field field){
	 *
	 *         return field instanceof SimpleField;
	 *      }
	 *
	 *      public void apply(Field field){
	 *          field.setVisible(false);
	 *      }
	 * });
	 *</pre>
	 *
	 *
	 * @see FieldContainer#applyToFields
	 */
	public interface FieldsApplier {

        /**
         * This method applies to whatever you want to apply to any field.
         *
         * Changing component visibility, enabling etc etc
         *
         * @param field to operate on
         */
        void apply(Field field);

        /**
         * This method checks whether its applicable to this field to make a change.
         *
         * Must return true for the apply method to be invoked
         *
         * @param field to operate on
         * @return true apply, false not to apply
         */
        boolean applicable(Field field);

    }

	/**
	 *
	 * The Applier implementation that applies to a fixed set of data keys
	 *
	 *
	 * @see FieldContainer#applyToFields
	 */
	public abstract static class FixedFieldsApplier implements FieldsApplier {
        /**
         * Keys are matched by exact string equality, and duplicate keys collapse into one entry.
         */
        private Set<String> dataKeys;

        /**
         * Constructor which accepts a collection of data keys
         * @param dataKeys that are applicable
         */
        public FixedFieldsApplier(String ...dataKeys){
            this.dataKeys = new HashSet<>(Arrays.asList(dataKeys));
        }

        /**
         * Applicability can be limited using a set of fixed keys
         *
         * @see for the {@link #dataKeys} collection
         */
        public boolean applicable(Field field){
            return dataKeys.contains(field.getDataKey());
        }
    }

	/**
	 * The list is flattened: a field inside a nested container appears both here and in that
	 * container's own list.
	 */
	private List<Field> fieldList = new ArrayList<>();

	/**
	 * A Field that wraps a FieldContainer contributes that container's inner fields first, then
	 * itself. Other components contribute nothing, even if they hold fields deeper down.
	 */
	private void shouldAddFieldToFieldList(Component component){
		if (isField(component)){
			Field field = (Field)component;
			if (isFieldContainer(field.getComponent())){
				//for the ability to add a fieldcontainer to a field, and then add this to another fieldcontainer
				//we have to include the inner fields of the field container...
				FieldContainer fieldContainer = (FieldContainer) field.getComponent();
				// This copies the inner fields present at this moment. Fields added to the inner
				// container later do not reach this list.
				fieldList.addAll(fieldContainer.getFields());
			}

			fieldList.add((Field)component);
		}

		if (isFieldContainer(component)){
			FieldContainer fieldContainer = (FieldContainer) component;
			fieldList.addAll(fieldContainer.getFields());
		}

	}

	private void shouldRemoveFieldFromFieldList(Component component){
		if (isField(component)){
			Field field = (Field)component;
			if (isFieldContainer(field.getComponent())){
				//we should remove the inner fields of the field container from any parent field container...
				FieldContainer fieldContainer = (FieldContainer) field.getComponent();
				Iterator<Field> iteratorOfItemsThatNeedToBeRemovedFromTheParents = fieldContainer.getFields().iterator();
				while(iteratorOfItemsThatNeedToBeRemovedFromTheParents.hasNext()){
					Field innerField = iteratorOfItemsThatNeedToBeRemovedFromTheParents.next();
					removeFieldFromParents(innerField, fieldContainer);
				}
			}

			// Only the first occurrence is removed, so a field added twice stays listed once.
			fieldList.remove(component);
			removeFieldFromParents((Field)component, this);
		}

		// Ancestors are found through getParent(), so this must run before super.remove detaches
		// the component.
		if (isFieldContainer(component)){
			//We should remove all the fields inside this FieldContainer from any parent FieldContainer
			FieldContainer fieldContainer = (FieldContainer) component;
			Iterator<Field> iteratorOfItemsThatNeedToBeRemovedFromTheParents = fieldContainer.getFields().iterator();
			while(iteratorOfItemsThatNeedToBeRemovedFromTheParents.hasNext()){
				Field field = iteratorOfItemsThatNeedToBeRemovedFromTheParents.next();
				removeFieldFromParents(field, fieldContainer);
			}
		}
	}

	/**
	 * Walks from the given container's parent to the root, removing the field from every
	 * FieldContainer found. The given container's own list is left untouched.
	 */
	private void removeFieldFromParents(Field field, FieldContainer fieldContainer){
		Container parent = fieldContainer.getParent();
		while(parent != null){
			if (isFieldContainer(parent)){
				FieldContainer parentFieldContainer = (FieldContainer) parent;
				parentFieldContainer.getFields().remove(field);
			}
			parent = parent.getParent();
		}
	}

	private boolean isField(Component component){
		if (component instanceof Field){
			return true;
		}
		return false;
	}

	private boolean isFieldContainer(Component component){
		if (component instanceof FieldContainer){
			return true;
		}
		return false;
	}


	/**
	 * Every add overload records fields before delegating. Adding the same component again appends
	 * it to the list again.
	 */
	public Component add(Component comp, int index) {
		shouldAddFieldToFieldList(comp);
		return super.add(comp, index);
	}

	public void add(Component comp, Object constraints, int index) {
		 shouldAddFieldToFieldList(comp);
		super.add(comp, constraints, index);
	}

	 public void add(Component comp, Object constraints)
	 {
		 shouldAddFieldToFieldList(comp);
		 super.add(comp, constraints);
	 }

	 public Component add(Component comp) {
		 shouldAddFieldToFieldList(comp);
		 return super.add(comp);
	 }

	 public Component add(String name, Component comp) {
		 shouldAddFieldToFieldList(comp);
		 return super.add(name, comp);
	 }

	 public void remove(Component comp) {
		 shouldRemoveFieldFromFieldList(comp);
		 super.remove(comp);
	 }

	 /**
	  * The index is resolved to a component before super.remove, so the tracking still sees it.
	  */
	 public void remove(int index) {
		 shouldRemoveFieldFromFieldList(this.getComponent(index));
		 super.remove(index);
	 }

	 /**
	  * Removes all components of the container and clears all internal fields
	  */
	 public void removeAll() {
		 // Fields are cleared first, while ancestors can still be reached through getParent().
		 clearFields();
		 super.removeAll();
	 }

	/**
	 * Clears the field list for this field container
	 */
    public void clearFields(){
		// Each field is removed from every ancestor FieldContainer, then from this list. The child
		// components themselves stay in place.
		for(Field field : fieldList){
			removeFieldFromParents(field, this);
		}
		 fieldList.clear();
	}

	/**
	 * This returns the live list, and ancestors edit it directly when fields are removed below
	 * them.
	 */
	public List<Field> getFields() {
		return fieldList;
	}

	/**
	 * Re-synchs the fields list from the child components of this FieldContainer and Returns
	 * the resynched fields list. This is useful when child components are added/removed directly
	 * without using the add and remove methods.
	 * @return The latest fields list.
	 */
	public List<Field> resynchFieldsWithChildComponents(){
		// The same list object is refilled, so references already obtained from getFields stay
		// valid. Ancestor lists are not updated.
		fieldList.clear();
		fieldList.addAll(resynchFieldsWithChildComponents(this));
		return fieldList;
	}

	/*
	 * Recursively traverses the container
	 * and re-synchs the fields list from the child components
	 */
	private List<Field> resynchFieldsWithChildComponents(Container container){
		List<Field> fieldList = new ArrayList<>();

		if(isField(container)) {
			// you reached a leaf node or endpoint of traversal
			// exit here
			fieldList.add((Field)container);
			return fieldList;
		}

		// The check against this is needed because the public method calls back here with this.
		// Without it the recursion would never end.
		if(isFieldContainer(container) && (container != this)){
			// if the current container is a field container, we don't need to dig further
			// construct a set of fields from its belly using its own utility method and then return
			fieldList.addAll(((FieldContainer) container).resynchFieldsWithChildComponents());
			return fieldList;
		}

		// as soon as the container is non-feild container; keep digging
		for(Component component : container.getComponents()){
			if (component instanceof Container){
				fieldList.addAll(resynchFieldsWithChildComponents((Container) component));
			}
		}

		return fieldList;
	}

	/*
	 * Use the invalidValues to highlight the fields in
	 * error
	 */
	public void highlightFieldsInError(List<InvalidValue> invalidValues){

		// Values are handled in list order. A data key with no field is skipped, and later
		// values are still highlighted.
		for (InvalidValue invalidValue : invalidValues){

			// findField() returns null when no field carries the data key
			Field field = findField(invalidValue.getDataKey());
			if (field != null){
				field.showError(invalidValue.getMsgKey());
			}
		}

	}

	/*
	 * Use the invalidValues to also display the parameters in the error message as well
	 */
	public void highlightFieldsInErrorWithParams(List<InvalidValue> invalidValues){

		// Like highlightFieldsInError, this skips any data key that has no field.
		for (InvalidValue invalidValue : invalidValues){
			Field field = findField(invalidValue.getDataKey());
			if (field != null){
				field.showError(invalidValue.getMsgKey(), invalidValue.getMsgParams());
			}
		}

	}

	/**
	 * This resets every tracked field, including those taken from nested containers.
	 */
	public void resetFieldsInError(){
		Iterator<Field> iterator = getFields().iterator();
		while(iterator.hasNext()){
			iterator.next().resetError();
		}
	}


	/**
	 * Locates the component of the FieldContainer.
	 *
	 * @param dataKey the string data key of the component.
	 * @return The component associated with the data key or null if the component could not be found.
	 */
	public JComponent findComponent(String dataKey){
		// dataKey must not be null. The first match in list order wins, and a field with a null
		// data key never matches.
		Iterator<Field> iterator = fieldList.iterator();
		while(iterator.hasNext()){
			Field field = iterator.next();
			if (dataKey.equals(field.getDataKey())){
				return field.getComponent();
			}
		}
		return null;
	}

	/**
	 * Locates the Field of the FieldContainer containing the target component.
	 *
	 * @param dataKey the dataKey of the target component.
	 * @return The Field containing the component associated with the data key or null if the component could not be found.
	 */
	public Field findField(String dataKey){
		Iterator<Field> iterator = fieldList.iterator();
		while(iterator.hasNext()){
			Field field = iterator.next();
			if (dataKey.equals(field.getDataKey())){
				return field;
			}
		}
		return null;
	}

	/**
	 * Apply a visitor to apply custom processing to all
	 * fields in this container.
	 *
	 * <p>This is similar to what one can achieve using apache-common CollectionUtils
	 * but is more prescriptive and type-safe. </p>
	 *
	 *
     * @param applier to apply to all fields
     *
     * @see FieldContainer.FieldsApplier
	 */
    public void applyToFields(FieldsApplier applier){
        // apply must not add or remove fields of this container, because the loop walks the
        // ArrayList directly and would fail.
        ParameterUtils.checkNotNull(applier);

        for(Field field : fieldList){
            if(applier.applicable(field)){
                applier.apply(field);
            }
        }

    }

	/**
	 * Locates the Field of the FieldContainer containing the target component.
	 *
	 * @param component the target component.
	 * @return The Field containing the component or null if the component could not be found.
	 */
	public Field findField(JComponent component){
		// Matches by identity, not equals.
		Iterator<Field> iterator = fieldList.iterator();
		while(iterator.hasNext()){
			Field field = iterator.next();
			if (component == field.getComponent()){
				return field;
			}
		}
		return null;
	}


	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}


	/**
	 * Each typed finder returns null when the key is absent. It throws ClassCastException when the
	 * component under the key is of another type.
	 */
	public SBI18NButton findSBI18NButton(String dataKey){
		return (SBI18NButton) findComponent(dataKey);
	}

    public SBNavButton findSBNavButton(String dataKey){
        return (SBNavButton) findComponent(dataKey);
    }

	public SBCalendarTextField findSBCalendarTextField(String dataKey){
		return (SBCalendarTextField) findComponent(dataKey);
	}

	public SBI18NCheckbox findSBI18NCheckbox(String dataKey){
		return (SBI18NCheckbox) findComponent(dataKey);
	}

	public SBI18NComboBox findSBI18NComboBox(String dataKey){
		return (SBI18NComboBox) findComponent(dataKey);
	}

	public SBJComboBox findSBJComboBox(String dataKey){
		return (SBJComboBox) findComponent(dataKey);
	}

	public SBCalendarAndTimeSpinnerPanel findSBCalendarAndTimeSpinnerPanel(String dataKey){
		return (SBCalendarAndTimeSpinnerPanel) findComponent(dataKey);
	}

	public SBDateRangePanel findSBDateRangePanel(String dataKey){
		return (SBDateRangePanel) findComponent(dataKey);
	}

	public SBI18NTabbedPane findSBI18NTabbedPane(String dataKey){
		return (SBI18NTabbedPane) findComponent(dataKey);
	}

	public SBTabbedPane findSBTabbedPane(String dataKey){
		return (SBTabbedPane) findComponent(dataKey);
	}

	public SBPanel findSBPanel(String dataKey){
		return (SBPanel) findComponent(dataKey);
	}

	public SBScrollPane findSBScrollPane(String dataKey){
		return (SBScrollPane) findComponent(dataKey);
	}

    public SBI18NHyperLink findSBI18NHyperLink(String dataKey){
        return (SBI18NHyperLink) findComponent(dataKey);
    }
    public SBNavHyperLink findSBNavHyperLink(String dataKey){
        return (SBNavHyperLink) findComponent(dataKey);
    }

	public SBLabel findSBLabel(String dataKey){
		return (SBLabel) findComponent(dataKey);
	}

	public SBI18NLabel findSBI18NLabel(String dataKey){
		return (SBI18NLabel) findComponent(dataKey);
	}

	public SBList findSBList(String dataKey){
		return (SBList) findComponent(dataKey);
	}

	public SBScrollableList findSBScrollableList(String dataKey){
		return (SBScrollableList) findComponent(dataKey);
	}

	public DateSpinner findDateSpinner(String dataKey){
		return (DateSpinner) findComponent(dataKey);
	}


	public SBTextArea findSBTextArea(String dataKey){
		return (SBTextArea) findComponent(dataKey);
	}

	public SBScrollableTextArea findSBScrollableTextArea(String dataKey){
		return (SBScrollableTextArea) findComponent(dataKey);
	}


	public SBTextField findSBTextField(String dataKey){
		return (SBTextField) findComponent(dataKey);
	}

	public SBFormattedTextField findSBFormattedTextField(String dataKey){
		return (SBFormattedTextField) findComponent(dataKey);
	}

	public SBAmountFormattedField findSBAmountFormattedField(String dataKey){
		return (SBAmountFormattedField) findComponent(dataKey);
	}

	public SBIntegerFormattedField findSBIntegerFormattedField(String dataKey){
		return (SBIntegerFormattedField) findComponent(dataKey);
	}

}
