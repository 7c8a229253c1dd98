/*
 * Provides the shared part of a bank lookup screen: a search form with bank name, a BIC/SWIFT or
 * sort code field, branch, city and a mandatory country, plus a results table and OK and Close
 * buttons. Subclasses supply the code field, several labels, the border, the table and the query
 * itself. A search runs in three phases on a ThreadedActionListener: setupSearch validates the
 * form and stores canSearchBank and queryTO, performSearch calls executeQuery only when that check
 * passed, and setSearchResults turns the returned BICCodeListTO into table rows through
 * setupTable. Screen start follows the same split: initializeAndLayoutComponents lays out the
 * form, prefills it from selectBankNavigationDataModel and prepares queryTO,
 * fetchInitializationData runs the query, and setInitializationDataOnScreen shows the result.
 * Confirming a row rebuilds selectBankNavigationDataModel from that row in notifyAction.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.BICCodeListTO;
import za.co.sb.core.reference.to.BICCodeQueryTO;
import za.co.sb.core.reference.to.BICCodeTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 * Subclasses must implement getListOfLbl, getBankNameLbl, getBicSwiftOrSortCodeLbl,
 * getFieldsMustBePopulatedLbl, getSearchPanelBorder, getBicSwiftOrSortCodeTxt, getBankListTbl,
 * executeQuery, setBicOrSort and checkFieldCompleted. The getters are called while initialize
 * builds the layout, so they must already be able to return components at that point.
 */
public abstract class AbstractSelectBank extends SBPanel implements ScreenComponent {

	/**
	 * Used as the source class name in the SEVERE log entry written when layout fails, and
	 * returned by getClassName.
	 */
	private String className = AbstractSelectBank.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	/**
	 * Declared here but never assigned in this class; the visible list label comes from the
	 * abstract getListOfLbl.
	 */
	protected SBI18NLabel listOfLbl = null;

	private SBPanel searchPanel = null;

	protected SBI18NTitledBorder searchPanelBorder = null;

	protected SBI18NLabel bankNameLbl = null;

	protected SBI18NLabel bicSwiftOrSortCodeLbl = null;

	private SBI18NLabel branchNameLbl = null;

	protected SBI18NLabel fieldsMustBePopulatedLbl = null;

	private SBI18NLabel cityLbl = null;

	private SBI18NLabel countryLbl = null;

	protected SBTextField bankNameTxt = null;

	protected SBTextField bicSwiftOrSortCodeTxt = null;

	protected SBTextField branchNameTxt = null;

	protected SBTextField cityTxt = null;
	
	protected SBJComboBox countryCmbox = null;

	private SBPanel btnPanel = null;

	private SBI18NButton searchBtn = null;

	private SBI18NButton resetBtn = null;

	protected SBScrollableTable3 bankListTbl = null;

	/**
	 * Never assigned in this class, yet addListeners dereferences it. A subclass must therefore
	 * set it before initialize reaches addListeners, for example while building the table in
	 * getBankListTbl, which initialize calls first.
	 */
	protected ListSelectionModel listModel = null;

	private SBNavButton closeBtn = null;

	/**
	 * Supplies the prefill values read by setFields and is replaced by a fresh model holding the
	 * chosen row whenever notifyAction handles a confirmation. After that, a reset refills the
	 * form from the chosen row rather than from the original values.
	 */
	protected SelectBankNavigationDataModel selectBankNavigationDataModel = null;

	private SBNavButton okBtn = null;

	private SBLabel fillerRow1 = null;

	private SBLabel fillerRow2 = null;

	private SBPanel labelPnl = null;

	private SBPanel labelHolderPnl = null;

	/**
	 * Result of the last canSearch check made in setupSearch. It carries that decision from the
	 * setup phase of the search button to performSearch in the background phase.
	 */
	protected boolean canSearchBank = false;

	/**
	 * Built by setupSearch, by the reset button and by initializeAndLayoutComponents, but only
	 * when bank name and country qualify. The reset path and fetchInitializationData call
	 * executeQuery only while it is non-null. setupSearch leaves it unchanged when the check
	 * fails.
	 */
	protected BICCodeQueryTO queryTO = null;

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Outer grid: row 0 holds the list label across two columns, row 1 the search panel across
		// three, and row 2 the table across three. Row 3 has OK in column 0 and Close in column 2.
		GridBagConstraints labelHolderConstraints = new GridBagConstraints();
		labelHolderConstraints.anchor = GridBagConstraints.NORTHWEST;
		labelHolderConstraints.gridx = 0;
		labelHolderConstraints.gridy = 0;
		labelHolderConstraints.fill = GridBagConstraints.HORIZONTAL;
		labelHolderConstraints.gridwidth = 2;
		labelHolderConstraints.weightx = 1.0;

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
		
