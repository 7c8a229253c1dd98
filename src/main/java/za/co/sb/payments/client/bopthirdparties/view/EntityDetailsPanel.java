/*
 * Swing form for a non-individual (entity) third party: it lays out a name, category,
 * identification type, identification number, tax, VAT and customs client number, and moves those
 * values to and from the third-party transfer objects. Each component is built lazily by its
 * getter, so the layout, the listener and the validation all share the same instances. Choosing an
 * identification type through the combo box listener either fills and locks the identification
 * number or clears and unlocks it. validatePanelElements first reports empty required fields and
 * then applies per-type format rules in bopThirdPartyValidate.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.DefaultComboBoxModel;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.model.BopThirdPartyDetails;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.common.client.bopthirdparties.model.IdentificationTypeItem;
import za.co.sb.platform.common.directory.IdentificationType;

/**
 * Also acts as a BopThirdPartyDetails implementation: prepareScreen, reset, resetErrors,
 * validatePanelElements and setupBOPThirdPartyCRUDTO are its side of that contract.
 */
public class EntityDetailsPanel extends SBPanel implements BopThirdPartyDetails {
	
	private static final long serialVersionUID = 5225033654381190626L;
	private SBI18NLabel entityStatusLbl;
	private SBJComboBox entitycategoryCbx;
	private SBTextField thirdPartyNameTxt;
	private SBI18NLabel thirdPartyNameLbl;
	private SBI18NLabel taxNumberLbl;
	private SBTextField taxNumberTxt;
	private SBI18NLabel vatNumberLbl;
	private SBTextField vatNumberTxt;
	private SBI18NLabel customsClientNumberLbl;
	private SBTextField customsClientNumberTxt; 
	private SBI18NLabel identificationNumberLbl;
	private SBTextField identificationNumberTxt;
	private SBI18NLabel bopIdentificationTypeLbl; 
	private SBJComboBox bopIdentificationTypeCbx;
	/**
	 * Trust number format: literal "IT", a slash, 1 to 6 digits, a slash, 1 to 4 digits, for
	 * example "IT/1234/2020"; String.matches needs the whole text to match.
	 */
	public static final String REGEX_STRING = "(IT)(\\/)\\d{1,6}(\\/)\\d{1,4}";
	/**
	 * Registration number format: 4 digits, slash, 6 digits, slash, 2 digits, for example
	 * "2015/123456/07"; isValidRegistrationNumber also checks the values inside it.
	 */
	public static final String REGEX_STRING_REG_NUM = "\\d{4}(\\/)\\d{6}(\\/)\\d{2}";
	/**
	 * FSB number format: 2, 1, 5 and 1 digits separated by slashes, for example "12/3/45678/9".
	 */
	public static final String REGEX_STRING_FSB_NUM = "\\d{2}(\\/)\\d{1}(\\/)\\d{5}(\\/)\\d{1}";
	
	/**
	 * The order here sets the order of the entries in the identification type combo box; adding a
	 * type here adds it to the list.
	 */
	private IdentificationType[] identificationTypes = new IdentificationType[] {
		IdentificationType.REGISTRATION_NUMBER,
		IdentificationType.IDENTIFICATION_NUMBER,
		IdentificationType.TAX_NUMBER,
		IdentificationType.VAT_NUMBER,
		IdentificationType.FSB_NUMBER,
		IdentificationType.PAYE_NUMBER,
		IdentificationType.TRUST_NUMBER,
		IdentificationType.CLUB,
		IdentificationType.EMBASSY,
		IdentificationType.GOVERNMENT,
		IdentificationType.RELIGIOUS_BODY,
		IdentificationType.UNIVERSITY
	};

    public EntityDetailsPanel() {
        initialize();
    }

