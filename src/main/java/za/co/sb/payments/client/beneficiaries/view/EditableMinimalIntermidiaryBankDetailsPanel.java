package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 * Minimal Bank Details panel used for Intermediary Bank Details Panel
 * @see SBPanel
 * 
 */
public class EditableMinimalIntermidiaryBankDetailsPanel extends SBPanel {
	
	/** Default Serial version UID */
	private static final long serialVersionUID = 1L;
	
	/** SBI18NLabel represents the Bank Name. */
	private SBI18NLabel bankINameLbl = null;
	
	/** SBTextField represents the Bank Name. */
	private SBTextField bankINameTxt = null;
	
	/** SBNavButton Look Up Button */
	private SBNavButton lookUpIntBtn = null;
	
	
	/** SBI18NLabel represents the SWIFT Code. */
	private SBI18NLabel bicISwiftLbl = null;
	
	/** SBTextField represents the SWIFT Code. */
	private SBTextField bicISwiftTxt = null;
	
	/** SBI18NLabel represents the City. */
	private SBI18NLabel cityILbl = null;

	/** SBTextField represents the City. */
	private SBTextField cityITxt = null;

	/** SBPanel represents the Details Panel */
	private SBPanel detailsPnl = null;

	/**
	 * Default Constructor
	 */
	public EditableMinimalIntermidiaryBankDetailsPanel() {
		
		//Initialize View
		initialize();
	}

