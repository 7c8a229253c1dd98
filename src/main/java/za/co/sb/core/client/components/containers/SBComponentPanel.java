/*
 * Frames one screen in a BorderLayout. The north part stacks a title and context area above a
 * message panel. The centre holds the screen itself or, when an FXML file is set, a JavaFX panel
 * built from it. The message methods pass straight to the message panel; adding messages shows it,
 * and a reset or removing the last one hides it. Call setFxmlFile before setScreen, or the screen
 * is added directly instead of through JavaFX.
 */
package za.co.sb.core.client.components.containers;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.navigation.ContextPanel;
import za.co.sb.core.client.components.navigation.ContextView;
import za.co.sb.core.client.components.navigation.SBComponent;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;

public class SBComponentPanel extends JPanel implements SBComponent {

    private static final long serialVersionUID = 8355382604257582248L;
    private ContextView contextView = null;
    private ContextPanel contextPanel = null;
    private JPanel feedbackTitlePanel = null;
    private JPanel mainTitlePanel = null;
    private boolean titlePanelAdded = false;
    protected SBMessagePanel messagePanel;
    protected SBTitlePanel titlePanel = new SBTitlePanel();
    private SBDashboardPanelContainer screen;
    private String fxmlFile;

    public SBComponentPanel(Component parentComponent) {
        messagePanel = new SBMessagePanel(parentComponent);
        feedbackTitlePanel = new JPanel(new BorderLayout());
        mainTitlePanel = new JPanel(new BorderLayout());
        mainTitlePanel.add(feedbackTitlePanel, BorderLayout.NORTH);
        mainTitlePanel.add(messagePanel, BorderLayout.SOUTH);
        // Hidden until the first message is added.
        messagePanel.setVisible(false);
        this.setLayout(new BorderLayout());
        this.add(mainTitlePanel, BorderLayout.NORTH);
    }

    @Override
    public void addMessages(final List<SBTitledMessages> sbMessages, final String defaultMsgKey, final String[] defaultMsgParams, final int indexOfEventParam, final boolean booleanValue) {

        messagePanel.addMessages(sbMessages, defaultMsgKey, defaultMsgParams, indexOfEventParam, booleanValue);
        // Each addMessages overload forwards to the matching message panel method and then shows
        // the panel.
        messagePanel.setVisible(true);
    }

    @Override
    public void addMessages(final List<SBMessage> sbMessages, final String defaultMsgKey, final String[] defaultMsgParams, final int indexOfEventParam) {

        messagePanel.addMessages(sbMessages, defaultMsgKey, defaultMsgParams, indexOfEventParam);
        messagePanel.setVisible(true);
    }

    @Override
    public void addMessages(final List<SBMessage> sbMessages) {
        messagePanel.addMessages(sbMessages);
        messagePanel.setVisible(true);
    }

    @Override
    public void addMessages(final List<SBTitledMessages> sbMessages, final boolean booleanValue) {
        messagePanel.addMessages(sbMessages, booleanValue);
        messagePanel.setVisible(true);
    }

    @Override
    public void addMessage(final SBMessage sbMessage) {
        messagePanel.addMessage(sbMessage);
        messagePanel.setVisible(true);
    }

    @Override
    public void resetMessages() {
        messagePanel.reset();
        messagePanel.setVisible(false);
    }

    @Override
    public List<SBMessage> getMessages() {
        return messagePanel.getMessages();
    }

    @Override
    public void removeMessage(SBMessage message) {

        messagePanel.removeMessage(message);
        // Hides the panel once the last message is gone.
        messagePanel.setVisible(!(messagePanel.getMessages().isEmpty()));
    }

    @Override
    public void setScreen(final JComponent screen, final boolean contextLookup) {
        // The screen must implement SBDashboardPanelContainer, or this cast throws
        // ClassCastException; getScreen and getScreenComponent later cast the same object to other
        // types.
        this.screen = (SBDashboardPanelContainer) screen;
        if (fxmlFile != null) {
            // Keeps the JavaFX runtime running after its last window closes, and creating the
            // JFXPanel starts that runtime before runLater is used.
            Platform.setImplicitExit(false);
            final JFXPanel javaFxPanel = new JFXPanel();
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        FXMLLoader loader = new FXMLLoader();
                        // The screen itself acts as the FXML controller.
                        loader.setController(screen);
                        loader.setLocation(getClass().getResource(fxmlFile));
                        Parent parent = (Parent) loader.load();
                        Scene scene = new Scene(parent);
                        scene.getStylesheets().add(getClass().getResource("/stylesFx.css").toExternalForm());
                        javaFxPanel.setScene(scene);
                    } catch (Exception e) {
                        // Thrown on the JavaFX thread after setScreen has returned, so the caller
                        // of setScreen does not receive it.
                        throw new TanzaniteRuntimeException("ERRunableToLoadClass", new String[]{fxmlFile}, e);
                    }
                }
            });
            // Added at once while still empty; its scene is set later on the JavaFX thread.
            this.add(javaFxPanel, BorderLayout.CENTER);
        } else {
            this.add(screen, BorderLayout.CENTER);
        }
        // Only a ContextPanel screen gets a context view under the title; otherwise
        // setContextInformation does nothing.
        if (screen instanceof ContextPanel) {
            contextPanel = (ContextPanel) screen;
            contextView = new ContextView(contextPanel, contextLookup);
            feedbackTitlePanel.add(contextView, BorderLayout.SOUTH);
        }
    }

    @Override
    public SBPanel getScreen() {
        return (SBPanel) screen;
    }

    @Override
    public ScreenComponent getScreenComponent() {
        return (ScreenComponent) screen;
    }

    @Override
    public void addScreenTitle(List<ScreenTitleHelper> title) {

        // The title panel is attached at most once: for two or more titles, or for a single
        // non-null title other than INIblank. An empty list attaches nothing, but the titles are
        // still passed on below.
        if (!titlePanelAdded) {
            if (title.size() > 1) {
                feedbackTitlePanel.add(titlePanel, BorderLayout.NORTH);
                titlePanelAdded = true;
            }
            if (title.size() == 1 && title.get(0).getTitle() != null && !title.get(0).getTitle().equals("INIblank")) {
                feedbackTitlePanel.add(titlePanel, BorderLayout.NORTH);
                titlePanelAdded = true;
            }
        }

        titlePanel.addTitles(title);
    }

    @Override
    public List<ScreenTitleHelper> getScreenTitles() {
        return titlePanel.getTitleKeys();
    }

    @Override
    public void addMandatoryFieldNote() {
        titlePanel.addMandatoryFieldNote();
        // titlePanelAdded is left unchanged here, so a later addScreenTitle may add the panel
        // again. Swing's add moves a component that already has a parent rather than duplicating
        // it.
        if (!titlePanelAdded) {
            feedbackTitlePanel.add(titlePanel, BorderLayout.NORTH);
        }
    }

    @Override
    public void setContextInformation(final String contextInformation) {
        if (contextPanel != null) {
            contextPanel.setContextLabelText(contextInformation);
        }
    }

    @Override
    public JToolTip createToolTip() {
        // Swing calls this to build the tooltip shown for this panel.
        return new ToolTipFactory().createToolTip();
    }

    public String getFxmlFile() {
        return fxmlFile;
    }

    public void setFxmlFile(final String fxmlFile) {
        this.fxmlFile = fxmlFile;
    }
}