		GridBagConstraints bankListConstraints = new GridBagConstraints();
		bankListConstraints.fill = GridBagConstraints.BOTH;
		bankListConstraints.gridwidth = 3;
		bankListConstraints.gridx = 0;
		bankListConstraints.gridy = 2;
		bankListConstraints.ipadx = 0;
		bankListConstraints.ipady = 0;
		bankListConstraints.weightx = 1.0;
		// The table is the only cell with a vertical weight, so all extra height goes to the
		// results list while the form and buttons keep their natural height.
		bankListConstraints.weighty = 1.0;
		bankListConstraints.insets = new Insets(0, 10, 0, 10);
		

		GridBagConstraints searchPanelConstraints = new GridBagConstraints();
		searchPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		searchPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		searchPanelConstraints.weightx = 1.0;
		searchPanelConstraints.insets = new Insets(0, 10, 0, 10);
		searchPanelConstraints.gridx = 0;
		searchPanelConstraints.gridy = 1;
		searchPanelConstraints.ipadx = 0;
		searchPanelConstraints.ipady = 0;
		searchPanelConstraints.gridwidth = 3;
		

		setLayout(new GridBagLayout());
		setSize(new Dimension(560, 250));
		// getBankListTbl is called here, before addListeners, so any listModel assignment the
		// subclass makes while building the table has already happened.
		add(getSearchPanel(), searchPanelConstraints);
		add(getBankListTbl(), bankListConstraints);
		add(getOkBtn(), okBtnConstraints);
		add(getCloseBtn(), closeBtnConstraints);
		add(getLabelHolderPnl(), labelHolderConstraints);

