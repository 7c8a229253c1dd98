package za.co.sb.core.client.components.list;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 *  This class provides an SBSelectableList Panel.<br>
 *
 */
public class SBSelectableList extends SBPanel implements ActionListener {

	/**
	 * Constant defining type of available list.
	 */
	private static final int AVAILABLE_LIST_TYPE = 0;

	/**
	 * Constant defining type of selected list.
	 */
	private static final int SELECTED_LIST_TYPE = 1;

	/**
	 * Width of button.
	 */
	private static final int BUTTON_WIDTH = 110;

	/**
	 * The list's label
	 */
	private SBI18NLabel availableListLbl = null;

	/**
	 * The list's selected label
	 */
	private SBI18NLabel selectedListLbl = null;

	/**
	 * The scrollable list of the available items
	 */
	private SBScrollableList availableList = null;

	/**
	 * The scrollable list of the selected items.
	 */
	private SBScrollableList selectedList = null;

	/**
	 * Button for adding the selected items
	 */
	private SBI18NButton addBtn = null;

	/**
	 * Button for adding all the items
	 */
	private SBI18NButton addAllBtn = null;

	/**
	 * Button for removing the selected items
	 */
	private SBI18NButton removeBtn = null;

	/**
	 * Button for removing all the items
	 */
	private SBI18NButton removeAllBtn = null;
	
	/**
	 * Holds the info message label
	 * 
	 */
	private SBI18NLabel infoLbl = null;

	/**
	 * Configures available and selected list
	 * buttons depending on the list clicked.
	 */
	private synchronized void doSelection(int listType) {
		// Only one list may hold a selection at a time. Pressing in one list clears the other
		// list's selection and disables that list's move button, so add and remove are never both
		// enabled.
		if (listType == AVAILABLE_LIST_TYPE) {
			if (getSelectedList().getList().getSelectedIndices().length != 0) {
				getSelectedList().getList().clearSelection();
				getRemoveBtn().setEnabled(false);
			}
			// The add button follows whether the available list now has any selected rows.
			if (getAvailableList().getList().getSelectedIndices().length == 0) {
				getAddBtn().setEnabled(false);
			} else {
				getAddBtn().setEnabled(true);
			}
		} else { // SELECTED_LIST_TYPE
			if (getAvailableList().getList().getSelectedIndices().length != 0) {
				getAvailableList().getList().clearSelection();
				getAddBtn().setEnabled(false);
			}
			if (getSelectedList().getList().getSelectedIndices().length == 0) {
				getRemoveBtn().setEnabled(false);
			} else {
				getRemoveBtn().setEnabled(true);
			}
		}
		getCursor(); // get cursor
		Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	}

