/*
 * Lets the user pick billing accounts from a table of ordering accounts, filtered to those whose
 * BicCode matches one fixed BIC. One of two resolvers is injected before
 * setInitializationDataOnScreen runs: the third-party resolver when set, otherwise the
 * own-transfer resolver. The filtered ordering accounts from that resolver are inserted into the
 * table. A selection listener keeps the Select button enabled only while rows are selected. On the
 * Select action, notifyAction copies the chosen rows into selectedAccountData, records the
 * AccountID of the last chosen row as the nominated key and shows the billing link on the pay-from
 * panel.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolver;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * This class is responsible for displaying and selecting billing accounts.
 */

public class SelectBillingAccountPopup extends AbstractPaymentView implements ScreenComponent {

	private SBScrollableTable3 billingAccountTable = null;
	private static final String BILLING_ACCOUNT = "pay_billingAccount.xml";
	private SBPanel mainPanel = null;
	private SBPanel billingAccountPanel = null;
	private SBI18NLabel accountListLbl = null;
	private SBNavButton cancelBtn = null;
	/**
	 * Replaced by a fresh list on every notifyAction call; it stays empty unless the action was
	 * Select with rows chosen.
	 */
	protected List<Data> selectedAccountData;
    /**
     * Holds the AccountID of the last row processed by the Select action.
     */
    private String nominatedAccountKey = null;
    protected InstrumentResolverThirdParty instrumentResolver = null;
    protected InstrumentResolverOwnTransfer instrumentResolverForBilling = null;
    private SBNavButton select;
    /**
     * Only accounts whose BicCode equals this value, ignoring case, are listed in the table.
     */
    private final static String BIC_CODE_FOR_BILLING_ACC = "SBZAZAJJ";

