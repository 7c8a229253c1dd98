package za.co.sb.payments.client.collection.create;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.reference.to.BICCodeQueryTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 * This class defines the main layout for the Select Bank Search Panel. This
 * class defines the main layout and instantiates the relevant search panel
 * components
 */
public abstract class AbstractSelectBank extends SBPanel {

	/** The class name **/
	private String className = AbstractSelectBank.class.getName();

	/** Used to log any info or problems */
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(
			className);

	/** Used to display the label "List of Banks" */
	protected SBI18NLabel listOfLbl = null;

	/**
	 * Used to display a level below the one consisting of graphic components on
	 * the panel. It also displays the "List of Banks" label
	 */
	private SBPanel labelPnl = null;

	/**
	 * Used to display a level below the one consisting of graphic components on
	 * the panel. It also displays the "List of Banks" label
	 */
	private SBPanel labelHolderPnl = null;

	/** Used to alow for grouping or panels within panels */
	private SBPanel searchPanel = null;

	/**
	 * Used to display the header "Please specify bank details...". The header is
	 * diferent based in the type of adding done. Is facultatif.
	 */
	protected SBI18NTitledBorder searchPanelBorder = null;

	/** Used to display the label "Bank Name" */
	private SBI18NLabel bankNameLbl = null;

	/** Used to display the label "BICSWIFT Code" or "Sort Code" */
	protected SBI18NLabel bicSwiftOrSortCodeLbl = null;

	/** Used to display the label "Branch Name" */
	private SBI18NLabel branchNameLbl = null;

	/** Used to display the label "City" */
	private SBI18NLabel cityLbl = null;

	/** Used to input the name of a bank */
	protected SBTextField bankNameTxt = null;

	/** Used to input the BIC code or Sort code of a bank */
	protected SBTextField bicSwiftOrSortCodeTxt = null;

	/** Used to input the name of a branch */
	protected SBTextField branchNameTxt = null;

	/** Used to input the name of a city */
	protected SBTextField cityTxt = null;

	/** Used to display a combo box with all the countries available. */
	protected SBJComboBox countryCmbox = null;

	/** Used for having a Panel with two buttons on it */
	private SBPanel btnPanel = null;

	/**
	 * Used when pressed, to retrive banks based from the parameters provided in
	 * the "Search" panel
	 */
	private SBI18NButton searchBtn = null;

	/**
	 * Used when pressed, to reset the "Searching" Panel to its initial state
	 */
	private SBI18NButton resetBtn = null;

	/** Used to display the list of banks */
	protected SBScrollableTable3 bankListTbl = null;

	/** The Select Model of the table */
	protected ListSelectionModel listModel = null;

	/** Used to close the "Add Beneficiary" screen. */
	private SBNavButton closeBtn = null;

	/**
	 * Used to bind the dataModel
	 */
	protected SelectBankNavigationDataModel selectBankNavigationDataModel = null;

	/**
	 * Used to handle the selection of a bank. When a bank is selected(Only one
	 * bank can be selected) and user press on "Ok", the bank details are
	 * displayed in the table of the "Add Beneficiary" Screen
	 */
	private SBI18NButton okBtn = null;

	/** Flag that stores whether search criteria requested has been sufficient */
	protected boolean canSearch = false;

	/** the TO object to be sent with the query */
	protected BICCodeQueryTO queryTO = null;

