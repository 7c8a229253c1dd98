/*
 * Builds a Swing search form for third parties from labelled combo boxes and text fields, and
 * turns what the user entered into a BOPThirdPartyQueryTO query or a keyed criteria map. Each
 * component is created lazily by its getter, and the constructor then places it on a four-column
 * GridBagLayout, with each label above its input in pairs of rows. The entity category combo
 * drives the identification type combo: picking a category swaps in that category's list of types
 * and clears the type selection. getPanelTO copies only the criteria that were filled in, while
 * getSearchCriteria and setSearchCriteria move every input to and from a HashMap under shared
 * string keys. reset empties all inputs and clears error markers.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.StringUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.common.client.bopthirdparties.model.IdentificationTypeItem;
import za.co.sb.payments.common.client.bopthirdparties.view.CustomComboBoxRenderer;
import za.co.sb.platform.common.directory.IdentificationType;

/**
 * Every component field starts null and is built on first access through its getter, so code in
 * this class reaches components through the getters rather than the fields, which is how a
 * component exists before it is configured, laid out or read.
 */
public class BOPMoreSearchCriteriaPanel extends BOPThirdPartiesSearchCriteriaPanel {

	private static final long serialVersionUID = -3988685121084233688L;

	private SBI18NLabel entityStatusLbl = null;
	private SBI18NLabel thirdPartyNameLbl = null;
	private SBI18NLabel thirdPartySurnameLbl = null;
	private SBI18NLabel addressCountryLbl = null;
	private SBI18NLabel thirdPartyStatusLbl = null;
	private SBI18NLabel idNumberLbl = null;
	private SBI18NLabel idTypeLbl = null;
	private SBI18NLabel passportCountryLbl = null;
	private SBI18NLabel customsClientNumberLbl = null;
	private SBI18NLabel taxNumberLbl = null;
	private SBI18NLabel vatNumberLbl = null;

	private SBJComboBox entityStatusCbx = null;
	private SBJComboBox idTypeCbx = null;
	private SBJComboBox addressCountryCbx = null;
	private SBJComboBox thirdPartyStatusCbx = null;
	private SBJComboBox passportCountryCbx = null;

	private SBTextField thirdPartyNameTxt = null;
	private SBTextField thirdPartySurnameTxt = null;
	private SBTextField idNumberTxt = null;
	private SBTextField customsClientNumberTxt = null;
	private SBTextField taxNumberTxt = null;
	private SBTextField vatNumberTxt = null;
	
	/**
	 * Width passed to UserUtilities.setSBComponetsDimension for every label and input the
	 * constructor adds, and again when each combo is first created.
	 */
	protected final static int COMPONENT_WIDTH = 150;
	/**
	 * Created on first use by getCustomComboBoxRenderer and shared through that method.
	 */
	private CustomComboBoxRenderer comboBoxRenderer;
	
	/**
	 * Keys of the two entity category items. The entity combo's listener compares the selection
	 * with ENTITY_STATUS, createEntityStatusItem appends the key to a text key, and getPanelTO
	 * sends only the key's first character.
	 */
	public final static String ENTITY_STATUS = "E";
	public final static String INDIVIDUAL_STATUS = "I";

	/**
	 * The full list of 12 types, shown while no entity category has narrowed it: when the id type
	 * combo is first built and again after clearValues.
	 */
	private IdentificationType[] identificationTypesALL = new IdentificationType[]{
			IdentificationType.REGISTRATION_NUMBER,
			IdentificationType.IDENTIFICATION_NUMBER,
			IdentificationType.PASSPORT, 
			IdentificationType.TEMPORARY_RESIDENT_PERMIT,
			IdentificationType.TAX_NUMBER, 
			IdentificationType.VAT_NUMBER, 
			IdentificationType.PAYE_NUMBER,
			IdentificationType.CLUB, 
			IdentificationType.EMBASSY, 
			IdentificationType.GOVERNMENT,
			IdentificationType.RELIGIOUS_BODY, 
			IdentificationType.UNIVERSITY};
	
	/**
	 * Types offered once category E is chosen: the full list without PASSPORT and
	 * TEMPORARY_RESIDENT_PERMIT, 10 in all, in the same order.
	 */
	private IdentificationType [] identificationTypesE = new IdentificationType[]{
			IdentificationType.REGISTRATION_NUMBER,
			IdentificationType.IDENTIFICATION_NUMBER,
			IdentificationType.TAX_NUMBER,
			IdentificationType.VAT_NUMBER,
			IdentificationType.PAYE_NUMBER,
			IdentificationType.CLUB,
			IdentificationType.EMBASSY,
			IdentificationType.GOVERNMENT,
			IdentificationType.RELIGIOUS_BODY,
			IdentificationType.UNIVERSITY};

