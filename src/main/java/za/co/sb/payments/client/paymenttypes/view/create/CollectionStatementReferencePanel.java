package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.collections.CollectionCommonUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;

/**
 * Collections Screen Statement Reference Panel is used to add and view the statement references. This is ScreenComponent.
 *
 */
public class CollectionStatementReferencePanel extends SBPanel implements ScreenComponent {
	/** The sub pnl one. */
	private SBPanel subPnlOne = null;
	
	/** The filler panel. */
	private SBPanel fillerPanel = null;

	/** The label panel. */
	private SBPanel labelPanel = null;

	/**
	 * Panel for the 'Add reference' and 'Remove reference' buttons
	 */
	private SBPanel buttonPnl = null;

	private SBNavButton btnAddReference = null;

	private SBI18NButton btnRemoveReference = null;

	/**
	 * This is static, so it is shared by every instance of the panel. Each call to
	 * populateStatementReferenceTab, and each construction, replaces it.
	 */
	private static List<Data> stRefDataList = null;

	private SBScrollableTable3 tablePanel = null;

	/** The statement reference Table Panel */
	private SBTable3 stTablePnl = null;

	/** Main Reference panel */
	private SBPanel mainPanel = null;

	private List<String> referenceList = null;

	private List<String> alreadyAddedStatementReference = null;

	private String itemisedStatementReferenceCode = null;

	private String debitStatementReferenceCode = null;

	/**
	 * The editable flags start as true. They become false only when a loaded reference carries a
	 * value other than "T".
	 */
	private Boolean editableStatementReference = true;

	private Boolean debitEditableStatementReference = true;

	/**
	 * This stays null until an itemised credit reference is loaded, which is why callers check it
	 * for null before comparing.
	 */
	private Boolean applyToDebit = null;

	private String shortName = null;

	private String debitShortName = null;

	private String consolidatedStatementReferenceCode = null;

	private Boolean consolidatedEditableStatementReference = true;

	private String consolidatedShortName = null;

	/**
	 * These are keys returned by getAddedStatementReference, one for each kind of reference
	 * already in the table.
	 */
	public static final String C_CONSOLIDATED = "C_Consolidated";

	public static final String D_ITEMIZED = "D_Itemized";

	public static final String C_ITEMIZED = "C_Itemized";

	private Boolean debitFlag = false;

	private final List<AccountsChangedListener> accountListeners = new ArrayList<AccountsChangedListener>();

	private boolean statementRefTabEntered = false;

	private String selectedAccountBICs = null;

	private String currentSelectedAccountBICs = null;

	/**
	 * This text is shown in the reference column while no rule has been set.
	 * setStatementReferenceExample passes it through unchanged.
	 */
	private static final String SETUP_STATEMENT_REFERENCE = "Setup statement reference";
	
	/** The statement reference Code */
	private String debitSAStatementReferenceCode = null;

	/** The statement reference Code */
	private String creditSAStatementReferenceCode = null;
	
	private Boolean debitSAEditableStatementReference = true;

	/** The SA reference Editable flag*/
	private Boolean creditSAEditableStatementReference = true;
	
	/**
	 * Gets the Debit SA statement reference code.
	 *
	 * @return the Debit SA statement reference code
	 */
	public String getDebitSAStatementReferenceCode() {
		// This getter fills in a default rule and stores it. After the first call the field is
		// never null or empty, until the setter is called again.
		if (debitSAStatementReferenceCode == null || debitSAStatementReferenceCode.isEmpty()) {
			debitSAStatementReferenceCode = "<ShortName>";
		}
		return debitSAStatementReferenceCode;
	}

	/**
	 * Sets the Debit SA statement reference code.
	 *
	 * @param debitSAStatementReferenceCode the new statement reference code
	 */
	public void setDebitSAStatementReferenceCode(String debitSAStatementReferenceCode) {
		this.debitSAStatementReferenceCode = debitSAStatementReferenceCode;
	}

	/**
	 * Gets the Credit SA statement reference code.
	 *
	 * @return the Credit SA statement reference code
	 */
	public String getCreditSAStatementReferenceCode() {
		// This works like the debit SA getter, but the default rule also carries a contra part.
		if (creditSAStatementReferenceCode == null || creditSAStatementReferenceCode.isEmpty()) {
			creditSAStatementReferenceCode = "<ShortName><CONTRA>";
		}
		return creditSAStatementReferenceCode;
	}

