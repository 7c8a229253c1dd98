/*
 * Builds a read-only view of a biller's connectivity details from the BillerTO given to the
 * constructor: the service provider, five contact roles and the integration type. The constructor
 * stores the transfer object and calls initialize, which stacks the main panel above a filler
 * panel. getMainPanel creates each SBLabel through its own lazy getter, and each getter copies one
 * value from the BillerTO's connectivity object at creation time. It wraps the labels in
 * StateAwareField instances and then picks one grid layout from the provider and integration-type
 * values. The ScreenComponent callbacks do nothing, so a label's text does not change after it is
 * first built.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * Screen component whose content is fixed when it is constructed; no method here updates labels
 * once they exist.
 */
public class CVAConnectivityDetailsViewPanel extends SBPanel implements ScreenComponent {

	/**
	 * Stays null until the first getMainPanel call, which builds and lays it out exactly once.
	 */
	protected SBPanel mainPanel = null;
	
	/**
	 * Heading labels created from resource keys by their getters; for the five role sections the
	 * layout adds these raw labels rather than their StateAwareField wrappers.
	 */
	private SBI18NLabel serviceProviderlbl = null;
	
	private SBI18NLabel accountManagerlbl = null;
	
	private SBI18NLabel projectManagerlbl = null;
	
	private SBI18NLabel devSupportlbl = null;
	
	private SBI18NLabel prodSupportlbl = null;
	
	private SBI18NLabel bankAccManagerlbl = null;
	
	private SBI18NLabel integrationTypelbl = null;
	
	/**
	 * Shows the stored service-provider value exactly as it is held in the connectivity object.
	 */
	private SBLabel serviceProviderCbx = null;
	
	/**
	 * Shows a word mapped from the integration-type code by getIntegrationCbx, not the code
	 * itself.
	 */
	private SBLabel integrationTypeCbx = null;
	
	/**
	 * Only placed on screen when the provider is "Other", in any letter case.
	 */
	private SBLabel serviceProviderName = null;
	
	/**
	 * Holds the free-text integration type, which is laid out only when the type code is "3".
	 */
	private SBLabel integrationTypeTxt = null;
	
	/**
	 * Contact-detail labels, each filled once from the matching connectivity getter when its own
	 * getter first runs.
	 */
	private SBLabel accManagerNameTxtField = null;
	
	private SBLabel projectManagerNameTxtField = null;
	
	private SBLabel devSupportNameTxtField = null;
	
	private SBLabel prodSupportNameTxtField = null;
	
	private SBLabel bankAccManagerNameTxtField = null;
	
	private SBLabel accManagerEmailTxtField = null;
	
	private SBLabel projectManagerEmailTxtField = null;
	
	private SBLabel devSupportEmailTxtField = null;
	
	private SBLabel prodSupportEmailTxtField = null;
	
	private SBLabel bankAccManagerEmailTxtField = null;
	
	private SBLabel accManagerMobileTxtField = null;
	
	private SBLabel projectManagerMobileTxtField = null;
	
	private SBLabel devSupportMobileTxtField = null;
	
	private SBLabel prodSupportMobileTxtField = null;
	
	private SBLabel accManagerTeleNumberTxtField = null;
	
	private SBLabel projectManagerTeleNumberTxtField = null;
	
	private SBLabel devSupportTeleNumberTxtField = null;
	
	private SBLabel prodSupportTeleNumberTxtField = null;
	
	/**
	 * Link that opens a batch or real-time popup; it is laid out only for type codes "1" and "2".
	 */
	private SBI18NHyperLink viewAdditionalParameters = null;
	
	/**
	 * Wrappers are created only inside getMainPanel, so they stay null until that method has run.
	 */
	StateAwareField serviceProviderLbl = null;
	
	StateAwareField serviceProviderCombo = null;
	
	StateAwareField serviceProvidername = null;
	
	StateAwareField accountManagerLbl = null;
	
