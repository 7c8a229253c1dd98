package za.co.sb.payments.client.debtors.view;

import java.awt.GridLayout;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * This class is the bank details panel which contains various bank detail textfields and comboxes
 */

public class EditableDomesticBankDetailsPanel extends SBPanel{
	
	private static final long serialVersionUID = 397306767888825504L;
	private SBI18NLabel bankNamelbl = null;
	private SBTextField bankNametxt= null;
	private SBNavButton bankLookUp= null;
	private SBNavButton branchLookup = null;
	private SBNavButton sortCodeLookUp = null;
	private SBTextField bicSwifttxt= null;
	private SBTextField citytxt= null;
	private SBTextField branchNametxt= null;
	private SBTextField sortCodetxt= null;
	private SBJComboBox countryCmbox= null;
	private SBI18NLabel sortCodelbl= null;
	private SBI18NLabel mandatorySortCodelbl= null;
	private SBI18NLabel opt_mandatorySortCodelbl  = null;
	private SBI18NLabel bicSwiftlbl= null;
	private SBI18NLabel mandatoryBicSwiftlbl= null;
	private SBI18NLabel branchNamelbl= null;
	private SBI18NLabel opt_mandatoryBicSwiftlbl= null;
	private SBI18NLabel countrylbl= null;
	private SBI18NLabel citylbl= null;
	
	/**
	 * This constructor sets no components, so every getter returns null until the setters are
	 * called.
	 */
	public EditableDomesticBankDetailsPanel() {
		setLayout(new GridLayout());
	}
	
	/**
	 * Places the components when the panel is first shown, if no constructor placed them already.
	 */
	@Override
	public void addNotify() {
		if (getComponentCount() == 0) {
			setupBankPanel();
		}
		super.addNotify();
	}
	
	/**
	 * All components come from the caller, which keeps ownership of them and their listeners. This
	 * panel only places them.
	 */
	public EditableDomesticBankDetailsPanel(SBI18NLabel bankNameLbl,SBTextField bankNametxt, SBNavButton bankLookUp,
											SBNavButton branchLookup,SBI18NLabel citylbl,SBTextField citytxt, 
											SBI18NLabel branchNamelbl,SBTextField branchNametxt,SBI18NLabel countrylbl ,
											SBJComboBox countryCmbox, SBTextField bicSwifttxt, SBI18NLabel bicSwiftLbl ,
											SBI18NLabel mandatoryBicSwiftlbl,SBI18NLabel opt_mandatoryBicSwiftlbl,
										    SBTextField sortCodetxt, SBI18NLabel sortCodeLbl,SBI18NLabel mandatorySortCodelbl,
											SBNavButton sortCodeLookUp,SBI18NLabel opt_mandatorySortCodelbl) {
		// Every component must be stored before setupBankPanel, because setup reads them back
		// through the getters.
		setBankLookUp(bankLookUp);
		setBankNamelbl(bankNameLbl);
		setBankNametxt(bankNametxt);
		setBicSwiftlbl(bicSwiftLbl);
		setMandatoryBicSwiftlbl(mandatoryBicSwiftlbl);
		setOptMandatoryBicSwiftlbl(opt_mandatoryBicSwiftlbl);
		setBicSwifttxt(bicSwifttxt);
		setCitylbl(citylbl);
		setCitytxt(citytxt);
		setBranchLookup(branchLookup);
		setBranchNamelbl(branchNamelbl);
		setBranchNametxt(branchNametxt);
		setSortCodelbl(sortCodeLbl);
		setMandatorySortCodelbl(mandatorySortCodelbl);
		setOptMandatorySortCodelbl(opt_mandatorySortCodelbl);
		setSortCodetxt(sortCodetxt);
		setSortCodeLookUp(sortCodeLookUp);
		setCountrylbl(countrylbl);
		setCountryCmbox(countryCmbox);
		
		setLayout( new GridLayout() );
		setupBankPanel();
	}
	
