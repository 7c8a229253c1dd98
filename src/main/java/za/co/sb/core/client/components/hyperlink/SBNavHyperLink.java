package za.co.sb.core.client.components.hyperlink;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import za.co.sb.core.client.components.navigation.FAPListener;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * Hyperlink that fires a flow action when clicked. Its access flag (FAP) can disable it and grey
 * it out.
 */
public class SBNavHyperLink extends SBHyperLink implements FAPListener {
    private static final long serialVersionUID = 1;

    /**
     * Any value other than VISIBLE_ALWAYS is treated as no access.
     */
    public static final int INVISIBLE_WHEN_NO_ACCESS = 0;
    public static final int VISIBLE_ALWAYS = 1;



    /**
     *The key for extracted object from the fap-flow.
     */
    private String actionKey;
    /**
     *The default state is to have access.
     */
    protected boolean hasAccess = true;
    private static final Color LINK_COLOR_AFTER_CLICK = Color.BLUE;
    private static final Color LINK_COLOR_GREYED_OUT = Color.GRAY;

    /**
     *
     * @param action
     */
    public SBNavHyperLink(String action) {
        // No text is given here, so the link stays blank until text is set.
        super();        
        this.actionKey = action;
        addActionListener(new SBNavHyperLink_actionAdapter(this));
        // Registers this link as the FAPListener for its action with the flow controller.
        FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action, this);
    }

    /**
     *
     * @param action
     */
    public SBNavHyperLink(String action,int width, int height) {
        this(action);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }
    
    /**
     * Creates a new instance of SBNavHyperLink
     * @param text
     * @param action
     */
    public SBNavHyperLink(String text,String toolTip, String action) {
        super(text,toolTip);
        this.actionKey = action;
        addActionListener(new SBNavHyperLink_actionAdapter(this));
        FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action, this);
    }

    /**
     * Creates a new instance of SBNavHyperLink
     * @param text
     * @param action
     */
    public SBNavHyperLink(String text,String toolTip, String action,int width, int height) {
        this(text,toolTip,action);
        ComponentDimensionUtility.setDimensions(this, width, height);
    }


    /**
     *
     * @param text
     * @param action
     */
    public SBNavHyperLink(String text, String action) {
        this(text,null, action);        
        FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action, this);
    }
    /**
     *
     * @param text
     * @param action
     */
    public SBNavHyperLink(String text, String action, int width, int height) {
        this(text,null, action, width,height);        
        FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action, this);
    }

    /**
     * Creates a new instance of SBNavHyperLink
     * @param key
     * @param action
     */
    public SBNavHyperLink(String key,String toolTip, String action,int visibleKey) {

    // Access comes from visibleKey alone. The flow controller is not consulted here.
    super(key, toolTip);
    actionKey = action;
    addActionListener(new SBNavHyperLink_actionAdapter(this));
    if (visibleKey == VISIBLE_ALWAYS) {
      setAccessVisibleLink();
    } else {
      setAccessInvisibleLink();
    }
  }

    /**
     * Creates a new instance of SBNavHyperLink
     * @param key
     * @param action
     */
    public SBNavHyperLink(String key,String toolTip, String action,int visibleKey,int width, int height) {

    this(key, toolTip,action,visibleKey);
    ComponentDimensionUtility.setDimensions(this, width, height);
  }

    /**
     * Creates a new instance of SBNavHyperLink
     * @param key
     * @param action
     */
    public SBNavHyperLink(String key,String action,int visibleKey) {

    this(key, null,action,visibleKey);
        // Unlike the four-argument constructor, this one also registers with the flow controller
        // after visibleKey has been applied.
        FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action, this);
  }

    /**
     * Creates a new instance of SBNavHyperLink
     * @param key
     * @param action
     */
    public SBNavHyperLink(String key,String action,int visibleKey,int width, int height) {

    this(key, null,action,visibleKey,width,height);
        FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action, this);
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
        // This class does not override setEnabled, so a later setEnabled(true) re-enables the link
        // even while hasAccess is false.
        hasAccess=false;
        super.setEnabled(false);
        // Set after the superclass call so that it replaces the disabled colour SBHyperLink
        // applies.
        this.setForeground(LINK_COLOR_GREYED_OUT);
    }

    /**
     *Colours the clicked link and fires its action on the flow controller.
     * @param e
     */
    public void actionButtonActionPerformed(ActionEvent e) {
        JComponent component = (JComponent) e.getSource();
        component.setForeground(LINK_COLOR_AFTER_CLICK);
        // The action key goes through as stored, even if null.
        FlowFactory.getInstance().getFlowController().fireAction(actionKey);
    }
    /**
     *Update the FAP component with the given boolean.If true updates the FAP with a true,else with a false
     *treatment.
     * @param fap given boolean to update this hyperlink with.If false,the hyperlink
     *            is disabled and greyed out.
     */
    public void setFapState(boolean fap){
        if (fap==true){
            setAccessVisibleLink();
        }else{
            setAccessInvisibleLink();
        }
    }
}
