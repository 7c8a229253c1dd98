/*
 * Builds a popup panel that shows three offshore values of an instruction: an instruction code,
 * regulatory reporting and instruction text. Callers store the values through the setters, call
 * initializeAndLayoutComponents to build the components, and then call
 * setInitializationDataOnScreen, which copies the stored strings into the value labels. The value
 * labels are created lazily by their getters, which getDetailsPnl reaches during initialize, so
 * the display step must come after layout. The other screen callbacks are empty or return fixed
 * values, except getCRUDTO, which throws.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Popup screen component that shows the offshore details of an instruction:
 * the instruction code, the regulatory reporting and the instruction text.
 * The values are set through the setters and shown on the screen in
 * setInitializationDataOnScreen(Object).
 */
public class OffshoreDetailsPopupDetails  extends SBPanel implements ScreenComponent {

    /**
     * Caption labels are built from i18n keys, and value labels start empty. Each field stays null
     * until its getter first runs, and after that the getter keeps returning the same instance.
     */
    private SBI18NLabel regulatoryReportingLbl = null;
    private SBLabel regulatoryReportingTxt = null;
    private SBI18NLabel instructionCodeLbl = null;
    private SBLabel instructionCodeLblValue = null;
    private SBI18NLabel instructionTextLbl = null;
    private SBLabel instructionTextTxt = null;
    private SBPanel detailsPnl = null;   
    private SBPanel btnPnl = null;
    private SBNavButton cancelBtn = null;

    /**
     * These are the display values. The setters only store them, and they reach the labels when
     * setInitializationDataOnScreen runs. A setter called later does not change what is already
     * shown.
     */
    private String regulatoryReporting = null;
    private String instructionCode = null;
    private String instructionText = null;
    

    private final String className = OffshoreDetailsPopupDetails.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    /**
     * Returns a default instance for the receiver.
     * 
     */
    public OffshoreDetailsPopupDetails() {
    }

    /**
     * The initialize method will initialize and layout all of the components
     * of the popup. This method is called from the initializeAndLayoutComponents()
     * method.
     * 
     */
    public void initialize() {
        // Layout the various panels of the popup onto the popup.
        this.setLayout(new GridBagLayout());
        // Anchor 18 is GridBagConstraints.NORTHWEST and fill 2 is HORIZONTAL, so with weightx 1.0
        // the details panel stretches to the popup's width in row 0 and spans five columns.
        GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0, 18, 2,
                new Insets(5, 5, 0, 0), 0, 0);
        this.add(getDetailsPnl(), gcDetailsPnl);

