/*
 * Base Swing panel that keeps per-screen state for a navigation flow: a raw component data map,
 * several initialization and action flags, and a map of sub-components. Its message methods pass
 * straight to the flow controller that FlowFactory returns at call time, and keep nothing locally.
 * Its other flow hooks return fixed defaults (true, false, null or nothing), which subclasses can
 * override. ComponentMatcher implementations plug into two recursive searches of the panel's
 * component tree: one returns the first match and one returns every match.
 */
package za.co.sb.core.client.components.containers;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JToolTip;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.navigation.DataComponent;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * The <code>SBPanel</code> class is a basic panel component. The <code>SBPanel</code> can receive a map of
 * component data and forwards messages to the flow controller.
 * 
 */
public class SBPanel extends JPanel implements DataComponent, SBDashboardPanelContainer {

	/**
	 * Test that getFirstChild and getChildren use to pick components.
	 */
	public static interface ComponentMatcher {
		public boolean match(Component component);
	}
	
	public static class ComponentTypeMatcher implements ComponentMatcher {
		private Class<? extends Component> type;
		public ComponentTypeMatcher(Class<? extends Component> type) {
			this.type = type;
		}
		public boolean match(Component component) {
			// isInstance also matches subclasses and returns false for null.
			return type.isInstance(component);
		}		
	}
	
	public static class ComponentNameMatcher implements ComponentMatcher {
		private String name;
		public ComponentNameMatcher(String name) {
			this.name = name;
		}
		public boolean match(Component component) {
			// StringUtils.equals is null-safe, so a matcher built with a null name matches every
			// component whose name is null.
			return StringUtils.equals(name, component.getName());
		}		
	}
	
    /**
     * The datamap which holds the component data.
     */
    @SuppressWarnings("rawtypes")
    private Map componentMap = null;
    
    /**
     * Set to true by screenIsInitilized and never reset in this class.
     */
    private boolean screenInit = false;
    private boolean panelInitialized;
    
    /**
     * Stays true unless setInitiateScreen changes it.
     */
    private boolean initiateScreen = true;
    
    private String fireOtherAction = null;

    /**
     * getSubComponents returns this map itself, so changes the caller makes apply to the panel.
     */
    private HashMap<String, Object> subComponents = new HashMap<String, Object>();

    private static final long serialVersionUID = 3756052094607305092L;

    /**
     * Instantiates a new SB panel.
     */
    public SBPanel() {
        super();
    }

    /**
     * Instantiates a new SB panel.
     * 
     * @param layoutManager The layout manager for the panel.
     */
    public SBPanel(LayoutManager layoutManager) {
        super(layoutManager);
    }

    /**
     * {@inheritDoc}
     * 
     * @see za.co.sb.core.client.components.navigation.DataComponent#setComponentData(java.util.Map)
     */
    @SuppressWarnings("rawtypes")
    public void setComponentData(Map aDataMap) {
        // Keeps the caller's map by reference.
        this.componentMap = aDataMap;
    }

    /**
     * Returns the component data.
     * 
     * @return the component data map
     */
    @SuppressWarnings("rawtypes")
    public Map getComponentData() {
        return componentMap;
    }
    
    public void screenIsInitilized()
    {
    	screenInit = true;
    }
    public boolean isScreenInitilized()
    {
    	return screenInit;
    }

	public HashMap<String, Object> getSubComponents() {
	    return subComponents;
	}

	public void setSubComponents(HashMap<String, Object> subComponents) {
	    this.subComponents = subComponents;
	}
	
	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.DataComponent#validateScreen(java.lang.String)
	 */
	@Override
    public boolean validateScreen(String action) {
    	// Every action passes validation by default.
    	return true;
    }

	@Override
	public List<SBMessage> getMessages() {
		// The controller is looked up on each call, so these methods use whatever FlowFactory
		// holds at that moment.
		return FlowFactory.getInstance().getFlowController().getMessages();
	}

	/** {@inheritDoc} */
    @Override
    public void setMessage(SBMessage message) {
        FlowFactory.getInstance().getFlowController().addMessage(message);
    }
    
    /** {@inheritDoc} */
    @Override
    public void setMessages(List<SBMessage> messages) {
        FlowFactory.getInstance().getFlowController().addMessages(messages);
    }
    
    /** {@inheritDoc} */
    @Override
    public void setMessages(List<SBTitledMessages> titledMessages, boolean breakLines) {
        FlowFactory.getInstance().getFlowController().addMessages(titledMessages, breakLines);
    }

    /** {@inheritDoc} */
    @Override
    public void setMessages(List<SBMessage> sbMessages, String defaultMsgKey, String[] defaultMsgParams,
                    int indexOfEventParam) {
        FlowFactory.getInstance().getFlowController().addMessages(sbMessages, defaultMsgKey, defaultMsgParams,
                        indexOfEventParam);
    }

