/*
 * Contract for the screens that SBComponentPanel casts to: a map of named sub-components, a field
 * validation hook and message setters.
 */
package za.co.sb.core.client.components.containers;

import java.util.HashMap;
import java.util.List;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;

public interface SBDashboardPanelContainer {
    

    public HashMap<String, Object> getSubComponents();
    public void setSubComponents( HashMap<String, Object> map );
    
    public boolean validateScreen(String field);
    
    public List<SBMessage> getMessages();
    public void setMessage(final SBMessage sbMessage );
    
    public void setMessages(final List<SBMessage> sbMessages);
    
    public void setMessages(final List<SBTitledMessages> sbMessages, final boolean booleanValue);
    
    /**
     * The setMessages overloads take plain SBMessage or SBTitledMessages lists, some with a
     * default message key, its parameters and an event-parameter index.
     */
    public void setMessages(final List<SBMessage> sbMessages, final String defaultMsgKey, final String[] defaultMsgParams, final int indexOfEventParam);
    public void setMessages(final List<SBTitledMessages> sbMessages, final String defaultMsgKey,final String[] defaultMsgParams, final int indexOfEventParam, final boolean booleanValue);
    
    public void resetMessage();


}
