package za.co.sb.core.client.components.navigation;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.ScreenTitleHelper;

/**
 * interface for a screen component shown in the navigation framework.
 *
 *
 */
public interface SBComponent {

    /**
     * Screen component contract used by NavigationPanel and NavigationalFrame.
     */
    void addMandatoryFieldNote();

    /**
     * @param scrTitle
     */
    void addScreenTitle(List<ScreenTitleHelper> scrTitle);

    /**
     * Adds a message to the screen
     *
     *
     * @param message
     */
    void addMessage(SBMessage message);

    /**
     * @param messages
     */
    void addMessages(List<SBMessage> messages);

    void addMessages(List<SBTitledMessages> messages, boolean overwriteExisting);

    void addMessages(List<SBMessage> msg, String text, String[] buttons, int type);

    /**
     * The final flag here is named initializeScreen. FlowController's matching overload names it
     * overwriteExisting.
     */
    void addMessages(List<SBTitledMessages> msg, String text, String[] buttons, int type, boolean initializeScreen);

    /**
     * @param contextInfo
     */
    void setContextInformation(String contextInfo);

    void resetMessages();

    void removeMessage(SBMessage message);

    List<SBMessage> getMessages();

    /**
     * Sets the screen component of this SBComponent.
     *
     *
     * @param screen
     * @param load
     */
    public void setScreen(JComponent screen, boolean load);

    /**
     * setScreen accepts any JComponent, but this getter returns SBPanel.
     */
    public SBPanel getScreen();

    ScreenComponent getScreenComponent();

    public List<ScreenTitleHelper> getScreenTitles();

    /**
     * getName and getPreferredSize match JComponent's signatures, so JComponent subclasses already
     * provide both.
     */
    public String getName();

    Dimension getPreferredSize();

}
