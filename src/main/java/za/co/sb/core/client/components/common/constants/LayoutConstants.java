/*
 * Shared pixel sizes for laying out Swing panels: an 8-pixel border on each side, label-to-field
 * and button spacing, a 22-pixel component height, standard, medium and large gaps, and a 25 by 25
 * default icon size.
 */
package za.co.sb.core.client.components.common.constants;

import java.awt.Dimension;

public class LayoutConstants {
    /**
     * Use these dimensions when creating panels so that a consistent look is
     * maintained in the GUI.
     */
    public static final int LEFT_BORDER = 8;
    public static final int RIGHT_BORDER = 8;
    public static final int TOP_BORDER = 8;
    public static final int BOTTOM_BORDER = 8;
    public static final int LBL_HORIZONTAL_FIELD_SPACE = 2;
    public static final int LBL_VERTICAL_FIELD_SPACE = 0;
    public static final int BUTTON_SPACE = 10;
    public static final int COMPONENT_HEIGHT = 22;
    /**
     * Kept at half of COMPONENT_HEIGHT (22 / 2 = 11), so change the two together.
     */
    public static final int HALF_COMPONENT_HEIGHT = 11;


    public static final int STANDARD_HGAP = 5;
    public static final int MEDIUM_HGAP = 20;
    public static final int LARGE_HGAP = 40;

    public static final int STANDARD_VGAP = 5;

    public static final int MEDIUM_VGAP = 20;

    public static final Dimension DEFAULT_ICON_SIZE = new Dimension(25, 25);
}
