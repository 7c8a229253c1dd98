/*
 * A Swing panel where the user picks one customer agreement from a combo box and builds a table of
 * accounts for it. Choosing an agreement fetches its detail data to set isEarlyVETenabled. The
 * select button fetches the agreement's accounts into accList and fires a flow action;
 * processAccountSelectPopupAdd then inserts rows into the table. Changing to an agreement with a
 * different name clears accList, and clears the table after a warning dialog, or silently while
 * resetFlag is set by reset(). Every table model change is passed on to the registered
 * AccountsChangedListener objects, and validateScreenElements checks that an agreement and its
 * accounts are present.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.admin.cva.to.agreement.AgreementDetailListTO;
import za.co.sb.admin.cva.to.agreement.AgreementProductDetailTO;
import za.co.sb.admin.cva.to.agreement.AgreementProductListTO;
import za.co.sb.admin.to.bankingservice.ServiceAttributeTO;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;

/**
 * This class appears on the Collection Type panel and allows the user to
 * select a customer agreement and associate its account(s).
 */
public class CollectionTypePanel extends SBPanel implements ScreenComponent {
	
	private static final Logger log = Logger.getLogger(CollectionTypePanel.class.getName());

	private SBI18NButton btnSelectAccounts = null;
	private SBI18NButton btnRemoveAccounts = null;
	private SBJComboBox  cbxCustomerAgreements = null;
	private SBPanel mainPanel = null;
	private SBPanel agreementPanel = null;
    private SBScrollableTable3 tablePanel = null;

	private final int FIELD_WIDTH = 200;
	private SBI18NButton removeButton;
	private SBTable3 accountTable;
	private SBI18NMandatoryTitledBorder collectionAccountDetails = new SBI18NMandatoryTitledBorder("PAY_INIcustomerAgreementDetails");
	private final List<AccountsChangedListener> accountListeners = new ArrayList<AccountsChangedListener>();
	/**
	 * Held only for callers; no code in this class reads it apart from its getter.
	 */
	private AgreementResultTO agreementListTO = null; 
	
	/**
	 * The last agreement the combo box listener accepted. Name changes are measured against it,
	 * and it is restored when the user cancels the change warning.
	 */
	private AgreementTO oldSelectedItemAgreement = new AgreementTO();
	
	/**
	 * Accounts fetched for the chosen agreement by the select button. It is set to null whenever
	 * the accepted agreement changes, and validateScreenElements reads its account list.
	 */
	public AccountInfoListTO accList = null;
	
	/**
	 * While true, the combo box listener clears the table on an agreement change without showing
	 * the warning dialog; reset() sets it around its own selection change.
	 */
	private boolean resetFlag = false;
	private Data agreementDetailsListData = null;
	private AgreementProductListTO productList = null;
	protected boolean isEarlyVETenabled;
	private static final String THIRD_PARTY_PAYMENT = "ThirdPartyPayment";
	
	/**
	 * Resource name of the table definition, loaded through the context class loader in
	 * getAccountTable.
	 */
	private String tableXmlName = "pay_accountDetailsTable.xml";

	public CollectionTypePanel() {
		// The combo box listener calls equals on this name, and the empty value marks that no
		// agreement has been accepted yet, so the first real selection is taken without a warning.
		oldSelectedItemAgreement.setAgreementName("");
		initialize();
	}
	
	public CollectionTypePanel(String tableXmlName) {
		oldSelectedItemAgreement.setAgreementName("");
		// Must be set before initialize(), because the account table is built while the layout is
		// created and reads this name at that moment.
		this.tableXmlName = tableXmlName;
		initialize();
	}
	
	/**
	 * This method initializes this class
	 */
	private void initialize() {
		initializepanelscreen();
	}
	
