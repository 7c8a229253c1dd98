/*
 * JSlider subclass that holds a multi-thumb model, exposes per-thumb values and finds its
 * look-and-feel delegate through its own UI class ID. Models go through setModel, so only
 * MultiThumbSliderModel instances are accepted and the typed model field stays in step with
 * JSlider's own.
 */
package za.co.sb.core.client.components.mutislider;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

public class MultiThumbSlider extends JSlider {
  private static final long   serialVersionUID  = 218460636073646088L;

  private static final String UI_CLASS_ID       = "MultiThumbSliderUI";

  /**
   * Typed copy of the slider's model; it has no initializer, so the value set during JSlider's
   * constructor through the overridden setModel is kept rather than reset afterwards.
   */
  private MultiThumbSliderModel model;

  public MultiThumbSlider() {
    this(SwingConstants.HORIZONTAL, new DefaultMultiThumbSliderModel());
  }

  public MultiThumbSlider(MultiThumbSliderModel model) {
    this(SwingConstants.HORIZONTAL, model);
  }

  public MultiThumbSlider(int orientation) {
    this(orientation, new DefaultMultiThumbSliderModel());
  }

  public MultiThumbSlider(int orientation, MultiThumbSliderModel model) {
    // The JSlider constructor calls setModel, which reaches setModel(MultiThumbSliderModel), and
    // then updateUI, so a delegate must be registered under MultiThumbSliderUI before
    // construction.
    super(model);
    // Assigns the inherited field directly after the superclass has set horizontal orientation.
    this.orientation = orientation;

    /*
     * THIS IS A TRICK FOR THE UI TO ACK WE NEED ARROWS INSTEAD OF NICELY DRAWN BRIGHT BLUE THUMBS
     */
    putClientProperty("Slider.paintThumbArrowShape", true);
    /*
     * END OF "THIS IS A TRICK..." PART
     */
  }

  public MultiThumbSlider(int orientation, int min, int max) {
    this(orientation, new DefaultMultiThumbSliderModel(min, max));
  }

  public void setUI(BasicMultiThumbSliderUI ui) {
    super.setUI(ui);
  }

  @Override
  public String getUIClassID() {
    // Key under which UIManager looks up the delegate class, the same key Test registers.
    return UI_CLASS_ID;
  }

  public int getThumbCount() {
    return model.getThumbCount();
  }

  @Override
  public MultiThumbSliderModel getModel() {
    return this.model;
  }

  @Override
  public void setModel(BoundedRangeModel model) {
    // Any other model type, including null, is rejected with IllegalArgumentException.
    if (model instanceof MultiThumbSliderModel) {
      setModel((MultiThumbSliderModel)model);
    } else {
      String providedModel = (model == null) ? "null" : model.getClass().getSimpleName();
      throw new IllegalArgumentException("MultiThumbSlider accepts "
                                         + MultiThumbSliderModel.class.getSimpleName()
                                         + " only, provided "+providedModel);
    }
  }

  public void setModel(MultiThumbSliderModel model) {
    super.setModel(model);
    this.model = model;
  }

  public void setValueAt(int viewIndex, int value) {
    model.setValueAt(convertViewToModelIndex(viewIndex), value);
  }

  public int getValueAt(int viewIndex) {
    return model.getValueAt(convertViewToModelIndex(viewIndex));
  }

  /**
   * Maps view indexes to model indexes one to one.
   */
  private int convertViewToModelIndex(int viewIndex) {
    return viewIndex;
  }

  public int[] getValues() {
    // left-to-right orientation gives ascending values, right-to-left gives descending ones
    return model.getValues(getComponentOrientation().isLeftToRight());
  }

}
