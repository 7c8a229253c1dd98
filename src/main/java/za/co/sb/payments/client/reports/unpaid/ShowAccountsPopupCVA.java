/*
 * Builds a popup panel where the user types an account name and/or code, runs a background search
 * through the flow controller's "fetchAccountsData" call, and lists the returned accounts in a
 * multi-select table. Every component is created lazily by its getter and cached in a field, so
 * each getter always hands back the same instance. initialize, reached through
 * initializeAndLayoutComponents, stacks the search area, note, table and bottom buttons in one
 * grid column. Account values are read from column 1 of the table model and gathered into
 * selectedAccouts, which the add and select buttons append to and notifyAction replaces.
 */
package za.co.sb.payments.client.reports.unpaid;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.consolidatedunpaidservice.to.AccountTransactionListTO;
import za.co.sb.payments.consolidatedunpaidservice.to.AccountTransactionTO;
import za.co.sb.payments.consolidatedunpaidservice.to.AccountTransactionsQueryTO;

/**
 * Popup screen used to search for accounts by name or code and
 * pick one or more of them from the result table
 */
public class ShowAccountsPopupCVA extends SBPanel implements ScreenComponent {

    /**
     * The Logger of this class
     */
    private static final Logger log = Logger.getLogger(ShowAccountsPopupCVA.class.getName());

    private static final long           serialVersionUID    = 1L;
    
    protected SBI18NLabel accNameLbl = null;
    protected SBTextField accNameTxt = null;
    
    protected SBI18NLabel accCodeLbl = null;
    protected SBTextField accCodeTxt = null;
    
    protected SBPanel accPnl = null;
    /**
     * Created eagerly and final, unlike the other components; getAccPnl applies it as the titled
     * border of the search area.
     */
    protected final SBI18NTitledBorder accountsBorder = new SBI18NTitledBorder("PAY_COMMON_INIsearchAccounts");
	protected SBPanel accountSearchPnl = null;
    protected SBPanel button2Panel = null;
    protected SBPanel button3Panel = null;
    
    protected SBI18NButton resetButton = null;
    protected SBI18NButton searchButton = null;
    protected SBI18NButton addButton = null;
    protected SBI18NButton selectButton = null;
    protected SBI18NButton closeButton = null;
    
    protected SBScrollableTable3 tablePanel = null;
    
	/**
	 * Validation messages for the search. Within this class it is only cleared by removeErrors,
	 * read by validateSearchFields and shown through setMessages; a search goes ahead only while
	 * it is empty.
	 */
	protected List<SBMessage> errMessages = new ArrayList<SBMessage>();
	
	protected SBTable3 accountTable;
	
	/**
	 * Result list that callers read through getSelectedAccounts. It accumulates across add and
	 * select clicks with no duplicate check, so picking the same account twice stores it twice.
	 */
	protected List<String> selectedAccouts = new ArrayList<String>();
	
	protected SBI18NLabel noteLbl;
    protected SBPanel notePnl;

    /**
     * This returns the selected accounts
     * @return List<String>
     */
    public List<String> getSelectedAccounts(){
    	// Returns the field itself, so the caller sees any accounts added after this call.
    	return selectedAccouts;
    }
    
    /**
     * This sets the selected accounts
     * @param selectedAccouts List<String>
     */
    public void setSelectedAccounts(List<String> selectedAccouts){
    	// The new list becomes the target of later addAll calls; passing null makes add and select
    	// fail with a NullPointerException.
    	this.selectedAccouts = selectedAccouts;
    }

    /**
     * This initializes all the panels on the Accounts Popup screen
     */
    protected void initialize(){

    	// Single column with rows 0 to 3: search area, note, table, bottom buttons.
    	this.setLayout(new GridBagLayout());

		GridBagConstraints gcAccPnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0);
		this.add(getAccPnl(), gcAccPnl);
		
