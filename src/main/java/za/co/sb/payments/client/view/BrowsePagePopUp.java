/*
 * Shows a pop-up for picking one document file, checks its type and size, and turns it into a
 * create request for the document service. initialize builds a row with a label, a name field, a
 * path field and a browse button, plus a submit button that starts disabled. The browse listener
 * records the chosen file, splits its name into name and type, shows an error for a bad type or
 * size, and enables submit only when both checks pass. When the submit listener runs it fills a
 * TransferDocTO from that file; notifyAction then builds the TransferDocCRUDTO with compressed
 * content and action "C" and stores it as the screen's CRUD object. addListeners needs btnBrowse
 * to exist, so initialize must run first, which initializeAndLayoutComponents does.
 */
package za.co.sb.payments.client.view;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.utils.ManageFileUploaded;
import za.co.sb.payments.docsighting.to.TransferDocCRUDTO;
import za.co.sb.payments.instructionservice.to.TransferDocTO;
import za.co.sb.payments.interfacemapper.DocSightingServiceMapper;

/**
 * This is a Pop Up Layout To Integrate a Browse Option For Add Document
 *
 * @see za.co.sb.core.client.components.containers.SBPanel
 * @see za.co.sb.core.client.components.navigation.ScreenComponent
 */
public class BrowsePagePopUp extends SBPanel implements ScreenComponent {

    /**
     * Converts the TransferDocCRUDTO from the common instruction package into the doc-sighting
     * TransferDocCRUDTO used here; both setCRUDTO and setTransferDocCRUDTO rely on it.
     */
    private static final DocSightingServiceMapper MAPPER = Mappers.getMapper(DocSightingServiceMapper.class);

    /**
     * The same string is passed to the submit button's constructor and is the action key that
     * notifyAction and overrideIssues test for.
     */
    private static final String SUBMIT_CONSTANT = "Submit";

    private SBPanel pnlBrowse = null;
    private SBI18NButton btnBrowse = null;
    private SBI18NLabel documentNameLbl = new SBI18NLabel("PAY_INIdocumentName");

    public TransferDocTO getTransferDocTo() {
        return transferDocTo;
    }

    public void setTransferDocTo(TransferDocTO transferDocTo) {
        this.transferDocTo = transferDocTo;
    }

    private SBTextField txtBrowsePath = null; //location of the file
    private SBTextField txtFileName = null; //filename without extension
    
    private SBPanel bottomButtonPanel = null;
    protected SBNavButton saveBtn = null;
    /**
     * Set to the chosen file only after it passes both the type and the size check, unlike
     * selectedFile, which is set on every approved choice.
     */
    private File fileName;
    private File selectedFile;
    private String strFileName = null;
    /**
     * Type and name taken from the chosen file name; the submit listener copies them into
     * TransferDocTO.
     */
    private String strFileType = null;
    private String strFileNameData = null;
	/**
	 * Read and written only through its accessors; the browse flow stores the type in strFileType
	 * instead.
	 */
	private String fileType;
	private TransferDocTO transferDocTo = null;
	/**
	 * The object getCRUDTO returns: replaced by prepareCRUDTO, setCRUDTO and setTransferDocCRUDTO,
	 * and cleared by notifyAction for any key other than Submit.
	 */
	private TransferDocCRUDTO transferDocCRUDTO = null;
    