	/**
	 * Types offered for any chosen category other than E, which here means I. These are only these
	 * three, two of which the E list excludes.
	 */
	private IdentificationType [] identificationTypesI = new IdentificationType []{
			IdentificationType.IDENTIFICATION_NUMBER,
			IdentificationType.PASSPORT, 
			IdentificationType.TEMPORARY_RESIDENT_PERMIT};


	/**
	 * countryEntities fills both country combos, and statuses fills the status combo. statuses
	 * must hold at least one item, because initialize selects index 0 and JComboBox rejects that
	 * index on an empty model.
	 */
	public BOPMoreSearchCriteriaPanel(final List<ComboBoxItem> countryEntities, final ComboBoxItem [] statuses) {
		super();
		// Field initializers, including the three identification type arrays, have already run
		// after super(), so the getters called from here can use them.
		initialize(countryEntities, statuses);
		// Four columns, each cell at weightx 0.25, so spare width is shared equally. Rows 0-1 hold
		// entity category, name, surname and address country; rows 2-3 hold id type, id number,
		// passport country and status; rows 4-5 hold tax, VAT and customs client number.
		this.setLayout(new GridBagLayout());

		GridBagConstraints gbcEntityStatusLbl = new GridBagConstraints();
		gbcEntityStatusLbl.fill = GridBagConstraints.HORIZONTAL;
		gbcEntityStatusLbl.gridx = 0;
		gbcEntityStatusLbl.gridy = 0;
		gbcEntityStatusLbl.weightx = 0.25;
		gbcEntityStatusLbl.anchor = GridBagConstraints.NORTHWEST;
		gbcEntityStatusLbl.insets = UserUtilities.LABEL_INSETS;
		add(getEntityStatusLbl(), gbcEntityStatusLbl);
		UserUtilities.setSBComponetsDimension(getEntityStatusLbl(), COMPONENT_WIDTH);
		
		GridBagConstraints gbcEntityStatusCbx = new GridBagConstraints();
		gbcEntityStatusCbx.fill = GridBagConstraints.HORIZONTAL;
		gbcEntityStatusCbx.gridx = 0;
		gbcEntityStatusCbx.gridy = 1;
		gbcEntityStatusCbx.weightx = 0.25;
		gbcEntityStatusCbx.insets = UserUtilities.INPUT_FIELD_INSETS;
		// Calling getEntityStatusCbx here also attaches its action listener, so the id type list
		// follows the category from the first user choice.
		add(getEntityStatusCbx(), gbcEntityStatusCbx);
		UserUtilities.setSBComponetsDimension(getEntityStatusCbx(), COMPONENT_WIDTH);
		
		GridBagConstraints gbcThirdPartyNameLbl = new GridBagConstraints();
		gbcThirdPartyNameLbl.fill = GridBagConstraints.HORIZONTAL;
		gbcThirdPartyNameLbl.gridx = 1;
		gbcThirdPartyNameLbl.gridy = 0;
		gbcThirdPartyNameLbl.weightx = 0.25;
		gbcThirdPartyNameLbl.insets = UserUtilities.LABEL_INSETS;
		add(getThirdPartyNameLbl(), gbcThirdPartyNameLbl);
		UserUtilities.setSBComponetsDimension(getThirdPartyNameLbl(), COMPONENT_WIDTH);
		
		GridBagConstraints gbcThirdPartyNameTxt = new GridBagConstraints();
		gbcThirdPartyNameTxt.fill = GridBagConstraints.HORIZONTAL;
		gbcThirdPartyNameTxt.gridx = 1;
		gbcThirdPartyNameTxt.gridy = 1;
		gbcThirdPartyNameTxt.weightx = 0.25;
		gbcThirdPartyNameTxt.insets = UserUtilities.INPUT_FIELD_INSETS;
		add(getThirdPartyNameTxtItem(), gbcThirdPartyNameTxt);
		UserUtilities.setSBComponetsDimension(getThirdPartyNameTxtItem(), COMPONENT_WIDTH);
		
		GridBagConstraints gbcThirdPartySurnameLbl = new GridBagConstraints();
		gbcThirdPartySurnameLbl.fill = GridBagConstraints.HORIZONTAL;
		gbcThirdPartySurnameLbl.gridx = 2;
		gbcThirdPartySurnameLbl.gridy = 0;
		gbcThirdPartySurnameLbl.weightx = 0.25;
		gbcThirdPartySurnameLbl.anchor = GridBagConstraints.NORTHWEST;
		gbcThirdPartySurnameLbl.insets = UserUtilities.LABEL_INSETS;
		add(getThirdPartySurnameLbl(), gbcThirdPartySurnameLbl);
		UserUtilities.setSBComponetsDimension(getThirdPartySurnameLbl(), COMPONENT_WIDTH);
		
		GridBagConstraints gbcThirdPartySurnameTxt = new GridBagConstraints();
		gbcThirdPartySurnameTxt.fill = GridBagConstraints.HORIZONTAL;
		gbcThirdPartySurnameTxt.gridx = 2;
		gbcThirdPartySurnameTxt.gridy = 1;
		gbcThirdPartySurnameTxt.weightx = 0.25;
		gbcThirdPartySurnameTxt.insets = UserUtilities.INPUT_FIELD_INSETS;
		add(getThirdPartySurnameTxtItem(), gbcThirdPartySurnameTxt);
		UserUtilities.setSBComponetsDimension(getThirdPartySurnameTxtItem(), COMPONENT_WIDTH);
		
		GridBagConstraints gbcAddressCountryLbl = new GridBagConstraints();
		gbcAddressCountryLbl.fill = GridBagConstraints.HORIZONTAL;
		gbcAddressCountryLbl.gridx = 3;
		gbcAddressCountryLbl.gridy = 0;
		gbcAddressCountryLbl.weightx = 0.25;
		gbcAddressCountryLbl.insets = UserUtilities.LABEL_INSETS;
		add(getAddressCountryLbl(), gbcAddressCountryLbl);
		UserUtilities.setSBComponetsDimension(getAddressCountryLbl(), COMPONENT_WIDTH);
		
		GridBagConstraints gbcAddressCountryCbx = new GridBagConstraints();
		gbcAddressCountryCbx.fill = GridBagConstraints.HORIZONTAL;
		gbcAddressCountryCbx.gridx = 3;
		gbcAddressCountryCbx.gridy = 1;
		gbcAddressCountryCbx.weightx = 0.25;
		gbcAddressCountryCbx.insets = UserUtilities.INPUT_FIELD_INSETS;
		add(getAddressCountryCbx(), gbcAddressCountryCbx);
		UserUtilities.setSBComponetsDimension(getAddressCountryCbx(), COMPONENT_WIDTH);
		
		// One constraints object serves both a label and its input. This works because
		// GridBagLayout copies the constraints when a component is added, and any field not
		// reassigned, such as anchor, carries over to the input.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.LABEL_INSETS;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getIdTypeLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getIdTypeLbl(), COMPONENT_WIDTH);
		
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.INPUT_FIELD_INSETS;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getIdTypeCbx(), gbc);
		UserUtilities.setSBComponetsDimension(getIdTypeCbx(), COMPONENT_WIDTH);

