/*
 * Shows own-transfer batches in a list built on BatchInstructionListView, giving it the
 * owntransfers key along with its own border titles, create button key and row key column. The
 * table is read from an XML layout resource, and its renderer colours each row by that row's
 * available-funds state. A cell controller enables the PaymentTypeKey column only for users with
 * the transfer-again permission and for rows whose display status is one of three processed
 * states. The class also keeps a preselected status filter and reads and writes the payment
 * profile fields it inherits.
 */
package za.co.sb.payments.client.view;

import java.awt.Color;
import java.awt.Component;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.instructionservice.to.PaymentProfileListTO;

public class OwnTransferBatchListView extends BatchInstructionListView implements ScreenComponent {

    private static final long serialVersionUID = -4407215658738512691L;
    
    /**
     * These are compared case-insensitively with a row's DisplayStatus value. Only these three
     * statuses allow the PaymentTypeKey cell to be enabled.
     */
    private String fullyProcessed ="Fully Processed";
    private String partiallyProcessed ="Partially Processed";
    private String processingFailed="Processing failed";
    /**
     * Holds the same string that getInstOrBatchKey returns as a literal, so the two must be
     * changed together.
     */
    public static final String COLUMN_KEY = "InstructionGroupKey";

    public OwnTransferBatchListView() {
        super("owntransfers");
    }
    private final String className = OwnTransferBatchListView.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    
    /**
     * Null is stored when the translated "all" option is chosen through setSelectedStatus. Any
     * other status string is kept as it is.
     */
    private String preSelectedStatus = null;
    
    @Override
    protected String getBorderTitle() { 
        return "INIsearchOwnTransfers"; 
    }
    
    private String getListBorderTitle() { 
        return "INIownTransfers"; 
    }
    
    @Override
    protected String getCreateButtonName() {
        return "INIcreateOwnTransfer";
    }
    
    @Override
    protected String getInstOrBatchKey() {    
        return "InstructionGroupKey";
    }
    
    @Override
    protected SBScrollableTable3 getInstructionsTable() {
        // The table is built once from the XML layout found on the context class loader, and later
        // calls reuse it.
        if (tblInstructions == null) {
            InputStream inpStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                    "pay_ownTransferBatchListTable.xml");
            tblInstructions = new SBScrollableTable3(new SBTable3(inpStream){
                // Colours rows whose available funds check was breached or failed
                @Override
                public Component prepareRenderer( TableCellRenderer renderer, int row, int column )
                {
                    Component comp = super.prepareRenderer(renderer,row,column);
                    // The renderer receives a view row index, but the funds status is read by
                    // model row. Without this conversion a sorted or filtered table would colour
                    // the wrong rows.
                    int modelRow = tblInstructions.getSBTable3().convertRowIndexToModel(row);
                    AvailableFundsState afcState = AvailableFundsState.getStateFor(getAFCStatusValue( modelRow));
                    // BREACHED rows get an orange background and TECHNICAL_ERROR rows get a yellow
                    // one. Rows in any other state keep the background the superclass renderer
                    // set.
                    if(afcState == AvailableFundsState.BREACHED) {
                        comp.setBackground(Color.ORANGE);
                    }
                    if(afcState == AvailableFundsState.TECHNICAL_ERROR) {
                        comp.setBackground(Color.YELLOW);
                         
                    }
                      return comp;
                 }
            });
            tblInstructions.setBorder(new SBI18NTitledBorder(getListBorderTitle()));
        }
        
        // This runs on every call to this getter, not only when the table is first built, so each
        // call installs a fresh controller in place of the previous one.
        tblInstructions.getSBTable3().getTableModel().setEditableCellController(
                new EditableCellController() {
            
            @Override
            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                // Every cell is reported as editable. Whether a cell can be used is decided only
                // by shouldCellBeEnabled.
                return true;
            }
            
            @Override
            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                
                // Only the PaymentTypeKey column (matched ignoring case) is restricted. For
                // example, without the transfer-again permission it is disabled on every row. With
                // the permission, a row whose DisplayStatus is "Partially Processed" is enabled,
                // but a row with any other status, such as "Pending", is not. All other columns
                // are always enabled.
                if (colDataKey != null && colDataKey.equalsIgnoreCase("PaymentTypeKey")) {
                    if (!AccessPermissionsSingleton.getInstance().
                            hasPermission("SelfPaymentsInterAccountTransferTransferAgain")) {
                        return false;
                    }
                    if (!dataForRow.getValue("DisplayStatus").equalsIgnoreCase(fullyProcessed) &&
                            !dataForRow.getValue("DisplayStatus").equalsIgnoreCase(partiallyProcessed) && 
                            !dataForRow.getValue("DisplayStatus").equalsIgnoreCase(processingFailed) ) {
                        return false;
                    }
                }
                return true;
            }
        });
        return tblInstructions;
    }


    /**
     * @return the preSelectedStatus
     */
    @Override
    protected String getPreSelectedStatus() {
        log.logp(Level.FINE, className, "getPreSelectedStatus", "Entered to getPreSelectedStatus ");
        log.logp(Level.FINE, className, "getPreSelectedStatus", "Exiting from getPreSelectedStatus ");
        return preSelectedStatus;
    }

    /**
     * @param preSelectedStatus
     *            the preSelectedStatus to set
     */
    @Override
    protected void setPreSelectedStatus(String preSelectedStatus) {
        log.logp(Level.FINE, className, "setPreSelectedStatus", "Entered to setPreSelectedStatus ");
        this.preSelectedStatus = preSelectedStatus;
        log.logp(Level.FINE, className, "setPreSelectedStatus", "Exiting from setPreSelectedStatus ");
    }
    
    public void setSelectedStatus(String selectedStatus){
        log.logp(Level.FINE, className, "setSelectedStatus", "Entered to setSelectedStatus ");
        // The translated text of INIall is compared exactly, with case counted. A null
        // selectedStatus throws NullPointerException here.
        if(selectedStatus.equals(Internationalizer.getInstance().retrieveValue(
        "INIall")))
        {
            preSelectedStatus = null;
    } else {
			preSelectedStatus = selectedStatus;
		}
        log.logp(Level.FINE, className, "setSelectedStatus", "Exiting from setSelectedStatus ");
    }
    
    @Override
    public String getReasonPopupTitle() {
        
    return "INIdeclineOwnTransferReason";
	}


	/**
	 * This accessor and the five after it read and write fields inherited from the superclass.
	 * They keep no state of their own.
	 */
	@Override
	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}


	@Override
	public void setPaymentProfileListTO(
			PaymentProfileListTO paymentProfileListTO) {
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

}