    /**
     * Develop the form Layout
     */
    public void initialize() {
    	
    	// Shown from the start, so the size limit is visible before any file is chosen;
    	// resetMessage in the browse listener clears it.
    	setMessage(new SBMessage(SBMessage.WARNING_MESSAGE,"WRNDocumentUploaedSizeMustNotExceed5MB"));
        GridBagConstraints gcBrowsePnl = new GridBagConstraints();
        gcBrowsePnl.insets = new Insets(10, 5, 5, 5);
        gcBrowsePnl.gridx = 0;
        gcBrowsePnl.gridy = 1;
        gcBrowsePnl.anchor = GridBagConstraints.WEST;
        gcBrowsePnl.weightx = 1.0;
        gcBrowsePnl.weighty = 1.0;
        gcBrowsePnl.fill = GridBagConstraints.BOTH;

        GridBagConstraints gcBtnPnl = new GridBagConstraints();
        gcBtnPnl.insets = new Insets(5, 20, 50, 5);
        gcBtnPnl.gridx = 0;
        gcBtnPnl.gridy = 2;
        gcBtnPnl.anchor = GridBagConstraints.NORTHWEST;
        gcBtnPnl.weightx = 1.0;
        gcBtnPnl.fill = GridBagConstraints.HORIZONTAL;

        setLayout(new GridBagLayout());
        // Rows 1 and 2 are used and row 0 is left empty; the browse row gets all spare height
        // because only it has weighty.
        add(getTopButtonPanel(), gcBrowsePnl);
        add(getBottomButtonPanel(), gcBtnPnl);
    }

    /**
     * This is for developing the browse control
     * @return
     */
    public SBPanel getTopButtonPanel() {
        // Built once and cached, so later calls return the same panel and the browse button
        // created here is the one addListeners attaches to.
        if (pnlBrowse == null) {

            // Columns run label 0, name field 1, path field 2, browse button 3; components are
            // added out of column order, but the constraints fix their place.
            GridBagConstraints lblDocumentName = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                                                         GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
            GridBagConstraints txtFileNm = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
            GridBagConstraints txtFilePath = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
            GridBagConstraints btnBrowseButton = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
            pnlBrowse = new SBPanel();
            pnlBrowse.setLayout(new GridBagLayout());
            pnlBrowse.add(documentNameLbl, lblDocumentName);
            pnlBrowse.add(getBtnBrowse(), btnBrowseButton);
            pnlBrowse.add(getBrowseTxtField(), txtFilePath);
            pnlBrowse.add(getTxtFileName(), txtFileNm);
            
            // The filler shares cell (0,0) with the label but spans two rows with both weights at
            // 1.0, so column 0 takes all spare space and the NORTHEAST label stays pressed against
            // the name field.
            GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            pnlBrowse.add(new SBLabel(), gcFiller);
        }
        return pnlBrowse;
    }
    
    /**
     * The panel holding the button to submit the form
     * @return
     */
    public SBPanel getBottomButtonPanel() {
        if (bottomButtonPanel == null) {
            bottomButtonPanel = new SBPanel();
            
            bottomButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            // Submit stays disabled until the browse listener accepts a file of a valid type and
            // size.
            getSubmitBtn().setEnabled(false);
            bottomButtonPanel.add(getSubmitBtn());
        }
        return bottomButtonPanel;
    }