    /**
     * Builds a three-column grid where each label sits in the row directly above its component:
     * rows 0 and 1 hold category, name and identification type, rows 2 and 3 hold identification
     * number, tax and VAT number, and rows 4 and 5 hold the customs client number in column 0. All
     * columns get the same weightx of 0.25, so extra width is shared evenly.
     */
    private void initialize() {
        setLayout(new GridBagLayout());
        
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        add(getEntityCategoryLbl(), gbc);
        
        gbc = new GridBagConstraints(0, 1, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        add(getEntityCategoryCbx(), gbc);
        
        gbc = new GridBagConstraints(1, 0, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        add(getThirdPartyNameLbl(), gbc);
        
        gbc = new GridBagConstraints(1, 1, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        add(getThirdPartyNameTxt(), gbc);
        
        gbc = new GridBagConstraints(2, 0, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        add(getIdentificationTypeLbl(), gbc);
        
        gbc = new GridBagConstraints(2, 1, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        add(getIdentificationTypeComboBox(), gbc);
        
        gbc = new GridBagConstraints(0, 2, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        add(getIdentificationNumberLbl(), gbc);
        
        gbc = new GridBagConstraints(0, 3, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        add(getIdentificationNumberTxt(), gbc);
        
        gbc = new GridBagConstraints(1, 2, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        add(getTaxNumberLbl(), gbc);
        
        gbc = new GridBagConstraints(1, 3, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        add(getTaxNumberTxt(), gbc);
        
        gbc = new GridBagConstraints(2, 2, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        add(getVatNumberLbl(), gbc);
        
        gbc = new GridBagConstraints(2, 3, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        add(getVatNumberTxt(), gbc);
        
        gbc = new GridBagConstraints(0, 4, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        add(getCustomsClientNumberLbl(), gbc);
        
        gbc = new GridBagConstraints(0, 5, 1, 1, 0.25, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        add(getCustomsClientNumberTxt(), gbc);
    }
    
    /**
     * The label and field getters all create their component on the first call and keep it in the
     * field, sizing it to 150 through UserUtilities; later calls return the same instance, which
     * is why code anywhere in the class can call them in any order.
     */
    public SBI18NLabel getThirdPartyNameLbl() {
    	if (this.thirdPartyNameLbl == null) {
    		this.thirdPartyNameLbl = new SBI18NLabel("PAY_INIbopThirdPartyName");
    		UserUtilities.setSBComponetsDimension(this.thirdPartyNameLbl, 150);
    	}
    	return this.thirdPartyNameLbl;
    }
    
    public SBTextField getThirdPartyNameTxt() {
    	if (this.thirdPartyNameTxt == null) {
    		this.thirdPartyNameTxt =  new SBTextField(35);
    		UserUtilities.setSBComponetsDimension(this.thirdPartyNameTxt, 150);
    	}
    	return this.thirdPartyNameTxt;
    }
    
    public SBI18NLabel getEntityCategoryLbl() {
    	if (this.entityStatusLbl == null) {
    		this.entityStatusLbl = new SBI18NLabel("PAY_INIbopEntityCategory");
    		UserUtilities.setSBComponetsDimension(this.entityStatusLbl, 150);
    	}
    	return this.entityStatusLbl;
    }
    
    public SBJComboBox getEntityCategoryCbx() {
    	if (this.entitycategoryCbx == null) {
    		this.entitycategoryCbx = new SBJComboBox();
    		UserUtilities.setSBComponetsDimension(this.entitycategoryCbx, 150);
    	}
    	return this.entitycategoryCbx;
    }
    
    public SBI18NLabel getIdentificationTypeLbl() {
    	if (this.bopIdentificationTypeLbl == null) {
    		this.bopIdentificationTypeLbl = new SBI18NLabel("PAY_INIbopIdentificationTypeLbl");
    		UserUtilities.setSBComponetsDimension(this.bopIdentificationTypeLbl, 150);
    	}
    	return this.bopIdentificationTypeLbl;
    }
    
    /**
     * Built once: the model is filled from identificationTypes with translated display names, and
     * a listener keeps the identification number field in step with the chosen type.
     */
    public SBJComboBox getIdentificationTypeComboBox() {
    	if (this.bopIdentificationTypeCbx == null) {
    		this.bopIdentificationTypeCbx = new SBJComboBox();
    		UserUtilities.setSBComponetsDimension(this.bopIdentificationTypeCbx, 150);
    		IdentificationTypeItem[] items = new IdentificationTypeItem[identificationTypes.length];
            for (int i = 0; i < items.length; i++) {
                items[i] = createIdentificationTypeItem(identificationTypes[i]);
            }
            this.bopIdentificationTypeCbx.setModel(new DefaultComboBoxModel<>(items));
            // Starts with nothing selected, so the empty combo box check in validatePanelElements
            // makes the user pick a type.
            this.bopIdentificationTypeCbx.setSelectedIndex(-1);
            this.bopIdentificationTypeCbx.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ev) {
					// Index -1 means the selection was cleared (for example by
					// setSelectedItemForIdentificationType with null), and then the number field
					// is left as it is.
					if (bopIdentificationTypeCbx.getSelectedIndex() == -1) {
						return;
					}
					IdentificationTypeItem item = (IdentificationTypeItem)bopIdentificationTypeCbx.getSelectedItem();
					// Entity types without a number use their display name as a fixed identification value
					if (IdentificationType.EMBASSY.equals(item.getIdentificationType()) ||
							IdentificationType.RELIGIOUS_BODY.equals(item.getIdentificationType()) ||
							IdentificationType.CLUB.equals(item.getIdentificationType()) ||
							IdentificationType.UNIVERSITY.equals(item.getIdentificationType()) ||
							IdentificationType.GOVERNMENT.equals(item.getIdentificationType())) {
						// The number becomes the translated type name, e.g. choosing the embassy
						// type puts its display name in the field and makes it read-only, so the
						// empty field check still passes.
						getIdentificationNumberTxt().setText(item.getDisplayName());
						getIdentificationNumberTxt().setEditable(false);
					} else {
						getIdentificationNumberTxt().setEditable(true);
						// Changing to a type that needs a real number throws away whatever was
						// typed or filled in before.
						getIdentificationNumberTxt().setText("");
					}
				}
            });
    	}
    	return this.bopIdentificationTypeCbx;
    }
    
    /**
     * Pairs the type with the text that Internationalizer returns for its i18n key; that text is
     * what the combo box shows and what the listener copies into the number field.
     */
    private IdentificationTypeItem createIdentificationTypeItem(IdentificationType identificationType) {
        return new IdentificationTypeItem(
        		identificationType,
                Internationalizer.getInstance().retrieveValue(identificationType.getI18nKey())
        );
    }
    
    public SBI18NLabel getIdentificationNumberLbl() {
    	if (this.identificationNumberLbl == null) {
    		this.identificationNumberLbl = new SBI18NLabel("PAY_INIbopIdentificationNumberLbl");
    		UserUtilities.setSBComponetsDimension(this.identificationNumberLbl, 150);
    	}
    	return this.identificationNumberLbl;
    }
    
    public SBTextField getIdentificationNumberTxt() {
    	if (this.identificationNumberTxt == null) {
    		this.identificationNumberTxt = new SBTextField(35);
    		UserUtilities.setSBComponetsDimension(this.identificationNumberTxt, 150);
    	}
    	return this.identificationNumberTxt;
    }
    
    public SBI18NLabel getTaxNumberLbl() {
    	if (this.taxNumberLbl == null) {
    		this.taxNumberLbl = new SBI18NLabel("PAY_INIbopTaxNumber");
    		UserUtilities.setSBComponetsDimension(this.taxNumberLbl, 150);
    	}
    	return this.taxNumberLbl;
    }
    
    public SBTextField getTaxNumberTxt() {
    	if (this.taxNumberTxt == null) {
    		this.taxNumberTxt = new SBTextField(20);
    		UserUtilities.setSBComponetsDimension(this.taxNumberTxt, 150);
    	}
    	return this.taxNumberTxt;
    }
    
    public SBI18NLabel getVatNumberLbl() {
    	if (this.vatNumberLbl == null) {
    		this.vatNumberLbl = new SBI18NLabel("PAY_INIbopVatNumber");
    		UserUtilities.setSBComponetsDimension(this.vatNumberLbl, 150);
    	}
    	return this.vatNumberLbl;
    }
    
    public SBTextField getVatNumberTxt() {
    	if (this.vatNumberTxt == null) {
    		this.vatNumberTxt = new SBTextField(35);
    		UserUtilities.setSBComponetsDimension(this.vatNumberTxt, 150);
    	}
    	return this.vatNumberTxt;
    }
    
    public SBI18NLabel getCustomsClientNumberLbl() {
    	if (this.customsClientNumberLbl == null) {
    		this.customsClientNumberLbl = new SBI18NLabel("PAY_INIbopCustomsClientNumber");
    		UserUtilities.setSBComponetsDimension(this.customsClientNumberLbl, 150);
    	}
    	return this.customsClientNumberLbl;
    }
    
    public SBTextField getCustomsClientNumberTxt() {
    	if (this.customsClientNumberTxt == null) {
    		this.customsClientNumberTxt = new SBTextField(15);
    		UserUtilities.setSBComponetsDimension(this.customsClientNumberTxt, 150);
    	}
    	return this.customsClientNumberTxt;
    }

	/**
	 * Loads an existing third party into the fields.
	 */
	@Override
	public void reset(BOPThirdPartyTO bopThirdPartyTO) {
		this.getThirdPartyNameTxt().setText(bopThirdPartyTO.getName());
        this.getTaxNumberTxt().setText(bopThirdPartyTO.getTaxNumber());
        this.getVatNumberTxt().setText(bopThirdPartyTO.getVatNumber());
        this.getCustomsClientNumberTxt().setText(bopThirdPartyTO.getCustomsNumber());
        // The type is selected before the number is set because selecting it fires the combo box
        // listener, which clears or overwrites the number field; setting the number last keeps the
        // stored value.
        this.setSelectedItemForIdentificationType(IdentificationType.valueOf(bopThirdPartyTO.getIdentificationTypeKey()));
        this.getIdentificationNumberTxt().setText(bopThirdPartyTO.getIdentificationNumber());
	}

	@Override
	public void resetErrors() {
        this.getThirdPartyNameTxt().resetError();
        this.getTaxNumberTxt().resetError();
        this.getVatNumberTxt().resetError();
        this.getIdentificationNumberTxt().resetError();
        this.getCustomsClientNumberTxt().resetError();
        this.getIdentificationTypeComboBox().resetError();
	}

	@Override
	public void prepareScreen(BOPThirdPartyCreatePanel createPanel) {
		createPanel.getIndividualPanel().setVisible(false);
        createPanel.getDefaultPanel().setVisible(false);
        createPanel.getTabbedPnl().setVisible(true);
        createPanel.emptyComponent.setVisible(false);
        createPanel.getBtnSave().setEnabled(true);
        createPanel.getBtnReset().setEnabled(true);
        this.setVisible(true);
	}

	@Override
	public List<SBMessage> validatePanelElements() {
        final List<SBMessage> messages = new ArrayList<>();
        // The empty checks run first; bopThirdPartyValidate adds its format errors to the same
        // list after them, so one field can get both an empty error and a format error.
        UserUtilities.addErrorToEmptyField(messages, getThirdPartyNameTxt(), new String[]{getThirdPartyNameLbl().getText()});
        UserUtilities.addErrorToEmptyComboBox(messages,
                getIdentificationTypeComboBox(), new String[]{getIdentificationTypeLbl().getText()});
        UserUtilities.addErrorToEmptyField(messages, getIdentificationNumberTxt(), new String[]{getIdentificationNumberLbl().getText()});
        UserUtilities.addErrorToEmptyField(messages, getTaxNumberTxt(), new String[]{getTaxNumberLbl().getText()});
        bopThirdPartyValidate(messages);
        return messages;
	}

	@Override
	public BOPThirdPartyCRUDTO setupBOPThirdPartyCRUDTO(BOPThirdPartyCRUDTO bopThirdPartyCRUDTO) {
		if (bopThirdPartyCRUDTO == null) {
			bopThirdPartyCRUDTO = new BOPThirdPartyCRUDTO();
		}
        bopThirdPartyCRUDTO.setName(this.getThirdPartyNameTxt().getText());
        bopThirdPartyCRUDTO.setTaxNumber(this.getTaxNumberTxt().getText());
        bopThirdPartyCRUDTO.setVatNumber(this.getVatNumberTxt().getText());
        bopThirdPartyCRUDTO.setCustomsNumber(this.getCustomsClientNumberTxt().getText());
        bopThirdPartyCRUDTO.setIdentificationTypeKey(this.getIdentificationTypeKey());
        bopThirdPartyCRUDTO.setIdentificationNumber(this.getIdentificationNumberTxt().getText());
        return bopThirdPartyCRUDTO;
	}

	/**
	 * Returns the id of the selected type; this depends on a type being selected, which
	 * validatePanelElements checks.
	 */
	private Long getIdentificationTypeKey() {
		IdentificationTypeItem item = (IdentificationTypeItem)this.getIdentificationTypeComboBox().getSelectedItem();
		return item.getIdentificationType().getId();
	}
	
	/**
	 * Applies the rule that matches the selected identification type and returns the same list it
	 * was given. Only one rule can apply, since each block tests a different type; the other
	 * types, such as the fixed-name ones, have no format rule here. It reads the combo box field
	 * directly, so it relies on the combo box having been created, as initialize does.
	 */
	public List<SBMessage> bopThirdPartyValidate(final List<SBMessage> messages) {
		IdentificationTypeItem item = (IdentificationTypeItem)this.bopIdentificationTypeCbx.getSelectedItem();
		// no type selected: already reported as an empty combo box
		if (item == null) {
			return messages;
		}
		String identificationNumber = this.getIdentificationNumberTxt().getText();
		
		//validate for registration number
		if (IdentificationType.REGISTRATION_NUMBER.equals(item.getIdentificationType())) {
			if (isValidRegistrationNumber(identificationNumber) == false) {
				UserUtilities.addErrorToRegistrationField(messages, this.getIdentificationNumberTxt());
			}
		}
		
		//validate for trust number
		if (IdentificationType.TRUST_NUMBER.equals(item.getIdentificationType())) {
			if (identificationNumber.matches(REGEX_STRING) == false) {
				UserUtilities.addErrorToTrustField(messages, this.getIdentificationNumberTxt());
			}
		}
		
		// validate that the identification number matches the tax number field
		if (IdentificationType.TAX_NUMBER.equals(item.getIdentificationType())) {
			// A tax number as identification has to match the tax number field, ignoring case,
			// e.g. "9123456789" against "9123456789" passes; the error is put on the tax field and
			// gets both values as message arguments.
			if (identificationNumber.equalsIgnoreCase(this.getTaxNumberTxt().getText()) == false) {
				UserUtilities.addErrorToTaxField(messages, this.getTaxNumberTxt(),
						new String[]{this.getTaxNumberTxt().getText(), this.getIdentificationNumberTxt().getText()});
			}
		}
		
		// validate vat number
		if (IdentificationType.VAT_NUMBER.equals(item.getIdentificationType()) && 
				identificationNumber.equalsIgnoreCase(this.getVatNumberTxt().getText()) == false) {
			UserUtilities.addErrorToVATField(messages, this.getVatNumberTxt(),
					new String[] { this.getVatNumberTxt().getText(), this.getIdentificationNumberTxt().getText() });
		}
		
		//validate fsb number
		if (IdentificationType.FSB_NUMBER.equals(item.getIdentificationType())) {
			if(isValidFSBNumber(identificationNumber) == false) {
				UserUtilities.addErrorToFSBField(messages, this.getIdentificationNumberTxt());
			}
		}
		return messages;
	}

	/**
	 * Fills the fields from a loaded third party the same way reset does, with the type selected
	 * before the number for the same listener reason.
	 */
	public void fetchData(BOPThirdPartyTO bopThirdPartyTO) {
		this.getThirdPartyNameTxt().setText(bopThirdPartyTO.getName());
        this.getTaxNumberTxt().setText(bopThirdPartyTO.getTaxNumber());
        this.getVatNumberTxt().setText(bopThirdPartyTO.getVatNumber());
        this.getCustomsClientNumberTxt().setText(bopThirdPartyTO.getCustomsNumber());
        this.setSelectedItemForIdentificationType(IdentificationType.valueOf(bopThirdPartyTO.getIdentificationTypeKey()));
        this.getIdentificationNumberTxt().setText(bopThirdPartyTO.getIdentificationNumber());
	}
	
	/**
	 * Selects the model entry whose type equals the given one and stops at the first match. With
	 * null the selection is cleared, and the loop then finds no entry, since equals(null) is false
	 * for each item. A type that is not in the list leaves the current selection unchanged.
	 */
	private void setSelectedItemForIdentificationType(IdentificationType identificationType) {
		if (identificationType == null) {
			this.getIdentificationTypeComboBox().setSelectedIndex(-1);
		}
	    
        for (int index = 0; index < this.getIdentificationTypeComboBox().getModel().getSize(); index++) {
            IdentificationTypeItem item = (IdentificationTypeItem) this.getIdentificationTypeComboBox().getModel().
                    getElementAt(index);
            if (item.getIdentificationType().equals(identificationType)) {
            	this.getIdentificationTypeComboBox().setSelectedItem(item);
                break;
            }
        }
	}
	
	/**
	 * Checks the format with the regex first and then the values of the three parts.
	 */
	public boolean isValidRegistrationNumber(String identificationNumber) {
		//uses REGEX_STRING_REG_NUM
		if (identificationNumber.matches(REGEX_STRING_REG_NUM) == false) {
			return false;
		}
		
		//YYYY/NNNNNN/TT: YYYY not in the future, N > 0, TT one of (06,07,08,10,12,21,23,24,25,26,30,31)
		int[] identificationSplit = Arrays.stream(identificationNumber.split("/"))
				.mapToInt(Integer::parseInt)
				.toArray();
		// The current year comes from the default Calendar, which uses the system time zone and
		// locale.
		Calendar dateInstance = Calendar.getInstance();
		int possibleValue [] = {6, 7, 8, 10, 12, 21, 23, 24, 25, 26, 30, 31};
		// Trace for "2015/123456/07": type 7 is in the list, 2015 is not after the current year,
		// and 123456 is greater than 0, so it is valid; "2015/000000/07" fails the last check.
		if (IntStream.of(possibleValue).anyMatch(x -> x == identificationSplit[2]) == false) {
			return false;
		} 
		if (identificationSplit[0] > dateInstance.get(Calendar.YEAR)) {
			return false;
		}
		if (identificationSplit[1] <= 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Checks only the pattern; it does not look at the values inside it.
	 */
	public boolean isValidFSBNumber(String identificationNumber) {
		//uses REGEX_STRING_FSB_NUM
		return identificationNumber.matches(REGEX_STRING_FSB_NUM);
	}
}
