/*
 * Collects a free-text reason for declining a mandate batch in a small panel with a label, a
 * reason text area, a submit button and a close button. The submit button's "SubmitDecline" action
 * ties it together: validateScreen rejects a blank reason for that action, notifyAction copies the
 * reason into the held MandateBatchActionCRUDTO, and getCRUDTO stamps that object with action "N"
 * and returns it. Components are created lazily by their getters, so layout and reads share one
 * instance each. The transfer object must be set through setMandateBatchActionCRUDTO before
 * getCRUDTO is called.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.mandatesservice.to.MandateBatchActionCRUDTO;

public class MandatesDeclineReasonPopUp extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = -5839580104103874931L;
	
	private SBScrollableTextArea txtReason	= null;
	private SBNavButton	btnCancel			= null;
	
	protected SBNavButton	btnSubmit		= null;
	
	protected SBI18NLabel	lblReason		= null;
	
	private String reasonTitle = null;
	
	/**
	 * Supplied by the caller; the reason is written into it on submit, and it is handed back from
	 * getCRUDTO.
	 */
	private MandateBatchActionCRUDTO mandateBatchActionCRUDTO;
	
	/**
	 * Action key carried by the submit button; both validateScreen and notifyAction act only on
	 * this key.
	 */
	private static final String SUBMIT_DECLINE = "SubmitDecline";
	
	public void initializeAndLayoutComponents() {
		// Any exception during layout is turned into a TanzaniteRuntimeException with the
		// "ERRloadingFailure" key.
		try {
			initialize();
		} catch (Exception e) {
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}
	
	protected void initialize() {
		
		// Grid layout: row 0 holds the label and row 1 the text area, each spanning both columns;
		// row 2 holds submit at the left in column 0 and cancel at the right in column 1.
		GridBagConstraints gbcLabel = new GridBagConstraints(
				0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10,10,0,0), 0, 0);

		GridBagConstraints gbcTxaReason = new GridBagConstraints(
				0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2,10,0,10), 0, 0);
		
		GridBagConstraints gbcBtnSubmit = new GridBagConstraints(
				0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5,10,5,0), 0, 0);
		
		GridBagConstraints gbcBtnCancel = new GridBagConstraints(
				1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5,0,5,10), 0, 0);
		
		// Components come from the lazy getters, so the instances laid out here are the same ones
		// validation and notifyAction later read.
		setLayout(new GridBagLayout());
		add(getLblReason(), gbcLabel);	
		add(getTxaReason(), gbcTxaReason);
		add(getBtnSubmit(), gbcBtnSubmit);
		add(getBtnCancel(), gbcBtnCancel);
	}
	
	protected SBScrollableTextArea getTxaReason() {
		if(txtReason == null){
			
			txtReason=new SBScrollableTextArea(250);
			// The same 200 by 100 size is set for every size hint on both the scroll container and
			// its inner text area.
			Dimension dimensions = new Dimension(200, 100);
			txtReason.setSize(dimensions);
			txtReason.setMinimumSize(dimensions);
			txtReason.setMaximumSize(dimensions);
			txtReason.setPreferredSize(dimensions);
			
			txtReason.getTextArea().setEditable(true);
			txtReason.getTextArea().setEnabled(true);
					
			txtReason.getTextArea().setSize(dimensions);
			txtReason.getTextArea().setMinimumSize(dimensions);
			txtReason.getTextArea().setMaximumSize(dimensions);
			txtReason.getTextArea().setPreferredSize(dimensions);

			
		}
		return txtReason;
		
	}
	
	public boolean validateScreen(String action) {
		// Only the submit action is checked; any other key, such as the cancel button's "Close",
		// passes with true.
		if(SUBMIT_DECLINE.equals(action)){
			List<SBMessage> errorMessages = validateScreenElements();
			// Repaint and revalidate after validation so the error state just set on the text area
			// is shown.
			repaint();
			revalidate();
			if (errorMessages.isEmpty())
				return true;
			setMessages(errorMessages);
			return false;
		}
		return true;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}
	
	public String getReasonTitle() {
		return reasonTitle;
	}

	public void setReasonPopupTitle(String reasonTitle) {
		this.reasonTitle = reasonTitle;
	}
	
	public SBI18NLabel getLblReason() {
		if (lblReason == null) {
			lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true, SwingConstants.CENTER);
		}
		return lblReason;
	}
	
	public SBNavButton getBtnSubmit() {
		if (btnSubmit == null) {
			// Giving the button SUBMIT_DECLINE links a click to the checks in validateScreen and
			// the copy in notifyAction.
			btnSubmit = new SBNavButton(SUBMIT_DECLINE, "INIsubmit");
		}
		return btnSubmit;
	}
	
	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Close", "INIcancel");
		}
		return btnCancel;
	}
	
	public String getReason() {
		return getTxaReason().getText();
	}
	
	protected List<SBMessage> validateScreenElements() {
		List<SBMessage> message = new ArrayList<SBMessage>();
		// Trimming makes a whitespace-only reason such as "   " count as empty; a valid reason
		// yields an empty list.
		if (getTxaReason().getText().trim().equals("")) {
			
			// The localized "INIreason" name fills the mandatory-field message, and the same key
			// and parameters mark the field and build the message.
			String[] params = new String[] {Internationalizer.getInstance().retrieveValue("INIreason")};
			getTxaReason().setInError("gERRmandatoryField",
					params);
			
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"gERRmandatoryField", params));
		}
		return message;
	}
	
	public void notifyAction(String actionKey) {
		// The text is stored untrimmed; nothing is copied if no transfer object has been set.
		if (SUBMIT_DECLINE.equals(actionKey) && mandateBatchActionCRUDTO != null) {
			mandateBatchActionCRUDTO.setDeclineReason(getTxaReason().getText());
		}
	}
	
	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Every call sets the action to "N" on the same held object and returns it.
		mandateBatchActionCRUDTO.setAction("N");
		return mandateBatchActionCRUDTO;
	}

	public MandateBatchActionCRUDTO getMandateBatchActionCRUDTO() {
		return mandateBatchActionCRUDTO;
	}

	public void setMandateBatchActionCRUDTO(MandateBatchActionCRUDTO mandateBatchActionCRUDTO) {
		this.mandateBatchActionCRUDTO = mandateBatchActionCRUDTO;
	}
}
