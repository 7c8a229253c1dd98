/*
 * Static helpers that pin Swing container sizes and build GridBagConstraints with fixed settings.
 * The size setters write one Dimension to the preferred, current, minimum and maximum size. The
 * two factory methods differ in insets and fill: one keeps a component at its own size in the
 * top-left of its cell, and the other stretches it across the cell's width.
 */
package za.co.sb.cashmanutils.client_utils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * This class should contain ONLY static methods, all of them working on
 * swing components.
 *
 */
public class ScreenLayoutUtils {

    public static final String EMPTY_STRING = "";

    private ScreenLayoutUtils() {
    }

    // Labels
    private static String options[] = { "INIproceed", "INIcancel" };

    /**
     * Returns the shared static array itself, so any change a caller makes to it is seen by every
     * later caller.
     */
    public static String[] getProceedCancelOptions() {
        return options;
    }

    /**
     * Width is fixed at 200 with the 22 pixel height that setDimension(Container, int) uses; the
     * 150 and 100 variants differ only in width.
     */
    static public void setStandard200Dimension(Container aComponent) {
        setDimension(aComponent, 200);
    }

    static public void setStandard150Dimension(Container aComponent) {
        setDimension(aComponent, 150);
    }

    static public void setStandard100Dimension(Container aComponent) {
        setDimension(aComponent, 100);
    }

    /**
     * Setting all four sizes to the same value lets layout managers that honour minimum and
     * maximum sizes neither grow nor shrink the component.
     */
    static public void setDimension(Container aComponent, int width) {
        Dimension dim = new Dimension(width, 22);
        aComponent.setPreferredSize(dim);
        aComponent.setSize(dim);
        aComponent.setMinimumSize(dim);
        aComponent.setMaximumSize(dim);
    }

    static public void setDimension(Container aComponent, int width, int height) {
        Dimension dim = new Dimension(width, height);
        aComponent.setPreferredSize(dim);
        aComponent.setSize(dim);
        aComponent.setMinimumSize(dim);
        aComponent.setMaximumSize(dim);
    }

    /**
     * weighty 0 keeps the row from taking spare height. Fill NONE with NORTHWEST keeps the
     * component at its preferred size in the cell's top-left corner. The caller's Insets object is
     * stored as given.
     */
    static public GridBagConstraints createStandardGridBagConstraint(int gridx, int gridy, int gridwidth, int gridheight, double weightx, Insets insets) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.insets = insets;
        gbc.weightx = weightx;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        return gbc;
    }

    /**
     * With fill HORIZONTAL and weightx above 0 the filler takes spare width and stretches across
     * it; e.g. weightx 1.0 beside cells of weight 0 takes all the leftover width. Insets are zero.
     */
    static public GridBagConstraints createStandardGridBagFiller(int gridx, int gridy, int gridwidth, int gridheight, double weightx) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = weightx;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        return gbc;
    }

}
