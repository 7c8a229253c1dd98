/*
 * Builds the debtor-details form, binds it to a DebtorCRUDTO and checks its mandatory fields.
 * Getters create each input the first time they are called, and getDomesticDebtorDetailPnl hands
 * those same instances to an EditableDomesticDebtorDetailPanel, the only child placed in this
 * panel. The methods in this class then read and write those shared inputs. setupDefaultScreenLoad
 * fills them from a transfer object, validateScreenElements flags the empty ones, and
 * prepareCRUDTO copies them back. resetError and reset go through the inner panel instead.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.AddressTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

/**
 * EditableDebtorDetailsPanel
 * Editable panel for dislpaying debtors.
 */
public class EditableDebtorDetailsPanel extends SBPanel {

	private static final long serialVersionUID = -7875941688159128440L;
	
	/**
	 * Each of these components stays null until its getter runs, so code in this class reaches
	 * them through the getters, never the fields.
	 */
	private SBTextField debtorNameTxt = null;
	private SBTextField debtorCodeTxt = null;
	private SBJComboBox countryCmbox = null;
	private SBScrollableTextArea addressLine1Txt = null;
	private SBTextField referenceTxt = null;
	private EditableDomesticDebtorDetailPanel  domesticDebtorDetailPnl = null;
	private SBLabel status = null;
	public SBLabel getSubmissionMechanism() {
		if(submissionMechanism == null) {
			submissionMechanism = new SBLabel();
			PaymentConstants.setDimension(submissionMechanism,150);
		}
		return submissionMechanism;
	}
	
