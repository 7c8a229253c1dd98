package za.co.sb.core.client.components.field;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.databinderadapter.DataBinderAdapter;
import za.co.sb.core.client.components.label.SBLabelLite;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.graphics.GraphicUtils;

/**
 * Panel that pairs a lazily created title label with an input component. Subclasses position both
 * in layoutComponents.
 */
public abstract class Field extends JPanel {

	public static final int TITLE_HEIGHT = 20;
	private JComponent component;
	private boolean required;
	private String dataKey;
	private String titleKey;
	private String[] titleParams;
	private FillBehavior fillBehavior;
	private String displayText;
	private DataBinderAdapter dataBinderAdapter;
	private SBLabelLite titleLabel;

	/**
	 * Creates a new instance of {@link Field}.
	 * 
	 * @param dataKey
	 *            The Data key bound with field.
	 * @param component
	 *            the component.
	 * @param required
	 *            whether the field is required.
	 * @param fillBehavior
	 *            The {@link FillBehavior}.
	 * @param titleKey
	 *            The Title Key.
	 * @param titleParams
	 *            The Title Parameters.
	 * @param dataBinderAdapter
	 *            The {@link DataBinderAdapter}
	 */
	public Field(String dataKey, JComponent component, boolean required, FillBehavior fillBehavior, String titleKey,
			String[] titleParams, DataBinderAdapter dataBinderAdapter) {
        this.required = required;
		this.component = component;
		this.dataKey = dataKey;
		this.titleKey = titleKey;
		this.titleParams = titleParams;
		this.fillBehavior = fillBehavior;
		this.dataBinderAdapter = dataBinderAdapter;

		// The adapter is optional. When present, it is bound to the component before layout.
		if (dataBinderAdapter != null) {
			dataBinderAdapter.setComponent(component);
		}
		
		// This runs inside the superclass constructor, before subclass fields are initialised.
		// Implementations must not rely on their own fields here.
		layoutComponents();
		setComponentName(dataKey);
        // Despite the name, this sets the required marker icon on the title label.
        isLabelRequired();
	}

    public void isLabelRequired() {
	    if(required) {
	        // Loads "required.png" through the context class loader and scales it to 10x10 for the
	        // title label.
	        URL url = Thread.currentThread().getContextClassLoader().getResource("required.png");
            Image img = Toolkit.getDefaultToolkit().getImage(url);
            img = img.getScaledInstance(10, 10, Image.SCALE_SMOOTH);
            getTitleLabel().setIcon(new ImageIcon(img));
	    }
    }

    /**
	 * Shows an error for a field based on the passed key. Components
	 * implementing {@link ErrorState} handle the error themselves, otherwise a
	 * warning icon is shown on the title label.
	 * 
	 * @param msgKey
	 *            the message key of the error
	 */
	public void showError(String msgKey) {
		if (getComponent() instanceof ErrorState) {
			((ErrorState) getComponent()).setInError(msgKey);
		} else {
			// The look-and-feel warning icon, scaled to 16x16, replaces the required marker until
			// resetError restores it.
			ImageIcon icon = GraphicUtils.resizeAndConvertIconToImageIcon(UIManager.getIcon("OptionPane.warningIcon"), 16, 16);
            getTitleLabel().setIcon(icon);
		}
	}

	/**
	 * Shows an error for a field based on the passed key and parameters.
	 * Components implementing {@link ErrorState} handle the error themselves,
	 * otherwise a warning icon is shown on the title label.
	 *
	 * @param msgKey
	 *            the message key of the error
     * @param params
	 *            the message parameters
	 */
	public void showError(String msgKey, String[] params) {
		if (getComponent() instanceof ErrorState) {
			((ErrorState) getComponent()).setInError(msgKey, params);
		} else {
			ImageIcon icon = GraphicUtils.resizeAndConvertIconToImageIcon(UIManager.getIcon("OptionPane.warningIcon"), 16, 16);
            getTitleLabel().setIcon(icon);
		}
	}

