/*
 * Builds a small Swing panel that asks the user why a bill is being declined and turns that reason
 * into a decline request. Its components are created lazily by their getters and placed by
 * initialize, which initializeAndLayoutComponents wraps. For the "declineBills" action,
 * validateScreen first rejects a blank reason, then notifyAction builds a new BillsCRUDTO from the
 * reason and the bill held in billsTO. That object is stored in billsCRUDTO and handed back
 * through getCRUDTO. A BillsTO must be set with setBillsTO before notifyAction handles
 * "declineBills".
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.bills.to.BillsCRUDTO;
import za.co.sb.payments.bills.to.BillsTO;

public class DeclineBillPopUp extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 2782641163163720780L;

	private SBScrollableTextArea txaReason = null;
	protected SBI18NLabel lblReason = null;

	protected SBNavButton btnSubmit = null;
	private SBNavButton btnCancel = null;

	/**
	 * Replaced with a fresh instance on every "declineBills" action, so each decline request
	 * carries only that action's data.
	 */
	private BillsCRUDTO billsCRUDTO = null;
	/**
	 * Source of the bill key, status and bill ID for the request; it also receives the decline
	 * reason typed by the user.
	 */
	private BillsTO billsTO;
	private ResultTO resultTO;
	private String status;
	private Long billID;

	public BillsCRUDTO getBillsCRUDTO() {
		return billsCRUDTO;
	}

	public void setBillsCRUDTO(BillsCRUDTO billsCRUDTO) {
		this.billsCRUDTO = billsCRUDTO;
	}

	public BillsTO getBillsTO() {
		return billsTO;
	}

	public void setBillsTO(BillsTO billsTO) {
		this.billsTO = billsTO;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public Long getBillID() {
		return billID;
	}

	public void setBillID(Long billID) {
		this.billID = billID;
	}
	
	/**
	 * Three grid rows: the label and the text area each span both columns, and the submit (left)
	 * and cancel (right) buttons share the bottom row.
	 */
	public void initialize() {
		GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0D,
				1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
		GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1, 1.0D,
				1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);

		GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);

		GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1, 1.0D, 1.0D,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);

		setLayout(new GridBagLayout());

		add(getLblReason(), gbcLabel);
		add(getTxaReason(), gbcTxaReason);
		add(getBtnSubmit(), gbcBtnSubmit);
		add(getBtnCancel(), gbcBtnCancel);

	}

	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Cancel", "INIcancel");
		}
		return btnCancel;
	}

	/**
	 * The same 200x100 size is set as minimum, maximum and preferred on both the scroll wrapper
	 * and the inner text area, so the layout does not stretch or shrink the field.
	 */
	public SBScrollableTextArea getTxaReason() {
		if(txaReason == null) {
			txaReason = new SBScrollableTextArea(250);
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

	/**
	 * A reason made only of whitespace counts as empty, and the field is then marked in error. The
	 * returned list is empty when the input is valid and holds one mandatory-field message
	 * otherwise.
	 */
	protected ArrayList<SBMessage> validateScreenElements() {
		ArrayList<SBMessage> message = new ArrayList<>();
		if(getTxaReason().getText().trim().equals("")) {
			String[] params = {Internationalizer.getInstance().retrieveValue("INIreason")};
			getTxaReason().setInError("gERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}
		
		return message;
	}
	
	public SBI18NLabel getLblReason() {
		if(lblReason == null) {
			lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true,0);
		}
		return lblReason;
	}
	
	public SBNavButton getBtnSubmit() {
		if(btnSubmit == null) {
			btnSubmit = new SBNavButton("declineBills", "INIdecline");
		}
		return btnSubmit;
	}

	@Override
	public void initializeScreen() {

	}

	/**
	 * Any exception raised while building the layout is rethrown as a runtime exception carrying a
	 * loading-failure message key.
	 */
	public void initializeAndLayoutComponents() {
		try{
			initialize();
			}catch (Exception e) {
				throw new TanzaniteRuntimeException("ERRloadingFailure");	
		}
		
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return billsCRUDTO;
	}

	/**
	 * Throws ClassCastException if the argument is not a BillsCRUDTO.
	 */
	public void setCRUDTO(TransferObject transferObject) {
		this.billsCRUDTO = (BillsCRUDTO) transferObject;
		
	}

	/**
	 * Old messages are cleared before checking. Only "declineBills" is validated, so any other
	 * action, such as cancel, always passes.
	 */
	public boolean validateScreen(String action) {
		resetMessage();
		ArrayList<SBMessage> errorMessages;
		if("declineBills".equals(action)) {
			errorMessages = validateScreenElements();
			// Redraws the panel so the error marking set on the text area becomes visible.
			repaint();
			revalidate();
			if (errorMessages.size() == 0) {
				return true;
			} else {
				setMessages(errorMessages);
				return false;
			}
		}else {
			return true;
		}
	}

	/**
	 * The reason is stored untrimmed, exactly as typed.
	 */
	public void notifyAction(String action) {
		if ("declineBills".equals(action)) {
			billsCRUDTO = new BillsCRUDTO();
			String reason = getTxaReason().getText();

			// When the bill has a key, only the key is sent; otherwise the whole bill object goes
			// into the request. Status and bill ID are copied in both cases.
			if (getBillsTO().getBillKey() != null)
				billsCRUDTO.setBillKey(getBillsTO().getBillKey());
			else
				billsCRUDTO.setBillsTO(getBillsTO());

			billsCRUDTO.setDeclineReason(reason);
			billsCRUDTO.setAction("decline");
			billsCRUDTO.setStatus(getBillsTO().getStatus());
			billsCRUDTO.setBillID(getBillsTO().getBillID());
			// Also copies the reason onto the held bill, so callers that read getBillsTO see it
			// too.
			getBillsTO().setDeclineReason(reason);

			setBillsCRUDTO(billsCRUDTO);
		}
		
	}

	public void notifyReturn(String action) {
		
	}

	@Override
	public void setupForNotifyReturn(String originalActionKey) {
		
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return null;
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		
	}

	/**
	 * Only stored and returned here; nothing in this panel sets or reads it.
	 */
	public ResultTO getResultTO() {
		return resultTO;
	}

	public void setResultTO(ResultTO resultTO) {
		this.resultTO = resultTO;
	}
	
}
