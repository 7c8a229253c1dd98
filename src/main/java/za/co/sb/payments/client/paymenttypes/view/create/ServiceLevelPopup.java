/*
 * Lets a user move service levels from an available list to a selected list, and on Save stores
 * them as one comma-separated string in serviceLvlCode. The available levels are the distinct
 * non-null service levels of instruments fetched through the flow controller, one
 * "getInstrumentsByCountryCode" call per code from the nominated or all-account BIC collections,
 * kept only when their classification fits the profile type. Before saving, the choice is compared
 * with the other rows of the unpaid option table given by setUnpaidOptionPanelTable. A shared
 * level sets an error message and throws a RuntimeException, so the return and close actions are
 * not fired. The caller must set the BIC collections, profile type, table, selected row and
 * currencies before the fetch and Save run, since every check reads those fields.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instrumentservice.to.InstrumentQueryTO;

/**
 * fetchInitializationData returns a Set of service levels that setInitializationDataOnScreen casts
 * back, so the two are meant to run as a pair, with any preset serviceLvlCode applied during the
 * second call.
 */
public class ServiceLevelPopup extends SBPanel implements ScreenComponent {

    private SBPanel btnPnl;
    /**
     * Comma-separated selected levels, for example "SEPA,URGP". It is null until set, "" after
     * saving an empty selection, and SERVICE_LEVEL when Close is handled while it is still null.
     * When it is non-null at setInitializationDataOnScreen, its levels are preselected.
     */
    private String serviceLvlCode = null;
    private SBNavButton saveBtn = null;
    private SBPanel buttonPnl;
    private SBNavButton cancelBtn = null;
    /**
     * Set to "ReturnPaymenttypeServiceLevel" when notifyAction receives that key; otherwise it
     * keeps its last value.
     */
    private String returnFromPopup = null;
    /**
     * Holds the set passed to setInitializationDataOnScreen, whose elements also fill the
     * available list.
     */
    private Set<String> serviceLvlSet = null;
    /**
     * Codes sent as the country code of each instrument query, used when non-null and either
     * non-empty or when bICofAllAccnt is empty. Save also compares each entry with the BIC of
     * other rows' nominated accounts.
     */
    private List<String> bICofNomAccnt = new ArrayList<String>();
    private SBSelectableList selectableList = null;
    private String screenName = "ServiceLevelPopup";
    /**
     * View index of the table row being edited. It is converted with convertRowIndexToModel before
     * the model is read, and it is left out of every row comparison in Save.
     */
    private int selectedRow;
    /**
     * Default for setupServiceLevel, and the value written to serviceLvlCode when Close arrives
     * with nothing chosen.
     */
    private final String SERVICE_LEVEL = "Setup Service Level";
    private SBAbstractTable3 unpaidOptionPanelTable;
    /**
     * Currencies of the selected row; Save and matchesNominatedBicAndCurrency only ever use the
     * first element.
     */
    private List<String> currencyToUnpaidSrvceLvl = new ArrayList<String>();
    /**
     * When true, initializeAndLayoutComponents picks the all-accounts message for the payment or
     * collection profile instead of the nominated-account one.
     */
    private boolean isOrderingAccountInUnpaid = false;
    /**
     * Fallback codes for the instrument query when the nominated list is null, or empty while this
     * set has entries. Being a set, each code is queried once.
     */
    private Set<String> bICofAllAccnt = new HashSet<String>();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(ServiceLevelPopup.class.getName());
    /**
     * Rows of the unpaid option table whose ServiceLevel equals this text, ignoring case, count as
     * not yet set up and are skipped by the Save checks.
     */
    private String setupServiceLevel = SERVICE_LEVEL;
    /**
     * Compared ignoring case with PAYMENT_TYPE_PROFILE and COLLECTION_TYPE_PROFILE; it picks both
     * the info message and the instrument classification filter.
     */
    private String profileType;
    public static final String PAYMENT_TYPE_PROFILE = "Payment types";
    public static final String COLLECTION_TYPE_PROFILE = "Collection types";
    

    public ServiceLevelPopup() {
        initialize();
    }

