/*
 * Swing popup for searching billers by name, ID and country and picking one from the results. For
 * the search action key, validateScreen checks the inputs, and notifyAction builds a BillerQueryTO
 * from the fields, asks the flow controller's billerLookupSearch for a BillerListTO and loads it
 * into the results table. billerListTO is shared state: setupTable builds rows from it, and
 * addSelectedBillers later matches the selected row's BillerId against it to set selectedBillers.
 * Fields and panels are created lazily by their getters, and initialize must build the table
 * before a search result is loaded into it.
 */
package za.co.sb.payments.client.biller.ebpp.view;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.BillerTO;

public class AddBillerPopup extends SBPanel implements ScreenComponent, PopupAddPanel {
    /**
     * Empty CountryTO that setupCountry passes to setSelectedItem; nothing in this class fills it
     * in.
     */
    private CountryTO countryTO = new CountryTO();
    private SBPanel companyDetailsPanel = null;
    private SBPanel companyIDNamePanel = null;
    private SBTextField billerName = null;
    private SBIntegerFormattedField billerId = null;
    private SBJComboBox country = null;
    private SBNavButton searchBtn = null;
    /**
     * Rebuilt by setupQueryTO on every search and read by fetchData; it is null until the first
     * search.
     */
    private BillerQueryTO queryTo;
    /**
     * Latest search result. It starts as an empty list so that fetchInitializationData and
     * addSelectedBillers have a list before any search, and fetchData replaces it whole.
     */
    private BillerListTO billerListTO = new BillerListTO();
    private SBI18NButton reset = null;
    private SBScrollableTable3 billerDetailsTable = null;
    private SBNavButton addSelected = null;
    private SBNavButton cancel = null;
    /**
     * Starts as an empty BillerTO, so the getter returns null only if a caller sets null;
     * addSelectedBillers overwrites it only when a row matches.
     */
    private BillerTO selectedBillers = new BillerTO();
    /**
     * TreeSet keeps the IDs unique and in ascending order; this class only exposes it through its
     * getter and setter.
     */
    private Set<Long> addedBillerID = new TreeSet<>();
    /**
     * Resource keys. The first two also serve as the field and label keys of the name and ID
     * inputs, and the rest are message keys used by validation.
     */
    private static final String BILLER_ID = "INIbillerId";
    private static final String BILLER_NAME = "INIbillername";
    private static final String MANDATORYFIELD = "gERRmandatoryField";
    private static final String SEARCH = "search";
    private static final String ERRBILLERIDLENGTH = "ERRbillerIdLength";
    private static final String ERRBILLSLOOKUPSEARCH = "ERRbillerNameIdLength";
    /**
     * Last action key passed to notifyAction; abortBackEvent reads it to decide whether to ask for
     * confirmation.
     */
    private String selectedAction = null;
    /** Action key that returns to the previous screen without a confirmation prompt */
    private static final String BACK_TO_SCREEN = "backtoscreen";

    /**
     * Lazily builds the search section: the name/ID row stretched across the width, then the
     * country field, then Search and Reset side by side with a 5-pixel right inset. Later calls
     * return the same panel.
     */
    public SBPanel getBillerDetailsPanel() {

        if (companyDetailsPanel == null) {
            companyDetailsPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(companyDetailsPanel);
            StateAwareField countryEBPP = new StateAwareField("country", getCountry(), true, FillBehavior.NONE,
                    "INIEBPPCompanyCountry");
            helper.weightX(1).fillBoth().add(getCompanyIDNamePanel()).newRow().weightX(0).fillNone().add(countryEBPP).newRow().weightX(0).fillNone()
                    .insets(0, 0, 0, 5).add(getAddTwoButtons(getSearch(), getReset()));
            companyDetailsPanel.setBorder(new SBI18NTitledBorder("INIsearchBillerLookup"));
        }
        return companyDetailsPanel;
    }