	/**
	 * This method initializes mainPanel
	 * 
	 * @return SBPanel
	 */
	public SBPanel setupMainPanel() {
		// Built once. The agreement row has weightY 0 and the table row has weightY 1, so all
		// extra height goes to the table.
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

			helper.x(0).y(0).anchorNW()
		      .fillBoth().weightX(1).weightY(0).add(getAgreementPanel());
		
			helper.x(0).y(1).anchorNW()
		    .fillBoth().weightX(1).weightY(1).add(getTablePanel());
		}
		return mainPanel;
	}

	/**
	 * This method initializes agreementPanel
	 * 
	 * @return SBPanel
	 */
	public SBPanel getAgreementPanel() {
		if (agreementPanel == null) {
			agreementPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(agreementPanel);

			helper.x(0).y(0).insets(5, 1, 20, 1).anchorNW()
			      .weightX(0.1F).weightY(0).addSimpleField("cbxCustomerAgreements", getCbxCustomerAgreements(), false, FillBehavior.NONE, "PAY_INIcustomerAgreement");

			
			// Selecting accounts needs at least one combo item. The chosen agreement's key becomes
			// the query for the accounts lookup, the result is cast into accList, and
			// "TestAccounts" is fired on the flow controller. With an empty combo box an error
			// message is shown instead.
			if (btnSelectAccounts == null) {
				btnSelectAccounts = new SBI18NButton("PAY_INIselectAccounts");
				btnSelectAccounts.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(final ActionEvent actionEvent) {
						if (getCbxCustomerAgreements().getItemCount() > 0) {
						AccountInfoQueryTO query1 = new AccountInfoQueryTO();
						query1
								.setAgreementKey(getAgreement()
										.getAgreementKey());	
						
						accList = (AccountInfoListTO) 
							TypeCastTransferObject
							.typeCast(FlowFactory.getInstance()
										.getFlowController()
										.getTO("CVACollectionTypeCreditAccountsForAgreement", query1));
							FlowFactory.getInstance().getFlowController().fireAction("TestAccounts");
						
						} else{			
							showErrorMessage();
						}
					}
				});
			}
			if (btnRemoveAccounts == null) {
				// This is the same button object as removeButton, so the table selection listener
				// that enables it also drives this field.
				btnRemoveAccounts = getRemoveButton();
			}

			helper.x(1).y(0).anchorNW().insets(25, 1, 5, 5).weightX(.40F).weightY(0)
	        .addSimpleField("btnSelectAccounts", btnSelectAccounts, false, FillBehavior.NONE, null);			
			// A weightX of 10 against 0.1 and 0.4 gives this column almost all the extra width,
			// which keeps the combo box and the select button packed on the left.
			helper.x(2).y(0).anchorNW().insets(25, 1, 5, 5).weightX(10).weightY(0)
	        .addSimpleField("btnRemoveAccounts", btnRemoveAccounts, false, FillBehavior.NONE, null);	
		}
		
		return agreementPanel;
	}
	
	private SBScrollableTable3 getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new SBScrollableTable3(getAccountTable());
		}
		return tablePanel;
	}	
	
	protected SBJComboBox getCbxCustomerAgreements() {
		if (cbxCustomerAgreements == null) {
			cbxCustomerAgreements = new  SBJComboBox();
			// All four sizes are pinned so the layout cannot stretch or shrink the combo box away
			// from 200 by 22.
			cbxCustomerAgreements.setSize(new Dimension(FIELD_WIDTH, 22));
			cbxCustomerAgreements.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			cbxCustomerAgreements.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
			cbxCustomerAgreements.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			
			cbxCustomerAgreements.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent actionEvent) {
					// The flag is cleared before the lookup so that an agreement without the
					// attribute, or an empty selection, leaves it false.
					isEarlyVETenabled = false;
					AgreementTO newSelectedItemAgreement = (AgreementTO) cbxCustomerAgreements.getSelectedItem();
					if (newSelectedItemAgreement != null) {
						enableEarlyVETcheckBox(newSelectedItemAgreement.getAgreementKey());
					}
					cbxCustomerAgreements.resetError();
					// No agreement accepted yet: any selection with a non-empty name is adopted
					// directly, with no table clearing.
					if (oldSelectedItemAgreement.getAgreementName().equals("")) {
						if (newSelectedItemAgreement != null && !newSelectedItemAgreement.getAgreementName().equals("")) {
							oldSelectedItemAgreement = newSelectedItemAgreement;
							cbxCustomerAgreements.setSelectedItem(oldSelectedItemAgreement);
						}
					} else if (newSelectedItemAgreement != null) {
						// Agreements are compared by name, not key. If the name differs and the
						// table has rows, those rows belong to the old agreement and must go.
						// Example: old "A" with 2 rows and new "B" shows the dialog; option 0
						// (proceed) empties the table and adopts "B", and any other answer
						// restores "A".
						if (!newSelectedItemAgreement.getAgreementName().equals(oldSelectedItemAgreement.getAgreementName()) && getAccountTable().getRowCount() > 0) {
							// If selected agreement was changed and there are selected accounts that need to be removed, give warning
							if (!resetFlag) {
								String[] options = { "INIproceed", "INIcancel" };
								int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcustomerAgreementChanged", "INIwarning", 0, 2, options);
								if (returnValue == 0) {
									getAccountTable().removeAllRows();
									accList = null;
									oldSelectedItemAgreement = newSelectedItemAgreement;
									cbxCustomerAgreements.setSelectedItem(oldSelectedItemAgreement);
								} else {
									cbxCustomerAgreements.setSelectedItem(oldSelectedItemAgreement);
								}
							} else {
								resetFlag = false;
								getAccountTable().removeAllRows();
								accList = null;
								oldSelectedItemAgreement = newSelectedItemAgreement;
								cbxCustomerAgreements.setSelectedItem(oldSelectedItemAgreement);								
							}
						} else if (!newSelectedItemAgreement.getAgreementName().equals(oldSelectedItemAgreement.getAgreementName())) {
							accList = null;
							oldSelectedItemAgreement = newSelectedItemAgreement;
							cbxCustomerAgreements.setSelectedItem(oldSelectedItemAgreement);
						}

					} // end outer else
				}
			}); // end anonymous inner class
		}// end outer if	
		return cbxCustomerAgreements;
	}
	
	@SuppressWarnings("unchecked")
	public void enableEarlyVETcheckBox(long agreementKey) {
		
		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		AgreementDetailListTO agreementDetailListTO = null;
		entityKeyQueryTO.setEntityKey(agreementKey);
		
		agreementDetailsListData=FlowFactory.getInstance().getFlowController().getTableData("AgreementAccountsList",entityKeyQueryTO);
		agreementDetailListTO = (AgreementDetailListTO) DataTranslator.populateTransferObjectWith(agreementDetailsListData);

		if (agreementDetailListTO != null) {
			productList = agreementDetailListTO.getAgreementProductListTO();

			for (Object products : productList.getAgreementProductList()) {
				AgreementProductDetailTO productDetails = (AgreementProductDetailTO) products;
				if (THIRD_PARTY_PAYMENT.equalsIgnoreCase(productDetails.getServiceName())) {

					for (Object serviceAttr : productDetails.getServiceAttributeListTO().getServiceAttributes()) {
						ServiceAttributeTO attributes = (ServiceAttributeTO) serviceAttr;
						if ("EarlyClearingValidation".equalsIgnoreCase(attributes.getAttributeDefinitionName())) {
							isEarlyVETenabled = "T".equalsIgnoreCase(attributes.getAttributeValue());
						}
					}
				}
			}
		}
	}

	/**
	 * Appends the chosen rows to the table. The insert goes through the table model, so the model
	 * listener passes it on to the accounts listeners. Always returns null.
	 */
	public Object processAccountSelectPopupAdd(final List<Data> selectedAccountData) {
		
		getAccountTable().insertData(selectedAccountData);
		
            return null;

	}
	
	protected SBTable3 getAccountTable() {
		if (accountTable == null) {
			// Columns that the rest of this class reads, such as AccountKey, are hidden from view
			// but stay in the model data.
			accountTable = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(tableXmlName));
			accountTable.hideColumn("CountryCode");
			accountTable.hideColumn("AccountKey");
			accountTable.hideColumn("AttributeValue");
			accountTable.hideColumn("ReconciliationOption");
			accountTable.getModel().addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(final TableModelEvent tableModelEvent) {
					// Every model change, whether an insert, a removal or a clear, is passed on to
					// all registered listeners.
					notifyAccountsChangedListeners();
				}
			});

			accountTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent listSelection) {
					// Remove is enabled only while at least one row is selected.
					boolean enabled = !accountTable.getSelectionModel().isSelectionEmpty();
					getRemoveButton().setEnabled(enabled);
				}
			});
		}
		return accountTable;
	}
	
	/**
	 * Gets the removeButton
	 */
	private SBI18NButton getRemoveButton() {
		if (removeButton == null) {
			removeButton = new SBI18NButton("INIremoveAccounts");
			// Starts disabled because the table starts with no selection.
			removeButton.setEnabled(false);
			removeButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(final ActionEvent actionEvent) {
					removeAccounts();
				}
			});
		}
		return removeButton;
	}
	
	/**
	 * Removes the selected accounts from the table.
	 */
	private void removeAccounts() {
        int[] ary = getAccountTable().getSelectedRows();
        // The copy is sorted ascending and rows are removed from the highest index down, so each
        // removal leaves the lower pending indices unchanged. Example: with rows 1 and 3 selected,
        // 3 is removed and then 1; removing 1 first would shift old row 3 to index 2.
        int selectedAccounts[] = Arrays.copyOf(ary, ary.length);
        Arrays.sort(selectedAccounts);
        for(int i=selectedAccounts.length-1; i>=0; i--) {
        	getAccountTable().removeRow(selectedAccounts[i]);
        }
	}
	
	protected void notifyAccountsChangedListeners() {
		// Each listener gets this panel so it can read the table through the getters below.
		for (AccountsChangedListener l : accountListeners) {
			l.accountsChanged(this);
		 }
	}

	
	@Override
	public void initializeScreen() {
	}

	public boolean isPanelInitialized() {
		return false;
	}

	
	public AgreementTO getAgreement() {
		return getCurrentlySelectedAgreement();
	}
	
	public AgreementTO getCurrentlySelectedAgreement() {
		// Returns null when nothing is selected; otherwise returns the selected item cast to
		// AgreementTO.
		if (getCbxCustomerAgreements().getSelectedItem() == null) {
			return null;
		}
		return (AgreementTO) getCbxCustomerAgreements().getSelectedItem();
	}
	
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void notifyReturn(String action) {
		
	}

	public void initializeAndLayoutComponents() {
		this.setLayout(new GridLayout());
		this.setSize(new java.awt.Dimension(918, 286));
		this.setBorder(collectionAccountDetails);
		add(this.setupMainPanel());
	}

	public void notifyAction(String action) {
		
	}

	public void setInitializationDataOnScreen(Object initializationData) {
		
	}
	
	
	public interface AccountsChangedListener {
	    /**
	     * Called after any change to the account table's model.
	     */
	    public void accountsChanged(CollectionTypePanel collectionCustomerAgreementPanel);
	}


	public AgreementResultTO getAgreementListTO() {
		return agreementListTO;
	}

	public void setAgreementListTO(AgreementResultTO agreementListTO) {
		this.agreementListTO = agreementListTO;
	}
	
	/**
	 * Retrieves the account ids for the accounts in the table
	 */	
	public List<Long> getSelectedAccountsIds() {
		List<Long> result = new ArrayList<Long>();
		// Reads every row in the table, not only the highlighted ones. When there is no model data
		// the result is an empty list.
		if (getAccountTable().getTableModel().getData() == null) {
			return new ArrayList<Long>();
		}
		for (Data d : getAccountTable().getTableModel().getData()) {
			result.add(Long.valueOf(d.getValue("AccountKey")));
		}
		return result;		
	}

	/**
	 * Retrieves the account bics for the accounts in the table
	 */	
	public Set<String> getSelectedAccountsBICS() {
		// Being a set, this drops duplicates: two rows with the same Bic give one entry. When
		// there is no model data the result is an empty set.
		Set<String> result = new HashSet<String>();
		if (getAccountTable().getTableModel().getData() == null) {
			return new HashSet<String>();
		}
		for (Data d: getAccountTable().getTableModel().getData()) {
			result.add(d.getValue("Bic").toString());
		}
		return result;		
	
}
	public AccountInfoListTO getAccList() {
		return accList;
	}

	public void setAccList(AccountInfoListTO accList) {
		this.accList = accList;
	}

	public boolean isResetFlag() {
		return resetFlag;
	}

	public void setResetFlag(boolean resetFlag) {
		this.resetFlag = resetFlag;
	}
	
	public void initializepanelscreen() {
		this.setLayout(new GridLayout());
		this.setSize(new java.awt.Dimension(918, 286));
		this.setBorder(collectionAccountDetails);
		add(this.setupMainPanel());
	}
	
	public void setupdata(Iterable<AgreementTO> contents, Long initialKey) {
		// Replaces the whole item list. The item whose key equals initialKey is selected; if
		// several match, the last one wins. With a null key or no match, the model's own default
		// selection stays in place. The combo box listener reacts to the selection set here.
		DefaultComboBoxModel model = (DefaultComboBoxModel)getCbxCustomerAgreements().getModel();
		if (model.getSize() > 0) {
			model.removeAllElements();
		}
		
		AgreementTO initial = null;
		for(AgreementTO value : contents) {
			if(initialKey != null && value.getAgreementKey() == initialKey) {
				initial = value;
			}
			model.addElement(value);
		}
		
		if (initial != null) {
			model.setSelectedItem(initial);
		}
	}
	
	public void reset() {
		// With resetFlag set, the agreement change caused by selecting index 0 clears the table
		// without the warning dialog.
		setResetFlag(true);
		// The combo box and table are created in the constructor, so these fields are already set
		// whenever reset can be called.
		if(cbxCustomerAgreements.getModel().getSize() > 0) {
			cbxCustomerAgreements.setSelectedIndex(0);
		}
		
		if(accountTable.getModel().getRowCount() > 0 ) {
			accountTable.removeAllRows();
		}
		setResetFlag(false);
		
		// Show the hidden columns before resetting the column order, then hide them again
		accountTable.showColumn("CountryCode");
		accountTable.showColumn("AccountKey");
		accountTable.showColumn("AttributeValue");
		accountTable.showColumn("ReconciliationOption");
		accountTable.resetColumnOrder();
		accountTable.hideColumn("CountryCode");
		accountTable.hideColumn("AccountKey");
		accountTable.hideColumn("AttributeValue");
		accountTable.hideColumn("ReconciliationOption");		
	}

	public void resetError() {
		cbxCustomerAgreements.resetError();
	}
	
	/**
	 * Adds a mandatory-field error when the selected agreement's name is empty, or a no-accounts
	 * error when the fetched account list is empty. Any exception raised during these checks is
	 * logged as a warning, and the list is returned holding whatever was added before it.
	 */
	protected List<SBMessage> validateScreenElements(List<SBMessage> errorMessages) {
		try {		
			resetError();
			if (((AgreementTO) this.cbxCustomerAgreements.getSelectedItem()).getAgreementName().equals("")) {
				String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIcustomerAgreement")};
				this.cbxCustomerAgreements.setInError("gERRmandatoryFieldSelection", params);
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
			} else if(accList.getAccounts().size() == 0) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRnoAssociatedAccounts"));
			}
		} catch ( Exception e ) { 
			log.warning("Exception in CollectionTypePanel.validateScreenElements()"+e.getMessage());
		}
		
		return errorMessages;
	}
	
	public SBI18NButton getBtnSelectAccounts() {
		return btnSelectAccounts;
	}

	/**
	 * Shows one error message, for an agreement choice with no accounts, through the panel's
	 * message display, then revalidates and repaints so it appears at once.
	 */
	private void showErrorMessage() {
		resetError();
		List<SBMessage> errorMessages = new ArrayList<SBMessage>();
		errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRselectedcustomerhasnoaccounts"));
		String[] param = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors")};
		setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0);
		this.revalidate();
		this.repaint();
	}


}
