package za.co.sb.core.client.components.list;

import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * SBScrollableList extends the functionality of the standard scrollable JList. SBScrollableList
 * makes it easier for the developer to adhere to standards, it minimizes the need for coded
 * intervention.<br>
 *
 * <br>
 * In addition, clients can leverage from various additional methods for performing
 * certain functionality relevant to SBScrollableLists.<br>
 */
public class SBScrollableList extends JScrollPane implements DataBindable {

  // The list is the view in this model, it is what the user selects a value from.
  private SBList list = null;

  /**
   * Constructor for the SBScrollableList. It sets the vertical scroll bar policy to
   * VERTICAL_SCROLLBAR_ALWAYS and stores the given list.
   * <p>
   * @param list an SBList containing results to be displayed.
   */
  public SBScrollableList(SBList list) {
    // The list becomes the viewport view. The setList call below resolves to the private SBList
    // overload, not setList(List).
    super(list);
    // Set the scroll bar policies.
    setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    // Set the list of values used.
    setList(list);
  }

  /**
   * Constructor for the SBScrollableList. It sets the vertical scroll bar policy to
   * VERTICAL_SCROLLBAR_ALWAYS, stores the given list and sets the size.
   * <p>
   * @param list an SBList containing results to be displayed.
   * @param width the width for the SBScrollableList.
   * @param height the height for the SBScrollableList.
   */
  public SBScrollableList(SBList list, int width, int height) {
    this(list);

    // Sizing applies to the scroll pane, not to the inner list.
    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   * This method sets the list for this SBScrollableList.
   * <p>
   * @param list an SBList containing the results to be displayed.
   */
  private void setList(SBList list) {
    // This is the only place the field is assigned. With a null list, every method that uses it
    // throws NullPointerException.
    this.list = list;
  }

  /**
   * This method returns the list
   * <p>
   * @return SBList containing the items to display.
   */
  public SBList getList() {
    // setList(List) below casts this list's model, so the wrapped SBList must be built on an
    // SBListModel.
    return list;
  }

  /**
   * This method sets the elements provided for this list.
   * <p>
   * @param elementsList containing the elements to display.
   */
  public void setList(List elementsList) {
    // Update the current items being displayed by the list.
    ((SBListModel) list.getModel()).setElements(elementsList.toArray());
  }

  /**
   * Convenient method for removing elements form the list.
   *
   * @param elements -- The elements to remove
   **/
  public void remove(java.util.List elements) {
    // This overload takes a java.util.List, so Container.remove(Component) and remove(int) are
    // unaffected. The removal itself still needs an SBListModel.
    list.remove(elements.toArray());
  }

  /**
   * This method returns the elements for this list.
   * <p>
   * @return List containing the items being displayed by this list.
   */
  public List getListElements() {
    // This returns a fixed-size snapshot of the model, not a live view.
    return ((SBListModel) list.getModel()).getElementsList();
  }

  /**
   * The selection is read from the wrapped list. The result is null when nothing is selected.
   */
  @Override
  public Object getObjectFromComponent() {
    // If there is an object will be returned.
    if (getList().getSelectedIndex() != -1) {
      return getList().getSelectedValue();
    }
    else {
      return null;
    }
  }

  @Override
  public void setObjectOnComponent(Object object) {
    // If the object is null then deselected the selected item.
    if (object == null) {
      // Here clearSelection is used, while SBList uses setSelectedIndex(-1); both leave nothing
      // selected.
      getList().clearSelection();
    }
    else {
      // The list is scrolled inside this pane so the selected value is visible.
      getList().setSelectedValue(object, true);
    }
  }

  /**
   * This covers the scroll pane's own tooltip. The inner SBList creates its tooltips itself.
   */
  @Override
  public JToolTip createToolTip() {
    // Use the ToolTipFactory to create the default tooltip
    return new ToolTipFactory().createToolTip();
  }

}
