/*
 * Imports beneficiaries from a file in three steps. Browse picks a csv, txt or enc file. Upload
 * then runs on a background thread: setup reads the file, which for enc files means asking the
 * subclass to have it decrypted, and builds a request. That request goes through the subclass's
 * enrich and remap hooks to the "uploadBeneficiaries" service, and updateScreen reads the answer
 * back through another hook. When the answer reports a valid layout, its issues are collected as
 * warnings and the "Upload" action is fired; the validated list and the warnings stay readable
 * through getters. The format combo box decides the file type sent: either the file's own
 * extension, or a chosen file mapper template's input format.
 */
package za.co.sb.payments.common.client.counterparties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateRequestTO;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDListTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.beneficiaries.ImportBeneficiarySummaryListTO;
import za.co.sb.payments.to.decryption.FileTO;
import za.co.sb.payments.to.transactionsreports.LongTO;

/**
 * The popup that imports beneficiaries from a file: the user picks a csv or txt file (or an
 * encrypted .enc file, which the server decrypts) in the standard format or a file mapper template's
 * input format, Upload sends its content to be validated, and
 * when the file's layout is valid the "Upload" action shows the validated records. The subclass
 * supplies the customer and maps the request and the answer to and from the service's types.
 */
public abstract class AbstractImportBeneficiariesPopup extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;

	private static final String INVALID_SCHEMA_KEY = "PAY_ERRSCInvalidSchema";

	/** The beneficiaries imported last, as the subclass keeps them. */
	protected BeneficiaryCRUDListTO importedBeneficiariesList;

	/**
	 * Shows the chosen file's absolute path and is read-only, so the file can only be set through
	 * browse.
	 */
	private final SBTextField pathTxt = new SBTextField("txtBrowsePath");

	private final SBButton uploadBtn = new SBButton("PAY_INIupload");

	/** The standard format, then the customer's file mapper templates. */
	private final SBJComboBox formatCmb = new SBJComboBox();

	/**
	 * The last accepted file. It stays null until a csv, txt or enc file is chosen, and the upload
	 * button is enabled only while it is set.
	 */
	private File file;

	/**
	 * Reset to null at the start of every upload, so it holds a value only after the service has
	 * answered.
	 */
	private ImportBeneficiarySummaryListTO validatedBeneficiariesList;

	/**
	 * The same list instance is cleared and refilled on every upload, and getWarnings hands out
	 * this list itself.
	 */
	private final List<SBMessage> warnings = new ArrayList<SBMessage>();

	/**
	 * Copied into each upload request as its pay alert flag.
	 */
	private boolean payAlertAllowedServiceAtt;

	public abstract Long getCustomerKey();

	/** The message key of the standard import format's name. */
	public abstract String getStandardImportUiKey();

	public abstract boolean isBVA();

	public abstract void setImportedBeneficiariesList(BeneficiaryCRUDListTO importedBeneficiariesList);

	public abstract BeneficiaryCRUDListTO getImportedBeneficiariesList();

	/** Completes the upload request. */
	protected abstract BeneficiaryCRUDTO enrichBeneficiary(BeneficiaryCRUDTO beneficiaryCRUDTO);

	/** The upload request as the service takes it. */
	protected abstract TransferObject remapBenificiary(BeneficiaryCRUDTO beneficiaryCRUDTO);

	/** The service's validation answer as this screen reads it. */
	protected abstract ImportBeneficiarySummaryListTO remapImportBeneficiarySummary(Object resultOfBackgroundTask);

	protected abstract Object fetchActiveFileMapperTemplates(LongTO request);

	/** The text of an encrypted file. */
	protected abstract StringTO processDycryption(FileTO encryptFileTO);

	/**
	 * Builds the layout. The Upload button gets a threaded listener, so the file reading and the
	 * service call run through ThreadedActionListener's steps rather than directly in the button
	 * handler.
	 */
	public void initializeAndLayoutComponents()
	{
		Dimension size = new Dimension(350, 22);
		pathTxt.setPreferredSize(size);
		pathTxt.setEditable(false);
		SBI18NButton browseBtn = new SBI18NButton("INIbrowse");
		browseBtn.addActionListener(event -> browse());
		SBPanel browsePnl = new SBPanel(new FlowLayout(FlowLayout.LEFT));
		browsePnl.setBorder(new SBI18NMandatoryTitledBorder(getStandardImportUiKey()));
		browsePnl.add(browseBtn);
		browsePnl.add(pathTxt);
		browsePnl.add(formatCmb);
		uploadBtn.addActionListener(new UploadListener());
		SBPanel buttons = new SBPanel(new BorderLayout());
		buttons.add(uploadBtn, BorderLayout.WEST);
		buttons.add(new SBNavButton("Close", "INIcancel"), BorderLayout.EAST);
		setLayout(new BorderLayout());
		add(browsePnl, BorderLayout.PAGE_START);
		add(buttons, BorderLayout.PAGE_END);
	}

	/**
	 * Asks the subclass for the customer's active file mapper templates, using the customer key
	 * wrapped in a LongTO.
	 */
	public Object fetchInitializationData()
	{
		LongTO customer = new LongTO();
		customer.setValue(getCustomerKey());
		return fetchActiveFileMapperTemplates(customer);
	}

	/**
	 * Rebuilds the format choices each time it is called. The standard format's translated name is
	 * always the first entry, followed by the items of a ListTransferObject when one with a list
	 * is passed in. Any other data leaves only the standard format.
	 */
	public void setInitializationDataOnScreen(Object data)
	{
		formatCmb.removeAllItems();
		formatCmb.addItem(Internationalizer.getInstance().retrieveValue(getStandardImportUiKey()));
		if (data instanceof ListTransferObject && ((ListTransferObject<?>) data).getList() != null)
		{
			((ListTransferObject<?>) data).getList().forEach(formatCmb::addItem);
		}
		// Keeps the upload button disabled until a file has been chosen.
		uploadBtn.setEnabled(file != null);
	}

	public void notifyAction(String action)
	{
	}

	/**
	 * Clears any message first, so an earlier error does not stay visible next to a newly chosen
	 * file.
	 */
	private void browse()
	{
		resetMessage();
		JFileChooser chooser = new JFileChooser();
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(new FileNameExtensionFilter(".csv", "csv"));
		chooser.addChoosableFileFilter(new FileNameExtensionFilter(".txt", "txt"));
		chooser.addChoosableFileFilter(new FileNameExtensionFilter(".enc", "enc"));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			String type = fileType(chooser.getSelectedFile());
			// A name outside the three types, typed into the chooser, is ignored. Any earlier file
			// stays selected, which is why the button state below is based on the file field
			// rather than on this choice.
			if ("csv".equals(type) || "txt".equals(type) || "enc".equals(type))
			{
				file = chooser.getSelectedFile();
				pathTxt.setText(file.getAbsolutePath());
			}
			uploadBtn.setEnabled(file != null);
		}
	}

	/**
	 * Returns the text after the last dot in lower case; for example, "Payees.CSV" gives "csv". A
	 * name without a dot gives the whole name, so "payees" becomes "payees" and browse rejects it.
	 */
	private static String fileType(File file)
	{
		String name = file.getName();
		return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
	}

	/** Reads the file (decrypting an .enc file), sends it for validation and shows the result. */
	private final class UploadListener extends ThreadedActionListener
	{
		@Override
		public boolean setupForBackgroundTask(ThreadedActionContext context)
		{
			resetMessage();
			// Clears the earlier result and warnings before reading, so a read failure or an
			// invalid layout leaves no stale data for the getters.
			validatedBeneficiariesList = null;
			warnings.clear();
			try
			{
				byte[] content = Files.readAllBytes(file.toPath());
				String type = fileType(file);
				String text;
				if ("enc".equals(type))
				{
					FileTO encrypted = new FileTO();
					encrypted.setFileName(file.getName());
					encrypted.setFileContent(content);
					text = processDycryption(encrypted).getValue();
					// The decrypted text is sent as csv, because the service receives text and not
					// the enc content.
					type = "csv";
				}
				else
				{
					// Plain files are decoded as Windows-1252 (Cp1252) before they are sent as
					// text.
					text = new String(content, Charset.forName("Cp1252"));
				}
				BeneficiaryCRUDTO request = new BeneficiaryCRUDTO();
				// Trimming removes leading and trailing whitespace, such as a final line break.
				request.setFileData(text.trim());
				// a file mapper template reads the file in its own input format
				request.setFileType(formatCmb.getSelectedItem() instanceof FileMapperTemplateRequestTO
						? ((FileMapperTemplateRequestTO) formatCmb.getSelectedItem()).getInputFileFormat().toLowerCase() : type);
				// The setup result handed to performBackgroundTask is the request after it has
				// passed through the subclass's enrichBeneficiary and then remapBenificiary.
				request.setPayAlertAllowed(payAlertAllowedServiceAtt);
				context.setResultOfsetupForBackgroundTask(remapBenificiary(enrichBeneficiary(request)));
				return true;
			}
			catch (IOException e)
			{
				// A file that cannot be read shows an error naming the file, and setup returns
				// false instead of building a request.
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotRead", new String[] {file.getName()}));
				return false;
			}
		}

		@Override
		public Object performBackgroundTask(ThreadedActionContext context)
		{
			return FlowFactory.getInstance().getFlowController().getTO("uploadBeneficiaries",
					(TransferObject) context.getResultOfsetupForBackgroundTask());
		}

		@Override
		public void updateScreen(ThreadedActionContext context)
		{
			// A null answer, or any message already showing on the screen, leaves the screen as it
			// is, and no validated list is kept.
			if (context.getResultOfBackgroundTask() == null || !getMessages().isEmpty())
			{
				return;
			}
			validatedBeneficiariesList = remapImportBeneficiarySummary(context.getResultOfBackgroundTask());
			// The warnings and the validated list are stored before "Upload" is fired, so whatever
			// handles that action can read them through the getters.
			if (validatedBeneficiariesList.isSchemaValidated())
			{
				if (validatedBeneficiariesList.getIssueLog() != null && validatedBeneficiariesList.getIssueLog().hasIssues())
				{
					for (Object issue : validatedBeneficiariesList.getIssueLog().getIssues())
					{
						warnings.add(IssueUtility.createSBMessage((IssueTO) issue));
					}
				}
				FlowFactory.getInstance().getFlowController().fireAction("Upload");
			}
			else
			{
				// An invalid layout shows an error and keeps the validated list, so its
				// isSchemaValidated flag is false for callers.
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_SCHEMA_KEY, new String[0]));
			}
		}
	}

	public ImportBeneficiarySummaryListTO getValidatedBeneficiariesList()
	{
		return validatedBeneficiariesList;
	}

	public List<SBMessage> getWarnings()
	{
		return warnings;
	}

	public boolean isPayAlertAllowedServiceAtt()
	{
		return payAlertAllowedServiceAtt;
	}

	public void setPayAlertAllowedServiceAtt(boolean payAlertAllowedServiceAtt)
	{
		this.payAlertAllowedServiceAtt = payAlertAllowedServiceAtt;
	}
}
