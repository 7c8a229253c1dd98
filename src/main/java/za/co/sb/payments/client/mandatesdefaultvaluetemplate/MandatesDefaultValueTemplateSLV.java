/*
 * Lists a customer's mandate default value templates in a table and lets the user narrow them by
 * template name and creation date range, filtering the rows already loaded without fetching again.
 * The expected order is initializeAndLayoutComponents to build the layout and listeners, then
 * fetchInitializationData to load the parent TO through the flow controller, then
 * setInitializationDataOnScreen to turn its child TOs into table rows and apply the current
 * filters. The parent TO is kept in a field that the screen-update and double-click code read,
 * rather than the dataFromFetch argument. The search and reset buttons only validate, clear or
 * refilter in updateScreen, and a double-click stores the matching child TO for later retrieval.
 */
package za.co.sb.payments.client.mandatesdefaultvaluetemplate;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.Dimension;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.RowFilter;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.mandatesdefaultvaluetemplate.to.MandatesDefaultValueTemplateTO;

public class MandatesDefaultValueTemplateSLV extends SBPanel implements ScreenComponent {
    private static final long serialVersionUID = -1725469061933145694L;
    private static final Logger LOG = LogFactory.getInstance(MandatesDefaultValueTemplateSLV.class);

    private SBNavButton createButton;
    private SBI18NButton searchButton;
    private SBI18NButton resetButton;

    private SBDateRangePanel fromAndTodate;
    /**
     * Stays null until setUpComponents runs; initialize adds it to the search panel, so
     * setUpComponents has to be called first.
     */
    private StateAwareField madateDefaultTempNameLbl = null;

    private SBTextField madateDefaultTempName = null;
    
    private SBScrollableTable3 scrollableTable;
    /**
     * A single parent TO; its getMandatesDefValueTempTOList supplies the rows, and double-click
     * looks up the chosen entry in the same list.
     */
    private MandatesDefaultValueTemplateTO mandatesDefaultValueTempTOList;
    /**
     * Written only by notifyAction on a double-click and kept unchanged when no listed key matches
     * the selected row.
     */
    private MandatesDefaultValueTemplateTO selectedMandatesDefaultValueTemplateTO;

    
    public MandatesDefaultValueTemplateTO getSelectedMandatesDefaultValueTemplateTO() {
		return selectedMandatesDefaultValueTemplateTO;
	}

	public void setSelectedMandatesDefaultValueTemplateTO(
			MandatesDefaultValueTemplateTO selectedMandatesDefaultValueTemplateTO) {
		this.selectedMandatesDefaultValueTemplateTO = selectedMandatesDefaultValueTemplateTO;
	}

	public SBScrollableTable3 getScrollableTable() {
        if ( scrollableTable == null ) {
            // The table is defined by a classpath XML resource; the column names used in this
            // class (MandateDefaultValueTempKey, MandateDefaultTemplateName, DateCreated) have to
            // exist in that definition.
            SBTable3 inputStream = new SBTable3(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream(("PAY_defaultValueTemplateTable.xml")));

            scrollableTable = new SBScrollableTable3(inputStream);
        }
        return scrollableTable;
    }

    /**
     * @return the madateDefaultTempName
     */
    public SBTextField getMadateDefaultTempName() {
        if ( madateDefaultTempName == null ) {
        	madateDefaultTempName = new SBTextField();
            MandateConstants.setSizeForComponents(madateDefaultTempName);
        }
        return madateDefaultTempName;
    }

    /**
     * @return the fromAndTodate
     */
    public SBDateRangePanel getFromAndTodate() {
        if ( fromAndTodate == null ) {
            fromAndTodate = new SBDateRangePanel("INIdateCreated", null, new Date(), false, SBTimeZones.SERVER);
        }
        return fromAndTodate;
    }

    /**
     * @return the searchButton
     */
    public SBI18NButton getSearchButton() {
        if ( searchButton == null ) {
            searchButton = new SBI18NButton("INIsearch");
        }
        return searchButton;
    }

    /**
     * @return the resetButton
     */
    public SBI18NButton getResetButton() {
        if ( resetButton == null ) {
            resetButton = new SBI18NButton("INIreset");
        }
        return resetButton;
    }

    /**
     * @return the createButton
     */
    public SBNavButton getCreateButton() {
        if ( createButton == null ) {
            createButton = new SBNavButton("Create", "INIcreateMandateDefaultTemplate");
            // Preferred, maximum, minimum and current size are all set to 200x22 so the grid-bag
            // layout keeps the button at a fixed size.
            createButton.setPreferredSize(new Dimension(200, 22));
            createButton.setMaximumSize(new Dimension(200, 22));
            createButton.setMinimumSize(new Dimension(200, 22));
            createButton.setSize(new Dimension(200, 22));

        }
        return createButton;
    }

