/*
 * Builds the beneficiary detail form for online capture and turns it into a BeneficiaryCRUDTO. The
 * panel shows either a domestic or a non-domestic child panel in one grid cell; both are handed
 * the same lazily created name, code, country, address, status and reference widgets owned here,
 * so typed values stay in those widgets when the panels are swapped. Two static fields, the
 * beneficiary type and the entity type, are shared by every instance and drive which checks
 * validateScreenElements runs and which fields prepareCRUDTO fills or clears. When a tabbed pane
 * is supplied, the entity-type choice also adds or removes the address tab and tells the account
 * tab which currency rule applies.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.KeyStroke;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;

/**
 * Editable beneficiary detail panel for online capture.
 */
public class EditableBeneficiaryDetailPanelOnlineCapture extends SBPanel {

	/**
	 * Message keys for the mandatory-field errors; each failing check passes the localized field
	 * label as the message parameter.
	 */
	private static final String ERROR_MANDATORY_FIELD = "gERRmandatoryField";
	private static final String ERROR_MANDATORY_FIELD_SELECTION = "gERRmandatoryFieldSelection";
	/**
	 * Tracks which child panel is currently added. It starts true because initialize adds the
	 * domestic panel. The show methods swap panels only when this flag says the other panel is
	 * showing.
	 */
	private boolean isDomesticOnly = true;
	// Identification type drop-down values
	public static final int PASSPORT_COUNTRY = 2;
	public static final int IDENTIFICATION_NUMBER = 1;
	// Beneficiary entity type drop-down values
	public static final int ENTITY = 0;
	public static final int INDIVIDUAL = 1;
	public static final int NOT_APPLICABLE = 2;
	/**
	 * Regular expression matching a single carriage return or line feed, used by
	 * modifyAddressLine.
	 */
	public static final String ADDRESS = "[\\r\\n]";
	
	// Beneficiary Code must not have the default value "Bulk Upload"
	private static final String BEN_CODE_DEFAUL_VAL_BULK_UPLOAD = "Bulk Upload";
	/**
	 * Each widget field below is null until its getter first builds it, and the same instance is
	 * reused after that.
	 */
	private SBTextField beneficiaryNametxt = null;
	private EditableAccountDetailsPanel accountPanel = null;
	private SBJComboBox countryCmbox = null;
	private SBTextField beneficiaryCodetxt = null;
	private SBScrollableTextArea addressLine1txt = null;
	private SBI18NLabel statusLbl = null;
	private SBI18NLabel submissionMechLbl = null;
	private SBLabel status = null;
	private SBLabel submissionMechanism = null;
	private SBTextField referenceTxt = null;
	private EditableDomesticBeneficiaryDetailPanel domesticBeneficiaryDetailPnl = null;
	private EditableNonDomesticBeneficiaryDetailPanelOnlineCapture nonDomesticBeneficiaryDetailPnl = null;
	private SBTextField beneficiarySurNametxt = null;
	private SBJComboBox entityTypeCmbox = null;
	private SBTextField identificationIdtxt = null;
	private SBJComboBox identificationTypeCmbox = null;
	private SBJComboBox passportCountryCmbox = null;
	private SBJComboBox genderCmbox = null;
	/**
	 * Last non-negative entity-type index seen by the entity combo box listener. It starts at
	 * NOT_APPLICABLE, which initialize also selects, so the listener keeps this value when the
	 * combo box reports no selection (-1).
	 */
	private int selectedIndex = NOT_APPLICABLE;
	private SBPanel addressPanel=null;
	/**
	 * Static, so one value is shared by every instance of this panel. 0 means domestic and 1 means
	 * non-domestic; validation, prepareCRUDTO, reset and resetError all branch on it.
	 */
	static int selectedBeneficiaryType = 0;
	static int selectedEntityType = 0;
	private boolean isEditScreen = false;
	private boolean isPayAlertLink = false;
	public String normal = null;
	private InstrumentResolverThirdParty instrumentResolverThirdParty = null;
	private Long debitAccountId = null;
	private String transferCurrency = null;
	private SBI18NTabbedPane tabbedPane = null;

	/**
	 * Each constructor ends in initialize, which builds the entity combo box and adds the domestic
	 * panel.
	 */
	public EditableBeneficiaryDetailPanelOnlineCapture() {
		initialize();
	}

	public EditableBeneficiaryDetailPanelOnlineCapture(boolean isEditScreen) {
		this.isEditScreen = isEditScreen;
		initialize();
	}

	/**
	 * Lazily builds a fixed 200x22 country combo box. The nested getter call inside
	 * setupCountryCombox returns the instance just assigned, so no second box is made.
	 */
	public SBJComboBox getPassportCountryCmbox() {
		if (this.passportCountryCmbox == null) {
			this.passportCountryCmbox = new SBJComboBox(true);
			this.passportCountryCmbox.setMinimumSize(new Dimension(200, 22));
			this.passportCountryCmbox.setPreferredSize(new Dimension(200, 22));
			this.passportCountryCmbox.setMaximumSize(new Dimension(200, 22));
			// setupCountryCombox adds countries only to an empty box and leaves nothing selected.
			setupCountryCombox(CountryDetails.getInstance().getCountryList(),
					this.getPassportCountryCmbox());
		}
		return this.passportCountryCmbox;
	}
	 /**
	  * The beneficiary code field. Validation rejects it when it is blank or equal to the bulk
	  * upload default.
	  */
	 public SBTextField getReferenceIDXtxt() {
			if (this.beneficiaryCodetxt == null) {
				this.beneficiaryCodetxt = new SBTextField(
						"beneficiaryCodeTxtfield");
				this.beneficiaryCodetxt.setPreferredSize(new Dimension(200, 22));
				this.beneficiaryCodetxt.setMaximumSize(new Dimension(200, 22));
				this.beneficiaryCodetxt.setMinimumSize(new Dimension(200, 22));
				this.beneficiaryCodetxt.setSize(new Dimension(200, 22));
		
			}
			return this.beneficiaryCodetxt;
		}
	 
