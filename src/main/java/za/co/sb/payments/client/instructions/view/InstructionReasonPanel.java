/*
 * Lays out a reason-capture panel with a caption, a fixed-size scrollable text area, and submit
 * and cancel buttons. Subclasses supply the caption and the submit button with its action key.
 * validateScreenElements lets them reject a blank reason before acting on it.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * An abstract panel for capturing the reason for an instruction action
 *
 */
public abstract class InstructionReasonPanel extends SBPanel{
	private SBScrollableTextArea txaReason = null;
	protected SBI18NLabel lblReason = null;
	protected SBNavButton btnSubmit = null;
	private  SBNavButton btnCancel = null;

	public void initialize(){
		// The caption and the text area span both columns of rows 0 and 1; row 2 puts submit at
		// the left edge and cancel at the right edge.
		GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
		GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);
		GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);
		GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);

		setLayout(new GridBagLayout());
		// Calls the subclass getters, which create lblReason and btnSubmit lazily, so those fields
		// stay null until initialize runs.
		add(getLblReason(), gbcLabel);
		add(getTxaReason(), gbcTxaReason);
		add(getBtnSubmit(), gbcBtnSubmit);
		add(getBtnCancel(), gbcBtnCancel);
	}
	
	/**
	 * Getter for the I18N label for reason.
	 * @return lblReason
	 */
	public abstract SBI18NLabel getLblReason();
	
	/**
	 * Getter for the submit button.
	 * @return pSBNavButton
	 */
	public abstract SBNavButton getBtnSubmit();

	/**
	 * Getter for the cancel button.
	 * @return pSBNavButton
	 */
	private SBNavButton getBtnCancel(){
		if(btnCancel == null)
			btnCancel = new SBNavButton("Close","INIcancel");
		return btnCancel;
	}
	
	/**
	 * Getter for the scrollable text area.
	 * @return txaReason
	 */
	public SBScrollableTextArea getTxaReason() {
		if(txaReason == null){
			txaReason = new SBScrollableTextArea(250);
			// The same 200 by 100 size is set as minimum, maximum and preferred on both the scroll
			// container and the inner text area, so the layout neither stretches nor shrinks it.
			Dimension pDimensions = new Dimension(200, 100);
			txaReason.setSize(pDimensions);
			txaReason.setMinimumSize(pDimensions);
			txaReason.setMaximumSize(pDimensions);
			txaReason.setPreferredSize(pDimensions);
			txaReason.getTextArea().setEditable(true);
			txaReason.getTextArea().setEnabled(true);
			txaReason.getTextArea().setSize(pDimensions);
			txaReason.getTextArea().setMinimumSize(pDimensions);
			txaReason.getTextArea().setMaximumSize(pDimensions);
			txaReason.getTextArea().setPreferredSize(pDimensions);
		}
		return txaReason;
	}
	
	/**
	 * Validating the screen components.
	 * @return
	 */
	protected ArrayList<SBMessage> validateScreenElements(){
		ArrayList<SBMessage> message = new ArrayList<SBMessage>();
		// Returns an empty list, not null, when the reason has text; a reason of only spaces trims
		// to empty and yields one mandatory-field message whose parameter is the localized reason
		// caption.
		if(getTxaReason().getText().trim().equals("")){
			String[] params ={Internationalizer.getInstance().retrieveValue("INIreason")} ;
			getTxaReason().setInError("gERRmandatoryField",  params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRmandatoryField",  params) );
		}
		return message;
	}
	
}
