/*
 * A Swing panel that lets the user pick ascending or descending order and, on the "Print" action,
 * prepares the biller list in printBillerListTO for a report. Biller and rule data is changed in
 * place: short status codes become names from the status lookup, country codes become country
 * names, and rule flags become "Y" or "N". The list also gets today's date, is sorted by biller id
 * and receives a logo key from a bic that the flow controller fetches. Each component is built
 * lazily by its getter, and initialize stacks the note, sort and button panels. printBillerListTO
 * must be set before the Print action arrives.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;
import za.co.sb.payments.biller.to.BillsTO;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

public class CVABillerPrintPopup extends SBPanel implements
		ScreenComponent
{
    /**
     * Width used by both navigation buttons, paired with HEIGHT to give a 150 by 22 size.
     */
    private static final int WIDTH = 150;
    
    private static final int HEIGHT = 22;
    
    //UI components
    private SBNavButton printBtn = null; 
    
    private SBNavButton cancelBtn = null;
     
    private SBLabel notelbl1 = null; 
    
    private SBI18NLabel notelbl2 = null; 
    
    private SBLabel notelbl3 = null; 
    
    private SBI18NLabel notelbl4 = null; 
    
    private SBI18NRadioButton ascenRbtn = null; 
    
    private SBI18NRadioButton desenRbtn = null; 
    
    private SBPanel detailsSubPanel = null; 
    
    private SBPanel detailsSubPanel1 = null; 
    
    private SBPanel detailsSubPanel2 = null; 
    
    /**
     * Report data supplied by the caller; notifyAction reads and rewrites it without a null check,
     * so it must be set before "Print" is handled.
     */
    BillerListTO printBillerListTO;
    public BillerListTO getPrintBillerListTO() {
		return printBillerListTO;
	}

	public void setPrintBillerListTO(BillerListTO printBillerListTO) {
		this.printBillerListTO = printBillerListTO;
	}

	private ButtonGroup sortGroup = new ButtonGroup();
    
    /**
     * Fallback logo key that getCustomerBic returns when no usable bic is available.
     */
    private static final String SBLOGO = "SBLOGO";
    
    private  BillsTO billsTO = null;
    
    public BillsTO getBillsTO() {
		return billsTO;
	}

	public void setBillsTO(BillsTO billsTO) {
		this.billsTO = billsTO;
	}

	/**
     * {@inheritDoc}
     */
    public void initializeAndLayoutComponents()
    {
        initialize();
        
    }
    
    /**
     * @see ScreenComponent#fetchInitializationData()
     */
    public Object fetchInitializationData()
    {
        // The screen loads no data of its own; the biller list arrives through
        // setPrintBillerListTO instead.
        return null;
    }

    
    
    /**
     * {@inheritDoc}
     * @param dataFromFetch 
     */
    public void setInitializationDataOnScreen(Object dataFromFetch)
    {
       
    }
    /**
     * Prepares the biller list for printing: resolves statuses and country names,
     * normalises the validation rule flags, stamps the report date and sorts the billers.
     * @param actionKey - String
     */
    public void notifyAction(final String actionKey)
    {
        final String counterPartyTOKey = "Print";
        // Actions other than "Print" are ignored, so the cancel button's "backAction" key does
        // nothing here.
        if (counterPartyTOKey.equals(actionKey))
        {
        	List<BillerTO> billerList = new ArrayList();
        	List<BillerValidationRuleTO> billerValidationRuleTOtemp = new ArrayList();
        	String company = null;
            for (BillerTO tempTO : printBillerListTO.getBillerList())
            {
            	// A fresh list for each biller, so one biller's rules are never mixed into the
            	// next biller's rule list.
            	billerValidationRuleTOtemp = new ArrayList();
            	String status = tempTO.getBillerStatus();
            	// A status shorter than five characters is treated as a raw code still to be
            	// resolved, while longer values are taken to be already resolved and left as they
            	// are. With status "AB" and action "C" the lookup key becomes "ABC"; with action
            	// "N" the key stays "AB".
            	if(tempTO.getBillerStatus().length()<5){
               	 if (!"N".equalsIgnoreCase(tempTO.getBillerAction()))
                    {
                    	status = status.concat(tempTO.getBillerAction());
                    }
               	 String intLogicalName = RetrieveStatusUtility.retrieveBillerStatus("allBillerStatus",status);
               	 tempTO.setBillerStatus(intLogicalName);
            	}
            	// Overwritten on every pass, so once the loop ends it holds the last biller's
            	// registration number.
            	company = tempTO.getCompanyRegistrationNumber();
            	String temp = tempTO.getBillerIdentificationCountry();
            	// A null country is left as null instead of being passed to the conversion
            	// utility.
            	if(temp!=null)
            	tempTO.setBillerIdentificationCountry(CountryConversionUtil.countryCodeToCountryName(temp));
                for (BillerValidationRuleTO billerValidationRuleTO : tempTO.getBillerValidationRuleListTO().getBillerValidationRule())
                {
                	// Only "true" or "Y" in any letter case counts as mandatory. Any other value,
                	// including null (equalsIgnoreCase returns false for null), becomes "N", so
                	// the report only ever shows Y or N.
                	if ("true".equalsIgnoreCase(billerValidationRuleTO.getMandatory()) || "Y".equalsIgnoreCase(billerValidationRuleTO.getMandatory()))
                {
                	billerValidationRuleTO.setMandatory("Y");
                }else {
                	billerValidationRuleTO.setMandatory("N");
                }
                	// The same true-or-Y rule applies to the default checkbox flag. For example,
                	// "TRUE" becomes "Y" and "false" becomes "N".
                	if ("true".equalsIgnoreCase(billerValidationRuleTO.getDefaultCheckBox()) || "Y".equalsIgnoreCase(billerValidationRuleTO.getDefaultCheckBox()))
                    {
                    	billerValidationRuleTO.setDefaultCheckBox("Y");
                    }else {
                    	billerValidationRuleTO.setDefaultCheckBox("N");
                    }
                	billerValidationRuleTOtemp.add(billerValidationRuleTO);
                }
                // Puts the rebuilt rule list, holding the same objects with normalised flags, back
                // onto the biller.
                tempTO.getBillerValidationRuleListTO().setBillerValidationRule(billerValidationRuleTOtemp);
                billerList.add(tempTO);
            }
            
            // Report date with a two-digit day and month and a four-digit year, separated by
            // slashes, taken from the local clock when Print is handled.
            SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
        	 Date todaysDate = new Date();
        	 String currentDate = date.format(todaysDate);
            printBillerListTO.setReportDate(currentDate);
            printBillerListTO.setBillerList(billerList);
            printBillerListTO.setCompanyRegistrationNumber(company);
            List<BillerTO> detailsList = printBillerListTO.getBillerList();
            // Sort direction comes from the ascending radio button. getAscenRbtn creates it
            // already selected if needed, so ascending is the default.
            Collections.sort(detailsList, new PrintListComparator(getAscenRbtn().isSelected()));
            printBillerListTO.setBillerList(detailsList);
           
            // The flow controller returns a CounterPartyListTO under this key; only its bic is
            // used here, as the report logo key.
            final CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory
    		.getInstance().getFlowController().getTO(
    				"fetchBeneficiaryListReportLogo");
    		// Replaces the registration number set a few lines earlier with the customer bic, or
    		// SBLOGO when the bic is missing.
    		printBillerListTO.setCompanyRegistrationNumber(getCustomerBic(resultBic.getBic()));
            
        }

    }
    
    /**
     * @param bic
     *            of Customer
     * @return the bic, or the default logo key when the bic is empty
     */
    public String getCustomerBic(String bic)
    {

        // For example, a null or "" bic returns SBLOGO, while a non-empty bic is returned
        // unchanged.
        String customerBic = SBLOGO;
        if ((bic != null) && (!bic.isEmpty()))
        {
            customerBic = bic;
        }
        return customerBic;
    }

    /**
     * @return SBNavButton
     */
    public SBNavButton getCancelButton()
    {
        if (cancelBtn == null)
        {
            // "backAction" is the key the button sends as its action, and "INI_functionCancel" is
            // its label key; Print follows the same pattern.
            cancelBtn = new SBNavButton("backAction", "INI_functionCancel");
            cancelBtn.setSize(new Dimension(WIDTH, HEIGHT));
        }
        return cancelBtn;
    }
    
    /**
     * @return SBNavButton
     */
    public SBNavButton getPrintButton()
    {
        if (printBtn == null)
        {
            printBtn = new SBNavButton("Print", "INIprint");
            printBtn.setSize(new Dimension(WIDTH, HEIGHT));
            printBtn.setEnabled(true);
        }
        return printBtn;
    }
    
    /**
     * @return SBI18NRadioButton
     */
    public SBI18NRadioButton getAscenRbtn()
    {
        if (ascenRbtn == null)
        {
            ascenRbtn = new SBI18NRadioButton("PAY_INIascending");
            ascenRbtn.setEnabled(true);
            // Ascending starts selected, so the Print button has a valid sort order before the
            // user changes anything.
            ascenRbtn.setSelected(true);
            // The button group keeps only one of the two radio buttons selected at a time.
            sortGroup.add(ascenRbtn);
        }
        ascenRbtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Selecting ascending enables Print and clears descending; the other branch
                // disables Print and re-enables descending.
                if (ascenRbtn.isSelected())
                {
                	printBtn.setEnabled(true);
                	desenRbtn.setSelected(false);
                }
                else
                {
                	 printBtn.setEnabled(false);
                	 desenRbtn.setEnabled(true);
                }
            }
        });
        
        return ascenRbtn;
    }
    
    /**
     * @return SBI18NRadioButton
     */
    public SBI18NRadioButton getDesenRbtn()
    {
        if (desenRbtn == null)
        {
            desenRbtn = new SBI18NRadioButton("PAY_INIdescending");
            desenRbtn.setEnabled(true);
            sortGroup.add(desenRbtn);
        }
        desenRbtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Mirrors the ascending listener: selecting descending enables Print and clears
                // ascending.
                if (desenRbtn.isSelected())
                {
                	 printBtn.setEnabled(true);
                	 ascenRbtn.setSelected(false);
                }
                else
                {
                	 printBtn.setEnabled(false);
                	 ascenRbtn.setEnabled(true);
                }
            }
        });
        
        return desenRbtn;
    }
    
    /**
     * @return SBLabel
     */
    public SBLabel getNotelbl1()
    {
        if (notelbl1 == null)
        {
        	// Text is resolved once through the Internationalizer when the label is first built,
        	// unlike the other labels, which take a key.
        	String note = Internationalizer.getInstance()
        			.retrieveValue("INIbillerPrintNoteQuote");
            notelbl1 = new SBLabel(note);
        }
        return notelbl1;
    }
    
    /**
     * @return SBI18NLabel
     */
    public SBI18NLabel getNotelbl2()
    {
        if (notelbl2 == null)
        {
            notelbl2 = new SBI18NLabel("PAY_INIsortOrderDescriptionPrint");
        }
        return notelbl2;
    }
    
    /**
     * @return SBLabel
     */
    public SBLabel getNotelbl3()
    {
        if (notelbl3 == null)
        {
            // Built as an I18N label with a mandatory icon, then given a bold version of its own
            // font at the same size.
            notelbl3 = new SBI18NLabel("PAY_INIbopThirdPartyPrintSortOptions", true, SBI18NLabel.ICON_MANDATORY_TYPE);
            Font noteLblFont = notelbl3.getFont();
            notelbl3.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont
                    .getSize()));
        }
        return notelbl3;
    }
    
    /**
     * @return SBI18NLabel
     */
    public SBI18NLabel getNotelbl4()
    {
        if (notelbl4 == null)
        {
            notelbl4 = new SBI18NLabel("PAY_INIorderPrint");
        }
        return notelbl4;
    }
    
    /**
     * Lays out the note, sort order and button panels.
     */
    protected void initialize()
    {
    	FluentGridBagHelper helper = new FluentGridBagHelper(this);
        this.setLayout(new GridBagLayout());

        // Rows are added top to bottom: notes, then sort options, then the Print and Cancel
        // buttons.
        helper.weightX(1).weightY(1).fillBoth().anchorS()
        .add(getNoteSubPanel()).newRow()
        .weightX(1).fillBoth()
        .add(getSortPanel()).newRow()
        .add(getButtonPanel());
    }
    
    /**
     * Returns the note panel
     * 
     * @return The note panel.
     */
    public SBPanel getNoteSubPanel()
    {
        if (detailsSubPanel == null)
        {
        	detailsSubPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel);
	        // An empty panel with horizontal weight 1 takes the spare width ahead of the two note
	        // labels on the first row; the sort-options label goes on a second row anchored west.
	        helper	.anchorE().weightX(1).add(new SBPanel()).weightX(0)
	        		.add(getNotelbl1()).add(getNotelbl2()).newRow()
	        		.weightX(1).anchorW().add(getNotelbl3());
		}
        return detailsSubPanel;
    }

    /**
     * Returns the sort order panel
     * 
     * @return The order panel.
     */
    public SBPanel getSortPanel()
    {
        if (detailsSubPanel1 == null)
        {	
        	detailsSubPanel1 = new SBPanel();
        	detailsSubPanel1.setBorder(new SBI18NTitledBorder("PAY_INIsortOrder"));
			FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel1);
	        // Ascending sits on the west, descending is centred and takes the spare width, and a
	        // blank label fills the east cell.
	        helper	.anchorW().add(getAscenRbtn())
	        		.anchorC().weightX(1).fillNone().add(getDesenRbtn())
	        		.anchorE().weightX(0).fillNone().add(new SBLabel(" "));
        }
        return detailsSubPanel1;
    }
    
    /**
     * Returns the button panel
     * 
     * @return The Button panel.
     */
    public SBPanel getButtonPanel()
    {
        if (detailsSubPanel2 == null)
        {
        	detailsSubPanel2 = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel2);
	        // Print takes the horizontal weight and Cancel is anchored to the north-east of the
	        // same row.
	        helper	.weightX(1).add(getPrintButton()).anchorNE().add(getCancelButton());
		}
        return detailsSubPanel2;
    }

    /**
     * A comparator for sorting billers by biller id.
     * 
     */
    private static class PrintListComparator implements Comparator<BillerTO>
    {
        private final boolean flag;

        /**
         * Creates the comparator.
         * 
     * @param flag
     *            true = ascending
     *            false = descending
         */
        public PrintListComparator(final boolean flag)
        {
            this.flag = flag;
        }
        
       public int compare(BillerTO cntrPartyDtlTo1, BillerTO cntrPartyDtlTo2)
        {    	
        	int cmpResult=0;
      
            // Ascending compares the first id to the second; descending swaps the arguments. With
            // ids "B1" and "B2", ascending puts B1 first and descending puts B2 first.
            if (this.flag==true){
            cmpResult= cntrPartyDtlTo1.getBillerId().compareTo( cntrPartyDtlTo2.getBillerId());
            }else{
            	cmpResult= cntrPartyDtlTo2.getBillerId().compareTo(cntrPartyDtlTo1.getBillerId());	
            }
            return cmpResult;
        }
    }

}
