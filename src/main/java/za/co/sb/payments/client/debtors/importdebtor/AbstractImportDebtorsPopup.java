package za.co.sb.payments.client.debtors.importdebtor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.payments.debtorservice.to.ImportDebtorSummaryListTO;

/**
 * The debtor import popup: the user picks a .csv or .txt debtor file in the standard format and
 * uploads it; the server checks its records ("validateDebtorImport") and the records screen opens
 * with them ("Upload"). Subclasses say whose debtors are imported and which message keys apply.
 */
public abstract class AbstractImportDebtorsPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;
	private static final String UPLOAD_FLOW_ACTION = "Upload";

	private SBTextField txtBrowsePath = null;
	private SBI18NButton btnUpload = null;
	private String fileData = null;
	private ImportDebtorSummaryListTO validatedDebtorsList = null;

	/** @return the customer whose debtors are imported */
	public abstract Long getCustomerKey();

	/** @return the i18n key of the standard import format */
	public abstract String getStandardImportUiKey();

	/** @return the message key shown when the file is not in the standard layout */
	protected abstract String getInvalidSchemaStdKey();

	/** @return the message key shown when there is no customer to import the debtors for */
	protected abstract String getInvalidCustomerErrMsg();

	public abstract boolean isBVA();

	public void initializeAndLayoutComponents() {
		setLayout(new BorderLayout());
		SBPanel browse = new SBPanel();
		browse.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		browse.setBorder(new SBI18NMandatoryTitledBorder(getStandardImportUiKey()));
		SBI18NButton btnBrowse = new SBI18NButton("INIbrowse");
		btnBrowse.addActionListener(e -> browse());
		txtBrowsePath = new SBTextField("txtBrowsePath");
		txtBrowsePath.setColumns(30);
		txtBrowsePath.setEditable(false);
		browse.add(btnBrowse);
		browse.add(txtBrowsePath);
		SBPanel buttons = new SBPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		btnUpload = new SBI18NButton("PAY_INIupload");
		btnUpload.setEnabled(false);
		btnUpload.addActionListener(e -> upload());
		buttons.add(btnUpload);
		buttons.add(new SBNavButton("Close", "INIcancel"));
		add(browse, BorderLayout.PAGE_START);
		add(buttons, BorderLayout.PAGE_END);
	}

	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	public void notifyAction(String action) {
	}

	/** Reads the chosen .csv or .txt file; Upload is enabled once one is read. */
	private void browse() {
		resetMessage();
		JFileChooser chooser = new JFileChooser();
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(new FileNameExtensionFilter(".txt", "txt"));
		chooser.setFileFilter(new FileNameExtensionFilter(".csv", "csv"));
		chooser.setDialogTitle(Internationalizer.getInstance().retrieveValue("PAY_INIchooseAFile"));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				fileData = new String(Files.readAllBytes(chooser.getSelectedFile().toPath()), Charset.forName("Cp1252")).trim();
				txtBrowsePath.setText(chooser.getSelectedFile().getAbsolutePath());
			} catch (IOException e) {
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileCouldNotBeRead"));
			}
			btnUpload.setEnabled(fileData != null);
		}
	}

	/**
	 * Sends the file to the server. A file none of whose records could be read is not in the
	 * standard layout; otherwise the records screen opens with the server's grouping of them.
	 */
	private void upload() {
		resetMessage();
		if (getCustomerKey() == null) {
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, getInvalidCustomerErrMsg()));
			return;
		}
		validatedDebtorsList = (ImportDebtorSummaryListTO) FlowFactory.getInstance().getFlowController().getTO("validateDebtorImport", new StringTO(fileData));
		if (validatedDebtorsList == null || records(validatedDebtorsList) == 0) {
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, getInvalidSchemaStdKey()));
			return;
		}
		FlowFactory.getInstance().getFlowController().fireAction(UPLOAD_FLOW_ACTION);
	}

	private static int records(ImportDebtorSummaryListTO summary) {
		int size = 0;
		for (List<?> records : new List<?>[] {summary.getNewRecords(), summary.getExistingRecords(), summary.getUpdatedRecords(),
				summary.getDupRecords(), summary.getPotentialDupRecords(), summary.getInValidRecords(), summary.getErrorRecords()}) {
			size += records == null ? 0 : records.size();
		}
		return size;
	}

	public ImportDebtorSummaryListTO getValidatedDebtorsList() {
		return validatedDebtorsList;
	}
}
