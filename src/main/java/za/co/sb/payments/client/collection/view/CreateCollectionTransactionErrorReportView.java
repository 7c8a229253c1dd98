/*
 * Builds a Swing screen that shows collection transactions in an error-report table, lets the user
 * narrow them with search criteria, and offers Proceed, Export and Cancel buttons.
 * initializeAndLayoutComponents assembles a search panel, a table panel and a button panel from
 * lazily created getters, then wires listeners that read those components' fields directly, so the
 * getters must run first. The caller supplies rows through setTransactionCRUDList;
 * setInitializationDataOnScreen loads them and enables Proceed when a row qualifies. Search
 * rebuilds the table from that same list and applies RowFilter criteria built from the fields,
 * while Reset and Export clear the criteria and rows. validateScreen asks for a yes/no
 * confirmation before export or proceed actions.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.RowFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.NumberRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Each component field starts null and is created by its getter on first call; later calls return
 * the same instance, so state such as Proceed's enabled flag carries over between loads of the
 * screen.
 */
public class CreateCollectionTransactionErrorReportView extends SBPanel implements  ScreenComponent{

    /**
     * Used only by filterTable, to record a TanzaniteBusinessException raised while building the
     * search filters.
     */
    private static final Logger log = Logger.getLogger(CreateCollectionTransactionErrorReportView.class.getName());
    private SBPanel  detailsPnl                          = null;
    private SBPanel transactionsTablePnl				= null;
    protected SBNavButton addToBatchBtn					= null;
    protected SBI18NButton proceedBtn 	        		= null;
    protected SBI18NButton exportFileBtn 	        	= null;
    protected SBI18NButton resetBtn	    				= null;
    protected SBNavButton cancelBtn	   					= null;
    protected SBScrollableTable3 transactionsTbl		= null;
    /**
     * Grows on every call to transactionErrorTableSetup, which appends to it and never clears it;
     * populateTable has a parameter of the same name that hides this field inside that method.
     */
    private List<TransactionCRUDTO> transactionToList	= null;	
    /**
     * Starts as an empty list, so loading or searching before setTransactionCRUDList is called
     * gives an empty table instead of failing in the loops that read it.
     */
    private List<TransactionCRUDTO> transactionCRUDList = new ArrayList<TransactionCRUDTO>();
    /**
     * Replaced with a fresh list on each call to transactionErrorTableSetup, so it holds only the
     * rows built by the latest call.
     */
    private List<Data> tableData = null;
    private SBJComboBox transactionStatusCmbox			= null;
    private SBPanel buttonPnl							= null;
    private SBI18NTitledBorder transactionsTitleBorder = new SBI18NTitledBorder("PAY_INItransactions");

    private SBTextField debtorNameTextField 							= null;
    private SBTextField debtorCodeTextField 							= null;
    private SBTextField accountNumberTextField 							= null;
    private SBTextField sortCodeTextField 								= null;
    private SBTextField ibanNoTextField 								= null;

    private SBI18NButton btnReset        	            = null;
    private SBI18NButton btnSearch        	            = null;
    
    private SBI18NTitledBorder searchTransactionsTitledBorder = new SBI18NTitledBorder("PAY_INIsearchTransactions");

    private NumberRangePanel collectionTransferAmountRangePanel = null;
    protected SBScrollableTable3 tblInstructions     = null;
    /**
     * Replaced with a new, empty query object by notifyAction when the action key is
     * BatchSummaryReport.
     */
    private EntityKeyQueryTO entityTO;
    /**
     * Replaced with a new, empty query object by notifyAction for every other action key.
     */
    private EntityKeyQueryTO entityBatchTO;
    private SBPanel mainPanel 							= null;
    
    public EntityKeyQueryTO getEntityBatchTO() {
		return entityBatchTO;
	}

	public void setEntityBatchTO(EntityKeyQueryTO entityBatchTO) {
		this.entityBatchTO = entityBatchTO;
	}

	public EntityKeyQueryTO getEntityTO() {
		return entityTO;
	}

	public void setEntityTO(EntityKeyQueryTO entityTO) {
		this.entityTO = entityTO;
	}