		// Must come after the table has been added; see the listModel field for why.
		addListeners();
	}

	protected abstract SBI18NLabel getListOfLbl();

	/**
	 * This method initializes searchPanel
	 */
	private SBPanel getSearchPanel() {
		// Lazily built once. Later calls, such as the one in initializeAndLayoutComponents, return
		// the same panel without rebuilding it.
		if (searchPanel == null) {

			// Search grid: row 0 has the bank, code and branch labels, and row 1 their fields in
			// columns 0 to 2. Row 2 holds the mandatory-fields note, row 3 the city and country
			// labels, row 4 their inputs, and row 5 the buttons across four columns.
			GridBagConstraints cityTxtConstraints = new GridBagConstraints();
			cityTxtConstraints.insets = new Insets(0, 10, 0, 0);
			cityTxtConstraints.fill = GridBagConstraints.NONE;
			cityTxtConstraints.gridy = 4;
			cityTxtConstraints.weightx = 0;
			cityTxtConstraints.ipadx = 0;
			cityTxtConstraints.anchor = GridBagConstraints.NORTHWEST;
			cityTxtConstraints.gridx = 0;

			// The two empty filler labels in rows 1 and 4 carry weightx 1.0 and fill HORIZONTAL.
			// They absorb the spare width, so the fixed-size fields stay packed to the left.
			GridBagConstraints fillerRow2Constraints = new GridBagConstraints();
			fillerRow2Constraints.insets = new Insets(0, 0, 0, 0);
			fillerRow2Constraints.anchor = GridBagConstraints.NORTHWEST;
			fillerRow2Constraints.fill = GridBagConstraints.HORIZONTAL;
			fillerRow2Constraints.weightx = 1.0;
			fillerRow2Constraints.gridx = 2;
			fillerRow2Constraints.gridwidth = 2;
			fillerRow2Constraints.gridy = 4;

			GridBagConstraints fillerRow1Constraints = new GridBagConstraints();
			fillerRow1Constraints.insets = new Insets(0, 0, 0, 0);
			fillerRow1Constraints.anchor = GridBagConstraints.NORTHWEST;
			fillerRow1Constraints.fill = GridBagConstraints.HORIZONTAL;
			fillerRow1Constraints.weightx = 1.0;
			fillerRow1Constraints.gridx = 3;
			fillerRow1Constraints.gridy = 1;
			fillerRow1Constraints.gridwidth = 1;

			GridBagConstraints btnPanelConstraints = new GridBagConstraints();
			btnPanelConstraints.insets = new Insets(5, 0, 0, 0);
			btnPanelConstraints.gridx = 0;
			btnPanelConstraints.gridy = 5;
			btnPanelConstraints.ipadx = 0;
			btnPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
			btnPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			btnPanelConstraints.weightx = 1.0;
			btnPanelConstraints.gridwidth = 4;

			GridBagConstraints countryCmboxConstraints = new GridBagConstraints();
			countryCmboxConstraints.fill = GridBagConstraints.NONE;
			countryCmboxConstraints.gridx = 1;
			countryCmboxConstraints.gridy = 4;
			countryCmboxConstraints.ipadx = 0;
			countryCmboxConstraints.ipady = 0;
			countryCmboxConstraints.weightx = 0;
			countryCmboxConstraints.anchor = GridBagConstraints.NORTHWEST;
			// Inputs in columns 1 and 2 use a 30 pixel left inset and column 0 uses 10, which sets
			// the gap between form columns.
			countryCmboxConstraints.insets = new Insets(0, 30, 0, 0);

			GridBagConstraints branchNameTxtConstraints = new GridBagConstraints();
			branchNameTxtConstraints.fill = GridBagConstraints.NONE;
			branchNameTxtConstraints.gridx = 2;
			branchNameTxtConstraints.gridy = 1;
			branchNameTxtConstraints.ipadx = 0;
			branchNameTxtConstraints.ipady = 0;
			branchNameTxtConstraints.weightx = 0;
			branchNameTxtConstraints.anchor = GridBagConstraints.NORTHWEST;
			branchNameTxtConstraints.insets = new Insets(0, 30, 0, 0);

			GridBagConstraints bicSwiftOrSortCodeTxtConstraints = new GridBagConstraints();
			bicSwiftOrSortCodeTxtConstraints.fill = GridBagConstraints.NONE;
			bicSwiftOrSortCodeTxtConstraints.gridx = 1;
			bicSwiftOrSortCodeTxtConstraints.gridy = 1;
			bicSwiftOrSortCodeTxtConstraints.ipadx = 0;
			bicSwiftOrSortCodeTxtConstraints.ipady = 0;
			bicSwiftOrSortCodeTxtConstraints.weightx = 0;
			bicSwiftOrSortCodeTxtConstraints.anchor = GridBagConstraints.NORTHWEST;
			bicSwiftOrSortCodeTxtConstraints.insets = new Insets(0, 30, 0, 0);

			GridBagConstraints bankNameTxtConstraints = new GridBagConstraints();
			bankNameTxtConstraints.fill = GridBagConstraints.NONE;
			bankNameTxtConstraints.gridx = 0;
			bankNameTxtConstraints.gridy = 1;
			bankNameTxtConstraints.ipadx = 0;
			bankNameTxtConstraints.ipady = 0;
			bankNameTxtConstraints.weightx = 0;
			bankNameTxtConstraints.anchor = GridBagConstraints.NORTHWEST;
			bankNameTxtConstraints.insets = new Insets(0, 10, 0, 0);

			GridBagConstraints countryLblConstraints = new GridBagConstraints();
			countryLblConstraints.insets = new Insets(5, 30, 0, 0);
			countryLblConstraints.gridy = 3;
			countryLblConstraints.ipadx = 0;
			countryLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			countryLblConstraints.gridx = 1;

			GridBagConstraints cityLblConstraints = new GridBagConstraints();
			cityLblConstraints.insets = new Insets(5, 10, 0, 0);
			cityLblConstraints.gridy = 3;
			cityLblConstraints.ipadx = 0;
			cityLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			cityLblConstraints.gridx = 0;

			GridBagConstraints branchNameLblConstraints = new GridBagConstraints();
			branchNameLblConstraints.insets = new Insets(0, 30, 0, 0);
			branchNameLblConstraints.gridy = 0;
			branchNameLblConstraints.ipadx = 0;
			branchNameLblConstraints.ipady = 0;
			branchNameLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			branchNameLblConstraints.gridx = 2;

			GridBagConstraints bicSwiftOrSortCodeLblConstraints = new GridBagConstraints();
			bicSwiftOrSortCodeLblConstraints.insets = new Insets(0, 30, 0, 0);
			bicSwiftOrSortCodeLblConstraints.gridy = 0;
			bicSwiftOrSortCodeLblConstraints.ipadx = 0;
			bicSwiftOrSortCodeLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			bicSwiftOrSortCodeLblConstraints.ipady = 0;
			bicSwiftOrSortCodeLblConstraints.gridx = 1;

			GridBagConstraints bankNameLblConstraints = new GridBagConstraints();
			bankNameLblConstraints.insets = new Insets(0, 10, 0, 0);
			bankNameLblConstraints.gridy = 0;
			bankNameLblConstraints.ipadx = 0;
			bankNameLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			bankNameLblConstraints.ipady = 0;
			bankNameLblConstraints.gridx = 0;

			GridBagConstraints fieldsMustBePopulatedLblConstraints = new GridBagConstraints();
			fieldsMustBePopulatedLblConstraints.insets = new Insets(5, 10, 0,
					0);
			fieldsMustBePopulatedLblConstraints.gridy = 2;
			fieldsMustBePopulatedLblConstraints.ipadx = 0;
			fieldsMustBePopulatedLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			fieldsMustBePopulatedLblConstraints.ipady = 0;
			fieldsMustBePopulatedLblConstraints.gridx = 0;
			fieldsMustBePopulatedLblConstraints.gridwidth = 2;

			// These three labels exist only after this block runs, so getCountryLbl, getCityLbl
			// and getBranchNameLbl return null until the search panel has been built.
			countryLbl = new SBI18NLabel("INIcountryRegion", true, SBI18NLabel.ICON_MANDATORY_TYPE);
			cityLbl = new SBI18NLabel("INIcity");
			branchNameLbl = new SBI18NLabel("INIbranchName");
			// bankNameLbl is filled from the subclass getter so the protected field points to the
			// same label that is placed on the panel.
			bankNameLbl = getBankNameLbl();

			this.searchPanel = new SBPanel();
			this.searchPanel.setLayout(new GridBagLayout());
			this.searchPanel.setBorder(getSearchPanelBorder());
			this.searchPanel.add(bankNameLbl, bankNameLblConstraints);
			this.searchPanel.add(getBankNameTxt(), bankNameTxtConstraints);
			this.searchPanel.add(getBicSwiftOrSortCodeLbl(),
					bicSwiftOrSortCodeLblConstraints);
			this.searchPanel.add(getBicSwiftOrSortCodeTxt(),
					bicSwiftOrSortCodeTxtConstraints);
			this.searchPanel.add(branchNameLbl, branchNameLblConstraints);
			this.searchPanel.add(getBranchNameTxt(), branchNameTxtConstraints);
			this.searchPanel.add(getFieldsMustBePopulatedLbl(),
					fieldsMustBePopulatedLblConstraints);
			this.searchPanel.add(cityLbl, cityLblConstraints);
			this.searchPanel.add(getCityTxt(), cityTxtConstraints);
			this.searchPanel.add(countryLbl, countryLblConstraints);
			this.searchPanel.add(getCountryCmbox(), countryCmboxConstraints);
			this.searchPanel.add(getBtnPanel(), btnPanelConstraints);
			fillerRow1 = new SBLabel("");
			fillerRow2 = new SBLabel("");
			this.searchPanel.add(fillerRow1, fillerRow1Constraints);
			this.searchPanel.add(fillerRow2, fillerRow2Constraints);
			getBankNameTxt().requestFocus();
		}
		return searchPanel;
	}

	private void addListeners() {
		// Enables OK only while the table has at least one selected row. With zero rows selected,
		// for example after a reset empties the table, OK is disabled again.
		listModel.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent listSelection) {
				if (getBankListTbl().getSBTable3().getSelectedRowCount() <= 0) {
					getOkBtn().setEnabled(false);
				} else {
					getOkBtn().setEnabled(true);
				}
			}

		});

	}

	/**
	 * This method initializes bankNameTxt
	 */
	protected SBTextField getBankNameTxt() {
		// Preferred, minimum and maximum are all pinned to 150x22, so with fill NONE the field
		// keeps that size even when the panel shrinks or grows. The same pattern is used for
		// branch, city and the country box.
		if (bankNameTxt == null) {
			bankNameTxt = new SBTextField("bankNameTxtfield");
			bankNameTxt.setPreferredSize(new Dimension(150, 22));
			bankNameTxt.setSize(new Dimension(150, 22));
			bankNameTxt.setMinimumSize(new Dimension(150, 22));
			bankNameTxt.setMaximumSize(new Dimension(150, 22));
		}
		return bankNameTxt;
	}

	protected abstract SBTextField getBicSwiftOrSortCodeTxt();

	/**
	 * This method initializes branchNameTxt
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
	 * This method initializes cityTxt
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
	 * This method initializes countryCmbox
	 */
	protected SBJComboBox getCountryCmbox() {
		if (countryCmbox == null) {
			// The country box starts empty. setCountryValues fills it, and countrySelected treats
			// index -1 as no choice.
			countryCmbox = new SBJComboBox(true);
			countryCmbox.setPreferredSize(new Dimension(150, 22));
			countryCmbox.setMaximumSize(new Dimension(150, 22));
			countryCmbox.setMinimumSize(new Dimension(150, 22));
		}
		return countryCmbox;
	}

	public void setCountryValues(Collection<CountryTO> countryTOList) {

		// Loads the countries only while the box is empty, so repeated calls never add duplicates.
		// A null collection would fail at iterator() only on that first load.
		if (getCountryCmbox().getItemCount() <= 0) {
			Iterator<CountryTO> iter = countryTOList.iterator();
			while (iter.hasNext()) {
				getCountryCmbox().addItem(iter.next());
			}
			// Leaves no country selected after loading. A search therefore stays blocked until the
			// user picks one or setFields selects one from the model.
			getCountryCmbox().setSelectedIndex(-1);
		}
	}

	/**
	 * This method initializes btnPanel
	 */
	private SBPanel getBtnPanel() {
		if (btnPanel == null) {
			btnPanel = new SBPanel();
			btnPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
			btnPanel.add(getSearchBtn(), null);
			btnPanel.add(getResetBtn(), null);
		}
		return btnPanel;
	}

	/**
	 * This method initializes searchBtn
	 */
	private SBI18NButton getSearchBtn() {
		if (searchBtn == null) {
			searchBtn = new SBI18NButton("INIsearch");
			searchBtn.setPreferredSize(new Dimension(100, 22));
			
			// setupForBackgroundTask validates and stores canSearchBank and queryTO.
			// performBackgroundTask reads those to decide whether to query, and updateScreen
			// receives its return value, so null means no search ran.
			searchBtn.addActionListener(new ThreadedActionListener() {
				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					resetMessage();

					// Clears error marks that an earlier canSearch or checkFieldCompleted may have
					// set, before setupSearch validates again.
					getBankNameTxt().resetError();
					getBicSwiftOrSortCodeTxt().resetError();
					getCountryCmbox().resetError();

					setupSearch();
					return true;
				}
				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					return performSearch();
				}
				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					setSearchResults(actionContext.getResultOfBackgroundTask());
				}
			});
			
		}
		return searchBtn;
	}

	/**
	 * This method initializes resetBtn
	 */
	private SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));

			// Reset clears the inputs and the table, then refills the form from
			// selectBankNavigationDataModel. When the refilled values qualify it searches again at
			// once, without canSearch, so no error marks are raised for incomplete values.
			resetBtn.addActionListener(new ThreadedActionListener() {
				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					resetMessage();
					getBankNameTxt().resetError();
					getBicSwiftOrSortCodeTxt().resetError();
					getCountryCmbox().resetError();
					getBankNameTxt().setText("");
					getBranchNameTxt().setText("");
					getBicSwiftOrSortCodeTxt().setText("");
					getCityTxt().setText("");
					getCountryCmbox().setSelectedIndex(-1);

					// Rows are removed only if there are any. The table is repainted and
					// revalidated so the emptied list shows immediately.
					if (getBankListTbl().getSBTable3().getRowCount() > 0) {
						getBankListTbl().getSBTable3().removeAllRows();
						getBankListTbl().getSBTable3().repaint();
						getBankListTbl().getSBTable3().revalidate();
					}

					// Requires selectBankNavigationDataModel to be non-null. After a row has been
					// confirmed through notifyAction, this restores that row's values rather than
					// the values the screen was opened with.
					setFields();

					if (fieldCompleted() && countrySelected()) {
						queryTO = setupQueryTO();
					} else {
						queryTO = null;
					}
					return true;
				}
				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					// A null queryTO means the refilled values did not qualify. Null is then
					// returned and updateScreen leaves the just-emptied table as it is.
					if (queryTO != null) {
						return executeQuery();
					} else {
						return null;
					}
				}
				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					if (actionContext.getResultOfBackgroundTask() != null) { 
						setSearchResults(actionContext.getResultOfBackgroundTask());
					}
				}
			});
		}
		return resetBtn;
	}

	/**
	 * This method initializes bankListTbl
	 */
	public abstract SBScrollableTable3 getBankListTbl();

	/**
	 * This method initializes closeBtn
	 */
	private SBNavButton getCloseBtn() {
		if (closeBtn == null) {
			// The "Close" action name reaches notifyAction, which only reacts to "Ok" and
			// "DoubleClickAction", so closing leaves the navigation model untouched.
			closeBtn = new SBNavButton("Close", "INIcancel");
			closeBtn.setPreferredSize(new Dimension(100, 22));
		}
		return closeBtn;
	}

	/**
	 * Copies bank name, branch and city from the navigation model into the form and lets the
	 * subclass fill the code field through setBicOrSort.
	 */
	private void setFields() {
		/**
		 * Fill the search fields from the screen model
		 */
		getBankNameTxt().setText(selectBankNavigationDataModel.getBankName());
		getBranchNameTxt().setText(
				selectBankNavigationDataModel.getBranchName());
		getCityTxt().setText(selectBankNavigationDataModel.getCity());
		setBicOrSort(selectBankNavigationDataModel);

		// A null country clears the selection. Otherwise the stored value is looked up through
		// CountryDetails; notifyAction stores the row's CountryCode there, so a confirmed row
		// round-trips to a combo selection.
		if (selectBankNavigationDataModel.getCountry() == null) {
			getCountryCmbox().setSelectedIndex(-1);
		} else {
			getCountryCmbox().setSelectedItem(
					CountryDetails.getInstance().getCountry(
							selectBankNavigationDataModel.getCountry()));
		}
	}

	protected abstract BICCodeListTO executeQuery();

	protected abstract void setBicOrSort(
			SelectBankNavigationDataModel navigationDataModel);

	protected abstract void checkFieldCompleted();

	/**
	 * Returns true only when a country is selected and the bank name has more than two non-blank
	 * characters. In every other case it returns false after marking errors.
	 */
	public boolean canSearch() {

		if (countrySelected() && fieldCompleted()) {
			return true;
		} else {
			// Lets the subclass flag its own incomplete fields; this class itself only flags the
			// country box.
			checkFieldCompleted();

			if (!countrySelected()) {
				// The localized country caption becomes the message parameter, so the same
				// mandatory-selection error is shown both on the box and in the screen message.
				String[] params = { Internationalizer.getInstance()
						.retrieveValue("INIcountryRegion") };
				getCountryCmbox().setInError("gERRmandatoryFieldSelection",
						params);
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
						"gERRmandatoryFieldSelection", params));
			}
		}
		return false;
	}

	public boolean countrySelected() {
		// Index -1 is the only case treated as no selection, whatever item list is loaded.
		if (getCountryCmbox().getSelectedIndex() == -1) {
			return false;
		}
		return true;
	}

	public boolean fieldCompleted() {

		// Counts characters after trimming: "AB " trims to length 2 and fails, while " ABC" trims
		// to length 3 and passes.
		if (getBankNameTxt().getText().trim().length() > 2) {
			return true;
		}
		return false;
	}

	public BICCodeQueryTO setupQueryTO() {

		// Every text value is trimmed, so an empty field becomes an empty string in the query
		// rather than null.
		BICCodeQueryTO bicQueryTO = new BICCodeQueryTO();
		bicQueryTO.setBankName(getBankNameTxt().getText().trim());
		bicQueryTO.setBicSwift(getBicSwiftOrSortCodeTxt().getText().trim());
		bicQueryTO.setBranchName(getBranchNameTxt().getText().trim());
		bicQueryTO.setCity(getCityTxt().getText().trim());
		bicQueryTO.setProvidePreferredBranchCodes(true);

		// The country code is added only when a country is selected. Callers in this class reach
		// this only after countrySelected passed, so the code is present in those queries.
		if (getCountryCmbox().getSelectedIndex() != -1) {
			bicQueryTO.setCountryCode(((CountryTO) getCountryCmbox()
					.getSelectedItem()).getCountryCode());
		}

		return bicQueryTO;
	}

	@Override
	public void initializeScreen() {
	}

	/**
	 * Order matters here: layout must succeed first, countries must be loaded before setFields so
	 * there are items for it to select from, and queryTO is prepared last from the prefilled
	 * values for fetchInitializationData.
	 */
	public void initializeAndLayoutComponents() {
		try {
			initialize();
		} catch (Exception e) {
			// Any layout failure is logged with its stack trace and turned into a
			// TanzaniteRuntimeException carrying the loading-failure key, so the screen does not
			// open half built.
			log.logp(Level.SEVERE, className,
					"AbstractSelectBank - Constructor ", CommonLogUtil
							.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}

		// OK starts disabled because no row exists yet; the selection listener enables it later.
		this.getOkBtn().setEnabled(false);
		this.getSearchPanel().setVisible(true);
		setCountryValues(CountryDetails.getInstance().getCountryList());
		setFields();

		// Same rule as canSearch but without marking errors. Prefilled values that are too short
		// or lack a country simply open the screen without an initial search.
		if (fieldCompleted() && countrySelected()) {
			queryTO = setupQueryTO();
		} else {
			queryTO = null;
		}
	}

	@Override
	public Object fetchInitializationData() {
		if (queryTO != null) {
			return executeQuery();
		} else {
			return null;
		}
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// A null fetch result leaves the empty table as it is and shows no message.
		if (dataFromFetch != null) {
			setSearchResults(dataFromFetch);
		}
	}

	/**
	 * Converts each BICCodeTO into a DataImpl row keyed by column name. notifyAction reads back
	 * these same keys, so renaming a key here requires the same change there.
	 */
	public void setupTable(BICCodeListTO bicCodeListTo) {

		try {
			List<Data> dataList = new ArrayList<Data>();
			// A null list leaves the table's current rows unchanged.
			if (bicCodeListTo != null) {

				Iterator iter = bicCodeListTo.getBiCodes().iterator();
				while (iter.hasNext()) {
					DataImpl data = new DataImpl();
					BICCodeTO element = (BICCodeTO) iter.next();

					// Null attributes are skipped, so the row simply lacks that key. The table's
					// getValue is then asked for a missing key in notifyAction, which is why each
					// read there is guarded.
					if (element.getInstitutionName() != null) {
						data.addValue("BankName", element.getInstitutionName());
					}

					if (element.getBicCode() != null) {
						data.addValue("BicSwift", element.getBicCode());
					}
					if (element.getBranchName() != null) {
						data.addValue("BranchName", element.getBranchName());
					}
					if (element.getCityName() != null) {
						data.addValue("City", element.getCityName());
					}
					if (element.getCountryName() != null) {
						// "Country" holds the display name for the table, while "CountryCode"
						// further down holds the code that notifyAction passes on to the
						// navigation model.
						data.addValue("Country", element.getCountryName());
					}
					if (element.getDisplayBranchSortCode() != null) {
						data.addValue("SortCode", element
								.getDisplayBranchSortCode());
					}
					if (element.getAddressLine1() != null) {
						data.addValue("AddressLine1", element.getAddressLine1());
					}
					if (element.getAddressLine2() != null) {
						data.addValue("AddressLine2", element.getAddressLine2());
					}
					if (element.getLocationCode() != null) {
						data.addValue("PostZipCode", element.getLocationCode());
					}
					if (element.getProvinceState() != null) {
						data.addValue("StateProvince", element.getProvinceState());
					}
					if (element.getCountryCode() != null) {
						data.addValue("CountryCode", element.getCountryCode());
					}
					if (element.getPreferredBranchName() != null) {
						data.addValue("PreferredBranchName", element.getPreferredBranchName());
					}
					if (element.getPreferredSortCode() != null) {
						data.addValue("PreferredSortCode", element.getPreferredSortCode());
					}
					dataList.add(data);
				}
				// Replaces the table contents with the whole list at once; an empty BICCodeListTO
				// results in an empty table.
				getBankListTbl().getSBTable3().setData(dataList);
			}
		} catch (Exception e) {
			log.warning("Exception in AbstractSelectBank.setupTable() " + e.getMessage());
			setMessage( new SBMessage(SBMessage.ERROR_MESSAGE, "ERRloadingFailure"));
		}
	}

	/**
	 * This method initializes okBtn
	 */
	protected SBNavButton getOkBtn() {
		if (okBtn == null) {
			// The "Ok" action name here is one of the two names notifyAction reacts to.
			okBtn = new SBNavButton("Ok", "INIaddSelected");
			okBtn.setPreferredSize(new Dimension(100, 22));
		}
		return okBtn;
	}

	/**
	 * This method initializes labelPnl
	 */
	private SBPanel getLabelPnl() {
		if (labelPnl == null) {
			labelPnl = new SBPanel();
			labelPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
			// The list label comes from the subclass and sits left-aligned at the top of the
			// holder panel.
			labelPnl.add(getListOfLbl());
		}
		return labelPnl;
	}

	/**
	 * This method initializes labelHolderPnl
	 */
	private SBPanel getLabelHolderPnl() {
		if (labelHolderPnl == null) {
			labelHolderPnl = new SBPanel();
			labelHolderPnl.setLayout(new BorderLayout());
			labelHolderPnl.add(getLabelPnl(), BorderLayout.NORTH);
		}
		return labelHolderPnl;
	}

	public void notifyAction(String action) {

		// Both OK and a double click confirm the row the table reports through
		// getTableDataForAction. Any other action, such as "Close", falls through with no effect.
		if (("Ok").equals(action) || ("DoubleClickAction").equals(action)) {

            SBAbstractTable3 tableMap = getBankListTbl().getSBTable3();

            Data data = tableMap.getTableDataForAction();
            
            // A brand-new model is created, so no value from the previous selection survives. Any
            // key missing from the row leaves the matching property unset.
            selectBankNavigationDataModel  = new SelectBankNavigationDataModel();
             
            // Each column is read in its own try block, so one failed lookup is logged and the
            // remaining values are still copied.
            try {
                String dataValueAddressLine1 = tableMap.getValue(data, "AddressLine1");
                if (dataValueAddressLine1 != null) {
                    selectBankNavigationDataModel.setAddressLine1(dataValueAddressLine1);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String dataValueAddressLine2 = tableMap.getValue(data, "AddressLine2");
                if (dataValueAddressLine2 != null) {
                    selectBankNavigationDataModel.setAddressLine2(dataValueAddressLine2);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
         
            try {
                String dataValueBankName = tableMap.getValue(data, "BankName");
                if (dataValueBankName != null) {
                    selectBankNavigationDataModel.setBankName(dataValueBankName);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String dataValueBicSwift = tableMap.getValue(data, "BicSwift");
                if (dataValueBicSwift != null) {
                    selectBankNavigationDataModel.setBicSwift(dataValueBicSwift);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String dataValueBranchName = tableMap.getValue(data, "BranchName");
                if (dataValueBranchName != null) {
                    selectBankNavigationDataModel.setBranchName(dataValueBranchName);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String dataValueCity = tableMap.getValue(data, "City");
                if (dataValueCity != null) {
                    selectBankNavigationDataModel.setCity(dataValueCity);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String dataValueCountryCode = tableMap.getValue(data, "CountryCode");
                if (dataValueCountryCode != null) {
                    // The row's country code, not its display name, is stored, which is the form
                    // setFields expects when resolving the country again.
                    selectBankNavigationDataModel.setCountry(dataValueCountryCode);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String dataValueSortCode = tableMap.getValue(data, "SortCode");
                if (dataValueSortCode != null) {
                    selectBankNavigationDataModel.setSortCode(dataValueSortCode);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String dataValueStateProvince = tableMap.getValue(data, "StateProvince");
                if (dataValueStateProvince != null) {
                    selectBankNavigationDataModel.setStateProvince(dataValueStateProvince);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String dataValuePostZipCode = tableMap.getValue(data, "PostZipCode");
                if (dataValuePostZipCode != null) {
                    selectBankNavigationDataModel.setPostZipCode(dataValuePostZipCode);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String preferredBranchName = tableMap.getValue(data, "PreferredBranchName");
                if (preferredBranchName != null) {
                    selectBankNavigationDataModel.setPreferredBranchName(preferredBranchName);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
            
            try {
                String preferredSortCode = tableMap.getValue(data, "PreferredSortCode");
                if (preferredSortCode != null) {
                    selectBankNavigationDataModel.setPreferredSortCode(preferredSortCode);
                }
            } catch (Exception exception) {
                log.warning("Exception in AbstractSelectBank.notifyAction() " + exception.getMessage());
            }
		}
	}

	public void notifyReturn(String action) {
	}

	public void setPreviousScreenData(NavigationDataModel navigationDataModel) {
	}

	public void setPreviousScreenData(NavigationDataModel navigationDataModel, String action) {
	}

	/**
	 * Returns null, so this screen hands no stored data back through this hook.
	 */
	public NavigationDataModel storeScreenData(String action, Map screenData) {
		return null;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return null;
	}

	public void setCRUDTO(TransferObject transferObject) {
	}

	public abstract SBI18NLabel getBankNameLbl();

	protected abstract SBI18NLabel getFieldsMustBePopulatedLbl();

	protected abstract SBI18NLabel getBicSwiftOrSortCodeLbl();

	
	/**
	 * @return Returns the branchNameLbl.
	 */
	public SBI18NLabel getBranchNameLbl() {
		// Null until getSearchPanel has created the label.
		return branchNameLbl;
	}

	/**
	 * @return Returns the cityLbl.
	 */
	public SBI18NLabel getCityLbl() {
		return cityLbl;
	}

	/**
	 * @return Returns the className.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @return Returns the searchPanelBorder.
	 */
	protected abstract SBI18NTitledBorder getSearchPanelBorder();

	/**
	 * Clears any old message, then stores the validation result for performSearch. queryTO is
	 * rebuilt only when canSearch returned true.
	 */
	public void setupSearch() {
		resetMessage();
		
		canSearchBank = canSearch();
		if (canSearchBank) {
			queryTO = setupQueryTO();
		}
	}
	
	/**
	 * Returns null when validation failed, which setSearchResults treats as no change to the
	 * table.
	 */
	public Object performSearch() {
		if (canSearchBank) {
			return executeQuery();
		} 
		return null;
	}
	
	/**
	 * Shows search results; a null result leaves the table and messages as they were.
	 */
	public void setSearchResults(Object resultOfBackgroundTask) {

		if (resultOfBackgroundTask != null) { 
			
			// The result is expected to be a BICCodeListTO; both search paths pass on what
			// executeQuery returned.
			BICCodeListTO listTO = (BICCodeListTO ) resultOfBackgroundTask;
			setupTable(listTO);
			
			// Checked after setupTable, so an informational no-match message appears only when the
			// query returned no rows.
			if (getBankListTbl().getSBTable3().getRowCount() == 0) {
				setMessage( new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
			}
		}
		
	}

}
