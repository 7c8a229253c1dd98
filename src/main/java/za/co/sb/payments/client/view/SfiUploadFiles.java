/*
 * Swing panel where a user picks local files, marks them in a checkbox table, chooses a
 * destination country and uploads them. A map from absolute path to "name~~~extension" is the
 * single source of the file list, and the table is rebuilt or extended from it. Before an "Upload"
 * action, validateScreen gzips each checked file to measure the total compressed size.
 * notifyAction then gzips and Base64-encodes the files into the transfer object that getCRUDTO
 * hands back. When issues come back, overrideIssues uses the status list given to setCRUDTO to
 * drop uploaded files and keep failed ones checked.
 */
package za.co.sb.payments.client.view;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.codec.binary.Base64;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.pattern.observer.Observer;
import za.co.sb.core.client.components.pattern.observer.Subject;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.platform.common.utils.StreamUtils;
import za.co.sb.payments.instructionservice.to.ProcessSfiFileListTO;
import za.co.sb.payments.instructionservice.to.ProcessSfiFileStatusListTO;
import za.co.sb.payments.instructionservice.to.SfiFileCRUDTO;
import za.co.sb.payments.instructionservice.to.SfiFileUploadStatusTO;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SfiUploadFiles extends SBPanel implements Subject, ScreenComponent {

	private static final long serialVersionUID = -4338702567544844571L;

	private SBPanel pnlMain = null;

	private SBPanel pnlTop = null;

	private SBPanel pnlBottom = null;

	private SBScrollableTable3 tblSelectFiles = null;

	private SBNavButton btnUpload = null;

	private SBI18NButton btnRemove = null;

	private SBNavButton btnCancel = null;

	private SBI18NButton btnBrowse = null;

	private String className = SfiUploadFiles.class.getName();

	// Separator between the file name and its extension inside each fileDetails value; both sides
	// split on it and read index 0 as the name and index 1 as the type.
	private static final String SPLITTER = "~~~";

	// Keyed by absolute path, valued "name~~~extension", for example "/data/x.rpt" maps to
	// "x.rpt~~~rpt"; keying by path means picking the same file twice keeps one entry.
	private Map<String, String> fileDetails = new HashMap<String, String>();

	// Absolute paths of rows that were checked with a non-empty path column, rebuilt by
	// getFilesSelected; remove, size validation, upload building and overrideIssues all read this
	// list, so it must be refreshed first.
	List<String> listFilesSelectedFromTable = null;

	private SBI18NLabel destinationLbl = null;

	// Paths that the latest Browse pick added to fileDetails for the first time; insertTableData
	// appends rows only for these.
	private List<String> newSelectedKeys = null;

	// Paths that stayed in the list after an upload with issues; fillTableData shows them checked,
	// and the list stays set for later rebuilds.
	private List<String> filesNotUploaded = null;

	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	private SBJComboBox destinationCmbox = null;

	// Upload payload built by notifyAction and returned by getCRUDTO; null until the first
	// "Upload" notification.
	private ProcessSfiFileListTO processSFIFileListTO = null;

	// Per-file results set through setCRUDTO; overrideIssues reads it, so setCRUDTO must have been
	// called before issues are processed.
	private ProcessSfiFileStatusListTO sfiResultsList = null;

	public static final String HISTORY_ORM = "HistoryOrm";

	// Issue code looked up together with HISTORY_ORM in overrideIssues; when that issue is present
	// the file list is left unchanged.
	private static final String INVALID_FILEFORMAT = "400000";

	/**
	 * Creates and initializes the gui components for this screen
	 */
	private void setup() {
		setLayout(new GridBagLayout());
		GridBagConstraints gcMain = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0);
		this.add(getPnlMain(), gcMain);
		// Upload and Remove start disabled until a checked row with a path exists; btnRemove is
		// already built here because getPnlMain created it through getPnlBottom.
		getBtnUpload().setEnabled(false);
		btnRemove.setEnabled(false);
	}

	/**
	 * setup the destination combo box
	 */
	private void setupDestinationCmbox() {
		// Fills the combo only once, so repeated initialization does not duplicate countries.
		if (getDestinationCmbox().getItemCount() == 0) {
			List<CountryTO> destinations = CountryDetails.getInstance().getSFICountriesList();
			for (CountryTO countryTO : destinations) {
				getDestinationCmbox().addItem(countryTO);
			}
			// Leaves no destination selected, so the user must choose one; validateScreen reports
			// index -1 as a mandatory-field error.
			getDestinationCmbox().setSelectedIndex(-1);
		}
	}

	/**
	 * Initializes this screen. Currently does nothing.
	 */
	@Override
	public void initializeScreen() {
	}

	/**
	 * Initialize this screens components.
	 */
	public void initializeAndLayoutComponents() {
		// addListeners reads the btnBrowse and btnRemove fields directly, so setup must run first
		// to build them.
		setup();
		addListeners();
	}

	/**
	 * Return the data object required for fetch. Currently will do nothing.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Allows the data object returned in the fetch method to be set on the
	 * screen by the controller
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		setupDestinationCmbox();
	}

	// <gui-defintion>
	/**
	 * Returns the main panel for holding all the SFI upload screen components.
	 */
	private SBPanel getPnlMain() {
		// Built once; the table sits in row 1 with weighty 1.0, so it takes all extra vertical
		// space between the top controls and the button row. GridBag places each part by gridy,
		// not by the order of the add calls.
		if (pnlMain == null) {
			GridBagConstraints gcPnlTop = new GridBagConstraints();
			gcPnlTop.gridx = 0;
			gcPnlTop.anchor = GridBagConstraints.NORTHWEST;
			gcPnlTop.weightx = 1.0;
			gcPnlTop.fill = GridBagConstraints.HORIZONTAL;
			gcPnlTop.insets = new Insets(0, 0, 0, 0);
			gcPnlTop.gridy = 0;
			gcPnlTop.gridwidth = 5;
			gcPnlTop.gridheight = 1;
			
			GridBagConstraints gcTblSelectFiles = new GridBagConstraints();
			gcTblSelectFiles.fill = GridBagConstraints.BOTH;
			gcTblSelectFiles.gridx = 0;
			gcTblSelectFiles.gridy = 1;
			gcTblSelectFiles.ipadx = 0;
			gcTblSelectFiles.ipady = 0;
			gcTblSelectFiles.gridwidth = 5;
			gcTblSelectFiles.gridheight = 1;
			gcTblSelectFiles.weightx = 1.0;
			gcTblSelectFiles.weighty = 1.0;
			gcTblSelectFiles.anchor = GridBagConstraints.NORTHWEST;
			gcTblSelectFiles.insets = new Insets(5, 0, 0, 0);

			GridBagConstraints gcPnlBottom = new GridBagConstraints();
			gcPnlBottom.insets = new Insets(10, 0, 0, 0);
			gcPnlBottom.gridy = 2;
			gcPnlBottom.ipadx = 0;
			gcPnlBottom.ipady = 0;
			gcPnlBottom.gridwidth = 5;
			gcPnlBottom.gridheight = 1;
			gcPnlBottom.weightx = 1.0;
			gcPnlBottom.fill = GridBagConstraints.HORIZONTAL;
			gcPnlBottom.anchor = GridBagConstraints.NORTHWEST;
			gcPnlBottom.gridx = 0;

			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
			pnlMain.add(getPnlBottom(), gcPnlBottom);
			pnlMain.add(getTblSelectFiles(), gcTblSelectFiles);
			pnlMain.add(getPnlTop(), gcPnlTop);
		}
		return pnlMain;
	}

	/**
	 * Returns SBPanel
	 * 
	 */
	private SBPanel getPnlTop() {
		// Column 0 stacks Browse at row 0, the destination label at row 1, the combo at row 2 and
		// the bold instruction label at row 3.
		if (pnlTop == null) {
			GridBagConstraints gcLblInstruction = new GridBagConstraints();
			gcLblInstruction.gridy = 3;
			gcLblInstruction.ipadx = 0;
			gcLblInstruction.ipady = 0;
			gcLblInstruction.anchor = GridBagConstraints.NORTHWEST;
			gcLblInstruction.fill = GridBagConstraints.NONE;
			gcLblInstruction.weightx = 0.0;
			gcLblInstruction.insets = new Insets(15, 0, 0, 0);
			gcLblInstruction.gridx = 0;

			GridBagConstraints gcBtnBrowse = new GridBagConstraints();
			gcBtnBrowse.gridy = 0;
			gcBtnBrowse.ipadx = 0;
			gcBtnBrowse.ipady = 0;
			gcBtnBrowse.anchor = GridBagConstraints.NORTHWEST;
			gcBtnBrowse.weightx = 0.0;
			gcBtnBrowse.fill = GridBagConstraints.NONE;
			gcBtnBrowse.insets = new Insets(0, 0, 0, 0);
			gcBtnBrowse.gridx = 0;

			SBI18NLabel lblInstruction = new SBI18NLabel("INIfilesSelectedForUpload");
			Font font = lblInstruction.getFont();
			lblInstruction.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));

			pnlTop = new SBPanel();
			pnlTop.setLayout(new GridBagLayout());
			pnlTop.add(getBtnBrowse(), gcBtnBrowse);
			pnlTop.add(lblInstruction, gcLblInstruction);
			GridBagConstraints gcDestinationLbl = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0);
			pnlTop.add(getDestinationLbl(), gcDestinationLbl);

			GridBagConstraints gcDestinationCmbox = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			pnlTop.add(getDestinationCmbox(), gcDestinationCmbox);

			// Empty label spanning columns 1 to 4 and rows 0 to 3 with weightx 1.0 takes the spare
			// width, keeping the column 0 controls at the left.
			GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 4, 4, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			pnlTop.add(new SBLabel(""), gcFiller);
		}
		return pnlTop;
	}

	/**
	 * Returns SBPanel
	 * 
	 */
	private SBPanel getPnlBottom() {
		if (pnlBottom == null) {
			pnlBottom = new SBPanel();
			pnlBottom.setLayout(new GridBagLayout());
			// Upload, Remove and Cancel sit in columns 0, 2 and 4; the empty labels in columns 1
			// and 3 both have weightx 1.0 and split the spare width, placing Remove between Upload
			// at the left and Cancel at the right.
			GridBagConstraints gcBtnUpload = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			pnlBottom.add(getBtnUpload(), gcBtnUpload);
			GridBagConstraints gcFiller1 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			pnlBottom.add(new SBLabel(""), gcFiller1);
			GridBagConstraints gcBtnRemove = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			pnlBottom.add(getBtnRemove(), gcBtnRemove);
			GridBagConstraints gcFiller2 = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			pnlBottom.add(new SBLabel(""), gcFiller2);
			GridBagConstraints gcBtnCancel = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			pnlBottom.add(getBtnCancel(), gcBtnCancel);
		}

		return pnlBottom;
	}

	/**
	 * Returns the destination combo box
	 */
	public SBJComboBox getDestinationCmbox() {
		if (destinationCmbox == null) {
			destinationCmbox = new SBJComboBox();
			// The same 175x20 size is set as the current, minimum, preferred and maximum size.
			Dimension dimension = new Dimension(175, 20);
			destinationCmbox.setSize(dimension);
			destinationCmbox.setMinimumSize(dimension);
			destinationCmbox.setPreferredSize(dimension);
			destinationCmbox.setMaximumSize(dimension);
		}
		return destinationCmbox;
	}

	/**
	 * Returns the destination label
	 */
	public SBI18NLabel getDestinationLbl() {
		if (destinationLbl == null) {
			destinationLbl = new SBI18NLabel("INIdestination");
		}
		return destinationLbl;
	}

	/**
	 * Returns the selected files table
	 */
	private SBScrollableTable3 getTblSelectFiles() {
		if (tblSelectFiles == null) {
			// Table columns come from a classpath resource; the rest of the class treats view
			// column 0 as the checkbox and column 1 as the absolute path.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_fileSelectionList.xml");
			tblSelectFiles = new SBScrollableTable3(new SBTable3(inputStream));
			tblSelectFiles.getSBTable3().getModel().addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(TableModelEvent tableModelEvent) {
					// Works only while a row is selected; with no selection (-1), a model change
					// leaves the button states as they are.
					int tblSelectedRow = tblSelectFiles.getSBTable3().getSelectedRow();
					if (tblSelectedRow != -1) {
						String strSelected = Boolean.FALSE.toString();
						if (tblSelectFiles.getSBTable3().getValueAt(tblSelectedRow, 0) != null) {
							strSelected = tblSelectFiles.getSBTable3().getValueAt(tblSelectedRow, 0).toString();
						}
						// A checked row with an empty path is unchecked again. That setValueAt
						// fires a second model event, which finds the box false and does not
						// recurse further.
						if ((tblSelectFiles.getSBTable3().getValueAt(tblSelectedRow, 1) == null||tblSelectFiles.getSBTable3().getValueAt(tblSelectedRow, 1).toString().equals("")) && strSelected.equals(Boolean.TRUE.toString())) {
							SBTableModel3 tableModel = (SBTableModel3) tableModelEvent.getSource();
							// Model writes need a model index; convertRowIndexToModel maps the
							// view row in case sorting reorders the view.
							tableModel.setValueAt(Boolean.valueOf(false), tblSelectFiles.getSBTable3().convertRowIndexToModel(tblSelectedRow), 0);
						}

						int totalRowCount = tblSelectFiles.getSBTable3().getRowCount();
						// Stops with strSelected "true" at the first checked row that has a path;
						// otherwise strSelected keeps the last non-null checkbox value read.
						for (int tblRow = 0; tblRow < totalRowCount; tblRow++) {
							if (tblSelectFiles.getSBTable3().getValueAt(tblRow, 0) != null) {
								strSelected = tblSelectFiles.getSBTable3().getValueAt(tblRow, 0).toString();
								if (!tblSelectFiles.getSBTable3().getValueAt(tblRow, 1).toString().equals("") && strSelected.equals(Boolean.TRUE.toString())) {
									strSelected = Boolean.TRUE.toString();
									break;
								}
							}
						}
						// Both buttons follow the scan result together, because Remove and Upload
						// both act on the checked rows.
						if (strSelected.equals(Boolean.TRUE.toString())) {

							getBtnUpload().setEnabled(true);
							btnRemove.setEnabled(true);
						} else {

							getBtnUpload().setEnabled(false);
							btnRemove.setEnabled(false);
						}
					}
				}
			});
		}
		return tblSelectFiles;
	}

	/**
	 * Returns the Upload button
	 */
	private SBNavButton getBtnUpload() {
		if (btnUpload == null) {
			btnUpload = new SBNavButton("Upload", "INIupload");
		}
		return btnUpload;
	}

	/**
	 * Returns the Remove button
	 */
	private SBI18NButton getBtnRemove() {
		if (btnRemove == null) {
			btnRemove = new SBI18NButton("INIremoveWithoutArrow");
		}
		return btnRemove;
	}

	/**
	 * Returns the Cancel button
	 */
	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Close", "INIcancel");
		}
		return btnCancel;
	}

	/**
	 * Returns the Browse button
	 */
	private SBI18NButton getBtnBrowse() {
		if (btnBrowse == null) {
			btnBrowse = new SBI18NButton("INIbrowse");
		}
		return btnBrowse;
	}

	// </gui-defintion>

	// <gui-populators>
	/**
	 * Inserts table data
	 * 
	 */
	private void insertTableData() {
		// Appends rows instead of rebuilding, so rows already in the table keep their checkbox
		// state.
		List<Data> files = new ArrayList<Data>();
		String absolutePath, compositeString;
		Data data;
		String arrCompositeString[];
		// Each new key is present in fileDetails because the Browse listener put it there just
		// before this call.
		for (int i = 0; i < newSelectedKeys.size(); i++) {
			absolutePath = newSelectedKeys.get(i);
			compositeString = fileDetails.get(absolutePath);
			arrCompositeString = compositeString.split(SPLITTER);
			data = new DataImpl();
			data.addValue("CheckBox", Boolean.FALSE.toString());
			data.addValue("FileName", absolutePath);
			data.addValue("FileType", arrCompositeString[1]);
			files.add(data);
		}

		// Skips the insert when nothing new was picked.
		if (files.size() != 0) {
			tblSelectFiles.getSBTable3().insertData(files);
		}
	}

	/**
	 * Fill table with data
	 * 
	 */
	private void fillTableData() {
		// Rebuilds every row from fileDetails; HashMap key order is unspecified, so row order can
		// change after a rebuild.
		resetMessage();

		Data SelectedFiles = new DataImpl();
		List<Data> dataListSelectedFiles = new ArrayList<Data>();
		String absolutePath, compositeString;
		Data data;
		String arrCompositeString[];
		Set<String> keySet = fileDetails.keySet();
		for (String key : keySet) {
			absolutePath = key;
			compositeString = fileDetails.get(absolutePath);
			arrCompositeString = compositeString.split(SPLITTER);
			data = new DataImpl();
			// After an upload with issues, files that were not uploaded come back checked so the
			// user can retry them.
			if (filesNotUploaded != null && filesNotUploaded.contains(absolutePath)) {
				// if file not upload, check it's select checkbox
				data.addValue("CheckBox", Boolean.TRUE.toString());

			} else {
				data.addValue("CheckBox", Boolean.FALSE.toString());
			}
			data.addValue("FileName", absolutePath);
			data.addValue("FileType", arrCompositeString[1]);
			dataListSelectedFiles.add(data);
		}
		try {
			// One Data object is built per key, so the list size equals fileDetails.size() and
			// index j stays in range.
			for (int j = 0; j < fileDetails.size(); j++) {
				SelectedFiles.addChild(dataListSelectedFiles.get(j));
			}
		} catch (NullValueException e) {
			log.warning("NullValueException in SfiUploadFiles.fillTableData()" + e.getMessage());
		}
		// With entries the table is replaced; when the map is empty but rows remain, an empty list
		// clears the table, and when both are empty nothing is done.
		if (fileDetails.size() > 0) {
			tblSelectFiles.getSBTable3().setData((ArrayList) SelectedFiles.getChildrenList());
		} else if (fileDetails.size() == 0 && tblSelectFiles.getSBTable3().getRowCount() > 0) {
			tblSelectFiles.getSBTable3().setData(new ArrayList<Data>());
		}
	}

	// </gui-populators>

	// <gui-actions>
	/**
	 * Remove selected files
	 */
	private void removeSelectedFiles() {
		// Needs getFilesSelected to have filled listFilesSelectedFromTable just before; the Remove
		// listener calls the two in that order.
		for (String aListFilesSelectedFromTable : listFilesSelectedFromTable) {
			if (aListFilesSelectedFromTable != null) {
				fileDetails.remove(aListFilesSelectedFromTable);
			}
		}
		// The rebuild drops the removed rows; the buttons are disabled because no checked row is
		// left afterwards.
		fillTableData();
		getBtnUpload().setEnabled(false);
		btnRemove.setEnabled(false);
	}

	// </gui-actions>

	// <gui-listners>
	/**
	 * Add listeners to the browse and remove buttons, browse button listener
	 * has some functionality which checks files that can be selected for an
	 * SFI upload
	 * 
	 */
	protected void addListeners() {
		// Browse opens a multi-select file dialog, checks each name, records new files in
		// fileDetails and appends rows for them.
		btnBrowse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				JFileChooser chooser = new JFileChooser();
				// Set up choosing style
				chooser.setFileHidingEnabled(false); // shows hidden files
				chooser.setMultiSelectionEnabled(true);
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setDialogType(JFileChooser.OPEN_DIALOG);

				// With accept-all turned off, the dialog lists only files matching one of the
				// extension filters added below.
				chooser.setAcceptAllFileFilterUsed(false);

				String[] arrFileNamesAdv = new String[] { "adv" };
				FileFilter fileFilterAdv = new FileNameExtensionFilter(".adv", arrFileNamesAdv);

				String[] arrFileNamesCbr = new String[] { "cbr" };
				FileFilter fileFilterCbr = new FileNameExtensionFilter(".cbr", arrFileNamesCbr);

				String[] arrFileNamesLog = new String[] { "log" };
				FileFilter fileFilterLog = new FileNameExtensionFilter(".log", arrFileNamesLog);

				String[] arrFileNamesRpt = new String[] { "rpt" };
				FileFilter fileFilterRpt = new FileNameExtensionFilter(".rpt", arrFileNamesRpt);

				String[] arrFileNamesSfx = new String[] { "sfx" };
				FileFilter fileFilterSfx = new FileNameExtensionFilter(".sfx", arrFileNamesSfx);

				String[] arrFileNamesImages = new String[] { "bmp", "gif", "jpg", "jpeg", "pdf", "png", "tif", "tiff" };
				String imageFiles = Internationalizer.getInstance().retrieveValue("INIimageFiles");
				FileFilter fileFilterImages = new FileNameExtensionFilter(imageFiles, arrFileNamesImages);

				// The default filter covers all 15 extensions; xls and xlsx appear only here, not
				// in any single-type filter.
				String[] arrFileNames = new String[] { "bmp", "gif", "tif", "tiff", "pdf", "png", "jpg", "jpeg", "sfx", "adv", "cbr", "log", "rpt", "xls", "xlsx" };
				String allFiles = Internationalizer.getInstance().retrieveValue("INIallFiles");
				FileFilter fileFilterAll = new FileNameExtensionFilter(allFiles, arrFileNames);

				chooser.addChoosableFileFilter(fileFilterAll);
				chooser.addChoosableFileFilter(fileFilterImages);
				chooser.addChoosableFileFilter(fileFilterAdv);
				chooser.addChoosableFileFilter(fileFilterCbr);
				chooser.addChoosableFileFilter(fileFilterLog);
				chooser.addChoosableFileFilter(fileFilterRpt);
				chooser.addChoosableFileFilter(fileFilterSfx);
				// Preselects the combined filter so every supported type is visible when the
				// dialog opens.
				chooser.setFileFilter(fileFilterAll);

				// Set up dialog box
				String dialogText = Internationalizer.getInstance().retrieveValue("INIchooseAFile");
				chooser.setDialogTitle(dialogText);

				// Open dialog choosing
				if (chooser.showOpenDialog(SfiUploadFiles.this) == JFileChooser.APPROVE_OPTION) {
					// Set the newFiles variable to use in table fill.
					newSelectedKeys = new ArrayList<String>();

					// newSelectedKeys was reset just above, so it holds only this pick's new
					// paths.
					File arrFiles[] = chooser.getSelectedFiles();

					for (File arrFile : arrFiles) {
						String strFileName = arrFile.getName();
						// Names may contain only word characters, spaces, hyphens, underscores,
						// dots, commas and parentheses; "a b(1).rpt" passes, "a#b.rpt" does not.
						String pattern = "[\\w \\-_\\.\\,\\(\\)]+";
						boolean isValid = strFileName.matches(pattern);
						if (!isValid) {
							SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNinvalidFilename");
							String[] options = { "INIok" };
							SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
							// Rolls back files first added earlier in this same pick, then
							// abandons the rest of it; files already listed before the pick stay,
							// and their entries may already have been rewritten by put.
							for (String newKey : newSelectedKeys) {
								fileDetails.remove(newKey);
							}
							return;
						}
						// The type is the text after the last dot: "a.b.rpt" gives "rpt", while a
						// name with no dot gives the whole name.
						String[] arrSplit = strFileName.split("\\.");
						int arrLength = arrSplit.length;
						String strFileType = arrSplit[arrLength - 1];
                        
						// populate list of keys of the in insert
						if (!fileDetails.containsKey(arrFile.getAbsolutePath())) {
							newSelectedKeys.add(arrFile.getAbsolutePath());
						}
						fileDetails.put(arrFile.getAbsolutePath(), arrFile.getName() + SPLITTER + strFileType);

					}
					// Leaves the table unchanged when the pick only repeated files already listed.
					if (newSelectedKeys.size() > 0) {
						insertTableData();
					}
				}
			}
		});

		// Remove first collects the checked paths, then deletes them from fileDetails and rebuilds
		// the table.
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				getFilesSelected();
				removeSelectedFiles();
			}
		});
	}

	/**
	 * Get list of selected files
	 * 
	 */
	private void getFilesSelected() {
		// Replaced on every call, so the list reflects the current checkbox state; column 0 and
		// column 1 must be non-null in every row, since both are read with toString.
		listFilesSelectedFromTable = new ArrayList<String>();
		for (int tblRow = 0; tblRow < tblSelectFiles.getSBTable3().getRowCount(); tblRow++) {
			String strSelected = tblSelectFiles.getSBTable3().getValueAt(tblRow, 0).toString();
			if (strSelected.equals(Boolean.TRUE.toString())&&!tblSelectFiles.getSBTable3().getValueAt(tblRow, 1).toString().equals("")) {
				String strAbsolutePath = (String) tblSelectFiles.getSBTable3().getValueAt(tblRow, 1);
				listFilesSelectedFromTable.add(strAbsolutePath);
			}
		}
	}

	/**
	 * For each file selected for upload, gzips it, Base64-encodes the result
	 * and adds it as an SfiFileCRUDTO to the returned list
	 * 
	 * @return the list of files to upload
	 */
	private ProcessSfiFileListTO getQueryparamForUpload() {

		// One gzip-then-Base64 pass per checked path; an IOException on one file is logged and
		// only that file is left out of the result.
		Base64 base64 = new Base64();
		ProcessSfiFileListTO processSfiFileListTO = new ProcessSfiFileListTO();
		// Reads listFilesSelectedFromTable as last built, which validateScreen refreshes just
		// before an upload is validated.
		for (int i = 0; i < listFilesSelectedFromTable.size(); i++) {
			String strAbsolutePath = listFilesSelectedFromTable.get(i);
			if (strAbsolutePath != null) {
				try {
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// start, length and offset drive the chunked read of the gzip temp file back
					// into memory further down.
					int start = 0;
					int length = 1024;
					int offset = -1;

					// The value's part before "~~~" is the bare file name sent to the server; the
					// absolute path is sent separately.
					String strFileDetails = fileDetails.get(strAbsolutePath);
					String arrFileDetails[] = strFileDetails.split(SPLITTER);
					String strFileName = arrFileDetails[0];
					SfiFileCRUDTO sfiFileCRUDTO = new SfiFileCRUDTO();
					sfiFileCRUDTO.setAction("upload");
					sfiFileCRUDTO.setAbsolutePathName(strAbsolutePath);

					// read from file into gzip and then write to temp

					File outFilename = File.createTempFile("sfi", ".gz");
					// Streams are declared outside the try so the finally block can close
					// whichever were opened, even when an open or read fails partway.
					FileOutputStream fileOut = null;
					GZIPOutputStream out = null;
					FileInputStream input = null;
					BufferedInputStream bufferedInputStreamSfiFile = null;
					try {
					fileOut = new FileOutputStream(outFilename);
					out = new GZIPOutputStream(fileOut);

					input = new FileInputStream(strAbsolutePath);

					byte[] buf = new byte[1024];
					int len;
					// Copies the source file in 1 KB chunks into the gzip stream; finish and close
					// then flush the gzip trailer so the temp file length is the full compressed
					// size.
					while ((len = input.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					input.close();

					out.finish();
					out.close();
					long fileSize = outFilename.length();
					// Logs the compressed size in KB; 3072 bytes is logged as "3.0kb".
					log.logp(Level.FINE, className, "[getUploadQueryParameters()]", "file " + outFilename.getName() + " size " + fileSize / new Double(1024).doubleValue() + "kb");

					// The compressed temp file is read back whole into memory, since the transfer
					// object carries the payload as text.
					FileInputStream fileInuptStreamSfiFile = new FileInputStream(outFilename);

					bufferedInputStreamSfiFile = new BufferedInputStream(fileInuptStreamSfiFile);

					byte[] bufferSfiFile = new byte[length];
					while ((offset = bufferedInputStreamSfiFile.read(bufferSfiFile, start, length)) != -1) {
						byteArrayOutputStream.write(bufferSfiFile, start, offset);
					}
					bufferedInputStreamSfiFile.close();

					byteArrayOutputStream.flush();
					bufferSfiFile = byteArrayOutputStream.toByteArray();
					byteArrayOutputStream.close();

					sfiFileCRUDTO.setSfiFileName(strFileName);
					// Base64 turns the gzip bytes into a string for the transfer object; every 3
					// bytes become 4 characters, so 300 bytes encode to 400 characters.
					String strEncodedZipBuffer = new String(base64.encode(bufferSfiFile));
					sfiFileCRUDTO.setEncodedByteStreamSfiFile(strEncodedZipBuffer);
					// Requires a selected destination; validateScreen reports an empty selection
					// as an error for "Upload", so the cast reads a CountryTO.
					sfiFileCRUDTO.setDestinationCountryCode(((CountryTO)getDestinationCmbox().getSelectedItem()).getCountryCode());
					processSfiFileListTO.addSfiUploadQuery(sfiFileCRUDTO);
					} finally {
						StreamUtils.close(input);
						StreamUtils.close(out);
						StreamUtils.close(fileOut);
						StreamUtils.close(bufferedInputStreamSfiFile);
						// delete zipped version
						outFilename.delete();
					}
				} catch (IOException ioe) {
					log.warning("IOException in SfiUploadFiles.getQueryparamForUpload()" + ioe.getMessage());
				}
			}
		}
		return processSfiFileListTO;
	}

	// <helpers>

	/**
	 * Main method, for testing purposes.
	 */
	public static void main(String[] args) {
		// Shows the panel alone in an 800x768 frame; the frame closes the JVM on exit.
		SfiUploadFiles main = new SfiUploadFiles();
		JFrame frame = new JFrame("SearchSfiFiles");
		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(main, BorderLayout.CENTER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setSize(800, 768);
		frame.setVisible(true);
	}

	// </gui-listeners>

	/**
	 * Validate screen
	 * 
	 */
	public boolean validateScreen(String action) {

		boolean isScreenValidated = true;
		// Only the "Upload" action is checked; any other action returns true.
		if ("Upload".equals(action)) {
			resetMessage();
			getDestinationCmbox().resetError();
			List<SBMessage> messages = new ArrayList<SBMessage>();

			// No destination chosen marks the combo in error and queues a mandatory-field message.
			if (getDestinationCmbox().getSelectedIndex() == -1) {
				String[] params = { Internationalizer.getInstance().retrieveValue("INIdestination") };
				getDestinationCmbox().setInError("gERRmandatoryFieldSelection", params);
				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
			}

			// file size
			getFilesSelected();
			// Sums the gzip-compressed size of every checked file, the same compression the upload
			// applies, so the limits below apply to the bytes actually sent.
			boolean slowUpload = false;
			long combinedFileSize = 0;
			for (int i = 0; i < listFilesSelectedFromTable.size(); i++) {
				String absolutePath = listFilesSelectedFromTable.get(i);
				try {
					// A missing file raises FileNotFoundException here, which adds a
					// file-not-found error and stops measuring the remaining files.
					FileInputStream input = new FileInputStream(absolutePath);

					// Compresses into a temp file only to read its length, then deletes it in the
					// finally block.
					File outFilename = File.createTempFile("sfi", ".gz");
					FileOutputStream fileOut = null;
					GZIPOutputStream out = null;
					try {
					fileOut = new FileOutputStream(outFilename);
					out = new GZIPOutputStream(fileOut);

					byte[] buf = new byte[1024];
					int len;
					while ((len = input.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					input.close();

					out.finish();
					out.close();
					long fileSize = outFilename.length();
					combinedFileSize += fileSize;
					} finally {
						StreamUtils.close(input);
						StreamUtils.close(out);
						StreamUtils.close(fileOut);
						outFilename.delete();
					}
				} catch (FileNotFoundException fnfe) {
					messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRfileNotFound"));
					break;
				} catch (IOException ioe) {
					log.warning("IOException in SfiUploadFiles.validateScreen()" + ioe.getMessage());
				}
			}

			// Bytes become KB: 204800 bytes is 200.0 KB.
			double combinedFileSizeKb = combinedFileSize / new Double(1024);
			// Above 10240 KB (10 MB) compressed is an error; from 200 KB up to that limit only a
			// proceed-or-cancel warning follows.
			if (combinedFileSizeKb > new Double(10240)) {
				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileSizeExceeded"));
			} else if (combinedFileSizeKb >= new Double(200)) {
				slowUpload = true;
			}

			// Errors take priority: when any message was collected, the large-size warning is not
			// shown at all.
			if (messages.size() > 0) {
				setMessages(messages);
				isScreenValidated = false;
			} else if (slowUpload) {
				// show warning message, if user cancels, don't
				// execute action
				String[] options = { "INIproceed", "INIcancel" };
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNbigFileSize", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				// Index 0 is the first option, "INIproceed"; any other return value, including
				// closing the dialog, blocks the action.
				if (returnValue == 0) {
					isScreenValidated = true;
				} else {
					isScreenValidated = false;
				}
			}
		}
		return isScreenValidated;
	}

	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		// Always returns false; the only effect is updating the file list when issues were
		// reported.
		boolean override = false;
		if (issues.size() > 0) {
			// When the issue pairing HISTORY_ORM with INVALID_FILEFORMAT is in the list, the file
			// list and table are left as they are.
			if (!IssueFinder.hasIssue(HISTORY_ORM, INVALID_FILEFORMAT, issues)) {
				// remove successfully uploaded files and keep the rest selected
				List resultList = sfiResultsList.getSfiFileUploadStatusList();

				// Each status whose code is 0 has its statusDescription treated as the absolute
				// path of an uploaded file, which is removed from both fileDetails and the
				// selection list.
				for (int i = 0; i < resultList.size(); i++) {
					SfiFileUploadStatusTO fileUploadStatusTO = (SfiFileUploadStatusTO) resultList.get(i);
					if (fileUploadStatusTO != null) {
						String absolutePath = fileUploadStatusTO.getStatusDescription();
						if (fileUploadStatusTO.getStatusCode() == 0 && absolutePath != null) {
							fileDetails.remove(absolutePath);
							listFilesSelectedFromTable.remove(absolutePath);
						}
					}
				}
				// Whatever remains selected becomes filesNotUploaded, so the rebuild below shows
				// those rows checked.
				filesNotUploaded = new ArrayList<String>();
				for (int i = 0; i < listFilesSelectedFromTable.size(); i++) {
					String absPath = listFilesSelectedFromTable.get(i);
					filesNotUploaded.add(absPath);
				}
				fillTableData();
			}
		}
		return override;
	}

	public void notifyAction(String action) {
		// Builds the payload only for "Upload"; other actions leave the previous payload in place.
		if ("Upload".equals(action)) {
			processSFIFileListTO = getQueryparamForUpload();
		}

	}

	public void notifyReturn(String action) {
	}

	public void setupForNotifyReturn(String originalActionKey) {
		// not needed
	}

	public Object fetchNotifyReturnData(String originalActionKey) {
		return null;// not needed
	}

	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// not needed
	}

	public void setPreviousScreenData(NavigationDataModel previousScreenData) {
		// not needed
	}

	public NavigationDataModel storeScreenData(String screenKey, Map screenData) {
		return null;// not needed
	}

	public void addObserver(Observer observe) {
		// not needed
	}

	public void removeObserver(Observer observe) {
		// not needed
	}

	public AbstractCRUDTO getCRUDTO() {
		// Returns the payload built by the last "Upload" notification, or null before one.
		return processSFIFileListTO;
	}

	public void setCRUDTO(TransferObject transferObject) {
		// The cast requires the framework to pass a ProcessSfiFileStatusListTO here.
		sfiResultsList = (ProcessSfiFileStatusListTO) transferObject;
	}

	// Mouse handler that re-derives the button states from the whole table and unchecks rows that
	// have no path.
	class SelectionMouseAdapter extends MouseAdapter {
		public SelectionMouseAdapter() {
			super();
		}

		/**
		 * Both buttons are disabled first and re-enabled only if the scan finds a checked row with
		 * a path.
		 */
		public void mouseClicked(MouseEvent clicked) {
			getBtnUpload().setEnabled(false);
			btnRemove.setEnabled(false);

			int tblRow = 0;
			for (tblRow = 0; tblRow < tblSelectFiles.getSBTable3().getRowCount(); tblRow++) {
				String strSelected = tblSelectFiles.getSBTable3().getValueAt(tblRow, 0).toString();

				// A row with an empty path is forced unchecked and the model is told about the
				// change, so the checkbox redraws as false.
				if (tblSelectFiles.getSBTable3().getValueAt(tblRow, 1).toString().equals("")) {
					tblSelectFiles.getSBTable3().setValueAt(Boolean.valueOf(false), tblRow, 0);
					// The update events need model indices, so the view row is converted in case
					// the view is sorted.
					int modelRow = tblSelectFiles.getSBTable3().convertRowIndexToModel(tblRow);
					((SBTableModel3) tblSelectFiles.getSBTable3().getModel()).fireTableCellUpdated(modelRow, 0);
					((SBTableModel3) tblSelectFiles.getSBTable3().getModel()).fireTableRowsUpdated(modelRow, modelRow);

					strSelected = Boolean.FALSE.toString();

				}
				// Any checked row that has a path enables both buttons; later rows cannot disable
				// them again.
				if (strSelected.equals(Boolean.TRUE.toString())) {
					getBtnUpload().setEnabled(true);
					btnRemove.setEnabled(true);
				}
			}

		}
	}

	public boolean abortBackEvent() {
		// Going back with files listed asks for confirmation; with an empty table the back event
		// proceeds.
		if (tblSelectFiles.getSBTable3().getRowCount() > 0) {
			int warning = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGgoBack", "INIwarning", JOptionPane.YES_NO_OPTION);
			// Returning true aborts the back navigation, so any answer other than YES keeps the
			// user on this screen.
			if (warning == JOptionPane.YES_OPTION) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