	public void setSubmissionMechanism(SBLabel submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	private boolean isEditScreen = false;
	private SBPanel mainPanel = null;
	private SBLabel submissionMechanism = null;
	
	/**
	 * mainPanel must be set before setupDetailsPanel, which lays out through it; this constructor
	 * leaves isEditScreen false.
	 */
	public EditableDebtorDetailsPanel(){
		mainPanel = this;
		setupDetailsPanel();
	}
	
	public EditableDebtorDetailsPanel(boolean isEditScreen){
		// Assigned before setupDetailsPanel because building the inner panel reads isEditScreen,
		// and the flag is fixed once that panel exists.
		this.isEditScreen = isEditScreen;
		mainPanel = this;
		setupDetailsPanel();
	}
	
	
	private SBI18NMandatoryTitledBorder border = null;
	
	private void setupDetailsPanel(){
		mainPanel.setLayout(new GridLayout());
		mainPanel.setBorder(getBorder());
			
		// Adding the inner panel calls getDomesticDebtorDetailPnl, which is where every input
		// field is first created.
		FluentGridBagHelper fluentGridBagHelperhelper = new FluentGridBagHelper(mainPanel);
		fluentGridBagHelperhelper.x(0).y(0)
		.anchorNW().insets(10,0,5,0)
		.weightX(1).weightY(0).fillHoriz()
		.addSimpleField("editableDomesticDebtorDetailPanel", getDomesticDebtorDetailPnl(), false, FillBehavior.NONE, null );
		
	}
	
	
	public EditableDomesticDebtorDetailPanel getDomesticDebtorDetailPnl() {
		if(domesticDebtorDetailPnl == null) {
			// Arguments are evaluated left to right, so the name field already exists when
			// getAddressLine1Txt runs inside this call.
			domesticDebtorDetailPnl = new EditableDomesticDebtorDetailPanel(isEditScreen,getDebtorNameTxt(), getDebtorCodeTxt(),
					getCountryCmbox(), getAddressLine1Txt(), getStatus(),
					getReferenceTxt(), getSubmissionMechanism());
		}
		return domesticDebtorDetailPnl;
	}

	
	/**
	 * setupDetailsPanel installs this border through this override, so the same lazily created
	 * titled border is always used.
	 */
	@Override
	public SBI18NMandatoryTitledBorder getBorder(){
			if (border == null) {
				border = new SBI18NMandatoryTitledBorder( "PAY_INIdebtorDetails" );
			}						
		return border;
	}
	
	/**
	 * Method to get debtorNameTxt
	 * @return debtorNameTxt - SBTextField
	 */
	public SBTextField getDebtorNameTxt() {
		if( debtorNameTxt == null ) {
			debtorNameTxt = new SBTextField( "debtorNameTxtfield" );
			PaymentConstants.setDimension(debtorNameTxt,200);
		}
		return debtorNameTxt;
	}
	/**
	 * Method to get debtorCodeTxt
	 * @return debtorCodeTxt - SBTextField
	 */
	public SBTextField getDebtorCodeTxt() {
		if( debtorCodeTxt == null ) {
			debtorCodeTxt = new SBTextField( "debtorCodeTxtfield" );
			PaymentConstants.setDimension(debtorCodeTxt,200);
		}
		return debtorCodeTxt;
	}
	/**
	 * Method to get countryCmbox
	 * @return countryCmbox - SBJComboBox
	 */
	public SBJComboBox getCountryCmbox() {
		if( countryCmbox == null ) {
			countryCmbox = new SBJComboBox(true);
			PaymentConstants.setDimension(countryCmbox,150);
		}
		return countryCmbox;
	}
	
	/**
	 * Method to get addressLine1Txt
	 * @return addressLine1Txt - SBScrollableTextArea
	 */
	public SBScrollableTextArea getAddressLine1Txt() {
		if( addressLine1Txt == null ) {
			addressLine1Txt = new SBScrollableTextArea(2,22,33);
			// Size is pinned to 200 by 40 through the size, preferred, minimum and maximum
			// settings, with a vertical scroll bar always shown and line wrap on, so long
			// addresses wrap and scroll instead of widening the layout.
			addressLine1Txt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine1Txt.setSize(new Dimension(200,40));
			addressLine1Txt.setPreferredSize(new Dimension(200,40));
			addressLine1Txt.setMinimumSize(new Dimension(200,40));
			addressLine1Txt.setMaximumSize(new Dimension(200,40));
			addressLine1Txt.getTextArea().setLineWrap(true);
			// Mapping ENTER to the action name "none" leaves the key with no bound action, so
			// pressing Enter does not add a newline.
			KeyStroke tab = KeyStroke.getKeyStroke("ENTER");
			addressLine1Txt.getTextArea().getInputMap().put(tab,"none");
			debtorNameTxt.setMaxLength(35);
		}
		return addressLine1Txt;
	}
	/**
	 * Method to get referenceTxt
	 * @return referenceTxt - SBTextField
	 */
	public SBTextField getReferenceTxt() {
		if( referenceTxt == null ) {
			referenceTxt = new SBTextField( "debtorRefTxtField" );
			PaymentConstants.setDimension(referenceTxt,200);
		}
		return referenceTxt;
	}
	
	public SBLabel getStatus(){
		if(status == null){
			status = new SBLabel();
			PaymentConstants.setDimension(status,200);
		}
		
		return status;
	}
	
	/**
	 * @param debtorNameTxt the debtorNameTxt to set
	 */
	public void setDebtorNameTxt(SBTextField debtorNameTxt) {
		// Replacing a field after the inner panel is built changes only what this class's getters
		// return, not the instance already handed to that panel.
		this.debtorNameTxt = debtorNameTxt;
	}
	/**
	 * @param debtorCodeTxt the debtorCodeTxt to set
	 */
	public void setDebtorCodeTxt(SBTextField debtorCodeTxt) {
		this.debtorCodeTxt = debtorCodeTxt;
	}
	/**
	 * @param countryCmbox the countryCmbox to set
	 */
	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}
	/**
	 * @param addressLine1Txt the addressLine1Txt to set
	 */
	public void setAddressLine1Txt(SBScrollableTextArea addressLine1Txt) {
		this.addressLine1Txt = addressLine1Txt;
	}
	/**
	 * @param referenceTxt the referenceTxt to set
	 */
	public void setReferenceTxt(SBTextField referenceTxt) {
		this.referenceTxt = referenceTxt;
	}
	
