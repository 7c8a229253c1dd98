/*
 * Builds a read-only Swing view of a biller's bank details in two titled sections, settlement
 * above billing. The settlement labels read straight from the BillerTO, while the billing labels
 * read from the object returned by its getBillerAccountDetailsTO(). Every getter builds its panel,
 * label or button on the first call, stores it in a field and returns that same instance
 * afterwards, so each label's text is read only once. Later changes to the transfer object are not
 * shown. The constructor stores the BillerTO before laying out the panels, because the label
 * getters read from it. Country codes are turned into country names through CountryConversionUtil
 * before display.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;

/**
 * A panel of labels only; it reads values from its BillerTO and has no path that writes them back.
 */
@SuppressWarnings("serial")
public class CVABillerBankDetailsViewPanel extends SBPanel implements ScreenComponent {
	/**
	 * Filled only by getMainPanel, which the constructor's layout path never calls.
	 */
	private SBPanel mainPanel = null;
	private SBPanel bankPanel = null;
	private SBPanel addressPanel = null;
	
	private SBPanel dummyPanel = null;
	private SBLabel bankName = null;
	private SBLabel bic = null;
	private SBLabel city = null;
	private SBLabel branchName = null;
	private SBLabel sortCode = null;
	private SBLabel country = null;
	private SBLabel addressLine1 = null;
	private SBLabel addressLine2 = null;
	private SBLabel dummy = null;
	/**
	 * Built only through their getters; none of the layout methods here add them to a panel.
	 */
	private SBNavButton intermediaryBtn = null;
	private SBNavButton recieversCorrespondanceBtn = null;
	/**
	 * Source of every label's text. The default instance is replaced by the constructor argument
	 * before any label is built.
	 */
	BillerTO billerTO= new BillerTO();
	
	private SBPanel settlementPanel = null;
	private SBPanel billPanel = null;
	
	/* Billing bank details */
	private SBPanel bankPanelBill= null;
	private SBPanel addressPanelBill=null;
	
	private SBLabel bankNameBill= null;
	private SBLabel bicBill= null;
	private SBLabel cityBill= null;
	private SBLabel branchNameBill= null;
	private SBLabel sortCodeBill= null;
	private SBLabel countryBill= null;
	private SBLabel addressLine1Bill=null;
	private SBLabel addressLine2Bill=null;	
	
	/**
	 * Field key for the filler rows in getMainPanel and getbillingPanel; the other fillers use the
	 * literal "filler".
	 */
	public static final String FILLER = "filler";

	public CVABillerBankDetailsViewPanel(BillerTO billerTO){
		// This has to come before initialize(), because the label getters it triggers dereference
		// billerTO.
		this.billerTO = billerTO;
		initialize();
	}
	/**
	 * Stacks the settlement section above the billing section, and both rows get full horizontal
	 * weight and no vertical weight.
	 */
	private void initialize(){
		FluentGridBagHelper fgh = new FluentGridBagHelper(this);
		this.setLayout(new GridBagLayout());
		fgh.weightX(1.0f).weightY(0.0f).fillBoth().add(getsettlementPanel());
		fgh.newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(getbillingPanel());
	}
	
