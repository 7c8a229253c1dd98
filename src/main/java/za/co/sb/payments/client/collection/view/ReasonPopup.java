/*
 * Swing panel that asks the user for a free-text reason, with a localized label on top, a
 * fixed-size text area, and submit and cancel buttons below. Each component is created lazily by
 * its getter, and initialize places them on a GridBag grid. Submit starts disabled, and a key
 * listener enables it only while the text is non-blank. Pressing submit fires SetReason and then
 * Submit on the flow controller, and validateScreen checks the text again for the Submit action.
 * The label text is read from reasonTitle when the label is first built, so setReasonPopupTitle
 * must be called before initialize.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.ScrollPaneConstants;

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

	private SBScrollableTextArea txaReason = null;
	private SBNavButton btnCancel = null;
	protected SBButton btnSubmit = null;
	protected SBI18NLabel lblReason = null;
	private String reasonTitle = null;


	public void initializeAndLayoutComponents() {
		try {
			initialize();
		} catch (Exception e) {
			// Any failure during layout is rethrown as this runtime error with the
			// ERRloadingFailure key.
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	protected void initialize() {
		// The label on row 0 and the text area on row 1 both span the two columns. Row 2 holds
		// submit anchored left in column 0 and cancel anchored right in column 1.
		GridBagConstraints gbcLabel = new GridBagConstraints(
				0,
				0,
				2,
				1, 1.0,
				1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 0),
				0,
				0);

		GridBagConstraints gbcTxaReason = new GridBagConstraints(
				0,
				1,
				2,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10),
				0,
				0);

		GridBagConstraints gbcBtnSubmit = new GridBagConstraints(
				0,
				2,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 10, 5, 0),
				0,
				0);

		GridBagConstraints gbcBtnCancel = new GridBagConstraints(
				1,
				2,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE,
				new Insets(5, 0, 5, 10),
				0,
				0);
		setLayout(new GridBagLayout());
		add(getLblReason(), gbcLabel);
		add(getTxaReason(), gbcTxaReason);
		add(getBtnSubmit(), gbcBtnSubmit);
		add(getBtnCancel(), gbcBtnCancel);
	}




	protected SBScrollableTextArea getTxaReason() {
		if (txaReason == null) {
			txaReason = new SBScrollableTextArea(250);
			// The same 80 by 100 size is pinned as size, minimum, maximum and preferred on both
			// the scroll pane and the inner text area.
			Dimension dimensions = new Dimension(80, 100);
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
			txaReason.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

			// submit is only enabled while the reason contains non-blank text
			txaReason.getTextArea().addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent typed) {
					// Do nothing...
				}

				@Override
				public void keyReleased(KeyEvent released) {
					// The two checks are complementary. Text that is empty or only whitespace,
					// such as three spaces, disables submit, while any text with a non-space
					// character, such as " a", enables it. The state changes only on key release.
					if (txaReason.getTextArea().getText().isEmpty() || txaReason.getTextArea().getText().trim().equals("")) {
						getBtnSubmit().setEnabled(false);
					}
					if (txaReason.getTextArea().getText().length() > 0 && !txaReason.getTextArea().getText().trim().equals("")) {
						getBtnSubmit().setEnabled(true);
					}
				}

				@Override
				public void keyPressed(KeyEvent pressed) {
					// Do nothing...
				}
			});
		}
		return txaReason;
	}





	@Override
	public boolean validateScreen(String action) {
		if ("Submit".equals(action)) {
			ArrayList<SBMessage> errorMessages = validateScreenElements();
			// The panel is repainted after validateScreenElements so that any error marking it set
			// on the text area is shown.
			repaint();
			revalidate();
			if (errorMessages.size() == 0) {
				return true;
			} else {
				setMessages(errorMessages);
				return false;
			}
		} else {
			// Any other action passes without checking the text.
			return true;
		}

	}

	@Override
	public Object fetchInitializationData() {

		// The popup loads no data; its only input is the title given to setReasonPopupTitle.
		return null;
	}


	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {



	}

	public String getReasonTitle() {
		return reasonTitle;
	}

	public void setReasonPopupTitle(String msgReasonTitle) {
		this.reasonTitle = msgReasonTitle;

	}


	@Override
	public void notifyAction(String actionKey) {

	}





	public SBI18NLabel getLblReason() {
		if (lblReason == null) {
			// The title is captured here once, so later calls to setReasonPopupTitle do not change
			// a label that already exists.
			lblReason = new SBI18NLabel(getReasonTitle(), true, 0);

		}
		return lblReason;
	}

	public SBButton getBtnSubmit() {
		if (btnSubmit == null) {
			btnSubmit = new SBButton("PAY_INIsubmit");
			btnSubmit.setEnabled(false);

			btnSubmit.addActionListener(new AbstractSBAction("INIsubmit") {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// SetReason is fired first, then Submit, which is the action key
					// validateScreen checks.
					FlowFactory.getInstance().getFlowController().fireAction("SetReason");
					FlowFactory.getInstance().getFlowController().fireAction("Submit");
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
		return getTxaReason().getText();

	}

	protected ArrayList<SBMessage> validateScreenElements() {
		ArrayList<SBMessage> message = new ArrayList<SBMessage>();

		// Blank or whitespace-only text yields one mandatory-field error whose parameter is the
		// localized INIreason label, and the text area is marked in error with the same key.
		if (getTxaReason().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIreason") };
			getTxaReason().setInError("gERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}
		return message;
	}




}
