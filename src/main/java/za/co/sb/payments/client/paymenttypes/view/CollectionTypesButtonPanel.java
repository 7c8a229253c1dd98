/*
 * A button bar for a collection type screen with update, repair, delete and back buttons, each
 * created once and then reused. The update, repair and delete buttons each get a one-item list
 * holding their function key; back gets none. The constructor sets a one-row grid, but
 * setupButtonPanel replaces it with a GridBagLayout and adds the buttons, so the panel stays empty
 * until that call. setAvailableFunctions then enables or disables update and delete according to
 * an authorisation status.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;

@SuppressWarnings("PMD.DataClass")
public class CollectionTypesButtonPanel extends SBPanel {

    private SBNavButton updateBtn;
    private SBNavButton repairBtn;
    private SBNavButton deleteBtn;
    private SBNavButton backBtn;
    
    /**
     * Each constant is the single entry in the list given to its button.
     */
    public static final String FAP_COLLECTIONTYPE_UPDATE = "SelfAdminCollectionTypeUpdate";
    public static final String FAP_COLLECTIONTYPE_DELETE = "SelfAdminCollectionTypeDelete";
    public static final String FAP_COLLECTIONTYPE_REPAIR = "SelfAdminCollectionTypeRepair";

    public CollectionTypesButtonPanel() {

        initialize();
    }


    /**
     * This layout holds nothing until setupButtonPanel swaps it out and adds the buttons.
     */
    private void initialize() {

        setLayout(new GridLayout(1, 3));
    }


    /**
     * The button is built on first call and returned afterwards, so enabling calls reach the
     * instance that is on the panel.
     */
    public SBNavButton getUpdateButton() {

        if (updateBtn == null) {
            List<String> faps = new ArrayList<>();
            faps.add(FAP_COLLECTIONTYPE_UPDATE);
            updateBtn = new SBNavButton("UpdateCollectionType", "PAY_INIupdate",faps);

        }
        return updateBtn;
    }


    protected SBNavButton getRepairButton() {

        if (repairBtn == null) {
            List<String> faps = new ArrayList<>();
            faps.add(FAP_COLLECTIONTYPE_REPAIR);
            repairBtn = new SBNavButton("Repair", "PAY_INIrepair",faps);

        }
        return repairBtn;
    }


    public SBNavButton getDeleteButton() {

        if (deleteBtn == null) {
            List<String> faps = new ArrayList<>();
            faps.add(FAP_COLLECTIONTYPE_DELETE);
            deleteBtn = new SBNavButton("DeleteCollectionType", "INIdelete",faps);

        }
        return deleteBtn;
    }


    public SBNavButton getBackButton() {

        if (backBtn == null) {
            backBtn = new SBNavButton("Back", "PAY_INIbackToList");

        }
        return backBtn;
    }


    @SuppressWarnings("PMD.NPathComplexity")
	public void setupButtonPanel() {

        setLayout(new GridBagLayout());
        GridBagConstraints gbcBtnUpdate = new GridBagConstraints();
        GridBagConstraints gbcBtnDelete = new GridBagConstraints();
        GridBagConstraints gbcBtnBack = new GridBagConstraints();

        gbcBtnUpdate.insets = new Insets(5, 10, 5, 10);
        gbcBtnUpdate.gridx = 0;
        gbcBtnUpdate.gridy = 0;
        gbcBtnUpdate.ipadx = 0;
        gbcBtnUpdate.ipady = 0;
        gbcBtnUpdate.fill = GridBagConstraints.NONE;
        gbcBtnUpdate.anchor = GridBagConstraints.WEST;

        gbcBtnDelete.insets = new Insets(5, 10, 5, 10);
        gbcBtnDelete.gridx = 1;
        gbcBtnDelete.gridy = 0;
        gbcBtnDelete.ipadx = 0;
        gbcBtnDelete.ipady = 0;
        gbcBtnDelete.fill = GridBagConstraints.NONE;
        gbcBtnDelete.anchor = GridBagConstraints.WEST;
        gbcBtnDelete.weightx = 1.0;
        gbcBtnDelete.weighty = 1.0;

        gbcBtnBack.insets = new Insets(5, 10, 5, 10);
        gbcBtnBack.gridx = 2;
        gbcBtnBack.gridy = 0;
        gbcBtnBack.ipadx = 0;
        gbcBtnBack.ipady = 0;
        gbcBtnBack.fill = GridBagConstraints.NONE;
        gbcBtnBack.anchor = GridBagConstraints.EAST;
        gbcBtnBack.weightx = 1.0;
        gbcBtnBack.weighty = 1.0;

        add(getUpdateButton(), gbcBtnUpdate);
        // the hidden repair button shares the update button's cell
        add(getRepairButton(), gbcBtnUpdate);
        // The repair button starts hidden, so only update shows in the shared cell.
        getRepairButton().setVisible(false);
        add(getDeleteButton(), gbcBtnDelete);
        add(getBackButton(), gbcBtnBack);
    }


    /**
     * A null status or "ACT" enables update and delete; any other value, such as "PND", disables
     * both. The repair and back buttons are left unchanged.
     */
    public void setAvailableFunctions(final String authorisationStatus) {

        if (authorisationStatus == null || "ACT".equals(authorisationStatus)) {

            getUpdateButton().setEnabled(true);
            getDeleteButton().setEnabled(true);

        } else {
            getUpdateButton().setEnabled(false);
            getDeleteButton().setEnabled(false);
        }
    }
}
