/*
 * Lets the user move short-name entries between an available list and a selected list, and keeps a
 * configured default short name in step with an "apply default" checkbox. Callers supply the two
 * Data lists through setShortNamesListForAccounts and the default through setDefaultShortName.
 * initializeAndLayoutComponents then builds the widgets, and setInitializationDataOnScreen fills
 * them. Moves between the lists, the checkbox listener and addDefaultShortNameToSelectedList all
 * share the defaultSNSelected flag, which tracks whether the default entry sits in the selected
 * list. notifyAction copies both lists back into the same two-slot structure and stores the
 * checkbox state, which callers read through getShortNamesListForAccounts and
 * isAllowDefaultShortName.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;

public class ShortNamePopup extends SBPanel implements ScreenComponent  {

		private static final long serialVersionUID = 2887385530016858803L;
		/**
		 * Built lazily by getSelectableList. setInitializationDataOnScreen reads this field
		 * directly, so the list must already exist by then; initializeAndLayoutComponents creates
		 * it.
		 */
		private SBSelectableList selectableList = null;

		private SBNavButton btnSave;

		private SBNavButton btnCancel;

		/**
		 * A two-slot structure: index 0 holds the Data of the available entries and index 1 the
		 * Data of the selected ones. The caller sets it before display and notifyAction rebuilds
		 * it from the screen; it stays null until one of those happens.
		 */
		private List<List<Data>> ShortNamesMapForShortNames;

		private SBPanel pnlComponent = null;

		/** The checkbox 'Allow default shortname'. */
		private SBCheckbox applyDefaultShortNameChkBox;

		/** Resource key for the checkbox 'Allow default shortname'. */
		private static final String INI_APPLY_DEFAULT_SHORTNAME = "PAY_INIapplyDefaultShortName";

		/** The field for default shortname. */
		private SBTextField defaultShortNameField;

		/** The defaultshortname */
		private String defaultShortName ="";

		/**
		 * Seeds the checkbox in setInitializationDataOnScreen and is overwritten with the checkbox
		 * state by notifyAction.
		 */
		private boolean allowDefaultShortName;

		/**
		 * Indicates whether the default short name is selected.
		 */
		private boolean defaultSNSelected;

		@Override
		public Object fetchInitializationData()
		{
			return null;
		}

		/**
		 * This method get ShortNames SBList.
		 *
		 * @return List
		 */
		public SBScrollableList getAvailableShortNames()
		{
			return getSelectableList().getAvailableList();
		}

		/**
		 * Adds the widgets to the button pannel
		 *
		 * @return SBPanel
		 */
		private SBPanel getButtonsPanel() {
			SBPanel pnlButtons = new SBPanel(new BorderLayout());
			pnlButtons.add(getSaveButton(), BorderLayout.WEST);
			pnlButtons.add(getCancelButton(), BorderLayout.EAST);
			return pnlButtons;
		}



		/**
		 * This method initializes the cancel button.
		 *
		 * @return SBButton
		 */
		private SBNavButton getCancelButton()
		{
			if (btnCancel == null) {
				btnCancel =new SBNavButton("Cancel", "INIcancel");
			}
			return btnCancel;
		}
		/**
		 * This method initializes the save button.
		 *
		 * @return SBButton
		 */
		private SBNavButton getSaveButton()
		{
			if (btnSave == null) {
				btnSave = new SBNavButton("Save", "INIsave");
			}
			return btnSave;
		}

		/**
		 * Returns the selectable list.
		 *
		 * @return SBSelectableList
		 */
		public SBSelectableList getSelectableList()
		{
			if (selectableList == null) {
				selectableList = new SBSelectableList("INIavailableShortNames", "INIselectedShortNames") {
					private static final long serialVersionUID = 8824403119738658195L;

					@Override
					public void moveAll(SBScrollableList moveFromList, SBScrollableList moveToList)
					{
						// Always takes element 0 until the source model is empty, so items keep
						// their order and are appended to the end of the target.
						while (moveFromList.getList().getModel().getSize() > 0) {
							AssociatedShortName item = (AssociatedShortName) ((SBListModel) moveFromList.getList().getModel()).get(0);

							// The flag is flipped rather than set. A move-all that carries the
							// default entry into the selected list toggles it once, and a later
							// move-all that carries it back toggles it again.
							if (defaultShortName != null && defaultShortName.equals(item.getAssociatedShortNameData().getValue("ShortName"))) {
							    defaultSNSelected = (!defaultSNSelected);
							}
							((SBListModel<Object>) moveToList.getList().getModel()).addElement(((SBListModel<Object>) moveFromList.getList().getModel())
									.remove(0));
						}

						// With the checkbox on, the default entry is pulled back into the selected
						// list whenever the flag says it is not there. For example, after moving
						// everything from selected to available, the flag flips to false and the
						// default returns.
						if (getApplyDefaultShortNameChkBoxValue()) {
							addDefaultShortNameToSelectedList();
						}
					}

					@Override
					public void moveItems(SBScrollableList moveFromList, SBScrollableList moveToList)
					{
						int[] indices = moveFromList.getList().getSelectedIndices();
						AssociatedShortName tempDefaultShortName = null;

						// Selected indices come in ascending order, and each removal shifts later
						// rows up by one, so the i-th row is read at indices[i] - i. For selected
						// rows 2 and 5, row 2 is removed first and the old row 5 is then found at
						// position 4.
						for (int i = 0; i < indices.length; i++) {
							AssociatedShortName item = (AssociatedShortName) ((SBListModel) moveFromList.getList().getModel())
									.get(indices[i] - i);
							boolean isDefaultSNItem = (defaultShortName != null && defaultShortName.equals(item
									.getAssociatedShortNameData().getValue("ShortName")));
							// Only the last matching item is remembered; it is handed back after
							// the loop.
							if (getApplyDefaultShortNameChkBoxValue() && isDefaultSNItem) {
								tempDefaultShortName = item;
							}
							((SBListModel<Object>) moveToList.getList().getModel()).addElement(((SBListModel<Object>) moveFromList.getList().getModel())
									.remove(indices[i] - i));

							// With the checkbox off, moving the default item sets the flag to
							// whether it landed in the selected list.
							if (isDefaultSNItem && !getApplyDefaultShortNameChkBoxValue()) {
								defaultSNSelected = (moveToList == getSelectedList());
							}
						}

						// With the checkbox on, the default entry cannot leave its list. It is
						// appended back to the source, at the end rather than its old position,
						// and removed from the target.
						if (tempDefaultShortName != null) {
							((SBListModel<Object>) moveFromList.getList().getModel()).addElement(tempDefaultShortName);
							((SBListModel<Object>) moveToList.getList().getModel()).removeElement(tempDefaultShortName);
						}
					}
				};
				// Each label font is rebuilt with the bold style, keeping its name and size.
				Font availableListFont = selectableList.getAvailableListLbl().getFont();
				selectableList.getAvailableListLbl().setFont(
						new Font(availableListFont.getName(), availableListFont.BOLD, availableListFont.getSize()));
				Font SelectedListFont = selectableList.getSelectedListLbl().getFont();
				selectableList.getSelectedListLbl().setFont(
						new Font(SelectedListFont.getName(), SelectedListFont.BOLD, SelectedListFont.getSize()));
				selectableList.getInfoLbl().show(false);

			}
			return selectableList;
		}

		/**
		 * This method get SelectedShortnames SBList.
		 *
		 * @return List
		 */
		public SBScrollableList getSelectedShortNames()
		{
			return getSelectableList().getSelectedList();
		}

		@Override
		public void initializeAndLayoutComponents()
		{
			FluentGridBagHelper layoutHelper = new FluentGridBagHelper(this);

			// Rows from top to bottom: the checkbox and field panel, then the two lists with
			// horizontal fill and a 30-pixel bottom inset, then the Save/Cancel row.
			layoutHelper.add(getComponentPanel());
			layoutHelper.fillHoriz().insets(10, 10, 30, 10).anchorNW().newRow().add(getSelectableList());
			layoutHelper.newRow().add(getButtonsPanel());

		}

		@Override
		public void notifyAction(String actionKey)
		{
			// Whatever the action key, the snapshot is rebuilt from the current list contents.
			// Slot 0 holds the available entries and slot 1 the selected ones, matching what
			// setInitializationDataOnScreen reads.
			ShortNamesMapForShortNames = new ArrayList<List<Data>>();
			List<Data> availableShortNames = new ArrayList<Data>();
			for (Object ShortNamesAll : getAvailableShortNames().getListElements()) {
				availableShortNames.add(((AssociatedShortName) ShortNamesAll).getAssociatedShortNameData());
			}
			ShortNamesMapForShortNames.add(0,availableShortNames);
			List<Data> selectedShortNames = new ArrayList<Data>();
			for (Object ShortNamesAllSelected : getSelectedShortNames().getListElements()) {
				selectedShortNames.add(((AssociatedShortName) ShortNamesAllSelected).getAssociatedShortNameData());
			}
			ShortNamesMapForShortNames.add(1,selectedShortNames);

			// Records the checkbox state so the next setInitializationDataOnScreen restores it.
			this.setAllowDefaultShortName(getApplyDefaultShortNameChkBoxValue());
		}

		@Override
		public void setInitializationDataOnScreen(Object dataFromFetch)
		{
			getDefaultShortnameField().setText(getDefaultShortName());
			getApplyDefaultShortNameChkBox().setSelected(isAllowDefaultShortName());
			// Without data from the caller, the lists keep what they held and only the text field
			// and checkbox are refreshed.
			if (ShortNamesMapForShortNames != null) {
				List<AssociatedShortName> availableShortNames = new ArrayList<AssociatedShortName>();
				if (ShortNamesMapForShortNames.get(0) != null) {
					for (Data ShortName : ShortNamesMapForShortNames.get(0)) {
						availableShortNames.add(new AssociatedShortName(ShortName));
					}
					selectableList.setAvailableList(availableShortNames);
                }
				if (ShortNamesMapForShortNames.get(1) != null) {
					List<AssociatedShortName> selectedShortNames = new ArrayList<AssociatedShortName>();
					for (Data selectedShortName : ShortNamesMapForShortNames.get(1)) {
						selectedShortNames.add(new AssociatedShortName(selectedShortName));
						// Only sets the flag to true; if the default is absent from the selected
						// data, the flag keeps its earlier value.
						if (defaultShortName != null && defaultShortName.equals(selectedShortName.getValue("ShortName"))) {
						    defaultSNSelected = true;
						}
					}
					selectableList.setSelectedList(selectedShortNames);
                }
			}
		}

		/**
		 * Returns the structure itself, not a copy, in the same slot layout as notifyAction
		 * builds.
		 */
		public List<List<Data>> getShortNamesListForAccounts() {
			return ShortNamesMapForShortNames;
		}

		/**
		 * The list is stored as given, without copying, and must follow the slot-0 available,
		 * slot-1 selected layout.
		 */
		public void setShortNamesListForAccounts(List<List<Data>> ShortNamesMapForCurrentShortName) {
			this.ShortNamesMapForShortNames = ShortNamesMapForCurrentShortName;
		}

		/**
		 * This method returns the value of the checkbox 'Apply Default Shortname'.
		 * @return true if the checkbox is checked.
		 */
		public boolean getApplyDefaultShortNameChkBoxValue() {
			return getApplyDefaultShortNameChkBox().isSelected();
		}

		/**
		 * This method get the {@link defaultShortNameField} text field.
		 * @return SBTextField
		 */
		private SBTextField getDefaultShortnameField()
		{
			// The field is pinned to 150 by 22 pixels through its size, minimum, maximum and
			// preferred settings, and it is read-only. It shows the default short name.
			if (defaultShortNameField== null) {
				defaultShortNameField= new SBTextField();
				Dimension dimension = new Dimension(150, 22);
				defaultShortNameField.setSize(dimension);
				defaultShortNameField.setMinimumSize(dimension);
				defaultShortNameField.setMaximumSize(dimension);
				defaultShortNameField.setPreferredSize(dimension);
				defaultShortNameField.setEditable(false);
				defaultShortNameField.setVisible(true);

			}
			return defaultShortNameField;
		}

		/**
		 * This method gets the {@link applyDefaultShortNameChkBox} check box.
		 * @return SBCheckbox
		 */
		private SBCheckbox getApplyDefaultShortNameChkBox()
		{
			if (applyDefaultShortNameChkBox == null) {
				applyDefaultShortNameChkBox = new SBCheckbox();
				applyDefaultShortNameChkBox.setText(Internationalizer.getInstance().retrieveValue(INI_APPLY_DEFAULT_SHORTNAME));
				// Checking the box moves the default entry into the selected list at once.
				// Unchecking it moves nothing back.
				applyDefaultShortNameChkBox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						if (getApplyDefaultShortNameChkBoxValue()) {
							addDefaultShortNameToSelectedList();
						}
					}
				});
			}
			return applyDefaultShortNameChkBox;
		}

		/**
		 * Returns the panel which holds the default shortname checkbox and field.
		 */
		private SBPanel getComponentPanel()
		{
			if (pnlComponent == null) {
				pnlComponent = new SBPanel();
				pnlComponent.setLayout(new GridBagLayout());
				FluentGridBagHelper layoutHelper = new FluentGridBagHelper(pnlComponent);

				// The checkbox sits in cell (0,0) and the field in (1,0), each with a horizontal
				// weight of 0.25.
				layoutHelper.fillHoriz().x(0).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1).insets(5, 10, 30, 10)
				.add(getApplyDefaultShortNameChkBox());
				layoutHelper.fillHoriz().x(1).y(0).anchorW().fillNone().weightX(0.25f).weightY(1).insets(5, 0, 30, 10)
						.add(getDefaultShortnameField());
			}
			return pnlComponent;
		}

		/**
		 * @return the allowDefaultShortName
		 */
		public boolean isAllowDefaultShortName() {
			return allowDefaultShortName;
		}

		/**
		 * @param allowDefaultShortName the allowDefaultShortName to set
		 */
		public void setAllowDefaultShortName(boolean allowDefaultShortName) {
			this.allowDefaultShortName = allowDefaultShortName;
		}

		/**
		 * @return the defaultShortName
		 */
		public String getDefaultShortName() {
			return defaultShortName;
		}

		/**
		 * @param defaultShortName the defaultShortName to set
		 */
		public void setDefaultShortName(String defaultShortName) {
			this.defaultShortName = defaultShortName;
		}

		/**
		 * Meant to add the default shortname to the selected list if it exists
		 * on the available list.
		 */
		private void addDefaultShortNameToSelectedList() {
			// Does nothing when the flag already marks the default as selected. Otherwise it scans
			// the available entries for the one whose ShortName equals defaultShortName, moves it
			// to the end of the selected list and sets the flag. With no match, nothing changes
			// and the flag stays false.
			if (!defaultSNSelected) {
				AssociatedShortName lstItem;
				for (Object availableSNObj : getAvailableShortNames().getListElements()) {
					lstItem = (AssociatedShortName) availableSNObj;
					if (defaultShortName != null && defaultShortName.equals(lstItem.getAssociatedShortNameData().getValue("ShortName"))) {
						((SBListModel<Object>) getAvailableShortNames().getList().getModel()).removeElement(lstItem);
						((SBListModel<Object>) getSelectedShortNames().getList().getModel()).addElement(lstItem);
						defaultSNSelected =true;
						// Stops at the first match, so at most one entry moves per call.
						break;
					}
				}
			}

		}

		/**
		 * Wraps one short-name Data row so the list widgets show its ShortName value through
		 * toString, while the Data itself is what notifyAction hands back.
		 */
		class AssociatedShortName {

			/**
			 * Associated Data ShortName.
			 */
			Data shortNameData;

			AssociatedShortName(Data ShortNameData) {
				this.shortNameData = ShortNameData;
			}

			@Override
			public String toString() {
				return shortNameData.getValue("ShortName");
			}

			/**
			 * Returns the Data associated with the ShortName.
			 *
			 * @return Data
			 */
			public Data getAssociatedShortNameData() {
				return shortNameData;
			}
		}

}
