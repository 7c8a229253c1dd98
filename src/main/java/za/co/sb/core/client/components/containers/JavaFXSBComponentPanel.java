/*
 * Wraps a screen in a JavaFX border pane that has a Swing-based header for titles, context
 * information and messages on top. The constructor builds a VBox holding a SwingNode around a
 * Swing feedback panel. It also prepares a second SwingNode for the message panel, which sits in
 * the VBox only while messages exist. Message methods first update the Swing message panel, then
 * add or remove that node on the JavaFX thread. A screen is set either as a Swing component inside
 * a SwingNode or through an FXML file whose controller is the screen; a screen that is a
 * ContextPanel also gets a ContextView at the bottom of the feedback panel.
 */
package za.co.sb.core.client.components.containers;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javafx.application.Platform;
import javafx.embed.swing.SwingNode;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.navigation.ContextPanel;
import za.co.sb.core.client.components.navigation.ContextView;
import za.co.sb.core.client.components.navigation.SBComponent;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;

/**
 * The class extends BorderPane and is to be used by all components which need to
 * have titles and messages added to it.
 */

public class JavaFXSBComponentPanel extends BorderPane implements SBComponent {


    private ContextView contextView = null;
    private ContextPanel contextPanel = null;
    /**
     * Swing panel laid out with BorderLayout: the title panel goes NORTH and a ContextView goes
     * SOUTH.
     */
    private JPanel feedbackTitlePanel = null;
    private VBox mainTitlePanel = null;

    /**
     * Set once addScreenTitle places the title panel, so later titles are only handed to the panel
     * already shown.
     */
    private boolean titlePanelAdded = false;
    private String fxmlFile;
    private String name;
    /**
     * Node loaded from fxmlFile; once it is non-null, setJavaFXScreen skips loading again.
     */
    private Parent javaFxNode;
    private SwingNode feedbackTitlePanelNode;
    private SwingNode messagePanelNode;
    private boolean popupDialog;

    protected SBMessagePanel messagePanel;
    protected SBTitlePanel titlePanel = new SBTitlePanel();

    /**
     * Holds the screen last given to setScreen or setJavaFXScreen, cast to
     * SBDashboardPanelContainer; the getters cast it again to other types.
     */
    private SBDashboardPanelContainer screen;

    public JavaFXSBComponentPanel(Component parentComponent) {
        messagePanel = new SBMessagePanel(parentComponent);
        feedbackTitlePanel = new JPanel(new BorderLayout());
        mainTitlePanel = new VBox();
        feedbackTitlePanelNode = new SwingNode();
        feedbackTitlePanelNode.setContent(feedbackTitlePanel);
        mainTitlePanel.getChildren().add(feedbackTitlePanelNode);
        // Created here but not added to mainTitlePanel; the add-message methods add it when
        // messages arrive.
        messagePanelNode = new SwingNode();
        messagePanelNode.setContent(messagePanel);
        setTop(mainTitlePanel);
    }

    public void resetMessages() {
        messagePanel.reset();
        Platform.runLater(new Runnable() {
            @Override public void run() {
                // Removed on the JavaFX thread because mainTitlePanel is part of the scene graph.
                mainTitlePanel.getChildren().remove(messagePanelNode);
            }
        });
    }

    public List<SBMessage> getMessages(){
        return messagePanel.getMessages();
    }

    public void removeMessage(SBMessage sbMessage){
        messagePanel.removeMessage(sbMessage);
        // The message node stays visible until the last message is removed.
        if (messagePanel.getMessages().isEmpty()) {
            Platform.runLater(new Runnable() {
                @Override public void run() {
                    mainTitlePanel.getChildren().remove(messagePanelNode);
                }
            });
        }
    }

    public void addMessage(SBMessage sbMessage){
        messagePanel.addMessage(sbMessage);
        Platform.runLater(new Runnable() {
            @Override public void run() {
                // Checking the index first avoids adding the same node twice, which JavaFX rejects
                // as a duplicate child.
                if (mainTitlePanel.getChildren().indexOf(messagePanelNode) == -1) {
                    mainTitlePanel.getChildren().add(messagePanelNode);
                }
            }
        });

    }

     public void addMessages(List<SBMessage> sbMessages){
        messagePanel.addMessages(sbMessages);
         Platform.runLater(new Runnable() {
             @Override public void run() {
                 if (mainTitlePanel.getChildren().indexOf(messagePanelNode) == -1) {
                     mainTitlePanel.getChildren().add(messagePanelNode);
                 }
             }
         });

    }

    public void addMessages(List<SBTitledMessages> sbMessages, boolean boolValue){
        messagePanel.addMessages(sbMessages, boolValue);
        Platform.runLater(new Runnable() {
            @Override public void run() {
                if (mainTitlePanel.getChildren().indexOf(messagePanelNode) == -1) {
                    mainTitlePanel.getChildren().add(messagePanelNode);
                }
            }
        });

    }

    public void addMessages(List<SBMessage> sbMessages, String defaultMsgKey, String[] defaultMsgParams, int indexOfEventParam){
        messagePanel.addMessages(sbMessages, defaultMsgKey, defaultMsgParams, indexOfEventParam);
        Platform.runLater(new Runnable() {
            @Override public void run() {
                if (mainTitlePanel.getChildren().indexOf(messagePanelNode) == -1) {
                    mainTitlePanel.getChildren().add(messagePanelNode);
                }
            }
        });

    }

