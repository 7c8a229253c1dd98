/*
 * Builds the main window that a flow controller drives through the NavigationalFrame methods. The
 * controller asks it to create tabs, navigation panels and screen components, to put a tab in the
 * centre, and to open and close popups. Popups are SBNavDialogs kept on a stack, so closeTopPopup
 * removes the newest one and isPopup searches every open one. The glass pane is made here, but it
 * is shown and hidden from outside through getGlassPane. Closing the window logs the user out
 * first.
 */
package za.co.sb.core.client.components.containers;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.authentication.login.ClientLogout;
import za.co.sb.core.client.components.dialog.SBNavDialog;
import za.co.sb.core.client.components.navigation.NavigationButtonController;
import za.co.sb.core.client.components.navigation.NavigationButtonPanel;
import za.co.sb.core.client.components.navigation.NavigationDialog;
import za.co.sb.core.client.components.navigation.NavigationKey;
import za.co.sb.core.client.components.navigation.NavigationPanel;
import za.co.sb.core.client.components.navigation.NavigationTab;
import za.co.sb.core.client.components.navigation.NavigationTabController;
import za.co.sb.core.client.components.navigation.NavigationalFrame;
import za.co.sb.core.client.components.navigation.SBComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;

/**
 * The main window: the main buttons on top, the tabs of the selected button in the centre, popups
 * as SBNavDialogs over it, and a glass pane that blocks input while the flow is busy.
 */
public class SBNavigationalFrame extends SBI18NFrame implements NavigationalFrame {

    private static final long serialVersionUID = 1L;
    /**
     * Handed to every tab this frame creates, so that clicks on those tabs reach the controller.
     */
    private final NavigationTabController tabController;
    private final SBMainButtonPanel buttonPanel;
    private final JPanel centre = new JPanel(new BorderLayout());
    /**
     * The open popups, newest first: push and pop both work at the head, so the deque behaves as a
     * stack.
     */
    private final Deque<SBNavDialog> dialogs = new ArrayDeque<SBNavDialog>();

