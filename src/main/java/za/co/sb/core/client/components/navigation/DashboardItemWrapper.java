/*
 * Holds one dashboard entry of a single kind, chosen by the constructor used. The kind is a
 * spacer, a hyperlink, a navigation hyperlink, a label with or without a bullet, a number or an
 * ItemWrapper. getDashboardItemType reports the kind, which tells a caller which getter holds the
 * content.
 */
package za.co.sb.core.client.components.navigation;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;

public class DashboardItemWrapper {

    private SBHyperLink hyperlink;
    private SBI18NNavHyperLink navHyperlink;
    private SBLabel label;
    private SBI18NLabel labelWithoutBullet;
    private boolean checkFap;
    /**
     * Only the no-argument constructor sets this, and it makes the wrapper a spacer whatever else
     * is set.
     */
    private boolean renderSpace = false;
    private Long longValue;
    private ItemWrapper item;

    public DashboardItemWrapper() {
        renderSpace = true;
    }

    /**
     * checkFap is set only here, so it is false for every other kind.
     */
    public DashboardItemWrapper(SBI18NNavHyperLink navHyperlink, boolean checkFap) {

        this.navHyperlink = navHyperlink;
        this.checkFap = checkFap;
    }

    public DashboardItemWrapper(SBHyperLink hyperlink) {

        this.hyperlink = hyperlink;
    }

    public DashboardItemWrapper(SBLabel label) {

        this.label = label;
    }

    public DashboardItemWrapper(SBI18NLabel labelWithoutBullet) {

        this.labelWithoutBullet = labelWithoutBullet;
    }

    public DashboardItemWrapper(Long longValue) {

        this.longValue = longValue;
    }

    public DashboardItemWrapper(ItemWrapper item) {

        this.item = item;
    }

    public SBHyperLink getHyperlink() {

        return hyperlink;
    }

    public SBLabel getLabel() {

        return label;
    }

    public boolean isCheckFap() {

        return checkFap;
    }

    public SBI18NLabel getLabelWithoutBullet() {

        return labelWithoutBullet;
    }

    public boolean isRenderSpace() {

        return renderSpace;
    }

    public SBI18NNavHyperLink getNavHyperlink() {

        return navHyperlink;
    }

    public Long getLongValue() {

        return longValue;
    }

    public ItemWrapper getItem() {

        return item;
    }

    /**
     * The spacer flag is checked first, then each field in turn; the first non-null field decides
     * the type.
     */
    public DashboardItemType getDashboardItemType() {
        if (isRenderSpace()) {
            return DashboardItemType.EMPTY_SPACE;
        }

        if (hyperlink != null) {
            return DashboardItemType.HYPERLINK;
        }

        if (navHyperlink != null) {
            return DashboardItemType.NAV_HYPERLINK;
        }

        if (label != null) {
            return DashboardItemType.LABEL;
        }

        if (labelWithoutBullet != null) {
            return DashboardItemType.LABEL_WITHOUT_BULLET;
        }

        if (longValue != null) {
            return DashboardItemType.LONG_VALUE;
        }

        if (item != null) {
            return DashboardItemType.ITEM;
        }

        // Reached when a value constructor gets null, e.g. new DashboardItemWrapper((Long) null).
        return DashboardItemType.UNKOWN;
    }

    public enum DashboardItemType {

        EMPTY_SPACE, LABEL, HYPERLINK, NAV_HYPERLINK, UNKOWN, LABEL_WITHOUT_BULLET, LONG_VALUE, ITEM
    }
}
