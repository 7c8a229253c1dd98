/*
 * Lets the user choose a file-format version for the format and product given at construction.
 * load builds a query from those two strings, fetches the version list from the flow controller
 * and returns false when nothing comes back. Otherwise it queues the combo box fill on the Swing
 * event thread and returns true at once. The combo box shows the first list entry with a
 * translated current-version caption and the rest by their version text. getSelectedVersion
 * returns the version key of the selected item, or null when nothing is selected.
 */
package za.co.sb.payments.common.client.counterparties;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.fileformat.to.FileFormatListTO;
import za.co.sb.core.fileformat.to.FileFormatQueryTO;
import za.co.sb.core.fileformat.to.FileFormatTO;
import za.co.sb.payments.client.importfines.FileFormatQueryBuilder;
import za.co.sb.payments.client.importfines.Loadable;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;

public class FileVersionPanel extends JPanel implements Loadable {

	private static final long        serialVersionUID = 2393253852814377606L;
	private SBJComboBox  fileVersionComboBox;
	private SBI18NLabel fileVersionLabel;
	private String format;
	private String product;
	/**
	 * Set by load and read afterwards on the event thread by setupFileExportVersions.
	 */
	private FileFormatListTO fileFormatListTO;

	/**
	 * Model name passed to the flow controller's getTO to fetch the version list.
	 */
	public static final String FILE_FORMAT_VERSIONS_MODEL = "FileFormatVersions";
	
	public FileVersionPanel(String format, String product){
		super();
		this.format = format;
		this.product = product;
		initialize();
	}
	
	private void initialize(){
		
		setBorder(new SBI18NMandatoryTitledBorder("PAY_INIselectFileVersion"));
		setLayout(new GridBagLayout());
		
		final GridBagConstraints gcFileVersionComboBoxLbl = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0);
        add(getFileVersionLabel(), gcFileVersionComboBoxLbl);

        final GridBagConstraints gcFileVersionCombobox = new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 10, 0), 0, 0);
        add(getFileVersionComboBox(), gcFileVersionCombobox);
        
	}
	
	public SBJComboBox getFileVersionComboBox() {
        if (fileVersionComboBox == null) {
            fileVersionComboBox = new SBJComboBox();
        }
        return fileVersionComboBox;
    }
	
	private SBLabel getFileVersionLabel() {
        if (fileVersionLabel == null) {
            fileVersionLabel = new SBI18NLabel("PAY_INIfileVersion");
        }
        return fileVersionLabel;
    }
	
	/**
	 * The code treats the first list entry as the active version. For versions "3", "2", "1" the
	 * first item shows the translated caption filled with "3", the rest show "2" and "1", and
	 * every item's key is its version. A null or empty list leaves the existing model untouched.
	 */
	private void setupFileExportVersions(){
		if(fileFormatListTO != null){
			if(!CollectionUtils.isEmpty(fileFormatListTO.getList())){
				ComboBoxItem[] items = new ComboBoxItem[fileFormatListTO.getList().size()];
				FileFormatTO activeFileFormatTO = fileFormatListTO.getList().get(0);
				String activeDisplayName = getDisplayName("PAY_INIcurrentExportFileVersion",
						activeFileFormatTO.getVersion());
				items[0] = new ComboBoxItem(activeFileFormatTO.getVersion(), activeDisplayName);
				for (int i=1; i<fileFormatListTO.getList().size(); i++){
					FileFormatTO to = fileFormatListTO.getList().get(i);
					items[i] = new ComboBoxItem(to.getVersion(), to.getVersion());
				}
				DefaultComboBoxModel<ComboBoxItem> fileFormatVersionModel = new DefaultComboBoxModel<ComboBoxItem>( items );
				getFileVersionComboBox().setModel( fileFormatVersionModel );
			}
		}
	}
	
	/**
	 * The varargs parameter hides the field format; its values fill the placeholders of the
	 * translated text for key.
	 */
	private String getDisplayName( final String key, final String... format ){
		return Internationalizer.getInstance().retrieveValue( key, format );
	}

	public String getSelectedVersion(){
		// An index of -1 means nothing is selected, for example before any model has been set, and
		// gives null. The cast relies on the model holding ComboBoxItem entries, which holds once
		// setupFileExportVersions has run.
		if (getFileVersionComboBox().getSelectedIndex() != -1) {
			return ((ComboBoxItem) getFileVersionComboBox().getSelectedItem()).getKey();
		} 
		return null;
	}

	@Override
	public boolean load() {
		FileFormatQueryTO query = FileFormatQueryBuilder.build(format, product);
		fileFormatListTO = (FileFormatListTO) FlowFactory.getInstance().getFlowController().getTO(FILE_FORMAT_VERSIONS_MODEL, query);
		if(fileFormatListTO == null){
			return false;
		}
		// invokeLater queues the model change on the event thread whatever thread calls load.
		// Because load returns before that runs, getSelectedVersion called straight after it can
		// still see the previous model.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				setupFileExportVersions();
			}
			
		});
		return true;
	}

}
