/*
 * Builds a read-only Swing view of a non-domestic beneficiary's bank. Localized captions and value
 * labels sit in a grid, followed by an address box with two non-editable text areas and two
 * navigation buttons, all inside a vertically scrolling pane. Every component is created lazily by
 * its getter on the first call and cached in a field, so the layout code and populateScreen work
 * on the same instances. The constructor builds the whole tree at once. populateScreen can then be
 * called repeatedly to clear and refill the values, and it enables each button only when the
 * related bank's name, BIC code and town are all present.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ScrollPaneLayout;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;

public class NonDomesticBankDetailsPanel extends SBPanel {

	/**
	 * Each SBI18NLabel caption is paired with the SBLabel value field declared after it; captions
	 * keep fixed text, while values are written by populateScreen.
	 */
	private SBI18NLabel bankNamelbl = null;
	private SBLabel bankName = null;
	private SBI18NLabel bicSwiftlbl = null;
	private SBLabel bicSwift = null;
	private SBI18NLabel citylbl = null;
	private SBLabel city = null;
	private SBI18NLabel branchNamelbl = null;
	private SBLabel branchName = null;
	private SBI18NLabel sortCodelbl = null;
	private SBLabel sortCode = null;
	private SBI18NLabel countrylbl = null;
	private SBLabel country = null;
	/**
	 * Bordered box that holds the two address captions and the two address text areas.
	 */
	private SBPanel addressPanel = null;
	private SBI18NLabel addressLine1lbl = null;
	private SBScrollableTextArea addressLine1 = null;
	private SBI18NLabel addressLine2lbl = null;
	private SBScrollableTextArea addressLine2 = null;
	/**
	 * Protected, like mainPnl, so subclasses can reach the scroll pane and the content panel
	 * directly; both stay null until getBankDetailsScrollPane first runs.
	 */
	protected SBScrollPane bankDetailScrollPane = null;
	protected SBPanel mainPnl = null;
	/**
	 * Holds the two navigation buttons, whose enabled state is recomputed on every populateScreen
	 * call.
	 */
	private SBPanel bankDetailBtnPnl = null;
	private SBNavButton intermediaryBankDetailsBtn = null;
	private SBNavButton correspondingBankDetailsBtn = null;


	/**
	 * Builds the full component tree immediately, so afterwards every getter returns a component
	 * that is already created and placed.
	 */
	public NonDomesticBankDetailsPanel() {
		initialize();
	}

	/**
	 * This method initializes the non domestic bank details panel
	 * 
	 */
	private void initialize() {
		// The panel has a single child, the scroll pane, given weight 1.0 on both axes and fill
		// BOTH so it takes all the space this panel receives.
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getBankDetailsScrollPane());
	}

	/**
	 * Method that initializes the scroll pane.
	 * 
	 * @return SBScrollPane
	 */
	public SBScrollPane getBankDetailsScrollPane() {
		// Created only once; later calls return the same pane. The cached content panel is passed
		// to the constructor and set again as the viewport view, and both refer to the same
		// mainPnl instance.
		if (bankDetailScrollPane == null) {
			bankDetailScrollPane = new SBScrollPane(getNonDomesticBankDetailPnl());
			bankDetailScrollPane.setViewportView(getNonDomesticBankDetailPnl());
			// The vertical scrollbar is always shown, so the viewport width stays the same whether
			// or not the content is taller than the view.
			bankDetailScrollPane.setVerticalScrollBarPolicy(SBScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			bankDetailScrollPane.setLayout(new ScrollPaneLayout());
			bankDetailScrollPane.setAutoscrolls(true);
		}

		return bankDetailScrollPane;
	}
	/**
	 * Method to initialize main pnl.
	 * 
	 * @return SBPanel
	 */
	private SBPanel getNonDomesticBankDetailPnl() {
		// Grid plan: rows 0-1 hold bank name, BIC/SWIFT and city with captions above values; rows
		// 2-3 hold branch name, sort code and country; row 4 is the address box, row 5 the buttons
		// and row 6 a vertical filler.
		if (mainPnl == null) {
			mainPnl = new SBPanel();
			mainPnl.setLayout(new GridBagLayout());

			int col = 0;
			int row = 0;

			// Add Bank label
			GridBagConstraints gc1 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
			// Left insets of 10, 90 and 30 separate columns 0, 1 and 2. Captions get top inset 10
			// and value labels 0, so each value sits directly under its caption.
			mainPnl.add(getBankNamelbl(), gc1);

			col = 0;
			row++;
			// Add Bank field
			GridBagConstraints gc2 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
			mainPnl.add(getBankName(), gc2);

			// Back to row 0 for the second column's caption; row runs 0, 1, 0, 1, 0, 1 over the
			// first three caption/value pairs.
			col = 1;
			row = 0;
			// Add Bic SWIFT  label
			GridBagConstraints gc4 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 90, 0, 0), 0, 0);
			mainPnl.add(getBicSwiftlbl(), gc4);

			col = 1;
			row++;
			// Add Bic SWIFT  field
			GridBagConstraints gc5 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 90, 0, 0), 0, 0);
			mainPnl.add(getBicSwift(), gc5);

			col = 2;
			row = 0;
			// Add City label
			GridBagConstraints gc6 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0);
			mainPnl.add(getCitylbl(), gc6);

			col = 2;
			row++;
			// Add City field
			GridBagConstraints gc7 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0);
			mainPnl.add(getCity(), gc7);

			col = 3;
			
			// An empty label in column 3 of row 1 with weightx 1.0 and horizontal fill takes the
			// spare width, so columns 0-2 keep their preferred widths against the left edge.
			GridBagConstraints gcFill1 = new GridBagConstraints(col++, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			mainPnl.add(new SBLabel(), gcFill1);

			col = 0;
			// Row becomes 2, the caption row of the second block.
			row++;
			// Add Branch name label
			GridBagConstraints gc8 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
			mainPnl.add(getBranchNamelbl(), gc8);

			col = 0;
			row++;
			// Add Branch Name field
			GridBagConstraints gc9 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
			mainPnl.add(getBranchName(), gc9);

			col = 1;
			// row-- moves from 3 back to 2, so the sort code caption lines up beside the branch
			// name caption and its value lands on row 3.
			row--;
			// Add Sort Code label
			GridBagConstraints gc11 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 90, 0, 0), 0, 0);
			mainPnl.add(getSortCodelbl(), gc11);

			col = 1;
			row++;
			// Add Sort Code field
			GridBagConstraints gc12 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 90, 0, 0), 0, 0);
			mainPnl.add(getSortCode(), gc12);

			col = 2;
			// Same step back to row 2 for the country caption in column 2; the next row++ puts the
			// country value on row 3.
			row--;
			// Add Country / Region Label
			GridBagConstraints gc13 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0);
			mainPnl.add(getCountrylbl(), gc13);

			col = 2;
			row++;

			// Add Country / Region Field
			GridBagConstraints gc14 = new GridBagConstraints(col++, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0);
			mainPnl.add(getCountry(), gc14);

			col = 0;
			// Row becomes 4, below both data blocks.
			row++;
			// Add Address  panel
			GridBagConstraints gc15 = new GridBagConstraints(col++, row, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0);
			// The address box spans columns 0 and 1 with no fill, so it keeps its preferred size;
			// its own left inset is 0, and the components inside it carry a left inset of 5.
			mainPnl.add(getAddressPanel(), gc15);

			col = 0;
			row++;
			// Add Button panel
			GridBagConstraints gc17 = new GridBagConstraints(col, row, 5, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0);
			// The button row spans five columns with horizontal fill and weightx 1.0, so the
			// button panel stretches across the full width less a right inset of 10.
			mainPnl.add(getBankDetailBtnPnl(), gc17);

			col = 0;
			row++;
			// filler
			GridBagConstraints gcFill2 = new GridBagConstraints(col, row, 5, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
			// Last-row filler with weighty 1.0 and fill BOTH takes all spare height, so the rows
			// above stay packed at the top of the scrolling view.
			mainPnl.add(new SBLabel(), gcFill2);
		}

		return mainPnl;

	}

	/**
	 * Method to initialize lbl.
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getBankNamelbl() {
		if (bankNamelbl == null) {
			// The caption text is resolved by SBI18NLabel from this identifier; the other caption
			// getters follow the same lazy pattern.
			bankNamelbl = new SBI18NLabel("INIbankName");
		}
		return bankNamelbl;
	}

	/**
	 * Method to initialize lbl.
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getBicSwiftlbl() {
		if (bicSwiftlbl == null) {
			bicSwiftlbl = new SBI18NLabel("INIbicSwift");
			// Unlike the other captions, this one also gets a tooltip, looked up once through
			// Internationalizer when the label is first created.
			bicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
		}
		return bicSwiftlbl;
	}

	/**
	 * Method to initialize lbl.
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getBranchNamelbl() {
		if (branchNamelbl == null) {
			branchNamelbl = new SBI18NLabel("INIbranchName");
		}
		return branchNamelbl;
	}

	/**
	 * Method to initialize lbl.
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getCitylbl() {
		if (citylbl == null) {
			citylbl = new SBI18NLabel("INIcity");
		}
		return citylbl;
	}

	/**
	 * Method to initialize lbl.
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getCountrylbl() {
		if (countrylbl == null) {
			countrylbl = new SBI18NLabel("INIcountryRegion");
		}
		return countrylbl;
	}

	/**
	 * Method to initialize lbl.
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getSortCodelbl() {
		if (sortCodelbl == null) {
			sortCodelbl = new SBI18NLabel("INIsortCode");
		}
		return sortCodelbl;
	}

	/**
	 * Method to initialize lbl.
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getAddressLine1lbl() {
		if (addressLine1lbl == null) {
			addressLine1lbl = new SBI18NLabel("INIaddressLine1");
		}
		return addressLine1lbl;
	}

	/**
	 * Method to initialize field.
	 * 
	 * @return SBScrollableTextArea
	 */
	public SBScrollableTextArea getAddressLine1() {
		// Precondition: the font is copied from the country value label, which stays null until
		// getCountry runs. getNonDomesticBankDetailPnl adds the country value before the address
		// panel, so normal construction meets this, but a fresh call here before getCountry would
		// throw NullPointerException.
		if (addressLine1 == null) {
			addressLine1 = new SBScrollableTextArea(2, 25);
			// Display only: editing is off and the background is taken from this outer panel, so
			// the text area looks like the surrounding value labels.
			addressLine1.getTextArea().setEditable(false);
			addressLine1.getTextArea().setBackground(this.getBackground());
			addressLine1.getTextArea().setFont(country.getFont());
			// Although 2 rows by 25 columns are requested, all four size settings pin the
			// component to 250x40 so the layout never grows it; longer text scrolls vertically
			// instead.
			addressLine1.setVerticalScrollBarPolicy(SBScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine1.setSize(new Dimension(250, 40));
			addressLine1.setPreferredSize(new Dimension(250, 40));
			addressLine1.setMinimumSize(new Dimension(250, 40));
			addressLine1.setMaximumSize(new Dimension(250, 40));
		}
		return addressLine1;
	}

	/**
	 * Method to initialize lbl.
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getAddressLine2lbl() {
		if (addressLine2lbl == null) {
			addressLine2lbl = new SBI18NLabel("INIaddressLine2");
		}
		return addressLine2lbl;
	}

	/**
	 * Method to initialize field.
	 * 
	 * @return SBScrollableTextArea
	 */
	public SBScrollableTextArea getAddressLine2() {
		if (addressLine2 == null) {
			// Configured identically to addressLine1, including the dependency on the country
			// label already existing for its font.
			addressLine2 = new SBScrollableTextArea(2, 25);
			addressLine2.getTextArea().setEditable(false);
			addressLine2.getTextArea().setBackground(this.getBackground());
			addressLine2.getTextArea().setFont(country.getFont());
			addressLine2.setVerticalScrollBarPolicy(SBScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine2.setSize(new Dimension(250, 40));
			addressLine2.setPreferredSize(new Dimension(250, 40));
			addressLine2.setMinimumSize(new Dimension(250, 40));
			addressLine2.setMaximumSize(new Dimension(250, 40));

		}
		return addressLine2;
	}

	/**
	 * Method to initialize Address details.
	 * 
	 * @return SBPanel
	 */
	public SBPanel getAddressPanel() {

		if (addressPanel == null) {

			addressPanel = new SBPanel();
			addressPanel.setLayout(new GridBagLayout());

			// Etched border whose title is localized from the given identifier.
			addressPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIaddress"));

			// Add address Line 1 label
			GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
			addressPanel.add(getAddressLine1lbl(), gc1);

			// Add address Line 1
			GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0);
			addressPanel.add(getAddressLine1(), gc2);

			// Add address Line 2 label
			GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 5), 0, 0);
			addressPanel.add(getAddressLine2lbl(), gc3);

			// Add address Line 2
			GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 10, 5), 0, 0);
			addressPanel.add(getAddressLine2(), gc4);

		}
		return addressPanel;
	}
	/**
	 * Method to initialize bankDetailBtnPnl.
	 * 
	 * @return SBPanel
	 */
	public SBPanel getBankDetailBtnPnl() {
		if (bankDetailBtnPnl == null) {
			bankDetailBtnPnl = new SBPanel();
			bankDetailBtnPnl.setLayout(new GridBagLayout());

			// view intermediary Bank Details button
			GridBagConstraints gcIntermediaryBankDetailsBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0);
			// The intermediary button sits in column 0, and the weighted filler in columns 1-2
			// takes the spare width, pushing the corresponding-bank button in column 3 to the
			// right end.
			bankDetailBtnPnl.add(getIntermediaryBankDetailsBtn(), gcIntermediaryBankDetailsBtn);

			// filler
			GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			bankDetailBtnPnl.add(new SBLabel(), gcFiller);

			// view Corresponding Bank Details button
			GridBagConstraints gcCorrespondingBankDetailsBtn = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 50, 0, 0), 0, 0);
			bankDetailBtnPnl.add(getCorrespondingBankDetailsBtn(), gcCorrespondingBankDetailsBtn);

		}
		return bankDetailBtnPnl;
	}

	/**
	 * Method to initialize  button.
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getCorrespondingBankDetailsBtn() {
		if (correspondingBankDetailsBtn == null) {
			// Built from an action identifier and a caption identifier; minimum, preferred and
			// maximum are all 270x22, so the layout shows it at exactly that size.
			correspondingBankDetailsBtn = new SBNavButton("ViewCorrespondentBank", "INIreceiversCorrespondentClearingBankDetails");
			Dimension dimensions = new Dimension(270, 22);
			correspondingBankDetailsBtn.setSize(dimensions);
			correspondingBankDetailsBtn.setMinimumSize(dimensions);
			correspondingBankDetailsBtn.setMaximumSize(dimensions);
			correspondingBankDetailsBtn.setPreferredSize(dimensions);
		}
		return correspondingBankDetailsBtn;
	}


	/**
	 * Method to initialize  button.
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getIntermediaryBankDetailsBtn() {
		if (intermediaryBankDetailsBtn == null) {
			// Same pattern as the corresponding-bank button, fixed at 170x22.
			intermediaryBankDetailsBtn = new SBNavButton("ViewIntermediaryBank", "INIintermediaryBankDetails");
			Dimension dimensions = new Dimension(170, 22);
			intermediaryBankDetailsBtn.setSize(dimensions);
			intermediaryBankDetailsBtn.setMinimumSize(dimensions);
			intermediaryBankDetailsBtn.setMaximumSize(dimensions);
			intermediaryBankDetailsBtn.setPreferredSize(dimensions);
		}
		return intermediaryBankDetailsBtn;
	}

	/**
	 * Method to initialize field.
	 * 
	 * @return SBLabel
	 */
	public SBLabel getBankName() {
		if (bankName == null) {
			// Value labels are fixed at 200x22 (bank and branch names) or 150x22 (BIC, city, sort
			// code, country) through minimum, preferred and maximum, so long text does not widen
			// its grid column.
			bankName = new SBLabel();
			bankName.setPreferredSize(new Dimension(200, 22));
			bankName.setSize(new Dimension(200, 22));
			bankName.setMinimumSize(new Dimension(200, 22));
			bankName.setMaximumSize(new Dimension(200, 22));
		}
		return bankName;
	}

	/**
	 * Method to initialize field.
	 * 
	 * @return SBLabel
	 */
	public SBLabel getBicSwift() {
		if (bicSwift == null) {
			bicSwift = new SBLabel();
			bicSwift.setPreferredSize(new Dimension(150, 22));
			bicSwift.setSize(new Dimension(150, 22));
			bicSwift.setMinimumSize(new Dimension(150, 22));
			bicSwift.setMaximumSize(new Dimension(150, 22));
		}
		return bicSwift;
	}

	/**
	 * Method to initialize field.
	 * 
	 * @return SBLabel
	 */
	public SBLabel getBranchName() {
		if (branchName == null) {
			branchName = new SBLabel();
			branchName.setPreferredSize(new Dimension(200, 22));
			branchName.setSize(new Dimension(200, 22));
			branchName.setMinimumSize(new Dimension(200, 22));
			branchName.setMaximumSize(new Dimension(200, 22));
		}
		return branchName;
	}

	/**
	 * Method to initialize field.
	 * 
	 * @return SBLabel
	 */
	public SBLabel getCity() {
		if (city == null) {
			city = new SBLabel();
			city.setPreferredSize(new Dimension(150, 22));
			city.setSize(new Dimension(150, 22));
			city.setMinimumSize(new Dimension(150, 22));
			city.setMaximumSize(new Dimension(150, 22));
		}
		return city;
	}

	/**
	 * Method to initialize field.
	 * 
	 * @return SBLabel
	 */
	public SBLabel getCountry() {
		if (country == null) {
			// Only minimum, preferred and maximum are set here, not setSize; GridBagLayout sizes
			// the label from these.
			country = new SBLabel();
			country.setMinimumSize(new Dimension(150, 22));
			country.setPreferredSize(new Dimension(150, 22));
			country.setMaximumSize(new Dimension(150, 22));
		}
		return country;
	}

	/**
	 * Method to initialize field.
	 * 
	 * @return SBLabel
	 */
	public SBLabel getSortCode() {
		if (sortCode == null) {
			sortCode = new SBLabel();
			sortCode.setPreferredSize(new Dimension(150, 22));
			sortCode.setSize(new Dimension(150, 22));
			sortCode.setMinimumSize(new Dimension(150, 22));
			sortCode.setMaximumSize(new Dimension(150, 22));
		}
		return sortCode;
	}

	/**
	 * Populate the screen with the data of the non-domestic Beneficiary which the user wants to view.
	 * 
	 * @param beneficiaryCRUDTo
	 *           the non-domestic beneficiary which the user wants to view.
	 */
	public void populateScreen(BeneficiaryCRUDTO beneficiaryCRUDTo) {

		// Every value is cleared first, so a field whose source is null shows empty instead of
		// keeping text from a beneficiary shown earlier. The argument itself must be non-null
		// because it is dereferenced directly.
		getBankName().setText("");
		getBicSwift().setText("");
		getSortCode().setText("");
		getBranchName().setText("");
		getCountry().setText("");
		getCity().setText("");
		getAddressLine1().setText("");
		getAddressLine2().setText("");
		if (beneficiaryCRUDTo.getFinancialInstitutionName() != null) {
			getBankName().setText(beneficiaryCRUDTo.getFinancialInstitutionName());
		}
		if (beneficiaryCRUDTo.getInternationalBankBicCode() != null) {
			getBicSwift().setText(beneficiaryCRUDTo.getInternationalBankBicCode());
		}
		if (beneficiaryCRUDTo.getBranchSortCode() != null) {
			getSortCode().setText(beneficiaryCRUDTo.getBranchSortCode());
		}
		if (beneficiaryCRUDTo.getBankBranchName() != null) {
			getBranchName().setText(beneficiaryCRUDTo.getBankBranchName());
		}
		if (beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getCountryCode() != null) {
			// The country code is turned into a display name through CountryDetails before being
			// shown.
			getCountry().setText(CountryDetails.getInstance().getCountry(beneficiaryCRUDTo.getBankBranchAddress().getCountryCode()).getCountryName());
		}
		// Each address-derived field needs both the address object and its own part to be
		// non-null. For example, with an address present but a null town, city stays blank while
		// country and the address lines can still be filled.
		if (beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getTownName() != null) {
			getCity().setText(beneficiaryCRUDTo.getBankBranchAddress().getTownName());
		}
		if (beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getAddressLine1() != null) {
			getAddressLine1().setText(beneficiaryCRUDTo.getBankBranchAddress().getAddressLine1());
		}
		if (beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getAddressLine2() != null) {
			getAddressLine2().setText(beneficiaryCRUDTo.getBankBranchAddress().getAddressLine2());
		}
		// Enabled only when name, BIC code and town are all non-null. For example, with name and
		// BIC set but town null, the button is disabled; this is re-evaluated on every call.
		if (beneficiaryCRUDTo.getIntermediaryBankName() != null && beneficiaryCRUDTo.getIntermediaryBankBicCode() != null && beneficiaryCRUDTo.getIntermediaryBankTownName() != null) {
			getIntermediaryBankDetailsBtn().setEnabled(true);
		} else {
			getIntermediaryBankDetailsBtn().setEnabled(false);
		}
		// Same three-field rule for the corresponding bank, decided independently of the
		// intermediary bank.
		if (beneficiaryCRUDTo.getCorrespondingBankName() != null && beneficiaryCRUDTo.getCorrespondingBankBicCode() != null && beneficiaryCRUDTo.getCorrespondingBankTownName() != null) {
			getCorrespondingBankDetailsBtn().setEnabled(true);
		} else {
			getCorrespondingBankDetailsBtn().setEnabled(false);
		}

	}

}
