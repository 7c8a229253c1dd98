/*
 * Switches a field between an editable form and a read-only form, driven by FieldState. In VIEW, a
 * component that implements TextSupplier is hidden and its text is shown in an SBLabel placed in
 * the same grid cell. Any other component is only disabled. UPDATE undoes both changes. The label
 * is created lazily and is given the same fixed dimensions as the component, so swapping them
 * keeps the cell's size hints unchanged.
 */
package za.co.sb.core.client.components.field;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.databinderadapter.DataBinderAdapter;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

public class StateAwareField extends Field implements StateAwareComponent {
	
	/**
	 * Stays null until setFieldState is first called, and no constructor sets it.
	 */
	private FieldState fieldState;
	
	/**
	 * Always read through getComponentLabel(), which creates the label on first use.
	 */
	private SBLabel componentLabel;

	/**
	 *
	 * @param dataKey - String - The data key of the field.
	 * @param component - JComponent
	 * @param required - boolean
	 * @param fillBehavior - FillBehavior
	 * @param titleKey - The key of the title text.
	 * @param titleParams - Optional. Array may be defined for passing in custom information into the title text.
	 * @param dataBinderAdapter - Optional. The {@link DataBinderAdapter} of the field.
	 */
	public StateAwareField(String dataKey, JComponent component,
			boolean required, FillBehavior fillBehavior, String titleKey,
			String[] titleParams, DataBinderAdapter dataBinderAdapter) {
		super(dataKey, component, required, fillBehavior, titleKey,
				titleParams, dataBinderAdapter);
	}

	/**
	 *
	 * @param dataKey - String - The data key of the field.
	 * @param component - JComponent
	 * @param required - boolean
	 * @param fillBehavior - FillBehavior
	 * @param titleKey - The key of the title text.
	 * @param titleParams - Optional. Array may be defined for passing in custom information into the title text.
	 */
	public StateAwareField(String dataKey, JComponent component,
			boolean required, FillBehavior fillBehavior, String titleKey,
			String[] titleParams) {
		super(dataKey, component, required, fillBehavior, titleKey,
				titleParams, null);
	}

	public StateAwareField(String dataKey, JComponent component,
			boolean required, FillBehavior fillBehavior, String titleKey,
			DataBinderAdapter dataBinderAdapter) {
		super(dataKey, component, required, fillBehavior, titleKey, null,
				dataBinderAdapter);
	}

	public StateAwareField(String dataKey, JComponent component,
			boolean required, FillBehavior fillBehavior, String titleKey) {
		super(dataKey, component, required, fillBehavior, titleKey, null, null);
	}

	void layoutComponents() {
		setLayout(new GridBagLayout());
		setOpaque(false);
		if (getTitleKey() != null) {
			GridBagConstraints titleConst = new GridBagConstraints();
			titleConst.gridx = 0;
			titleConst.gridy = 0;
			titleConst.fill = GridBagConstraints.HORIZONTAL;
			titleConst.anchor = GridBagConstraints.WEST;
			String osName = System.getProperty("os.name").toLowerCase();
			boolean isMacOs = osName.startsWith("mac os x");
			if (isMacOs) {
				titleConst.insets = new Insets(0, 5, 0, 2);
			} else {
				titleConst.insets = new Insets(0, 2, 0, 2);
			}
			titleConst.weightx = 1.0;
			titleConst.weighty = 0.0;
			add(getTitleLabel(), titleConst);
		}
		if (getComponent() != null) {
			GridBagConstraints componentConst = new GridBagConstraints();
			componentConst.gridx = 0;
			// Unlike SimpleField, the component row is always 1, even with no title. GridBagLayout
			// gives a row with no components zero height, so the component still sits at the top.
			componentConst.gridy = 1;
			componentConst.anchor = GridBagConstraints.NORTHWEST;
			componentConst.ipadx = 0;
			componentConst.ipady = 0;
			componentConst.insets = new Insets(0, 2, 0, 2);
			componentConst.weightx = 1.0;
			componentConst.weighty = 1.0;
			switch (getFillBehavior()) {
			case BOTH:
				componentConst.fill = GridBagConstraints.BOTH;
				break;
			case HORIZONTAL:
				componentConst.fill = GridBagConstraints.HORIZONTAL;
				break;
			case VERTICAL:
				componentConst.fill = GridBagConstraints.VERTICAL;
				break;
			default:
				componentConst.fill = GridBagConstraints.NONE;
				break;
			}
			add(getComponent(), componentConst);
			// The constraints are reused after add because GridBagLayout keeps its own copy, so
			// the new left inset of 4 applies only to the label. The label shares the component's
			// cell, fill and weights. In VIEW only one of the pair is visible.
			componentConst.insets = new Insets(0, 4, 0, 2);
			add(getComponentLabel(), componentConst);
		}
	}

	@Override
	public void setComponentDimensions(int width, int height) {
		// Both the component and the label get the same fixed size. For example, 120x20 sets the
		// label's size, minimum, preferred and maximum sizes to 120x20, so the VIEW label fills
		// the space the component left.
		super.setComponentDimensions(width, height);
		Dimension dimension = new Dimension(width, height);
		getComponentLabel().setSize(dimension);
		getComponentLabel().setMinimumSize(dimension);
		getComponentLabel().setPreferredSize(dimension);
		getComponentLabel().setMaximumSize(dimension);
	}

	/**
	 * The label starts hidden and its text sits top-left, matching the component's NORTHWEST
	 * anchor.
	 */
	private SBLabel getComponentLabel() {
		if (componentLabel == null) {
			componentLabel = new SBLabel();
			componentLabel.setVisible(false);
			componentLabel.setHorizontalAlignment(SBLabel.LEFT);
			componentLabel.setVerticalAlignment(SBLabel.TOP);
		}
		return componentLabel;
	}

	@Override
	public FieldState getFieldState() {
		return fieldState;
	}

	@Override
	public void setFieldState(FieldState fieldState) {
		this.fieldState = fieldState;
		// fieldState must be non-null here, because switching on a null enum throws
		// NullPointerException.
		switch (fieldState) {
		case VIEW:
			// The label text is copied once, when VIEW is set, so later changes to the component
			// appear only after VIEW is set again.
			if (getComponent() instanceof TextSupplier) {
				getComponentLabel().setText(
						((TextSupplier) getComponent())
								.getLabelTextFromComponent());
				getComponentLabel().setVisible(true);
				getComponent().setVisible(false);
			} else {
				getComponent().setEnabled(false);
			}
			// Recomputes the layout after swapping which member of the pair is visible.
			revalidate();
			break;
		case UPDATE:
			// The label keeps its old text while hidden, and the next switch to VIEW overwrites
			// it.
			if (getComponent() instanceof TextSupplier) {
				getComponentLabel().setVisible(false);
				getComponent().setVisible(true);
			} else {
				getComponent().setEnabled(true);
			}
			break;
		}
	}

	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}

}
