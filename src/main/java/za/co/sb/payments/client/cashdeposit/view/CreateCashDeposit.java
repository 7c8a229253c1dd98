package za.co.sb.payments.client.cashdeposit.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import org.apache.commons.lang.StringUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.cashdeposit.to.AccountTO;
import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;
import za.co.sb.payments.cashdeposit.to.CashDepositCRUDTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTypeTO;
import za.co.sb.payments.cashdeposit.to.CashStoreListTO;
import za.co.sb.payments.cashdeposit.to.CashStoreTO;
import za.co.sb.payments.client.cashdeposit.view.renderer.CDAccountEntity;
import za.co.sb.payments.client.cashdeposit.view.renderer.CDStoreEntity;
import za.co.sb.payments.common.client.cashdeposit.view.CustomFocusTraversalPolicy;
import za.co.sb.payments.interfacemapper.CashDepositServiceMapper;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * <code>CreateCashDeposit</code>
 * </P>
 * This class is the main panel for this screen.
 */
public class CreateCashDeposit extends AbstractCashDepositPanel<CashDepositBagTO> {
	private static final CashDepositServiceMapper CASH_DEPOSIT_SERVICE_MAPPER = Mappers.getMapper(CashDepositServiceMapper.class);

	/**
	 * Auth status a store must have to be listed.
	 */
	private static final String ACT = "ACT";

	/**
	 * Account numbers longer than this are not offered in the account list.
	 */
	protected static final int CD_ACC_NUMBER_MAX_LENGTH = 11;

	/**
	 * Generated serial version UID for serialization.
	 */
	private static final long serialVersionUID = -8040169243943719366L;

	/**
	 * SBNavButton Submit button. Initialized as <code>null</code>
	 */
	private SBNavButton btnSubmit = null;

	/**
	 * SBNavButton Back To List button. Initialized as <code>null</code>
	 */
	private SBNavButton btnBackToList = null;

	/**
	 * SBNavButton Reset button. Initialized as <code>null</code>
	 */
	private SBNavButton btnReset = null;

	/**
	 * SBPanel Main panel.
	 */
	private SBPanel pnlMain = null;

	/**
	 * SBPanel Submit,Cancel panel.
	 */
	private SBPanel pnlSubmitCancelBtn = null;

	/**
	 * Table which holds the cash deposit bag and its corresponding details
	 */
	private SBScrollableTable3 createTbl = null;

	/**
	 * Panel which holds Add,Updata and Remove button
	 */
	private SBPanel pnlAddBagUpdateRemoveBtn = null;

	/**
	 * Button to add bag in table
	 */
	private SBNavButton btnAddBag = null;

	/**
	 * Button to update the selected bag from the table
	 */
	private SBNavButton btnUpdate = null;

	/**
	 * Button to remove the selected bag from the table
	 */
	private SBI18NButton btnRemove = null;

	/* List to Store Store details for Store Name Combo box in the screen */
	private List<CDStoreEntity> storeList = new ArrayList<CDStoreEntity>();

	/*
	 * List to Store Account Number details for Deposit Account Number Combo box
	 * in the screen
	 */
	private List<CDAccountEntity> accountList = new ArrayList<CDAccountEntity>();

	/**
	 * Field to store the details of cash store account in existing store method
	 * selection screen
	 */
	protected List<CashStoreTO> listCashStoreTO = null;

	/**
	 * Field to store the details of bag method details for Table in the screen
	 */
	protected List<CashDepositBagTO> bagTOList = new ArrayList<CashDepositBagTO>();

	/**
	 * Transfer object for Cash Deposit details.
	 */
	protected CashDepositCRUDTO cashDepositCRUDTO;

	private CashDepositBagTO bagTO;

	/** Selected cash deposit type */
	protected CashDepositTypeTO selectedCashDepositTypeTO = null;

	/**
	 * Local id for the next bag added; set to the list size by setBagTOList.
	 */
	private Long bagId = new Long(0);

	/**
	 * Filed to get when details screen is in update mode
	 */
	protected boolean isDetailsUpdateRepairScreen = false;

	/**
	 * Set only when the user proceeds past the issue handled in overrideIssues; cleared by the
	 * repeated Submit in notifyAction.
	 */
	private boolean performSubmitAgain = false;

	/** Sorter for the table */
	protected TableRowSorter sorter = new TableRowSorter();

	/**
	 * <code>setup</code>
	 * </P>
	 * This method sets up the panel.
	 */
	protected void setup() {
		setLayout(new GridLayout(1, 1));
		add(getPnlMain());
	}

