package za.co.sb.payments.client.collection.create;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * This class displays the domestic debtor bank details view for Collection Instruction
 *
 */
public class EditableDebtorDomesticBankDetailsPanel extends SBPanel{
	
	/**
	 * Every field here is supplied by the parameterised constructor or a setter. The panel itself
	 * creates only the two filler labels in initialize().
	 */
	private SBI18NLabel bankNamelbl = null;
	private SBTextField bankNametxt = null;
	private SBNavButton bankLookUp = null;
	
	private SBNavButton branchLookup = null;
	private SBNavButton sortCodeLookUp = null;
	private SBI18NLabel bicSwiftlbl = null;
	private SBI18NLabel mandatoryBicSwiftlbl = null;
	private SBI18NLabel opt_mandatoryBicSwiftlbl = null;
	private SBTextField bicSwifttxt = null;
	private SBI18NLabel citylbl =  null;
	private SBTextField citytxt =  null;
	private SBI18NLabel branchNamelbl =  null;
	private SBTextField branchNametxt = null;
	private SBI18NLabel sortCodelbl =  null;
	private SBI18NLabel mandatorySortCodelbl =  null;
	private SBI18NLabel opt_mandatorySortCodelbl =  null;
	private SBTextField sortCodetxt = null;
	private SBI18NLabel countrylbl =   null;
	private SBJComboBox countryCmbox = null;
	
	
	/**
	 * Constructor
	 */
	public EditableDebtorDomesticBankDetailsPanel(){ 
		initialize();
	}

	/**
	 * The caller creates these components and keeps its own references; this panel only arranges
	 * them. Each must be non-null, because initialize() leaves out any null one and
	 * resetError() and reset() call methods on the text fields and combo box.
	 */
	public EditableDebtorDomesticBankDetailsPanel(SBI18NLabel bankNameLbl,
			SBTextField bankNametxt, SBNavButton bankLookUp,
			SBNavButton branchLookup, SBI18NLabel citylbl,
			SBTextField citytxt, SBI18NLabel branchNamelbl,
			SBTextField branchNametxt, SBI18NLabel countrylbl,
			SBJComboBox countryCmbox, SBI18NLabel bicSwiftLbl, SBI18NLabel mandatoryBicSwiftlbl, SBI18NLabel opt_mandatoryBicSwiftlbl,
			SBTextField bicSwifttxt,SBI18NLabel sortCodeLbl, SBI18NLabel mandatorySortCodelbl,
			SBNavButton sortCodeLookUp, SBI18NLabel opt_mandatorySortCodelbl,
			SBTextField sortCodetxt) {
		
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
		// Must stay after the setters, since initialize() reads every component through the
		// getters.
		initialize();
	}
	
