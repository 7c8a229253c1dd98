/*
 * Shows one checkbox per ExportField in two columns and, on Save, records which columns are
 * switched on. initCheckboxes builds the boxes from each field's mandatory and enabled flags,
 * getCheckboxPanel lays them out, and the navigation buttons send their actions back through
 * notifyAction. Save copies the checkbox states onto the fields with setEnabled. Reset changes
 * only the checkboxes, and Cancel changes nothing.
 */
package za.co.sb.payments.client.beneficiaries.export;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.common.client.utils.beneficiary.export.ExportField;

public class CustomiseExportPopup extends SBPanel implements ScreenComponent {

    private SBPanel mainPanel;
    private SBPanel checkboxPanel;
    private SBPanel buttonPanel;
    /**
     * Keyed by ExportField and filled once in getCheckboxPanel. resetCheckboxes and
     * prepareSelectedFields read it, so both need initializeAndLayoutComponents to have built the
     * panel first.
     */
    private Map<ExportField, SBI18NCheckbox> checkboxes;
    private SBNavButton saveBtn;
    private SBI18NButton resetBtn;
    private SBNavButton cancelBtn;
    /**
     * Set either by the caller or on Save. After Save it holds every ExportField, not just the
     * checked ones.
     */
    private EnumSet<ExportField> selectedFields;

    private SBPanel getMainPanel() {

        if (mainPanel == null) {

            mainPanel = new SBPanel(new GridBagLayout());
            mainPanel.add(getCheckboxPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
            mainPanel.add(getButtonPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        }

        return mainPanel;
    }

    private SBPanel getCheckboxPanel() {

        if (checkboxPanel == null) {

            checkboxPanel = new SBPanel(new GridBagLayout());
            checkboxPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIcolumnsVisibileInvisible"));

            checkboxes = initCheckboxes();

            // The count is rounded up to even, so column 0 gets the extra box. For example, 7
            // fields give count 8 and middle 4: indexes 0 to 3 fill column 0 rows 0 to 3, and
            // indexes 4 to 6 fill column 1 rows 0 to 2. With no fields the loop never runs, so i %
            // middle is never evaluated with middle 0.
            int count = checkboxes.size();

            if (count % 2 != 0) {
                count++;
            }

            int middle = count / 2;

            int i = 0;

            // first half of the fields in column 0, the rest in column 1
            for (ExportField field : ExportField.values()) {

                GridBagConstraints constraint = new GridBagConstraints();
                constraint.gridx = (i < middle) ? 0 : 1;
                constraint.gridy = i % middle;
                constraint.gridwidth = 1;
                constraint.gridheight = 1;
                constraint.weightx = 1.0;
                constraint.weighty = 0.0;
                constraint.anchor = GridBagConstraints.CENTER;
                constraint.fill = GridBagConstraints.HORIZONTAL;
                constraint.insets = new Insets(2, 2, 0, 0);
                constraint.ipadx = 0;
                constraint.ipady = 0;

                checkboxPanel.add(checkboxes.get(field), constraint);

                i++;
            }
        }

        return checkboxPanel;
    }

    /**
     * Mandatory fields start checked and disabled so they cannot be unchecked. Other fields start
     * checked only when their enabled flag is set and are unchecked otherwise.
     */
    private Map<ExportField, SBI18NCheckbox> initCheckboxes() {

        Map<ExportField, SBI18NCheckbox> result = new EnumMap<ExportField, SBI18NCheckbox>(ExportField.class);

        SBI18NCheckbox checkbox;

        for (ExportField field : ExportField.values()) {

            checkbox = new SBI18NCheckbox(field.getKey());

            if (field.isMandatory()) {

                checkbox.setSelected(true);
                checkbox.setEnabled(false);

            } else if (field.isEnabled()) {

                checkbox.setSelected(true);
            }

            result.put(field, checkbox);
        }

        return result;
    }

    private SBPanel getButtonPanel() {

        if (buttonPanel == null) {

            buttonPanel = new SBPanel(new GridLayout(1, 2));
            SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
            left.add(getSaveBtn());

            SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
            right.add(getResetBtn());
            right.add(getCancelBtn());

            buttonPanel.add(left);
            buttonPanel.add(right);
        }

        return buttonPanel;
    }

    private SBNavButton getSaveBtn() {

        if (saveBtn == null) {

            saveBtn = new SBNavButton("Save", "INIsave");
        }

        return saveBtn;
    }

    private SBI18NButton getResetBtn() {

        if (resetBtn == null) {

            resetBtn = new SBI18NButton("INIreset");
            resetBtn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {

                    resetCheckboxes();
                }
            });
        }

        return resetBtn;
    }

    private SBNavButton getCancelBtn() {

        if (cancelBtn == null) {

            cancelBtn = new SBNavButton("GoBack", "INIcancel");
        }

        return cancelBtn;
    }

    /**
     * Unlike initCheckboxes, this ignores each field's enabled flag. Every optional box is
     * cleared, and only mandatory boxes stay checked.
     */
    private void resetCheckboxes() {

        for (ExportField field : ExportField.values()) {
            SBI18NCheckbox checkbox = checkboxes.get(field);
            if (field.isMandatory()) {
                checkbox.setSelected(true);
            } else {
                checkbox.setSelected(false);
            }
        }
    }

    /**
     * Each field's flag is first cleared and then set only if its box is checked, so a field
     * unchecked on screen ends up disabled. Every field is added to the set regardless, so the
     * selection lives in the flags, not in set membership.
     */
    private void prepareSelectedFields() {

        selectedFields = EnumSet.noneOf(ExportField.class);
        SBI18NCheckbox checkbox;

        for (ExportField field : ExportField.values()) {

            field.setEnabled(false);
            checkbox = checkboxes.get(field);

            if (checkbox.isSelected()) {
                field.setEnabled(true);
            }

            selectedFields.add(field);
        }
    }

    public void setSelectedFields(EnumSet<ExportField> selectedFields) {
        this.selectedFields = selectedFields;
    }


    public EnumSet<ExportField> getSelectedFields() {

        return selectedFields;
    }

    @Override
    public void initializeAndLayoutComponents() {

        setLayout(new BorderLayout());
        add(getMainPanel(), BorderLayout.CENTER);
    }

    @Override
    public Object fetchInitializationData() {

        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object initializationDataObject) {
    }

    /**
     * Only Save writes anything. The GoBack action from Cancel and any other key leave the fields
     * and the set untouched.
     */
    @Override
    public void notifyAction(String actionKey) {

        if ("Save".equals(actionKey)) {
            prepareSelectedFields();
        }
    }
}