	/**
	 * Lays out the search panel, the bank list, the buttons and the label
	 * holder panel on this panel.
	 * 
	 */
	private void initialize() {

		// Spans columns 0-1 and fills horizontally, so the "List of Banks" label row stretches
		// with the panel width.
		GridBagConstraints labelHolderPnlConstraints = new GridBagConstraints();
		labelHolderPnlConstraints.anchor = GridBagConstraints.NORTHWEST;
		labelHolderPnlConstraints.gridx = 0;
		labelHolderPnlConstraints.gridy = 0;
		labelHolderPnlConstraints.fill = GridBagConstraints.HORIZONTAL;
		labelHolderPnlConstraints.gridwidth = 2;
		labelHolderPnlConstraints.weightx = 1.0D;

		// Column 2 of row 3 puts Close at the right end under the three-column table. OK sits in
		// column 0.
		GridBagConstraints closeBtnConstraints = new GridBagConstraints();
		closeBtnConstraints.insets = new Insets(10, 0, 5, 10);
		closeBtnConstraints.gridy = 3;
		closeBtnConstraints.anchor = GridBagConstraints.NORTHWEST;
		closeBtnConstraints.gridx = 2;

		GridBagConstraints okBtnConstraints = new GridBagConstraints();
		okBtnConstraints.insets = new Insets(10, 10, 5, 10);
		okBtnConstraints.gridy = 3;
		okBtnConstraints.anchor = GridBagConstraints.NORTHWEST;
		okBtnConstraints.gridx = 0;

		GridBagConstraints bankListTblConstraints = new GridBagConstraints();
		bankListTblConstraints.fill = GridBagConstraints.BOTH;
		bankListTblConstraints.gridwidth = 3;
		bankListTblConstraints.gridx = 0;
		bankListTblConstraints.gridy = 2;
		bankListTblConstraints.ipadx = 0;
		bankListTblConstraints.ipady = 0;
		bankListTblConstraints.weightx = 1.0D;
		bankListTblConstraints.weighty = 1.0D;
		bankListTblConstraints.insets = new Insets(0, 10, 0, 10);

		GridBagConstraints searchPanelConstraints = new GridBagConstraints();
		searchPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		searchPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		searchPanelConstraints.weightx = 1.0D;
		searchPanelConstraints.insets = new Insets(0, 10, 0, 10);
		searchPanelConstraints.gridx = 0;
		searchPanelConstraints.gridy = 1;
		searchPanelConstraints.ipadx = 0;
		searchPanelConstraints.ipady = 0;
		searchPanelConstraints.gridwidth = 3;

		// Rows from top: 0 label holder, 1 search panel, 2 bank table, 3 OK and Close buttons. The
		// add order below does not set the position; each component's gridy does, so the label
		// holder still appears on top although it is added last.
		this.setLayout(new GridBagLayout());
		// Initial size only. A parent's layout manager may resize this panel.
		this.setSize(new Dimension(560, 250));

		this.add(getSearchPanel(), searchPanelConstraints);
		// The table is the only child with weighty 1.0, so it takes all spare vertical space. The
		// search panel and buttons keep their preferred heights.
		this.add(getBankListTbl(), bankListTblConstraints);
		this.add(getOkBtn(), okBtnConstraints);
		this.add(getCloseBtn(), closeBtnConstraints);
		// This calls the abstract getListOfLbl through getLabelHolderPnl. Together with
		// getBankListTbl and the getters used by getSearchPanel, subclasses must be able to return
		// their components by the time initializeAndLayoutComponents runs.
		this.add(getLabelHolderPnl(), labelHolderPnlConstraints);
	}

	/**
	 * Returns the instance of {@link #listOfLbl}
	 * 
	 * @return Returns a SBI18NLabel value of {@link #listOfLbl}.
	 */
	protected abstract SBI18NLabel getListOfLbl();