	/**
	 * Initialize
	 */
	private void initialize() {
		
		this.setLayout(new GridBagLayout());
		
		// The details panel covers columns 0-3 and rows 0-1, and takes all spare space in both
		// directions (weights 1.0).
		GridBagConstraints gcDetailsPnl = new GridBagConstraints(
				0, 0, 4, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0);
				
		this.add(getDetailsPnl(), gcDetailsPnl);
		//Filler
		GridBagConstraints gcFiller2 = new GridBagConstraints(
				1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10,0,0,0), 0, 0);
		// Row 2 filler below the details panel; its 10 px top inset adds space beneath the panel.
		this.add(new SBLabel(), gcFiller2);
		
		
	}

	/**
	 * This will get the Details Panel.
	 * @return SBPanel panel
	 */
	public SBPanel getDetailsPnl() {
		
		// Built once. The field getters called here create the text fields that the
		// set*Txt(String) methods later write to directly.
		if (detailsPnl == null) {
			detailsPnl = new SBPanel();
			detailsPnl.setLayout(new GridBagLayout());
						
			detailsPnl.setBorder(new SBI18NTitledBorder(BorderFactory
					.createEtchedBorder(), "INIaccountDetails"));
			
			//Label 
			GridBagConstraints gcBankNameLbl = new GridBagConstraints(
					0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0);
			detailsPnl.add(getIBankNameLbl(), gcBankNameLbl);
			//Text Field 
			GridBagConstraints gcBankNameTxt = new GridBagConstraints(
					0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0);
			detailsPnl.add(getIBankNameTxt(), gcBankNameTxt);
			//Look Up Bank Name
			GridBagConstraints gcLookUp = new GridBagConstraints(
					1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5,2,0,0), 0, 0);
			// Placed right of the bank name field with a 2 px gap, so the button sits against it.
			detailsPnl.add(getLookUpIntBtn(), gcLookUp);
			
			
			//Label 
			GridBagConstraints gcBicSwftLbl = new GridBagConstraints(
					2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5,40,0,0), 0, 0);
			detailsPnl.add(getIBicSwiftLbl(), gcBicSwftLbl);
			//Text Field
			GridBagConstraints gcBicSwiftTxt = new GridBagConstraints(
					2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5,40,0,0), 0, 0);
			detailsPnl.add(getIBicSwiftTxt(), gcBicSwiftTxt);
			
			
			//Label 
			GridBagConstraints gcCityLbl = new GridBagConstraints(
					3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5,50,0,0), 0, 0);
			detailsPnl.add(getICityLbl(), gcCityLbl);
			//Text Field
			GridBagConstraints gcCityTxt = new GridBagConstraints(
					3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5,50,0,0), 0, 0);
			detailsPnl.add(getICityTxt(), gcCityTxt);
			
			//Filler
			GridBagConstraints gcFillLbl = new GridBagConstraints(
					4, 1, 1, 2, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
			// Column 4 absorbs spare width (weight 1.0), keeping the three label/field columns at
			// the left edge.
			detailsPnl.add(new SBLabel(), gcFillLbl);

		}
		return detailsPnl;
	}
	
	/**
	 * Get Intermediary Bank Name Label
	 * @return - SBI18NLabel Intermediary Bank Name Label
	 */
	public SBI18NLabel getIBankNameLbl() {
		if (bankINameLbl == null)
			bankINameLbl = new SBI18NLabel("INIbankName");
		return bankINameLbl;
	}

	/**
	 * Get Intermediary Bank Name Text Field
	 * @return - SBTextField Intermediary Bank Name TextField
	 */
	public SBTextField getIBankNameTxt() {
		if (bankINameTxt == null) {
			bankINameTxt = new SBTextField();
			// The same 200x22 for preferred, minimum and maximum stops the layout from stretching
			// or squeezing the field. The BIC and city fields do the same at 150x22.
			bankINameTxt.setPreferredSize(new Dimension(200, 22));
			bankINameTxt.setSize(new Dimension(200, 22));
			bankINameTxt.setMinimumSize(new Dimension(200, 22));
			bankINameTxt.setMaximumSize(new Dimension(200, 22));
		}
		return bankINameTxt;
	}

	/**
	 * Set Intermediary Bank Name Text Field
	 * @param text value
	 */
	public void setIBankNameTxt(String text) {
		// Writes the field directly. It is non-null because the constructor builds the details
		// panel, which creates it; the same holds for the BIC and city setters below.
		bankINameTxt.setText(text);
	}
	
	public void setIIBicSwiftTxt(String text) {
		bicISwiftTxt.setText(text);
	}

	public void setIICityTxt(String text) {
		cityITxt.setText(text);
	}

	public SBNavButton getLookUpIntBtn() {
		if (lookUpIntBtn == null) {
			lookUpIntBtn = new SBNavButton("SelectBankIntermediary", "INIlookUp");
		}
		return lookUpIntBtn;
	}
	
	/**
	 * Get Intermediary Bic/Swift Code Label
	 * @return - SBI18NLabel Intermediary Bic/Swift Code Label
	 */
	public SBI18NLabel getIBicSwiftLbl() {
		if (bicISwiftLbl == null){
			bicISwiftLbl = new SBI18NLabel("INIbicSwift");
			// The tooltip text is looked up once, when the label is first created.
			bicISwiftLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
		}
		return bicISwiftLbl;
	}

	/**
	 * Get Intermediary Bic/Swift Code Text Field
	 * @return - SBTextField Intermediary Bic/Swift Code TextField
	 */
	public SBTextField getIBicSwiftTxt() {
		if (bicISwiftTxt == null) {
			bicISwiftTxt = new SBTextField();
			bicISwiftTxt.setPreferredSize(new Dimension(150, 22));
			bicISwiftTxt.setSize(new Dimension(150, 22));
			bicISwiftTxt.setMinimumSize(new Dimension(150, 22));
			bicISwiftTxt.setMaximumSize(new Dimension(150, 22));
		}
		return bicISwiftTxt;
	}

	
	/**
	 * Get Intermediary City Label
	 * @return - SBI18NLabel Intermediary City Label
	 */
	public SBI18NLabel getICityLbl() {
		if (cityILbl == null)
			cityILbl = new SBI18NLabel("INIcity");
		return cityILbl;
	}

	/**
	 * Get Intermediary City Text Field
	 * @return - SBTextField Intermediary City TextField
	 */
	public SBTextField getICityTxt() {
		if (cityITxt == null) {
			cityITxt = new SBTextField();
			cityITxt.setPreferredSize(new Dimension(150, 22));
			cityITxt.setSize(new Dimension(150, 22));
			cityITxt.setMinimumSize(new Dimension(150, 22));
			cityITxt.setMaximumSize(new Dimension(150, 22));
		}
		return cityITxt;
	}

    /**
     * Fills the fields from the selected bank; fields that receive a value
     * are disabled, the others stay editable.
     * 
     * @param selectedBank
     */
    public void setSelectedBank(SelectBankNavigationDataModel selectedBank) {

        // selectedBank must be non-null. Each value is handled on its own: a non-blank value
        // replaces the text and disables the field, while a null or whitespace-only value leaves
        // the current text and enables the field. For example, name "X", BIC "  " and city null
        // fill and lock only the name field; BIC and city stay editable with their previous text.
        String bankName = selectedBank.getBankName();
        if (bankName != null && !bankName.trim().isEmpty()) {
            getIBankNameTxt().setText(bankName);
            getIBankNameTxt().setEnabled(false);
        } else {
            getIBankNameTxt().setEnabled(true);
        }
        
        String bicSwift = selectedBank.getBicSwift();
        if (bicSwift != null && !bicSwift.trim().isEmpty()) {
            getIBicSwiftTxt().setText(bicSwift);
            getIBicSwiftTxt().setEnabled(false);
        } else {
            getIBicSwiftTxt().setEnabled(true);
        }

        String city = selectedBank.getCity();
        if (city != null && !city.trim().isEmpty()) {
            getICityTxt().setText(city);
            getICityTxt().setEnabled(false);
        } else {
            getICityTxt().setEnabled(true);
        }
   
    }
}
