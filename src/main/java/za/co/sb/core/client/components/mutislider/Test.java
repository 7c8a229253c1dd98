/*
 * Opens a demo frame that shows a plain JSlider above a multi-thumb slider, both over 0 to 50, and
 * builds it on the event dispatch thread.
 */
package za.co.sb.core.client.components.mutislider;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Test extends JFrame {
  private static final long serialVersionUID = 1L;

  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        // Must run before the slider is built, since its constructor looks up the UI delegate
        // under this key.
        UIManager.put("MultiThumbSliderUI", BasicMultiThumbSliderUI.class.getName());
        JFrame jf = new JFrame();
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        final MultiThumbSlider slider = new MultiThumbSlider(new DefaultMultiThumbSliderModel(0, 50));
        slider.getModel().addThumb(10);
        slider.getModel().addThumb(20);
        slider.getModel().addThumb(30);
        slider.getModel().addThumb(40);

        // The model starts with one thumb at 0, the four addThumb calls add 10 to 40, and
        // addThumbLast adds one at the maximum 50, giving six thumbs.
        slider.getModel().addThumbLast();

        slider.setMinorTickSpacing(1);
        slider.setMajorTickSpacing(5);
        slider.setPaintTicks(true);

        jf.getContentPane().setLayout(new BoxLayout(jf.getContentPane(), BoxLayout.Y_AXIS));
        jf.getContentPane().add(new JSlider(0, 50));
        jf.getContentPane().add(slider);

        final JLabel label = new JLabel("Try to switch between thumbs using \"Space\" and \"Shift + Space\"");
        label.setAlignmentX(0.5f);

        jf.getContentPane().add(label);

        jf.setSize(640, 480);
        jf.setVisible(true);
      }
    });
  }
}
