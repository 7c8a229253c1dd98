/*
 * Builds a panel where the user moves payment profiles between an available list and a selected
 * list, with a label and a disabled, fixed-size list placed below, and returns the chosen profiles
 * as a PaymentProfileListTO. Each child component is created by its getter on first call and then
 * reused, so initialize and outside callers work on the same instances. The screen-lifecycle
 * callbacks do nothing, so the panel's content comes only from callers using the public getters.
 */
package za.co.sb.payments.client.myfines;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.myfines.to.CustomerPaymentProfileTO;
import za.co.sb.payments.myfines.to.PaymentProfileListTO;

public class MyFinesSetupPaymentProfilePanel
    extends SBPanel
    implements ScreenComponent {
  private SBSelectableList selectableList = null;

  private SBI18NLabel profilesLinkedToAllFines = null;
  private SBScrollableList list = null;

  /**
   * Empty panel whose only job is to take up the spare space in the grid.
   */
  private SBPanel fillPanel = null;

  public MyFinesSetupPaymentProfilePanel() {
    super();
    initialize();
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    this.setLayout(new GridBagLayout());

    // The filler sits in column 1 across all three rows with full weight and BOTH fill, so it
    // takes every spare pixel and keeps the other components at natural size, pinned to the top
    // left.
    GridBagConstraints gc1 = new GridBagConstraints();
    gc1.anchor = GridBagConstraints.NORTHWEST;
    gc1.fill = GridBagConstraints.BOTH;
    gc1.weightx = 1.0;
    gc1.weighty = 1.0;
    gc1.insets = new Insets(0, 0, 0, 0);
    gc1.gridx = 1;
    gc1.gridy = 0;
    gc1.gridwidth = 1;
    gc1.gridheight = 3;

    // Rows 0 to 2 of column 0 stack the selector, the label and the read-only list; the 490-pixel
    // left inset on the last two indents them from the left edge.
    GridBagConstraints gc2 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
    GridBagConstraints.NORTHWEST,
    GridBagConstraints.NONE,
    new Insets(10, 10, 0, 0),
    0, 0);

    GridBagConstraints gc3 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
    GridBagConstraints.NORTHWEST,
    GridBagConstraints.NONE,
    new Insets(10, 490, 0, 0),
    0, 0);

    GridBagConstraints gc4 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
    GridBagConstraints.NORTHWEST,
    GridBagConstraints.NONE,
    new Insets(0, 490, 10, 0),
    0, 0);

    // The components are created by these getter calls, so the fields hold the same instances the
    // layout shows.
    add(getSelectableList(), gc2);
    add(getProfilesLinkedToAllFines(), gc3);
    add(getList(), gc4);
    add(getFillPanel(), gc1);
  }

  private SBPanel getFillPanel() {
    if (fillPanel == null)
      fillPanel = new SBPanel();

    return fillPanel;
  }

  public SBI18NLabel getProfilesLinkedToAllFines() {
    if (this.profilesLinkedToAllFines == null) {
      this.profilesLinkedToAllFines = new SBI18NLabel("INIpaymentTypesToAllBeneficiaries");

      // Starts hidden; a caller must fetch it through this getter and make it visible.
      this.profilesLinkedToAllFines.setVisible(false);
    }
    return this.profilesLinkedToAllFines;
  }

  public SBScrollableList getList() {
    if (this.list == null) {
      this.list = new SBScrollableList(new SBList(new SBListModel()));
      // The list is disabled here and hidden below, so it starts read-only and invisible until a
      // caller shows it.
      this.list.getList().setEnabled(false);
      // The height is 40 + 8 * 6 = 88 pixels; setting minimum, preferred, maximum and current size
      // to the same value fixes the list at 300 by 88 whatever the layout offers.
      this.list.setMinimumSize(new Dimension(300, 40 + 8 * 6));
      this.list.setPreferredSize(new Dimension(300, 40 + 8 * 6));
      this.list.setMaximumSize(new Dimension(300, 40 + 8 * 6));
      this.list.setSize(new Dimension(300, 40 + 8 * 6));
      this.list.setVisible(false);
    }
    return this.list;
  }

  public SBSelectableList getSelectableList() {
    if (selectableList == null) {
      selectableList =
          new SBSelectableList("INIavailablePaymentTypes", "INIselectedPaymentTypes");
    }
    return selectableList;
  }

  public SBScrollableList getAvailablePaymentProfiles() {
    return getSelectableList().getAvailableList();
  }

  public SBScrollableList getSelectedPaymentProfiles() {
    return getSelectableList().getSelectedList();
  }

  /**
   * Only the selector is reset; the label and the read-only list keep their state.
   */
  public void reset() {
    getSelectableList().reset();
  }

  // ##################### ScreenComponent Methods ###################

  public void initializeAndLayoutComponents() {
    // Nothing to initialize.

  }

  @Override
  public Object fetchInitializationData() {
    // Nothing to fetch.
    return null;
  }

  public void setInitializationDataOnScreen(Object data) {
    // Nothing to initialize.
  }

  public void notifyAction(String action) {
    // Nothing to do.

  }

  /**
   * Copies the selector's current selected elements into a new ArrayList, so later moves in the
   * selector don't change the returned list, and wraps it in a fresh PaymentProfileListTO.
   */
  public PaymentProfileListTO getSelecetdList() {
    PaymentProfileListTO listTO = new PaymentProfileListTO();

    List<CustomerPaymentProfileTO> profileList =
      new ArrayList<CustomerPaymentProfileTO>(getSelectableList().getSelectedListElements());
    listTO.setPaymentProfiles(profileList);

    return listTO;
  }
}
