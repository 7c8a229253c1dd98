/*
 * Builds a search screen for unpaid options: a name field and a posting-option combo box, Search
 * and Reset buttons, and a table filled through the flow controller. initializeAndLayoutComponents
 * lays out the panels and the table, loads the combo box and wires the button listeners. It must
 * run before any search, because the listeners and setupTable use fields it creates. Search and
 * Reset build a query from the fields into the shared unpaidOptionQueryTO, fetch the list in the
 * background and hand it to setupTable. The first load goes through fetchInitializationData and
 * setInitializationDataOnScreen, and notifyAction records the double-clicked row or refetches the
 * full list.
 */
package za.co.sb.payments.client.unpaidoptions.list;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionListTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO;

/**
 * Acts as a navigable screen: the screen framework calls fetchInitializationData,
 * setInitializationDataOnScreen, notifyAction and notifyReturn, while the getters expose the
 * selected row for the next screen.
 */
public class UnpaidOptionsList extends SBPanel implements ScreenComponent {

    /**
     * Fixed width in pixels for both input fields, used as their minimum, maximum and preferred
     * width.
     */
    private static final int INPUT_SIZE = 225;
    private SBPanel mainPanel;
    private SBPanel searchPanel;
    private SBPanel searchCriteriaPanel;
    private SBPanel searchButtonPanel;
    private SBI18NButton btnSearch;
    private SBI18NButton btnReset;
    private SBI18NButton btnCreate;
	private SBTextField unpaidOptionsName;
    private SBJComboBox offUsOption;
    
    private SBI18NTitledBorder borderFilter;
    
    //Table
    private SBScrollableTable3 tablePanel;
    
    /**
     * Set from the double-clicked table row in notifyAction and read back through
     * getUnpaidOptionKey.
     */
    private Long unpaidOptionKey;

    /**
     * Shared by the listener callbacks: setup builds it and the background task reads it, so each
     * search replaces it before fetching.
     */
    private UnpaidOptionQueryTO unpaidOptionQueryTO;
   
    /**
     * Holds the most recent list from the initial load or the create action, not from Search or
     * Reset.
     */
    private UnpaidOptionListTO unpaidOptionListTO;
    
    private String unpaidOptionName;

    /**
     * Leaves every component null so the lazy getters build each one on first use; only the filter
     * border is made here, because setupSearchPanel reads the field directly.
     */
    public UnpaidOptionsList() {
        mainPanel = null;
        searchPanel = null;
        searchCriteriaPanel = null;
        searchButtonPanel = null;
        btnSearch = null;
        btnReset = null;
        btnCreate = null;
		unpaidOptionsName = null;
	    offUsOption = null;
        
	    borderFilter = new SBI18NTitledBorder("PAY_INIsearchUnpaidsOptions");
        tablePanel = null;
    }

    
    public void initializeAndLayoutComponents() {

        // The table goes in grid row 2 with both weights at 1, so it takes all spare space below
        // the search area.
        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.fill = GridBagConstraints.BOTH;
        tableConstraints.gridx = 0;
        tableConstraints.gridy = 2;
        tableConstraints.ipadx = 0;
        tableConstraints.ipady = 0;
        tableConstraints.weightx = 1.0D;
        tableConstraints.weighty = 1.0D;
        tableConstraints.anchor = GridBagConstraints.NORTHWEST;
        tableConstraints.insets = new Insets(0, 10, 10, 10);

        // The search area sits in row 1 across two columns with vertical weight 0, so it keeps its
        // preferred height.
        GridBagConstraints mainPanelConstraints = new GridBagConstraints();
        mainPanelConstraints.insets = new Insets(0, 10, 0, 10);
        mainPanelConstraints.gridy = 1;
        mainPanelConstraints.ipadx = 0;
        mainPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
        mainPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
        mainPanelConstraints.weightx = 1.0D;
        mainPanelConstraints.weighty = 0.0D;
        mainPanelConstraints.gridwidth = 2;
        mainPanelConstraints.gridx = 0;
        
        this.setLayout(new GridBagLayout());
        // setupMainPanel must run before the combo box is loaded and before any search, since it
        // builds the search panel and then attaches the listeners that use its fields.
        this.add(setupMainPanel(), mainPanelConstraints);
        this.add(getTable(), tableConstraints);
        // Runs last so the combo box already exists inside the search panel when its four items
        // are added.
        loadOnUsOffUsComboBox();

    }
    /**
     * Fills the off-us posting option combo box with the translated options.
     */
    private void loadOnUsOffUsComboBox(){
    	
		getOffUsOption().insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIallUnpaid"),0);
		getOffUsOption().insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIitemized"),1);
		getOffUsOption().insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIconsolidatePerAgent"),2);
		getOffUsOption().insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIconsolidateAllAgent"),3);
		// Index 0 is the all-unpaid entry, and the Reset handler returns to this index.
		getOffUsOption().setSelectedIndex(0);
    	
    }
    