	/**
	 * Sets the Credit SA statement reference code.
	 *
	 * @param creditSAStatementReferenceCode the new statement reference code
	 */
	public void setCreditSAStatementReferenceCode(String creditSAStatementReferenceCode) {
		this.creditSAStatementReferenceCode = creditSAStatementReferenceCode;
	}

	/**
	 * Gets the Debit SA editable statement reference.
	 *
	 * @return the Debit SA editable statement reference
	 */
	public Boolean getDebitSAEditableStatementReference() {
		return debitSAEditableStatementReference;
	}

	/**
	 * Sets the Debit SA editable statement reference.
	 *
	 * @param debitSAEditableStatementReference the new editable statement reference
	 */
	public void setDebitSAEditableStatementReference(Boolean debitSAEditableStatementReference) {
		this.debitSAEditableStatementReference = debitSAEditableStatementReference;
	}

	/**
	 * Gets the Credit SA editable statement reference.
	 *
	 * @return the Credit SA editable statement reference
	 */
	public Boolean getCreditSAEditableStatementReference() {
		return creditSAEditableStatementReference;
	}

	/**
	 * Sets the Credit SA editable statement reference.
	 *
	 * @param creditSAEditableStatementReference the new editable statement reference
	 */
	public void setCreditSAEditableStatementReference(Boolean creditSAEditableStatementReference) {
		this.creditSAEditableStatementReference = creditSAEditableStatementReference;
	}
	
	/**
	 * Gets the reference list.
	 *
	 * @return the reference list
	 */
	public List getReferenceList() {
		return referenceList;
	}

	/**
	 * Sets the reference list.
	 *
	 * @param referenceList the new reference list
	 */
	public void setReferenceList(List referenceList) {
		this.referenceList = referenceList;
	}

	/**
	 * This is default constructor.
	 */
	public CollectionStatementReferencePanel() {
		this.initialize();
	}

	/**
	 * Initializes the panel.
	 */
	private void initialize() {
		this.setLayout(new GridLayout());
		// Building the main panel also creates the table panel and both buttons. Methods that use
		// tablePanel and btnRemoveReference directly depend on this.
		this.add(setupMainPanel());
		setupActionListeners();

		// Initially the remove reference button is disabled
		this.getRemoveReferenceButtton().setEnabled(false);
		// This replaces the shared static list, including one left by another instance.
		stRefDataList = new ArrayList<Data>();
	}

