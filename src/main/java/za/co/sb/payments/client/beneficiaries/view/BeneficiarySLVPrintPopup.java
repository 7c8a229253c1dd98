package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryDetailPerfTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryExportQueryTO;
import za.co.sb.payments.beneficiary.to.CounterPartyDetailTO;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.beneficiaries.PrintListComparator;

/**
 * This screen is popload when the user presses Print on the Beneficiary Save list view.
 * User can choose to sort the records by ascending or desecnding order and print the report.
 */
public class BeneficiarySLVPrintPopup extends SBPanel implements ScreenComponent{
	
	private static final long serialVersionUID = 1503445421549896844L;
	private SBPanel sortPanel = null;
	private SBPanel buttonPanel = null;
	private SBI18NRadioButton ascendingRadioButton=null;
	private SBI18NRadioButton descendingRadioButton=null;
	private ButtonGroup sortGroup=new ButtonGroup();
	private SBNavButton closeBtn=null;
	private SBI18NButton printBtn=null;
	private SBI18NTitledBorder sortSubPanelTitle=new SBI18NTitledBorder("PAY_INIsortOrder");
	private SBPanel sortSubPanel=null;
	private ArrayList<Long> beneficiaryKeys;
	private CounterPartyListTO printListTO=null;
	/**
	 * This panel will refer the creation of Note Panel.
	 */
	private SBPanel notePnl;
	/**
	 * This label will refer the creation of Note Label.
	 */
	private SBI18NLabel noteQuoteLbl;
	/**
	 * This panel will refer the creation of sort Panel.
	 */
	private SBPanel sortPnl;
	/**
	 * This label will refer the creation of sort Label.
	 */
	private SBI18NLabel sortLbl;
	
	private String beneficiaryType=null;
	private CounterPartyListTO counterPartyListTO=null;
	protected Map<Long, String> secRef = new HashMap<Long, String>();
	/**
	 * Constructor for BeneficiarySLVPrintPopup class.
	 */
	public BeneficiarySLVPrintPopup() {
		initialize();
	}
	
	/**
	 * This method lays out the note, sort and button panels.
	 */
	public void initialize() {
		// The panels stack in rows 0 to 3: the note, the sort label, the sort options and then the
		// buttons. The extra top inset on row 2 separates the options from the label.
		setLayout(new GridBagLayout());
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(5,10,5,5).weightX(1).weightY(0).fillHoriz().add(getPnlNote());
		fluentGridBagHelper.x(0).y(1).anchorNW().insets(5,10,5,5).weightX(1).weightY(0).fillHoriz().add(getSort());
		fluentGridBagHelper.x(0).y(2).anchorNW().insets(25,10,5,5).weightX(1).weightY(0).fillHoriz().add(getSortPanel());
		fluentGridBagHelper.x(0).y(3).anchorNW().insets(10,10,5,5).weightX(1).weightY(0).fillHoriz().add(getButtonPanel());
	}
	/**
	 * This method will fetch the initialization data.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void initializeAndLayoutComponents() {
		
	}
	
	/**
	 * This method will fetch the sortPanel and call the layout of sort subPanel.
	 * 
	 * @return sortPanel
	 */
	public SBPanel getSortPanel() {
		// All the panel and button getters build their component once and return that same
		// instance afterwards, so layout code runs only on first access.
		if(sortPanel==null){
			sortPanel=new SBPanel();
			sortPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper=new FluentGridBagHelper(sortPanel);
			helper.x(0).y(0).anchorNW().insets(10,10,5,5).weightX(1).weightY(0).fillHoriz().add(getsubPanel());
		}
		return sortPanel;
	}
	
	/**
	 * This method get the sort SubPanel layout.
	 * 
	 * @return sortSubPanel
	 */
	public SBPanel getsubPanel() {
		if(sortSubPanel==null){
			sortSubPanel=new SBPanel();
			sortSubPanel.setLayout(new GridBagLayout());
			sortSubPanel.setBorder(sortSubPanelTitle);
			FluentGridBagHelper helper=new FluentGridBagHelper(sortSubPanel);
			helper.x(0).y(0).anchorNW().insets(5,5,5,30).weightX(.5f).weightY(0).fillHoriz()					
					.addSimpleField("ascending", getAscendingRadioButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5,5,5,30).weightX(.5f).weightY(0).fillHoriz()
					.addSimpleField("descending", getDescendingRadioButton(), false, FillBehavior.NONE, null);
		}
		return sortSubPanel;
	}
	
