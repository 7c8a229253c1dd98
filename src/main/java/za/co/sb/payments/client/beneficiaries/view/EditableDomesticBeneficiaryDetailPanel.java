/*
 * Builds a bordered form for a domestic beneficiary on a GridBagLayout, with fields for name,
 * code, country, address line, reference, status and submission mechanism, plus an optional pay
 * alert link. Each component comes from a lazy getter that creates it on first use unless a setter
 * or the long constructor stored one earlier, so injected components must be set before
 * initialize() runs. When the pay alert flag is on, a country combo listener asks the instrument
 * resolver, using the debit account, currency and normal fields, whether the only matching
 * instrument allows pay alerts, and shows or hides the link. The resolver and those three fields
 * are read when the event fires, so they must be set before the user picks a country. reset() and
 * resetError() clear values and error marks on the same components.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.KeyStroke;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Editable panel for domestic beneficiary details.
 * @see SBPanel
 */
public class EditableDomesticBeneficiaryDetailPanel extends SBPanel {
		
	/** SBI18NLabel represents the Beneficiary Name label. */
	private SBI18NLabel beneficiaryNamelbl = null;
	
	/** SBTextField represents the Beneficiary Name text field. */
	private SBTextField beneficiaryNametxt = null;
	
	/**
	 * Items are expected to be CountryTO, because the listener casts the selected item to that
	 * type to read the country code.
	 */
	private SBJComboBox countryCmbox = null;
	
	private SBI18NLabel countrylbl = null;
	
	private SBI18NLabel beneficiaryCodelbl = null;
	
	private SBTextField beneficiaryCodetxt = null;
	
	private SBI18NLabel addressLine1lbl = null;
	
	private SBScrollableTextArea addressLine1txt = null;
	
	private SBI18NTitledBorder border = null;
	
	private SBI18NLabel statusLbl = null;
	
	private SBLabel status = null;
	
	private SBLabel submissionMechanism = null;
    
    private SBI18NLabel submissionMechanismLbl = null;
    
    private SBI18NLabel referenceLbl = null;
    
    private SBTextField referenceTxt = null;
    
    private SBPanel selectionPnl = null;
    
    /**
     * Assigned only inside getaddPayAlertLink(), so it stays null until that getter first runs;
     * initialize() always calls it.
     */
    protected SBI18NNavHyperLink addPayAlert = null;
    
    private SBPanel payAlertPanel = null;
    
    /**
     * Read by the country listener when the event fires, not when the listener is built, so later
     * changes such as the one in reset() affect it.
     */
    private boolean isPayAlertLink = false;

    /**
     * Passed to the resolver as the service level argument when checking for pay alerts.
     */
    public String normal = null;
    
    /**
     * Queried by the country listener on every selection; it is dereferenced without a null check.
     */
    private InstrumentResolverThirdParty instrumentResolverThirdParty= null;

	
	public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

   

    public InstrumentResolverThirdParty getInstrumentResolverThirdParty() {
        return instrumentResolverThirdParty;
    }

    public void setInstrumentResolverThirdParty(InstrumentResolverThirdParty instrumentResolverThirdParty) {
        this.instrumentResolverThirdParty = instrumentResolverThirdParty;
    }

    /**
     * Account used in the instrument lookup; read only at event time.
     */
    private Long debitAccountId=null;
    
    /**
     * Currency used in the instrument lookup; read only at event time.
     */
    private String transferCurrency=null;
	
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

    /**
	 * Default constructor; the pay alert link is not shown.
	 */
	public EditableDomesticBeneficiaryDetailPanel() {
		// With false, the pay alert panel is built but never added to the layout, and no country
		// listener is attached.
		initialize(false);
	}
	
	
	 
	/**
	 * Supplied components are stored before initialize() runs, so the lazy getters return them
	 * instead of building new ones, and the layout places the caller's instances. isEditScreen
	 * becomes the pay alert flag.
	 */
	public EditableDomesticBeneficiaryDetailPanel(boolean isEditScreen, SBTextField beneficiaryName, SBTextField beneficiaryCode, SBJComboBox countryCmbox, SBScrollableTextArea addressLine1txt, SBI18NLabel statusLbl, SBLabel status, SBTextField referenceTxt, SBI18NLabel submissionMechanismLbl, SBLabel submissionMechanism) {
		
		setBeneficiaryCodetxt(beneficiaryCode);
		setBeneficiaryNametxt(beneficiaryName);
	    setCountryCmbox(countryCmbox);
	    setAddressLine1txt(addressLine1txt);
	    setStatus(status);
        setSubmissionMechanismLbl(submissionMechanismLbl);
        setSubmissionMechanism(submissionMechanism);
	    setStatusLbl(statusLbl);
	    setReferenceTxt(referenceTxt);
	    // A null argument leaves its field null, so the matching getter inside initialize()
	    // creates a default component in its place.
	    initialize(isEditScreen);
		
	}

