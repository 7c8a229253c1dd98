/*
 * Builds a read-only Swing panel showing one biller's settings: payment method, channels,
 * validation type, host-to-host frequency and the FX flag on top, with credit-notification and
 * receipt settings in a row below. The constructor stores the BillerTO, then initialize fetches
 * the per-country configurable parameters from the flow controller and lays out two panels. Each
 * component comes from a lazy getter that builds it once and caches it in a field, so later calls
 * return the same instance. Checkboxes are filled from the biller's connectivity flags, some also
 * gated by the country parameters, and every checkbox and combo box is disabled. Three hyperlinks
 * fire flow actions that open popups, but only when their related checkbox is ticked.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.BillerConfigurableParametersMapListTO;
import za.co.sb.payments.biller.to.BillerConfigurableParametersTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;

/**
 * Implements ScreenComponent, but its fetch, set and notify callbacks do nothing; all shown data
 * comes from the constructor's BillerTO and the transfer object cached by the flow controller.
 */
public class CVAConfigurableDetailsViewPanel extends SBPanel implements ScreenComponent{
	
 /**
  * Fixed 200 by 22 pixel size, set as preferred, minimum and maximum on every value label and on
  * the receipt combo box, so GridBagLayout holds them at one width whatever their text.
  */
 private static final int WIDTH = 200;
 private static final int HEIGHT = 22;
 private SBPanel mainPanel = null;
 private SBPanel configurePanel = null;
 private SBLabel paymentMethod = null;	
 private SBI18NCheckbox fxAllowed = null;
 private SBLabel channelsAvailable = null;
 private SBLabel validationType = null;
 private SBLabel host=null;
 private SBJComboBox cmbox2 = null;
 private SBJComboBox cmbox1 = null;
 /**
  * Replaced by the constructor's argument before initialize runs, so every getter reads the
  * caller's biller rather than this default object.
  */
 BillerTO billerTO = new BillerTO();
 private SBPanel creditReceiptPanel = null;
 private SBPanel creditPanel = null;
 private SBPanel creditSubPanel = null;
 private SBPanel creditSubPanel1 = null;
 private SBPanel creditSubPanel2 = null;
 private SBI18NCheckbox emailChk = null;
 private SBI18NLabel emailLbl = null;
 private SBI18NCheckbox realChk = null;
 private SBI18NLabel realLbl = null;
 private SBI18NCheckbox batchChk = null;
 private SBI18NLabel batchLbl = null;
 private SBLabel emailAddLbl = null;
 private SBI18NHyperLink setAdditionalParameters = null;
 private SBI18NHyperLink setAdditionalParametersBatch = null;
 private SBPanel receiptPanel = null;
 private SBJComboBox  receiptGeneratedCmbox = null;
 private SBI18NCheckbox receiptsChk = null;
 private SBPanel receiptSubPanel = null;
 private SBI18NLabel receiptsLbl = null;
 private SBLabel receiptNoFormatLbl = null;
 private SBI18NCheckbox dualBrandedReceiptsChk = null;
 private SBI18NHyperLink setAdditionalParametersReceipts = null;
 /**
  * Set in initialize from the flow controller; holds a parameter object per country, from which
  * only this biller's entry is used.
  */
 private BillerConfigurableParametersMapListTO configurableParametersTO =null; 	
 /**
  * Entry for this biller's country; the email checkbox, email address label and FX checkbox read
  * its flags without a null check, so it must be set before any of them is built.
  */
 private BillerConfigurableParametersTO billerConfigurableParametersTO =null;
 
 /**
  * Shared message key for the caption of all three hyperlinks.
  */
 private static final String INIVIEWADDPARAMS = "INIviewAdditionalParameters";
 