	/**
	 * Resets the error of the field. The title icon is reset to the required
	 * marker (or none) and the component is reset.
	 */
	public void resetError() {
	    // Restores the same 10x10 required marker set at construction, or clears the icon for
	    // optional fields.
	    if(required) {
	        URL url = Thread.currentThread().getContextClassLoader().getResource("required.png");
            Image img = Toolkit.getDefaultToolkit().getImage(url);
            img = img.getScaledInstance(10, 10, Image.SCALE_SMOOTH);
            getTitleLabel().setIcon(new ImageIcon(img));
        }
        else {
            getTitleLabel().setIcon(null);
        }

		if (getComponent() instanceof ErrorState) {
			((ErrorState) getComponent()).resetError();
		}
	}

	/**
	 * Sets the name on the component and the title label if they are not
	 * null.
	 * 
	 * @param dataKey
	 */
	private void setComponentName(String dataKey) {
		if (getComponent() != null) {
			getComponent().setName(dataKey);
		}

		if (getTitleLabel() != null) {
			getTitleLabel().setLabelFor(getComponent());
			// For example, dataKey "amount" gives the label name "lbl_amount". setLabelFor links
			// the label's mnemonic to the component.
			getTitleLabel().setName("lbl_" + dataKey);
		}
	}

	/**
	 * Layout the field at the panel. The positioning and filling is decided by
	 * the implementing class.
	 */
	abstract void layoutComponents();

	/**
	 * All four sizes are set to the same value so layout managers can neither stretch nor shrink
	 * the component. A null component is ignored.
	 */
	public void setComponentDimensions(int width, int height) {
		Dimension dimension = new Dimension(width, height);
		if (component != null) {
			component.setSize(dimension);
			component.setMinimumSize(dimension);
			component.setPreferredSize(dimension);
			component.setMaximumSize(dimension);
		}
	}

	/**
	 * @return the titleLabel
	 */
	public SBLabelLite getTitleLabel() {
		// Created on first call with a fixed 50x20 size. displayText is captured only then.
		if (titleLabel == null) {
			Dimension labelDimension = new Dimension(50, TITLE_HEIGHT);
			titleLabel = new SBLabelLite();
			titleLabel.setSize(labelDimension);
			titleLabel.setMinimumSize(labelDimension);
			titleLabel.setPreferredSize(labelDimension);
			titleLabel.setMaximumSize(labelDimension);

			// A null or empty titleKey leaves the label text unset.
			if (titleKey != null && !titleKey.isEmpty()) {
				titleLabel.setText(Internationalizer.getInstance().retrieveValue(titleKey, titleParams));
			}
			displayText = titleLabel.getText();
			titleLabel.setOpaque(false);
		}
		return titleLabel;
	}

	/**
	 * @return the component
	 */
	public JComponent getComponent() {
		return component;
	}

	/**
	 * @return the dataKey
	 */
	public String getDataKey() {
		return dataKey;
	}

	/**
	 * Component and label names are set only in the constructor. Changing the key later does not
	 * rename them.
	 */
	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	/**
	 * @return the titleKey
	 */
	public String getTitleKey() {
		return titleKey;
	}

	/**
	 * @return the titleParams
	 */
	public String[] getTitleParams() {
		return titleParams;
	}

	/**
	 * @return the fillBehavior
	 */
	public FillBehavior getFillBehavior() {
		return fillBehavior;
	}

	/**
	 * @return the displayText
	 */
	public String getDisplayText() {
		return displayText;
	}

	public DataBinderAdapter getDataBinderAdapter() {
		return dataBinderAdapter;
	}

	public boolean isRequired() {
	    return required;
    }
    
    @Override
    public JToolTip createToolTip() {
        // Every tooltip comes from a new ToolTipFactory.
        return new ToolTipFactory().createToolTip();
    }
    
}
