/*
 * Builds a screen that lists a customer's billers, with a search form that narrows the table in
 * place. fetchInitializationData loads the biller list and the status choices through the flow
 * controller and turns each biller into a table row. The Search button turns the form inputs into
 * regex row filters, while Reset reloads the list and clears both the inputs and the filters.
 * Status codes become display names through maps shared by all instances, and a row click records
 * the matching biller and its name for later reading through getters.
 */
package za.co.sb.payments.client.biller.ebpp.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.RowFilter;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.InstructionStatusTO;
import za.co.sb.payments.biller.to.MyBillsListTO;
import za.co.sb.payments.biller.to.MyBillsTO;
import za.co.sb.payments.biller.to.PaymentProfileListTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

public class CVABillersList extends SBPanel implements ScreenComponent
{

    protected Logger log = LogFactory.getInstance (getClass ());

    SBPanel             billerDetailsPanel      = null;
    SBPanel             billerTablePanel        = null;
    SBPanel             billerButtonPanel       = null;
    SBPanel             billerPanel             = null;
    SBPanel             buttonsPanel            = null;
    SBTextField         billerName              = null;
    SBIntegerFormattedField billerId            = null;
    SBJComboBox         country                 = null;
    SBJComboBox         status                  = null;
    SBI18NButton  search                  = null;
    SBI18NButton  reset                   = null;
    SBNavButton addBillers            = null;
    SBScrollableTable3  billerDetailsTable      = null;
    /**
     * Country entry whose code and name are both the localized All text; its name becomes the
     * first country choice, and filterTable skips the country filter while it is chosen.
     */
    CountryTO           countryTO               = new CountryTO ();
    /**
     * Static, so every instance shares it and entries accumulate across loads; maps a status
     * display name to the first physical code of that status and is filled by getAllBillerStatus.
     */
    private static Map<String,String> statusMap = new HashMap<String, String> ();
    /**
     * Inverse of statusMap, from physical code to display name. populateRow reads it to fill the
     * Status column, so statuses must be loaded before rows are built.
     */
    private static Map<String,String> reverseStatusMap = new HashMap<String, String> ();

    /**
     * Used only to read the localized All text for the status combo's first entry.
     */
    private final SBI18NLabel           lblAll      = new SBI18NLabel ("INIall");
    private List                        allCustStatusList = null;
    /**
     * Latest list returned by getBillerList; notifyAction searches it, and resetPanel and
     * fetchInitializationData render it.
     */
    MyBillsListTO        billerCustListTO;
    /**
     * Biller whose id matched the last clicked row, set in notifyAction.
     */
    MyBillsTO             billerCustTO;
    private PaymentProfileListTO paymentProfileListTO;
    /**
     * Every biller id that populateRow has put in the table, kept sorted and unique by the
     * TreeSet. Ids are only ever added here, so the set grows across reloads unless the setter
     * replaces it.
     */
    private Set<Long> addedBillerID = new TreeSet<Long>();
    /**
     * Name of the biller last matched by a row click in notifyAction.
     */
    private String         ebppBillerName;
    public static final String  BILLER_ID                   = "BillerId";

    /**
     * Localized All text, resolved once per instance and compared ignoring case in filterTable to
     * decide whether the country or status filter applies.
     */
    private final String                INI_ALL     = Internationalizer.getInstance ().retrieveValue ("INIall");

  //Getters and Setters for MyBills
    public MyBillsTO getBillerCustTO()
    {
        return billerCustTO;
    }
    public void setBillerCustTO( MyBillsTO billerCustTO )
    {
        this.billerCustTO = billerCustTO;
    }
    public MyBillsListTO getBillerCustListTO()
    {
        return billerCustListTO;
    }

    public void setBillerCustListTO( MyBillsListTO billerCustListTO )
    {
        this.billerCustListTO = billerCustListTO;
    }

    /**
     * Only prepares the All country entry; components are built lazily by the getters and laid out
     * by initialize.
     */
    public CVABillersList()
    {
        countryTO.setCountryCode (INI_ALL);
        countryTO.setCountryName (INI_ALL);
    }

