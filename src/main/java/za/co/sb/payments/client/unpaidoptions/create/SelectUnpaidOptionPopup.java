/*
 * A popup panel for picking unpaid options: it loads the customer's unpaid options through the
 * flow controller, filters them into a table, and lets the user search, select and hand selected
 * rows back. fetchInitializationData runs the service call, and setInitializationDataOnScreen
 * passes the result to setupTable. setupTable drops options already present in unpaidList, drops
 * options whose statuses do not qualify, and in NAEDO/AC mode drops options that are not itemized
 * NAEDO or AC. Pressing Add Selected reaches notifyAction, which copies the selected rows into
 * unpaidOptionList, may reject them on repeated service levels, and then removes them from the
 * table. The collectionTypeHasNaedoAC flag is read whenever the lazily built panels and the table
 * are populated, so it must be set before layout.
 */
package za.co.sb.payments.client.unpaidoptions.create;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.to.unpaidoption.UnpaidPostingOption;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionListTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO;

/**
 * Popup screen for searching and selecting unpaid options.
 */
public class SelectUnpaidOptionPopup extends SBPanel implements ScreenComponent {
	/**
     * Itemized i18n value
     */
	private static final String ITEMIZED = Internationalizer.getInstance().retrieveValue("PAY_INIitemized");
	/**
	 * When true, the popup switches to the dispute labels, border titles and column header, and
	 * setupTable shows only itemized NAEDO or AC options. The panel getters read it only on their
	 * first call, so later changes do not relabel panels that already exist.
	 */
	boolean collectionTypeHasNaedoAC;
	
	
	public boolean isCollectionTypeHasNaedoAC() {
		return collectionTypeHasNaedoAC;
	}
	

	public void setCollectionTypeHasNaedoAC(boolean collectionTypeHasNaedoAC) {
		this.collectionTypeHasNaedoAC = collectionTypeHasNaedoAC;
	}

	private SBI18NHyperLink searchLink;
	private SBPanel mainSearchPanel = null;
	private SBPanel tablePanel = null;
	private SBPanel addSelectedBtnPnl = null;
	private SBScrollableTable3 tblUnpaidsSearch = null;
	private SBPanel buttonPanel = null;
	private SBI18NLabel unpaidOptionListLable = null;
	private SBPanel unpaidsSearchPanel = null;
	private SBNavButton btnAddSelected = null;
	/**
	 * Service level value that notifyAction leaves out when it collects service-level tokens for
	 * the repeated-value check.
	 */
	private String setupServiceLevelCode = "Setup service level";
	private SBI18NButton btnSelectAll = null;
	private SBNavButton btnClose = null;
	private SBI18NButton resetButton = null;
	private SBI18NButton searchButton = null;
	private SBI18NLabel unpaidOptionNameLabel;
	private SBTextField unpaidOptionNameText;
	private SBI18NLabel offUsLabel;
	private SBJComboBox offUsCombo;
	/**
	 * Tracks whether the search panel is shown; toggleSearchOptions flips it, and it starts false
	 * to match the hidden panel set in initializeAndLayoutComponents.
	 */
	private boolean searchOptionsDisplayed = false;
	/**
	 * Last result passed to setInitializationDataOnScreen or built by fetchInitializationData.
	 */
	private UnpaidOptionListTO unpaidOptionListTO;
	/**
	 * Options built from the rows selected on the last Add Selected; it is replaced only when at
	 * least one row was selected.
	 */
	private List<UnpaidOptionTO> unpaidOptionList;
	/**
	 * Options supplied by the caller: setupTable hides any fetched option whose key appears here,
	 * and notifyAction reads their service levels.
	 */
	private List<UnpaidOptionTO> unpaidList;
	private String screenName= "SelectUnpaidOptionPopup";
	private String className = SelectUnpaidOptionPopup.class.getName();
	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	/**
     * Initialize and layout all the components.
     */
	public void initializeAndLayoutComponents(){		
		// Four stacked rows: row 0 is the show/hide link, row 1 the search panel, row 2 the table,
		// row 3 the action buttons. Only the table row has non-zero weights, so it takes all extra
		// height and width.
		setLayout(new GridBagLayout());
		GridBagConstraints linkConstraints = new GridBagConstraints();
        linkConstraints.gridx = 0;
        linkConstraints.gridy = 0;
        linkConstraints.gridwidth = 1;
        linkConstraints.gridheight = 1;
        linkConstraints.weightx = 1.0;
        linkConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(getSearchLink(), linkConstraints);

        GridBagConstraints gcUnpaidSearchPanel = new GridBagConstraints(0, 1, 1, 1, 0, 0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 5, 0, 5), 0, 0);
        add(getMainSearchPanel(), gcUnpaidSearchPanel);

