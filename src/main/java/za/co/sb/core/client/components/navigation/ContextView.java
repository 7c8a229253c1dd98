/*
 * Shows a tinted, rounded context bar for a ContextPanel, with a label and, in lookup mode, a
 * 200-pixel search field and a switch button. The constructor links the panel back to this view
 * and builds the components. In lookup mode it then sets the button text by panel kind and makes
 * each key release send the search text to the panel's setSearchString. Otherwise it removes the
 * search field. Painting draws a cached rounded rectangle in the background colour and does not
 * call the superclass painter.
 */
package za.co.sb.core.client.components.navigation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

public class ContextView extends SBPanel {

    /**
     * Set as the Swing component names of the switch button and the search field by
     * initComponents.
     */
    public static final String BTN_SWITCH_CONTEXT = "btnSwitchContext";
    public static final String TXT_SWITCH_CONTEXT = "txtSwitchContext";
    private SBLabel lblContext;
    private SBI18NButton switchButton;
    private SBTextField txtSearch;
    /**
     * Must be assigned before initComponents runs, because it decides whether the switch button is
     * created.
     */
    private boolean contextLookup;
    private ContextPanel contextPanel;

    public SBTextField getTxtSearch() {
        return txtSearch;
    }

    public void setLabelText(String text) {
        lblContext.setText(text);
    }

    private ContextPanel getContextPanel() {
        return contextPanel;
    }

    /**
     * Creates new form ContextView
     */
    public ContextView(ContextPanel contextPanel, boolean contextLookup) {
        // The panel receives this view before any child component exists, so lblContext and
        // txtSearch are still null at this point.
        contextPanel.setContextView(this);
        this.contextLookup = contextLookup;
        this.contextPanel = contextPanel;

        initComponents();
        // In lookup mode a BankPanel gets the bank text key and any other panel gets the customer
        // key; switchButton is non-null only in this mode.
        if (contextLookup) {
            if (contextPanel instanceof BankPanel) {
                switchButton.setText("INIswitchBank");
            } else {
                switchButton.setText("INIswitchCustomer");
            }
            txtSearch.addKeyListener(new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {
                    super.keyPressed(e);
                    // Each key release sends the whole current text of the field, not only the
                    // typed key.
                    getContextPanel().setSearchString(txtSearch.getText());
                }
            });
        } else {
            // initComponents always adds the search field, so without lookup it is taken out here,
            // leaving the label alone on the left.
            this.remove(txtSearch);
        }
        this.repaint();
    }

    private void initComponents() {
        // Without lookup switchButton stays null, which the guard below relies on.
        if (contextLookup) {
            switchButton = new SBNavButton("lookup", "INIclose");
            switchButton.setName(BTN_SWITCH_CONTEXT);
        }
        lblContext = new SBLabel();
        txtSearch = new SBTextField();
        txtSearch.setMaxLength(70);
        txtSearch.setName(TXT_SWITCH_CONTEXT);

        // paintComponent reads this colour for the rounded fill.
        this.setBackground(new Color(233, 231, 193));
        this.setLayout(new GridBagLayout());

        if (switchButton != null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(10, 5, 10, 15);
            this.add(switchButton, gridBagConstraints);
        }

        // The label is in column 0 and, with weightx 1, takes all spare width, pushing the search
        // field and button to the right edge.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 15, 10, 5);
        this.add(lblContext, gridBagConstraints);

        // Giving the same minimum, preferred and maximum size keeps GridBagLayout from stretching
        // or shrinking the field.
        txtSearch.setMaximumSize(new Dimension(200, 20));
        txtSearch.setMinimumSize(new Dimension(200, 20));
        txtSearch.setPreferredSize(new Dimension(200, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        this.add(txtSearch, gridBagConstraints);
    }

    /**
     * Cached rounded background, rebuilt only when its size differs from the panel's.
     */
    BufferedImage background = null;

    @Override
    protected void paintComponent(Graphics g) {
        // The rounded background is cached and only redrawn when the size changes
        if ((background == null) || (background.getWidth() != this.getWidth()) || (background.getHeight() != this.getHeight())) {
            int height = Math.round(new Float(this.getHeight()).floatValue());
            int width = Math.round(new Float(this.getWidth()).floatValue());
            // The arc is 40% of the drawn height; a 50-pixel panel draws a 40-pixel-high shape
            // with arc round(40 * 0.4) = 16.
            int arc = Math.round(((height - 10) * (float) 0.4));
            background = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = (Graphics2D) background.getGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The colour is captured when the image is built, so a background change without a
            // resize keeps the old colour.
            g2d.setPaint(this.getBackground());
            // The 5-pixel inset leaves a transparent ARGB margin around the shape.
            g2d.fillRoundRect(5, 5, width - 10, height - 10, arc, arc);
            g2d.dispose();
        }

        // Drawing on a copy keeps the antialiasing hint from carrying over to later painting.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.drawImage(background, 0, 0, null);
        g2d.dispose();
    }
}
