/*
 * Builds a popup panel that writes the counterparty list to a file through
 * BeneficiaryExporter.exportUnusedBeneficiary, using a chosen format, file version and sort order.
 * The caller must supply the list through setCounterPartyListTO before Export is pressed.
 * fetchInitializationData loads the version panel, and initializeAndLayoutComponents stacks the
 * note, format, version, sort and button panels. On Export the combo box preselects a file filter,
 * but the filter left active in the save dialog decides the delimiter, and a SwingWorker writes
 * the file off the event thread. The background step records the written path in dummyPath, which
 * done() shows in the success message before firing the Cancel button.
 */
package za.co.sb.payments.client.beneficiaries.export;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.counterparties.FileVersionPanel;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryExportUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.beneficiaries.BeneficiaryExporter;

public class CVAUnusedBenExportPopup extends SBPanel implements ScreenComponent {

	/**
	 * Together with the format key, this identifies the export to the FileVersionPanel that
	 * supplies the version passed to the exporter.
	 */
	private static final String UNUSABLE_BENEFICIARY_EXPORT = "UnusableBeneficiaryExport";
    private static final String UNUSABLE_BENEFICIARY_FORMAT = "uben";
	private static final long serialVersionUID = -5551481088676223722L;

	 private  SBI18NButton exportButton= null;
	 private SBNavButton closeButton= null;  

	 private  SBJComboBox standardExportComboBox = null;
	 	 
	 private  SBI18NLabel standardExportRadioButton = null;
	 	 		
	 private  SBI18NRadioButton ascendingRadioButton = null;

	 private  SBI18NRadioButton descendingRadioButton = null;

	 private  SBPanel sortPanel = null;

	 private  SBPanel exportselectPanel = null;

	 private  SBPanel sortSubPanel = null;

	 private  SBPanel buttonPanel = null;
	 
	 private  ButtonGroup sortGroup = new ButtonGroup();
	 
	 private SBPanel notePnl;
	 private SBI18NLabel noteQuoteLbl;

     /**
      * Absolute path of the last file written. It is set on the worker thread in doInBackground
      * and read on the event thread in done(), which SwingWorker only calls after doInBackground
      * has returned.
      */
     private String dummyPath = null;
     
     private SBI18NTitledBorder exportSelectionPanelTitle = new SBI18NTitledBorder("PAY_INIselectFormat");
     private SBI18NTitledBorder sortPanelTitle = new SBI18NTitledBorder("PAY_INIselectSortOptions");
     private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder("PAY_INIsortOrder");

     /**
      * Supplied by the caller before Export. doInBackground reads it as it stands and maps it, so
      * it must be set by then.
      */
     private CounterPartyListTO counterPartyListTO = null;
     
     /**
      * Static, so both filters are built once when the class loads and are shared by every popup.
      * getDelimiterForFilter relies on these exact instances because it compares by identity.
      */
     private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");
     private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIfixedLength"), "txt");

