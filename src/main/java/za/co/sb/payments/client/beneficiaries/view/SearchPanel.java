/*
 * Builds a titled search form for beneficiaries that switches between a simple and an advanced set
 * of filter fields and asks a list view to reload. Every label, text field and combo is created
 * lazily by its getter and cached in a field. Both sub-panels are built from those cached
 * components, so a value typed into a field survives switching views. The constructor prepares the
 * shared row-0 grid constraints before initialize places the simple panel in row 0 and the button
 * strip in row 1. The hyperlink then removes one sub-panel and adds the other into that same cell,
 * while search and reset both finish by calling reloadDataOnScreen on the list view passed to the
 * constructor.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;

public class SearchPanel extends SBPanel
{
	private static final long serialVersionUID = 1926893540463611950L;
	/**
	 * True while the simple sub-panel is on screen. Only showSimple and showAdvanced change it,
	 * and the search button reads it to decide whether the from/to code range check applies.
	 */
	private boolean			  simple		   = true;
	/**
	 * Set back to null whenever the simple view is shown. A reference taken earlier then points at
	 * a panel that is no longer displayed, so getAdvSrchPnl is the way to reach the current one.
	 */
	public  CounterPartiesAdvancedSearchPanel advSrchPnl    = null;
	
	/**
	 * Nulled when the advanced view is shown, so the next getSmplSrchPnl builds a new panel around
	 * the same cached field components.
	 */
	private CounterPartiesSimpleSearchPanel		    smplSrchPnl			 = null;
    private SBJComboBox     entityStatusCmbox                       = null;
    private SBI18NLabel     entityStatusLbl                         = null;
    private SBI18NLabel     paymentCategoryLbl                      = null;
    private SBJComboBox     paymentCategoryCmbox                    = null;
    private SBI18NLabel     nationalityLbl                          = null;
    private SBJComboBox     nationalityCmbox                        = null;    
    private SBI18NLabel     paymentTypeLbl                   		= null;
    private SBTextField     paymentTypeTxtField                     = null;
    
                          
	private SBI18NLabel		fromCodeLbl								= null;
	private SBI18NLabel		toCodeLbl								= null;	
	private SBTextField		fromCodeTxtField  						= null;
	private SBTextField		toCodeTxtField  						= null;
	private SBI18NLabel		accountType								= null;
	private SBTextField		accountTypeCombox						= null;
	private SBI18NLabel 	benificiaryStatusLbl 					= null;
	private SBJComboBox		benificiaryStatusCmbox					= null;
	private SBI18NLabel 	surnameLabel							= null;
    private SBTextField	    surnameTextField						= null;
	/**
	 * Preferred and maximum width of the from-code and to-code fields; their minimum is 50 less,
	 * 180 - 50 = 130 pixels.
	 */
	private final static int FROMTOCODEWIDTH						= 180;
	
    /**
     * Base width for most fields. Getters derive the other sizes from it, for example a 200 - 40 =
     * 160 or 200 - 60 = 140 minimum, and for some fields a 200 - 20 = 180 preferred width.
     */
    private final static int WIDTH                                  = 200;
    /**
     * Package-private, unlike its neighbours. Its items come only from setPaymentProfiles, and it
     * is handed to the advanced panel.
     */
    SBJComboBox     paymentProfileCmbox                     		= null;
    /**
     * One shared height of 22 pixels for every field and combo, so rows line up whatever their
     * widths.
     */
    private final static int HEIGHT                                 = 22;

    // Filter Criteria panel fields
    private SBI18NTitledBorder	borderFilter							= null;
    private SBI18NLabel     beneficiaryNameLbl                      = null;
    private SBTextField     beneficiaryNameTxtField                 = null;
    private SBI18NLabel     accountNumberIbanLbl                         = null;
    private SBTextField     accountNumberIbanTxtField                    = null;
    private SBTextField     accountNumberTxtfield                   = null;
    private SBI18NLabel		beneficiaryCodeLbl						= null;
    private SBTextField		beneficiaryTxtField						= null;
    private SBI18NLabel     bankNameLbl                             = null;
    private SBTextField     bankNameTxtField                        = null;
    private SBI18NLabel     sortCodeLbl                             = null;
    private SBTextField     sortCodeTxtField                        = null;
    private SBI18NLabel     bicSwiftLbl                             = null;
    private SBTextField     bicSwiftTxtField                        = null;
    private SBI18NLabel     countryLbl                              = null;
    private SBJComboBox     countryCmbox                            = null;
    private SBI18NLabel     cdiNumberLbl                            = null;
    private SBTextField     cdiNumberTxt                            = null;

    // Button Panel fields.
    private SBI18NButton     searchBtn                              = null;
    private SBI18NButton     resetBtn                               = null;
    private SBI18NHyperLink  searchOptions                          = null;
    private SBPanel         btnPanel                                = null;
    private SBPanel         btnHolderPanel                          = null;
    /**
     * Holds this panel itself once the constructor has run; the anonymous listeners use it to swap
     * sub-panels, repaint and call resetMessage.
     */
    private SBPanel         mainPanel                               = null;

    /**
     * Both the search and the reset listeners call reloadDataOnScreen on this directly, so it has
     * to be non-null by the time a button is pressed.
     */
    private CounterPartiesSearchListView	listView					= null;
    private SBLabel			fillerRow1								= null;
    private SBLabel			fillerRow2								= null;
    private SBLabel			fillerRow3								= null;
	private SBI18NLabel		accountNumberLbl						= null;
    
    /**
     * Constraints for row 0, filling both directions with full weight. They are reused by
     * initialize, showSimple and showAdvanced, so whichever sub-panel is added takes the same
     * cell.
     */
    GridBagConstraints gridBagConstraints1                          = new GridBagConstraints();
    /**
     * Starts as the localized text for the INIall key and is only replaced through
     * setSelectedBeneficiaryType.
     */
    private String selectedBeneficiaryType                          = Internationalizer.getInstance().retrieveValue("INIall");

	public SearchPanel(CounterPartiesSearchListView listView)
	{
	        this.listView = listView;
		    // Aliases the panel so the anonymous listeners below can reach it through mainPanel.
		    mainPanel  = this;

	        // These values must be in place before initialize runs, because initialize adds the
	        // simple panel with these constraints.
	        gridBagConstraints1.gridy   = 0;
	        gridBagConstraints1.ipadx   = 0;
	        gridBagConstraints1.ipady   = 0;
	        gridBagConstraints1.anchor  = GridBagConstraints.NORTHWEST;
	        gridBagConstraints1.fill    = GridBagConstraints.BOTH;
	        gridBagConstraints1.weightx = 1.0;
	        gridBagConstraints1.weighty = 1.0;
	        gridBagConstraints1.gridx   = 0;
	        
	        initialize();
	}

	private void initialize()
	{
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		// The button strip sits in row 1 below the search fields, with 10 pixels above it and 5
		// below, and it stretches horizontally only.
		gridBagConstraints2.insets = new Insets(10, 0, 5, 0);
		gridBagConstraints2.gridx  = 0;
		gridBagConstraints2.gridy  = 1;
		gridBagConstraints2.ipadx  = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.fill   = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.gridwidth = 1;		
		GridBagLayout gridBagLayout = new GridBagLayout();
		
		this.mainPanel.setLayout(gridBagLayout);
		this.mainPanel.setBorder(getBorderFilter());
		// The view starts simple, matching the initial true value of the simple flag.
		this.mainPanel.add(getSmplSrchPnl() ,gridBagConstraints1);
		this.mainPanel.add(getBtnPanel(), gridBagConstraints2);
		// The getter returns the same cached field that the simple panel already holds, so focus
		// is requested on the visible name box.
		getBeneficiaryNameTxtField().requestFocus();
	}
	
	
	/**
	 * Replaces the profile combo's contents with the given names in list order and leaves nothing
	 * selected. A null list just empties the combo; a list of three names yields items 0 to 2 with
	 * the selected index at -1.
	 */
	public void setPaymentProfiles(List profileNames)
	{
		// Clearing first stops repeated calls from piling up duplicate profiles.
		if (this.getPaymentProfileCmbox().getItemCount() > 0)
		{
			this.getPaymentProfileCmbox().removeAllItems();
		}
		
    	// if there are profiles populate the list with them
        if (profileNames != null)
        {
            for (int i = 0; i < profileNames.size(); i++)
            {
                // Each element is added as whatever object the list holds.
                getPaymentProfileCmbox().addItem(profileNames.get(i));
            }
        }
    	
    	// Index -1 means no profile is chosen until the user picks one, and reset restores this
    	// same state.
    	getPaymentProfileCmbox().setSelectedIndex(-1);
	}
	
	/**
	 * Adds the given CountryTO items only while the country combo is empty. getCountryCmbox
	 * already fills the combo from CountryDetails on first access, so this loop adds items only if
	 * that fill left it empty; otherwise the argument is ignored.
	 */
	public void setCountry(List countryTOList)
	{
		if(getCountryCmbox().getItemCount() <= 0)
		{
			for(int i = 0; i < countryTOList.size(); i++)
			{
				// Each element is cast, so a list holding anything other than CountryTO fails here
				// with ClassCastException.
				getCountryCmbox().addItem((CountryTO)countryTOList.get(i));
			}
			
			getCountryCmbox().setSelectedIndex(-1);
		}
	}
	
	private SBI18NTitledBorder getBorderFilter()
	{
		if (borderFilter == null)
		{
			// The title is given as a resource key to SBI18NTitledBorder, around an etched line.
			borderFilter = new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIsearchBeneficiaries");
		}
		
		return borderFilter;
	}
	
	public String getSelectedBeneficiaryType()
	{
		return selectedBeneficiaryType;
	}
	
	/**
	 * Creates the name field on first call: preferred and maximum width 200, minimum 160, height
	 * 22. Later calls return the same instance, which the simple panel, reset and the focus
	 * requests all share.
	 */
	public SBTextField getBeneficiaryNameTxtField()
    {
        if (beneficiaryNameTxtField == null)
        {
            beneficiaryNameTxtField = new SBTextField("beneficiaryNameTxtfield");
            beneficiaryNameTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            beneficiaryNameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            beneficiaryNameTxtField.setMinimumSize(new Dimension(WIDTH - 40, HEIGHT));
            beneficiaryNameTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }

        return beneficiaryNameTxtField;
    }

	public SBI18NLabel getAccountNumberLbl()
	{
		if(accountNumberLbl == null)
		{
			accountNumberLbl = new SBI18NLabel("PAY_INIaccountNumber");
		}
		
		return accountNumberLbl;
	}
    public SBTextField getAccountNumberIbanTxtField()
    {
        if (accountNumberIbanTxtField == null)
        {
        	accountNumberIbanTxtField = new SBTextField("accountNumberIbanTxtField");
            accountNumberIbanTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            accountNumberIbanTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            accountNumberIbanTxtField.setMinimumSize(new Dimension(WIDTH - 40, HEIGHT));
            accountNumberIbanTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }

        return accountNumberIbanTxtField;
    }

    public SBTextField getBeneficiaryTxtField()
    {
    	if (beneficiaryTxtField == null)
        {
    		// Beneficiary code filter for the simple panel, sized the same as the name field.
    		beneficiaryTxtField = new SBTextField("beneficiaryCodeTxtfield");
    		beneficiaryTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		beneficiaryTxtField.setSize(new Dimension(WIDTH, HEIGHT));
    		beneficiaryTxtField.setMinimumSize(new Dimension(WIDTH - 40, HEIGHT));
    		beneficiaryTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }

        return beneficiaryTxtField;
    }

    public SBTextField getBankNameTxtField()
    {
        if (bankNameTxtField == null)
        {
            // Bank name uses 180 as preferred and maximum width and 140 as minimum, narrower than
            // the 200 base; the BIC/SWIFT field below uses the same sizes.
            bankNameTxtField = new SBTextField("bankNameTxtfield");
            bankNameTxtField.setPreferredSize(new Dimension(WIDTH - 20, HEIGHT));
            bankNameTxtField.setSize(new Dimension(WIDTH - 20, HEIGHT));
            bankNameTxtField.setMinimumSize(new Dimension(WIDTH - 60, HEIGHT));
            bankNameTxtField.setMaximumSize(new Dimension(WIDTH - 20, HEIGHT));
        }

        return bankNameTxtField;
    }

    public SBTextField getSortCodeTxtField()
    {
        if (sortCodeTxtField == null)
        {
            sortCodeTxtField = new SBTextField("sortCodeTxtfield");
            sortCodeTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            sortCodeTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            sortCodeTxtField.setMinimumSize(new Dimension(WIDTH - 60, HEIGHT));
            sortCodeTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }

        return sortCodeTxtField;
    }

    public SBTextField getBicSwiftTxtField()
    {
    	if (bicSwiftTxtField == null)
        {
            bicSwiftTxtField = new SBTextField("bicSwiftTxtfield");
            bicSwiftTxtField.setPreferredSize(new Dimension(WIDTH - 20, HEIGHT));
            bicSwiftTxtField.setSize(new Dimension(WIDTH - 20, HEIGHT));
            bicSwiftTxtField.setMinimumSize(new Dimension(WIDTH - 60, HEIGHT));
            bicSwiftTxtField.setMaximumSize(new Dimension(WIDTH - 20, HEIGHT));
        }

        return bicSwiftTxtField;
    }
    
    /**
     * Built without a name argument, unlike most fields here, and given a fixed English tooltip
     * rather than a resource key; minimum width 140.
     */
    public SBTextField getAccountNumberTxtfield()
    {
        if (accountNumberTxtfield == null)
        {
            accountNumberTxtfield = new SBTextField();
            accountNumberTxtfield.setToolTipText("Account No./IBAN/NUBAN etc.");
            accountNumberTxtfield.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            accountNumberTxtfield.setSize(new Dimension(WIDTH ,HEIGHT ));
            accountNumberTxtfield.setMinimumSize(new Dimension(WIDTH - 60, HEIGHT));
            accountNumberTxtfield.setMaximumSize(new Dimension(WIDTH , HEIGHT ));
        }

        return accountNumberTxtfield;
    }

    /**
     * Creates the country combo with the true flag and fills it once from the CountryDetails list
     * through setupCountryCombox. The inner getCountryCmbox call finds the field already assigned,
     * so it returns the new combo rather than recursing.
     */
    public SBJComboBox getCountryCmbox()
    {
    	if(countryCmbox == null)
    	{
			countryCmbox = new SBJComboBox(true);
    		countryCmbox.setMinimumSize(new Dimension(WIDTH - 40, HEIGHT));
    		countryCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		countryCmbox.setMaximumSize(new Dimension(WIDTH , HEIGHT));
		    // setup the country combox
    		setupCountryCombox(CountryDetails.getInstance().getCountryList(), getCountryCmbox());    		    		
    	}
    	
    	return countryCmbox;
    }

    /**
     * Created empty; setPaymentProfiles is what puts items into it.
     */
    public SBJComboBox getPaymentProfileCmbox()
    {
    	if(paymentProfileCmbox == null)
    	{
    		paymentProfileCmbox = new SBJComboBox();
    		paymentProfileCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		paymentProfileCmbox.setSize(new Dimension(WIDTH, HEIGHT));
    		paymentProfileCmbox.setMinimumSize(new Dimension(WIDTH - 60, HEIGHT));
    		paymentProfileCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
    	}
    	
    	return paymentProfileCmbox;
    }

    public SBTextField getCdiNumberTxtField()
    {
    	if (cdiNumberTxt == null)
        {
            cdiNumberTxt = new SBTextField("cdiNumberTxtfield");
            cdiNumberTxt.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            cdiNumberTxt.setSize(new Dimension(WIDTH, HEIGHT));
            cdiNumberTxt.setMinimumSize(new Dimension(WIDTH - 60, HEIGHT));
            cdiNumberTxt.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }

        return cdiNumberTxt;
    }
    public SBI18NLabel getAccountNumberIbanLbl()
    {
    	if(accountNumberIbanLbl == null)
    	{
    		accountNumberIbanLbl = new SBI18NLabel("INIaccountIban");
    		// The tooltip text is looked up once, when the label is created, through the
    		// Internationalizer.
    		accountNumberIbanLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIinternationalBankAccountNumber"));
    	}

        return accountNumberIbanLbl;
    }

    public SBI18NLabel getBankNameLbl()
    {
    	if(bankNameLbl == null)
    	{
    		 bankNameLbl = new SBI18NLabel("INIbankName");
    	}

        return bankNameLbl;
    }

    public SBI18NLabel getBeneficiaryCodeLbl()
    {
    	if (beneficiaryCodeLbl == null)
		{
			beneficiaryCodeLbl = new SBI18NLabel("INIbeneficiaryCode");
		}

		return beneficiaryCodeLbl;
	}
    
    public SBI18NLabel getFromCodeLbl()
    {
    	if(fromCodeLbl == null)
    	{
    		 fromCodeLbl = new SBI18NLabel("INIfromCode");
    	}

        return fromCodeLbl;
    }
    
    /**
     * The from and to code fields are both 180 wide with a 130 minimum. The search button compares
     * their text when the advanced view is showing.
     */
    public SBTextField getFromCodeTxtField()
    {
        if (fromCodeTxtField == null)
        {
        	fromCodeTxtField = new SBTextField("fromCodeTxtField");
        	fromCodeTxtField.setPreferredSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
            fromCodeTxtField.setMinimumSize(new Dimension(FROMTOCODEWIDTH - 50, HEIGHT));
            fromCodeTxtField.setMaximumSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
        }
        return fromCodeTxtField;
    }

    public SBI18NLabel getBeneficiaryNameLbl()
    {
    	if(beneficiaryNameLbl == null)
    	{
    		beneficiaryNameLbl = new SBI18NLabel("INItxtName");
    	}

        return beneficiaryNameLbl;
    }

    public SBI18NLabel getBicSwiftLbl()
    {
    	if(bicSwiftLbl == null)
    	{
    		bicSwiftLbl = new SBI18NLabel("INIbicCodeSwift");
    		bicSwiftLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
    	}

        return bicSwiftLbl;
    }

    public SBI18NLabel getCountryLbl()
    {
    	if(countryLbl == null)
    	{
    		countryLbl = new SBI18NLabel("INIcountryRegion");
    	}

        return countryLbl;
    }
    
    public SBI18NLabel getCdiNumberLbl()
    {
    	if(cdiNumberLbl == null)
    	{
    		cdiNumberLbl = new SBI18NLabel("PAY_INICompanyIdWithDot");
    	}

        return cdiNumberLbl;
    }

    public SBI18NLabel getSortCodeLbl()
    {
    	if(sortCodeLbl == null)
    	{
    		sortCodeLbl = new SBI18NLabel("INIsortCode");
    	}

        return sortCodeLbl;
    }
    
    public SBI18NLabel getToCodeLbl()
    {
    	if(toCodeLbl == null)
    	{
    		toCodeLbl = new SBI18NLabel("INItoCode");
    	}

        return toCodeLbl;
    }
    
    public SBTextField getToCodeTxtField()
    {
        if (toCodeTxtField == null)
        {
        	toCodeTxtField = new SBTextField("toCodeTxtField");
        	toCodeTxtField.setPreferredSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
            toCodeTxtField.setMinimumSize(new Dimension(FROMTOCODEWIDTH - 50, HEIGHT));
            toCodeTxtField.setMaximumSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
        }

        return toCodeTxtField;
    }

    public SBI18NLabel getPaymentTypeLbl()
    {
    	if(paymentTypeLbl == null)
    	{
    		paymentTypeLbl = new SBI18NLabel("INIpaymentType");
    	}

        return paymentTypeLbl;
    }
    public SBTextField getPaymentTypeTxtField()
    {
    	if (paymentTypeTxtField == null)
        {
    		paymentTypeTxtField = new SBTextField();
    		paymentTypeTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		paymentTypeTxtField.setSize(new Dimension(WIDTH, HEIGHT));
    		paymentTypeTxtField.setMinimumSize(new Dimension(WIDTH - 60, HEIGHT));
    		paymentTypeTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
   	
    	return paymentTypeTxtField;
    }
    public SBI18NLabel getEntityStatusLbl()
    {
    	if(entityStatusLbl == null)
    	{
    		entityStatusLbl = new SBI18NLabel("INIentityStatus");
    	}
    	return entityStatusLbl;
    }
    
    public SBI18NLabel getPaymentCategoryLbl()
    {
    	if(paymentCategoryLbl == null)
    	{
    		paymentCategoryLbl = new SBI18NLabel("INIpaymentCategory");
    	}
    	return paymentCategoryLbl;
    }
    /**
     * Items are added in a fixed order: domestic only, domestic and/or international, then the
     * INIcdi entry. getPaymentCategory relies on that order when it maps the selected index to a
     * code.
     */
    public SBJComboBox getPaymentCategoryCmbox()
    {
    	if (paymentCategoryCmbox == null)
        {
    		paymentCategoryCmbox = new SBJComboBox();
    		paymentCategoryCmbox.setMinimumSize(new Dimension(WIDTH - 40, HEIGHT));
    		paymentCategoryCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		paymentCategoryCmbox.setMaximumSize(new Dimension(WIDTH , HEIGHT));
    		paymentCategoryCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIdomesticOnly"));
    		paymentCategoryCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIdomesticAndOrInternational"));
    		paymentCategoryCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIcdi"));
    		// No category is selected at first; index -1 maps to null in getPaymentCategory.
    		paymentCategoryCmbox.setSelectedIndex(-1);
        }
   	
    	return paymentCategoryCmbox;
    }
    
    public SBI18NLabel getNationalityLbl()
    {
    	if(nationalityLbl == null)
    	{
    		nationalityLbl = new SBI18NLabel("INInationality");
    	}
    	return nationalityLbl;
    }
    
    /**
     * Filled from the same CountryDetails list as the country combo, but as its own combo
     * instance, so the two selections are independent.
     */
    public SBJComboBox getNationalityCmbox()
    {
    	if(nationalityCmbox == null)
    	{
    		nationalityCmbox = new SBJComboBox(true);
    		nationalityCmbox.setMinimumSize(new Dimension(WIDTH - 40, HEIGHT));
    		nationalityCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		nationalityCmbox.setMaximumSize(new Dimension(WIDTH , HEIGHT));
		    // setup the country combox
    		setupCountryCombox(CountryDetails.getInstance().getCountryList(), getNationalityCmbox());
    	}
    	
    	return nationalityCmbox;
    }
    
    /**
     * Three localized options, in order entity, individual and not applicable, with none selected
     * initially.
     */
    public SBJComboBox getEntityStatusCmbox()
    {
    	if (entityStatusCmbox == null)
        {
            entityStatusCmbox = new SBJComboBox();
            entityStatusCmbox.setMinimumSize(new Dimension(WIDTH - 40, HEIGHT));
            entityStatusCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            entityStatusCmbox.setMaximumSize(new Dimension(WIDTH , HEIGHT));
            entityStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIentity"));
            entityStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIindividual"));
            entityStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INInotApplicable"));
            entityStatusCmbox.setSelectedIndex(-1);
        }
   	
    	return entityStatusCmbox;
    }

	/**
	 * @return Returns the accountType.
	 */
	public SBI18NLabel getAccountType() {
		if (accountType == null) {
			accountType = new SBI18NLabel("INIaccountType");
		}
		return accountType;
	}
    /**
     * Returns the accountTypeCombox field, an SBTextField, with a 160 minimum and a 180 preferred
     * and maximum width.
     */
    public SBTextField getAccountTypeTxtField()
    {
    	if(accountTypeCombox == null)
    	{
    		accountTypeCombox = new SBTextField();
    		accountTypeCombox.setMinimumSize(new Dimension(WIDTH - 40, HEIGHT));
    		accountTypeCombox.setPreferredSize(new Dimension(WIDTH-20, HEIGHT));
    		accountTypeCombox.setMaximumSize(new Dimension(WIDTH -20, HEIGHT));
    	}
    	
    	return accountTypeCombox;
    }

	/**
	 * @return Returns the surnameLabel.
	 */
	public SBI18NLabel getSurnameLabel() {
		if (surnameLabel == null) {
			surnameLabel  = new SBI18NLabel("INIsurName");			
		}
		return surnameLabel;
	}
	/**
	 * @return Returns the surnameTextField.
	 */
    public SBTextField getSurnameTextField()
    {
        if (surnameTextField == null)
        {
        	surnameTextField = new SBTextField("surnameTxtField");
        	surnameTextField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        	surnameTextField.setSize(new Dimension(WIDTH, HEIGHT));
        	surnameTextField.setMinimumSize(new Dimension(WIDTH - 40, HEIGHT));
        	surnameTextField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        	
        }
        return surnameTextField;
    }

	/**
	 * @param surnameLabel The surnameLabel to set.
	 */
	public void setSurnameLabel(SBI18NLabel surnameLabel) {
		// Replacing a cached component here or in the setters below affects only sub-panels built
		// afterwards, because each panel receives its components when it is constructed. The panel
		// currently on screen keeps the old component until the view is toggled.
		this.surnameLabel = surnameLabel;
	}

	/**
	 * @param surnameTextField The surnameTextField to set.
	 */
	public void setSurnameTextField(SBTextField surnameTextField) {
		this.surnameTextField = surnameTextField;
	}

	/**
	 * @param accountType The accountType to set.
	 */
	public void setAccountType(SBI18NLabel accountType) {
		this.accountType = accountType;
	}
	/**
	 * @param accountTypeCombox The account type text field to set.
	 */
	public void setAccountTypeTxtField(SBTextField accountTypeCombox) {
		this.accountTypeCombox = accountTypeCombox;
	}
	/**
	 * @param accountNumberLbl The accountNumberLbl to set.
	 */
	public void setAccountNumberLbl(SBI18NLabel accountNumberLbl) {
		this.accountNumberLbl = accountNumberLbl;
	}

	/**
	 * @param selectedBeneficiaryType The selectedBeneficiaryType to set.
	 */
	public void setSelectedBeneficiaryType(
			String selectedBeneficiaryType) {
		this.selectedBeneficiaryType = selectedBeneficiaryType;
	}
	
	public void setPaymentTypeLbl(SBI18NLabel paymentTypeLbl) {
		this.paymentTypeLbl = paymentTypeLbl;
	}

	public void setPaymentTypeTxtField(SBTextField paymentTypeTxtField) {
		this.paymentTypeTxtField = paymentTypeTxtField;
	}
	
	public void setPaymentProfileCmbox(SBJComboBox paymentProfileCmbox) {
		this.paymentProfileCmbox = paymentProfileCmbox;
	}

	public void setPaymentCategoryLbl(SBI18NLabel paymentCategoryLbl) {
		this.paymentCategoryLbl = paymentCategoryLbl;
	}

	public void setNationalityCmbox(SBJComboBox nationalityCmbox) {
		this.nationalityCmbox = nationalityCmbox;
	}

	public void setPaymentCategoryCmbox(SBJComboBox paymentCategoryCmbox) {
		this.paymentCategoryCmbox = paymentCategoryCmbox;
	}

	public void setEntityStatusCmbox(SBJComboBox entityStatusCmbox) {
		this.entityStatusCmbox = entityStatusCmbox;
	}

	public void setNationalityLbl(SBI18NLabel nationalityLbl) {
		this.nationalityLbl = nationalityLbl;
	}

	public void setEntityStatusLbl(SBI18NLabel entityStatusLbl) {
		this.entityStatusLbl = entityStatusLbl;
	}

	public void setAccountNumberTxtfield(SBTextField accountNumberTxtfield) {
		this.accountNumberTxtfield = accountNumberTxtfield;
	}

	public void setFromCodeLbl(SBI18NLabel fromCodeLbl) {
		this.fromCodeLbl = fromCodeLbl;
	}

	public void setFromCodeTxtField(SBTextField fromCodeTxtField) {
		this.fromCodeTxtField = fromCodeTxtField;
	}

	public void setToCodeLbl(SBI18NLabel toCodeLbl) {
		this.toCodeLbl = toCodeLbl;
	}

	public void setToCodeTxtField(SBTextField toCodeTxtField) {
		this.toCodeTxtField = toCodeTxtField;
	}

	/**
	 * Adds every CountryTO from the collection, in iteration order, only when the target combo is
	 * empty, then clears the selection. Calling it again on a filled combo does nothing, which
	 * prevents duplicate countries; an empty collection leaves the combo empty.
	 */
	public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox)
	{
		if(countryCmbox.getItemCount() <= 0)
		{
			Iterator<CountryTO> iter = countryTOList.iterator();
			
			while(iter.hasNext())
			{
				countryCmbox.addItem(iter.next());
			}
			
			countryCmbox.setSelectedIndex(-1);
		}
	}
	
	/**
	 * Each filler is a label of two spaces, created on first request and cached like the fields.
	 */
	public SBLabel getFillerRow1()
	{
		if(fillerRow1 == null)
		{
			fillerRow1 = new SBLabel("  ");
		}
		
		return fillerRow1;
	}
	
	public SBLabel getFillerRow2()
	{
		if(fillerRow2 == null)
		{
			fillerRow2 = new SBLabel("  ");
		}
		
		return fillerRow2;
	}
	
	public SBLabel getFillerRow3()
	{
		if(fillerRow3 == null)
		{
			fillerRow3 = new SBLabel("  ");
		}
		
		return fillerRow3;
	}
	
	/**
	 * Returns true only when upperBound sorts strictly after lowerBound, ignoring case; equal
	 * strings, such as A1 and a1, give false. The comparison is character by character, so
	 * lowerBound 10 with upperBound 9 gives true because 9 sorts after 1. A null upperBound throws
	 * NullPointerException.
	 */
	public static boolean validateRange(String lowerBound, String upperBound)
	{
		 
		if (upperBound.compareToIgnoreCase(lowerBound)>0)
			return true ;
		return false;
	}
	
	private SBI18NButton getSearchBtn()
    {
        if (searchBtn == null)
        {
           searchBtn = new SBI18NButton("INIsearch");
           searchBtn.addActionListener(new ThreadedActionListener()
           {
               // In the advanced view with both codes non-blank, validateRange is called with the
               // to code as lower and the from code as upper. It is therefore true when the from
               // code sorts after the to code: from B100 and to A200 gives true and shows the
               // error instead of searching. Blank codes, equal codes and the simple view all fall
               // through to a reload.
               public void performThreadedAction()
               {
            	   // the range is invalid when the from code sorts after the to code
            	   if (!simple
   					&& !(getFromCodeTxtField().getText().trim().equals(""))
   					&& !(getToCodeTxtField().getText().trim().equals(""))
   					&& validateRange(getToCodeTxtField().getText(), getFromCodeTxtField().getText()))
   					{
   						// The error dialog is shown from a new thread with a fresh JFrame as its
   						// owner, using the range error key and the title key, and no reload
   						// follows.
   						new Thread()
   						   {
   							    public void run()
   							    {
		   									SBI18NDisplayDialog.showI18NErrorDialog
		   									(new JFrame(),
		   									 "INIinvalidBeneficiaryCodeRange",
		   									 "INIcodeRangeMsgTitle");
	   								};
   						   }.start();
   					} 
            	   else
            	   { 
	            	   // Clears the panel's message before asking the list view to reload its
	            	   // data.
	            	   mainPanel.resetMessage();
	                   listView.reloadDataOnScreen();
            	   }
               }
           });
        }

        return searchBtn;
    }

    private SBI18NButton getResetBtn()
    {
        if (resetBtn == null)
        {
           resetBtn = new SBI18NButton("INIreset");
           resetBtn.addActionListener(new ThreadedActionListener()
           {
               public void performThreadedAction()
               {
                   // The order matters here: the message is cleared and every field emptied first,
                   // so the reload only happens after the fields are blank.
                   mainPanel.resetMessage();
                   reset();
                  listView.reloadDataOnScreen();
               }
           });
        }

        return resetBtn;
    }

    /**
     * Empties every text field and sets every combo to index -1, reaching the fields of both views
     * through their getters. A getter creates any component not built yet. The payment profile
     * items stay in their combo; only the selection is cleared.
     */
    public void reset()
    {
        getBeneficiaryNameTxtField().requestFocusInWindow();
        getBeneficiaryNameTxtField().setText("");
        getBeneficiaryTxtField().setText("");
        getAccountNumberIbanTxtField().setText("");
        getBicSwiftTxtField().setText("");
        getSortCodeTxtField().setText("");
        getBankNameTxtField().setText("");
        getCdiNumberTxtField().setText("");
        getCountryCmbox().setSelectedIndex(-1);
        getBenificiaryStatusCmbox().setSelectedIndex(-1);
        getNationalityCmbox().setSelectedIndex(-1);
        getAccountNumberTxtfield().setText("");
        getEntityStatusCmbox().setSelectedIndex(-1);
        getPaymentCategoryCmbox().setSelectedIndex(-1);
        getPaymentProfileCmbox().setSelectedIndex(-1);
        getFromCodeTxtField().setText("");
        getToCodeTxtField().setText("");
        getAccountTypeTxtField().setText("");
        getSurnameTextField().setText("");
    }
	
	private SBI18NHyperLink getSearchOptions()
    {
        if (searchOptions == null)
        {
            searchOptions = new SBI18NHyperLink("INIotherSearchoptions");
            searchOptions.setActionCommand("moreSearchOptions");
            searchOptions.addActionListener(new ActionListener()
            {
                // Toggles to the other view, then asks for focus on the name field.
                public void actionPerformed(ActionEvent actionEvnt)
                {
                    if (simple)
                    {
                        showAdvanced();
                    }
                    else
                    {
                        showSimple();
                    }

                   getBeneficiaryNameTxtField().requestFocusInWindow();

                    // Repaint and validate run on both this panel and its parent so the container
                    // lays out and draws the swapped sub-panel.
                    mainPanel.repaint();
                    mainPanel.validate();
                    mainPanel.getParent().repaint();
                    mainPanel.getParent().validate();
                }
            });
        }

        return searchOptions;
    }

    /**
     * Removes the advanced panel and drops it, so a later toggle rebuilds it. Adds a simple panel
     * into row 0 and resets the link text key and action command for switching forward again.
     * searchOptions is used directly; it is non-null here because only its own listener calls this
     * method.
     */
    private void showSimple()
    {
        // remove the advanced panel and add the simple panel
        mainPanel.remove(getAdvSrchPnl());
        advSrchPnl = null;
        mainPanel.add(getSmplSrchPnl(),gridBagConstraints1);
        searchOptions.setText("INIotherSearchoptions");
        searchOptions.setActionCommand("moreSearchOptions");
        simple = true;
    }

    /**
     * Mirror of showSimple: removes and drops the simple panel, adds the advanced one into the
     * same row-0 cell, and switches the link to the fewer-options key and command.
     */
    private void showAdvanced()
    {
        // remove the simple panel and add the advanced panel
        mainPanel.remove(getSmplSrchPnl());
        smplSrchPnl=null;
        mainPanel.add(getAdvSrchPnl(),gridBagConstraints1);
        searchOptions.setText("INIfewerSearchOptions");
        searchOptions.setActionCommand("fewerSearchOptions");
        simple = false;
 
    }
	
	/**
	 * The outer holder places the button strip at NORTH of a BorderLayout, which gives the strip
	 * its preferred height and the full width of row 1.
	 */
	private SBPanel getBtnPanel()
    {
        if (btnPanel == null)
        {
            btnPanel = new SBPanel();
            btnPanel.setLayout(new BorderLayout());
            btnPanel.add(getBtnHolderPanel(), BorderLayout.NORTH);
        }

        return btnPanel;
    }

    /**
     * Left-aligned flow with 10 pixels between the search button, the reset button and the options
     * link, and no vertical gap.
     */
    private SBPanel getBtnHolderPanel()
    {
        if (btnHolderPanel == null)
        {
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.LEFT);
            flowLayout.setHgap(10);
            flowLayout.setVgap(0);
            btnHolderPanel = new SBPanel();
            btnHolderPanel.setLayout(flowLayout);
            btnHolderPanel.add(getSearchBtn(), null);
            btnHolderPanel.add(getResetBtn(), null);
            btnHolderPanel.add(getSearchOptions(), null);
        }

        return btnHolderPanel;
    }
    
    /**
     * Builds the advanced panel from components taken through the cached getters; the payment type
     * label is passed next to the payment profile combo. None of these components are passed to
     * the simple panel, so the two panels never hold the same child.
     */
    public CounterPartiesAdvancedSearchPanel getAdvSrchPnl()
	{
		if(advSrchPnl == null)
		{
			advSrchPnl = new CounterPartiesAdvancedSearchPanel(
					getFromCodeLbl(), getFromCodeTxtField(),
					getToCodeLbl(), getToCodeTxtField(),
					getPaymentTypeLbl(), getPaymentProfileCmbox(),
					getBankNameLbl(), getBankNameTxtField(),
					getSortCodeLbl(), getSortCodeTxtField(),
					getBicSwiftLbl(), getBicSwiftTxtField(),
					getCdiNumberLbl(), getCdiNumberTxtField(),
					getAccountType(), getAccountTypeTxtField());
		}
		
		return advSrchPnl;
	}

	/**
	 * Builds the simple panel from the name, surname, code, country, nationality, account number,
	 * entity status, category and status label and field pairs, all fetched through their caching
	 * getters.
	 */
	public CounterPartiesSimpleSearchPanel getSmplSrchPnl()
	{
		if (smplSrchPnl == null)
		{
			smplSrchPnl = new CounterPartiesSimpleSearchPanel(
					getBeneficiaryNameLbl(),getBeneficiaryNameTxtField(),
					getSurnameLabel(), getSurnameTextField(),
					getBeneficiaryCodeLbl(), getBeneficiaryTxtField(),
					getCountryLbl(), getCountryCmbox(),
					getNationalityLbl(), getNationalityCmbox(),
					getAccountNumberLbl(), getAccountNumberTxtfield(),
					getEntityStatusLbl(), getEntityStatusCmbox(),
					getPaymentCategoryLbl(), getPaymentCategoryCmbox(),
					getBenificiaryStatusLbl(), getBenificiaryStatusCmbox());

		}
		return smplSrchPnl;
	}
	
	public void setDefaultLoad()
	{
	}
	
	/**
	 * Maps a payment category combo index to a fixed code: 0 gives domestic, 1 international and 2
	 * Company, following the combo's item order. Any other index, including -1 when nothing is
	 * selected, returns null.
	 */
	public String getPaymentCategory(int index)
	{
		String result = null;
		
		switch(index)
		{
			case 0:
				result = "domestic";
				break;
			
			case 1:
				result = "international";
				break;
				
			case 2:
				result = "Company";
				break;
		}
		
		return result;
	}

	/**
	 * @return Returns the benificiaryStatusLbl.
	 */
	public SBI18NLabel getBenificiaryStatusLbl() {
		if (benificiaryStatusLbl == null)
			 benificiaryStatusLbl = new SBI18NLabel("INIbenificiaryStatus");
		return benificiaryStatusLbl;
	}
	/**
	 * @param benificiaryStatusLbl The benificiaryStatusLbl to set.
	 */
	public void setBenificiaryStatusLbl(SBI18NLabel benificiaryStatusLbl) {
		this.benificiaryStatusLbl = benificiaryStatusLbl;
	}
	/**
	 * Six localized statuses in fixed order, active and inactive followed by four awaiting states,
	 * with none selected; reset restores index -1.
	 */
	public SBJComboBox getBenificiaryStatusCmbox()
    {
    	if (benificiaryStatusCmbox == null)
        {
    	   benificiaryStatusCmbox = new SBJComboBox();
    	   benificiaryStatusCmbox.setMinimumSize(new Dimension(WIDTH- 60, HEIGHT));
    	   benificiaryStatusCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    	   benificiaryStatusCmbox.setMaximumSize(new Dimension(WIDTH , HEIGHT));
    	   benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIactive"));
    	   benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIinActiveStatus"));
    	   benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIAwaitingBankAuth"));
    	   benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIAwaitingCustAuth"));
    	   benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIAwaitCustAudit"));
    	   benificiaryStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIAwaitCustRepair"));
    	   benificiaryStatusCmbox.setSelectedIndex(-1);
           
        }
   	
    	return benificiaryStatusCmbox;
    }
	/**
	 * @param benificiaryStatusCmbox The benificiaryStatusCmbox to set.
	 */
	public void setBenificiaryStatusCmbox(SBJComboBox benificiaryStatusCmbox) {
		this.benificiaryStatusCmbox = benificiaryStatusCmbox;
	}

}
