package za.co.sb.payments.client.collection.create;

import java.awt.GridBagLayout;

import javax.swing.KeyStroke;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * This class displays the Domestic Debtor Details panel
 *
 */
public class EditableDomesticDebtorDetailPanel extends SBPanel {

	private SBI18NLabel debtorNamelbl = null;
	private SBTextField debtorNametxt = null;	
	private SBJComboBox countryCmbox = null;
	private SBI18NLabel countrylbl = null;
	private SBI18NLabel debtorCodelbl = null;
	private SBTextField debtorCodetxt = null;		
	private SBI18NLabel addressLine1lbl = null;
	private SBScrollableTextArea addressLine1txt = null;
	private SBI18NMandatoryTitledBorder border=null;
	private SBI18NLabel statusLbl = null;
	private SBLabel status = null;
	
	/**
	 * Default constructor
	 */
	public EditableDomesticDebtorDetailPanel() {
		// The getters create the debtor name, code, country and address components on first use.
		// With this constructor the status label and status stay null.
		super();		
		initialize(false);
	}
	
     /**
      * Parameterised constructor
      * @param isEditScreen
      * @param debtorName
      * @param debtorCode
      * @param countryCmbox
      * @param addressLine1txt
      * @param statusLbl
      * @param status
      * @param referenceTxt
      */	
	public EditableDomesticDebtorDetailPanel(boolean isEditScreen,
			SBTextField debtorName, SBTextField debtorCode,
			SBJComboBox countryCmbox, SBScrollableTextArea addressLine1txt, SBI18NLabel statusLbl,
			SBLabel status,SBTextField referenceTxt) {
		
		// Any of the first four components may be null, in which case the lazy getters create a
		// default one. A component passed in replaces the lazy one, so an injected address area
		// does not get the wrapping and Enter handling set up in getAddressLine1txt(). The name,
		// code, country and address labels are always created by this panel.
		setdebtorCodetxt(debtorCode);
		setdebtorNametxt(debtorName);
		setCountryCmbox(countryCmbox);
		setAddressLine1txt(addressLine1txt);
		setStatus(status);		
		setStatusLbl(statusLbl);
		// Must follow the setters, because initialize() fetches components through the getters.
		// Run earlier, those getters would create new components in place of the caller's.
		initialize(isEditScreen);
	}	

	/**
	 * @param isEditScreen
	 */
	private void initialize(boolean isEditScreen) {

		this.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		/*******************Row 1 - Header***********************/
		helper.x(0).y(0).insets(0, 10, 0, 0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getDebtorNamelbl());

		helper.x(0).y(1).insets(0, 10, 0, 0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getDebtorNametxt());
		helper.x(1).y(0).insets(0, 95, 0, 0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getDebtorCodelbl());

		helper.x(1).y(1).insets(0, 95, 0, 0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getDebtorCodetxt());
		
		helper.x(2).y(0).insets(0, 60, 0, 0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getCountrylbl());
		helper.x(2).y(1).insets(0, 60, 0, 0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getCountryCmbox());

		/****************Row 2 - Header***********************/
		helper.x(0).y(2).insets(10, 10, 0, 0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getAddressLine1lbl());
		helper.x(0).y(3).insets(0, 10,10, 0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getAddressLine1txt());
		
		
		/***************Status and space******************************/
		helper.x(0).y(4).insets(0, 10, 0,0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getStatusLbl());
		helper.x(0).y(5).insets(0, 10, 0, 0).anchorNW().fillNone().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(this.getStatus());
		// These empty labels hold column 3 of row 1 and columns 2 to 3 of row 3. With zero weight
		// they take no extra space.
		helper.x(3).y(1).insets(0, 0, 0, 0).anchorNW().fillHoriz().weightX(0).weightY(0).gridWidth(1).gridHeight(1).add(new SBLabel());
		helper.x(2).y(3).insets(0, 0, 0, 0).anchorNW().fillHoriz().weightX(0).weightY(0).gridWidth(2).gridHeight(1).add(new SBLabel());
		// getBorder() is overridden below, so this call installs the lazily created titled border.
		this.setBorder(getBorder());

	}
	
	/**
	 * Always returns this titled border, created on the first call, no matter what border is later
	 * passed to setBorder().
	 */
	@Override
	public SBI18NMandatoryTitledBorder getBorder()
	{
		if (border == null)
		{
			border = new SBI18NMandatoryTitledBorder("PAY_INIdebtorDetails");
		}
		
		return border;
	}
	
