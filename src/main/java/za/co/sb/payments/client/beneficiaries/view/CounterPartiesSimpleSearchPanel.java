/*
 * Builds a Swing search form of labelled text fields and combo boxes (name, surname, beneficiary
 * code, country, nationality, account number, entity status, payment category and beneficiary
 * status) and lays them out in a three-column grid. Each component is either handed in through a
 * setter or the long constructor, or created on first use by its getter. initialize asks every
 * getter for its component, so whatever the fields hold at that moment is what gets shown. Setters
 * called later only change the field, and setup() must run afterwards to rebuild the grid with the
 * new components. reset() clears the entries through the same getters.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * The simple search panel for counterparties.
 */
public class CounterPartiesSimpleSearchPanel extends SBPanel {

	/**
	 * Every text field and combo box created here gets this size as its minimum, preferred and
	 * maximum size. With fill NONE in the grid, each one therefore stays 200 by 22 pixels whatever
	 * room the panel has.
	 */
	private static final int WIDTH = 200;
	private static final int HEIGHT = 22;

	/**
	 * Stays null until a setter or the long constructor fills it, or until getBeneficiaryNameLbl
	 * creates the default on first use.
	 */
	private SBI18NLabel beneficiaryNameLbl = null;
	

    /**
     * Like the other components, the beneficiary status label and combo box are created by their
     * getters when the long constructor or the setters supplied none.
     */
    private SBI18NLabel benificiaryStatusLbl = null;
    private SBJComboBox benificiaryStatusCmbox = null;
	
	/**
	 * Creates the label only on the first call with no component set, then returns that same
	 * instance every time. initialize and setup therefore reuse it rather than making a fresh
	 * label.
	 */
	public SBI18NLabel getBenificiaryStatusLbl() {
		if(benificiaryStatusLbl == null){
			benificiaryStatusLbl = new SBI18NLabel("INIbenificiaryStatus");// Beneficiary Status
		}
		return benificiaryStatusLbl;
	}

	/**
	 * Only stores the reference. A panel that is already built keeps showing the old label until
	 * setup() rebuilds the grid. Passing null makes the getter create a default label again on its
	 * next call.
	 */
	public void setBenificiaryStatusLbl(SBI18NLabel benificiaryStatusLbl) {
		this.benificiaryStatusLbl = benificiaryStatusLbl;
	}

	/**
	 * The six status entries are looked up through Internationalizer in this fixed order, so code
	 * that reads the chosen index depends on it: index 0 is the first key, index 5 the last.
	 */
	public SBJComboBox getBenificiaryStatusCmbox() {
		if (benificiaryStatusCmbox == null) {
			benificiaryStatusCmbox = new SBJComboBox();
			benificiaryStatusCmbox.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			benificiaryStatusCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			benificiaryStatusCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIactive"));
			benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIinActiveStatus"));
			benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIAwaitingBankAuth"));
			benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIAwaitingCustAuth"));
			benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIAwaitCustAudit"));
			benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIAwaitCustRepair"));
			// Index -1 leaves no status chosen at first, so the user starts without a status
			// preselected.
			benificiaryStatusCmbox.setSelectedIndex(-1);
		}
		return benificiaryStatusCmbox;
	}

	public void setBenificiaryStatusCmbox(SBJComboBox benificiaryStatusCmbox) {
		this.benificiaryStatusCmbox = benificiaryStatusCmbox;
	}

	/**
	 * Filled by a setter or the long constructor, or created by its getter at the shared fixed
	 * size.
	 */
	private SBTextField beneficiaryNameTxtField = null;

	private SBI18NLabel beneficiaryCodeLbl = null;
	private SBTextField beneficiaryCodeTxtField = null;

	private SBI18NLabel accountNumberLbl = null;
	private SBTextField accountNumberTxtField = null;

	private SBI18NLabel paymentCategoryLbl = null;
	private SBJComboBox paymentCategoryCmbox = null;

	private SBI18NLabel nationalityLbl = null;
	private SBJComboBox nationalityCmbox = null;

	private SBI18NLabel countryLbl = null;
	private SBJComboBox countryCmbox = null;

	private SBI18NLabel entityStatusLbl = null;	
	private SBJComboBox entityStatusCmbox = null;

	/**
	 * As with the beneficiary status pair, the getters create these two when none was supplied.
	 */
	private SBI18NLabel surnameLabel = null;
	private SBTextField surnameTextField = null;

