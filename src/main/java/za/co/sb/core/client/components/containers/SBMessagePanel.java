package za.co.sb.core.client.components.containers;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.plaf.common.SBLafUtilities;
import za.co.sb.core.client.utils.graphics.GraphicUtils;

/**
 * A customized JPanel that shows messages.
 * <p>
 * Messages are added to the panel and rendered when the panel is made visible or resized.
 * If the messages do not fit on the panel, the hyperlink can be clicked to view all messages in a pop up.
 * <p>
 * Use the reset method to clear the messages so that the panel can be reused.
 */
public class SBMessagePanel extends JPanel implements ComponentListener {

    /** Serialized version unique identifier. */
    private static final long serialVersionUID = 1L;

    /** The UI class ID used for the SBMessagePanel UI. */
    private static final String UICLASSID = "SBMessagePanelUI";

    /** {@inheritDoc} */
    @Override
    public String getUIClassID() {
        // Falls back to JPanel's UI class ID when no delegate is registered under this key.
        if (UIManager.get(UICLASSID) == null) {
            return super.getUIClassID();
        }
        return UICLASSID;
    }

    // Status bar icon.
    /** The error icon. */
    private static ImageIcon errorIcon = null;

    /** The information icon. */
    private static ImageIcon informationIcon = null;

    /** The question icon. */
    private static ImageIcon questionIcon = null;

    /** The warning icon. */
    private static ImageIcon warningIcon = null;

    /** The confirmation icon. */
    private static ImageIcon confirmationIcon = null;

    /** The default border vertical padding. */
    private static final int BORDER_VERTICAL_PADDING = 2;

    /** The default border horizontal padding. */
    private static final int BORDER_HORIZONTAL_PADDING = 14;

    /** The hyperlink text when complete hyperlink string is not available. */
    private static final String HYPERLINK_TEXT = "MSGhyperlinkViewAll";

    /** The hyperlink text when there are ONLY errors. */
    private static final String HYPERLINK_TEXT_VIEW_ALL_ERRORS = "(view all errors)";

    /** The {@link JLabel label} for the messages. */
    private JLabel prefixLabel;

    /** {@link SBHyperLink} used to view all the errors. */
    private SBHyperLink hyperlink;

    /** The {@link JLabel label} for the messages. */
    private JLabel postfixLabel;

    /** The pop up error message. */
    private String popupMessage;

    /** The pop up error title. */
    private String popupTitle;

    /** The pop up error type. */
    private int popupType;

    /** The prefix String. */
    private String prefixString;

    /** The hyperlink string. */
    private String hyperlinkString;

    /** The postfix String. */
    private String postfixString;

    /** Flag used to indicate that the hyperlink string has already been internationalized. */
    private boolean isInternationalizedHyperlink;

    /** The width used to wrap each message in the pop up. */
    private int optionPaneWidth;

    /** The list of {@link SBMessage messages} for this panel. */
    private List<SBMessage> messages;

    /** The list of {@link SBTitledMessages titled messages} for this panel. */
    private List<SBTitledMessages> titledMessages;

    /** The parent component that contains this message panel. */
    private Component parentComponent;

    /**
     * Constructor that takes in the parent component for this message panel. (Usually the instance of the current screen).
     * 
     * @param parentComponent the instance of the current screen.
     */
    public SBMessagePanel(Component parentComponent) {
        this.parentComponent = parentComponent;
        initialize();
        addComponentListener(this);
    }

