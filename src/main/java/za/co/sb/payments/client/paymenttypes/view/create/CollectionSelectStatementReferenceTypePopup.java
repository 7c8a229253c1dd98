/*
 * Popup panel in which the user picks a credit or debit statement reference and a posting option.
 * The caller sets the NAEDO flag, the valid posting options, the already added reference codes and
 * the account flags. Then initializeAndLayoutComponents builds the lazily cached panels, and
 * setInitializationDataOnScreen fills the combo, registers the radio listeners and disables
 * choices that are already used. When the proceed action reaches notifyAction, the chosen
 * reference type, the posting option text and a return marker are stored for the caller to read
 * through the getters.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.utils.collections.CollectionCommonUtil;

public class CollectionSelectStatementReferenceTypePopup  extends SBPanel implements ScreenComponent
{

/**
 * Read by the combo and radio getters only when they first create their component, so it must be
 * set before the layout is built. When true, credit starts disabled, debit is preselected and the
 * combo is disabled.
 */
boolean collectionTypeHasNaedoAC;
	
	public boolean isCollectionTypeHasNaedoAC() {
		return collectionTypeHasNaedoAC;
	}

	public void setCollectionTypeHasNaedoAC(boolean collectionTypeHasNaedoAC) {
		this.collectionTypeHasNaedoAC = collectionTypeHasNaedoAC;
	}

	private SBI18NRadioButton creditReferenceRadBtn = null;
	private SBI18NRadioButton debitReferenceRadBtn = null;
	private SBPanel mainPnl = null;	
	private SBPanel radioBtnPanel = null;
	private SBPanel firstPnl = null;
	private SBPanel postingOptionPnl = null;
	private SBPanel buttonPnl = null;
	private SBPanel cancelBtnPnl = null;

	private SBJComboBox postingOptionCbx = null;

	private SBNavButton addSelectedBtn = null;
	private SBNavButton cancelBtn = null;
	
	/**
	 * These hold the results the caller reads after proceeding. All three stay null until
	 * notifyAction handles AddStatementReference.
	 */
	private String referenceType = null;
	private String postingOptionValue = null;
	private String returnFromPopup = null;
	
	/**
	 * Holds codes for references already added, such as D_Itemized, D_SA, C_Consolidated and
	 * C_Itemized. setDetails and the credit listener iterate it, so it must be set to a non-null
	 * list first.
	 */
	private List<String> alreadyAddedStatementReference=null;
	
	/**
	 * Posting option keys used to fill the combo. If this is left empty the combo stays empty, and
	 * setDetails then forces the debit choice.
	 */
	private Set<String> validPostingOptions = new HashSet<String>();
	
	boolean hasSouthAfricanAccount;
	
	/**
	 * When true, an already added D_SA code disables the debit radio in setDetails.
	 */
	boolean hasOnlySouthAfricanAccount;
	
    public void initializeAndLayoutComponents() 
    {
    	this.setLayout(new GridBagLayout());	
    	this.add(getMainPanel());
    	
    }

    /**
     * D_Itemized, or D_SA when only South African accounts exist, disables debit, while
     * C_Consolidated and C_Itemized remove those entries from the combo. Example: the valid
     * options are consolidated and itemized, and both C codes were added, so the combo ends empty.
     * Credit is then disabled and debit is selected with its itemized-only combo.
     */
    public void setDetails()
    {
    	List<String> addedStRef=this.getAlreadyAddedStatementReference();
    	for(String iter:addedStRef)
    	{
    		if(iter.equalsIgnoreCase("D_Itemized"))
    			{
    			getDebitReferenceRadBtn().setEnabled(false);
    			}
    		else if(iter.equalsIgnoreCase("C_Consolidated"))
    			{
    			removeItem(CollectionCommonUtil.getConsolidatedI18N());
    			}
    		else if(iter.equalsIgnoreCase("C_Itemized"))
			{
    			removeItem(CollectionCommonUtil.getItemizedI18N());
			}
    		if(iter.equalsIgnoreCase("D_SA") && hasOnlySouthAfricanAccount){
    			getDebitReferenceRadBtn().setEnabled(false);
    		}
    	}
    	
    	if(getPostingOptionCbx().getItemCount()==0)
    	{
    		getCreditReferenceRadBtn().setEnabled(false);
    		getDebitReferenceRadBtn().setSelected(true);
    		onClickOfDebitRadBtn();
    		
    	}
    	// With neither reference type available there is nothing to add, so the proceed button is
    	// disabled.
    	if(!getCreditReferenceRadBtn().isEnabled() && !getDebitReferenceRadBtn().isEnabled())
    	{
    		getAddSelectedBtn().setEnabled(false);
    	}
	}
    
	/**
	 * Debit always posts itemized: the combo is reduced to that one entry and locked. The credit
	 * listener treats this locked state as its signal to repopulate.
	 */
	public void onClickOfDebitRadBtn()
    {
    	getPostingOptionCbx().removeAllItems();
    	getPostingOptionCbx().addItem(CollectionCommonUtil.getItemizedI18N());
    	getPostingOptionCbx().setEnabled(false);
    }
    
    /**
     *This method removes a particular item from posting option combobox 
     * @param itemValue -- which needs to be removed
     */
    public void removeItem(String itemValue)
    {
    	// Scans from index 0 for at most the current item count and removes the first entry equal
    	// to itemValue, ignoring case, then stops. With no match nothing changes. Example: with
    	// items [A, B] and "b", index 1 matches and is removed.
    	int count=getPostingOptionCbx().getItemCount();
    	int integer=0;
    	String value;
    	while(count>0)
    	{
    		value=(String)getPostingOptionCbx().getItemAt(integer);
    		if(value.equalsIgnoreCase(itemValue))
    		{	
	    		getPostingOptionCbx().removeItemAt(integer);
	    		break;
    		}
    		integer++;
    		count--;        	
        }
    }
    
    /**
     * This method returns the main panel which encloses the other panels
     * 
     * @return mainPnl
     *            SBPanel
     */
    public SBPanel getMainPanel()
    {
    	// Built once and cached. It holds the option row, then a 10-pixel gap, then the button
    	// row.
    	if(mainPnl == null)
    	{
    		mainPnl = new SBPanel();
    		mainPnl.setLayout(new GridBagLayout());
    		
    		final FluentGridBagHelper helper = new FluentGridBagHelper(mainPnl);
        	
	        helper
	        .x(0).y(0)
	        .anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f)
	        .add(firstPanel());
	        
	        helper
	        .x(0).y(1).insets(5, 1, 0, 1)
	        .anchorNW().weightX(0.1f).weightY(0.0f)
	        .addSimpleField("gap", new Gap(10), false,FillBehavior.NONE,null);
	        
	        helper
	        .x(0).y(2)
	        .anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f)
	        .add(getButtonPnl());
    	}
    	return mainPnl;
    }
    
    /**
     * This method returns the first panel which appears below the heading.
     * This is a main panel which is enclosed by the complete popup panel.
     * This panel has two sub-panels namely left panel (to accommodate Radio button)
     * and right panel (to accommodate the posting option combo box)
     * 
     * @return firstPanel
     *            SBPanel
     */
    public SBPanel firstPanel()
    {
    	if(firstPnl == null)
    	{
    		firstPnl = new SBPanel();
    		firstPnl.setLayout(new GridBagLayout());
    		final FluentGridBagHelper helper = new FluentGridBagHelper(firstPnl);
	    	
	        helper
	        .x(0).y(0).insets(5, 1, 0, 1)
	        .anchorNW().weightX(0.1f).weightY(0.0f)
	        .add(radioBtnPnl());
	        
	        helper
	        .x(1).y(0).insets(5, 1, 0, 1)
	        .anchorNW().weightX(0.1f).weightY(0.0f)
	        .addSimpleField("gap", new Gap(5), false,FillBehavior.NONE,null);
	        
	        helper
	        .x(2).y(0).insets(5, 5, 0, 5)
	        .anchorNW().weightX(1.0f).weightY(0.0f)
	        .add(comboBxPnl());
    	}
    	
    	return firstPnl;	
    }
    
    /**
     * This method returns the radio button panel for left panel of the first
     * panel. This panel has two radio buttons namely, Credit reference
     * and Debit reference.
     * 
     * @return radioBtnPanel
     *            SBPanel
     */
    public SBPanel radioBtnPnl()
    {
    	if(radioBtnPanel == null)
    	{
    		radioBtnPanel = new SBPanel();
    		radioBtnPanel.setLayout(new GridBagLayout());
    		radioBtnPanel.setBorder(new SBI18NTitledBorder("PAY_INIrefType"));
    		
    		final FluentGridBagHelper helper = new FluentGridBagHelper(radioBtnPanel);

	        helper
	        .x(0).y(0).insets(5, 1, 0, 1)
	        .anchorNW().weightX(0.1f).weightY(0.0f)
	        .addSimpleField("creditReference", getCreditReferenceRadBtn(), false,FillBehavior.NONE,null);
	        
	        helper
	        .x(0).y(1).insets(5, 1, 0, 1)
	        .anchorNW().weightX(1.0f).weightY(0.0f)
	        .addSimpleField("debitReference", getDebitReferenceRadBtn(), false,FillBehavior.NONE,null);

	        // Makes credit and debit mutually exclusive. It is created only on the first call,
	        // together with the panel.
	        ButtonGroup group = new ButtonGroup();
	        group.add(getCreditReferenceRadBtn());
	        group.add(getDebitReferenceRadBtn());
    	}
    	
    	return radioBtnPanel;
    }
    
    /**
     * This method returns the combo box panel for right panel of the first
     * panel. This panel holds the posting option combo box.
     * 
     * @return comboBxPnl
     *            SBPanel
     */
    public SBPanel comboBxPnl()
    {
    	if(postingOptionPnl == null)
    	{
    		postingOptionPnl = new SBPanel();
    		postingOptionPnl.setLayout(new GridBagLayout());
    		
    		final FluentGridBagHelper helper = new FluentGridBagHelper(postingOptionPnl);

    		helper
	        .x(0).y(0)
	        .anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 0, 5, 10)
	        .addSimpleField("postingOptionCbx", getPostingOptionCbx(), false,FillBehavior.NONE,"PAY_INIpostingOption");
	        
    	}
		return postingOptionPnl;
    }
    
    /**
     * This method returns the button panel which houses the add selected
     * button and the cancel button panel
     * 
     * @return buttonPnl
     *            SBPanel
     */
    public SBPanel getButtonPnl()
    {
    	if(buttonPnl == null)
    	{
    		buttonPnl = new SBPanel();
    		
    		final FluentGridBagHelper helper = new FluentGridBagHelper(buttonPnl);
	        
	        // The add button sits at the left with no extra weight, and the cancel panel takes the
	        // remaining width and right-aligns its button.
	        helper
	        .x(0).y(0)
	        .anchorW().fillHoriz().weightX(0.0f).weightY(0.0f)
	        .add(getAddSelectedBtn());
	        
    		helper
	        .x(1).y(0)
	        .anchorE().fillHoriz().weightX(1.0f).weightY(0.0f)
	        .add(getCancelBtnPnl());
    	}
    	return buttonPnl;
    }

    /**
     * This method returns the cancel button panel.
     * 
     * @return cancelBtnPnl
     *            SBPanel
     */
    public SBPanel getCancelBtnPnl()
    {
    	if(cancelBtnPnl == null)
    	{
    		cancelBtnPnl = new SBPanel();
    		cancelBtnPnl.setLayout(new FlowLayout(FlowLayout.RIGHT,15,0));
    		cancelBtnPnl.add(getCancelBtn(),null);
    	}
    	return cancelBtnPnl;
    }
    
    /**
     * Reads both radio fields directly, so the radio panel must already be built. Each call
     * registers another pair of listeners.
     */
    private void setupActionListeners() {
    	
    	debitReferenceRadBtn.addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				onClickOfDebitRadBtn();
			}
    	});
    	
    	creditReferenceRadBtn.addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
		             // Acts only when the combo is locked, the state onClickOfDebitRadBtn leaves
		             // behind. It unlocks the combo unless NAEDO is set, refills it from the valid
		             // options and strips credit options already added.
		             if(!getPostingOptionCbx().isEnabled())
		             {
		            	if(!collectionTypeHasNaedoAC)
		            	{
		            		getPostingOptionCbx().setEnabled(true);
		            	}
		            	 getPostingOptionCbx().removeAllItems();
			        	 populatePostingOptionCbx();
		            	 List<String> addedStRef=getAlreadyAddedStatementReference();
		            	 for(String iter:addedStRef)
		            	 {
		            		 if(iter.equalsIgnoreCase("C_Consolidated"))
		            		 {
		            			 removeItem(CollectionCommonUtil.getConsolidatedI18N());
		            		 }
		            		 else if(iter.equalsIgnoreCase("C_Itemized"))
		            		 {
		            			 removeItem(CollectionCommonUtil.getItemizedI18N());
		            		 }
		            	 }
		             }
			}
		});
    	
    }
    
    /**
     * This method is used to get the cancel button.
     * 
     * @return cancelBtn
     *              SBNavButton
     */
    public SBNavButton getCancelBtn()
    {
		if( cancelBtn == null) 
		{
			// The first argument is the action name. notifyAction handles only
			// AddStatementReference, so cancelling leaves the result fields as they were.
			cancelBtn = new SBNavButton("Cancel", "PAY_INIcancel");
	        cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
    }
    
    /**
     * This method is used to get the add selected button,
     * which fires the "AddStatementReference" action.
     * 
     * @return addSelectedBtn
     *            SBNavButton
     */
    public SBNavButton getAddSelectedBtn()
    {
    	if(addSelectedBtn == null)
    	{
    		addSelectedBtn = new SBNavButton("AddStatementReference","PAY_INIproceed");
    		addSelectedBtn.setPreferredSize(new Dimension(100,22));
    	}
    	return addSelectedBtn;
    }
    
    /**
     * This method populates the Posting Option combo box
     * with the supported values.
     * 
     */
    public void populatePostingOptionCbx()
    {
    	// Adds the translated label for each key in the set's iteration order without clearing the
    	// combo first, so callers that refill it call removeAllItems beforehand. A key equal to
    	// the itemized value re-enables debit.
    	for(String postingOption:validPostingOptions)
    	{
			getPostingOptionCbx().addItem(Internationalizer.getInstance().retrieveValue("gINI",postingOption));
			if(postingOption.equalsIgnoreCase(CollectionCommonUtil.getItemizedI18N()))
			{
				getDebitReferenceRadBtn().setEnabled(true);
			}
    	}
    	if(getPostingOptionCbx().getItemCount()==-1)
    	{
    		getPostingOptionCbx().setSelectedIndex(0);
    	}
    	
	}
    
    
    /**
     * This method is used to get the posting option combo box
     * 
     * @return postingOptionCbx
     *            SBJComboBox
     */
    public SBJComboBox getPostingOptionCbx()
    {
    	if(postingOptionCbx == null)
    	{
    		// The combo is fixed at 150 by 22 by setting its size, minimum, maximum and preferred
    		// size. It is disabled at creation if the NAEDO flag is already set.
    		postingOptionCbx = new SBJComboBox();
    		postingOptionCbx.setSize(new Dimension(150, 22));
    		postingOptionCbx.setMinimumSize(new Dimension(150, 22));
    		postingOptionCbx.setMaximumSize(new Dimension(150, 22));
    		postingOptionCbx.setPreferredSize(new Dimension(150, 22));
    		if(collectionTypeHasNaedoAC) postingOptionCbx.setEnabled(false);
    	}
    	return postingOptionCbx;
    }
    
	/* (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
	 */
	public void notifyAction( String action ) 
	{
		// Stores the return marker, the selected combo text and the reference type. Any state
		// other than credit selected, including neither radio selected, yields Debit reference.
		// The combo must have a selected item here.
		if(action.equalsIgnoreCase("AddStatementReference"))
		{
				setReturnFromPopup("SelectStatementReferenceTypePopup");
				setPostingOptionValue(getPostingOptionCbx().getSelectedItem().toString());
				if(getCreditReferenceRadBtn().isSelected())
				{
					setReferenceType("Credit reference");
				}
				else
				{
					setReferenceType("Debit reference");
				}
		}
	}

	 /**
	  * The argument is ignored. This runs after the layout and the caller's setters: it preselects
	  * credit unless NAEDO is set, fills the combo, and lets setDetails prune the used choices.
	  */
	 public void setInitializationDataOnScreen( Object initializationData )
	 {
		 if(!collectionTypeHasNaedoAC) getCreditReferenceRadBtn().setSelected(true);
	     populatePostingOptionCbx();
		 setupActionListeners();
		 setDetails();
	 }
	 
	/**
	 * With NAEDO set at creation, credit starts disabled and unselected, and no method in this
	 * class enables it again.
	 */
	private SBI18NRadioButton getCreditReferenceRadBtn() {
		if(creditReferenceRadBtn == null) {			
			creditReferenceRadBtn = new SBI18NRadioButton("PAY_INIcreditReference");
			if(collectionTypeHasNaedoAC)
	    	{
				creditReferenceRadBtn.setEnabled(false);
				creditReferenceRadBtn.setSelected(false);
	    	}
		}
		return creditReferenceRadBtn;
	}
	
	private SBI18NRadioButton getDebitReferenceRadBtn() {
		if(debitReferenceRadBtn == null) {			
			debitReferenceRadBtn = new SBI18NRadioButton("PAY_INIdebitReference");
			if(collectionTypeHasNaedoAC)
	    	{
				debitReferenceRadBtn.setSelected(true);
	    	}
		}
		return debitReferenceRadBtn;
	}
	
	public void setReferenceType(String referenceType)
	{
		this.referenceType = referenceType;
	}
	
	public void setPostingOptionValue(String postingOptionValue)
	{
		this.postingOptionValue = postingOptionValue;
	}
	
	public void setReturnFromPopup(String returnFromPopup)
	{
		this.returnFromPopup = returnFromPopup;
	}
	
	public String getReferenceType()
	{
		return referenceType;
	}
	
	public String getPostingOptionValue()
	{
		return postingOptionValue;
	}
	
	public String getReturnFromPopup()
	{
		return returnFromPopup;
	}

	/* (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public List<String> getAlreadyAddedStatementReference() {
		return alreadyAddedStatementReference;
	}

	public void setAlreadyAddedStatementReference(
			List<String> alreadyAddedStatementReference) {
		this.alreadyAddedStatementReference = alreadyAddedStatementReference;
	}

	public Set<String> getValidPostingOptions() {
		return validPostingOptions;
	}

	public void setValidPostingOptions(Set<String> validPostingOptions) {
		this.validPostingOptions = validPostingOptions;
	}
	
	public boolean isHasSouthAfricanAccount() {
		return hasSouthAfricanAccount;
	}

	public void setHasSouthAfricanAccount(boolean hasSouthAfricanAccount) {
		this.hasSouthAfricanAccount = hasSouthAfricanAccount;
	}

	public boolean isHasOnlySouthAfricanAccount() {
		return hasOnlySouthAfricanAccount;
	}

	public void setHasOnlySouthAfricanAccount(boolean hasOnlySouthAfricanAccount) {
		this.hasOnlySouthAfricanAccount = hasOnlySouthAfricanAccount;
	}
}