	/**
	 * These labels are created only by getFillerRow1 and getFillerRow2. They keep null until one
	 * of those getters is called.
	 */
	private SBLabel fillerRow1 = null;
	private SBLabel fillerRow2 = null;

	/**
	 * @param accountNumberLbl
	 *            the accountNumberLbl to set
	 */
	public void setAccountNumberLbl(SBI18NLabel accountNumberLbl) {
		// Like every setter in this class, this only replaces the field. The grid is not rebuilt
		// until setup() runs.
		this.accountNumberLbl = accountNumberLbl;
	}

	/**
	 * @param beneficiaryNameLbl
	 *            the beneficiaryNameLbl to set
	 */
	public void setBeneficiaryNameLbl(SBI18NLabel beneficiaryNameLbl) {
		this.beneficiaryNameLbl = beneficiaryNameLbl;
	}

	/**
	 * @param beneficiaryNameTxtField
	 *            the beneficiaryNameTxtField to set
	 */
	public void setBeneficiaryNameTxtField(SBTextField beneficiaryNameTxtField) {
		this.beneficiaryNameTxtField = beneficiaryNameTxtField;
	}

	/**
	 * @param accountNumberTxtField
	 *            the accountNumberTxtField to set
	 */
	public void setAccountNumberTxtField(SBTextField accountNumberTxtField) {
		this.accountNumberTxtField = accountNumberTxtField;
	}

	/**
	 * @param paymentCategoryCmbox
	 *            the paymentCategoryCmbox to set
	 */
	public void setPaymentCategoryCmbox(SBJComboBox paymentCategoryCmbox) {
		this.paymentCategoryCmbox = paymentCategoryCmbox;
	}

	/**
	 * @param paymentCategoryLbl
	 *            the paymentCategoryLbl to set
	 */
	public void setPaymentCategoryLbl(SBI18NLabel paymentCategoryLbl) {
		this.paymentCategoryLbl = paymentCategoryLbl;
	}

	/**
	 * @param beneficiaryCodeLbl
	 *            the beneficiaryCodeLbl to set
	 */
	public void setBeneficiaryCodeLbl(SBI18NLabel beneficiaryCodeLbl) {
		this.beneficiaryCodeLbl = beneficiaryCodeLbl;
	}

	/**
	 * @param beneficiaryCodeTxtField
	 *            the beneficiaryCodeTxtField to set
	 */
	public void setBeneficiaryCodeTxtField(
			SBTextField beneficiaryCodeTxtField) {
		this.beneficiaryCodeTxtField = beneficiaryCodeTxtField;
	}

	/**
	 * @param countryLbl
	 *            the countryLbl to set
	 */
	public void setCountryLbl(SBI18NLabel countryLbl) {
		this.countryLbl = countryLbl;
	}