    /**
     * Creates and lays out the components of the panel.
     */
    private void initialize() {
        prefixLabel = new JLabel();
        prefixLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        prefixLabel.setName("lblMessage");

        hyperlink = new SBHyperLink();
        hyperlink.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
        hyperlink.setBorderInsets(0, 0, 0, 0);
        hyperlink.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Shows whatever popup message, title and type the last render stored.
                JOptionPane.showConfirmDialog(parentComponent, popupMessage, popupTitle, JOptionPane.DEFAULT_OPTION, popupType);
            }
        });

        postfixLabel = new JLabel();
        postfixLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        popupMessage = "";
        popupTitle = "Business Online";
        popupType = JOptionPane.INFORMATION_MESSAGE;
        prefixString = "";
        hyperlinkString = "";
        postfixString = "";
        isInternationalizedHyperlink = false;
        optionPaneWidth = 350;

        messages = new ArrayList<SBMessage>();
        titledMessages = new ArrayList<SBTitledMessages>();

        Dimension size = new Dimension(600, 30);
        // Half of each padding goes on each side, so the horizontal total equals
        // BORDER_HORIZONTAL_PADDING, which messageFitsOnPanel subtracts from the width.
        setBorder(BorderFactory.createEmptyBorder(BORDER_VERTICAL_PADDING / 2, BORDER_HORIZONTAL_PADDING / 2, BORDER_VERTICAL_PADDING / 2, BORDER_HORIZONTAL_PADDING / 2));
        setSize(size);
        setPreferredSize(size);
        // A zero horizontal gap lets the prefix, link and postfix read as one sentence.
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
        add(prefixLabel);
        add(hyperlink);
        add(postfixLabel);
    }

    /**
     * @return the messages
     */
    public List<SBMessage> getMessages() {
        // The live list is returned, so changes made through it show on the next render.
        return messages;
    }
    
    /**
     * Adds a message to the message panel.
     * 
     * @param message the SBMessage object that will be stored in the list of messages of this panel
     */
    public void addMessage(SBMessage message) {
    	this.messages.add(message);
    }
    
    /**
     * This method is used to allow the user to create and remove messages from the list at runtime.
     * 
     * @param message the SBMessage message to be deleted.
     */
    public void removeMessage(SBMessage message) {
    	this.messages.remove(message);
    }

    /**
     * Method used to add a list of {@link SBMessage messages} to the message panel.
     * 
     * @param messages the messages to be added.
     */
    public void addMessages (List<SBMessage> messages) {
        this.messages.addAll(messages);
    }

    /**
     * Method used to add a list of {@link SBTitledMessages titled messages} to the message panel.
     * 
     * @param titledMessages the titled messages to be added.
     * @param tempSpareVariable unused.
     */
    public void addMessages (List<SBTitledMessages> titledMessages, boolean tempSpareVariable) {
        this.titledMessages.addAll(titledMessages);
    }
    
    /**
     * Method used to add a list of {@link SBMessage messages} to the message panel. The default message (input parameters) will be used as the hyperlink
     * string. The defaults can be parameterized to allow for internationalization of the default hyperlink string.
     * 
     * @param messages the messages to be added.
     * @param defaultMsgKey the key to the hyperlink string.
     * @param defaultMsgParams the input parameters to the default message key.
     * @param indexOfEventParam the location of the 'hyperlink' string in the defaultMsgParams list.
     */
    public void addMessages (List<SBMessage> messages, String defaultMsgKey, String[] defaultMsgParams, int indexOfEventParam) {

        this.messages.addAll(messages);

        // While this flag is set, setMultipleMessages and setTitledMessages keep the prefix, link
        // and postfix split here instead of building their own, until reset clears it.
        isInternationalizedHyperlink = true;
        String message = Internationalizer.getInstance().retrieveValue(defaultMsgKey, defaultMsgParams);
        // The localized text must contain the chosen parameter verbatim; if it does not, indexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException. Only the first
        // occurrence is used. Example: text "3 errors, view all here" with parameter "view all"
        // gives prefix "3 errors, ", link "view all" and postfix " here".
        prefixString = message.substring(0, message.indexOf(defaultMsgParams[indexOfEventParam]));
        hyperlinkString = defaultMsgParams[indexOfEventParam];
        postfixString = message.substring(prefixString.length()+hyperlinkString.length());
    }

    /**
     * Method used to add a list of {@link SBTitledMessages titled messages} to the message panel. The default message (input parameters) will be used as the hyperlink
     * string. The defaults can be parameterized to allow for internationalization of the default hyperlink string.
     * 
     * @param titledMessages the titled messages to be added.
     * @param defaultMsgKey the key to the hyperlink string.
     * @param defaultMsgParams the input parameters to the default message key.
     * @param indexOfEventParam the location of the 'hyperlink' string in the defaultMsgParams list.
     * @param tempSpareVariable unused.
     */
    public void addMessages (List<SBTitledMessages> titledMessages, String defaultMsgKey, String[] defaultMsgParams, int indexOfEventParam, boolean tempSpareVariable) {
        this.titledMessages.addAll(titledMessages);

        isInternationalizedHyperlink = true;
        String message = Internationalizer.getInstance().retrieveValue(defaultMsgKey, defaultMsgParams);
        prefixString = message.substring(0, message.indexOf(defaultMsgParams[indexOfEventParam]));
        hyperlinkString = defaultMsgParams[indexOfEventParam];
        postfixString = message.substring(prefixString.length()+hyperlinkString.length());
    }

    /**
     * Method that clears all the messages on the message panel.
     * After resetting, the panel can be reused.
     */
    public void reset() {
        // The prefix, link and postfix strings are not cleared here; clearing the flag makes the
        // next render rebuild them.
        messages.clear();
        titledMessages.clear();
        isInternationalizedHyperlink = false;
    }

    /** {@inheritDoc} */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Messages are only laid out when shown or resized; messages added while visible appear on
        // the next setVisible(true) or resize.
        if (visible) {
            // Set the messages when the panel is visible ONLY.
            setMessage();
        }
    }

    /**
     * Method used to set the message on the message panel. The message will be processed and displayed according to its content. See the general behaviour
     * of the class as well as the various ways of adding messages to understand this method.
     */
    private void setMessage() {

        // Tooltip and link are reset first so that text from an earlier render does not carry
        // over.
        hyperlink.setVisible(true);
        setToolTipText(null);
        
        // Counts messages across all titled groups: more than one uses the titled layout, exactly
        // one is shown as a single message, and zero falls back to the plain messages.
        int numMessagesTitle = 0; //if numMessagesTitle > 1, then use titled messages set up, 1 use single message, 0 use normal messages
        for (int i = 0; i < titledMessages.size(); i++){
        	numMessagesTitle += titledMessages.get(i).getMessages().size();
        }
        
        if (numMessagesTitle > 1) { //The availability of TITLED messages takes precedence over normal messages, if it meets the criteria
        	setTitledMessages();
        } else if (numMessagesTitle == 1) { //in case there is exactly 1 SBMessage in all the titled messages together
        	// The titled message is appended after any plain messages, and setSingleMessage shows
        	// only messages.get(0), so an existing plain message takes precedence.
        	int plainCount = messages.size();
        	for (int i = 0; i < titledMessages.size(); i++){
            	messages.addAll(titledMessages.get(i).getMessages());
            }
        	setSingleMessage();   
        	messages.subList(plainCount, messages.size()).clear();
        } else { //Normal messages processing
	        // In the plain branch the link stays hidden unless setMultipleMessages shows it again.
	        hyperlink.setVisible(false);
	        // Check if there are any messages.
	        if (messages == null || messages.size() == 0) {
	            prefixLabel.setText("");
	            setAndConfigureHyperlink("");
	            postfixLabel.setText("");
	        } else {
	            if (messages.size() == 1) {
	                // There is only one message.
	                setSingleMessage();
	            } else {
	                // There is more than one message.
	                setMultipleMessages();
	            }
	        }
        }//numMessagesTitle else close bracket

        repaint();
    }

    /**
     * Method that handles the rendering of a single message on the panel.
     */
    private void setSingleMessage() {
        // A null first message clears the text but leaves any previous icon on the label.
        SBMessage message = messages.get(0);
        if (message == null) {
            prefixLabel.setText("");
        } else {
            ImageIcon icon = getIcon(this, message);
            prefixLabel.setIcon(icon);
            // The popup message and type are only updated when the text overflows, since otherwise
            // the link is empty.
            if (messageFitsOnPanel(icon, message.getMessage())) {
                // Build message.
                prefixLabel.setText(message.getMessage());
                setAndConfigureHyperlink("");
            } else {
                String hyperlinkText = "(" + Internationalizer.getInstance().retrieveValue(HYPERLINK_TEXT) + ")";
                // Text with BR, TABLE or TD tags but no HTML wrapper gets one for the tooltip so
                // the tags render; the label and popup use the raw text.
                if (!message.getMessage().toUpperCase().contains("<HTML>")
                        && (message.getMessage().toUpperCase().contains("<BR>")
                        || message.getMessage().toUpperCase().contains("<TABLE>")
                        || message.getMessage().toUpperCase().contains("<TD>"))) {
                    String messagewithTag = "<HTML>" + message.getMessage() + "</HTML>";
                    prefixLabel.setText(squashMessage(icon, message.getMessage()));
                    setAndConfigureHyperlink(hyperlinkText);
                    popupMessage = wrapText(message.getMessage(), optionPaneWidth);
                    popupType = message.getMessageType();
                    setToolTipText(messagewithTag);
                } else {
                    prefixLabel.setText(squashMessage(icon, message.getMessage()));
                    setAndConfigureHyperlink(hyperlinkText);
                    popupMessage = wrapText(message.getMessage(), optionPaneWidth);
                    popupType = message.getMessageType();
                    setToolTipText(message.getMessage());
                }
            }
        }
        postfixLabel.setText("");
    }

    /**
     * Method that handles the rendering of multiple messages on the panel.
     */
    private void setMultipleMessages() {
        // Sort the messages.
        sortMessages(messages);
        hyperlink.setVisible(true);

        // Render the first message.
        createPopupMessage(messages.get(0).getMessageType());

        // The first message after sorting decides the icon.
        ImageIcon icon = getIcon(this, messages.get(0));
        prefixLabel.setIcon(icon);

        if (!isInternationalizedHyperlink) {
            // Set the message.
            prefixString = Internationalizer.getInstance().retrieveValue(getMultipleMessageKey(messages.get(0))) + "  ";
            // Errors get their own hyperlink and postfix text.
            if (messages.get(0).getMessageType() == SBMessage.ERROR_MESSAGE) {
                hyperlinkString = Internationalizer.getInstance().retrieveValue("gMSGhyperlinkViewAllErrors");
                postfixString = ".  " + Internationalizer.getInstance().retrieveValue("gMSGprefixMultiMessages");
            } else {
                hyperlinkString = Internationalizer.getInstance().retrieveValue("gMSGhyperlinkViewAll");
                postfixString = " " + Internationalizer.getInstance().retrieveValue("gMSGprefixMessages");
            }
        }

        String message = prefixString + hyperlinkString + postfixString;
        if (messageFitsOnPanel(icon, message)) {
            // Build the message.
            prefixLabel.setText(prefixString);
            setAndConfigureHyperlink(hyperlinkString);
            postfixLabel.setText(postfixString);
        } else {
            // This branch is taken whenever hyperlinkString is anything other than "view all
            // errors", ignoring case; only that exact text gets the dedicated errors link.
            if (hyperlinkString == null && "".equals(hyperlinkString) || !"view all errors".equalsIgnoreCase(hyperlinkString)) {
                prefixLabel.setText(squashMessage(icon, message));
                setAndConfigureHyperlink("(" + Internationalizer.getInstance().retrieveValue(HYPERLINK_TEXT) + ")");
                postfixLabel.setText("");
                setToolTipText(message);
            } else {
                prefixLabel.setText(squashMessage(icon, message));
                setAndConfigureHyperlink(HYPERLINK_TEXT_VIEW_ALL_ERRORS);
                postfixLabel.setText("");
                hyperlink.getText();
                setToolTipText(message);
            }
        }
    }

    /**
     * Method that handles the rendering of titled messages on the panel.
     */
    private void setTitledMessages () {
        // Sort the messages.
        if (this.messages != null && this.messages.size() > 0) {
            // The plain popup built here is replaced by createTitledMessagePopup on the next line,
            // which only leaves the sorted order of messages.
            sortMessages(this.messages);
            // Render the first message.
            createPopupMessage(messages.get(0).getMessageType());
        }
        // Must run before the icon lookup below, because it sorts each group in place and the icon
        // comes from the first group's first message after sorting.
        createTitledMessagePopup();

        // The first titled message decides the icon.
        ImageIcon icon = getIcon(this, titledMessages.get(0).getMessages().get(0));
        prefixLabel.setIcon(icon);

        if (!isInternationalizedHyperlink) {
            // Set the message.
            prefixString = Internationalizer.getInstance().retrieveValue(getMultipleMessageKey(titledMessages.get(0).getMessages().get(0))) + " ";
            hyperlinkString = Internationalizer.getInstance().retrieveValue("gMSGhyperlinkViewAll");
            postfixString = " " + Internationalizer.getInstance().retrieveValue("gMSGprefixMessages");
        }

        String message = prefixString + hyperlinkString + postfixString;
        if (messageFitsOnPanel(icon, message)) {
            // Build the message.
            prefixLabel.setText(prefixString);
            setAndConfigureHyperlink(hyperlinkString);
            postfixLabel.setText(postfixString);
        } else {
            prefixLabel.setText(squashMessage(icon, message));
            setAndConfigureHyperlink("(" + Internationalizer.getInstance().retrieveValue(HYPERLINK_TEXT) + ")");
            postfixLabel.setText("");
            setToolTipText(message);
        }
    }

    /**
     * Method used to configure the hyperlink.
     * 
     * @param text the text on the hyperlink.
     */
    private void setAndConfigureHyperlink (String text) {
        hyperlink.setText(text);
        FontMetrics metrics = hyperlink.getFontMetrics(hyperlink.getFont());
        // With a null Graphics before display, FontMetrics measures with a default render context.
        Rectangle2D rectangle = metrics.getStringBounds(text, hyperlink.getGraphics());
        // The link is sized to its text plus 2 pixels and the prefix label's height, so FlowLayout
        // places it flush between the two labels.
        int width = (int)Math.round(rectangle.getWidth()) + 2;
        Dimension idealSize = new Dimension(width, prefixLabel.getHeight());
        hyperlink.setSize(idealSize);
        hyperlink.setMinimumSize(idealSize);
        hyperlink.setPreferredSize(idealSize);
        hyperlink.setMinimumSize(idealSize);
        // Lay out the panel again.
        revalidate();
    }

    /**
     * Sets the width used to wrap the text in the pop up option pane.
     * 
     * @param optionPaneWidth the option pane's width.
     */
    public void setOptionPaneWidth (int optionPaneWidth) {
        this.optionPaneWidth = optionPaneWidth;
    }

    /**
     * Method used to determine whether the message fits into the message panel. The icon parameter is used simply to subtract its icon width from the total message
     * panel width available for text. If the text will fit the method returns true otherwise false.
     * 
     * @param icon the message icon.
     * @param message the message.
     */
    private boolean messageFitsOnPanel(ImageIcon icon, String message) {
        Graphics2D g2dValue = (Graphics2D) this.getGraphics();
        // Before the panel is displayable there is no Graphics, so everything is reported as
        // fitting and rendered unsquashed.
        if (g2dValue == null) {
            return true;
        }
        // g2dValue cannot be null here.
        FontRenderContext context = g2dValue.getFontRenderContext();
        // Measured with the font of this panel's Graphics, not the label's font.
        Rectangle2D bounds = g2dValue.getFont().getStringBounds(message, context);
        g2dValue.dispose();

        // A null icon skips measuring entirely and always counts as fitting.
        if (icon == null) {
            return true;
        } else {
            // The extra 3 and 2 pixels are slack around the icon and text; the panel's 14 pixels
            // of horizontal padding are subtracted from its width. Example: width 600 and an 18
            // pixel icon leave room for text narrower than 563 pixels.
            return (icon.getIconWidth()+bounds.getWidth()+3+2) < (getWidth()-BORDER_HORIZONTAL_PADDING) ? true : false;
        }
    }

    /**
     * Compensation for a label supporting text squashing (...).
     * 
     * @param icon the message icon.
     * @param message the message.
     */
    private String squashMessage (ImageIcon icon, String message) {

        StringTokenizer tok = new StringTokenizer(message);
        String squashedSentence = "";
        String next = tok.hasMoreTokens() ? tok.nextToken(): "";
        // The test suffix must match the link chosen in setMultipleMessages, so the squashed text
        // plus the shortened link fits together.
        if (hyperlinkString == null && "".equals(hyperlinkString) || !"view all errors".equalsIgnoreCase(hyperlinkString)) {
            // Words are added while the candidate plus "... (link)" fits and tokens remain; the
            // word that failed the test, or the last token, is never appended. Example: if " Alpha
            // beta... (link)" fits but " Alpha beta gamma... (link)" does not, the result is "
            // Alpha beta... ", with its leading space.
            while (messageFitsOnPanel(icon, squashedSentence + " " + next + "... ("+ Internationalizer.getInstance().retrieveValue(HYPERLINK_TEXT)+ ")") && tok.hasMoreTokens()) {
                squashedSentence = squashedSentence + " " + next;
                next = tok.hasMoreTokens() ? tok.nextToken(): "";
            }
        } else {
            while (messageFitsOnPanel(icon, squashedSentence + " " + next + "... "+ HYPERLINK_TEXT_VIEW_ALL_ERRORS) && tok.hasMoreTokens()) {
                squashedSentence = squashedSentence + " " + next;
                next = tok.hasMoreTokens() ? tok.nextToken(): "";
            }
        }
        // Add the suffix.
        squashedSentence = squashedSentence + "... ";
        return squashedSentence;
    }

    /**
     * Handle the hiding of the message panel.
     */
    public void componentHidden (ComponentEvent e) {
        // Not implemented.
    }

    /**
     * Handle the moving of the message panel.
     */
    public void componentMoved (ComponentEvent e) {
        // Not implemented.
    }

    /**
     * Handle the resize of the message panel.
     * <p>
     * Note: The refresh will only occur if the component is visible.
     */
    public void componentResized (ComponentEvent e) {
        if (isVisible()) {
            // The fit depends on the current width, so text is squashed again or restored after
            // each resize.
            setMessage();
        }
    }

    /**
     * Handle the show of the message panel.
     */
    public void componentShown (ComponentEvent e) {
        // Not implemented.
    }

    /**
     * Wraps the message to make it suitable for display in the option pane.
     * 
     * @param text the String to wrap.
     * @param width the available width to display the String.
     */
    private String wrapText (String text, int width) {
        Graphics2D g2dValue = (Graphics2D) this.getGraphics();
        // With no Graphics the text is returned unwrapped and without an HTML wrapper.
        if (g2dValue == null) {
            return text;
        }

        // g2dValue cannot be null here.
        FontRenderContext context = g2dValue.getFontRenderContext();
        StringTokenizer tok = new StringTokenizer(text);
        Stack<String> stack = new Stack<String>();
        // Pushing and then reversing makes pop return the words in their original order.
        while (tok.hasMoreTokens()){
            stack.push(tok.nextToken());
        }
        Stack<String> reversedStack = new Stack<String>();
        while (stack.size() > 0) {
            reversedStack.push(stack.pop());
        }
        stack = reversedStack;
        ArrayList<String> words = new ArrayList<String>();
        while (stack.size() > 0) {
            String word = stack.pop();
            Rectangle2D bounds = g2dValue.getFont().getStringBounds(word, context);
            // Greedy line filling: words join the line while it stays narrower than width; a
            // single word wider than width stays alone on its own line, unbroken.
            while (stack.size() > 0 && (bounds.getWidth() < width)) {
                bounds = g2dValue.getFont().getStringBounds(word + " " + stack.peek(), context);
                if (bounds.getWidth() < width) {
                    word = word + " " + stack.pop();
                }
            }
            words.add(word);
        }
        g2dValue.dispose();
        if (words.size() > 0) {
            String displayText = "<HTML>" + words.get(0);
            for (int i = 1; i < words.size(); i++) {
                displayText = displayText + "<BR>" + words.get(i);
            }
            displayText = displayText + "</HTML>";
            return displayText;
        }
        // Text with no words yields an empty string.
        return "";
    }

    /**
     * Builds the pop up message from the messages of the panel.
     * 
     * @param messageType the type of the pop up.
     */
    private void createPopupMessage(int messageType) {

        // Build the pop up message.
        int currentMessageType = messages.get(0).getMessageType();
        // A new coloured header is written each time the type changes, so the messages must
        // already be sorted for each type to appear under one header.
        popupMessage = "<HTML>" + popupHeaderColour(currentMessageType) + "<B>" + messageTypeToString(currentMessageType) + ":</B></span><BR>";
        for (int i = 0; i < messages.size(); i++) {
            SBMessage message = messages.get(i);
            if (!(message.getMessageType() == currentMessageType)) {
                currentMessageType = message.getMessageType();
                popupMessage = popupMessage + "<BR>" + popupHeaderColour(currentMessageType) + "<B>" + messageTypeToString(currentMessageType) + ":</B></span><BR>";
            }
            popupMessage = popupMessage + wrapMessage(message.getMessage()) + "<BR><BR>";
        }
        popupMessage = popupMessage + "</HTML>";
        // Escape a lone < character so that the HTML shows it.
        popupMessage = popupMessage.replace(" < ", " &lt ");
        // The parameter only sets the dialog type; the headers come from the messages themselves.
        popupType = messageType;
    }

    /**
     * Builds an HTML pop up message from the given messages.
     * 
     * @param messageType the type of the message.
     * @param messages the messages to show.
     */
    public String createPopupMessage(int messageType, List<SBMessage> messages) {

        // Build the pop up message.
    	String htmlStringNightmare = "<HTML>" + "<BR>";
        // Builds without type headers and does not touch the panel's popup fields.
        for (int i = 0; i < messages.size(); i++) {
            SBMessage message = messages.get(i);
            htmlStringNightmare = htmlStringNightmare + wrapMessage(message.getMessage()) + "<BR><BR>";
        }
        htmlStringNightmare = htmlStringNightmare + "</HTML>";
        return htmlStringNightmare;
    }
    
    /**
     * Builds the pop up message from the titled messages.
     */
    private void createTitledMessagePopup() {

        // Build the pop up message.
        popupMessage = "<HTML>";
        for (int i = 0; i < titledMessages.size(); i++) {
            List<SBMessage> messages = titledMessages.get(i).getMessages();
            sortMessages(messages);
            // Every titled group needs at least one message, otherwise get(0) throws.
            int currentMessageType = messages.get(0).getMessageType();
            popupMessage = popupMessage + "<B>" + Internationalizer.getInstance().retrieveValue(titledMessages.get(i).getTitle()) + "</B><BR>";
            popupMessage = popupMessage + popupHeaderColour(currentMessageType) + "<B>" + messageTypeToString(currentMessageType) + ":</B></span><BR>";
            for (int j = 0; j < messages.size(); j++) {
                SBMessage message = messages.get(j);
                if (!(message.getMessageType() == currentMessageType)) {
                    currentMessageType = message.getMessageType();
                    popupMessage = popupMessage + "<BR>" + popupHeaderColour(currentMessageType) + "<B>" + messageTypeToString(currentMessageType) + ":</B></span><BR>";
                }
                popupMessage = popupMessage + wrapMessage(message.getMessage()) + "<BR>";
            }
        }
        popupMessage = popupMessage + "</HTML>";
        // Escape a lone < character so that the HTML shows it.
        popupMessage = popupMessage.replace(" < ", " &lt ");
        // The dialog type follows the first group's first message after that group was sorted
        // above.
        popupType = titledMessages.get(0).getMessages().get(0).getMessageType();
    }

    /**
     * Returns the header text colour for the pop up message.
     * 
     * @param messageType the type of the message.
     */
    private String popupHeaderColour (int messageType) {
        switch(messageType) {
        // Question messages and types not named here use the default colour.
        case SBMessage.SUCCESS_MESSAGE:
            /*Success green*/
            return "<span style=\"color: rgb(40, 128, 22);\">";
        case SBMessage.ERROR_MESSAGE:
            /*Error red*/
            return "<span style=\"color: rgb(198, 0, 0);\">";
        case SBMessage.INFORMATION_MESSAGE:
            /*Info blue*/
            return "<span style=\"color: rgb(0, 28, 135);\">";
        case SBMessage.WARNING_MESSAGE:
            /*Warning yellow*/
            return "<span style=\"color: rgb(223, 179, 0);\">";
        default:
            /*Dark blue*/
            return "<span style=\"color: rgb(0, 48, 148);\">";
        }
    }

    /**
     * Wraps the message to make it suitable for display in the option pane.
     * 
     * @param text the String to wrap.
     */
    private String wrapMessage (String text) {
        Graphics2D g2dValue = (Graphics2D) this.getGraphics();
        if (g2dValue == null) {
            return text;
        }

        // g2dValue cannot be null here.
        FontRenderContext context = g2dValue.getFontRenderContext();
        StringTokenizer tok = new StringTokenizer(text);
        Stack<String> stack = new Stack<String>();
        while (tok.hasMoreTokens()){
            stack.push(tok.nextToken());
        }
        Stack<String> reversedStack = new Stack<String>();
        while (stack.size() > 0) {
            reversedStack.push(stack.pop());
        }
        stack = reversedStack;

        ArrayList<String> words = new ArrayList<String>();
        while (stack.size() > 0) {
            String word = stack.pop();
            Rectangle2D bounds = g2dValue.getFont().getStringBounds(word, context);
            // Uses the optionPaneWidth field, so setOptionPaneWidth affects both wrapping methods.
            while (stack.size() > 0 && (bounds.getWidth() < optionPaneWidth)) {
                bounds = g2dValue.getFont().getStringBounds(word + " " + stack.peek(), context);
                if (bounds.getWidth() < optionPaneWidth) {
                    word = word + " " + stack.pop();
                }
            }
            words.add(word);
        }
        g2dValue.dispose();

        // Each message becomes a bullet, and continuation lines are indented with a non-breaking
        // space so HTML keeps the indent.
        String displayText = "- ";
        if (words.size() > 0) {
            displayText = displayText + words.get(0);
            for (int i = 1; i < words.size(); i++) {
                displayText = displayText + "<BR>&nbsp;" + words.get(i);
            }
        }

        return displayText;
    }

    /**
     * Retrieves the message type string according to its integer constant.
     * 
     * @param messageType the message type as returned by the {@link SBMessage#getMessageType() SBMessage getMessageType} method.
     */
    private static String messageTypeToString (int messageType) {
        switch(messageType) {
        case SBMessage.ERROR_MESSAGE:
            return Internationalizer.getInstance().retrieveValue("gINIerrorMessages");
        case SBMessage.INFORMATION_MESSAGE:
            return Internationalizer.getInstance().retrieveValue("gINIinformationMessages");
        case SBMessage.WARNING_MESSAGE:
            return Internationalizer.getInstance().retrieveValue("gINIwarningMessages");
        case SBMessage.QUESTION_MESSAGE:
            return Internationalizer.getInstance().retrieveValue("gINIquestionMessages");
        // Other types, the success type included, are reported as success messages.
        default:
            return Internationalizer.getInstance().retrieveValue("gINIsuccessMessages");
        }
    }

    /**
     * A simple sort to order the messages by priority.
     */
    private static void sortMessages(List<SBMessage> messages){

        if (messages == null || messages.size() < 2) {
            return;
        }

        // Each pass moves the highest getMessageTypePriority value left of i into position i, and
        // equal priorities are swapped too, so the order among equals is not kept.
        for (int i = 0; i < messages.size()-1; i++) {
            for (int j = i+1; j < messages.size(); j++) {
                if (messages.get(i).getMessageTypePriority() <= messages.get(j).getMessageTypePriority()) {
                    swapMessages(messages, i, j);
                }
            }
        }

        // The messages are now in descending priority order; reverse them.
        List<SBMessage> tempMessages = new ArrayList<SBMessage>();
        for (int i = 0; i < messages.size(); i++) {
            tempMessages.add(messages.get(i));
        }

        // After this reversal index 0 holds the lowest getMessageTypePriority value; that message
        // decides the icon, the summary text and the first popup header.
        messages.clear();
        for (int i = tempMessages.size()-1; i >= 0; i--) {
            messages.add(tempMessages.get(i));
        }
    }
    /**
     * Swaps the positions of messages at the specified indices in the list.
     * 
     * @param messages the list of messages.
     * @param first the index of the first message to swap.
     * @param second the index of the second message to swap.
     */
    private static void swapMessages (List<SBMessage> messages, int first, int second) {
        if (first != second) {
            SBMessage temp = messages.get(first);
            messages.set(first, messages.get(second));
            messages.set(second, temp);
        }
    }

    /**
     * Returns the key for the multiple message summary.
     * 
     * @param message the SBMessage whose key we need.
     */
    private static String getMultipleMessageKey(SBMessage message) {
        switch(message.getMessageType()) {
        case SBMessage.ERROR_MESSAGE:
            return "gMSGmultipleErrorMessages";
        case SBMessage.INFORMATION_MESSAGE:
            return "MSGmultipleInformationMessage";
        case SBMessage.WARNING_MESSAGE:
            return "MSGmultipleWarningsMessage";
        case SBMessage.QUESTION_MESSAGE:
            return "MSGmultipleQuestionsMessage";
        default:
            return "MSGmultipleConfirmationsMessage";
        }
    }

    /**
     * Method used to return the appropriate icon for the supplied message type.
     * 
     * @param component the component for which the icon will be scaled
     * @param message the SBMessage class whose messageType will determine the icon
     * @return {@link ImageIcon ImageIcon}
     */
    private static ImageIcon getIcon (JComponent component, SBMessage message) {

        switch(message.getMessageType()) {
        case SBMessage.ERROR_MESSAGE:
            return getErrorIcon(component);
        case SBMessage.INFORMATION_MESSAGE:
            return getInformationIcon(component);
        case SBMessage.WARNING_MESSAGE:
            return getWarningIcon(component);
        case SBMessage.QUESTION_MESSAGE:
            return getQuestionIcon(component);
        // Other types, the success type included, get the confirmation icon.
        default:
            return getConfirmationIcon(component);
        }
    }

    /**
     * Method used to return the error message icon.
     * 
     * @param component the component for which the icon will be scaled.
     */
    private static ImageIcon getErrorIcon(JComponent component) {
        // The icon caches are static, so all panels share one loaded original per type, fetched on
        // first use.
        if (errorIcon == null) {
            errorIcon = GraphicUtils.convertIconToImageIcon(UIManager.getIcon("OptionPane.errorIcon"));
        }
        return scaleIcon(component, errorIcon);
    }

    /**
     * Method used to return the information message icon.
     * 
     * @param component the component for which the icon will be scaled.
     */
    private static ImageIcon getInformationIcon(JComponent component) {
        if (informationIcon == null) {
            informationIcon = GraphicUtils.convertIconToImageIcon(UIManager.getIcon("OptionPane.informationIcon"));
        }
        return scaleIcon(component, informationIcon);
    }

    /**
     * Method used to return the question message icon.
     * 
     * @param component the component for which the icon will be scaled.
     */
    private static ImageIcon getQuestionIcon(JComponent component) {
        if (questionIcon == null) {
            questionIcon = GraphicUtils.convertIconToImageIcon(UIManager.getIcon("OptionPane.questionIcon"));
        }
        return scaleIcon(component, questionIcon);
    }

    /**
     * Method used to return the warning message icon.
     * 
     * @param component the component for which the icon will be scaled.
     */
    private static ImageIcon getWarningIcon(JComponent component) {
        if (warningIcon == null) {
            warningIcon = GraphicUtils.convertIconToImageIcon(UIManager.getIcon("OptionPane.warningIcon"));
        }
        return scaleIcon(component, warningIcon);
    }

    /**
     * Method used to return the confirmation message icon.
     * 
     * @param component the component for which the icon will be scaled.
     */
    private static ImageIcon getConfirmationIcon(JComponent component) {
        if (confirmationIcon == null) {
            // Loaded from the look and feel resources rather than the option pane defaults; a null
            // result is passed through unscaled.
            confirmationIcon = SBLafUtilities.loadImageIcon(component, "/icons/miscellaneous/confirmation.png");
        }
        return scaleIcon(component, confirmationIcon);
    }

    /**
     * Method that scales the icon according to the panel size.
     * 
     * @param component the component whose height determines the scale.
     * @param originalIcon the original icon.
     */
    private static ImageIcon scaleIcon(JComponent component, ImageIcon originalIcon) {
        // A missing look and feel icon yields a null icon, which messageFitsOnPanel then treats as
        // always fitting.
        if (originalIcon == null) {
            return originalIcon;
        }

        // Scales to 65% of the height inside the padding and never enlarges. Example: panel height
        // 30 and a 32 pixel icon give (28 / 32) * 0.65 = 0.56875, so an 18 by 18 icon.
        float scale = Math.min(((float) (component.getHeight()-BORDER_VERTICAL_PADDING) / originalIcon.getIconHeight())*.65f, 1f);

        // A new scaled copy is made on every call; the cached originals stay unscaled.
        Image img = originalIcon.getImage().getScaledInstance((int) (scale * originalIcon.getIconWidth()), (int) (scale * originalIcon.getIconHeight()), Image.SCALE_SMOOTH);
        return new ImageIcon(img);
    }

    /**
     * Returns the list of titled messages
     * @return List<SBTitledMessages>
     */
    public List<SBTitledMessages> getTitledMessages() {
        return titledMessages;
    }

    @Override
    public JToolTip createToolTip() {
        // Every tooltip of this panel, including squashed message text, is created by the factory.
        return new ToolTipFactory().createToolTip();
    }
}