    public SBPanel setupMainPanel() {
        if (mainPanel == null) {

            mainPanel = new SBPanel();
            mainPanel.setLayout(new java.awt.GridBagLayout());
   
      		// Without the create permission a disabled create button is built and kept in
      		// btnCreate; with it an enabled navigation button is added but not stored.
      		if (!AccessPermissionsSingleton.getInstance().hasPermission("SelfAdminUnpaidOptionCreate")) {
                
    			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
    			btnCreate = new SBNavButton("UnpaidOptionsCreate", "PAY_INIunpaidOptionsCreate", 165, 20);
    			btnCreate.setEnabled(false);
    			helper.x(0).y(0)
    				.anchorNW().insets(5, 10, 5, 5).weightX(0.0f).weightY(0.0f).add(btnCreate);
    			helper.x(0).y(1)
    				.anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(setupSearchPanel());
    			// Both branches call addListeners only after setupSearchPanel has created
    			// btnSearch and btnReset, which addListeners dereferences.
    			addListeners();
    			
    		}
    		else {

    			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
    			helper.x(0).y(0)
    				.anchorNW().insets(5, 10, 5, 5).weightX(0.0f).weightY(0.0f).add(new SBNavButton("UnpaidOptionsCreate", "PAY_INIunpaidOptionsCreate", 165, 20));
    			helper.x(0).y(1)
    				.anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(setupSearchPanel());
    			addListeners();
    			
    		}
        }
        return mainPanel;
    }

    private SBPanel setupSearchPanel() {
        if (searchPanel == null) {
            searchPanel = new SBPanel();
            searchPanel.setLayout(new java.awt.GridBagLayout());
            // The border is the one made in the constructor, so its title key is fixed there.
            searchPanel.setBorder(borderFilter);

            FluentGridBagHelper helper = new FluentGridBagHelper(searchPanel);
            // The criteria row gets 0.8 of the vertical weight and the button row 0.2.
            helper.x(0).y(0)
            	.anchorNW().weightX(1.0f).weightY(0.8f).insets(3, 2, 5, 0).add(getSearchCriteriaPanel());
            helper.x(0).y(1)
            	.anchorNW().weightX(1.0f).weightY(0.2f).insets(3, 5, 5, 0).add(getSearchButtonPanel());
            
        }
        return searchPanel;
    }

    private SBPanel getSearchCriteriaPanel() {
    	
        if (searchCriteriaPanel == null) {
            searchCriteriaPanel = new SBPanel();
            
			FluentGridBagHelper helper = new FluentGridBagHelper(searchCriteriaPanel);
			helper.x(0).y(0)
				.insets(5, 5, 10, 5).anchorNW()
				.weightX(0).weightY(0)
				.addSimpleField("unpaidOptionsName", getUnpaidOptionsName(), false, FillBehavior.NONE, "PAY_INIunpaidOptionName");
			helper.x(0).y(1)
				.insets(5, 5, 10, 5).anchorNW()
				.weightX(1).weightY(0)
				.addSimpleField("offUsOption", getOffUsOption(), false, FillBehavior.NONE, "PAY_INIunpaidPostingOption");

        }
        return searchCriteriaPanel;
    }