	/**
	 * Runs the constructor's layout again. Because the getters cache their results, the same
	 * settlement and billing panel instances are handed to a new helper.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}
	/**
	 * This method initializes mainPanel	
	 */
	public SBPanel getMainPanel() {
		// Holds the settlement bank panel, a filler row, the address panel and a last dummy row.
		// The dummy row is the only one with vertical weight 1 and horizontal weight 0.
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			FluentGridBagHelper fgh = new FluentGridBagHelper(mainPanel);
			StateAwareField filler = new StateAwareField(FILLER,		
					new SBLabel(), false, FillBehavior.HORIZONTAL, "");
			fgh.weightX(1.0f).weightY(0.0f).fillBoth().add(getBankPanel());
			fgh.newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(filler);
			fgh.newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(getAddressPanel());
			// Vertical weight goes to this row alone, so the rows above it keep their own heights.
			fgh.newRow().weightX(0.0f).weightY(1.0f).fillBoth().add(getDummyPanel());
		}
		return mainPanel;
	}

	/**
	 * This method initializes bankPanel	
	 */
	public SBPanel getBankPanel() {
		// Built once. getMainPanel and getsettlementPanel both receive this same instance.
		if (bankPanel == null) {
			
			bankPanel = new SBPanel();
			FluentGridBagHelper fgh = new FluentGridBagHelper(bankPanel);
			// Each StateAwareField pairs a key and a label with the resource key of its caption,
			// and uses no fill.
			StateAwareField bankNameBiller= new StateAwareField("bankNameBiller", getBankName(),false,FillBehavior.NONE,"INIbankName");
			StateAwareField bicBiller= new StateAwareField("bicBiller", getBic(),false,FillBehavior.NONE,"INIbillerBicSwift");
			StateAwareField billerCity= new StateAwareField("billerCity", getCity(),false,FillBehavior.NONE,"INIcity");
			// An empty label that fills horizontally and sits in its own row between the two rows
			// of details.
			StateAwareField filler = new StateAwareField("filler",new SBLabel(),false,FillBehavior.HORIZONTAL,"");
			StateAwareField branchNameBiller= new StateAwareField("branchNameBiller", getBranchName(),false,FillBehavior.NONE,"INIbranchName1");
			StateAwareField sort= new StateAwareField("sort", getSort(),false,FillBehavior.NONE,"INIsortCode");
			StateAwareField countryBiller= new StateAwareField("countryBiller", getCountry(),false,FillBehavior.NONE,"INIcountryRegion");
			
			// Row one holds name, BIC and city, so the labels alone need 450 + 250 + 250 = 950
			// pixels of width.
			fgh.weightX(1.0f).weightY(0.0f).fillBoth().add(bankNameBiller).add(bicBiller).add(billerCity);
			fgh.newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(filler);
			// Row two follows the same widths: branch name at 450, then sort code and country at
			// 250 each.
			fgh.newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(branchNameBiller).add(sort).add(countryBiller);
			
		}
		return bankPanel;
	}

	/**
	 * This method initializes addressPanel	
	 */
	public SBPanel getAddressPanel() {
		if (addressPanel == null) {
			addressPanel = new SBPanel();	
			addressPanel.setBorder(new SBI18NTitledBorder("INIAddress"));
			FluentGridBagHelper fgh = new FluentGridBagHelper(addressPanel);
			// The hidden dummy label is the third cell of the address row, after the two address
			// lines.
			StateAwareField dummyBiller= new StateAwareField("dummyBiller", getDummy(),false,FillBehavior.NONE,"");
			StateAwareField addressLineBiller1= new StateAwareField("addressLineBiller1", getAddressLine1(),false,FillBehavior.NONE,"INIaddressline1");
			StateAwareField addressLineBiller2= new StateAwareField("addressLineBiller2", getAddressLine2(),false,FillBehavior.NONE,"INIaddressline2");
			fgh.weightX(1.0f).weightY(0.0f).fillBoth().add(addressLineBiller1).add(addressLineBiller2).add(dummyBiller);	
		}
		return addressPanel;
	}
	
	public SBLabel getBankName(){
		// The text is copied from billerTO only here; a later call returns the existing label
		// unchanged.
		if(bankName==null){
			bankName=new SBLabel();
			bankName.setText(billerTO.getBillerBankName());
			// Preferred, maximum and minimum sizes are all set to 450 by 22, so a layout that
			// honours them neither stretches nor shrinks the label.
			bankName.setPreferredSize(new Dimension(450, 22));
			bankName.setMaximumSize(new Dimension(450, 22));
			bankName.setMinimumSize(new Dimension(450, 22));
			bankName.setSize(new Dimension(450, 22));			
		}
		return bankName;
	}
	
	/**
	 * This method initializes dummyPanel	
	 */
	public SBPanel getDummyPanel() {
		if (dummyPanel == null) {
			dummyPanel = new SBPanel();
			FluentGridBagHelper fgh = new FluentGridBagHelper(dummyPanel);
			StateAwareField filler = new StateAwareField("filler",new SBLabel(),false,FillBehavior.HORIZONTAL,"");
			// A single filler with zero weights and no fillBoth().
			fgh.weightX(0.0f).weightY(0.0f).add(filler);
			
		}
		return dummyPanel;
	}
	
	public SBLabel getBic(){
		if(bic==null){
			bic=new SBLabel();
			// The short-value labels (BIC, city, sort code, country) are fixed at 250 by 22, while
			// names and address lines use 450.
			bic.setText(billerTO.getBillerBankBic());
			bic.setPreferredSize(new Dimension(250, 22));
			bic.setMaximumSize(new Dimension(250, 22));
			bic.setMinimumSize(new Dimension(250, 22));
			bic.setSize(new Dimension(250, 22));		
			
		}
		return bic;
	}
	
	public SBLabel getCity(){
		if(city==null){
			city=new SBLabel();
			city.setText(billerTO.getBillerCity());
			city.setPreferredSize(new Dimension(250, 22));
			city.setMaximumSize(new Dimension(250, 22));
			city.setMinimumSize(new Dimension(250, 22));
			city.setSize(new Dimension(250, 22));	
			
		}
		return city;
	}
	
	public SBLabel getBranchName(){
		if(branchName==null){
			branchName=new SBLabel();
			branchName.setText(billerTO.getBillerBranchName());
			branchName.setPreferredSize(new Dimension(450, 22));
			branchName.setMaximumSize(new Dimension(450, 22));
			branchName.setMinimumSize(new Dimension(450, 22));
			branchName.setSize(new Dimension(450, 22));	
		}
		return branchName;
	}
	
	public SBLabel getSort(){
		if(sortCode==null){
			sortCode=new SBLabel();
			sortCode.setText(billerTO.getBillerBranchSortCode());
			sortCode.setPreferredSize(new Dimension(250, 22));
			sortCode.setMaximumSize(new Dimension(250, 22));
			sortCode.setMinimumSize(new Dimension(250, 22));
			sortCode.setSize(new Dimension(250, 22));	
		}
		return sortCode;
	}
	
	public SBLabel getCountry(){
		if(country==null){
			country=new SBLabel();
			// The label shows the name that CountryConversionUtil gives for the stored country
			// code, not the code itself.
			country.setText(CountryConversionUtil.countryCodeToCountryName(billerTO.getBillerBankCountry()));
			country.setPreferredSize(new Dimension(250, 22));
			country.setMaximumSize(new Dimension(250, 22));
			country.setMinimumSize(new Dimension(250, 22));
			country.setSize(new Dimension(250, 22));		
		}
		return country;
	}
	
	public SBLabel getAddressLine1(){
		if(addressLine1==null){
			addressLine1=new SBLabel();
			addressLine1.setText(billerTO.getBillerBankAddressLine1());
			addressLine1.setPreferredSize(new Dimension(450, 22));
			addressLine1.setMaximumSize(new Dimension(450, 22));
			addressLine1.setMinimumSize(new Dimension(450, 22));
			addressLine1.setSize(new Dimension(450, 22));	
		}
		return addressLine1;					
	}
	
	public SBLabel getAddressLine2(){
		if(addressLine2==null){
			addressLine2=new SBLabel();
			addressLine2.setText(billerTO.getBillerBankAddressLine2());
			addressLine2.setPreferredSize(new Dimension(450, 22));
			addressLine2.setMaximumSize(new Dimension(450, 22));
			addressLine2.setMinimumSize(new Dimension(450, 22));
			addressLine2.setSize(new Dimension(450, 22));	
		}
		return addressLine2;
	}
	
	
	public SBLabel getDummy(){
		// It has no text. It is sized like the short labels and sits in the third cell of both
		// address rows.
		if(dummy==null){
			dummy=new SBLabel();
			dummy.setPreferredSize(new Dimension(250, 22));
			dummy.setMaximumSize(new Dimension(250, 22));
			dummy.setMinimumSize(new Dimension(250, 22));
			dummy.setSize(new Dimension(250, 22));	
			// It is created hidden and disabled, so it never displays anything.
			dummy.setVisible(false);
			dummy.setEnabled(false);
		}
		return dummy;
	}	
	
	public SBNavButton getIntermediaryBtn(){
		if(intermediaryBtn==null){
			// The button takes null as its first argument and the resource key of its caption; it
			// starts disabled.
			intermediaryBtn=new SBNavButton(null, "INIintermediaryBankDetails");
			intermediaryBtn.setPreferredSize(new Dimension(1, 22));
			intermediaryBtn.setEnabled(false);
		}
		return intermediaryBtn;
	}
	
	public SBNavButton getRecieversCorrespondanceBtn(){
		if(recieversCorrespondanceBtn==null){
			recieversCorrespondanceBtn=new SBNavButton(null, "INIreceiversCorrespondentClearingBankDetails");
			// Given a preferred width of 320 pixels, against 1 pixel for the intermediary button.
			recieversCorrespondanceBtn.setPreferredSize(new Dimension(320, 22));
			recieversCorrespondanceBtn.setEnabled(false);
		}
		return recieversCorrespondanceBtn;
	}
	