	/**
	 * This method will set the Radio Button to Ascending.
	 * 
	 * @return ascendingRadioButton
	 */
	public SBI18NRadioButton getAscendingRadioButton() {
		
		if(ascendingRadioButton==null){
			ascendingRadioButton=new SBI18NRadioButton("PAY_INIascending");
			// Ascending starts selected, and the shared button group keeps exactly one of the two
			// options selected.
			ascendingRadioButton.setSelected(true);
			sortGroup.add(ascendingRadioButton);
				}
		return ascendingRadioButton;
	}
	
	/**
	 * This method will set the Radio Button to Descending.
	 * 
	 * @return descendingRadioButton
	 */
	public SBI18NRadioButton getDescendingRadioButton() {
		if(descendingRadioButton==null){
			descendingRadioButton=new SBI18NRadioButton("PAY_INIdescending");
			// Adding to the same group as ascending makes the two options mutually exclusive.
			sortGroup.add(descendingRadioButton);	
		}
		return descendingRadioButton;
	}
	
	/**
	 * This will call and set the layout buttonPanel and add the Print and Close Button.
	 * 
	 * @return buttonPanel
	 */
	public SBPanel getButtonPanel() {
		if(buttonPanel==null){
			buttonPanel=new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper=new FluentGridBagHelper(buttonPanel);
			helper.x(0).y(0).anchorNW().insets(5,10,5,70).weightX(.9f).weightY(0).fillHoriz().
						addSimpleField("PrintAction", getPrintButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5,10,5,10).weightX(1).weightY(0).fillHoriz().
									addSimpleField("OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
				}
		return buttonPanel;
	}
	
	/**
	 * Create the panel which holds the Note details.
	 */
	private SBPanel getPnlNote(){
		if(notePnl==null){
			notePnl = new SBPanel();
			notePnl.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(notePnl);
			
			helper.x(1).y(0).weightX(1).weightY(0).anchorNW().fillHoriz().insets(0,0,0,0).add(new SBLabel());
			noteQuoteLbl= new SBI18NLabel("INInoteQuote");
			Font noteLblFont = noteQuoteLbl.getFont();
			// The note label is made bold at its current size and typeface.
			noteQuoteLbl.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
			helper.x(0).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0,0,0,0).add(noteQuoteLbl);
			helper.x(1).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0,0,0,0).
				add(new SBI18NLabel("PAY_INIbeneficiaryCodeOrder"));
			
		}
		return notePnl;
	}
	
	/**
	 * Create the panel which holds the Sort details.
	 */
	private SBPanel getSort(){
		if(sortPnl==null){
			sortPnl = new SBPanel();
			sortPnl.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(sortPnl);
			
			helper.x(0).y(0).weightX(1).weightY(0).anchorNW().fillHoriz().insets(0,0,0,0).add(new SBLabel());
			sortLbl= new SBI18NLabel("PAY_INIselectSortOptions");
			Font noteLblFont = sortLbl.getFont();
			// The sort label is made bold at its current size and typeface, in the same way as the
			// note label.
			sortLbl.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
			helper.x(0).y(1).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0,0,0,0).add(sortLbl);
		}
		return sortPnl;
	}
	
	/**
	 * This method get the cancel Button.
	 * 
	 * @return closeBtn
	 */
	public SBNavButton  getCancelButton(){
		if(closeBtn==null){
			// This is a navigation button bound to the "Cancel" action, the same action the print
			// button fires after printing.
			closeBtn=new SBNavButton("Cancel","INIcancel");
			PaymentConstants.setDimension(closeBtn, 150);
		}
		return closeBtn;
	}
	
	/**
	 * This method gets the print button, which fires the print action matching
	 * the beneficiary type and then closes the popup.
	 * 
	 * @return printBtn
	 */
	public SBI18NButton  getPrintButton(){
		if(printBtn==null){
			printBtn=new SBI18NButton("INIprint");
			printBtn.addActionListener(new ThreadedActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// The selected beneficiary type is matched, ignoring case, against the
					// localized label text, so it must hold the same language's wording. At most
					// one of the four print actions fires, and if none matches, no report action
					// is fired at all.
					if(getBeneficiaryType().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIdomesticAndOrInternational"))){
						FlowFactory.getInstance().getFlowController().fireAction("DomesticFX");
					} 
					else if (getBeneficiaryType().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIdomesticOnly"))) {
						FlowFactory.getInstance().getFlowController().fireAction("DomesticBase");
					} 
					
					else if (getBeneficiaryType().trim().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INIcompany"))) {
						FlowFactory.getInstance().getFlowController().fireAction("CDI");
					} 
					else if (getBeneficiaryType().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIall"))) {
						FlowFactory.getInstance().getFlowController().fireAction("Print");
					}
					// Cancel always fires after the print branch, so the popup closes whether or
					// not a print action was fired.
					FlowFactory.getInstance().getFlowController().fireAction("Cancel"); 
				}

			});
			
		}
		return printBtn;
	}
	
	/**
	 * On a print action, fetches the report details for the selected beneficiaries,
	 * fills in status descriptions, country names and second references, sorts the
	 * list and sets the report logo before storing it as the print list.
	 */
	public void notifyAction(String action) {
		// Only the four action names that the print button can fire build the report; any other
		// action leaves the print list unchanged.
		if("Print".equals(action) || "DomesticFX".equals(action) || "CDI".equals(action) || 
				"DomesticBase".equals(action))
		{
		BeneficiaryExportQueryTO query = new BeneficiaryExportQueryTO();
		// Keys are passed as strings in the same order as the list, for example 1001L becomes
		// "1001".
		String[] keyStrings = new String[beneficiaryKeys.size()];
		for (int j = 0; j < keyStrings.length; j++) {
			keyStrings[j] = String.valueOf(beneficiaryKeys.get(j));
		}	
        query.setKeys(keyStrings);
       
        CounterPartyListTO result = (CounterPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportDetails", query);
        String statusCode="";
		if(result!=null && result.getCounterPartyList().size()>0){
			 for(CounterPartyDetailTO counterPartyDetailTO : result.getCounterPartyList()){
				 if(counterPartyDetailTO.getAction()!=null){
					 statusCode = counterPartyDetailTO.getAction();
				 // An action of "N" is shown as active; any other action gets its description from
				 // the action code together with the authorisation status.
				 if(statusCode.equals("N"))					
					 counterPartyDetailTO.setStatusDesc(Internationalizer.getInstance().retrieveValue("INIactive"));						
				 else{						
					 counterPartyDetailTO.setStatusDesc(Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode,counterPartyDetailTO.getAuthoriseStatus()));					 
					}
				 }
				// The account number is blanked whenever a CDI number, biller id or CIN number is
				// present, so such entries print without it.
				if((counterPartyDetailTO.getCdiNumber()!=null)||
						(counterPartyDetailTO.getBillerId()!=null)||
						(counterPartyDetailTO.getCinNumber()!=null))
							 counterPartyDetailTO.setAccountNumber("");
				 // Replace country codes with country names for the report
				 AddressTO addressTO1 = counterPartyDetailTO.getCounterPartyAddress();
				 // After this step the country code field holds the country name rather than the
				 // code, because the report prints whatever that field holds.
				 if(addressTO1!=null && addressTO1.getCountryCode()!=null)
				 {
					 String countryCode= addressTO1.getCountryCode();	
					 String countryName = CountryDetails.getInstance().getCountry(countryCode).getCountryName();
					 counterPartyDetailTO.getCounterPartyAddress().setCountryCode(countryName);
				 }
				 // The bank address gets the same code-to-name replacement as the counterparty
				 // address.
				 AddressTO addressTO2 = counterPartyDetailTO.getBankAddress();
				 if(addressTO2!=null && addressTO2.getCountryCode()!=null)
				 {
					 String bankCountry= addressTO2.getCountryCode();
					 String countryName = CountryDetails.getInstance().getCountry(bankCountry).getCountryName();
					 counterPartyDetailTO.getBankAddress().setCountryCode(countryName);
				 }
		 }
		}	
        
        // Second references come from the list held by this popup, not from the fetched report.
        // Only entries with at least two additional references contribute, and the hint text at
        // index 1 is used.
        if(counterPartyListTO!=null && !counterPartyListTO.getCounterParty().isEmpty()){
        	for(BeneficiaryDetailPerfTO beneficiaryDetailPerfTO : counterPartyListTO.getCounterParty()){
        		if(beneficiaryDetailPerfTO!=null && beneficiaryDetailPerfTO.getBeneficiaryAdditionalReferenceListTO()!=null
        				&& beneficiaryDetailPerfTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList()!=null
        				&& beneficiaryDetailPerfTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size()>1){
        			String secondRef=beneficiaryDetailPerfTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(1).getHintText();
        			// The map is a field and is never cleared here, so entries persist across
        			// print actions; a later value for the same entity key replaces the earlier
        			// one.
        			secRef.put(beneficiaryDetailPerfTO.getEntityKey(),secondRef);
        		}
        	}
        	
        }
        if(result==null){
        	setPrintListTO(null);
        	return;
        }
        List<CounterPartyDetailTO> detailsList= result.getCounterPartyList(); 
        List<CounterPartyDetailTO> addSecRef = new ArrayList<CounterPartyDetailTO>();
        for(CounterPartyDetailTO counterPartyDetailTO : detailsList){       	
			       	// Entries whose entity key has no map entry get a null second reference, since
			       	// a missing key in the map yields null.
			       	counterPartyDetailTO.setSecondReference(secRef.get(counterPartyDetailTO.getEntityKey()));
			       	addSecRef.add(counterPartyDetailTO);
		      	}
      
        // The sort direction follows the ascending radio button, which is selected by default, so
        // ascending order applies unless the user picks descending.
        Collections.sort(addSecRef,new PrintListComparator(getAscendingRadioButton().isSelected()));
        
        result.setCounterPartyList(addSecRef);
        
        // The report logo uses the fetched BIC when it is present and non-empty, and otherwise
        // falls back to "SBLOGO".
        CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo");
        if(resultBic.getBic()!=null&& !resultBic.getBic().isEmpty()){
        	result.setBic(resultBic.getBic());
        }
        else
        	result.setBic("SBLOGO");
        
        // The sorted, annotated report replaces any earlier print list.
        setPrintListTO(result);
		}
	}

	public void setInitializationDataOnScreen(Object inputObject){}

	/**
	 * This method will return the print List 
	 * 
	 * @return printListTO
	 */
	public CounterPartyListTO getPrintListTO() {
		return printListTO;
	}

	/**
	 * This method will set the print list.
	 * 
	 * @param printListTO
	 */
	public void setPrintListTO(CounterPartyListTO printListTO) {
		this.printListTO = printListTO;
	}

	/**
	 * This method will return beneficiary keys.
	 * 
	 * @return beneficiaryKeys
	 */
	public ArrayList<Long> getBeneficiaryKeys() {
		return beneficiaryKeys;
	}
	
	/**
	 * This will set the beneficiary Keys.
	 * 
	 * @param beneficiaryKeys - ArrayList
	 */
	public void setBeneficiaryKeys(ArrayList<Long> beneficiaryKeys) {
		this.beneficiaryKeys = beneficiaryKeys;
	}
	
	public String getBeneficiaryType() {
		return beneficiaryType;
	}

	public void setBeneficiaryType(String beneficiaryType) {
		this.beneficiaryType = beneficiaryType;
	}
	
	/**
	 * @return the counterPartyListTO
	 */
	public CounterPartyListTO getCounterPartyListTO() {
		return counterPartyListTO;
	}

	/**
	 * @param counterPartyListTO the counterPartyListTO to set
	 */
	public void setCounterPartyListTO(CounterPartyListTO counterPartyListTO) {
		this.counterPartyListTO = counterPartyListTO;
	}
}