	/**
	 * <code>getPnlMain</code>
	 * </P>
	 * This method returns the main panel after it has been initialized.
	 *
	 * @return A <code>SBPanel</code> representing the panel which holds all the
	 *         panels added in this screen .
	 */
	protected SBPanel getPnlMain() {
		// Rows 0, 1, 2 and 4 are used. Only the bag summary row has vertical weight and fills both
		// ways, so it takes all extra height.
		if (pnlMain == null) {
			pnlMain = new SBPanel();

			pnlMain.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 5, 5, 5);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			pnlMain.add(getPnlBatchDetails(isDetailsUpdateRepairScreen), gbc);

			gbc = new GridBagConstraints();

			gbc.insets = new Insets(5, 5, 5, 5);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			pnlMain.add(getPnlStoreDetails(false), gbc);

			gbc = new GridBagConstraints();

			gbc.insets = new Insets(5, 5, 5, 5);

			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;
			pnlMain.add(getPnlBagSummary(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 5, 5, 5);

			gbc.gridx = 0;
			gbc.gridy = 4;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			pnlMain.add(getPnlSubmitCancelBtn(), gbc);
		}

		return pnlMain;
	}

	/**
	 * <code>getPnlAddBagUpdateRemoveBtn</code>
	 * </P>
	 * This method returns the SBPanel, which holds Add,Update and Remove button
	 * on the screen used on table.
	 *
	 * @return A <code>SBPanel</code> representing the panel which holds the
	 *         bag buttons.
	 */
	private SBPanel getPnlAddBagUpdateRemoveBtn() {
		if (pnlAddBagUpdateRemoveBtn == null) {
			pnlAddBagUpdateRemoveBtn = new SBPanel();
			pnlAddBagUpdateRemoveBtn.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 5, 5, 5);

			gbc.gridx = 0;
			gbc.gridy = 0;

			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;

			pnlAddBagUpdateRemoveBtn.add(getBtnAddBag(), gbc);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			pnlAddBagUpdateRemoveBtn.add(getBtnUpdate(), gbc);

			// The constraints object is reused, so settings carry over. Horizontal weight and
			// LINE_END push Remove to the right edge, away from Add and Update.
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.LINE_END;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			pnlAddBagUpdateRemoveBtn.add(getBtnRemove(), gbc);
		}