	/**
     * this method performs the layout and handles the addition of all required subcomponents 
     */
    public void initializeAndLayoutComponents(){

        // A GridLayout with no arguments gives one cell per component; with mainPanel as the only
        // child it fills this panel's whole area.
        setLayout(new GridLayout());

        // The null check keeps repeated calls from adding a second main panel or attaching the
        // button listeners a second time.
        if (mainPanel == null)
        {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(mainPanel);
            // Only the table row has weightY 1, so extra vertical space goes to the transactions
            // table while the search and button rows keep their natural height.
            fluentGridBagHelper.x(0) .y(0).anchorNW().insets(5,30,3,30).weightX(1).weightY(0).fillHoriz().add(getSearchTransactionsPnl());
            fluentGridBagHelper.x(0) .y(1).anchorNW().insets(5,30,3,30).weightX(1).weightY(1).fillBoth().add(getTransactionsPnl());      
            fluentGridBagHelper.x(0) .y(2).anchorNW().insets(5,30,5,30).weightX(1).weightY(0).fillHoriz().add(getButtonPnl());

            add(mainPanel);
            // Must stay after the three getter calls above, because setupActionListeners reads
            // exportFileBtn, btnReset and btnSearch directly and those fields are null until
            // getButtonPnl and getSearchTransactionsPnl have created them.
            setupActionListeners();
        }
    }
    
    /**
    * Setup panel to display transaction details
    *
    * @return SBPanel.
    */
    public SBPanel getSearchTransactionsPnl() {


        // Only the panel itself is guarded; the layout, border and field placement below run on
        // every call, so calling this again after initializeAndLayoutComponents would lay out the
        // same components again.
        if (detailsPnl == null) {

            detailsPnl = new SBPanel();
        }

        detailsPnl.setLayout(new GridBagLayout());
        detailsPnl.setBorder(searchTransactionsTitledBorder);

        FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(detailsPnl);

        // Row 0 holds the five text fields and the amount range in columns 0 to 5; row 1 holds the
        // status combo box with the Search and Reset buttons beside it.
        fluentGridBagHelper.x(0).y(0).anchorNW().insets(5, 5, 5, 0).weightX(0.05f).weightY(0).fillHoriz().addSimpleField("statementReference", getDebtorNameTxt(), false, FillBehavior.NONE, "PAY_INIdebtorName");
        fluentGridBagHelper.x(1).y(0).insets(5, 0, 5, 5).anchorNW().weightX(0.0f).weightY(0).fillHoriz().addSimpleField("statementReference", getDebtorCodeTxt(), false, FillBehavior.NONE, "PAY_INIdebtorCode");
        fluentGridBagHelper.x(2).y(0).anchorNW().insets(5, 5, 5, 1).weightX(0.05f).weightY(0).fillHoriz().addSimpleField("statementReference", getAccountNumberTxt(), false, FillBehavior.NONE, "PAY_INIAccountNumber");
        fluentGridBagHelper.x(3).y(0).anchorNW().insets(5, 1, 5, 1).weightX(0.05f).weightY(0).fillHoriz().addSimpleField("statementReference", getSortCodeTxt(), false, FillBehavior.NONE, "PAY_INIsortCode");
        fluentGridBagHelper.x(4).y(0).anchorNW().insets(5, 1, 5, 1).weightX(0.05f).weightY(0).fillHoriz().addSimpleField("statementReference", getIbanNoTxt(), false, FillBehavior.NONE, "PAY_INIibanNo");
        fluentGridBagHelper.x(5).y(0).anchorNW().insets(5, 1, 5, 1).weightX(0.05f).weightY(0).fillHoriz().addSimpleField("postingOption", getCollectionAmountRangePanel(), false, FillBehavior.NONE, "");
        

        // The combo box sits under the debtor name field, in column 0 of the second row.
        fluentGridBagHelper.x(0).y(1).anchorNW().insets(5, 5, 5, 0).weightX(0.05f).weightY(0).fillHoriz().addSimpleField("statementReference", getTransactionStatusCmbox(), false, FillBehavior.NONE, "PAY_INItransactionStatus");
        fluentGridBagHelper.x(1).y(1).insets(5, 0, 5, 0).anchorNW().weightX(0.0f).weightY(0).fillHoriz().addSimpleField("statementReference", getBtnSearch(), false, FillBehavior.NONE, "");
        fluentGridBagHelper.x(2).y(1).insets(5, 0, 5, 0).anchorNW().weightX(0.0f).weightY(0).fillHoriz().addSimpleField("statementReference", getBtnReset(), false, FillBehavior.NONE, "");

        return detailsPnl;
    }

