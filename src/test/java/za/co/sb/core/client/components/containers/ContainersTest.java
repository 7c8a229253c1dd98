/*
 * Swing and JavaFX container tests. They cover a button panel that lays out a button added after
 * it is shown, a main button panel that selects a hiperlink toggle button by its navigation key, a
 * date range panel that must keep whole days in the server time zone, a JavaFX tertiary tab pane
 * that reports its first tab, and an SBTabbedPane that still lays out after another pane has its
 * UI replaced.
 */
package za.co.sb.core.client.components.containers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import javafx.embed.swing.JFXPanel;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.button.SBI18NToggleHiperlinkButton;
import za.co.sb.core.client.components.navigation.DefaultNavigationKey;
import za.co.sb.core.client.components.navigation.NavigationKey;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

class ContainersTest {

    @Test
    void buttonAddedToAShownPanelIsLaidOutOnCommit() throws Exception {
        SBI18NButtonPanel panel = new SBI18NButtonPanel();
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(panel);
            frame.setSize(400, 100);
            // The frame is shown before the button is added, so the button has to be laid out
            // after the panel is already visible.
            frame.setVisible(true);
        });
        try {
            SwingUtilities.invokeAndWait(() -> {
                panel.addButton("Proceed", e -> { });
                panel.commitChanges();
            });
            // Gives any layout queued by commitChanges one more turn of the event thread before
            // the width is read.
            SwingUtilities.invokeAndWait(() -> { });

            // A width above zero shows the new button went through layout rather than keeping its
            // initial zero size.
            assertTrue(panel.getComponent(0).getWidth() > 0);
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void mainButtonPanelSelectsAHiperlinkButtonByItsKey() {
        SBMainButtonPanel panel = new SBMainButtonPanel(null);
        SBI18NToggleHiperlinkButton button = new SBI18NToggleHiperlinkButton();
        NavigationKey key = new DefaultNavigationKey("Trade", null);
        panel.addHiperlinkToggleButton(button, key, "trade");

        // Selecting by key must reach the button that was registered under that key.
        panel.setSelectedNavigationKey(key);

        assertTrue(button.isSelected());
    }

    @Test
    void dateRangeInServerTimeCoversTheWholeDaysThere() throws Exception {
        TimeZone machine = TimeZone.getDefault();
        // Pins the JVM default zone so the result does not depend on the machine; the original
        // zone is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // The range is built in the server zone, from midnight 15 March to 23:59:59.999 on 20
            // March. The panel must hand back exactly those instants, not ones shifted by the gap
            // between the default zone and the server zone.
            Calendar from = Calendar.getInstance(DateUtilities.resolveTimeZone(SBTimeZones.SERVER));
            from.set(2024, Calendar.MARCH, 15, 0, 0, 0);
            from.set(Calendar.MILLISECOND, 0);
            Calendar to = (Calendar) from.clone();
            to.set(2024, Calendar.MARCH, 20, 23, 59, 59);
            to.set(Calendar.MILLISECOND, 999);
            SBDateRangePanel range = new SBDateRangePanel("INIdate", from.getTime(), to.getTime(), true, SBTimeZones.SERVER);

            assertEquals(from.getTime(), range.getSelectedFromDate());
            assertEquals(to.getTime(), range.getSelectedToDate());
        } finally {
            TimeZone.setDefault(machine);
        }
    }

    @Test
    void firstTertiaryTabAddedWithEventsOnReportsItsKey() {
        // Creating a JFXPanel starts the JavaFX toolkit, which the tab pane needs before it can be
        // built.
        new JFXPanel();
        List<NavigationKey> clicked = new ArrayList<NavigationKey>();
        SBI18NJavaFXTertiaryNavigationTabbedPane pane = new SBI18NJavaFXTertiaryNavigationTabbedPane(clicked::add);
        // Even with this mode disabled, the first addTab is expected to report its key to the
        // listener once and to make that key the selected one.
        pane.disableNavigationalEventMode();
        NavigationKey key = new DefaultNavigationKey("Mandates", null);

        pane.addTab(false, "Mandates", key);

        assertEquals(List.of(key), clicked);
        assertEquals(key, pane.getSelectedNavigationKey());
    }

    @Test
    void tabbedPaneStillLaysOutAfterAnotherPaneDropsTheSameUi() throws Exception {
        SBTabbedPane shown = new SBTabbedPane();
        SBTabbedPane other = new SBTabbedPane();
        SwingUtilities.invokeAndWait(() -> {
            for (SBTabbedPane pane : List.of(shown, other)) {
                // Each pane gets its own instance of the same UI class. Replacing the UI of other
                // uninstalls one instance, and shown must still lay out its tab afterwards.
                pane.setUI(new SBTabbedPane.SBFirstLevelTabbedPaneUI());
                pane.addTab("Mandates", new JPanel());
                pane.setSize(400, 200);
            }
            other.setUI(new BasicTabbedPaneUI());

            shown.doLayout();
        });

        assertTrue(shown.getBoundsAt(0).width > 0);
    }
}