	/**
	 * Appends to the given list, or to a new one when null, and returns it so callers can gather
	 * messages from several panels. Text is trimmed, so a field holding only spaces counts as
	 * empty. Each empty field is marked in error and gets one message, in the order name, code,
	 * country, reference, address.
	 */
	public List<SBMessage> validateScreenElements( List< SBMessage > messages ) {
		if( messages == null ) {
			messages = new ArrayList< SBMessage >();
		}
		
	    /**
	     * Method to check for mandatory customer name field
	     */
		if( getDebtorNameTxt().getText().trim().equals( "" ) ) {
			String [] params = { Internationalizer.getInstance().retrieveValue( "PAY_INIdebtorName" ) };
			getDebtorNameTxt().setInError( "gERRmandatoryField", params );
			messages.add( new SBMessage( SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params ) );
		}
		/**
	     * Method to check for mandatory customer code field
	     */
		if( getDebtorCodeTxt().getText().trim().equals( "" ) ) {
			String [] params = { Internationalizer.getInstance().retrieveValue( "PAY_INIdebtorCode" ) };
			getDebtorCodeTxt().setInError( "gERRmandatoryField", params );
			messages.add( new SBMessage( SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params ) );
		} 
		
		/**
	     * Method to check for mandatory country dropdown
	     */
		if( getCountryCmbox().getSelectedIndex() == -1 ) {
			String [] params = { Internationalizer.getInstance().retrieveValue( "INIdebtorCountryRegion" ) };
			getCountryCmbox().setInError( "gERRmandatoryFieldSelection", params );
			messages.add( new SBMessage( SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params ) );
		} 
		/**
	     * Method to check for mandatory reference field
	     */
		if( getReferenceTxt().getText().trim().equals( "" ) ) {
			String [] params = { Internationalizer.getInstance().retrieveValue( "PAY_INIdebtorReference" ) };
			getReferenceTxt().setInError( "gERRmandatoryField", params );
			messages.add( new SBMessage( SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params ) );
		} 
		
		/**
	     * Method to check for mandatory address field
	     */
		if( getAddressLine1Txt().getText().trim().equals( "" ) ) {
			String [] params = { Internationalizer.getInstance().retrieveValue( "PAY_INIaddressLine" ) };
			getAddressLine1Txt().setInError( "gERRmandatoryField", params );
			messages.add( new SBMessage( SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params ) );
		}
		// Repaint and revalidate so the error states set above are shown.
		repaint();
		revalidate();
		return messages;
	}

	/**
	 * Sets the CRUDTO properties with values from debtor details panel
	 * @param debtorCrudTo
	 * @return DebtorCRUDTO
	 */
	public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCrudTo){
		// Call only after validation passes the country check: with no selection, getSelectedItem
		// yields null and getCountryCode throws. Values are trimmed before storing. Town, postal
		// code and subdivision are set to null on the new AddressTO, so this form only ever sends
		// one address line and a country.
		AddressTO addressTo = new AddressTO();
		debtorCrudTo.setCounterPartyName(getDebtorNameTxt().getText().trim());
		debtorCrudTo.setReferenceIDX(getDebtorCodeTxt().getText().trim());
		addressTo.setCountryCode(((CountryTO)getCountryCmbox().getSelectedItem()).getCountryCode());
		addressTo.setAddressLine1(getAddressLine1Txt().getText().trim());
		addressTo.setTownName(null);
		addressTo.setPostalCode(null);
		addressTo.setCountrySubDivision(null);
		debtorCrudTo.setCounterPartyAddress(addressTo);
		debtorCrudTo.setCounterPartyReference(getReferenceTxt().getText().trim());
		return debtorCrudTo;
	}

	/**
	 * Name and code are always overwritten, even with null. Country, reference and address are
	 * changed only when the transfer object carries them, so those fields otherwise keep their
	 * earlier content.
	 */
	public void setupDefaultScreenLoad(DebtorCRUDTO debtorCrudTo){
		getDebtorNameTxt().setText(debtorCrudTo.getCounterPartyName());
		getDebtorCodeTxt().setText(debtorCrudTo.getReferenceIDX());
		if(debtorCrudTo.getCounterPartyAddress()!= null && debtorCrudTo.getCounterPartyAddress().getCountryCode() != null){
			// Looks the code up in CountryDetails so the combo receives a country object rather
			// than the raw code string.
			getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(debtorCrudTo.getCounterPartyAddress().getCountryCode()) );
		}
		if(debtorCrudTo.getCounterPartyReference() != null){
			getReferenceTxt().setText(debtorCrudTo.getCounterPartyReference());
		}
		if(debtorCrudTo.getCounterPartyAddress() != null){
			// The stored address line goes through StringUtils.substring from 0 to 33 before
			// display.
			getAddressLine1Txt().setText(StringUtils.substring(debtorCrudTo.getCounterPartyAddress().getAddressLine1(), 0, 33));
		}
		// Shows the originating channel as a localised text from PaymentConstants.
		getSubmissionMechanism().setText(PaymentConstants.getI18NSubmissionMechanism(debtorCrudTo.getOriginatingChannel()));
	}
	
	/**
	 * Error clearing and field resets happen in the inner panel, which holds the same component
	 * instances.
	 */
	public void resetError(){
		getDomesticDebtorDetailPnl().resetError();
	}

	public void reset() {
		getDomesticDebtorDetailPnl().reset();
		
	}
}
