/*
 * Asks the user to choose between capturing the entire instruction and capturing each transaction
 * separately, using two radio buttons under a yellow help panel and a Proceed button.
 * initializeAndLayoutComponents lays out the rows and starts with Proceed disabled.
 * setInitializationDataOnScreen then attaches listeners that keep the two buttons exclusive and
 * enable Proceed only while one is selected. On the Proceed action, notifyAction writes a fixed
 * marker string into entireInstruction or perTransaction, which the caller reads back through the
 * getters.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * Popup for choosing whether to capture the entire instruction or per transaction
 */
public class CaptureOptionsPopup extends SBPanel implements ScreenComponent {
    
    private static final long           serialVersionUID  = 5995867304346175750L;
    private static final Logger         log               = Logger.getLogger(CaptureOptionsPopup.class.getName());
    private SBI18NRadioButton           entireInstructionRadioBtn = new SBI18NRadioButton("INIEntireInstruction");
    private SBI18NRadioButton           perTransactionRadioBtn = new SBI18NRadioButton("INIPerTransaction");
    private SBNavButton                 proceed                = new SBNavButton("Proceed", "INIproceed");
    protected SBI18NLabel               infoLabel              = new SBI18NLabel("INICaptureOptionsInfo");
    /**
     * Null until Proceed is notified with the entire-instruction button selected; perTransaction
     * follows the same rule for its button. Neither field is reset, so a value from an earlier
     * Proceed stays set.
     */
    private String                      entireInstruction = null;
    private String                      perTransaction    = null;
    private SBLabel               helpLbl                = null;
    private SBPanel               helpLabelPnl = null;
   
    public String getEntireInstruction() {
        return entireInstruction;
    }

    public void setEntireInstruction(String entireInstruction) {
        this.entireInstruction = entireInstruction;
    }

    public String getPerTransaction() {
        return perTransaction;
    }

    public void setPerTransaction(String perTransaction) {
        this.perTransaction = perTransaction;
    }
    
    public void initializeAndLayoutComponents() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // Rows from the top: the help panel, the two radio buttons, then Proceed, all sharing the
        // same insets.
        helper.insets(5, 0, 25, 5).anchorSW().add(gethelpPnl()).newRow().add(entireInstructionRadioBtn).newRow().add(perTransactionRadioBtn).newRow().anchorSW().add(proceed);
        // Stays disabled until a listener sees a selection, so Proceed cannot fire with no option
        // chosen.
        proceed.setEnabled(false);
    }

    /**
     * Each call adds another listener to both buttons, so it must run only once;
     * setInitializationDataOnScreen is its only caller here.
     */
    public void setupListener() {
        entireInstructionRadioBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting this button clears the other one and enables Proceed. Losing the
                // selection also clears the other and disables Proceed, so Proceed is enabled only
                // while this button is selected.
                if (entireInstructionRadioBtn.isSelected()) {
                    proceed.setEnabled(true);
                    perTransactionRadioBtn.setSelected(false);
                } else {
                    perTransactionRadioBtn.setSelected(false);
                    proceed.setEnabled(false);
                }
            }
        });
        
        perTransactionRadioBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (perTransactionRadioBtn.isSelected()) {
                    proceed.setEnabled(true);
                    entireInstructionRadioBtn.setSelected(false);
                } else {
                    entireInstructionRadioBtn.setSelected(false);
                    proceed.setEnabled(false);
                }
            }
        });
    }
    
    @Override
    public Object fetchInitializationData() {
        return null;
    }
    
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        setupListener();
    }

    public void notifyAction(String actionKey) {
        // The key is compared case-insensitively. The entire-instruction button is checked first,
        // and only one of the two fields is set per call.
        if("Proceed".equalsIgnoreCase(actionKey)){
            if (entireInstructionRadioBtn.isSelected()) {
                this.entireInstruction = "EntireInstruction";
            } else if (perTransactionRadioBtn.isSelected()) {
                this.perTransaction = "PerTransaction";
            }
        }
    }
    
    public SBPanel gethelpPnl() {
        if (helpLabelPnl == null) {
            helpLabelPnl = new SBPanel();
            helpLabelPnl.setOpaque(true);
            // A pale yellow background sets the panel apart as an information note.
            helpLabelPnl.setBackground(new Color(255, 255, 204));
            helpLbl = new SBI18NLabel("INICaptureOptionsInfo");
            FluentGridBagHelper helper = new FluentGridBagHelper(helpLabelPnl);
            helper.weightX(1.0f).weightY(1.0f).add(helpLbl);
            try{
                // The warning icon is loaded from the classpath and scaled to 30 by 30 pixels. If
                // reading throws an IOException, the error is logged and the panel is returned
                // with the text alone.
                Image image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png")).getScaledInstance(30, 30, Image.SCALE_SMOOTH);
                helpLbl.setIcon(new ImageIcon(image));
                helpLbl.setIconTextGap(15);
            } catch(IOException e) {
                log.warning("Exception in initializing label " + e);
            }
        }
        return helpLabelPnl;
    }
}