	/**
	 * The numbered groups follow the role order: 1 account manager, 2 project manager, 3
	 * development support, 4 production support, 5 bank account manager, which has only a name and
	 * an email.
	 */
	StateAwareField name1 = null;
	
	StateAwareField emailAddress1 = null;
	
	StateAwareField mobileNumber1 = null;
	
	StateAwareField telephoneNumber1 = null;
	
	
	StateAwareField name2 = null;
	
	StateAwareField emailAddress2 = null;
	
	StateAwareField mobileNumber2 = null;
	
	StateAwareField telephoneNumber2 = null;
	
	
	StateAwareField name3 = null;
	
	StateAwareField emailAddress3 = null;
	
	StateAwareField mobileNumber3 = null;
	
	StateAwareField telephoneNumber3 = null;
	
	
	StateAwareField name4 = null;
	
	StateAwareField emailAddress4 = null;
	
	StateAwareField mobileNumber4 = null;
	
	StateAwareField telephoneNumber4 = null;
	
	
	StateAwareField name5 = null;
	
	StateAwareField emailAddress5 = null;
	
	StateAwareField mobileNumber5 = null;
	
	StateAwareField telephoneNumber5 = null;
	
	
	StateAwareField projectManagerLbl = null;
	
	StateAwareField devSupportLbl = null;
	
	StateAwareField prodSupportLbl = null;
	
	StateAwareField bankAccManagerLbl = null;
	
	StateAwareField integrationTypeLbl = null;
	
	StateAwareField integrationTypeCombo = null;
	
	StateAwareField integrationTypetxt = null;
	
	StateAwareField additionalParameterLink = null;
	
	/**
	 * The default instance is replaced in the constructor before any getter reads it.
	 */
	BillerTO billerTO = new BillerTO();

	/**
	 * Filler placed under the main panel by initialize to take up the spare vertical space.
	 */
	private SBPanel dummyPanel = null;

	/**
	 * The field has to be set before initialize, because initialize reaches getMainPanel and the
	 * getters read billerTO while they build the labels.
	 */
	public CVAConnectivityDetailsViewPanel(BillerTO billerTO){
		this.billerTO = billerTO;
		initialize();
		
	}

	/**
	 * Construction and layout already happen in the constructor through initialize, so this hook
	 * has nothing to do.
	 */
	public void initializeAndLayoutComponents() {
		// intentionally empty
	}

	/**
	 * No data is fetched here; everything shown comes from the BillerTO passed to the constructor.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Ignores the fetch result, which is always null from fetchInitializationData above.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		//intentionally empty
		
	}
	
	/**
	 * No action keys are handled; the only interaction is the link's own listener in
	 * getAdditionalParameters.
	 */
	public void notifyAction(String actionKey) {
		//intentionally empty
	}
	
	/**
	 * Fills the panel in two rows. Calling getMainPanel here triggers the whole label-building and
	 * layout step.
	 */
	public void initialize(){
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		setLayout(new GridBagLayout());
		// The main panel gets horizontal weight 1 and vertical weight 0, and the dummy panel gets
		// vertical weight 1. Extra height therefore goes to the filler, which keeps the details
		// packed at the top.
		helper.weightX(1.0f).weightY(0.0f).fillBoth().add(getMainPanel()).newRow()
		.weightX(0.0f).weightY(1.0f).fillBoth().add(getDummyPanel());
		
		
	}
	