    /**
     * This method sets the layout and adds the selectable list and the button panel.
     */
    private void initialize() {
        this.setLayout(new GridBagLayout());
        // The list fills both ways and the buttons fill horizontally. Both rows have weighty 1.0,
        // so extra height is shared between them.
        GridBagConstraints gc1 = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 20, 0), 0, 0);
        // The button row sits in grid row 2 under the list in row 1, so grid row 0 holds nothing.
        GridBagConstraints gc2 = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

        // Both getters create their component once and keep it, so later calls such as
        // getAvailableServiceLevels work on the instances added here.
        this.add(getSelectableList(), gc1);
        this.add(subPanelTwo(), gc2);

    }

    /**
     * This method initializes a SBSelectableList
     * 
     * @return SBSelectableList
     */
    public SBSelectableList getSelectableList() {
        // Built on the first call only; later calls return the same list, so the font and info
        // text below are applied once.
        if (selectableList == null) {
            selectableList = new SBSelectableList("INIavailableServiceLevels", "INIselectedServiceLevels");
            Font availableListFont = selectableList.getAvailableListLbl().getFont();
            // set it to the bold version of the current font
            selectableList.getAvailableListLbl().setFont(
                    new Font(availableListFont.getName(), Font.BOLD, availableListFont.getSize()));

            // The selected-list label takes its font name and size from the selected list itself,
            // while the available label above reuses its own font.
            Font SelectedListFont = selectableList.getSelectedList().getFont();
            // set it to the bold version of the current font
            selectableList.getSelectedListLbl().setFont(
                    new Font(SelectedListFont.getName(), Font.BOLD, SelectedListFont.getSize()));
            
            selectableList.getInfoLbl().setText("gINInoteToSelectMultipleServiceLevel");
        }
        return selectableList;
    }

    /**
     * This method initializes SBPanel
     * 
     * @return SBPanel
     */
    public SBPanel subPanelTwo() {
        if (btnPnl == null) {
            btnPnl = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(btnPnl);
            // Save sits in column 0 with no horizontal weight. Column 1 takes all spare width and
            // holds the right-aligned Close panel, so the two buttons end up at opposite edges.
            helper.x(0).y(0).anchorW().fillHoriz().weightX(0.0f).weightY(0.0f).insets(15, 10, 0, 0).add(getSaveBtn());
            helper.x(1).y(0).anchorE().fillHoriz().weightX(1.0f).weightY(0.0f).insets(15, 0, 0, 0).add(subButtonPanel());
        }
        return btnPnl;
    }

    /**
     * This method initializes SBNavButton
     * 
     * @return SBNavButton
     */
    public SBNavButton getSaveBtn() {
        if (saveBtn == null) {
            // The name "Save" is the same key notifyAction handles for saving.
            saveBtn = new SBNavButton("Save", "INIsave");
            saveBtn.setPreferredSize(new Dimension(100, 22));
        }
        return saveBtn;
    }

    /**
     * This method initializes SBPanel
     * 
     * @return SBPanel
     */
    public SBPanel subButtonPanel() {
        if (buttonPnl == null) {
            buttonPnl = new SBPanel();
            // A right-aligned flow with a 15-pixel horizontal gap that holds only the Close
            // button.
            buttonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
            buttonPnl.add(getCancelBtn(), null);

        }
        return buttonPnl;
    }

    /**
     * This method initializes SBNavButton
     * 
     * @return SBNavButton
     */
    public SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            // Named "Close", the key notifyAction handles for closing.
            cancelBtn = new SBNavButton("Close", "INIcancel");
            cancelBtn.setPreferredSize(new Dimension(100, 22));
        }
        return cancelBtn;
    }

    public SBScrollableList getAvailableServiceLevels() {
        // Both accessors go through getSelectableList, so they also create the list if it does not
        // exist yet.
        return getSelectableList().getAvailableList();
    }

    public SBScrollableList getSelectedServiceLvlList() {
        return getSelectableList().getSelectedList();
    }

    @Override
    public void initializeAndLayoutComponents() {
        // Either all-accounts message needs the flag set and a matching profile; a false flag or
        // any other profile, including null, gives the nominated-account message.
        if(isOrderingAccountInUnpaid && PAYMENT_TYPE_PROFILE.equalsIgnoreCase(profileType)){
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGServiceLevelAllAccountsPaymentType"));
        }else if(isOrderingAccountInUnpaid && COLLECTION_TYPE_PROFILE.equalsIgnoreCase(profileType)){
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGServiceLevelAllAccountsCollectionType"));
        }else{
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGServiceLevelNominatedAccount"));
        }
                      
    }

    @Override
    public Object fetchInitializationData() {

        InstrumentDetailsListTO instrumentListTO = getServiceLevelInstrumentListTO();

        // A TreeSet drops duplicates and keeps the levels in natural string order; for levels
        // "URGP", null, "SEPA", "URGP" it holds ["SEPA", "URGP"].
        Set<String> serviceLevelsSet = new TreeSet<String>();
        if (instrumentListTO != null) {

            for (InstrumentDetailsTO inst : instrumentListTO.getInstrumentDetailsList()) {
                if (inst.getServiceLevel() != null) {
                    serviceLevelsSet.add(inst.getServiceLevel());
                }
            }
            Object[] sortedServiceLvlsObjectArray = serviceLevelsSet.toArray();
            Arrays.sort(sortedServiceLvlsObjectArray);

        }
        // Returns an empty set when no instrument has a service level.
        return serviceLevelsSet;
    }

    /**
     * This method will fetch instrument list based on selected ordering account BIC and filter those List of instruments
     * by the classification matching the payment or collection type profile
     * 
     * @return instrumentListTO
     */
    public InstrumentDetailsListTO getServiceLevelInstrumentListTO() {
        InstrumentDetailsListTO instrumentListTO = new InstrumentDetailsListTO();
       
        // The nominated codes win when present, and they are also used when both collections are
        // empty, which gives an empty result. For example, nominated [] with all {"A","B"} queries
        // A and B, while nominated ["C"] queries only C whatever the other set holds.
        if (getBICofNomAccnt() != null && (!(getBICofNomAccnt().isEmpty()) || getBICofAllAccnt().isEmpty())) {
            instrumentListTO = getInstrumentsForBic(getBICofNomAccnt());
        } else {
            // The set is copied into a list because getInstrumentsForBic takes a List.
            List<String> list = new ArrayList<String>();
            list.addAll(getBICofAllAccnt());
            instrumentListTO = getInstrumentsForBic(list);
        }
       List<InstrumentDetailsTO> instrumentList = new ArrayList<InstrumentDetailsTO>();
        String profileType;
        // This local shadows the profileType field. It maps the profile to the instrument
        // classification that is kept: "ThirdPartyPayment" for payment types and "Collection" for
        // collection types.
        if(PAYMENT_TYPE_PROFILE.equalsIgnoreCase(getProfileType())){ //Payment type
            profileType = "ThirdPartyPayment";
        }else if(COLLECTION_TYPE_PROFILE.equalsIgnoreCase(getProfileType())){
            profileType = "Collection"; //Collection type
        }
        else{
            profileType ="";
        }
        // With no recognised profile the list is returned unfiltered. Otherwise classifications
        // must match exactly, case included, and the filtered list replaces the original.
        if(!("".equals(profileType))){
            for(InstrumentDetailsTO instrument : instrumentListTO.getInstrumentDetailsList()) {
                if(instrument.getInstrumentClassification().equals(profileType)) {
                    instrumentList.add(instrument);
                }
            }
            instrumentListTO.setInstrumentDetailsList(instrumentList);
        }
        
        return instrumentListTO;
    }

    /**
     * This method will fetch the list of instruments for each given bic code or country code
     * 
     * @param bics
     *            - contains country code or bic codes list
     * @return instrumentListTO
     */
    public InstrumentDetailsListTO getInstrumentsForBic(List<String> bics) {
        InstrumentDetailsListTO instrumentListTO = new InstrumentDetailsListTO();
        // One flow call per code, in list order, with results appended through incrementList.
        // Repeated codes add their instruments again, and an empty list returns an empty TO
        // without any call.
        for (String bic : bics) {
            InstrumentQueryTO instrumentQueryTO = new InstrumentQueryTO();
            // The code is sent as the country code of the query, whatever kind of code the caller
            // supplied.
            instrumentQueryTO.setCountryCode(bic);
            InstrumentDetailsListTO instrumentList = (InstrumentDetailsListTO) FlowFactory.getInstance().getFlowController().getTO("getInstrumentsByCountryCode", instrumentQueryTO);
            instrumentListTO.incrementList(instrumentList.getInstrumentDetailsList());
        }
        return instrumentListTO;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Unchecked cast: the argument must be the Set<String> from fetchInitializationData.
        serviceLvlSet = (Set<String>) dataFromFetch;
        List<String> list = new ArrayList<String>();
        // Copying keeps the set's iteration order, which for the TreeSet from the fetch is sorted.
        list.addAll(serviceLvlSet);       
        getSelectableList().getAvailableList().setList(list);
        // A saved code is split and matched against fresh instrument data; the matches become the
        // selected list and are passed to remove on the available list.
        if (serviceLvlCode != null) {
            List<String> servList = getServiceLevelList(serviceLvlCode);
            getSelectableList().setSelectedList(servList);
            getAvailableServiceLevels().remove(servList);
        }
    }

    /**
     * Runs the full instrument query again, one flow call per code, to find which levels in the
     * given code still exist.
     */
    public List<String> getServiceLevelList(String serviceLvlCode) {
        List<String> serviceList = new ArrayList<String>();
        Set<String> serviceLevelsSet = new HashSet<String>();
        // Splits on bare commas with no trimming, so "SEPA, URGP" yields " URGP", which matches no
        // level.
        String[] serviceLvlCodeArray = serviceLvlCode.split(",");

        InstrumentDetailsListTO instrumentListTO = getServiceLevelInstrumentListTO();
        if (instrumentListTO != null) {
            for (InstrumentDetailsTO inst : instrumentListTO.getInstrumentDetailsList()) {
                if (inst.getServiceLevel() != null) {
                    serviceLevelsSet.add(inst.getServiceLevel());
                }
            }
        }
        
        String[] servListArray = serviceLevelsSet.toArray(new String[serviceLevelsSet.size()]);
        Arrays.sort(servListArray);
        if (servListArray != null) {
            // Output follows the order of the keys, not the sorted levels, and matching is exact.
            // For "URGP,XXX,SEPA" with levels {SEPA, URGP} the result is [URGP, SEPA], and a key
            // repeated in the code is added each time.
            for (String key : serviceLvlCodeArray) {
                for (String value : servListArray) {
                    if (value != null && value.equals(key)) {
                        serviceList.add(value);
                    }
                }

            }
        }
        return serviceList;
    }

    @Override
    public void notifyAction(String actionKey) {
       
       
        // Only the first matching branch runs. Close with an existing serviceLvlCode leaves it
        // untouched, and keys other than these three do nothing.
        if (actionKey.equalsIgnoreCase("ReturnPaymenttypeServiceLevel")) {
            setReturnFromPopup("ReturnPaymenttypeServiceLevel");
        } else if ("Close".equalsIgnoreCase(actionKey) && serviceLvlCode == null) {
            // The placeholder marks that the popup was closed without any saved selection.
            serviceLvlCode = SERVICE_LEVEL;
        } else if ("Save".equalsIgnoreCase(actionKey)) {
            StringBuilder serviceLvl = null;
            StringBuilder serviceLvlDescription = new StringBuilder("");           

            // Takes a snapshot of the selected list as an array; len counts the entries still to
            // append.
            Object[] object = getSelectedServiceLvlList().getListElements().toArray(new Object[getSelectedServiceLvlList().getListElements().size()]);
            int len;
            len = Array.getLength(object);
            
            // len is decremented only for non-null entries, and a comma follows every entry except
            // the one that brings len to zero; selecting A, B and C gives "A,B,C".
            if (len != 0) {
                for (Object obj : object) {
                    if (obj != null) {
                        len--;
                        serviceLvl = new StringBuilder("");
                        serviceLvl.append(obj);
                        if (len != 0) {
                            serviceLvlDescription.append(serviceLvl.toString().concat(","));
                        } else {
                            serviceLvlDescription.append(serviceLvl.toString());
                        }
                    }

                }
                // check for unique service level for multiple unpaid option
                SBTableModel3 model ;
                Data selectedData;
                // Without a table there is nothing to compare against, and the matching else
                // branch below stores the joined string directly.
                if(getUnpaidOptionPanelTable() != null){
                    model = (SBTableModel3) getUnpaidOptionPanelTable().getModel();
                    List<Data> data = model.getData();
                    selectedData = new DataImpl();
                    try {
                        // selectedRow is a view index, so it is mapped to the model before
                        // reading. The row is cloned, and if cloning fails the empty DataImpl
                        // created above is used.
                        selectedData = (Data) data.get(getUnpaidOptionPanelTable().convertRowIndexToModel(selectedRow)).clone();
                    } catch (CloneNotSupportedException e) {
                            log.warning("Exception occured: "+e.getMessage());
                    }
                
                // A selected row with a nominated account is checked against the other rows per
                // BIC and currency. One without a nominated account, in the branch further down,
                // must not share any level with any other set-up row.
                if(selectedData.getValue("NominatedAccountKey") != null && !"".equals(selectedData.getValue("NominatedAccountKey"))){
                    //Check the rest of rows with same bic and currency or different BIC and currency
                    int diffBICandCurCountFlag=0;
                    Data dataOfEachRow = new DataImpl();
                    AccountInfoQueryTO query=new AccountInfoQueryTO();
                    //check if there are more rows
                    if(getUnpaidOptionPanelTable().getRowCount()==1){
                        //No need to check for unique service level
                    }else{
                        // Walks every other row by view index, taking the nominated key from the
                        // cloned model data and ServiceLevel from getDataForRow with the same view
                        // index.
                        for (int rowcount = 0; rowcount < getUnpaidOptionPanelTable().getRowCount(); rowcount++){
                            if(rowcount != selectedRow){
                               try {
                                   dataOfEachRow = (Data) data.get(getUnpaidOptionPanelTable().convertRowIndexToModel(rowcount)).clone();
                               } catch (CloneNotSupportedException e) {
                                    log.warning("Exception occured: "+e.getMessage());
                               }
                               Data unpaidOptionDataOfEachRow = getUnpaidOptionPanelTable().getDataForRow(rowcount);
                               
                               // Rows still showing the setup text are skipped whole, so they
                               // never block a save.
                               if(!(getSetupServiceLevel().equalsIgnoreCase(unpaidOptionDataOfEachRow.getValue("ServiceLevel").toString()))){
                                // When the other row has a nominated account, that account is
                                // fetched and compared by BIC and currency. A row without one
                                // falls through to the plain overlap check further down.
                                if(dataOfEachRow.getValue("NominatedAccountKey") != null && !"".equals(dataOfEachRow.getValue("NominatedAccountKey")) ){
                                    // The same query object is reused for each row, with its
                                    // agreement key replaced by this row's nominated key.
                                    query.setAgreementKey(Long.valueOf(dataOfEachRow.getValue("NominatedAccountKey")));
                                            
                                    //Call to fetch account details
                                    AccountInfoListTO accountListResult = DozerMapper.map(FlowFactory.getInstance()
                                            .getFlowController().getTO("fetchAccountDetails", DozerMapper.map(query,
                                                    za.co.sb.payments.unpaidoptionservice.to.AccountInfoQueryTO.class)),
                                            AccountInfoListTO.class);
                                    // The query was mapped to the unpaid option service's query
                                    // type for the "fetchAccountDetails" call, and the reply
                                    // mapped back to AccountInfoListTO before its accounts are
                                    // read here.
                                    List<AccountInfoTO> accountInfoTOList = accountListResult.getAccounts();
                                    
                                    for(AccountInfoTO accountInfoTO: accountInfoTOList){
                                        // diffBICandCurCountFlag is declared before the row loop
                                        // and never reset. Once any row raises it, the account
                                        // loops here end at once for that row and for every later
                                        // row with a nominated account.
                                        if(diffBICandCurCountFlag >0 ){
                                            break;
                                        }else{
                                            // Only the account whose key equals this row's
                                            // nominated key is compared; other accounts in the
                                            // reply are passed over.
                                            if(accountInfoTO.getAccountKey().equals(Long.valueOf(dataOfEachRow.getValue("NominatedAccountKey")))){               
                                                for(String BICofSelectedRowEachBIC : bICofNomAccnt){
                                                    if(diffBICandCurCountFlag >0 ){ //just to skip the loop once the diffBICandCurCountFlag >0
                                                        break;
                                                    }
                                                   
                                                    // only the first currency is compared
                                                    for(String currencyOfSelectedRowEachCur : currencyToUnpaidSrvceLvl){
                                                        // Same nominated BIC and same first currency means
                                                        // any level present in both comma lists, compared
                                                        // ignoring case, is a clash. For "SEPA,URGP" against
                                                        // a row holding "urgp", the error is set and the
                                                        // throw ends Save before serviceLvlCode changes or
                                                        // any action is fired.
                                                        if (accountInfoTO.getBic().equalsIgnoreCase(BICofSelectedRowEachBIC) && accountInfoTO.getCurrencyCode().equalsIgnoreCase(currencyOfSelectedRowEachCur)){
                                                            List<String> serviceLvlList = new ArrayList<String>(Arrays.asList(serviceLvlDescription.toString().split(",")));
                                                            List<String> panelServiceLvlList = new ArrayList<String>(
                                                                    Arrays.asList(unpaidOptionDataOfEachRow.getValue("ServiceLevel")
                                                                            .toString().split(",")));
                                                            
                                                           
                                                            Iterator<String> serviceLvlIterator = serviceLvlList.iterator();
                                                            Iterator<String> panelServiceLvlIterator = panelServiceLvlList.iterator();
                                                            String servicelevel = "";
                                                            while (serviceLvlIterator.hasNext()) {
                                                                servicelevel = serviceLvlIterator.next().toString();
                                                                panelServiceLvlIterator = panelServiceLvlList.iterator();
                                                                while (panelServiceLvlIterator.hasNext()) {
                                                                    if(servicelevel.equalsIgnoreCase(panelServiceLvlIterator.next().toString())){
                                                                        resetMessage();
                                                                        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRSameServiceLvlForMultipleUnpaidOpn"));
                                                                        throw new RuntimeException();
                                                                        
                                                                    }
                                                                }
                                                            }
                                                            // No clash with this row: stop comparing currencies
                                                            // and move on to the next nominated BIC.
                                                            break;
                                                        } else if (matchesNominatedBicAndCurrency(accountInfoTO)) {
                                                            break;
                                                        }else{
                                                            if(getSetupServiceLevel().equalsIgnoreCase(unpaidOptionDataOfEachRow.getValue("ServiceLevel").toString()) ){
                                                                diffBICandCurCountFlag++;
                                                            }else{
                                                                if(!(getSetupServiceLevel().equalsIgnoreCase(unpaidOptionDataOfEachRow.getValue("ServiceLevel").toString())) ) {
                                                                    List<String> serviceLvlList = new ArrayList<String>(Arrays.asList(serviceLvlDescription
                                                                            .toString().split(",")));
                                                                    List<String> panelServiceLvlList = new ArrayList<String>(
                                                                            Arrays.asList(unpaidOptionDataOfEachRow.getValue("ServiceLevel")
                                                                                    .toString().split(",")));

                                                                    
                                                                    Iterator<String> serviceLvlIterator = serviceLvlList.iterator();
                                                                    Iterator<String> panelServiceLvlIterator = panelServiceLvlList.iterator();
                                                                    String servicelevel = "";
                                                                    // Counts the level pairs the two rows share,
                                                                    // ignoring case; zero means no further check is
                                                                    // needed.
                                                                    int flagServiceLvlDifForUnpaidOfDifBICCurr = 0;
                                                                    while (serviceLvlIterator.hasNext()) {
                                                                        servicelevel = serviceLvlIterator.next().toString();
                                                                        panelServiceLvlIterator = panelServiceLvlList.iterator();
                                                                        while (panelServiceLvlIterator.hasNext()) {
                                                                            if (servicelevel.equalsIgnoreCase(panelServiceLvlIterator.next().toString())) {
                                                                                flagServiceLvlDifForUnpaidOfDifBICCurr++;
                                                                            }
                                                                        }
                                                                    }
                                                                    // When there is an overlap, any other row lacking a
                                                                    // nominated account makes the save fail. For
                                                                    // example, a row on another BIC holding "SEPA" may
                                                                    // share it with the selected row only while every
                                                                    // other row has a nominated account.
                                                                    if (flagServiceLvlDifForUnpaidOfDifBICCurr != 0) {
                                                                        List<Data> data2 = model.getData();
                                                                        Data dataOfEachRow2 = new DataImpl();
                                                                        // fetch the data and check for service level in data
                                                                        for (int rowcount2 = 0; rowcount2 < getUnpaidOptionPanelTable().getRowCount(); rowcount2++) {
                                                                            if (rowcount2 != selectedRow) {
                                                                                try {
                                                                                    dataOfEachRow2 = (Data) data2
                                                                                            .get(getUnpaidOptionPanelTable().convertRowIndexToModel(rowcount2))
                                                                                            .clone();
                                                                                } catch (CloneNotSupportedException e) {
                                                                                    log.warning("Exception occured: " + e.getMessage());
                                                                                }
                                                                                if ((dataOfEachRow2.getValue("NominatedAccountKey") == null
                                                                                        || "".equals(dataOfEachRow2.getValue("NominatedAccountKey")))
                                                                                        && (dataOfEachRow2.getValue("NominatedAccountKey") == null
                                                                                                || "".equals(dataOfEachRow2.getValue("NominatedAccountKey")))) {
                                                                                    resetMessage();
                                                                                    setMessage(
                                                                                            new SBMessage(SBMessage.ERROR_MESSAGE, "ERRSameServiceLvlForMultipleUnpaidOpn"));
                                                                                    throw new RuntimeException();
                                                                                }

                                                                            }

                                                                        }
                                                                    }
                                                                }
                                                                // Raises the counter after any different-BIC
                                                                // comparison, which ends the account loop for this
                                                                // row.
                                                                diffBICandCurCountFlag ++; 
                                                            }
                                                            // Leaves the currency loop; the raised counter then
                                                            // ends the BIC loop too.
                                                            break;
                                                          
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // rows with a nominated account are fully checked above
                                    continue;
                                }
                                
                                // The other row has no nominated account, so any shared level,
                                // ignoring case, fails the save regardless of BIC or currency.
                                List<String> serviceLvlList = new ArrayList<String>(Arrays.asList(serviceLvlDescription.toString().split(",")));
                                List<String> panelServiceLvlList = new ArrayList<String>(
                                        Arrays.asList(unpaidOptionDataOfEachRow.getValue("ServiceLevel").toString().split(",")));

                                Iterator<String> serviceLvlIterator = serviceLvlList.iterator();
                                Iterator<String> panelServiceLvlIterator = panelServiceLvlList.iterator();
                                String servicelevel = "";
                                while (serviceLvlIterator.hasNext()) {
                                    servicelevel = serviceLvlIterator.next().toString();
                                    panelServiceLvlIterator = panelServiceLvlList.iterator();
                                    while (panelServiceLvlIterator.hasNext()) {
                                        if (servicelevel.equalsIgnoreCase(panelServiceLvlIterator.next().toString())) {
                                            resetMessage();
                                            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRSameServiceLvlForMultipleUnpaidOpn"));
                                            throw new RuntimeException();

                                        }
                                    }
                                }
                               
                               }
                               
                            }        
                           
                        }
                    }
                    // Reached only when no row threw, so the joined string replaces the previous
                    // code.
                    serviceLvlCode = serviceLvlDescription.toString();
                }else if("".equals(selectedData.getValue("NominatedAccountKey")) || selectedData.getValue("NominatedAccountKey")==null){
                    if(getUnpaidOptionPanelTable().getRowCount()==1){
                        //No need to check for unique service level
                    }else{
                        for (int rowcount = 0; rowcount < getUnpaidOptionPanelTable().getRowCount(); rowcount++){
                            if(rowcount != selectedRow){
                                Data unpaidOptionData = getUnpaidOptionPanelTable().getDataForRow(rowcount);
                                
                            // Only set-up rows are compared; each shared level, ignoring case,
                            // aborts with the same error as above.
                            if(!(getSetupServiceLevel().equalsIgnoreCase(unpaidOptionData.getValue("ServiceLevel").toString()))){
                                List<String> serviceLvlList = new ArrayList<String>(Arrays.asList(serviceLvlDescription.toString().split(",")));
                                List<String> panelServiceLvlList = new ArrayList<String>(
                                        Arrays.asList(unpaidOptionData.getValue("ServiceLevel")
                                                .toString().split(",")));
                                Iterator<String> serviceLvlIterator = serviceLvlList.iterator();
                                Iterator<String> panelServiceLvlIterator = panelServiceLvlList.iterator();
                                String servicelevel ="";
                                while (serviceLvlIterator.hasNext()) {
                                    servicelevel = serviceLvlIterator.next().toString();
                                    panelServiceLvlIterator = panelServiceLvlList.iterator();
                                    while (panelServiceLvlIterator.hasNext()) {
                                        if(servicelevel.equalsIgnoreCase(panelServiceLvlIterator.next().toString())){
                                            resetMessage();
                                            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRSameServiceLvlForMultipleUnpaidOpn"));
                                            throw new RuntimeException();
                                            
                                        }
                                    }
                                }
                            }
                              
                            }        
                            
                        }
                    }
                    serviceLvlCode = serviceLvlDescription.toString();
                    }
                } else {
                    serviceLvlCode = serviceLvlDescription.toString();
                }
            } else {
                // Nothing selected: the code becomes "" rather than null, so a later Close keeps
                // it instead of writing the placeholder.
                setServiceLvlCode("");
            }
           
            

            // Both actions are fired in this order after a successful save or an empty selection;
            // a clash above throws before this point.
            FlowFactory.getInstance().getFlowController().fireAction("ReturnPaymenttypeServiceLevel");
            FlowFactory.getInstance().getFlowController().fireAction("Close");
        }

    }

    public void showInformationMessage(String message) {
        // Wraps the given message key as an information message; the one-element array only holds
        // it on its way to setMessage.
        SBMessage[] messages = new SBMessage[1];
        messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, message);
        setMessage(messages[0]);
    }

    /**
     * Pairs each nominated BIC with the first currency only, as the check in notifyAction does.
     */
    private boolean matchesNominatedBicAndCurrency(AccountInfoTO accountInfoTO) {
        // An empty currency list returns false, so get(0) below is never reached on it.
        if (currencyToUnpaidSrvceLvl.isEmpty()) {
            return false;
        }
        // Any nominated BIC may match, but only the first currency counts. For BICs [X, Y],
        // currencies [ZAR, USD] and an account on Y in USD, the result is false.
        for (String bic : bICofNomAccnt) {
            if (accountInfoTO.getBic().equalsIgnoreCase(bic)
                    && accountInfoTO.getCurrencyCode().equalsIgnoreCase(currencyToUnpaidSrvceLvl.get(0))) {
                return true;
            }
        }
        return false;
    }

   
    /**
     * @param bICofNomAccnt
     *            the bICofNomAccnt to set
     */
    public void setBICofNomAccnt(List<String> bICofNomAccnt) {
        // Stores the caller's list itself, so later changes to it reach both the instrument query
        // and Save.
        this.bICofNomAccnt = bICofNomAccnt;
    }

    /**
     * @return the bICofNomAccnt
     */
    public List<String> getBICofNomAccnt() {
        return bICofNomAccnt;
    }

    /**
     * Always returns "ServiceLevelPopup", since no setter changes it.
     */
    public String getScreenName() {
        return screenName;
    }

    /**
     * @return the returnFromPopup
     */
    public String getReturnFromPopup() {
        return returnFromPopup;
    }

    /**
     * @param returnFromPopup
     *            the returnFromPopup to set
     */
    public void setReturnFromPopup(String returnFromPopup) {
        this.returnFromPopup = returnFromPopup;
    }

    /**
     * @return the serviceLvlCode
     */
    public String getServiceLvlCode() {
        // Returns null, "", a comma-separated list, or the setup placeholder, depending on the
        // last Save or Close.
        return serviceLvlCode;
    }

    /**
     * @param serviceLvlCode
     *            the serviceLvlCode to set
     */
    public void setServiceLvlCode(String serviceLvlCode) {
        this.serviceLvlCode = serviceLvlCode;
    }

    /**
     * @return the selectedRow
     */
    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * @param selectedRow the selectedRow to set
     */
    public void setSelectedRow(int selectedRow) {
        // A view index of the unpaid option table; Save converts it to a model index and excludes
        // that row from its comparisons.
        this.selectedRow = selectedRow;
    }

    /**
     * @return the unpaidOptionPanelTable
     */
    public SBAbstractTable3 getUnpaidOptionPanelTable() {
        return unpaidOptionPanelTable;
    }

    /**
     * @param unpaidOptionPanelTable the unpaidOptionPanelTable to set
     */
    public void setUnpaidOptionPanelTable(SBAbstractTable3 unpaidOptionPanelTable) {
        // A null table makes Save skip all uniqueness checks.
        this.unpaidOptionPanelTable = unpaidOptionPanelTable;
    }
    /**
     * @return the currencyToUnpaidSrvceLvl
     */
    public List<String> getCurrencyToUnpaidSrvceLvl() {
        return currencyToUnpaidSrvceLvl;
    }

    /**
     * @param bICofAllAccnt the bICofAllAccnt to set
     */
    public void setBICofAllAccnt(Set<String> bICofAllAccnt) {
        // Stores the caller's set, which is copied into a list only when the instrument query
        // runs.
        this.bICofAllAccnt = bICofAllAccnt;
    }

    /**
     * @return the bICofAllAccnt
     */
    public Set<String> getBICofAllAccnt() {
        return bICofAllAccnt;
    }
    /**
     * @param flag the flag to set
     */
    public void setIsOrderingAccountInUnpaid(boolean flag) {
        // Read only by initializeAndLayoutComponents to choose the message.
        this.isOrderingAccountInUnpaid = flag;
    }
    /**
     * @return the flag
     */
    public boolean getIsOrderingAccountInUnpaid() {
        return isOrderingAccountInUnpaid;
    }

    /**
     * @param currencyToUnpaidSrvceLvl the currencyToUnpaidSrvceLvl to set
     */
    public void setCurrencyToUnpaidSrvceLvl(List<String> currencyToUnpaidSrvceLvl) {
        // Only index 0 is read. With an empty list, no account matches on currency and the per-BIC
        // comparison in Save does not run.
        this.currencyToUnpaidSrvceLvl = currencyToUnpaidSrvceLvl;
    }
    
    public String getSetupServiceLevel() {
        return setupServiceLevel;
    }
    /**
     * Changing this also changes which rows Save treats as not set up, but SERVICE_LEVEL itself is
     * still what Close writes.
     */
    public void setSetupServiceLevel(String setupServiceLevel) {
        this.setupServiceLevel = setupServiceLevel;
    }

    /**
     * @return the profileType
     */
    public String getProfileType() {
        return profileType;
    }

    /**
     * @param profileType the profileType to set
     */
    public void setProfileType(String profileType) {
        // Must be set before the fetch, since it controls both the instrument filter and the info
        // message.
        this.profileType = profileType;
    }
}
