/*
 * Checks that hiding and then showing the horizontal or vertical slider of an SBTextSlider puts
 * that slider back as the column or row header view of the scroll pane that is the slider's first
 * child. A UI class is registered under the MultiThumbSliderUI key before any slider is built. The
 * vertical check is repeated on SBDoubleTextSlider and SBXmlTextSlider.
 */
package za.co.sb.core.client.components.textslider;

import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JScrollPane;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.mutislider.BasicMultiThumbSliderUI;

class TextSliderTest {

    @Test
    void slidersHiddenAndShownAgainSitBesideTheText() {
        UIManager.put("MultiThumbSliderUI", BasicMultiThumbSliderUI.class.getName());
        SBTextSlider slider = new SBTextSlider();

        // The pane is taken once, before any toggling, so the assertions show that the slider
        // returns to this same pane.
        JScrollPane pane = (JScrollPane) slider.getComponent(0);

        slider.setHorizontalSliderVisible(false);
        slider.setHorizontalSliderVisible(true);
        assertSame(slider.getHorizontalSlider(), pane.getColumnHeader().getView());

        slider.setVerticalSliderVisible(false);
        slider.setVerticalSliderVisible(true);
        assertSame(slider.getVerticalSlider(), pane.getRowHeader().getView());

        // The subclasses only go through the vertical round trip, and each subclass's pane is
        // again its first child.
        for (SBTextSlider subclass : new SBTextSlider[] {new SBDoubleTextSlider(3), new SBXmlTextSlider()}) {
            subclass.setVerticalSliderVisible(false);
            subclass.setVerticalSliderVisible(true);
            assertSame(subclass.getVerticalSlider(), ((JScrollPane) subclass.getComponent(0)).getRowHeader().getView());
        }
    }
}