		return pnlAddBagUpdateRemoveBtn;
	}

	/**
	 * <code>getBtnAddBag</code>
	 * </P>
	 *
	 * @return A <code>SBNavButton</code> representing the Add Bag Button
	 */
	private SBNavButton getBtnAddBag() {
		if (btnAddBag == null) {
			btnAddBag = new SBNavButton("AddBag", "PAY_INIcashDepositAddBag");
		}
		return btnAddBag;
	}

	/**
	 * <code>getBtnUpdate</code>
	 * </P>
	 *
	 * @return A <code>SBNavButton</code> representing the Update Bag Button
	 */
	private SBNavButton getBtnUpdate() {
		if (btnUpdate == null) {
			btnUpdate = new SBNavButton("UpdateBag",
					"PAY_INIcashDepositUpdate");
			// Update and Remove start disabled and are switched by the table's selection listener.
			btnUpdate.setEnabled(false);
		}
		return btnUpdate;
	}

	/**
	 * <code>getBtnRemove</code>
	 * </P>
	 *
	 * @return A <code>SBI18NButton</code> representing the Remove Button
	 */
	private SBI18NButton getBtnRemove() {
		if (btnRemove == null) {
			btnRemove = new SBI18NButton("PAY_INIcashDepositRemove");
			btnRemove.setEnabled(false);
			btnRemove.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					removeBags();
					// The total is recalculated from the remaining bags and formatted for the
					// default locale.
					setTotalAmountTxt(CurrencyDetails.getInstance()
							.getformattedAmount(
									Locale.getDefault(),
									String.valueOf(calculateTotalDepositAmount(bagTOList))));
				}
			});
		}
		return btnRemove;
	}

	/**
	 * To remove the selected bags from the list of bags created
	 *
	 */
	private void removeBags() {

		// Bags are matched by bag number, so the bag list and the table stay in step only while
		// bag numbers are unique.
		int[] selectedRows = getTable().getSBTable3().getSelectedRows();
		int tableSize = getTable().getSBTable3().getRowCount();
		int i;
		for (int indx = tableSize - 1; indx >= 0; indx--) {
			for (i = 0; i < selectedRows.length; i++) {
				if (indx == selectedRows[i]) {
					SBTableModel3 model = getTable().getSBAbstractTable3()
							.getTableModel();
					// The bag number is read through the model index because the table may be
					// sorted. The index is then mapped back to the view before the view row is
					// removed.
					indx = getTable().getSBAbstractTable3().convertRowIndexToModel(indx);
					String bagNumber = (String) model.getAbsoluteValueAt(indx,
							"CDBagNumber");
					removeCashBagTOInList(bagNumber, bagTOList);
					indx = getTable().getSBAbstractTable3().convertRowIndexToView(indx);
					getTable().getSBTable3().removeRow(indx);
				}
			}

		}

	}

	/**
	 * Method to remove selected cashbag from list of bags
	 *
	 * @param bagNumber
	 *            CashBag Number
	 * @param bagCreatedTOList
	 *            List from which the cashbag TO needs to be removed
	 */
	private void removeCashBagTOInList(String bagNumber,
			List<CashDepositBagTO> bagCreatedTOList) {
		// Every entry carrying the given bag number is removed from the bag list.
		for (int i = 0; i < getBagTOList().size(); i++) {
			if (bagCreatedTOList.get(i).getBagNumber().equals(bagNumber)) {
				getBagTOList().remove(i);
			}
		}
	}

	/**
	 * <code>getPnlSubmitCancelBtn</code>
	 * </P>
	 * This method returns the SBPanel, which holds Submit and Cancel button on
	 * the screen.
	 *
	 * @return A <code>SBPanel</code> representing the panel which holds the
	 *         submit, reset and back to list buttons.
	 */
	private SBPanel getPnlSubmitCancelBtn() {
		if (pnlSubmitCancelBtn == null) {
			pnlSubmitCancelBtn = new SBPanel();
			pnlSubmitCancelBtn.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 5, 5, 5);

			gbc.gridx = 0;
			gbc.gridy = 0;

			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.LINE_START;
			gbc.fill = GridBagConstraints.NONE;

			pnlSubmitCancelBtn.add(getBtnSubmit(), gbc);

			// The Reset cell takes all spare width and aligns right, so Reset and Back To List sit
			// together on the right while Submit stays on the left.
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.LINE_END;
			gbc.weightx = 1.0;
			pnlSubmitCancelBtn.add(getBtnReset(), gbc);

			gbc.gridx = 2;
			gbc.gridy = 0;

			gbc.anchor = GridBagConstraints.LINE_END;
			gbc.weightx = 0.0;
			pnlSubmitCancelBtn.add(getBtnBackToList(), gbc);
		}

		return pnlSubmitCancelBtn;
	}

	/**
	 * <code>getBtnSubmit</code>
	 * </P>
	 *
	 * @return A <code>SBNavButton</code> representing the submit button
	 */
	private SBNavButton getBtnSubmit() {
		if (btnSubmit == null) {
			btnSubmit = new SBNavButton("Submit", "INIsubmit");
		}

		return btnSubmit;
	}

	/**
	 * <code>getBtnBackToList</code>
	 * </P>
	 *
	 * @return A <code>SBNavButton</code> representing the BackToList button
	 */
	private SBNavButton getBtnBackToList() {
		if (btnBackToList == null) {
			btnBackToList = new SBNavButton("Cancel", "PAY_INIbackToList");
		}

		return btnBackToList;
	}

	/**
	 * <code>getBtnReset</code>
	 * </P>
	 *
	 * @return A <code>SBNavButton</code> representing the reset button
	 */
	private SBNavButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBNavButton("Reset", "INIreset");
		}

		return btnReset;
	}

	/**
	 * Validates the screen for the given action; cancelling or leaving via a
	 * generated link asks for confirmation first.
	 */
	public boolean validateScreen(String action) {
		// Cancel (any case), or any action whose name starts with "generatedHL", needs
		// confirmation; only the first option lets it proceed. The length check keeps substring
		// from throwing on names shorter than 11 characters. A null action throws.
		if ((action.equalsIgnoreCase("Cancel"))
				|| (action.length() >= 11 && "generatedHL".equals(action
						.substring(0, 11)))) {
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
					"PAY_WRNcancel", new String[] { "" });
			String[] options = { "PAY_INIyes", "INIno" };
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
					message, "INIwarning", 0, 2, options);
			if (returnValue == 0) {
				return true;
			}
			return false;
		} else if (action.equalsIgnoreCase("Submit")) {
			return validateElements();
		} else {
			return true;
		}
	}

	/**
	 * Validate any issues, may override issues However certain errors may
	 * prevent overriding i.e. no authorisation
	 *
	 * @param actionKey
	 *            the action key for the firing button
	 * @param issues
	 * 			issue
	 * @return boolean
	 */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		// Only this issue can be confirmed from here, and the method always returns false.
		// Choosing the first option sets performSubmitAgain, so notifyActionDone re-fires Submit
		// and notifyAction resubmits the existing transfer object without rebuilding it.
		if (IssueFinder.hasIssue("HistoryOrm", "60364", issues)) {
			String[] buttonOptions = { "INIproceed", "INIcancel" };
			// The glass pane is lowered while the dialog is open and raised again once it closes,
			// whichever option was chosen.
			FlowFactory.getInstance().getFlowController()
					.deactivateGlasspane();
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
					"gMSGCuplCutofftimebridged", "INIwarning",
					0, 2, buttonOptions);
			FlowFactory.getInstance().getFlowController().activateGlasspane();
			if (returnValue == 0) {
				performSubmitAgain = true;
			}
		}
		return false;
	}

	/**
	 * Notifies when a certain action is done, to handle any other processing
	 * that has to be done after the action.
	 *
	 * @param actionKey
	 *            the action key for the firing button
	 */
	@Override
	public void notifyActionDone(String actionKey) {
		// A Submit that ran while performSubmitAgain was set by overrideIssues is fired once more
		// here; notifyAction clears the flag on that second pass, so the re-fire happens only once
		// per confirmation.
		if ("Submit".equals(actionKey) && performSubmitAgain) {
			FlowFactory.getInstance().getFlowController().fireAction(actionKey);
		}
	}

	private boolean validateElements() {
		// Earlier messages and field error markers are cleared first, so only the problems found
		// in this run are shown. All problems are collected and reported together.
		resetMessage();
		resetError();
		List<SBMessage> message = new ArrayList<SBMessage>();
		if (getCustomerBatchRefTxt() != null && 
				StringUtils.isEmpty(getCustomerBatchRefTxt().getText())) {
			String[] params = { Internationalizer.getInstance()
					.retrieveValue("PAY_INIcashDepositCustomerBatch") };
			getCustomerBatchRefTxt().setInError("ERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRmandatoryFieldRequired", params));
		}

		if (getStoreNameCbx() != null
				&& getStoreNameCbx().getSelectedItem() == null) {

			String[] params = { Internationalizer.getInstance()
					.retrieveValue("PAY_INIcashDepositStoreName") };
			getStoreNameCbx().setInError("ERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRmandatoryFieldRequired", params));

		}

		if (getDepositAccountNumberCbx() != null
				&& getDepositAccountNumberCbx().getSelectedItem() == null) {

			String[] params = { Internationalizer.getInstance()
					.retrieveValue("PAY_INIcashDepositAccountNumber") };
			getDepositAccountNumberCbx().setInError("ERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRmandatoryFieldRequired", params));
		}

		// Raises the amount error when the total text is empty, or when it parses to zero once
		// thousands separators are stripped. For example "1,250.00" gives 1250.00 and passes,
		// while "0.00" fails. Text that is not a number after stripping commas makes the
		// BigDecimal constructor throw.
		if ((getTotalAmountTxt().getText() != null && !StringUtils
				.isEmpty(getTotalAmountTxt().getText())
				&& new BigDecimal(getTotalAmountTxt().getText()
						.replace(",", "")).compareTo(new BigDecimal(0)) == 0 && !StringUtils
					.isEmpty(getTotalAmountTxt().getText())) || (StringUtils.isEmpty(getTotalAmountTxt().getText()))) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"PAY_INIcashDepositTotalAmount") };
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRcashAmount", params));
		}

		if (message != null && !message.isEmpty()) {
			setMessages(message);
			return false;
		}

		return true;
	}

	private void resetError() {
		getStoreNameCbx().resetError();
		getDepositAccountNumberCbx().resetError();
		getCustomerBatchRefTxt().resetError();
	}

	/**
	 * Sets the focus traversal order and lays out the screen.
	 */
	public void initializeAndLayoutComponents() {
		// The focus policy is installed before the components are laid out. Keyboard focus then
		// starts in the customer batch reference.
		CustomFocusTraversalPolicy policy = new CustomFocusTraversalPolicy(
				getListOfComponents());
		setFocusTraversalPolicy(policy);
		setFocusTraversalPolicyProvider(true);

		setup();
		getCustomerBatchRefTxt().requestFocus();
	}

	/**
	 * @return Returns the list of components for traversing.
	 */
	protected List<Component> getListOfComponents() {
		// The order of this list is the Tab order of the screen.
		List<Component> components = new ArrayList<Component>();
		components.add(getCustomerBatchRefTxt());
		components.add(getStoreNameCbx());
		components.add(getDepositAccountNumberCbx());
		components.add(getBtnAddBag());
		components.add(getBtnUpdate());
		components.add(getBtnRemove());
		components.add(getBtnSubmit());
		components.add(getBtnReset());
		components.add(getBtnBackToList());
		return components;

	}

	/**
	 * Get the data required to initialise the screen
	 *
	 * @return an Object representing the data; use {@code Object} as this
	 *         reduces the amount of unchecked cast warnings
	 */
	@Override
	public Object fetchInitializationData() {
		Map<String, TransferObject> listResults = new HashMap<String, TransferObject>();
		// The key must match the one read back in setInitializationDataOnScreen.
		listResults.put("CashStoreList", FlowFactory.getInstance().getFlowController().getTO("CashStoreList"));
		return listResults;

	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		if (dataFromFetch != null) {
			@SuppressWarnings("unchecked")
			Map<String, TransferObject> data = (HashMap<String, TransferObject>) dataFromFetch;
			CashStoreListTO cashStoreListTO = (CashStoreListTO) data
					.get("CashStoreList");
			if (cashStoreListTO != null){
				listCashStoreTO = cashStoreListTO.getList();
			}

		}

		// selectedCashDepositTypeTO must be set before this runs, because the store, account and
		// deposit type fields are all filled from it.
		getCashCentreDestinationTxt().setEditable(false);
		setStoreList();
		setStoreCbx(getStoreNameCbx(), getStoreList());

		setAccountList();
		setAccountCbx(getDepositAccountNumberCbx(), getAccountList());

		setDateCreatedTxt(DateConverter2.renderDateAsString(new Date(),
				SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER));
		getCashDespositTxt().setText(
				selectedCashDepositTypeTO.getCashDepositTypeName());
		setTotalAmountTxt(CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(),String
				.valueOf(calculateTotalDepositAmount(bagTOList))));

		// The sorter is attached before it is given the model. Column 0 uses the same comparator
		// as getDataList, so rows keep the same order whether the user sorts the table or the data
		// is reloaded.
		getTable().getSBTable3().setRowSorter(sorter);
		sorter.setModel(getTable().getSBTable3().getModel());
		sorter.setComparator(0, new CDBagComparator());

	}

	/**
	 * Method to set the Stores in Store Name dropdown in view screen
	 *
	 * @param cbx
	 * @param storeList
	 */
	public void setStoreCbx(JComboBox cbx, List<CDStoreEntity> storeList) {
		CDStoreEntity[] storeArray = storeList.toArray(new CDStoreEntity[0]);
		cbx.setModel(new DefaultComboBoxModel(storeArray));
		// No entry is preselected, so the user must choose one; an empty choice is reported by
		// validateElements.
		cbx.setSelectedIndex(-1);
	}

	/**
	 * Method to set the Accounts in Account Number dropdown in view Panel
	 *
	 * @param cbx
	 * @param accountList
	 */
	public void setAccountCbx(JComboBox cbx, List<CDAccountEntity> accountList) {
		CDAccountEntity[] accountArray = accountList.toArray(new CDAccountEntity[0]);
		cbx.setModel(new DefaultComboBoxModel(accountArray));
		cbx.setSelectedIndex(-1);
	}

	/**
	 * <code>setStoreList</code>
	 * </P>
	 * Setting Store details for Store Name Combobox in view Screen
	 */
	protected void setStoreList() {

		for (CashStoreTO to : selectedCashDepositTypeTO.getCashStoreList()) {
			// Only stores whose auth status is ACT are offered. Entries are appended to the
			// existing storeList.
			if (ACT.equals(to.getAuthStatus())) {
				storeList.add(new CDStoreEntity(to.getName(), to));
			}
		}
	}

	/**
	 * @return Returns the accountList.
	 */
	public List<CDAccountEntity> getAccountList() {
		return accountList;
	}

	/**
	 * <code>setAccountList</code>
	 * </P>
	 * Setting Account details for Account Number Combobox in view Screen
	 */
	public void setAccountList() {
		// The list is rebuilt on every call. Accounts whose domestic number is longer than 11
		// characters are left out: an 11-character number is kept and a 12-character one is
		// dropped. A null number throws.
		accountList = new ArrayList<CDAccountEntity>();
		for (AccountTO to : selectedCashDepositTypeTO.getAccountList()) {
			String accNum = to.getDomesticAccountNumber();
			if (accNum.length() <= CD_ACC_NUMBER_MAX_LENGTH)
				accountList.add(new CDAccountEntity(accNum, to));
		}
	}

	/**
	 * <code>getTable</code>
	 * </P>
	 * This method returns the scrollable table, which holds the Bag details of
	 * Cash deposit on the screen.
	 *
	 * @return A <code>SBScrollableTable3</code> representing the table which
	 *         holds all the details .
	 */
	protected SBScrollableTable3 getTable() {
		if (createTbl == null) {

			// The table's layout comes from this resource on the context class path.
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader().getResourceAsStream(
							"pay_cashDepositBagSummary.xml");

			SBTable3 table = new SBTable3(inputStream);
			createTbl = new SBScrollableTable3(table);
			createTbl.getSBTable3().getSelectionModel().addListSelectionListener(
							new ListSelectionListener() {
								@Override
								public void valueChanged(
										ListSelectionEvent listSelectionEvent) {
									boolean enabled = !createTbl.getSBTable3().getSelectionModel()
											.isSelectionEmpty();
									// State of update and remove button is
									// based on selection in table is not empty

									getBtnRemove().setEnabled(enabled);
									getBtnUpdate().setEnabled(enabled);

								}
							});
		}
		return createTbl;
	}

	/**
	 * <code>getPnlBagSummary</code>
	 * </P>
	 * This method returns the SBPanel, which holds Bag Summary details table on
	 * the screen.
	 *
	 * @return A <code>SBPanel</code> representing the panel which holds Bag
	 *         details table .
	 */
	protected SBPanel getPnlBagSummary() {
		if (pnlBagSummary == null) {
			pnlBagSummary = new SBPanel();
			pnlBagSummary.setLayout(new GridBagLayout());
			pnlBagSummary.setBorder(borderBagSummary);

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 0, 5, 5);

			gbc.gridx = 0;
			gbc.gridy = 0;

			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlBagSummary.add(getPnlAddBagUpdateRemoveBtn(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 5, 5, 5);

			gbc.gridx = 0;
			gbc.gridy = 1;

			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;
			pnlBagSummary.add(getTable(), gbc);

		}

		return pnlBagSummary;
	}

	/**
	 * <code>notifyAction</code>
	 * </P>
	 * This method is used perform Button actions
	 *
	 * @param actionKey
	 *            Identifies Flow action to be performed
	 */
	public void notifyAction(String actionKey) {
		if ("Submit".equals(actionKey)){
			// A normal Submit rebuilds the transfer object from the screen. A repeat Submit after
			// an overridden issue keeps the object already sent and only clears the flag, so the
			// next Submit rebuilds again.
			if (!performSubmitAgain){
				setupCRUDTO();
			}
			else {
				performSubmitAgain = false;
			}
		}
		// The confirmation dialog is shown only for Reset, because the && stops evaluation before
		// it for any other action.
		if ("Reset".equals(actionKey) && wrnResetMessage()) {
			reset();
		}
		if ("UpdateBag".equals(actionKey)) {

			SBTable3 table = getTable().getSBTable3();
			// Update is enabled only while a row is selected. The view row is converted to a model
			// row so that sorting does not pick the wrong bag.
			int selectedViewRow = table.getSelectedRow();
			int row = table.convertRowIndexToModel(selectedViewRow);
			SBTableModel3 model = getTable()
					.getSBAbstractTable3().getTableModel();
			Long bagIdName = (Long) model.getAbsoluteValueAt(row, "LocalBagId");
			// This is null when no bag carries that local id.
			setBagTO(getBagById(bagIdName, bagTOList));
		}
	}

	/**
	 * <code>reset</code>
	 * </P>
	 * This method reset the screen value when reset is selected
	 */
	private void reset() {
		// Reset messages
		resetMessage();
		resetError();
		getCustomerBatchRefTxt().setText("");
		getStoreNameCbx().setSelectedIndex(-1);
		getDepositAccountNumberCbx().setSelectedIndex(-1);
		getCashCentreDestinationTxt().setText("");
		bagTOList.clear();
		getBtnUpdate().setEnabled(false);
		getBtnRemove().setEnabled(false);
		getTable().resetTable();
		getTable().getSBTable3().removeSelection();
		setTotalAmountTxt(CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(),String
				.valueOf(calculateTotalDepositAmount(bagTOList))));
	}

	/**
	 * <code>wrnResetMessage</code>
	 * </P>
	 * Warning message to confirm reset.
	 *
	 * @return <code>boolean </code> - whether yes or no has been clicked.
	 */
	protected boolean wrnResetMessage() {
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		String[] options = { "INIreset", "INIcancel" };
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
				"gWRNreset", "INIwarning", 0, 2, options);
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		if (returnValue == 0) {
			return true;
		}
		return false;
	}

	/**
	 * <code>getBagById</code>
	 * </P>
	 * This method is used to return Bag details by passing BagId as parameter.
	 *
	 * @param bagId
	 *            BagId
	 * @param bagTOList
	 *            List of CreatedBagTO's
	 *
	 * @return Bag details <code>CashDepositBagTO</code>.
	 */
	protected CashDepositBagTO getBagById(Long bagId,
			List<CashDepositBagTO> bagTOList) {
		// Returns the first bag with that id, or null. Every bag in the list must have a non-null
		// id.
		for (int i = 0; i < bagTOList.size(); i++) {
			if (bagTOList.get(i).getCashDepositBagId().equals(bagId)) {

				return bagTOList.get(i);
			}

		}
		return null;
	}

	/**
	 * <code>setupCRUDTO</code>
	 * </P>
	 * This method constructs the transfer object with the data entered by the
	 * user.
	 */
	protected void setupCRUDTO() {
		cashDepositCRUDTO = new CashDepositCRUDTO();
		// Built as a new record: action "N" and version 0. The store and account are converted
		// through the service mapper before they are sent.
		cashDepositCRUDTO.setAction("N");
		cashDepositCRUDTO.setCustomerKey(UserSingleton.getCustomerKey());
		cashDepositCRUDTO.setVersionNumber(0L);
		cashDepositCRUDTO.setCashStoreTO(CASH_DEPOSIT_SERVICE_MAPPER.map(getSelectedCashStoreTO()));
		cashDepositCRUDTO.setCashDepositBagListTO(getBagTOList());
		cashDepositCRUDTO.setDateCreated(new Date());
		cashDepositCRUDTO.setCustomerBatchRef(getCustomerBatchRefTxt().getText());
		// The total is recalculated from the bags rather than read from the total text field.
		if (bagTOList != null) {
			cashDepositCRUDTO
					.setTotalDepositAmount(calculateTotalDepositAmount(bagTOList));
		}
		cashDepositCRUDTO.setAccountTO(CASH_DEPOSIT_SERVICE_MAPPER.map(getSelectedAccountTO()));
		cashDepositCRUDTO.setCashDepositTypeTO(getSelectedCashDepositTypeTO());

	}

	/**
	 * @return the cash deposit transfer object built for submission
	 */
	@Override
	@SuppressWarnings("unchecked")
	public AbstractCRUDTO getCRUDTO() {
		return cashDepositCRUDTO;
	}

	/**
	 * Sets the cash deposit transfer object when one is given.
	 */
	@SuppressWarnings("unchecked")
	public void setCRUDTO(TransferObject transferObject) {
		// A null argument leaves the current transfer object unchanged.
		if (transferObject != null) {
			cashDepositCRUDTO = (CashDepositCRUDTO) transferObject;
		}
	}

	/**
	 * Handles the return from the add or update bag screens and refreshes the
	 * table and total amount.
	 */
	@Override
	public void notifyReturn(String actionKey) {
		// Each added bag gets the next local id, and the counter then advances: the first three
		// bags get 0, 1 and 2.
		if ("AddBag".equals(actionKey) && getBagCreatedTO() != null) {
			getBagCreatedTO().setCashDepositBagId(bagId);
			bagId = bagId + 1;
			bagTOList.add(getBagCreatedTO());
		}
		// The updated bag replaces the entry with the same local id and is appended at the end of
		// the list. Row order still comes from the comparator in getDataList. The selection is
		// cleared, which disables Update and Remove again.
		if ("UpdateBag".equals(actionKey)) {

			updateCashBagTOInList(getBagCreatedTO());
			getTable().getSBTable3().getSelectionModel().clearSelection();
		}
		// After any return the total and the table are rebuilt from bagTOList, which is the single
		// source for both.
		setTotalAmountTxt(CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(),String
				.valueOf(calculateTotalDepositAmount(bagTOList))));
		getTable().getSBTable3().setData(getDataList(bagTOList));
	}

	/**
	 * Adding data to table
	 *
	 * @param bagTOList
	 *            List of Bags added by customer for Cash Deposit
	 * @return List of Bag details
	 */
	protected List<Data> getDataList(List<CashDepositBagTO> bagTOList) {
		List<Data> cdList = new ArrayList<Data>();
		BigDecimal totalCashAmount = new BigDecimal(0);
		Data data;

		if (bagTOList != null && !bagTOList.isEmpty()) {

			for (CashDepositBagTO bagTO : bagTOList) {
				data = new DataImpl();
				data.addValue("CDBagNumber", bagTO.getBagNumber());
				data.addValue("CDCashier", bagTO.getCashierName());
				// A bag with no amount is listed with an empty amount cell and adds nothing to the
				// sum.
				if (bagTO.getCashAmount() != null) {
					data.addValue("CDCashAmount", CurrencyDetails.getInstance()
							.getformattedAmount(Locale.getDefault(),
									bagTO.getCashAmount().toString()));
					totalCashAmount = totalCashAmount.add(bagTO.getCashAmount());
				}
				data.addValue("CDBagStatus", "");
				// The local id is stored as text; it is the key notifyAction uses to find the bag
				// for an update.
				data.addValue("LocalBagId", String.valueOf(bagTO.getCashDepositBagId()));
				cdList.add(data);

			}
		}
		// Sorting the list is added to make sure, that at any point of time,
		// list is sorted.
		Collections.sort(cdList, new CDBagComparator());

		return cdList;
	}

	/**
	 * Method to update cashbag TO with details
	 *
	 * @param bagCreatedTO
	 *            CashDepositBagTO
	 */
	private void updateCashBagTOInList(CashDepositBagTO bagCreatedTO) {
		for (int i = 0; i < getBagTOList().size(); i++) {
			if (bagCreatedTO.getCashDepositBagId() == getBagTOList().get(i)
					.getCashDepositBagId()) {
				getBagTOList().remove(i);
				getBagTOList().add(bagCreatedTO);
			}
		}

	}

	/**
	 * <code>calculateTotalDepositAmount</code>
	 * </P> This method is used to calculate the total batchAmount
	 *
	 * @param bagTOList
	 * 			bag list
	 * @return BigDecimal
	 */
	protected BigDecimal calculateTotalDepositAmount(
			List<CashDepositBagTO> bagTOList) {
		// An empty list gives zero. Amounts add exactly, so 100.00 and 250.50 give 350.50. Every
		// bag must carry a cash amount, since BigDecimal.add does not accept null.
		BigDecimal totalAmount = new BigDecimal(0);

		for (CashDepositBagTO bag : bagTOList) {
			totalAmount = totalAmount.add(bag.getCashAmount());
		}
		return totalAmount;
	}

	/**
	 * @param cashDespositTxt
	 *            The cashDespositTxt to set.
	 */
	public void setCashDespositTxt(String cashDespositTxt) {
		getCashDespositTxt().setText(cashDespositTxt);
	}

	/**
	 * @return Returns the storeList.
	 */
	public List<CDStoreEntity> getStoreList() {
		return storeList;
	}

	/**
	 * @param storeList
	 *            The storeList to set.
	 */
	public void setStoreList(List<CDStoreEntity> storeList) {
		this.storeList = storeList;
	}

	/**
	 * @return Returns the cashDepositCRUDTO.
	 */
	public CashDepositCRUDTO getCashDepositCRUDTO() {
		return cashDepositCRUDTO;
	}

	/**
	 * @param cashDepositCRUDTO
	 *            The cashDepositCRUDTO to set.
	 */
	public void setCashDepositCRUDTO(CashDepositCRUDTO cashDepositCRUDTO) {
		this.cashDepositCRUDTO = cashDepositCRUDTO;
	}

	/**
	 * @return Returns the bagTOList.
	 */
	@SuppressWarnings("unchecked")
	public List<CashDepositBagTO> getBagTOList() {
		return bagTOList;
	}

	/**
	 * @param bagTOList
	 *            The bagTOList to set.
	 */
	@SuppressWarnings("unchecked")
	public void setBagTOList(List<CashDepositBagTO> bagTOList) {
		// The id counter restarts at the list size, so a list of 3 bags makes the next added bag's
		// id 3. A null list throws here.
		bagId = new Long(bagTOList.size());
		this.bagTOList = bagTOList;
	}

	/**
	 * @return Returns the bagTO.
	 */
	public CashDepositBagTO getBagTO() {
		return bagTO;
	}

	/**
	 * @param bagTO
	 *            The bagTO to set.
	 */
	public void setBagTO(CashDepositBagTO bagTO) {
		this.bagTO = bagTO;
	}

	/**
	 * @return Returns the selectedCashDepositTypeTO.
	 */
	public CashDepositTypeTO getSelectedCashDepositTypeTO() {
		return selectedCashDepositTypeTO;
	}

	/**
	 * @param selectedCashDepositTypeTO
	 *            The selectedCashDepositTypeTO to set.
	 */
	public void setSelectedCashDepositTypeTO(
			CashDepositTypeTO selectedCashDepositTypeTO) {
		this.selectedCashDepositTypeTO = selectedCashDepositTypeTO;
	}

}
