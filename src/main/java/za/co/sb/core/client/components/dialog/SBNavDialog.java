package za.co.sb.core.client.components.dialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

import za.co.sb.core.client.components.navigation.NavigationDialog;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Navigation dialog that performs a navigation action when it is closed.
 */
public class SBNavDialog extends JDialog implements NavigationDialog
{
    /**
     * Indicate whether the dialog can be resized or not.
     */
    private boolean canBeResized = false;

    /**
     * Window listener that fires action when window is closing.
     */
    private WindowListener windowListener;

    /**
     * Increase this when you add, change or remove custom attributes.
     */
    private static final long serialVersionUID = 3018508865725549502L;

    /**
     * Creates the dialog for an Internationalizer title item that has NO parameters.
     * 
     * @param owner
     *            The frame that owns the dialog.
     * @param closeAction
     *            The navigation item code that is performed when the dialog is closed.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     */
    public SBNavDialog(final Frame owner, final String closeAction, final String title)
    {
        // Builds a modeless dialog, because this JDialog constructor sets no modality. The width
        // and height constructors make document modal dialogs instead. The title key is looked up
        // once here, and the dialog keeps the resulting string.
        super(owner, Internationalizer.getInstance().retrieveValue(title));

        // Kept in a field so that removeFireActionWindowListener can remove this exact instance.
        // Every constructor installs exactly one such listener.
        windowListener = new FireActionWindowListener(closeAction);
        addWindowListener(windowListener);
        // canBeResized is still false at this point, so the overridden setResizable keeps the
        // dialog fixed.
        setResizable(false);
    }

    /**
     * Creates the dialog for an Internationalizer title item that HAS parameters.
     * 
     * @param owner
     *            The JFrame that owns the JDialog.
     * @param closeAction
     *            The navigation item code that is performed when the dialog is closed.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     * @param titleParams
     *            The parameters used to replace place holders in the Internationalizer value.
     */
    public SBNavDialog(final Frame owner, final String closeAction, final String title, final String[] titleParams)
    {
        // Same as the constructor above, except that titleParams fill the placeholders in the
        // looked-up title. The dialog is also modeless.
        super(owner, Internationalizer.getInstance().retrieveValue(title, titleParams));
        windowListener = new FireActionWindowListener(closeAction);
        addWindowListener(windowListener);

        setResizable(false);
    }

    /**
     * Creates a document modal, non resizable dialog for an Internationalizer title item that has NO parameters.
     * 
     * @param owner
     *            The frame that owns the dialog.
     * @param closeAction
     *            The navigation item code that is performed when the dialog is closed.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     * @param width
     *            The preferred width that the dialog must be set to.
     * @param heigth
     *            The preferred height that the dialog must be set to.
     */
    public SBNavDialog(final Frame owner, final String closeAction, final String title, final int width, final int heigth)
    {
        // Delegates with resizable false, so the dialog is document modal and stays fixed until
        // setCanBeResized(true) is called.
        this(owner, closeAction, title, width, heigth, false);
    }

    /**
     * Creates a document modal, non resizable dialog for an Internationalizer title item that HAS parameters.
     * 
     * @param owner
     *            The JFrame that owns the JDialog.
     * @param closeAction
     *            The navigation item code that is performed when the dialog is closed.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     * @param titleParams
     *            The parameters used to replace place holders in the Internationalizer value.
     * @param width
     *            The preferred width that the dialog must be set to.
     * @param heigth
     *            The preferred height that the dialog must be set to.
     */
    public SBNavDialog(final Frame owner, final String closeAction, final String title, final String[] titleParams,
            final int width, final int heigth)
    {
        // Delegates with resizable false, so the dialog is document modal and stays fixed until
        // setCanBeResized(true) is called.
        this(owner, closeAction, title, titleParams, width, heigth, false);
    }

