/*
 * Builds and rebuilds a Swing input panel for a non-domestic beneficiary. It lays out one of three
 * field sets, chosen by the entity-type combo's selected index: 0 for entity, 1 for individual, 2
 * for not applicable. Components are created lazily by their getters or supplied through setters,
 * and the second constructor injects the caller's own instances before any layout runs. initialize
 * and changeCountry clear the panel with removeAll before calling a layout method, and each layout
 * method records the chosen category through the static setter of
 * EditableBeneficiaryDetailPanelOnlineCapture. setupDefaultScreenLoad fills the fields from a
 * BeneficiaryCRUDTO, reset and resetError clear them, and prepareAddress copies the address text
 * out. Country-combo listeners rebuild the not-applicable layout with a sub-division picker and
 * show or hide a pay-alert link using an instrument lookup.
 */
package za.co.sb.payments.client.beneficiaries.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBHelpLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.tooltip.SBMultiLineToolTip;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.contact.to.AddressTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.client.utils.BeneficiaryViewUtil;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * This panel is a input panel for editable Non Domestic Beneficiary Details, could be of Individual, Entity or Not Applicable type.
 */
public class EditableNonDomesticBeneficiaryDetailPanelOnlineCapture extends SBPanel{
	/**
	 * Component fields start null. A getter with a null check creates its component on the first
	 * call, and a setter lets a caller store its own instance instead, which the getter then
	 * returns unchanged.
	 */
	private SBI18NLabel					beneficiaryNamelbl				= null;
	private SBTextField					beneficiaryNametxt				= null;
	private SBI18NLabel					entityTypelbl					= null;
	private SBJComboBox					entityTypeCmbox					= null;
	private SBI18NLabel					genderlbl						= null;
	private SBJComboBox					genderCmbox						= null;
	private SBI18NLabel					identificationTypelbl			= null;
	private SBJComboBox					identificationTypeCmbox			= null;
	private SBI18NLabel					identificationIdlbl				= null;
	private SBTextField					identificationIdtxt				= null;
	private SBJComboBox 				countryCmbox					= null;
	private SBI18NLabel 				countrylbl						= null;
	private SBI18NLabel 				beneficiaryCodelbl				= null;
	private SBTextField 				beneficiaryCodetxt				= null;
	private SBI18NLabel 				addressLine1lbl					= null;
	private SBScrollableTextArea 		addressLine1txt					= null;
	private SBI18NLabel 				addressLine2lbl					= null;
	private SBI18NLabel 				beneficiarySurNamelbl			= null;
	private SBTextField 				beneficiarySurNametxt			= null;
	private SBScrollableTextArea 		addressLine2txt					= null;
	private SBI18NTitledBorder			border							= null;
	/**
	 * statusLbl, status, referenceTxt, submissionMechanism and submissionMechanismLbl have no
	 * creating getter, so they hold only what a setter or the second constructor supplied, and
	 * null otherwise.
	 */
	private SBI18NLabel 				statusLbl						= null;
	private SBLabel                     status                          = null;
	private SBI18NLabel 				referenceLbl					= null;
	private SBTextField 				referenceTxt					= null;
	private SBPanel						addressPanel					= null;
	/**
	 * Used by getIconLabel to record a failed help-icon read as a warning.
	 */
	protected Logger log = LogFactory.getInstance(this.getClass());
	/**
	 * Holds the CountryDetails country list. It is shown only while the identification-type combo
	 * is at its passport index.
	 */
	private SBJComboBox					passportCountryCmbox			= null;
	private SBHelpLabel                 iconLabel                       = null;
    
  
	
