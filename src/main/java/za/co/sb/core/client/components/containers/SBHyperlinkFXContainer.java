package za.co.sb.core.client.components.containers;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;

/*
 * Container for a group of hyperlinks
 *
 */
public class SBHyperlinkFXContainer extends SBFXPanel {
  
    /**
     * Key for the overall title of the container.
     */
    protected String titleKey = null;

    /**
     * Key for the sub-title of the container
     */
    private String subTitleKey = null;

    /**
     * Sub-title parameters.
     */
    private String[] subTitleParams = null;

    /**
     * The inner panel.
     */
    private SBFXPanel innerPanel = null;

    /**
     * The SBI18NLabel containing the sub-title label.
     */
    private SBI18NLabel subTitleLabel = null;

    /**
     * Counts bulleted rows and rows added by addNonHyperlinkLabelWithoutBullet, not only real
     * hyperlinks. The subtitle, addLabel and addBlankHyperLink rows are not counted. Only
     * clearHyperlinks resets it.
     */
    private int numHyperlinks = 0;  // Number of hyperlinks contained by the container

    /**
     * The UIManager key is used only when a UI delegate has been registered under it.
     */
    private static final String UI_CLASS_ID = "SBDashboardPanelUI";

    /**
     * Text to be displayed as the title.
     */
    private String text;

    /**
     * Constructor.
     */
    public SBHyperlinkFXContainer() {

        // Each constructor sets the border outside initialize, so clearHyperlinks keeps it when it
        // rebuilds. It leaves 30 pixels above the content and 4 on the other sides.
        setBorder(new EmptyBorder(30, 4, 4, 4));

        // With no title key, the name comes from the "INIblank" resource and titleKey stays null.
        text = Internationalizer.getInstance().retrieveValue("INIblank");

        initialize();
    }

    /**
     * Constructor.
     *
     * @param titleKey The <code>String</code> base key for the titleText of this panel.
     */
    public SBHyperlinkFXContainer(String titleKey) {

        setBorder(new EmptyBorder(30, 4, 4, 4));

        // The title is resolved only here; nothing else updates text, so getName keeps this value.
        text = Internationalizer.getInstance().retrieveValue(titleKey);

        this.titleKey = titleKey;   // set the title key

        initialize();
    }

    /**
     * Constructor.
     *
     * @param titleKey The <code>String</code> base key for the titleText of this panel.
     */
    public SBHyperlinkFXContainer(String titleKey, String subTitleKey) {

        setBorder(new EmptyBorder(30, 4, 4, 4));

        text = Internationalizer.getInstance().retrieveValue(titleKey);

        this.titleKey = titleKey;   // set the title key
        // This must be set before initialize, because getInnerPanel reads it when it builds the
        // subtitle row.
        this.subTitleKey = subTitleKey;

        initialize();
    }

    /**
     * Constructor.
     *
     * @param titleKey The <code>String</code> base key for the titleText of this panel.
     */
    public SBHyperlinkFXContainer(String titleKey, String subTitleKey, String[] subTitleParams) {

        setBorder(new EmptyBorder(30, 4, 4, 4));

        text = Internationalizer.getInstance().retrieveValue(titleKey);

        this.titleKey = titleKey;   // set the title key
        this.subTitleKey = subTitleKey;
        this.subTitleParams = subTitleParams;

        initialize();
    }

    /**
     * Initialize the container.
     */
    private void initialize() {

        // A single cell filled both ways at full weight lets the border panel take all the space
        // the container is given.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0 ;
  
        setLayout(new GridBagLayout());
        // This is only the starting size; a parent layout manager can replace it.
        setSize(new Dimension(403, 201));
        
        // SBFXPanel has only a no-argument constructor, so each panel here gets its layout in a
        // separate call after creation.
        SBFXPanel borderPanel = new SBFXPanel();
        borderPanel.setLayout(new BorderLayout());
        // Placing it at NORTH keeps the rows at their preferred height at the top instead of
        // stretching to fill.
        borderPanel.add(getInnerPanel(), BorderLayout.NORTH);

        borderPanel.setOpaque(false);

        add(borderPanel, gridBagConstraints);

    }

    /**
     * Builds the inner panel lazily with the subtitle as its first row; later rows stack below it
     * in the order they are added.
     */
    private SBFXPanel getInnerPanel() {
        if (innerPanel == null) {

            // This is assigned before the setLayout line calls getInnerPanel(), so that call
            // returns this panel instead of recursing.
            innerPanel = new SBFXPanel();
            innerPanel.setOpaque(false);
            innerPanel.setLayout(new BoxLayout(getInnerPanel(), BoxLayout.Y_AXIS));

            if ( subTitleKey != null ) {
                SBFXPanel subTitlePanel = new SBFXPanel();
                subTitlePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
                subTitlePanel.setOpaque(false);

                subTitlePanel.add(getSubTitleLabel());

                innerPanel.add(subTitlePanel);

                // Null params select the key-only setText.
                if ( subTitleParams != null ) {
                    getSubTitleLabel().setText(subTitleKey, subTitleParams);
                }
                else {
                    getSubTitleLabel().setText(subTitleKey);
                }
                
            }
            
        }
        
        return innerPanel;
    }
    
    private SBI18NLabel getSubTitleLabel() {
        if ( subTitleLabel == null ) {
            subTitleLabel = new SBI18NLabel();

        }
        
        return subTitleLabel;
    }