	/**
	 * Returns the cached panel, building it on the first call. The layout depends on the biller
	 * service provider and integration type, and both must be non-null here because
	 * equalsIgnoreCase is called on them directly.
	 */
	public SBPanel getMainPanel(){
		if(mainPanel == null){
			mainPanel =new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel); 
			
			// Each wrapper pairs a string key with a label from its getter. These getter calls
			// also set the raw heading fields such as accountManagerlbl, which the layout chains
			// below add directly, so the wrappers must be built before any layout branch runs.
			serviceProviderLbl = new StateAwareField("serviceProviderlbl",
					getServiceProviderlbl(),
					false, FillBehavior.NONE, "");
			
			serviceProviderCombo = new StateAwareField("serviceProviderCbx",
					getServiceProviderCbx(),
					false, FillBehavior.NONE, "");
			
			serviceProvidername = new StateAwareField("serviceProviderName",
					getServiceProviderName(),
					false, FillBehavior.NONE, "INIServiceProviderName");
			
			
			accountManagerLbl = new StateAwareField("accountManagerlbl",
					getAccountManagerlbl(),
					false, FillBehavior.NONE, "");
			
			
		
			/* ACCOUNT MANAGER */
			
			name1 = new StateAwareField("name1",
					getAccManagerNameTxtField(),
					false, FillBehavior.NONE , "INIname" );
			
			emailAddress1 = new StateAwareField("emailAddress1",
					getAccManagerEmailTxtField(),
					false, FillBehavior.NONE, "INIemail" );
			
			
			mobileNumber1 = new StateAwareField("mobileNumber1",
					getAccManagerMobileTxtField(),
					false, FillBehavior.NONE, "INImobileNumber" );
			
			telephoneNumber1 = new StateAwareField("telephoneNumber1",
					getAccManagerTeleNumberTxtField(),
					false, FillBehavior.NONE, "INItelephone" );
			
			/* PROJECT MANAGER */
			
			name2 = new StateAwareField("name2",
					getProjectManagerNameTxtField(),
					false, FillBehavior.NONE, "INIname");
			
			emailAddress2 = new StateAwareField("emailAddress2",
					getProjectManagerEmailTxtField(),
					false, FillBehavior.NONE, "INIemail");
			
			
			mobileNumber2 = new StateAwareField("mobileNumber2",
					getProjetcManagerMobileTxtField(),
					false, FillBehavior.NONE, "INImobileNumber");
			
			telephoneNumber2 = new StateAwareField("telephoneNumber2",
					getProjectManagerTeleNumberTxtField(),
					false, FillBehavior.NONE, "INItelephone");
			
			/*DEVELOPMENT SUPPORT*/
			
			
			name3 = new StateAwareField("name2",
					getDevSupportNameTxtField(),
					false, FillBehavior.NONE, "INIname");
			
			emailAddress3 = new StateAwareField("emailAddress2",
					getDevSupportEmailTxtField(),
					false, FillBehavior.NONE, "INIemail");
			
			
			mobileNumber3 = new StateAwareField("mobileNumber2",
					getDevSupportMobileTxtField(),
					false, FillBehavior.NONE, "INImobileNumber");
			
			telephoneNumber3 = new StateAwareField("telephoneNumber2",
					getDevSupportTeleNumberTxtField(),
					false, FillBehavior.NONE, "INItelephone");
			
			
			/*PRODUCTION SUPPORT*/
			
			
			name4 = new StateAwareField("name2",
					getProdSupportNameTxtField(),
					false, FillBehavior.NONE, "INIname");
			
			emailAddress4 = new StateAwareField("emailAddress2",
					getProdSupportEmailTxtField(),
					false, FillBehavior.NONE, "INIemail");
			
			
			mobileNumber4 = new StateAwareField("mobileNumber2",
					getProdSupportMobileTxtField(),
					false, FillBehavior.NONE, "INImobileNumber");
			
			telephoneNumber4 = new StateAwareField("telephoneNumber2",
					getProdSupportTeleNumberTxtField(),
					false, FillBehavior.NONE, "INItelephone");
			
			/*BANK ACCOUNT MANAGER*/
			name5 = new StateAwareField("name2",
					getBankAccManagerNameTxtField(),
					false, FillBehavior.NONE, "INIname");
			
			emailAddress5 = new StateAwareField("emailAddress2",
					getBankAccManagerEmailTxtField(),
					false, FillBehavior.NONE, "INIemail");
			
			projectManagerLbl  = new StateAwareField("projectManagerlbl",
					getProjectManagerlbl(),
					false, FillBehavior.NONE, "");
			
			
			devSupportLbl = new StateAwareField("devSupportlbl",
					getDevSupportlbl(),
					false, FillBehavior.NONE, "");
			
			prodSupportLbl = new StateAwareField("prodSupportlbl",
					getProdSupportlbl(),
					false, FillBehavior.NONE, "");
			
			
			bankAccManagerLbl = new StateAwareField("bankAccManagerlbl",
					getBankAccManagerlbl(),
					false, FillBehavior.NONE, "");
			
			
			
			
			integrationTypeLbl = new StateAwareField("integrationTypelbl",
					getIntegrationTypelbl(),
					false, FillBehavior.NONE, "");

			
			integrationTypeCombo = new StateAwareField("integrationTypeCbx",
					getIntegrationCbx(),
					false, FillBehavior.NONE, "");
			
			integrationTypetxt = new StateAwareField("integrationTypeTxt",
					getIntegrationTypeTxtField(),
					false, FillBehavior.NONE, "");
			
			additionalParameterLink = new StateAwareField("additionalParameter",
					getAdditionalParameters(),
					false, FillBehavior.NONE, "");

			
			/* If Service provider is Other, its name is shown as well */
			if(billerTO.getBillerConnectivityTO().getBillerServiceProvider().equalsIgnoreCase("Other")){
				
				/* If integration Type is Batch or Real-time */
				if(billerTO.getBillerConnectivityTO().getIntegrationType().equalsIgnoreCase("1") || 
						billerTO.getBillerConnectivityTO().getIntegrationType().equalsIgnoreCase("2")){
					// Provider "Other" with type "1" or "2": the first row also shows the provider
					// name. Each role section gets a 20-pixel top inset on its heading, reset to 0
					// so its fields sit flush, and the last row shows the integration type and the
					// additional-parameters link. For example, provider "OTHER" and type "2" land
					// here, because both comparisons ignore case.
					helper.weightX(1.0f) .weightY(0.0f).fillBoth().add(serviceProviderLbl).add(serviceProviderCombo).
					add(serviceProvidername)
					.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(accountManagerlbl).insetTop(0).add(name1).
					add(emailAddress1).add(mobileNumber1).add(telephoneNumber1)
					
					
					.newRow()
					.weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(projectManagerlbl).insetTop(0).add(name2).
					add(emailAddress2).add(mobileNumber2).add(telephoneNumber2)
					
					
					.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(devSupportlbl).insetTop(0).add(name3).
					add(emailAddress3).add(mobileNumber3).add(telephoneNumber3)
					
					
					.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(prodSupportlbl).insetTop(0).add(name4).
					add(emailAddress4).add(mobileNumber4).add(telephoneNumber4)
					
					.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(bankAccManagerlbl).insetTop(0).add(name5).
					add(emailAddress5)
					
					.newRow().weightX(1.0f).weightY(0.0f).fillBoth().insetTop(5).add(integrationTypeLbl).add(integrationTypeCombo).insetTop(0).add(additionalParameterLink);
					
					
				}
				else if(billerTO.getBillerConnectivityTO().getIntegrationType().equalsIgnoreCase("3")){
					
					// Provider "Other" with type "3": the same rows as the branch above, but the
					// last row shows the free-text integration type instead of the link. It uses a
					// 20-pixel bottom inset on the label only, reset to 0 before the combo. A
					// provider of "Other" with any code other than 1, 2 or 3 matches neither inner
					// branch, and nothing is added to the main panel.
					helper.weightX(1.0f) .weightY(0.0f).fillBoth().add(serviceProviderLbl).add(serviceProviderCombo).
					add(serviceProvidername)
					
					.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(accountManagerlbl).insetTop(0).add(name1).
					add(emailAddress1).add(mobileNumber1).add(telephoneNumber1)
					
					
					.newRow()
					.weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(projectManagerlbl).insetTop(0).add(name2).
					add(emailAddress2).add(mobileNumber2).add(telephoneNumber2)
					
					
					.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(devSupportlbl).insetTop(0).add(name3).
					add(emailAddress3).add(mobileNumber3).add(telephoneNumber3)
					
					
					.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(prodSupportlbl).insetTop(0).add(name4).
					add(emailAddress4).add(mobileNumber4).add(telephoneNumber4)
					
					.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(bankAccManagerlbl).insetTop(0).add(name5).
					add(emailAddress5)
					
					.newRow().weightX(1.0f).weightY(0.0f).fillBoth().insetBottom(20).add(integrationTypeLbl).insetBottom(0).add(integrationTypeCombo)
		.add(integrationTypetxt);
					
				}
				
			}
			
			else if(!(billerTO.getBillerConnectivityTO().getIntegrationType().equalsIgnoreCase("1") ||
					billerTO.getBillerConnectivityTO().getIntegrationType().equalsIgnoreCase("2"))){
				
				// Reached when the provider is not "Other" and the type is neither "1" nor "2".
				// Only "3" builds a layout here, so a code such as "4" or an empty string leaves
				// the main panel with no children.
				if(billerTO.getBillerConnectivityTO().getIntegrationType().equalsIgnoreCase("3")){
				// Same as the "Other"/type-3 layout, except that the first row omits the provider
				// name, so getServiceProviderName's label is never shown.
				helper.weightX(1.0f) .weightY(0.0f).fillBoth().add(serviceProviderLbl).add(serviceProviderCombo)
				
				.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(accountManagerlbl).insetTop(0).add(name1).
				add(emailAddress1).add(mobileNumber1).add(telephoneNumber1)
				
				
				.newRow()
				.weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(projectManagerlbl).insetTop(0).add(name2).
				add(emailAddress2).add(mobileNumber2).add(telephoneNumber2)
				
				
				.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(devSupportlbl).insetTop(0).add(name3).
				add(emailAddress3).add(mobileNumber3).add(telephoneNumber3)
				
				
				.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(prodSupportlbl).insetTop(0).add(name4).
				add(emailAddress4).add(mobileNumber4).add(telephoneNumber4)
				
				.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(bankAccManagerlbl).insetTop(0).add(name5).
				add(emailAddress5)
				
				.newRow().weightX(1.0f).weightY(0.0f).fillBoth().insetBottom(20).add(integrationTypeLbl).insetBottom(0).add(integrationTypeCombo)
	.add(integrationTypetxt);
				}
				
			}
			else{
				
				// Provider not "Other" with type "1" or "2": no provider name, and the last row
				// ends with the additional-parameters link after a 5-pixel top inset on the
				// integration-type label.
				helper.weightX(1.0f) .weightY(0.0f).fillBoth().add(serviceProviderLbl).add(serviceProviderCombo)
				
				.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(accountManagerlbl).insetTop(0).add(name1).
				add(emailAddress1).add(mobileNumber1).add(telephoneNumber1)
				
				
				.newRow()
				.weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(projectManagerlbl).insetTop(0).add(name2).
				add(emailAddress2).add(mobileNumber2).add(telephoneNumber2)
				
				
				.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(devSupportlbl).insetTop(0).add(name3).
				add(emailAddress3).add(mobileNumber3).add(telephoneNumber3)
				
				
				.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(prodSupportlbl).insetTop(0).add(name4).
				add(emailAddress4).add(mobileNumber4).add(telephoneNumber4)
				
				.newRow().weightX(1.0f) .weightY(0.0f).fillBoth().insetTop(20).add(bankAccManagerlbl).insetTop(0).add(name5).
				add(emailAddress5)
				
				.newRow().weightX(1.0f).weightY(0.0f).fillBoth().insetTop(5).add(integrationTypeLbl).add(integrationTypeCombo).insetTop(0).add(additionalParameterLink);
			}
			
			
				
			
		}
		
