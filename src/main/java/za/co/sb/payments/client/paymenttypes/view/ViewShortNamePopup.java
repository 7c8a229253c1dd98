/*
 * Swing panel that shows a read-only default short name above a scrollable list of short names.
 * Child components are built lazily by their getters, so each is created once and reused.
 * initializeAndLayoutComponents places the label-and-field panel in the first row and the list in
 * the row below. A caller stores the name with setDefaultShortName, and
 * setInitializationDataOnScreen then copies it into the field. setShortNamesListForAccounts fills
 * the list from plain strings, while the nested Data lists in shortNamesList are only stored and
 * returned, apart from what the list shows.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.datamodel.Data;

/**
 * The View Short Names popup.<br/>
 *
 */
public class ViewShortNamePopup extends SBPanel implements ScreenComponent {

	private SBScrollableList list = null;
	/**
	 * Starts empty, so the getter returns a non-null list until setShortNamesList replaces it,
	 * possibly with null.
	 */
	private List<List<Data>> shortNamesList = new ArrayList<List<Data>>();
	private static final String INI_DEFAULT_SHORTNAME = "PAY_INIDefaultShortName";
	private SBPanel pnlComponent = null;
	private SBTextField defaultShortNameField;
	private SBI18NLabel lblDefaultShortName;
	private String defaultShortName;

	public List<List<Data>> getShortNamesListForAccounts() {
		return shortNamesList;
	}

	public void setShortNamesList(List<List<Data>> shortNamesList) {
		this.shortNamesList = shortNamesList;
	}

	public SBScrollableList getList() {
		if (list == null) {
			list = new SBScrollableList(new SBList(new SBListModel()));
			list.setMinimumSize(new java.awt.Dimension(60, 175));
			list.setPreferredSize(new java.awt.Dimension(60, 175));
			list.setMaximumSize(new java.awt.Dimension(60, 175));
			list.setSize(new java.awt.Dimension(60, 175));
		}
		return list;
	}

	public void initializeAndLayoutComponents() {
		final FluentGridBagHelper layoutHelper = new FluentGridBagHelper(this);
		// The component panel keeps its own size at the north-west of the first row; newRow puts
		// the list below it, stretched horizontally, with a larger bottom inset.
		layoutHelper.anchorNW().weightX(1.0f).insets(0, 10, 20, 10).fillNone()
				.add(this.getComponentPanel()).newRow().fillHoriz().insets(0, 10, 40, 10)
				.add(getList());
	}

	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// dataFromFetch is ignored; the text is whatever setDefaultShortName stored last, or null
		// if it was never called.
		this.getDefaultShortnameField().setText(getDefaultShortName());
	}

	public void notifyAction(String actionKey) {}

	public void setShortNamesListForAccounts(List<String> shortNames) {
		// A null argument leaves the list contents as they were; an empty one passes a zero-length
		// array.
		if (shortNames != null) {
			// Sizing the array to the list lets toArray fill it in place instead of allocating
			// another.
			String shortNamesArray[] = new String[shortNames.size()];
			this.getList().getList().setListData(shortNames.toArray(shortNamesArray));
		}
	}

	/**
	 * This method initializes pnlComponent.
	 * 
	 * @return pnlComponent
	 */
	private SBPanel getComponentPanel() {
		if (pnlComponent == null) {
			pnlComponent = new SBPanel();
			pnlComponent.setLayout(new java.awt.GridBagLayout());
			final FluentGridBagHelper layoutHelper = new FluentGridBagHelper(pnlComponent);
			// Label in column 0 and field in column 1 share row 1, each with a quarter of the
			// horizontal weight.
			layoutHelper.fillNone()
					.x(0)
					.y(1)
					.anchorNW()
					.fillNone()
					.weightX(1f / 4f)
					.weightY(1.0f)
					.insets(5, 10, 5, 10)
					.add(getApplyDefaultLabel());
			layoutHelper.fillNone().x(1).y(1).anchorW().fillNone().weightX(1f / 4f).weightY(1.0f)
					.insets(0, 0, 5, 10).add(getDefaultShortnameField());
		}
		return pnlComponent;
	}

	/**
	 * This method initializes defaultShortnameField.
	 * 
	 * @return defaultShortnameField
	 */
	private SBTextField getDefaultShortnameField() {
		if (defaultShortNameField == null) {
			defaultShortNameField = new SBTextField();
			java.awt.Dimension dimension = new java.awt.Dimension(150, 22);
			defaultShortNameField.setSize(dimension);
			defaultShortNameField.setMinimumSize(dimension);
			defaultShortNameField.setMaximumSize(dimension);
			defaultShortNameField.setPreferredSize(dimension);
			// Display-only; the text is set only through setInitializationDataOnScreen.
			defaultShortNameField.setEditable(false);
			defaultShortNameField.setVisible(true);
		}
		return defaultShortNameField;
	}

	public String getDefaultShortName() {
		return defaultShortName;
	}

	public void setDefaultShortName(String defaultShortName) {
		this.defaultShortName = defaultShortName;
	}

	private SBI18NLabel getApplyDefaultLabel() {
		if (lblDefaultShortName == null) {
			lblDefaultShortName = new SBI18NLabel(INI_DEFAULT_SHORTNAME);
		}
		return lblDefaultShortName;
	}

}
