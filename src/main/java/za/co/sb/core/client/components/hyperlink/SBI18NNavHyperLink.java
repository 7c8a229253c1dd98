package za.co.sb.core.client.components.hyperlink;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import za.co.sb.core.client.components.navigation.FAPListener;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * Translated link that fires a flow action when clicked. Its access flag (FAP) controls whether it
 * can be enabled.
 */
public class SBI18NNavHyperLink extends SBI18NHyperLink implements FAPListener {
    private static final long serialVersionUID = 1;



    /**
     * Any value other than VISIBLE_ALWAYS is treated as no access.
     */
    public static final int INVISIBLE_WHEN_NO_ACCESS = 0;
    public static final int VISIBLE_ALWAYS = 1;

    private String actionKey;

    /**
     *The default state is to have access.
     */
    boolean hasAccess = true;

    private static final Color LINK_COLOR_AFTER_CLICK = Color.BLUE;
    private static final Color LINK_COLOR_GREYED_OUT = Color.GRAY;

    /**
   * A 18n navigation hyperlink
   */
  public SBI18NNavHyperLink(String key, String toolTip,String action) {
    super(key, toolTip);
    this.actionKey = action;
    addActionListener(new SBI18NNavHyperLink_actionAdapter(this));
    // Registers this link as the FAPListener for its action with the flow controller.
    FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action, this);
    
  }
  /**
     *
     * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
     */
    public SBI18NNavHyperLink(String key, String toolTip,String action,int width, int height) {
        this(key, toolTip, action);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }
  /**
     *
     * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
     */
    public SBI18NNavHyperLink(String key, String action) {
        this(key, null, action);
    }
    /**
     *
     * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
     */
    public SBI18NNavHyperLink(String key, String action, int width, int height) {
        this(key, null, action, width,height);
    }
  /**
   * A 18n navigation hyperlink
   */
  public SBI18NNavHyperLink(String key, String toolTip,String action,int hideOrShowDisabledLink) {
    // These constructors do not consult the flow controller. Access is fixed by the argument until
    // setFapState is called.
    super(key, toolTip);
    this.actionKey = action;
    addActionListener(new SBI18NNavHyperLink_actionAdapter(this));
    if (hideOrShowDisabledLink==VISIBLE_ALWAYS){
        setAccessVisibleLink();
        }else{
            setAccessInvisibleLink();
        }
  }

  /**
     *
     * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
     */
    public SBI18NNavHyperLink(String key, String toolTip,String action,int hideOrShowDisabledLink,int width, int height) {
        this(key, toolTip,action,hideOrShowDisabledLink);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }
  /**
     *
     * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
     */
    public SBI18NNavHyperLink(String key, String action,int hideOrShowDisabledLink) {
        this(key, null, action,hideOrShowDisabledLink);
    }
    /**
     *
     * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
     */
    public SBI18NNavHyperLink(String key, String action, int hideOrShowDisabledLink,int width, int height) {
        this(key, null, action, hideOrShowDisabledLink,width,height);
    }

 /**
   * Colours the clicked link and fires its action on the flow controller.
   */
  public void actionButtonActionPerformed(ActionEvent e) {
      JComponent component = (JComponent) e.getSource();
      component.setForeground(LINK_COLOR_AFTER_CLICK);
       // The action key goes through as stored, even if null.
       FlowFactory.getInstance().getFlowController().fireAction(actionKey);
  }

  /**
     *Marks this hyperlink as having access.
     */
    private void setAccessVisibleLink() {
        // Only the flag changes. A link disabled earlier stays disabled until setEnabled(true) is
        // called.
        hasAccess=true;
    }
    /**
     *Marks this hyperlink as having no access, disables it and greys it out.
     */
    private void setAccessInvisibleLink() {
        hasAccess=false;
        // The greyed colour is set after the superclass call so that it replaces the disabled
        // colour SBHyperLink applies.
        super.setEnabled(false);
        this.setForeground(LINK_COLOR_GREYED_OUT);
    }
    /**
     *
     * @param enabled true will switch on this hyperlink while false will switch it off.NOTE: HasAccess options
     * may alter the status of this method.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Without access every call is ignored, setEnabled(false) included.
        if (hasAccess==true){
            super.setEnabled(enabled);
        }
    }
    /**
     *
     * @return true if this hyperlink has FAP to use else false.
     */
    public boolean doesHyperlinkHaveFAP(){
        return hasAccess;
    }
    /**
     *Update the FAP component with the given boolean.If true updates the FAP with a true,else with a false
     *treatment.
     * @param fap true if this hyperlink has access, else false.
     */
    public void setFapState(boolean fap){
        if (fap==true){
            setAccessVisibleLink();
        }else{
            setAccessInvisibleLink();
    }
  }
}
