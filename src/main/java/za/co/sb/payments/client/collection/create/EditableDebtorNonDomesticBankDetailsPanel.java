/*
 * Builds and manages a Swing form for a non-domestic bank's details: bank and branch names with
 * lookup buttons, BIC/SWIFT, sort code, city, country and a two-line address box, all arranged
 * with GridBagLayout. Callers may inject shared labels, fields and buttons through the long
 * constructor, and initialize() places whatever the getters return, which creates defaults lazily
 * for many slots. Two bank models, intermediary and corresponding, are kept as panel state:
 * setupDefaultScreenLoad fills them from a beneficiary record or the setters replace them, and
 * prepareCRUDTO later copies them into a debtor record. Whether a BIC or sort code is present
 * decides both if the intermediary button is enabled and if intermediary data is copied out.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;
import za.co.sb.payments.collectionservice.cva.to.AddressTO;
import za.co.sb.payments.collectionservice.cva.to.BeneficiaryCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.DebtorCRUDTO;

public class EditableDebtorNonDomesticBankDetailsPanel extends SBPanel {
	public static boolean intermediaryBankShown = false;
	private SBI18NLabel bankNamelbl = null;
	private SBTextField bankNametxt = null;
	/**
	 * Lookup buttons: bankLookUp and branchLookup get defaults from their getters, while
	 * sortCodeLookUp exists only if it was injected.
	 */
	private SBNavButton bankLookUp = null;
	private SBNavButton branchLookup = null;
	private SBNavButton sortCodeLookUp = null;

	/**
	 * The three BIC/SWIFT label variants have no getter default, so each stays null unless
	 * injected, and initialize() adds only the non-null ones.
	 */
	private SBI18NLabel bicSwiftlbl = null;
	private SBI18NLabel mandatoryBicSwiftlbl = null;
	private SBI18NLabel opt_mandatoryBicSwiftlbl = null;
	private SBTextField bicSwifttxt = null;

	private SBI18NLabel citylbl = null;
	private SBTextField citytxt = null;

	private SBI18NLabel branchNamelbl = null;
	private SBTextField branchNametxt = null;

	/**
	 * The sort-code labels are likewise injection-only; of these, initialize() places only the
	 * opt_ variant.
	 */
	private SBI18NLabel sortCodelbl = null;
	private SBI18NLabel mandatorySortCodelbl = null;
	private SBI18NLabel opt_mandatorySortCodelbl = null;
	private SBTextField sortCodetxt = null;

	private SBI18NLabel countrylbl = null;
	private SBJComboBox countryCmbox = null;

	/**
	 * Titled sub-panel holding both address lines, built once by getAddressPanel() and reused by
	 * the label-swap methods.
	 */
	private SBPanel addressPanel = null;

	private SBI18NLabel addressLine1lbl = null;
	private SBScrollableTextArea addressLine1txt = null;

	private SBI18NLabel addressLine2lbl = null;
	private SBScrollableTextArea addressLine2txt = null;
	
	private SelectBankNavigationDataModel model = null;

	/**
	 * Button row for the intermediary and corresponding bank screens; initialize() does not add
	 * it, so callers fetch it through getBankDetailBtnPnl() and place it themselves.
	 */
	private SBPanel bankDetailBtnPnl = null;
	private SBNavButton intermediaryBankDetailsBtn = null;
	private SBNavButton correspondingBankDetailsBtn = null;

	/**
	 * Bank choices carried from setupDefaultScreenLoad or the setters to prepareCRUDTO; both are
	 * null until one of those runs.
	 */
	private SelectBankNavigationDataModel selectedCorrespondingBank = null;
	private SelectBankNavigationDataModel selectedIntermediaryBank = null;
	private GridBagConstraints addressLine1gc = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0);

	/**
	 * This is the default constructor
	 */
	public EditableDebtorNonDomesticBankDetailsPanel() {
		// Nothing is injected, so the layout holds only the getter defaults: no BIC/SWIFT label,
		// no sort-code label and no sort-code lookup appear.
		super();
		initialize();
	}

	public EditableDebtorNonDomesticBankDetailsPanel(SBI18NLabel bankNameLbl, SBTextField bankNametxt,
			SBNavButton bankLookUp, SBNavButton branchLookup,
			SBI18NLabel citylbl, SBTextField citytxt, SBI18NLabel branchNamelbl,
			SBTextField branchNametxt, SBI18NLabel countrylbl,
			SBJComboBox countryCmbox, SBI18NLabel bicSwiftLbl, SBI18NLabel mandatoryBicSwiftlbl , SBI18NLabel opt_mandatoryBicSwiftlbl,
			SBTextField bicSwifttxt, SBI18NLabel sortCodeLbl,
			SBI18NLabel mandatorySortCodelbl, SBNavButton sortCodeLookUp,
			SBI18NLabel opt_mandatorySortCodelbl, SBTextField sortCodetxt) {
		// Every component is stored before initialize() runs, because initialize() places whatever
		// the getters return; a null argument either falls back to a lazily created default or,
		// for the BIC labels, sort-code labels and sort-code lookup, leaves that slot empty.
		super();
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
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Lays out a five-column grid: rows 0 and 1 hold bank name with its lookup, BIC/SWIFT and
		// city; rows 2 and 3 hold branch name with its lookup, sort code and country; row 4 holds
		// the address panel across columns 0 to 2. Labels sit on the even rows with a 10-pixel top
		// inset, their inputs directly below.
		this.setLayout(new GridBagLayout());

		GridBagConstraints gc1 = new GridBagConstraints(0, // gridx
				0, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(10, 10, 0, 0), 0, 0);

		this.add(getBankNamelbl(), gc1);

		GridBagConstraints gc2 = new GridBagConstraints(0, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, 10, 0, 0), 0, 0);
		this.add(getBankNametxt(), gc2);

		GridBagConstraints gc3 = new GridBagConstraints(1, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, 5, 0, 0), 0, 0);
		this.add(getBankLookUpData(), gc3);

		GridBagConstraints gc4 = new GridBagConstraints(2, // gridx
				0, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(10, 20, 0, 0), 0, 0);
		// All three BIC/SWIFT labels share gc4, so when more than one was injected they occupy the
		// same cell (2,0) and overlap rather than sitting side by side.
		if (getBicSwiftlbl() != null)
			this.add(getBicSwiftlbl(),gc4);
		if (getMandatoryBicSwiftlbl() != null)
			this.add(getMandatoryBicSwiftlbl(), gc4);
		if (getOptMandatoryBicSwiftlbl() != null)
			this.add(getOptMandatoryBicSwiftlbl(), gc4);

		GridBagConstraints gc5 = new GridBagConstraints(2, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, 20, 0, 0), 0, 0);
		this.add(getBicSwifttxt(), gc5);

		GridBagConstraints gc6 = new GridBagConstraints(3, // gridx
				0, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(10, 50, 0, 0), 0, 0);
		this.add(getCitylbl(), gc6);

		GridBagConstraints gc7 = new GridBagConstraints(3, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, 50, 0, 0), 0, 0);
		this.add(getCitytxt(), gc7);

		//This is to make the overall wrap left to right and not only
		//as Wide as it needs
		GridBagConstraints gcFill1 = new GridBagConstraints(4, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				1, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(0, 0, 0, 0), 0, 0);
		// The empty label is the only component in the main grid with a non-zero weightx, so it
		// takes all spare width in column 4 and every other column stays at its preferred width on
		// the left.
		this.add(new SBLabel(),gcFill1);
		
		GridBagConstraints gc8 = new GridBagConstraints(0, // gridx
				2, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(10, 10, 0, 0), 0, 0);

		this.add(getBranchNamelbl(), gc8);

		GridBagConstraints gc9 = new GridBagConstraints(0, // gridx
				3, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, 10, 0, 0), 0, 0);
		this.add(getBranchNametxt(), gc9);

		GridBagConstraints gc10 = new GridBagConstraints(1, // gridx
				3, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, 5, 0, 0), 0, 0);
		this.add(getBranchLookup(), gc10);

		GridBagConstraints gc11 = new GridBagConstraints(2, // gridx
				2, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(10, 20, 0, 0), 0, 0);
		// Only the opt_ sort-code label is placed above the sort-code field, and only when one was
		// injected.
		if (getOptMandatorySortCodelbl() != null)
			this.add(getOptMandatorySortCodelbl(),gc11);

		GridBagConstraints gc12 = new GridBagConstraints(2, // gridx
				3, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, 20, 0, 0), 0, 0);
		this.add(getSortCodetxt(), gc12);

		GridBagConstraints gc13 = new GridBagConstraints(3, // gridx
				3, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, -57, 0, 0), 0, 0);
		// The lookup shares cell (3,3) with the country combobox; its -57 left inset moves it 57
		// pixels left of that cell's edge, towards the sort-code field in column 2.
		if (getSortCodeLookUp() != null)
			this.add(getSortCodeLookUp(), gc13);

		GridBagConstraints gc14 = new GridBagConstraints(3, // gridx
				2, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(10, 50, 0, 0), 0, 0);
		this.add(getCountrylbl(), gc14);

		GridBagConstraints gc15 = new GridBagConstraints(3, // gridx
				3, // gridy
				1, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(0, 50, 0, 0), 0, 0);
		this.add(getCountryCmbox(), gc15);

		GridBagConstraints gc16 = new GridBagConstraints(0, // gridx
				4, // gridy
				3, // gridwidth
				1, // gridheight
				0.0, // weightx
				0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(5, 0, 0, 0), 0, 0);
		// Spans columns 0 to 2 without fill, so the address box keeps its own preferred width
		// instead of stretching.
		this.add(getAddressPanel(), gc16);

	}

	/**
	 * Returns the injected bank lookup or creates a default one on the first call; initialize()
	 * places whichever it gets.
	 */
	public SBNavButton getBankLookUpData() {
		if (this.bankLookUp == null) {
			this.bankLookUp = new SBNavButton("SelectBank", "INIlookUp");
		}
		return this.bankLookUp;
	}

	public SBI18NLabel getBankNamelbl() {
		if (this.bankNamelbl == null) {
			this.bankNamelbl = new SBI18NLabel("INIbankName");
		}
		return this.bankNamelbl;
	}

	public SBTextField getBankNametxt() {
		if (this.bankNametxt == null) {
			this.bankNametxt = new SBTextField();
		}
		return this.bankNametxt;
	}

	/**
	 * No lazy default: returns null unless a label was injected, which lets initialize() skip the
	 * slot.
	 */
	public SBI18NLabel getBicSwiftlbl() {
		return this.bicSwiftlbl;
	}

	public SBI18NLabel getMandatoryBicSwiftlbl() {
		return mandatoryBicSwiftlbl;
	}

	public SBI18NLabel getOptMandatoryBicSwiftlbl() {
		return this.opt_mandatoryBicSwiftlbl;
	}

	/**
	 * Created on demand, so callers such as getIntermediaryBankDetailsBtn, reset and prepareCRUDTO
	 * get a field even when none was injected.
	 */
	public SBTextField getBicSwifttxt() {
		if (this.bicSwifttxt == null) {
			this.bicSwifttxt = new SBTextField();
		}
		return this.bicSwifttxt;
	}

	public SBNavButton getBranchLookup() {
		if (this.branchLookup == null) {
			this.branchLookup = new SBNavButton("SelectBranch", "INIlookUp");
		}
		return this.branchLookup;
	}

	public SBI18NLabel getBranchNamelbl() {
		if (this.branchNamelbl == null) {
			this.branchNamelbl = new SBI18NLabel("INIbranchName");
		}
		return this.branchNamelbl;
	}

	public SBTextField getBranchNametxt() {
		if (this.branchNametxt == null) {
			this.branchNametxt = new SBTextField();
		}
		return this.branchNametxt;
	}

	public SBI18NLabel getCitylbl() {
		if (this.citylbl == null) {
			this.citylbl = new SBI18NLabel("INIcity");
		}
		return this.citylbl;
	}

	public SBTextField getCitytxt() {
		if (this.citytxt == null) {
			this.citytxt = new SBTextField();
		}
		return this.citytxt;
	}

	public SBJComboBox getCountryCmbox() {
		if (this.countryCmbox == null) {
			this.countryCmbox = new SBJComboBox(true);
		}
		return this.countryCmbox;
	}

	public SBI18NLabel getCountrylbl() {
		if (this.countrylbl == null) {
			this.countrylbl = new SBI18NLabel("INIcountryRegion");
		}
		return this.countrylbl;
	}

	/**
	 * Injection-only, like the sort-code labels; null means initialize() shows no sort-code
	 * lookup.
	 */
	public SBNavButton getSortCodeLookUp() {
		return this.sortCodeLookUp;
	}

	public SBI18NLabel getSortCodelbl() {
		return this.sortCodelbl;
	}

	public SBI18NLabel getMandatorySortCodelbl() {
		return this.mandatorySortCodelbl;
	}

	public SBI18NLabel getOptMandatorySortCodelbl() {
		return this.opt_mandatorySortCodelbl;
	}

	public SBTextField getSortCodetxt() {
		if (this.sortCodetxt == null) {
			this.sortCodetxt = new SBTextField();
		}
		return this.sortCodetxt;
	}

	/**
	 * The three-argument form is the variant addressMandatory installs. It and
	 * getNonMandatoryAddressLine1lbl fill the same field, so whichever runs first while the field
	 * is null decides which label exists.
	 */
	public SBI18NLabel getAddressLine1lbl() {
		if (this.addressLine1lbl == null) {
			this.addressLine1lbl = new SBI18NLabel("INIaddressLine1", true,
					0);
		}
		return this.addressLine1lbl;
	}
	
	/**
	 * Builds a label only when the field is null; if the mandatory label already exists it is
	 * returned unchanged, which is why addressNotMandatory clears the field first.
	 */
	public SBI18NLabel getNonMandatoryAddressLine1lbl() {
		if (this.addressLine1lbl == null) {
			this.addressLine1lbl = new SBI18NLabel("INIaddressLine1");
		}
		return this.addressLine1lbl;
	}

	public SBScrollableTextArea getAddressLine1txt() {
		if (this.addressLine1txt == null) {
			// The scroll pane is pinned to 200 by 40 for every size hint, so GridBagLayout cannot
			// stretch or shrink the box; the text area keeps its own preferred height, so longer text scrolls.
			addressLine1txt = new SBScrollableTextArea(2,
					22, 70);
			addressLine1txt
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine1txt.getTextArea().setSize(new Dimension(200, 40));
			addressLine1txt.getTextArea().setPreferredSize(null);
			addressLine1txt.getTextArea().setMinimumSize(new Dimension(200, 40));
			addressLine1txt.getTextArea().setMaximumSize(new Dimension(200, 40));

			addressLine1txt.setSize(new Dimension(200, 40));
			addressLine1txt.setPreferredSize(new Dimension(200, 40));
			addressLine1txt.setMinimumSize(new Dimension(200, 40));
			addressLine1txt.setMaximumSize(new Dimension(200, 40));
		}
		return this.addressLine1txt;
	}

	public SBI18NLabel getAddressLine2lbl() {
		if (this.addressLine2lbl == null) {
			this.addressLine2lbl = new SBI18NLabel("INIaddressLine2");
		}
		return this.addressLine2lbl;
	}

	public SBScrollableTextArea getAddressLine2txt() {
		if (this.addressLine2txt == null) {
			addressLine2txt = new SBScrollableTextArea(2,
					22, 70);
			addressLine2txt
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine2txt.getTextArea().setSize(new Dimension(200, 40));
			addressLine2txt.getTextArea().setPreferredSize(null);
			addressLine2txt.getTextArea().setMinimumSize(new Dimension(200, 40));
			addressLine2txt.getTextArea().setMaximumSize(new Dimension(200, 40));

			addressLine2txt.setSize(new Dimension(200, 40));
			addressLine2txt.setPreferredSize(new Dimension(200, 40));
			addressLine2txt.setMinimumSize(new Dimension(200, 40));
			addressLine2txt.setMaximumSize(new Dimension(200, 40));
		}
		return this.addressLine2txt;
	}

	public SBPanel getAddressPanel() {

		if (this.addressPanel == null) {
			addressPanel = new SBPanel();
			addressPanel.setLayout(new GridBagLayout());
			addressPanel.setBorder(new SBI18NTitledBorder(BorderFactory
					.createEtchedBorder(), "INIaddress"));
			GridBagConstraints gc1 = new GridBagConstraints(0, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 5, 0, 0), 0, 0);
			addressPanel.add(getAddressLine1lbl(), gc1);

			GridBagConstraints gc2 = new GridBagConstraints(0, // gridx
					1, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 5, 5, 0), 0, 0);
			addressPanel.add(getAddressLine1txt(), gc2);

			GridBagConstraints gc3 = new GridBagConstraints(1, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 95, 0, 5), 0, 0);
			addressPanel.add(getAddressLine2lbl(), gc3);

			GridBagConstraints gc4 = new GridBagConstraints(1, // gridx
					1, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 95, 5, 5), 0, 0);
			addressPanel.add(getAddressLine2txt(), gc4);
		}
		return this.addressPanel;
	}

	/**
	 * Intermediary button in column 0, a weighted horizontal filler spanning columns 1 and 2, and
	 * the corresponding button in column 3, so spare width pushes the corresponding button to the
	 * right edge. Built once and reused.
	 */
	public SBPanel getBankDetailBtnPnl() {
		if (this.bankDetailBtnPnl == null) {
			bankDetailBtnPnl = new SBPanel();
			bankDetailBtnPnl.setLayout(new GridBagLayout());

			GridBagConstraints gcIntermediaryBankDetailsBtn = new GridBagConstraints(
					0, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(5, 10, 0, 0), 0, 0);

			bankDetailBtnPnl.add(getIntermediaryBankDetailsBtn(),
					gcIntermediaryBankDetailsBtn);

			GridBagConstraints gcFiller = new GridBagConstraints(
					1, // gridx
					0, // gridy
					2, // gridwidth
					1, // gridheight
					1.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.HORIZONTAL, // fill
					new Insets(0, 0, 0, 0), 0, 0);
			bankDetailBtnPnl.add(new SBLabel(), gcFiller);

			GridBagConstraints gcCorrespondingBankDetailsBtn = new GridBagConstraints(
					3, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(5, 50, 0, 0), 0, 0);
			bankDetailBtnPnl.add(getCorrespondingBankDetailsBtn(),
					gcCorrespondingBankDetailsBtn);
		}
		return bankDetailBtnPnl;
	}

	public SBNavButton getCorrespondingBankDetailsBtn() {
		if (this.correspondingBankDetailsBtn == null) {
			this.correspondingBankDetailsBtn = new SBNavButton(
					"CorrespondingBank",
					"INIreceiversCorrespondentClearingBankDetails");
		}
		return this.correspondingBankDetailsBtn;
	}

	public SBNavButton getIntermediaryBankDetailsBtn() {
		if (this.intermediaryBankDetailsBtn == null) {
			this.intermediaryBankDetailsBtn = new SBNavButton(
					"IntermediaryBank", "INIintermediaryBankDetails");

			// Size, minimum, maximum and preferred are all 170 by 22, so the layout cannot resize
			// the button.
			Dimension dimensions = new Dimension(170, 22);
			this.intermediaryBankDetailsBtn.setSize(dimensions);
			this.intermediaryBankDetailsBtn.setMinimumSize(dimensions);
			this.intermediaryBankDetailsBtn.setMaximumSize(dimensions);
			this.intermediaryBankDetailsBtn.setPreferredSize(dimensions);

			// Check if BicSwift or sortcode filled
			if ((this.getBicSwifttxt().getText() != null && !this
					.getBicSwifttxt().getText().equals(""))
					|| ((this.getSortCodetxt().getText() != null && !this
							.getSortCodetxt().getText().equals("")))) {
				// This check runs only when the button is first created; later text changes are
				// not re-read here, so setupDefaultScreenLoad sets the state explicitly. The test
				// does not trim, so a field holding only spaces counts as filled and disables the
				// button.
				this.intermediaryBankDetailsBtn.setEnabled(false);
			}
		}
		return this.intermediaryBankDetailsBtn;
	}
	
	/**
	 * @return the bank model held by this panel
	 */
	public SelectBankNavigationDataModel getIntBankModel() {
		return model;
	}

	/**
	 * Plain setters: called after initialize() they replace the field only, without swapping out
	 * the component already placed in the layout.
	 */
	public void setBankLookUp(SBNavButton bankLookUp) {
		this.bankLookUp = bankLookUp;
	}

	public void setBankNamelbl(SBI18NLabel bankNamelbl) {
		this.bankNamelbl = bankNamelbl;
	}

	public void setBankNametxt(SBTextField bankNametxt) {
		this.bankNametxt = bankNametxt;
	}

	public void setBicSwiftlbl(SBI18NLabel bicSwiftlbl) {
		this.bicSwiftlbl = bicSwiftlbl;
	}

	public void setMandatoryBicSwiftlbl(SBI18NLabel mandatoryBicSwiftlbl) {
		this.mandatoryBicSwiftlbl = mandatoryBicSwiftlbl;
	}

	public void setOptMandatoryBicSwiftlbl(SBI18NLabel opt_mandatoryBicSwiftlbl) {
		this.opt_mandatoryBicSwiftlbl = opt_mandatoryBicSwiftlbl;
	}

	public void setBicSwifttxt(SBTextField bicSwifttxt) {
		this.bicSwifttxt = bicSwifttxt;
	}

	public void setBranchLookup(SBNavButton branchLookup) {
		this.branchLookup = branchLookup;
	}

	public void setBranchNamelbl(SBI18NLabel branchNamelbl) {
		this.branchNamelbl = branchNamelbl;
	}

	public void setBranchNametxt(SBTextField branchNametxt) {
		this.branchNametxt = branchNametxt;
	}

	public void setCitylbl(SBI18NLabel citylbl) {
		this.citylbl = citylbl;
	}

	public void setCitytxt(SBTextField citytxt) {
		this.citytxt = citytxt;
	}

	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}

	public void setCountrylbl(SBI18NLabel countrylbl) {
		this.countrylbl = countrylbl;
	}

	public void setMandatorySortCodelbl(SBI18NLabel mandatorySortCodelbl) {
		this.mandatorySortCodelbl = mandatorySortCodelbl;
	}

	public void setOptMandatorySortCodelbl(SBI18NLabel opt_mandatorySortCodelbl) {
		this.opt_mandatorySortCodelbl = opt_mandatorySortCodelbl;
	}

	public void setSortCodelbl(SBI18NLabel sortCodelbl) {
		this.sortCodelbl = sortCodelbl;
	}

	public void setSortCodeLookUp(SBNavButton sortCodeLookUp) {
		this.sortCodeLookUp = sortCodeLookUp;
	}

	public void setSortCodetxt(SBTextField sortCodetxt) {
		this.sortCodetxt = sortCodetxt;
	}

	/**
	 * Loads a beneficiary record into the panel; beneficiaryCRUDTo must not be null. Address lines
	 * are written only when the record has them, so a null line leaves the current text as it is.
	 */
	public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCRUDTo) {
		if (beneficiaryCRUDTo.getBankBranchAddress() != null
				&& beneficiaryCRUDTo.getBankBranchAddress().getAddressLine1() != null)
			getAddressLine1txt().setText(
					beneficiaryCRUDTo.getBankBranchAddress().getAddressLine1());
		if (beneficiaryCRUDTo.getBankBranchAddress() != null
				&& beneficiaryCRUDTo.getBankBranchAddress().getAddressLine2() != null)
			getAddressLine2txt().setText(
					beneficiaryCRUDTo.getBankBranchAddress().getAddressLine2());

		// If a BIC or a sort code is given
		if (beneficiaryCRUDTo.getInternationalBankBicCode() != null
				&& !beneficiaryCRUDTo.getInternationalBankBicCode().trim()
						.isEmpty()
				|| (beneficiaryCRUDTo.getBranchSortCode() != null && !beneficiaryCRUDTo
						.getBranchSortCode().trim().isEmpty())) {
			// With && binding tighter than ||, the test is (BIC non-blank) or (sort code
			// non-blank); for example BIC "   " with sort code "123" still disables the button. In
			// this branch selectedIntermediaryBank is not rebuilt, so any earlier choice stays.
			getIntermediaryBankDetailsBtn().setEnabled(false);
		} else {
			// Setup Intermediary Bank
			selectedIntermediaryBank = new SelectBankNavigationDataModel();
			// A fresh model replaces any earlier choice, and only non-null record values are
			// copied into it, so absent ones are left unset.
			if (beneficiaryCRUDTo.getIntermediaryBankName() != null)
				selectedIntermediaryBank.setBankName(beneficiaryCRUDTo
						.getIntermediaryBankName());
			if (beneficiaryCRUDTo.getIntermediaryBankBicCode() != null)
				selectedIntermediaryBank.setBicSwift(beneficiaryCRUDTo
						.getIntermediaryBankBicCode());
			if (beneficiaryCRUDTo.getIntermediaryBankTownName() != null)
				selectedIntermediaryBank.setCity(beneficiaryCRUDTo
						.getIntermediaryBankTownName());
			// Enabled explicitly because the button may have been disabled when it was first
			// created.
			getIntermediaryBankDetailsBtn().setEnabled(true);
		}

		// Setup Corresponding Bank
		selectedCorrespondingBank = new SelectBankNavigationDataModel();
		// The corresponding bank model is rebuilt on every call, whatever the BIC or sort code
		// holds.
		if (beneficiaryCRUDTo.getCorrespondingBankName() != null)
			selectedCorrespondingBank.setBankName(beneficiaryCRUDTo
					.getCorrespondingBankName());
		if (beneficiaryCRUDTo.getCorrespondingBankBicCode() != null)
			selectedCorrespondingBank.setBicSwift(beneficiaryCRUDTo
					.getCorrespondingBankBicCode());
		if (beneficiaryCRUDTo.getCorrespondingBankTownName() != null)
			selectedCorrespondingBank.setCity(beneficiaryCRUDTo
					.getCorrespondingBankTownName());
	}

	public void resetError() {
		// Each field is fetched through its getter, so one never created before is built here just
		// to clear it.
		getBankNametxt().resetError();
		getBranchNametxt().resetError();
		getSortCodetxt().resetError();
		getCitytxt().resetError();
		getCountryCmbox().resetError();
		getBicSwifttxt().resetError();
		getAddressLine1txt().resetError();
	}

	public void reset() {
		// Re-enables and blanks the inputs; index -1 leaves the country box with no selection. The
		// stored bank models and the intermediary button state are not changed.
		getBankNametxt().setEnabled(true);
		getCitytxt().setEnabled(true);
		getBicSwifttxt().setEnabled(true);
		getBranchNametxt().setEnabled(true);
		getSortCodetxt().setEnabled(true);
		getCountryCmbox().setEnabled(true);
		getAddressLine1txt().setEnabled(true);

		getBankNametxt().setText("");
		getBicSwifttxt().setText("");
		getCitytxt().setText("");
		getBranchNametxt().setText("");
		getSortCodetxt().setText("");
		getCountryCmbox().setSelectedIndex(-1);
		getAddressLine1txt().setText("");
		getAddressLine2txt().setText("");
	}

	public void setAddressBankFields(SelectBankNavigationDataModel model) {
		if (getAddressLine1txt().getText().trim().equals("")) {
			if (model.getAddressLine1() != null
					&& !model.getAddressLine1().trim().equals("")) {
				getAddressLine1txt().setText(model.getAddressLine1());
				getAddressLine1txt().setEnabled(false);
			} else {
				getAddressLine1txt().setEnabled(true);
			}
		}
	}

	public void setAddressBranchFields(SelectBankNavigationDataModel model) {
		if (model.getAddressLine1() != null
				&& !model.getAddressLine1().trim().equals("")) {
			getAddressLine1txt().setText(model.getAddressLine1());
			getAddressLine1txt().setEnabled(false);
		} else {
			getAddressLine1txt().setEnabled(true);
		}
	}

	public void setSelectedCorBank(SelectBankNavigationDataModel model) {
		// Stored as given; null clears the choice, so prepareCRUDTO then skips the corresponding
		// bank fields.
		selectedCorrespondingBank = model;
	}

	public void setSelectedIntBank(SelectBankNavigationDataModel model) {
		// Stored as given; null clears the choice, so prepareCRUDTO then skips the intermediary
		// bank fields.
		selectedIntermediaryBank = model;

	}

	public SelectBankNavigationDataModel getSelectedIntermediaryBankDetails() {
		return selectedIntermediaryBank;
	}

	public SelectBankNavigationDataModel getSetupDefaultCorrespondingBankDetails() {
		return selectedCorrespondingBank;
	}

	/**
	 * Returns the same intermediary field as getSelectedIntermediaryBankDetails.
	 */
	public SelectBankNavigationDataModel getSetupDefaultIntermediaryBankDetails() {
		return selectedIntermediaryBank;
	}
	
	/**
	 * addressNotMandatory - Replaces the address line 1 label with the
	 * non mandatory label (no asterix displayed to the user).
	 */
	public void addressNotMandatory() {
		// getAddressPanel() is evaluated before its argument, so on a first call the panel and its
		// label already exist by the time addressLine1lbl is read.
		getAddressPanel().remove(addressLine1lbl);
		
		// Clearing the field forces the getter below to build a new label; without it the current
		// label, possibly the mandatory one, would simply be put back.
		addressLine1lbl = null;
		getAddressPanel().add(getNonMandatoryAddressLine1lbl(), addressLine1gc);
		
		// revalidate() makes the layout pick up the swapped label and repaint() redraws the panel.
		revalidate();
		repaint();
	}
	
	
	/**
	 * addressMandatory - Replaces the address line 1 label with the
	 * mandatory label (asterix displayed to the user).
	 */
	public void addressMandatory() {
		getAddressPanel().remove(addressLine1lbl);
		// Cleared so getAddressLine1lbl builds the mandatory variant rather than returning the
		// label just removed.
		addressLine1lbl = null;
		
		getAddressPanel().add(getAddressLine1lbl(), addressLine1gc);
		
		revalidate();
		repaint();
	}
	
	/**
	 * prepareAddress 
	 * This will prepare the Address by populating the TO's address line 1 and address line 2
	 * @param addressTo <code>AddressTO</code> - The TO that will be modified and returned
	 * @return <code>AddressTo</code> - The modified TO that was passed in
	 */
	public AddressTO prepareAddress(AddressTO addressTo) {
		/**
		 * Will add the Address Line 1 and Address Line 2 text fields to their appropriate place in the address
		 */
		addressTo.setAddressLine1(getAddressLine1txt().getText());
		// Text is copied exactly as typed, without trimming, and the same TO instance passed in is
		// returned.
		addressTo.setAddressLine2(getAddressLine2txt().getText());
		return addressTo;
	}

	/**
	 * prepareCRUDTO
	 * Copies the intermediary bank details (only when neither a BIC nor a sort code is given)
	 * and the corresponding bank details into the passed in CRUDTO
	 * 
	 * @param debtorCRUDTO <code>DebtorCRUDTO</code> - the CRUDTO to be modified and returned
	 * @return <code>DebtorCRUDTO<code> - The debtor
	 */
	public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCRUDTO){
		
		// The inner if is the whole body of the outer one, so intermediary details are copied only
		// when both the BIC and sort code are blank. If selectedIntermediaryBank has not been set,
		// by setupDefaultScreenLoad or setSelectedIntBank, the intermediary fields are left untouched.
		if(selectedIntermediaryBank != null && (getBicSwifttxt() == null || getBicSwifttxt().getText().trim().isEmpty()))
			if(getSortCodetxt() == null || getSortCodetxt().getText().trim().isEmpty()){
				debtorCRUDTO.setIntermediaryBankBicCode(selectedIntermediaryBank.getBicSwift());
				debtorCRUDTO.setIntermediaryBankName(selectedIntermediaryBank.getBankName());
				debtorCRUDTO.setIntermediaryBankTownName(selectedIntermediaryBank.getCity());
			}
		
		// Corresponding bank details are copied whenever a model is held, independent of the BIC
		// and sort-code fields.
		if(selectedCorrespondingBank != null){
			debtorCRUDTO.setCorrespondingBankBicCode(selectedCorrespondingBank.getBicSwift());
			debtorCRUDTO.setCorrespondingBankName(selectedCorrespondingBank.getBankName());
			debtorCRUDTO.setCorrespondingBankTownName(selectedCorrespondingBank.getCity());
		}
		
		return debtorCRUDTO;
	}

}