	/**
	 * Lays out rows 1 to 5, top to bottom: note, format selection, file version, sort options,
	 * buttons. Each child getter creates its panel lazily.
	 */
	public void initialize() {
			
		setLayout(new GridLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(1).insets(0, 10, 0, 0).anchorE().fillHoriz().weightX(0).weightY(0).add(getPnlNote());
		helper.x(0).y(2).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getExportSelectPanel());
		helper.x(0).y(3).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getFileVersionPanel());
		helper.x(0).y(4).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getSortPanel());
		helper.x(0).y(5).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getButtonPanel());
	}

	public SBPanel getExportSelectPanel() {
			
		if(exportselectPanel == null) {
				
			exportselectPanel = new SBPanel();

			exportselectPanel.setLayout(new java.awt.GridBagLayout());

			exportselectPanel.setBorder(exportSelectionPanelTitle);
			
			FluentGridBagHelper helper = new FluentGridBagHelper(exportselectPanel);
			helper.x(0).y(0).anchorNW().insets(5, 20, 5, 5).weightX(1).weightY(0).addSimpleField("StandardFormatRadio", getStandardExportRadioButton(), false, FillBehavior.NONE, null);
			helper.x(0).y(1).anchorNW().insets(5, 20, 5, 5).weightX(1).weightY(0).addSimpleField("StandardFormatComboBox", getStandardExportComboBox(), false, FillBehavior.NONE, null);
		}	
		return exportselectPanel;
	}
	
	/**
	 * Despite the getter's name, this is a plain heading label for the format combo box and holds
	 * no selection state.
	 */
	public SBI18NLabel getStandardExportRadioButton() {
					
		if(standardExportRadioButton == null) {			
			standardExportRadioButton = new SBI18NLabel("PAY_INIstandardExportFormat");
		}
		return standardExportRadioButton;
	}
	
	/**
	 * Item order matters. The export handler maps index 0 to COMMA and any other index to TAB, so
	 * index 1 (fixed length) preselects the txt filter.
	 */
	public SBJComboBox getStandardExportComboBox() {

		if(standardExportComboBox == null) {
			
			SBI18NComboBoxModel comboBoxModel = new SBI18NComboBoxModel(new String[]{"PAY_INIcommaDelimited", "PAY_INIfixedLength"});
			standardExportComboBox = new SBJComboBox(comboBoxModel);
			PaymentConstants.setDimension(standardExportComboBox, 200);
		}
		return standardExportComboBox;
	}
	
	public SBPanel getSortPanel() {
			
		if(sortPanel == null) {
				
			sortPanel = new SBPanel();

			sortPanel.setLayout(new java.awt.GridBagLayout());

			sortPanel.setBorder(sortPanelTitle);
			
			FluentGridBagHelper helper = new FluentGridBagHelper(sortPanel);
			helper.x(0).y(0).anchorNW().weightX(1).weightY(0).fillHoriz().add(getsubPanel());
		}	
		return sortPanel;
	}
		
	public SBPanel getsubPanel() {
			
		if(sortSubPanel == null) {
				
			sortSubPanel = new SBPanel();

			sortSubPanel.setLayout(new java.awt.GridBagLayout());

			sortSubPanel.setBorder(sortSubPanelTitle);
			
			FluentGridBagHelper helper = new FluentGridBagHelper(sortSubPanel);
			helper.x(0).y(0).anchorNW().weightX(0.4f).weightY(0).fillHoriz().addSimpleField("ascending", getAscendingRadioButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().weightX(1).weightY(0).fillHoriz().addSimpleField("descending", getDescendingRadioButton(), false, FillBehavior.NONE, null);
		}	
		return sortSubPanel;
		}

	/**
	 * Starts selected, so one order is always chosen. Both buttons join sortGroup, which keeps at
	 * most one selected once getsubPanel has created them both.
	 */
	public SBI18NRadioButton getAscendingRadioButton() {
					
		if(ascendingRadioButton == null) {			
			ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");
			ascendingRadioButton.setSelected(true);
			sortGroup.add(ascendingRadioButton);
		}
		return ascendingRadioButton;
	}

	public SBI18NRadioButton getDescendingRadioButton() {
					
		if(descendingRadioButton == null) {
			
			descendingRadioButton = new SBI18NRadioButton("PAY_INIdescending");
			sortGroup.add(descendingRadioButton);
		}
		return descendingRadioButton;
	}
		
	public SBPanel getButtonPanel() {
			
		if(buttonPanel == null) {
				
			buttonPanel = new SBPanel();

			buttonPanel.setLayout(new java.awt.GridBagLayout());
			
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0).fillHoriz().addSimpleField("export", getExportButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1).weightY(0).fillHoriz().addSimpleField("OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
		}	
		return buttonPanel;
	}
		
	private SBPanel getPnlNote() {
	        
		if (notePnl == null) {
	            
			notePnl = new SBPanel();
			notePnl.setLayout(new java.awt.GridBagLayout());
	        
			FluentGridBagHelper helper = new FluentGridBagHelper(notePnl);
			helper.x(0).y(0).weightX(1).weightY(0).anchorNW().fillHoriz().insets(0, 0, 0, 0).add(new SBLabel());
			
	        noteQuoteLbl = new SBI18NLabel("INInoteQuote");
	        Font noteLblFont = noteQuoteLbl.getFont();
	        noteQuoteLbl.setFont(new Font(noteLblFont.getName(),Font.BOLD, noteLblFont.getSize()));
	        helper.x(1).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0, 3, 0, 0).add(noteQuoteLbl);
	        
	        helper.x(2).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0, 3, 0, 0).add(new SBI18NLabel("PAY_INIbeneficiaryCodeOrder"));
	    }
	        
		return notePnl;
	}
	
	public SBI18NButton getExportButton() {
		
		if (exportButton == null) {
		
			exportButton = new SBI18NButton("PAY_INIexport");
			PaymentConstants.setDimension(exportButton, 150);
			exportButton.addActionListener(new ActionListener(){
					
				@Override
				public void actionPerformed(ActionEvent actionEvent){
					
							// Combo index 0 gives COMMA and every other index gives TAB. This only
							// picks the filter shown first in the save dialog.
							int formatIndex = getStandardExportComboBox().getSelectedIndex();
							BeneficiaryExportUtils.DelimiterType delimiter = null;
							BeneficiaryExportUtils.SortOrder order = null;
							
							if (formatIndex == 0) {
								delimiter = BeneficiaryExportUtils.DelimiterType.COMMA;
							} else {
								delimiter = BeneficiaryExportUtils.DelimiterType.TAB;
							}
							
							// Any state other than ascending being selected exports in descending
							// order.
							if (getAscendingRadioButton().isSelected()) {
								order = BeneficiaryExportUtils.SortOrder.ASCENDING;
							} else {
								order = BeneficiaryExportUtils.SortOrder.DESCENDING;
							}
							
							String defaultname=Internationalizer.getInstance().retrieveValue("PAY_INIunusableBeneficiaryReport");
							 SBFileChooser fileChooser = new SBFileChooser();
							 fileChooser.setName("fileTest");
					         fileChooser.setSelectedFile(new File(defaultname));
					         // With the accept-all filter off, the chooser offers the two static
					         // filters added next, which getDelimiterForFilter can map back to a
					         // delimiter.
					         fileChooser.setAcceptAllFileFilterUsed(false);
					         fileChooser.addChoosableFileFilter(CVAUnusedBenExportPopup.CSV_FILTER);
					         fileChooser.addChoosableFileFilter(CVAUnusedBenExportPopup.TAB_FILTER);
					         fileChooser.setFileFilter(getFilterForDelimiter(delimiter));					         
					         int retValue = fileChooser.showSaveDialog(null);
							 if (retValue == JFileChooser.APPROVE_OPTION) {	
							 // The delimiter is re-read from the filter active when the dialog
							 // closed, so switching filters in the dialog overrides the combo box.
							 // For example, with the combo on comma-delimited and the txt filter
							 // chosen, the result is TAB.
							 final BeneficiaryExportUtils.DelimiterType del = getDelimiterForFilter(fileChooser.getFileFilter());
						     // Delimiter, sort order and file version are fixed here on the event
						     // thread, before the worker starts.
						     final BeneficiaryExporter exporter = new BeneficiaryExporter(del, order, getFileVersionPanel().getSelectedVersion());
						     FlowFactory.getInstance().getFlowController().deactivateGlasspane();
								SwingWorkerExecutor.execute(new SwingWorker<Void, Void>(){
								 protected Void doInBackground() throws Exception {
							
    							CounterPartyListTO data = getCounterPartyListTO();
    							// The file is read from the chooser after the save dialog has
    							// closed.
    							File file = fileChooser.getSelectedFile();
    							String filename = file.getName();
    							// append the extension of the chosen format when none was typed
    							if (!filename.contains(".")) {
    								filename += "." + del.extension;
    								file = new File(file.getParentFile(), filename);
    							}
    							// The client list is mapped to the counterparties transfer class
    							// that the exporter takes. If this call throws, done() shows the
    							// failure instead of the success dialog and the close.
    							exporter.exportUnusedBeneficiary(file, DozerMapper.map(data, za.co.sb.payments.to.counterparties.CounterPartyListTO.class));
							
						    	// Reached only when the export returns normally, so this is the
						    	// only place a written file's path is recorded.
						    	setDummyPath(file.getAbsolutePath());
							return null;
							}

								 @Override
								 protected void done() {
								 	// showDownloadFailure is given the worker. When it returns
								 	// true, done() stops before the success dialog and the Cancel
								 	// click.
								 	if (PaymentsUIUtils.showDownloadFailure(this)) {
								 		return;
								 	}
							    	// The message takes the absolute path as its single parameter.
							    	String [] arrFileNameParam = new String [1];
							    	arrFileNameParam[0] =  getDummyPath();
							    	SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("PAY_MSGunusableBeneficiarieslistSuccessfullyExported", arrFileNameParam), 
							    			Internationalizer.getInstance().retrieveValue("INIinformation"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, 
							    			new String[] { Internationalizer.getInstance().retrieveValue("INIok")});
							    	// Fires the Cancel navigation button in code, so leaving after
							    	// a successful export goes through the same action as the user
							    	// pressing Cancel.
							    	getCancelButton().doClick();
								 }});
							}
				}
			});
		}	
		return exportButton;
	}
			
		public SBNavButton getCancelButton() {
			
			if (closeButton == null) {
				
				closeButton = new SBNavButton("Cancel", "INIcancel");
				PaymentConstants.setDimension(closeButton, 150);
			}

			return closeButton;
		}
		/**
		 * Maps a delimiter to its matching static filter and returns null for any other constant.
		 */
		private FileFilter getFilterForDelimiter(BeneficiaryExportUtils.DelimiterType delimiter) {
			
			switch (delimiter) {
			case TAB:
				return TAB_FILTER;
			case COMMA:
				return CSV_FILTER;
			}
			return null;
		}
		
		/**
		 * Compares by reference against the two static filters, so only those exact instances map
		 * to a delimiter. Any other filter returns null.
		 */
		private BeneficiaryExportUtils.DelimiterType getDelimiterForFilter(FileFilter filter) {
			
			if (filter == CSV_FILTER) {
				return BeneficiaryExportUtils.DelimiterType.COMMA;
			}
			if (filter == TAB_FILTER) {
				return BeneficiaryExportUtils.DelimiterType.TAB;
			}
			return null;
		}
		
		/**
		 * Loads the version choices into the lazily created FileVersionPanel. It is the same
		 * instance that initialize places in the layout, whichever of the two runs first.
		 */
		public Object fetchInitializationData() {
			getFileVersionPanel().load();
			return null;
		}

		public void initializeAndLayoutComponents() {
			initialize();
		}

		public void notifyAction(String action) {
			if("Cancel".equals(action) && getDummyPath() == null)
				setDummyPath(null);
		}

		public void setInitializationDataOnScreen(Object initializationData) {
		}
		private FileVersionPanel fileVersionPanel;
	    /**
	     * Created lazily, so fetchInitializationData, initialize and the export handler all share
	     * one instance.
	     */
	    private FileVersionPanel getFileVersionPanel() {
	        if(fileVersionPanel == null) {
	        	fileVersionPanel = new FileVersionPanel(UNUSABLE_BENEFICIARY_FORMAT, UNUSABLE_BENEFICIARY_EXPORT);
	        }
	        return fileVersionPanel;
	    }
		public CounterPartyListTO getCounterPartyListTO() {
			return counterPartyListTO;
		}
		public void setCounterPartyListTO(CounterPartyListTO counterPartyListTO) {
			this.counterPartyListTO = counterPartyListTO;
		}

		public String getDummyPath() {
			return dummyPath;
		}

		public void setDummyPath(String dummyPath) {
			this.dummyPath = dummyPath;
		}
}