	/**
	 * @param countryCmbox
	 *            the countryCmbox to set
	 */
	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}

	/**
	 * @param nationalityLbl
	 *            the nationalityLbl to set
	 */
	public void setNationalityLbl(SBI18NLabel nationalityLbl) {
		this.nationalityLbl = nationalityLbl;
	}

	/**
	 * @param nationalityCmbox
	 *            the nationalityCmbox to set
	 */
	public void setNationalityCmbox(SBJComboBox nationalityCmbox) {
		this.nationalityCmbox = nationalityCmbox;
	}

	/**
	 * @param entityStatusLbl
	 *            the entityStatusLbl to set
	 */
	public void setEntityStatusLbl(SBI18NLabel entityStatusLbl) {
		this.entityStatusLbl = entityStatusLbl;
	}

	/**
	 * @param entityStatusCmbox
	 *            the entityStatusCmbox to set
	 */
	public void setEntityStatusCmbox(
			SBJComboBox entityStatusCmbox) {
		this.entityStatusCmbox = entityStatusCmbox;
	}

	/**
	 * @param surnameLabel
	 *            the surnameLabel to set
	 */
	public void setSurnameLabel(SBI18NLabel surnameLabel) {
		this.surnameLabel = surnameLabel;
	}

	/**
	 * @param surnameTextField
	 *            the surnameTextField to set
	 */
	public void setSurnameTextField(SBTextField surnameTextField) {
		this.surnameTextField = surnameTextField;
	}

	/**
	 * With no components supplied, initialize gets every component from its getter's default.
	 */
	public CounterPartiesSimpleSearchPanel() {
		initialize();
	}
	/**
	 * This constructor basically sets the state of this panels
	 * components with appropriate values.
	 * 
	 * @param beneficiaryNameLbl
	 *            Name label
	 * @param beneficiaryNameTxtField
	 *            Name field
	 * @param surnameLabel
	 *            Surname label
	 * @param surnameTextField
	 *            Surname field
	 * @param beneficiaryCodeLbl
	 *            Beneficiary code label
	 * @param beneficiaryCodeTxtField
	 *            Beneficiary code field
	 * @param countryLbl
	 *            Country/Region label
	 * @param countryCmbox
	 *            Country/Region selection
	 * @param nationalityLbl
	 *            Nationality label
	 * @param nationalityCmbox
	 *            Nationality selection
	 * @param accountNumberLbl
	 *            Account Number label
	 * @param accountNumberTxtField
	 *            Account Number field
	 * @param entityStatusLbl
	 *            Entity Status label
	 * @param entityStatusCmbox
	 *            Entity Status selection
	 * @param paymentCategoryLbl
	 *            Payment Category label
	 * @param paymentCategoryCmbox
	 *            Payment Category selection
	 * @param benificiaryStatusLbl
	 *            Beneficiary Status label
	 * @param benificiaryStatusCmbox
	 *            Beneficiary Status selection
	 */
	public CounterPartiesSimpleSearchPanel(
			SBI18NLabel beneficiaryNameLbl,
			SBTextField beneficiaryNameTxtField, 
			SBI18NLabel surnameLabel,
			SBTextField surnameTextField,
			SBI18NLabel beneficiaryCodeLbl,
			SBTextField beneficiaryCodeTxtField,
			SBI18NLabel countryLbl,
			SBJComboBox countryCmbox,
			SBI18NLabel nationalityLbl,
			SBJComboBox nationalityCmbox,
			SBI18NLabel accountNumberLbl,
			SBTextField accountNumberTxtField,
			SBI18NLabel entityStatusLbl,
			SBJComboBox entityStatusCmbox,
			SBI18NLabel paymentCategoryLbl,
			SBJComboBox paymentCategoryCmbox,
			SBI18NLabel benificiaryStatusLbl,
			SBJComboBox benificiaryStatusCmbox) {

		// The setters must all run before initialize, because initialize reads each component
		// through its getter. Any argument passed as null falls back to the getter's default.
		setBeneficiaryNameLbl(beneficiaryNameLbl);
		setBeneficiaryNameTxtField(beneficiaryNameTxtField);
		setBeneficiaryCodeLbl(beneficiaryCodeLbl);
		setBeneficiaryCodeTxtField(beneficiaryCodeTxtField);
		setCountryLbl(countryLbl);
		setCountryCmbox(countryCmbox);
		setNationalityLbl(nationalityLbl);
		setNationalityCmbox(nationalityCmbox);
		setAccountNumberLbl(accountNumberLbl);
		setAccountNumberTxtField(accountNumberTxtField);
		setEntityStatusLbl(entityStatusLbl);
		setEntityStatusCmbox(entityStatusCmbox);
		setPaymentCategoryCmbox(paymentCategoryCmbox);
		setPaymentCategoryLbl(paymentCategoryLbl);
		setSurnameLabel(surnameLabel);
		setSurnameTextField(surnameTextField);
		setBenificiaryStatusLbl(benificiaryStatusLbl);
		setBenificiaryStatusCmbox(benificiaryStatusCmbox);
		// Builds the grid once, from the supplied components merged with the defaults.
		initialize();
	}

	/**
	 * Places each label on an even row and its field on the row below, in three columns of three
	 * pairs: rows 0 and 1, 2 and 3, then 4 and 5. All of it goes into a new inner panel.
	 */
	private void initialize() {
		SBPanel content = new SBPanel();
		// The outer layout is set here, not in the constructor, so that each setup() call also
		// resets it before the content is added.
		this.setLayout(new BorderLayout());
		content.setLayout(new GridBagLayout());

		/** Name */
		GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
		// The constraint values are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
		// fill, insets, ipadx and ipady. For gc1 that means column 0, row 0, one cell, no
		// extra-space weight, top-left anchor, no stretching, and a 10-pixel gap above and to the
		// left.
		content.add(getBeneficiaryNameLbl(), gc1);

		GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
		// Row 1 puts the text field straight under its label in column 0.
		content.add(getBeneficiaryNameTxtField(), gc2);

		/** Surname OR Second Name  column 2*/
		GridBagConstraints gc12 = new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
		content.add(getSurnameLabel(), gc12);

		GridBagConstraints gc13 = new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
		content.add(getSurnameTextField(), gc13);

		/** Beneficiary Code column 3*/
		GridBagConstraints gcBeneficiaryCodeLbl = new GridBagConstraints(2, 0,
				1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
		content.add(getBeneficiaryCodeLbl(), gcBeneficiaryCodeLbl);

		GridBagConstraints gcBeneficiaryCodeTxtField = new GridBagConstraints(
				2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10,10,0,0), 0, 0);
		content.add(getBeneficiaryCodeTxtField(), gcBeneficiaryCodeTxtField);

		/** Country / Region column 1*/
		GridBagConstraints gc7 = new GridBagConstraints(0, 2, 1, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(10,10,0,0), 0, 0);
		// The second band of pairs starts at row 2, with the country label in column 0 and its
		// combo on row 3.
		content.add(getCountryLbl(), gc7);

		GridBagConstraints gc8 = new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
		content.add(getCountryCmbox(), gc8);

		/** Nationality column 2*/
		GridBagConstraints gc9 = new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
		content.add(getNationalityLbl(), gc9);

		GridBagConstraints gc10 = new GridBagConstraints(1, 3, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
		content.add(getNationalityCmbox(), gc10);

		/** Account Number column 3*/
		GridBagConstraints gc5 = new GridBagConstraints(2, 2, 1, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(10,10,0,0), 0, 0);
		// Account number takes column 2 of the second band, matching the beneficiary code pair
		// above it in rows 0 and 1.
		content.add(getAccountNumberLbl(), gc5);

		GridBagConstraints gc6 = new GridBagConstraints(2, 3, 1, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(10,10,0,0), 0, 0);
		content.add(getAccountNumberTxtField(), gc6);

		/** Entity Status column 1*/
		GridBagConstraints gcEntityStatusLbl = new GridBagConstraints(
				0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10,10,0,0), 0, 0);
		// The third band uses rows 4 and 5. The entity status combo sits in row 5 of column 0.
		content.add(getEntityStatusLbl(), gcEntityStatusLbl);

		GridBagConstraints gcEntityStatusTxtField = new GridBagConstraints(
				0, 5, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10,10,0,0), 0, 0);
		content.add(getEntityStatusCmbox(), gcEntityStatusTxtField);

		/** Payment Category column 2*/
		GridBagConstraints gc3 = new GridBagConstraints(1, 4, 1, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(10,10,0,0), 0, 0);
		content.add(getPaymentCategoryLbl(), gc3);

		GridBagConstraints gc4 = new GridBagConstraints(1, 5, 1, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(10,10,0,0), 0, 0);
		content.add(getPaymentCategoryCmbox(), gc4);
		
		/** Beneficiary Status column 3*/
		GridBagConstraints gc11 = new GridBagConstraints(2, 4, 1, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(10,10,0,0), 0, 0);
		content.add(getBenificiaryStatusLbl(), gc11);

		GridBagConstraints gc121 = new GridBagConstraints(2, 5, 5, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(10,10,0,0), 0, 0);
		// This combo spans five columns from column 2, so its cell reaches column 6. Because fill
		// is NONE it still draws at its fixed 200-pixel width.
		content.add(getBenificiaryStatusCmbox(), gc121);

		/** Empty -- Maintain all components size  */
		GridBagConstraints gc131 = new GridBagConstraints(5, 0, 3, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
			// Each pass adds fresh, empty SBLabel instances into columns past the three form
			// columns, without the filler fields. setup therefore creates new ones every time it
			// runs.
			content.add(new SBLabel(), gc131);

		GridBagConstraints gc127 = new GridBagConstraints(4, 5, 5, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
			content.add(new SBLabel(), gc127);

		GridBagConstraints gc137 = new GridBagConstraints(5, 5, 3, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10,10,0,0), 0, 0);
			content.add(new SBLabel(), gc137);
		// Placed in the WEST region, the grid gets its preferred width and stays against the left
		// edge instead of spreading across the panel.
		this.add(content,BorderLayout.WEST);
	}

	/**
	 * Rebuilds the panel's layout.
	 * 
	 * @return this panel
	 */
	public CounterPartiesSimpleSearchPanel setup() {
		// Removes the previous content panel first, so rebuilding puts only the new grid in the
		// WEST region. The lazily created components are reused, so their text and selections
		// carry over into the new grid.
		this.removeAll();
		initialize();
		// validate lays out the newly added content panel, and repaint asks for the panel to be
		// redrawn with it.
		this.repaint();
		this.validate();
		return this;
	}

	/**
	 * @return the surnameTextField
	 */
	public SBTextField getSurnameTextField() {
		// Created at the fixed width and height. setSize is also called so the field has that size
		// even before any layout runs.
		if (surnameTextField == null) {
			surnameTextField = new SBTextField();
			surnameTextField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			surnameTextField.setSize(new Dimension(WIDTH, HEIGHT));
			surnameTextField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			surnameTextField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return surnameTextField;
	}

	public SBI18NLabel getSurnameLabel() {
		if(surnameLabel == null){
			// The label is built from the key, and the key's text is resolved inside SBI18NLabel.
			surnameLabel = new SBI18NLabel("INIsurName");// Surname
		}
		return surnameLabel;
	}

	/**
	 * @return the beneficiaryNameTxtField
	 */
	public SBTextField getBeneficiaryNameTxtField() {
		if (beneficiaryNameTxtField == null) {
			beneficiaryNameTxtField = new SBTextField();
			beneficiaryNameTxtField.setPreferredSize(new Dimension(WIDTH,
					HEIGHT));
			beneficiaryNameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			beneficiaryNameTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
	        beneficiaryNameTxtField.setMaximumSize(new Dimension(WIDTH,HEIGHT));	
		}
		return beneficiaryNameTxtField;
	}

	public SBTextField getBeneficiaryCodeTxtField() {
		// Created on first use at the same fixed size as the other text fields.
		if (beneficiaryCodeTxtField == null) {
			beneficiaryCodeTxtField = new SBTextField();
			beneficiaryCodeTxtField.setPreferredSize(new Dimension(WIDTH,
					HEIGHT));
			beneficiaryCodeTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			beneficiaryCodeTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			beneficiaryCodeTxtField.setMaximumSize(new Dimension(WIDTH,HEIGHT));	
		}
		return beneficiaryCodeTxtField;
	}

	public SBJComboBox getCountryCmbox() {
		// No entries are added here, so the country combo stays empty until other code fills it.
		// reset later selects index 0 in it.
		if (countryCmbox == null) {
			countryCmbox = new SBJComboBox();
			countryCmbox.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			countryCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			countryCmbox.setMaximumSize(new Dimension(WIDTH,HEIGHT));	
		}
		return countryCmbox;
	}

	public SBJComboBox getNationalityCmbox() {
		// Like the country combo, this one is created with no entries. Its contents must come from
		// outside the panel.
		if (nationalityCmbox == null) {
			nationalityCmbox = new SBJComboBox();
      nationalityCmbox.setMinimumSize(new Dimension(WIDTH, HEIGHT));
      nationalityCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
      nationalityCmbox.setMaximumSize(new Dimension(WIDTH,HEIGHT));	
		}
		return nationalityCmbox;
	}

	public SBTextField getAccountNumberTxtField() {
		// Created at the shared fixed size, with setSize applied just like the other text fields.
		if (accountNumberTxtField == null) {
			accountNumberTxtField = new SBTextField();
			accountNumberTxtField.setPreferredSize(new Dimension(WIDTH,
					HEIGHT));
			accountNumberTxtField.setSize(new Dimension(WIDTH, HEIGHT));
			accountNumberTxtField.setMinimumSize(new Dimension(WIDTH,
					HEIGHT));
			accountNumberTxtField.setMaximumSize(new Dimension(WIDTH,HEIGHT));	
		}
		return accountNumberTxtField;
	}

	public SBJComboBox getEntityStatusCmbox() {
		if (entityStatusCmbox == null) {
			entityStatusCmbox = new SBJComboBox();
			entityStatusCmbox.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			entityStatusCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			entityStatusCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));			
			// Three entries are looked up through Internationalizer in this order, so their
			// positions are indexes 0, 1 and 2.
			entityStatusCmbox.addItem(Internationalizer.getInstance()
					.retrieveValue("Entity"));
			
			entityStatusCmbox.addItem(Internationalizer.getInstance()
					.retrieveValue("Individual"));
		
			entityStatusCmbox.addItem(Internationalizer.getInstance()
					.retrieveValue("NotApplicable"));

			// When first created, the first entry is preselected. reset, by contrast, moves this
			// combo to -1.
			entityStatusCmbox.setSelectedIndex(0);					
		}
		return entityStatusCmbox;
	}


	public SBJComboBox getPaymentCategoryCmbox() {
		if (paymentCategoryCmbox == null) {
			paymentCategoryCmbox = new SBJComboBox();
			paymentCategoryCmbox.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			paymentCategoryCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			paymentCategoryCmbox.setMaximumSize(new Dimension(WIDTH,HEIGHT));			

			// The three payment category entries keep this order, so index 0 is the first key
			// looked up.
			paymentCategoryCmbox.addItem(Internationalizer.getInstance()
					.retrieveValue("INIdomesticOnly"));
			
			paymentCategoryCmbox.addItem(Internationalizer.getInstance()
					.retrieveValue("INIdomesticAndOrInternational"));
		
			paymentCategoryCmbox.addItem(Internationalizer.getInstance()
					.retrieveValue("PAY_INIcompany"));

			// As with entity status, the first entry is selected on creation, but reset clears it
			// to -1.
			paymentCategoryCmbox.setSelectedIndex(0);
		}
		return paymentCategoryCmbox;
	}


	/**
	 * Default name label, created from its key the first time no label has been set.
	 */
	public SBI18NLabel getBeneficiaryNameLbl() {
		if(beneficiaryNameLbl == null){
			beneficiaryNameLbl = new SBI18NLabel("INItxtName");// Name
		}
		return beneficiaryNameLbl;
	}

	public SBI18NLabel getBeneficiaryCodeLbl() {
		if(beneficiaryCodeLbl == null){
			beneficiaryCodeLbl = new SBI18NLabel("INIbeneficiaryCode");// BeneficiaryCode
		}
		return beneficiaryCodeLbl;
	}

	public SBI18NLabel getCountryLbl() {
		if(countryLbl == null){
			countryLbl = new SBI18NLabel("INIcountryRegion");// Country/Region
		}
		return countryLbl;
	}

	public SBI18NLabel getNationalityLbl() {
		if(nationalityLbl == null){
			nationalityLbl = new SBI18NLabel("INInationality");// Nationality
		}
		return nationalityLbl;
	}

	public SBI18NLabel getAccountNumberLbl() {
		if(accountNumberLbl == null){
			// This key carries a different prefix from the other label keys. It is passed to
			// SBI18NLabel exactly as written.
			accountNumberLbl = new SBI18NLabel("PAY_INIaccountNumber");// Account Number
		}
		return accountNumberLbl;
	}

	public SBI18NLabel getEntityStatusLbl() {
		if(entityStatusLbl == null){
			entityStatusLbl = new SBI18NLabel("INIentityStatus");// Entity Status
		}
		return entityStatusLbl;
	}

	public SBI18NLabel getPaymentCategoryLbl() {
		if(paymentCategoryLbl == null){
			paymentCategoryLbl = new SBI18NLabel("INIpaymentCategory");// Payment Category
		}
		return paymentCategoryLbl;
	}
	
	public SBLabel getFillerRow1() {
		if(fillerRow1 == null){
			// Created once as a label holding two spaces. Later calls return the same instance.
			fillerRow1 = new SBLabel("  ");			
		}
		return fillerRow1;
	}

	public SBLabel getFillerRow2() {
		if(fillerRow2 == null){
			fillerRow2 = new SBLabel("  ");			
		}
		return fillerRow2;
	}
	/**
	 * Clears all search fields and selections.
	 */
	public void reset() {
		// Text fields are cleared to empty strings.
		getBeneficiaryNameTxtField().setText("");
		// Each text field is set to the empty string through its getter. A component that was
		// never created is built first and then cleared.
		getBeneficiaryCodeTxtField().setText("");
		// Unlike the other combos, country goes to index 0 rather than -1. That needs the country
		// combo to already hold at least one entry, which this class never adds itself.
		getCountryCmbox().setSelectedIndex(0);
		getNationalityCmbox().setSelectedIndex(-1);
		getAccountNumberTxtField().setText("");
		// Both entity status and payment category go to -1 here, leaving no entry chosen, even
		// though each was created with index 0 selected.
		getEntityStatusCmbox().setSelectedIndex(-1);
		getPaymentCategoryCmbox().setSelectedIndex(-1);
		getSurnameTextField().setText("");
		// Puts beneficiary status back to no selection, the same state it has when first created.
		getBenificiaryStatusCmbox().setSelectedIndex(-1);
	}	
}
