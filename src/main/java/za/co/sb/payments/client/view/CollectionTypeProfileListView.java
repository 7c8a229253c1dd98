package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeNameTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeNamesListTO;

/**
 * This view lists the allowed collection type names from which a collection can be created.
 */
public class CollectionTypeProfileListView extends SBPanel implements ScreenComponent {

	/**
	 * Generated serial version id.
	 */
	private static final long serialVersionUID = 8332830015940022619L;
	/**
	 * <code>QUERY</code> for fetching the allowed collection type names.
	 */
	private static final StringTO QUERY = new StringTO("CollectionsCollectionsCreate");
	/**
	 * Each component is created on first call to its getter.
	 */
	private SBLabel lblProfileList = null;
	private SBNavButton btnCancel = null;
	private SBScrollableTable3 tblProfiles = null;
	/**
	 * Set from the double-clicked row, for the next screen to read.
	 */
	private Long collectionProfileEntityKey;
	private String collectionProfileEntityName;

	/**
	 * This is the default constructor.
	 */
	public CollectionTypeProfileListView() {
		super();
		initialize();
	}

	/**
	 * Lays out the label, the table and the cancel button.
	 * 
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		// The left inset of 190 pushes the cancel button right within its cell.
		gridBagConstraints1.insets = new Insets(10, 190, 10, 10);
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.ipadx = 0;
		gridBagConstraints1.ipady = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 28;
		// The negative ipady takes 193 pixels off the table's minimum height, so the panel can
		// shrink below the table's natural size.
		gridBagConstraints.ipady = -193;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.ipadx = 0;
		gridBagConstraints2.ipady = 0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
		this.setLayout(new GridBagLayout());
		this.add(this.getLblProfileList(), gridBagConstraints2);
		this.add(this.getTblProfiles(), gridBagConstraints);
		this.add(this.getBtnCancel(), gridBagConstraints1);

		// The key column is hidden from view, but notifyAction still reads it from the row's Data.
		getTblProfiles().getSBAbstractTable3().hideColumn("CollectionTypeKey");
	}

	/**
	 * Cancel button for this view
	 * 
	 * @return a button on which the user can click the cancel action.
	 */
	private SBNavButton getBtnCancel() {
		if (this.btnCancel == null) {
			this.btnCancel = new SBNavButton("Close", "INIcancel");
		}
		return this.btnCancel;
	}

	/**
	 * The label.
	 * 
	 * @return An SBLabel displaying the collection types list caption.
	 */
	public SBLabel getLblProfileList() {
		if (this.lblProfileList == null) {
			// The label text is looked up once, when the label is first created.
			String label = Internationalizer.getInstance().retrieveValue("PAY_INIcollectionTypesList");
			lblProfileList = new SBLabel(label);
		}
		return this.lblProfileList;
	}

	/**
	 * Will contain the table that is displayed on the screen with the different profiles allowed.
	 * 
	 * @return The scrollable and sortable table on which the different collection type name appears.
	 */
	public SBScrollableTable3 getTblProfiles() {
		if (this.tblProfiles == null) {

			// getResourceAsStream returns null when the table definition is not on the classpath.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_collectionTypeProfileListTable.xml");
			SBTable3 table3 = new SBTable3(inputStream);
			tblProfiles = new SBScrollableTable3(table3);
		}

		return this.tblProfiles;
	}

	public void initializeAndLayoutComponents() {

	}

	/**
	 * Fetches the allowed collection type names to display.
	 */
	@Override
	public Object fetchInitializationData() {
		// The result must be a CollectionTypeNamesListTO, since setInitializationDataOnScreen
		// casts it.
		return FlowFactory.getInstance().getFlowController()
				.getTO("fetchAllowedCollectionTypeNames", QUERY);
	}

	public void notifyAction(final String actionId) {
		if ("DoubleClickActionId".equals(actionId) && this.tblProfiles != null) {
			// getting the selected rows data
			final Data tableRow = tblProfiles.getSBTable3().getDataForRow(tblProfiles.getSBTable3().getSelectedRow());
			// Long.valueOf throws NumberFormatException if the key cell is not numeric. Key and
			// name are set before CreateCollection is fired, so the next screen can read both.
			setCollectionProfileEntityKey(Long.valueOf(tableRow.getValue("CollectionTypeKey")));
			setCollectionProfileEntityName(tableRow.getValue("CollectionTypeName"));
			setFireOtherAction("CreateCollection");
		}
	}

	/**
	 * Sets the <code>Object</code> on the screen.
	 * 
	 * @param object
	 *            The object
	 */
	public void setInitializationDataOnScreen(Object object) {
		List<CollectionTypeNameTO> records = ((CollectionTypeNamesListTO) object).getList();
		// An empty list shows a message but still sets the data, which clears the table.
		if (records.isEmpty()) {
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGnoCollectionProfiles"));
		}
		// Uses the field directly; it relies on initialize() having created the table in the
		// constructor.
		tblProfiles.getSBTable3().setData(DataTranslator.getListOfDataFromTOList(records));
	}

	public Long getCollectionProfileEntityKey() {
		return collectionProfileEntityKey;
	}

	public void setCollectionProfileEntityKey(Long collectionProfileEntityKey) {
		this.collectionProfileEntityKey = collectionProfileEntityKey;
	}

	public String getCollectionProfileEntityName() {
		return collectionProfileEntityName;
	}

	public void setCollectionProfileEntityName(String collectionProfileEntityName) {
		this.collectionProfileEntityName = collectionProfileEntityName;
	}
}
