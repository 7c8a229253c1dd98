/*
 * Lists payment batches in a searchable table, extending the batch instruction list view with
 * payment resource keys, a beneficiary-name search field and row colours taken from each batch's
 * available-funds state. The table is built lazily from an XML layout. Its renderer colours rows,
 * and its cell controller makes every cell read-only and disables the file name cell for batches
 * created online. The status choice is kept in preSelectedStatus, set through setSelectedStatus or
 * the superclass hook setPreSelectedStatus. Search parameters and reset extend the superclass
 * versions to cover the extra input.
 */
package za.co.sb.payments.client.view;

import java.awt.Color;
import java.awt.Component;
import java.io.InputStream;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.model.Parameters;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.instructionservice.to.PaymentProfileListTO;

public class PaymentBatchListView extends BatchInstructionListView implements ScreenComponent {

    private String className = PaymentBatchListView.class.getName();
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    /**
     * Status handed to the superclass through getPreSelectedStatus; it is null until set and
     * whenever the localized all choice is selected.
     */
    private String preSelectedStatus = null;
    /**
     * Column data key that identifies a batch, returned by getInstOrBatchKey.
     */
    public static final String COLUMN_KEY = "InstructionGroupKey";

    private SBTextField beneficiaryNameInput;
    private boolean fromBills;

    @Override
    public PaymentProfileListTO getPaymentProfileListTO() {
        // paymentProfileListTO and the other profile fields used below are inherited from the
        // superclass; these accessors only read and write them.
        return paymentProfileListTO;
    }

    @Override
    public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
        this.paymentProfileListTO = paymentProfileListTO;
    }

    @Override
    public Long getPaymentProfileEntityKey() {
        return paymentProfileEntityKey;
    }

    @Override
    public void setPaymentProfileEntityKey(Long paymentProfileEntityKey) {
        this.paymentProfileEntityKey = paymentProfileEntityKey;
    }

    @Override
    public String getPaymentProfileName() {
        return paymentProfileName;
    }

    @Override
    public void setPaymentProfileName(String paymentProfileName) {
        this.paymentProfileName = paymentProfileName;
    }

    @Override
    public boolean isFromBills() {
        return fromBills;
    }

    @Override
    public void setFromBills(boolean fromBills) {
        this.fromBills = fromBills;
    }

    public PaymentBatchListView() {
        super("payments");
    }

    @Override
    public SBScrollableTable3 getInstructionsTable() {
        // Built once; later calls return the same scrollable table with its renderer and cell
        // controller already attached.
        if (tblInstructions == null) {
            InputStream inputStream = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream("pay_paymentsBatchListTable1.xml");

            tblInstructions = new SBScrollableTable3(new SBTable3(inputStream) {

                // Highlights rows whose available funds check was breached or failed
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    Component comp = super.prepareRenderer(renderer, row, column);

                    // The view row differs from the model row once the table is sorted or
                    // filtered, so the status lookup must use the converted index or it would
                    // colour the wrong batch.
                    int modelRow = tblInstructions.getSBTable3().convertRowIndexToModel(row);

                    AvailableFundsState afcState =
                        AvailableFundsState.getStateFor(getAFCStatusValue(modelRow));

                    // Breached rows turn orange and technical-error rows yellow; any other state
                    // keeps the background the renderer already gave.
                    if (afcState == AvailableFundsState.BREACHED) {
                        comp.setBackground(Color.ORANGE);
                    }

                    if (afcState == AvailableFundsState.TECHNICAL_ERROR) {
                        comp.setBackground(Color.YELLOW);
                    }

                    return comp;
                }

            });

            tblInstructions.getSBAbstractTable3().setEditableCellController(new EditableCellController() {

                @Override
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
                                                   SBAbstractTable3 source) {
                    
                    // Only the FileName cell depends on the row: it is disabled when
                    // SubmissionMechanism equals "Online creation", and all other cells stay
                    // enabled.
                    if ("FileName".equals(colDataKey)) {
                        return !("Online creation".equals(dataForRow
                            .getValue("SubmissionMechanism")));
                    }
                    return true;
                }

                @Override
                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                                                    SBAbstractTable3 source)
                {
                    // No cell is editable in any row or column, so the table is display-only even
                    // where cells are enabled.
                    return false;
                }

            });
        }
        return tblInstructions;
    }

    @Override
    protected String getBorderTitle() {
        return "PAY_INIsearchPaymentBatch";
    }

    @Override
    protected String getCreateButtonName() {
        return "INIcreatePayment";
    }

    @Override
    protected String getInstOrBatchKey() {
        return COLUMN_KEY;
    }

    @Override
    protected String getPreSelectedStatus() {
        log.logp(Level.FINE, className, "getPreSelectedStatus", "Entered to getPreSelectedStatus ");
        log.logp(Level.FINE, className, "getPreSelectedStatus", "Exiting from getPreSelectedStatus ");
        return preSelectedStatus;
    }

    @Override
    protected void setPreSelectedStatus(String status) {
        log.logp(Level.FINE, className, "setPreSelectedStatus", "Entered to setPreSelectedStatus ");
        preSelectedStatus = status;
        log.logp(Level.FINE, className, "setPreSelectedStatus", "Exiting from setPreSelectedStatus ");
    }

    public void setSelectedStatus(String selectedStatus) {
        log.logp(Level.FINE, className, "setSelectedStatus", "Entered to setSelectedStatus ");
        // The localized all label is compared by equals, so selectedStatus must not be null;
        // choosing it clears the status to null, and any other value is stored as given.
        if (selectedStatus.equals(Internationalizer.getInstance().retrieveValue("INIall"))) {
            preSelectedStatus = null;
        } else {
            preSelectedStatus = selectedStatus;
        }
        log.logp(Level.FINE, className, "setSelectedStatus", "Exiting from setSelectedStatus ");
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return null;
    }

    public void setCRUDTO(TransferObject transferObject) {
    }

    @Override
    public String getReasonPopupTitle() {
        return "INIdeclinePaymentReason";
    }

    @Override
    protected void addExtraSearchInputs() {
        // BENEFICIARY NAME
        beneficiaryNameInput = new SBTextField("beneficiaryNameInput");
        // Sized by the superclass helper before being registered under the label key
        // INIbeneficiaryName.
        setDimension(beneficiaryNameInput);
        addSearchInput("INIbeneficiaryName", beneficiaryNameInput);
    }

    @Override
    protected Parameters collectSearchParameters() {
        Parameters params = super.collectSearchParameters();

        // beneficiaryNameInput stays null until addExtraSearchInputs runs, so the Optional skips
        // the entry then; otherwise the current text, possibly empty, goes in under "Beneficiary
        // Name".
        Optional.ofNullable(beneficiaryNameInput)
            .ifPresent(input -> params.put("Beneficiary Name", input.getText()));

        return params;
    }

    @Override
    public void resetSrchPnlComponent() {
        super.resetSrchPnlComponent();

        // Clears the beneficiary name after the superclass resets its own inputs, and does nothing
        // if the field was never created.
        Optional.ofNullable(beneficiaryNameInput).ifPresent(input -> input.setText(""));
    }
}
