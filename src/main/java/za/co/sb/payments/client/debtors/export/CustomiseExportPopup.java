package za.co.sb.payments.client.debtors.export;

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
import za.co.sb.payments.common.client.utils.debtor.export.ExportField;

/**
 * Class for the Customise Export Popup.
 */
public class CustomiseExportPopup extends SBPanel implements ScreenComponent {

	/**
	 * The popup lets the user tick which export fields to include. Only the Save action writes the
	 * ticks back to the fields.
	 */
	private static final long serialVersionUID = 4318290171360695651L;
	private SBPanel mainPanel;
	private SBPanel checkboxPanel;
	private SBPanel buttonPanel;
	private Map<ExportField, SBI18NCheckbox> checkboxes;
	private SBNavButton saveBtn;
	private SBI18NButton resetBtn;
	private SBNavButton cancelBtn;
	private EnumSet<ExportField> selectedFields;

	/**
	 * Initialize and return the main panel.
	 *
	 * @return The main panel
	 */
	private SBPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new SBPanel(new GridBagLayout());

			mainPanel.add(getCheckboxPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
			mainPanel.add(getButtonPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		}

		return mainPanel;
	}

	/**
	 * Initialize and return the checkbox panel.
	 *
	 * @return The checkbox panel.
	 */
	private SBPanel getCheckboxPanel() {
		if (checkboxPanel == null) {
			checkboxPanel = new SBPanel(new GridBagLayout());

			checkboxPanel.setBorder(
					new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIcolumnsVisibileInvisible"));

			// Built here rather than in the constructor, so the map is only filled once the panel
			// is first laid out.
			checkboxes = initCheckboxes();
			// The count is rounded up to an even number so the fields split into two columns, with
			// the left column never shorter. For example, 7 fields give count 8 and column 4:
			// indices 0 to 3 fill column 0 in rows 0 to 3, and indices 4 to 6 fill column 1 in
			// rows 0 to 2.
			int count = checkboxes.size();
			if (count % 2 != 0)
				count++;
			int column = count / 2;
			int integer = 0;
			// This walks the enum in the same order as initCheckboxes, so every get finds a
			// checkbox. With no constants the loop never runs, so the modulo by a zero column is
			// never reached.
			for (ExportField field : ExportField.values()) {
				GridBagConstraints constraints = new GridBagConstraints();

				constraints.gridx = integer < column ? 0 : 1;
				constraints.gridy = integer % column;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.weightx = 1.0;
				constraints.weighty = 0.0;
				constraints.anchor = GridBagConstraints.CENTER;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.insets = new Insets(2, 2, 0, 0);
				constraints.ipadx = 0;
				constraints.ipady = 0;

				checkboxPanel.add(checkboxes.get(field), constraints);
				integer++;
			}
		}

		return checkboxPanel;
	}

	/**
	 * Initialize the checkboxes for this popup.
	 *
	 * @return The checkbox for each export field
	 */
	private Map<ExportField, SBI18NCheckbox> initCheckboxes() {
		// EnumMap keeps declaration order and holds one checkbox for every constant.
		Map<ExportField, SBI18NCheckbox> result = new EnumMap<ExportField, SBI18NCheckbox>(ExportField.class);

		for (ExportField field : ExportField.values()) {
			SBI18NCheckbox checkbox = new SBI18NCheckbox(field.getKey());
			// A mandatory field is ticked and locked so it can't be left out. Other fields start
			// ticked only if the field is currently enabled, so the last saved choice shows again.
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

	/**
	 * Initialize and return the button panel.
	 *
	 * @return The SBPanel containing the buttons
	 */
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			// GridLayout(1, 2) gives both halves equal width, with Save on the left and reset and
			// cancel on the right.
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

	/**
	 * Initialize and return the Save button.
	 *
	 * @return The SBNavButton for saving.
	 */
	private SBNavButton getSaveBtn() {
		if (saveBtn == null) {
			// The action name "Save" must match the string tested in notifyAction, or nothing is
			// committed.
			saveBtn = new SBNavButton("Save", "INIsave");
		}

		return saveBtn;
	}

	/**
	 * Initialize and return the button to reset the checkboxes.
	 *
	 * @return The SBButton
	 */
	private SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent actionEvent) {
					resetCheckboxes();
				}
			});
		}

		return resetBtn;
	}

	/**
	 * Initialize and return the cancel button.
	 *
	 * @return The SBNavButton
	 */
	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("GoBack", "INIcancel");
		}

		return cancelBtn;
	}

	/**
	 * Reset the checkboxes.
	 */
	private void resetCheckboxes() {
		for (ExportField field : ExportField.values()) {
			SBI18NCheckbox checkbox = checkboxes.get(field);
			// Reset leaves only the mandatory fields ticked. The fields' enabled flags don't
			// change until Save.
			checkbox.setSelected(field.isMandatory());
		}
	}

	/**
	 * Prepare the fields to export.
	 */
	private void prepareSelectedFields() {
		// A fresh set is built on each save, replacing any set given through setSelectedFields
		// rather than changing it.
		selectedFields = EnumSet.noneOf(ExportField.class);

		for (ExportField field : ExportField.values()) {
			// The flag is set on the enum constant itself, so every later reader of the field sees
			// this choice.
			field.setEnabled(false);
			SBI18NCheckbox checkbox = checkboxes.get(field);
			if (checkbox.isSelected()) {
				field.setEnabled(true);
			}

			// Every field is added whether or not it is ticked. The ticked state is carried by
			// each field's enabled flag.
			selectedFields.add(field);
		}
	}

	/**
	 * @pre-condition: fields != null
	 * @post-condition: selectedFields == fields
	 * @param fields The EnumSet of ExportFields to be used.
	 */
	public void setSelectedFields(EnumSet<ExportField> fields) {
		this.selectedFields = fields;
	}

	/**
	 * @pre-condition: None
	 * @post-condition: None
	 * @return The EnumSet of Fields to be used.
	 */
	public EnumSet<ExportField> getSelectedFields() {
		return selectedFields;
	}

	public void initializeAndLayoutComponents() {
		setLayout(new BorderLayout());
		add(getMainPanel(), BorderLayout.CENTER);
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object initializationdataobject) {
		// Nothing to do here
	}

	public void notifyAction(String action) {
		// Other actions, such as GoBack, leave the fields' flags as they were.
		if ("Save".equals(action)) {
			// Set the fields
			prepareSelectedFields();
		}
	}

}