	/**
	 * On the first call it creates the combo with a 160 to 200 by 22 pixel size and fills it. The
	 * inner call to this getter returns the field that was just assigned, so it does not recurse a
	 * second time.
	 */
	public SBJComboBox getPassportCountryCmbox() {
		if (passportCountryCmbox == null) {
			passportCountryCmbox = new SBJComboBox(true);
			passportCountryCmbox.setMinimumSize(new Dimension(160, 22));
			passportCountryCmbox
					.setPreferredSize(new Dimension(200, 22));
			passportCountryCmbox
					.setMaximumSize(new Dimension(200, 22));
			// setupCountryCombox adds the countries only when the combo is still empty, so a combo
			// supplied through the setter with items already in it keeps them.
			setupCountryCombox(CountryDetails.getInstance().getCountryList(),
					getPassportCountryCmbox());
		}
		return passportCountryCmbox;
	}
	 /**
     * This method sets up the input countryList in the country combo-box
     * @param countryTOList
     * @param countryCmbox
     */
    public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox){
        // if combo box list is empty, proceed with adding the list
        if ( countryCmbox.getItemCount() <= 0 ) {
            // create iterator for the country list
            Iterator<CountryTO> iter = countryTOList.iterator();
            // add each country to the country combo-box
            while (iter.hasNext()) countryCmbox.addItem(iter.next());
            // Adding the first item may select it, so the selection is cleared and the user starts
            // with no country chosen. An empty countryTOList leaves the combo empty, and a later
            // call will try to fill it again.
            countryCmbox.setSelectedIndex(-1);
        }
    }
    
    /**
     * Starts with no injected components and no pay-alert link. initialize builds a layout only if
     * the new entity-type combo already reports index 0, 1 or 2.
     */
    public EditableNonDomesticBeneficiaryDetailPanelOnlineCapture() {
        initialize(false);
    }
    
    /**
     * Created together with payAlertPanel in getaddPayAlertLink. It is never added to the panel
     * directly.
     */
    protected SBI18NNavHyperLink 		addPayAlert			           		= null;
    /**
     * Set only by initialize, and only when true. Every layout method and reset read it to decide
     * whether the pay-alert panel is added or hidden.
     */
    private boolean isPayAlertLink = false;
    /**
     * Created once by addCountryListener and kept, so the same instance can be removed before it
     * is added again.
     */
    private ActionListener countryActionListener = null;
    /**
     * Passed as the service level to checkIfPayAlertEnabledOnInstrument.
     */
    protected String normal			        				= null;
    /**
     * The resolver, debitAccountId, transferCurrency and normal are read by the country item
     * listener at the moment a country is chosen. They must be set through their setters before
     * that moment for the pay-alert check to use them.
     */
    private InstrumentResolverThirdParty instrumentResolverThirdParty       = null;
    private Long debitAccountId                             = null;
    private String transferCurrency                         = null;
    /**
     * Holds the pay-alert hyperlink. It stays hidden until the instrument check returns true, and
     * reset hides it again.
     */
    private SBPanel						payAlertPanel	   					= null;
    private SBLabel                     submissionMechanism                 = null;
    private SBI18NLabel                 submissionMechanismLbl              = null;
    
    /**
     * True while the next switch to passport identification should clear the passport country. The
     * identification-type listener sets it to false after clearing and back to true when any other
     * type is chosen.
     */
    boolean check = true;
    /**
     * Stores the caller's components before initialize runs, because the layout methods reach
     * every component through its getter. Without this, those getters would create fresh empty
     * components or, for status, reference and submission mechanism, return null.
     */
    public EditableNonDomesticBeneficiaryDetailPanelOnlineCapture(boolean isPayAlertLink, SBTextField beneficiaryName, SBTextField beneficiaryCode,
                                                                SBJComboBox countryCmbox, SBScrollableTextArea addressLine1txt, 
                                                                SBI18NLabel statusLbl, SBLabel status, SBTextField referenceTxt, SBI18NLabel submissionMechanismLbl, 
                                                                SBLabel submissionMechanism, SBJComboBox passportCombox, SBJComboBox entityTypeCombox	) {
    	 setBeneficiaryCodetxt(beneficiaryCode);
         setBeneficiaryNametxt(beneficiaryName); 
         setPassportCountryCmbox(passportCombox);
         setEntityTypeCmbox(entityTypeCombox);
         setCountryCmbox(countryCmbox);
         setAddressLine1txt(addressLine1txt); 
         setStatus(status); 
         setStatusLbl(statusLbl); 
         setSubmissionMechanismLbl(submissionMechanismLbl);
         setSubmissionMechanism(submissionMechanism); 
         setReferenceTxt(referenceTxt);
        initialize(isPayAlertLink);
    }
    
    /**
     * The sub-division picker and its label, added only by the not-applicable layout when the
     * selected country matches the gINIcanada text.
     */
    private SBJComboBox countrySubDivisionCmbox = null;
    private SBI18NLabel countrySubDivisionLbl = null;
    public void initialize(boolean isPayAlertLink) {
    	// These are entity-type combo indexes. Any other index, such as -1 when nothing is chosen,
    	// matches no branch, and the panel keeps its current children.
    	final int TYPE_ENTITY = 0;
        final int TYPE_INDIVIDUAL = 1;
        final int TYPE_NotApplicable = 2;
    	
    	// The flag is stored and the country item listener is registered only here. The link added
    	// at row 5 is removed again by removeAll in whichever branch runs below, and the layout
    	// method re-adds it at its own row.
    	if(isPayAlertLink){
    		this.isPayAlertLink = isPayAlertLink;
    		 GridBagConstraints gc15 = new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
    				 GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    				 new Insets(0, 0, 0, 0), 0, 0);
    		 add(getaddPayAlertLink(),gc15);
    		 // addListeners reads the countryCmbox field directly, so with the second constructor
    		 // it listens to the injected combo.
    		 addListeners();
    	}
    
    	// Each branch hides the panel, removes all children and builds the new set. It then shows,
    	// repaints and revalidates the panel so the layout manager recomputes positions for the
    	// new components.
    	if ( getEntityTypeCmbox().getSelectedIndex() == TYPE_ENTITY ) {
			 removeAll();
			 this.setVisible(false);
			 initializeEntityComponents();
			 this.setVisible(true);
			 this.repaint();
			 this.revalidate();
		 }else if ( getEntityTypeCmbox().getSelectedIndex() == TYPE_INDIVIDUAL ) {
			 removeAll();
			 this.setVisible(false);
			 initializeIndividualComponents();
			 this.setVisible(true);
			 this.repaint();
			 this.revalidate();
		}else if ( getEntityTypeCmbox().getSelectedIndex() == TYPE_NotApplicable ) {
			    removeAll();
				this.setVisible(false);
				// The null and -1 checks send a panel with no country chosen to the plain layout.
				// Otherwise the selected item's text is compared, ignoring case, with the
				// internationalized gINIcanada value to decide whether the sub-division picker is
				// included.
				if( getCountryCmbox() != null && getCountryCmbox().getSelectedIndex() != -1 &&
						getCountryCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("gINIcanada")) ){
					initializeNotApplicableComponentsWithCountrySubDivision();
				}else{
					initializeNotApplicableComponents();
				}
				// Each Not Applicable initialisation makes sure the one country listener that
				// calls changeCountry is registered.
				addCountryListener();
			 
				this.setVisible(true);
				this.repaint();
				this.revalidate();
				
		}
    }
    /**
     * This method initializes Entity Component
     */
    private void initializeEntityComponents() {
    	// Entity grid: type, name and code across rows 0 to 1; country and reference in rows 2 to
    	// 3; status and submission mechanism in rows 4 to 5; the pay-alert panel in row 6 when
    	// enabled.
    	setLayout(new GridBagLayout());
    
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0);
		add(getEntityTypelbl(), gc1);

		GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getEntityTypeCmbox(), gc2);

		GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 95, 0, 0), 0, 0);
		add(getBeneficiaryNamelbl(), gc3);

		GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						95, 0, 0), 0, 0);
		add(getBeneficiaryNametxt(), gc4);

		GridBagConstraints gc5 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 60, 0, 0), 0, 0);
		add(getBeneficiaryCodelbl(), gc5);

		GridBagConstraints gc6 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 60, 0, 0), 0, 0);
		add(getBeneficiaryCodetxt(), gc6);

		GridBagConstraints gc7 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getCountrylbl(), gc7);

		GridBagConstraints gc8 = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 10, 0), 0, 0);
		add(getCountryCmbox(), gc8);

        // country label shows nationality
        getCountrylbl().setText("INInationality");
        // add empty filler label
        GridBagConstraints gc13 = new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		// The filler in column 3 has weightx 1.0 and fills horizontally. It takes all spare width,
		// so the other columns stay packed at the left.
		add(new SBLabel(), gc13);
		
		GridBagConstraints rlgc = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						95, 0, 0), 0, 0);
		add(getReferenceLabel(), rlgc);
		GridBagConstraints rtgc = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						95, 0, 0), 0, 0);
		add(getReferenceTxt(), rtgc);

		
		
		GridBagConstraints gc11 = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0);
		add(getStatusLbl(), gc11);

		GridBagConstraints gc12 = new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0);
		add(getStatus(), gc12);
		
		GridBagConstraints gc21 = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 95, 0, 0), 0, 0);
		add(getSubmissionMechanismLbl(), gc21);

		GridBagConstraints gc22 = new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 95, 0, 0), 0, 0);
		add(getSubmissionMechanism(), gc22);
		
		if(isPayAlertLink){
			add(getaddPayAlertLink(), new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
       
   	 	// Records the entity category through the static setter of
   	 	// EditableBeneficiaryDetailPanelOnlineCapture, so code reading it there sees the layout
   	 	// built here.
   	 	EditableBeneficiaryDetailPanelOnlineCapture.setSelectedEntityType(EditableBeneficiaryDetailPanelOnlineCapture.ENTITY);
        
        // The overridden getBorder hands back the one lazily created titled border, so each
        // rebuild reuses the same border object.
        this.setBorder(getBorder());
    }
    
    /**
     * This method adds Individual Component
     */
    private void initializeIndividualComponents() {
    	// Individual grid of label and field pairs. Rows 0 to 1 hold type, name, surname and
    	// nationality. Rows 2 to 3 hold code, reference, gender and identification type. Rows 4 to
    	// 5 hold identification number and passport country, rows 6 to 7 status and submission
    	// mechanism, and row 8 the pay-alert panel.
    	setLayout(new GridBagLayout());
    
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0), 0, 0);
		add(getEntityTypelbl(), gc1);

		GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getEntityTypeCmbox(), gc2);

		GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0), 0, 0);
		add(getBeneficiaryNamelbl(), gc3);

		GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getBeneficiaryNametxt(), gc4);

		GridBagConstraints gc5 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0), 0, 0);
		add(getBeneficiarySurNamelbl(), gc5);

		GridBagConstraints gc6 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getBeneficiarySurNametxt(), gc6);
		
		// Column 4
		
		GridBagConstraints gc7 = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getCountrylbl(), gc7);

		GridBagConstraints gc8 = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getCountryCmbox(), gc8);

        // country label shows nationality
        getCountrylbl().setText("INInationality");
       
        GridBagConstraints rc1 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getBeneficiaryCodelbl(), rc1);

		GridBagConstraints rc2 = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getBeneficiaryCodetxt(), rc2);
		
                                                                                                                                                           
		GridBagConstraints rc3 = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getReferenceLabel(), rc3);
		
		GridBagConstraints rc4 = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getReferenceTxt(), rc4);
		
		GridBagConstraints rc5 = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getGenderlbl(), rc5);
		
		GridBagConstraints rc6 = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getGenderCmbox(), rc6);

        GridBagConstraints rc7 = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getIdentificationTypelbl(), rc7);
		
		GridBagConstraints rc8 = new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getIdentificationTypeCmbox(), rc8);

        // add empty filler label
        GridBagConstraints gc13 = new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		// The filler sits in column 4 here because this layout uses four field columns. With
		// weightx 1.0 it keeps them at the left.
		add(new SBLabel(), gc13);
		              
		GridBagConstraints pc7 = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getIdentificationIdlbl(), pc7);
		
		GridBagConstraints pc8 = new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		// The identification number field and its label are created hidden. The
		// identification-type listener shows them for the number and passport indexes.
		add(getIdentificationIdtxt(), pc8);
		
		GridBagConstraints pc3 = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getPassportCountryLbl(), pc3);
		
		GridBagConstraints pc4 = new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getPassportCountryCmbox(), pc4);
		 
		GridBagConstraints gc11 = new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0), 0, 0);
		add(getStatusLbl(), gc11);

		GridBagConstraints gc12 = new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0);
		add(getStatus(), gc12);
		
		GridBagConstraints gc21 = new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0), 0, 0);
		add(getSubmissionMechanismLbl(), gc21);

		GridBagConstraints gc22 = new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0);
		add(getSubmissionMechanism(), gc22);
		if(isPayAlertLink){
			add(getaddPayAlertLink(), new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		// Passport fields are hidden on every rebuild, even if passport identification is still
		// selected. The identification-type listener shows them again only when that combo next
		// fires an action at the passport index.
		getPassportCountryLbl().setVisible(false);
		getPassportCountryCmbox().setVisible(false);
		EditableBeneficiaryDetailPanelOnlineCapture.setSelectedEntityType(EditableBeneficiaryDetailPanelOnlineCapture.INDIVIDUAL);
        
    }
    /**
     * Multi lined tool tips, expressed in HTML.
     */
    private static int sbMultiLineToolTipDefaultWidth = 350;
    
    /**
     * Gives this panel's own tooltips the multi-line form, at the fixed 350-pixel width held in
     * the static field that every instance shares.
     */
    @Override
	public JToolTip createToolTip() {
		SBMultiLineToolTip multiLineToolTip = new SBMultiLineToolTip();
		multiLineToolTip.setFixedWidth(sbMultiLineToolTipDefaultWidth);
		return multiLineToolTip;
	}
   
    // adding tool tip
    Image image;
	/**
	 * Built once. It reads the help icon through the context class loader, scales it smoothly to
	 * 17 by 17 pixels and places it inside the help label. The label's tooltip text comes from the
	 * INInotApplicableMessage key.
	 */
	public SBHelpLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new SBHelpLabel();

			try {
				image = ImageIO.read(Thread.currentThread()
						.getContextClassLoader().getResource(
													"icon/defaultHelpIcon.png"))
						.getScaledInstance(17, 17, Image.SCALE_SMOOTH);
			}catch (IOException e) {
				log.warn("IOException", e);
			}
				iconLabel.createToolTip();
				iconLabel.setI18NMessage("INInotApplicableMessage");
				iconLabel.add(new JLabel(new ImageIcon(image)));
		
		}
		return iconLabel;
	}
    
    /**
     * This method adds Not Applicable Component
     */
    private void initializeNotApplicableComponents() {
    	 
    	
    	// Not-applicable grid: rows 0 to 1 hold type with the help icon, name and code; rows 2 to
    	// 3 hold country and reference; rows 4 to 5 hold both address lines; row 6 holds a nested
    	// status panel; row 7 holds the pay-alert panel when enabled.
    	setLayout(new GridBagLayout());
    
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0);
		add(getEntityTypelbl(), gc1);

		GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getEntityTypeCmbox(), gc2);
		//  Adding tool tip
		GridBagConstraints gc12 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		// The icon shares cell (1,1) with the name field. The field's 95-pixel left inset leaves
		// room for the icon at its own 10-pixel inset.
		add(getIconLabel(), gc12);
		
		GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 95, 0, 0), 0, 0);
		add(getBeneficiaryNamelbl(), gc3);

		GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						95, 0, 0), 0, 0);
		add(getBeneficiaryNametxt(), gc4);

		GridBagConstraints gc5 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 60, 0, 0), 0, 0);
		add(getBeneficiaryCodelbl(), gc5);

		GridBagConstraints gc6 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						60, 0, 0), 0, 0);
		add(getBeneficiaryCodetxt(), gc6);
		
		// add empty filler label
		GridBagConstraints gc13 = new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		add(new SBLabel(), gc13);

		GridBagConstraints gc7 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getCountrylbl(), gc7);

		GridBagConstraints gc8 = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 10, 0), 0, 0);
		add(getCountryCmbox(), gc8);
		
		GridBagConstraints gc9 = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						95, 0, 0), 0, 0);
		add(getReferenceLabel(), gc9);

		GridBagConstraints gc10 = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						95, 5, 0), 0, 0);
		// The 5-pixel bottom inset keeps the reference field apart from the address row below it.
		add(getReferenceTxt(), gc10);
		
		GridBagConstraints gc11 = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getAddressLine1lbl(), gc11);
		
		GridBagConstraints gc15 = new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getAddressLine1Txt(), gc15);
		
		GridBagConstraints gc16 = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
						10, 0, 0), 0, 0);
		add(getAddressLine2lbl(), gc16);
		
		GridBagConstraints gc14 = new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);
		add(getAddressLine2Txt(), gc14);
		
		// separate panel for status and submission mechanism
		
		SBPanel statusPanel = new SBPanel(new GridBagLayout());
		
		// A new status panel is built on every rebuild. In its own grid, status sits in column 0
		// and submission mechanism in column 1, 40 pixels to the right.
		GridBagConstraints gc31 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0), 0, 0);
		statusPanel.add(getStatusLbl(), gc31);
		
		GridBagConstraints gc32 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0);
		statusPanel.add(getStatus(), gc32);
		
		GridBagConstraints gc21 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 40, 0, 0), 0, 0);
		statusPanel.add(getSubmissionMechanismLbl(), gc21);

		GridBagConstraints gc22 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 40, 0, 0), 0, 0);
		statusPanel.add(getSubmissionMechanism(), gc22);
		
		GridBagConstraints gcStatusPanel = new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 0), 0, 0);
		// The status panel spans two columns of the outer grid, so it lies under both the country
		// and reference columns.
		add(statusPanel, gcStatusPanel);
		if(isPayAlertLink){
			add(getaddPayAlertLink(), new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}

        this.setBorder(getBorder());
        EditableBeneficiaryDetailPanelOnlineCapture.setSelectedEntityType(EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE);
        
    	 // Restores the country label text, which the entity and individual layouts change to
    	 // INInationality. The same label object is reused across all three layouts.
    	 getCountrylbl().setText("INIbeneficiaryCountryRegion");
    }
    /**
     * Builds the full not-applicable grid first, then adds the sub-division label and combo in
     * column 2, rows 2 to 3, beneath the beneficiary code.
     */
    private void initializeNotApplicableComponentsWithCountrySubDivision() {
    	
    	initializeNotApplicableComponents();
    	
    	 GridBagConstraints gc23 = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
 				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,
 						60, 0, 0), 0, 0);
 		add(getcountrySubDivisionLbl(), gc23);

 		GridBagConstraints gc24 = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
 				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 60,
 						0, 0), 0, 0);
 		add(getCountrySubDivisionCmbox(), gc24);
    }
    /**
     * Lazily creates a single titled border keyed INIbeneficiaryDetails and returns that same
     * object on every later call.
     */
    @Override
    public SBI18NTitledBorder getBorder(){
        if(border == null){
            border = new SBI18NTitledBorder("INIbeneficiaryDetails");
        }
        return border;
    }
    
    /**
	 * @return SBI18NLabel : beneficiaryCodelbl
	 */
	public SBI18NLabel getBeneficiaryCodelbl() {
		if(beneficiaryCodelbl == null){
			beneficiaryCodelbl = new SBI18NLabel("INIbeneficiaryCode", true, Label.LEFT);
		}
		return beneficiaryCodelbl;
	}
	private SBI18NLabel passportCountryLbl = null;
	public SBI18NLabel getPassportCountryLbl() {
		if(passportCountryLbl == null){
			passportCountryLbl = new SBI18NLabel("INIpassportCountryRegion", true, Label.LEFT);
		}
		return passportCountryLbl;
	}
    /**
	 * @return SBTextField : beneficiaryCodetxt
	 */
	public SBTextField getBeneficiaryCodetxt() {
		if(beneficiaryCodetxt == null){
			beneficiaryCodetxt = new SBTextField();			
		}
		return beneficiaryCodetxt;
	}
    
	public SBI18NLabel getBeneficiaryNamelbl() {
		if(beneficiaryNamelbl == null){
			beneficiaryNamelbl = new SBI18NLabel("INIbeneficiaryName", true, Label.LEFT);
		}
		return beneficiaryNamelbl;
	}
	/**
	 * @return SBTextField : beneficiarySurNametxt
	 */
	public SBTextField getBeneficiarySurNametxt() {
		if(beneficiarySurNametxt == null){
			// Unlike the name field, the surname field is given a name string and a fixed 160 to
			// 200 by 22 pixel size.
			beneficiarySurNametxt = new SBTextField("beneficiarySurnameTxtField");	
			beneficiarySurNametxt.setMinimumSize(new Dimension(160, 22));
			beneficiarySurNametxt
					.setPreferredSize(new Dimension(200, 22));
			beneficiarySurNametxt
					.setMaximumSize(new Dimension(200, 22));
		}
		return beneficiarySurNametxt;
	}
    
	/**
	 * @return SBTextField : beneficiaryNametxt
	 */
	public SBTextField getBeneficiaryNametxt() {
		if(beneficiaryNametxt == null){
			beneficiaryNametxt = new SBTextField();
		}
		return beneficiaryNametxt;
	}
	
	/**
	 * @return SBI18NLabel : beneficiarySurNamelbl
	 */
	public SBI18NLabel getBeneficiarySurNamelbl() {
		if(beneficiarySurNamelbl == null){
			beneficiarySurNamelbl = new SBI18NLabel("INIbeneficiarySurname", true, Label.LEFT);
		}
		return beneficiarySurNamelbl;
	}
	
	/**
	 * Created without items. Its countries come from the caller, either through the setter or
	 * through setupCountryCombox.
	 */
	public SBJComboBox getCountryCmbox() {
		if(countryCmbox == null){
			countryCmbox = new SBJComboBox(); 
		}
		return countryCmbox;
	}
	public SBI18NLabel getEntityTypelbl() {
		if (entityTypelbl == null) {
			entityTypelbl = new SBI18NLabel("INIentityCategory", true, Label.LEFT);
		}
		return entityTypelbl;
	}
	public SBI18NLabel getCountrylbl() {
		if(countrylbl == null){
			countrylbl = new SBI18NLabel("INIbeneficiaryCountryRegion", true, Label.LEFT);
		}
		return countrylbl;
	}
	
	/**
     * @return SBI18NLabel
     */
    public SBI18NLabel getAddressLine1lbl() {
        if(addressLine1lbl== null) {
            addressLine1lbl= new SBI18NLabel("INIaddressLine1",true,Label.LEFT);
        }
        return addressLine1lbl;
    }
    
    /**
     * @return SBScrollableTextArea
     */
    public SBScrollableTextArea getAddressLine1Txt() {
        if(addressLine1txt== null) {
            // Enter is bound to the action key none, which has no action, so pressing Enter
            // inserts no line break. Line wrap lets longer text flow within the 40-pixel-high
            // area.
            addressLine1txt= new SBScrollableTextArea(33);
            addressLine1txt.getTextArea().setLineWrap(true);
            addressLine1txt.setSize(new Dimension(200, 40));
    		addressLine1txt.setPreferredSize(new Dimension(200, 40));
    		addressLine1txt.setMinimumSize(new Dimension(160, 40));
    		addressLine1txt.setMaximumSize(new Dimension(200,40));
    		KeyStroke  stroke = KeyStroke.getKeyStroke("ENTER");
    		addressLine1txt.getTextArea().getInputMap().put(stroke,"none");
        }
        return addressLine1txt;
    }
    
    /**
     * @return SBI18NLabel
     */
    public SBI18NLabel getAddressLine2lbl() {
        if(addressLine2lbl== null) {
        	addressLine2lbl= new SBI18NLabel("INIaddressLine2");
            }
        	 
        return addressLine2lbl;
    }
    
    /**
     * @return SBScrollableTextArea
     */
    public SBScrollableTextArea getAddressLine2Txt() {
        if(addressLine2txt== null) {
        	addressLine2txt= new SBScrollableTextArea(2, 22, 33);
        	addressLine2txt.setVerticalScrollBarPolicy(22);
            addressLine2txt.setSize(new Dimension(200, 40));
    		addressLine2txt.setPreferredSize(new Dimension(200, 40));
    		addressLine2txt.setMinimumSize(new Dimension(200, 40));
    		addressLine2txt.setMaximumSize(new Dimension(200,40));
            addressLine2txt.getTextArea().setLineWrap(true);
            KeyStroke  stroke = KeyStroke.getKeyStroke("ENTER");
    		addressLine2txt.getTextArea().getInputMap().put(stroke,"none");
        }
        return addressLine2txt;
    }
    
    /**
     * @return SBPanel
     */
    public SBPanel getAddressPanel(){
        // A Swing component has only one parent. Building this panel therefore moves the address
        // labels and text areas out of the not-applicable layout if they are already there.
        if(addressPanel == null) {
            addressPanel = new SBPanel();
            addressPanel.setLayout(new GridBagLayout());
            addressPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),"INIaddress"));
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
            addressPanel.add(getAddressLine1lbl(), gc1);
            GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0);
            addressPanel.add(getAddressLine1Txt(), gc2);
            GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 5), 0, 0);
            addressPanel.add(getAddressLine2lbl(), gc3);
            GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 10, 5), 0, 0);
            addressPanel.add(getAddressLine2Txt(), gc4);
        }
        return addressPanel;
    }
	
    /**
	 * @return SBJComboBox : entityTypeCmbox
	 */
	public SBJComboBox getEntityTypeCmbox() {
		// Created without items. The layout chosen by initialize depends on the items and
		// selection the caller provides.
		if (entityTypeCmbox == null) {
			entityTypeCmbox = new SBJComboBox();
		}
		return entityTypeCmbox;
	}
	
	/**
	 * @return StatusLbl
	 */
	public SBI18NLabel getStatusLbl() {
		// Returns the injected label, or null if none was set.
		return statusLbl;
	}

	/**
	 * @return Status
	 */
	public SBLabel getStatus() {
		return status;
	}

	public SBTextField getReferenceTxt() {
		return referenceTxt;

	}

	public SBI18NLabel getReferenceLabel() {
		if (referenceLbl == null) {
			referenceLbl = new SBI18NLabel("INIbeneficiaryReference");
		}
		return referenceLbl;

	}
	
	/**
	 * @return Returns the genderlbl.
	 */
	public SBI18NLabel getGenderlbl() {
		if (genderlbl == null) {
			genderlbl = new SBI18NLabel("INIgender", true, Label.LEFT);
		}
		return genderlbl;
	}
	
	
	/**
	 * @return Returns the genderCmbox.
	 */
	public SBJComboBox getGenderCmbox() {
		if (genderCmbox == null) {
			genderCmbox= new SBJComboBox();
			
			// Female is added at index 0 and male at index 1. setupDefaultScreenLoad selects by
			// this text, not by index.
			genderCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIfemale"));
			genderCmbox.addItem(Internationalizer.getInstance().retrieveValue("INImale"));
			genderCmbox.setSize(new Dimension(100, 22));
			genderCmbox.setMinimumSize(new Dimension(100, 22));
			genderCmbox.setPreferredSize(new Dimension(100, 22));
			genderCmbox.setMaximumSize(new Dimension(100, 22));
			genderCmbox.setSelectedIndex(-1);
			}
		return genderCmbox;
	}

	/**
	 * @return Returns the identificationTypelbl.
	 */
	public SBI18NLabel getIdentificationTypelbl() {
		if (identificationTypelbl == null) {
			identificationTypelbl = new SBI18NLabel("INIidentificationType", false, Label.LEFT);
		}
		return identificationTypelbl;
	}
     
	/**
	 * @return Returns the identificationTypeCmbox.
	 */
	public SBJComboBox getIdentificationTypeCmbox() {
		if (identificationTypeCmbox == null) {
			identificationTypeCmbox= new SBJComboBox();
			// Index 0 is an empty entry, index 1 the INIsaIdentificationNumber text and index 2
			// the INIpassportNumber text. -1 below leaves nothing chosen until the user or the
			// loader picks one.
			identificationTypeCmbox.addItem("");
			identificationTypeCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIsaIdentificationNumber"));
			identificationTypeCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIpassportNumber"));
			identificationTypeCmbox.setMinimumSize(new Dimension(160, 22));
			identificationTypeCmbox
					.setPreferredSize(new Dimension(200, 22));
			identificationTypeCmbox
					.setMaximumSize(new Dimension(200, 22));
			identificationTypeCmbox.setSelectedIndex(-1);
			// passport country is shown only for passport identification
			identificationTypeCmbox.addActionListener(new ActionListener()
	        {           
	            @Override
	            public void actionPerformed(ActionEvent event)
	            {
	            	// Example: choosing passport from another type shows all four identification
	            	// fields and, because check is true, clears the passport country and sets
	            	// check to false. Firing again on passport keeps the chosen country. Choosing
	            	// another type sets check back to true, so the next passport choice clears the
	            	// country again.
	            	if(identificationTypeCmbox.getSelectedIndex()==EditableBeneficiaryDetailPanelOnlineCapture.PASSPORT_COUNTRY)
	            	{
	            		getPassportCountryLbl().setVisible(true);
	            		getPassportCountryCmbox().setVisible(true);
	            		getIdentificationIdlbl().setVisible(true);
	            		getIdentificationIdtxt().setVisible(true);
	            		if(check){
	            			check=false;
	            			getPassportCountryCmbox().setSelectedIndex(-1);
	            		}
					}else if(identificationTypeCmbox.getSelectedIndex()==EditableBeneficiaryDetailPanelOnlineCapture.IDENTIFICATION_NUMBER){
	            		check=true;
						getPassportCountryCmbox().setVisible(false);
						getPassportCountryLbl().setVisible(false);
						getIdentificationIdlbl().setVisible(true);
						getIdentificationIdtxt().setVisible(true);
					}else{
	            		check=true;
						getPassportCountryCmbox().setVisible(false);
						getPassportCountryLbl().setVisible(false);
						getIdentificationIdlbl().setVisible(false);
						getIdentificationIdtxt().setVisible(false);
					}
	            }
	        });
			
		}
		return identificationTypeCmbox;
	}
	
	
	/**
	 * @return Returns the identificationIdlbl.
	 */
	public SBI18NLabel getIdentificationIdlbl() {
		if (identificationIdlbl == null) {
			identificationIdlbl = new SBI18NLabel("INIidentificationNumber", true, Label.LEFT);
			identificationIdlbl.setVisible(false);
		}
		return identificationIdlbl;
	}
	
		/**
	 * @return Returns the identificationIdtxt.
	 */
	public SBTextField getIdentificationIdtxt() {
		if (identificationIdtxt == null) {
			identificationIdtxt = new SBTextField("IdentificationText");
			identificationIdtxt.setMinimumSize(new Dimension(160, 22));
			identificationIdtxt
					.setPreferredSize(new Dimension(200, 22));
			identificationIdtxt
					.setMaximumSize(new Dimension(200, 22));
			identificationIdtxt.setVisible(false);
		}
		return identificationIdtxt;
	}
	/**
	 * Sets the identificationTypeCmbox
	 * @param identificationTypeCmbox
	 */
	public void setIdentificationTypeCmbox(SBJComboBox identificationTypeCmbox) {
		// A combo supplied here carries none of the items or the listener that the getter
		// installs.
		this.identificationTypeCmbox= identificationTypeCmbox;}

	public void setIdentificationIdtxt(SBTextField identificationIdtxt) {
		this.identificationIdtxt= identificationIdtxt;}
   
	public void setGenderCmbox(SBJComboBox genderCmbox) {
		this.genderCmbox = genderCmbox;
	}
	
	public void setGenderlbl(SBI18NLabel genderlbl) {
		this.genderlbl = genderlbl;
	}
	
    public void setBeneficiaryCodetxt(SBTextField beneficiaryCodetxt) {
        this.beneficiaryCodetxt = beneficiaryCodetxt;
    }

    public void setBeneficiarySurNametxt(SBTextField beneficiarySurNametxt) {
    	this.beneficiarySurNametxt = beneficiarySurNametxt;
    }
    
    public void setBeneficiaryNametxt(SBTextField beneficiaryNametxt) {
        this.beneficiaryNametxt = beneficiaryNametxt;
    }
    
    public void setCountryCmbox(SBJComboBox countryCmbox) {
        this.countryCmbox = countryCmbox;
    }
    public void setEntityTypeCmbox(SBJComboBox entityTypeCmbox) {
    	this.entityTypeCmbox = entityTypeCmbox;
    }
    
    /**
     * @param textArea
     */
    public void setAddressLine1txt(SBScrollableTextArea textArea) { 
    	addressLine1txt= textArea;}
    
    /**
     * @param status
     */
    public void setStatus(SBLabel status) {
    	this.status= status;}
    
    
    /**
     * 
     * @param statusLbl
     */
    public void setStatusLbl(SBI18NLabel statusLbl) { 
    	this.statusLbl= statusLbl;}
    
    
    /**
     * 
     * @param field
     */
    public void setReferenceTxt(SBTextField field) {
        referenceTxt=field;}
    
	
	/**
	 * Every component is reached through its getter, so fields not yet created, such as the
	 * sub-division combo, are created just to clear their error state.
	 */
	public void resetError(){
		getBeneficiaryNametxt().resetError();		
		getBeneficiaryCodetxt().resetError();
		getCountryCmbox().resetError();
		getAddressLine1Txt().resetError();
		getPassportCountryCmbox().resetError();
		getGenderCmbox().resetError();
		getEntityTypeCmbox().resetError();
				getBeneficiarySurNametxt().resetError();
				getIdentificationIdtxt().resetError();
				getIdentificationTypeCmbox().resetError();
				getCountrySubDivisionCmbox().resetError();
				
	}
	/**
	 * This method reset the panel
	 */
	public void reset(){
		// Clears the fields in place without rebuilding the layout directly. Any rebuild happens
		// only through listeners on the combos.
		getPassportCountryCmbox().setSelectedIndex(-1);
        getBeneficiaryNametxt().setText("");
        getBeneficiaryCodetxt().setText("");
        getCountryCmbox().setSelectedIndex(-1);
        getAddressLine1Txt().setText("");
        getAddressLine2Txt().setText("");
        getReferenceTxt().setText("");
        // The pay-alert panel is hidden only when the flag is set. Showing it again needs a new
        // country selection that passes the instrument check.
        if(isPayAlertLink){
        	getaddPayAlertLink().setVisible(false);
        }
        getGenderCmbox().setSelectedIndex(-1);
        // Index 2 is the not-applicable index that initialize uses.
        getEntityTypeCmbox().setSelectedIndex(2);
				getBeneficiarySurNametxt().setText("");
				getIdentificationIdtxt().setText("");
				// Setting -1 runs the identification-type listener, which hides the identification
				// fields and sets check to true.
				getIdentificationTypeCmbox().setSelectedIndex(-1);
				// Clearing the country to -1 above runs changeCountry if the action listener is
				// registered. It returns at once because nothing is selected.
				getCountrySubDivisionCmbox().setSelectedIndex(-1);
	}
	
	/**
     * Retrieves the fields in the screen and sets the retrieved values in the AddressTO for further processing
     * 
     * @return The AddressTO
     */
    public AddressTO prepareAddress(AddressTO addressTo){
        // retrieve the fields from the Address Panel and sets it in the AddressTO
        // retrieve the value form the Address Line 1 text box
    	addressTo.setAddressLine1(getAddressLine1Txt().getText().trim());
        // retrieve the value form the Address Line 2 text box
        addressTo.setAddressLine2(getAddressLine2Txt().getText().trim());
        // Returns the same TO it was given, with both address lines trimmed. The TO's other fields
        // are left as they were.
        return addressTo;
    }
	
    /**
	 * This method sets the fields which has to be displayed to the user, by default
	 * @param beneficiaryCrudTo
	 */
	public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCrudTo) {
		if (beneficiaryCrudTo.getEntityCategory() != null
				&& beneficiaryCrudTo.getEntityCategory().toString()
						.equalsIgnoreCase(
								"E")) {
			// For an entity only the name, code and reference are loaded. Each one is copied only
			// when it is not null, so a null value leaves the current field text in place.
			getEntityTypeCmbox().setSelectedIndex(0);
			 if(beneficiaryCrudTo.getCounterPartyName()!= null){
		     	   getBeneficiaryNametxt().setText(beneficiaryCrudTo.getCounterPartyName());
		        }
			 if(beneficiaryCrudTo.getReferenceIDX()!=null){
		        	getBeneficiaryCodetxt().setText(beneficiaryCrudTo.getReferenceIDX());
		        }
			 if(beneficiaryCrudTo.getCounterPartyReference()!=null){
		        	getReferenceTxt().setText(beneficiaryCrudTo.getCounterPartyReference());
		      }
		}
		if (beneficiaryCrudTo.getEntityCategory() != null
				&& beneficiaryCrudTo.getEntityCategory().toString()
						.equalsIgnoreCase(
								"I")) {
			getEntityTypeCmbox().setSelectedIndex(1);
			 if(beneficiaryCrudTo.getCounterPartyName()!= null){
		     	   getBeneficiaryNametxt().setText(beneficiaryCrudTo.getCounterPartyName());
		        }
			 if(beneficiaryCrudTo.getSurname()!= null){
		     	   getBeneficiarySurNametxt().setText(beneficiaryCrudTo.getSurname());
		        }
			 if(beneficiaryCrudTo.getGender()!=null){
		        	// Selects by the text BeneficiaryViewUtil returns for the gender code. That
		        	// text must equal the internationalized female or male entry to select
		        	// anything.
		        	getGenderCmbox().setSelectedItem(BeneficiaryViewUtil.getGenderStringFromCode(beneficiaryCrudTo.getGender()));
		      }
			 if(beneficiaryCrudTo.getCounterPartyReference()!=null){
		        	getReferenceTxt().setText(beneficiaryCrudTo.getCounterPartyReference());
		      }
			 if(beneficiaryCrudTo.getReferenceIDX()!=null){
		        	getBeneficiaryCodetxt().setText(beneficiaryCrudTo.getReferenceIDX());
		      }
			 if(beneficiaryCrudTo.getIdentificationType()!=null){
		        	// Setting the index runs the identification-type listener, which can clear the
		        	// passport country. The passport country is therefore loaded after this call,
		        	// so the cleared value does not replace it.
		        	getIdentificationTypeCmbox().setSelectedIndex(BeneficiaryViewUtil.getIdentificationTypeFromCode(beneficiaryCrudTo.getIdentificationType()));
		      }
			 if(beneficiaryCrudTo.getIdentificationNumber()!=null){
		        	getIdentificationIdtxt().setText(beneficiaryCrudTo.getIdentificationNumber());
		      }
			 // The passport country is loaded only when the stored identification type code is
			 // 1000.
			 if(beneficiaryCrudTo.getPassportCountry()!=null && "1000".equalsIgnoreCase(beneficiaryCrudTo.getIdentificationType())){
		      		getPassportCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getPassportCountry()));
		      }
			
			 if(beneficiaryCrudTo.getCounterPartyAddress()!=null){
		        	// Keeps at most the first 33 characters. For example, a 40-character address
		        	// line keeps characters 0 to 32.
		        	getAddressLine1Txt().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1(),0,33));
		      }
		}
		
		if (beneficiaryCrudTo.getEntityCategory() == null   ||
				(	beneficiaryCrudTo.getEntityCategory() != null &&
					beneficiaryCrudTo.getEntityCategory().toString().equalsIgnoreCase(
								"N" ))) {
			
			 if(beneficiaryCrudTo.getCounterPartyName()!= null){
				 getBeneficiaryNametxt().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyName(),0,33));
		        }
			 if(beneficiaryCrudTo.getReferenceIDX()!=null){
		        	getBeneficiaryCodetxt().setText(beneficiaryCrudTo.getReferenceIDX());
		        }
			 if(beneficiaryCrudTo.getCounterPartyAddress() != null &&beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()!=null){
					// Selects the CountryTO that CountryDetails returns for the stored code. If
					// the country action listener is registered and the entity type is at the
					// not-applicable index, this selection can rebuild the layout through
					// changeCountry.
					getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()));
			 }
			 if(beneficiaryCrudTo.getCounterPartyReference()!=null){
		        	getReferenceTxt().setText(beneficiaryCrudTo.getCounterPartyReference());
		        }
			 if(beneficiaryCrudTo.getCounterPartyAddress() != null && beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1() !=null){
				 getAddressLine1Txt().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1(),0,33));
			  }
			 if(beneficiaryCrudTo.getCounterPartyAddress() != null && beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2() !=null){
		        	getAddressLine2Txt().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2(),0,33));
			  }
			 
			// province selection
			 addSelectedCountrySubDivision(beneficiaryCrudTo);
			 
		}
	}
	

	 private void addListeners(){
		 // Runs for each item event the country combo sends. With a country chosen, and only when
		 // the pay-alert flag is set, it shows or hides the pay-alert panel according to the
		 // instrument check.
		 countryCmbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent itemEvent) {
					if(countryCmbox.getSelectedIndex() != -1){
						// The combo's items must be CountryTO objects for this cast to work.
						String beneficiaryCountryCode = ((CountryTO)countryCmbox.getSelectedItem()).getCountryCode();
						boolean showPayAlerts = false;
						if(isPayAlertLink){
							showPayAlerts = checkIfPayAlertEnabledOnInstrument(instrumentResolverThirdParty,debitAccountId, 
									transferCurrency, normal,beneficiaryCountryCode);
							payAlertPanel.setVisible(showPayAlerts);
						}
					}
						
				}
			});
	 
	 }
	 
	 public boolean checkIfPayAlertEnabledOnInstrument(InstrumentResolverThirdParty instrumentResolver,Long selectedAccountId,
			    String transferCurrency,String serviceLevel, String beneficiaryCountryCode ){
			
			// Returns true only when the resolver gives exactly one instrument and that
			// instrument's first transaction type has payAlerts equal to Y, ignoring case. A null
			// list, zero instruments or two instruments all give false. Example: one instrument
			// whose first type has payAlerts of "y" gives true.
			List<InstrumentTO> instruments = instrumentResolver.getListOfThirdPartyTransferInstruments(selectedAccountId,transferCurrency,serviceLevel, beneficiaryCountryCode);
			if(instruments != null && instruments.size()== 1){
				InstrumentTO instrument = instruments.get(0);
	        	List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = instrument.getInstrumentTransactionTypeTOs();
	        	InstrumentTransactionTypeTO instrumentTransactionType = instrumentTransactionTypeList.get(0);
	        	if (instrumentTransactionType != null && instrumentTransactionType.getPayAlerts() != null && instrumentTransactionType.getPayAlerts().equalsIgnoreCase("Y")) {
	        			return true;
	            }
				
			}return false;
			
		}
	 
	 
	 /**
	  * Built once. It creates a hidden panel holding the hyperlink, whose tooltip text comes from
	  * the PAY_INIpayAlertToolTip key.
	  */
	 private SBPanel getaddPayAlertLink() {
			if(payAlertPanel== null) {
				payAlertPanel = new SBPanel();
				addPayAlert = new SBI18NNavHyperLink("PAY_INIaddPayAlert", "AddPayAlertPopup");
				addPayAlert.setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIpayAlertToolTip"));
				payAlertPanel.add(addPayAlert);
				payAlertPanel.setVisible(false);
			}
			return payAlertPanel;
		}
	 
	 public String getNormal() {
			return normal;
		}

		public void setNormal(String normal) {
			this.normal = normal;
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

		public void setDebitAccountId(Long debitAccountId) {
			this.debitAccountId = debitAccountId;
		}

		public String getTransferCurrency() {
			return transferCurrency;
		}

		public void setTransferCurrency(String transferCurrency) {
			this.transferCurrency = transferCurrency;
		}

		public SBLabel getSubmissionMechanism() {
			return submissionMechanism;
		}

		public void setSubmissionMechanism(SBLabel submissionMechanism) {
			this.submissionMechanism = submissionMechanism;
		}

		/**
		 * Replaces the combo without filling it. Only the getter calls setupCountryCombox, and
		 * only when it creates the combo itself.
		 */
		public void setPassportCountryCmbox(SBJComboBox passportCountryCmbox) {
			this.passportCountryCmbox = passportCountryCmbox;
		}
		
		// selects the stored province in the province combo-box
		private void addSelectedCountrySubDivision(BeneficiaryCRUDTO beneficiaryCrudTo){
			 // Selects the stored sub-division text as it is, so it matches only if it equals one
			 // of the ten internationalized entries. The combo is created here if needed, even
			 // when the current layout does not show it.
			 if(beneficiaryCrudTo.getCounterPartyAddress() != null &&beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision()!=null){
						getCountrySubDivisionCmbox().setSelectedItem((beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision()));
				 }
		}

		/**
		 * @return the submissionMechanismLbl
		 */
		public SBI18NLabel getSubmissionMechanismLbl() {
			return submissionMechanismLbl;
		}

		/**
		 * @param submissionMechanismLbl the submissionMechanismLbl to set
		 */
		public void setSubmissionMechanismLbl(SBI18NLabel submissionMechanismLbl) {
			this.submissionMechanismLbl = submissionMechanismLbl;
		}
		
		// reloads the layout when the country changes, for province handling
		public void addCountryListener() {
		  	// The listener is created once and kept, so later calls remove and re-add that same
		  	// instance.
		  	if (countryActionListener == null) {
		  	countryActionListener = new ActionListener() {
		  		
		            @Override
		            public void actionPerformed(ActionEvent actionEvent) {
		            	EditableNonDomesticBeneficiaryDetailPanelOnlineCapture.this.changeCountry();
		            }
		        };
		  	}
		  	// removeActionListener does nothing for a listener that is not registered, so the
		  	// first call falls straight through to the add.
		  	getCountryCmbox().removeActionListener(countryActionListener);
		  	getCountryCmbox().addActionListener(countryActionListener);
		 }	

		 /**
		     * This method reloads next component according to action performed by user on country.
		     */
		public void changeCountry() {
		  		// Acts only when a country is chosen and the entity type is at the not-applicable
		  		// index. removeAll detaches components but not their listeners, so the country
		  		// combo keeps this listener through the rebuild and addCountryListener need not
		  		// run again.
		  		if(getCountryCmbox().getSelectedIndex() != -1 && getEntityTypeCmbox().getSelectedIndex() == EditableBeneficiaryDetailPanelOnlineCapture.NOT_APPLICABLE){
					
					// The same gINIcanada text comparison as in initialize decides whether the
					// rebuilt layout includes the sub-division picker.
					if(getCountryCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("gINIcanada"))){
						   	 this.removeAll();
						     this.setVisible(false);
							 initializeNotApplicableComponentsWithCountrySubDivision();
							 this.setVisible(true);
							 this.repaint();
							 this.revalidate();
					}else{
						   	 this.removeAll();
							 this.setVisible(false);
							 initializeNotApplicableComponents();
							 this.setVisible(true);
							 this.repaint();
							 this.revalidate();
			    	
					}
				}
		 }	 	
		
			// initialize countrySubDivisionCmbox
			public SBJComboBox getCountrySubDivisionCmbox() {
				if(countrySubDivisionCmbox== null) {
					// Ten entries are added in a fixed order, each from its internationalized key,
					// and the combo starts with nothing selected.
					countrySubDivisionCmbox= new SBJComboBox();
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIalberta"));
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIbritishColumbia"));
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINImanitoba"));
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINInewBrunswick"));
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINInewfoundlandAndLabrador"));
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINInovaScotia"));
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIontario"));
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIprinceEdwardIsland"));
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIquebec"));
					countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIsaskatchewan"));
					
					countrySubDivisionCmbox.setPreferredSize(new Dimension(200, 22));
					countrySubDivisionCmbox.setSize(new Dimension(200, 22));
					countrySubDivisionCmbox.setMinimumSize(new Dimension(160, 22));
					countrySubDivisionCmbox.setMaximumSize(new Dimension(200,22));
					countrySubDivisionCmbox.setSelectedIndex(-1);
				}
				return countrySubDivisionCmbox;
			}
			
			// initialize countrySubDivisionLbl
			public SBI18NLabel getcountrySubDivisionLbl() {
				if(countrySubDivisionLbl== null) {
					// The label is keyed INIstateProvince and is created once, then reused on
					// every rebuild.
					countrySubDivisionLbl= new SBI18NLabel("INIstateProvince", true, Label.LEFT);
				}
				return countrySubDivisionLbl;
			}
		
}