	/**
	 * Returns the {@link #searchPanel}.
	 * 
	 * @return Returns a SBPanel value of {@link #searchPanel}.
	 */
	private SBPanel getSearchPanel() {
		// Built once and cached. Later calls return the same panel, so the constraints and labels
		// below are created only on the first call.
		if (searchPanel == null) {

			// Row 3, column 0 sits under the city label in row 2. The left inset of 10 lines it up
			// with column 0 of the rows above.
			GridBagConstraints cityTxtGridBagConstraints = new GridBagConstraints();
			cityTxtGridBagConstraints.insets = new Insets(0, 10, 0, 0);
			cityTxtGridBagConstraints.fill = GridBagConstraints.NONE;
			cityTxtGridBagConstraints.gridy = 3;
			cityTxtGridBagConstraints.weightx = 0D;
			cityTxtGridBagConstraints.ipadx = 0;
			cityTxtGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			cityTxtGridBagConstraints.gridx = 0;

			// These fillers have weightx 1 while the fields and labels have weightx 0. The fillers
			// absorb all extra width, so the fields stay packed at the left at their fixed size
			// instead of spreading out.
			GridBagConstraints fillerRow2Constraints = new GridBagConstraints();
			fillerRow2Constraints.insets = new Insets(0, 0, 0, 0);
			fillerRow2Constraints.anchor = GridBagConstraints.NORTHWEST;
			fillerRow2Constraints.fill = GridBagConstraints.HORIZONTAL;
			fillerRow2Constraints.weightx = 1D;
			fillerRow2Constraints.gridx = 2;
			fillerRow2Constraints.gridwidth = 2;
			fillerRow2Constraints.gridy = 3;

			GridBagConstraints fillerRow1Constraints = new GridBagConstraints();
			fillerRow1Constraints.insets = new Insets(0, 0, 0, 0);
			fillerRow1Constraints.anchor = GridBagConstraints.NORTHWEST;
			fillerRow1Constraints.fill = GridBagConstraints.HORIZONTAL;
			fillerRow1Constraints.weightx = 1D;
			fillerRow1Constraints.gridx = 3;
			fillerRow1Constraints.gridy = 1;
			fillerRow1Constraints.gridwidth = 1;

			// Row 4 spans all four columns, so the Search and Reset buttons sit beneath every
			// field.
			GridBagConstraints btnPanelConstraints = new GridBagConstraints();
			btnPanelConstraints.insets = new Insets(5, 0, 0, 0);
			btnPanelConstraints.gridx = 0;
			btnPanelConstraints.gridy = 4;
			btnPanelConstraints.ipadx = 0;
			btnPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			btnPanelConstraints.weightx = 1D;
			btnPanelConstraints.gridwidth = 4;

			GridBagConstraints countryCmboxGridBagConstraints = new GridBagConstraints();
			countryCmboxGridBagConstraints.fill = GridBagConstraints.NONE;
			countryCmboxGridBagConstraints.gridx = 1;
			countryCmboxGridBagConstraints.gridy = 3;
			countryCmboxGridBagConstraints.ipadx = 0;
			countryCmboxGridBagConstraints.ipady = 0;
			countryCmboxGridBagConstraints.weightx = 0D;
			countryCmboxGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			// Columns 1 and 2 use a left inset of 30 and column 0 uses 10. This gives the gap
			// between field columns. Labels and fields in the same column must keep equal insets
			// to stay aligned.
			countryCmboxGridBagConstraints.insets = new Insets(0, 30, 0, 0);

			GridBagConstraints branchNameTxtGridBagConstraints = new GridBagConstraints();
			branchNameTxtGridBagConstraints.fill = GridBagConstraints.NONE;
			branchNameTxtGridBagConstraints.gridx = 2;
			branchNameTxtGridBagConstraints.gridy = 1;
			branchNameTxtGridBagConstraints.ipadx = 0;
			branchNameTxtGridBagConstraints.ipady = 0;
			branchNameTxtGridBagConstraints.weightx = 0D;
			branchNameTxtGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			branchNameTxtGridBagConstraints.insets = new Insets(0, 30, 0, 0);

			GridBagConstraints bicSwiftOrSortCodeTxtGridBagConstraints = new GridBagConstraints();
			bicSwiftOrSortCodeTxtGridBagConstraints.fill = GridBagConstraints.NONE;
			bicSwiftOrSortCodeTxtGridBagConstraints.gridx = 1;
			bicSwiftOrSortCodeTxtGridBagConstraints.gridy = 1;
			bicSwiftOrSortCodeTxtGridBagConstraints.ipadx = 0;
			bicSwiftOrSortCodeTxtGridBagConstraints.ipady = 0;
			bicSwiftOrSortCodeTxtGridBagConstraints.weightx = 0D;
			bicSwiftOrSortCodeTxtGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			bicSwiftOrSortCodeTxtGridBagConstraints.insets = new Insets(0, 30,
					0, 0);

			GridBagConstraints bankNameTxtGridBagConstraints = new GridBagConstraints();
			bankNameTxtGridBagConstraints.fill = GridBagConstraints.NONE;
			bankNameTxtGridBagConstraints.gridx = 0;
			bankNameTxtGridBagConstraints.gridy = 1;
			bankNameTxtGridBagConstraints.ipadx = 0;
			bankNameTxtGridBagConstraints.ipady = 0;
			bankNameTxtGridBagConstraints.weightx = 0D;
			bankNameTxtGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			bankNameTxtGridBagConstraints.insets = new Insets(0, 10, 0, 0);

			GridBagConstraints countryLblGridBagConstraints = new GridBagConstraints();
			// The top inset of 5 separates the city/country labels in row 2 from the text fields
			// in row 1. The row 0 labels have none.
			countryLblGridBagConstraints.insets = new Insets(5, 30, 0, 0);
			countryLblGridBagConstraints.gridy = 2;
			countryLblGridBagConstraints.ipadx = 0;
			countryLblGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			countryLblGridBagConstraints.gridx = 1;

			GridBagConstraints cityLblGridBagConstraints = new GridBagConstraints();
			cityLblGridBagConstraints.insets = new Insets(5, 10, 0, 0);
			cityLblGridBagConstraints.gridy = 2;
			cityLblGridBagConstraints.ipadx = 0;
			cityLblGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			cityLblGridBagConstraints.gridx = 0;

			GridBagConstraints branchNameLblGridBagConstraints = new GridBagConstraints();
			branchNameLblGridBagConstraints.insets = new Insets(0, 30, 0, 0);
			branchNameLblGridBagConstraints.gridy = 0;
			branchNameLblGridBagConstraints.ipadx = 0;
			branchNameLblGridBagConstraints.ipady = 0;
			branchNameLblGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			branchNameLblGridBagConstraints.gridx = 2;

			GridBagConstraints bicSwiftOrSortCodeLblGridBagConstraints = new GridBagConstraints();
			bicSwiftOrSortCodeLblGridBagConstraints.insets = new Insets(0, 30,
					0, 0);
			bicSwiftOrSortCodeLblGridBagConstraints.gridy = 0;
			bicSwiftOrSortCodeLblGridBagConstraints.ipadx = 0;
			bicSwiftOrSortCodeLblGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			bicSwiftOrSortCodeLblGridBagConstraints.ipady = 0;
			bicSwiftOrSortCodeLblGridBagConstraints.gridx = 1;

			GridBagConstraints bankNameLblGridBagConstraints = new GridBagConstraints();
			bankNameLblGridBagConstraints.insets = new Insets(0, 10, 0, 0);
			bankNameLblGridBagConstraints.gridy = 0;
			bankNameLblGridBagConstraints.ipadx = 0;
			bankNameLblGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			bankNameLblGridBagConstraints.ipady = 0;
			bankNameLblGridBagConstraints.gridx = 0;

			// Create the different labels
			SBI18NLabel countryLbl = new SBI18NLabel("INIcountryRegion", true, 0);
			// These fields stay null until the first getSearchPanel call, so getCityLbl,
			// getBranchNameLbl and getBankNameLbl return null before then.
			cityLbl = new SBI18NLabel("INIcity");
			branchNameLbl = new SBI18NLabel("INIbranchName");
			bankNameLbl = new SBI18NLabel("INIbankName", true, 0);

			searchPanel = new SBPanel();
			searchPanel.setLayout(new GridBagLayout());
			// Calls the abstract getSearchPanelBorder, so the subclass decides the title shown
			// around the search fields.
			searchPanel.setBorder(getSearchPanelBorder());

			searchPanel.add(bankNameLbl, bankNameLblGridBagConstraints);
			searchPanel.add(getBankNameTxt(), bankNameTxtGridBagConstraints);

			searchPanel.add(getBicSwiftOrSortCodeLbl(),
					bicSwiftOrSortCodeLblGridBagConstraints);

			searchPanel.add(getBicSwiftOrSortCodeTxt(),
					bicSwiftOrSortCodeTxtGridBagConstraints);

			searchPanel.add(branchNameLbl, branchNameLblGridBagConstraints);
			searchPanel.add(getBranchNameTxt(),
					branchNameTxtGridBagConstraints);

			searchPanel.add(cityLbl, cityLblGridBagConstraints);
			searchPanel.add(getCityTxt(), cityTxtGridBagConstraints);

			searchPanel.add(countryLbl, countryLblGridBagConstraints);
			searchPanel.add(getCountryCmbox(), countryCmboxGridBagConstraints);

			searchPanel.add(getBtnPanel(), btnPanelConstraints);

			// Empty labels with no content. They exist only to carry the weightx of
			// fillerRow1Constraints and fillerRow2Constraints.
			SBLabel filler1 = new SBLabel("");
			SBLabel filler2 = new SBLabel("");
			searchPanel.add(filler1, fillerRow1Constraints);
			searchPanel.add(filler2, fillerRow2Constraints);

		}
		return searchPanel;
	}

