/*
 * A toggle button whose visible text is looked up through Internationalizer from a key, with the
 * raw key kept for getKey, and whose access is tied to a FAP list. Setting the FAP list runs
 * CheckFAP; when the list is rejected, hasAccess is cleared and the button is disabled through the
 * superclass. Nothing in this class enables the button again.
 */
package za.co.sb.core.client.components.button;

import java.util.List;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * A toggle button which resolves its text from an I18N key.
 */
public class SBI18NToggleHiperlinkButton extends SBToggleButton {

    private String key;
    private String link;

	String actionKey;
	List<String> fap;
	boolean hasAccess = true;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
    
    @Override
    public void setText(String i18nKey) {
        // The key is stored before the null and empty checks, so getKey returns even a null or
        // empty key while the shown text stays as it was.
        this.key = i18nKey;
        if (key == null) {
            return;
        }
        if ("".equals(key)) {
            return;
        }
        super.setText(Internationalizer.getInstance().retrieveValue(i18nKey));
    }

    public String getKey() {
        return key;
    }

    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }

    public List<String> getFap() {
		return fap;
	}


	public void setFap(List<String> fap) {
		this.fap = fap;
		// A valid list leaves hasAccess and the enabled state unchanged; only a rejected list
		// changes them.
		if(!CheckFAP.isFAPSValid(fap)){
			hasAccess = false;
			super.setEnabled(false);
		}

	}


	public boolean isHasAccess() {
		return hasAccess;
	}


	public void setHasAccess(boolean hasAccess) {
		this.hasAccess = hasAccess;
	}


	
}