	/**
	 * This method returns the Debtor Code label
	 * @return 
	 */
	public SBI18NLabel getDebtorCodelbl() {
		if(debtorCodelbl == null){
			debtorCodelbl = new SBI18NLabel("PAY_INIdebtorCode");
		}
		return debtorCodelbl;
	}
	
	/**
	 * This method returns the Debtor Code text field
	 * @return
	 */
	public SBTextField getDebtorCodetxt() {
		if(debtorCodetxt == null){
			debtorCodetxt = new SBTextField();			
		}
		return debtorCodetxt;
	}
	
	/**
	 * This method returns the Debtor Name label
	 * @return debtorNamelbl
	 */
	public SBI18NLabel getDebtorNamelbl() {
		if(debtorNamelbl == null){
			debtorNamelbl = new SBI18NLabel("PAY_INIdebtorName");
		}
		return debtorNamelbl;
	}
	
	/**
	 * This method returns the Debtor Name text field
	 * @return debtorNametxt
	 */
	public SBTextField getDebtorNametxt() {
		if(debtorNametxt == null){
			debtorNametxt = new SBTextField();		
		}
		return debtorNametxt;
	}
	
    /**
	 * This method returns the country code Combo box
	 * @return countryCmbox
	 */
	public SBJComboBox getCountryCmbox() {
		if(countryCmbox == null){
			countryCmbox = new SBJComboBox();
		}
		return countryCmbox;
	}	
	
	
    /**
	 * This method returns the country label
	 * @return countrylbl
	 */
	public SBI18NLabel getCountrylbl() {
		if(countrylbl == null){
			countrylbl = new SBI18NLabel("INIcountryRegion");
		}
		return countrylbl;
	}	
	
	/**
	 * This method returns the AddressLine1 label
	 * @return
	 */
	public SBI18NLabel getAddressLine1lbl() {
		if(addressLine1lbl == null){
			addressLine1lbl = new SBI18NLabel("INIaddressLine1");
		}
		return addressLine1lbl;
	}
	
	
	/**
	 * This method returns the AddressLine1 text area
	 * @return
	 */
	public SBScrollableTextArea getAddressLine1txt() {
		if(addressLine1txt == null){
			addressLine1txt = new SBScrollableTextArea();
			// Wrapping keeps a long address inside the visible width instead of scrolling
			// sideways.
			addressLine1txt.getTextArea().setLineWrap(true);
			KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");
			// Enter is bound to "none", which names no action, so pressing it does nothing and no
			// line break can be typed.
			addressLine1txt.getTextArea().getInputMap().put(stroke, "none");
		}
		return addressLine1txt;
	}
	
	/**
	 * @return the statusLbl
	 */
	public SBI18NLabel getStatusLbl() {
		// Unlike the getters above, this creates nothing and returns null unless a value was set.
		return statusLbl;
	}

	/**
	 * @return the status
	 */
	public SBLabel getStatus() {
		// Also returns null unless a value was set.
		return status;
	}

	/**
	 * @param debtorCodetxt the debtorCodetxt to set
	 */
	public void setdebtorCodetxt(SBTextField debtorCodetxt) {
		this.debtorCodetxt = debtorCodetxt;
	}

	/**
	 * @param debtorNametxt the debtorNametxt to set
	 */
	public void setdebtorNametxt(SBTextField debtorNametxt) {
		this.debtorNametxt = debtorNametxt;
	}

	/**
	 * @param countryCmbox the countryCmbox to set
	 */
	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}
	
	/**
	 * @param textArea the addressLine1txt to set
	 */
	public void setAddressLine1txt(SBScrollableTextArea textArea) {
		this.addressLine1txt = textArea;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(SBLabel status) {
		this.status = status;
	}

	/**
	 * @param statusLbl the statusLbl to set
	 */
	public void setStatusLbl(SBI18NLabel statusLbl) {
		this.statusLbl = statusLbl;
	}

	/**
	 * Reset the error from all UI components
	 */
	public void resetError(){
		// The status label and status are not included.
		getDebtorNametxt().resetError();
		getDebtorCodetxt().resetError();
		getCountryCmbox().resetError();
		getAddressLine1txt().resetError();		
		
	}	
	
	/**
	 * Clears the entered debtor details
	 */
	public void reset(){

		// Clears the text inputs; the status label and status are left unchanged.
		getDebtorNametxt().setText("");
		getDebtorCodetxt().setText("");
		SBJComboBox country = getCountryCmbox();
		if(country.isEnabled())
		{
		   getCountryCmbox().setSelectedIndex(-1);
		}
		getAddressLine1txt().setText("");
	}
	
}