    public SBNavigationalFrame(String titleKey, NavigationTabController tabController, NavigationButtonController buttonController) {
        super(titleKey);
        this.tabController = tabController;
        this.buttonPanel = new SBMainButtonPanel(buttonController);
        getContentPane().add(centre, BorderLayout.CENTER);
        // The glass pane covers the whole content pane. While it is visible, the empty listeners
        // make it the target of the mouse events over it, so clicks never reach the components
        // beneath. It also shows the wait cursor.
        JPanel glassPane = new JPanel();
        glassPane.setOpaque(false);
        glassPane.addMouseListener(new MouseAdapter() { });
        glassPane.addKeyListener(new KeyAdapter() { });
        glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setGlassPane(glassPane);
        // Swing calls the window listeners before it applies this close operation, so the logout
        // below runs before the program exits.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                new ClientLogout().logout();
            }
        });
    }

    /** Shows the component alone in the centre (the login screen). */
    public void showContent(JComponent component) {
        // After removeAll, the panel is not laid out or painted again by itself. The revalidate
        // and repaint calls make the new component appear at once.
        centre.removeAll();
        centre.add(component, BorderLayout.CENTER);
        centre.revalidate();
        centre.repaint();
    }

    /** Puts the main buttons on top, once the menu is to be shown. */
    public void showMenu() {
        // The buttons slide in a panel without a layout: its height is a button's (50) plus padding (2 x 10).
        buttonPanel.setPreferredSize(new Dimension(0, 70));
        // Adding the same panel a second time only moves it, because AWT first takes a component
        // out of its old parent.
        getContentPane().add(buttonPanel, BorderLayout.NORTH);
        // Lays out the newly added north panel now, not at the next resize.
        getContentPane().validate();
    }

    public NavigationTab createHorizontalTab() {
        return new SBI18NCustomUISecondaryNavigationTabbedPane(tabController);
    }

    public NavigationTab createVerticalTab() {
        return new SBI18NCustomUITertiaryNavigationTabbedPane(tabController);
    }

    public NavigationPanel createNavigationPanel(NavigationKey navigationKey) {
        return new SBNavigationPanel(navigationKey);
    }

    public void displayComponent(NavigationTab navigationComponent) {
        // The cast means any NavigationTab that is not also a JComponent throws ClassCastException
        // here.
        showContent((JComponent) navigationComponent);
    }

    public NavigationButtonPanel getNavigationButtonPanel() {
        return buttonPanel;
    }

    public SBComponent instantiateScreenComponent(String type, boolean reload) {
        // Forwards with no parameters.
        return instantiateScreenComponent(type, null, reload);
    }

    /** Makes the screen of the class named by type and wraps it in an SBComponentPanel. */
    public SBComponent instantiateScreenComponent(String type, String parameters, boolean reload) {
        try {
            // Needs a no-argument constructor that this class can reach. The class named by type
            // must also be a JComponent, or the cast below throws ClassCastException, which is not
            // caught here.
            Object screen = Class.forName(type).getDeclaredConstructor().newInstance();
            SBComponentPanel panel = new SBComponentPanel(this);
            panel.setScreen((JComponent) screen, true);
            return panel;
        } catch (ReflectiveOperationException e) {
            // Any reflective failure is wrapped with the class name as its message parameter: an
            // unknown class, a missing constructor, or a constructor that throws.
            throw new TanzaniteRuntimeException("ERRunableToLoadClass", new String[] { type }, e);
        }
    }

    public NavigationDialog createPopup(SBComponent sbc, String title, String help, String[] btnList, int width, int height, boolean isMax) {
        // Popups are modal unless a caller asks otherwise.
        return createPopup(sbc, title, help, btnList, width, height, isMax, true);
    }

    public NavigationDialog createPopup(SBComponent sbc, String title, String help, String[] btnList, int width, int height, boolean isMax,
            boolean isModal) {
        SBNavDialog dialog = new SBNavDialog(this, "Close", title, width, height, true);
        // The window's own close button does not hide the dialog. The dialog stays on the stack
        // until closeTopPopup pops and disposes it.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        if (!isModal) {
            // Only the modeless case changes the modality; otherwise the dialog keeps the one its
            // constructor gave it.
            dialog.setModalityType(JDialog.ModalityType.MODELESS);
        }
        dialog.getContentPane().add((Component) sbc);
        // pack sizes the dialog to its content. When isMax is set, that size is replaced by the
        // full screen size.
        dialog.pack();
        if (isMax) {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            dialog.setSize(screen);
        }
        dialog.setLocationRelativeTo(this);
        // The dialog is pushed when it is created, not when it is shown, so isPopup already counts
        // it before displayPopup runs.
        dialogs.push(dialog);
        return dialog;
    }

    public void displayPopup(final NavigationDialog dialog) {
        // A modal dialog's setVisible returns only when it closes, so it is shown after the caller.
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
    }

    public void closeTopPopup() {
        // With no open popup this does nothing.
        if (!dialogs.isEmpty()) {
            SBNavDialog dialog = dialogs.pop();
            dialog.setVisible(false);
            // Hiding alone keeps the native window resources; dispose releases them.
            dialog.dispose();
        }
    }

    public boolean isPopup(SBComponent c) {
        for (SBNavDialog dialog : dialogs) {
            // True when the component sits anywhere inside this dialog's component tree, not only
            // as its direct child.
            if (SwingUtilities.isDescendingFrom((Component) c, dialog)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the report the server made (its values) in a window titled tName. */
    public void createPrint(String tID, String tName, TransferObject transferObject, HashMap parameters, String outputName,
            String showOnScreen, String mode) {
        StringBuilder text = new StringBuilder();
        // The transfer object's data is turned into indented text, starting with no indent.
        append(text, "", transferObject.returnAsData());
        JDialog dialog = new JDialog(this, tName);
        dialog.getContentPane().add(new JScrollPane(new JTextArea(text.toString(), 30, 80)));
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * Writes a Data tree depth first: its values, then each child's key followed by that child's
     * contents, indented two more spaces. Example: value a=1 and child c holding b=2 give "a: 1",
     * then "c", then "  b: 2", one per line.
     */
    private static void append(StringBuilder text, String indent, Data data) {
        for (String key : data.getValueKeyList()) {
            text.append(indent).append(key).append(": ").append(data.getValue(key)).append('\n');
        }
        for (String key : data.getChildrenKeyList()) {
            text.append(indent).append(key).append('\n');
            append(text, indent + "  ", data.getChild(key));
        }
    }
}
