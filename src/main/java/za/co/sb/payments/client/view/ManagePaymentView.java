/*
 * Specialises the shared instruction management screen for payments. Its overrides supply
 * payment-specific border titles, labels and the transactions table layout, fetch the instruction
 * through the flow controller, and pick the action button panel from the instruction's status
 * code. populateButtons records the chosen mode through setInstruction, and validateScreen later
 * reads it back through getInstruction to decide between a confirmation dialog and field
 * validation. transactionTableSetup loads the credit transactions into tblTransactions, then calls
 * setAssociatedCurrencies, which tags column 5 with the transfer currency and refreshes the table.
 * Fields such as buttonPanel, pnlButtons, tblTransactions, instructionCRUDTO and the currency
 * fields come from ManageInstructionView.
 */
package za.co.sb.payments.client.view;

import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;

/**
 * This is to manage all the payment instructions.
 * 
 */
public class ManagePaymentView extends ManageInstructionView implements ScreenComponent {
	
	/** The serial version UID for this project. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Border for the payment currency details.
	 */
	protected SBI18NTitledBorder borderPaymentDetails = null;
	
	/**
	 * Contains the class name.
	 */
	private final String className = ManagePaymentView.class.getName();
	
	/** The Logger instance. */
	private final Logger log =
			LoggerFactory.getLoggerComponent().getLogger(className);
	
	/**
	 * Creates the view for payment instructions.
	 */
	public ManagePaymentView() {
		// Hands the payment type constant to the base view.
		super(PaymentButtonPanel.PAYMENT_TYPE);
	}
	
	/**
	 * For credit column in the transactions table; does nothing for payments.
	 */
	@Override
	protected void enableCreditColumn() {
		//not applicable for Payment as credit is not editable
	}
	
	/**
	 * Mutator: getter for PaymentDetailsBorder
	 * 
	 * @return the PaymentDetailsBorder
	 */
	@Override
	protected SBI18NTitledBorder getBorderCurrencyDetails() {
		// The border is created on the first call and reused afterwards, so every caller gets the
		// same instance.
		if (borderPaymentDetails == null) {
			borderPaymentDetails = new SBI18NTitledBorder("INIcurrencyDetails");
		}
		return borderPaymentDetails;
	}
	
	/**
	 * Mutator for BorderDetails
	 */
	@Override
	protected SBI18NTitledBorder getBorderDetails() {
		// Unlike the other getters, this builds a fresh border on every call and overwrites the
		// inherited borderDetails field.
		borderDetails = new SBI18NTitledBorder("INIpaymentDetails");
		return borderDetails;
	}
	
	/**
	 * Mutator for BorderFrom
	 */
	
	@Override
	protected SBI18NTitledBorder getBorderFrom() {
		// The border is created lazily in the inherited field, so later calls return the same
		// object.
		if (borderFrom == null) {
			borderFrom = new SBI18NTitledBorder("INIpayFrom");
		}
		return borderFrom;
	}
	
	/**
	 * Accessor for the instruction ID label
	 */
	
	@Override
	protected SBI18NLabel getInstructionID() {
		// The label is created on first request and kept in the inherited field for later calls.
		if (lblInstructionID == null) {
			lblInstructionID = new SBI18NLabel("INIpaymentID");
		}
		return lblInstructionID;
	}
	
	/**
	 * Accessor for the instruction profile label
	 */
	
	@Override
	protected SBI18NLabel getInstructionProfile() {
		// The label is created lazily in the same way as the instruction ID label.
		if (lblInstructionProfile == null) {
			lblInstructionProfile = new SBI18NLabel("INIpaymentProfile");
		}
		return lblInstructionProfile;
	}
	
	/**
	 * Load the transactions table xml.
	 * 
	 * @return ScrollableSBTable3
	 */
	@Override
	protected SBScrollableTable3 getTransactionsTable() {
		// The table layout is read through the thread's context class loader, and each call builds
		// a new table from that resource.
		InputStream instructionsInputStream =
				Thread.currentThread().getContextClassLoader()
						.getResourceAsStream("pay_manageInstructionsTable.xml");
		return new SBScrollableTable3(new SBTable3(instructionsInputStream));
	}
	
	/**
	 * midtierPopulateScreen
	 * 
	 * @param instructionCRUDTO
	 * @return the TransferObject returned by the flow controller
	 */
	@Override
	protected TransferObject midtierPopulateScreen(
			InstructionCRUDTO instructionCRUDTO) {
		
		// The call is delegated to the flow controller's ProcessTPPInstruction flow, and its
		// transfer object is returned unchanged.
		return FlowFactory.getInstance().getFlowController()
				.getTO("ProcessTPPInstruction", instructionCRUDTO);
	}
	