    /**
     * Add a navigation hyperlink to the container.
     *
     * @param hyperlink The <code>SBHyperLink</code> to add.
     */
    public void addNavHyperLink(SBI18NNavHyperLink hyperlink) {
    
        SBFXPanel bulletPanel = new SBFXPanel();
        bulletPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        bulletPanel.setOpaque(false);

        // Each row is a bullet, a 20-pixel gap, then the link, left-aligned with 1-pixel spacing.
        bulletPanel.add(new SBLabel(new Character('\u2022').toString()));

        bulletPanel.add(Box.createHorizontalStrut(20));

        bulletPanel.add(hyperlink);

        getInnerPanel().add(bulletPanel);

        numHyperlinks++;
    }

    /**
     * Add a navigation hyperlink to the container.
     *
     * @param hyperlink The <code>SBHyperLink</code> to add.
     */
    public void addNavHyperLink(SBI18NNavHyperLink hyperlink, boolean checkFap) {
    
        boolean addHyperlink = true;
        
        // Check if the hyperlink has FAP to be checked also
        if ( checkFap ) {
            // With checkFap false the link is always added. With true, a link whose
            // doesHyperlinkHaveFAP is false is dropped and not counted.
            addHyperlink = hyperlink.doesHyperlinkHaveFAP();
        }
        
        // If the hyperlink passed the FAP check, add it to the panel
        if ( addHyperlink ) {
            SBFXPanel bulletPanel = new SBFXPanel();
            bulletPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
            bulletPanel.setOpaque(false);

            bulletPanel.add(new SBLabel(new Character('\u2022').toString()));

            bulletPanel.add(Box.createHorizontalStrut(20));

            bulletPanel.add(hyperlink);

            getInnerPanel().add(bulletPanel);

            numHyperlinks++;
        }
        
    }
    
    /**
     * Add a hyperlink to the container.
     *
     * @param hyperlink The <code>SBHyperLink</code> to add.
     */
    public void addHyperLink(SBHyperLink hyperlink) {
        
        SBFXPanel bulletPanel = new SBFXPanel();
        bulletPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        bulletPanel.setOpaque(false);

        bulletPanel.add(new SBLabel(new Character('\u2022').toString()));

        bulletPanel.add(Box.createHorizontalStrut(20));

        bulletPanel.add(hyperlink);

        getInnerPanel().add(bulletPanel);

        numHyperlinks++;

    }
    
    /**
     * Add a non hyperlink label to the container.
     *
     * @param label The <code>SBLabel</code> to add.
     */
    public void addNonHyperlinkLabel(SBLabel label) {
        
        SBFXPanel bulletPanel = new SBFXPanel();
        bulletPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        bulletPanel.setOpaque(false);

        bulletPanel.add(new SBLabel(new Character('\u2022').toString()));

        bulletPanel.add(Box.createHorizontalStrut(20));

        bulletPanel.add(label);

        getInnerPanel().add(bulletPanel);

        numHyperlinks++;

    }
    
    /**
     * Add a non hyperlink label to the container, w/o a bullet.
     *
     * @param label The <code>SBLabel</code> to add.
     */
    public void addNonHyperlinkLabelWithoutBullet(SBI18NLabel label) {
        
        SBFXPanel bulletPanel = new SBFXPanel();
        bulletPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        bulletPanel.setOpaque(false);

        bulletPanel.add(label);

        getInnerPanel().add(bulletPanel);

        // Counted even though the row has no bullet and no hyperlink.
        numHyperlinks++;
    }
    
    /**
     * Add a normal label to the container.
     *
     * @param label The <code>SBLabel</code> to add.
     */
    public void addLabel(SBLabel label) {
        
        SBFXPanel bulletPanel = new SBFXPanel();
        bulletPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        bulletPanel.setOpaque(false);

        bulletPanel.add(label);

        // Not counted in numHyperlinks.
        getInnerPanel().add(bulletPanel);

    }
    
    /**
     * Add a blank hyperlink to the container.
     */
    public void addBlankHyperLink() {
        
        SBFXPanel bulletPanel = new SBFXPanel();
        bulletPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        bulletPanel.setOpaque(false);

        // A single-space label gives the blank row a text height; it is not counted.
        bulletPanel.add(new SBLabel(" "));

        getInnerPanel().add(bulletPanel);

    }
    
    /**
     * Get number of hyperlinks on the panel
     *
     * @return The <code>int</code> value.
     */
    public int getNumHyperlinks() {
        return numHyperlinks;
    }

    public String getUIClassID() {
        // Falls back to the inherited ID when no delegate is registered under the key.
        if (UIManager.get(UI_CLASS_ID) == null)
            return super.getUIClassID();
        return UI_CLASS_ID;
    }

    /**
     * Get the name of the component.
     *
     * @return The <code>String</code> name of the component.
     */
    public String getName() {
        // Returns the localized title, not a name given through setName.
        return text;
    }

    /**
     * Clears all the hyperlinks on the panel
     */
    public void clearHyperlinks() {
        numHyperlinks = 0;  // Number of hyperlinks contained by the container

        // Dropping the inner panel makes the next initialize build a fresh one, subtitle included.
        innerPanel.removeAll();
        innerPanel = null;

        // Removes the old border panel before initialize adds a new one, so only one border panel
        // is ever present.
        this.removeAll();

        initialize();
    }

    /**
     * Method to create the tool tip widget.
     * SB override so that we can return call the screen tool tip
     * factory.
     *
     * @return a tool tip widget.
     */
    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }

}