		// A new object for each column pair, so anchor or fill settings from the previous pair
		// cannot leak into this one.
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.LABEL_INSETS;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getIdNumberLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getIdNumberLbl(), COMPONENT_WIDTH);

		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.INPUT_FIELD_INSETS;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getIdNumberTxtItem(), gbc);
		UserUtilities.setSBComponetsDimension(getIdNumberTxtItem(), COMPONENT_WIDTH);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.LABEL_INSETS;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getPassportCountryLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getPassportCountryLbl(), COMPONENT_WIDTH);

		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.INPUT_FIELD_INSETS;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getPassportCountryCbx(), gbc);
		UserUtilities.setSBComponetsDimension(getPassportCountryCbx(), COMPONENT_WIDTH);
		

		GridBagConstraints gbcThirdPartyStatusLbl = new GridBagConstraints();
		gbcThirdPartyStatusLbl.fill = GridBagConstraints.HORIZONTAL;
		gbcThirdPartyStatusLbl.gridx = 3;
		gbcThirdPartyStatusLbl.gridy = 2;
		gbcThirdPartyStatusLbl.weightx = 0.25;
		gbcThirdPartyStatusLbl.insets = UserUtilities.LABEL_INSETS;
		add(getThirdPartyStatusLbl(), gbcThirdPartyStatusLbl);
		UserUtilities.setSBComponetsDimension(getThirdPartyStatusLbl(), COMPONENT_WIDTH);
		
		GridBagConstraints gbcThirdPartyStatusCbx = new GridBagConstraints();
		gbcThirdPartyStatusCbx.fill = GridBagConstraints.HORIZONTAL;
		gbcThirdPartyStatusCbx.gridx = 3;
		gbcThirdPartyStatusCbx.gridy = 3;
		gbcThirdPartyStatusCbx.weightx = 0.25;
		gbcThirdPartyStatusCbx.insets = UserUtilities.INPUT_FIELD_INSETS;
		add(getThirdPartyStatusCbx(), gbcThirdPartyStatusCbx);
		UserUtilities.setSBComponetsDimension(getThirdPartyStatusCbx(), COMPONENT_WIDTH);

	
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.weightx = 0.25;
		// Explicit insets of 5, 5, 0 and 5 pixels (top, left, bottom, right) for this label
		// instead of the shared label insets.
		gbc.insets = new Insets(5, 5, 0, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getTaxNumberLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getTaxNumberLbl(), COMPONENT_WIDTH);
		
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.INPUT_FIELD_INSETS;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getTaxNumberTxtItem(), gbc);
		UserUtilities.setSBComponetsDimension(getTaxNumberTxtItem(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.LABEL_INSETS;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getVatNumberLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getVatNumberLbl(), COMPONENT_WIDTH);

		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.INPUT_FIELD_INSETS;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getVatNumberTxtItem(), gbc);
		UserUtilities.setSBComponetsDimension(getVatNumberTxtItem(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 4;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.LABEL_INSETS;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(getCustomsClientNumberLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getCustomsClientNumberLbl(), COMPONENT_WIDTH);

		gbc.gridx = 2;
		gbc.gridy = 5;
		gbc.weightx = 0.25;
		gbc.insets = UserUtilities.INPUT_FIELD_INSETS;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		UserUtilities.setSBComponetsDimension(getCustomsClientNumberTxtItem(), COMPONENT_WIDTH);
		add(getCustomsClientNumberTxtItem(), gbc);

	}

	/**
	 * The status combo starts on its first item while both country combos start with no selection.
	 * clearValues restores this same state.
	 */
	private void initialize(final List<ComboBoxItem> countryEntities,
			final ComboBoxItem [] statuses) {
		getThirdPartyStatusCbx().setModel(new DefaultComboBoxModel<ComboBoxItem>(statuses));
		getThirdPartyStatusCbx().setSelectedIndex(0);
		setupCountryComboBox(getAddressCountryCbx(), countryEntities);
		setupCountryComboBox(getPassportCountryCbx(), countryEntities);
	}

	/**
	 * Each call copies the list into a new array and model, so the address and passport combos
	 * show the same countries but keep separate selections. An empty list gives an empty combo,
	 * and index -1 is still accepted there.
	 */
	private static void setupCountryComboBox(final JComboBox combobox, final List<ComboBoxItem> countryEntities) {
		combobox.setModel(new DefaultComboBoxModel<ComboBoxItem>(countryEntities.toArray(new ComboBoxItem[0])));
		combobox.setSelectedIndex(-1);
	}

	/**
	 * The same lazy pattern as every getter below: build on the first call, then return that same
	 * instance. The string given to SBI18NLabel is its text key.
	 */
	public SBI18NLabel getEntityStatusLbl() {
		if (entityStatusLbl == null) {
			entityStatusLbl = new SBI18NLabel("PAY_INIbopEntityCategory");
		}
		return entityStatusLbl;
	}

	public SBI18NLabel getThirdPartyNameLbl() {
		if (thirdPartyNameLbl == null) {
			thirdPartyNameLbl = new SBI18NLabel("PAY_INIbopThirdPartyName");
		}
		return thirdPartyNameLbl;
	}

	public SBI18NLabel getThirdPartySurnameLbl() {
		if (thirdPartySurnameLbl == null) {
			thirdPartySurnameLbl = new SBI18NLabel("PAY_INIbopThirdPartySurname");
		}
		return thirdPartySurnameLbl;
	}

	public SBI18NLabel getAddressCountryLbl() {
		if (addressCountryLbl == null) {
			addressCountryLbl = new SBI18NLabel("PAY_INIbopAddressCountry");
		}
		return addressCountryLbl;
	}

	public SBI18NLabel getThirdPartyStatusLbl() {
		if (thirdPartyStatusLbl == null) {
			thirdPartyStatusLbl = new SBI18NLabel("PAY_INIbopThirdPartyStatus");
		}
		return thirdPartyStatusLbl;
	}

	/**
	 * Name input is limited to 35 characters through setMaxLength.
	 */
	public SBTextField getThirdPartyNameTxtItem() {
		if (thirdPartyNameTxt == null) {
			thirdPartyNameTxt = new SBTextField("thirdPartyNameTxt");
			thirdPartyNameTxt.setMaxLength(35);
		}
		return thirdPartyNameTxt;
	}

	/**
	 * Goes through the getter, so it works before the constructor has laid the field out.
	 * clearValues calls it with the empty string.
	 */
	public void setThirdPartyNameTxt(String text) {
		getThirdPartyNameTxtItem().setText(text);
	}

	/**
	 * Surname input is also limited to 35 characters.
	 */
	public SBTextField getThirdPartySurnameTxtItem() {
		if (thirdPartySurnameTxt == null) {
			thirdPartySurnameTxt = new SBTextField("thirdPartySurnameTxt");
			thirdPartySurnameTxt.setMaxLength(35);
		}
		return thirdPartySurnameTxt;
	}

	public void setThirdPartySurnameTxt(String text) {
		getThirdPartySurnameTxtItem().setText(text);
	}

	/**
	 * Only sized here; its country model is installed by initialize.
	 */
	public SBJComboBox getAddressCountryCbx() {
		if (addressCountryCbx == null) {
			addressCountryCbx = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(addressCountryCbx, COMPONENT_WIDTH);
		}
		return addressCountryCbx;
	}

	/**
	 * Uses the shared CustomComboBoxRenderer from getCustomComboBoxRenderer; its status model is
	 * installed by initialize.
	 */
	public SBJComboBox  getThirdPartyStatusCbx() {
		if (thirdPartyStatusCbx == null) {
			thirdPartyStatusCbx = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(thirdPartyStatusCbx, COMPONENT_WIDTH);
			thirdPartyStatusCbx.setRenderer(getCustomComboBoxRenderer());
		}
		return thirdPartyStatusCbx;
	}

	private CustomComboBoxRenderer getCustomComboBoxRenderer() {
		if (comboBoxRenderer == null) {
			comboBoxRenderer = new CustomComboBoxRenderer();
		}
		return comboBoxRenderer;
	}

	public SBJComboBox getEntityStatusCbx() {
		if (entityStatusCbx == null) {
			entityStatusCbx = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(entityStatusCbx, COMPONENT_WIDTH);

			ComboBoxItem [] entityStatuses = new ComboBoxItem []{
					createEntityStatusItem(ENTITY_STATUS),
					createEntityStatusItem(INDIVIDUAL_STATUS)};

			entityStatusCbx.setModel(new DefaultComboBoxModel<ComboBoxItem> (entityStatuses));
			entityStatusCbx.setSelectedIndex(-1);
			// Limit the identification types to those valid for the chosen entity category
			entityStatusCbx.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// setSelectedIndex(-1) also fires an action event, with a null selection. This
					// check ignores that event, so clearing the category leaves the current id
					// type list in place, and clearValues therefore rebuilds the full list itself.
					if (entityStatusCbx.getSelectedItem() != null) {
						// Example: selecting the item keyed E installs the 10 types of
						// identificationTypesE; selecting I, or any key other than E, installs the
						// 3 types of identificationTypesI. Each item's text is looked up again on
						// every change.
						if (ENTITY_STATUS.equals(((ComboBoxItem)entityStatusCbx.getSelectedItem()).getKey())) {
							IdentificationTypeItem [] items = new IdentificationTypeItem[identificationTypesE.length];
							for (int i = 0; i < items.length; i++) {
								items[i] = createIdentificationTypeItem(identificationTypesE[i]);
							}
							// Installing a new model drops the old items along with any type
							// picked before.
							getIdTypeCbx().setModel(new DefaultComboBoxModel<IdentificationTypeItem> (items));
						} else {
							IdentificationTypeItem [] items = new IdentificationTypeItem[identificationTypesI.length];
							for (int i = 0; i < items.length; i++) {
								items[i] = createIdentificationTypeItem(identificationTypesI[i]);
							}
							getIdTypeCbx().setModel(new DefaultComboBoxModel<IdentificationTypeItem> (items));
						}
						// The type selection is cleared after every category change, so a type
						// that belonged only to the previous category's list cannot stay selected.
						getIdTypeCbx().setSelectedIndex(-1);
					}
				}
			});
		}            
		return entityStatusCbx;
	}

	/**
	 * Starts with all 12 types and no selection. setValues may later replace this list through the
	 * entity combo's listener.
	 */
	public SBJComboBox getIdTypeCbx() {
		if (idTypeCbx == null) {
			idTypeCbx = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(idTypeCbx, COMPONENT_WIDTH);

			IdentificationTypeItem [] items = new IdentificationTypeItem[identificationTypesALL.length];
			for (int i = 0; i < items.length; i++) {
				items[i] = createIdentificationTypeItem(identificationTypesALL[i]);
			}
			idTypeCbx.setModel(new DefaultComboBoxModel<IdentificationTypeItem> (items));
			idTypeCbx.setSelectedIndex(-1);
		}
		return idTypeCbx;
	}

	/**
	 * Pairs the type with display text found through Internationalizer under the type's I18N key.
	 * getComboboxLongValue later reads the type back from this item to get its numeric id.
	 */
	private IdentificationTypeItem createIdentificationTypeItem(final IdentificationType identificationType) {
		return new IdentificationTypeItem(identificationType, 
				Internationalizer.getInstance().retrieveValue(identificationType.getI18nKey()));
	}

	public SBI18NLabel getIdNumberLbl() {
		if (idNumberLbl == null) {
			idNumberLbl = new SBI18NLabel("PAY_INIbopidNumber");
		}
		return idNumberLbl;
	}

	public SBI18NLabel getIdTypeLbl() {
		if (idTypeLbl == null) {
			idTypeLbl = new SBI18NLabel("PAY_INIbopidType");
		}
		return idTypeLbl;
	}

	/**
	 * Identification number input is limited to 35 characters.
	 */
	public SBTextField getIdNumberTxtItem() {
		if (idNumberTxt == null) {
			idNumberTxt = new SBTextField("idNumberTxt");
			idNumberTxt.setMaxLength(35);
		}
		return idNumberTxt;
	}

	public void setIdNumberTxt(String text) {
		getIdNumberTxtItem().setText(text);
	}


	public SBI18NLabel getPassportCountryLbl() {
		if (passportCountryLbl == null) {
			passportCountryLbl = new SBI18NLabel("PAY_INIbopPassportCountry");
		}
		return passportCountryLbl;
	}

	public SBI18NLabel getCustomsClientNumberLbl() {
		if (customsClientNumberLbl== null) {
			customsClientNumberLbl = new SBI18NLabel("PAY_INIbopCustomsClientNumber");
		}
		return customsClientNumberLbl;
	}

	public SBI18NLabel getTaxNumberLbl() {
		if (taxNumberLbl == null) {
			taxNumberLbl = new SBI18NLabel("PAY_INIbopTaxNumber");
		}
		return taxNumberLbl;
	}

	public SBI18NLabel getVatNumberLbl() {
		if (vatNumberLbl == null) {
			vatNumberLbl = new SBI18NLabel("PAY_INIbopVatNumber");
		}
		return vatNumberLbl;
	}

	private ComboBoxItem createEntityStatusItem(final String value) {
		return new ComboBoxItem(value, Internationalizer.getInstance().retrieveValue(
				"PAY_INIbopThirdPartyEntityStatus" + value));
	}
	
	/**
	 * Gets its own CustomComboBoxRenderer instance rather than the shared one; its country model
	 * is installed by initialize.
	 */
	public SBJComboBox getPassportCountryCbx() {
		if (passportCountryCbx == null) {
			passportCountryCbx = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(passportCountryCbx, COMPONENT_WIDTH);
			passportCountryCbx.setRenderer(new CustomComboBoxRenderer());
		}
		return passportCountryCbx;
	}

	/**
	 * This method initializes customsClientNumberTxt
	 */
	public SBTextField getCustomsClientNumberTxtItem() {
		// Customs client number is limited to 15 characters.
		if (customsClientNumberTxt == null) {
			customsClientNumberTxt = new SBTextField("CustomsClientNumberTxt");
			customsClientNumberTxt.setMaxLength(15);
		}
		return customsClientNumberTxt;
	}

	public void setCustomsClientNumberTxt(String text) {
		getCustomsClientNumberTxtItem().setText(text);
	}
	
	/**
	 * This method initializes taxNumberTxt
	 */
	public SBTextField getTaxNumberTxtItem() {
		// Tax number is limited to 20 characters.
		if (taxNumberTxt == null) {
			taxNumberTxt = new SBTextField("TaxNumberTxt");
			taxNumberTxt.setMaxLength(20);
		}
		return taxNumberTxt;
	}

	public void setTaxNumberTxt(String text) {
		getTaxNumberTxtItem().setText(text);
	}
	
	/**
	 * This method initializes vatNumberTxt
	 */
	public SBTextField getVatNumberTxtItem() {
		// VAT number is limited to 35 characters.
		if (vatNumberTxt == null) {
			vatNumberTxt = new SBTextField("VatNumberTxt");
			vatNumberTxt.setMaxLength(35);
		}
		return vatNumberTxt;
	}

	public void setVatNumberTxt(String text) {
		getVatNumberTxtItem().setText(text);
	}
	
	/**
	 * Builds a new query on each call. A criterion is copied only when its combo has a selection
	 * or its text is not empty according to StringUtility.isEmpty, so untouched inputs leave the
	 * query's field at its default.
	 */
	@Override
	public BOPThirdPartyQueryTO getPanelTO() {

		final BOPThirdPartyQueryTO searchQuertTO = new BOPThirdPartyQueryTO();

		if (getComboboxValue(getEntityStatusCbx()) != null) {
			searchQuertTO.setEntityCategory(getComboboxValue(getEntityStatusCbx()).charAt(0));
		}

		if (StringUtility.isEmpty(getThirdPartyNameTxtItem().getText()) == false) {
			searchQuertTO.setName(getThirdPartyNameTxtItem().getText());
		} 

		if (StringUtility.isEmpty(getThirdPartySurnameTxtItem().getText()) == false) {
			searchQuertTO.setSurname(getThirdPartySurnameTxtItem().getText());
		} 

		if (getComboboxValue(getAddressCountryCbx()) != null) {
			searchQuertTO.setPhysicalAddressCountry(getComboboxValue(getAddressCountryCbx()));
		} 

		// The id type is sent as the numeric id of the selected IdentificationType, not as its
		// display text.
		if (getComboboxLongValue(getIdTypeCbx()) != null) {
			searchQuertTO.setIdentificationTypeKey(getComboboxLongValue(getIdTypeCbx()));
		} 

		if (StringUtility.isEmpty(getIdNumberTxtItem().getText()) == false) {
			searchQuertTO.setIdentificationNumber(getIdNumberTxtItem().getText());
		} 

		if (getComboboxValue(getPassportCountryCbx()) != null) {
			searchQuertTO.setPassportCountry(getComboboxValue(getPassportCountryCbx()));
		} 

		// initialize and clearValues select index 0, so this combo normally has a selection.
		// Example: key ALL leads to setStatus(""), while key X leads to setStatus("X") unchanged.
		if (getComboboxValue(getThirdPartyStatusCbx()) != null) {
			// "ALL" means no status filter
			if ("ALL".equals(
					getComboboxValue(getThirdPartyStatusCbx()))) {
				searchQuertTO.setStatus("");
			} else {
				searchQuertTO.setStatus(getComboboxValue(getThirdPartyStatusCbx()));
			}
		} 

		if (StringUtility.isEmpty(getTaxNumberTxtItem().getText()) == false) {
			searchQuertTO.setTaxNumber(getTaxNumberTxtItem().getText());
		} 

		if (StringUtility.isEmpty(getVatNumberTxtItem().getText()) == false) {
			searchQuertTO.setVatNumber(getVatNumberTxtItem().getText());
		} 

		if (StringUtility.isEmpty(getCustomsClientNumberTxtItem().getText()) == false) {
			searchQuertTO.setCustomsNumber(getCustomsClientNumberTxtItem().getText());
		} 

		return searchQuertTO;
	}   

	/**
	 * Returns the selected item's key, or null when the index is -1. The selected item must be a
	 * ComboBoxItem, as the items set up in this class for the entity, country and status combos
	 * are.
	 */
	@SuppressWarnings("unchecked")
	private String getComboboxValue(final SBJComboBox comboBox) {
		if (comboBox.getSelectedIndex() == -1) {
			return null;
		}

		final ComboBoxItem selectedType = (ComboBoxItem)comboBox.getSelectedItem();
		return selectedType.getKey();
	}
	
	/**
	 * Returns the Long id of the selected IdentificationType, or null when nothing is selected.
	 * The selected item must be an IdentificationTypeItem, as all items built by
	 * createIdentificationTypeItem are.
	 */
	@SuppressWarnings("unchecked")
	private Long getComboboxLongValue(final SBJComboBox comboBox) {
		if (comboBox.getSelectedIndex() == -1) {
			return null;
		}

		final IdentificationTypeItem selectedType = (IdentificationTypeItem)comboBox.getSelectedItem();
		return selectedType.getIdentificationType().getId();
	}

	/**
	 * Returns the form to its starting state: the first status selected, no other combo
	 * selections, the full id type list and empty text fields; error markers are cleared
	 * afterwards.
	 */
	@Override
	public void reset() {
		clearValues();
		clearErrors();		
	}

	/**
	 * Selecting index -1 on the entity combo fires its listener, which ignores the null selection,
	 * so the id type list is handled separately just below.
	 */
	private void clearValues() {
		getEntityStatusCbx().setSelectedIndex(-1);
		getAddressCountryCbx().setSelectedIndex(-1);
		getThirdPartyStatusCbx().setSelectedIndex(0);
		getPassportCountryCbx().setSelectedIndex(-1);
		{
			// Because the listener skips a cleared category, the full 12-type list must be rebuilt
			// here to undo any narrowing from an earlier category choice.
			IdentificationTypeItem [] items = new IdentificationTypeItem[identificationTypesALL.length];
			for (int i = 0; i < items.length; i++) {
				items[i] = createIdentificationTypeItem(identificationTypesALL[i]);
			}
			getIdTypeCbx().setModel(new DefaultComboBoxModel<IdentificationTypeItem> (items));
			getIdTypeCbx().setSelectedIndex(-1);
		}
		
		// Goes through the setters, which create the fields if they do not exist yet.
		setThirdPartySurnameTxt("");
		setThirdPartyNameTxt("");
		setIdNumberTxt("");
		setCustomsClientNumberTxt("");
		setTaxNumberTxt("");
		setVatNumberTxt("");
	}

	/**
	 * Only removes error markers and leaves values untouched, which lets setSearchCriteria run it
	 * before loading new values.
	 */
	private void clearErrors() {
		getThirdPartySurnameTxtItem().resetError();
		getThirdPartyNameTxtItem().resetError();
		getIdNumberTxtItem().resetError();
		getCustomsClientNumberTxtItem().resetError();
		getTaxNumberTxtItem().resetError();
		getVatNumberTxtItem().resetError();
		getEntityStatusCbx().resetError();
		getAddressCountryCbx().resetError();
		getThirdPartyStatusCbx().resetError();
		getPassportCountryCbx().resetError();
	}

	/**
	 * Loads a criteria map keyed as getSearchCriteria writes it, after first dropping any existing
	 * error markers.
	 */
	@Override
	public void setSearchCriteria(final HashMap<String, Object> criteria) {
		clearErrors();
		setValues(criteria);
	}

	/**
	 * Order matters: the entity category is restored before the id type. Selecting a category
	 * fires the combo's listener, which replaces the id type list and clears its selection, so
	 * restoring the id type first would be undone.
	 */
	private void setValues(final HashMap<String, Object> criteria) {
		setComboBoxValue(getEntityStatusCbx(), "Entity Category", criteria);
		setTextFieldValue(getThirdPartyNameTxtItem(), "BOP Name", criteria);
		setTextFieldValue(getThirdPartySurnameTxtItem(), "BOP Surname", criteria);
		setComboBoxValue(getAddressCountryCbx(), "Address Country", criteria);
		setComboBoxValue(getIdTypeCbx(), "BOP Id Type", criteria);
		setTextFieldValue(getIdNumberTxtItem(), "BOP Id", criteria);
		setComboBoxValue(getPassportCountryCbx(), "Passport Country", criteria);
		setComboBoxValue(getThirdPartyStatusCbx(), "BOP Status", criteria);
		setTextFieldValue(getTaxNumberTxtItem(), "BOP Tax", criteria);
		setTextFieldValue(getVatNumberTxtItem(), "BOP Vat", criteria);
		setTextFieldValue(getCustomsClientNumberTxtItem(), "BOP Customs Client", criteria);
	}

	/**
	 * A missing or null entry clears the selection; otherwise the stored value, cast to
	 * ComboBoxItem, is passed to setSelectedItem, which looks for an equal item in the combo's
	 * model.
	 */
	private void setComboBoxValue(final JComboBox comboBox, final String criteriaName, final HashMap<String, Object> criteria) {
		final ComboBoxItem item =  (ComboBoxItem)criteria.get(criteriaName);
		if (item == null) {
			comboBox.setSelectedIndex(-1);
		} else {
			comboBox.setSelectedItem(item);
		}
	}
	
	/**
	 * A missing or null entry empties the field; a value that is present must be a String.
	 */
	private void setTextFieldValue(final SBTextField textField, final String criteriaName, final HashMap<String, Object> criteria) {
		final String item =  (String)criteria.get(criteriaName);
		if (item == null) {
			textField.setText("");
		} else {
			textField.setText(item);
		}
	}

	/**
	 * Stores each combo's selected item object, which is null when nothing is selected, and each
	 * field's raw text, under the same keys setValues reads back.
	 */
	@Override
	public HashMap<String, Object> getSearchCriteria() {
		HashMap<String, Object> criteria = new HashMap<String, Object>();
		criteria.put("Entity Category", getEntityStatusCbx().getSelectedItem());
		criteria.put("BOP Name", getThirdPartyNameTxtItem().getText());
		criteria.put("BOP Surname", getThirdPartySurnameTxtItem().getText());
		criteria.put("Address Country", getAddressCountryCbx().getSelectedItem());
		criteria.put("BOP Id Type", getIdTypeCbx().getSelectedItem());
		criteria.put("BOP Id", getIdNumberTxtItem().getText());
		criteria.put("Passport Country", getPassportCountryCbx().getSelectedItem());
		criteria.put("BOP Status", getThirdPartyStatusCbx().getSelectedItem());
		criteria.put("BOP Tax", getTaxNumberTxtItem().getText());
		criteria.put("BOP Vat", getVatNumberTxtItem().getText());
		criteria.put("BOP Customs Client", getCustomsClientNumberTxtItem().getText());
		return criteria;
	}
}