 /**
  * The whole panel is built at once here, so the BillerTO and its connectivity object must already
  * be populated when the constructor is called.
  */
 public CVAConfigurableDetailsViewPanel(BillerTO billerTO){
	 this.billerTO = billerTO;
	 	initialize();
	 
	}
 
/**
 * Repeats the constructor's setup, fetching the parameters again and adding the panels; because
 * the getters cache their components, the same instances built earlier are the ones added.
 */
public void initializeAndLayoutComponents() {
	initialize();
}
  
private void initialize() {
	// Reads the transfer object the flow controller holds under this key; the cast below requires
	// it to be a BillerConfigurableParametersMapListTO.
	TransferObject configurableTO = FlowFactory.getInstance().getFlowController().getTO("fetchBillerConfigurableParameters");
	configurableParametersTO = (BillerConfigurableParametersMapListTO)configurableTO;
	// Parameters are keyed by the biller's country name
	billerConfigurableParametersTO = configurableParametersTO.getConfigurableParameterList()
					.get(CountryConversionUtil.countryCodeToCountryName(billerTO.getBillerNationality()));
	
 	// The parameter lookup has to happen before this layout, because getMainPanel builds the FX
 	// checkbox and getcreditReceiptPanel builds the email controls, and both read
 	// billerConfigurableParametersTO.
 	FluentGridBagHelper helper = new FluentGridBagHelper(this);	
    this.setLayout(new GridBagLayout());
    // The main panel gets weight 1 both ways and fills all spare space; the credit and receipt row
    // below only stretches horizontally.
    helper.weightX(1).weightY(1).fillBoth().add(getMainPanel()).newRow()
    .fillHoriz().add(getcreditReceiptPanel());
    
}