    /**
     * Lazily builds the titled search box: the field row stretches across the width, while the
     * button row below keeps its natural size; later calls return the same panel.
     */
    public SBPanel getBillerDetailsPanel()
    {
        if (this.billerDetailsPanel == null)
        {
            this.billerDetailsPanel = new SBPanel ();

            FluentGridBagHelper helper = new FluentGridBagHelper (this.billerDetailsPanel);

            helper
                .weightX (1.0f).fillHoriz ()
                .add (getBillerPanel ())
                .newRow ().weightX (0.0f).fillNone ()
                .add (getButtonsPanel ());

            this.billerDetailsPanel.setBorder (new SBI18NTitledBorder ("INIsearchBillers"));
        }
        return this.billerDetailsPanel;

    }

    /**
     * Each input is wrapped in a StateAwareField with a field name and label key, and all four are
     * added one after another with no newRow between them, stretched horizontally.
     */
    public SBPanel getBillerPanel()
    {
        if (this.billerPanel == null)
        {
            this.billerPanel = new SBPanel ();
            FluentGridBagHelper helper = new FluentGridBagHelper (this.billerPanel);
            StateAwareField billername = new StateAwareField ("billername", getBillerName (), false, FillBehavior.NONE, "INIMyBillsName");
            StateAwareField billerid = new StateAwareField  ("billerid", getBillerID (), false, FillBehavior.NONE, "INIMyBillsId");
            StateAwareField countryEBPP  = new StateAwareField  ("country", getCountry (), false, FillBehavior.NONE, "INIcountryRegion");
            StateAwareField billerStatus = new StateAwareField  ("status", getStatus (), false, FillBehavior.NONE, "INIstatus");
            helper
                .weightX (1.0f).fillHoriz ()
                .add (billername)
                .add (billerid)
                .add (countryEBPP)
                .add (billerStatus);
        }
        return this.billerPanel;
    }


    /**
     * Calling this also creates the Search and Reset buttons, which addListeners later reads
     * straight from their fields.
     */
    public SBPanel getButtonsPanel()
    {
        if (this.buttonsPanel == null)
        {
            this.buttonsPanel = new SBPanel ();
            FluentGridBagHelper helper = new FluentGridBagHelper (this.buttonsPanel);

            helper
                .weightX (0.0f).fillNone ()
                .insets (0, 0, 0, 10)
                .add (getAddTwoButtons (getSearch (), getReset ()));
        }
        return this.buttonsPanel;
    }

    /**
     * Not cached: each call makes a new panel holding both buttons in the given order.
     */
    public SBPanel getAddTwoButtons( SBI18NButton button1, SBI18NButton button2 )
    {
        SBPanel buttonPanel = new SBPanel ();

        FluentGridBagHelper helper = new FluentGridBagHelper (buttonPanel);

        helper
            .add (button1)
            .add (button2);

        return buttonPanel;
    }


  //add company bills
    public SBNavButton getAddBillers()
    {
        if (this.addBillers == null)
       {
            this.addBillers = new SBNavButton ("AddBillers", "INIaddCompanyBills");
        }
        return this.addBillers;
    }

  //Biller Details Table
    public SBScrollableTable3 getBillerDetailsTable()
    {
        if (this.billerDetailsTable == null)
       {
            // The column layout comes from pay_ViewBillerListTable.xml, loaded through the
            // thread's context class loader; the column keys used by populateRow and filterTable
            // are looked up against this table's model.
            this.billerDetailsTable = new SBScrollableTable3 (new SBTable3 (Thread.currentThread ().getContextClassLoader ().getResourceAsStream ("pay_ViewBillerListTable.xml")));
        }
        return this.billerDetailsTable;
    }

  //BillerName
    public SBTextField getBillerName()
    {
        if (this.billerName == null)
       {
            this.billerName = new SBTextField ("INIBillerName");
            this.billerName.setPreferredSize (new Dimension (200, 22));
            this.billerName.setMaximumSize (new Dimension (200, 22));
            this.billerName.setMinimumSize (new Dimension (200, 22));
            this.billerName.setSize (new Dimension (200, 22));
            this.billerName.setMaxLength (50);
        }
        return this.billerName;
    }

  //Biller ID
    public SBIntegerFormattedField getBillerID()
    {
        if (this.billerId == null)
        {
            this.billerId = new SBIntegerFormattedField (13);
            this.billerId.setPreferredSize(new Dimension(200, 22));
            this.billerId.setMaximumSize(new Dimension(200, 22));
            this.billerId.setMinimumSize(new Dimension(200, 22));
            this.billerId.setSize(new Dimension(200, 22));
        }
        return this.billerId;

    }

    //Country Combo Box