    /**
     * Creates the labelled template name field.
     */

    protected void setUpComponents() {
    	// Wraps the lazily created name text field with its label; initialize later places this
    	// wrapper, not the bare text field, in the search panel.
    	madateDefaultTempNameLbl = new StateAwareField("DefaultValueTemplateName", getMadateDefaultTempName(), false, FillBehavior.BOTH,
                "INImandatedefaultTemplateName");
    	
    }

    public void initialize() {

        SBPanel buttonsPanel = new SBPanel();
        FluentGridBagHelper buttonsHelper = new FluentGridBagHelper(buttonsPanel);
        buttonsHelper.weightX(1f).weightY(1f).add(getSearchButton()).add(getResetButton());

        SBPanel searchMandateDefaultTempPanel = new SBPanel();
        searchMandateDefaultTempPanel
                .setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIsearchMandateDefaultTemplate"));

        FluentGridBagHelper searchMandateDefaultTempPanelHelper = new FluentGridBagHelper(searchMandateDefaultTempPanel);
        searchMandateDefaultTempPanelHelper.weightX(1f).weightY(1f).add(getFromAndTodate())
                .add(madateDefaultTempNameLbl) .newRow()
                .add(buttonsPanel);

        FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
        // The create-button row and the search panel get a 0.1 vertical weight while the table row
        // gets 1, so extra height goes mostly to the table.
        mainPanelHelper.weightX(1f).weightY(0.1f).add(getCreateButton()).newRow().fillBoth().add(searchMandateDefaultTempPanel)
                .newRow().weightY(1f).fillBoth().add(getScrollableTable());

        // The key column is only hidden from view; notifyAction still reads it from the selected
        // row by name.
        getScrollableTable().getSBTable3().hideColumn("MandateDefaultValueTempKey");

    }

    public void initializeAndLayoutComponents() {
        // setUpComponents must run before initialize, and listeners are attached only after the
        // buttons have been placed.
        setUpComponents();
        initialize();
        
        addListeners();

    }

    public Object fetchInitializationData() {
        mandatesDefaultValueTempTOList = new MandatesDefaultValueTemplateTO();
        // The request carries only the customer key from the logged-in user.
        mandatesDefaultValueTempTOList.setCustomerID(UserSingleton.getCustomerKey());

        // The returned TO replaces the request object in the field, which
        // setInitializationDataOnScreen and notifyAction read afterwards.
        mandatesDefaultValueTempTOList = (MandatesDefaultValueTemplateTO) FlowFactory.getInstance().getFlowController()
                .getTO("fetchDefaultValueTemplateSLV", mandatesDefaultValueTempTOList);
        
        return mandatesDefaultValueTempTOList;
    }

    public void setInitializationDataOnScreen( Object dataFromFetch) {
        
        // Rows are cleared first, so a null result or an empty child list leaves the table empty
        // instead of showing stale rows.
        getScrollableTable().getSBTable3().getTableModel().removeAllRows();
       
        if ( mandatesDefaultValueTempTOList != null && mandatesDefaultValueTempTOList.getMandatesDefValueTempTOList() != null
                && !mandatesDefaultValueTempTOList.getMandatesDefValueTempTOList().isEmpty() ) {
        	List<Data> dataList = new ArrayList<Data>();
        	
            for ( MandatesDefaultValueTemplateTO mandatesDefaultValueTempTO : mandatesDefaultValueTempTOList.getMandatesDefValueTempTOList() ) {
                Data data = new DataImpl();
                
                // The key is stored in the row as a string; notifyAction turns it back into a Long
                // with Long.parseLong.
                data.addValue("MandateDefaultValueTempKey",
                		MandateConstants.getStringInObject(mandatesDefaultValueTempTO.getMandateDefaultValueTempKey()));
                
                data.addValue("MandateDefaultTemplateName", mandatesDefaultValueTempTO.getDefaultValueTemplateName());
                if ( mandatesDefaultValueTempTO.getCreationDateAndTime() != null ) {
                    // Written in the DD_MM_YYYY format that the date filter in filterTable parses
                    // back.
                    data.addValue("DateCreated", MandateConstants.DD_MM_YYYY.format(mandatesDefaultValueTempTO.getCreationDateAndTime()));
                }
                
                data.addValue("Action", "View details");
                
                dataList.add(data);
            }
            getScrollableTable().getSBTable3().getTableModel().setData(dataList);
            // The filters are reapplied after new data is set, so rows loaded on a return to this
            // screen still respect whatever criteria are typed in.
            getScrollableTable().getSBTable3().filter(filterTable());
        }
        
    }

