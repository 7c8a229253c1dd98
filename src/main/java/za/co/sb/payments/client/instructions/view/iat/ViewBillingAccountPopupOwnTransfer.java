/*
 * Shows one account as a single row in a table, above a Close button, inside a popup. The caller
 * stores an AccountTO with setBillingAccount; fetchInitializationData hands that same object back,
 * and setInitializationDataOnScreen casts it, maps its fields into one Data row and loads it into
 * the table. The table, panels and button are built lazily by their getters, and initialize
 * combines them in a two-row GridBagLayout. The stored InstructionCRUDTO is only kept and returned
 * through its getter and setter; no other method here reads it.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.admin.to.account.AccountTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;

public class ViewBillingAccountPopupOwnTransfer extends SBPanel implements ScreenComponent{

    // Table for billing account data.
    private SBScrollableTable3 billingAccountTable = null; 
    /**
     * Classpath resource that defines the table's columns, including the AccountID column that is
     * hidden after loading.
     */
    private static final String BILLING_ACCOUNT = "pay_billingAccount.xml";
    // Panel for the actual view
    private SBPanel mainPanel = null;
    /**
     * Wraps the table; created on the first call of getBillingAccountPanel and reused afterwards.
     */
    private SBPanel billingAccountPanel = null;
    // Panel for the buttons 
    private SBPanel btnPanel = null;
    // Button for the close button
    private SBNavButton cancelBtn = null;
    //Account selected data
    private List<Data> selectedAccountData;

    private InstructionCRUDTO billingInstructionCRUDTO;
    /**
     * Returned by fetchInitializationData, so it must be set before the screen fetches its data;
     * left null, the table ends up with no rows.
     */
    private AccountTO billingAccount;

    public AccountTO getBillingAccount() {
        return billingAccount;
    }

    public void setBillingAccount(AccountTO billingAccount) {
        this.billingAccount = billingAccount;
    }

    public InstructionCRUDTO getBillingInstructionCRUDTO() {
        return billingInstructionCRUDTO;
    }

    public void setBillingInstructionCRUDTO(InstructionCRUDTO billingInstructionCRUDTO) {
        this.billingInstructionCRUDTO = billingInstructionCRUDTO;
    }

    /**
     * Lays out the panel holding the billing account table.
     *
     * @return the billing account panel
     */
    public SBPanel getBillingAccountPanel() {
        // Only the creation is guarded; the layout and the table placement below run on each call.
        if (billingAccountPanel == null) {
            billingAccountPanel = new SBPanel();
        }
        billingAccountPanel.setLayout(new GridBagLayout());
        
        FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(billingAccountPanel);
        // The table sits in the single cell, fills it in both directions and, with weights of 1,
        // takes all spare space.
        fluentGridBagHelper.x(0).y(0)
                .anchorNW()
                .weightX(1)
                .weightY(1)
                .fillBoth()
                .add(getBillingAccountTable());
        return billingAccountPanel;
    }

    /**
     * gets the table.
     *
     * @return the billing account table
     */
    public SBScrollableTable3 getBillingAccountTable(){
        if (billingAccountTable == null) {
            // Loaded through the thread's context class loader, so the XML must be on that
            // loader's classpath.
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(BILLING_ACCOUNT);
            SBTable3 table3 = new SBTable3(inputStream);
            // The column is hidden on the wrapper after the table is wrapped.
            billingAccountTable = new SBScrollableTable3(table3);
            //Hide column name defined in the xml file
            billingAccountTable.getSBAbstractTable3().hideColumn("AccountID");
        }
        return billingAccountTable;
    }

    /**
     * creates the panel for the buttons of the view, holding the cancel button
     *
     * @return the panel
     */
    public SBPanel getButtonPanel() {
        if (btnPanel == null) {
            btnPanel = new SBPanel();
            btnPanel.setLayout(new FlowLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);
            // The cancel button goes in as a single field that does not stretch, with a left inset
            // of 370 and 5 above and below.
            helper.x(0)
                    .y(0)
                    .insets(5, 370, 5, 0)
                    .anchorNW()
                    .weightX(0)
                    .weightY(0)
                    .addSimpleField("cancel", getCancelButton(), false, FillBehavior.NONE, null);
        }

        return btnPanel;
    }

    /**
     * creates the cancel button for this view
     *
     * @return cancel Button
     */
    public SBNavButton getCancelButton() {
        if (cancelBtn == null) {
            // Built once, so every later call returns the same button and anything attached to it
            // stays in place.
            cancelBtn = new SBNavButton("Close", "PAY_INIclose");
        }
        return cancelBtn;
    }

    public void initialize() {
        // A GridLayout with no arguments is one row by one column, so the main panel fills the
        // whole popup.
        setLayout(new GridLayout());
        // The main panel is built only on the first call, while add(mainPanel) still runs on each
        // call.
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(mainPanel);
            // The table row has a vertical weight above zero and the button row has zero, so all
            // spare height goes to the table; for example, 100 extra pixels all land in row 0.
            fluentGridBagHelper.x(0).y(0)
                    .anchorNW()
                    .weightX(1)
                    .weightY(0.12f)
                    .fillBoth()
                    .add(getBillingAccountPanel());
       
            // The button row keeps its preferred height and only stretches sideways.
            fluentGridBagHelper.x(0).y(1)
                    .anchorNW()
                    .weightX(0)
                    .weightY(0)
                    .fillHoriz()
                    .add(getButtonPanel());
        }

        add(mainPanel);
    }

    public void initializeAndLayoutComponents() {
        initialize();
    }

    @Override
    public Object fetchInitializationData() {
        // Returns the stored account, which setInitializationDataOnScreen expects as its argument.
        return getBillingAccount();
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        
        // Any argument that is not an AccountTO throws ClassCastException here; null passes the
        // cast.
        AccountTO billingAccount = (AccountTO)dataFromFetch;
        
        Data data;
        // A new list on each call, so earlier rows are replaced rather than added to.
        selectedAccountData = new ArrayList<Data>();
        
        // With a null account the list stays empty and the table is cleared.
        if(billingAccount != null) {
            data= new DataImpl();
            // Field mapping: BicCode takes the SWIFT BIC, SortCode the domestic branch identifier,
            // and CountryCode the account's first country name.
            data.addValue("DomesticAccountNumber", billingAccount.getDomesticAccountNumber());
            data.addValue("AccountName", billingAccount.getAccountName());
            data.addValue("BicCode", billingAccount.getSwiftBicCode());
            data.addValue("SortCode", billingAccount.getDomesticBranchIdentifier());
            data.addValue("CurrencyCode", billingAccount.getCurrency());
            data.addValue("CountryCode", billingAccount.getCountryNameFirst());
            
            selectedAccountData.add(data);
        }

        // Hands the list, with zero or one row, to the table model as its whole content.
        getBillingAccountTable().getSBAbstractTable3().getTableModel().setData(selectedAccountData);
      }
    

    /**
     * No actions are handled; the method does nothing.
     */
    public void notifyAction(String actionKey) {
        
    }
}