	/**
	 * Populate the buttons into the buttons panel depending on status.
	 * 
	 * @param instructionCRUDTO
	 */
	@Override
	protected void populateButtons(InstructionCRUDTO instructionCRUDTO) {
		// Any exception, including one from a null status code, is logged at SEVERE level;
		// pnlButtons then keeps its earlier value and no listeners are added.
		try {
			// The key, version and type are copied onto the shared button panel before any buttons
			// are requested from it.
			buttonPanel.setInstructionEntityKey(
					instructionCRUDTO.getInstructionId());
			buttonPanel.setVersionNumber(
					instructionCRUDTO.getVersionNumber());
			buttonPanel.setInstructionType(PaymentButtonPanel.PAYMENT_TYPE);
			log.logp(Level.FINE, className, "populateButtons",
					"adding buttons, status: "
							+ instructionCRUDTO.getStatusCode());
			// Status codes are matched exactly. For example, AA or PA selects authorise mode, and
			// any code not listed falls through to the back-only panel with mode none.
			if (instructionCRUDTO.getStatusCode()
					.equals("AA")
					|| instructionCRUDTO.getStatusCode()
							.equals("PA")) {
				// validateScreen compares against the mode string set here.
				setInstruction("authorise");
				
				pnlButtons = buttonPanel
						.getAuthoriseInstructionButtons();
			} else if (instructionCRUDTO.getStatusCode()
					.equals("CA")) {
				setInstruction("approve");
				pnlButtons = buttonPanel
						.getApproveInstructionButtons();
			} else if (instructionCRUDTO.getStatusCode()
					.equals("WA")
					|| instructionCRUDTO.getStatusCode()
							.equals("BF")
					|| instructionCRUDTO.getStatusCode()
							.equals("BS")
					|| instructionCRUDTO.getStatusCode()
							.equals("BR")) {
				setInstruction("stop");
				pnlButtons = buttonPanel.getStopInstructionButtons();
			} else if (instructionCRUDTO.getStatusCode().equals("NR")) {
				setInstruction("delete");
				pnlButtons = buttonPanel.getDeleteInstructionButtons();
			} else if (instructionCRUDTO.getStatusCode().equals("CR")) {
				setInstruction("cancel");
				// Only the cancel case forwards the repair flag to the panel before its buttons
				// are built.
				buttonPanel.setCanRepair(instructionCRUDTO.getCanRepair());
				pnlButtons = buttonPanel.getCancelInstructionButtons();
			} else {
				setInstruction("none");
				pnlButtons = buttonPanel.getBackButton();
			}
			// Listeners are attached only after pnlButtons has been replaced.
			addListeners();
		} catch (Exception e) {
			log.logp(Level.SEVERE, className, "populateButtons faild",
					CommonLogUtil.stack2string(e));
		}
	}
	
	/**
	 * populate the credit transactions in credit transactions table and set
	 * the transfer currency from the first credit transaction.
	 */
	@Override
	protected void transactionTableSetup() {
		try {
			
			// The credit transactions are converted to generic Data rows before they are handed to
			// the table.
			List<Data> tableData =
					DataTranslator.getListOfDataFromTOList(instructionCRUDTO.getCreditTransactions());
			/* Setting the table Data */
			tblTransactions.getSBTable3().setData(tableData);
			/**
			 * Set the associatedCurrency for the column Credit Amount
			 */
			List<TransactionCRUDTO> transactionsList =
					instructionCRUDTO
							.getCreditTransactions();
			// Only the first credit transaction supplies the currency. If its account currency is
			// null, the inherited transferCurrency keeps its current value. An empty list makes
			// get(0) throw; the catch logs this, and the table data stays set.
			TransactionCRUDTO transactionCRUDTO = transactionsList.get(0);
			if (transactionCRUDTO.getAccountCurrency() != null) {
				transferCurrency = transactionCRUDTO.getAccountCurrency();
			}
			// This class's setAssociatedCurrencies reads only the transfer currency.
			setAssociatedCurrencies(transferCurrency, debitAccountBaseCurrency);
			
		} catch (Exception e) {
			log.logp(Level.SEVERE, className,
					"Populate credit transactions -Cannot populate: ",
					CommonLogUtil.stack2string(e));
		}
	}
	
