package za.co.sb.payments.client.recurringpayments.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;

public class UploadAddTransactionView extends SBPanel implements
		ScreenComponent {
	private SBPanel pnlNote = null;
	private SBPanel pnlBrowse = null;
	private SBI18NButton btnBrowse = null;
	private SBTextField txtBrowsePath = null;

	private SBPanel pnlButtons = null;
	private SBNavButton btnCancel = null;
	private final SBI18NTitledBorder uploadTransactionsBorder = new SBI18NTitledBorder(
			"INIimportTransactions");
	private SBNavButton btnUpload = null;

	/**
	 * Lays out the note, browse and button panels.
	 */
	private void initialize() {
		
		GridBagConstraints gcNotePnl;
		gcNotePnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
				0,0);

		GridBagConstraints gcBrowse = new GridBagConstraints();
		gcBrowse.insets = new Insets(0, 5, 5, 5);
		gcBrowse.gridx = 0;
		gcBrowse.gridy = 1;
		gcBrowse.anchor = GridBagConstraints.WEST;
		// The browse panel is the only child with vertical weight, so it takes all extra height
		// while the note and button rows keep their natural height.
		gcBrowse.weightx = 1.0;
		gcBrowse.weighty = 1.0;
		gcBrowse.fill = GridBagConstraints.BOTH;

		GridBagConstraints gcButtons = new GridBagConstraints();
		gcButtons.insets = new Insets(5, 5, 5, 5);
		gcButtons.gridx = 0;
		gcButtons.gridy = 2;
		gcButtons.anchor = GridBagConstraints.NORTHWEST;
		gcButtons.weightx = 1.0;
		gcButtons.fill = GridBagConstraints.HORIZONTAL;

		setLayout(new GridBagLayout());
		add(getPnlNote(), gcNotePnl);
		add(getPnlBrowse(), gcBrowse);
		add(getPnlButtons(), gcButtons);

	}

	private SBPanel getPnlButtons() {
		if (pnlButtons == null) {
			pnlButtons = new SBPanel();
			pnlButtons.setLayout(new GridBagLayout());

			GridBagConstraints gcUpload = new GridBagConstraints(0, 0, 1, 1, 0,
					0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);

			pnlButtons.add(getBtnUpload(), gcUpload);

			// The empty label in column 1 is the only cell with horizontal weight, so it takes all
			// spare width, keeping Upload at the left edge and Cancel at the right.
			GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1,
					1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

			pnlButtons.add(new SBLabel(), gcFiller);

			GridBagConstraints gcCancel = new GridBagConstraints(2, 0, 1, 1, 0,
					0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);

			pnlButtons.add(getBtnCancel(), gcCancel);
		}

		return pnlButtons;
	}

	private SBNavButton getBtnUpload() {
		if (btnUpload == null) {
			btnUpload = new SBNavButton("Upload", "INIimport");
		}
		return btnUpload;
	}

	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Close", "INIcancel");
		}
		return btnCancel;
	}

	private SBPanel getPnlBrowse() {
		if (pnlBrowse == null) {

			GridBagConstraints gcBrowseButton = new GridBagConstraints();
			gcBrowseButton.insets = new Insets(5, 5, 5, 5);
			gcBrowseButton.gridx = 0;
			gcBrowseButton.gridy = 0;
			gcBrowseButton.gridheight = 1;
			gcBrowseButton.gridwidth = 1;
			gcBrowseButton.anchor = GridBagConstraints.NORTHWEST;
			gcBrowseButton.fill = GridBagConstraints.NONE;
			gcBrowseButton.weightx = 0;
			gcBrowseButton.weighty = 0;

			GridBagConstraints gcBrowseField = new GridBagConstraints();
			gcBrowseField.insets = new Insets(5, 5, 5, 5);
			gcBrowseField.gridx = 0;
			gcBrowseField.gridy = 1;
			gcBrowseField.gridheight = 1;
			gcBrowseField.gridwidth = 1;
			gcBrowseField.anchor = GridBagConstraints.NORTHWEST;
			gcBrowseField.fill = GridBagConstraints.NONE;
			gcBrowseField.weighty = 0;
			gcBrowseField.weightx = 0;

			pnlBrowse = new SBPanel();
			pnlBrowse.setLayout(new GridBagLayout());
			pnlBrowse.setBorder(uploadTransactionsBorder);
			pnlBrowse.add(getBtnBrowse(), gcBrowseButton);
			pnlBrowse.add(getBrowseTxtField(), gcBrowseField);

			// This label shares column 0 with the button and field, spanning both rows. Its 1.0
			// weights give that column and those rows all spare space, and with fill NONE and
			// NORTHWEST anchors the button and field stay pinned top-left.
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 2,
					1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);

			pnlBrowse.add(new SBLabel(), gcFiller);
		}
		return pnlBrowse;
	}

	private SBTextField getBrowseTxtField() {
		if (txtBrowsePath == null) {
			txtBrowsePath = new SBTextField("txtBrowsePath");
			// The same 350x22 size is set as minimum, preferred and maximum so the field keeps one
			// fixed size whatever room the panel gets.
			Dimension dimension = new Dimension(350, 22);
			txtBrowsePath.setSize(dimension);
			txtBrowsePath.setPreferredSize(dimension);
			txtBrowsePath.setMaximumSize(dimension);
			txtBrowsePath.setMinimumSize(dimension);
		}

		return txtBrowsePath;
	}

	private SBI18NButton getBtnBrowse() {
		if (btnBrowse == null) {
			btnBrowse = new SBI18NButton("INIbrowse");
		}
		return btnBrowse;
	}

	private SBPanel getPnlNote() {
		if (pnlNote == null) {
			pnlNote = new SBPanel();
			pnlNote.setLayout(new GridBagLayout());

			// The note panel holds only an empty label stretched to full width.
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1,
					1.0, 0.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

			pnlNote.add(new SBLabel(), gcFiller);

		}
		return pnlNote;
	}

	/**
	 * Builds the layout. Each getter creates its component only on first call and returns the same
	 * instance afterwards.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}

	@Override
	public Object fetchInitializationData() {
		// This screen supplies no initialization data.
		return null;
	}
	
	public void notifyAction(String actionKey) {
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}
}