		// Later calls return this same instance, so the layout branch is chosen only once per
		// panel even if the BillerTO changes afterwards.
		return mainPanel;
	}

	/**
	 * Like each label getter below, this creates the label on the first call and returns the same
	 * instance after that.
	 */
	public SBI18NLabel getServiceProviderlbl(){
		if(serviceProviderlbl == null){
			serviceProviderlbl = new SBI18NLabel("INIbillerServiceProvider");
		}
		return serviceProviderlbl;
	}
	
	
	public SBI18NLabel getIntegrationTypelbl(){
		if(integrationTypelbl == null){
			integrationTypelbl = new SBI18NLabel("INIintegrationType");
		}
		return integrationTypelbl;
	}
	
	public SBI18NLabel getAccountManagerlbl(){
		if(accountManagerlbl == null){
			accountManagerlbl = new SBI18NLabel("INIaccountManager");
		}
		return accountManagerlbl;
	}
	
	public SBI18NLabel getProjectManagerlbl(){
		if(projectManagerlbl == null){
			projectManagerlbl = new SBI18NLabel("INIprojectManager");
		}
		return projectManagerlbl;
	}
	
	public SBI18NLabel getDevSupportlbl(){
		if(devSupportlbl == null){
			devSupportlbl = new SBI18NLabel("INIdevSupport");
		}
		return devSupportlbl;
	}
	
	public SBI18NLabel getProdSupportlbl(){
		if(prodSupportlbl == null){
			prodSupportlbl = new SBI18NLabel("INIprodSupport");
		}
		return prodSupportlbl;
	}
	
	public SBI18NLabel getBankAccManagerlbl(){
		if(bankAccManagerlbl == null){
			bankAccManagerlbl = new SBI18NLabel("INIbankAccountManager");
		}
		return bankAccManagerlbl;
	}
	
	
	/**
	 * The text is taken once at creation, so it reflects the provider value at the time
	 * getMainPanel first runs.
	 */
	public SBLabel getServiceProviderCbx(){
		if(serviceProviderCbx == null){
			serviceProviderCbx = new SBLabel();
			serviceProviderCbx.setText(billerTO.getBillerConnectivityTO().getBillerServiceProvider());
		}
		return serviceProviderCbx;
	}
	
	/**
	 * Maps the type code without regard to case: "1" gives "Batch", "2" gives "Real-time" and "3"
	 * gives "Others". Any other code, or null, leaves the text unset, because the constant is on
	 * the left of each comparison and no call is made on a null code.
	 */
	public SBLabel getIntegrationCbx(){
		if(integrationTypeCbx  == null){
			integrationTypeCbx = new SBLabel();
			if("1".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getIntegrationType()))
				integrationTypeCbx.setText("Batch");
			else if("2".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getIntegrationType()))
				integrationTypeCbx.setText("Real-time");
			else if("3".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getIntegrationType()))
				integrationTypeCbx.setText("Others");
		}
		return integrationTypeCbx;
	}
	
	
	
	/**
	 * Shows the provider's own name, which the layout includes only in the two "Other" branches.
	 */
	public SBLabel getServiceProviderName(){
		if(serviceProviderName == null){
			serviceProviderName = new SBLabel();
			serviceProviderName.setText(billerTO.getBillerConnectivityTO().getBillerServiceProviderName());
		}
		return serviceProviderName;
	}
	
	/**
	 * Text comes from the connectivity object's integrationTypeOthers value and appears only in
	 * the type-3 layouts.
	 */
	public SBLabel getIntegrationTypeTxtField(){
		if(integrationTypeTxt  == null){
			integrationTypeTxt= new SBLabel();
			integrationTypeTxt.setText(billerTO.getBillerConnectivityTO().getIntegrationTypeOthers());
			
		}
		return integrationTypeTxt;
	}
	
	/**
	 * The contact getters from here down share one pattern: build an SBLabel and copy one
	 * connectivity value into it once. Calling any of them before the constructor has set billerTO
	 * would read the default BillerTO instead.
	 */
	public SBLabel getAccManagerNameTxtField(){
		if(accManagerNameTxtField  == null){
			accManagerNameTxtField= new SBLabel();
			accManagerNameTxtField.setText(billerTO.getBillerConnectivityTO().getAccManagerName());
			
		}
		return accManagerNameTxtField;
	}
	
	public SBLabel getProjectManagerNameTxtField(){
		if(projectManagerNameTxtField  == null){
			projectManagerNameTxtField= new SBLabel();
			projectManagerNameTxtField.setText(billerTO.getBillerConnectivityTO().getProjectManagerName());
			
		}
		return projectManagerNameTxtField;
	}
	
	public SBLabel getDevSupportNameTxtField(){
		if(devSupportNameTxtField  == null){
			devSupportNameTxtField= new SBLabel();
			devSupportNameTxtField.setText(billerTO.getBillerConnectivityTO().getDevSupportName());
			
		}
		return devSupportNameTxtField;
	}
	
	public SBLabel getProdSupportNameTxtField(){
		if(prodSupportNameTxtField  == null){
			prodSupportNameTxtField= new SBLabel();
			prodSupportNameTxtField.setText(billerTO.getBillerConnectivityTO().getProdSupportName());
			
		}
		return prodSupportNameTxtField;
	}
	
	public SBLabel getBankAccManagerNameTxtField(){
		if(bankAccManagerNameTxtField  == null){
			bankAccManagerNameTxtField= new SBLabel();
			bankAccManagerNameTxtField.setText(billerTO.getBillerConnectivityTO().getBankAccManagerName());
			
		}
		return bankAccManagerNameTxtField;
	}
	
	public SBLabel getAccManagerEmailTxtField(){
		if(accManagerEmailTxtField  == null){
			accManagerEmailTxtField= new SBLabel();
			accManagerEmailTxtField.setText(billerTO.getBillerConnectivityTO().getAccManagerEmailAddr());
			
		}
		return accManagerEmailTxtField;
	}
	
	public SBLabel getProjectManagerEmailTxtField(){
		if(projectManagerEmailTxtField  == null){
			projectManagerEmailTxtField= new SBLabel();
			projectManagerEmailTxtField.setText(billerTO.getBillerConnectivityTO().getProjectManagerEmailAddr());
			
		}
		return projectManagerEmailTxtField;
	}
	
	public SBLabel getDevSupportEmailTxtField(){
		if(devSupportEmailTxtField  == null){
			devSupportEmailTxtField= new SBLabel();
			devSupportEmailTxtField.setText(billerTO.getBillerConnectivityTO().getDevSupportEmailAddr());
			
		}
		return devSupportEmailTxtField;
	}
	
	public SBLabel getProdSupportEmailTxtField(){
		if(prodSupportEmailTxtField  == null){
			prodSupportEmailTxtField= new SBLabel();
			prodSupportEmailTxtField.setText(billerTO.getBillerConnectivityTO().getProdSupportEmailAddr());
			
		}
		return prodSupportEmailTxtField;
	}
	
	/**
	 * The bank account manager's email comes from getBankAccManagerEmail; this role has no mobile
	 * or telephone label.
	 */
	public SBLabel getBankAccManagerEmailTxtField(){
		if(bankAccManagerEmailTxtField  == null){
			bankAccManagerEmailTxtField= new SBLabel();
			bankAccManagerEmailTxtField.setText(billerTO.getBillerConnectivityTO().getBankAccManagerEmail());
			
		}
		return bankAccManagerEmailTxtField;
	}
	
	public SBLabel getAccManagerMobileTxtField(){
		if(accManagerMobileTxtField  == null){
			accManagerMobileTxtField= new SBLabel();
			accManagerMobileTxtField.setText(billerTO.getBillerConnectivityTO().getAccManagerMobileNumber());
			
		}
		return accManagerMobileTxtField;
	}
	
	/**
	 * Backs mobileNumber2 in the project manager section.
	 */
	public SBLabel getProjetcManagerMobileTxtField(){
		if(projectManagerMobileTxtField  == null){
			projectManagerMobileTxtField= new SBLabel();
			projectManagerMobileTxtField.setText(billerTO.getBillerConnectivityTO().getProjectManagerMobileNumber());
			
		}
		return projectManagerMobileTxtField;
	}
	
	public SBLabel getDevSupportMobileTxtField(){
		if(devSupportMobileTxtField  == null){
			devSupportMobileTxtField= new SBLabel();
			devSupportMobileTxtField.setText(billerTO.getBillerConnectivityTO().getDevSupportMobilenumber());
			
		}
		return devSupportMobileTxtField;
	}
	
	public SBLabel getProdSupportMobileTxtField(){
		if(prodSupportMobileTxtField  == null){
			prodSupportMobileTxtField= new SBLabel();
			prodSupportMobileTxtField.setText(billerTO.getBillerConnectivityTO().getProdSupportMobilenumber());
			
		}
		return prodSupportMobileTxtField;
	}
	
	
	
	public SBLabel getAccManagerTeleNumberTxtField(){
		if(accManagerTeleNumberTxtField  == null){
			accManagerTeleNumberTxtField= new SBLabel();
			accManagerTeleNumberTxtField.setText(billerTO.getBillerConnectivityTO().getAccManagerTelephoneNumber());
			
		}
		return accManagerTeleNumberTxtField;
	}
	
	public SBLabel getProjectManagerTeleNumberTxtField(){
		if(projectManagerTeleNumberTxtField  == null){
			projectManagerTeleNumberTxtField= new SBLabel();
			projectManagerTeleNumberTxtField.setText(billerTO.getBillerConnectivityTO().getProjectManagerTelephoneNumber());
			
		}
		return projectManagerTeleNumberTxtField;
	}
	
	public SBLabel getDevSupportTeleNumberTxtField(){
		if(devSupportTeleNumberTxtField  == null){
			devSupportTeleNumberTxtField= new SBLabel();
			devSupportTeleNumberTxtField.setText(billerTO.getBillerConnectivityTO().getDevSupportTelephoneNumber());
			
		}
		return devSupportTeleNumberTxtField;
	}
	
	public SBLabel getProdSupportTeleNumberTxtField(){
		if(prodSupportTeleNumberTxtField  == null){
			prodSupportTeleNumberTxtField= new SBLabel();
			prodSupportTeleNumberTxtField.setText(billerTO.getBillerConnectivityTO().getProdSupportTelephoneNumber());
			
		}
		return prodSupportTeleNumberTxtField;
	}
	
	
	/**
	 * Builds the link once and tags it with the action command "viewAdditionalParameters". The
	 * listener decides which popup to open only when it is clicked.
	 */
	private SBI18NHyperLink getAdditionalParameters() {
		if(viewAdditionalParameters == null ){
			viewAdditionalParameters = new SBI18NHyperLink("INIviewAdditionalParameters");
			viewAdditionalParameters.setActionCommand("viewAdditionalParameters");
			viewAdditionalParameters.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The type is read from billerTO when the link is clicked, not when it is
					// built. Code "1" fires the batch popup action through the flow controller.
					if("1".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getIntegrationType())){
						FlowFactory.getInstance().getFlowController().fireAction("connectivityBatchPopup");
						
					}
					
					// Code "2" fires the real-time popup action. The two checks are independent
					// ifs on the same value, so at most one of them can match, and any other code
					// fires nothing.
					if("2".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getIntegrationType())){
						FlowFactory.getInstance().getFlowController().fireAction("connectivityRealTimePopup");
						
					}
				
			}
				
			});
		}
		return viewAdditionalParameters;
	}


	/**
	 * Holds a single empty label wrapped with horizontal fill; its purpose is the vertical weight
	 * that initialize gives it.
	 */
	public SBPanel getDummyPanel() {
		if(dummyPanel == null){
			dummyPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(dummyPanel);
			StateAwareField filler= new StateAwareField("filler",
					new SBLabel(),
					false, FillBehavior.HORIZONTAL,"");
			// Zero weights inside the filler panel; the space it absorbs comes from the outer
			// weight set in initialize.
			helper.weightX(0.0f).weightY(0.0f).add(filler);
			
		}
		return dummyPanel;
	}

}
