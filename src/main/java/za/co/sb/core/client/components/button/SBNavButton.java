/*
 * A button that, when clicked, passes its action key to the flow controller's fireAction, with its
 * enabled state gated by a hasAccess flag. Constructors given an action register the button as its
 * own ActionListener. Most of them also call hasObjectGotFAP with the button as FAPListener, so
 * setFapState can switch access later. The VISIBLE_KEY constructors set access directly instead.
 * While hasAccess is false, setEnabled calls are ignored, so losing access keeps the button
 * disabled.
 */
package za.co.sb.core.client.components.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.navigation.FAPListener;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * Button which fires its action key on the Flow Controller and listens to FAP state changes.
 */
public class SBNavButton extends SBI18NButton implements ActionListener, FAPListener {

	/**
	 * Values for the VISIBLE_KEY constructor argument; any value other than VISIBLE_ALWAYS is
	 * handled as no access.
	 */
	public final static int INVISIBLE_WHEN_NO_ACCESS = 0;
	public final static int VISIBLE_ALWAYS = 1;
	String actionKey;
	boolean hasAccess = true;


	/**
	 * Sets no action key, adds no listener and makes no FAP query.
	 */
	public SBNavButton() {
	}

	public SBNavButton(final String action) {
		super();
		actionKey = action;
		addActionListener(this);
		// The boolean result is ignored here; access changes only through setFapState.
		FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action, this);
	}

    public SBNavButton(final String action, int inWidth, final int inHeight){
        this(action);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }
	public SBNavButton(final String action, final String label) {
		super(label);
		actionKey = action;
		addActionListener(this);
		FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action, this);
	}

    public SBNavButton(final String action, final String label, int inWidth, final int inHeight){
        this(action, label);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

	public SBNavButton(final String action, final String label, final int VISIBLE_KEY) {
		// This constructor does not query the flow controller, so access comes only from
		// VISIBLE_KEY.
		super.setText(label);
		this.actionKey = action;
		addActionListener(this);
		if (VISIBLE_KEY == VISIBLE_ALWAYS) {
			this.setAccessVisibleButton();
		}
		else {
			this.setAccessInvisibleButton();
		}
	}

    public SBNavButton(final String action, final String label, final int VISIBLE_KEY, int inWidth, final int inHeight){
        this(action, label, VISIBLE_KEY);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

    public SBNavButton(final String action, final String label, final List<String> fapList) {
		super.setText(label);
		actionKey = action;
		addActionListener(this);
		// With || the hasObjectGotFAP call always runs first, so the button is registered even
		// when the list is invalid. If either check fails, the button is disabled.
		if(!FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action,this) || !CheckFAP.isFAPSValid(fapList)){
			hasAccess = false;
			super.setEnabled(false);
		}


	}

    public SBNavButton(final String action, final String label, final List<String> fapList, int inWidth, final int inHeight){
        this(action, label, fapList);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

	private void setAccessInvisibleButton() {
		hasAccess = false;
		// Goes through super.setEnabled because the overridden setEnabled would ignore the call
		// once hasAccess is false.
		super.setEnabled(false);
	}

	private void setAccessVisibleButton() {
		// Does not enable the button; it stays disabled until setEnabled(true) is called again.
		hasAccess = true;
	}

	@Override
	public void setEnabled(final boolean b) {
		// For example, after setFapState(false) a setEnabled(true) does nothing. After
		// setFapState(true) the same call enables the button.
		if (hasAccess) {
			super.setEnabled(b);
		}
	}

	@Override
    public void actionPerformed(final ActionEvent e) {
		FlowFactory.getInstance().getFlowController().fireAction(actionKey);
	}

	@Override
	public void setFapState(final boolean hasFAP) {
		if (hasFAP) {
			setAccessVisibleButton();
		}
		else {
			setAccessInvisibleButton();
		}
	}

    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }
	
}
