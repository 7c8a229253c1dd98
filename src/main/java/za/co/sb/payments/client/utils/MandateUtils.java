package za.co.sb.payments.client.utils;

import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.utils.CollectionsUtils;

public class MandateUtils {

    public static final String INFO_ICON_TOOLTIP_KEY = "INIrequireDebtorReauthenticationTooltip";

    /**
     * Returns a label with the provided icon url and tooltip text
     *
     * @param iconUrl
     * @param tooltipKey tooltip text resource bundle key
     * @param params tooltip text argument keys
     * @return
     */
    public static JLabel getIconLabel(String iconUrl, String tooltipKey, String[] params) {
        JLabel label = new JLabel();
        // The tooltip uses the plain lookup when params is null.
        label.setIcon(new ImageIcon(getImage(iconUrl)));
        label.setToolTipText(getI18nText(tooltipKey, params));
        return label;
    }

    /**
     * Returns a scaled image icon
     *
     * @param imageUrl
     * @return
     */
    public static ImageIcon getImageIcon(String imageUrl) {
        return new ImageIcon(getImage(imageUrl));
    }

    /**
     * Returns a scaled Image resource
     *
     * @param imageUrl
     * @return
     */
    public static Image getImage(String imageUrl) {
        try {
            // Loaded through the context class loader and scaled to 20x20. Only IOException is
            // caught. A missing resource makes ImageIO.read throw IllegalArgumentException, which
            // propagates.
            return ImageIO.read(Thread.currentThread().getContextClassLoader().getResource(imageUrl)).getScaledInstance(20, 20, Image.SCALE_SMOOTH);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a panel with the provided component and icon. If isAmendSelected
     * is false the component itself is returned.
     *
     * @param isAmendSelected
     * @param imageUrl
     * @param component
     * @param tooltipKey
     * @return
     */
    public static JComponent getPanel(boolean isAmendSelected, String imageUrl, JComponent component, String tooltipKey) {
        SBPanel panel = null;
        if (isAmendSelected) {
            panel = new SBPanel();
            FluentGridBagHelper panelHelper = new FluentGridBagHelper(panel);
            // The component takes the full weight and horizontal fill, and the icon is added after
            // it. The tooltip is looked up without arguments.
            panelHelper.weightX(1f).weightY(1f).fillHoriz().add(component).add(getIconLabel(imageUrl, tooltipKey, null));

            return panel;
        }

        return component;
    }

    /**
     * Returns a composite panel with the provided component and default
     * informativeIcon
     *
     * @param isAmendSelected
     * @param component
     * @return
     */
    public static JComponent getInfoIconPanel(boolean isAmendSelected, JComponent component) {

        // Always uses the warning icon with the reauthentication tooltip key.
        return MandateUtils.getPanel(isAmendSelected, "icon/defaultWarningIcon.png", component, INFO_ICON_TOOLTIP_KEY);
    }

    /**
     * Retrieves I18n translation text for the provided key
     *
     * @param key
     * @param params
     * @return
     */
    public static String getI18nText(String key, String[] params) {
        // A null params array selects the single-argument lookup.
        if (params == null)
            return Internationalizer.getInstance().retrieveValue(key);
        else
            return Internationalizer.getInstance().retrieveValue(key, params);
    }

    /**
     * Validation is fully delegated to CollectionsUtils.
     */
    public static boolean isValidSouthAfricanID(String numberString) {
        return CollectionsUtils.isValidSouthAfricanID(numberString);
    }
}
