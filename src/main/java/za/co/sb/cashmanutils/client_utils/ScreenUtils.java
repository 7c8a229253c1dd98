/*
 * Static Swing helpers that blank the text fields on a form, post an information message to a
 * panel, and deep-copy a list of Data records. Each works only on what it is given and keeps no
 * state besides the logger.
 */
package za.co.sb.cashmanutils.client_utils;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextField;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;

public class ScreenUtils {

    private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(ScreenUtils.class.getName());

    private ScreenUtils() {
    }

    /**
     * Recurses only into JPanel children, so fields inside other kinds of container are left as
     * they are. Subclasses of JTextField are cleared too because of isAssignableFrom, while other
     * text components such as JTextArea are not.
     */
    public static void clearTextFields(Container comp) {
        for (Component component : comp.getComponents()) {
            if (JPanel.class.isAssignableFrom(component.getClass())) {
                JPanel panel = (JPanel) component;
                clearTextFields(panel);
            } else if (JTextField.class.isAssignableFrom(component.getClass())) {
                JTextField textField = (JTextField) component;
                textField.setText(ScreenLayoutUtils.EMPTY_STRING);
            }
        }
    }

    public static void showInformationMessage(final SBPanel component, final String iniMessage) {
        // Logging names the runtime class of the given panel as the source, so entries show the
        // calling screen rather than this class.
        log.logp(Level.FINE, component.getClass().getSimpleName(), "showInformationMessage", "Entering into showInformationMessage method");
        // Send the information notification
        final SBMessage[] messages = new SBMessage[1];
        // The message has the INFORMATION_MESSAGE type and carries the given text unchanged; only
        // this single element is passed to the panel.
        messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);
        component.setMessage(messages[0]);
        log.logp(Level.FINE, component.getClass().getSimpleName(), "showInformationMessage", "Exiting from showInformationMessage method");
    }

    /**
     * @param sourceList
     *            List<Data> - Non-null collection containing Data objects
     * @return List<Data> - Cloned Data objects present in the <code>sourceList</code>
     */
    public static List<Data> cloneDataList(List<Data> sourceList) {
        // Each element is cloned into a new list in source order. A null list or a null element
        // throws NullPointerException from the loop or the clone call.
        try {
            List<Data> dataList = new ArrayList<Data>();
            Data cloneData = null;
            for (Data data : sourceList) {
                cloneData = (Data) data.clone();
                dataList.add(cloneData);
            }
            return dataList;
        } catch (CloneNotSupportedException e) {
            log.log(Level.WARNING, "CloneNotSupportedException occured inside " + ScreenUtils.class.getName() + ".cloneDataList(List<Data>)", e);
            return new ArrayList<Data>();
        }
    }
}