    /**
     * Places the name and ID fields side by side, each with equal spare width, under a border
     * marked mandatory.
     */
    public SBPanel getCompanyIDNamePanel() {
        if (companyIDNamePanel == null) {
            companyIDNamePanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(companyIDNamePanel);
            StateAwareField billername = new StateAwareField("billername", getBillerName(), false, FillBehavior.NONE, BILLER_NAME);
            StateAwareField billerid = new StateAwareField("billerId", getBillerID(), false, FillBehavior.NONE, BILLER_ID);
            helper.weightX(1).fillBoth().add(billername).weightX(1).fillBoth().add(billerid);
            companyIDNamePanel.setBorder(new SBI18NMandatoryTitledBorder("INICompanyNameId"));
        }
        return companyIDNamePanel;
    }

    public SBTextField getBillerName() {
        if (billerName == null) {
            billerName = new SBTextField(BILLER_NAME);
            billerName.setPreferredSize(new Dimension(200, 22));
            billerName.setMinimumSize(new Dimension(200, 22));
            billerName.setMaximumSize(new Dimension(200, 22));
            billerName.setSize(new Dimension(200, 22));
            // Input is capped at 50 characters.
            billerName.setMaxLength(50);
        }
        return billerName;
    }

    public SBIntegerFormattedField getBillerID() {
        if (billerId == null) {
            billerId = new SBIntegerFormattedField(13);
            billerId.setPreferredSize(new Dimension(200, 22));
            billerId.setMinimumSize(new Dimension(200, 22));
            billerId.setMaximumSize(new Dimension(200, 22));
            billerId.setSize(new Dimension(200, 22));
        }
        return billerId;
    }

    public SBJComboBox getCountry() {
        if (country == null) {
            country = new SBJComboBox(true);
            country.setPreferredSize(new Dimension(200, 22));
            country.setMinimumSize(new Dimension(200, 22));
            country.setMaximumSize(new Dimension(200, 22));
            country.setSize(new Dimension(200, 22));
            // Has to run after the assignment above, because setupCountry does nothing while the
            // field is null and otherwise rebuilds it with the country names.
            setupCountry();
            // No country starts out selected, so validation reports the country as mandatory until
            // the user picks one.
            country.setSelectedIndex(-1);
        }
        return country;
    }

