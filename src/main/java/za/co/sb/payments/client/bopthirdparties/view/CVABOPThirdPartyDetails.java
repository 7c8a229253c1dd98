/*
 * Shows the details of one BOP third-party record, drawn by the parent class from the query object
 * passed to the constructor, and adds the record's action buttons. This class only builds the
 * update, repair, delete and back-to-list buttons lazily and arranges them in a GridBag button
 * panel. The update, repair and delete buttons each pass the SBNavButton constructor a one-element
 * list of names along with their action name and label key. The repair button is created hidden.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;

/**
 * The <code>CVABOPThirdPartyDetails</code> shows the details of a BOP Third Party with update, repair, delete and
 * close buttons.
 */
public class CVABOPThirdPartyDetails extends BOPThirdPartyDetailPanel {
    private static final long serialVersionUID = -2497130870248147553L;

    private SBPanel buttonPanel;
    // Buttons
    private SBNavButton updateBtn;
    private SBNavButton repairBtn;
    private SBNavButton deleteBtn;
    private SBNavButton closeBtn;
    /**
     * Constructor of the <code>CVABOPThirdPartyDetails</code>.
     *
     * @param bopThirdPartyQueryTO - to hold data of a BOP Third Party
     */
    public CVABOPThirdPartyDetails(BOPThirdPartyQueryTO bopThirdPartyQueryTO) {
        super(bopThirdPartyQueryTO);
    }
    /**
     * This method returns the button panel
     *
     * @return the button panel
     */
    public SBPanel getButtonPanel() {
        // Buttons occupy columns 0, 1, 3 and 5 of row 0, each with weightx 1.0 so spare width is
        // shared among them, with update and repair anchored top-left, delete at the top centre
        // and close top-right. The empty labels in columns 2 and 4 have a gridheight of 0
        // (REMAINDER), so each runs to the last row, and the filler in row 1 spans four columns.
        if (buttonPanel == null) {
            buttonPanel = new SBPanel(new GridBagLayout());

            SBLabel filler1BtnPnl = new SBLabel("");
            GridBagConstraints gbc = new GridBagConstraints(2, 0, 1, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
            buttonPanel.add(filler1BtnPnl, gbc);

            gbc = new GridBagConstraints(4, 0, 1, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
            SBLabel filler2BtnPanel = new SBLabel("");
            buttonPanel.add(filler2BtnPanel, gbc);

            gbc = new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
            SBLabel filler3BtnPanel = new SBLabel("");
            buttonPanel.add(filler3BtnPanel, gbc);

            gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0);
            buttonPanel.add(getUpdateBtn(), gbc);

            gbc = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0);
            buttonPanel.add(getRepairBtn(), gbc);

            gbc = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0);
            buttonPanel.add(getDeleteBtn(), gbc);

            gbc = new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0);
            buttonPanel.add(getCloseBtn(), gbc);
        }
        return buttonPanel;
    }
    /**
     * This method returns update button
     *
     * @return updateBtn
     */
    public SBNavButton getUpdateBtn() {
        if (updateBtn == null) {
            // The single entry is the only name passed to the button as its list; clearing a newly
            // created list changes nothing.
            List<String> faps = new ArrayList<String>();
            faps.clear();
            faps.add("SelfAdminBOPThirdPartyUpdate");
            // The fixed preferred size of 100 by 22 is shared by all four buttons, so they line up
            // at the same size.
            updateBtn = new SBNavButton("UpdateBOPThirdPartyAction", "PAY_INIupdate", faps);
            updateBtn.setPreferredSize(new Dimension(100, 22));
        }
        return updateBtn;
    }
    /**
     * This method returns repair button
     *
     * @return repairBtn
     */
    public SBNavButton getRepairBtn() {
        if (repairBtn == null) {
            List<String> faps = new ArrayList<String>();
            faps.clear();
            faps.add("SelfAdminBOPThirdPartyRepair");
            repairBtn = new SBNavButton("RepairBOPThirdPartyAction", "PAY_INIrepair", faps);
            repairBtn.setPreferredSize(new Dimension(100, 22));
            // Hidden at creation; nothing in this class makes it visible again, so only code
            // outside the class can show it.
            repairBtn.setVisible(false);
        }
        return repairBtn;
    }
    /**
     * This method returns delete button
     *
     * @return deleteBtn
     */
    public SBNavButton getDeleteBtn() {
        if (deleteBtn == null) {
            List<String> faps = new ArrayList<String>();
            faps.clear();
            faps.add("SelfAdminBOPThirdPartyDelete");
            deleteBtn = new SBNavButton("DeleteBOPThirdPartyAction", "INIdelete", faps);
            deleteBtn.setPreferredSize(new Dimension(100, 22));
        }
        return deleteBtn;
    }
    /**
     * This method returns close button
     *
     * @return closeBtn
     */
    public SBNavButton getCloseBtn() {
        if (closeBtn == null) {
            // Unlike the other three buttons, close is created without a list of names.
            closeBtn = new SBNavButton("Close", "INIbackToList");
            closeBtn.setPreferredSize(new Dimension(100, 22));
        }
        return closeBtn;
    }
}