	/**
	 * Returns the {@link #bankNameTxt}.
	 * 
	 * @return Returns a SBTextField value of {@link #bankNameTxt}.
	 */
	protected SBTextField getBankNameTxt() {
		if (bankNameTxt == null) {
			bankNameTxt = new SBTextField("bankNameTxtfield");
			// Preferred, minimum and maximum are all 150x22. GridBagLayout falls back to minimum
			// sizes when space is short, so this keeps the field from collapsing. The same pattern
			// is used for branch, city and the country combo.
			bankNameTxt.setPreferredSize(new Dimension(150, 22));
			bankNameTxt.setSize(new Dimension(150, 22));
			bankNameTxt.setMinimumSize(new Dimension(150, 22));
			bankNameTxt.setMaximumSize(new Dimension(150, 22));
		}
		return bankNameTxt;
	}

	/**
	 * Returns the instance of {@link #bicSwiftOrSortCodeTxt}
	 * 
	 * @return Returns the {@link #bicSwiftOrSortCodeTxt}.
	 */
	protected abstract SBTextField getBicSwiftOrSortCodeTxt();

	/**
	 * Returns the {@link #branchNameTxt}.
	 * 
	 * @return Returns a SBTextField value of {@link #branchNameTxt}.
	 */
	protected SBTextField getBranchNameTxt() {
		if (branchNameTxt == null) {
			branchNameTxt = new SBTextField("branchNameTxtfield");
			branchNameTxt.setPreferredSize(new Dimension(150, 22));
			branchNameTxt.setSize(new Dimension(150, 22));
			branchNameTxt.setMinimumSize(new Dimension(150, 22));
			branchNameTxt.setMaximumSize(new Dimension(150, 22));
		}
		return branchNameTxt;
	}