	/**
	 * Wraps the configure panel in a container that lets it fill all available space.
	 */
	public SBPanel getMainPanel(){		
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			helper.weightX(1f).weightY(1f).fillBoth().add(getConfigurePanel());
		}
		return mainPanel;
}

	public SBPanel getConfigurePanel() {
		if (configurePanel == null) {
			configurePanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(configurePanel);
			// Each field is given a name, the label that shows the value and a message key, and is
			// added to the grid as one unit.
			StateAwareField paymentMethodLocal = new StateAwareField("paymentMethod", getpaymentMethod(),
					false, FillBehavior.NONE, "INIpaymentMethod");
			StateAwareField channelsAvailableLocal = new StateAwareField(
					"channelsAvailable", getchannelsAvailable(), false,
					FillBehavior.NONE,
					"INIchannelsAvailable");			
			StateAwareField validationTypeLocal = new StateAwareField(
					"validationType", getvalidationType(), false,
					FillBehavior.NONE,
					"INIvalidationType");
			StateAwareField hostLocal = new StateAwareField("host",
					gethost(), false,
					FillBehavior.NONE,
					"INIhostToHostFrequency");
			// Empty label used only to take up spare width at the end of a row.
			StateAwareField filler = new StateAwareField("filler",
					new SBLabel(), false,
					FillBehavior.NONE,
					"");

			// Row one holds three fields at weightX 0, which keep their fixed size, plus a filler
			// at weight 1 that takes the extra width; row two starts 30 pixels lower with the host
			// frequency, the FX checkbox and another filler.
			helper.weightX(0).weightY(0).fillBoth().add(paymentMethodLocal)
				.add(channelsAvailableLocal).add(validationTypeLocal).weightX(1f).add(filler)
				.newRow().weightX(0).weightY(1).insetTop(30).fillHoriz()
					.add(hostLocal).weightX(1f).add(getFxAllowedCheckbox())
					.weightX(1f).add(new StateAwareField("filler", new SBLabel(), false, FillBehavior.NONE, ""));
		}
		return configurePanel;
	}
	
	public SBLabel getpaymentMethod() {
				
		if (paymentMethod == null) {
			paymentMethod = new SBLabel();		
			// Shows the biller's tender type text unchanged, in the fixed 200 by 22 size.
			paymentMethod.setText(billerTO.getBillerTenderType());
			paymentMethod.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			paymentMethod.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			paymentMethod.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			paymentMethod.setSize(new Dimension(WIDTH, HEIGHT));
		}
		return paymentMethod;
	}
	
	public SBLabel getchannelsAvailable() {
				
		if (channelsAvailable == null) {
			channelsAvailable = new SBLabel();		
			channelsAvailable.setText(billerTO.getBillerChannelsAvailable());
			channelsAvailable.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			channelsAvailable.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			channelsAvailable.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			channelsAvailable.setSize(new Dimension(WIDTH, HEIGHT));
		}
		return channelsAvailable;
	}
	
	public SBLabel getvalidationType(){
		
		if (validationType == null) {
			validationType = new SBLabel();	
			// Maps the indicator case-insensitively: "vf" gives "Validation forced", "NF" gives
			// "Validation not forced", and anything else, including null, gives "No Validation",
			// since equalsIgnoreCase returns false for null.
			if("VF".equalsIgnoreCase(billerTO.getBillerValidationIndicator())){
				validationType.setText("Validation forced");
			}
			else if("NF".equalsIgnoreCase(billerTO.getBillerValidationIndicator())){
				validationType.setText("Validation not forced");
			}
			else{
				validationType.setText("No Validation");
			}
			validationType.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			validationType.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			validationType.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			validationType.setSize(new Dimension(WIDTH, HEIGHT));
		}
		
	return validationType;
	
	}
	
	/**
	 * One-item combo box holding the localised "not applicable" text, disabled and not editable so
	 * it only displays that value; it is 150 pixels wide rather than WIDTH.
	 */
	public SBJComboBox getcountriesAllowedCmbox() {
				
		if (cmbox2 == null) {
			cmbox2 = new SBJComboBox();		
			cmbox2.setMinimumSize(new Dimension(150,22));
			cmbox2.setPreferredSize(new Dimension(150,22) );
			cmbox2.setMaximumSize(new Dimension(150,22));
			cmbox2.addItem(Internationalizer.getInstance().retrieveValue("INInotApplicable"));
			cmbox2.setEditable(false);
			cmbox2.setEnabled(false);
		}
		return cmbox2;
	}
	
	/**
	 * Same single "not applicable" entry, size and disabled state as the countries combo box.
	 */
	public SBJComboBox getcurrenciesAllowedCmbox() {
		
		if (cmbox1 == null) {
			cmbox1 = new SBJComboBox();		
			cmbox1.setMinimumSize(new Dimension(150,22));
			cmbox1.setPreferredSize(new Dimension(150,22) );
			cmbox1.setMaximumSize(new Dimension(150,22));
			cmbox1.addItem(Internationalizer.getInstance().retrieveValue("INInotApplicable"));
			cmbox1.setEditable(false);
			cmbox1.setEnabled(false);
		}
		return cmbox1;
	}
	
	public SBLabel gethost() {
				
		if (host == null) {
			host = new SBLabel();	
			// Shows the biller's host-to-host transaction frequency text as stored.
			host.setText(billerTO.getH2hTransactionFrequency());
			host.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			host.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			host.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			host.setSize(new Dimension(WIDTH, HEIGHT));
		}
		return host;
	}	
	
	/**
	 * No initialization data is supplied through the ScreenComponent path.
	 */
	@Override
	public Object fetchInitializationData() {		
		return null;
	}
	
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
	}
	
	public void notifyAction(String actionKey) {
		
	}
	
	public SBPanel getcreditReceiptPanel(){
		if(creditReceiptPanel == null){
			creditReceiptPanel = new SBPanel();
			FluentGridBagHelper creditReceiptHelper = new FluentGridBagHelper(creditReceiptPanel);
			// Places the credit notification panel and the receipt panel side by side, each
			// weighted 1 so they share the row's width.
			creditReceiptHelper.weightX(1).weightY(1).fillHoriz().add(getCreditNotifactionPanel()).add(getReceiptPanel());
		}
		return creditReceiptPanel;
	}
	
	public SBPanel getCreditNotifactionPanel(){
		if(creditPanel == null){
			creditPanel  = new SBPanel();
			creditPanel.setBorder(new SBI18NTitledBorder("PAY_INICreditNotification"));
			FluentGridBagHelper helper = new FluentGridBagHelper(creditPanel);
			// Row one holds the email, real-time and batch option panels; row two adds the email
			// address and the two links in the same column order, so the address sits under the
			// email option and each link under the option whose popup it opens.
			helper.weightX(1f).weightY(1f).add(getCreditSubPanel()).insetLeft(8).add(getCreditSubPanel1())
				.add(getCreditSubPanel2()).newRow().insetLeft(13).add(getEmailAddressLbl()).add(getAdditionalParameters()).add(getAdditionalParametersBatch());
		}
		return creditPanel;
	}
	
	/**
	 * Pairs a caption-less checkbox with a separate label that supplies its text; the real-time
	 * and batch sub panels follow the same pattern.
	 */
	public SBPanel getCreditSubPanel(){
		if(creditSubPanel == null){
			creditSubPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(creditSubPanel);
			helper.weightX(1f).weightY(1f).add(getEmailChk()).add(getEmailLbl());
		}
		return creditSubPanel;
	}
	
	public SBPanel getCreditSubPanel1(){
		if(creditSubPanel1 == null){
			creditSubPanel1 = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(creditSubPanel1);
			helper.weightX(1f).weightY(1f).add(getRealChk()).add(getRealLbl());
		}
		return creditSubPanel1;
	}
	
	public SBPanel getCreditSubPanel2(){
		if(creditSubPanel2 == null){
			creditSubPanel2 = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(creditSubPanel2);
			helper.weightX(1f).weightY(1f).add(getBatchChk()).add(getBatchLbl());
		}
		return creditSubPanel2;
	}
	
	public SBI18NCheckbox getEmailChk(){
		if(emailChk == null ){
			emailChk = new SBI18NCheckbox();
			// Ticked only when both the biller's email flag and the country's email flag are "Y"
			// in any case; for example biller "y" with country "N" leaves it unticked, and it is
			// disabled either way. The biller flag must be non-null because toString is called on
			// it.
			if("Y".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getCreditNotificationsEmail().toString()) && "Y".equalsIgnoreCase((billerConfigurableParametersTO.getCreditNotificationEmailFlag()))){
				emailChk.setSelected(true);
				emailChk.setEnabled(false);
			}else{
				emailChk.setEnabled(false);
			}
		}
		return emailChk;
	}
	
	public SBI18NCheckbox getFxAllowedCheckbox(){
		if(fxAllowed == null ){
			fxAllowed = new SBI18NCheckbox("INIfxAllowed");
			fxAllowed.setMaximumSize(new Dimension(50,22));
			fxAllowed.setMinimumSize(new Dimension(50,22));
			fxAllowed.setSize(new Dimension(50,22));
			// Same two-flag rule as the email checkbox, using the FX flags; the else branch also
			// clears the selection explicitly.
			if("Y".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getFxAllowed().toString()) && "Y".equalsIgnoreCase((billerConfigurableParametersTO.getFxAllowedFlag()))){
				fxAllowed.setSelected(true);
				fxAllowed.setEnabled(false);
			}else{
				fxAllowed.setEnabled(false);
				fxAllowed.setSelected(false);
			}
		}
		return fxAllowed;
	}
	
	public SBI18NLabel getEmailLbl(){
		if(emailLbl == null){
			emailLbl = new SBI18NLabel("PAY_INIemail");
		}
		return emailLbl;
	}
	
	public SBI18NCheckbox getRealChk(){
		if (realChk == null ){
			realChk = new SBI18NCheckbox();
			// Depends only on the biller's web-service notification flag, with no country
			// parameter gating it.
			if("Y".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getCreditNotificationsWebService().toString())){
				realChk.setSelected(true);
				realChk.setEnabled(false);
			}else{
				realChk.setEnabled(false);
			}
		}
		return realChk;
	}
	
	public SBI18NLabel getRealLbl(){
		if(realLbl == null){
			realLbl = new SBI18NLabel("INIrealTime");
		}
		return realLbl;
	}
	
	public SBI18NCheckbox getBatchChk(){
		if(batchChk == null){
			batchChk = new SBI18NCheckbox();
			// Depends only on the biller's batch notification flag; shown ticked when it is "Y" in
			// any case, disabled either way.
			if("Y".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getCreditNotificationsBatch().toString())){
				batchChk.setSelected(true);
				batchChk.setEnabled(false);
			}else{
				batchChk.setEnabled(false);
			}
		}
		return batchChk;
	}
	
	public SBI18NLabel getBatchLbl(){
		if(batchLbl == null){
			batchLbl = new SBI18NLabel("INIBatchConnectivity");
		}
		return batchLbl;
	}
	
	public SBLabel getEmailAddressLbl(){
		if(emailAddLbl == null){
			emailAddLbl = new SBLabel();
			// The address is shown whenever the country enables email notifications, regardless of
			// the biller's own email flag; otherwise the label stays blank but keeps its fixed
			// size so the row does not shift.
			if("Y".equalsIgnoreCase((billerConfigurableParametersTO.getCreditNotificationEmailFlag()))){
				emailAddLbl.setText(billerTO.getBillerConnectivityTO().getCreditNotificationsEmailAddress());
			}
			emailAddLbl.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			emailAddLbl.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			emailAddLbl.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			emailAddLbl.setSize(new Dimension(WIDTH, HEIGHT));
		}
		return emailAddLbl;
	}
	
	private SBI18NHyperLink getAdditionalParameters(){
		if(setAdditionalParameters == null){
			setAdditionalParameters = new SBI18NHyperLink(INIVIEWADDPARAMS);
			setAdditionalParameters.setActionCommand("setAdditionalParameters");
			// Fires creditRealPopup only when the real-time checkbox is ticked; as that checkbox
			// is disabled, its state is always the biller's stored flag, so for a biller without
			// real-time notifications the click does nothing.
			setAdditionalParameters.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvnt) {
						boolean realChkLocal = getRealChk().isSelected();
						if(realChkLocal){
							FlowFactory.getInstance().getFlowController().fireAction("creditRealPopup");
						}
				}
			});
		}
		return setAdditionalParameters;
	}
	
	private SBI18NHyperLink getAdditionalParametersBatch(){
		if(setAdditionalParametersBatch == null){
			setAdditionalParametersBatch = new SBI18NHyperLink(INIVIEWADDPARAMS);
			setAdditionalParametersBatch.setActionCommand("setAdditionalParametersBatch");
			// Fires creditBatchPopup only when the batch checkbox is ticked, which reflects the
			// biller's stored batch flag.
			setAdditionalParametersBatch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvnt) {
						boolean batchChkLocal = getBatchChk().isSelected();
						if(batchChkLocal){
							FlowFactory.getInstance().getFlowController().fireAction("creditBatchPopup");
						}
				}
			});
		}
		return setAdditionalParametersBatch;
	}
	
	public SBPanel getReceiptPanel(){
		
		if(receiptPanel == null){
			receiptPanel = new SBPanel();
			receiptPanel.setBorder(new SBI18NTitledBorder("PAY_INIReceipts"));
			FluentGridBagHelper helper = new FluentGridBagHelper(receiptPanel);
			StateAwareField receiptGenerated = new StateAwareField(
					"receiptGenerated", getreceiptGeneratedCmbox(), false,
					FillBehavior.NONE, "PAY_INIAllowReceiptsGenerated");
			// When receipts are generated by "Bank" in any case, a receipt number format field is
			// added after the combo box; any other value, including null, leaves it out. Both
			// layouts then put the dual-branded checkbox and its link on two further rows.
			if("Bank".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getReceiptGeneratedBy()) ){
				StateAwareField receiptNoFormat = new StateAwareField(
						"receiptNoFormat", getreceiptNoFormatLbl(), false,
						FillBehavior.NONE, "PAY_INIreceiptNoFormat");
				helper.weightX(1f).weightY(1f)
				 .add(getReceiptSubPanel()).add(receiptGenerated)
				 .add(receiptNoFormat).newRow().add(getDualBrandedReceiptsChk()).newRow().add(getAdditionalParametersReceipts());
					}else{
						helper.weightX(1f).weightY(1f).add(getReceiptSubPanel())
						 .add(receiptGenerated).newRow().add(getDualBrandedReceiptsChk()).newRow().add(getAdditionalParametersReceipts());
					}
		}
		return receiptPanel;
	}
		
		public SBJComboBox getreceiptGeneratedCmbox() {
			
			if (receiptGeneratedCmbox == null) {
				receiptGeneratedCmbox = new SBJComboBox();		
				receiptGeneratedCmbox.setMinimumSize(new Dimension(WIDTH,HEIGHT));
				receiptGeneratedCmbox.setPreferredSize(new Dimension(WIDTH,HEIGHT) );
				receiptGeneratedCmbox.setMaximumSize(new Dimension(WIDTH,HEIGHT));
				// Offers two localised choices; the stored receiptGeneratedBy string is then
				// passed to setSelectedItem as is, and the box is disabled whether or not a value
				// exists.
				receiptGeneratedCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIHDBiller"));
				receiptGeneratedCmbox.addItem(Internationalizer.getInstance().retrieveValue("PAY_INIAllowReceiptsBank"));
				if(billerTO.getBillerConnectivityTO().getReceiptGeneratedBy() != null){
				receiptGeneratedCmbox.setSelectedItem(billerTO.getBillerConnectivityTO().getReceiptGeneratedBy().toString());
				receiptGeneratedCmbox.setEnabled(false);
				}else{
					receiptGeneratedCmbox.setEnabled(false);
				}
			}
			return receiptGeneratedCmbox;
		}
		
		public SBPanel getReceiptSubPanel(){
			if(receiptSubPanel  == null){
				receiptSubPanel = new SBPanel();
				FluentGridBagHelper helper = new FluentGridBagHelper(receiptSubPanel);
				helper.weightX(1f).weightY(1f).add(getReceiptsChk()).add(getReceiptsLbl());
			}
			return receiptSubPanel;
		}
		
		public SBI18NCheckbox getReceiptsChk(){
			if(receiptsChk == null){
				receiptsChk = new SBI18NCheckbox();
				// Ticked when the biller's allow-receipts flag is "Y" in any case; disabled either
				// way, and the flag must be non-null because toString is called on it.
				if("Y".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getAllowReceipts().toString() )){
					receiptsChk.setSelected(true);
					receiptsChk.setEnabled(false);
				}else{
					receiptsChk.setEnabled(false);
				}
			}
			return receiptsChk;
		}
		
		public SBI18NLabel getReceiptsLbl(){
			if(receiptsLbl == null){
				receiptsLbl = new SBI18NLabel("PAY_INIAllowReceipts");
			}
			return receiptsLbl;
		}
		
		public SBLabel getreceiptNoFormatLbl(){
				if(receiptNoFormatLbl == null){
					receiptNoFormatLbl = new SBLabel();
					// Shows the biller's receipt number format; this label is only placed on
					// screen in the "Bank" layout.
					receiptNoFormatLbl.setText(billerTO.getBillerConnectivityTO().getReceiptNoFormat());
					receiptNoFormatLbl.setPreferredSize(new Dimension(WIDTH,HEIGHT));
					receiptNoFormatLbl.setMaximumSize(new Dimension(WIDTH,HEIGHT));
					receiptNoFormatLbl.setMinimumSize(new Dimension(WIDTH,HEIGHT));
					receiptNoFormatLbl.setSize(new Dimension(WIDTH,HEIGHT));
				}
			return 	receiptNoFormatLbl;
		}
		
		private SBI18NHyperLink getAdditionalParametersReceipts(){
			if(setAdditionalParametersReceipts == null){
				setAdditionalParametersReceipts = new SBI18NHyperLink(INIVIEWADDPARAMS);
				setAdditionalParametersReceipts.setActionCommand("setAdditionalParametersReceipts");
				// Fires dualBrandedPopup only when the dual-branded checkbox is ticked, which
				// mirrors the biller's stored dual-branded flag.
				setAdditionalParametersReceipts.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent actionEvnt) {
							boolean dualBrandedReceiptsChkLocal = getDualBrandedReceiptsChk().isSelected();
							if(dualBrandedReceiptsChkLocal){
								FlowFactory.getInstance().getFlowController().fireAction("dualBrandedPopup");
							}
					}
				});
			}
			return setAdditionalParametersReceipts;
		}
	
		public SBI18NCheckbox getDualBrandedReceiptsChk(){
			if(dualBrandedReceiptsChk == null){
				dualBrandedReceiptsChk = new SBI18NCheckbox("INIDualBrandedCheckBox");
				// Disabled before the flag check; unlike the other checkboxes, a null dual-branded
				// value is tested first, so a missing value just leaves the box unticked.
				dualBrandedReceiptsChk.setEnabled(false);
				dualBrandedReceiptsChk.setToolTipText("Dual branded receipts");
				if(billerTO.getBillerConnectivityTO().getDualBranded() != null 
						&& 	"Y".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getDualBranded().toString())){
					dualBrandedReceiptsChk.setSelected(true);
				}else{
					dualBrandedReceiptsChk.setEnabled(false);
				}
		}
		return dualBrandedReceiptsChk;
		
	}
	
}
