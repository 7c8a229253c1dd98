/*
 * Builds a small form with a label, a fixed-size reason text area and submit and cancel buttons,
 * and turns the typed text into the decline reason of a selected MandateBatchTO. The submit
 * button's action key "SubmitDecline" drives two methods: validateScreen rejects a blank reason,
 * and notifyAction copies the text onto the batch. getCRUDTO then returns that same batch object
 * with its action set to "N". The batch must be supplied through setSelectedMandateBatchTO before
 * these calls; notifyAction skips the copy when no batch has been set.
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
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;

public class MandateBatchDeclinePopUp extends SBPanel implements ScreenComponent{
	private static final long serialVersionUID = 5082243647673151362L;
	private SBScrollableTextArea txtReason = null;
	private SBNavButton btnCancel = null;
	protected SBNavButton btnSubmit = null;
	protected SBI18NLabel lblReason = null;
	private String reasonTitle = null;
	private MandateBatchTO selectedMandateBatchTO;

	/**
	 * Any exception raised while building the layout is replaced by a TanzaniteRuntimeException
	 * carrying the ERRloadingFailure key, so callers see a single failure type.
	 */
	public void initializeAndLayoutComponents() {
		try {
			initialize();
		} catch (Exception exception) {
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * The grid has three rows. The label and the text area each span both columns, and in row 2
	 * submit sits in the left column and cancel in the right, each anchored to its own corner.
	 */
	protected void initialize() {
		GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
		GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);
		GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);
		GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
		setLayout(new GridBagLayout());
		add(getLblReason(), gbcLabel);
		add(getTxaReason(), gbcTxaReason);
		add(getBtnSubmit(), gbcBtnSubmit);
		add(getBtnCancel(), gbcBtnCancel);
	}

	/**
	 * The area is created once and then reused. The same 200 by 100 size is forced as minimum,
	 * maximum and preferred size on both the scroll container and the inner text area, so the
	 * layout cannot stretch or shrink it.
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

	public boolean validateScreen(String action) {
		// Only the SubmitDecline action is checked. Every other action passes without validation.
		if ("SubmitDecline".equals(action)) {
			// Repainting and revalidating after validation lets any error state just set on the
			// text area appear before the result is returned.
			List<SBMessage> errorMessages = validateScreenElements();
			repaint();
			revalidate();
			
			if(errorMessages.isEmpty()) {
				return true;
			}else {
				// On failure the messages are handed to the panel, and returning false blocks the
				// action.
				setMessages(errorMessages);
				return false;
			}
		} else {
			return true;
		}
	}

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
			lblReason = new SBI18NLabel("INIreasonForDeclineLabel",true,SwingConstants.CENTER);	
		}
		return lblReason;
	}

	/**
	 * The action key here must match the "SubmitDecline" string tested in validateScreen and
	 * notifyAction; otherwise neither the check nor the copy runs.
	 */
	public SBNavButton getBtnSubmit() {
		if (btnSubmit == null) {
			btnSubmit = new SBNavButton("SubmitDecline", "INIsubmit");
		}
		return btnSubmit;
	}

	/**
	 * Fires the "Close" action key, which validateScreen lets through without checks.
	 */
	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Close", "INIcancel");
		}
		return btnCancel;
	}
	
	/**
	 * Returns the raw, untrimmed text, exactly as notifyAction stores it.
	 */
	public String getReason() {
		return getTxaReason().getText();
    }
	
	/**
	 * Yields at most one message. Text that trims to empty, such as three spaces, marks the area
	 * with gERRmandatoryField and adds the matching error, using the localized INIreason value as
	 * its parameter. Text like " late " passes.
	 */
	protected List<SBMessage> validateScreenElements() {
		List<SBMessage> message = new ArrayList<SBMessage>();
		if (getTxaReason().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIreason") };
			getTxaReason().setInError("gERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}
		return message;
	}
	
	/**
	 * Stores the untrimmed text as the batch's decline reason. This runs only for SubmitDecline
	 * and only once a batch has been set.
	 */
	public void notifyAction(String actionKey) {
		if("SubmitDecline".equals(actionKey) && selectedMandateBatchTO != null) {
			selectedMandateBatchTO.setDeclineReason(getTxaReason().getText());
		}
	}
	
	/**
	 * Sets action "N" on the shared batch object itself before returning it, so the change is
	 * visible to anything holding the same reference.
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		selectedMandateBatchTO.setAction("N");
		return selectedMandateBatchTO;
	}
	
	public MandateBatchTO getSelectedMandateBatchTO() {
		return selectedMandateBatchTO;
	}

	public void setSelectedMandateBatchTO(MandateBatchTO selectedMandateBatchTO) {
		this.selectedMandateBatchTO = selectedMandateBatchTO;
	}
	
}
