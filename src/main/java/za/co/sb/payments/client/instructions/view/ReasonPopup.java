/*
 * Collects a mandatory free-text reason in a panel with a title label, a text area, and Submit and
 * Cancel buttons laid out in three grid rows. Each component is built lazily by its getter and
 * reused afterwards. The label reads the title only when it is first created, so
 * setReasonPopupTitle must be called before initialize or the first getLblReason call. Pressing
 * Submit fires SetReason and then Submit through the flow controller. validateScreen checks the
 * text only for the Submit action and reports a mandatory-field error when the text is blank.
 */
package za.co.sb.payments.client.instructions.view;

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

public class ReasonPopup extends SBPanel implements ScreenComponent {

	/**
	 * Each child component stays null until its getter first builds it, so every later call
	 * returns the same instance.
	 */
	private SBScrollableTextArea txaReason = null;
	private SBNavButton btnCancel = null;
	protected SBButton btnSubmit = null;
	protected SBI18NLabel lblReason = null;
	private String reasonTitle = null;

	public void initializeAndLayoutComponents() {
		try {
			// Any exception thrown while laying out is turned into a TanzaniteRuntimeException
			// carrying the key ERRloadingFailure.
			initialize();
		} catch (Exception e) {
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	protected void initialize() {

		// Row 0 holds the title across both columns and row 1 holds the text area across both
		// columns. In row 2, Submit sits in column 0 anchored north-west and Cancel in column 1
		// anchored north-east, and neither button is stretched.
		GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 0), 0, 0);

		GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);

		GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);

		GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);

		setLayout(new GridBagLayout());
		add(getLblReason(), gbcLabel);
		add(getTxaReason(), gbcTxaReason);
		add(getBtnSubmit(), gbcBtnSubmit);
		add(getBtnCancel(), gbcBtnCancel);
	}

	protected SBScrollableTextArea getTxaReason() {
		if (txaReason == null) {
			txaReason = new SBScrollableTextArea(250);
			// The wrapper and the inner text area both get 200 by 100 for size, minimum, maximum
			// and preferred size, so all their size hints agree. The inner area is also made
			// editable and enabled.
			Dimension dimensions = new Dimension(200, 100);
			txaReason.setSize(dimensions);
			txaReason.setMinimumSize(dimensions);
			txaReason.setMaximumSize(dimensions);
			txaReason.setPreferredSize(dimensions);
			txaReason.getTextArea().setEditable(true);
			txaReason.getTextArea().setEnabled(true);
			txaReason.getTextArea().setSize(dimensions);
			txaReason.getTextArea().setMinimumSize(dimensions);
			txaReason.getTextArea().setMaximumSize(dimensions);
			txaReason.getTextArea().setPreferredSize(dimensions);
		}
		return txaReason;
	}

	@Override
	public boolean validateScreen(String action) {

		// Only the Submit action is validated; any other action, including null, passes.
		if ("Submit".equals(action)) {

			ArrayList<SBMessage> errorMessages = validateScreenElements();
			// The panel is repainted and revalidated before the result is checked, so any error
			// state that validateScreenElements set on the text area is shown.
			this.repaint();
			this.revalidate();

			if (errorMessages.size() == 0) {
				return true;
			}
			setMessages(errorMessages);
			return false;
		}

		return true;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	public String getReasonTitle() {
		return reasonTitle;
	}

	/**
	 * @param reasonTitle
	 *            The reasonTitle to set.
	 */
	public void setReasonPopupTitle(String reasonTitle) {
		this.reasonTitle = reasonTitle;
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	public SBI18NLabel getLblReason() {
		if (lblReason == null) {
			// The label is built from the title set at the first call. A later setReasonPopupTitle
			// call does not change it.
			lblReason = new SBI18NLabel(getReasonTitle(), true, 0);

		}
		return lblReason;
	}

	public SBButton getBtnSubmit() {
		if (btnSubmit == null) {
			btnSubmit = new SBButton(
					new AbstractSBAction("INIsubmit") {

						private static final long serialVersionUID = 1L;

						// Fires SetReason and then Submit on the shared flow controller, always in
						// that order.
						@Override
						public void actionPerformed(ActionEvent actionEvent) {

							/** Set Reason */
							FlowFactory.getInstance().getFlowController()
									.fireAction("SetReason");

							/** Submit */
							FlowFactory.getInstance().getFlowController()
									.fireAction("Submit");

						}

					});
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
		// Returns the raw text without trimming, so leading and trailing spaces are kept.
		return getTxaReason().getText();
	}

	protected ArrayList<SBMessage> validateScreenElements() {

		ArrayList<SBMessage> message = new ArrayList<SBMessage>();

		// Whitespace-only text counts as empty: "   " trims to "" and is flagged. The looked-up
		// INIreason text is passed as the message parameter, both to mark the text area and to
		// build the error message. An empty returned list means the screen is valid.
		if (getTxaReason().getText().trim().equals("")) {
			String params[] = { Internationalizer.getInstance().retrieveValue(
					"INIreason") };
			getTxaReason().setInError("gERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}

		return message;
	}

}
