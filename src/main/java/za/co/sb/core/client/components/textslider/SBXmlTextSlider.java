package za.co.sb.core.client.components.textslider;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.co.sb.core.client.components.mutislider.MultiThumbSlider;
import za.co.sb.core.client.components.mutislider.XMLElementSelectionModel;

/**
 * <p>
 * SBXmlTextSlider is an extension of SBTextSlider where a vertical slider can select the
 * XML element with the given XPath. This slider monitors the selected XPath of
 * the selected element from an XML document.
 * </p>
 * <p>
 * To set the Element set the XPath property.
 * </p>
 * <p>
 * Cleaning of the component will set the selected XPath to null.
 * </p>
 */
public class SBXmlTextSlider extends SBTextSlider
{

  private static final long serialVersionUID = -7944656443245601023L;

  /**
   * @return the current selected xpath some component may have set previously
   */
  public String getXpath()
  {
    // Valid only while the vertical slider uses the model created in createVerticalSlider.
    return ((XMLElementSelectionModel) getVerticalSlider().getModel()).getXpath();
  }

  /**
   * Sets the selected XPath.
   * 
   * @param xpath
   */
  public void setXpath(String xpath)
  {
    ((XMLElementSelectionModel) getVerticalSlider().getModel()).setXpath(xpath, true);
  }

  public SBXmlTextSlider()
  {
    super(true, false);
    // Adds a second thumb next to the one the model starts with.
    getVerticalSlider().getModel().addThumb(1);
  }

  @Override
  protected void createVerticalSlider()
  {
    // The model receives this panel while it is still being constructed.
    verticalSlider = new MultiThumbSlider(SwingConstants.VERTICAL, new XMLElementSelectionModel(this));
    verticalSlider.setInverted(true);
    // Repaints the slider itself on model changes. The shared listener below repaints only the
    // text area.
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

  /**
   * Sets the selected XPath to null.
   */
  public void clean()
  {
    setXpath(null);
  }
}
