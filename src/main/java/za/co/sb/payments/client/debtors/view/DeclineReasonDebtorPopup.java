/*
 * Shows a panel where the user enters a reason for declining a debtor, with a label above the text
 * area and Submit and Cancel buttons below. The Submit button does not read the text itself; it
 * fires the "Submit" action through the flow controller. validateScreen and notifyAction both
 * react only to that action key: the first rejects a blank reason with a mandatory-field message,
 * and the second copies the text into the DebtorCRUDTO. setDebtorCRUDTO must be called before a
 * "Submit" notification, because notifyAction dereferences that object.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class DeclineReasonDebtorPopup extends SBPanel implements ScreenComponent{

	private static final long serialVersionUID = -5839580104103874931L;
	private SBScrollableTextArea txtReason = null;
	private SBNavButton btnCancel = null;
	protected SBButton btnSubmit = null;
	protected SBI18NLabel lblReason = null;
	private String reasonTitle = null;
	/**
	 * This is the object that receives the decline reason. getCRUDTO and getDebtorCRUDTO both
	 * return it, and it stays null until setDebtorCRUDTO is called.
	 */
	private DebtorCRUDTO debtorCRUDTO;

	/**
	 * Any exception from building the layout is replaced by a TanzaniteRuntimeException that
	 * carries only the key "ERRloadingFailure". The original exception is not passed on.
	 */
	public void initializeAndLayoutComponents() {
		try {
			initialize();
		} catch (Exception e) {
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}
	
	protected void initialize()
	{
		// The label and the text area span both grid columns with gridwidth 2. The two buttons
		// share row 2 below them.
		GridBagConstraints gbcLabel = new GridBagConstraints(0, // gridx
				0, // gridy
				2, // gridwidth
				1, // gridheight
				1.0, // weightx
				1.0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(10, 10, 0, 0), 0, 0);

		GridBagConstraints gbcTxaReason = new GridBagConstraints(0, // gridx
				1, // gridy
				2, // gridwidth
				1, // gridheight
				1.0, // weightx
				1.0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(2, 10, 0, 10), 0, 0);

		// Submit sits in column 0 anchored NORTHWEST, and Cancel in column 1 anchored NORTHEAST,
		// so the buttons sit at opposite sides of the row.
		GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, // gridx
				2, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				1.0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(5, 10, 5, 0), 0, 0);

		GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, // gridx
				2, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				1.0, // weighty
				GridBagConstraints.NORTHEAST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(5, 0, 5, 10), 0, 0);

		setLayout(new GridBagLayout());	

		this.add(getLblReason(), gbcLabel);
		this.add(getTxaReason(),gbcTxaReason);
		this.add(getBtnSubmit(), gbcBtnSubmit);
		this.add(getBtnCancel(), gbcBtnCancel);

	}
	
	/**
	 * Created once. Both the scroll wrapper and the inner text area are fixed at 200 by 100
	 * through all four size setters. The text area is made editable and enabled explicitly.
	 */
	protected SBScrollableTextArea getTxaReason() {
		if (txtReason == null) {
			txtReason = new SBScrollableTextArea(250);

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
	
	/**
	 * Only "Submit" is checked. Any other key returns true unchecked. Repaint and revalidate run
	 * before the result is returned so the error marking set on the text area shows up. Errors are
	 * handed to setMessages, and false is returned.
	 */
	public boolean validateScreen(String action) {
		if("Submit".equals(action)) {
			ArrayList<SBMessage> errorMessages = validateScreenElements();

			repaint();
			revalidate();

			if (errorMessages.size() == 0){
				return true;
			} else {
				setMessages(errorMessages);
				return false;
			}
		}
		return true;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Nothing is loaded: fetchInitializationData returns null and this method ignores its
	 * argument.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {}

	public String getReasonTitle() {
		return reasonTitle;
	}

	public void setReasonPopupTitle(String reasonTitle) {
		this.reasonTitle = reasonTitle;
	}

	/**
	 * Copies the current text into debtorCRUDTO only for "Submit". This throws a
	 * NullPointerException if no DebtorCRUDTO has been set.
	 */
	public void notifyAction(String actionKey) {
		if ("Submit".equals(actionKey)) {
			debtorCRUDTO.setDeclineReason(getReason());
		}
	}
	
	public SBI18NLabel getLblReason(){
		if(lblReason == null)
			lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true, 0);
		return lblReason;
	}

	public SBButton getBtnSubmit() {
		if(btnSubmit == null)
		{
			// The anonymous action only fires "Submit" on the flow controller. Validation and the
			// copy of the reason happen in validateScreen and notifyAction.
			btnSubmit = new SBButton(
					new AbstractSBAction("INIsubmit") {
						private static final long serialVersionUID = 1L;

						@Override
						public void actionPerformed(ActionEvent actionEvent) {
							FlowFactory.getInstance().getFlowController().fireAction("Submit");
						}
					});
		}
		return btnSubmit;
	}
	
	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			// Built with "Close" and the label key "INIcancel". The string "Close" is not
			// "Submit", so neither validateScreen nor notifyAction acts on it.
			btnCancel = new SBNavButton("Close", "INIcancel");
		}
		return btnCancel;
	}
	
	public String getReason() {
		return getTxaReason().getText();
	}
	
	protected ArrayList<SBMessage> validateScreenElements() {

		ArrayList<SBMessage> message = new ArrayList<SBMessage>();

		// Trimming makes whitespace-only input count as empty. For example, "   " trims to "" and
		// raises the error.
		if (getTxaReason().getText().trim().equals("")) {

			// The single parameter is the localized text for "INIreason". The same key and
			// parameters go to both the field marking and the returned SBMessage.
			String[] params = { Internationalizer.getInstance().retrieveValue("INIreason") };

			getTxaReason().setInError("gERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}

		return message;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return debtorCRUDTO;
	}

	public DebtorCRUDTO getDebtorCRUDTO() {
		return debtorCRUDTO;
	}

	public void setDebtorCRUDTO(DebtorCRUDTO debtorCRUDTO) {
		this.debtorCRUDTO = debtorCRUDTO;
	}
}
