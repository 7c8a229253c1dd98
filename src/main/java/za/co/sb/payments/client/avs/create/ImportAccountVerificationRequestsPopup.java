/*
 * Imports account verification requests from a chosen .csv or fixed-width .txt file into a
 * requests table that the caller supplies through setAvsRequestsTbl. The Browse button's chooser
 * records the file and its extension and enables Import; validateScreen then handles the ImportId
 * action by reading the file line by line. Each line is parsed into one shared set of per-line
 * fields, which are then checked for presence and length. Only a file whose lines all pass is
 * parsed a second time into table rows, padded with blank rows up to 999. A feature toggle, read
 * once at layout time, changes both the column layout and the length limits.
 */
package za.co.sb.payments.client.avs.create;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;

public class ImportAccountVerificationRequestsPopup extends SBPanel
		implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	protected Logger log = LogFactory.getInstance(this.getClass());

	/**
	 * Absolute path of the last file imported successfully; it starts empty, so the duplicate
	 * check in validateScreen cannot match before the first import.
	 */
	String importedFile = "";

	private SBPanel importAccountVerificationRequestsPanel;
	private SBPanel buttonsPanel;

	private SBI18NButton browseBtn;
	private SBTextField pathTxtBox;
	private SBNavButton importBtn;
	private SBNavButton cancelBtn;
	private static final int WIDTH = 180;
	private static final int HEIGHT = 22;

	/**
	 * Set by openFileChooser each time a file is approved, even one with an extension it rejects;
	 * read by validateScreen and retreiveFileData.
	 */
	private File fileName;
	/**
	 * Text after the last dot of the chosen file name; it selects the parser in
	 * setDataOnVariables.
	 */
	private String fileType;
	/**
	 * The fields from accountNumber down to sortCode hold only the line most recently parsed, and
	 * every parse overwrites them, so validation and getImportedRow must run straight after
	 * setDataOnVariables for the same line.
	 */
	private String accountNumber;
	private String accountType;
	private String initials;
	private String companyName;
	private String registrationNumber;
	private String bic;
	private String sortCode;
	private SBScrollableTable3 avsRequestsTbl;
	/**
	 * Read once in initialize; it picks the txt and csv column layouts and the limits in the two
	 * validation methods.
	 */
	private boolean isFeatureEnabled = false;
	/**
	 * The email and cellPhoneNumber fields are assigned only by the feature-enabled parsers;
	 * otherwise they keep their earlier value, which starts as null.
	 */
	private String email;
	private String cellPhoneNumber;
	private static final String ACC_TYPE_CONST = "accountType";

	private static final String BIC_NOT_PRESENTED = "BIC not present while importing file for AVS.";

	public String getImportedFile() {
		return importedFile;
	}

	public void setImportedFile(String importedFile) {
		this.importedFile = importedFile;
	}

	public SBScrollableTable3 getAvsRequestsTbl() {
		return avsRequestsTbl;
	}

	public void setAvsRequestsTbl(SBScrollableTable3 avsRequestsTbl) {
		this.avsRequestsTbl = avsRequestsTbl;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
	 */
	@Override
	public void initializeAndLayoutComponents() {
		initialize();
	}

	private void initialize() {
		// The toggle is read here, before any file can be chosen, so every parse and check in one
		// session uses the same layout.
		isFeatureEnabled = FeatureToggleEnhanced.getInstance().isFeatureEnabled(
				PaymentFeatureToggleConstants.AVSFEATURETOGGLEQUERYTO);
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.weightX(1).weightY(1).fillBoth()
				.add(importAccountVerificationRequestsPanel()).newRow()
				.add(buttonsPanel());
		// The text box and Import button exist at this point because the panel builders above
		// create them lazily; Import stays disabled until a file with an accepted extension is
		// chosen.
		pathTxtBox.setText("");
		importBtn.setEnabled(false);
	}

	private SBPanel importAccountVerificationRequestsPanel() {
		// Built only once and cached, so repeated layout calls reuse the same panel and child
		// components.
		if (importAccountVerificationRequestsPanel == null) {
			importAccountVerificationRequestsPanel = new SBPanel();
			importAccountVerificationRequestsPanel
					.setBorder(new SBI18NTitledBorder(
							"INIimportAccountVerificationRequests"));
			FluentGridBagHelper helper = new FluentGridBagHelper(
					importAccountVerificationRequestsPanel);

			// The empty panels fill the spare row and column space so the button and text box keep
			// their size.
			helper.weightX(1).add(getBrowseButton()).newRow().fillHoriz()
					.add(getPathTextBox()).add(new SBPanel()).newRow()
					.weightY(1).add(new SBPanel());
		}
		return importAccountVerificationRequestsPanel;
	}

	/**
	 * This method initializes the browseBtn object.
	 */
	private SBI18NButton getBrowseButton() {
		if (browseBtn == null) {
			browseBtn = new SBI18NButton("INIbrowse", 120, HEIGHT);
			browseBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					openFileChooser();
				}
			});
		}
		return browseBtn;
	}

	// Open File Explorer window to choose file
	public void openFileChooser() {
		// Clears any message from an earlier import before a new file is chosen.
		resetMessage();
		JFileChooser chooser = new JFileChooser();
		chooser.setFileHidingEnabled(false);
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		// Without the accept-all filter, the dialog lists only files that match the two extension
		// filters below.
		chooser.setAcceptAllFileFilterUsed(false);
		// Filters to only allow .csv and .txt file to be selected
		String[] arrFileNamesCsv = { "csv" };
		FileFilter fileFilterCsv = new FileNameExtensionFilter(".csv",
				arrFileNamesCsv);
		String[] arrFileNamesTxt = { "txt" };
		FileFilter fileFilterTxt = new FileNameExtensionFilter(".txt",
				arrFileNamesTxt);
		chooser.addChoosableFileFilter(fileFilterCsv);
		chooser.addChoosableFileFilter(fileFilterTxt);
		chooser.setFileFilter(fileFilterCsv);

		String dialogText = Internationalizer.getInstance().retrieveValue(
				"PAY_INIchooseAFile");
		chooser.setDialogTitle(dialogText);
		// if the file is a .csv or .txt type, continue and place the file path
		// in the path textbox and enable importBtn
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			fileName = chooser.getSelectedFile();
			String strFileName = fileName.getName();
			// The extension is the part after the last dot: "requests.v2.csv" splits into
			// requests, v2 and csv, giving "csv". A name with no dot, such as "data", yields the
			// whole name, which is then rejected.
			String[] arrSplit = strFileName.split("\\.");
			int arrLngth = arrSplit.length;
			fileType = arrSplit[arrLngth - 1];
			// The match is case sensitive, so a file named "LIST.CSV" gives "CSV", clears the path
			// and leaves Import disabled.
			if ("csv".equals(fileType) || "txt".equals(fileType)) {
				pathTxtBox.setText(fileName.getAbsolutePath());
				importBtn.setEnabled(true);
			} else {
				pathTxtBox.setText("");
				importBtn.setEnabled(false);
			}
		}
	}

	private SBTextField getPathTextBox() {
		if (pathTxtBox == null) {
			pathTxtBox = new SBTextField(128);
			ComponentDimensionUtility.setDimensions(pathTxtBox, WIDTH, HEIGHT);
		}
		return pathTxtBox;
	}

	private SBPanel buttonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonsPanel);
			helper.weightX(1).anchorW().add(getImportButton()).add(new SBPanel())
					.anchorE().add(getCancelButton());
		}
		return buttonsPanel;
	}

	private SBNavButton getImportButton() {
		if (importBtn == null) {
			importBtn = new SBNavButton("ImportId", "INIimport", 100, HEIGHT);
		}
		return importBtn;
	}

	/**
	 * Checks the whole file before touching the table: any line that fails stops the loop, and the
	 * table is filled only when every line passed and the count is within the limit. The reader is
	 * opened here, so a missing file throws an IOException that validateScreen turns into an error
	 * message.
	 */
	private boolean retreiveFileData(File selectedFile, String fileType)
			throws IOException {
		List<String> msgList = new ArrayList<String>();
		FileReader fileReader = new FileReader(selectedFile);
		boolean isFileValid = true;

		// Closing the BufferedReader also closes the FileReader wrapped inside it.
		try (BufferedReader bufferedReader = new BufferedReader(fileReader)) {
			String line;
			line = bufferedReader.readLine();
			do {
				// An empty file gives null on the first read, so it is marked invalid without any
				// row being stored.
				if (line == null || !setDataOnVariables(fileType, line)) {
					isFileValid = false;
				} else {
					msgList.add(line);
				}
				if (isFileValid) {
					// Presence is checked first because the length checks call length() on each
					// mandatory field and rely on none of them being empty or null.
					if (!areMandatoryFieldsPresent()) {
						isFileValid = false;
					} else if (!areMandatoryFieldsValid()
							|| !areOptionalFieldsValid()) {
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
								"ERRIncorrectFileLayout"));
						isFileValid = false;
					}
				}
				line = bufferedReader.readLine();
			} while (line != null && isFileValid);
		}
		// Up to 999 data lines are accepted; a 1000th valid line rejects the whole file even
		// though every line parsed.
		if (isFileValid && msgList.size() > 999) {
			isFileValid = false;
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRImportSystemLimit"));
		}

		if (isFileValid) {
			populateDataOnScreen(msgList);
			// Recording the path lets validateScreen refuse a second import of the same file.
			setImportedFile(fileName.getAbsolutePath());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Rebuilds the table from the stored raw lines, parsing each one again because the shared
	 * fields hold only the last line. For example, 3 lines give 3 imported rows followed by 996
	 * blank rows from AVSCreateRequestPanel.getNewRow, 999 rows in all.
	 */
	public void populateDataOnScreen(List<String> msgList) {
		AVSCreateRequestPanel createRequestPanel = new AVSCreateRequestPanel();
		// Remove all the previously imported rows
		avsRequestsTbl.getSBTable3().getTableModel().removeAllRows();
		// Insert the parsed list into the AVS table
		for (String message : msgList) {
			if (setDataOnVariables(fileType, message)) {
				avsRequestsTbl.getSBTable3().getTableModel()
						.insertData(getImportedRow());
			}
		}
		// Fill up to 999 rows
		for (int i = msgList.size(); i < 999; i++) {
			avsRequestsTbl.getSBTable3().getTableModel()
					.insertData(createRequestPanel.getNewRow());
		}
	}

	/**
	 * Checks the mandatory fields in a fixed order and reports only the first empty one, passing
	 * its localized label as the message parameter.
	 */
	private boolean areMandatoryFieldsPresent() {
		if (StringUtils.isEmpty(this.accountNumber)) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIaccountNumber") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
		if (StringUtils.isEmpty(this.accountType)) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIaccountType") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}

		if (StringUtils.isEmpty(this.companyName)) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INISurnameCompanyname") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
		if (StringUtils.isEmpty(this.registrationNumber)) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIregNumber") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
		if (StringUtils.isEmpty(this.sortCode)) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIsortCode") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
		return true;
	}

	/**
	 * Upper length limits for the mandatory fields. With the toggle off, company name is capped at
	 * 35, registration number at 20 and sort code at 6; with it on, only company name is checked
	 * among those three, at 60. For example, a 50-character company name passes only when the
	 * toggle is on.
	 */
	private boolean areMandatoryFieldsValid() {
		return accountNumber.length() <= 13
				&& accountType.length() <= 21
				&& (!isFeatureEnabled ? companyName.length() <= 35
				&& registrationNumber.length() <= 20 && sortCode.length() <= 6
				: // Company name may be up to 60 characters when the feature is enabled
				companyName.length() <= 60);
	}

	private boolean areOptionalFieldsValid() {

		// Empty optional fields always pass; present ones must fit their limits. Initials may be
		// up to 5 characters, and a BIC from 8 to 11.
		if (StringUtils.isNotEmpty(this.initials)
				&& !(this.initials.length() <= 5))
			return false;
		if (StringUtils.isNotEmpty(this.bic)) {
			if (this.bic.length() < 8 || this.bic.length() > 11) {
				return false;
			}
		}
		if (isFeatureEnabled) {
			// A present cellphone number must be 9 to 12 characters; the upper limit also applies
			// when it is empty. The fixed-width txt columns already cap BIC, email and cellphone,
			// so these limits mainly catch over-long csv values.
			if (((StringUtils.isNotEmpty(this.cellPhoneNumber)) && this.cellPhoneNumber
					.length() < 9) || this.cellPhoneNumber.length() > 12) {
				return false;
			}
			if (StringUtils.isNotEmpty(this.email)
					&& !(this.email.length() <= 100))
				return false;
		}
		return true;
	}

	/**
	 * The type comparison ignores case. Any type other than csv or txt reports success without
	 * changing the fields.
	 */
	private boolean setDataOnVariables(String fileType, String line) {
		if ("csv".equalsIgnoreCase(fileType)) {
			return setDataFromCsvFormat(line);
		} else if ("txt".equalsIgnoreCase(fileType)) {
			return setDataFromTxtFormat(line);
		}
		return true;
	}

	// Reads the fields of a fixed-width .txt line; initials come before companyName
	private boolean setDataFromTxtFormat(String line) {
		boolean result;
		StringBuilder lineBuilder = new StringBuilder();
		lineBuilder.append(line);
		// Start (inclusive) and end (exclusive) indexes to get data from the
		// line
		int lineLength = lineBuilder.length();

		try {
			// A line of exactly 13 characters gives an empty account type, because substring(13)
			// returns "" rather than throwing; areMandatoryFieldsPresent then reports it.
			if (lineLength >= 13) {
				this.accountNumber = lineBuilder.toString().substring(0, 13)
						.trim();
			} else {
				this.accountNumber = lineBuilder.toString().substring(0).trim();
			}
		} catch (StringIndexOutOfBoundsException e) {
			this.accountNumber = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIaccountNumber") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}

		try {
			if (lineLength >= 34) {
				this.accountType = lineBuilder.toString().substring(13, 34)
						.trim();
			} else {
				this.accountType = lineBuilder.toString().substring(13)
						.trim();
			}
		} catch (StringIndexOutOfBoundsException e) {
			this.accountType = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIaccountType") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}


		try {
			if (lineLength >= 39) {
				this.initials = lineBuilder.toString().substring(34, 39)
						.trim();
			} else {
				this.initials = lineBuilder.toString().substring(34)
						.trim();
			}
		} catch (StringIndexOutOfBoundsException e) {
			this.initials = "";
			log.debug("Initials not present while importing file for AVS.");

		}
		if (isFeatureEnabled) {
			result = setDataFromTxtFeatureEnabled(lineLength, lineBuilder);
		} else {
			result = setDataFromTxtFeatureDisabled(lineLength, lineBuilder);
		}
		return result;
	}

	/**
	 * Toggle-off layout: company name 39–74, registration number 74–94, BIC 94–105, and sort code
	 * from 105 to the end of the line, so sort code length is bounded only by the later check.
	 */
	private boolean setDataFromTxtFeatureDisabled(int lineLength,
			StringBuilder lineBuilder) {
		try {
			if (lineLength >= 74) {
				this.companyName = lineBuilder.toString().substring(39, 74)
						.trim();
			} else {
				this.companyName = lineBuilder.toString().substring(39).trim();
			}
		} catch (StringIndexOutOfBoundsException e) {
			this.companyName = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INISurnameCompanyname") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}

		try {
			if (lineLength >= 94) {
				this.registrationNumber = lineBuilder.toString()
						.substring(74, 94).trim();
			} else {
				this.registrationNumber = lineBuilder.toString().substring(74)
						.trim();
			}
		} catch (StringIndexOutOfBoundsException e) {
			this.registrationNumber = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIregNumber") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}

		try {
			if (lineLength >= 105) {
				this.bic = lineBuilder.toString().substring(94, 105).trim();
			} else {
				this.bic = lineBuilder.toString().substring(94).trim();
			}
		} catch (StringIndexOutOfBoundsException e) {
			this.bic = "";
			log.debug(BIC_NOT_PRESENTED);

		}

		try {
			// Reading to the end of the line means any trailing text becomes part of the sort
			// code.
			this.sortCode = lineBuilder.toString().substring(105).trim();
			return true;
		} catch (StringIndexOutOfBoundsException e) {
			this.sortCode = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIsortCode") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
	}

	/**
	 * Toggle-on layout: company name widens to 39–99, registration number 99–119, then the
	 * optional BIC, email and cellphone columns, with sort code from 242 to the end.
	 */
	private boolean setDataFromTxtFeatureEnabled(int lineLength,
			StringBuilder lineBuilder) {
		try {
			if (lineLength >= 99) {
				this.companyName = lineBuilder.toString().substring(39, 99)
						.trim();
			} else {
				this.companyName = lineBuilder.toString().substring(39).trim();
			}
		} catch (StringIndexOutOfBoundsException e) {
			this.companyName = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INISurnameCompanyname") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}

		try {
			if (lineLength >= 119) {
				this.registrationNumber = lineBuilder.toString()
						.substring(99, 119).trim();
			} else {
				this.registrationNumber = lineBuilder.toString().substring(99)
						.trim();
			}
		} catch (StringIndexOutOfBoundsException e) {
			this.registrationNumber = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIregNumber") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}

		// The optional columns never fail the line; a line too short for them just leaves them
		// empty.
		setOptionalFieldsFromTxtFeatureEnabled(lineLength, lineBuilder);

		try {
			// The sort code starts at 242, so a toggle-on txt line must be at least 242 characters
			// long to reach this point without an error.
			this.sortCode = lineBuilder.toString().substring(242).trim();
			return true;
		} catch (StringIndexOutOfBoundsException e) {
			this.sortCode = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIsortCode") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
	}

	/**
	 * BIC 119–130, email 130–230 and cellphone 230–242; each sets its field to an empty string
	 * when the line ends before its column starts.
	 */
	private void setOptionalFieldsFromTxtFeatureEnabled(int lineLength,
			StringBuilder lineBuilder) {
		try {
			if (lineLength >= 130) {
				this.bic = lineBuilder.toString().substring(119, 130).trim();
			} else {
				this.bic = lineBuilder.toString().substring(119).trim();
			}
		} catch (StringIndexOutOfBoundsException e) {
			this.bic = "";
			log.debug(BIC_NOT_PRESENTED);

		}

		try {
			if (lineLength >= 230) {
				this.email = lineBuilder.toString().substring(130, 230).trim();
			} else {
				this.email = lineBuilder.toString().substring(130).trim();
			}

		} catch (StringIndexOutOfBoundsException e) {
			this.email = "";
			log.debug("Email not present while importing file for AVS.");
		}

		try {
			if (lineLength >= 242) {
				this.cellPhoneNumber = lineBuilder.toString()
						.substring(230, 242).trim();
			} else {
				this.cellPhoneNumber = lineBuilder.toString().substring(230)
						.trim();
			}
		} catch (StringIndexOutOfBoundsException e1) {
			this.cellPhoneNumber = "";
			log.debug("CellPhoneNumber not present while importing file for AVS.");
		}
	}

	private boolean setDataFromCsvFormat(String line) {
		boolean result = true;
		// The split removes spaces around commas, and String.split drops trailing empty fields.
		// For example, "123, Current, , Smith, REG,," splits into five items, so the BIC and sort
		// code indexes throw below.
		String[] lineArray = line.split("\\s*,\\s*"); // regex to remove spaces
														// before and after a
														// comma
		try {
			// Trim is still needed for spaces before the first field or after the last.
			this.accountNumber = lineArray[0].trim();
		} catch (ArrayIndexOutOfBoundsException e) {
			this.accountNumber = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIaccountNumber") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}

		try {
			this.accountType = lineArray[1].trim();
		} catch (ArrayIndexOutOfBoundsException e) {
			this.accountType = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIaccountType") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
		try {
			this.initials = lineArray[2].trim();
		} catch (ArrayIndexOutOfBoundsException e1) {
			this.initials = "";
			log.debug("Initials not present while importing file for AVS.");
		}
		// Fields are positional, so an empty optional initials value still needs its comma for the
		// company name to stay at index 3.
		try {
			this.companyName = lineArray[3].trim();
		} catch (ArrayIndexOutOfBoundsException e) {
			this.companyName = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INISurnameCompanyname") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
		try {
			this.registrationNumber = lineArray[4].trim();
		} catch (ArrayIndexOutOfBoundsException e1) {
			this.registrationNumber = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIregNumber") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
		try {
			this.bic = lineArray[5].trim();
		} catch (ArrayIndexOutOfBoundsException e) {
			this.bic = "";
			log.debug(BIC_NOT_PRESENTED);

		}
		// With the toggle off the sort code is the seventh field; with it on, email and cellphone
		// sit in positions 6 and 7 and the sort code moves to 8.
		if (isFeatureEnabled) {
			result = setDataFromCsvFeatureEnabled(lineArray);
		} else {
			try {
				this.sortCode = lineArray[6].trim();
			} catch (ArrayIndexOutOfBoundsException e1) {
				this.sortCode = "";
				String[] params = { Internationalizer.getInstance().retrieveValue(
						"INIsortCode") };
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
						"ERRFileMandatoryField", params));
				return false;
			}
		}
		return result;
	}

	private boolean setDataFromCsvFeatureEnabled(String[] lineArray) {
		try {
			this.email = lineArray[6].trim();
		} catch (ArrayIndexOutOfBoundsException e) {
			this.email = "";
			log.debug("Email not present while importing file for AVS.");
		}

		try {
			this.cellPhoneNumber = lineArray[7].trim();
		} catch (ArrayIndexOutOfBoundsException e1) {
			this.cellPhoneNumber = "";
			log.debug("CellPhoneNumber not present while importing file for AVS.");
		}
		// A toggle-on csv line therefore needs nine fields, including empty ones before the last,
		// or the sort code is reported as missing.
		try {
			this.sortCode = lineArray[8].trim();
			return true;
		} catch (ArrayIndexOutOfBoundsException e1) {
			this.sortCode = "";
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIsortCode") };
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRFileMandatoryField", params));
			return false;
		}
	}

	private SBNavButton getCancelButton() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("CloseId", "INIcancel", 100, HEIGHT);
		}
		return cancelBtn;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#validateScreen(java.lang.String)
	 */
	@Override
	public boolean validateScreen(String action) {
		// Runs only for the Import button's action; every other action passes with true.
		if ("ImportId".equalsIgnoreCase(action)) {

			// These columns are hidden on each import attempt, before any file is read.
			avsRequestsTbl.getSBTable3().hideColumn("verificationErrors");
			avsRequestsTbl.getSBTable3().hideColumn("requestID");

			resetMessage();
			try {
				// With no file chosen yet, nothing is imported and the action still returns true.
				if (fileName != null && fileType != null) {
					// Compares the chosen path with the last imported one, ignoring case, to block
					// importing the same file twice in a row.
					if (importedFile.equalsIgnoreCase(fileName
							.getAbsolutePath())) {
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
								"ERRDuplicateFileContent"));
						return false;
					}
					return retreiveFileData(fileName, fileType);
				}
			} catch (IOException ioException) {
				log.error("IOException occured in ImportAccountVerificationRequestsPopup.getImportButton()"
						+ ioException.getMessage());
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRfileNotFound"));
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds a one-row list in the form insertData accepts, from the fields of the line parsed
	 * last.
	 */
	private List<Data> getImportedRow() {
		List<Data> dataList = new ArrayList<Data>();

		Data newRow = new DataImpl();
		newRow.addValue("accountNumber", accountNumber);
		// Show Current or Cheque account types as Current Cheque, and Bond
		// types as Bond
		String current = Internationalizer.getInstance().retrieveValue(
				"INIcurrent");
		String cheque = Internationalizer.getInstance().retrieveValue(
				"INIcheque");
		String bonda = Internationalizer.getInstance()
				.retrieveValue("INIbonda");

		// An account type that contains the localized word for current or cheque is shown as the
		// combined current-cheque label. One that contains the localized bond word is shown as
		// bond; any other type is kept as written in the file.
		if (accountType.contains(current) || accountType.contains(cheque)) {
			newRow.addValue(
					ACC_TYPE_CONST,
					Internationalizer.getInstance().retrieveValue(
							"INIcurrentcheque"));
		} else if (accountType.contains(bonda)) {
			newRow.addValue(ACC_TYPE_CONST,
					Internationalizer.getInstance().retrieveValue("INIbond"));
		} else {
			newRow.addValue(ACC_TYPE_CONST, accountType);
		}

		newRow.addValue("initials", initials);
		newRow.addValue("companyName", companyName);
		newRow.addValue("registrationNumber", registrationNumber);
		newRow.addValue("sortCode", sortCode);
		newRow.addValue("bic", bic);
		newRow.addValue("EmailAddress", email);
		newRow.addValue("CellPhoneNumber", cellPhoneNumber);
		// The removeSelect and verificationErrors columns start empty for imported rows.
		newRow.addValue("removeSelect", "");
		newRow.addValue("verificationErrors", "");
		dataList.add(newRow);

		return dataList;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
	 */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Not required
	}

	/**
	 * The last action key sent through notifyAction; abortBackEvent reads it to tell a cancel
	 * apart from other navigation.
	 */
	String action;

	@Override
	public void notifyAction(String actionKey) {
		action = actionKey;

	}

	@Override
	public boolean abortBackEvent() {
		// For the cancel action a Yes/No warning is shown. Only Yes returns false; No or closing
		// the dialog returns true. Any other action returns false with no dialog.
		if ("CloseId".equalsIgnoreCase(action)) {
			int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this,
					"MSGcancel", "INIwarning",
					JOptionPane.YES_NO_OPTION);
			if (returnValue == JOptionPane.YES_OPTION) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