	/**
	 ** Create and setup the Bank panel
	 */
	private void setupBankPanel(){
		
		//This is the helper object for adding in our components into this Panel.
		FluentGridBagHelper helper = new FluentGridBagHelper( this );
		
		/**
		 * Bank name and Lookup details
		 */
		helper.x( 0 ).y( 0 )
		.insets( 10,20,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getBankNamelbl() );
		
		// Left insets grow by column (20, 10, 55, 100) to space the four columns apart.
		helper.x( 0 ).y( 1 )
		.insets( 0,20,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getBankNametxt() );
		
		// An empty label fills the row above the lookup button, so the button lines up with the
		// text field beside it, not the label.
		helper.x( 1 ).y( 0 )
		.insets( 0,10,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( new SBLabel() );
		
		helper.x( 1 ).y( 1 )
		.insets( 0,10,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getBankLookUp() );
		
		/**
		 * BIC details
		 */
		helper.x( 2 ).y( 0 )
		.insets( 10,55,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getBicSwiftlbl() );
		
		// The plain, mandatory and optional-mandatory BIC labels share cell (2,0) and overlap, so
		// visibility decides which one the user sees. The three sort code labels at (2,2) work the
		// same way.
		helper.x( 2 ).y( 0 )
		.insets( 10,55,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getMandatoryBicSwiftlbl() );
		
		helper.x( 2 ).y( 0 )
		.insets( 10,55,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getOptMandatoryBicSwiftlbl() );
		
		helper.x( 2 ).y( 1 )
		.insets( 0,55,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getBicSwifttxt() );
		/**
		 * City details
		 */
		helper.x( 3 ).y( 0 )
		.insets( 10,100,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getCitylbl() );
		
		// Only the city field and the country combo have horizontal weight, so they take up any
		// extra width.
		helper.x( 3 ).y( 1 )
		.insets( 0,100,0,0 )
		.anchorNW()
		.weightX(1.0f).weightY( 0.0f )
		.add( getCitytxt() );
		
		/**
		 * Branch Name and Lookup
		 */
		helper.x( 0 ).y( 2 )
		.insets( 10,20,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getBranchNamelbl() );
		
		helper.x( 0 ).y( 3 )
		.insets( 0,20,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getBranchNametxt() );
		
		helper.x( 1 ).y( 2 )
		.insets( 0,10,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( new SBLabel() );
		
		// This vertical weight takes up any extra height, so the rows stay packed at the top of
		// the panel.
		helper.x( 1 ).y( 3 )
		.insets( 0,10,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 1.0f )
		.add( getBranchLookup());
		
		/**
		 * Sort Code
		 */
		helper.x( 2 ).y( 2 )
		.insets( 10,55,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getSortCodelbl() );
		
		helper.x( 2 ).y( 2 )
		.insets( 10,55,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getMandatorySortCodelbl() );
		
		helper.x( 2 ).y( 2 )
		.insets( 10,55,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getOptMandatorySortCodelbl() );
		
		helper.x( 2 ).y( 3 )
		.insets( 0,55,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getSortCodetxt() );
		
		helper.x( 3 ).y( 0 )
		.insets( 0,10,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( new SBLabel() );
		
		helper.x( 3 ).y( 3 )
		.insets( 0,10,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getSortCodeLookUp() );
		
		/**
		 * Country details
		 */
		helper.x( 3 ).y( 2 )
		.insets( 10,100,0,0 )
		.anchorNW()
		.weightX(0.0f).weightY( 0.0f )
		.add( getCountrylbl() );
		
		helper.x( 3 ).y( 3 )
		.insets( 0,100,0,0 )
		.anchorNW()
		.weightX(1.0f).weightY( 0.0f )
		.add( getCountryCmbox() );
		
		}

	/**
	 * @return the countrylbl
	 */
	public SBI18NLabel getCountrylbl() {
		return countrylbl;
	}
	
	/**
	 * @return the sortCodeLookUp
	 */
	public SBNavButton getSortCodeLookUp() {
		return sortCodeLookUp;
	}

	/**
	 * @return the sortCodelbl
	 */
	public SBI18NLabel getSortCodelbl() {
		return sortCodelbl;
	}

	/**
	 * @param bankLookUp the bankLookUp to set
	 */
	public void setBankLookUp(SBNavButton bankLookUp) {
		this.bankLookUp = bankLookUp;
	}

	/**
	 * @param bankNametxt the bankNametxt to set
	 */
	public void setBankNametxt(SBTextField bankNametxt) {
		this.bankNametxt = bankNametxt;
	}

	/**
	 * @param bicSwifttxt the bicSwifttxt to set
	 */
	public void setBicSwifttxt(SBTextField bicSwifttxt) {
		this.bicSwifttxt = bicSwifttxt;
	}

	/**
	 * @param branchLookup the branchLookup to set
	 */
	public void setBranchLookup(SBNavButton branchLookup) {
		this.branchLookup = branchLookup;
	}

	/**
	 * @param branchNametxt the branchNametxt to set
	 */
	public void setBranchNametxt(SBTextField branchNametxt) {
		this.branchNametxt = branchNametxt;
	}

	/**
	 * @param citytxt the citytxt to set
	 */
	public void setCitytxt(SBTextField citytxt) {
		this.citytxt = citytxt;
	}

	/**
	 * @param sortCodetxt the sortCodetxt to set
	 */
	public void setSortCodetxt(SBTextField sortCodetxt) {
		this.sortCodetxt = sortCodetxt;
	}

	/**
	 * @param sortCodeLookUp the sortCodeLookUp to set
	 */
	public void setSortCodeLookUp(SBNavButton sortCodeLookUp) {
		this.sortCodeLookUp = sortCodeLookUp;
	}

	/**
	 * @param countryCmbox the countryCmbox to set
	 */
	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}

	/**
	 * @return the bankLookUp
	 */
	public SBNavButton getBankLookUp() {
		return bankLookUp;
	}

	/**
	 * @return the bankNametxt
	 */
	public SBTextField getBankNametxt() {
		return bankNametxt;
	}

	/**
	 * @param bicSwiftlbl the bicSwiftlbl to set
	 */
	public void setBicSwiftlbl(SBI18NLabel bicSwiftlbl) {
		this.bicSwiftlbl = bicSwiftlbl;
	}

	/**
	 * @param mandatoryBicSwiftlbl the mandatoryBicSwiftlbl to set
	 */
	public void setMandatoryBicSwiftlbl(SBI18NLabel mandatoryBicSwiftlbl) {
		this.mandatoryBicSwiftlbl = mandatoryBicSwiftlbl;
	}

	/**
	 * @param opt_mandatoryBicSwiftlbl the opt_mandatoryBicSwiftlbl to set
	 */
	public void setOptMandatoryBicSwiftlbl(SBI18NLabel opt_mandatoryBicSwiftlbl) {
		this.opt_mandatoryBicSwiftlbl = opt_mandatoryBicSwiftlbl;
	}

	/**
	 * @return the bicSwiftlbl
	 */
	public SBI18NLabel getBicSwiftlbl() {
		return bicSwiftlbl;
	}

	/**
	 * @return the mandatoryBicSwiftlbl
	 */
	public SBI18NLabel getMandatoryBicSwiftlbl() {
		return mandatoryBicSwiftlbl;
	}

	/**
	 * @return the opt_mandatoryBicSwiftlbl
	 */
	public SBI18NLabel getOptMandatoryBicSwiftlbl() {
		return opt_mandatoryBicSwiftlbl;
	}

	/**
	 * @return the mandatorySortCodelbl
	 */
	public SBI18NLabel getMandatorySortCodelbl() {
		return mandatorySortCodelbl;
	}

	/**
	 * @return the opt_mandatorySortCodelbl
	 */
	public SBI18NLabel getOptMandatorySortCodelbl() {
		return opt_mandatorySortCodelbl;
	}

	/**
	 * @return the bicSwifttxt
	 */
	public SBTextField getBicSwifttxt() {
		return bicSwifttxt;
	}

	/**
	 * @return the branchLookup
	 */
	public SBNavButton getBranchLookup() {
		return branchLookup;
	}

	/**
	 * @return the branchNametxt
	 */
	public SBTextField getBranchNametxt() {
		return branchNametxt;
	}

	/**
	 * @return the citytxt
	 */
	public SBTextField getCitytxt() {
		return citytxt;
	}

	/**
	 * @return the countryCmbox
	 */
	public SBJComboBox getCountryCmbox() {
		return countryCmbox;
	}

	/**
	 * @param mandatorySortCodelbl the mandatorySortCodelbl to set
	 */
	public void setMandatorySortCodelbl(SBI18NLabel mandatorySortCodelbl) {
		this.mandatorySortCodelbl = mandatorySortCodelbl;
	}

	/**
	 * @param opt_mandatorySortCodelbl the opt_mandatorySortCodelbl to set
	 */
	public void setOptMandatorySortCodelbl(SBI18NLabel opt_mandatorySortCodelbl) {
		this.opt_mandatorySortCodelbl = opt_mandatorySortCodelbl;
	}

	/**
	 * @param sortCodelbl the sortCodelbl to set
	 */
	public void setSortCodelbl(SBI18NLabel sortCodelbl) {
		this.sortCodelbl = sortCodelbl;
	}

	/**
	 * @return the sortCodetxt
	 */
	public SBTextField getSortCodetxt() {
		return sortCodetxt;
	}

	/**
	 * @param bankNamelbl the bankNamelbl to set
	 */
	public void setBankNamelbl(SBI18NLabel bankNamelbl) {
		this.bankNamelbl = bankNamelbl;
	}

	/**
	 * @param branchNamelbl the branchNamelbl to set
	 */
	public void setBranchNamelbl(SBI18NLabel branchNamelbl) {
		this.branchNamelbl = branchNamelbl;
	}

	/**
	 * @param citylbl the citylbl to set
	 */
	public void setCitylbl(SBI18NLabel citylbl) {
		this.citylbl = citylbl;
	}

	/**
	 * @param countrylbl the countrylbl to set
	 */
	public void setCountrylbl(SBI18NLabel countrylbl) {
		this.countrylbl = countrylbl;
	}

	/**
	 * @return the bankNamelbl
	 */
	public SBI18NLabel getBankNamelbl() {
		return bankNamelbl;
	}

	/**
	 * @return the citylbl
	 */
	public SBI18NLabel getCitylbl() {
		return citylbl;
	}

	/**
	 * @return the branchNamelbl
	 */
	public SBI18NLabel getBranchNamelbl() {
		return branchNamelbl;
	}

	/**
	 * Every field is re-enabled as well as cleared, so the panel returns to a fully editable,
	 * empty state. An index of -1 leaves no country selected.
	 */
	public void reset() {
		getBankNametxt().setEnabled(true);
		getCitytxt().setEnabled(true);
		getBicSwifttxt().setEnabled(true);
		getBranchNametxt().setEnabled(true);
		getSortCodetxt().setEnabled(true);
		getCountryCmbox().setEnabled(true);
		
		getBankNametxt().setText("");
		getBicSwifttxt().setText("");
		getCitytxt().setText("");
		getBranchNametxt().setText("");
		getSortCodetxt().setText("");
		getCountryCmbox().setSelectedIndex(-1);
	}

	/**
	 * BIC and sort code errors are cleared only while those fields are enabled. A disabled field
	 * keeps its error marking until it is enabled again.
	 */
	public void resetError(){
		getBankNametxt().resetError();
		if(getBicSwifttxt().isEnabled()){
			getBicSwifttxt().resetError();
		}
		getCitytxt().resetError();
		getBranchNametxt().resetError();
		if(getSortCodetxt().isEnabled()){
			getSortCodetxt().resetError();
		}
		getCountryCmbox().resetError();
	}
}
