/*
 * Builds a demonstration window for SBTextSlider on the Swing event thread. It registers a slider
 * UI class, creates a text slider with both sliders, fills it with four lines of text and adds
 * extra thumbs. It then sets the colours and shows the slider in a 640x480 frame that ends the
 * program when closed.
 */
package za.co.sb.core.client.components.textslider;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import za.co.sb.core.client.components.mutislider.BasicMultiThumbSliderUI;

public class Test
{
  public static void main(String... args)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        // Registered before the slider is built, since the no-argument constructor creates both
        // sliders at once.
        UIManager.put("MultiThumbSliderUI", BasicMultiThumbSliderUI.class.getName());
        SBTextSlider slider = new SBTextSlider();
        // Three newlines give four lines, so the vertical maximum becomes 4. The longest line has
        // 44 characters, which becomes the horizontal maximum.
        slider.setText(
            "The quick brown fox jumps over the lazy dog.\nTHE QUICK BROWN FOX JUMPS OVER THE LAZY DOG.\nthe quick brown fox jumps over the lazy dog.\n0123456789");
        slider.setVerticalLinesColor(new Color(255, 32, 32, 128));
        slider.setHorizontalSliderVisible(true);
        slider.setVerticalSliderVisible(true);
        slider.getVerticalSlider().getModel().addThumb(5);
        slider.getHorizontalSlider().getModel().addThumbLast();
        slider.getHorizontalSlider().getModel().addThumb(5);
        slider.setTextBackgroundColor(Color.BLACK);
        slider.setTextColor(Color.WHITE);
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(640, 480);
        frame.add(slider);
        frame.setVisible(true);
      }
    });
  }
}
