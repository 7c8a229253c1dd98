/*
 * Shows one instruction read-only: initializeScreen swaps the instruction passed to setCRUDTO for
 * the full copy from the server, then builds each panel from that copy. Layout therefore has to
 * come after the fetch. The subclass hooks then run in a fixed order against the fields the panels
 * filled. getFromPanel writes debitAccountBaseCurrency and the transfer currency label, and the
 * subclasses' table code reads both later. The action name chosen in populateButtons goes out
 * through getCRUDTO with the instruction's id and version.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.common.to.instruction.InstructionActionCRUDTO;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;

/**
 * View of one instruction (a payment or an own transfer): its details, the account it is paid from,
 * its currency, its credit transactions and the buttons its status allows. The instruction comes with
 * setCRUDTO; initializeScreen fetches it in full (midtierPopulateScreen) and lays the screen out. The
 * buttons fire InstructionCrud (the action named by getInstruction), InstructionStop, InstructionDecline
 * and InstructionRepair.
 */
public abstract class ManageInstructionView extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction; the same value goes to buttonPanel and is returned boxed by
	 * getInstructionType.
	 */
	private final int instructionType;
	/**
	 * Stays "none" until a subclass's populateButtons calls setInstruction, so getCRUDTO sends
	 * "none" if that never happened.
	 */
	private String instruction = "none";
	/**
	 * Null until notifyAction sees InstructionStop or InstructionDecline; other actions leave the
	 * last value in place.
	 */
	private String instructionToDo;

	/**
	 * Null until setCRUDTO runs; initializeScreen and getCRUDTO both check for that case instead
	 * of failing.
	 */
	protected InstructionCRUDTO instructionCRUDTO;
	protected PaymentButtonPanel buttonPanel = new PaymentButtonPanel();
	/**
	 * Subclasses replace this reference in populateButtons, and only addListeners puts the current
	 * instance on screen.
	 */
	protected SBPanel pnlButtons = new SBPanel();
	protected SBScrollableTable3 tblTransactions;
	protected SBI18NTitledBorder borderDetails;
	protected SBI18NTitledBorder borderFrom;
	protected SBI18NLabel lblInstructionID;
	protected SBI18NLabel lblInstructionProfile;
	/**
	 * Created with the field so getFromPanel can set its text before getCurrencyPanel adds the
	 * label.
	 */
	protected SBLabel lblTransferCurrencyValue = new SBLabel();
	protected String transferCurrency;
	protected String debitAccountBaseCurrency;
	protected String creditAccountBaseCurrency;
	protected ColumnDefinition creditAccountColumnDefination;
	protected ColumnDefinition creditAccountTotalColumnDefination;
	protected TableColumn creditAccountColumn;

	/**
	 * Holds a fixed slot at row 4 of the layout; addListeners swaps only its contents, so the
	 * buttons can change without redoing the outer layout.
	 */
	private final SBPanel pnlButtonArea = new SBPanel();

	/**
	 * @param instructionType PaymentButtonPanel.PAYMENT_TYPE or OWN_TRANSFER_TYPE
	 */
	protected ManageInstructionView(int instructionType)
	{
		this.instructionType = instructionType;
		buttonPanel.setInstructionType(instructionType);
	}

	protected abstract void enableCreditColumn();

	protected abstract SBI18NTitledBorder getBorderCurrencyDetails();

	protected abstract SBI18NTitledBorder getBorderDetails();

	protected abstract SBI18NTitledBorder getBorderFrom();

	protected abstract SBI18NLabel getInstructionID();

	protected abstract SBI18NLabel getInstructionProfile();

	protected abstract SBScrollableTable3 getTransactionsTable();

	/** Fetches the full instruction from the server. */
	protected abstract TransferObject midtierPopulateScreen(InstructionCRUDTO instructionCRUDTO);

	/** Chooses the buttons for the instruction's status (pnlButtons) and calls addListeners. */
	protected abstract void populateButtons(InstructionCRUDTO instructionCRUDTO);

	/** Fills tblTransactions from the instruction's credit transactions. */
	protected abstract void transactionTableSetup();

	protected abstract void setAssociatedCurrencies(String transferCurrency, String debitAccountCurrency);

	@Override
	public void initializeScreen()
	{
		if (instructionCRUDTO != null)
		{
			// If the server returns null, the instruction given to setCRUDTO is kept and the
			// screen is built from it.
			TransferObject full = midtierPopulateScreen(instructionCRUDTO);
			if (full != null)
			{
				instructionCRUDTO = full instanceof InstructionCRUDTO ? (InstructionCRUDTO) full
						: DozerMapper.map(full, InstructionCRUDTO.class);
			}
		}
		// The panels copy values out of instructionCRUDTO as they are built, so this step must
		// follow the fetch above.
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// Rows 0 to 2 and the button row get weightY 0, so the transactions table at row 3, with
		// weightY 1, takes all spare height.
		helper.x(0).y(0).anchorNW().fillHoriz().weightX(1f).weightY(0f).add(getDetailsPanel());
		helper.x(0).y(1).anchorNW().fillHoriz().weightX(1f).weightY(0f).add(getFromPanel());
		helper.x(0).y(2).anchorNW().fillHoriz().weightX(1f).weightY(0f).add(getCurrencyPanel());
		// Kept in the field because transactionTableSetup and enableCreditColumn work on this same
		// table after layout.
		tblTransactions = getTransactionsTable();
		helper.x(0).y(3).anchorNW().fillBoth().weightX(1f).weightY(1f).add(tblTransactions);
		pnlButtonArea.setLayout(new GridBagLayout());
		helper.x(0).y(4).anchorNW().fillHoriz().weightX(1f).weightY(0f).add(pnlButtonArea);
		// enableCreditColumn reads row 0 of the data that transactionTableSetup loads, so these
		// two calls must stay in this order.
		if (instructionCRUDTO != null)
		{
			populateButtons(instructionCRUDTO);
			transactionTableSetup();
			enableCreditColumn();
		}
	}

	private SBPanel getDetailsPanel()
	{
		SBPanel panel = new SBPanel(new GridBagLayout());
		panel.setBorder(getBorderDetails());
		FluentGridBagHelper helper = new FluentGridBagHelper(panel);
		helper.x(0).y(0).anchorNW().insets(5, 10, 5, 10).add(getInstructionID());
		// value turns a null into an empty label, so each missing field shows blank instead of
		// "null".
		helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1f).add(value(instructionCRUDTO == null ? null : instructionCRUDTO.getInstructionId()));
		helper.x(0).y(1).anchorNW().insets(5, 10, 5, 10).add(getInstructionProfile());
		helper.x(1).y(1).anchorNW().insets(5, 10, 5, 10).add(value(instructionCRUDTO == null ? null : instructionCRUDTO.getCustomerPaymentProfileName()));
		helper.x(0).y(2).anchorNW().insets(5, 10, 5, 10).add(new SBI18NLabel("INIstatus"));
		helper.x(1).y(2).anchorNW().insets(5, 10, 5, 10).add(value(instructionCRUDTO == null ? null : instructionCRUDTO.getStatusDesc()));
		helper.x(0).y(3).anchorNW().insets(5, 10, 5, 10).add(new SBI18NLabel("INIexecutionDate"));
		helper.x(1).y(3).anchorNW().insets(5, 10, 5, 10).add(value(instructionCRUDTO == null ? null : instructionCRUDTO.getExecutionDate()));
		return panel;
	}

	private SBPanel getFromPanel()
	{
		// Only the first debit transaction is used; a null or empty debit list leaves the account
		// rows blank and the currency label empty.
		TransactionCRUDTO debit = instructionCRUDTO == null || instructionCRUDTO.getDebitTransactions() == null
				|| instructionCRUDTO.getDebitTransactions().isEmpty() ? null : instructionCRUDTO.getDebitTransactions().get(0);
		if (debit != null)
		{
			debitAccountBaseCurrency = debit.getAccountCurrency();
			// The transaction currency wins; for example, a debit with no currency and account
			// currency USD shows USD.
			lblTransferCurrencyValue.setText(debit.getCurrency() == null ? debit.getAccountCurrency() : debit.getCurrency());
		}
		SBPanel panel = new SBPanel(new GridBagLayout());
		panel.setBorder(getBorderFrom());
		FluentGridBagHelper helper = new FluentGridBagHelper(panel);
		helper.x(0).y(0).anchorNW().insets(5, 10, 5, 10).add(new SBI18NLabel("INIaccountNumber"));
		helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1f).add(value(debit == null ? null : debit.getAccountNumber()));
		helper.x(0).y(1).anchorNW().insets(5, 10, 5, 10).add(new SBI18NLabel("INIaccountName"));
		helper.x(1).y(1).anchorNW().insets(5, 10, 5, 10).add(value(debit == null ? null : debit.getAccountName()));
		return panel;
	}

	private SBPanel getCurrencyPanel()
	{
		SBPanel panel = new SBPanel(new GridBagLayout());
		panel.setBorder(getBorderCurrencyDetails());
		FluentGridBagHelper helper = new FluentGridBagHelper(panel);
		helper.x(0).y(0).anchorNW().insets(5, 10, 5, 10).add(new SBI18NLabel("INItransferCurrency"));
		helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1f).add(lblTransferCurrencyValue);
		return panel;
	}

	/**
	 * Any non-null value is shown through String.valueOf, so dates and numbers appear in their
	 * toString form.
	 */
	private static SBLabel value(Object value)
	{
		return new SBLabel(value == null ? "" : String.valueOf(value));
	}

	/** Shows the buttons populateButtons chose. */
	protected void addListeners()
	{
		// Clearing first keeps repeated calls from stacking old and new button panels; revalidate
		// lays out the new contents.
		pnlButtonArea.removeAll();
		new FluentGridBagHelper(pnlButtonArea).x(0).y(0).anchorNW().fillHoriz().weightX(1f).add(pnlButtons);
		pnlButtonArea.revalidate();
	}

	/** This view has no input fields, so nothing fails. */
	protected List<SBMessage> validateScreenElements()
	{
		return new ArrayList<SBMessage>();
	}

	protected String getInstruction()
	{
		return instruction;
	}

	protected void setInstruction(String instruction)
	{
		this.instruction = instruction;
	}

	public Integer getInstructionType()
	{
		return Integer.valueOf(instructionType);
	}

	/** "stop" or "decline", for the reason popup that InstructionStop and InstructionDecline open. */
	public String getInstructionToDo()
	{
		return instructionToDo;
	}

	public InstructionCRUDTO getInstructionCRUDTO()
	{
		return instructionCRUDTO;
	}

	@Override
	public void setCRUDTO(TransferObject transferObject)
	{
		// Any other transfer object is mapped into a new InstructionCRUDTO rather than cast.
		instructionCRUDTO = transferObject instanceof InstructionCRUDTO ? (InstructionCRUDTO) transferObject
				: DozerMapper.map(transferObject, InstructionCRUDTO.class);
	}

	/** The action InstructionCrud sends: the status's action (authorise, approve, delete, cancel) on this instruction. */
	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		// Returns null before setCRUDTO has supplied an instruction.
		if (instructionCRUDTO == null)
		{
			return null;
		}
		InstructionActionCRUDTO action = new InstructionActionCRUDTO();
		action.setInstructionKey(instructionCRUDTO.getInstructionId());
		// Copied from the fetched instruction, so it is the version midtierPopulateScreen
		// returned.
		action.setVersionNumber(instructionCRUDTO.getVersionNumber());
		action.setAction(instruction);
		return action;
	}

	public void notifyAction(String action)
	{
		// Comparing against the constant means a null action just falls through and changes
		// nothing.
		if ("InstructionStop".equals(action))
		{
			instructionToDo = "stop";
		}
		else if ("InstructionDecline".equals(action))
		{
			instructionToDo = "decline";
		}
	}
}
