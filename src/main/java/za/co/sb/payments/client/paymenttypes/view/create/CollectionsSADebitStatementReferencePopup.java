/*
 * Lets the user build a debit statement reference for a collection by moving named reference parts
 * between an "available" list and a "selected" list, then hands the combined reference code back
 * to the screen flow. Each move recomputes how many of the 30 allowed characters remain, shows a
 * warning once the total is exceeded, and renders an example reference in a read-only field. Part
 * names are turned into codes and code lengths through PaymentConstants, and a saved code is split
 * back into parts through StatementReferenceUtil when the popup is filled again. Saving fires the
 * flow actions that make notifyAction copy the code and the editable-checkbox state into fields
 * exposed by getters. A short-name/account check can lock the "editable" checkbox in the selected
 * state.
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
import javax.swing.JOptionPane;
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
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.paymenttypes.StatementReferenceUtil;

/**
 * The constructor builds every component, so setCollectionTypeHasNaedoAC, the debit-flag and
 * account setters and setDebitSAStatementReferenceCode can run before
 * setInitializationDataOnScreen, which reads them all to fill and lock the screen.
 * setCollectionTypeHasNaedoAC replaces both list contents, so calling it after
 * setInitializationDataOnScreen would drop the restored selection.
 */
public class CollectionsSADebitStatementReferencePopup extends SBPanel implements ScreenComponent {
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
	private SBLabel availableStmtRefLbl = null;
	private SBLabel selectedStmtRefLbl = null;
	private SBNavButton cancelBtn = null;
	private SBI18NButton saveBtn = null;

	/**
	 * This field and the next two are only stored and returned through their setters and getters;
	 * nothing else in the class reads them.
	 */
	private String referenceType;
    private String postionOption;
    private String popupTitle;
    /**
     * Lists handed to the two scrollable lists by setCollectionTypeHasNaedoAC, rebuilt on each
     * call.
     */
    private List referenceList = null;
    private List selectedReferenceList = null;
    
    /**
     * Result of the last validateScreen run by the Save button.
     */
    private boolean flag = false;
    
    private static final long serialVersionUID = 1L;
	
	/**
	 * Upper bound on the combined length of all selected reference codes; the remaining count is
	 * recomputed from this on every change.
	 */
	public static final  int STATEMENT_REFERENCE_MAXLEN = 30;

    /**
     * Static, so every instance shares one counter; modifySelectedStatementRefLabel resets it to
     * the maximum, subtracts each selected code's length and clamps it at 0.
     */
    public static int remainingStatementReferenceLen = STATEMENT_REFERENCE_MAXLEN;
    
    /**
     * Code handed back to the caller: copied from stReferenceCode on the
     * ReturnDebitStatementReferenceData action, read by setInitializationDataOnScreen to restore
     * the selection, and turned from null into an empty string on Close.
     */
    private String debitSAStatementReferenceCode = null;
    
    /**
     * Replaced by a fresh list at the start of each validateScreen call.
     */
    List<SBMessage> errorMessages = new ArrayList<SBMessage>();
    
    /**
     * Checkbox state copied on the return action; when non-null, setInitializationDataOnScreen
     * applies it back to the checkbox.
     */
    private Boolean debitSAEditableStatementReference = null;
    
    /**
     * Stays null until notifyAction handles the return action, which sets it to a fixed marker
     * string.
     */
    private String returnFromPopup=null;    
    
    private SBTextField stRefExample = null;
	private SBLabel stRefInfoMsgLine1 = null;
	private SBLabel stRefInfoMsgLine2 = null;
	private SBLabel stRefInfoMsgLine3 = null;
	
	/**
	 * Working code string: setStatementReferenceExample rebuilds it with a comma after each part,
	 * and the Save button replaces it with the parts joined without separators when at least one
	 * part is selected.
	 */
	private String stReferenceCode = null;
	
	/**
	 * When true, setInitializationDataOnScreen and enableDisableButtons keep the editing controls
	 * disabled.
	 */
	private Boolean debitFlag = false;
	
	/**
	 * Static and shared by all instances; within this class it is only set, to true, after a Save
	 * passes validation.
	 */
	public static Boolean tempFlag = false;
	
	
	/**
	 * Accounts whose AccountKey values setInitializationDataOnScreen compares with the short-name
	 * groups to decide whether the editable checkbox may be unlocked.
	 */
	private List<Data> accountsTableData;
	public List<Data> getAccountsTableData() {
		return accountsTableData;
	}

	public void setAccountsTableData(List<Data> accountsTableData) {
		this.accountsTableData = accountsTableData;
	}

	/**
	 * Groups of accounts per short name; a group with more than one entry forces the editable
	 * checkbox on. Each group's first entry supplies the AccountKey compared against
	 * accountsTableData, so groups must not be empty.
	 */
	private List<List<Data>> selectedShortNamesForAccounts = new ArrayList<List<Data>>();

	/**
	 * While attached, any change to the checkbox selects it again, which keeps it checked even
	 * when clicked. setInitializationDataOnScreen adds it and may remove it again.
	 */
	private final ChangeListener forceSelectedListener = new ChangeListener() {
		@Override
		public void stateChanged(ChangeEvent e) {
			editableStatementRefChequeBox.setSelected(true);
		}
	};

	public List<List<Data>> getSelectedShortNamesForAccounts() {
		return selectedShortNamesForAccounts;
	}

