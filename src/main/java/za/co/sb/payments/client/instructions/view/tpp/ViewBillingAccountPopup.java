/*
 * Shows one billing account in a single-row table with a Close button, as a popup screen
 * component. The caller sets the account with setBillingAccount, and fetchInitializationData hands
 * that account back. setInitializationDataOnScreen then turns it into one table row, or empties
 * the table when it is null. initialize lays the account panel above the button panel, and the
 * table's columns come from a definition loaded from the classpath.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.instructions.view.SelectBillingAccountPopup;
import za.co.sb.payments.instructionservice.to.AccountTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;

public class ViewBillingAccountPopup extends SelectBillingAccountPopup implements
        ScreenComponent {

    private SBScrollableTable3 billingAccountTable = null;
    /**
     * Classpath resource holding the table definition, loaded once through the current thread's
     * context class loader.
     */
    private static final String BILLING_ACCOUNT = "pay_billingAccount.xml";
    private SBPanel mainPanel = null;
    private SBPanel billingAccountPanel = null;
    private SBPanel btnPanel = null;
    private SBNavButton cancelBtn = null;
    /**
     * Replaced on each setInitializationDataOnScreen call and holds at most one row.
     */
    private List<Data> selectedAccountData;
    private InstructionCRUDTO billingInstructionCRUDTO;
    private AccountTO billingAccount;   


    public InstructionCRUDTO getBillingInstructionCRUDTO() {
        return billingInstructionCRUDTO;
    }

    public void setBillingInstructionCRUDTO(
            InstructionCRUDTO billingInstructionCRUDTO) {
        this.billingInstructionCRUDTO = billingInstructionCRUDTO;
    }

    /**
     * The panel is created once, but its layout is reset and the table added again on every call.
     */
    @Override
    public SBPanel getBillingAccountPanel() {

        if (billingAccountPanel == null) {
            billingAccountPanel = new SBPanel();
        }
        billingAccountPanel.setLayout(new GridBagLayout());
        FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(
                billingAccountPanel);
        fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1.0f).weightY(1.0f)
                .fillBoth().add(getBillingAccountTable());

        return billingAccountPanel;
    }

    /**
     * The table is built lazily from the resource definition; the AccountID column is hidden on
     * every call, not only when the table is created.
     */
    @Override
    public SBScrollableTable3 getBillingAccountTable() {

        if (billingAccountTable == null) {
            InputStream inputStream = Thread.currentThread()
                    .getContextClassLoader()
                    .getResourceAsStream(BILLING_ACCOUNT);
            SBTable3 table3 = new SBTable3(inputStream);
            billingAccountTable = new SBScrollableTable3(table3);
        }
        billingAccountTable.getSBAbstractTable3().hideColumn("AccountID");
        return billingAccountTable;
    }

    public SBPanel getButtonPanel() {
        if (btnPanel == null) {
            btnPanel = new SBPanel();
            btnPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);

            // The left inset of 370 pixels pushes the Close button to the right within the panel;
            // the button neither stretches nor fills.
            helper.x(0)
                    .y(0)
                    .insets(5, 370, 5, 0)
                    .anchorNW()
                    .weightX(0.0f)
                    .weightY(0.0f)
                    .addSimpleField("cancel", getCancelButton(), false,
                            FillBehavior.NONE, null);

        }
        return btnPanel;
    }


    public SBNavButton getCancelButton() {
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("Close", "PAY_INIclose");
        }
        return cancelBtn;
    }

    public void initialize() {

        // GridLayout makes the main panel fill the whole popup. The main panel is built once but
        // is added to this component on each initialize call.
        this.setLayout(new GridLayout());
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(
                    mainPanel);
            fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1.0f)
                    .weightY(0.12f).fillBoth().add(getBillingAccountPanel());

            // The account panel carries the only vertical weight, so extra height goes to the
            // table while the button row keeps its preferred height.
            fluentGridBagHelper.x(0).y(1).anchorNW().weightX(0.0f)
                    .weightY(0.0f).fillHoriz().add(getButtonPanel());

        }
        this.add(mainPanel);

    }

    public void initializeAndLayoutComponents() {
        initialize();
    }

    public Object fetchInitializationData() {
        return getBillingAccount();

    }

    /**
     * Expects an AccountTO, and any other non-null object fails the cast. Each account field is
     * copied under the column key the table uses, with CountryCode taken from getCountryNameFirst.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        selectedAccountData = new ArrayList<Data>();
        if (dataFromFetch != null) {
            AccountTO accountTO = (AccountTO) dataFromFetch;
            Data data = new DataImpl();
            data.addValue("DomesticAccountNumber",
                    accountTO.getDomesticAccountNumber());
            data.addValue("AccountName", accountTO.getAccountName());
            data.addValue("BicCode", accountTO.getSwiftBicCode());
            data.addValue("SortCode", accountTO.getDomesticBranchIdentifier());
            data.addValue("CurrencyCode", accountTO.getCurrency());
            data.addValue("CountryCode",
                    accountTO.getCountryNameFirst());
            selectedAccountData.add(data);
        }
        // Setting the list replaces any earlier row, so a null input leaves the table empty.
        getBillingAccountTable().getSBAbstractTable3().getTableModel()
                .setData(selectedAccountData);


    }

    public void notifyAction(String actionKey) {
    }

	public AccountTO getBillingAccount() {
		return billingAccount;
	}

	/**
	 * @param billingAccount the billingAccount to set
	 */
	public void setBillingAccount(AccountTO billingAccount) {
		this.billingAccount = billingAccount;
	}

}
