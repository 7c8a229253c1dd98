/*
 * Base panel holding a search string, initially empty, and a ContextView. setContextLabelText
 * forwards to that view, so setContextView must be called first; notifyActionDone only defers to
 * the parent.
 */
package za.co.sb.core.client.components.navigation;

import za.co.sb.core.client.components.field.SimpleFieldContainer;

public abstract class ContextPanel extends SimpleFieldContainer implements NavigationalContextPanel
{
	private String searchString = "";

	private ContextView contextView;

	public ContextPanel()
	{
	}

	public String getSearchString()
	{
		return this.searchString;
	}

	public void setSearchString(String searchString)
	{
		this.searchString = searchString;
	}

	public void setContextView(ContextView contextView)
	{
		this.contextView = contextView;
	}

	@Override
	public void setContextLabelText(String text)
	{
		contextView.setLabelText(text);
	}

	@Override
	public void notifyActionDone(String actionKey)
	{
		super.notifyActionDone(actionKey);
	}
}