	/**
	 * Initialize
	 */
	public void initialize(boolean isPayAlertLink) {
	    
	    // Kept in a field because the listener and reset() consult it after this method returns.
	    this.isPayAlertLink = isPayAlertLink;
		this.setLayout(new GridBagLayout());
		
		// Grid plan: columns 0 to 2 carry labels in row 0 and inputs in row 1, address and
		// reference use rows 2 and 3, status and submission mechanism use rows 4 and 5; the left
		// insets of 10, 95 and 60 pixels space the columns apart.
		GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		this.add(getBeneficiaryNamelbl(), gc1);

		GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		this.add(getBeneficiaryNametxt(), gc2);
		
		GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 95, 0, 0), 0, 0);
		this.add(getBeneficiaryCodelbl(), gc3);

		GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 95, 0, 0), 0, 0);
		this.add(getBeneficiaryCodetxt(), gc4);
		
		GridBagConstraints gc5 = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 60, 0, 0), 0, 0);
		this.add(getCountrylbl(), gc5);
		
		GridBagConstraints gc6 = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 60, 0, 0), 0, 0);
		this.add(getCountryCmbox(), gc6);

		GridBagConstraints gc7 = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		this.add(getAddressLine1lbl(), gc7);
		
		GridBagConstraints gc8 = new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0);
        this.add(getAddressLine1txt(), gc8);
        
        GridBagConstraints gc11 = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        this.add(getStatusLbl(), gc11);
        
        GridBagConstraints gc12 = new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        this.add(getStatus(), gc12);
		
		GridBagConstraints gc16 = new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 95, 0, 0), 0, 0);
        this.add(getSubmissionMechanismLbl(), gc16);
        
        GridBagConstraints gc17 = new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 95, 0, 0), 0, 0);
        this.add(getSubmissionMechanism(), gc17);
        
		//Filler - other 
		GridBagConstraints gc13 = new GridBagConstraints(3, 1, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		// Column 3 has weightx 1.0, so it takes all extra width and columns 0 to 2 stay packed
		// against the left edge.
		this.add(new SBLabel(), gc13);
        
        //Filler - other
		GridBagConstraints gc14 = new GridBagConstraints(2, 3, 2, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
				// Spans columns 2 and 3 in row 3, the address and reference row, to soak up width
				// there as well.
				this.add(new SBLabel(), gc14);
		
		GridBagConstraints rlgc = new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 95, 0, 0), 0, 0);
		this.add(getReferenceLabel(), rlgc);

		GridBagConstraints rtgc = new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 95, 0, 0), 0, 0);
		this.add(getReferenceTxt(), rtgc);
		
		// Uses cell (0,4), which the status label already occupies; GridBagLayout draws components
		// that share a cell over each other.
		GridBagConstraints saveAsPredefineCons = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
       add(getSelectionPnl(), saveAsPredefineCons);
       
       // The getter also sets the payAlertPanel field, so this local and the field refer to the
       // same panel, which exists even when it is not added.
       SBPanel payAlertPanel=getaddPayAlertLink();
	   
       if (isPayAlertLink) {
           GridBagConstraints gc15 = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
           this.add(payAlertPanel, gc15);
           // Only added in pay alert mode, so panels built with the default constructor never
           // toggle the link.
           addListeners();
       }
		// Goes through the overridden getBorder(), which creates the titled border on first call.
		this.setBorder(getBorder());
		
	}
	
    private void addListeners() {
        countryCmbox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // An index of -1 means nothing is selected, for example after reset(); skipping
                // that case avoids casting a null item.
                if (countryCmbox.getSelectedIndex() != -1) {
                    String beneficiaryCountryCode = ((CountryTO) countryCmbox.getSelectedItem()).getCountryCode();
                    
                    if (isPayAlertLink) {
                        boolean showPayAlerts = checkIfPayAlertEnabledOnInstrument(instrumentResolverThirdParty, debitAccountId, transferCurrency, normal, beneficiaryCountryCode);
                        // Hides the link whenever the check fails, including when the resolver
                        // returns zero or several instruments.
                        payAlertPanel.setVisible(showPayAlerts);
                    }
                }
            }
        });
    }
    
    /**
     * Returns true only when the resolver yields exactly one instrument and its first transaction
     * type has payAlerts equal to "Y" in any case; for example, one instrument marked "y" gives
     * true, two instruments give false, and a null list gives false.
     */
    public boolean checkIfPayAlertEnabledOnInstrument(InstrumentResolverThirdParty instrumentResolver, Long selectedAccountId, String transferCurrency, String serviceLevel, String beneficiaryCountryCode) {

        List<InstrumentTO> instruments = instrumentResolver.getListOfThirdPartyTransferInstruments(selectedAccountId, transferCurrency, serviceLevel, beneficiaryCountryCode);
        if (instruments != null && instruments.size() == 1) {
            
            InstrumentTO instrument = instruments.get(0);
            List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = instrument.getInstrumentTransactionTypeTOs();
            // Only the first transaction type decides the result; any others on the instrument are
            // ignored.
            InstrumentTransactionTypeTO instrumentTransactionType = instrumentTransactionTypeList.get(0);

            if (instrumentTransactionType != null && instrumentTransactionType.getPayAlerts() != null && instrumentTransactionType.getPayAlerts().equalsIgnoreCase("Y"))
                return true;
            else
                return false;
        } else
            return false;
    }

	/**
	 * Created lazily so the same border instance is reused; initialize() installs it through
	 * setBorder.
	 */
	@Override
	public SBI18NTitledBorder getBorder() {
		
		if(border==null){
			border =new SBI18NTitledBorder("INIbeneficiaryDetails");
		}
		return border;
	}

	public SBI18NLabel getBeneficiaryCodelbl() {
		if (beneficiaryCodelbl==null){
			// The mandatory icon flag marks the code as a required field, the same as name and
			// country.
			beneficiaryCodelbl = new SBI18NLabel("INIbeneficiaryCode",true,SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return beneficiaryCodelbl;
	}

	public SBTextField getBeneficiaryCodetxt() {
		if (beneficiaryCodetxt==null){
			beneficiaryCodetxt = new SBTextField();
		}
		return beneficiaryCodetxt;
	}

	public SBI18NLabel getBeneficiaryNamelbl() {
		if (beneficiaryNamelbl==null){
			beneficiaryNamelbl = new SBI18NLabel("INIbeneficiaryName",true,SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return beneficiaryNamelbl;
	}

	public SBTextField getBeneficiaryNametxt() {
		if (beneficiaryNametxt==null){
			beneficiaryNametxt = new SBTextField();
			// Limits the name entry to 33 characters; the limit applies only to a field this
			// getter creates, not to one injected by the constructor.
			beneficiaryNametxt.setMaxLength(33);
		}
		return beneficiaryNametxt;
	}

	public SBJComboBox getCountryCmbox() {
		if (countryCmbox==null){
			countryCmbox = new SBJComboBox();
		}
		return countryCmbox;
	}

	public SBI18NLabel getCountrylbl() {
		if (countrylbl==null){
			countrylbl = new SBI18NLabel("INIbeneficiaryCountryRegion",true,SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return countrylbl;
	}

	public SBI18NLabel getAddressLine1lbl() {
		if (addressLine1lbl==null){
			addressLine1lbl = new SBI18NLabel("INIaddressLine1");
		}
		return addressLine1lbl;
	}

	public SBScrollableTextArea getAddressLine1txt() {
		if (addressLine1txt==null){
			addressLine1txt = new SBScrollableTextArea(33);
			addressLine1txt.getTextArea().setLineWrap(true);
			//Enter does not insert a line break in the address
			KeyStroke stroke = KeyStroke.getKeyStroke("ENTER"); //$NON-NLS-1$
			// Binding ENTER to an action name with no entry in the ActionMap makes the text area
			// ignore the key.
			addressLine1txt.getTextArea().getInputMap().put(stroke, "none"); //$NON-NLS-1$
		}
		return addressLine1txt;
	}

    public SBI18NLabel getStatusLbl() {
        if (statusLbl==null){
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    public SBLabel getStatus() {
        if (status==null){
            status = new SBLabel();
        }
        return status;
    }
    
    public SBTextField getReferenceTxt() {
		if (referenceTxt==null){
			referenceTxt = new SBTextField();
		}
		return referenceTxt;
	}

	public SBI18NLabel getReferenceLabel() {
		if (referenceLbl == null) {
			referenceLbl=new SBI18NLabel("INIbeneficiaryReference");
		}
		return referenceLbl;
	}

	public void setBeneficiaryCodetxt(SBTextField beneficiaryCodetxt) {
		this.beneficiaryCodetxt = beneficiaryCodetxt;
	}

	public void setBeneficiaryNametxt(SBTextField beneficiaryNametxt) {
		this.beneficiaryNametxt = beneficiaryNametxt;
	}

	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}

	public void setAddressLine1txt(SBScrollableTextArea textArea) {
		addressLine1txt = textArea;
	}

    public void setStatus(SBLabel status) {
        this.status = status;
    }

    public void setStatusLbl(SBI18NLabel statusLbl) {
        this.statusLbl = statusLbl;
    }
    
    public void setReferenceTxt(SBTextField field) {
		referenceTxt = field;
	}
    
    /**
     * Clears error marks only on the five input components; the status and submission mechanism
     * labels are left as they are.
     */
    public void resetError(){
        getBeneficiaryNametxt().resetError();
        getBeneficiaryCodetxt().resetError();
        getCountryCmbox().resetError();
        getReferenceTxt().resetError();
        getAddressLine1txt().resetError();
    }
    
    /**
     * Empties the inputs and deselects the country; the resulting -1 index is ignored by the
     * listener, so no resolver call follows.
     */
    public void reset(){
        getBeneficiaryNametxt().setText("");
        getBeneficiaryCodetxt().setText("");
        getAddressLine1txt().setText("");
        getCountryCmbox().setSelectedIndex(-1);
        getReferenceTxt().setText("");
        // Setting the flag here means the check below always passes, so the link is hidden after
        // every reset; if the listener was attached, the next country choice can show it again.
        this.isPayAlertLink=true;
        if (this.isPayAlertLink != false) {
            getaddPayAlertLink().setVisible(false);
        }
    }

    public SBLabel getSubmissionMechanism() {
        if (submissionMechanism==null){
            submissionMechanism = new SBLabel();
        }
        return submissionMechanism;
    }

    public void setSubmissionMechanism(SBLabel submissionMechanism) {
        this.submissionMechanism = submissionMechanism;
    }

    public SBI18NLabel getSubmissionMechanismLbl() {
        if (submissionMechanismLbl==null){
            submissionMechanismLbl = new SBI18NLabel("PAY_INIsubmissionMech");
        }
        return submissionMechanismLbl;
    }

    public void setSubmissionMechanismLbl(SBI18NLabel submissionMechanismLbl) {
        this.submissionMechanismLbl = submissionMechanismLbl;
    }

    /**
     * Wraps an empty left-aligned FlowLayout panel with 10 pixel gaps that stretches across its
     * cell; nothing else is placed in it here.
     */
    public SBPanel getSelectionPnl() {
        if (selectionPnl == null){
            selectionPnl = new SBPanel();
            selectionPnl.setLayout(new GridBagLayout());
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            SBPanel holderPnl = new SBPanel();
            holderPnl.setLayout(new FlowLayout(FlowLayout.LEFT,10,0));

            selectionPnl.add(holderPnl, gc1);
        }
        return selectionPnl;
    }
    
    /**
     * Builds the link panel once: a navigation hyperlink with the label key PAY_INIaddPayAlert and
     * the target AddPayAlertPopup, with its tooltip text looked up through the Internationalizer.
     */
    private SBPanel getaddPayAlertLink() {
        if (payAlertPanel == null) {
            payAlertPanel = new SBPanel();

            addPayAlert = new SBI18NNavHyperLink("PAY_INIaddPayAlert", "AddPayAlertPopup");
            addPayAlert.setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIpayAlertToolTip"));
            payAlertPanel.add(addPayAlert);
            // Starts visible; after that only the country listener and reset() change its
            // visibility.
            payAlertPanel.setVisible(true);
        }
        return payAlertPanel;
    }
}