        // Row 1 holds the button panel with the same anchor, fill and weight, but it spans four
        // columns rather than five.
        GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0, 18, 2, new Insets(5, 5,
                0, 0), 0, 0);
        this.add(getBtnPnl(), gcBtnPnl);

    }

    public SBPanel getDetailsPnl() {
        // The panel and its child labels are built only on the first call, so later calls return
        // the same panel and do not add the labels twice.
        if (this.detailsPnl == null) {
            detailsPnl = new SBPanel();
            detailsPnl.setLayout(new GridBagLayout());
            detailsPnl.setBorder(new SBI18NTitledBorder("PAY_INIoffshoreDetails"));
            // Captions use a 10-pixel top inset and their values use 2, so each value sits close
            // under its caption. The regulatory reporting pair uses a 40-pixel left inset to stand
            // apart from the instruction code pair.
            GridBagConstraints gcInstructionCodeLbl = PaymentConstants
                    .createStandardGridBagConstraint(0, 0, 1, 1, 0.0, new Insets(10, 5, 0, 0));
            detailsPnl.add(this.getInstructionCodeLbl(), gcInstructionCodeLbl);
            GridBagConstraints gcInstructionCodeCmbox = PaymentConstants.createStandardGridBagConstraint(
                    0, 1, 1, 1, 0.0, new Insets(2, 5, 0, 0));
            detailsPnl.add(this.getInstructionCodeLblValue(), gcInstructionCodeCmbox);
            GridBagConstraints gcRegulatoryReportingLbl = PaymentConstants.createStandardGridBagConstraint(
                    1, 0, 1, 1, 0.0, new Insets(10, 40, 0, 0));
            detailsPnl.add(this.getRegulatoryReportingLbl(), gcRegulatoryReportingLbl);
            GridBagConstraints gcRegulatoryReportingTxt = PaymentConstants.createStandardGridBagConstraint(
                    1, 1, 1, 1, 0.0, new Insets(2, 40, 0, 0));
            detailsPnl.add(this.getRegulatoryReportingTxt(), gcRegulatoryReportingTxt);
            GridBagConstraints gcInstructionTextLbl = PaymentConstants.createStandardGridBagConstraint(
                    0, 2, 1, 1, 0.0, new Insets(10, 5, 0, 0));
            detailsPnl.add(this.getInstructionTextLbl(), gcInstructionTextLbl);
            GridBagConstraints gcInstructionTextTxt = PaymentConstants.createStandardGridBagConstraint(
                    0, 3, 1, 1, 0.0, new Insets(2, 5, 0, 0));
            detailsPnl.add(this.getInstructionTextTxt(), gcInstructionTextTxt);
            
            // An empty SBLabel acts as a filler. It is the only cell here that passes 1.0 rather
            // than 0.0 for the fifth argument.
            GridBagConstraints gcFiller = PaymentConstants.createStandardGridBagConstraint(2, 1, 1, 1, 1.0, new Insets(0, 0, 0, 0));
            detailsPnl.add(new SBLabel(), gcFiller);
            
        }
        return this.detailsPnl;
    }
    

    public SBI18NLabel getRegulatoryReportingLbl() {
        // Same lazy pattern as the other getters: the first call creates the label and later calls
        // return that instance. The value labels therefore exist only once a getter, normally
        // reached through getDetailsPnl, has run.
        if (regulatoryReportingLbl == null) {
            this.regulatoryReportingLbl = new SBI18NLabel("PAY_INIregulatoryReporting");
        }
        return this.regulatoryReportingLbl;
    }

   
    public SBLabel getRegulatoryReportingTxt() {
        if (regulatoryReportingTxt == null) { 
            this.regulatoryReportingTxt = new SBLabel();           
        }
        return this.regulatoryReportingTxt;
    }

    public SBI18NLabel getInstructionCodeLbl() {
        if (instructionCodeLbl == null) {
            this.instructionCodeLbl = new SBI18NLabel("PAY_INIinstructionCode");
        }
        return this.instructionCodeLbl;
    }

   
    public SBLabel getInstructionCodeLblValue() {
        if (instructionCodeLblValue == null) {        
            this.instructionCodeLblValue = new SBLabel();        
        }
        return this.instructionCodeLblValue;
    }

   
    public SBI18NLabel getInstructionTextLbl() {
        if (instructionTextLbl == null) {
            this.instructionTextLbl = new SBI18NLabel("PAY_INIinstructionText");
        }
        return this.instructionTextLbl;
    }

   
    public SBLabel getInstructionTextTxt() {
        if (instructionTextTxt == null) {            
            this.instructionTextTxt = new SBLabel();            
        }
        return this.instructionTextTxt;
    }
    
    
    /**
     * Layout the button panel with the close button.
     */
    public SBPanel getBtnPnl() {
        if (this.btnPnl == null) {
            this.btnPnl = new SBPanel();
            this.btnPnl.setLayout(new GridBagLayout());
            // The close button is the only component in this panel. Anchor 12 is NORTHEAST and
            // fill 0 is NONE, so the button keeps its preferred size, with a 5-pixel gap below and
            // to its right.
            GridBagConstraints gcCancelBtn = new GridBagConstraints(5, 0, 1, 1, 0, 0, 12, 0, new Insets(0, 0, 5,
                    5), 0, 0);
            btnPnl.add(getCloseBtn(), gcCancelBtn);
        }
        return this.btnPnl;
    }

    /**
     * Returns the close button component.
     */
    public SBNavButton getCloseBtn() {
        // The button is created once and kept in the cancelBtn field, so getBtnPnl and any caller
        // share the same instance.
        if (this.cancelBtn == null) {

            cancelBtn = new SBNavButton("Close", "INIclose");           
        }
        return this.cancelBtn;
    }

    @Override
    public void initializeScreen() {
    }

    public void initializeAndLayoutComponents() {
        // Any exception from building the layout is logged at SEVERE with its stack trace as text.
        // It is then replaced by a TanzaniteRuntimeException carrying the key ERRloadingFailure,
        // so callers see one failure type.
        try {
            initialize();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "OffshoreDetailsPopupDetails - Constructor ", CommonLogUtil
                    .stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    @Override
    public Object fetchInitializationData() {
        // No data is fetched, so setInitializationDataOnScreen receives null and reads only the
        // values stored through the setters.
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // The three value labels are used directly without a null check. initialize must therefore
        // have run first, or these calls throw NullPointerException. A null stored value is passed
        // to setText as it is.
        instructionTextTxt.setText(getInstructionText());
        instructionCodeLblValue.setText(getInstructionCode());
        regulatoryReportingTxt.setText(getRegulatoryReporting());
    
    }

    public String getRegulatoryReporting() {
        return regulatoryReporting;
    }


    public void setRegulatoryReporting(String regulatoryReporting) {
        this.regulatoryReporting = regulatoryReporting;
    }


    public String getInstructionCode() {
        return instructionCode;
    }


    public void setInstructionCode(String instructionCode) {
        this.instructionCode = instructionCode;
    }




    public String getInstructionText() {
        return instructionText;
    }


    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }


    @Override
    public AbstractCRUDTO getCRUDTO() {
        // This screen has no transfer object, and any call here throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The incoming transfer object is ignored, so nothing set here reaches the labels.
     */
    public void setCRUDTO(TransferObject transferObject) {
    }

    /**
     * Returns true for every action, so this popup never blocks an action through validation.
     */
    public boolean validateScreen(String action) {
        // Not Implemented here.
        return true;
    }

    public void notifyAction(String action) {
        // Not Implemented here.
    }

    public void notifyReturn(String actionKey) {
        // Not Implemented here.
    }



    @Override
    public void setupForNotifyReturn(String originalActionKey) {
        // Not implemented
    }

    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
        // Not implemented
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        // Not implemented
    }
}