	/**
	 * Constructor for available and selected list
	 * @param available The title for the available list
	 * @param selected The title for the selected list.
	 */
	public SBSelectableList(String available, String selected) {
		// The labels must exist before initialize() adds them to the panel. setAvailableLbl and
		// setSelectedLbl only create a label while it is null, so these first values stay fixed
		// for the life of the panel.
		setAvailableLbl(available);
		setSelectedLbl(selected);
		// add listeners
		getAvailableList().getList().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent mouseEvent) {
				doSelection(AVAILABLE_LIST_TYPE);
			}
		});
		getSelectedList().getList().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent mouseEvent) {
				doSelection(SELECTED_LIST_TYPE);
			}
		});

		// All four move buttons start disabled because both lists are empty until setAvailableList
		// or setSelectedList is called.
		initialize();
		getAddAllBtn().setEnabled(false);
		getAddBtn().setEnabled(false);
		getRemoveAllBtn().setEnabled(false);
		getRemoveBtn().setEnabled(false);
	}

	/**
	 * Constructor for available and selected lists with buttons
	 * @param available The title for the available list
	 * @param selected The title for the selected list.
	 * @param btnName button whose text 'Add all >>' hides the add all button
	 */
	public SBSelectableList(String available, String selected, SBI18NButton btnName) {
		setAvailableLbl(available);
		setSelectedLbl(selected);
		// add listeners
		getAvailableList().getList().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent mouseEvent) {
				doSelection(AVAILABLE_LIST_TYPE);
			}
		});
		getSelectedList().getList().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent mouseEvent) {
				doSelection(SELECTED_LIST_TYPE);
			}
		});

		initialize();
		getAddBtn().setEnabled(false);
		getRemoveAllBtn().setEnabled(false);
		getRemoveBtn().setEnabled(false);
		// btnName must not be null. Unlike the other constructor, the add all button is not
		// disabled here. It is hidden only when the button's text equals "Add all >>", ignoring
		// case.
		if (btnName.getText().equalsIgnoreCase("Add all >>"))
			getAddAllBtn().setVisible(false);
	}

	/**
	 * Constructor for available and selected list.
	 * @param available The title for the available list
	 * @param selected The title for the selected list.
	 * @param width SBSelectableList width
	 * @param height SBSelectableList height
	 */
	public SBSelectableList(String available, String selected, int width, int height) {
		this(available, selected);
		// Runs after this(), so these dimensions replace the 800 x 400 size set in initialize().
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Initializes SBSelectableList.
	 */
	private void initialize() {

		// create auto populated components
		GridBagConstraints constraint11 = new GridBagConstraints();
		// The info label sits in row 5 of column 0, below both lists.
		constraint11.insets = new Insets(0, 0, 0, 0);
		constraint11.gridx = 0;
		constraint11.gridy = 5;
		constraint11.anchor = GridBagConstraints.NORTHWEST;

		GridBagConstraints constraint5 = new GridBagConstraints();
		// Column 1 holds the four buttons in rows 1 to 4, between the two lists.
		constraint5.insets = new Insets(0, 35, 0, 35);
		constraint5.gridy = 4;
		constraint5.ipadx = 0;
		constraint5.ipady = 0;
		constraint5.anchor = GridBagConstraints.NORTHWEST;
		constraint5.gridx = 1;

		GridBagConstraints constraint4 = new GridBagConstraints();
		// The 25 pixel top inset separates the remove buttons from the add buttons.
		constraint4.insets = new Insets(25, 35, 5, 35);
		constraint4.gridy = 3;
		constraint4.ipadx = 1;
		constraint4.ipady = 0;
		constraint4.anchor = GridBagConstraints.NORTHWEST;
		constraint4.gridx = 1;

		GridBagConstraints constraint3 = new GridBagConstraints();
		constraint3.insets = new Insets(0, 35, 0, 35);
		constraint3.gridy = 2;
		constraint3.ipadx = 0;
		constraint3.ipady = 0;
		constraint3.anchor = GridBagConstraints.NORTHWEST;
		constraint3.gridx = 1;

		GridBagConstraints constraint2 = new GridBagConstraints();
		constraint2.insets = new Insets(10, 35, 5, 35);
		constraint2.gridx = 1;
		constraint2.gridy = 1;
		constraint2.ipadx = 0;
		constraint2.ipady = 0;
		constraint2.anchor = GridBagConstraints.NORTHWEST;
		constraint2.gridheight = 1;

		GridBagConstraints constraint8 = new GridBagConstraints();
		constraint8.anchor = GridBagConstraints.NORTHWEST;
		constraint8.insets = new Insets(0, 0, 0, 0);
		constraint8.gridy = 0;
		constraint8.ipadx = 0;
		constraint8.gridx = 2;

		GridBagConstraints constraint7 = new GridBagConstraints();
		constraint7.fill = GridBagConstraints.NONE;
		// The selected list spans rows 1 to 4 in column 2, matching the available list in column
		// 0. Row 0 holds the two titles.
		constraint7.gridheight = 4;
		constraint7.gridx = 2;
		constraint7.gridy = 1;
		constraint7.ipadx = 0;
		constraint7.ipady = 0;
		constraint7.weightx = 0.0;
		constraint7.weighty = 0.0;
		constraint7.anchor = GridBagConstraints.NORTHWEST;
		constraint7.insets = new Insets(0, 0, 0, 0);

		GridBagConstraints constraint6 = new GridBagConstraints();
		constraint6.fill = GridBagConstraints.NONE;
		constraint6.gridheight = 4;
		constraint6.gridx = 0;
		constraint6.gridy = 1;
		constraint6.ipadx = 0;
		constraint6.ipady = 0;
		constraint6.weightx = 0.0;
		constraint6.weighty = 0.0;
		constraint6.anchor = GridBagConstraints.NORTHWEST;
		constraint6.insets = new Insets(0, 0, 0, 0);

		GridBagConstraints constraint1 = new GridBagConstraints();
		constraint1.insets = new Insets(0, 0, 0, 0);
		constraint1.gridy = 0;
		constraint1.ipadx = 0;
		constraint1.anchor = GridBagConstraints.NORTHWEST;
		constraint1.gridx = 0;

		// set up layout
		setLayout(new GridBagLayout());
		setSize(new Dimension(800, 400));

		// add auto populated components
		add(getAvailableListLbl(), constraint1);
		add(getAvailableList(), constraint6);
		add(getSelectedList(), constraint7);
		add(getSelectedListLbl(), constraint8);
		add(getAddBtn(), constraint2);
		add(getAddAllBtn(), constraint3);
		add(getRemoveBtn(), constraint4);
		add(getRemoveAllBtn(), constraint5);
		infoLbl = new SBI18NLabel("gINInoteToSelectMultiple");
		add(infoLbl, constraint11);

	}// initialize

	/**
	 * Sets the Available Objects label
	 * @param available The label for the available object.
	 */
	public void setAvailableLbl(String available) {
		if (availableListLbl == null) {
			availableListLbl = new SBI18NLabel(available);
		}
	}// setAvailableLbl

	/**
	 * Sets the selected label
	 * @param selected The label for the selected object.
	 */
	public void setSelectedLbl(String selected) {
		if (selectedListLbl == null) {
			selectedListLbl = new SBI18NLabel(selected);
		}
	}// setSelectedLbl

	/**
	 * Returns the available objects label
	 * @return Returns the availableListLbl.
	 */
	public SBI18NLabel getAvailableListLbl() {
		return availableListLbl;
	}// getAvailableListLbl

	/**
	 * Returns the selected objects label
	 * @return Returns the selectedListLbl.
	 */
	public SBI18NLabel getSelectedListLbl() {
		return selectedListLbl;
	}// getSelectedListLbl

	/**
	 * Returns the available list
	 * @return Returns the availableList.
	 */
	public SBScrollableList getAvailableList() {
		if (availableList == null) {
			availableList = new SBScrollableList(new SBList(new SBListModel()));
			availableList.getList().setEnabled(true);
			// Minimum, preferred and maximum are all 300 x 132, so the list keeps one size
			// whatever its contents and the panel size.
			availableList.setMinimumSize(new Dimension(300, 132));
			availableList.setPreferredSize(new Dimension(300, 132));
			availableList.setMaximumSize(new Dimension(300, 132));
		}
		return availableList;
	}// getAvailableList

	/**
	 * Returns the selected list.
	 * @return Returns the SelectedList.
	 */
	public SBScrollableList getSelectedList() {
		if (selectedList == null) {
			selectedList = new SBScrollableList(new SBList(new SBListModel()));
			selectedList.getList().setEnabled(true);
			// Kept the same fixed size as the available list so the two columns line up.
			selectedList.setMinimumSize(new Dimension(300, 132));
			selectedList.setPreferredSize(new Dimension(300, 132));
			selectedList.setMaximumSize(new Dimension(300, 132));
		}
		return selectedList;
	}// getSelectedList

	/**
	 * Returns the add button
	 * @return Returns the AddBtn.
	 */
	public SBI18NButton getAddBtn() {
		if (addBtn == null) {
			addBtn = new SBI18NButton("INIadd");
			addBtn.addActionListener(this);
			// The action command must match the strings tested in actionPerformed(). The same rule
			// applies to the other three buttons.
			addBtn.setActionCommand("add");
			addBtn.setPreferredSize(new Dimension(BUTTON_WIDTH, 22));
		}
		return addBtn;
	}// getAddBtn

	/**
	 * Returns the add all button
	 * @return Returns the AddAllBtn.
	 */
	public SBI18NButton getAddAllBtn() {
		if (addAllBtn == null) {
			addAllBtn = new SBI18NButton("INIaddAll");
			addAllBtn.addActionListener(this);
			addAllBtn.setActionCommand("addAll");
			addAllBtn.setPreferredSize(new Dimension(BUTTON_WIDTH, 22));
		}
		return addAllBtn;
	}// getAddAllBtn

	/**
	 * Returns the removeBtn.
	 * @return Returns the removeBtn.
	 */
	public SBI18NButton getRemoveBtn() {
		if (removeBtn == null) {
			removeBtn = new SBI18NButton("INIremove");
			removeBtn.addActionListener(this);
			removeBtn.setActionCommand("remove");
			removeBtn.setPreferredSize(new Dimension(BUTTON_WIDTH, 22));
		}
		return removeBtn;
	}// getRemoveBtn

	/**
	 * Returns the removeAllBtn.
	 * @return Returns the removeAllBtn.
	 */
	public SBI18NButton getRemoveAllBtn() {
		if (removeAllBtn == null) {
			removeAllBtn = new SBI18NButton("INIremoveAll");
			removeAllBtn.addActionListener(this);
			removeAllBtn.setActionCommand("removeAll");
			removeAllBtn.setPreferredSize(new Dimension(BUTTON_WIDTH, 22));
		}
		return removeAllBtn;
	}// getRemoveAllBtn

	/**
	 * Action listener.
	 * @param event The event that has been performed.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		// The commands are compared ignoring case. A command that matches none of them moves
		// nothing but still refreshes the button states below.
		if (event.getActionCommand().equalsIgnoreCase("add")) {
			moveItems(getAvailableList(), getSelectedList());
		} else if (event.getActionCommand().equalsIgnoreCase("addAll")) {
			moveAll(getAvailableList(), getSelectedList());
		} else if (event.getActionCommand().equalsIgnoreCase("remove")) {
			moveItems(getSelectedList(), getAvailableList());
		} else if (event.getActionCommand().equalsIgnoreCase("removeAll")) {
			moveAll(getSelectedList(), getAvailableList());
		}

		// This must run after the move so that it sees the new list sizes.
		updateAddAllRemoveAllButtons();		
		// no data is selected in either list any more, so reset these buttons
		getAddBtn().setEnabled(false);
		getRemoveBtn().setEnabled(false);
	}// actionPerformed

	/**
	 * Configures add and remove all buttons.
	 */
	private void updateAddAllRemoveAllButtons() {
		// Add all is enabled exactly when the available list holds at least one item.
		if (getAvailableList().getList().getModel().getSize() == 0) {
			getAddAllBtn().setEnabled(false);
		} else {
			getAddAllBtn().setEnabled(true);
		}
		// if Selected list contains at least one element then remove all is
		// allowed
		if (getSelectedList().getList().getModel().getSize() == 0) {
			getRemoveAllBtn().setEnabled(false);
		} else {
			getRemoveAllBtn().setEnabled(true);
		}
	}// updateAddAllRemoveAllButtons


	/**
	 * Moves all entries in one list to another
	 * @param moveFromList
	 * @param moveToList
	 */
	public void moveAll(SBScrollableList moveFromList, SBScrollableList moveToList) {

			// Always takes index 0 until the source is empty, so the target receives the items in
			// source order after its own. An empty source leaves both lists unchanged.
			while (moveFromList.getList().getModel().getSize() > 0) {
				((SBListModel) moveToList.getList().getModel()).addElement(((SBListModel) moveFromList.getList()
				                                                                                      .getModel()).remove(0));
			}
	}// moveAll



	/**
	 * Adds specific objects to one list and removes it from the other.
	 * @param  moveFromList the list from which objects are to be moved
	 * @param  moveToList the list to which objects are to be moved
	 */
	public void moveItems(SBScrollableList moveFromList, SBScrollableList moveToList) {

		int indices[] = moveFromList.getList().getSelectedIndices();
		// Items are removed one at a time, so each removal shifts every later index down by one.
		// Subtracting the count already removed keeps each index on the intended item, which
		// relies on the selected indices being in ascending order. Example: for the selection {1,
		// 3, 4}, the removals are at 1, then 3 - 1 = 2, then 4 - 2 = 2. The moved items are
		// appended to the target list in their original order.
		for (int i = 0; i < indices.length; i++) {
			((SBListModel) moveToList.getList().getModel()).addElement(((SBListModel) moveFromList.getList()
					.getModel()).remove(indices[i] - i));
		}
	}// moveItems



	/**
	 * Used to reset each list to there initial data. The way it currently works is that the selected
	 *  list is emptied and the elements put into the available list. The available list is not
	 *  touched
	 */
	public void reset() {
		// Items are only moved back, so the available list keeps everything it held. Selections
		// are not cleared here.
		moveAll(getSelectedList(), getAvailableList());

		updateAddAllRemoveAllButtons();
	}// reset


	/**
	 * Sets the available list on the gui
	 * @param availableList the list to show in the available list
	 */
	 public void setAvailableList(List availableList) {
		 getAvailableList().setList(availableList);

		 // availableList must not be null. A non-empty list enables add all but leaves the add
		 // button as it is, because nothing is selected yet.
		 if(availableList.size() == 0) {
			 getAddAllBtn().setEnabled(false);
			 getAddBtn().setEnabled(false);
		 } else {
			 getAddAllBtn().setEnabled(true);
		 }
	 }// setAvailableList


	  /**
	   * Sets the selected list on the gui and removes its elements from the available list.
	   * @param selectedList The selected list.
	   */
	  public void setSelectedList(List selectedList) {
		  getSelectedList().setList(selectedList);
		  // we only remove from the available if we have something
		  // available
		  if(getAvailableList().getList().getModel().getSize() > 0) {
			  getAvailableList().remove(selectedList);
		  }

		  // we have data in the selected list so allows the remove all
		  // to work
		  if(selectedList.size() == 0) {
			  getRemoveAllBtn().setEnabled(false);
			  getRemoveBtn().setEnabled(false);
		  } else {
			  getRemoveAllBtn().setEnabled(true);
		  }
		  
		// handle the situation where the available list went empty
		if (getAvailableList().getList().getModel().getSize() == 0) {
			getAddAllBtn().setEnabled(false);
			getAddBtn().setEnabled(false);
		} else {
			getAddAllBtn().setEnabled(true);
		}
	}// setSelectedList


	  /**
	   * Gets the SelectedList and returns its elements
	   * @return List elements
	   */
	  public List getSelectedListElements() {
	    return getSelectedList().getListElements();
	  }
	  
	   /**
		* This method will set all components in screen to be enabled or not
		* @param enable set to true to enable
		*/
	   public void enableComponents(boolean enable) {
	    // Disabling turns off both lists and all four buttons together.
	    this.getAvailableList().getList().setEnabled(enable);
	    this.getSelectedList().getList().setEnabled(enable);
		this.getAddBtn().setEnabled(enable && this.getAvailableList().getList().getSelectedIndices().length != 0);
		this.getAddAllBtn().setEnabled(enable);
		this.getRemoveAllBtn().setEnabled(enable);
		this.getRemoveBtn().setEnabled(enable && this.getSelectedList().getList().getSelectedIndices().length != 0);
		
		// if enabled then the button states are recalculated from the
		// current list contents, resetting the GUI
		if(enable) {
			// Both lists are reapplied in the order available then selected, so the removal step
			// in setSelectedList() sees a filled available list.
			setAvailableList(getAvailableList().getListElements());
			setSelectedList(getSelectedList().getListElements());	
		}
	  }
	   
	   /**
	    * Returns the info label
	    * @return SBI18NLabel
	    */
	   public SBI18NLabel getInfoLbl() {
	   	return infoLbl;
	   }

}// class SBSelectableList
