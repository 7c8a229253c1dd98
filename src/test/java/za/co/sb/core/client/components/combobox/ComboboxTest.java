package za.co.sb.core.client.components.combobox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

class ComboboxTest {

    @Test
    void comboTableMadeWithoutArgumentsTakesItsSchemaLater() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SBComboTable combo = new SBComboTable();
            for (KeyListener listener : combo.getKeyListeners()) {
                listener.keyPressed(new KeyEvent(combo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
            }
            DataImpl account = new DataImpl();
            account.put("DomesticAccountNumber", "4100000077");
            account.put("AccountName", "Cedar Insurance Brokers");

            combo.setTableSchemaLocation("pay_paymentsAccountTable.xml");
            combo.setTableData(List.<Data>of(account));
            combo.setSelectedRow(0);

            assertEquals("Cedar Insurance Brokers", combo.getDisplayValue());
            assertEquals("4100000077", combo.getDataValue());
        });
    }
}
