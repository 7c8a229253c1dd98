/*
 * Shows balance-of-payment codes and a free-format payment reason as rows of a table in a popup
 * with a Close button. The caller sets a comma-separated code list, a reason and a country code
 * through the setters, and setInitializationDataOnScreen turns them into rows, looking up each
 * code's text through Internationalizer under "BopCodes" with a key made of the country code, an
 * underscore and the code. A code starting with "X*" switches the table to a single reason column
 * and relabels the heading. initialize lays out label, table and button in a three-row
 * GridBagLayout, and initializeAndLayoutComponents wraps it so any failure is logged and turned
 * into a TanzaniteRuntimeException.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * The BOP popup View that describe balance of payment details.
 * 
 * Strategy: Fill the <code>BalanceOfPaymentDetailsPopup</code> with BOP data
 * 
 */
public class BalanceOfPaymentDetailsPopup extends SBPanel implements ScreenComponent{

    private SBScrollableTable3 bopTable = null;
    private SBI18NLabel bopLbl = null;
    private SBNavButton closeBtn = null;
    /**
     * Free-format reason; shown as a row after the codes, or alone when no codes are set.
     */
    private String paymentReason = null;
    /**
     * Comma-separated codes; each entry is trimmed before use, and null or blank means no code
     * rows.
     */
    private String bopCodes = null;
    /**
     * Prefix of each lookup key; with country "ZA" and code "101" the key is "ZA_101".
     */
    private String bopCountryCode = null;
    /**
     * Set once a reason row has followed the codes; nothing in this class clears it, so it stays
     * true on later calls.
     */
    private Boolean bopAndPaymentReason = false;
    /**
     * Set when any code starts with "X*"; nothing in this class clears it either, so later calls
     * keep the reason-only layout.
     */
    private Boolean londonPaymentReason = false;
    