    public SBJComboBox getCountry()
    {
        if (this.country == null)
        {
            // setupCountry assigns this.country itself and returns it, and the sizing below is
            // applied afterwards.
            this.country = setupCountry ();
            this.country.setPreferredSize (new Dimension (200, 22));
            this.country.setMaximumSize (new Dimension (200, 22));
            this.country.setMinimumSize (new Dimension (200, 22));
        }
        return this.country;
    }

    /**
     * Fills a new combo with the All entry first, then the name (not the code) of each country
     * from CountryDetails in that collection's order. Table rows also show names, via
     * countryCodeToCountryName, so the country filter compares names to names. Calling this again
     * replaces the combo held in this.country.
     */
    public SBJComboBox setupCountry()
    {
        Collection<CountryTO> countryTOList = CountryDetails.getInstance ().getCountryList ();
        this.country = new SBJComboBox (true);
        if (this.country.getItemCount () <= 0)
       {
            this.country.addItem (this.countryTO.getCountryName ());
            for (CountryTO aCountryTOList : countryTOList) {
                this.country.addItem(aCountryTOList.getCountryName());
            }
            this.country.setSelectedItem (this.countryTO);
        }
        return this.country;
    }

    //Status Combo Box

    public SBJComboBox getStatus()
    {
        if (this.status == null)
       {
            // Starts empty; its choices are added by getAllBillerStatus.
            this.status = new SBJComboBox ();
            this.status.setPreferredSize (new Dimension (250, 22));
            this.status.setMaximumSize (new Dimension (250, 22));
            this.status.setMinimumSize (new Dimension (250, 22));
        }
        return this.status;
    }


    /**
     * Returns the I18N Text of "All" from the language pack context.
     *
     * @return String The text value of I18N key "INIall" for the current language context.
     */
    public String getI18NAll()
    {
        return this.lblAll.getText();
    }

  //Status
    private MyBillsListTO getAllBillerStatus()
    {
        MyBillsTO inst = new MyBillsTO();

        inst.setStatus(INI_ALL);
        MyBillsListTO billListTO = (MyBillsListTO)TypeCastTransferObject.typeCast (FlowFactory.getInstance ().getFlowController ().getTO ("fetchAddBillsStatusEbpp", inst));
        this.allCustStatusList = billListTO.getStatusList();
        if (this.allCustStatusList != null)
       {
            getStatus().addItem(getI18NAll());
            getStatus().setSelectedIndex(0);
            for (int i = 0; i < this.allCustStatusList.size(); i++)
           {
                InstructionStatusTO billsStatusTO = (InstructionStatusTO)this.allCustStatusList.get(i);
                String[] phyicalNames = billsStatusTO.getPhyicalNames();
                if (phyicalNames != null)
               {
                    // only the first physical name of each status is mapped
                    int j = 0;
                    if (j < phyicalNames.length)
                   {
                        String statusCod = phyicalNames[j];
                        // The display name comes from RetrieveStatusUtility under the
                        // allMyBillsStatus group. Two statuses that resolve to the same name each
                        // get a combo entry, but statusMap keeps only the last code for that name.
                        String intLogicalName =  RetrieveStatusUtility.retrieveBillerCustStatus ("allMyBillsStatus",statusCod);
                        statusMap.put(intLogicalName, phyicalNames[j]);
                        reverseStatusMap.put(phyicalNames[j], intLogicalName);
                        getStatus().addItem(intLogicalName);
                    }
                }
            }
        }
        return billListTO;
    }

  //search button
    public SBI18NButton getSearch()
    {
        if (this.search == null)
       {
            this.search = new SBI18NButton ("INIsearch");
            this.search.setPreferredSize (new Dimension (95, 22));
            this.search.setMaximumSize (new Dimension (95, 22));
            this.search.setMinimumSize (new Dimension (95, 22));
            this.search.setSize (new Dimension (95, 22));
        }
        return this.search;
    }

  //reset button
    public SBI18NButton getReset()
    {
        if (this.reset == null)
       {
            this.reset = new SBI18NButton ("INIreset");
            this.reset.setPreferredSize (new Dimension (95, 22));
            this.reset.setMaximumSize (new Dimension (95, 22));
            this.reset.setMinimumSize (new Dimension (95, 22));
            this.reset.setSize (new Dimension (95, 22));
        }
        return this.reset;
    }

    /**
     * Entry point for layout; delegates to initialize.
     */
    public void initializeAndLayoutComponents()
    {
        initialize ();
    }

