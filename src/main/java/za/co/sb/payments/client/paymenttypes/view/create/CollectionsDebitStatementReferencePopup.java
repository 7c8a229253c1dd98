/*
 * Builds a Swing popup where the user moves statement reference options from an available list to
 * a selected list, sees how many of 34 characters the selected codes leave, and views example text
 * for them. Add, Add All, Remove and Remove All move display strings between the two list models.
 * After each move, modifySelectedStatementRefLabel recomputes the remaining length, warning lines,
 * header label and example, and enableDisableButtons refreshes the buttons. Save concatenates the
 * code of each selected entry into stReferenceCode and fires ReturnDebitStatementReferenceData and
 * Close, which notifyAction turns into the debit code and checkbox state read back through
 * getters. setInitializationDataOnScreen rebuilds the selected list from a stored code, applies
 * the debit lock, and may lock the editable checkbox on depending on the short-name groups.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.client_utils.GridBagHelper;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.paymenttypes.StatementReferenceUtil;

/**
 * Panel used as a screen component in a navigation flow. The constructor builds the whole
 * component tree, so the lazy getters afterwards return instances that already exist.
 */
public class CollectionsDebitStatementReferencePopup extends SBPanel implements ScreenComponent
  {
 
    private static final Logger log = Logger.getLogger(CollectionsDebitStatementReferencePopup.class.getName());    
    
    private SBPanel pnlMain;
    private SBPanel subPnlOne;
    private SBPanel subPnlTwo;
    private SBPanel subPnlThree;
    private SBPanel labelPanel;
    private SBPanel buttonPnl;
    private SBPanel radioChkBoxPnl;
    private SBPanel chkBoxPnl;
    private SBPanel subPnlFour;
    private SBPanel addRemoveBtnPnl;
    private SBPanel stRefLblPnl;
    
    private SBI18NButton btnAdd = null;
    private SBI18NButton btnAddAll = null;
    private SBI18NButton btnRemove = null;
    private SBI18NButton btnRemoveAll = null;
    
    private SBCheckbox editableStatementRefChequeBox;
    
    private SBScrollableList stmtRefAvailable = null;
    private SBScrollableList selectedStmtRefList = null;
    
    private SBI18NLabel availableStmtRefLbl = null;
    private SBLabel selectedStmtRefLbl = null;
    
    private SBNavButton cancelBtn = null;
    private SBI18NButton saveBtn = null;
    
    private String referenceType;
    private String postionOption;
    private String popupTitle;
    /**
     * Raw list of the two fixed display strings that setUp puts into the available list.
     */
    private List referenceList = null;
    /**
     * Result of the last validateScreen call made by the Save handler; the return and close
     * actions fire only while it is true.
     */
    private boolean flag = false;
    /**
     * Registered on the checkbox by setInitializationDataOnScreen when a short-name group has more
     * than one row. Any change event ticks the box again, so the user cannot clear it while this
     * listener is attached.
     */
    private final ChangeListener forceSelectedListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            editableStatementRefChequeBox.setSelected(true);
        }
    };
   
    private static final long serialVersionUID = 1L;
    /**
     * Character budget for the whole statement reference; modifySelectedStatementRefLabel
     * subtracts each selected code's length from it.
     */
    public static final int STATEMENT_REFERENCE_MAXLEN = 34;
    /**
     * Static, so one value is shared by every instance of the popup. It is reset to the maximum
     * and recomputed on each list change, and clamped so it never goes below 0.
     */
    public static int remainingstatementreferencelen = STATEMENT_REFERENCE_MAXLEN;
    /**
     * Code handed in through setDebitStatementReferenceCode or copied from stReferenceCode by the
     * return action. setInitializationDataOnScreen turns it back into selected list entries, and
     * the Close action replaces null with an empty string.
     */
    private String debitStatementReferenceCode =  null;
    /**
     * validateScreen replaces this with a new empty list on each call, then with whatever
     * validateScreenElements returns.
     */
    List<SBMessage> errorMessages = new ArrayList<SBMessage>();
    /**
     * Null until it is set through the setter or recorded from the checkbox by the
     * ReturnDebitStatementReferenceData action. While it is null, setInitializationDataOnScreen
     * leaves the checkbox as it is.
     */
    private Boolean debitEditableStatementReference = null ;
    /**
     * Set to the class name only when ReturnDebitStatementReferenceData is handled, so it stays
     * null until that action has run.
     */
    private String returnFromPopup = null;
    private SBTextField stRefExample = null;
    private SBLabel stRefInfoMsgLine1 = null;
    private SBLabel stRefInfoMsgLine2 = null;
    private SBLabel stRefInfoMsgLine3 = null;
    /**
     * Public and written in two formats. setStatementReferenceExample stores the codes each
     * followed by a comma, while the Save handler stores them concatenated with no separator.
     */
    public String stReferenceCode = null;
    
    /**
     * When true, enableDisableButtons and setInitializationDataOnScreen switch the editing
     * controls off.
     */
    private Boolean debitFlag= false;
    /**
     * Static and shared across instances; within this class it is only ever set, to true, after a
     * save whose validation passed.
     */
    public static Boolean tempFlag = false; 
    /**
     * Account rows whose AccountKey values are compared with the short-name groups to decide
     * whether the checkbox may be enabled again.
     */
    private List<Data> accountsTableData;
    
	public List<Data> getAccountsTableData() {
		
		return accountsTableData;
	}

	public void setAccountsTableData(List<Data> accountsTableData) {
		this.accountsTableData = accountsTableData;
	}
	
	 /**
	  * Each inner list is a group of Data rows, and the AccountKey of its first row identifies the
	  * account. A group with more than one row locks the editable checkbox on.
	  */
	 private List<List<Data>> selectedShortNamesForAccounts = new ArrayList<List<Data>>();
	
	public List<List<Data>> getSelectedShortNamesForAccounts() {
		return selectedShortNamesForAccounts;
	}

	public void setSelectedShortNamesForAccounts(
			List<List<Data>> selectedShortNamesForAccounts) {
		this.selectedShortNamesForAccounts = selectedShortNamesForAccounts;
	}
	
    /**
     * Order matters here. initialize creates every component, and initializeListers then uses the
     * button fields directly, so it would hit null fields if it ran first. setUp fills the
     * available list that initialize created. Ticking the checkbox last makes editable the default
     * and fires its item listener, which repaints panels that exist by then.
     */
    public CollectionsDebitStatementReferencePopup()
    {
    	
        initialize();

        initializeListers();
        
        setUp();
        
        getEditableStatementReferenceCheckBox().setSelected(true);
       
    }
   
    
    /**
     * Empty; the layout is built by initialize, called from the constructor.
     */
    public void initializeAndLayoutComponents() 
    {
     
    }
    
    
    /**
     * Replaces the available list's contents with the two fixed options and leaves the selected
     * list untouched.
     */
    public void setUp()
    {
        referenceList = new ArrayList();
        referenceList.add("Use debtor statement reference(first 20 characters)");
        referenceList.add("Short name (10 characters)");
        stmtRefAvailable.setList(referenceList);
    }

    /**
     * Places the main panel at the top left, stretched horizontally; every child panel is created
     * lazily inside setupMainPanel.
     */
    private void initialize()
    {
        setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);        
        helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(1).add(setupMainPanel());        
    }
    
    
   
	/**
	 * Stacks four rows: the checkbox row, the two lists with the move buttons between them, the
	 * example and warning block with a 15-pixel bottom inset, and the save and cancel row. Later
	 * calls return the same panel without rebuilding it.
	 */
	public SBPanel setupMainPanel()
    {
        if (pnlMain == null)
        {
            pnlMain = new SBPanel();
            pnlMain.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);
            helper.x(0).y(0).anchorNW().fillBoth().weightX(1).weightY(1).add(subPanelOne());
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(1).add(subPaneltwo());
            helper.x(0).y(2).anchorNW().fillBoth().weightX(1).weightY(1).insets(0, 0, 15, 0).add(subPanelThree());
            helper.x(0).y(3).anchorNW().fillHoriz().weightX(1).weightY(1).add(subPanelFour());
            
        }
        return pnlMain;
    }
	
	
	/**
	 * Puts Save at the left with no horizontal weight and the cancel panel to its right taking the
	 * rest of the width, both 15 pixels below the block above.
	 */
	public SBPanel subPanelFour()
    {
        if (subPnlFour == null)
        {
            subPnlFour = new SBPanel();          
           FluentGridBagHelper helper = new FluentGridBagHelper(subPnlFour);
           helper.x(0).y(0).anchorW().fillHoriz().weightX(0.0f).weightY(0.0f).insets(15, 10, 0, 0).add(getSaveBtn());
           helper.x(1).y(0).anchorE().fillHoriz().weightX(1).weightY(0.0f).insets(15, 0, 0, 0).add(subButtonPanel());
        }
        return subPnlFour;
    }
  
	
	
	/**
	 * Right-aligned flow with a 15-pixel horizontal gap, holding only the cancel button.
	 */
	public SBPanel subButtonPanel()
    {
        if (buttonPnl == null)
        {
            buttonPnl = new SBPanel();
            buttonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT,15,0));         
            buttonPnl.add(getCancelBtn(), null);
        }
        return buttonPnl;
    }	
	
	
	/**
	 * Creates Save once and attaches its action handler; enableDisableButtons enables and disables
	 * this same instance.
	 */
	public SBI18NButton getSaveBtn()
    {
        if (saveBtn == null)
        {
            saveBtn = new SBI18NButton("INIsave");
            saveBtn.setPreferredSize(new Dimension(100,22));
            saveBtn.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent actionEvent)
                { 
                	// Builds the code by concatenating, in list order, the code PaymentConstants
                	// gives for each selected display string, with no separator. For entries
                	// mapping to codes C1 and C2, the result is C1C2.
                	StringBuffer stRefBuf = new StringBuffer("");
            		StringBuffer buffer = null;
                 	Object[] object = getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()]);
                		for(Object obj:object){
                			if(obj != null){
                			buffer = new StringBuffer("");
                			buffer.append(obj);
                			buffer.append("");
                				stRefBuf.append(PaymentConstants.getStatementReferenceCode(buffer.toString()));                				
                			}
        				}        		
                		// An empty selection leaves stReferenceCode holding whatever
                		// setStatementReferenceExample last stored.
                		if(stRefBuf.length() > 0){
                			stReferenceCode = stRefBuf.toString();
                		}
                		// This returns true unless a subclass overrides validateScreenElements,
                		// because the list that method returns has just been reset to empty.
                		flag = validateScreen();
                		                		
                        if(flag){
                        	// The return action is fired before Close. notifyAction handles both
                        	// names: the first copies the code and checkbox state, and the second
                        	// only turns a null code into an empty string.
                        	setTempFlag(true);
                        	FlowFactory.getInstance().getFlowController().fireAction("ReturnDebitStatementReferenceData");
              	 		FlowFactory.getInstance().getFlowController().fireAction("Close");
                        		
                        	}
                }
            });
            
        }
        return saveBtn;       
    }
	

	/**
	 * Navigation button built with the Close action name, which notifyAction also handles; no
	 * listener is attached to it here.
	 */
	public SBNavButton getCancelBtn()
    {
        if (cancelBtn == null)
        {
        	cancelBtn = new SBNavButton("Close", "INIcancel");
            cancelBtn.setPreferredSize(new Dimension(100,22));
        }
        return cancelBtn;
    }
	
	
  /**
   * Wraps the checkbox row from radioCheckBoxPnl, stretched horizontally.
   */
  public SBPanel subPanelOne()
  {
	  if(subPnlOne == null){
		  subPnlOne = new SBPanel();
		  subPnlOne.setLayout(new GridBagLayout());
		  FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);
		  helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0.5f).add(radioCheckBoxPnl());
	  } 
	  return subPnlOne; 
  }
  
  
  /**
   * Two note lines read from the internationalizer, each inset 10 pixels on both sides.
   */
  public SBPanel labelPnl()
  {
	  if(labelPanel == null){
		  labelPanel = new SBPanel();
			  labelPanel.setLayout(new GridBagLayout());
		  FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);
		  helper.x(0).y(0).anchorNW().fillNone().weightX(1).weightY(1).insets(5, 10, 5, 10).addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine1")),false, FillBehavior.NONE, null);
		  helper.x(0).y(1).anchorNW().fillNone().weightX(1).weightY(1).insets(0, 10, 5, 10).addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine2")),false, FillBehavior.NONE, null);
	  } 
	  return labelPanel; 
  }
  
  /**
   * Places the checkbox panel in cell (0,0) and a 5-pixel Gap in cell (1,1), so the gap sits
   * diagonally below and to the right of the checkbox.
   */
  public SBPanel radioCheckBoxPnl() 
  {
	  if(radioChkBoxPnl == null){
		  radioChkBoxPnl = new SBPanel();
		  radioChkBoxPnl.setLayout(new GridBagLayout());
		  FluentGridBagHelper helper = new FluentGridBagHelper(radioChkBoxPnl);
		  helper.x(0).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1).insets(5, 0, 0, 10).addSimpleField("checkBoxPanel", checkBoxPnl(),false, FillBehavior.NONE, null);
		  
		  helper.x(1).y(1).anchorNW().fillNone().weightX(0.25f).weightY(1).insets(5, 10, 0, 10).addSimpleField("blankSpace", new Gap(5),false,FillBehavior.NONE,null);
	  } 
	  return radioChkBoxPnl; 
  }
  
  
  /**
   * Adds the checkbox through getEditableStatementReferenceCheckBox, which also attaches an item
   * listener on that call.
   */
  public SBPanel checkBoxPnl(){
	//Check Box Panel  
	  if(chkBoxPnl==null){
		  chkBoxPnl = new SBPanel();
		  chkBoxPnl.setLayout(new GridBagLayout());
		  GridBagHelper helper = new GridBagHelper();
		  
		  chkBoxPnl.add(getEditableStatementReferenceCheckBox(), helper.nextCol()); 
		  
	  }
	  return chkBoxPnl;
  }
   

   /**
    * Three-column grid: labels on row 0, then the available list, the move buttons and the
    * selected list on row 1. The middle column is weighted 0.20 against 0.40 for each list.
    */
   public SBPanel subPaneltwo()
   {
   	if(subPnlTwo == null){
   		subPnlTwo = new SBPanel();
   		FluentGridBagHelper helper = new FluentGridBagHelper(subPnlTwo);
         helper.x(0).y(0).anchorNW().fillNone().weightX(0.40f).weightY(1).insets(5, 10, 5, 10).addSimpleField("AvailableStmtRefLbl", getAvailableStmtRefLbl(), false, FillBehavior.NONE, null);
         helper.x(1).y(0).anchorNW().fillNone().weightX(0.20f).weightY(1).insets(5, 0, 5, 10).addSimpleField("gap", new Gap(5),false,FillBehavior.NONE,null);
         helper.x(2).y(0).anchorNW().fillNone().weightX(0.40f).weightY(1).insets(5, 0, 5, 10).addSimpleField("SelectedStmtRefLbl", getSelectedStmtRefLbl(), false, FillBehavior.NONE, null);
         helper.x(0).y(1).anchorNW().fillNone().weightX(0.40f).weightY(1).insets(5, 10, 5, 10).addSimpleField("AvailableStmtRefLbl", getAvailableStatementReferences(), false, FillBehavior.NONE, null);
         helper.x(1).y(1).anchorNW().fillNone().weightX(0.20f).weightY(1).insets(5, 0, 5, 10).addSimpleField("buttonPanel", addRemoveButtonPnl(), false, FillBehavior.NONE, null);
         helper.x(2).y(1).anchorNW().fillNone().weightX(0.40f).weightY(1).insets(5, 0, 5, 10).addSimpleField("SelectedStmtRefLbl", getselectedStmtRefList(), false, FillBehavior.NONE, null);
    }
   	return subPnlTwo;
   } 
   
        
   /**
    * Stacks the move buttons in one column with blank labels as spacers: Add, spacer, Add All, two
    * spacers, Remove, spacer, Remove All. The components from Add through the second spacer after
    * Add All get expandH; Remove, its spacer and Remove All do not.
    */
   public SBPanel addRemoveButtonPnl()
   {
   	
   	if(addRemoveBtnPnl == null){
   		addRemoveBtnPnl = new SBPanel();
       	addRemoveBtnPnl.setLayout(new GridBagLayout());
       	GridBagHelper helper = new GridBagHelper();
           addRemoveBtnPnl.add(getAddButton(), helper.nextCol().expandH());

           helper.nextRow();
           addRemoveBtnPnl.add(new SBLabel(" "),helper.nextCol().expandH());

           helper.nextRow();
           addRemoveBtnPnl.add(getAddAllButton(), helper.nextCol().expandH());
           helper.nextRow();
           addRemoveBtnPnl.add(new SBLabel(" "),helper.nextCol().expandH());
           
           helper.nextRow();
           addRemoveBtnPnl.add(new SBLabel(" "),helper.nextCol().expandH());
           helper.nextRow();
           addRemoveBtnPnl.add(getRemoveButton(), helper.nextCol());
           
           helper.nextRow();
           addRemoveBtnPnl.add(new SBLabel(" "),helper.nextCol());

           helper.nextRow();
           addRemoveBtnPnl.add(getRemoveAllButton(), helper.nextCol());
   	}
   	return addRemoveBtnPnl;
   }
   
   
   /**
    * Holds the example block, indented 470 pixels from the left and stretched across the remaining
    * width.
    */
   public SBPanel subPanelThree()
   {                                               
   	if(subPnlThree == null){
   		subPnlThree = new SBPanel();
   		subPnlThree.setLayout(new GridBagLayout());
   		FluentGridBagHelper helper = new FluentGridBagHelper(subPnlThree);
   	        helper.weightX(1).fillHoriz().insetLeft(470).add(getStRefLblPnl());             
   	     } 
   	return subPnlThree; 
   }
   
   public SBPanel getStRefLblPnl()
   {                                               
   	if(stRefLblPnl == null){
   		stRefLblPnl = new SBPanel();
   		stRefLblPnl.setLayout(new GridBagLayout());
   		FluentGridBagHelper helper = new FluentGridBagHelper(stRefLblPnl);
   	        helper.x(0).y(0).anchorNW().fillNone().weightX(0.40f).weightY(1).insets(5, 0, 0, 10).addSimpleField("SelectedStmtRefLbl", new SBI18NLabel("PAY_INIstatementReferenceExample"), false, FillBehavior.NONE, null);
   	        helper.x(0).y(1).anchorNW().fillNone().weightX(0.2f).weightY(1).insets(5, 0, 0, 10).addSimpleField("SelectedStmtRefExample", getStatementReferenceExample(), false, FillBehavior.NONE, null);
   	        helper.x(0).y(2).anchorNW().fillNone().weightX(0.2f).weightY(1).insets(5, 0, 0, 10).addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine1(), false, FillBehavior.NONE, null);
   	        helper.x(0).y(3).anchorNW().fillNone().weightX(0.2f).weightY(1).insets(5, 21, 0, 10).addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine2(), false, FillBehavior.NONE, null);
   	        helper.x(0).y(4).anchorNW().fillNone().weightX(0.2f).weightY(1).insets(5, 21, 0, 10).addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine3(), false, FillBehavior.NONE, null);
   	     } 
   	return stRefLblPnl; 
   } 
   
   
   /**
    * Fixed at 320 by 22 pixels and not editable; only setStatementReferenceExample writes its
    * text.
    */
   public SBTextField getStatementReferenceExample()
   {
      if (stRefExample == null)
      {
    	  stRefExample = new SBTextField();
    	  stRefExample.setSize(new Dimension(320,22));
    	  stRefExample.setMinimumSize(new Dimension(320,22));
    	  stRefExample.setMaximumSize(new Dimension(320,22));
    	  stRefExample.setPreferredSize(new Dimension(320,22));
    	  stRefExample.setEditable(false);
      }
      return stRefExample;
     }
   
   
   /**
    * Empty until setStatementReferenceInfoMsgs fills it with the icon and the first warning line;
    * modifySelectedStatementRefLabel clears both.
    */
   public SBLabel getStatementReferenceInfoMsgLine1()
   {
      if (stRefInfoMsgLine1 == null)
      {
    	  stRefInfoMsgLine1 = new SBLabel();
      }
      return stRefInfoMsgLine1;
     }
   
   public SBLabel getStatementReferenceInfoMsgLine2()
   {
      if (stRefInfoMsgLine2 == null)
      {
    	  stRefInfoMsgLine2 = new SBLabel();
      }
      return stRefInfoMsgLine2;
     }
   
   
   public SBLabel getStatementReferenceInfoMsgLine3()
   {
      if (stRefInfoMsgLine3 == null)
      {
    	  stRefInfoMsgLine3 = new SBLabel();
      }
      return stRefInfoMsgLine3;
     }
   
   
   /**
    * The checkbox is created once, but the item listener below sits outside the null check, so it
    * is attached each time this getter runs.
    */
   private SBCheckbox getEditableStatementReferenceCheckBox()
   {
       if (editableStatementRefChequeBox == null)
       {
           editableStatementRefChequeBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIeditableStatementReference"));
       }
      editableStatementRefChequeBox.addItemListener(new ItemListener()
       {
           public void itemStateChanged(ItemEvent itemevent)
           {
               // Both branches do the same work: repaint and revalidate the list panel and the
               // main panel after a tick or an untick.
               if(itemevent.getStateChange() == ItemEvent.DESELECTED)
               {
                   subPnlTwo.repaint();
                   subPnlTwo.validate();
                   pnlMain.repaint();
                   pnlMain.validate();
               }
               else
               {
                   subPnlTwo.repaint();
                   subPnlTwo.validate();
                   pnlMain.repaint();
                   pnlMain.validate();
               }
           }
       });
       return editableStatementRefChequeBox;
   }
      
   /**
    * Single selection, so Add moves exactly one entry per click; the size is fixed at 300 by 132
    * pixels.
    */
   public SBScrollableList getAvailableStatementReferences()
   {
       if (stmtRefAvailable == null)
       {
           stmtRefAvailable = new SBScrollableList(new SBList(new SBListModel()));
           stmtRefAvailable.getList().setEnabled(true);
           stmtRefAvailable.getList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
           stmtRefAvailable.setMinimumSize(new Dimension(300,132));
           stmtRefAvailable.setPreferredSize(new Dimension(300,132));
           stmtRefAvailable.setMaximumSize(new Dimension(300,132));
           stmtRefAvailable.setSize(new Dimension(300,132));
           stmtRefAvailable.setVisible(true);
       }
       return stmtRefAvailable;
   }
   
   /**
    * Same fixed 300 by 132 size as the available list. Save, the remaining-length count and the
    * example are all built from its elements.
    */
   public SBScrollableList getselectedStmtRefList()
   {
       if (selectedStmtRefList == null)
       {
           selectedStmtRefList = new SBScrollableList(new SBList(new SBListModel()));
           selectedStmtRefList.getList().setEnabled(true);
           selectedStmtRefList.setMinimumSize(new Dimension(300,132));
           selectedStmtRefList.setPreferredSize(new Dimension(300,132));
           selectedStmtRefList.setMaximumSize(new Dimension(300,132));
           selectedStmtRefList.setSize(new Dimension(300,132));
       }
       return selectedStmtRefList;
   }

   public SBI18NLabel getAvailableStmtRefLbl()
   {
       if (availableStmtRefLbl == null)
       {
           availableStmtRefLbl = new SBI18NLabel("PAY_INIavailableStatementReferences");
       }
       return availableStmtRefLbl;
   }
   
   /**
    * Built from a resource key, but setStatementReferenceLbl later replaces its text with a plain
    * English string showing the remaining characters.
    */
   public SBLabel getSelectedStmtRefLbl()
   {
       if (selectedStmtRefLbl == null)
       {
           selectedStmtRefLbl = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIselectedStatementReferences"));
       }
       return selectedStmtRefLbl;
   }
    
    private SBI18NButton getAddButton()
    {
        if (btnAdd == null)
        {
            btnAdd = new SBI18NButton("INIadd"); 
        }
        return btnAdd;
    }
    
    private SBI18NButton getAddAllButton()
    {
        if (btnAddAll == null)
        {
            btnAddAll = new SBI18NButton("PAY_INIaddAll");
        }
        return btnAddAll;
    }

    private SBI18NButton getRemoveButton()
    {
        if (btnRemove == null)
        {
            btnRemove = new SBI18NButton("INIremove");
        }
        return btnRemove;
    }
    
    private SBI18NButton getRemoveAllButton()
    {
        if (btnRemoveAll == null)
        {
            btnRemoveAll = new SBI18NButton("INIremoveAll");
        }
        return btnRemoveAll;
    }
    
   
  
    
    /**
     * The Save, Remove and Remove All buttons follow whether the selected list is empty. When the
     * debit flag is set, Add, Add All, Remove, Remove All and Save are forced off whatever the list
     * contents are.
     */
    private void enableDisableButtons()
    {
    	
        // Add follows whether anything is left to move. Add All keeps whatever enabled state it
        // has unless the debit flag turns it off below.
        if (getAvailableStatementReferences().getListElements().size() > 0)
        {
            getAddButton().setEnabled(true);
           
        }
        else
        {
            getAddButton().setEnabled(false);
        }
        
        if (getselectedStmtRefList().getListElements().size() > 0)
        {
            getRemoveButton().setEnabled(true);
            getRemoveAllButton().setEnabled(true);
            getSaveBtn().setEnabled(true);
            
        }
        else
        {
            getRemoveButton().setEnabled(false);
            getRemoveAllButton().setEnabled(false);
            getSaveBtn().setEnabled(false);
        }
        
        // Checked last, so it overrides both list-based decisions above.
        if(getDebitFlag()){
        	getAddButton().setEnabled(false);
        	getAddAllButton().setEnabled(false);
        	getRemoveButton().setEnabled(false);
        	getRemoveAllButton().setEnabled(false);
        	getSaveBtn().setEnabled(false);
        }
       
        
    }    
    
    /**
     * Uses the button fields directly, so initialize must already have created them.
     */
    private void initializeListers()
    {
  
        btnAdd.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
        
            	// Converts the selection to its string form so both list models hold plain
            	// strings. With no selection, the click only refreshes the buttons.
            	Object object = getAvailableStatementReferences().getList().getSelectedValue();
       
                if(object != null)
                {
                	StringBuffer buffer = new StringBuffer("");
                	buffer.append(object);
                	buffer.append("");                	
                    // Append before remove. The append is skipped if the string is already in the
                    // selected list, so this path never adds a duplicate there.
                    appendObjectTOSelectedList(buffer.toString());                	
                	removeObjectFromAvaialbleList(buffer.toString());   
                	modifySelectedStatementRefLabel();
                }
               
                enableDisableButtons();
            }
        });
        
        
    btnAddAll.addActionListener(new ActionListener() 
    {

	public void actionPerformed(ActionEvent actionEvent)
		
      {
    	 
    	// Takes a snapshot array first so the loop can remove from the available model while
    	// iterating. Each entry not already selected is appended to the end of the selected list
    	// in its current order.
    	Object[]object = getAvailableStatementReferences().getListElements().toArray(new Object[getAvailableStatementReferences().getListElements().size()]);
    	
            		for(Object obj:object)
            		{
            			if(obj != null)
    	                {
    	                	StringBuilder stRef = new StringBuilder("");
    	                	stRef.append(obj);
    	             	    appendObjectTOSelectedList(stRef.toString());

    	             	    removeObjectFromAvaialbleList(stRef.toString());
    	             	    // Recomputed on every pass; each run starts from scratch, so only the
    	             	    // last pass decides the values shown.
    	             	    modifySelectedStatementRefLabel();
    	                }
    				}
              enableDisableButtons();

      }
    });
   
	btnRemove.addActionListener(new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent actionEvent)
        {
            // Only refreshes the buttons when the selected list is empty or has no selection.
            if(!getselectedStmtRefList().getListElements().isEmpty() && getselectedStmtRefList().getList().isSelectionEmpty()==false ){
           
            Object objectnew = getselectedStmtRefList().getList().getSelectedValue();
            
            	if(objectnew != null)
                {                	
                	StringBuffer buffer = new StringBuffer("");
    	        	buffer.append(objectnew);
    	        	buffer.append("");
    	        	// The entry is appended to the end of the available list, so its order can
    	        	// change: with available [A, B], adding A and then removing A gives [B, A].
    	        	appendObjectTOAvaialableList(buffer.toString());
    	        	modifySelectedStatementRefLabel();              	
                 }
                
            // Reads the selection again and passes it, wrapped in an array, to the model's remove.
            Object[] object = {getselectedStmtRefList().getList().getSelectedValue()};
            ((SBListModel)getselectedStmtRefList().getList().getModel()).remove(object);
            // Runs again after the model change so the count reflects the list after removal.
            modifySelectedStatementRefLabel();
            }
            
            enableDisableButtons();
        }
    
    });
	
	
	btnRemoveAll.addActionListener(new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent actionEvent)
        {
        	
        	if(!getselectedStmtRefList().getListElements().isEmpty()){
        	
            // Snapshot copy, so each entry is returned to the available list before the selected
            // model is cleared in a single call below.
            Object[]object = getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()]);
            for(Object obj:object){
      			if(obj != null){
    	       			StringBuffer buffer = new StringBuffer("");
    	            	buffer.append(obj);
    	            	buffer.append("");                	
    	                appendObjectTOAvaialableList(buffer.toString());                	
    	               	modifySelectedStatementRefLabel();
    	             	}
     				}              
            ((SBListModel)getselectedStmtRefList().getList().getModel()).remove(getselectedStmtRefList().getListElements().toArray());
            // Recomputed after the model is cleared; once the list is empty, the count returns to
            // the full 34 and the example is blank.
            modifySelectedStatementRefLabel();
        }
            enableDisableButtons();

        }
    });
    }
    
    /**
     * Recomputes everything derived from the selected list: clears the icon and warning lines,
     * restarts the budget at 34, subtracts each entry's code length, and shows warnings only on an
     * overrun. Example: code lengths 20 and 10 leave 4. Lengths 20 and 20 give -6, which is
     * clamped to 0 and triggers the warnings. A total of exactly 34 gives 0 without a warning.
     */
    private void modifySelectedStatementRefLabel(){ 
    	
    	getStatementReferenceInfoMsgLine1().setIcon(null);
    	getStatementReferenceInfoMsgLine1().setText(null); 
    	getStatementReferenceInfoMsgLine2().setText(null); 
    	getStatementReferenceInfoMsgLine3().setText(null);
    	remainingstatementreferencelen = STATEMENT_REFERENCE_MAXLEN;
    	Object[] object = getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()]);
    	for(Object obj:object){
    		remainingstatementreferencelen = remainingstatementreferencelen-modifySelectedStatementRef( new StringBuffer(obj.toString()).toString());		
    	}		
    	if(remainingstatementreferencelen<0){
    		remainingstatementreferencelen = 0;
    		setStatementReferenceInfoMsgs();
    	}
    // The header and example are refreshed on every path, not only on an overrun.
    setStatementReferenceLbl();
    setStatementReferenceExample();
    
    }
    
    
 /**
  * Maps a display string to its code, then returns that code's length as PaymentConstants reports
  * it.
  */
 private int  modifySelectedStatementRef( String statementreference){
  String statementRefCode = PaymentConstants.getStatementReferenceCode(statementreference);
  return PaymentConstants.getStatmentReferenceLength(statementRefCode) ; 
 }
    
 /**
  * Rebuilds stReferenceCode as the codes, each followed by a comma, then fills the example field
  * with the example text for each code found in that rule.
  */
 public void setStatementReferenceExample()
 {
	 	StringBuffer stRefBuf = new StringBuffer("");
		StringBuffer buffer = null;
	 	Object[] object = getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()]);
		    		for(Object obj:object){
		    			if(obj != null){
		    			buffer = new StringBuffer("");
		    			buffer.append(obj);
		    			buffer.append("");
		    			stRefBuf.append(PaymentConstants.getStatementReferenceCode(buffer.toString()));
		    			stRefBuf.append(",");
		    			}
					}      
		    		stReferenceCode = stRefBuf.toString();
		    		// The substring covers the full buffer length, so the whole string is kept,
		    		// trailing comma included: codes C1 and C2 give C1,C2,.
		    		stReferenceCode = stReferenceCode.substring(0,stRefBuf.length());
	    	 
	    	    	 // Map from code to example text; the rule's tokens are looked up in it.
	    	    	 HashMap debitStatementReferenceExList = PaymentConstants.getStatmentReferenceEx(); 
	    	    	 ArrayList<String> refExList = new ArrayList<String>();
	    	    	 String stmtRef = "" ;
	    	    			// Collect the example text for each code in the rule
	    	    			String[] tokens = StatementReferenceUtil.deconstructRule(stReferenceCode).toArray(new String[0]);
	    	    			// flag is reset for each token, so every token that has an example
	    	    			// contributes it once, in token order, and tokens without an entry add
	    	    			// nothing. If only C1 maps to E1, tokens C1 and C2 yield E1.
	    	    			for (String s : tokens){
	    	    				boolean flag = false;
	    	    				if(debitStatementReferenceExList.containsKey(s) && !flag){
	    	    					refExList.add(debitStatementReferenceExList.get(s).toString());
	    	    					flag = true;
	    	    				}
	    	    			}
	    	    	 

	    	    	 // The example pieces are joined with no separator before display.
	    	    	 for(String s :refExList){
	    	    		 stmtRef +=  s;    		 
	    	    	 }
	    	    	
	    	    	 StringBuffer stmtRefExample = new StringBuffer(""); 
	    	    	 stmtRefExample.append(stmtRef);
	    	    	 getStatementReferenceExample().setText(stmtRefExample.toString());
   
 }
 
 public void setStatementReferenceInfoMsgs(){ 	 
 	
 	 try{
 		Image image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png")).getScaledInstance(17, 17, Image.SCALE_SMOOTH);
 		getStatementReferenceInfoMsgLine1().setIcon(new ImageIcon(image));
 		getStatementReferenceInfoMsgLine1().setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine1"));
 	 }catch(IOException e){
 		log.warning("IOException in CollectionsDebitStatementReferencePopup.setStatementReferenceInfoMsgs()"+e.getMessage());
	 }
 	 
 	getStatementReferenceInfoMsgLine2().setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine2"));
 	getStatementReferenceInfoMsgLine3().setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine3"));
	    
   }
 
 /**
  * Replaces the message list, repaints and revalidates the panel, and returns true when no
  * messages remain. Otherwise it resets and shows the messages through inherited methods and
  * returns false.
  */
 public boolean validateScreen()
	 {
	   
	    errorMessages = new ArrayList<SBMessage>();
	    errorMessages = validateScreenElements();
	    repaint();
	    revalidate();

	    if(errorMessages.size() == 0)
	    {
	        return true;
	    }
	    resetMessage();

	    setMessages(errorMessages);
	    
	    return false;
	 }
   
 /**
  * Returns the field itself, which validateScreen has just reset to an empty list; a subclass can
  * override this to supply messages.
  */
 protected List<SBMessage> validateScreenElements()
 {
     return errorMessages;
 }

 /**
  * Overwrites the header label with plain English text, for example Selected statement
  * references(4 characters remaining). It uses the field directly, so the label must already
  * exist.
  */
 private void setStatementReferenceLbl(){
     StringBuffer selStRef = new StringBuffer("Selected statement references(");
     selStRef.append(remainingstatementreferencelen);
     selStRef.append(" characters remaining)");
     selectedStmtRefLbl.setText(selStRef.toString());
 }
 
    /**
     * Removes the string only if present; otherwise it does nothing.
     */
    private void removeObjectFromAvaialbleList(Object object)
    {
        if(((SBListModel)getAvailableStatementReferences().getList().getModel()).contains(object))
        {
            ((SBListModel)getAvailableStatementReferences().getList().getModel()).removeElement(object);
        }
    }
 
    /**
     * Appends at the current size, which is the end of the list, and skips strings already
     * present.
     */
    private void appendObjectTOSelectedList(Object object)
    {
    	
        if(!((SBListModel)getselectedStmtRefList().getList().getModel()).contains(object))
        {
        int size =   getselectedStmtRefList().getListElements().size();
        ((SBListModel)getselectedStmtRefList().getList().getModel()).insertElementAt(object,size);
        }
        
    }
        
    /**
     * Same rule for the available list: append at the end and skip duplicates.
     */
    private void appendObjectTOAvaialableList(Object object)
    {
        if(!((SBListModel)getAvailableStatementReferences().getList().getModel()).contains(object))
        {
        int size =   getAvailableStatementReferences().getListElements().size();
        ((SBListModel)getAvailableStatementReferences().getList().getModel()).insertElementAt(object,size);
        }
        
    }
    
    /**
     * Supplies no initialization data; state arrives through the setters and
     * setInitializationDataOnScreen.
     */
    @Override
    public Object fetchInitializationData()
    {
        return null;
         }
    
    
    /**
     * ReturnDebitStatementReferenceData records the marker, the checkbox state and the current
     * stReferenceCode. Close turns a null code into an empty string, so the getter returns
     * non-null after closing. Action names are compared ignoring case.
     */
    public void notifyAction(String action)
    {
    	if(action.equalsIgnoreCase("ReturnDebitStatementReferenceData")){    			
    		returnFromPopup = "CollectionsDebitStatementReferencePopup";
    		debitEditableStatementReference = getEditableStatementReferenceCheckBox().isSelected();
    		debitStatementReferenceCode = stReferenceCode;
			
    	}
    	
    	if(action.equalsIgnoreCase("Close")){
    		if(debitStatementReferenceCode == null){
    			debitStatementReferenceCode = "";
    		}
    		else if(debitStatementReferenceCode == null){
    			debitStatementReferenceCode = "";
    		}
    		if(debitStatementReferenceCode.isEmpty()){
    			debitStatementReferenceCode = "";
    		}
    	}
        
    } 
    
    /**
     * Expects debitFlag, the stored code, the checkbox value and the account data to be set
     * beforehand.
     */
    public void setInitializationDataOnScreen(Object initializationData)
    {
    	// The debit lock disables Save, both lists, the button panel and the checkbox.
    	// enableDisableButtons at the end also turns off Add, Add All, Remove and Remove All.
    	if(getDebitFlag()){
    		getSaveBtn().setEnabled(false);
    		selectedStmtRefList.getList().setEnabled(false);
    		stmtRefAvailable.getList().setEnabled(false);
    		addRemoveButtonPnl().setEnabled(false);
    		getEditableStatementReferenceCheckBox().setEnabled(false);
		}
    	
		if(debitStatementReferenceCode != null)
		{

				stReferenceCode = debitStatementReferenceCode;

			// Map from display string to code, searched in reverse: each token from the rule adds
			// every key whose value equals that token.
			Map statementRefList = PaymentConstants.getStatementReferenceList();
			List refList =  new ArrayList();
			// Map each code in the rule back to its display text
			String[] tokens = StatementReferenceUtil.deconstructRule(stReferenceCode).toArray(new String[0]);
			// Example: a stored code whose rule yields tokens C1 then C2 produces the display
			// strings for C1 and C2 in that order. A token that matches no value adds nothing.
			for (String s : tokens){
					Iterator i = statementRefList.keySet().iterator();
					while(i.hasNext()){
						 String key = (String)i.next();
						 if(statementRefList.get(key).equals(s))
						 refList.add(key);
					}
			}		
			// The rebuilt strings replace the selected list's contents.
			selectedStmtRefList.setList(refList);
			stmtRefAvailable.remove(refList);		
		}
		
		// Runs whether or not a code was restored, so the header, budget and example reflect the
		// list on display.
		modifySelectedStatementRefLabel();	
		
		if(debitEditableStatementReference != null)
		{
			// Applied after the list rebuild; the short-name checks below can still override it.
			editableStatementRefChequeBox.setSelected(getDebitEditableStatementReference()) ;
		}
		
		 
		// Any group with more than one row disables and ticks the checkbox. The listener is
		// removed before it is added, so it is registered once however many groups qualify.
		for(List<Data> shortNameAccounts : selectedShortNamesForAccounts){
			if(shortNameAccounts.size() > 1){
				editableStatementRefChequeBox.disable();
				editableStatementRefChequeBox.setSelected(true);	
				editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
				editableStatementRefChequeBox.addChangeListener(forceSelectedListener);
				}
			}  
		
	// Skipped when there is no account data, which leaves any lock from the loop above in place.
	if(accountsTableData!=null && accountsTableData.size()>0){
		int flag=0;
     for (Data selectedAccounts : accountsTableData) {
         String accountKey = selectedAccounts
                 .getValue("AccountKey");
      	   for(List<Data> shortNameAccounts : selectedShortNamesForAccounts){
          	   String shortNameAccountKey = shortNameAccounts.get(0).getValue(
                     "AccountKey");
          	   // Keys match after trimming and ignoring case; a match against a group whose size
          	   // is not 1 keeps the lock.
          	   if(accountKey.trim().equalsIgnoreCase(shortNameAccountKey.trim()) && shortNameAccounts.size()!=1){
          		   flag=1;
          	   }} 
     }
     
     // No account matched a group whose size is not 1, so the checkbox is enabled again. Only the
     // change listener added above is removed.
     if(flag==0) {
     		editableStatementRefChequeBox.enable();
    		editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
     	}}
		
		
		enableDisableButtons();


    }
       

	
	public String getReferenceType() {
		return referenceType;
	}


	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}


	public String getPostionOption() {
		return postionOption;
	}


	public void setPostionOption(String postionOption) {
		this.postionOption = postionOption;
	}


	public String getPopupTitle() {
		return popupTitle;
	}


	public void setPopupTitle(String popupTitle) {
		this.popupTitle = popupTitle;
	}


	public Boolean getDebitEditableStatementReference() {
		return debitEditableStatementReference;
	}


	public void setDebitEditableStatementReference(
			Boolean debitEditableStatementReference) {
		this.debitEditableStatementReference = debitEditableStatementReference;
	}


	public String getReturnFromPopup() {
		return returnFromPopup;
	}
	


	/**
	 * setInitializationDataOnScreen restores this value into the selected list, so set it before
	 * that method runs.
	 */
	public void setDebitStatementReferenceCode(String debitStatementReferenceCode) {
		this.debitStatementReferenceCode = debitStatementReferenceCode;
	}


	public String getDebitStatementReferenceCode() {
		return debitStatementReferenceCode;
	}


	/**
	 * Read by enableDisableButtons and setInitializationDataOnScreen; set it before the latter
	 * runs for the lock to apply.
	 */
	public Boolean getDebitFlag() {
		return debitFlag;
	}


	public void setDebitFlag(Boolean debitFlag) {
		this.debitFlag = debitFlag;
	}
	
	/**
	 * Static, so it reflects a successful save by any instance, not only this one.
	 */
	public static Boolean getTempFlag() {
        return tempFlag;
    }


    public static void setTempFlag(Boolean tempFlag2) {
        CollectionsDebitStatementReferencePopup.tempFlag = tempFlag2;
    }
	
	
}