    public void addMessages(List<SBTitledMessages> sbMessages, String defaultMsgKey, String[] defaultMsgParams, int indexOfEventParam, boolean boolValue){
        messagePanel.addMessages(sbMessages, defaultMsgKey, defaultMsgParams, indexOfEventParam, boolValue);
        Platform.runLater(new Runnable() {
            @Override public void run() {
                if (mainTitlePanel.getChildren().indexOf(messagePanelNode) == -1) {
                    mainTitlePanel.getChildren().add(messagePanelNode);
                }
            }
        });

    }

    public void setScreen(final JComponent screen, boolean contextLookup) {
        // The cast throws ClassCastException unless the component is an SBDashboardPanelContainer.
        this.screen = (SBDashboardPanelContainer) screen;
        final SwingNode node = new SwingNode();

        // The Swing content is set later on the Swing event thread, while the SwingNode is placed
        // in the center right away on the calling thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                node.setContent(screen);
            }
        });
        setCenter(node);
        if (screen instanceof ContextPanel) {
            contextPanel = (ContextPanel) screen; // cache
            contextView = new ContextView(contextPanel, contextLookup);
            feedbackTitlePanel.add(contextView, BorderLayout.SOUTH);
        }
    }

    public void setJavaFXScreen(Object screen, boolean contextLookup){
        this.screen = (SBDashboardPanelContainer) screen;
        // The FXML is loaded at most once per panel and only after setFxmlFile. The screen object
        // becomes its controller, and getResource resolves the name relative to this class's
        // package unless it starts with a slash.
        if ((fxmlFile != null) && (javaFxNode == null)) {
        try {
                FXMLLoader loader = new FXMLLoader();
                loader.setController(screen);
                loader.setLocation(getClass().getResource(fxmlFile));
                javaFxNode = loader.load();
                setCenter(javaFxNode);
            } catch (Exception e) {
                // Any load failure surfaces as a TanzaniteRuntimeException that carries the FXML
                // name as its parameter.
                throw new TanzaniteRuntimeException("ERRunableToLoadClass", new String[] {fxmlFile}, e);
            }
        }
        // This runs even when no FXML was loaded, so a screen set through this method still gets
        // its context view.
        if (screen instanceof ContextPanel) {
            // we know Screen is ContextPanel so set 'Panel' field for it
            contextPanel = (ContextPanel) screen; // cache

            contextView = new ContextView(contextPanel, contextLookup);
            feedbackTitlePanel.add(contextView, BorderLayout.SOUTH);
        }
    }

    public SBPanel getScreen() {
        return (SBPanel)screen;
    }

    public ScreenComponent getScreenComponent() {
        return (ScreenComponent) screen;
    }

    public void addScreenTitle(final List<ScreenTitleHelper> title) {
        // Add the title if there is a title and the  feedbackTitlePanel doesn't already contain one!
        if (!titlePanelAdded) {
            // Several titles always show the panel; a single title shows it only if its text is
            // non-null and not INIblank; an empty list shows nothing.
            if (title.size() > 1) {
                feedbackTitlePanel.add(titlePanel, BorderLayout.NORTH);
                titlePanelAdded = true;
            }
    // Add the title if there is a title as well as the title I18N key is not "INIblank"
            if (title.size() == 1 && title.get(0).getTitle()!= null && !title.get(0).getTitle().equals("INIblank")) {
                feedbackTitlePanel.add(titlePanel, BorderLayout.NORTH);
                titlePanelAdded = true;
            }
        }
        // Titles are passed on even when the panel stays hidden, so getScreenTitles still returns
        // them.
        titlePanel.addTitles(title);
    }

    public List<ScreenTitleHelper> getScreenTitles() {
        return titlePanel.getTitleKeys();
    }

    public String getName() {
        return name;
    }

    public Dimension getPreferredSize() {
        // JavaFX preferred sizes are doubles and are truncated here, so 120.7 becomes 120; with no
        // preferred size set, both are USE_COMPUTED_SIZE, which gives -1.
        return new Dimension((int) getPrefWidth(), (int) getPrefHeight());
    }

    /**
     * Adds the mandatory field note to the title panel and shows the title panel if it is not already present.
     */
    public void addMandatoryFieldNote() {
        titlePanel.addMandatoryFieldNote();
        // The flag is not set here, so addScreenTitle still applies its own check afterwards.
        if (!titlePanelAdded) {
            feedbackTitlePanel.add(titlePanel, BorderLayout.NORTH);
        }
    }

    public void setContextInformation(String contextInformation) {
        // Does nothing until a ContextPanel screen has been set.
        if (contextPanel != null) {
            contextPanel.setContextLabelText(contextInformation);
        }
    }

    public String getFxmlFile() {
        return fxmlFile;
    }

    public void setFxmlFile(String fxmlFile) {
        this.fxmlFile = fxmlFile;
    }

    public void setName(String name) {
        this.name = name;
    }


    public boolean isPopupDialog() {
        return popupDialog;
    }

    public void setPopupDialog(boolean popupDialog) {
        this.popupDialog = popupDialog;
    }

}