	 /**
	  * The name field holds at most 66 characters, the same limit that validateScreenElements
	  * checks and that the entity listener restores.
	  */
	 public SBTextField getBeneficiaryNametxt() {
			if (this.beneficiaryNametxt == null) {
				this.beneficiaryNametxt = new SBTextField(
						"beneficiaryNameTxtfield");
				this.beneficiaryNametxt.setPreferredSize(new Dimension(200, 22));
				this.beneficiaryNametxt.setMaximumSize(new Dimension(200, 22));
				this.beneficiaryNametxt.setMinimumSize(new Dimension(200, 22));
				this.beneficiaryNametxt.setSize(new Dimension(200, 22));
				this.beneficiaryNametxt.setMaxLength(66);
		
			}
			return this.beneficiaryNametxt;
		}
	 
	 /**
	  * The surname field is handed to neither child panel by this class. The individual-type
	  * checks read the non-domestic panel's own surname field instead.
	  */
	 public SBTextField getBeneficiarySurNametxt() {
			if (this.beneficiarySurNametxt == null) {
				this.beneficiarySurNametxt = new SBTextField(
						"beneficiarySurnameTxtField");
				this.beneficiarySurNametxt.setPreferredSize(new Dimension(200, 22));
				this.beneficiarySurNametxt.setMaximumSize(new Dimension(200, 22));
				this.beneficiarySurNametxt.setMinimumSize(new Dimension(200, 22));
				this.beneficiarySurNametxt.setSize(new Dimension(200, 22));
				this.beneficiarySurNametxt.setMaxLength(35);
		
			}
			return this.beneficiarySurNametxt;
		}
	 
	 /**
	  * Built empty here; initialize adds its three items in the order ENTITY, INDIVIDUAL,
	  * NOT_APPLICABLE, so the item index equals the matching constant.
	  */
	 public SBJComboBox getEntityTypeCmbox() {
			if (this.entityTypeCmbox == null) {
				this.entityTypeCmbox = new SBJComboBox();
				this.entityTypeCmbox.setMinimumSize(new Dimension(200, 22));
				this.entityTypeCmbox.setPreferredSize(new Dimension(200, 22));
				this.entityTypeCmbox.setMaximumSize(new Dimension(200, 22));
			} 
			return this.entityTypeCmbox;
		}
	 
	 
	/**
	 * Maps the non-domestic panel's entity selection to a one-letter code: index 0 gives "E", 1
	 * gives "I", 2 gives "N". Any other index, or no non-domestic panel, gives null.
	 */
	public String getEntityType() {
		String result = null;

		if (this.nonDomesticBeneficiaryDetailPnl != null) {
			switch (nonDomesticBeneficiaryDetailPnl.getEntityTypeCmbox()
					.getSelectedIndex()) {
			case ENTITY:
				result = "E";
				break;
			case INDIVIDUAL:
				result = "I";
				break;
			case NOT_APPLICABLE:
				result = "N";
				break;
			default:
				break;
			}
		}
		return result;
	}
	 /**
	  * Same swap as the no-argument showBeneficiaryDetails. It acts only while the domestic panel
	  * is showing.
	  */
	 public void showBeneficiaryDetails(boolean isPayAlertLink) {
		 if (this.isDomesticOnly) {
	            this.isDomesticOnly = false;
	            // Nulling the domestic field after removal means the next call to its getter
	            // builds a fresh panel.
	            remove(this.getDomesticBeneficiaryDetailPnl());
	            this.domesticBeneficiaryDetailPnl = null;
	            add(this.getNonDomesticBeneficiaryDetailPnl(), this.gc1);
	            repaint();
	            revalidate();
	        }
		 
	 }
	 /**
	  * Index 0 gives "F" and 1 gives "M". No selection (-1) or any other index gives null. Reads
	  * the non-domestic panel's combo box, so that panel must already exist.
	  */
	 String getGender() {
			String result = null;
			
			switch (this.nonDomesticBeneficiaryDetailPnl.getGenderCmbox()
					.getSelectedIndex()) {
			case 0:
				result = "F";
				break;
			case 1:
				result = "M";
				break;
			default:
				break;
			}
			return result;
		}
	 /**
	  * Index IDENTIFICATION_NUMBER (1) gives "1002" and PASSPORT_COUNTRY (2) gives "1000". Index 0
	  * or no selection gives null.
	  */
	 public String getIdentificiationType() {
		 String result = null;
			switch (this.nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox()
					.getSelectedIndex()) {

			case IDENTIFICATION_NUMBER:
				result = "1002";
				break;
			case PASSPORT_COUNTRY:
				result = "1000";
				break;
			default:
				break;
			}
			return result;
		}
	 
