package za.co.sb.core.client.components.textslider;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.mutislider.BindedDoubleThumbSliderModel;
import za.co.sb.core.client.components.mutislider.MultiThumbSlider;

/**
 * {@link SBDoubleTextSlider} is an extension of {@link SBTextSlider} This allows
 * one thumb to change the value and the other thumb to attempt to maintain
 * the selected rows that can be seen in the component.
 * 
 * The caption is for example 
 * <pre>
*  Row Count = 2
***********************************************************************************************
- 	Text Area line one
- 	Text Area line two
r 	Text Area line three
r 	Text Area line four
* 	Text Area line five
- 	Text Area line six
 **********************************************************************************************
 *
 */
/**
 * <pre>
*  Row Count = 2
***********************************************************************************************
* 	Text Area line one
- 	Text Area line two
r 	Text Area line three
r 	Text Area line four
* 	Text Area line five
- 	Text Area line six
*** ******************************************************************************************
 * </pre>
 */
public class SBDoubleTextSlider extends SBTextSlider
{

  private static final long serialVersionUID = 2204588615234329775L;
  private int rowCount;

  public SBDoubleTextSlider(int rowCount)
  {
    super(true, false);
    // Gives the model the second thumb that setRowCount requires. The thumbs are spaced by the row
    // count only once setRowCount is called.
    getVerticalSlider().getModel().addThumb(1);
    this.rowCount = rowCount;
  }

  public int getRowCount()
  {
    return rowCount;
  }

  /**
   * Updates the values of the slider
   * 
   * @param rowCount
   *          update the number of rows that can be viewed during text editing.
   *          DO <B>NOT</B> use textArea.setRows() because this is reset by the
   *          content of the field.
   */
  public void setRowCount(int rowCount)
  {
    this.rowCount = rowCount;
    // Zero rows hides the slider from the row header. Any other count puts it back there.
    if (rowCount == 0)
    {
      hideVerticalSlider();
    }
    else
    {
      displayHorizontalSlider();
    }
    BindedDoubleThumbSliderModel model = (BindedDoubleThumbSliderModel) getVerticalSlider().getModel();
    // Needs exactly two thumbs: thumb 0 is the top row and thumb 1 is the row below the visible
    // range.
    if (model.getValues().length != 2)
    {
      return;
    }
    int newValue = model.getValueAt(0) + rowCount;
    model.setSelectedThumbIndex(1);
    model.setValueAt(1, newValue, true);
    // Keeps the range inside the model. For example, with maximum 10, thumb 0 at 8 and 3 rows,
    // thumb 1 asks for 11, so thumb 0 moves back to 7.
    if (newValue > model.getMaximum())
    {
      model.setSelectedThumbIndex(0);
      model.setValueAt(0, model.getMaximum() - rowCount, false);
    }
    getTextArea().repaint();
  }

  @Override
  protected void createVerticalSlider()
  {
    // The model range is 0 to 100 until setText resets the maximum to the line count.
    verticalSlider = new MultiThumbSlider(SwingConstants.VERTICAL, new BindedDoubleThumbSliderModel(0, 100));
    verticalSlider.setInverted(true);
    verticalSlider.addChangeListener(new ChangeListener()
    {

      @Override
      public void stateChanged(ChangeEvent event)
      {
        verticalSlider.repaint();
      }
    });
    verticalSlider.addChangeListener(sliderListener);
    adjustVerticalSliderValues();
    displayHorizontalSlider();
  }

  @Override
  public void setText(String text)
  {
    super.setText(text);
    // Empty text hides the slider. Otherwise it is shown only when the row count is non-zero, the
    // same rule setRowCount uses.
    if (StringUtils.isEmpty(text))
    {
      hideVerticalSlider();
    }
    else if (rowCount != 0)
    {
      displayHorizontalSlider();
    }
  }
}