	/**
	 * Returns the {@link #cityTxt}.
	 * 
	 * @return Returns a SBTextField value of {@link #cityTxt}.
	 */
	protected SBTextField getCityTxt() {
		if (cityTxt == null) {
			cityTxt = new SBTextField("cityTxtfield");
			cityTxt.setPreferredSize(new Dimension(150, 22));
			cityTxt.setSize(new Dimension(150, 22));
			cityTxt.setMinimumSize(new Dimension(150, 22));
			cityTxt.setMaximumSize(new Dimension(150, 22));
		}
		return cityTxt;
	}

	/**
	 * Returns the {@link #countryCmbox}.
	 * 
	 * @return Returns a SBJComboBox value of {@link #countryCmbox}.
	 */
	protected SBJComboBox getCountryCmbox() {
		if (countryCmbox == null) {
			countryCmbox = new SBJComboBox(true);
			countryCmbox.setPreferredSize(new Dimension(150, 22));
			countryCmbox.setMaximumSize(new Dimension(150, 22));
			countryCmbox.setMinimumSize(new Dimension(150, 22));
		}
		return countryCmbox;
	}

	/**
	 * This method sets the values of the bank search country combo box, only
	 * if no value is already present in the box. No country is selected
	 * afterwards.
	 * 
	 * @param countryTOList
	 */
	public void setCountryValues(Collection<CountryTO> countryTOList) {
		// Fills the combo only while it is empty, so repeated calls never duplicate countries.
		// Once filled, any later list is ignored. When the combo is empty, countryTOList must not
		// be null, or iterator() throws.
		if (getCountryCmbox().getItemCount() <= 0) {
			Iterator<CountryTO> iter = countryTOList.iterator();
			while (iter.hasNext()) {
				getCountryCmbox().addItem(iter.next());
			}
			// Index -1 clears the selection, so countrySelected stays false until the user picks a
			// country.
			getCountryCmbox().setSelectedIndex(-1);
		}
	}

	/**
	 * Returns the {@link #btnPanel}.
	 * 
	 * @return Returns a SBPanel value of {@link #btnPanel}.
	 */
	private SBPanel getBtnPanel() {
		if (btnPanel == null) {
			btnPanel = new SBPanel();
			// Left-aligned with a 10-pixel gap between Search and Reset and no vertical gap.
			btnPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
			btnPanel.add(getSearchBtn(), null);
			btnPanel.add(getResetBtn(), null);
		}
		return btnPanel;
	}

	/**
	 * Returns the {@link #searchBtn}.
	 * 
	 * @return Returns a SBI18NButton value of {@link #searchBtn}.
	 */
	private SBI18NButton getSearchBtn() {
		if (searchBtn == null) {
			searchBtn = new SBI18NButton("INIsearch");
			searchBtn.setPreferredSize(new Dimension(100, 22));
		}
		return searchBtn;
	}