    private final String className = BalanceOfPaymentDetailsPopup.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    public void initialize() {
    // Grid: row 0 holds the label and a filler, row 1 the table across both columns, row 2 a
    // filler and the Close button.
    setLayout(new GridBagLayout());
        
    GridBagConstraints gcBopLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
    add(getBopLbl(), gcBopLbl);
    // This filler takes all spare width in row 0, keeping the label at the left.
    GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
        add(new SBLabel(), gcFiller);  
    // Spans two columns with weights of 1, so the table takes all spare width and height.
    GridBagConstraints gcTbl = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, 
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0);
        add(getBopTable() , gcTbl);   
    // The button sits in column 1 anchored north-east; the filler added next in column 0 takes the
    // spare width and pushes it right.
    GridBagConstraints gcCloseBtn = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 
        GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0);
        add(getCloseBtn(), gcCloseBtn);           
   GridBagConstraints gcFiller2 = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
        add(new SBLabel(), gcFiller2);  
    }
    
    public SBI18NLabel getBopLbl() {
        if(bopLbl == null) {   
            bopLbl = new SBI18NLabel("INIbalanceOfPayment");
            // Derives a bold font with the same name and size as the label's current font.
            Font font = bopLbl.getFont();
            bopLbl.setFont(new Font(font.getFontName(), Font.BOLD, font.getSize()));
        }
        return bopLbl;
    }
    
        public SBScrollableTable3 getBopTable(){
            if (bopTable == null) {
                // PaymentReason starts hidden; it is shown only when a reason-only layout is
                // chosen.
                InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_bopTable.xml");
                SBTable3 table = new SBTable3(inputStream);
                table.hideColumn("PaymentReason");
                bopTable = new SBScrollableTable3(table);
            }

            return bopTable;
        }
     
   public SBNavButton getCloseBtn() {
        if(closeBtn == null) {
            closeBtn = new SBNavButton("Close", "INIclose");
        }
        return closeBtn;
    }
  
    @Override
    public void initializeScreen() {

    }


    public void initializeAndLayoutComponents() {     
        // Any exception from layout is logged with its stack trace and replaced by a runtime
        // exception with key ERRloadingFailure, so the original exception reaches only the log.
        try {
            initialize();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "BalanceOfPaymentPopup - setup", CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
        
    }

    @Override
    public Object fetchInitializationData() {
        return  null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
            List tableData = new ArrayList();
            Data bopCodeData = null;
            Data bopReasonData = null;
            boolean paymentReasonDisplayFlag = false;
                    
                // A null or blank code list skips the loop and leaves only the reason check below.
                if(bopCodes != null && !bopCodes.trim().isEmpty()) {
                    // Splits on commas only; "101, 102" gives "101" and " 102", and the trim below
                    // turns the second into "102".
                    String [] bopCodesArray = bopCodes.split(",");
                    for (int i=0; i < bopCodesArray.length; i++) {
                        String code = bopCodesArray[i].trim();
                        bopCodeData = new DataImpl();
                        // An "X*" code relabels the heading, hides the code and description
                        // columns and shows the reason column, with the looked-up text placed in
                        // PaymentReason.
                        if(code.startsWith("X*")) {
                            paymentReasonDisplayFlag=true;
                            londonPaymentReason = true;
                            changeLabelNaming();
                            getBopTable().getSBAbstractTable3().hideColumn("BopCode");
                            getBopTable().getSBAbstractTable3().hideColumn("Description");
                            getBopTable().getSBAbstractTable3().showColumn("PaymentReason");
                            // With country "ZA" and code "X*1" the lookup key is "ZA_X*1".
                            bopCodeData.addValue("PaymentReason", Internationalizer.getInstance().retreiveIssueValue("BopCodes", bopCountryCode+"_"+code, null));
                        } else {
                            // An ordinary code fills the code and its looked-up description.
                            bopCodeData.addValue("BopCode", code);
                            bopCodeData.addValue("Description", Internationalizer.getInstance().retreiveIssueValue("BopCodes", bopCountryCode+"_"+code, null));
                        }
                        
                        // Each code row is added before the reason checks, so a reason row always
                        // follows the last code row.
                        tableData.add(bopCodeData);
                        // Once an X* code has been seen, the free-format reason is added once,
                        // after the last code's row.
                        if(londonPaymentReason && i == bopCodesArray.length - 1 && paymentReason != null && !paymentReason.trim().isEmpty())
                        {
                            Data londonFreeFormatReasonData =null;
                            londonFreeFormatReasonData = new DataImpl();
                            londonFreeFormatReasonData.addValue("PaymentReason", paymentReason);
                            tableData.add(londonFreeFormatReasonData);

                        }
                        // Without an X* code, the reason follows the last code once as a "-" row.
                        if(i == bopCodesArray.length - 1 && paymentReason != null && !paymentReason.trim().isEmpty() && !londonPaymentReason) {
                            Data bopFreeFormatReasonData =null;
                            bopFreeFormatReasonData = new DataImpl();
                            bopFreeFormatReasonData.addValue("BopCode", "-");
                            bopFreeFormatReasonData.addValue("Description", paymentReason);
                            tableData.add(bopFreeFormatReasonData);
                            // Marks the reason as shown so the block after the loop does not add
                            // it again; for codes "101,102" and reason "Fees" the rows are 101,
                            // 102 and then "-" with "Fees".
                            bopAndPaymentReason = true;
                        }
                    }
                }
       
                // Reached with a reason only when it was not placed after the codes, which here
                // means the code list was empty; for codes null and reason "Fees" the table shows
                // one reason-only row "Fees".
                if(paymentReason != null && !paymentReason.trim().isEmpty() && !bopAndPaymentReason && !londonPaymentReason) {
                    paymentReasonDisplayFlag = true;
                    bopReasonData = new DataImpl();
                // The flag was set just above, so the table switches to the reason-only column
                // here.
                if(paymentReasonDisplayFlag) {
                    changeLabelNaming();
                    getBopTable().getSBAbstractTable3().hideColumn("BopCode");
                    getBopTable().getSBAbstractTable3().hideColumn("Description");
                    getBopTable().getSBAbstractTable3().showColumn("PaymentReason");
                    bopReasonData.addValue("PaymentReason", paymentReason);
                }else {
                    bopReasonData.addValue("BopCode", "-");
                    bopReasonData.addValue("Description", paymentReason);    
                }
                tableData.add(bopReasonData);
                }
                
                // Replaces the table's data with the built rows; with no codes and no reason the
                // list is empty.
                getBopTable().getSBAbstractTable3().setData(tableData);
        
    }

    private void changeLabelNaming() {
        // Swaps the heading key from the balance-of-payment text to the payment-reason text.
        getBopLbl().setText("PAY_INIpaymentReason");
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Always throws, so this popup provides no transfer object.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setCRUDTO(TransferObject transferObject) {
        // Always throws, so no transfer object can be set on this popup.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void notifyAction(String actionKey) {
               
    }

    public void notifyReturn(String returnKey) {

    }
    
     public void setBopReason(String aPaymentReason) {
         // Stored only; it is read on the next call of setInitializationDataOnScreen.
         paymentReason = aPaymentReason;
     }
     
     public void setBopCodes(String aBopCodes) {
         bopCodes = aBopCodes;
     }
    
    public void setBopCountryCode(String aCountryCode) {
         bopCountryCode = aCountryCode;
     }
}//end class;