	/**
	 * Sets the up main panel.
	 *
	 * @return the SB panel
	 */
	public SBPanel setupMainPanel() {
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0f).add(subPanelOne());
			// This is the reference table, which takes the remaining space below the labels and
			// buttons.
			helper.x(0).y(1).anchorNW().fillBoth().weightX(0.6f).weightY(0.3f).insets(0, 0, 100, 60).add(getTablePanel());
		}
		return mainPanel;
	}

	/**
	 * Gets the filler panel.
	 *
	 * @return the filler panel
	 */
	public SBPanel getFillerPanel() {
		if (fillerPanel == null) {
			fillerPanel = new SBPanel();
			fillerPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(fillerPanel);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0f).addSimpleField("gap", new Gap(70), false, FillBehavior.NONE, null);
		}
		return fillerPanel;
	}

	/**
	 * SBPanel one.
	 *
	 * @return the SB panel
	 */
	public SBPanel subPanelOne() {
		if (subPnlOne == null) {
			subPnlOne = new SBPanel();
			subPnlOne.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0f).add(labelPnl());
			helper.x(0).y(1).anchorNW().fillHoriz().weightX(1.0f).weightY(0f).add(buttonPanel());
		}
		return subPnlOne;
	}

	/**
	 * Button Panel.
	 *
	 * @return the SB panel
	 */
	public SBPanel buttonPanel() {
		if (buttonPnl == null) {
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPnl);
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.15f).weightY(0f).insets(5, 0, 5, 0).addSimpleField("addReferenceButtton", getAddReferenceButtton(),
					false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0f).insets(5, 0, 5, 0).addSimpleField("removeReferenceButtton", getRemoveReferenceButtton(),
					false, FillBehavior.NONE, null);
		}

		return buttonPnl;
	}

	/**
	 * Gets the adds the reference buttton.
	 *
	 * @return the adds the reference buttton
	 */
	SBNavButton getAddReferenceButtton() {
		if (btnAddReference == null) {
			btnAddReference = new SBNavButton("AddStatementReference", "PAY_INIaddStatementReferenceType");
		}
		return btnAddReference;
	}

	/**
	 * Gets the removes the reference buttton.
	 *
	 * @return the removes the reference buttton
	 */
	SBI18NButton getRemoveReferenceButtton() {
		if (btnRemoveReference == null) {
			btnRemoveReference = new SBI18NButton("PAY_INIremoveStatementReferenceType");
		}
		return btnRemoveReference;
	}

	/**
	 * Label pnl.
	 *
	 * @return the SB panel
	 */
	public SBPanel labelPnl() {
		if (labelPanel == null) {
			labelPanel = new SBPanel();
			labelPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);
			helper.x(0).y(0).anchorNW().fillNone().weightX(1.0f).weightY(1.0f).insets(5, 0, 5, 10).addSimpleField("statementReferenceLbl",
					new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine1")), false, FillBehavior.NONE, null);
			helper.x(0).y(1).anchorNW().fillNone().weightX(1.0f).weightY(1.0f).insets(0, 0, 5, 10).addSimpleField("statementReferenceLbl",
					new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine2")), false, FillBehavior.NONE, null);
		}
		return labelPanel;
	}

	/**
	 * Set up the listeners and loaders
	 */
	private void setupActionListeners() {
		getRemoveReferenceButtton().addActionListener(new ThreadedActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				int[] selected = getStatementReferenceTbl().getSelectedRows();
				// The selected indices are captured once and used by both passes below. The first
				// pass clears the stored codes for each row's type, and the second pass removes
				// the rows.
				int[] selectedRows = Arrays.copyOf(selected, selected.length);
				for (int i : selectedRows) {
					Data rowData = getStatementReferenceTbl().getDataForRow(i);
					String referenceType = rowData.getValue("StatementReferenceType");
					String postingOptionValue = rowData.getValue("PostingOptions");

					if (referenceType.equalsIgnoreCase("Debit reference")) {
						setDebitStatementReferenceCode(null);
						setDebitEditableStatementReference(true);
						setDebitShortName(null);
					} else {
						if (referenceType.equalsIgnoreCase("Credit reference")) {
							if (postingOptionValue.equalsIgnoreCase(CollectionCommonUtil.getItemizedI18N())) {

								// An itemised credit reference that was applied to the debit side
								// also owns the debit reference. Removing it clears the debit
								// code, short name and flag, and puts the placeholder text back
								// into column 2 of every row whose column 0 reads "Debit
								// reference".
								if (getApplyToDebit() != null && getApplyToDebit().equals(true)) {
									setDebitEditableStatementReference(true);
									setDebitStatementReferenceCode(null);
									setDebitShortName(null);
									setDebitFlag(false);

									int rowCount = getStatementReferenceTbl().getRowCount();
									for (int j = 0; j < rowCount; j++) {
										String refType = getStatementReferenceTbl().getValueAt(j, 0).toString();
										if (refType.equalsIgnoreCase("Debit reference")) {
											getStatementReferenceTbl().setValueAt(SETUP_STATEMENT_REFERENCE, j, 2);
										}
									}
								}

								// These resets run for every itemised credit row, whether or not
								// it was applied to the debit side. After this, getApplyToDebit()
								// returns false rather than null.
								setItemisedStatementReferenceCode(null);
								setEditableStatementReference(true);
								setApplyToDebit(false);
								setShortName(null);
							} else {
								setConsolidatedStatementReferenceCode(null);
								setConsolidatedEditableStatementReference(true);
								setConsolidatedShortName(null);
							}
						}
					}
				}
				Arrays.sort(selectedRows);
				// Rows are removed from the highest index down, so removing one row does not shift
				// the indices of the rows still waiting to be removed. Sorting first makes the
				// descending order hold however the selection was made.
				for (int i = selectedRows.length - 1; i >= 0; i--) {
					Data rowData = getStatementReferenceTbl().getDataForRow(selectedRows[i]);
					String referenceType = rowData.getValue("StatementReferenceType");
					// Rows for the SA reference types are never removed by this button. Their
					// stored codes are also left unchanged by the first pass.
					if (!PaymentConstants.DEBIT_REFERENCE_SA.equalsIgnoreCase(referenceType) && !PaymentConstants.CREDIT_REFERENCE_SA.equalsIgnoreCase(referenceType))
						getStatementReferenceTbl().removeRow(selectedRows[i]);

				}
				// The button state is recomputed after removal, so Remove is disabled once the
				// table is empty. The accounts check runs again, and it may disable Add.
				enableDisableButtons();
				checkIfAccountAdded(selectedAccountBICs);
			}
		});

	}

	/**
	 * Enable or disable buttons.
	 */
	public void enableDisableButtons() {
		// This relies on tablePanel and btnRemoveReference already built by initialize().
		if (tablePanel.getSBTable3().getRowCount() == 0) {
			btnRemoveReference.setEnabled(false);
		} else {
			btnRemoveReference.setEnabled(true);
		}
	}

	/**
	 * Gets the table panel.
	 *
	 * @return the table panel
	 */
	public SBScrollableTable3 getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new SBScrollableTable3(getStatementReferenceTbl());
		}
		return tablePanel;
	}

	/**
	 * <p>
	 * Converts a "T"/"F" flag into a boolean</p>
	 *
	 * @param value the value
	 * @return true only if the value is "T"
	 */
	private Boolean setValue(String value) {
		// The match is case-sensitive. Only the exact string "T" gives true, while null, "F", "t"
		// and any other value give false.
		if (value != null)
			if (value.equals("T"))
				return true;
		return false;
	}

	/**
	 * Populate statement reference tab.
	 *
	 * @param referenceType the reference type
	 * @param postingOptionValue the posting option value
	 * @param statementReference the statement reference
	 * @param statementReferenceTo the statement reference to
	 * @return always null
	 */
	public Object populateStatementReferenceTab(String referenceType, String postingOptionValue, String statementReference,
			StatementReferenceTypeTO statementReferenceTo) {

		if (statementReferenceTo != null) {
			if (referenceType.equalsIgnoreCase("Debit reference")) {
				debitStatementReferenceCode = statementReferenceTo.getStatementReference();
				debitEditableStatementReference = setValue(statementReferenceTo.getStatmentReferenceEditable());
				debitShortName = statementReferenceTo.getShortName();
			} else if (referenceType.equalsIgnoreCase("Credit reference")) {
				if (postingOptionValue.equalsIgnoreCase(CollectionCommonUtil.getItemizedI18N())) {
					itemisedStatementReferenceCode = statementReferenceTo.getStatementReference();
					applyToDebit = setValue(statementReferenceTo.getAppliedtoDebitStatementReference());
					editableStatementReference = setValue(statementReferenceTo.getStatmentReferenceEditable());
					shortName = statementReferenceTo.getShortName();
					// A "T" here marks the itemised credit reference as applied to debit. The
					// panel's debit flag and the popup's temp flag are always set to opposite
					// values.
					if ("T".equalsIgnoreCase(statementReferenceTo.getAppliedtoDebitStatementReference())) {
						setDebitFlag(true);
						CollectionsDebitStatementReferencePopup.setTempFlag(false);
					} else {
						setDebitFlag(false);
						CollectionsDebitStatementReferencePopup.setTempFlag(true);
					}
				} else {
					consolidatedStatementReferenceCode = statementReferenceTo.getStatementReference();
					consolidatedShortName = statementReferenceTo.getShortName();
					consolidatedEditableStatementReference = setValue(statementReferenceTo.getStatmentReferenceEditable());
				}
			} else if (referenceType.equalsIgnoreCase(PaymentConstants.CREDIT_REFERENCE_SA)) {
				// The rule is stored through the setter and then read back through the getter. An
				// empty rule from the transfer object therefore falls back to the default rule
				// before the example is built.
				setCreditSAStatementReferenceCode(statementReferenceTo.getStatementReference());
				setCreditSAEditableStatementReference(setValue(statementReferenceTo.getStatmentReferenceEditable()));
				statementReference = setStatementReferenceExample(getCreditSAStatementReferenceCode());
			} else if (referenceType.equalsIgnoreCase(PaymentConstants.DEBIT_REFERENCE_SA)) {
				setDebitSAStatementReferenceCode(statementReferenceTo.getStatementReference());
				setDebitSAEditableStatementReference(setValue(statementReferenceTo.getStatmentReferenceEditable()));
				statementReference = setStatementReferenceExample(getDebitSAStatementReferenceCode());
			}
		}

		// The row always shows some text. When no example could be built, the placeholder is shown
		// instead of an empty cell.
		if (statementReference == null || statementReference.isEmpty())
			statementReference = SETUP_STATEMENT_REFERENCE;

		// The list is replaced on every call and holds exactly one row. So each call adds one row
		// to the table, and earlier rows stay in place.
		stRefDataList = new ArrayList<Data>();
		StatementReferenceTypeTO statementRef = new StatementReferenceTypeTO();
		statementRef.setStatementReferenceType(referenceType);
		statementRef.setPostingOptions(postingOptionValue);
		statementRef.setStatementReference(statementReference);

		stRefDataList.add(TransferObjectUtil.returnAsData(statementRef));

		// tablePanel is used directly, so this relies on the constructor having built the table
		// panel through setupMainPanel().
		tablePanel.getSBAbstractTable3().insertData(stRefDataList);

		return null;
	}

	protected SBTable3 getStatementReferenceTbl() {
		if (stTablePnl == null) {
			// The table's layout is read from a resource on the context class loader. The listener
			// below fires on every model change, including rows added by
			// populateStatementReferenceTab and rows removed by the buttons.
			stTablePnl = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_statementReference.xml"));
			stTablePnl.getModel().addTableModelListener(new TableModelListener() {

				public void tableChanged(TableModelEvent tableModelEvent) {
					notifyAccountsChangedListeners();
				}

			});

		}

		return stTablePnl;
	}

	/**
	 * Calls accountsChanged() on each AccountsChangedListener in the listener list.
	 * Invoked whenever the statement reference table model changes.
	 */
	protected void notifyAccountsChangedListeners() {
		// Listeners are called in the order they were added, and each one receives this panel.
		for (AccountsChangedListener l : accountListeners) {
			l.accountsChanged(this);
		}
	}

	/**
	 * The listener interface used to notify of changes in the statement reference table.
	 */
	public interface AccountsChangedListener {
		public void accountsChanged(CollectionStatementReferencePanel changed);
	}

	

	@Override
	public void initializeScreen() {

	}

	/**
	 * This always reports the panel as not initialized.
	 */
	public boolean isPanelInitialized() {
		return false;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void notifyReturn(String flowKey) {


	}

	public void initializeAndLayoutComponents() {


	}


	/**
	 * Fire action- Setup statement reference.
	 *
	 * @return always null
	 */
	public Object fireActionSetupStatementReference() {

		int row = getTablePanel().getSBTable3().getSelectedRow();
		Data rowData = getTablePanel().getSBTable3().getDataForRow(row);
		String refType = rowData.getValue("StatementReferenceType");
		String pstOption = rowData.getValue("PostingOptions");

		// The action fired depends on the row's type and, for credit rows, on the posting option.
		// Each kind of reference has its own flow action.
		if (refType.equalsIgnoreCase("Debit reference")) {
			FlowFactory.getInstance().getFlowController().fireAction("DebitStatementReference");
		} else if (refType.equalsIgnoreCase("Credit reference")) {
			if (pstOption.equalsIgnoreCase(CollectionCommonUtil.getItemizedI18N())) {
				FlowFactory.getInstance().getFlowController().fireAction("ItemizedStatementReference");
			} else {
				FlowFactory.getInstance().getFlowController().fireAction("ConsolidatedStatementReference");
			}
		} else if (refType.equalsIgnoreCase(PaymentConstants.DEBIT_REFERENCE_SA)) {
			FlowFactory.getInstance().getFlowController().fireAction("debitReferenceSA");
		} else if (refType.equalsIgnoreCase(PaymentConstants.CREDIT_REFERENCE_SA)) {
			FlowFactory.getInstance().getFlowController().fireAction("creditReferenceSA");

		}

		return null;
	}

	public void notifyAction(String flowKey) {
		if (flowKey.equalsIgnoreCase("AddStatementReference")) {

			// "AddStatementReference" is the flow key given to the Add button, so pressing Add
			// starts a fresh reference list.
			referenceList = new ArrayList<String>();
		}

	}

	public void setInitializationDataOnScreen(Object obj) {


	}

	/**
	 * Resets form data in this component.
	 */
	public void reset() {
		// Rows are cleared only when there are any. Clearing selectedAccountBICs makes a later
		// checkIfAccountAdded show the accounts message. The stored reference codes and flags are
		// left as they are.
		if (stTablePnl.getModel().getRowCount() > 0) {
			stTablePnl.removeAllRows();
		}
		stTablePnl.resetColumnOrder();
		this.getRemoveReferenceButtton().setEnabled(false);
		selectedAccountBICs = null;
	}

	public void resetError() {

	}

	/**
	 * <p>
	 * Gets the added statement reference</p>
	 *
	 * @return the added statement reference
	 */
	public List<String> getAddedStatementReference() {
		// The list is rebuilt on every call. A blank posting option maps to D_SA or C_SA by row
		// type, and a row of any other type adds nothing. Consolidated maps to C_CONSOLIDATED
		// whatever the type is. Itemised maps to D_ITEMIZED for "Debit reference" and to
		// C_ITEMIZED otherwise.
		alreadyAddedStatementReference = new ArrayList<String>();

		// When the model holds no data, an empty list is returned, and the field is left as a new
		// empty list.
		if ((getStatementReferenceTbl().getTableModel().getData()) == null)
			return new ArrayList<String>();

		for (Data d : getStatementReferenceTbl().getTableModel().getData()) {
			String postingOpt = d.getValue("PostingOptions");
			String statementRefType = d.getValue("StatementReferenceType");

			if (StringUtils.isEmpty(postingOpt)) {

				if (statementRefType.equalsIgnoreCase(PaymentConstants.DEBIT_REFERENCE_SA)) {
					alreadyAddedStatementReference.add("D_SA");

				} else if (statementRefType.equalsIgnoreCase(PaymentConstants.CREDIT_REFERENCE_SA)) {
					alreadyAddedStatementReference.add("C_SA");
				}
			} else if (postingOpt.equalsIgnoreCase(CollectionCommonUtil.getConsolidatedI18N())) {
				alreadyAddedStatementReference.add(C_CONSOLIDATED);
			} else if (postingOpt.equalsIgnoreCase(CollectionCommonUtil.getItemizedI18N())) {
				if (statementRefType.equalsIgnoreCase("Debit reference")) {
					alreadyAddedStatementReference.add(D_ITEMIZED);
				} else {
					alreadyAddedStatementReference.add(C_ITEMIZED);
				}
			}

		}

		return alreadyAddedStatementReference;
	}

	/**
	 * <p>
	 * Update statement ref table</p>
	 *
	 * @param statementReference the statement reference
	 */
	protected void updateStatementRefTable(String statementReference) {
		int selectedRow = getStatementReferenceTbl().getSelectedRow();
		// The selected row's reference cell gets the example built from the rule, not the rule
		// itself. The rule is kept only in the stored code fields.
		tablePanel.getSBAbstractTable3().setValueAt(setStatementReferenceExample(statementReference), selectedRow, "StatementReference");
	}

	/**
	 * <p>
	 * Sets the statement reference example</p>
	 *
	 * @param statementReferenceCode the statement reference code
	 * @return the string
	 */
	public String setStatementReferenceExample(String statementReferenceCode) {

		// Null and the placeholder text (in any case) are returned unchanged, so they can be
		// passed through without being looked up.
		if (statementReferenceCode == null || SETUP_STATEMENT_REFERENCE.equalsIgnoreCase(statementReferenceCode))
			return statementReferenceCode;

		HashMap statementReferenceExList = PaymentConstants.getStatmentReferenceEx();
		ArrayList<String> refExList = new ArrayList<String>();

		// The rule is split into tokens. Each token that has an entry in the example map adds that
		// example, in rule order, and unknown tokens are dropped. For example, with tokens A, X, B
		// where only A and B have examples "ab" and "12", the result is "ab12". If no token is
		// known, the result is "".
		List<String> ruleList = StatementReferenceUtil.deconstructRule(statementReferenceCode);
		for (String rule : ruleList) {
			boolean flag = false;
			if (statementReferenceExList.containsKey(rule) && !flag) {
				refExList.add(statementReferenceExList.get(rule).toString());
				flag = true;
			}
		}

		String stmtRef = "";
		for (String s : refExList) {
			stmtRef += s;
		}

		return stmtRef;

	}

	/**
	 * <p>
	 * Gets the selected account bi cs</p>
	 *
	 * @param results the results
	 * @return the selected account bi cs
	 */
	public String getSelectedAccountBICS(Set<String> results) {

		// The values are joined with commas, and the trailing comma is cut. For example, {"A","B"}
		// becomes "A,B," and then "A,B", in the set's iteration order. A null or empty set gives
		// "". That result is also stored, and checkIfAccountAdded treats it as no accounts.
		String selectedBics = "";
		if (results != null && results.size() != 0) {
			for (String result : results) {
				selectedBics += result + ",";
			}
			selectedBics = selectedBics.substring(0, selectedBics.length() - 1);
		}
		selectedAccountBICs = selectedBics;
		return selectedBics;

	}

	/**
	 * <p>
	 * Checks for selected account bi cs changed</p>
	 *
	 * @return true, if successful
	 */
	public boolean haveSelectedAccountBICsChanged() {
		// When nothing has been selected, this always reports a change.
		if (selectedAccountBICs != null) {
			String[] currentList = null;
			if (currentSelectedAccountBICs != null) {
				currentList = currentSelectedAccountBICs.split(",");
			} else {
				// On the first call with a selection, the current value is set from it, so that
				// call reports no change.
				currentSelectedAccountBICs = selectedAccountBICs;
				currentList = currentSelectedAccountBICs.split(",");
			}

			String[] newList = selectedAccountBICs.split(",");
			// The comparison ignores order, so "B,A" and "A,B" are equal. The stored current value
			// is updated only when the values differ, so asking again with the same selection
			// returns false.
			Arrays.sort(currentList);
			Arrays.sort(newList);

			if (Arrays.equals(currentList, newList)) {
				return false;
			} else {
				currentSelectedAccountBICs = selectedAccountBICs;
				return true;
			}
		} else {
			return true;
		}

	}

	/**
	 * <p>
	 * Check if account added</p>
	 *
	 * @param SelectedAccountBICs the selected account bi cs
	 */
	public void checkIfAccountAdded(String SelectedAccountBICs) {

		// This acts only after the tab has been entered. It disables Add and shows the message
		// when no accounts are selected, and it never enables Add again.
		if (statementRefTabEntered && (SelectedAccountBICs == null || SelectedAccountBICs.isEmpty())) {
			resetMessage();
			getAddReferenceButtton().setEnabled(false);
			List<SBMessage> message = new ArrayList<SBMessage>();
			message.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_INIaccountsNotSetUp"));
			setMessages(message);
		}
	}

	/**
	 * <p>
	 * Sets the statement ref tab entered</p>
	 *
	 * @param statementRefTabEntered the new statement ref tab entered
	 */
	public void setStatementRefTabEntered(boolean statementRefTabEntered) {
		this.statementRefTabEntered = statementRefTabEntered;
	}

	/**
	 * <p>
	 * Removes the added statement reference</p>
	 *
	 * @param validPostingOptions the valid posting options
	 */
	public void removeAddedStatementReference(Set<String> validPostingOptions) {

		int row = getTablePanel().getSBTable3().getRowCount();

		// An empty set means nothing is removed.
		if (validPostingOptions.size() != 0) {

			for (int rowIndex = 0; rowIndex < row; rowIndex++) {
				Data rowData = getTablePanel().getSBTable3().getDataForRow(rowIndex);
				String addedPstOption = rowData.getValue("PostingOptions");

				// Rows with a blank posting option, which are the SA rows, are always kept. Any
				// other row whose posting option is not in the set is removed.
				if (!StringUtils.isBlank(addedPstOption)) {
					if (!validPostingOptions.contains(addedPstOption)) {
						getTablePanel().getSBTable3().removeRow(rowIndex);
						// The row count must be read again after each removal, or the loop would
						// run past the end of the table.
						row = getTablePanel().getSBTable3().getRowCount();
						// restart from the first row after the loop increment
						rowIndex = -1;
					}
				}
			}
		}

	}

	/**
	 * <p>
	 * Sets the already added statement reference</p>
	 *
	 * @param alreadyAddedStatementReference the new already added statement reference
	 */
	public void setAlreadyAddedStatementReference(List<String> alreadyAddedStatementReference) {
		this.alreadyAddedStatementReference = alreadyAddedStatementReference;
	}

	/**
	 * <p>
	 * Sets the itemised statement reference code</p>
	 *
	 * @param itemisedStatementRefCode the itemised statement ref code
	 */
	public void setItemisedStatementReferenceCode(String itemisedStatementRefCode) {
		this.itemisedStatementReferenceCode = itemisedStatementRefCode;
	}

	/**
	 * <p>
	 * Sets the editable statement reference</p>
	 *
	 * @param editableStatementReference the new editable statement reference
	 */
	public void setEditableStatementReference(Boolean editableStatementReference) {
		this.editableStatementReference = editableStatementReference;
	}

	/**
	 * <p>
	 * Sets the apply to debit</p>
	 *
	 * @param applyToDebit the new apply to debit
	 */
	public void setApplyToDebit(Boolean applyToDebit) {
		this.applyToDebit = applyToDebit;
	}

	/**
	 * <p>
	 * Sets the short name</p>
	 *
	 * @param shortName the new short name
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * <p>
	 * Sets the debit statement reference code</p>
	 *
	 * @param debitStatementRefCode the new debit statement ref code
	 */
	public void setDebitStatementReferenceCode(String debitStatementRefCode) {
		this.debitStatementReferenceCode = debitStatementRefCode;
	}

	/**
	 * <p>
	 * Sets the debit editable statement reference</p>
	 *
	 * @param debitEditableStatementReference the new debit editable statement reference
	 */
	public void setDebitEditableStatementReference(Boolean debitEditableStatementReference) {
		this.debitEditableStatementReference = debitEditableStatementReference;
	}

	/**
	 * <p>
	 * Sets the debit short name</p>
	 *
	 * @param debitShortName the new debit short name
	 */
	public void setDebitShortName(String debitShortName) {
		this.debitShortName = debitShortName;
	}

	/**
	 * <p>
	 * Sets the consolidated statement reference code</p>
	 *
	 * @param consolidatedStatementRefCode the new consolidated statement ref code
	 */
	public void setConsolidatedStatementReferenceCode(String consolidatedStatementRefCode) {
		this.consolidatedStatementReferenceCode = consolidatedStatementRefCode;
	}

	/**
	 * <p>
	 * Sets the consolidated editable statement reference</p>
	 *
	 * @param consolidatedEditableStatementReference the new consolidated editable statement reference
	 */
	public void setConsolidatedEditableStatementReference(Boolean consolidatedEditableStatementReference) {
		this.consolidatedEditableStatementReference = consolidatedEditableStatementReference;
	}

	/**
	 * <p>
	 * Sets the consolidated short name</p>
	 *
	 * @param consolidatedShortName the new consolidated short name
	 */
	public void setConsolidatedShortName(String consolidatedShortName) {
		this.consolidatedShortName = consolidatedShortName;
	}

	/**
	 * <p>
	 * Gets the itemised statement reference code</p>
	 *
	 * @return the itemised statement reference code
	 */
	public String getItemisedStatementReferenceCode() {
		return itemisedStatementReferenceCode;
	}

	/**
	 * <p>
	 * Gets the debit statement reference code</p>
	 *
	 * @return the debit statement reference code
	 */
	public String getDebitStatementReferenceCode() {
		return debitStatementReferenceCode;
	}

	/**
	 * <p>
	 * Gets the editable statement reference</p>
	 *
	 * @return the editable statement reference
	 */
	public Boolean getEditableStatementReference() {
		return editableStatementReference;
	}

	/**
	 * <p>
	 * Gets the debit editable statement reference</p>
	 *
	 * @return the debit editable statement reference
	 */
	public Boolean getDebitEditableStatementReference() {
		return debitEditableStatementReference;
	}

	/**
	 * <p>
	 * Gets the apply to debit</p>
	 *
	 * @return the apply to debit
	 */
	public Boolean getApplyToDebit() {
		return applyToDebit;
	}

	/**
	 * <p>
	 * Gets the debit short name</p>
	 *
	 * @return the debit short name
	 */
	public String getDebitShortName() {
		return debitShortName;
	}

	/**
	 * <p>
	 * Gets the consolidated statement reference code</p>
	 *
	 * @return the consolidated statement reference code
	 */
	public String getConsolidatedStatementReferenceCode() {
		return consolidatedStatementReferenceCode;
	}

	/**
	 * <p>
	 * Gets the consolidated editable statement reference</p>
	 *
	 * @return the consolidated editable statement reference
	 */
	public Boolean getConsolidatedEditableStatementReference() {
		return consolidatedEditableStatementReference;
	}

	/**
	 * <p>
	 * Gets the consolidated short name</p>
	 *
	 * @return the consolidated short name
	 */
	public String getConsolidatedShortName() {
		return consolidatedShortName;
	}

	/**
	 * <p>
	 * Gets the short name</p>
	 *
	 * @return the short name
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * <p>
	 * Gets the debit flag</p>
	 *
	 * @return the debit flag
	 */
	public Boolean getDebitFlag() {
		return debitFlag;
	}

	/**
	 * <p>
	 * Sets the debit flag</p>
	 *
	 * @param debitFlag the new debit flag
	 */
	public void setDebitFlag(Boolean debitFlag) {
		this.debitFlag = debitFlag;
	}

}
