package za.co.sb.core.client.components.list;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * SBList extends the functionality of the standard JList. SBList makes it easier
 * for the developer to adhere to standards, it minimizes the need for coded intervention.<br>
 *
 * <br>
 * In addition, clients can leverage from convenient method for performing certain
 * functionality relevant to SBLists.<br>
 */
public class SBList extends JList implements DataBindable {

  // This is used to store the original Background of this component, this is because it is changed when disabled.
  private Color originalBackgroundColor;

  public SBList() {
    super();

    // The colour is captured once, after super(), so setEnabled(true) can restore it. A background
    // set later is not recorded here.
    originalBackgroundColor = getBackground();
  }

  /**
   * Only a list built on an SBListModel supports remove(Object[]), because that method casts the
   * model.
   */
  public SBList(SBListModel dataModel) {
    super(dataModel);

    originalBackgroundColor = getBackground();
  }

  public SBList(SBListModel dataModel, int width, int height) {
    super(dataModel);

    originalBackgroundColor = getBackground();

    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   * JList wraps this array in its own model, not an SBListModel, so remove(Object[]) cannot be
   * used with this constructor.
   */
  public SBList(Object[] listData) {
    super(listData);

    originalBackgroundColor = getBackground();
  }

  public SBList(Object[] listData, int width, int height) {
    super(listData);

    originalBackgroundColor = getBackground();

    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  public SBList(Vector<?> listData) {
    super(listData);
    originalBackgroundColor = getBackground();
  }

  public SBList(Vector<?> listData, int width, int height) {
    super(listData);

    originalBackgroundColor = getBackground();

    ComponentDimensionUtility.setDimensions(this, width, height);
  }

  /**
   * @see javax.swing.JComponent#setEnabled(boolean)
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    if (!enabled) {
      // The disabled background is a fixed light grey, RGB 230/230/230.
      setBackground(new Color(230, 230, 230));
    }
    else {
      // This restores the construction-time colour, replacing any background set since then.
      setBackground(originalBackgroundColor);
    }
  }

  /**
   * Convenient method for removing elements form the list.
   *
   * @param elements -- The elements to remove
   **/
  public void remove(Object[] elements) {
    ((SBListModel) getModel()).remove(elements);
  }

  /**
   * Only the first selected value is returned. When nothing is selected the result is null.
   */
  @Override
  public Object getObjectFromComponent() {
    // If there is an object will be returned.
    if (getSelectedIndex() != -1) {
      return getSelectedValue();
    }
    else {
      return null;
    }
  }

  @Override
  public void setObjectOnComponent(Object object) {
    // If there is an object then select it.
    if (object != null) {
      // The value is matched with equals against the model elements and scrolled into view.
      setSelectedValue(object, true);
    }
    else {
      // If the object is null then deselected the selected item.
      setSelectedIndex(-1);
    }
  }

  @Override
  public JToolTip createToolTip() {
    // Use the ToolTipFactory to create the default tooltip
    return new ToolTipFactory().createToolTip();
  }

}