        GridBagConstraints gcTable = new GridBagConstraints(0, 2, 1, 1, 1, 1,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        new Insets(5, 5, 0, 5), 0, 0);
        add(getTablePanel(), gcTable);

        GridBagConstraints gcAddSelectedbtnPanel = new GridBagConstraints(0, 3,
                        1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0);
        add(getAddSelectedBtnPanel(), gcAddSelectedbtnPanel);
        // Both buttons start disabled because the table is empty until
        // setInitializationDataOnScreen fills it. The selection listener and later calls re-enable
        // them.
        getBtnAddSelected().setEnabled(false);
        getBtnSelectAll().setEnabled(false);
        getUnpaidOptionListTable().getSBTable3().hideColumn("DisplayStatus");
        getMainSearchPanel().setVisible(false);
        // The combo is filled and the listeners are added only after getMainSearchPanel has built
        // the buttons and combo. addListeners dereferences the resetButton field directly, so it
        // would fail if it ran before the layout.
        loadOnUsOffUsComboBox();
        addListeners();
	}
	
	private void loadOnUsOffUsComboBox(){
		// Index 0 holds the None type, which reset restores. Indexes 1 to 3 hold translated
		// posting options, and filterTable matches the chosen text against table column 1. Each
		// call inserts four more items, so the method runs once per layout.
		getOffUsComboTable().insertItemAt(UnpaidPostingOption.OFFUS.None.getType(), 0);
		getOffUsComboTable().insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIitemized"), 1);
		getOffUsComboTable().insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIconsolidatePerAgent"), 2);
		getOffUsComboTable().insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIconsolidateAllAgent"), 3);
		getOffUsComboTable().setSelectedIndex(0);
	}
	
	/** 
	 * Retrieves customer unpaids link used for toggling search options.
	 *
	 * @return SBI18NHyperLink Search link.
	 */
	private SBI18NHyperLink getSearchLink(){
		if(searchLink==null){
			searchLink = new SBI18NHyperLink("PAY_INIshowSearchOptions");
			searchLink.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent actionEvent){
					toggleSearchOptions();
				}
			});
		}
		return searchLink;
	}
	
	/**
	 * Toggles the search options, displaying them or hiding them
	 * dependent on their current state.
	 */
	private void toggleSearchOptions(){
		// Flips the state first, so the branch below applies the new state: the first click shows
		// the panel and the link offers to hide it.
		searchOptionsDisplayed = !searchOptionsDisplayed;
		if(searchOptionsDisplayed){
			getSearchLink().setText("INIhideSearchOptions");
			getMainSearchPanel().setVisible(true);
		}else{
			getSearchLink().setText("PAY_INIshowSearchOptions");
			getMainSearchPanel().setVisible(false);
		}
		// Revalidating makes the GridBag layout account for the panel's changed visibility, so the
		// table row moves up or down.
		this.revalidate();
	}
	
	/**
     * getMainSearchPanel() method to get Unpaids search panel
     * 
     */
	private SBPanel getMainSearchPanel() {
		if (mainSearchPanel == null) {
			mainSearchPanel = new SBPanel(new BorderLayout());
			mainSearchPanel.add(getUnpaidsSearchPanel(), BorderLayout.NORTH);
			mainSearchPanel.add(getButtonPanel(), BorderLayout.SOUTH);
			
			// The border title is fixed when the panel is first built, so the flag must already be
			// set by then.
			if (collectionTypeHasNaedoAC) {
				mainSearchPanel.setBorder(new SBI18NTitledBorder("INIsearchUnpaidDisputeOptionList"));
			} else {
				mainSearchPanel.setBorder(new SBI18NTitledBorder("PAY_INIsearchUnpaidOptionsList"));
			}
			
		}
		return mainSearchPanel;
	}
	
	private SBPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new SBPanel();
			tablePanel.setLayout(new GridBagLayout());

			// The list heading follows the same flag, chosen once when the panel is created.
			if (collectionTypeHasNaedoAC) {
				unpaidOptionListLable = new SBI18NLabel("INIunpaidDisputeOptionList");
			} else {
				unpaidOptionListLable = new SBI18NLabel("PAY_INIunpaidOptionsList");
			}
			 
			// Keeps the label's own font family and size and only switches the style to bold.
			unpaidOptionListLable.setFont(new Font(
					unpaidOptionListLable.getFont().getFontName(), Font.BOLD,
					unpaidOptionListLable.getFont().getSize()));
			GridBagConstraints gcBillListLable = new GridBagConstraints();
			gcBillListLable.insets = new Insets(0, 10, 0, 0);
			gcBillListLable.gridy = 0;
			gcBillListLable.ipadx = 0;
			gcBillListLable.ipady = 0;
			gcBillListLable.fill = GridBagConstraints.HORIZONTAL;
			gcBillListLable.anchor = GridBagConstraints.NORTHWEST;
			gcBillListLable.gridx = 0;
			tablePanel.add(unpaidOptionListLable, gcBillListLable);

			GridBagConstraints gcBillListTable = new GridBagConstraints();
			gcBillListTable.insets = new Insets(0, 10, 0, 10);
			gcBillListTable.gridy = 1;
			gcBillListTable.ipadx = 0;
			gcBillListTable.ipady = 0;
			gcBillListTable.weightx = 1;
			gcBillListTable.weighty = 1;
			gcBillListTable.fill = GridBagConstraints.BOTH;
			gcBillListTable.anchor = GridBagConstraints.NORTHWEST;
			gcBillListTable.gridx = 0;
			tablePanel.add(getUnpaidOptionListTable(), gcBillListTable);
		}
		return tablePanel;
	}

	private SBPanel getAddSelectedBtnPanel() {
		if (addSelectedBtnPnl == null) {
			addSelectedBtnPnl = new SBPanel(new GridBagLayout());
			GridBagConstraints gcAddSelectedBtn = new GridBagConstraints(0, 0,
					1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0);
			addSelectedBtnPnl.add(getBtnAddSelected(), gcAddSelectedBtn);
			
			GridBagConstraints gcSelectAllBtn = new GridBagConstraints(1, 0,
					1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0);
			addSelectedBtnPnl.add(getBtnSelectAll(), gcSelectAllBtn);
			
			// The empty label in column 2 has weightx 1.0, so it takes the spare width and pushes
			// the close button in column 3 to the right edge.
			GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1,
					1.0, 0.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			addSelectedBtnPnl.add(new SBLabel(), gcFiller);

			GridBagConstraints gcCloseBtn = new GridBagConstraints(3, 0, 1, 1,
					0, 0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0);
			addSelectedBtnPnl.add(getCloseBtn(), gcCloseBtn);
		}
		return addSelectedBtnPnl;
	}

	/**
	 * Retrieves the unpaid search results table, which is wrapped within a scrollable component.
	 * @see SBScrollableTable3
	 * @see SBTable3
	 *
	 * @return SBScrollableTable3 Filterable unpaid search table.
	 */
	private SBScrollableTable3 getUnpaidOptionListTable(){
		if(tblUnpaidsSearch==null){
			// The table's columns come from a classpath resource loaded by the context class
			// loader. Size is fixed at 590 by 150 through the minimum, maximum and preferred
			// sizes.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_unpaidOptionsPopTab.xml");
			tblUnpaidsSearch = new SBScrollableTable3(new SBTable3(inputStream));
			tblUnpaidsSearch.setMaximumSize(new Dimension(590,150));
			tblUnpaidsSearch.setMinimumSize(new Dimension(590, 150));
			tblUnpaidsSearch.setPreferredSize(new Dimension(590, 150));
			ListSelectionModel listSelectionModel = tblUnpaidsSearch.getSBTable3().getSelectionModel();
			listSelectionModel.addListSelectionListener(new ListSelectionListener() {
				  
				// Enables both buttons when any row is visible and disables them on an empty
				// table. Add Selected is then disabled again when nothing is selected, so it is
				// enabled only with at least one selected row.
				public void valueChanged(ListSelectionEvent listSelection) {
					if (tblUnpaidsSearch.getSBTable3().getRowCount() == 0) {
						getBtnAddSelected().setEnabled(false);
						getBtnSelectAll().setEnabled(false);
					} else {
						getBtnAddSelected().setEnabled(true);
						getBtnSelectAll().setEnabled(true);
					}
					if (tblUnpaidsSearch.getSBTable3().getSelectedRowCount() == 0) {
						getBtnAddSelected().setEnabled(false);
					}
				}
			});
			
			// In NAEDO/AC mode, each model change renames the header of the unpaid option name
			// column to the dispute wording. The column is found by comparing its current header
			// with the translated standard name, ignoring case, so a header already renamed no
			// longer matches.
			tblUnpaidsSearch.getSBTable3().getTableModel().addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					if(collectionTypeHasNaedoAC){
						SBTable3 table = tblUnpaidsSearch.getSBTable3();
						for (int column = 0; column < table.getColumnCount(); column++) {
							if(Internationalizer.getInstance().retrieveValue("PAY_INIunpaidOptionName").equalsIgnoreCase(table.getColumnName(column)))
							table.getColumnModel().getColumn(column).setHeaderValue(Internationalizer.getInstance().retrieveValue("INIunpaidDisputeOptionName"));
						}		
					}
				}
			});
		}
		return tblUnpaidsSearch;
	}
	
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel(new GridBagLayout());
			GridBagConstraints gcSearchButton = new GridBagConstraints(1, 1, 1,
					1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0);
			buttonPanel.add(getSearchButton(), gcSearchButton);

			GridBagConstraints gcResetButton = new GridBagConstraints(2, 1, 1,
					1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0);
			buttonPanel.add(getResetButton(), gcResetButton);

			// The spacer sits in row 0 with both weights at 1.0, so it takes the free space above
			// and beside the search and reset buttons in row 1 and keeps them at the top left.
			GridBagConstraints gcSpacer = new GridBagConstraints(2, 0, 1, 1,
					1.0, 1.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			buttonPanel.add(new SBLabel(""), gcSpacer);
		}
		return buttonPanel;
	}

	private SBPanel getUnpaidsSearchPanel() {
		if (unpaidsSearchPanel == null) {
			unpaidsSearchPanel = new SBPanel();
			unpaidsSearchPanel.setLayout(new GridBagLayout());

			if (collectionTypeHasNaedoAC) {
				unpaidOptionNameLabel = new SBI18NLabel("INIunpaidDisputeOptionName");
			} else {
				unpaidOptionNameLabel = new SBI18NLabel("PAY_INIunpaidOptionName");
			}

			
			GridBagConstraints gcunpaidOptionNameLabel = new GridBagConstraints(
					0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0,
					0);
			unpaidsSearchPanel.add(unpaidOptionNameLabel,
					gcunpaidOptionNameLabel);

			GridBagConstraints gcunpaidOptionNameLabelFld = new GridBagConstraints(
					0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0);
			unpaidsSearchPanel.add(getUnpaidOptionNameText(), gcunpaidOptionNameLabelFld);

			offUsLabel = new SBI18NLabel("PAY_INIunpaidPostingOption");
			GridBagConstraints gcoffUsLabel = new GridBagConstraints(2, 0, 1,
					1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0,
					0);
			unpaidsSearchPanel.add(offUsLabel, gcoffUsLabel);

			GridBagConstraints ggcoffUsFld = new GridBagConstraints(2, 1, 1, 1,
					1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0,
					0);
			unpaidsSearchPanel.add(getOffUsComboTable(), ggcoffUsFld);
		}
		return unpaidsSearchPanel;
	}

	private SBJComboBox getOffUsComboTable() {
		if (offUsCombo == null) {
			offUsCombo = new SBJComboBox(true);
			offUsCombo.setPreferredSize(new Dimension(100, 22));
			offUsCombo.setMaximumSize(new Dimension(100, 22));
			offUsCombo.setMinimumSize(new Dimension(100, 22));
			offUsCombo.setSize(new Dimension(100, 22));
		}
		return offUsCombo;
	}

	private SBTextField getUnpaidOptionNameText() {
		if (unpaidOptionNameText == null) {
			unpaidOptionNameText = new SBTextField();
			unpaidOptionNameText.setPreferredSize(new Dimension(140, 22));
			unpaidOptionNameText.setMaximumSize(new Dimension(140, 22));
			unpaidOptionNameText.setMinimumSize(new Dimension(140, 22));
			unpaidOptionNameText.setSize(new Dimension(140, 22));
			// Input is limited to 35 characters.
			unpaidOptionNameText.setMaxLength(35);
		}
		return unpaidOptionNameText;
	}

	private SBNavButton getBtnAddSelected() {
		if (btnAddSelected == null) {
			// The first argument, AddSelectedUnpaids, is the same key notifyAction checks for.
			btnAddSelected = new SBNavButton("AddSelectedUnpaids","PAY_INIaddSelected");
		}
		return btnAddSelected;
	}
	
	private SBI18NButton getBtnSelectAll() {
		if (btnSelectAll == null) {
			btnSelectAll = new SBI18NButton("PAY_INIselectAll");
			btnSelectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvnt) {
					// Selects every row the table currently shows; the selection listener then
					// enables Add Selected.
					getUnpaidOptionListTable().getSBTable3().selectAll();
				}
			});
		}
		return btnSelectAll;
	}

	private SBNavButton getCloseBtn() {
		if (btnClose == null) {
			btnClose = new SBNavButton("Close","INIclose");
			btnClose.setPreferredSize(new Dimension(100, 22));
		}
		return btnClose;
	}

	private SBI18NButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new SBI18NButton();
			searchButton.setText("INIsearch");				
			// The search runs through a ThreadedActionListener. When the underlying model has no
			// rows at all, it only clears the message and does not apply a filter.
			searchButton.addActionListener(new ThreadedActionListener() {
				public void performThreadedAction() {
					if (tblUnpaidsSearch.getSBTable3().getTableModel().getRowCount() == 0) {
						resetMessage();
					} else {
						filterTable();
					}
					
				}
			});
		}
		return searchButton;
	}

	private SBI18NButton getResetButton() {
		if (resetButton == null) {
			resetButton = new SBI18NButton();
			resetButton.setText("INIreset");
		}
		return resetButton;
	}
	
	/**
     * It will add Listeners to the ScreenComponent.
     */
	protected void addListeners(){
		resetButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent){
				// The dialog returns the index of the chosen button, so 0 means the user picked
				// INIreset and any other value, including closing the dialog, leaves the criteria
				// unchanged.
				String options[] = {"INIreset", "INIcancel"};
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0, 2, options);            
                if(returnValue == 0){
                	reset();
				}
			}
		});
	}
	
	/**
	 *
	 * Resets the search criteria.
	 *
	 **/
	public void reset() {
		// Removing the filter brings back every row still in the model, so Select All follows the
		// full row count, while Add Selected stays off because the criteria reset starts with
		// nothing selected.
		tblUnpaidsSearch.getSBTable3().clearFilter();
		getBtnSelectAll().setEnabled(tblUnpaidsSearch.getSBTable3().getRowCount() > 0);
		unpaidOptionNameText.setText("");
		// Index 0 is the None entry that loadOnUsOffUsComboBox puts first.
		offUsCombo.setSelectedIndex(0);
		getBtnAddSelected().setEnabled(false);
		resetMessage();
	}
	
	
	public void filterTable() {
		resetMessage();
		// The selection is cleared before filtering, so rows that the filter is about to hide
		// cannot stay selected.
		getUnpaidOptionListTable().getSBAbstractTable3().getSelectionModel().clearSelection();
		ArrayList filters = new ArrayList();
		String unpaidName = RegexUtility.quoteReplacement(getUnpaidOptionNameText().getText());
		String offUsOption = RegexUtility.quoteReplacement(getOffUsComboTable().getSelectedItem().toString());
		// Each filter pattern is the case-insensitive flag, then ".{0,}", then the quoted input.
		// RowFilter.regexFilter matches when the pattern is found anywhere in the cell, so typing
		// "abc" gives "(?i).{0,}abc", which matches a name such as "XABC". An empty name field
		// matches every row.
		StringBuilder caseInsensitive = new StringBuilder("(?i).{0,}");
		filters.add(RowFilter.regexFilter(caseInsensitive.append(unpaidName)
				.toString(), 0));
		StringBuilder caseInsensitive2 = new StringBuilder("(?i).{0,}");
		// The posting option filter always applies, using the combo's current text against column
		// 1, including the None entry that is selected by default.
		filters.add(RowFilter.regexFilter(caseInsensitive2.append(offUsOption)
				.toString(), 1));
		tblUnpaidsSearch.getSBTable3().filter(filters);
		// The row count here is taken after filtering, so zero means no row matched both criteria.
		// The info message is shown and Select All is disabled; otherwise the message is cleared.
		if(tblUnpaidsSearch.getSBTable3().getRowCount()==0){
			this.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
			getBtnSelectAll().setEnabled(false);
		}else{
			getBtnSelectAll().setEnabled(true);
			resetMessage();
		}
	}
	
	/**
     * inoke service call to retrive all the UnpaidOption's
     * 
     * @return unpaid option list transfer object
     */
	@Override
	public Object fetchInitializationData() {
		UnpaidOptionQueryTO unpaidOptionQueryTO = new UnpaidOptionQueryTO();
		unpaidOptionQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		// A page size of -1 is sent so the query is not split into pages; all options for the
		// current customer are requested in one call.
		unpaidOptionQueryTO.setPageSize(-1);
		 unpaidOptionListTO = (UnpaidOptionListTO) fetchUnpaidOptionList(unpaidOptionQueryTO);
		return unpaidOptionListTO;
	}
	
	/**
     * Service call to get unpaid options
     * 
     * @param queryTO
     * @return getTO should invoke service in flow controller
     */
	public Object fetchUnpaidOptionList(UnpaidOptionQueryTO queryTO) {
		// The result type is decided by the flow controller's "fetchUnpaidOptionList" operation.
		// Callers here cast it to UnpaidOptionListTO.
		return (Object) FlowFactory.getInstance().getFlowController().getTO(
				"fetchUnpaidOptionList", queryTO);
	}

	/**
     * Display data in screen. It will set data for client table
     * 
     * @param dataFromFetch
     */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Old messages are cleared before the table is rebuilt, so setupTable's no-results message
		// is the only one left when nothing qualifies.
		getMessages().clear();	
		unpaidOptionListTO = (UnpaidOptionListTO) dataFromFetch;
		setupTable(unpaidOptionListTO);
		if(tblUnpaidsSearch.getSBTable3().getRowCount()>0){
			getBtnSelectAll().setEnabled(true);
		}
	}
	
	/**
     * For setting a unpaid option data into tables
     * 
     * @param unPaidOptionListTOs
     * 
     */
	public void setupTable(UnpaidOptionListTO unPaidOptionListTOs) {
		// Rows collected here replace the table's data as a whole. If the transfer object is null,
		// the table is left as it was, and only the empty-table check below runs.
		List<Data> unpadiList = new ArrayList<>();
		if (unPaidOptionListTOs != null) {
			for (UnpaidOptionTO unPaidOption : unPaidOptionListTOs.getUnpaidOptions()) { 
				// Options whose key matches any entry in unpaidList are skipped, so options the
				// caller already holds are not offered again. The mapped copy of unpaidList is
				// rebuilt for every fetched option.
				if(unpaidList!=null){
					List<UnpaidOptionTO> unpaidLst = DozerMapper.mapList(unpaidList, UnpaidOptionTO.class);
					boolean isExisting = false;
					for(UnpaidOptionTO unPaid:unpaidLst){
						if(unPaid.getUnpaidOptionKey().equals(unPaidOption.getUnpaidOptionKey())){
							isExisting = true;
							break;
						}
					}
					if(isExisting){
						continue;
					}
				}
				
				// Both the on-us and off-us codes are replaced with their translations from the
				// gINI bundle, but only when an off-us code is present. This is why the NAEDO/AC
				// check compares against the translated ITEMIZED text.
				if(unPaidOption.getOffUsOption()!=null){
					unPaidOption.setOnUsOption(Internationalizer.getInstance().retrieveValue("gINI",unPaidOption.getOnUsOption()));
					unPaidOption.setOffUsOption(Internationalizer.getInstance().retrieveValue("gINI",unPaidOption.getOffUsOption()));
				}
				
				// A row qualifies when its authorise status is ACT, or its status is U or D, and
				// its authorise status is neither ABR nor ACR, ignoring case. For example, status
				// U with authorise status ABR is left out, and status X with authorise status ACT
				// is kept.
				if (("ACT".equalsIgnoreCase(unPaidOption.getAuthoriseStatus()) || "U".equalsIgnoreCase(unPaidOption.getStatus()) ||
						"D".equalsIgnoreCase(unPaidOption.getStatus())) && ("ABR".equalsIgnoreCase(unPaidOption.getAuthoriseStatus())==false && "ACR".equalsIgnoreCase(unPaidOption.getAuthoriseStatus())==false)) {
					
					// In NAEDO/AC mode, a qualifying row must also be itemized on both sides and
					// have a service level of exactly NAEDO or AC, ignoring case. A combined value
					// such as "NAEDO,AC" does not match.
					if (collectionTypeHasNaedoAC == true) {
						if (ITEMIZED.equalsIgnoreCase(unPaidOption.getOnUsOption()) 
								&& ITEMIZED.equalsIgnoreCase(unPaidOption.getOffUsOption()) 
								&& ("NAEDO".equalsIgnoreCase(unPaidOption.getServiceLevel()) || "AC".equalsIgnoreCase(unPaidOption.getServiceLevel()))) {
							unpadiList.add(TransferObjectUtil.returnAsData(unPaidOption));
						}
					} else {
						unpadiList.add(TransferObjectUtil.returnAsData(unPaidOption));
					}
				}
			}

			getUnpaidOptionListTable().getSBAbstractTable3().setData(unpadiList);
		}
		  // This also runs when the transfer object was null, so an empty or untouched table
		  // always ends with the no-results info message.
		  if(getUnpaidOptionListTable().getSBAbstractTable3().getRowCount()==0){
				resetMessage();
				showInformationMessage("gMSGnoMatchingResults");
		  }
	}
	
	/**
     * performing action while clicking on add selected button if failed
     * nominated account to display error.
     * 
     * @param actionKey
     * 
     */
	public void notifyAction(String actionKey) {
		if ("AddSelectedUnpaids".equals(actionKey)) {
			// Builds unpaidOptionList from the current selection before any checks. The list is
			// replaced even when the checks below then reject it.
			addSelectedUnpaids();
			if (unpaidOptionList != null) {
				for (UnpaidOptionTO unpaid : unpaidOptionList) {
					// The repeated-service-level check runs only for selected options without a
					// nominated account key.
					if ("".equals(unpaid.getNominatedAccountKey())
							|| unpaid.getNominatedAccountKey() == null) {
						List<String> serviceList = new ArrayList<String>();
						Set<String> serviceLevelsSet = new HashSet<String>();
						// Every comma-separated service level token from unpaidList, apart from
						// the setup level, goes into both a list and a set. Any repeated token
						// makes the list longer than the set; for example, "NAEDO, AC" and "AC"
						// give three tokens but two distinct ones.
						for (UnpaidOptionTO unpaids : unpaidList) {
							if ((!"".equals(unpaids.getNominatedAccountKey())
									|| unpaids.getNominatedAccountKey() != null)
									&& !setupServiceLevelCode.equals(unpaids.getServiceLevel())) {
								StringTokenizer tknzrServiceLvls = new StringTokenizer(
										unpaids.getServiceLevel(), ",");
								while (tknzrServiceLvls.hasMoreElements()) {
									String token = tknzrServiceLvls
											.nextToken().trim();
									serviceList.add(token);
									serviceLevelsSet.add(token);
								}
							}
						}

						if (serviceList.size() != serviceLevelsSet.size()) {
							this.setMessage(new SBMessage(
			                        SBMessage.ERROR_MESSAGE,
			                        "ERRUnpaidWithOrderingAccount"));
							// After the error message is set, the exception ends the action, so
							// the selected rows stay in the table and are not removed.
							throw new RuntimeException();
						}
					}
				}
			}
			// The chosen rows are removed only after the check passes. If the table is then empty,
			// both buttons are turned off, because the selection listener may not fire for an
			// empty table.
			removeSelectedAccountsFromList();
			if(tblUnpaidsSearch.getSBTable3().getRowCount()==0){
				getBtnAddSelected().setEnabled(false);
				getBtnSelectAll().setEnabled(false);
			}
		}
	}
	/**
     * To show info message.
     * 
     * @param message
     *           
     */
	public void showInformationMessage(String message) {
		// Wraps the key in a single information message and sets it as the screen's message.
		SBMessage[] messages = new SBMessage[1];
        messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE,message);
        this.setMessage(messages[0]);
	}
	
	/**
     * add selected unpaid details to list
     * 
     */
	public void addSelectedUnpaids() {
		SBTable3 table = tblUnpaidsSearch.getSBTable3();
		SBTableModel3 model = table.getTableModel();
		List<Data> data = model.getData();
		// Selected rows are view indices. They are converted to model indices below, because
		// filtering can hide rows and shift positions between the view and the model data list.
		int[] selectedRows = table.getSelectedRows();
		UnpaidOptionListTO unpaidOptionList = new UnpaidOptionListTO();
		if (selectedRows.length != 0) {
			for (int i = 0, n = selectedRows.length; i < n; i++) {
				try {
					UnpaidOptionTO unpaidOption = new UnpaidOptionTO();
					// Each selected row is cloned, and the TO is filled from the copy. If cloning
					// fails, that row is logged at SEVERE and skipped, and the loop continues with
					// the next selection.
					Data row = (Data) data.get(table.convertRowIndexToModel(selectedRows[i])).clone();
					unpaidOption.setUnpaidOptionName(row.getValue("UnpaidOptionName"));
					unpaidOption.setOnUsOption(row.getValue("OnUsOption"));
					unpaidOption.setOffUsOption(row.getValue("OffUsOption"));
					if(row.getValue("NominatedAccountKey")!=null){
						// Key columns are stored as text and parsed with Long.valueOf. A missing
						// nominated account key becomes null, and the unpaid option key is parsed
						// without a null check.
						unpaidOption.setNominatedAccountKey(Long.valueOf(row.getValue("NominatedAccountKey")));
					}else{
						unpaidOption.setNominatedAccountKey(null);
					}
					unpaidOption.setUnpaidOptionKey(Long.valueOf(row.getValue("UnpaidOptionKey")));
					unpaidOptionList.addUnpaidOptionTO(unpaidOption);
				} catch (CloneNotSupportedException cnse) {
					log.logp(Level.SEVERE, className, "SelectUnpaidOpiton - AddSelectedUnpaids", CommonLogUtil.stack2string(cnse));
				}

			}
			// The field is replaced only when something was selected. With no selection, the
			// previous list is kept.
			setUnpaidOptionList(unpaidOptionList.getList());
		}
	}
	
	/**
     * remove selected details to list
     * 
     */
	private void removeSelectedAccountsFromList() {
		int[] selectedRows;
		int[] ary = getUnpaidOptionListTable().getSBTable3().getSelectedRows();
		// A copy is taken and sorted ascending before removeSelection clears the selection, so the
		// indices survive that call. For example, selections 5 and 2 become [2, 5], and row 5 is
		// removed before row 2.
		selectedRows = Arrays.copyOf(ary, ary.length);
		Arrays.sort(selectedRows);
		getUnpaidOptionListTable().getSBTable3().removeSelection(); // To clear selection
		// The following 'for' loop has to remove the rows in reverse to stop
		// incorrect rows being removed!!
		for (int i = selectedRows.length - 1; i >= 0; i--) { // Delete from the end, so that the rows don't shift!
			getUnpaidOptionListTable().getSBTable3().removeRow(selectedRows[i]);
		}
	}
	/**
     * Set the unpaid option list
     * 
     * @param unpaidOptionList
     * 
     */
	public void setUnpaidOptionList(List<UnpaidOptionTO> unpaidOptionList) {
		this.unpaidOptionList = unpaidOptionList;
	}
	
	/**
     * get the unpaid option list
     * 
     */
	public List<UnpaidOptionTO> getUnpaidOptionList() {
		return unpaidOptionList;
	}
	
	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
     * get the unpaid  list
     * 
     */
	public List<UnpaidOptionTO> getUnpaidList() {
		return unpaidList;
	}

	/**
     * Set the unpaid  list
     * 
     * @param unpaidList
     * 
     */
	public void setUnpaidList(List<UnpaidOptionTO> unpaidList) {
		// Holds the given list without copying it, so changes the caller makes later are seen by
		// setupTable and notifyAction.
		this.unpaidList = unpaidList;
	}

	/**
     * method overloading set the unpaid  list
     * 
     * @param unpaidList
     * 
     */
	public void setUnpaidList(ArrayList<UnpaidOptionTO> unpaidList) {
		// Overload chosen when the argument's static type is ArrayList; it stores the list exactly
		// like the List version.
		this.unpaidList = unpaidList;
	}
}