    public SBI18NButton getReset() {
        if (reset == null) {
            reset = new SBI18NButton("INIreset");
            reset.setPreferredSize(new Dimension(95, 22));
            reset.setMaximumSize(new Dimension(95, 22));
            reset.setMinimumSize(new Dimension(95, 22));
            reset.setSize(new Dimension(95, 22));
            // Reset acts at once through its own listener, unlike Search, which goes through the
            // action-key path.
            reset.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    reset();
                }
            });
        }
        return reset;
    }

    public SBNavButton getSearch() {
        if (searchBtn == null) {
            // Carries the SEARCH action key that validateScreen and notifyAction test for; no
            // listener is attached to it here.
            searchBtn = new SBNavButton(SEARCH, "INIsearch");
            searchBtn.setPreferredSize(new Dimension(95, 22));
            searchBtn.setMaximumSize(new Dimension(95, 22));
            searchBtn.setMinimumSize(new Dimension(95, 22));
            searchBtn.setSize(new Dimension(95, 22));
        }
        return searchBtn;
    }

    public SBNavButton getAddSelected() {
        if (addSelected == null) {
            addSelected = new SBNavButton("addSelected", "INIaddSelected");
            // Stays disabled until the table's selection listener sees a selected row.
            addSelected.setEnabled(false);
            addSelected.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addSelectedBillers();
                }
            });
        }
        return addSelected;
    }

    public SBNavButton getCancel() {
        if (cancel == null) {
            cancel = new SBNavButton("back", "INIcancel");

        }
        return cancel;
    }

    /**
     * Spreads the two buttons to opposite edges, button1 anchored west and button2 east, with the
     * row taking the spare width.
     */
    public SBPanel addTwoButtons(JButton button1, JButton button2) {
        SBPanel buttonPanel = new SBPanel();
        FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
        helper.weightX(1).anchorW().add(button1).anchorE().add(button2);
        return buttonPanel;
    }

    /**
     * Packs the two buttons next to each other with no extra weight, unlike addTwoButtons.
     */
    public SBPanel getAddTwoButtons(SBI18NButton button1, SBI18NButton button2) {
        SBPanel buttonPanel = new SBPanel();
        FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
        helper.add(button1).add(button2);
        return buttonPanel;
    }

    /**
     * Copies the BillerTO behind the selected row into selectedBillers. The row's BillerId string,
     * written by setupTable with Long.toString, is parsed back with Long.valueOf and compared by
     * value: row "1042" matches a biller whose ID is 1042L. The whole list is scanned, so if two
     * entries share an ID the last one wins. With no table or no selection, selectedBillers keeps
     * its previous value.
     */
    private void addSelectedBillers() {
        if (billerDetailsTable != null) {
            if (billerDetailsTable.getSBTable3().getSelectedRow() >= 0) {
                Data data = billerDetailsTable.getSBAbstractTable3().getDataForRow(billerDetailsTable.getSBTable3().getSelectedRow());
                String billerIdEBPP = data.getValue("BillerId");
                for (BillerTO billerTO : billerListTO.getBillerList()) {
                    if (billerTO.getBillerId().equals(Long.valueOf(billerIdEBPP))) {
                        selectedBillers = billerTO;
                    }
                }
            }
        }
    }

    /**
     * Creates the table once, from the column definition resource pay_ViewBillerListTablePopup.xml
     * loaded through the thread's context class loader.
     */
    public SBScrollableTable3 getBillerDetailsTable() {
        if (billerDetailsTable == null) {

            billerDetailsTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("pay_ViewBillerListTablePopup.xml")));

        }
        // enable "add selected" only while a row is selected
        billerDetailsTable.getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {

                if (billerDetailsTable.getSBTable3().getSelectedRowCount() > 0) {
                    getAddSelected().setEnabled(true);
                } else {
                    getAddSelected().setEnabled(false);
                }
            }
        });
        return billerDetailsTable;
    }

    /**
     * Sends queryTo to the billerLookupSearch flow and loads the cast result into the table.
     * setupQueryTO must run first, or the query is null or left over from the previous search.
     */
    public void fetchData() {

        billerListTO = (BillerListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("billerLookupSearch", queryTo));
        setupTable(billerListTO);
    }

    /**
     * Clears messages and errors, empties the table and restores its column order, and blanks all
     * three inputs. selectedBillers and billerListTO are left as they are.
     */
    public void reset() {
        resetMessage();
        resetError();
        getBillerDetailsTable().getSBTable3().resetColumnOrder();
        getBillerDetailsTable().getSBTable3().removeAllRows();
        getBillerID().setValue(null);
        getBillerName().setText("");
        getCountry().setSelectedIndex(-1);

    }

    public void initializeAndLayoutComponents() {
        initialize();

    }

    /**
     * Lays the panel out top to bottom: the search section across the width, the results table
     * taking all spare height, then Add Selected and Cancel at opposite edges. This is where the
     * table that setupTable writes to is first created.
     */
    public void initialize() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.weightX(1).fillHoriz().add(getBillerDetailsPanel()).weightY(1).fillBoth().newRow().add(getBillerDetailsTable()).newRow().weightX(0).weightY(0)
                .add(addTwoButtons(getAddSelected(), getCancel()));

    }

    /**
     * Returns the current search result, which is the empty list created with the field until a
     * search runs.
     */
    public Object fetchInitializationData() {
        return billerListTO;

    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    /**
     * Stores every action key for abortBackEvent, but only the SEARCH key runs a query: it builds
     * the query first, then fetches and displays the result.
     */
    public void notifyAction(String actionKey) {
        selectedAction = actionKey;

        if (SEARCH.equals(actionKey)) {
            setupQueryTO();
            fetchData();

        }
    }

    /**
     * A blank biller ID leaves the query's ID unset; otherwise the field text is parsed as a Long.
     * The selected country name is converted to its code, and countryNameTOcountryCode needs a
     * non-null name.
     */
    public void setupQueryTO() {
        queryTo = new BillerQueryTO();
        queryTo.setBillerName(getBillerName().getText());
        if (!getBillerID().getText().isEmpty()) {
            queryTo.setBillerID(Long.valueOf(getBillerID().getText()));
        }
        queryTo.setCountry(countryNameTOcountryCode((String) getCountry().getSelectedItem()));
    }

    /**
     * Turns each BillerTO into a row keyed by the table's column names. BillerId is stored as its
     * decimal string so addSelectedBillers can parse it back. An empty list clears the table and
     * shows a no-match information message instead. The method writes to the billerDetailsTable
     * field directly, so the table must already exist.
     */
    public void setupTable(BillerListTO billerListTO) {
        resetMessage();
        List<Data> tableData = new ArrayList<Data>();
        if (!billerListTO.getBillerList().isEmpty()) {
            for (BillerTO billerTO : billerListTO.getBillerList()) {
                Data newRow = new DataImpl();
                newRow.addValue("BillerName", billerTO.getBillerName());
                newRow.addValue("BillerId", Long.toString(billerTO.getBillerId().longValue()));
                newRow.addValue("Currency", billerTO.getBillerCurrency());
                newRow.addValue("CDINumber", billerTO.getCdiNumber());
                newRow.addValue("CINNumber", billerTO.getBillerCinNumber());
                tableData.add(newRow);
            }
            billerDetailsTable.getSBTable3().setData(tableData);
        } else {
            billerDetailsTable.getSBTable3().setData(null);
            resetMessage();
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoMatchingResults"));
        }

    }

    /**
     * Only the search action is checked, and every other action passes. If there is exactly one
     * group holding one message, that message is shown on its own. Otherwise a summary message
     * lists all groups, with the translated INIviewAllErrors text as its parameter. For example, a
     * blank name and ID plus no country gives two groups, so the summary form is used.
     */
    public boolean validateScreen(String action) {
        if (SEARCH.equals(action)) {
            resetError();
            List<SBTitledMessages> errorMessages = validateScreenElements();

            if (errorMessages.isEmpty()) {
                return true;
            } else {
                if (errorMessages.size() == 1 && errorMessages.get(0).getMessages().size() == 1) {
                    setMessages(errorMessages.get(0).getMessages());
                } else {
                    String[] param = new String[1];
                    param[0] = Internationalizer.getInstance().retrieveValue("INIviewAllErrors");
                    setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0, true);
                    revalidate();
                    repaint();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Collects the name/ID and country findings into titled groups and skips groups with no
     * messages; an empty result means the screen is valid.
     */
    protected List<SBTitledMessages> validateScreenElements() {
        List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
        List<SBMessage> companyIDNameList = null;
        List<SBMessage> companyCountryList = null;

        companyIDNameList = validateScreenElementsCompanyIDDetails(companyIDNameList);
        companyCountryList = validateScreenElementsCompanyCountryInput(companyCountryList);

        if ((companyIDNameList != null) && (!companyIDNameList.isEmpty())) {
            titledMessages.add(new SBTitledMessages("INIbillerDetails", companyIDNameList));
        }
        if ((companyCountryList != null) && (!companyCountryList.isEmpty())) {
            titledMessages.add(new SBTitledMessages("INIadditionalInputFields", companyCountryList));
        }
        return titledMessages;
    }

    /**
     * Reports the country as mandatory when nothing is selected or the selection is only
     * whitespace. When a country is chosen, it returns the incoming list, which is null here.
     */
    private List<SBMessage> validateScreenElementsCompanyCountryInput(List<SBMessage> companyCountryList) {
        String countryEBPP = (String) getCountry().getSelectedItem();
        if (countryEBPP == null || countryEBPP.trim().equals("")) {
            companyCountryList = new ArrayList<SBMessage>();
            if (countryEBPP == null || countryEBPP.trim().equals("")) {
                String[] params = new String[1];
                params[0] = Internationalizer.getInstance().retrieveValue("INIEBPPCompanyCountry");
                companyCountryList.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, MANDATORYFIELD, params));
            }
        }
        repaint();
        revalidate();
        return companyCountryList;
    }

    /**
     * A name or an ID must be given. If both are blank, it adds the combined message. An ID given
     * alone must have at least 4 characters: ID "123" with no name fails, while "1234" passes. A
     * name with a blank ID creates an empty list, which validateScreenElements treats as no error.
     * With both filled in, the incoming null is returned.
     */
    private List<SBMessage> validateScreenElementsCompanyIDDetails(List<SBMessage> companyIDNameList) {
        if ((getBillerName().getText().trim().equals("")) || (getBillerID().getText().trim().equals(""))) {
            companyIDNameList = new ArrayList<SBMessage>();
            if ((getBillerName().getText().trim().equals("")) && (getBillerID().getText().trim().equals(""))) {
                companyIDNameList.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, ERRBILLSLOOKUPSEARCH));
            }
            if ((!getBillerID().getText().trim().equals("")) && (getBillerName().getText().trim().equals(""))) {
                if (getBillerID().getText().trim().length() < 4)
                    companyIDNameList.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, ERRBILLERIDLENGTH));
            }
        }
        repaint();
        revalidate();
        return companyIDNameList;
    }

    /**
     * Clears the screen message and the error state of each input.
     */
    public void resetError() {
        resetMessage();
        getBillerID().resetError();
        getBillerName().resetError();
        getCountry().resetError();
    }

    /**
     * When the field already exists, replaces it with a new combo box filled with each country
     * name from CountryDetails, in the collection's iteration order. While the field is null it
     * does nothing and returns null.
     */
    public SBJComboBox setupCountry() {
        Collection<CountryTO> countryTOList = CountryDetails.getInstance().getCountryList();
        if (country != null) {
            country = new SBJComboBox(true);
            if (country.getItemCount() <= 0) {
                for (CountryTO aCountryTOList : countryTOList) {
                    country.addItem(aCountryTOList.getCountryName());
                }
                country.setSelectedItem(countryTO);
            }
        }
        return country;
    }

    /**
     * Scans the country list for a case-insensitive code match and returns the first matching
     * name, or null when none matches. countryCode must not be null, since equalsIgnoreCase is
     * called on it.
     */
    public String countryCodeToCountryName(String countryCode) {
        Collection<CountryTO> countryTOList = CountryDetails.getInstance().getCountryList();
        Iterator<CountryTO> iter = countryTOList.iterator();
        String countryName = null;
        while (iter.hasNext()) {
            CountryTO countryEBPP = iter.next();
            if (countryCode.equalsIgnoreCase(countryEBPP.getCountryCode())) {
                countryName = countryEBPP.getCountryName();
                return countryName;
            }
        }
        return countryName;
    }

    /**
     * Does the reverse lookup, matching the name case-insensitively and returning the first code,
     * or null when none matches. For example, "south africa" matches an entry named "South
     * Africa". countryName must not be null.
     */
    public String countryNameTOcountryCode(String countryName) {
        Collection<CountryTO> countryTOList = CountryDetails.getInstance().getCountryList();
        Iterator<CountryTO> iter = countryTOList.iterator();
        String countryCode = null;
        while (iter.hasNext()) {
            CountryTO countryEBPP = iter.next();
            if (countryName.equalsIgnoreCase(countryEBPP.getCountryName())) {
                countryCode = countryEBPP.getCountryCode();
                return countryCode;
            }
        }
        return countryCode;
    }

    public void processPopupAddResult(Object result) {
    }

    public BillerTO getSelectedBillers() {
        return selectedBillers;
    }

    public void setSelectedBillers(BillerTO selectedBillers) {
        this.selectedBillers = selectedBillers;
    }

    /*
     * (non-Javadoc)
     *
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#abortBackEvent()
     */
    public boolean abortBackEvent() {
        // Unless the last action was BACK_TO_SCREEN, the user is asked before leaving. Option 0 is
        // Proceed, so only that choice returns false and lets the back event continue. Cancel (1)
        // or closing the dialog (CLOSED_OPTION, -1) returns true and aborts it.
        if (!BACK_TO_SCREEN.equalsIgnoreCase(selectedAction)) {
            String[] options = { Internationalizer.getInstance().retrieveValue("INIproceed"),
                    Internationalizer.getInstance().retrieveValue("INIcancel") };
            String title = Internationalizer.getInstance().retrieveValue("PAY_INIwarning");
            String message = Internationalizer.getInstance().retrieveValue("WRNresetCancel");
            int optionSelected = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, null);
            return (optionSelected != 0);
        }
        return false;
    }

    public Set<Long> getAddedBillerID() {
        return addedBillerID;
    }

    public void setAddedBillerID(Set<Long> addedBillerID) {
        this.addedBillerID = addedBillerID;
    }
}