		GridBagConstraints gcNotePnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 50), 0, 0);
		this.add(getNotePnl(),gcNotePnl);

		// The table row is the only one with weighty 1.0, so it takes all extra vertical space
		// while the other rows keep their preferred height.
		GridBagConstraints gcTabPnl = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0);
		this.add(getTablePanel(), gcTabPnl);

		GridBagConstraints gcBtn3Pnl = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0);
		this.add(getButton3Panel(), gcBtn3Pnl);
    }
     
    /** 
     * This method gets/creates the Select Account Name Label
     * @return SBI18NLabel
     */
	public SBI18NLabel getAccNameLbl() {
		if (accNameLbl == null) {
			accNameLbl = new SBI18NLabel("PAY_COMMON_INIaccName");
		}
		return accNameLbl;
	}
	
	/** 
	 * This method gets/creates the Select Account Name Text Field
	 * @return SBTextField
	 */
	public SBTextField getAccNameTxt() {

		if (accNameTxt == null) {
			accNameTxt = new SBTextField();
			// Preferred, minimum and maximum are all 150x22, so the field holds that size whatever
			// the layout offers.
			accNameTxt.setPreferredSize(new Dimension(150, 22));
			accNameTxt.setMaximumSize(new Dimension(150, 22));
			accNameTxt.setMinimumSize(new Dimension(150, 22));
			accNameTxt.setSize(new Dimension(150, 22));

		}
		return accNameTxt;
	}
	
	/** 
	 * This method gets/creates the Select Account Code Label
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getAccCodeLbl() {

		if (accCodeLbl == null) {
			accCodeLbl = new SBI18NLabel("PAY_COMMON_INIaccCode");
		}
		return accCodeLbl;
	}

	/** 
	 * This method gets/creates the Select Account Code Text Field
	 * @return SBTextField
	 */
	public SBTextField getAccCodeTxt() {

		if (accCodeTxt == null) {

			accCodeTxt = new SBTextField();
			// Same fixed 150x22 sizing as the name field, so both inputs line up.
			accCodeTxt.setPreferredSize(new Dimension(150, 22));
			accCodeTxt.setMaximumSize(new Dimension(150, 22));
			accCodeTxt.setMinimumSize(new Dimension(150, 22));
			accCodeTxt.setSize(new Dimension(150, 22));

		}
		return accCodeTxt;
	}
	
	/**
	 * This sets the layout of the second button panel for this screen
	 * @return SBPanel
	 */
	protected SBPanel getButton2Panel() {
		if(button2Panel == null) {
			button2Panel = new SBPanel();
			button2Panel.setLayout(new GridBagLayout());
			
			// Search sits in column 0 and reset in column 1; neither has weight, so they keep
			// their own size.
			GridBagConstraints gcSrchBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			button2Panel.add(getSearchButton(), gcSrchBtn);
			
			GridBagConstraints gcResetBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
			button2Panel.add(getResetButton(), gcResetBtn);
			
			// This empty label has weightx 1.0 and takes all leftover width, which keeps search
			// and reset pinned to the left.
			GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			button2Panel.add(new SBLabel(), gcFiller);
			
		}
		return button2Panel;
	}
	
	/**
	 * This sets the layout of the third button panel for this screen
	 * @return SBPanel
	 */
	protected SBPanel getButton3Panel() {
		if(button3Panel == null) {

			button3Panel = new SBPanel();
			button3Panel.setLayout(new GridBagLayout());
			
			// Add and select share the same bottom and right gaps so they sit as a left-hand pair.
			GridBagConstraints gcAddBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 10, 20), 0, 0);
			button3Panel.add(getAddButton(), gcAddBtn);
			
			GridBagConstraints gcSelectBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 10, 20), 0, 0);
			button3Panel.add(getSelectButton(), gcSelectBtn);
			
			// Weighted filler between select and close pushes close to the right edge of the row.
			GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			button3Panel.add(new SBLabel(), gcFiller);

			GridBagConstraints gcCloseBtn = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 10, 20), 0, 0);
			button3Panel.add(getCloseButton(), gcCloseBtn);
		}
		return button3Panel;
	}
	
	/**
	 * This method sets the account search panel
	 * @return SBPanel
	 */
	public SBPanel getAccountSearchPnl() {
		if (accountSearchPnl == null) {
			accountSearchPnl = new SBPanel();
			accountSearchPnl.setLayout(new GridBagLayout());

			GridBagConstraints gcAccNameLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
			accountSearchPnl.add(getAccNameLbl(), gcAccNameLbl);
			
			GridBagConstraints gcAccNameTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(2, 5, 10, 0), 0, 0);
			accountSearchPnl.add(getAccNameTxt(),gcAccNameTxt);
	        // The getter returns the cached field, so the border lands on the very field just
	        // added to the panel.
	        getAccNameTxt().setBorder(BorderFactory.createEtchedBorder());

			GridBagConstraints gcAccCodeLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
			accountSearchPnl.add(getAccCodeLbl(), gcAccCodeLbl);
			
			GridBagConstraints gcAccCodeTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(2, 20, 10, 0), 0, 0);
			accountSearchPnl.add(getAccCodeTxt(), gcAccCodeTxt);
	        getAccCodeTxt().setBorder(BorderFactory.createEtchedBorder());

			// Fillers in column 2 on both rows absorb spare width so the label and field columns
			// stay left-aligned.
			GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			accountSearchPnl.add(new SBLabel(), gcFiller);

			GridBagConstraints gcFiller2 = new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			accountSearchPnl.add(new SBLabel(), gcFiller2);

		}
		return accountSearchPnl;
	}
	
	/**
	 * This method sets the account panel
	 * @return SBPanel
	 */
	protected SBPanel getAccPnl() {
		if(accPnl == null) {
			
			accPnl = new SBPanel();
			accPnl.setLayout(new GridBagLayout());
			accPnl.setBorder(this.accountsBorder);

			GridBagConstraints gcAccPnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0);			
			// Search fields go in row 0 and the search and reset buttons in row 1, both inside the
			// titled border.
			accPnl.add(getAccountSearchPnl(), gcAccPnl);
			
			GridBagConstraints gcBtn2Pnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0);
			accPnl.add(getButton2Panel(), gcBtn2Pnl);

		}
		return accPnl;
	}

	/**
	 * This method returns a scroll able table
	 * @return SBScrollableTable3
	 */
	protected SBScrollableTable3 getTablePanel() {
		if (tablePanel == null) {
			
			// Wraps the table from getAccountTable, so the panel and the getter share one table; a
			// setAccountTable call made after this no longer changes what the panel shows.
			tablePanel = new SBScrollableTable3(this.getAccountTable());
		}
		return tablePanel;
	}

    /**
     * This method gets/creates the search Button
     * @return SBI18NButton
     */
	protected SBI18NButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new SBI18NButton("INIsearch");
            // The search runs in three phases: setup on the calling thread, the server fetch in
            // the background, then updateScreen with the fetched result.
            searchButton.addActionListener(new ThreadedActionListener() {
            	
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                	// Clears old messages and field errors first; because removeErrors also
                	// empties errMessages, validateSearchFields passes unless an override adds
                	// messages.
                	resetMessage();
                	removeErrors();
                    if (validateSearchFields()) {
                    	try {
                    		// Hands the query to the background phase. If building it throws, the
                    		// exception is only logged and true is still returned, so the
                    		// background phase runs without a query set here.
                    		actionContext.setResultOfsetupForBackgroundTask(getQueryParameters());
                    	} catch (TanzaniteBusinessException e) {
                    		log.warning("TanzaniteBusinessException occurred in ShowAccountsPopup.getSearchButton()" + e.getMessage());
                    	}
                        return true;
                    }
                    setMessages(errMessages);
                    return false;
                }
                
                public Object performBackgroundTask(ThreadedActionContext actionContext) {
                    // With no query there is no server call; the task returns null and
                    // updateScreen leaves the table as it was.
                    AccountTransactionsQueryTO queryTO = (AccountTransactionsQueryTO)actionContext.getResultOfsetupForBackgroundTask();
                    
                    Object obj = null;
                    
                    if(queryTO != null) {
                         // The flow controller result is passed through
                         // TypeCastTransferObject.typeCast; updateScreen expects an
                         // AccountTransactionListTO.
                         obj = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("fetchAccountsData", queryTO));  
                    }
                    
                    return obj;
                }
                
                public void updateScreen(ThreadedActionContext actionContext) {
                    // A null result changes neither the table nor the messages.
                    Object obj = actionContext.getResultOfBackgroundTask();
                    if (obj != null) {

                     	AccountTransactionListTO accountsTable = (AccountTransactionListTO)obj;
                     	
                     	// Each transfer object becomes one table row through returnAsData; for
                     	// example three accounts returned give three rows.
                     	List<Data> dataList = new ArrayList<Data>();
                     	for (AccountTransactionTO accountTransactionTO : accountsTable.getAccountTransactionTOList()) {
                     		dataList.add(accountTransactionTO.returnAsData());
                     	}
                     	// An empty result clears the table and shows an information message rather
                     	// than leaving the previous rows on screen.
                     	if (accountsTable == null || accountsTable.getAccountTransactionTOList().size() == 0) {
                     		getAccountTable().setData(null);
                            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoMatchingResults"));
                     	}
                     	else {
                            getAccountTable().setData(dataList);
                     	}
                    }
                }
            });
        }
        return searchButton;
    }

    /**
     * This method gets/creates the Reset Button
     * @return SBI18NButton
     */
    protected SBI18NButton getResetButton() {
        if (resetButton == null) {
            resetButton = new SBI18NButton();
            resetButton.setText("INIreset");
            // Plain listener, so reset runs straight on the event thread with no background phase.
            resetButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent actionEvent) {
                	reset();
                }
            });
        }
        return resetButton;
    }

    /**
     * This method gets/creates the Add Button
     * @return SBI18NButton
     */
    protected SBI18NButton getAddButton() {
        if (addButton == null) {
            addButton = new SBI18NButton();
            addButton.setText("PAY_COMMON_INIadd");
            addButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent actionEvent) {
                	// Stores only the highlighted rows, then clicks close programmatically so the
                	// same action as a user pressing close follows once the accounts are stored.
                	addSelectedAccounts();
                	getCloseButton().doClick();
                }
            });
        }
        return addButton;
    }
    
    /**
     * This method gets/creates the Select Button
     * @return SBI18NButton
     */
    protected SBI18NButton getSelectButton() {
        if (selectButton == null) {
            selectButton = new SBI18NButton("PAY_COMMON_INIselect");
            selectButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                	
                    // Reads column 1 of every row in the table, highlighted or not; with five rows
                    // and two highlighted, all five values are appended.
                    ArrayList<String> acc = new ArrayList<String>();
                    for (int i = 0; i < getAccountTable().getRowCount(); i++) {
                        Object accountValue = getAccountTable().getModel().getValueAt(i, 1);
                             // The cast requires column 1 to hold String values; any other type
                             // throws ClassCastException.
                             acc.add((String) accountValue);
                    }
                    selectedAccouts.addAll(acc);
                    getCloseButton().doClick();
                }
            });
        }
        return selectButton;
    }
    
    /**
     * This method gets/creates the Close Button
     * @return SBI18NButton
     */
    protected SBI18NButton getCloseButton() {
        if (closeButton == null) {
            // Built as an SBNavButton with "Close" and a label key; add and select finish by
            // calling doClick on this same instance.
            closeButton = new SBNavButton("Close",
					"PAY_COMMON_INIclose");
        }
        return closeButton;
    }

    /**
     * This method gets/creates the Note Label
     * @return SBI18NLabel
     */
	protected SBI18NLabel getNoteLbl() {
		if(noteLbl == null) {
			noteLbl = new SBI18NLabel("PAY_COMMON_INIaccNote");
		}
		return noteLbl;
	} 
	
	/**
	 * This method returns a notePnl
	 * @return SBPanel
	 */
	protected SBPanel getNotePnl() {
		if (notePnl == null) {
			notePnl = new SBPanel();
			notePnl.setLayout(new GridBagLayout());
			
			// Right-aligned inside its own panel; initialize also anchors the whole note panel
			// east with a 50-pixel right inset.
			GridBagConstraints gcNotePnl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);			
			notePnl.add(getNoteLbl(), gcNotePnl);
		}
		return notePnl;
	}

	/**
	 * This method resets the Screen
	 */
	public void reset() {
        // Clears messages and field errors first, then both inputs, then the table rows.
        resetMessage();
        removeErrors();
        
        getAccNameTxt().setText("");
        getAccCodeTxt().setText("");
    	getTablePanel().resetTable();
    	// Refreshes the table's look after its rows are reset.
    	getTablePanel().getSBTable3().updateUI();
     
	}
	
	/**
	 * This removes all errors
	 */
    public void removeErrors() {
		getAccNameTxt().resetError();
		getAccCodeTxt().resetError();
    	errMessages.clear();
    }

    /**
     * This returns the SBTable3 accountTable
     * @return SBTable3
     */
    protected SBTable3 getAccountTable() {
    	if (accountTable == null) {
    		// Column layout comes from a classpath resource loaded through the thread's context
    		// class loader; getResourceAsStream yields null if that resource is absent.
    		accountTable=new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_accountDetailsTable2.xml"));
    		// Multiple interval selection lets the user highlight several separate rows, which
    		// collectSelectedAccounts then reads.
    		accountTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	}

    	return accountTable;
    }
    
    /**
     * This sets the accountTable
     * @param accountTable SBTable3
     */
    public void setAccountTable(SBTable3 accountTable) {
    	// Only affects the shown table if called before getTablePanel first builds the scroll
    	// panel.
    	this.accountTable = accountTable;
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
     */
    public void initializeAndLayoutComponents() {
    	// Lays out all components; the getters create whatever has not been built yet.
    	this.initialize();
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
     */
    public Object fetchInitializationData() {
        // The screen loads no data up front; results only arrive through the search button.
        return null;
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
     */
    public void notifyAction(String actionKey) {
		// For this key the list is replaced, not extended, by the current table selection,
		// discarding earlier additions; every other key is ignored.
		if ("accountsLookupRes".equals(actionKey)) {
	    	selectedAccouts = collectSelectedAccounts();
		}
    	return;
    }
    
    /**
     * This method checks whether any validation errors have been recorded
     * @return boolean
     */
    public boolean validateSearchFields() {
		ArrayList<SBMessage> message = null;
		if (message == null) {
			message = new ArrayList<SBMessage>();
		}
    	// The result depends only on whether errMessages is empty.
    	return errMessages.isEmpty();
    }
    
    /**
     * This sets the query parameters to be used for the search
     * @return AccountTransactionsQueryTO
     * @throws TanzaniteBusinessException
     */
    protected AccountTransactionsQueryTO getQueryParameters() throws TanzaniteBusinessException {
    	AccountTransactionsQueryTO accountTransactionsQueryTO = new AccountTransactionsQueryTO();
    	// Blank or whitespace-only input leaves that criterion unset; other input is trimmed, so "
    	// ABC " is sent as "ABC". With both fields blank, a query with neither value set is still
    	// returned.
    	if(getAccNameTxt().getText() != null && ! getAccNameTxt().getText().trim().equals("")) {
    		accountTransactionsQueryTO.setAccountName(getAccNameTxt().getText().trim());
    	}
    	if(getAccCodeTxt().getText() != null && ! getAccCodeTxt().getText().trim().equals("")) {
    		accountTransactionsQueryTO.setAccountCode(getAccCodeTxt().getText().trim());
    	}
    	return accountTransactionsQueryTO;
    }

	/**
	 * This method adds the selected accounts to this object
	 */
    protected void addSelectedAccounts() {
    	selectedAccouts.addAll(collectSelectedAccounts());
    }
    
    /**
     * This collects the selected accounts from the table
     * @return List<String>
     */
    protected List<String> collectSelectedAccounts() {
        // These indices go straight to the model's getValueAt, so they must be model row indices;
        // with no rows highlighted the loop is skipped and an empty list is returned.
        int[] selectedRows = getAccountTable().getSelectedRowsOnModel();
        ArrayList<String> acc = new ArrayList<String>();
        for (int i = 0; i < selectedRows.length; i++) {
            Object accountValue = getAccountTable().getModel().getValueAt(selectedRows[i], 1);
            acc.add((String) accountValue);
        }
        return acc;
    }
        
}