    /**
     *  Method which creates Transaction Status JComboBox
     *  
     * @return  transactionStatusCmbox 
     */
    public SBJComboBox getTransactionStatusCmbox() {
    	
        // The box is fixed at 150 by 22 by setting its actual, minimum, maximum and preferred
        // sizes to the same value.
        if (transactionStatusCmbox==null)
        {
        	transactionStatusCmbox=new SBJComboBox();
            Dimension dimensions = new Dimension(150, 22);
            transactionStatusCmbox.setSize(dimensions);
            transactionStatusCmbox.setMinimumSize(dimensions);
            transactionStatusCmbox.setMaximumSize(dimensions);
            transactionStatusCmbox.setPreferredSize(dimensions);
            // Item order matters: index 0, "All", is treated by getSearchFilter as no status
            // filter, and the text "Sucessfull" is the same string setInitializationDataOnScreen
            // compares against each status code.
            transactionStatusCmbox.addItem("All");
            transactionStatusCmbox.addItem("Sucessfull");
            transactionStatusCmbox.addItem("Error");
        }

        return transactionStatusCmbox;
    }
    
    /**
     * Text typed here is matched by getSearchFilter against the AccountOwnerName column.
     */
    public SBTextField getDebtorNameTxt() {
    	if (debtorNameTextField==null) {
    		debtorNameTextField = new SBTextField();
    		PaymentConstants.setStandard150Dimension(debtorNameTextField);
    	}
    	return debtorNameTextField;
    }
    
    /**
     * Text typed here is matched by getSearchFilter against the BankCode column.
     */
    public SBTextField getDebtorCodeTxt() {
    	if (debtorCodeTextField==null) {
    		debtorCodeTextField = new SBTextField();
    		PaymentConstants.setStandard100Dimension(debtorCodeTextField);
    	}
    	return debtorCodeTextField;
    }
    
    public SBTextField getAccountNumberTxt() {
    	if (accountNumberTextField==null) {
    		accountNumberTextField = new SBTextField();
    		 PaymentConstants.setStandard100Dimension(accountNumberTextField);
    	}
    	return accountNumberTextField;
    }
    
    public SBTextField getSortCodeTxt() {
    	if (sortCodeTextField==null) {
    		sortCodeTextField = new SBTextField();
    		PaymentConstants.setStandard100Dimension(sortCodeTextField);
    	}
    	return sortCodeTextField;
    }
    
    public SBTextField getIbanNoTxt() {
    	if (ibanNoTextField==null)
        {
    		ibanNoTextField = new SBTextField();
    		PaymentConstants.setStandard100Dimension(ibanNoTextField);
        }
    	return ibanNoTextField;
    }
   
    public SBPanel getTransactionsPnl(){
		if(transactionsTablePnl == null){
			transactionsTablePnl = new SBPanel();		
		}

        // As with the search panel, layout and border are applied again on every call, not only
        // when the panel is first created.
        transactionsTablePnl.setLayout(new GridBagLayout());

        transactionsTablePnl.setBorder(transactionsTitleBorder);

        FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(transactionsTablePnl);

        // The table gets both weights and fills both ways, so it grows with the bordered panel
        // around it.
        fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1).weightY(1).fillBoth().add(getTblTransactions());