     /**
     * @return the unpaidOptionsName field
     */
    private SBTextField getUnpaidOptionsName() {
        if (unpaidOptionsName == null) {
            unpaidOptionsName = new SBTextField("unpaidOptionsName");
            // The min, max and preferred sizes below override this initial size, fixing the field
            // at 225 by 22.
            unpaidOptionsName.setSize(new java.awt.Dimension(14, 22));
            unpaidOptionsName.setMinimumSize(new Dimension(INPUT_SIZE, 22));
            unpaidOptionsName.setMaximumSize(new Dimension(INPUT_SIZE, 22));
            unpaidOptionsName.setPreferredSize(new java.awt.Dimension(INPUT_SIZE, 22));
            // Caps the name the user can type at 35 characters.
            unpaidOptionsName.setMaxLength(35);
        }
        return unpaidOptionsName;
    }

     /**
     * @return offUsOption
     */
    private SBJComboBox getOffUsOption() {
        if (offUsOption == null) {
            offUsOption = new SBJComboBox();
            offUsOption.setSize(new java.awt.Dimension(10, 22));
            offUsOption.setMinimumSize(new Dimension(INPUT_SIZE, 22));
            offUsOption.setMaximumSize(new Dimension(INPUT_SIZE, 22));
            offUsOption.setPreferredSize(new java.awt.Dimension(INPUT_SIZE, 22));
        }
        return offUsOption;
    }
    
    
    private SBPanel getSearchButtonPanel(){
    	if( searchButtonPanel == null ){
    		searchButtonPanel = new SBPanel();
    		searchButtonPanel.setLayout(new GridBagLayout());
    		
    		FluentGridBagHelper helper = new FluentGridBagHelper(searchButtonPanel);
    		// The null checks let the buttons survive if this builder runs again after the panel
    		// is rebuilt.
    		if( btnSearch == null )
    			btnSearch = new SBI18NButton("INIsearch");
    		if( btnReset == null )
    			btnReset = new SBI18NButton("INIreset");
    		
    		helper.x(0).y(0)
    			.anchorNW().insets(5, 5, 5, 5).weightX(0.0f).weightY(0.0f)
    			.addSimpleField("btnSearch", btnSearch, false, FillBehavior.NONE, null);
    		helper.x(1).y(0)
				.anchorNW().insets(5, 5, 5, 5).weightX(0.0f).weightY(0.0f)
				.addSimpleField("btnReset", btnReset, false, FillBehavior.NONE, null);
    	}
    	return searchButtonPanel;
    }
    
    public SBScrollableTable3 getTable() {
    	
    	if (tablePanel == null) {
        	// The column layout is read from a classpath resource through the thread's context
        	// class loader; getResourceAsStream returns null when the resource is not found.
        	InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_unpaidOptionsListTab.xml");
			SBTable3 sBTable3 = new SBTable3(inputStream);
			tablePanel = new SBScrollableTable3(sBTable3);
			tablePanel.setAutoscrolls(true);
			
        }
        return tablePanel;
    }