    /** {@inheritDoc} */
    @Override
    public void setMessages(List<SBTitledMessages> sbMessages, String defaultMsgKey, String[] defaultMsgParams,
                    int indexOfEventParam, boolean breakLines) {
        FlowFactory.getInstance().getFlowController().addMessages(sbMessages, defaultMsgKey, defaultMsgParams,
                        indexOfEventParam, breakLines);
    }

    /** {@inheritDoc} */
    @Override
    public void resetMessage() {
        FlowFactory.getInstance().getFlowController().resetMessage();
    }

    /**
     * By default, issues are never overridden, they are always shown, and back events are never
     * aborted.
     */
    public boolean overrideIssues(String originalActionKey, List<IssueTO> issues) {
        return false;
    }

    public void notifyActionDone(String originalActionKey) {
    }

    public boolean showIssues() {
        return true;
    }
    
    public boolean abortBackEvent() {
        return false;
    }

    public boolean isPanelInitialized() {
        return panelInitialized;
    }

    public void setPanelInitialized(boolean panelInitialized) {
        this.panelInitialized = panelInitialized;
    }

	/**
	 * Fetch and setup hooks return null, and notify hooks do nothing, until a subclass overrides
	 * them.
	 */
	public Object fetchNotifyReturnData(String originalActionKey) {
		return null;
	}

	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
	}

	public void setupForNotifyReturn(String originalActionKey) {
	}

	public Object setupForFetchReportTO(String action) {
		return null;
	}

	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		return null;
	}

	public void setupForNotify(String originalActionKey) {
	}

	public Object fetchNotifyData(String originalActionKey) {
		return null;
	}

	public void setNotifyDataOnScreen(String originalActionKey, Object dataFromFetch) {
	}

	public void reportRendered(String action) {
	}

	public AbstractCRUDTO getCRUDTO() {
		return null;
	}
	
	public void initializeScreen() {
	}

	public void notifyReturn(String originalActionKey) {
	}

	public void setCRUDTO(TransferObject transferObject) {
	}
    
    @Override
    public JToolTip createToolTip() 
    {
  	  // Each call builds a new tooltip from a fresh ToolTipFactory.
  	  return new ToolTipFactory().createToolTip();
    }

	public void setFireOtherAction(String fireOtherAction) {
		this.fireOtherAction = fireOtherAction;
	}

	public String getFireOtherAction() {
		return fireOtherAction;
	}

	/**
	 * @param initiateScreen the initiateScreen to set
	 */
	public void setInitiateScreen(boolean initiateScreen) {
		this.initiateScreen = initiateScreen;
	}

	/**
	 * @return the initiateScreen
	 */
	public boolean isInitiateScreen() {
		return initiateScreen;
	}
	
	/**
	 * Searches depth-first, testing each child before its descendants; a matching child is
	 * returned without looking inside it. The parent itself is never tested, and a parent that is
	 * not a Container gives null.
	 */
	protected Component getFirstChild(Component parent, ComponentMatcher matcher) {
		if (parent instanceof Container) {
			for (Component component : ((Container)parent).getComponents()) {
				if (matcher.match(component)) {
					return component;
				} else {
					Component result = getFirstChild(component, matcher);
					if (result != null) {
						return result;
					}
				}
			}		
		}
		return null;
	}
	
	/**
	 * Get the first child component matching to the provided
	 * criteria.
	 * 
	 * @param matcher component matcher
	 * @return first matching element or <code>null</code>			
	 */	
	public Component getFirstChild(ComponentMatcher matcher) {
		return getFirstChild(this, matcher);
	}
	
	protected List<Component> getChildren(Component parent, ComponentMatcher matcher) {
		List<Component> result = new ArrayList<Component>();
		if (parent instanceof Container) {
			for (Component component : ((Container)parent).getComponents()) {
				if (matcher.match(component)) {
					result.add(component);
				} 
				// Unlike getFirstChild, the search continues into matched components. For example,
				// take a panel holding JPanel A, which holds JPanel B: with a ComponentTypeMatcher
				// for JPanel, getFirstChild returns A, while getChildren returns A and B.
				result.addAll(getChildren(component, matcher));
			}		
		}
		return result;				
	}
	
	/**
	 * Find all the children matching to the provided 
	 * criteria.
	 * 
	 * @param matcher component matcher
	 * @return list of all matching elements			
	 */
	public List<Component> getChildren(ComponentMatcher matcher) {
		// The panel itself is never in the result, and when nothing matches the list is empty, not
		// null.
		return getChildren(this, matcher);
	}	
	
}