@Override
public Object fetchInitializationData() {
	return null;
}

/**
 * Empty, so data handed in here never changes the labels.
 */
public void setInitializationDataOnScreen(Object dataFromFetch) {
	
}

/**
 * Empty; every action key is ignored.
 */
public void notifyAction(String actionKey) {
	
}
	
	
	public SBPanel getsettlementPanel() {
		// Groups the cached bank and address panels under the settlement border, with bank details
		// above address.
		if (settlementPanel == null) {
			settlementPanel = new SBPanel();
			FluentGridBagHelper fgh = new FluentGridBagHelper(settlementPanel);
			settlementPanel.setBorder(new SBI18NTitledBorder("INIsettlement"));
			// The same panel instance may already be inside the main panel if getMainPanel ran
			// first.
			fgh.weightX(1.0f).weightY(0.0f).fillBoth().add(getBankPanel());
			fgh.newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(getAddressPanel());
		}
		return settlementPanel;
	}
	
	public SBPanel getbillingPanel() {
		// A filler row comes first, followed by the billing bank panel and then the billing
		// address panel, all under the billing border.
		if (billPanel == null) {
			billPanel = new SBPanel();
			FluentGridBagHelper fgh = new FluentGridBagHelper(billPanel);
			StateAwareField filler = new StateAwareField(FILLER,		
					new SBLabel(), false, FillBehavior.HORIZONTAL, "");
			billPanel.setBorder(new SBI18NTitledBorder("INIbilling"));
			fgh.weightX(1.0f).weightY(0.0f).fillBoth().add(filler);
			fgh.newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(getBankPanelBill());
			fgh.newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(getAddressPanelBill());
		}
		return billPanel;
	}
	
	

	/**
	 * This method initializes bankPanelBill	
	 */
	public SBPanel getBankPanelBill() {
		// The layout matches getBankPanel except that there is no filler row between the two rows
		// of details.
		if (bankPanelBill == null) {
			bankPanelBill = new SBPanel();
			FluentGridBagHelper fgh = new FluentGridBagHelper(bankPanelBill);
			StateAwareField billerBankName= new StateAwareField("billerBankName", getBankNameBill(),false,FillBehavior.NONE,"INIbankName");
			StateAwareField billerBic= new StateAwareField("billerBic", getBicBill(),false,FillBehavior.NONE,"INIbicSwift");
			StateAwareField cityBiller= new StateAwareField("cityBiller", getCityBill(),false,FillBehavior.NONE,"INIcity");
			// Its caption key is "INIbranchName", while the settlement section uses
			// "INIbranchName1"; the same applies to the BIC captions.
			StateAwareField billerBranchName= new StateAwareField("billerBranchName", getBranchNameBill(),false,FillBehavior.NONE,"INIbranchName");
			StateAwareField sort= new StateAwareField("sort", getSortBill(),false,FillBehavior.NONE,"INIsortCode");
			StateAwareField billerCountry= new StateAwareField("billerCountry", getCountryBill(),false,FillBehavior.NONE,"INIcountryRegion");
			
			
			fgh.weightX(1.0f).weightY(0.0f).fillBoth().add(billerBankName).add(billerBic).add(cityBiller);
			// Row two has branch name (450), sort code (250) and country (250), matching the
			// widths of the settlement panel.
			fgh.newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(billerBranchName).add(sort).add(billerCountry);
			
		}
		return bankPanelBill;
	}

	/**
	 * This method initializes addressPanelBill	
	 */
	public SBPanel getAddressPanelBill() {
		if (addressPanelBill == null) {
			addressPanelBill = new SBPanel();	
			addressPanelBill.setBorder(new SBI18NTitledBorder("INIAddress"));
			FluentGridBagHelper fgh = new FluentGridBagHelper(addressPanelBill);
			StateAwareField addressLine1Biller= new StateAwareField("addressLine1Biller", getAddressLine1Bill(),false,FillBehavior.NONE,"INIaddressline1");
			StateAwareField addressLine2Biller= new StateAwareField("addressLine2Biller", getAddressLine2Bill(),false,FillBehavior.NONE,"INIaddressline2");
			// getDummy() returns the cached label that getAddressPanel also places, so both
			// address rows get the same instance.
			StateAwareField billerDummy= new StateAwareField("billerDummy", getDummy(),false,FillBehavior.NONE,"");
			fgh.weightX(1.0f).weightY(0.0f).fillBoth().add(addressLine1Biller).add(addressLine2Biller).add(billerDummy);	
		}
		return addressPanelBill;
	}
	
	public SBLabel getAddressLine1Bill(){
		if(addressLine1Bill==null){
			addressLine1Bill=new SBLabel();
			// Like every billing getter, this dereferences getBillerAccountDetailsTO() directly,
			// so that object must be set before the billing section is built.
			addressLine1Bill.setText(billerTO.getBillerAccountDetailsTO().getAddressLine1Bill());
			addressLine1Bill.setPreferredSize(new Dimension(450, 22));
			addressLine1Bill.setMaximumSize(new Dimension(450, 22));
			addressLine1Bill.setMinimumSize(new Dimension(450, 22));
			addressLine1Bill.setSize(new Dimension(450, 22));	
		}
		return addressLine1Bill;					
	}
	
	public SBLabel getAddressLine2Bill(){
		if(addressLine2Bill==null){
			addressLine2Bill=new SBLabel();
			addressLine2Bill.setText(billerTO.getBillerAccountDetailsTO().getAddressLine2Bill());
			addressLine2Bill.setPreferredSize(new Dimension(450, 22));
			addressLine2Bill.setMaximumSize(new Dimension(450, 22));
			addressLine2Bill.setMinimumSize(new Dimension(450, 22));
			addressLine2Bill.setSize(new Dimension(450, 22));	
		}
		return addressLine2Bill;
	}
	
	public SBLabel getBankNameBill(){
		if(bankNameBill==null){
			bankNameBill=new SBLabel();
			// Its size, 450 by 22, matches the settlement bank-name label, so the two sections
			// line up column by column.
			bankNameBill.setText(billerTO.getBillerAccountDetailsTO().getBankNameBill());
			bankNameBill.setPreferredSize(new Dimension(450, 22));
			bankNameBill.setMaximumSize(new Dimension(450, 22));
			bankNameBill.setMinimumSize(new Dimension(450, 22));
			bankNameBill.setSize(new Dimension(450, 22));			
		}
		return bankNameBill;
	}
	
	public SBLabel getBicBill(){
		if(bicBill==null){
			bicBill=new SBLabel();
			// The BIC comes from the account-details object rather than from getBillerBankBic(),
			// the source of the settlement BIC.
			bicBill.setText(billerTO.getBillerAccountDetailsTO().getBicBill());
			bicBill.setPreferredSize(new Dimension(250, 22));
			bicBill.setMaximumSize(new Dimension(250, 22));
			bicBill.setMinimumSize(new Dimension(250, 22));
			bicBill.setSize(new Dimension(250, 22));	
			
		}
		return bicBill;
	}
	
	public SBLabel getCityBill(){
		if(cityBill==null){
			cityBill=new SBLabel();
			cityBill.setText(billerTO.getBillerAccountDetailsTO().getCityBill());
			cityBill.setPreferredSize(new Dimension(250, 22));
			cityBill.setMaximumSize(new Dimension(250, 22));
			cityBill.setMinimumSize(new Dimension(250, 22));
			cityBill.setSize(new Dimension(250, 22));	
			
		}
		return cityBill;
	}
	
	public SBLabel getBranchNameBill(){
		if(branchNameBill==null){
			branchNameBill=new SBLabel();
			branchNameBill.setText(billerTO.getBillerAccountDetailsTO().getBranchNameBill());
			branchNameBill.setPreferredSize(new Dimension(450, 22));
			branchNameBill.setMaximumSize(new Dimension(450, 22));
			branchNameBill.setMinimumSize(new Dimension(450, 22));
			branchNameBill.setSize(new Dimension(450, 22));	
		}
		return branchNameBill;
	}
	
	public SBLabel getSortBill(){
		if(sortCodeBill==null){
			sortCodeBill=new SBLabel();
			// Like the other billing labels, the sort code is read once, when this getter first
			// runs during layout.
			sortCodeBill.setText(billerTO.getBillerAccountDetailsTO().getSortCodeBill());
			sortCodeBill.setPreferredSize(new Dimension(250, 22));
			sortCodeBill.setMaximumSize(new Dimension(250, 22));
			sortCodeBill.setMinimumSize(new Dimension(250, 22));
			sortCodeBill.setSize(new Dimension(250, 22));	
		}
		return sortCodeBill;
	}
	
	public SBLabel getCountryBill(){
		if(countryBill==null){
			countryBill=new SBLabel();
			// Converts the account country code to a name, the same way getCountry handles the
			// settlement bank country.
			countryBill.setText(CountryConversionUtil.countryCodeToCountryName(billerTO.getBillerAccountDetailsTO().getAccountCountryBill()));
			countryBill.setPreferredSize(new Dimension(250, 22));
			countryBill.setMaximumSize(new Dimension(250, 22));
			countryBill.setMinimumSize(new Dimension(250, 22));
			countryBill.setSize(new Dimension(250, 22));		
		}
		return countryBill;
	}
	


}