    /**
     * The submit button and its listener
     * @return
     */
    public SBNavButton getSubmitBtn() {
        if (saveBtn == null) {
            saveBtn = new SBNavButton(SUBMIT_CONSTANT, "PAY_INIaddFile");
            
            saveBtn.addActionListener(new ThreadedActionListener() {
                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                	// With no file chosen the transfer object is left as it was, and the method
                	// still returns true.
                	if(selectedFile !=null) {
	                	// A new TransferDocTO is built on each submit; only size, file, name and
	                	// type are set, so entity key and transaction id are present only if
	                	// setTransferDocTo supplied them.
	                	transferDocTo = new TransferDocTO();
	                	transferDocTo.setFileSize(selectedFile.length());
	                	transferDocTo.setFile(selectedFile);
	                	transferDocTo.setDocumentName(strFileNameData);
	                	transferDocTo.setFileType(strFileType);
                	
                	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                	}
                	
                    return true;
                }
            
            });
            
            
        }
        return saveBtn;
    }

    /**
     * This function is for the browse button that will be used to select the file
     * @return
     */
    private SBI18NButton getBtnBrowse() {
        if (btnBrowse == null) {
            btnBrowse = new SBI18NButton("PAY_INIbrowse");
        }
        return btnBrowse;
    }

    /**
     * This function is for the textbox that displays the location of the file
     * @return
     */
    private SBTextField getBrowseTxtField() {
        if (txtBrowsePath == null) {
            txtBrowsePath = new SBTextField("txtBrowsePath");
            // Read-only, so the path can change only through the browse dialog.
            txtBrowsePath.setEditable(false);
            // Minimum, preferred and maximum sizes are all 200 by 22, so with fill NONE the layout
            // keeps the field that size.
            Dimension dimension = new Dimension(200, 22);
            txtBrowsePath.setSize(dimension);
            txtBrowsePath.setPreferredSize(dimension);
            txtBrowsePath.setMaximumSize(dimension);
            txtBrowsePath.setMinimumSize(dimension);
        }
        return txtBrowsePath;
    }

    /**
     * Lays out the form and registers its listeners
     */
    public void initializeAndLayoutComponents() {
        initialize();
        addListeners();
    }

    /**
     * This method will be used to build in the features of the browse button.
     * This method will open a browsable dialog window
     * Will only allow only these file types:
     * <br>PDF
     * <br>DOC
     * <br>DOCX
     * <br>XLS
     * <br>XLSX
     * <br>JPG
     * <br>GIF
     * <br>This will rather be used to prompt a user to upload a file
     */
    protected void addListeners() {
        btnBrowse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	resetMessage();
                final JFileChooser chooser = new JFileChooser();
                // Together these settings allow a single regular file, including hidden ones, and
                // drop the accept-all filter, so the dialog offers only the seven extensions added
                // below, starting on PDF.
                chooser.setFileHidingEnabled(false);//show hidden files
                chooser.setMultiSelectionEnabled(false);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                chooser.setDialogType(JFileChooser.OPEN_DIALOG);
                chooser.setAcceptAllFileFilterUsed(false);
                 
                String[] arrFileNamesPdf = { "pdf" };
                FileFilter fileFilterPdf = new FileNameExtensionFilter(".pdf", arrFileNamesPdf);
                
                String[] arrFileNamesDoc = { "doc" };
                FileFilter fileFilterDoc = new FileNameExtensionFilter(".doc", arrFileNamesDoc);
                
                String[] arrFileNamesDocx = { "docx" };
                FileFilter fileFilterDocx = new FileNameExtensionFilter(".docx", arrFileNamesDocx);
                
                String[] arrFileNamesXls = { "xls" };
                FileFilter fileFilterXls = new FileNameExtensionFilter(".xls", arrFileNamesXls);
                
                String[] arrFileNamesXlsx = { "xlsx" };
                FileFilter fileFilterXlsx = new FileNameExtensionFilter(".xlsx", arrFileNamesXlsx);
                
                String[] arrFileNamesJpg = { "jpg" };
                FileFilter fileFilterJpg = new FileNameExtensionFilter(".jpg", arrFileNamesJpg);
                
                String[] arrFileNamesGif = { "gif" };
                FileFilter fileFilterGif = new FileNameExtensionFilter(".gif", arrFileNamesGif);
                
                chooser.addChoosableFileFilter(fileFilterPdf);
                chooser.addChoosableFileFilter(fileFilterDoc);
                chooser.addChoosableFileFilter(fileFilterDocx);
                chooser.addChoosableFileFilter(fileFilterXls);
                chooser.addChoosableFileFilter(fileFilterXlsx);
                chooser.addChoosableFileFilter(fileFilterJpg);
                chooser.addChoosableFileFilter(fileFilterGif);
                chooser.setFileFilter(fileFilterPdf);
                
                String dialogText = Internationalizer.getInstance().retrieveValue("PAY_INIchooseAFile");
                chooser.setDialogTitle(dialogText);
                int nextStep = chooser.showOpenDialog(BrowsePagePopUp.this);

                if (nextStep == JFileChooser.APPROVE_OPTION) {
                	selectedFile = chooser.getSelectedFile();
                	// The size is widened to double because that is what the size check takes.
                	Long fileLength = selectedFile.length();
                	Double fileSizeValue = fileLength.doubleValue();
                    strFileName = selectedFile.getName();
                    
                    // The name is split on every dot, so the type is the last part and the
                    // document name is everything before the last dot. "report.v2.pdf" gives type
                    // "pdf" and name "report.v2". A name with no dot gives the whole name as
                    // both type and name, and ".hidden" gives an empty name.
                    String[] arrSplit = strFileName.split("\\.");
                    final int arrLength = arrSplit.length;
                    // Uses the last split part; for "a.b.pdf" the parts are a, b and pdf, giving
                    // "pdf".
                    strFileType = arrSplit[arrLength-1];
                    int lastDot = strFileName.lastIndexOf('.');
                    strFileNameData = lastDot >= 0 ? strFileName.substring(0, lastDot) : strFileName;
                    
                    Boolean isFileTypeValide = ManageFileUploaded.isFileTypeValide(strFileType);
                    // Size is checked only for a valid type; an invalid type yields FALSE for
                    // both, so only the type error is shown.
                    Boolean isFileSizeValide = (isFileTypeValide ?  ManageFileUploaded.isFileSizeValide(fileSizeValue) : Boolean.FALSE);
                    
                    setWarnOrErrorMsg(isFileTypeValide, isFileSizeValide);
                    changeVisibilityOfAddFileBtn(isFileTypeValide, isFileSizeValide);
                    setFileDetails(isFileTypeValide, isFileSizeValide);
                }
            }

			// On a failed check the path and name fields keep whatever they showed before, while
			// selectedFile and strFileType already hold the new choice.
			private void setFileDetails(Boolean isFileTypeValide, Boolean isFileSizeValide) {
				if(isFileTypeValide && isFileSizeValide) {
                     setTextData(selectedFile.getAbsolutePath());
                     setFileName(selectedFile);
                     setTxtFileName(strFileNameData);
                }
			}

			// Re-evaluated on each approved choice, so a bad file after a good one disables submit
			// again.
			private void changeVisibilityOfAddFileBtn(Boolean isFileTypeValide, Boolean isFileSizeValide) {
				if(isFileTypeValide && isFileSizeValide) {
                	getSubmitBtn().setEnabled(true);
                }else {
                	getSubmitBtn().setEnabled(false);
                }
			}

			// Type is tested first; when both checks pass no message is set, so the screen stays
			// as resetMessage left it.
			private void setWarnOrErrorMsg(Boolean isFileTypeValide, Boolean isFileSizeValide) {
				if(!isFileTypeValide) {
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRDocumentType"));
				}else if(!isFileSizeValide) {
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRTotalSizeDocumentsMustNotExceed5MB"));
				}
			}

        });
    }
    
    private void setTextData(String path) {
        txtBrowsePath.setText(path);
    }

	public File getFileName() {
		return fileName;
	}

	public void setFileName(File fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
    
	/**
     * Returns the label shown next to the document name field
     * @return
     */
    public SBI18NLabel getDocumentNameLbl() {
        return documentNameLbl;
    }

    public void setDocumentNameLbl(SBI18NLabel documentNameLbl) {
        this.documentNameLbl = documentNameLbl;
    }
    
    /**
     * This function is used to obtain the text field showing the name of the file without the extension
     * @return
     */
    public SBTextField getTxtFileName() {
        if (txtFileName == null) {
            // Disabled, holding at most 100 characters, with the same fixed 200 by 22 size as the
            // path field.
            txtFileName = new SBTextField("txtFilename");
            Dimension dimension = new Dimension(200, 22);
            txtFileName.setSize(dimension);
            txtFileName.setEnabled(false);
            txtFileName.setMaxLength(100);
            txtFileName.setPreferredSize(dimension);
            txtFileName.setMaximumSize(dimension);
            txtFileName.setMinimumSize(dimension);
        }
        return txtFileName;
    }

    /**
     * Expects getTxtFileName to have created the field already, which getTopButtonPanel does
     * during initialize.
     */
    public void setTxtFileName(String fileName) {
        txtFileName.setText(fileName);
    }
	
	@Override
	public Object fetchInitializationData() {
		// Nothing is loaded up front; the screen state comes only from the user's file choice.
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
	}

	public void notifyAction(String actionKey) {
		
		// The key is compared ignoring case; after the CRUD object is built and stored, submit is
		// disabled so it cannot be sent twice without a new browse.
		if(SUBMIT_CONSTANT.equalsIgnoreCase(actionKey)) {
			prepareCRUDTO();
			transferDocCRUDTO.setAction("C");
			setCRUDTO(transferDocCRUDTO);
			getSubmitBtn().setEnabled(false);
		}else {
			// Any other action drops the pending request, so getCRUDTO then returns null.
			transferDocCRUDTO = null;
		}
    }

	public void prepareCRUDTO() {
		// Only runs when the submit listener or setTransferDocTo has supplied a TransferDocTO;
		// otherwise transferDocCRUDTO keeps its previous value.
		if(transferDocTo !=null) {
		 transferDocCRUDTO = new TransferDocCRUDTO();
		 // A null name or type becomes an empty string; for example a file chosen as ".gif" gives
		 // name "" and type "gif".
		 transferDocCRUDTO.setDocumentName(transferDocTo.getDocumentName() !=null ? transferDocTo.getDocumentName() : "");
		 transferDocCRUDTO.setEntityKey(transferDocTo.getEntityKey());
		 // If compression throws an IOException, it is rethrown unchecked so the action is not
		 // set on an object without content.
		 try {
			transferDocCRUDTO.setFileContent(ManageFileUploaded.getGzipCompressedFile(transferDocTo));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		 // The size is the byte length read from the file when submit was pressed.
		 transferDocCRUDTO.setFileSize(transferDocTo.getFileSize());
		 transferDocCRUDTO.setFileType(transferDocTo.getFileType() !=null ? transferDocTo.getFileType() : "");
		 transferDocCRUDTO.setTransactionId(transferDocTo.getTransactionId() !=null ? transferDocTo.getTransactionId() : null);
		}
	}
	
	@Override
	public AbstractCRUDTO getCRUDTO() {
		return transferDocCRUDTO;
	}

	public void setCRUDTO(TransferObject to) {
		// The common instruction type is mapped into the local type; anything else is cast, so
		// null stays null and an unrelated type throws ClassCastException.
		if (to instanceof za.co.sb.payments.common.to.instruction.TransferDocCRUDTO ) {
			transferDocCRUDTO = MAPPER.mapTransferDocCRUDTO((za.co.sb.payments.common.to.instruction.TransferDocCRUDTO) to);
		}else {
			transferDocCRUDTO = (TransferDocCRUDTO) to;
		}
	}


	public TransferDocCRUDTO getTransferDocCRUDTO() {
		return transferDocCRUDTO;
	}

	/**
	 * Same conversion as setCRUDTO, under another name.
	 */
	public void setTransferDocCRUDTO(TransferObject to) {
		if (to instanceof za.co.sb.payments.common.to.instruction.TransferDocCRUDTO) {
			transferDocCRUDTO = MAPPER.mapTransferDocCRUDTO((za.co.sb.payments.common.to.instruction.TransferDocCRUDTO) to);
		}else {
			transferDocCRUDTO = (TransferDocCRUDTO) to;
		}
	}

	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		// Issues are overridden for every action except Submit; for Submit the result is true only
		// when the list is empty, so one issue gives false.
		return !SUBMIT_CONSTANT.equals(actionKey) || issues.isEmpty();
	}

	

}