	public void setSelectedShortNamesForAccounts(
			List<List<Data>> selectedShortNamesForAccounts) {
		this.selectedShortNamesForAccounts = selectedShortNamesForAccounts;
	}

	private final  Logger log = LoggerFactory.getLoggerComponent().getLogger(CollectionsSADebitStatementReferencePopup.class.getName());
	
   /**
    * Order matters: initialize creates every button through the lazy getters, and
    * initializeListers uses the button fields directly, so running it first would hit null fields.
    * Selecting the checkbox last fires its item listener, which needs pnlMain and subPnlTwo to
    * exist.
    */
   public CollectionsSADebitStatementReferencePopup(){
 	  initialize();
 	  initializeListers();
 	  setUp();
 	  getEditableStatementReferenceCheckBox().setSelected(true);
   }
   
   public void initializeAndLayoutComponents() {
	}

	public void setUp() {
  	  
	}

   /**
    * Places the main panel at the top left of this component, stretched horizontally.
    */
   private void initialize(){
 		this.setLayout(new GridBagLayout());
 		FluentGridBagHelper helper= new FluentGridBagHelper(this);
 		
 		helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0F).weightY(1.0F).add(setupMainPanel()); 
   }
   
   /**
    * Stacks four rows: the editable checkbox, the two lists with the move buttons, the example and
    * info messages (with 15 pixels below), and the Save/Cancel row. Later calls return the same
    * panel.
    */
   public SBPanel setupMainPanel(){
		if (pnlMain == null) {
			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
			
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);
			
			helper.x(0).y(0).anchorNW().fillBoth().weightX(1.0F).weightY(1.0F).add(subPanelOne());
			
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0F).weightY(1.0F).add(subPaneltwo());
			
			helper.x(0).y(2).anchorNW().fillBoth().weightX(1.0F).weightY(1.0F).insets(0, 0, 15, 0).add(subPanelThree());
			
			helper.x(0).y(3).anchorNW().fillHoriz().weightX(1.0F).weightY(1.0F).add(subPanelFour());
		}
		
		return pnlMain;
		}
   
 	/**
 	 * Save sits on the left with no horizontal weight; the cancel panel takes the remaining width
 	 * and right-aligns its button.
 	 */
 	public SBPanel subPanelFour(){
 		if(subPnlFour == null){
 			subPnlFour = new SBPanel();
 			
 			FluentGridBagHelper helper = new FluentGridBagHelper(subPnlFour);
 			
 			helper.x(0).y(0).anchorW().fillHoriz().weightX(0.0F).weightY(0.0F).insets(15, 17, 0, 0).add(getSaveBtn());
 			helper.x(1).y(0).anchorE().fillHoriz().weightX(1).weightY(0.0F).insets(15, 0, 0, 10).add(subButtonPanel());
 		}
 		return subPnlFour;
 	}
 	
	 public SBPanel subButtonPanel(){
			if(buttonPnl==null){
				buttonPnl = new SBPanel();
				FlowLayout flLayout = new FlowLayout(FlowLayout.RIGHT, 15, 0);
				buttonPnl.setLayout(flLayout);
				buttonPnl.add(getCancelBtn(), null);
			}
			return buttonPnl;
		}
	 
	 /**
	  * Built lazily with its click handler attached once. enableDisableButtons enables it only
	  * while the selected list has entries.
	  */
	 public SBI18NButton getSaveBtn() {
			if (saveBtn == null) {
				saveBtn = new SBI18NButton("INIsave");
				saveBtn.setPreferredSize(new Dimension(100, 22));

				saveBtn.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent actionEvnt) {
						
						// Concatenates the code of each selected part with no separator; for
						// example, parts whose codes are A and B give AB.
						StringBuffer stRefBuf = new StringBuffer("");
						StringBuffer buffer = null;
						// Copying into an array first gives a fixed snapshot of the selected
						// entries to walk.
						Object object[] = getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()]);
						for (Object obj : object) {
							if (obj != null) {
								buffer = new StringBuffer("");
								buffer.append(obj);
								buffer.append("");
								stRefBuf.append(PaymentConstants.getStatementReferenceCode(buffer.toString()));
							}
						}
						// With nothing selected, stReferenceCode keeps its previous value; for an
						// empty list setStatementReferenceExample has already set it to an empty
						// string.
						if(stRefBuf.length()>0){
							stReferenceCode = stRefBuf.toString();
						}
							
						// Only on success does it raise the static flag and fire the return action
						// ahead of Close, so notifyAction copies the code before the Close
						// handling turns a null code into an empty string.
						flag = validateScreen();
						if(flag){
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
	 * Constructed with the "Close" action name, the same action notifyAction handles, without the
	 * return action that Save fires first.
	 */
	public SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			
			cancelBtn = new SBNavButton("Close", "INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
	}
   
    /**
     * Holds only the checkbox panel, stretched across the top row.
     */
    public SBPanel subPanelOne(){
  	  if(subPnlOne==null){
  		  subPnlOne = new SBPanel();
  		  subPnlOne.setLayout(new GridBagLayout());
  		  FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);
  		  helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0F).weightY(0.5F).add(radioCheckBoxPnl());
  	  }
  	  return subPnlOne;
    }
   
    public SBPanel labelPnl(){
    	if(labelPanel == null) {
    		labelPanel = new SBPanel();    		
    		labelPanel.setLayout(new GridBagLayout());
    		FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);
    		helper.x(0).y(0).anchorNW().fillNone().weightX(1.0F).weightY(1.0F).insets(5, 10, 5, 10).addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine1")), false, FillBehavior.NONE, null);
    		helper.x(0).y(1).anchorNW().fillNone().weightX(1.0F).weightY(1.0F).insets(0, 10, 5, 10).addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine2")), false, FillBehavior.NONE, null);    		
    	}
    	return labelPanel;
    }
    /**
     * The Gap sits one column right and one row down, leaving space beside and below the checkbox.
     */
    public SBPanel radioCheckBoxPnl() {
		if (radioChkBoxPnl == null) {
			radioChkBoxPnl = new SBPanel();
			radioChkBoxPnl.setLayout(new GridBagLayout());
	  		  FluentGridBagHelper helper = new FluentGridBagHelper(radioChkBoxPnl);
	  		  helper.x(0).y(0).anchorNW().fillNone().weightX(0.25F).weightY(1.0F).insets(5, 0, 0, 10).addSimpleField("checkBoxPanel", checkBoxPnl(), false, FillBehavior.NONE, null);
	  		  helper.x(1).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1.0F).insets(5, 10, 0, 10).addSimpleField("blankSpace", new Gap(5), false, FillBehavior.NONE, null);
	  		}
		return radioChkBoxPnl;
	}

	public SBPanel checkBoxPnl() {
		if (chkBoxPnl == null) {
			chkBoxPnl = new SBPanel();
			chkBoxPnl.setLayout(new GridBagLayout());
			GridBagHelper helper = new GridBagHelper();
			
			
			chkBoxPnl.add(getEditableStatementReferenceCheckBox(), helper.nextCol());
		}
		return chkBoxPnl;
	}
    
    /**
     * Three columns weighted 0.4, 0.2 and 0.4: available list on the left, move buttons in the
     * middle, selected list on the right, with their captions in the row above.
     */
    public SBPanel subPaneltwo() {
  	  if (subPnlTwo == null) {
  		  subPnlTwo = new SBPanel();
  		  
  		  FluentGridBagHelper helper = new FluentGridBagHelper(subPnlTwo);
  		
  		  helper.x(0).y(0).anchorNW().fillNone().weightX(0.4F).weightY(1).insets(5, 10, 5, 10).addSimpleField("AvailableStmtRefLbl", getAvailableStmtRefLbl(), false, FillBehavior.NONE, null);
 		  helper.x(1).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 0, 5, 10).addSimpleField("gap", new Gap(5), false, FillBehavior.NONE, null);
 		  helper.x(2).y(0).anchorNW().fillNone().weightX(0.4F).weightY(1).insets(5, 0, 5, 10).addSimpleField("SelectedStmtRefLbl", getSelectedStmtRefLbl(), false, FillBehavior.NONE, null);
 		 
 		  helper.x(0).y(1).anchorNW().fillNone().weightX(0.4F).weightY(1).insets(5, 10, 5, 10).addSimpleField("AvailableStmtRefLbl", getAvailableStatementReferences(), false, FillBehavior.NONE, null);
 		  helper.x(1).y(1).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 0, 5, 10).addSimpleField("buttonPanel", addRemoveButtonPnl(), false, FillBehavior.NONE, null);
 		  helper.x(2).y(1).anchorNW().fillNone().weightX(0.4F).weightY(1).insets(5, 0, 5, 10).addSimpleField("SelectedStmtRefLbl", getselectedStmtRefList(), false, FillBehavior.NONE, null);
  	  }
  	  return subPnlTwo;
    }
    
    /**
     * Stacks Add, Add All, Remove and Remove All in a single column with blank labels as spacers;
     * nextRow before each add moves the helper to a fresh row.
     */
    public SBPanel addRemoveButtonPnl() {
    	if (addRemoveBtnPnl == null ) {
    		addRemoveBtnPnl = new SBPanel();
    		addRemoveBtnPnl.setLayout(new GridBagLayout());
			GridBagHelper helper = new GridBagHelper();
			addRemoveBtnPnl.add(getAddButton(), helper.nextCol().expandH());
			helper.nextRow();
			addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol().expandH());
			helper.nextRow();
			addRemoveBtnPnl.add(getAddAllButton(), helper.nextCol().expandH());
			helper.nextRow();
			addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol().expandH());
			helper.nextRow();
			addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol().expandH());			
			helper.nextRow();
			addRemoveBtnPnl.add(getRemoveButton(), helper.nextCol());
			helper.nextRow();
			addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol());
			helper.nextRow();
			addRemoveBtnPnl.add(getRemoveAllButton(), helper.nextCol());
    	}
    	return addRemoveBtnPnl;
    }
    
    /**
     * Holds the example and info panel, anchored to the right.
     */
    public SBPanel subPanelThree(){
    	if(subPnlThree == null) {
      		  subPnlThree = new SBPanel();
      		  subPnlThree.setLayout(new GridBagLayout());
      		  FluentGridBagHelper helper = new FluentGridBagHelper(subPnlThree);
      		  helper.weightX(1).anchorE().add(getStRefLblPnl());
      	  }
      	  return subPnlThree;
    }
    
   /**
    * Five rows: the example caption, the read-only example field and three info lines that
    * modifySelectedStatementRefLabel fills with the length warning; the last two lines are
    * indented further.
    */
   public SBPanel getStRefLblPnl() {
	   if(stRefLblPnl == null){
		   stRefLblPnl = new SBPanel();   		
		   stRefLblPnl.setLayout(new GridBagLayout());
		   FluentGridBagHelper helper = new FluentGridBagHelper(stRefLblPnl);
		   helper.x(0).y(0).anchorNW().fillNone().weightX(0.4F).weightY(1.0F).insets(5, 0, 0, 10).addSimpleField("SelectedStmtRefLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceExample")), false, FillBehavior.NONE, null);
		   helper.x(0).y(1).anchorNW().fillNone().weightX(0.2F).weightY(1.0F).insets(5, 0, 0, 10).addSimpleField("SelectedStmtRefExample", getStatementReferenceExample(), false, FillBehavior.NONE, null);
		   helper.x(0).y(2).anchorNW().fillNone().weightX(0.2F).weightY(1.0F).insets(5, 0, 0, 10).addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine1(), false, FillBehavior.NONE, null);
		   helper.x(0).y(3).anchorNW().fillNone().weightX(0.2F).weightY(1.0F).insets(5, 21, 0, 10).addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine2(), false, FillBehavior.NONE, null);
		   helper.x(0).y(4).anchorNW().fillNone().weightX(0.2F).weightY(1.0F).insets(5, 21, 0, 10).addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine3(), false, FillBehavior.NONE, null);	   
	   } 
	   return stRefLblPnl;
   }
   
   /**
    * Fixed at 320 by 22 pixels and not editable; its text comes from setStatementReferenceExample.
    */
   public SBTextField getStatementReferenceExample() {
		if (stRefExample == null) {
			stRefExample = new SBTextField();
			stRefExample.setSize(new Dimension(320, 22));
			stRefExample.setMinimumSize(new Dimension(320, 22));
			stRefExample.setMaximumSize(new Dimension(320, 22));
			stRefExample.setPreferredSize(new Dimension(320, 22));
			stRefExample.setEditable(false);
		}
		return stRefExample;
	}
   
   /**
    * The three info labels start empty and are cleared and refilled by
    * modifySelectedStatementRefLabel.
    */
   public  SBLabel getStatementReferenceInfoMsgLine1() {
		if (stRefInfoMsgLine1 == null) {
			stRefInfoMsgLine1 = new SBLabel();
		}
		return stRefInfoMsgLine1;
	}
	
	public  SBLabel getStatementReferenceInfoMsgLine2() {
		if (stRefInfoMsgLine2 == null) {
			stRefInfoMsgLine2 = new SBLabel();
		}
		return stRefInfoMsgLine2;
	}
	
	public SBLabel getStatementReferenceInfoMsgLine3() {
		if (stRefInfoMsgLine3 == null) {
			stRefInfoMsgLine3 = new SBLabel();
		}
		return stRefInfoMsgLine3;
	}

   /**
    * The item listener repaints and revalidates the lists row and the main panel on either state
    * change; it relies on pnlMain and subPnlTwo already being built, which the constructor does
    * before selecting the box.
    */
   private SBCheckbox getEditableStatementReferenceCheckBox() {
		if (editableStatementRefChequeBox == null) {
			editableStatementRefChequeBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIeditableStatementReference"));
		editableStatementRefChequeBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent itemEvnt) {
				if (itemEvnt.getStateChange() == ItemEvent.DESELECTED) {
					subPnlTwo.repaint();
					subPnlTwo.validate();
					pnlMain.repaint();
					pnlMain.validate();
					
				} else {
					subPnlTwo.repaint();
					subPnlTwo.validate();
					pnlMain.repaint();
					pnlMain.validate();
				}
			}
		});
		}

		return editableStatementRefChequeBox;
	}  
   
   /**
    * Single selection, because the Add handler moves only the one selected value. Size fixed at
    * 300 by 132 pixels, like the selected list.
    */
   public SBScrollableList getAvailableStatementReferences() {
		if (stmtRefAvailable == null) {
			stmtRefAvailable = new SBScrollableList(new SBList(new SBListModel()));
			stmtRefAvailable.getList().setEnabled(true);
			stmtRefAvailable.getList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			stmtRefAvailable.setMinimumSize(new Dimension(300, 132));
			stmtRefAvailable.setPreferredSize(new Dimension(300, 132));
			stmtRefAvailable.setMaximumSize(new Dimension(300, 132));
			stmtRefAvailable.setSize(new Dimension(300, 132));
			stmtRefAvailable.setVisible(true);
		}
		return stmtRefAvailable;
	}
   
   /**
    * Keeps the list's default selection mode; Remove acts on the first selected value only.
    */
   public SBScrollableList getselectedStmtRefList() {
		if (selectedStmtRefList == null) {
			selectedStmtRefList = new SBScrollableList(new SBList(new SBListModel()));
			selectedStmtRefList.getList().setEnabled(true);
			selectedStmtRefList.setMinimumSize(new Dimension(300, 132));
			selectedStmtRefList.setPreferredSize(new Dimension(300, 132));
			selectedStmtRefList.setMaximumSize(new Dimension(300, 132));
			selectedStmtRefList.setSize(new Dimension(300, 132));
		}
		return selectedStmtRefList;
	}
   
   public SBLabel getAvailableStmtRefLbl() {
		if (availableStmtRefLbl == null) {
			availableStmtRefLbl = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIavailableStatementReferences"));
		}
		return availableStmtRefLbl;
	}
   
   public SBLabel getSelectedStmtRefLbl() {
		if (selectedStmtRefLbl == null) {
			selectedStmtRefLbl = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIselectedStatementReferences"));
		}
		return selectedStmtRefLbl;
	}
   
   /**
    * The four move buttons are built lazily without listeners; initializeListers attaches them
    * once after the layout exists.
    */
   private SBI18NButton getAddButton() {
		if (btnAdd == null) {
			btnAdd = new SBI18NButton("INIadd");
		}
		return btnAdd;
	}

	private SBI18NButton getAddAllButton() {
		if (btnAddAll == null) {
			btnAddAll = new SBI18NButton("PAY_INIaddAll");
		}
		return btnAddAll;
	}

	private SBI18NButton getRemoveButton() {
		if (btnRemove == null) {
			btnRemove = new SBI18NButton("INIremove");
		}
		return btnRemove;
	}

	private SBI18NButton getRemoveAllButton() {
		if (btnRemoveAll == null) {
			btnRemoveAll = new SBI18NButton("INIremoveAllColType");
		}
		return btnRemoveAll;
	}
	
	/**
	 * Add follows the available list, and Remove, Remove All and Save follow the selected list:
	 * each is enabled only when that list is non-empty. With debitFlag true, Add, Remove and
	 * Remove All are then forced off, while Save keeps the state set above. Add All is not changed
	 * here.
	 */
	private void enableDisableButtons(){
		if(getAvailableStatementReferences().getListElements().size()>0){
			getAddButton().setEnabled(true);
		}else{
			getAddButton().setEnabled(false);
		}
		
		if(getselectedStmtRefList().getListElements().size()>0){
			getRemoveButton().setEnabled(true);
			getRemoveAllButton().setEnabled(true);
			getSaveBtn().setEnabled(true);
		} else {
			getRemoveButton().setEnabled(false);
			getRemoveAllButton().setEnabled(false);
			getSaveBtn().setEnabled(false);
		}
		if(getDebitFlag()){			
			getAddButton().setEnabled(false);
			getRemoveButton().setEnabled(false);
			getRemoveAllButton().setEnabled(false);
		}
	}
	
	/**
	 * Wires the four move buttons. Every handler ends by calling enableDisableButtons so the
	 * button states track the lists.
	 */
	private void initializeListers() {

		btnAdd.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvnt) {
				// Only one entry can be selected; with none, nothing moves and only the buttons
				// are refreshed.
				Object object = getAvailableStatementReferences().getList().getSelectedValue();
				if (object != null) {
					StringBuffer buffer = new StringBuffer("");
					buffer.append(object);
					buffer.append("");
					// Adding to the selected list and then removing from the available list leaves
					// the entry only in the selected list; the label recompute then counts it
					// against the 30-character limit.
					appendObjectTOSelectedList(buffer.toString());
					removeObjectFromAvaialbleList(buffer.toString());
					modifySelectedStatementRefLabel();
				}
				enableDisableButtons();
			}
		});

		btnAddAll.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				// Walks a snapshot array, so removing each entry from the available list does not
				// disturb the loop; the length label is recomputed after every move.
				Object object[] = getAvailableStatementReferences().getListElements().toArray(new Object[getAvailableStatementReferences().getListElements().size()]);
				for (Object obj : object) {
					if (obj != null) {
						StringBuilder stRef = new StringBuilder("");
						stRef.append(obj);
						appendObjectTOSelectedList(stRef.toString());
						removeObjectFromAvaialbleList(stRef.toString());
						modifySelectedStatementRefLabel();
					}
				}
				enableDisableButtons();
			}
		});
		
		btnRemove.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvnt) {

				String message = null;
				String title = null;

				// Needs a non-empty list and a selected entry; otherwise only the buttons are
				// refreshed.
				if (!getselectedStmtRefList().getListElements().isEmpty() &&
						!getselectedStmtRefList().getList().isSelectionEmpty()) {

					Object objectnew = getselectedStmtRefList().getList().getSelectedValue();
				
					if (objectnew != null) {				
						// Short-name entries, in either spelling and any case, cannot be removed
						// and trigger the error dialog in the else branch below. When
						// collectionTypeHasNaedoAC is set, the cycle-date entry is blocked as
						// well.
						if (!"Short name (10 characters)".equalsIgnoreCase((String) objectnew)&& 
						!"Shortname (10 characters)".equalsIgnoreCase((String) objectnew)) {
						if (collectionTypeHasNaedoAC && "Cycle date (6 Characters)".equalsIgnoreCase((String) objectnew)) {
							message = Internationalizer.getInstance().retrieveValue("ERRCannotRemoveCycleDate");
							title = Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
							JOptionPane.showMessageDialog(CollectionsSADebitStatementReferencePopup.this, message, title, JOptionPane.ERROR_MESSAGE);
						} else {
							// The entry goes back to the available list first, then leaves the
							// selected model; the label call before the removal still counts it,
							// so only the second call shows the final count.
							StringBuffer buffer = new StringBuffer("");
							buffer.append(objectnew);
							buffer.append("");
							appendObjectTOAvaialableList(buffer.toString());
							modifySelectedStatementRefLabel();
							Object[] object = new Object[] { getselectedStmtRefList().getList().getSelectedValue() };
							((SBListModel) getselectedStmtRefList().getList().getModel()).remove(object);
							modifySelectedStatementRefLabel();
						}
					}else {
						message = Internationalizer.getInstance().retrieveValue("ERRCannotRemoveShortname");
						title = Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
						JOptionPane.showMessageDialog(CollectionsSADebitStatementReferencePopup.this, message, title, JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			enableDisableButtons();
		}			
		});

		// Blocked when collectionTypeHasNaedoAC is set and both the short-name and cycle-date
		// entries are selected, or when it is not set and the short-name entry is selected; the
		// two branches test different short-name spellings. Otherwise every entry returns to the
		// available list and the selected model is emptied.
		btnRemoveAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvnt) {
				String message = null;
				String title = null;
				if (!getselectedStmtRefList().getListElements().isEmpty()) {
					Object object[] = getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()]);
					if (object != null) {
						 // With collectionTypeHasNaedoAC set, only both entries together block the
						 // action; if just one of them is selected, everything is moved.
						 if (collectionTypeHasNaedoAC && getselectedStmtRefList().getListElements().contains("Shortname (10 characters)") &&
								getselectedStmtRefList().getListElements().contains("Cycle date (6 Characters)")) {
								message = Internationalizer.getInstance().retrieveValue("ERRCannotRemoveShortnameCycleDate");
								title = Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
								JOptionPane.showMessageDialog(CollectionsSADebitStatementReferencePopup.this, message, title, JOptionPane.ERROR_MESSAGE);
							}else if(! collectionTypeHasNaedoAC && getselectedStmtRefList().getListElements().contains("Short name (10 characters)")){
								message = Internationalizer.getInstance().retrieveValue("ERRCannotRemoveShortname");
								title = Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
								JOptionPane.showMessageDialog(CollectionsSADebitStatementReferencePopup.this, message, title, JOptionPane.ERROR_MESSAGE);
							}else {
							// Each entry is copied back before the selected model is cleared in
							// one call below; the label is then recomputed against the empty list,
							// giving 30 remaining.
							for (Object obj : object) {
								if (obj != null) {
									StringBuffer buffer = new StringBuffer("");
									buffer.append(obj);
									buffer.append("");
									appendObjectTOAvaialableList(buffer.toString());
									modifySelectedStatementRefLabel();
								}
							}
							((SBListModel) getselectedStmtRefList().getList().getModel()).remove(getselectedStmtRefList().getListElements().toArray());
							modifySelectedStatementRefLabel();
						}
					}
				}
				enableDisableButtons();
			}
		});
	
	}
		
		/**
		 * Recomputes the remaining length from scratch: reset to 30, then subtract each selected
		 * part's code length. For parts measuring 10 and 6 the caption shows 14 remaining; for 20
		 * and 14 the total reaches -4, is clamped to 0, and the warning icon and three message
		 * lines appear. Clearing the info lines first makes the warning disappear once the total
		 * fits again.
		 */
		private void modifySelectedStatementRefLabel() {
			
			getStatementReferenceInfoMsgLine1().setIcon(null);
			getStatementReferenceInfoMsgLine1().setText(null);
			getStatementReferenceInfoMsgLine2().setText(null);
			getStatementReferenceInfoMsgLine3().setText(null);
			remainingStatementReferenceLen = STATEMENT_REFERENCE_MAXLEN;
			Object object[] = getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()]);
			for (Object obj : object) {
				remainingStatementReferenceLen -= modifySelectedStatementRef(new StringBuffer(obj.toString()).toString());
			}
			if(remainingStatementReferenceLen<0){
				remainingStatementReferenceLen = 0;
				setStatementReferenceInfoMsgs();
			}
			setStatementReferenceLbl();
			setStatementReferenceExample();		
			
		}
		
		/**
		 * Maps a display name to its code, then to the number of characters that code takes, both
		 * through PaymentConstants.
		 */
		private int modifySelectedStatementRef(String statementreference) {
			String statementRefCode = PaymentConstants.getStatementReferenceCode(statementreference);
			return PaymentConstants.getStatmentReferenceLength(statementRefCode);
		}
		
		/**
		 * Rebuilds stReferenceCode with a comma after each part's code, so codes A and B give
		 * "A,B,", splits it back into tokens, and shows the example text of each token found in
		 * the PaymentConstants example map; tokens without an entry contribute nothing.
		 */
		public void setStatementReferenceExample() {
			StringBuffer stRefBuf = new StringBuffer("");
			StringBuffer buffer = null;
			Object object[] = getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()]);
			for (Object obj : object) {
				if (obj != null) {
					buffer = new StringBuffer("");
					buffer.append(obj);
					buffer.append("");
					stRefBuf.append(PaymentConstants.getStatementReferenceCode(buffer.toString()));
					stRefBuf.append(",");
				}
			}
			stReferenceCode = stRefBuf.toString();
			stReferenceCode = stReferenceCode.substring(0,stRefBuf.length());
			HashMap debitStatementReferenceExList = PaymentConstants.getStatmentReferenceEx();
			ArrayList<String> refExList = new ArrayList<String>();
			String[] tokens = StatementReferenceUtil.deconstructRule(stReferenceCode).toArray(new String[0]);
			int l = tokens.length;
			for(int i=0;i<l;++i){
				boolean flag = false;
				if (debitStatementReferenceExList.containsKey(tokens[i]) && (!flag)) {
					refExList.add(debitStatementReferenceExList.get(tokens[i]).toString());
					flag = true;
				}
			}
			// Examples are joined in token order with no separator.
			String stmtRef = "";
			for(String s : refExList){
				stmtRef = stmtRef + s;
			}						
			StringBuffer stmtRefExample = new StringBuffer("");
			stmtRefExample.append(stmtRef);
			getStatementReferenceExample().setText(stmtRefExample.toString());
		}
		
		/**
		 * The icon is read from the classpath and scaled to 17 by 17 pixels; if reading it fails,
		 * the first line gets neither icon nor text, while lines two and three are still set.
		 */
		public void setStatementReferenceInfoMsgs() {
			try {
				Image image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png")).getScaledInstance(17, 17, Image.SCALE_SMOOTH);
				getStatementReferenceInfoMsgLine1().setIcon(new ImageIcon(image));
				getStatementReferenceInfoMsgLine1().setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine1"));
			} catch (IOException e) {
				log.warning("IOException has occured while setting the statement reference info message"+e.getMessage());
			}
			getStatementReferenceInfoMsgLine2().setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine2"));
			getStatementReferenceInfoMsgLine3().setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine3"));
		}
		
		/**
		 * Replaces errorMessages with a fresh empty list and then takes the result of
		 * validateScreenElements; in this class that method returns the same list, so validation
		 * passes unless a subclass overrides it. On errors the messages are reset and shown, and
		 * Save leaves the popup open.
		 */
		public boolean validateScreen(){
			
			 errorMessages = new ArrayList<SBMessage>();	
			 errorMessages = validateScreenElements();		
			this.repaint();
			this.revalidate();
			if (errorMessages.size() == 0) {
				return true;
			} else {
				resetMessage();
				setMessages(errorMessages);
				return false;
			}						
		}

		/**
		 * Extension point for subclasses; here it returns the current errorMessages list
		 * unchanged.
		 */
		protected List<SBMessage> validateScreenElements() {
			return errorMessages;
		}
		
		/**
		 * Writes the shared remaining count into the selected-list caption, for example "Selected
		 * statement references(14 characters remaining)". It uses the field directly, so the
		 * caption must already exist, which the layout built in the constructor ensures.
		 */
		private void setStatementReferenceLbl() {
			StringBuffer selStRef = new StringBuffer("Selected statement references(");
			selStRef.append(remainingStatementReferenceLen);
			selStRef.append(" characters remaining)");
			selectedStmtRefLbl.setText(selStRef.toString());
		}
		
		/**
		 * Removes only when present, so calling it for an entry already gone has no effect.
		 */
		private void removeObjectFromAvaialbleList(Object object) {
			if (((SBListModel) getAvailableStatementReferences().getList().getModel()).contains(object)) {
				((SBListModel) getAvailableStatementReferences().getList().getModel()).removeElement(object);
			}
		}
		
		/**
		 * Ignores entries already selected. When collectionTypeHasNaedoAC is set, the new entry
		 * goes to index 1 and the entry that was at index 1 moves to the end: [A, B] plus X
		 * becomes [A, X, B], and adding Y then gives [A, Y, B, X]. That branch reads index 1, so
		 * it needs at least two selected entries; otherwise the entry is appended at the end.
		 */
		private void appendObjectTOSelectedList(Object object) {
			if (!((SBListModel) getselectedStmtRefList().getList().getModel()).contains(object)) {
				int size = getselectedStmtRefList().getListElements().size();
				if(collectionTypeHasNaedoAC){
					String temp=(String)(((SBListModel) getselectedStmtRefList().getList().getModel()).getElementAt(1));
					((SBListModel) getselectedStmtRefList().getList().getModel()).removeElementAt(1);
					((SBListModel) getselectedStmtRefList().getList().getModel()).insertElementAt(
							object, 1);				
					((SBListModel) getselectedStmtRefList().getList().getModel()).insertElementAt(temp, size);
				}else{
				((SBListModel) getselectedStmtRefList().getList().getModel()).insertElementAt(
						object, size);
				}
			}
		}

		/**
		 * Appends at the end unless already present, so repeated returns do not duplicate an
		 * entry.
		 */
		private void appendObjectTOAvaialableList(Object object) {
			if (!((SBListModel) getAvailableStatementReferences().getList().getModel()).contains(object)) {
				int size = getAvailableStatementReferences().getListElements().size();
				((SBListModel) getAvailableStatementReferences().getList().getModel()).insertElementAt(
						object, size);
			}
		}

    /**
     * Supplies no initialization data; the screen is filled through setInitializationDataOnScreen
     * and the setters.
     */
    @Override
    public Object fetchInitializationData(){
  	  
  	  return null;
    }


	/**
	 * The return action records the marker, the checkbox state and stReferenceCode; Close then
	 * turns a null code into an empty string, so the code is not null after Close runs.
	 */
	public void notifyAction(String action) {
		if(action.equalsIgnoreCase("ReturnDebitStatementReferenceData")){
			returnFromPopup = "CollectionsDebitStatementReferencePopup";
			debitSAEditableStatementReference = getEditableStatementReferenceCheckBox().isSelected();
			debitSAStatementReferenceCode = stReferenceCode;		
		}
		if(action.equalsIgnoreCase("Close")){
			if(debitSAStatementReferenceCode == null)
			{
				debitSAStatementReferenceCode = "";
			}
			else if(debitSAStatementReferenceCode == null)
			{
				debitSAStatementReferenceCode = "";
			}
			if(debitSAStatementReferenceCode.isEmpty())
			{
				debitSAStatementReferenceCode ="";
			}			
		}
		
	}
	

	/**
	 * The argument is not used; everything comes from fields set beforehand.
	 */
	public void setInitializationDataOnScreen(Object arg0) {
		
		
        // With debitFlag set, Save, both lists, the button panel, Add All and the checkbox are
        // disabled; enableDisableButtons at the end recomputes Save from the selected list, so
        // Save is enabled again when any part is selected.
        if(getDebitFlag()){
			getSaveBtn().setEnabled(false);
			selectedStmtRefList.getList().setEnabled(false);
			stmtRefAvailable.getList().setEnabled(false);
			addRemoveButtonPnl().setEnabled(false);
			getAddAllButton().setEnabled(false);
			getEditableStatementReferenceCheckBox().setEnabled(false);
		}
		// Restores the selection from a saved code: the code is split into tokens, and for each
		// token, in order, every display name whose code equals it is added. A token that matches
		// no name adds nothing.
		if(debitSAStatementReferenceCode != null){
			stReferenceCode = debitSAStatementReferenceCode;
			Map statementReferenceList = PaymentConstants.getStatementReferenceList();
			List refList = new ArrayList<String>();
			String[] tokens = StatementReferenceUtil.deconstructRule(stReferenceCode).toArray(new String[0]);
			int l = tokens.length;
			for(int i=0; i<l; ++i){
				Iterator i1 = statementReferenceList.keySet().iterator();
				while (i1.hasNext()) {
					String key1 = (String) i1.next();
					if (statementReferenceList.get(key1).equals(tokens[i])) {
						refList.add(key1);
					}
				}
			}
			selectedStmtRefList.setList(refList);
			stmtRefAvailable.remove(refList);
		}
		// Runs even without a saved code, so the caption, warning and example match the current
		// selected list; it also rewrites stReferenceCode in its comma-separated form.
		modifySelectedStatementRefLabel();
		
		// A saved checkbox state overrides the constructor's default of selected, but the
		// short-name check below can force it on again.
		if(debitSAEditableStatementReference !=null){
			editableStatementRefChequeBox.setSelected(getDebitSAEditableStatementReference());
		}
		
		// Any short-name group holding more than one account forces the box on and disables it;
		// removing the listener before adding it keeps at most one copy attached when several
		// groups match.
		for (List<Data> shortNameAccounts: selectedShortNamesForAccounts) {
			if(shortNameAccounts.size()>1){
				editableStatementRefChequeBox.setSelected(true);
				editableStatementRefChequeBox.disable();
				editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
				editableStatementRefChequeBox.addChangeListener(forceSelectedListener);
			}
		}
		
		// This unlocks the checkbox only if no account in the table matches, by AccountKey trimmed
		// and compared without case, a short-name group whose size is other than 1. Unlocking
		// removes the change listener added above. If accountsTableData is null or empty, the
		// lock stays.
		if (accountsTableData!=null && accountsTableData.size()>0) {
			int flag = 0;
			//Checking if the Shortnames of the Collection Accounts are associated with Multiple debit Accounts
			for (Data selectedAccounts : accountsTableData) {
				String accountKey = selectedAccounts.getValue("AccountKey");
				for (List<Data> shortNameAccounts: selectedShortNamesForAccounts) {
					String shortNameAccountKey = shortNameAccounts.get(0).getValue("AccountKey");
					if (accountKey.trim().equalsIgnoreCase(shortNameAccountKey.trim()) && shortNameAccounts.size() != 1) {
						flag = 1;
					}
				}
			}
			//If the Shortname of the added accounts are not associated with multiple Accounts then we will enable the Checkbox and remove change listeners
			if(flag==0){
				editableStatementRefChequeBox.enable();
				editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
			}
		}		
		   // Runs last so the move buttons and Save match the restored lists and debitFlag.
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
	
	public String getReturnFromPopup() {
		return returnFromPopup;
	}

	public String getDebitSAStatementReferenceCode() {
		return debitSAStatementReferenceCode;
	}

	public void setDebitSAStatementReferenceCode(
			String debitSAStatementReferenceCode) {
		this.debitSAStatementReferenceCode = debitSAStatementReferenceCode;
	}

	public Boolean getDebitSAEditableStatementReference() {
		return debitSAEditableStatementReference;
	}

	
	public void setDebitSAEditableStatementReference(
			Boolean debitSAEditableStatementReference) {
		this.debitSAEditableStatementReference = debitSAEditableStatementReference;
	}

	boolean collectionTypeHasNaedoAC;

	public boolean isCollectionTypeHasNaedoAC() {
		return collectionTypeHasNaedoAC;
	}

	/**
	 * Replaces both list contents: the available list gets a single entry that depends on the
	 * flag, and the selected list starts empty. It relies on the lists built by the constructor.
	 */
	public void setCollectionTypeHasNaedoAC(boolean collectionTypeHasNaedoAC) {
		this.collectionTypeHasNaedoAC = collectionTypeHasNaedoAC;
		
		if (!collectionTypeHasNaedoAC) {			
			referenceList = new ArrayList();
			referenceList.add("Use debtor statement reference(first 20 characters)");
			stmtRefAvailable.setList(referenceList);
			selectedReferenceList = new ArrayList();
			selectedStmtRefList.setList(selectedReferenceList);
		} else {
			referenceList = new ArrayList();
			referenceList.add("Contract number (14 Characters)");
			stmtRefAvailable.setList(referenceList);
			selectedReferenceList = new ArrayList();
			selectedStmtRefList.setList(selectedReferenceList);
		}
	}	
	
	
	public Boolean getDebitFlag() {
		return debitFlag;
	}

	public void setDebitFlag(Boolean debitFlag) {
		this.debitFlag = debitFlag;
	}

	public static Boolean getTempFlag() {
		return tempFlag;
	}

	public static void setTempFlag(Boolean tempFlag2) {
		tempFlag = tempFlag2;
	}	
	
}
