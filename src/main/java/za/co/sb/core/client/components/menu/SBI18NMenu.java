/*
 * A Swing menu that keeps a lookup key and shows the Internationalizer's text for it; getKey
 * returns the key, and tooltips come from ToolTipFactory.
 */
package za.co.sb.core.client.components.menu;

import javax.swing.JMenu;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBI18NMenu extends JMenu {

    private String key;
    private static final long serialVersionUID = 7448109134422653437L;

    public SBI18NMenu(String key) {
        this.key = key;
        // Goes through the overridden setText, so the shown label is translated at construction.
        setText(key);
    }

    public SBI18NMenu(String key, int width, int height) {
        this(key);

        ComponentDimensionUtility.setDimensions(this, width, height);
    }

    @Override
    public void setText(String key) {
        this.key = key;

        // An empty key is still stored, but the translation is skipped and the label text stays as
        // it was.
        if ("".equals(key)) {
            return;
        }

        super.setText(Internationalizer.getInstance().retrieveValue(key));
    }

    public String getKey() {
        return key;
    }

    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }

}