    public void notifyAction(String actionKey) {
        
        // Only the double-click action key is handled, compared case-insensitively; other keys
        // change nothing.
        if ( "DoubleClickAction".equalsIgnoreCase(actionKey) ) {
            SBTable3 table = getScrollableTable().getSBTable3();
            Long selectedMandateDefaultValueTempKey = Long.parseLong((String)table.getValueAt(table.getSelectedRow(), "MandateDefaultValueTempKey"));
            if (selectedMandateDefaultValueTempKey != null) {
                // The loop does not stop at the first match, so if several entries share a key the
                // last one is the one stored.
                for ( MandatesDefaultValueTemplateTO mandatesDefaultValueTempTO : mandatesDefaultValueTempTOList.getMandatesDefValueTempTOList() ) {
                    if ( selectedMandateDefaultValueTempKey.equals( mandatesDefaultValueTempTO.getMandateDefaultValueTempKey()) ) {
                        selectedMandatesDefaultValueTemplateTO = mandatesDefaultValueTempTO;
                    }
                }
            }
        }
        
    }
    
    public Object fetchNotifyReturnData( String originalActionKey) {
        // Returning from another screen reloads the list the same way as the first load.
        return fetchInitializationData();
    }

    public void setNotifyReturnDataOnScreen( String originalActionKey, Object dataFromFetch) {
        setInitializationDataOnScreen(dataFromFetch);
    }

    protected void addListeners() {
        getSearchButton().addActionListener(new ThreadedActionListener() {

            public boolean setupForBackgroundTask( ThreadedActionContext actionContext) {
                super.setupForBackgroundTask(actionContext);
                // Clears any earlier message before the search runs.
                resetMessage();
                return true;

            }

            public Object performBackgroundTask( ThreadedActionContext actionContext) {
                // No work is done in the background; the filtering happens in updateScreen.
                super.performBackgroundTask(actionContext);
                return null;
            }

            public void updateScreen( ThreadedActionContext actionContext) {
                super.updateScreen(actionContext);
                resetError();
                // Filtering runs only when the dates pass validation; otherwise
                // validateMandateDate has already shown the errors and the table keeps its
                // previous filter.
                if ( validateMandateDate() ) {
                    getScrollableTable().getSBTable3().filter(filterTable());
                    // The row count after filtering is checked, so an information message appears
                    // when no loaded row matches the criteria.
                    if ( getScrollableTable().getSBTable3().getRowCount() == 0 ) {
                        setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
                    }
                }
            }
        });

        getResetButton().addActionListener(new ThreadedActionListener() {

            public boolean setupForBackgroundTask( ThreadedActionContext actionContext) {
                super.setupForBackgroundTask(actionContext);
                resetMessage();
                return true;
            }

            public Object performBackgroundTask( ThreadedActionContext actionContext) {
                super.performBackgroundTask(actionContext);
                return null;
            }

            public void updateScreen( ThreadedActionContext actionContext) {
                // The fields are reset before refiltering, so the filter is rebuilt with an empty
                // name (no name filter) and whatever range the date panel resets to.
                reset();
                super.updateScreen(actionContext);
                getScrollableTable().getSBTable3().filter(filterTable());
            }

        });
    }

