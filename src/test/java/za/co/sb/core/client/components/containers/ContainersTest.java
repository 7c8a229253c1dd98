package za.co.sb.core.client.components.containers;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ContainersTest {

    @Test
    void buttonAddedToAShownPanelIsLaidOutOnCommit() throws Exception {
        SBI18NButtonPanel panel = new SBI18NButtonPanel();
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(panel);
            frame.setSize(400, 100);
            frame.setVisible(true);
        });
        try {
            SwingUtilities.invokeAndWait(() -> {
                panel.addButton("Proceed", e -> { });
                panel.commitChanges();
            });
            SwingUtilities.invokeAndWait(() -> { });

            assertTrue(panel.getComponent(0).getWidth() > 0);
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
