/*
 * Builds an advanced biller search form of seven fields in two rows: category, biller name, CDI
 * number and the identifier on the first row, then biller id, description and country on the
 * second. Components can be supplied through the long constructor; any that are missing are
 * created with a fixed size the first time their getter runs. initialize wraps each component in a
 * StateAwareField and hands them to FluentGridBagHelper. setup clears the panel, runs initialize
 * again, then repaints and revalidates. The country combo is filled from CountryDetails only when
 * its getter creates it, and only while it is empty.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;

public class BillerAdvancedSearchPanel extends SBPanel {
	
	/**
	 * Width in pixels for the combos and text fields; the country combo uses it as its preferred
	 * and maximum width but has a minimum of 160.
	 */
	private static final int WIDTH = 200;

	private SBJComboBox entityStatusCmbox = null;
	
	private SBJComboBox countryCmbox = null;

	private SBJComboBox statusCmbox = null;
	private SBTextField idTxtField = null;
	private SBIntegerFormattedField billerIdTxt = null;

	CountryTO countryTO = new CountryTO();  

	/**
	 * Height in pixels given to every field in this panel.
	 */
	private static final int HEIGHT = 22;

	private SBTextField billerNameTxtField = null;
	private SBTextField  descriptionTxtField = null;
	private SBIntegerFormattedField cdiNumberTxt = null;


	public BillerAdvancedSearchPanel(){
		initialize();
	}

	/**
	 * Any component passed here as null is built later by its getter, because each getter creates
	 * its component only while the field is still null.
	 */
	public BillerAdvancedSearchPanel(SBI18NLabel entityStatusLbl,SBJComboBox entityStatusCmbox, 
			SBI18NLabel billerNameLbl, SBTextField billerNameTxtField,
			SBI18NLabel cdiNumberLbl, SBIntegerFormattedField cdiNumberTxt, SBI18NLabel rssLbl,SBTextField rrsTxtField, 
			SBI18NLabel billerIDLbl, SBIntegerFormattedField billerIdTxt,
			SBI18NLabel descLbl, SBTextField descTxtField,
			SBI18NLabel countryLbl, SBJComboBox countryCmbox,
			SBI18NLabel benificiaryStatusLbl,SBJComboBox benificiaryStatusCmbox){

		this.setEntityStatusCmbox(entityStatusCmbox);
		this.setBillerNameTxtField(billerNameTxtField);
		this.setCdiNumberTxt(cdiNumberTxt);
		// The rrs field is stored as idTxtField; setIDTxtField and setIdTxtField both write that
		// same field.
		this.setIDTxtField(rrsTxtField);


		this.setBillerIdTxt(billerIdTxt);
		this.setDescriptionTxtField(descTxtField);
		this.setCountryCmbox(countryCmbox);

		this.setStatusCmbox(benificiaryStatusCmbox);
		// initialize must run after the setters, so the getters it calls return the passed
		// components instead of building new ones.
		this.initialize();
	}

	/**
	 * @param cdiNumberTxt the cdiNumberTxt to set
	 */
	public void setCdiNumberTxt(SBIntegerFormattedField cdiNumberTxt) {
		this.cdiNumberTxt = cdiNumberTxt;
	}

	/**
	 * @param countryCmbox the countryCmbox to set
	 */
	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}

	/**
	 * @return the idTxtField
	 */
	public SBTextField getIdTxtField() {
		return idTxtField;
	}

	/**
	 * @param idTxtField the idTxtField to set
	 */
	public void setIdTxtField(SBTextField idTxtField) {
		this.idTxtField = idTxtField;
	}

	/**
	 * @param entityStatusCmbox the entityStatusCmbox to set
	 */
	public void setEntityStatusCmbox(SBJComboBox entityStatusCmbox) {
		this.entityStatusCmbox = entityStatusCmbox;
	}

	/**
	 * @param descriptionTxtField the descriptionTxtField to set
	 */
	public void setDescriptionTxtField(SBTextField descriptionTxtField) {
		this.descriptionTxtField = descriptionTxtField;
	}

	/**
	 * @param billerNameTxtField the billerNameTxtField to set
	 */
	public void setBillerNameTxtField(SBTextField billerNameTxtField) {
		this.billerNameTxtField = billerNameTxtField;
	}

	/**
	 * @param billerIdTxt the billerIdTxt to set
	 */
	public void setBillerIdTxt(SBIntegerFormattedField billerIdTxt) {
		this.billerIdTxt = billerIdTxt;
	}

	/**
	 * @param statusCmbox the statusCmbox to set
	 */
	public void setStatusCmbox(SBJComboBox statusCmbox) {
		this.statusCmbox = statusCmbox;
	}

	/**
	 * Add the fields to gridbag
	 */
	private void initialize() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// These getter calls are where the default components are created when the no-argument
		// constructor is used.
		StateAwareField category = new StateAwareField("category", this.getEntityStatusCmbox(), false, FillBehavior.NONE, "INIbillerCategory");
		StateAwareField billerName = new StateAwareField("billerName", this.getBillerNameTxtField(), false, FillBehavior.NONE, "INItxtName");
		StateAwareField cdiNumber = new StateAwareField("cdiNumber", this.getCdiNumberTxt(), false, FillBehavior.NONE, "INIEBPPCDINumber");
		StateAwareField rrsIdentifier = new StateAwareField("rrsIdentifier", this.getIDTxtField(), false, FillBehavior.NONE, "INIcin");
		StateAwareField billerId = new StateAwareField("billerId", this.getBillerIdTxt(), false, FillBehavior.NONE, "INIId.");
		StateAwareField description = new StateAwareField("description", this.getDescriptionTxtField(), false, FillBehavior.NONE, "INIdescription");
		StateAwareField country = new StateAwareField("country", this.getNationalityCmbox(), false, FillBehavior.NONE, "INIcountryRegion");
		// The first row is added at weight 1.0 without a fill call; the chain then starts a new
		// row, sets the weight again and calls fillBoth before adding biller id, description and
		// country.
		helper.weightX(1.0F).add(category).add(billerName).add(cdiNumber).add(rrsIdentifier)
		.newRow().weightX(1.0F).fillBoth().add(billerId).add(description).add(country);
	}
	
	public BillerAdvancedSearchPanel setup() {
		// Clearing the children first stops initialize from adding each field a second time;
		// validate then lays out the re-added components, and returning this allows chaining.
		this.removeAll();
		this.initialize();
		this.repaint();
		this.validate();
		return this;
	}

	/**
	 * This method initializes entityStatusCmbox	
	 * 	
	 * @return SBJComboBox	
	 */
	public SBJComboBox getEntityStatusCmbox() {
		if (entityStatusCmbox == null) {
			entityStatusCmbox = new SBJComboBox();
			entityStatusCmbox.setMinimumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			entityStatusCmbox.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
			entityStatusCmbox.setMaximumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			entityStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIentity"));
			entityStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIindividual"));		
			// Index -1 leaves nothing selected, so the combo starts blank rather than on the first
			// of its two options.
			entityStatusCmbox.setSelectedIndex(-1);
			entityStatusCmbox.setEnabled(true);
			entityStatusCmbox.setVisible(true);
		}
		return entityStatusCmbox;
	}

	/**
	 * This method initializes statusCmbox	
	 * 	
	 * @return SBJComboBox	
	 */
	public SBJComboBox getStatusCmbox() {
		if (statusCmbox == null) {
			statusCmbox = new SBJComboBox();
			statusCmbox.setMinimumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			statusCmbox.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
			statusCmbox.setMaximumSize(new java.awt.Dimension(WIDTH, HEIGHT));
		}
		return statusCmbox;
	}

	/**
	 * @param idTxtField the idTxtField to set
	 */
	public void setIDTxtField(SBTextField idTxtField) {
		this.idTxtField = idTxtField;
	}


	/**
	 * This method initializes cdiNumberTxt	
	 * 	
	 * @return SBIntegerFormattedField	
	 */
	public SBIntegerFormattedField getCdiNumberTxt() {
		if (cdiNumberTxt == null) {
			cdiNumberTxt = new SBIntegerFormattedField(11);
			cdiNumberTxt.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
			cdiNumberTxt.setSize(new java.awt.Dimension(WIDTH, HEIGHT));
			cdiNumberTxt.setMinimumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			cdiNumberTxt.setMaximumSize(new java.awt.Dimension(WIDTH, HEIGHT));
		}
		return cdiNumberTxt;
	}

	public SBTextField getIDTxtField() {
		if (idTxtField == null) {
			idTxtField = new SBTextField();
			idTxtField.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
			idTxtField.setSize(new java.awt.Dimension(WIDTH, HEIGHT));
			idTxtField.setMinimumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			idTxtField.setMaximumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			// The identifier is limited to 4 characters, the description to 80 and the biller name
			// to 50.
			idTxtField.setMaxLength(4);
		}
		return idTxtField;
	}

	public SBIntegerFormattedField getBillerIdTxt() {
		if (billerIdTxt == null) {
			billerIdTxt = new SBIntegerFormattedField(13);
			billerIdTxt.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
			billerIdTxt.setSize(new java.awt.Dimension(WIDTH, HEIGHT));
			billerIdTxt.setMinimumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			billerIdTxt.setMaximumSize(new java.awt.Dimension(WIDTH, HEIGHT));
		}
		return billerIdTxt;
	}

	public SBTextField getDescriptionTxtField() {
		if (descriptionTxtField == null) {
			descriptionTxtField = new SBTextField();
			descriptionTxtField.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
			descriptionTxtField.setSize(new java.awt.Dimension(WIDTH, HEIGHT));
			descriptionTxtField.setMinimumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			descriptionTxtField.setMaximumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			descriptionTxtField.setMaxLength(80);
		}
		return descriptionTxtField;
	}

	public SBTextField getBillerNameTxtField() {
		if (billerNameTxtField == null) {
			billerNameTxtField = new SBTextField();
			billerNameTxtField.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
			billerNameTxtField.setSize(new java.awt.Dimension(WIDTH, HEIGHT));
			billerNameTxtField.setMinimumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			billerNameTxtField.setMaximumSize(new java.awt.Dimension(WIDTH, HEIGHT));
			billerNameTxtField.setMaxLength(50);
		}
		return billerNameTxtField;
	}

	public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox) {
		// Items are added only while the combo is empty, so a later call with another list leaves
		// the existing items in place. When the combo is empty, a null collection fails at
		// iterator(). After loading, the selection is cleared to index -1.
		if ( countryCmbox.getItemCount() <= 0 ) {
			Iterator<CountryTO> iter = countryTOList.iterator();
			while (iter.hasNext()) {
				countryCmbox.addItem(iter.next());
			}
			countryCmbox.setSelectedIndex(-1);
		}
	}
	
	/**
	 * This method initializes the country combo box
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getNationalityCmbox() {
		if (countryCmbox == null) {
			countryCmbox = new SBJComboBox(true);
			countryCmbox.setMinimumSize(new Dimension(160, HEIGHT));
			countryCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			countryCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			// The nested getNationalityCmbox call returns the combo just assigned, because the
			// field is no longer null, so it does not recurse again; a combo passed in through the
			// constructor is never loaded here.
			setupCountryCombox(CountryDetails.getInstance().getCountryList(), getNationalityCmbox());		
		}
		return countryCmbox;
	}

}
