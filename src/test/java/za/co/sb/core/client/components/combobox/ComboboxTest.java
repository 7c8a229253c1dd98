/*
 * Swing tests for two combo boxes, each run on the event dispatch thread through invokeAndWait so
 * that a failed assertion ends the test. An SBComboTable made with no arguments receives a key
 * press before it has a schema, then gets its schema, data and selection, and must show the row's
 * name and return its account number. An SBCheckBoxInSBJComboBox is shown in a real frame, given
 * focus, and driven by key events posted to the system queue, and it must end with only the item
 * chosen with Enter ticked.
 */
package za.co.sb.core.client.components.combobox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.checkboxincombobox.SBCheckBoxInSBJComboBox;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

class ComboboxTest {

    @Test
    void comboTableMadeWithoutArgumentsTakesItsSchemaLater() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SBComboTable combo = new SBComboTable();
            // Pressing up before any schema or data is set checks that the key handling copes with
            // an empty combo; the test only requires that no exception is thrown.
            for (KeyListener listener : combo.getKeyListeners()) {
                listener.keyPressed(new KeyEvent(combo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
            }
            DataImpl account = new DataImpl();
            account.put("DomesticAccountNumber", "4100000077");
            account.put("AccountName", "Cedar Insurance Brokers");

            // The assertions below expect this schema to show AccountName and to return
            // DomesticAccountNumber as the data value.
            combo.setTableSchemaLocation("pay_paymentsAccountTable.xml");
            combo.setTableData(List.<Data>of(account));
            combo.setSelectedRow(0);

            assertEquals("Cedar Insurance Brokers", combo.getDisplayValue());
            assertEquals("4100000077", combo.getDataValue());
        });
    }

    @Test
    void keysMovingThroughTheOpenCheckListTickOnlyTheItemChosenWithEnter() throws Exception {
        JFrame frame = new JFrame();
        SBCheckBoxInSBJComboBox combo = new SBCheckBoxInSBJComboBox(
                List.of("Business Registration Certificate Number", "South African ID Number", "Passport Number"));
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(combo);
                frame.pack();
                frame.setVisible(true);
                combo.requestFocusInWindow();
            });
            // Waits for focus at most 50 times 100 ms, about 5 seconds, and then goes on even if
            // focus never arrived.
            for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != combo; i++) {
                Thread.sleep(100);
            }
            // The popup is opened first so that the arrow keys move through its list.
            SwingUtilities.invokeAndWait(() -> combo.setPopupVisible(true));
            // down twice to the third item, then Enter: the keys reach the combo box as a user's do
            for (int key : new int[] { KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER }) {
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                        new KeyEvent(combo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
                // The empty task only returns after the event thread has dealt with the posted
                // key, so each key is handled before the next one is posted.
                SwingUtilities.invokeAndWait(() -> { });
            }
            SwingUtilities.invokeAndWait(() -> assertEquals("Passport Number", combo.getSelectedItemsString()));
        } finally {
            // Disposed in finally so that a failed assertion does not leave the window open.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