    protected void addListeners() {
        // Each listener passes data through three callbacks: setup fills unpaidOptionQueryTO, the
        // background task fetches with it, and updateScreen reads that result back through
        // getResultOfBackgroundTask.
        btnReset.addActionListener(new ThreadedActionListener() {
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext threadedActionContext) {
                resetMessage();
                // Puts the combo box back on the all-unpaid entry and clears the name, then
                // searches again with the emptied criteria.
                if (offUsOption.getSelectedIndex() != -1) {
                    offUsOption.setSelectedIndex(0);
                }
                if (unpaidOptionsName.getText() != null) {
                    unpaidOptionsName.setText(null);
                }
                // A fresh query object is needed because setUpQuery writes into the field, so a
                // name left out now would otherwise keep the value from the previous search.
                unpaidOptionQueryTO = new UnpaidOptionQueryTO();
                unpaidOptionQueryTO = setUpQuery();
                return true;
            }

            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                if (unpaidOptionQueryTO != null) {

                    // The result is returned untyped and cast to UnpaidOptionListTO in
                    // updateScreen.
                    return fetchUnpaidOptionList(unpaidOptionQueryTO);
                }
                return null;
            }

            @Override
            public void updateScreen(ThreadedActionContext threadedActionContext) {
                UnpaidOptionListTO unPaidOptionListTO = (UnpaidOptionListTO) threadedActionContext
                        .getResultOfBackgroundTask();
                setupTable(unPaidOptionListTO);
            }
        });

        btnSearch.addActionListener(new ThreadedActionListener() {
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext threadedActionContext) {
                resetMessage();
                // Same fresh query object as in Reset, so filters from earlier searches do not
                // carry over.
                unpaidOptionQueryTO = new UnpaidOptionQueryTO();
                unpaidOptionQueryTO = setUpQuery();
                return true;
            }

            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                if (unpaidOptionQueryTO != null) {

                    return fetchUnpaidOptionList(unpaidOptionQueryTO);
                }
                return null;
            }

            @Override
            public void updateScreen(ThreadedActionContext threadedActionContext) {
                UnpaidOptionListTO unPaidOptionListTO = (UnpaidOptionListTO) threadedActionContext
                        .getResultOfBackgroundTask();
                setupTable(unPaidOptionListTO);
            }
        });
    }

    public Object fetchUnpaidOptionList(UnpaidOptionQueryTO queryTO) {
        // Every fetch on this screen goes through the flow controller under the one action name,
        // whatever the query holds.
        return FlowFactory.getInstance().getFlowController().getTO("fetchUnpaidOptionList", queryTO);
    }

    public UnpaidOptionQueryTO setUpQuery() {
    	// An empty or null name is left out of the query, so it does not filter by name.
    	if (getUnpaidOptionsName().getText() != null && !getUnpaidOptionsName().getText().isEmpty()) {
	        unpaidOptionQueryTO.setUnpaidOptionName( getUnpaidOptionsName().getText());
    	}
    	// Sends the translated text of the selected entry, not its index; after Reset this is the
    	// all-unpaid text.
    	if (getOffUsOption().getSelectedItem().toString() != null && !getOffUsOption().getSelectedItem().toString().isEmpty()) {
	        unpaidOptionQueryTO.setOffUsOption(getOffUsOption().getSelectedItem().toString());
        }
        unpaidOptionQueryTO.setPageSize(-1);
        return unpaidOptionQueryTO;
    }

    /**
     * Each option's status and off-us option are replaced with translated text before it is
     * converted to a table row.
     */
    public void setupTable(UnpaidOptionListTO unPaidOptionListTOs) {
        List<Data> unpadiList = new ArrayList<Data>();

        // With a null list the table keeps its old rows, and only the empty-table check below
        // runs.
        if (unPaidOptionListTOs != null) {
        	for (UnpaidOptionTO unPaidOption : unPaidOptionListTOs.getUnpaidOptions()) {
        		unPaidOption.setDisplayStatus(getI8nDisplayStatus(unPaidOption.getStatus(), unPaidOption.getAuthoriseStatus()));
				unPaidOption.setOffUsOption(Internationalizer.getInstance().retrieveValue("gINI", unPaidOption.getOffUsOption()));
                unpadiList.add(TransferObjectUtil.returnAsData(unPaidOption));
        	}
        	tablePanel.getSBAbstractTable3().setData(unpadiList);
        }
        // Shows the no-match message after clearing any earlier one, so a search with no hits
        // still tells the user.
        if (tablePanel.getSBAbstractTable3().getRowCount() == 0) {
            resetMessage();
            showInformationMessage("gMSGnoMatchingResults");
        }
    }

    /**
     * Status "N" is translated as an entity status; any other code is translated as an
     * authorisation status together with authoriseStatus. For example, "N" with any
     * authoriseStatus goes to retreiveEntityStatus, and a null code returns null without a lookup.
     */
    private String getI8nDisplayStatus(String statusCode, String authoriseStatus) {
		String statusValue;
		if (statusCode != null) {
			statusValue = null;
		
			if ("N".equals(statusCode)) {
				statusValue = Internationalizer.getInstance().retreiveEntityStatus(statusCode);
			} else {
				statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
			}
			return statusValue;
		}
		return null;
    }

    public void showInformationMessage(String message) {
        setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, message));
    }

    @Override
    public Object fetchInitializationData() {
        UnpaidOptionQueryTO query = new UnpaidOptionQueryTO();
        // Unlike the Search and Reset queries, the first load is limited to the current customer's
        // key.
        query.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
        query.setPageSize(-1);
        unpaidOptionListTO = (UnpaidOptionListTO) fetchUnpaidOptionList(query);
        return unpaidOptionListTO;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Clears messages left over from an earlier visit before the table is filled.
        getMessages().clear();
        unpaidOptionListTO = (UnpaidOptionListTO) dataFromFetch;
        setupTable(unpaidOptionListTO);

    }

    public void notifyAction(String actionKey) {
        // Action keys are compared without regard to case.
        if (actionKey.equalsIgnoreCase("DoubleClickAction")) {
            SBAbstractTable3 tableMap = getUnpaidOptionListTable().getSBTable3();
            Data data = tableMap.getTableDataForAction();
            // The key column is read as text and parsed; Long.valueOf throws NumberFormatException
            // if it is not a whole number.
            String unpaidOptionKeyText = tableMap.getValue(data, "UnpaidOptionKey");
            setUnpaidOptionKey(Long.valueOf(unpaidOptionKeyText));
            setUnpaidOptionName(tableMap.getValue(data, "UnpaidOptionName"));
        }

        if (actionKey.equalsIgnoreCase("UnpaidOptionsCreate")) {
			// Refetches with no name or option filter and stores the result in unpaidOptionListTO.
			unpaidOptionQueryTO = new UnpaidOptionQueryTO();
			unpaidOptionQueryTO.setPageSize(-1);
            setUnpaidOptionListTO((UnpaidOptionListTO) fetchUnpaidOptionList(unpaidOptionQueryTO));
        }
    }

    public void notifyReturn(String action) {
        // Clicking Search programmatically refreshes the table with the current criteria when the
        // user returns to this screen.
        btnSearch.doClick();
    }

    public Long getUnpaidOptionKey() {
        return unpaidOptionKey;
    }

    public void setUnpaidOptionKey(Long unpaidOptionKey) {
        this.unpaidOptionKey = unpaidOptionKey;
    }

    /**
     * Returns the same table as getTable without building it, so it is null until getTable has
     * run.
     */
    public SBScrollableTable3 getUnpaidOptionListTable() {
        return tablePanel;
    }

    public UnpaidOptionListTO getUnpaidOptionListTO() {
        return unpaidOptionListTO;
    }

    public void setUnpaidOptionListTO(UnpaidOptionListTO unpaidOptionListTO) {
        this.unpaidOptionListTO = unpaidOptionListTO;
    }


	/**
	 * @return the unpaidOptionName
	 */
	public String getUnpaidOptionName() {
		return unpaidOptionName;
	}

	/**
	 * @param unpaidOptionName the unpaidOptionName to set
	 */
	public void setUnpaidOptionName(String unpaidOptionName) {
		this.unpaidOptionName = unpaidOptionName;
	}

}