    /**
     * Stacks three rows: the add-billers button, the search box stretched horizontally, then the
     * table, which takes the spare height. addListeners must come after getBillerDetailsPanel,
     * because that call creates the buttons it attaches to.
     */
    public void initialize()
    {
        FluentGridBagHelper helper = new FluentGridBagHelper (this);
        helper
            .add (getAddBillers ())
            .newRow ().weightX (1.0f).fillHoriz ()
            .add (getBillerDetailsPanel ())
            .weightY (1.0f).fillBoth ()
            .newRow ()
            .add (getBillerDetailsTable ());
            addListeners ();
    }

    public void addListeners()
    {
        // The filter is applied in updateScreen; the background setup step only clears any
        // previous message.
        this.search.addActionListener (new ThreadedActionListener ()
       {

            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext)
           {
                super.setupForBackgroundTask (actionContext);
                CVABillersList.this.resetMessage ();
                return true;
            }

            @Override
            public void updateScreen(ThreadedActionContext actionContext)
           {
                super.updateScreen (actionContext);
                try
               {
                    // Applies the row filters built from the current inputs. A
                    // TanzaniteBusinessException from filterTable is logged, and the no-results
                    // check below still runs.
                    CVABillersList.this.getBillerDetailsTable ().getSBTable3 ().filter (CVABillersList.this.filterTable ());
                }
                catch (TanzaniteBusinessException e)
               {
                    CVABillersList.this.log.error ("Exception occured in BVABillersList.updateScreen(): " + e.toString ());
                }
                // When the table reports zero rows, including when nothing was loaded, the
                // no-matching-results message is shown.
                if (CVABillersList.this.getBillerDetailsTable ().getSBTable3 ().getRowCount () == 0)
               {
                    CVABillersList.this.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
                }
            }
        });

