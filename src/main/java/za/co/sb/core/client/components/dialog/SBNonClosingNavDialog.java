package za.co.sb.core.client.components.dialog;

import java.awt.Frame;
import java.awt.event.WindowListener;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.navigation.NavigationDialog;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * Non resizable navigation dialog from which all window listeners are removed.
 */
public class SBNonClosingNavDialog extends SBNavDialog implements NavigationDialog  {

    /**
     * Increase this when you add, change or remove custom attributes.
     */
    private static final long serialVersionUID = 3015086865725549502L;

    /**
     * Creates the dialog for an Internationalizer title item that has NO parameters.
     * 
     * @param owner
     *            The frame that owns the dialog.
     * @param closeAction
     *            The navigation item code passed to the parent dialog.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     */
    public SBNonClosingNavDialog(Frame owner, String closeAction, String title) {
        // The parent installs its close-action listener here, and it is removed again below.
        // Closing this dialog therefore performs no navigation action, even though closeAction is
        // passed.
        super(owner, closeAction, title);
        // canBeResized is never set true on these constructor paths, so the dialog stays
        // non-resizable.
        setResizable(false);
        // Must run after super, so that the listener the parent added is among those removed.
        removeAllWindowListeters();
    }

    /**
     * Creates the dialog for an Internationalizer title item that HAS parameters.
     * 
     * @param owner
     *            The JFrame that owns the JDialog.
     * @param closeAction
     *            The navigation item code passed to the parent dialog.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     * @param titleParams
     *            The parameters used to replace place holders in the Internationalizer value.
     */
    public SBNonClosingNavDialog(Frame owner, String closeAction, String title, String[] titleParams) {
        super(owner, closeAction, title, titleParams);
        setResizable(false);
        removeAllWindowListeters();
    }

    /**
     * Creates a document modal dialog for an Internationalizer title item that has NO parameters.
     * 
     * @param owner
     *            The frame that owns the dialog.
     * @param closeAction
     *            The navigation item code passed to the parent dialog.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     * @param width
     *            The preferred width that the dialog must be set to.
     * @param heigth
     *            The preferred height that the dialog must be set to.
     */
    public SBNonClosingNavDialog(Frame owner, String closeAction, String title, int width, int heigth) {
        // Goes through the parent's document-modal path with resizable false. The preferred size
        // follows the parent's -1 rule.
        super(owner, closeAction, title, width, heigth);
        setResizable(false);
        removeAllWindowListeters();        
    }

    /**
     * Creates a document modal dialog for an Internationalizer title item that HAS parameters.
     * 
     * @param owner
     *            The frame owning the dialog.
     * @param closeAction
     *            The navigation item code passed to the parent dialog.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     * @param titleParams
     *            The parameters used to replace place holders in the Internationalizer value.
     * @param width
     *            The preferred width that the dialog must be set to.
     * @param heigth
     *            The preferred height that the dialog must be set to.
     */
    public SBNonClosingNavDialog(Frame owner, String closeAction, String title, String[] titleParams, int width, int heigth) {
        super(owner, closeAction, title, titleParams, width, heigth);
        setResizable(false);
        removeAllWindowListeters();
    }

    /**
     * Remove all the window listeners from this dialog.
     */
    private void removeAllWindowListeters() {
        // getWindowListeners returns an array, so removing listeners inside the loop does not
        // disturb the iteration. Every window listener registered at this point is removed, not
        // only the parent's. Listeners added after construction stay.
        for ( WindowListener listener : getWindowListeners() )
        {
            removeWindowListener(listener);
        }
    }

    /**
     * Each call creates a new ToolTipFactory and returns the tool tip it builds.
     */
    public JToolTip createToolTip(){
        return new ToolTipFactory().createToolTip();
    }
}
