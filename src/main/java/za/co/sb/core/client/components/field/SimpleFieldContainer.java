/*
 * A field container that starts in UPDATE state and stores each new FieldState. It then pushes
 * that state to every field in its field list that implements StateAwareComponent.
 */
package za.co.sb.core.client.components.field;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

public class SimpleFieldContainer extends FieldContainer implements StateAwareComponent {
	
	public SimpleFieldContainer(){
		 setOpaque(false);
	}

	
	private FieldState fieldState = FieldState.UPDATE;
 
	public FieldState getFieldState() {
		return fieldState;
	}
 
	public void setFieldState(FieldState fieldState) {
		this.fieldState = fieldState;
		// propagate the state to the state aware fields
		for (Field field : getFields()) {
			// Fields that don't implement StateAwareComponent, such as SimpleField, are left
			// unchanged.
			if (field instanceof StateAwareComponent) {
				((StateAwareComponent) field).setFieldState(fieldState);
			}
		}
	}
	
	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}
	
}