        this.reset.addActionListener (new ThreadedActionListener ()
       {

            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext)
           {
                super.setupForBackgroundTask (actionContext);
                CVABillersList.this.resetMessage();
                return true;
            }

            @Override
            public void updateScreen(ThreadedActionContext actionContext)
           {
                // All reset work, including the backend reload inside resetPanel, happens here.
                CVABillersList.this.resetPanel ();
            }
        });
    }

    /**
     * Builds one RowFilter per filled-in input; blank inputs and the All choices add nothing, so
     * an empty list means no narrowing. Name matching is case-insensitive and partial, while id,
     * country and status must match the whole cell case-sensitively.
     */
    public List filterTable() throws TanzaniteBusinessException
    {
        List filters = new ArrayList ();
        String filterCriteria = null;
        String regEx = "(?i).{0,}";

        //Biller Name
        if (!"".equals(getBillerName().getText().trim()))
       {
            filterCriteria = RegexUtility.quoteReplacement(getBillerName().getText());
            // RowFilter.regexFilter matches with find(), so if the escaped text is acme, the
            // pattern (?i).{0,}acme accepts both Acme Water and MY ACME. Only the emptiness test
            // trims, so spaces typed around the name stay in the pattern.
            filters.add(RowFilter.regexFilter(regEx+ filterCriteria, (getBillerDetailsTable().getSBTable3().getTableModel().getColumnDefinitionIndex("BillerName"))));
        }
        //Biller Id
        if (!"".equals(getBillerID().getText().trim()))
        {
            filterCriteria = RegexUtility.quoteReplacement(getBillerID().getText());
            // Anchored with ^ and $, so id 12 matches a row showing 12 but not 123 or 412.
            filters.add(RowFilter.regexFilter("^"+ filterCriteria + "$", (getBillerDetailsTable().getSBTable3().getTableModel().getColumnDefinitionIndex("BillerId"))));

        }
        //Country
        if (getCountry().getSelectedIndex () != -1 && !INI_ALL.equalsIgnoreCase(getCountry().getSelectedItem ().toString()))
       {
            filterCriteria = RegexUtility.quoteReplacement (getCountry().getSelectedItem ().toString ());
            filters.add(RowFilter.regexFilter("^"+ filterCriteria + "$", (getBillerDetailsTable ().getSBTable3 ().getTableModel ().getColumnDefinitionIndex ("Country"))));
        }

        //Status
        if (getStatus ().getSelectedIndex () != -1 && !INI_ALL.equalsIgnoreCase(getStatus().getSelectedItem ().toString()))
       {
            filterCriteria = RegexUtility.quoteReplacement (getStatus().getSelectedItem ().toString ());
            filters.add(RowFilter.regexFilter("^"+ filterCriteria + "$", (getBillerDetailsTable ().getSBTable3 ().getTableModel ().getColumnDefinitionIndex ("Status"))));
        }
        return filters;
    }

  //reseting the FilterPanel
    public void resetPanel()
    {
        getBillerList ();
        if (this.billerCustListTO != null)
       {
            setDatainTable (this.billerCustListTO);
        }
        this.billerName.setText("");
        this.billerId.setValue(null);
        this.country.setSelectedItem(Internationalizer.getInstance().retrieveValue("INIall"));
        this.status.setSelectedItem(Internationalizer.getInstance().retrieveValue("INIall"));
        getBillerDetailsTable().getSBTable3().clearFilter();
        getBillerDetailsTable().getSBTable3().resetColumnOrder ();
        try
       {
            getBillerDetailsTable().getSBTable3().filter(filterTable());
        }
        catch (TanzaniteBusinessException e)
       {
            this.log.error("Exception occured in BVABillersList.updateScreen(): " + e.toString());
        }
        resetMessage();
    }

  //country code to country name conversion
    public String countryCodeToCountryName(String countryCode)
    {
        Collection<CountryTO> countryTOList = CountryDetails.getInstance ().getCountryList();
        String countryName = null;
        Iterator<CountryTO> iter=countryTOList.iterator();
        while(iter.hasNext())
       {
            CountryTO countryDetails = iter.next();
            if (countryCode.equalsIgnoreCase(countryDetails.getCountryCode()))
           {
                countryName = countryDetails.getCountryName();
                break;
            }
        }
        return countryName;
    }

    /**
     * Mirror of countryCodeToCountryName: a case-insensitive name lookup that returns the first
     * matching code, or null when none matches; countryName must not be null.
     */
    public  String countryNameTOcountryCode( String countryName )
    {
        Collection<CountryTO> countryTOList = CountryDetails.getInstance ().getCountryList ();
        String countryCode = null;
        Iterator<CountryTO> iter = countryTOList.iterator ();
        while (iter.hasNext ())
       {
            CountryTO countryDetails = iter.next ();
            if (countryName.equalsIgnoreCase (countryDetails.getCountryName ()))
           {
                countryCode = countryDetails.getCountryCode ();
                break;
            }

        }
        return countryCode;
    }

    /**
     * Does nothing; the table is already filled inside fetchInitializationData.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch)
    {

    }

  /**
   * Builds the table rows for the given billers.
   *
   * @param billerCustTOList
   * @return {@link List}<{@link Data}>
   */
    protected List<Data> populateRow(List<MyBillsTO> billerCustTOList)
    {
        List<Data> dataList = new ArrayList<Data>();

        Data newRow = null;
        for(MyBillsTO myBillsTO : billerCustTOList)  //Records every Biller_ID shown in the table.
        {
            if (myBillsTO.getBillerID () != null)
           {
                CVABillersList.this.addedBillerID.add (myBillsTO.getBillerID ());
            }
            newRow = new DataImpl ();
            newRow.addValue ("BillerName", myBillsTO.getBillerName());

            // A missing id or country leaves that cell unset instead of failing.
            if (myBillsTO.getBillerID() != null)
           {
                newRow.addValue ("BillerId", myBillsTO.getBillerID().toString());
            }
            if (myBillsTO.getCountry() != null)
           {
                // Backend country codes are shown as names; an unknown code yields a null name.
                newRow.addValue ("Country", countryCodeToCountryName (myBillsTO.getCountry()));
            }
            // getTransactionLimit must not be null; its string form is formatted by
            // CurrencyDetails for display.
            newRow.addValue ("TransactionLimit", CurrencyDetails.getInstance ().getformattedAmount (myBillsTO.getTransactionLimit().toString ()));
            newRow.addValue ("Transactionlimitcurrency", myBillsTO.getLimitCurrency ());
            // The status lookup first tries the authorise status joined with the action, then the
            // authorise status alone: for status X and action Y, key XY is tried before X. Both
            // getters must return non-null values, since concat is called on one and with the
            // other. If neither key is mapped, the Status cell is null.
            if(reverseStatusMap.containsKey(myBillsTO.getAuthoriseStatus().concat(myBillsTO.getAction())))
            {
                newRow.addValue ("Status", reverseStatusMap.get(myBillsTO.getAuthoriseStatus().concat(myBillsTO.getAction())));
            }
            else
            {
                newRow.addValue ("Status", reverseStatusMap.get(myBillsTO.getAuthoriseStatus()));
            }
            dataList.add (newRow);
        }
        return dataList;
    }

  /**
   * Initial Data Call
   */
    @Override
    public Object fetchInitializationData()
    {
        // Order matters: getAllBillerStatus fills the status maps before setDatainTable builds
        // rows, so populateRow can resolve status names.
        getBillerList();
        getAllBillerStatus();
        if (this.billerCustListTO != null)
       {
            setDatainTable (this.billerCustListTO);
            // The payment profile list travels inside the biller list result and is kept for
            // callers of getPaymentProfileListTO.
            setPaymentProfileListTO(this.billerCustListTO.getPaymentProfileListTO());
        }
        return this.billerCustListTO;
    }

    /******Setting data in Table *****/

    public void setDatainTable(MyBillsListTO myBillsListTO)
    {
        // A null or empty biller list clears the table and shows the no-matching-results message;
        // otherwise every biller becomes a row. This uses the table field directly, so
        // getBillerDetailsTable must already have run.
        if (myBillsListTO.getMyBillsTO() == null || myBillsListTO.getMyBillsTO().isEmpty())
       {
            this.billerDetailsTable.getSBTable3().setData( null );
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
        }
        else
       {
            this.billerDetailsTable.getSBTable3().setData(populateRow(myBillsListTO.getMyBillsTO()));
        }
    }

  //Getting Biller Customer List From Back End
    private void getBillerList()
    {
        // Queries fetchBillerCustListEbpp keyed by the customer id from the flow controller's
        // customer context, then replaces billerCustListTO with the result, which callers treat as
        // possibly null.
        BillerQueryTO billerQueryTO = new BillerQueryTO();
        billerQueryTO.setBillerCustomerKey(FlowFactory.getInstance ().getFlowController ().getCustomerContext().getCustomerId());
        this.billerCustListTO = new MyBillsListTO();
        this.billerCustListTO =  (MyBillsListTO)FlowFactory.getInstance ().getFlowController ().getTO ("fetchBillerCustListEbpp", billerQueryTO);
    }

  /**
   * Action performed after mouse click on viewBillerList table rows: the Biller's ID is picked up from
   * the clicked row and the matching biller and its name are remembered.
   */
    public void notifyAction(String actionKey)
    {
        if ("CustomerListClick".equalsIgnoreCase(actionKey))
       {
            if (this.billerDetailsTable.getSBTable3 () != null)
           {
                String billerID = null;
                if (this.billerDetailsTable.getSBTable3 ().getSelectedRow () >= 0)
               {
                    // Reads the BillerId column of the selected row by its column key;
                    // Long.valueOf below throws NumberFormatException unless that text is a whole
                    // number.
                    billerID = this.billerDetailsTable.getSBTable3 ().getValueAt (this.billerDetailsTable.getSBTable3 ().getSelectedRow (), BILLER_ID).toString ();

                    if (billerID != null && this.billerCustListTO != null && this.billerCustListTO.getMyBillsTO() != null )
                   {
                        // The loop does not stop at a match, so if two billers share an id the
                        // last one wins; with no match, the previously selected biller and name
                        // stay unchanged.
                        for(MyBillsTO myBillsTO : this.billerCustListTO.getMyBillsTO())
                       {
                            if( Long.valueOf(billerID).equals(myBillsTO.getBillerID()))
                           {
                                billerCustTO = myBillsTO;
                                setEbppBillerName(myBillsTO.getBillerName());
                            }
                        }
                    }
                }
            }
        }
    }

  //Reloads the biller list and resets the panel on return.
    public void notifyReturn(String actionKey)
    {
        getBillerList();
        resetPanel();
    }
    //payment profiles
    public PaymentProfileListTO getPaymentProfileListTO()
    {
        return paymentProfileListTO;
    }
    public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO)
    {
        this.paymentProfileListTO = paymentProfileListTO;
    }
    //added Billers
    public Set<Long> getAddedBillerID()
    {
        return addedBillerID;
    }
    public void setAddedBillerID(Set<Long> addedBillerID)
    {
        this.addedBillerID = addedBillerID;
    }

    //BILLER_Name
    public String getEbppBillerName()
    {
        return ebppBillerName;
    }
    public void setEbppBillerName(String ebppBillerName)
    {
        this.ebppBillerName = ebppBillerName;
    }
}