    /**
     * Builds the row filters for the template name and the creation date range.
     */
    public List filterTable() {
        List filters = new ArrayList();
        String filterCriteria = null;
        // RowFilter.regexFilter uses find, and this prefix makes the match case-insensitive; e.g.
        // typing gold keeps a row named Old Gold Template.
        String regEx = "(?i).{0,}";

        if ( StringUtils.isNotBlank(getMadateDefaultTempName().getText()) ) {
            // The trimmed text goes through RegexUtility.quoteReplacement before being appended to
            // the prefix; the filter targets only the template name column.
            filterCriteria = RegexUtility.quoteReplacement(getMadateDefaultTempName().getText().trim());
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, getScrollableTable().getSBTable3().getTableModel()
                    .getColumnDefinitionIndex("MandateDefaultTemplateName")));
        }

        // The range is read again from the date panel on every row evaluation, not captured once
        // when the filter is built.
        RowFilter<Object, Object> dateRange = new RowFilter<Object, Object>() {
            @Override
            public boolean include( RowFilter.Entry<? extends Object, ? extends Object> entry) {
                Date fromDate = null;
                Date toDate = null;
                Date tableDate = null;
                try {
                    // If any of these steps throws, the dates not yet assigned stay null; e.g.
                    // when the from date fails first, all three are null and the row is kept by
                    // the check below.
                    fromDate = MandateConstants.getStartDateTimeForDate(getFromAndTodate().getFromDate());
                    toDate = MandateConstants.getEndDateTimeForDate(getFromAndTodate().getToDate());
                    String tableDateString = entry.getStringValue(getScrollableTable().getSBTable3().getTableModel()
                            .getColumnDefinitionIndex("DateCreated"));
                    tableDate = MandateConstants.getMiddleDateTimeForDate(MandateConstants.DD_MM_YYYY.parse(tableDateString));
                } catch ( TanzaniteBusinessException e ) {
                    LOG.error("Exception in CVACollectionMandateSearchListView.filterTable() : " + e);
                } catch ( ParseException e ) {
                    LOG.error("Exception in CVACollectionMandateSearchListView.filterTable() : " + e);
                }
                // A row whose date could not be parsed is kept only when neither range bound was
                // obtained.
                if ( tableDate == null ) {
                    return fromDate == null && toDate == null;
                }
                // A null bound leaves that side open, and the comparisons are strict after and
                // before the adjusted bounds.
                return ((fromDate == null || tableDate.after(fromDate)) && (toDate == null || tableDate.before(toDate)));
            }
        };
        filters.add(dateRange);

        return filters;
    }

    /**
     * Every problem is collected in one list rather than stopping at the first, so from and to
     * errors can be shown together.
     */
    public boolean validateMandateDate() {
        List<SBMessage> errorMessages = new ArrayList<SBMessage>();
        String[] params = null;
        Date fromDate = null;
        Date toDate = null;

        try {
            // The from date comes from the range panel's getFromDate while the to date below is
            // read from the to calendar field with DateType.DATE.
            fromDate = getFromAndTodate().getFromDate();
            if ( fromDate == null ) {
                params = new String[] {Internationalizer.getInstance().retrieveValue("INIfromDate")};
                getFromAndTodate().getFromCalendarTextField().setInError("gERRmandatoryField", params);
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            }
        } catch ( TanzaniteBusinessException e ) {
            LOG.info("Exception is occured" + e);
            params = new String[] {Internationalizer.getInstance().retrieveValue("INIfromDate")};
            getFromAndTodate().getFromCalendarTextField().setInError("ERRinvalidDateFormatt", params);
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidDateFormatt", params));
        }

        try {
            toDate = getFromAndTodate().getToCalendarTextField().getSelectedDate(SBDateFormattedField.DateType.DATE);
            if ( toDate == null ) {
                params = new String[] {Internationalizer.getInstance().retrieveValue("INItoDate")};
                getFromAndTodate().getToCalendarTextField().setInError("gERRmandatoryField", params);
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            } else {
                // A to date after the end of today adds a future-date message, but unlike the
                // other checks it does not mark the to field in error.
                if ( MandateConstants.getStartDateTimeForDate(toDate).after(MandateConstants.getEndDateTimeForDate(new Date())) ) {
                    params = new String[] {Internationalizer.getInstance().retrieveValue("INIto")};
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisFutureDate", params));
                }
            }
        } catch ( TanzaniteBusinessException e ) {
            LOG.info("Exception is occured" + e);
            params = new String[] {Internationalizer.getInstance().retrieveValue("INItoDate")};
            getFromAndTodate().getToCalendarTextField().setInError("ERRinvalidDateFormatt", params);
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidDateFormatt", params));
        }

        // The order check runs only when both dates were read; it marks both fields and adds one
        // range message.
        if ( fromDate != null && toDate != null ) {
            if ( MandateConstants.getStartDateTimeForDate(fromDate).after(MandateConstants.getEndDateTimeForDate(toDate)) ) {
                getFromAndTodate().getFromCalendarTextField().setInError("gERRinvalidDateRange");
                getFromAndTodate().getToCalendarTextField().setInError("gERRinvalidDateRange");
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidDateRange"));
            }
        }

        if ( !errorMessages.isEmpty() ) {
            // All collected messages are shown together and false tells the search listener to
            // skip filtering.
            setMessages(errorMessages);
            return false;
        }
        return true;
    }

    public void resetError() {
        // Clears only the error markers on the two calendar fields; screen messages are cleared
        // separately through resetMessage.
        getFromAndTodate().getFromCalendarTextField().resetError();
        getFromAndTodate().getToCalendarTextField().resetError();
    }

    public void reset() {
        // Clears errors, resets the date panel and empties the name; it leaves table rows and the
        // selected TO unchanged.
        resetError();
        getFromAndTodate().reset();
        getMadateDefaultTempName().setText("");
    }

}
