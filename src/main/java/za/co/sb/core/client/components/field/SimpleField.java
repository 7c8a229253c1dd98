/*
 * Lays out a single field in a GridBagLayout, with an optional title label in the first row and
 * the wrapped component beneath it. The component moves up to row 0 when there is no title key.
 * The constructors forward to Field and pass null for whichever of the title params and data
 * binder adapter they omit. Tooltips come from a fresh ToolTipFactory on each call.
 */
package za.co.sb.core.client.components.field;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.databinderadapter.DataBinderAdapter;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

public class SimpleField extends Field {

	public SimpleField(String dataKey, JComponent component, boolean required, FillBehavior fillBehavior, String titleKey, String[] titleParams, DataBinderAdapter dataBinderAdapter) {
		super(dataKey, component, required, fillBehavior, titleKey, titleParams, dataBinderAdapter);
	}
	
	/**
	 * Same as the full constructor, but no data binder adapter is attached.
	 */
	public SimpleField(String dataKey, JComponent component, boolean required, FillBehavior fillBehavior, String titleKey, String[] titleParams) {
		super(dataKey, component, required, fillBehavior, titleKey, titleParams, null);
	}

	public SimpleField(String dataKey, JComponent component, boolean required, FillBehavior fillBehavior, String titleKey, DataBinderAdapter dataBinderAdapter) {
		super(dataKey, component, required, fillBehavior, titleKey, null, dataBinderAdapter);
	}

	public SimpleField(String dataKey, JComponent component, boolean required, FillBehavior fillBehavior, String titleKey) {
		super(dataKey, component, required, fillBehavior, titleKey, null, null);
	}
	
	void layoutComponents() {
		
		// The layout is rebuilt from scratch here, and the panel is made non-opaque so the
		// parent's background shows around the title and component.
		setLayout(new GridBagLayout());
		setOpaque(false);
		
		if (getTitleKey() != null) {
			GridBagConstraints titleConst = new GridBagConstraints();
			titleConst.gridx = 0;
			titleConst.gridy = 0;
			titleConst.fill = GridBagConstraints.HORIZONTAL;
			titleConst.anchor = GridBagConstraints.WEST;
			// The os.name value is lower-cased before the prefix test, so "Mac OS X" becomes "mac
			// os x" and matches. On that platform the title gets a 5-pixel left inset instead of
			// 2.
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
			// Without a title the component takes row 0, so no empty row sits above it.
			componentConst.gridy = getTitleKey() != null ? 1 : 0;
			componentConst.anchor = GridBagConstraints.NORTHWEST;
			componentConst.ipadx = 0;
			componentConst.ipady = 0;
			componentConst.insets = new Insets(0, 2, 0, 2);
			componentConst.weightx = 1.0;
			// The title row has weighty 0.0 and this row has 1.0, so any extra height goes to the
			// component.
			componentConst.weighty = 1.0;
			// FillBehavior.NONE takes the default branch and gets GridBagConstraints.NONE, keeping
			// the component at its preferred size.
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
		}
		
	}

	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}
	
}
