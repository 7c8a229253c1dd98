/*
 * Holds a title key, its ordered parameters and an optional action name. SBTitlePanel reads these
 * to build one breadcrumb entry.
 */
package za.co.sb.core.client.components.containers;

import java.util.ArrayList;
import java.util.List;

public class ScreenTitleHelper
{

	private String 		title;
	private List<String> params;
	private String 		action;

	public void setTitle(String title)
	{
		this.title = title;
	}

	public ScreenTitleHelper(String title)
	{
		this.title = title;
		this.params = new ArrayList<String>();
	}

	public void addParam(String param)
	{
		this.params.add(param);
	}

	public String getTitle()
	{
		return this.title;
	}
	/**
	 * Returns a new array in the order the parameters were added. It is empty when no parameter
	 * was added.
	 */
	public String[] getParams()
	{
		return this.params.toArray(new String[0]);
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