	/**
	 * This is the method which overrides the validate method for Manage
	 * Payment
	 */
	@Override
	public boolean validateScreen(String action) {
		// Old messages are cleared first. InstructionActionCrud runs field validation,
		// InstructionCrud depends on the current mode, and any other action is accepted.
		resetMessage();
		if ("InstructionActionCrud".equals(action)) {
			// repaint and revalidate run after validation, so the screen shows whatever
			// validateScreenElements changed. An empty message list passes.
			List<SBMessage> errorMessages = validateScreenElements();
			repaint();
			revalidate();
			if (errorMessages.size() == 0)
				return true;				/*
										 * when there are no error messages
										 */
			setMessages(errorMessages);
			return false;
		} else if ("InstructionCrud"
				.equals(action)) {
			// getInstruction holds the mode stored by populateButtons.
			if (getInstruction().equals("authorise")) {
				String[] options =
						new String[] { "INIproceed",
								"INIcancel" };

				int returnValue = 0;
				// The cut-off check only chooses the message key; both branches offer the same two
				// options.
				if (buttonPanel.isCutOffTimeExceeded()) {
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
							"WRNcutOffTimeAuthorisation",
							"INIwarning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);
				} else {
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
							"MSGproceedAuthorisation",
							"INIwarning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);
				}

				// Only a return value of 0 lets the action go ahead; any other value returns
				// false.
				if (returnValue == 0)
					return true;
				return false;
			} else if (getInstruction().equals("approve")) {
				String[] options =
						new String[] { "INIproceed",
								"INIcancel" };

				int returnValue = 0;
				// Approval follows the same pattern as authorisation, with approval-specific
				// message keys.
				if (buttonPanel.isCutOffTimeExceeded()) {
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
							"WRNcutOffTimeApproval",
							"INIwarning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);
				} else {
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
							"MSGproceedApproval",
							"INIwarning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);
				}

				if (returnValue == 0)
					return true;
				return false;
			} else if (getInstruction().equals("delete")) {
				String[] options =
						new String[] { "INIdeletePayment",
								"INIdontDeletePayment" };
				
				// Delete and cancel ask without any cut-off check and use payment-specific option
				// keys.
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
						"MSGproceedDeletePayment",
						"INIwarning",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, options);
				
				if (returnValue == 0)
					return true;
				return false;
			} else if (getInstruction().equals("cancel")) {
				String[] options =
						new String[] { "INIcancelPayment",
								"INIdontCancelPayment" };

				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
						"MSGproceedCancelPayment",
						"INIwarning",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, options);

				if (returnValue == 0)
					return true;
				return false;
			} else {
				// Modes other than the four confirmation modes, such as stop or none, fall back to
				// the same field validation that InstructionActionCrud uses.
				List<SBMessage> errorMessages = validateScreenElements();
				repaint();
				revalidate();
				if (errorMessages.size() == 0)
					return true;				/*
										 * when there are no error messages
										 */
				setMessages(errorMessages);
				return false;
			}
		}
		// Actions other than the two named above are not validated.
		return true;
	}
	
	/**
	 * Sets the transfer currency as the associated currency of the amount
	 * column in the transactions table for Manage payment
	 * 
	 * @param transferCurrency
	 * @param debitAccountCurrency
	 */
	@Override
	protected void setAssociatedCurrencies(String transferCurrency,
			String debitAccountCurrency) {
		// A null transfer currency leaves the column definition unchanged, but the table is still
		// refreshed below.
		if (transferCurrency != null) {
			SBTableModel3 model =
					tblTransactions.getSBTable3().getTableModel();
			// Column index 5 is read, changed and written back through updateColumnDefination so
			// that the table applies it. For example, a currency taken from the first credit row
			// becomes that column's associated currency.
			ColumnDefinition oldColumn = model.getColumnDefinition(5);
			oldColumn.setAssociatedCurrency(transferCurrency);
			tblTransactions.getSBTable3().updateColumnDefination(5,
					oldColumn);
		}
		((SBTableModel3) tblTransactions.getSBTable3().getModel())
				.fireTableDataChanged();
	}
	
	/**
	 * setInitializationDataOnScreen
	 */
	public void setInitializationDataOnScreen(Object initializationData) {
		
	}
	
	/**
	 * fetchInitializationData
	 */
	@Override
	public Object fetchInitializationData() {
		// This view supplies no initialization data.
		return null;
	}
	
	/**
	 * initializeAndLayoutComponents()
	 */
	public void initializeAndLayoutComponents() {
		
	}
}