	/**
	 * @return Returns the billingAccountPanel.
	 */
	public SBPanel getBillingAccountPanel() {
		// The panel is created once, but the layout reset and table add below run on every call.
		if (billingAccountPanel == null) {
			billingAccountPanel = new SBPanel();
		}
		billingAccountPanel.setLayout(new GridBagLayout());
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(billingAccountPanel);
		fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1.0f).weightY(1.0f).fillBoth().add(getBillingAccountTable());
		return billingAccountPanel;
	}

	/**
	 * This method builds and returns the billing account table.
	 * 
	 * @return SBScrollableTable3
	 */
	public SBScrollableTable3 getBillingAccountTable() {
		if (billingAccountTable == null) {
			// The column layout comes from the pay_billingAccount.xml resource on the context
			// class loader.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(BILLING_ACCOUNT);
			SBTable3 table3 = new SBTable3(inputStream);
			billingAccountTable = new SBScrollableTable3(table3);
			billingAccountTable.getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent listSelectionevent) {
					// Enables Select exactly while the selection is non-empty, which matches the
					// disabled state Select starts in.
					if (billingAccountTable.getSBTable3().getSelectionModel().isSelectionEmpty()) {
						getSelect().setEnabled(false);
					} else {
						getSelect().setEnabled(true);
					}
				}
			});
		}
		// Runs on every call. AccountID is only hidden from view and stays in the model, where
		// notifyAction reads it.
		billingAccountTable.getSBAbstractTable3().hideColumn("AccountID");
		return billingAccountTable;
	}

	/**
	 * @return Returns the accountListLbl.
	 */
	public SBI18NLabel getAccountListLbl() {
		if (accountListLbl == null) {
			accountListLbl = new SBI18NLabel("PAY_INIaccountList");
		}
		return accountListLbl;
	}

	/**
	 * This is to fetch the initial data.
	 * @return initializationData
	 */
    public Object fetchInitializationData()
    {
	    return null;
    }

	/**
	 * This is to set the initial data.
	 */
    public void setInitializationDataOnScreen(Object dataFromFetch)
    {
	    //to set the row
    	if(instrumentResolver != null)
    	{
    		// The third-party resolver wins when both are set; when neither is set,
    		// filterBillingAccountData receives null.
    		getBillingAccountTable().getSBTable3().insertData(filterBillingAccountData(instrumentResolver));
    	}
    	else
    	{
    		getBillingAccountTable().getSBTable3().insertData(filterBillingAccountData(instrumentResolverForBilling));
    	}
	    
    }
    
    /**
	 *  This is perform action based on the notify, sets the values and retrieves it
	 *  @param actionKey Regarding the action be performed.
	 */
    public void notifyAction(String actionKey)
    {
    	// Both lists are new on every call, so any action key other than Select leaves
    	// selectedAccountData as an empty list.
    	selectedAccountData = new ArrayList<Data>();
    	List<Data> selectAccounts = new ArrayList<Data>();

		if ("Select".equals(actionKey))
		{
			// Indices are applied directly to the table model's data list, so they must be model
			// indices. With several rows chosen, the nominated key ends as the AccountID of the
			// last one.
			for (int index : getBillingAccountTable().getSBTable3().getSelectedRowsOnModel())
			{
		        setNominatedAccountKey(getBillingAccountTable().getSBTable3().getTableModel().getData().get(index).getValue("AccountID"));
		        selectAccounts.add(getBillingAccountTable().getSBTable3().getTableModel().getData().get(index));
		        // selectedAccountData was set to a new list at the start of the method, so this
		        // check passes and the billing link is shown whenever at least one row is
		        // selected.
		        if(getSelectedAccountData() != null)
		        	getPayFromPnl().getBillingLink().setVisible(true);
			}
		}
		// Replaces the empty list set at the top with the rows gathered in the loop.
		setSelectedAccountData(selectAccounts);
    }

	@Override
	public void reset() {
	}

	@Override
    public InstrumentResolverThirdParty getInstrumentResolver()
    {
	    return instrumentResolver;
    }

	@Override
    public void setInstrumentResolver(InstrumentResolverThirdParty instrumentResolver)
    {
	    this.instrumentResolver = instrumentResolver;
    }

	@Override
    public List<Data> getSelectedAccountData()
    {
	    return selectedAccountData;
    }

	@Override
    public void setSelectedAccountData(List<Data> selectedAccountData)
    {
	    this.selectedAccountData = selectedAccountData;
    }

	@Override
    public void prepareCRUDTO()
    {
    	
    }

	@Override
    public String getNominatedAccountKey()
    {
	    return nominatedAccountKey;
    }

	@Override
    public void setNominatedAccountKey(String nominatedAccountKey)
    {
	    this.nominatedAccountKey = nominatedAccountKey;
    }

	@Override
    public void setDefaultAccountNumber()
    {
	    
    }

	@Override
    public List<TransactionCRUDTO> prepareDebitTransaction()
    {
	    return null;
    }

	/**
	 * to initialize.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}

	/**
	 * to initialize the components.
	 */
	@Override
	public void initialize() {
		// GridLayout lets the single main panel fill the whole popup.
		setLayout(new GridLayout());

		// The main panel is built once, but it is added to this popup on every call.
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(mainPanel);
			// Label, table and buttons sit in rows 0 to 2. The table row gets most of the vertical
			// weight: 0.1, against 0.02 for the label and 0 for the buttons.
			fluentGridBagHelper.x(0).y(0).anchorNW().weightX(3.0f).weightY(0.02f).fillVert().add(getAccountListLbl());
			fluentGridBagHelper.x(0).y(1).anchorNW().weightX(1.0f).weightY(0.1f).fillBoth().add(
					getBillingAccountPanel());
			fluentGridBagHelper.x(0).y(2).anchorNW().weightX(0.0f).weightY(0.0f).fillHoriz().add(
					addTwoButtons(getSelect(), getCancel()));
			
			
		}
		add(mainPanel);
	}

	/**
	 * This will provide two button panel.
	 * 
	 * @param button1
	 * @param button2
	 * @return the panel holding both buttons
	 */
	public SBPanel addTwoButtons(JButton button1, JButton button2) {
		SBPanel buttonsPanel = new SBPanel();

		FluentGridBagHelper panelHelper = new FluentGridBagHelper(buttonsPanel);
		// The first button is anchored west and the second east, so Select sits on the left and
		// Cancel on the right.
		panelHelper.weightX(1).anchorW().add(button1).anchorE().add(button2);
		return buttonsPanel;
	}

	/**
	 * This provides cancel button.
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getCancel() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "PAY_INIcancel");
		}
		return cancelBtn;
	}

	/**
	 * This provides the select button, disabled until a row is selected.
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getSelect() {
		if (select == null) {
			select = new SBNavButton("Select", "PAY_INIselect");
			// Starts disabled; the table's selection listener enables it once a row is chosen.
			select.setEnabled(false);
		}
		return select;
	}

	/**
	 * This method is responsible for performing billing account filtration.
	 * 
	 * @param instrumentResolverRef
	 * @return the ordering accounts with the billing BIC code
	 */
	public List<Data> filterBillingAccountData(Object instrumentResolverRef){
    	List<Data> orderingAccList = null;
    	List<Data> orderingAccUpdatedList = new ArrayList<Data>();
    	// Both branches do the same thing: read the resolver's ordering accounts and keep those
    	// whose BicCode equals the billing BIC, ignoring case. A BicCode that matches the constant
    	// apart from letter case is kept, and any other value is dropped. The argument must be
    	// non-null, since the else branch casts it and calls a method on it. Every account needs a
    	// non-null BicCode, because toString is called on it.
    	if(instrumentResolverRef != null && instrumentResolverRef instanceof InstrumentResolverThirdParty){
    		orderingAccList = ((InstrumentResolver)instrumentResolverRef).getOrderingAccountsList();
        	for(Data accountRef : orderingAccList){
        		if(BIC_CODE_FOR_BILLING_ACC.equalsIgnoreCase(accountRef.getValue("BicCode").toString())){
        			orderingAccUpdatedList.add(accountRef);
        		}
        	}
        	return orderingAccUpdatedList;
    		
    	}else{
    		orderingAccList = ((InstrumentResolver)instrumentResolverRef).getOrderingAccountsList();
        	for(Data accountRef : orderingAccList){
        		if(BIC_CODE_FOR_BILLING_ACC.equalsIgnoreCase(accountRef.getValue("BicCode").toString())){
        			orderingAccUpdatedList.add(accountRef);
        		}
        	}
        	return orderingAccUpdatedList;
    	}
    }
   
    
    /**
	 * @return the instrumentResolverForBilling
	 */
	public InstrumentResolverOwnTransfer getInstrumentResolverForBilling() {
		return instrumentResolverForBilling;
	}

	/**
	 * @param instrumentResolverForBilling the instrumentResolverForBilling to set
	 */
	public void setInstrumentResolverForBilling(
			InstrumentResolverOwnTransfer instrumentResolverForBilling) {
		this.instrumentResolverForBilling = instrumentResolverForBilling;
	}

	
}
