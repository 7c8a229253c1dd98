/*
 * Presents a file picker and, on the "Upload" action, reads the chosen .csv or .txt file into
 * transactions for the account and currency supplied by its setters. The layout is three stacked
 * rows: an empty note panel, a titled browse panel holding the Browse button and path field, and a
 * row with Upload on the left and Close on the right. Browse only fills the path field.
 * validateScreen parses that path and either stores the result or shows an error. notifyAction
 * then converts a stored result into template objects, which getUploadedTxList returns. The
 * setters must run before Upload, since the parse reads their values at that moment.
 */
package za.co.sb.payments.client.recurringpayments.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.cva.utils.bulkupload.parser.FileParser;
import za.co.sb.payments.cva.utils.bulkupload.parser.InvalidFileFormatException;
import za.co.sb.payments.cva.utils.bulkupload.parser.InvalidFileTypeException;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;

public class UploadAddTransactionView extends SBPanel implements
		ScreenComponent {
	private SBPanel pnlNote = null;
	private SBPanel pnlBrowse = null;
	private SBI18NButton btnBrowse = null;
	private SBTextField txtBrowsePath = null;

	private SBPanel pnlButtons = null;
	private SBNavButton btnCancel = null;
	/**
	 * Title key for the border of the browse panel, set once in getPnlBrowse.
	 */
	private final SBI18NTitledBorder uploadTransactionsBorder = new SBI18NTitledBorder(
			"INIimportTransactions");
	private SBNavButton btnUpload = null;

	/** Handed on by the instruction screen (CreateInstructionDetails): what the parser reads the file with. */
	private boolean payAlertsEnabled = false;
	/**
	 * Passed as the parser's second argument; it stays FALSE unless setPayAlertsEnabledCPT is
	 * called.
	 */
	private Boolean payAlertsEnabledCPT = Boolean.FALSE;
	/**
	 * Handed to the parser unchanged; it stays null until setInstrumentResolverTPP is called.
	 */
	private InstrumentResolverThirdParty instrumentResolverTPP = null;
	/**
	 * Sent to the parser as the "AccountKey" string parameter, for example 12345 becomes "12345";
	 * null is passed on as null.
	 */
	private Long selectedAccountId = null;
	private String selectedTransferCurrency = null;
	/** The transactions of the file, as the parser reads them and as the instruction screen takes them. */
	private List<TransactionCRUDTO> parsedTransactions = null;
	/**
	 * Stays null until notifyAction converts a parsed upload, so getUploadedTxList returns null
	 * before then.
	 */
	private ArrayList<TransactionTemplateCRUDTO> uploadedTxList = null;

	/**
	 * Lays out the note, browse and button panels.
	 */
	private void initialize() {
		
		GridBagConstraints gcNotePnl;
		// Row 0 stretches across the width but takes no extra height, because weighty is 0.
		gcNotePnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
				0,0);

		GridBagConstraints gcBrowse = new GridBagConstraints();
		gcBrowse.insets = new Insets(0, 5, 5, 5);
		gcBrowse.gridx = 0;
		gcBrowse.gridy = 1;
		gcBrowse.anchor = GridBagConstraints.WEST;
		gcBrowse.weightx = 1.0;
		// The browse row is the only row with vertical weight, so it takes all spare height while
		// the note and button rows keep their preferred height.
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

			// Upload sits in column 0, an empty label in column 1 takes all spare width, and
			// Cancel is pushed to the right edge in column 2.
			GridBagConstraints gcUpload = new GridBagConstraints(0, 0, 1, 1, 0,
					0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);

			pnlButtons.add(getBtnUpload(), gcUpload);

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
			// The "Upload" key is the action that validateScreen and notifyAction test for.
			btnUpload = new SBNavButton("Upload", "INIimport");
		}
		return btnUpload;
	}

	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			// validateScreen returns true at once for the "Close" action, so closing never parses
			// anything.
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

			// The empty label spans both rows of column 0 and carries all the weight, so the
			// button and field keep their fixed sizes at the top left.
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
			// Setting all four size hints to 350 by 22 keeps the field that size whatever the
			// panel's width, because its fill is NONE.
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
			btnBrowse.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					JFileChooser chooser = new JFileChooser();
					// The filter only limits what the dialog lists. A path typed by hand can name
					// any file, and the parser reports a wrong type through
					// InvalidFileTypeException.
					chooser.setFileFilter(new FileNameExtensionFilter(".csv, .txt", "csv", "txt"));
					// Cancelling the dialog leaves whatever path was already in the field.
					if (chooser.showOpenDialog(UploadAddTransactionView.this) == JFileChooser.APPROVE_OPTION) {
						getBrowseTxtField().setText(chooser.getSelectedFile().getAbsolutePath());
					}
				}
			});
		}
		return btnBrowse;
	}

	private SBPanel getPnlNote() {
		if (pnlNote == null) {
			pnlNote = new SBPanel();
			pnlNote.setLayout(new GridBagLayout());

			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1,
					1.0, 0.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

			pnlNote.add(new SBLabel(), gcFiller);

		}
		return pnlNote;
	}

	public void initializeAndLayoutComponents() {
		initialize();
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}
	
	/**
	 * Import reads the chosen file with the bulk-upload parser, for the account and currency paid
	 * from; a file it cannot read keeps the popup open with the reason.
	 */
	@Override
	public boolean validateScreen(String action) {
		// Only Upload needs checking. Every other action passes without touching the file.
		if (!"Upload".equals(action)) {
			return true;
		}
		// Clears any error left from an earlier attempt before a new one can be set.
		resetMessage();
		// A null text becomes an empty name, and surrounding spaces from a pasted path are trimmed
		// away.
		String fileName = getBrowseTxtField().getText() == null ? "" : getBrowseTxtField().getText().trim();
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("AccountKey", selectedAccountId == null ? null : selectedAccountId.toString());
		parameters.put("TransferCurrency", selectedTransferCurrency);
		try {
			// payAlertsEnabled is passed as both the first and the fifth argument. Returning true
			// lets the action go on to notifyAction.
			parsedTransactions = new FileParser(fileName).parseFile(payAlertsEnabled, payAlertsEnabledCPT, parameters, instrumentResolverTPP,
					payAlertsEnabled);
			return true;
		} catch (InvalidFileTypeException e) {
			// The catch order matters. FileNotFoundException is a kind of IOException, so it must
			// be caught before the general read error. The parser's own exceptions come first so
			// that each gets its own message key.
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRfileTypeMissMatch"));
		} catch (FileNotFoundException e) {
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRfileNotFound"));
		} catch (InvalidFileFormatException e) {
			// the parser names the line and what is wrong with it
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, e.getMessage()));
		} catch (IOException e) {
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileCouldNotBeRead"));
		}
		// Any caught failure ends here, so the action is refused.
		return false;
	}

	/** Import hands the file's transactions on as the instruction screen's rows take them. */
	public void notifyAction(String actionKey) {
		// The null check means an Upload before any successful parse leaves uploadedTxList as it
		// was.
		if ("Upload".equals(actionKey) && parsedTransactions != null) {
			// Conversion takes two steps. RecurringPaymentsUtils first maps the common transaction
			// list, then DozerMapper maps each element to TransactionTemplateCRUDTO. The result is
			// copied into an ArrayList because the getter's return type is ArrayList.
			uploadedTxList = new ArrayList<TransactionTemplateCRUDTO>(DozerMapper.mapList(
					RecurringPaymentsUtils.mapCommonTransactionCRUDTOList(parsedTransactions), TransactionTemplateCRUDTO.class));
		}
	}

	/**
	 * Left empty, since fetchInitializationData supplies nothing.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	public ArrayList<TransactionTemplateCRUDTO> getUploadedTxList() {
		return uploadedTxList;
	}

	/**
	 * Each setter only stores its value. They take effect on the next Upload, not on a list
	 * already parsed.
	 */
	public void setPayAlertsEnabled(boolean payAlertsEnabled) {
		this.payAlertsEnabled = payAlertsEnabled;
	}

	public void setPayAlertsEnabledCPT(Boolean payAlertsEnabledCPT) {
		this.payAlertsEnabledCPT = payAlertsEnabledCPT;
	}

	public void setInstrumentResolverTPP(InstrumentResolverThirdParty instrumentResolverTPP) {
		this.instrumentResolverTPP = instrumentResolverTPP;
	}

	public void setSelectedAccountId(Long selectedAccountId) {
		this.selectedAccountId = selectedAccountId;
	}

	public void setSelectedTransferCurrency(String selectedTransferCurrency) {
		this.selectedTransferCurrency = selectedTransferCurrency;
	}
}
