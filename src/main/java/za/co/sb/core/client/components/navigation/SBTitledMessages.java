/*
 * Pairs a title with a list of SBMessage objects; the constructor goes through both setters and
 * keeps the list by reference, so later changes to it show through getMessages.
 */
package za.co.sb.core.client.components.navigation;

import java.util.List;

//*** Class to hold messages with titles
public class SBTitledMessages {

	List<SBMessage> messages = null;
	String title = null;
	
    public SBTitledMessages (String titleKey, List<SBMessage> messages)
    {
    	setTitle(titleKey);
    	setMessages(messages);
    }

	public void setTitle(String title) {
		this.title = title;
	}
	public void setMessages(List<SBMessage> messages) {
		this.messages = messages;
	}
	
	public List<SBMessage> getMessages() {
		return messages;
	}
	public String getTitle() {
		return title;
	}

}