	/**
	 * Returns the {@link #resetBtn}.
	 * 
	 * @return Returns a SBI18NButton value of {@link #resetBtn}.
	 */
	private SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));
		}
		return resetBtn;
	}

	/**
	 * Returns the {@link #bankListTbl}.
	 * 
	 * @return Returns a SBScrollableTable3 value of {@link #bankListTbl}.
	 */
	public abstract SBScrollableTable3 getBankListTbl();

	/**
	 * Returns the {@link #closeBtn}.
	 * 
	 * @return Returns a SBNavButton value of {@link #closeBtn}.
	 */
	private SBNavButton getCloseBtn() {
		if (closeBtn == null) {
			// Unlike the other buttons, Close is a navigation button.
			closeBtn = new SBNavButton("Close", "INIcancel");
			closeBtn.setPreferredSize(new Dimension(100, 22));
		}
		return closeBtn;
	}

	/**
	 * If the user has selected a bank from the list of banks. The bank details
	 * will be retrieved and displayed in the Add Beneficiary Screen. <br>
	 * <br>
	 * The BANK details are saved into a {@link NavigationDataModel} Object.
	 */
	protected abstract void setBicOrSort(
			final SelectBankNavigationDataModel dataModel);

	/**
	 * Returns whether a country is selected in {@link #countryCmbox}
	 * 
	 * @return true if a country is selected.
	 */
	public boolean countrySelected() {
		// -1 is the combo's index when nothing is selected.
		if (getCountryCmbox().getSelectedIndex() != -1) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns whether the bank name has more than two characters.
	 * 
	 * @return true if the trimmed bank name is longer than two characters.
	 */
	public boolean fieldCompleted() {
		// Leading and trailing spaces are removed before counting. For example, "ABC" gives 3 and
		// passes, while "  AB " trims to "AB", gives 2 and fails.
		if (getBankNameTxt().getText().trim().length() > 2) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void initializeScreen() {
		/** Method used to load the initial data in the screen */

	}

	/**
	 * Any exception from the layout is logged with its stack trace. It is then replaced by a
	 * TanzaniteRuntimeException carrying only the message key, so callers see that type rather
	 * than the cause.
	 */
	public void initializeAndLayoutComponents() {
		try {
			initialize();
		} catch (Exception e) {
			log.logp(Level.SEVERE, className,
					"AbstractSelectBank - Constructor ",
					CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}

	}

	public Object fetchInitializationData() {
		// Returns null, so this panel supplies no initialization data.
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {

	}

	/**
	 * Returns the instance of the Select Button<Br>
	 * When the select button is pressed, the details of the selected bank will
	 * be transferd to the "Add Beneficiary" screen.
	 * 
	 * @return Returns a SBI18NButton value of {@link #okBtn}.
	 */
	protected SBI18NButton getOkBtn() {
		if (okBtn == null) {
			okBtn = new SBI18NButton("INIaddSelected");
			okBtn.setPreferredSize(new Dimension(100, 22));
		}
		return okBtn;
	}

	/**
	 * Returns the instance of {@link #labelPnl}. <Br>
	 * Additional labels can be added in future on this panel
	 * 
	 * 
	 * @return Returns a SBPanel value of {@link #labelPnl}.
	 */
	private SBPanel getLabelPnl() {
		if (labelPnl == null) {
			labelPnl = new SBPanel();
			// Left-aligned with a 15-pixel horizontal gap before the list label.
			labelPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
			labelPnl.add(getListOfLbl());
		}
		return labelPnl;
	}

	/**
	 * Returns an instance of {@link #labelHolderPnl}. <Br>
	 * This panel will hold all the labels that are displayed on the panel as a
	 * separate level.
	 * 
	 * @return Returns a SBPanel value of {@link #labelHolderPnl}.
	 */
	private SBPanel getLabelHolderPnl() {
		if (labelHolderPnl == null) {
			labelHolderPnl = new SBPanel();
			labelHolderPnl.setLayout(new BorderLayout());
			// Placed in NORTH so the label row keeps its preferred height at the top of the
			// holder.
			labelHolderPnl.add(getLabelPnl(), BorderLayout.NORTH);
		}
		return labelHolderPnl;
	}

	public void notifyAction(final String methodName) {
		/** Overrided method */

	}

	public void notifyReturn(String nameOfPanelToLoad) {
		/** Overrided method */

	}

	public void setPreviousScreenData(final NavigationDataModel prevData) {
		/** Overrided method */

	}

	public void setPreviousScreenData(final NavigationDataModel prevData,
			final String methodToCall) {
		/** Overrided method */

	}

	public NavigationDataModel storeScreenData(final String buttonName,
			final Map data) {

		// Returns null for every button and data map.
		return null;

	}

	public SBI18NLabel getBankNameLbl() {
		return bankNameLbl;
	}

	protected abstract SBI18NLabel getBicSwiftOrSortCodeLbl();

	public SBI18NLabel getBranchNameLbl() {
		return branchNameLbl;
	}

	public SBI18NLabel getCityLbl() {
		return cityLbl;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Gets the search panel border.
	 * 
	 * 	@return SBI18NTitledBorder
	 */
	protected abstract SBI18NTitledBorder getSearchPanelBorder();
}