    /**
     * Creates a document modal dialog for an Internationalizer title item that has NO parameters.
     * The preferred size is only set when neither width nor height is -1.
     * 
     * @param owner
     *            The frame owning the dialog.
     * @param closeAction
     *            The navigation item code that is performed when the dialog is closed.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     * @param width
     *            The preferred width that the dialog must be set to.
     * @param heigth
     *            The preferred height that the dialog must be set to.
     * @param resizable
     *            true if the dialog can be resized, false if it cannot be.
     */
    public SBNavDialog(final Frame owner, final String closeAction, final String title, final int width, final int heigth,
            final boolean resizable)
    {
        super(owner, Internationalizer.getInstance().retrieveValue(title), ModalityType.DOCUMENT_MODAL);

        // A -1 on either side leaves the preferred size unset. For example, 400 by -1 sets
        // nothing, while 400 by 300 sets a 400x300 preferred size. Any other value, including 0 or
        // other negatives, is passed on as given.
        if (width != -1 && heigth != -1)
        {
            setPreferredSize(new Dimension(width, heigth));
        }
        windowListener = new FireActionWindowListener(closeAction);
        addWindowListener(windowListener);

        if (resizable)
        {
            // Order matters here. The flag must be true before setResizable runs, because the
            // override forces false while the flag is false.
            setCanBeResized(resizable);
            setResizable(resizable);
        }
        else
        {
            // The flag stays false, so later setResizable(true) calls are also turned into false.
            setResizable(false);
        }
    }

    /**
     * Creates a document modal dialog for an Internationalizer title item that HAS parameters.
     * The preferred size is only set when neither width nor height is -1.
     * 
     * @param owner
     *            The frame owning the dialog.
     * @param closeAction
     *            The navigation item code that is performed when the dialog is closed.
     * @param title
     *            The Internationalizer key used as the title for the dialog.
     * @param titleParams
     *            The parameters used to replace place holders in the Internationalizer value.
     * @param width
     *            The preferred width that the dialog must be set to.
     * @param heigth
     *            The preferred height that the dialog must be set to.
     * @param resizable
     *            true if the dialog can be resized, false if it cannot be.
     */
    public SBNavDialog(final Frame owner, final String closeAction, final String title, final String[] titleParams,
            final int width, final int heigth, final boolean resizable)
    {
        super(owner, Internationalizer.getInstance().retrieveValue(title, titleParams), ModalityType.DOCUMENT_MODAL);

        // Same -1 rule as the constructor without titleParams: both values must differ from -1 for
        // the size to be set.
        if (width != -1 && heigth != -1)
        {
            setPreferredSize(new Dimension(width, heigth));
        }
        windowListener = new FireActionWindowListener(closeAction);
        addWindowListener(windowListener);

        if (resizable)
        {
            // The flag must be set before setResizable, or the override would force false.
            setCanBeResized(resizable);
            setResizable(resizable);
        }
        else
        {
            setResizable(false);
        }
    }

    /**
     * Set the dialog as resizable or non resizable depending on if this dialog had set that it can be resized in its constructor.
     * 
     * @param resizable
     *            true - dialog is resizable. false - dialog is not resizable.
     */
    @Override
    public void setResizable(final boolean resizable)
    {
        // While canBeResized is false, every call ends as super.setResizable(false), even
        // setResizable(true). Once the flag is true, the argument is passed through unchanged.
        if (canBeResized)
        {
            super.setResizable(resizable);
        }
        else
        {
            super.setResizable(false);
        }
    }

    /**
     * Sets the dialog as 'CAN BE RESIZED' or not.
     * 
     * @param canBeResized
     *            true if the dialog may be resized.
     */
    public void setCanBeResized(final boolean canBeResized)
    {
        // Only updates the flag. The window's current resizable state does not change until
        // setResizable is called again.
        this.canBeResized = canBeResized;
    }

    /**
     * Remove the {@link FireActionWindowListener} which was set at construction of this {@link NavigationDialog} 
     * to perform the {@link WindowListener#windowClosing} event
     */
    public void removeFireActionWindowListener() {
		// Removes only the listener installed by the constructor, and other window listeners stay.
		// After this, closing the dialog no longer performs closeAction. A second call has no
		// effect, since that listener is no longer registered.
		removeWindowListener(windowListener);
	}
    
}