		return transactionsTablePnl;
    }
    
    protected SBScrollableTable3 getTblTransactions() {

        if (transactionsTbl==null) 
        {
        	    // ClassLoader.getResourceAsStream returns null when the resource is not on the
        	    // classpath. Column names used elsewhere in this class, such as Amount, StatusCode
        	    // and ErrorReason, are resolved through the table model built from this
        	    // definition.
        	    InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_collectionBatchTransactionErrorReportListTable.xml");

        		SBErrorTable table  = new SBErrorTable(in) {};

        		// Callers reach the inner table through getSBErrorTable or getSBTable3 on this
        		// scrollable wrapper.
        		transactionsTbl = new SBScrollableTable3(table);
        }
        return transactionsTbl;
    }   
       
    /**
     *  Method which creates buttonPnl that contains all the buttons
     *  
     * @return buttonPnl
     */
    public SBPanel getButtonPnl() {

        // Unlike the two panels above, the buttons are placed only when the panel is first
        // created.
        if (buttonPnl==null)
        {
        	buttonPnl = new SBPanel();
        	buttonPnl.setLayout(new GridBagLayout());
        	
            ///////////////////////////////////////
        	//Proceed Button
        	//////////////////////////////////////
            GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            // Proceed takes column 0 with no fill, so it keeps its preferred size at the left
            // edge.
            buttonPnl.add(getProceedBtn(),gcSubmitBtn);
            
            
            GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 75, 0, 200), 0, 0);
            buttonPnl.add(new SBLabel(),gcFiller);
            
            ///////////////////////////////////////
        	//Export File Button
        	//////////////////////////////////////
            GridBagConstraints gcExportFileBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0);
            // Export sits in column 1, pushed 50 pixels right of the Proceed column by its left
            // inset.
            buttonPnl.add(getExportFileBtn(),gcExportFileBtn);
            
            
            
            // This empty label is the only cell with weightx 1.0, so it absorbs all extra width
            // and pushes the Cancel button to the right edge as the panel widens.
            GridBagConstraints gcFiller1 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            buttonPnl.add(new SBLabel(),gcFiller1);
            
            // A second empty label whose 20-pixel right inset keeps a gap before the Cancel
            // button.
            GridBagConstraints gcFiller2 = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 20), 0, 0);
            buttonPnl.add(new SBLabel(),gcFiller2);

            GridBagConstraints gcCancelBtn = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            buttonPnl.add(getCancelBtn(),gcCancelBtn);
        }

        return buttonPnl;
    }

    /**
     * Method to build cancel button
     *
     * @return navButton
     */
    public SBNavButton getCancelBtn() {

        if (cancelBtn == null) {

            // The first argument is the button's key and the second its label key; both are passed
            // through to SBNavButton unchanged.
            cancelBtn  = new SBNavButton("Cancel", "INIcancel");

        }
        return cancelBtn;
    }

    /**
	 * Method to create Export File Button
	 * 
	 * @return exportFileBtn
	 */
    public SBI18NButton getExportFileBtn() {
    	if(exportFileBtn==null)
        {
    		exportFileBtn = new SBI18NButton("PAY_INIexportFile");
        }

        return exportFileBtn;
	}

    /**
	 * Method to create Proceed Button
	 * 
	 * @return proceedBtn
	 */
    public SBI18NButton getProceedBtn() {
    	if(proceedBtn==null)
        {
            proceedBtn = new SBI18NButton("PAY_INIproceedWithSuccessfulTransactions");
            // Starts disabled; only setInitializationDataOnScreen enables it, and only after
            // finding a qualifying row.
            proceedBtn.setEnabled(false);
        }

        return proceedBtn;
	}

    /**
     * This method reset's this screen's fields.
     */
    @Override
    public void initializeScreen()
    {
    	// Clears any messages on the screen; the search fields and table keep their contents.
    	resetMessage();
    }

    /**
	 * This method fetches any data required on the screen or needed for setup from the server. It should be overridden if the class performs a call to the
	 * server to do so.
	 * 
	 * @return Object The object returned is passed to the setInitializationDataOnScreen method.
	 */
    @Override
    public Object fetchInitializationData()
	{
		// Returns null, so the argument passed to setInitializationDataOnScreen carries nothing;
		// that method takes its rows from transactionCRUDList instead.
		return null;
	}

   /**
    * This method sets the initialization data on the screen. The data is returned from this call as is passed to the fetch initialization data call.
    *
    * @param dataFromFetch The object returned from the fetch initialization data method. It will typically return a transfer object, list or null
    */  
   public void setInitializationDataOnScreen(Object dataFromFetch) {
	   
	   // Reads transactionsTbl and proceedBtn directly, so initializeAndLayoutComponents must have
	   // run first. A null transactionCRUDList would fail in the loop, whereas populateTable
	   // treats null as empty.
	   List<Data> dataList = new ArrayList<Data>();
	   for(TransactionCRUDTO transactionCRUDTO : transactionCRUDList){
		   // Each transfer object becomes a Data row through TransferObjectUtil here; the search
		   // path builds rows field by field in assembleDataObject instead.
		   dataList.add(TransferObjectUtil.returnAsData(transactionCRUDTO));
	   }
	   transactionsTbl.getSBTable3().setData(dataList);
	   // ErrorReason is shown as a visible column while ErrorReasonToolTip stays hidden, since
	   // transactionErrorTableSetup stores the tooltip text under that column name.
	   transactionsTbl.getSBErrorTable().showColumn("ErrorReason");
       transactionsTbl.getSBErrorTable().hideColumn("ErrorReasonToolTip");
       // Resetting to disabled first means a reload with no qualifying rows leaves Proceed off
       // even if an earlier load had enabled it.
       proceedBtn.setEnabled(false);
       for(TransactionCRUDTO transactionCRUDTO : transactionCRUDList){
    	   // The text must equal the status code exactly, including case, and must match the combo
    	   // box item added in getTransactionStatusCmbox. Proceed is disabled first and enabled
    	   // again only when a row qualifies.
    	   if("Sucessfull".equals(transactionCRUDTO.getStatusCode())){
    	   proceedBtn.setEnabled(true);
    	   }
       }

   }
  
   /**
    * Sized to a fixed 250 by 90 by setting its preferred, minimum, maximum and actual sizes to the
    * same value, so the layout neither grows nor shrinks it.
    */
   private NumberRangePanel getCollectionAmountRangePanel(){
   if (collectionTransferAmountRangePanel==null)
   {
	   collectionTransferAmountRangePanel=new NumberRangePanel();
       Dimension dimension = new Dimension(250,90);
       collectionTransferAmountRangePanel.setPreferredSize(dimension);
       collectionTransferAmountRangePanel.setMinimumSize(dimension);
       collectionTransferAmountRangePanel.setMaximumSize(dimension);
       collectionTransferAmountRangePanel.setSize(dimension);
   }
   return collectionTransferAmountRangePanel;
   }
   private SBI18NButton getBtnReset() {
       if (btnReset == null) {

           btnReset = new SBI18NButton();
           // The text is set to a key string; the button is given no other text here.
           btnReset.setText("INIreset");
           btnReset.setPreferredSize(new Dimension(70, 22));
       }

       return btnReset;
   }

   private SBI18NButton getBtnSearch() {
       if (btnSearch == null) {

           btnSearch = new SBI18NButton();
           btnSearch.setText("INIsearch");
           btnSearch.setPreferredSize(new Dimension(70, 22));
       }

       return btnSearch;
   }
   
   /**
    * Builds a separate table from the same column definition, but as a plain SBTable3 rather than
    * an SBErrorTable; it is not the table shown in the transactions panel.
    */
   public SBScrollableTable3 getInstructionsTable() {
       if (tblInstructions==null)
       {
           InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_collectionBatchTransactionErrorReportListTable.xml");
           tblInstructions = new SBScrollableTable3(new SBTable3(in));
       }
       return tblInstructions;
   }
     
   protected void addListeners()
   {
       // Reads btnSearch directly, so getSearchTransactionsPnl must have created the button before
       // this runs.
       btnSearch.addActionListener(new ThreadedActionListener(){

		@Override
		public boolean setupForBackgroundTask(
				ThreadedActionContext actionContext) {
			return false;
		}

		@Override
		public Object performBackgroundTask(ThreadedActionContext actionContext) {
			return null;
		}

		@Override
		public void updateScreen(ThreadedActionContext actionContext) {
		}

       });
	   
   }
   
   /**
    * Wraps the key or text in an information message; the one-element array only holds that
    * message before it is passed to setMessage.
    */
   public void showInformationMessage(String message) {
	   SBMessage[] messages = new SBMessage[1];
       messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, message);
       setMessage(messages[0]);
    }
   
   /**
    * This method is required if the class wishes to be notified when a dialog screen it called returns. It should be overridden if notification is to occur.
    *
    * @param actionKey The key of the action that occurred.
    */
   public void notifyAction(String actionKey) {
	   // The comparison ignores case, so "batchsummaryreport" also matches; a null key fails the
	   // test and falls to the else branch.
	   if("BatchSummaryReport".equalsIgnoreCase(actionKey)){
		   entityTO = new EntityKeyQueryTO();
	   }
	   else{
		   entityBatchTO = new EntityKeyQueryTO();
	   }
       
   }

   /**
    * This method is required if the class wishes to be notified when it's dialog is exited. It should be overridden in the dialog only if notification is to
    * occur.
    *
    * @param returnKey A description of the data being returned.
    */
   public void notifyReturn(String returnKey) {
   }
   
   /**
    * Reads exportFileBtn, btnReset and btnSearch directly and throws NullPointerException if
    * called before the panels are built, which is why initializeAndLayoutComponents calls it last.
    */
   private void setupActionListeners() {
       exportFileBtn.addActionListener(new ThreadedActionListener() {
           @Override
	public void actionPerformed(ActionEvent actionEvent) {
               super.actionPerformed(actionEvent);
           }

           @Override
           public Object performBackgroundTask(ThreadedActionContext actionContext) {
               return super.performBackgroundTask(actionContext);
           }

           @Override
           public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
               return super.setupForBackgroundTask(actionContext);
           }

           @Override
           public void updateScreen(ThreadedActionContext actionContext) {
               // After an export the search criteria are cleared and any rows are removed from the
               // table.
               resetSearchTransactionsPnl();
           }
       });
       btnReset.addActionListener(new ThreadedActionListener() {
           @Override
	public void actionPerformed(ActionEvent actionEvent) {
               super.actionPerformed(actionEvent);
           }

           @Override
           public Object performBackgroundTask(ThreadedActionContext actionContext) {
               return super.performBackgroundTask(actionContext);
           }

           @Override
           public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
               return super.setupForBackgroundTask(actionContext);
           }

           @Override
           public void updateScreen(ThreadedActionContext actionContext) {
               // Reset clears every criterion, sets the status back to All and empties the table;
               // the transaction list itself is kept, so a later search shows the rows again.
               resetSearchTransactionsPnl();
           }
       });
       btnSearch.addActionListener(new ThreadedActionListener() {
           @Override
	public void actionPerformed(ActionEvent actionEvent) {
            	// Clearing messages before the background work starts means a message from an
            	// earlier search is not left on screen.
            	resetMessage();
               super.actionPerformed(actionEvent);
           }

           @Override
           public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
               return super.setupForBackgroundTask(actionContext);
           }

           @Override
           public Object performBackgroundTask(ThreadedActionContext actionContext) {
               return super.performBackgroundTask(actionContext);
           }

           @Override
           public void updateScreen(ThreadedActionContext actionContext) {
        	   // The table is rebuilt from the full transaction list before filtering, so each
        	   // search filters every row again rather than narrowing the previous result.
        	   populateTable(getTransactionCRUDList());
        	   filterTable();
           		// The view row count is read after filtering, so it counts only the rows that
           		// passed every criterion; zero replaces any earlier messages with the no-results
           		// message.
           		if(getTblTransactions().getSBTable3().getSorter().getViewRowCount() == 0) {
           			resetMessage();
        			SBMessage[] messages = new SBMessage[1];
        			messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
        			setMessage(messages[0]);
        		} 
           }
       });
   }
   
   /**
    * A null or empty list posts the no-results message and gives the table null data; otherwise
    * each transfer object becomes one row through assembleDataObject.
    */
   private void populateTable(List<TransactionCRUDTO> transactionToList) {
       SBTable3 transactionSearchResultsTable = transactionsTbl.getSBErrorTable();
        
       if(transactionToList == null || transactionToList.size() == 0) {
    	   showInformationMessage("gMSGnoMatchingResults");
    	   transactionSearchResultsTable.setData(null);
       } else {
           List<Data> paymnentTransactionDataList = new ArrayList<Data>();
           for (TransactionCRUDTO transactionCRUDTO : transactionToList) {
           	// assembleDataObject calls toString on every field it copies, so each of those getters
           	// must return non-null for the row to be built.
           	paymnentTransactionDataList.add(assembleDataObject(transactionCRUDTO));
           }
           
           transactionSearchResultsTable.setData(paymnentTransactionDataList);
       }
   }
   
   /**
    * Only rows whose errorReason is exactly "Invalid" reach the table. For example, with two
    * transactions and errorReason "Invalid", both rows appear with the translated tooltip; with
    * any other value tableData stays empty and the table is cleared. A null errorReason throws
    * NullPointerException.
    */
   protected void transactionErrorTableSetup(List<TransactionCRUDTO> ValidatetransactionToList, String errorReason) {
	        if (transactionToList == null) {
	            transactionToList = new ArrayList<TransactionCRUDTO>();
	        }
	        // Every passed transaction is appended to the field, whatever the error reason, so the
	        // field can hold more entries than the table shows.
	        transactionToList.addAll(ValidatetransactionToList);
	        tableData = new ArrayList<Data>();
	        for (TransactionCRUDTO transactionCRUDTO : ValidatetransactionToList) {
	            String tooltip = "";
	            Data data = TransferObjectUtil.returnAsData(transactionCRUDTO);
	            // The comparison is case-sensitive, so "invalid" does not match.
	            if (errorReason.equals("Invalid")) {
	                tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRbeneficiaryPendingEndorsement");
	                data.addValue("ErrorReason", "Invalid");
	                data.addValue("ErrorReasonToolTip", tooltip);
	                tableData.add(data);
	            }
	        }
	        transactionsTbl.getSBErrorTable().setData(tableData);

    }

   private Data assembleDataObject(TransactionCRUDTO transactionCRUDTO) {
  	 Data dataImpl = new DataImpl();
  		  
       dataImpl.addValue("AccountOwnerName", transactionCRUDTO.getAccountOwnerName().toString());
       dataImpl.addValue("AccountNumber", transactionCRUDTO.getAccountNumber().toString());
       dataImpl.addValue("Iban", transactionCRUDTO.getIban().toString());
       dataImpl.addValue("BankCode", transactionCRUDTO.getBankCode().toString());
       dataImpl.addValue("BranchSortCode", transactionCRUDTO.getBranchSortCode().toString());
       dataImpl.addValue("Amount", transactionCRUDTO.getAmount().toString());
       dataImpl.addValue("TransactionReference", transactionCRUDTO.getTransactionReference().toString());
       dataImpl.addValue("Description", transactionCRUDTO.getDescription().toString());
       // The ErrorReason column holds the status description, while StatusCode holds the code that
       // the status filter in getSearchFilter is matched against.
       dataImpl.addValue("ErrorReason", transactionCRUDTO.getStatusDesc().toString());
       dataImpl.addValue("StatusCode", transactionCRUDTO.getStatusCode().toString());
       return dataImpl;
   }
   
   /**
    * getSearchFilter is called twice, so the filter list is built twice; it never returns null, so
    * the filter is always applied. Amount text that is not a valid number makes BigDecimal throw
    * NumberFormatException, which is unchecked and not caught by this catch.
    */
   private void filterTable() {
       try {
          	
            if (getSearchFilter() != null) {
            	 getTblTransactions().getSBErrorTable().filter(getSearchFilter());
            }
        }
        catch (TanzaniteBusinessException e) {
            log.warning("TanzaniteBusinessException in CreateCollectionTransactionErrorReportView.filterTable()" + e.getMessage());
        }
    }
 
   private ArrayList<Data> getSearchFilter() throws TanzaniteBusinessException {
       // The case-insensitive prefix lets any characters come before the typed text, and
       // RowFilter.regexFilter uses Matcher.find, so a row passes when its cell contains the text
       // in any case. For example, "smi" becomes "(?i).{0,}smi", which matches "John SMITH".
       final String regEx = "(?i).{0,}";

       repaint();
       revalidate();

       // raw list: holds RowFilter instances for the table's filter call
       ArrayList filters = new ArrayList<>();

       String debtorNameTxt = getDebtorNameTxt().getText().toString();
       // Blank or whitespace-only text adds no filter, but the untrimmed text builds the pattern,
       // so "smith " needs a space after smith in the cell.
       if (!debtorNameTxt.trim().isEmpty()) {
          	String filterCriteriaDebtorName = RegexUtility.quoteReplacement(debtorNameTxt);
          	filters.add(RowFilter.<Object, Object>regexFilter(regEx + filterCriteriaDebtorName, getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("AccountOwnerName")));
          }
       
       String debtorCodeTxt = getDebtorCodeTxt().getText().toString();
       if (!debtorCodeTxt.trim().isEmpty()) {
          	String filterCriteriaDebtorCode =  RegexUtility.quoteReplacement(debtorCodeTxt);
          	// Each regex filter is bound to a single column index, so text typed into the debtor
          	// code field is matched only against BankCode.
          	filters.add(RowFilter.<Object, Object>regexFilter(regEx + filterCriteriaDebtorCode, getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("BankCode")));
          }
    
       String accountNumberTxt = getAccountNumberTxt().getText().toString();
       if (!accountNumberTxt.trim().isEmpty()) {
          	String filterCriteriaAccountNumber = RegexUtility.quoteReplacement(accountNumberTxt);
          	filters.add(RowFilter.<Object, Object>regexFilter(regEx + filterCriteriaAccountNumber, getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("AccountNumber")));
       }
       
       String sortCodeTxt = getSortCodeTxt().getText().toString();
       if (!sortCodeTxt.trim().isEmpty()) {
          	String filterCriteriaSortCode = RegexUtility.quoteReplacement(sortCodeTxt);
          	filters.add(RowFilter.<Object, Object>regexFilter(regEx + filterCriteriaSortCode, getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("BranchSortCode")));
       }
       String ibanNoTxt = getIbanNoTxt().getText().toString();
       if (!ibanNoTxt.trim().isEmpty()) {
             	String filterCriteriaIbanNo = RegexUtility.quoteReplacement(ibanNoTxt);
             	filters.add(RowFilter.<Object, Object>regexFilter(regEx + filterCriteriaIbanNo, getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("Iban")));
       }
       
       // The getter creates the panel when it is missing and never returns null, so this block
       // always runs.
       if (getCollectionAmountRangePanel() != null) {

               String fromAmount = null;
               if (collectionTransferAmountRangePanel.getFromAmount() != null) {

                   fromAmount = collectionTransferAmountRangePanel.getFromAmount();

               }

               String toAmount = null;
               if (collectionTransferAmountRangePanel.getToAmount() != null) {

                   toAmount = collectionTransferAmountRangePanel.getToAmount();

               }

               // A null bound falls back to blank text, so no amount filter is added for it.
               // AFTER and BEFORE are strict, so rows equal to an entered bound are dropped.
               if (fromAmount == null) {
                   fromAmount = "";
               }

               if (toAmount == null) {
                   toAmount = "";
               }

               // The text must parse as a decimal; "10,50" or letters make the BigDecimal
               // constructor throw NumberFormatException.
               if (!fromAmount.trim().isEmpty()) {

                  // The bound is a decimal of the Amount column's class, so text such as "10.50"
                  // is accepted and cents count (a number of another class is compared in whole units).
                  BigDecimal from = new BigDecimal(fromAmount);

                  // AFTER keeps rows whose amount is greater than the from bound; for example,
                  // from "100" keeps 100.01 and drops 100 and 99.
                  filters.add(RowFilter.<Object, Object>numberFilter(RowFilter.ComparisonType.AFTER, from,
                      getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("Amount")));
               }

              if (!toAmount.trim().isEmpty()) {

                   BigDecimal toAmnt = new BigDecimal(toAmount);

                  // BEFORE keeps rows whose amount is less than the to bound; with from "100" and
                  // to "200" only amounts strictly between the two pass, because every filter in
                  // the list applies to the same rows.
                  filters.add(RowFilter.<Object, Object>numberFilter(RowFilter.ComparisonType.BEFORE, toAmnt,
                      getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("Amount")));
              }


       }
       

       // Index 0 is "All", so it adds no status filter, and a null selection adds none either.
       if (getTransactionStatusCmbox().getSelectedItem() != null && !(getTransactionStatusCmbox().getSelectedIndex() == 0)) {
          
           String transactionStatus = getTransactionStatusCmbox().getSelectedItem().toString();
           String filterCriteriaTransferCurrency = RegexUtility.quoteReplacement(transactionStatus);
           // The same contains-match applies, so choosing "Error" keeps rows whose StatusCode
           // contains "error" in any case.
           filters.add(RowFilter.<Object, Object>regexFilter(regEx + filterCriteriaTransferCurrency, getTblTransactions()
               .getSBErrorTable().getTableModel().getColumnDefinitionIndex("StatusCode")));
       }
       return filters;
   }

   public boolean validateScreen(String action){
	   // Matching ignores case; a null action throws NullPointerException here.
	   if(action.equalsIgnoreCase("Export")){
		   	SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNExportFile",new String[]{""});
		   	String[] options = {"PAY_INIyes", "INIno"};
			final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,"INIwarning",0, 2, options);
			// 0 is the index of the first option, "PAY_INIyes"; any other returned value gives
			// false and blocks the export.
			if (returnValue == 0) {
		        return true;
			}
			return false;
	   } 
	   else if(action.equalsIgnoreCase("Proceed")){
		   	SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNprocessallsuccessfulTxns",new String[]{""});
		   	String[] options = {"PAY_INIyes", "INIno"};
			final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,"INIwarning",0, 2, options);
			// Same confirmation as for export, using the warning about processing all successful
			// transactions.
			if (returnValue == 0) {
		        return true;
			}
			return false;
	   }
	   // Every other action passes validation with no dialog.
	   return true;
   }
   
   public void resetSearchTransactionsPnl() {

	   // Index 0 is "All", which getSearchFilter treats as no status filter.
	   getTransactionStatusCmbox().setSelectedIndex(0);
	   resetMessage();
	   // Fields are used directly rather than through their getters, so the search panel must have
	   // been built before a reset.
	   debtorNameTextField.setText("");
	   debtorCodeTextField.setText("");
	   accountNumberTextField.setText("");
	   sortCodeTextField.setText("");
	   ibanNoTextField.setText("");
	   collectionTransferAmountRangePanel.reset();
	   // Each link in this chain is checked before the next is used, so rows are removed only when
	   // the table exists and holds at least one row.
	   if (getTblTransactions() != null && getTblTransactions().getSBTable3() != null && getTblTransactions().getSBTable3().getTableModel() != null 
			   && getTblTransactions().getSBTable3().getTableModel().getData() != null && getTblTransactions().getSBTable3().getTableModel().getData().size() > 0) {
		   getTblTransactions().getSBTable3().removeAllRows();
	   }
	    
   }

	public List<TransactionCRUDTO> getTransactionCRUDList() {
		return transactionCRUDList;
	}
	
	/**
	 * Stores the given reference as is, so later changes to that list show up in the next load or
	 * search; a null here makes setInitializationDataOnScreen fail, while a search treats it as
	 * empty.
	 */
	public void setTransactionCRUDList(List<TransactionCRUDTO> transactionCRUDList) {
		this.transactionCRUDList = transactionCRUDList;
	}

}