	 public SBJComboBox getIdentificationTypeCmbox() {
			if (this.identificationTypeCmbox == null) {
				this.identificationTypeCmbox = new SBJComboBox();
				identificationTypeCmbox.addItem(Internationalizer.getInstance()
						.retrieveValue("INIsaIdentificationNumber"));
				identificationTypeCmbox.addItem(Internationalizer.getInstance()
						.retrieveValue("INIpassportNumber"));
				this.identificationTypeCmbox.setMinimumSize(new Dimension(200, 22));
				this.identificationTypeCmbox.setPreferredSize(new Dimension(200, 22));
				this.identificationTypeCmbox.setMaximumSize(new Dimension(200, 22));
		
				// When the second item is picked, the passport country combo box is added to the
				// non-domestic panel through showPassportCountryCombobox.
				this.identificationTypeCmbox.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						// second item is the passport number
						if (identificationTypeCmbox.getSelectedIndex() == 1) {
							showPassportCountryCombobox();
						}
					}
				});
			}
			return this.identificationTypeCmbox;

		}
	 public SBJComboBox getGenderCmbox() {
			if (this.genderCmbox == null) {
				this.genderCmbox = new SBJComboBox();
				this.genderCmbox.setMinimumSize(new Dimension(100, 22));
				this.genderCmbox.setPreferredSize(new Dimension(100, 22));
				this.genderCmbox.setMaximumSize(new Dimension(100, 22));
			}
			return this.genderCmbox;
		}
	 /**
	  * Shared country combo box, 150 wide. Domestic entries use it as country/region. For
	  * non-domestic entity or individual entries it holds the nationality, and prepareCRUDTO casts
	  * its selected item to CountryTO.
	  */
	 public SBJComboBox getCountryCmbox() {

			if (this.countryCmbox == null) {
				this.countryCmbox = new SBJComboBox(true);
				this.countryCmbox.setMinimumSize(new Dimension(150, 22));
				this.countryCmbox.setPreferredSize(new Dimension(150, 22));
				this.countryCmbox.setMaximumSize(new Dimension(150, 22));
				setupCountryCombox(CountryDetails.getInstance().getCountryList(),
						this.getCountryCmbox());
			}
			return this.countryCmbox;
		}
	 /**
	  * Two-row address text area fixed at 200x40. Line wrapping keeps long input visible, and the
	  * removed ENTER binding keeps the text on one logical line.
	  */
	 public SBScrollableTextArea getAddressLine1txt() {
			if (this.addressLine1txt == null) {
				this.addressLine1txt = new SBScrollableTextArea(2, 22, 33);
				this.addressLine1txt.setVerticalScrollBarPolicy(22);
				this.addressLine1txt.setSize(new Dimension(200, 40));
				this.addressLine1txt.setPreferredSize(new Dimension(200, 40));
				this.addressLine1txt.setMinimumSize(new Dimension(200, 40));
				this.addressLine1txt.setMaximumSize(new Dimension(200, 40));
				this.addressLine1txt.getTextArea().setLineWrap(true);
				// disable the enter key binding for the text area
				KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");
				this.addressLine1txt.getTextArea().getInputMap()
						.put(stroke, "none");
				
			}
			return this.addressLine1txt;
		}
	 
	 public SBI18NLabel getStatusLbl() {
		 if (this.statusLbl == null) {
				this.statusLbl = new SBI18NLabel("INIstatus");
		 }
		 return this.statusLbl;
	}
	

	public SBLabel getStatus() {
		if (this.status == null) {
			this.status = new SBLabel();
			this.status.setPreferredSize(new Dimension(200, 22));
			this.status.setMaximumSize(new Dimension(200, 22));
			this.status.setMinimumSize(new Dimension(200, 22));
			this.status.setSize(new Dimension(200, 22));
		}
		return this.status;
	}
	
	
	 public SBTextField getReferenceTxt() {
			if (this.referenceTxt == null) {
				this.referenceTxt = new SBTextField("beneficiaryRefTxtField");
				this.referenceTxt.setPreferredSize(new Dimension(200, 22));
				this.referenceTxt.setMaximumSize(new Dimension(200, 22));
				this.referenceTxt.setMinimumSize(new Dimension(200, 22));
				this.referenceTxt.setSize(new Dimension(200, 22));
				this.referenceTxt.setMaxLength(35);
			}
			return this.referenceTxt;
		}
	 public SBTextField getIdentificationIdtxt() {
			if (this.identificationIdtxt == null) {
				this.identificationIdtxt = new SBTextField("beneficiaryRefTxtField");
				this.identificationIdtxt.setPreferredSize(new Dimension(200, 22));
				this.identificationIdtxt.setMaximumSize(new Dimension(200, 22));
				this.identificationIdtxt.setMinimumSize(new Dimension(200, 22));
				this.identificationIdtxt.setSize(new Dimension(200, 22));
				this.identificationIdtxt.setMaxLength(35);
			}
			return this.identificationIdtxt;
		}

	/**
	 * The domestic panel is built around the shared widgets from the getters above, so swapping
	 * panels does not lose their contents.
	 */
	public EditableDomesticBeneficiaryDetailPanel getDomesticBeneficiaryDetailPnl() {
		if (this.domesticBeneficiaryDetailPnl == null) {
			this.domesticBeneficiaryDetailPnl = new EditableDomesticBeneficiaryDetailPanel(isEditScreen,
					getBeneficiaryNametxt(), getReferenceIDXtxt(),
					getCountryCmbox(), getAddressLine1txt(), getStatusLbl(),getStatus(),getReferenceTxt(),getSubmissionMechLbl(),getSubmissionMechanism());
			
		}
		return this.domesticBeneficiaryDetailPnl;
	}

	/**
	 * On first build, the non-domestic panel gets the shared widgets plus the passport country and
	 * entity combo boxes. It also gets a copy of the normal, instrument resolver, debit account
	 * and transfer currency values held at that moment. The setters in this class only update the
	 * fields here, so later changes reach the panel only when it is rebuilt.
	 */
	public EditableNonDomesticBeneficiaryDetailPanelOnlineCapture getNonDomesticBeneficiaryDetailPnl() {
		if (this.nonDomesticBeneficiaryDetailPnl == null) {
			this.nonDomesticBeneficiaryDetailPnl = new EditableNonDomesticBeneficiaryDetailPanelOnlineCapture(isPayAlertLink,
					getBeneficiaryNametxt(), getReferenceIDXtxt(), getCountryCmbox(),
					getAddressLine1txt(), getStatusLbl(),  getStatus(),getReferenceTxt(),getSubmissionMechLbl(),getSubmissionMechanism (),getPassportCountryCmbox(),getEntityTypeCmbox());
			this.nonDomesticBeneficiaryDetailPnl.setNormal(this.normal);
			this.nonDomesticBeneficiaryDetailPnl.setInstrumentResolverThirdParty(this.instrumentResolverThirdParty);
			this.nonDomesticBeneficiaryDetailPnl.setDebitAccountId(this.debitAccountId);
			this.nonDomesticBeneficiaryDetailPnl.setTransferCurrency(this.transferCurrency);
		}
		else {
		
			// On an existing panel, the getter has side effects: ENTITY re-runs the panel's
			// initialize(false) and INDIVIDUAL only repaints. NOT_APPLICABLE or no selection
			// leaves the panel untouched.
			final int ENTITYTYPE_ENTITY = 0;		
			final int ENTITYTYPE_INDIVIDUAL = 1;
			int selectedIndex = this.nonDomesticBeneficiaryDetailPnl.getEntityTypeCmbox().getSelectedIndex();
			if (selectedIndex == ENTITYTYPE_INDIVIDUAL){
				this.nonDomesticBeneficiaryDetailPnl.repaint();
				this.nonDomesticBeneficiaryDetailPnl.revalidate();
			} else if (selectedIndex == ENTITYTYPE_ENTITY) {
				this.nonDomesticBeneficiaryDetailPnl.initialize(false);
				this.nonDomesticBeneficiaryDetailPnl.repaint();
				this.nonDomesticBeneficiaryDetailPnl.revalidate();
			}	
		}
		return this.nonDomesticBeneficiaryDetailPnl;
	}
	public static int getSelectedType() {
		return selectedBeneficiaryType;
	}

	public static int getSelectedEntityType() {
		return selectedEntityType;
	}

	public void setPassportCountryCmbox(SBJComboBox passportCountryCmbox) {
		this.passportCountryCmbox = passportCountryCmbox;
	}
	/**
	 * sets the selected type of beneficiary
	 * 
	 * @param type
	 *            0=domestic,1=non-domestic
	 */
	public static void setSelectedType(int type) {
		selectedBeneficiaryType = type;
	}

	/**
	 * sets the selected entity type of beneficiary
	 * 
	 * @param selectedEntityType
	 *            0 = entity ;1=individual;2=Not applicable
	 */
	public static void setSelectedEntityType(int selectedEntityType) {
		EditableBeneficiaryDetailPanelOnlineCapture.selectedEntityType = selectedEntityType;
	}

	/**
	 * One grid cell at (0,0), anchored top-left and stretched horizontally. Both child panels are
	 * added with it, so the swapped-in panel takes the same slot.
	 */
	private GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0d,
			0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 0, 0);

	/**
	 * Keeps the tabbed pane before initialize runs, because initialize takes the address and
	 * account tabs from it.
	 */
	public EditableBeneficiaryDetailPanelOnlineCapture(SBI18NTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
		initialize();
	}

	/**
	 * Shows domestic beneficiary details screen
	 * 
	 */
	public void showDomesticBeneficiaryDetails() {

		// Acts only when the non-domestic panel is showing. Removing it and nulling the field
		// means the next time it is shown, it is rebuilt with the current normal, resolver, debit
		// account and currency values.
		if (!this.isDomesticOnly) {
			this.isDomesticOnly = true;
			remove(this.getNonDomesticBeneficiaryDetailPnl());
			this.nonDomesticBeneficiaryDetailPnl = null;
			add(this.getDomesticBeneficiaryDetailPnl(), this.gc1);
			repaint();
			revalidate();
		}
	}

	/**
	 * Shows beneficiary details screen
	 * 
	 */
	public void showBeneficiaryDetails() {

		// Mirror of showDomesticBeneficiaryDetails: removes and discards the domestic panel, then
		// adds the non-domestic one in the same cell.
		if (this.isDomesticOnly) {
			this.isDomesticOnly = false;
			remove(this.getDomesticBeneficiaryDetailPnl());
			this.domesticBeneficiaryDetailPnl = null;
			add(this.getNonDomesticBeneficiaryDetailPnl(), this.gc1);
			repaint();
			revalidate();
		}
	}

	/**
	 * Appends one message per failed check to the given list, or to a new list when null is
	 * passed, and marks each failing widget in error. It returns the same list. The checks depend
	 * on the static type and entity type. The individual and not-applicable checks read the
	 * non-domestic panel field directly, so that panel must already exist.
	 */
	public ArrayList<SBMessage> validateScreenElements(
			ArrayList<SBMessage> messages) {
		// create ArrayList if required
		if (messages == null) {
			messages = new ArrayList<SBMessage>();
		}
		// beneficiary name required
		if (this.getBeneficiaryNametxt().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIbeneficiaryName") };

			this.getBeneficiaryNametxt().setInError(ERROR_MANDATORY_FIELD,
					params);
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD,
					params));
		}
		// A blank name fails only the mandatory check above. A name such as 70 characters after
		// trimming fails only this length check.
		String beneficiaryName = this.getBeneficiaryNametxt().getText().trim();
		// beneficiary name length validation
		if (beneficiaryName != null && !beneficiaryName.equals("")
				&& beneficiaryName.length() > 66) {
			this.getBeneficiaryNametxt()
					.setInError("PAY_ERRBeneficiaryNameLength");
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"PAY_ERRBeneficiaryNameLength"));
		}
	

		// beneficiary code required
		if (this.getReferenceIDXtxt().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIbeneficiaryCode") };

			this.getReferenceIDXtxt().setInError(ERROR_MANDATORY_FIELD,
					params);
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD,
					params));
		}
		// beneficiary code must not be the bulk upload default
		if (BEN_CODE_DEFAUL_VAL_BULK_UPLOAD.equals(this.getReferenceIDXtxt()
				.getText().trim())) {
			// Blank and the bulk upload default are mutually exclusive, so the code field adds at
			// most one of these two errors.
			this.getReferenceIDXtxt().setInError("gERRInvalidAdhocBenCode");
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"gERRInvalidAdhocBenCode"));

		}
		// beneficiary country required
		if (getSelectedType() == 1 && getSelectedEntityType() != NOT_APPLICABLE) {
			
			// For Non Domestic , nationality should be mandatory
			 if (this.getCountryCmbox().getSelectedIndex() == -1) {

				// Only the label differs between the two branches: nationality for non-domestic
				// entity or individual entries, country/region for everything else, including
				// domestic and non-domestic not-applicable entries.
				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INInationality") };

				this.getCountryCmbox().setInError(
						ERROR_MANDATORY_FIELD_SELECTION, params);

				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
						ERROR_MANDATORY_FIELD_SELECTION, params));

			}

		} else {
			
			// For Domestic, country should be mandatory
			 if (this.getCountryCmbox().getSelectedIndex() == -1) {

				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INIcountryRegion") };

				this.getCountryCmbox().setInError(
						ERROR_MANDATORY_FIELD_SELECTION, params);

				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
						ERROR_MANDATORY_FIELD_SELECTION, params));

			}
		}
		
		// Validation for Individual type
		 if (getSelectedType() == 1 && getSelectedEntityType() == INDIVIDUAL) {
			// The individual checks cover surname, gender, an identification number for any
			// identification type above index 0, and a passport country only for PASSPORT_COUNTRY.
			if (nonDomesticBeneficiaryDetailPnl.getBeneficiarySurNametxt()
					.getText().trim().equals("")) {
				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INIsurName") };

				nonDomesticBeneficiaryDetailPnl.getBeneficiarySurNametxt()
						.setInError(ERROR_MANDATORY_FIELD, params);

				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
						ERROR_MANDATORY_FIELD, params));

			}
			if (nonDomesticBeneficiaryDetailPnl.getGenderCmbox()
					.getSelectedIndex() == -1) {

				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INIgender") };

				nonDomesticBeneficiaryDetailPnl.getGenderCmbox().setInError(
						ERROR_MANDATORY_FIELD_SELECTION, params);

				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
						ERROR_MANDATORY_FIELD_SELECTION, params));

			}
			// Index 0 is skipped, so an identification number is demanded only for indices 1 and
			// above. prepareCRUDTO uses the same threshold before it copies the number.
			if (nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox()
					.getSelectedIndex() > 0) {
				if (nonDomesticBeneficiaryDetailPnl.getIdentificationIdtxt()
						.getText().trim().equals("")) {
					String[] params = { Internationalizer.getInstance()
							.retrieveValue("INIidentificationNumber") };

					nonDomesticBeneficiaryDetailPnl.getIdentificationIdtxt()
							.setInError(ERROR_MANDATORY_FIELD, params);

					messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
							ERROR_MANDATORY_FIELD, params));

				}

			}
			if (nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox()
					.getSelectedIndex() == PASSPORT_COUNTRY) {
				
				if (nonDomesticBeneficiaryDetailPnl.getPassportCountryCmbox()
						.getSelectedIndex() == -1) {

					String[] params = { Internationalizer.getInstance()
							.retrieveValue("INIpassportCountryRegion") };

					nonDomesticBeneficiaryDetailPnl.getPassportCountryCmbox().setInError(
							ERROR_MANDATORY_FIELD_SELECTION, params);

					messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
							ERROR_MANDATORY_FIELD_SELECTION, params));

				}

			}

		} else if (getSelectedType() == 1 && getSelectedEntityType() == NOT_APPLICABLE) {
			// Validation for Not Applicable
			if (nonDomesticBeneficiaryDetailPnl.getAddressLine1Txt().getText()
					.trim().equals("")) {
				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INIaddressLine1") };

				nonDomesticBeneficiaryDetailPnl.getAddressLine1Txt().setInError(
						ERROR_MANDATORY_FIELD, params);

				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
						ERROR_MANDATORY_FIELD, params));

			}
			// Adds at most one more error, the state/province requirement, and only when Canada is
			// the selected country.
			this.validateCountrySubDivisionForCanada(messages);
		}
		// Repaint and revalidate so the error marks set above appear at once.
		repaint();
		revalidate();
		return messages;
	}

	/**
	 * Validate Country Sub Division for Canada
	 * 
	 * @param messages
	 */
	private void validateCountrySubDivisionForCanada(
			ArrayList<SBMessage> messages) {
		// Canada is detected by comparing the localized "gINIcanada" text, ignoring case, with the
		// selected item's text. A selected country plus an empty sub-division combo box yields the
		// state/province error.
		if (getCountryCmbox().getSelectedIndex() != -1
				&& Internationalizer.getInstance()
						.retrieveValue("gINIcanada")
						.equalsIgnoreCase(
								getCountryCmbox().getSelectedItem()
										.toString())
				&& nonDomesticBeneficiaryDetailPnl.getCountrySubDivisionCmbox().getSelectedIndex() == -1) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIstateProvince") };

			nonDomesticBeneficiaryDetailPnl.getCountrySubDivisionCmbox().setInError(
					ERROR_MANDATORY_FIELD_SELECTION, params);
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					ERROR_MANDATORY_FIELD_SELECTION, params));
		}
	}
	/**
	 * Prepares the BeneficiaryCRUDTO record from the screen parameters 
	 * 
	 */
	public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {

		// Copies screen values into the given TO and returns the same object. Name, code and
		// reference always come from the shared fields. Each branch then sets the fields its type
		// uses and nulls the rest, so a TO reused after a type change carries no stale values. It
		// assumes validation passed, because each selected country is cast to CountryTO without a
		// null check.
		AddressTO addressTo = new AddressTO();
		beneficiaryCrudTo.setCounterPartyName(this.getBeneficiaryNametxt()
				.getText().trim());
		beneficiaryCrudTo.setReferenceIDX(this.getReferenceIDXtxt().getText()
				.trim());
		beneficiaryCrudTo.setCounterPartyReference(this.getReferenceTxt()
				.getText().trim());

		// A passport country is kept only for an individual with a passport, set below.
		beneficiaryCrudTo.setPassportCountry(null);
		// For Domestic Payment
		if (getSelectedType() == 0) {
			addressTo.setCountryCode(((CountryTO) getCountryCmbox()
					.getSelectedItem()).getCountryCode());
			String addressLine1 = this.domesticBeneficiaryDetailPnl
					.getAddressLine1txt().getText().trim();
			if (addressLine1 != null) {
				addressLine1 = modifyAddressLine(addressLine1);
			}
			addressTo.setAddressLine1(addressLine1);
			beneficiaryCrudTo.setCounterPartyAddress(addressTo);

			beneficiaryCrudTo.setEntityCategory(null);
			beneficiaryCrudTo.setSurname(null);
			beneficiaryCrudTo.setGender(null);
			beneficiaryCrudTo.setIdentificationType(null);
			beneficiaryCrudTo.setIdentificationNumber(null);
			beneficiaryCrudTo.setNationality(null);
		}
		// For Non Domestic Payment
		if (getSelectedType() == 1) {
			// Sets "E", "I" or "N" from the panel's selection. The not-applicable branch below
			// later resets the category to null.
			beneficiaryCrudTo.setEntityCategory(this.getEntityType());
			// For Entity type
			if (getSelectedEntityType() == ENTITY) {
				beneficiaryCrudTo.setNationality(((CountryTO) this
						.getCountryCmbox().getSelectedItem()).getCountryCode());
				beneficiaryCrudTo.setSurname(null);
				beneficiaryCrudTo.setGender(null);
				beneficiaryCrudTo.setIdentificationType(null);
				beneficiaryCrudTo.setIdentificationNumber(null);
			}
			// For Individual type
			if (getSelectedEntityType() == INDIVIDUAL) {
				beneficiaryCrudTo.setNationality(((CountryTO) this
						.getCountryCmbox().getSelectedItem()).getCountryCode());
				// For individuals, the name is taken again from the non-domestic panel's name
				// field, replacing the value set from the shared field above.
				beneficiaryCrudTo
						.setCounterPartyName(this.nonDomesticBeneficiaryDetailPnl
								.getBeneficiaryNametxt().getText().trim());
				beneficiaryCrudTo
						.setSurname(this.nonDomesticBeneficiaryDetailPnl
								.getBeneficiarySurNametxt().getText().trim());
				beneficiaryCrudTo.setGender(this.getGender());
				beneficiaryCrudTo
						.setIdentificationType(this.getIdentificiationType());
				
				// The number is copied only for identification type index 1 or 2. A passport
				// country is copied only for index 2; otherwise the null set earlier stays.
				if(this.nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox()
						.getSelectedIndex() > 0)
				beneficiaryCrudTo
						.setIdentificationNumber(this.nonDomesticBeneficiaryDetailPnl
								.getIdentificationIdtxt().getText().trim());
				if(this.nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox()
						.getSelectedIndex() == PASSPORT_COUNTRY)
				beneficiaryCrudTo
                .setPassportCountry(((CountryTO)this.nonDomesticBeneficiaryDetailPnl
						.getPassportCountryCmbox()
						.getSelectedItem()).getCountryCode());
			}
			// For NotApplicable type
			if (getSelectedEntityType() == NOT_APPLICABLE) {
				addressTo.setCountryCode(((CountryTO) getCountryCmbox()
						.getSelectedItem()).getCountryCode());
				String addressLine1 = this.getAddressLine1txt().getText()
						.trim();
				if (addressLine1 != null) {
					addressLine1 = modifyAddressLine(addressLine1);
				}
				addressTo.setAddressLine1(addressLine1);

				if (!this.getNonDomesticBeneficiaryDetailPnl()
						.getAddressLine2Txt().getText().trim().equals("")) {
					String addressLine2 = this
							.getNonDomesticBeneficiaryDetailPnl()
							.getAddressLine2Txt().getText().trim();
					if (addressLine2 != null) {
						addressLine2 = modifyAddressLine(addressLine2);
					}
					addressTo.setAddressLine2(addressLine2);
				}

				// country sub division is only kept for Canada
				if (this.getNonDomesticBeneficiaryDetailPnl()
						.getCountrySubDivisionCmbox() != null
						&& this.getNonDomesticBeneficiaryDetailPnl()
								.getCountrySubDivisionCmbox().getSelectedItem() != null
						&& Internationalizer.getInstance()
								.retrieveValue("gINIcanada")
								.equalsIgnoreCase(
										getCountryCmbox().getSelectedItem()
												.toString())) {
					// Sub-division text is kept only when Canada is selected and a sub-division is
					// chosen. Any other country stores null.
					addressTo.setCountrySubDivision(this
							.getNonDomesticBeneficiaryDetailPnl()
							.getCountrySubDivisionCmbox().getSelectedItem()
							.toString());
				} else {
					addressTo.setCountrySubDivision(null);
				}

				// Clears the personal fields and the entity category set earlier in this branch.
				beneficiaryCrudTo.setNationality(null);
				beneficiaryCrudTo.setEntityCategory(null);
				beneficiaryCrudTo.setSurname(null);
				beneficiaryCrudTo.setGender(null);
				beneficiaryCrudTo.setIdentificationType(null);
				beneficiaryCrudTo.setIdentificationNumber(null);
				beneficiaryCrudTo.setCounterPartyAddress(addressTo);
			}
		}
		return beneficiaryCrudTo;
	}
    /**
	 * Replaces new line characters with a space.
	 * 
	 * @param addressLine
	 * @return
	 */
	protected String modifyAddressLine(String addressLine) {
		// Each CR or LF becomes one space. For example, "12 Main\r\nRoad" becomes "12 Main  Road",
		// with two spaces, because the pair is replaced character by character.
		addressLine = addressLine.replaceAll(ADDRESS, " ");
		return addressLine;
	}

	public String getNormal() {
		return normal;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}
	/**
	 * Initializes the panel
	 * 
	 */
	private void initialize() {
		// Runs once from every constructor. It fills the entity combo box, publishes the initial
		// entity type to the static field, and takes tabs from the pane when one was given. It
		// then wires the entity listener and adds the domestic panel as the first visible child.
		this.getEntityTypeCmbox().addItem(Internationalizer.getInstance().retrieveValue("INIentity"));
		this.getEntityTypeCmbox().addItem(
				Internationalizer.getInstance().retrieveValue("INIindividual"));
		this.getEntityTypeCmbox()
		.addItem(
				Internationalizer.getInstance().retrieveValue("INInotApplicable"));
		// Selecting index 2 starts the form in not-applicable mode, matching the initial
		// selectedIndex.
		this.getEntityTypeCmbox().setSelectedIndex(NOT_APPLICABLE);
		setSelectedEntityType(selectedIndex);
		if (this.tabbedPane != null) {
			// Tab 0 is taken as the address panel and tab 1 as the account panel. Removing the
			// address tab makes the account panel tab 0 until the address tab is added back.
			addressPanel=(SBPanel) this.tabbedPane.getComponentAt(0);
			accountPanel=(EditableAccountDetailsPanel) this.tabbedPane.getComponentAt(1);
			this.tabbedPane.remove(addressPanel);
		}
		
		// On each entity change, the non-domestic panel is rebuilt and the account panel gets the
		// new currency rule. The address tab is then shown for ENTITY and INDIVIDUAL and hidden
		// for NOT_APPLICABLE. Calling getNonDomesticBeneficiaryDetailPnl here may itself build or
		// re-initialize that panel.
		this.getEntityTypeCmbox().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// keep the last selection while the combo box has none
				if (getNonDomesticBeneficiaryDetailPnl().getEntityTypeCmbox().getSelectedIndex() != -1) {
					// Keeps the last real index when the box momentarily reports -1, so the static
					// entity type never becomes -1 from this listener.
					selectedIndex = getNonDomesticBeneficiaryDetailPnl().getEntityTypeCmbox().getSelectedIndex();
				}
				setSelectedEntityType(selectedIndex);
				// The ENTITY branch re-enables the code field, which the NOT_APPLICABLE branch can
				// disable during an update.
				if (selectedIndex == ENTITY) {
					nonDomesticBeneficiaryDetailPnl.removeAll();
					 getReferenceIDXtxt().setEnabled(true);
					nonDomesticBeneficiaryDetailPnl.initialize(false);
					accountPanel.mandatoryCurrencyChk(1, ENTITY);					
					changeAddOrRemoveAddressPanel(1, selectedIndex);
					getBeneficiaryNametxt().setMaxLength(66);
				} else if (selectedIndex == INDIVIDUAL) {
					nonDomesticBeneficiaryDetailPnl.removeAll();
					nonDomesticBeneficiaryDetailPnl.initialize(false);
					getReferenceIDXtxt().setEnabled(true);
					tabbedPane.add(addressPanel, 0);
					 accountPanel.mandatoryCurrencyChk(1, INDIVIDUAL);
					 changeAddOrRemoveAddressPanel(1, selectedIndex);
					 getBeneficiaryNametxt().setMaxLength(66);
					// After restoring the 66-character limit, trims any longer existing name down
					// to its first 66 characters.
					getBeneficiaryNametxt().setText(
							StringUtils.substring(getBeneficiaryNametxt().getText(), 0,
									66));
				} else if (selectedIndex == NOT_APPLICABLE) {
					nonDomesticBeneficiaryDetailPnl.removeAll();
					nonDomesticBeneficiaryDetailPnl.initialize(false);
					tabbedPane.remove(addressPanel);
					// During an update, a not-applicable entry locks the beneficiary code field,
					// and its text is replaced by the field's component name.
					if(CreateBeneficiary.isUpdateCheck){
						getReferenceIDXtxt().setEnabled(false);
						getReferenceIDXtxt().setText(getReferenceIDXtxt().getName());
					}
					accountPanel.mandatoryCurrencyChk(1, NOT_APPLICABLE);
					changeAddOrRemoveAddressPanel(1, selectedIndex);
					getBeneficiaryNametxt().setMaxLength(66);
				}

			}
		});
		
		
		// The layout must be a GridBagLayout before the domestic panel is added with gc1.
		setLayout(new GridBagLayout());
		this.add(getDomesticBeneficiaryDetailPnl(), gc1);
		
		
		
	}
	/**
	 * Applies an entity type from outside the listener. It sets the static type and rebuilds the
	 * non-domestic panel. It enables and selects tab 0 for ENTITY or INDIVIDUAL, and disables tab
	 * 0 and selects tab 1 for NOT_APPLICABLE. It needs both the non-domestic panel and the tabbed
	 * pane to exist.
	 */
	public void initialize(int selectedIndex) {
		setSelectedEntityType(selectedIndex);
		
		if (selectedIndex == ENTITY) {
			nonDomesticBeneficiaryDetailPnl.removeAll();
			nonDomesticBeneficiaryDetailPnl.initialize(false);
			 tabbedPane.setEnabledAt(0, true);
			tabbedPane.setSelectedIndex(0);
			repaint();
			revalidate();
		} else if (selectedIndex == INDIVIDUAL) {
			nonDomesticBeneficiaryDetailPnl.removeAll();
			nonDomesticBeneficiaryDetailPnl.initialize(false);
			 tabbedPane.setEnabledAt(0, true);			
			tabbedPane.setSelectedIndex(0);
			repaint();
			revalidate();
		} else if (selectedIndex == NOT_APPLICABLE) {
			nonDomesticBeneficiaryDetailPnl.removeAll();
			nonDomesticBeneficiaryDetailPnl.initialize(false);
			 tabbedPane.setEnabledAt(0, false);
			 tabbedPane.setSelectedIndex(1);
			repaint();
			revalidate();
		}
	}

	
	/**
	 * Adds the passport country combo box to the non-domestic panel without layout constraints.
	 * The getter may build or re-initialize that panel first.
	 */
	public void showPassportCountryCombobox() {
		this.getNonDomesticBeneficiaryDetailPnl().add(
				this.getPassportCountryCmbox());
	}

	/**
	 * Fills the box only when it is empty, so repeated calls from the lazy getters never duplicate
	 * countries. The selection is cleared to -1 so the mandatory-country check fails until the
	 * user picks a country.
	 */
	public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox) {
		// Initialize the combo box
		if (countryCmbox.getItemCount() <= 0) {
			Iterator<CountryTO> iter = countryTOList.iterator();
			while (iter.hasNext()) {
				countryCmbox.addItem(iter.next());
			}
			countryCmbox.setSelectedIndex(-1);
		}
	}

	/**
	 * Sets the default values on screen load.
	 */
	public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCrudTo, boolean isDomesticOnly) {
		// Sets the flag without swapping child panels, so the caller must make the flag match the
		// panel actually showing.
		this.isDomesticOnly = isDomesticOnly;
		if (beneficiaryCrudTo.getCounterPartyName() != null) {
			this.getBeneficiaryNametxt().setText(
					beneficiaryCrudTo.getCounterPartyName());
		}
		if (beneficiaryCrudTo.getReferenceIDX() != null) {
			this.getReferenceIDXtxt().setText(beneficiaryCrudTo.getReferenceIDX());
		}
        // The counterparty address is dereferenced unconditionally here and below, so the TO must
        // carry one. The domestic country is selected by its country name.
        if(isDomesticOnly && beneficiaryCrudTo.getCounterPartyAddress().getCountryCode() != null){
        	this.getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()).getCountryName());          
        }
        if (beneficiaryCrudTo.getCounterPartyReference() != null) {
    		this.getReferenceTxt().setText(beneficiaryCrudTo.getCounterPartyReference());
    	}
        if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1() != null) {
    		this.getAddressLine1txt().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1(),
    				0,33));
    	}           

        if (!isDomesticOnly) {

        	// For non-domestic entries, nationality is selected on the non-domestic panel's
        	// country combo box, then that panel loads the rest of the TO itself.
        	if(beneficiaryCrudTo.getNationality() != null){
            	this.getNonDomesticBeneficiaryDetailPnl().getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getNationality()).getCountryName());
        	}
       
   		this.getNonDomesticBeneficiaryDetailPnl().setupDefaultScreenLoad(beneficiaryCrudTo);

        }
	}
	
	/**
	 * Reset the errors in the screen elements
	 */
	public void resetError() {
		// Type 0 uses the domestic panel field directly, type 1 goes through the getter, and any
		// other type does nothing. reset below follows the same rule.
		if (getSelectedType() == 0) {
			this.domesticBeneficiaryDetailPnl.resetError();
		} else if (getSelectedType() == 1) {
			this.getNonDomesticBeneficiaryDetailPnl().resetError();
		}
	}

	public void reset() {
		if (getSelectedType() == 0) {
			this.domesticBeneficiaryDetailPnl.reset();
		} else if (getSelectedType() == 1) {
			this.getNonDomesticBeneficiaryDetailPnl().reset();
		}
	}
	
	
	
	public InstrumentResolverThirdParty getInstrumentResolverThirdParty() {
		return instrumentResolverThirdParty;
	}

	public void setInstrumentResolverThirdParty(
			InstrumentResolverThirdParty instrumentResolverThirdParty) {
		this.instrumentResolverThirdParty = instrumentResolverThirdParty;
	}

	
	
	public Long getDebitAccountId() {
		return debitAccountId;
	}

	/**
	 * Stored here for the next non-domestic panel built. It is not pushed to an existing panel.
	 */
	public void setDebitAccountId(Long debitAccountId) {
		this.debitAccountId = debitAccountId;
	}

	
	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	/**
	 * Label and value widgets for the submission mechanism, created once and handed to whichever
	 * child panel is built.
	 */
	public SBI18NLabel getSubmissionMechLbl() {
		if (this.submissionMechLbl == null) {
			this.submissionMechLbl = new SBI18NLabel("PAY_INIsubmissionMech");
		}
		return this.submissionMechLbl;
	}

	public SBLabel getSubmissionMechanism() {
		if (this.submissionMechanism == null) {
			this.submissionMechanism = new SBLabel();
			this.submissionMechanism.setPreferredSize(new Dimension(200, 22));
			this.submissionMechanism.setMaximumSize(new Dimension(200, 22));
			this.submissionMechanism.setMinimumSize(new Dimension(200, 22));
			this.submissionMechanism.setSize(new Dimension(200, 22));
		}
		return this.submissionMechanism;
	}
	public SBPanel getAddressPanel() {
		return addressPanel;
	}

	public void setAddressPanel(SBPanel addressPanel) {
		this.addressPanel = addressPanel;
	}

	/**
	 * Inserts the address panel as tab 0 with its localized title and selects it, pushing the
	 * account tab to index 1. Requires a tabbed pane and a captured address panel.
	 */
	public void addAddressPanel() {
		tabbedPane.add(addressPanel, 0);
		tabbedPane.setTitleAt(
				0,
				Internationalizer.getInstance().retrieveValue(
						"INIaddressDetails"));
		tabbedPane.setSelectedIndex(0);
		repaint();
		revalidate();
	}

	/**
	 * Removes the address tab, leaving the account tab at index 0.
	 */
	public void removeAddressPanel() {
		tabbedPane.remove(addressPanel);
		repaint();
		revalidate();
	}
	
	/**
	 * Categories 0 and 2 always hide the address tab. Category 1 shows it unless the entity type
	 * is NOT_APPLICABLE; for example, (1, INDIVIDUAL) adds and selects it, while (1,
	 * NOT_APPLICABLE) removes it. Any other category changes nothing.
	 */
	public void changeAddOrRemoveAddressPanel(int paymentCategory, int entityType) {
		switch (paymentCategory) {
		case 0:
			removeAddressPanel();
			break;
		case 1:
			// the address panel is not shown when Not Applicable is selected
			if(!(entityType == NOT_APPLICABLE))
			addAddressPanel();
			else
			removeAddressPanel();
			break;
		case 2:
			removeAddressPanel();
			break;
		default:
			break;
		}
	}
	
	
	
}