	/**
	 * This method lays out the fields
	 */
	private void initialize() {
		GridBagConstraints gbc = null;
		this.setLayout(new GridBagLayout());

		/***************Row 1*****************/
		gbc = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,10,0,0),0,0);
		addIfPresent(this.getBankNamelbl(),gbc);
		gbc = new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0);
		addIfPresent(this.getBankNametxt(),gbc);
		gbc = new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0);
		addIfPresent(this.getBankLookUp(),gbc);
		
		gbc = new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,20,0,0),0,0);
		addIfPresent(this.getBicSwiftlbl(),gbc);
		// The plain, mandatory and optional-mandatory labels share the single cell at column 2,
		// row 0, so they overlap. The caller's visibility settings decide which text shows.
		// Reusing gbc is harmless because GridBagLayout copies the constraints on each add.
		addIfPresent(this.getMandatoryBicSwiftlbl(),gbc);
		addIfPresent(this.getOptMandatoryBicSwiftlbl(),gbc);
		gbc = new GridBagConstraints(2,1,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,20,0,0),0,0);
		addIfPresent(this.getBicSwifttxt(),gbc);
		
		// The 110-pixel left inset opens the gap between the BIC column and the city column. The
		// country fields use the same inset so both rows line up.
		gbc = new GridBagConstraints(3,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,110,0,0),0,0);
		addIfPresent(this.getCitylbl(),gbc);
		gbc = new GridBagConstraints(3,1,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,110,0,0),0,0);
		addIfPresent(this.getCitytxt(),gbc);
		// Weight 1 with horizontal fill lets this empty label take up any extra width. The fields
		// in columns 0 to 3 then keep their preferred widths and stay against the left edge.
		gbc = new GridBagConstraints(4,1,1,1,1,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		SBLabel emptyLabel = new SBLabel();
		add(emptyLabel,gbc);
		
		/***************Row 2*****************/
		
		gbc = new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,10,0,0),0,0);
		addIfPresent(this.getBranchNamelbl(),gbc);
		gbc = new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0);
		addIfPresent(this.getBranchNametxt(),gbc);
		gbc = new GridBagConstraints(1,3,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0);
		addIfPresent(this.getBranchLookup(),gbc);
		
		gbc = new GridBagConstraints(2,2,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,20,0,0),0,0);
		addIfPresent(this.getSortCodelbl(),gbc);
		// As with the BIC labels, these three stack in the one cell at column 2, row 2.
		addIfPresent(this.getMandatorySortCodelbl(),gbc);
		addIfPresent(this.getOptMandatorySortCodelbl(),gbc);
		gbc = new GridBagConstraints(2,3,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,20,0,0),0,0);
		addIfPresent(this.getSortCodetxt(),gbc);
		// The sort code lookup is placed in column 3, the country column, and a left inset of -57
		// pulls it back beside the sort code field in column 2. It shares cell (3,3) with the
		// country combo box, which its 110-pixel inset pushes right. Changing either inset, or the
		// width of the sort code field, can make the two overlap.
		gbc = new GridBagConstraints(3,3,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,-57,0,0),0,0);
		addIfPresent(this.getSortCodeLookUp(),gbc);
		
		
		gbc = new GridBagConstraints(3,2,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,110,0,0),0,0);
		addIfPresent(this.getCountrylbl(),gbc);
		gbc = new GridBagConstraints(3,3,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,110,0,0),0,0);
		addIfPresent(this.getCountryCmbox(),gbc);
		
		

		/*************space********************/
		SBLabel label = new SBLabel();
		// This label spans all five columns with weight 1 in both directions and full fill. It
		// takes the leftover height, so rows 0 to 3 stay pinned to the top.
		gbc = new GridBagConstraints(0,4,5,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
		add(label, gbc);


	}

	/**
	 * Adds the component with the given constraints when it has been supplied.
	 */
	private void addIfPresent(Component comp, GridBagConstraints gbc) {
		if (comp != null) {
			add(comp, gbc);
		}
	}

	/**
	 * @return the bankLookUp
	 */
	public SBNavButton getBankLookUp() {
		return bankLookUp;
	}

	/**
	 * @return the bankNamelbl
	 */
	public SBI18NLabel getBankNamelbl() {
		return bankNamelbl;
	}

	/**
	 * @return the bankNametxt
	 */
	public SBTextField getBankNametxt() {
		return bankNametxt;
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
	 * @return the branchNamelbl
	 */
	public SBI18NLabel getBranchNamelbl() {
		return branchNamelbl;
	}

	/**
	 * @return the branchNametxt
	 */
	public SBTextField getBranchNametxt() {
		return branchNametxt;
	}

	/**
	 * @return the citylbl
	 */
	public SBI18NLabel getCitylbl() {
		return citylbl;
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
	 * @return the sortCodetxt
	 */
	public SBTextField getSortCodetxt() {
		return sortCodetxt;
	}

	/**
	 * @param bankLookUp the bankLookUp to set
	 */
	public void setBankLookUp(SBNavButton bankLookUp) {
		this.bankLookUp = bankLookUp;
	}

	/**
	 * @param bankNamelbl the bankNamelbl to set
	 */
	public void setBankNamelbl(SBI18NLabel bankNamelbl) {
		this.bankNamelbl = bankNamelbl;
	}

	/**
	 * @param bankNametxt the bankNametxt to set
	 */
	public void setBankNametxt(SBTextField bankNametxt) {
		this.bankNametxt = bankNametxt;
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
	 * @param branchNamelbl the branchNamelbl to set
	 */
	public void setBranchNamelbl(SBI18NLabel branchNamelbl) {
		this.branchNamelbl = branchNamelbl;
	}

	/**
	 * @param branchNametxt the branchNametxt to set
	 */
	public void setBranchNametxt(SBTextField branchNametxt) {
		this.branchNametxt = branchNametxt;
	}

	/**
	 * @param citylbl the citylbl to set
	 */
	public void setCitylbl(SBI18NLabel citylbl) {
		this.citylbl = citylbl;
	}

	/**
	 * @param citytxt the citytxt to set
	 */
	public void setCitytxt(SBTextField citytxt) {
		this.citytxt = citytxt;
	}

	/**
	 * @param countryCmbox the countryCmbox to set
	 */
	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}

	/**
	 * @param countrylbl the countrylbl to set
	 */
	public void setCountrylbl(SBI18NLabel countrylbl) {
		this.countrylbl = countrylbl;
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
	 * @param sortCodelbl the SortCodelbl to set
	 */
	public void setSortCodelbl(SBI18NLabel sortCodelbl) {
		this.sortCodelbl = sortCodelbl;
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
	 * Clears only the error marking on the input fields. The labels and lookup buttons are left
	 * alone, and no text is changed.
	 */
	public void resetError(){
		getBankNametxt().resetError();
		getBicSwifttxt().resetError();
		getCitytxt().resetError();
		getBranchNametxt().resetError();
		getSortCodetxt().resetError();
		getCountryCmbox().resetError();
		
	}
	
	/**
	 * Returns the inputs to a blank, editable state; the lookup buttons and the mandatory labels
	 * are not touched. Index -1 leaves the country combo box with nothing selected instead of
	 * choosing the first entry.
	 */
	public void reset(){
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
	
}
