/*
 * Base for dashboard providers that carry an item id. Every DashboardItemProvider method here does
 * nothing or returns null, so subclasses override the ones they use and must implement fetchData.
 */
package za.co.sb.core.client.components.navigation;

import java.util.List;
import java.util.Map;

public abstract class AbstractFxDashboardItemProvider implements DashboardItemProvider
{
	private String itemId;

	protected AbstractFxDashboardItemProvider(String itemId)
	{
		this.itemId = itemId;
	}

	public String getItemId()
	{
		return itemId;
	}

	/**
	 * Returns a single wrapper, unlike the list getters of the provider interface.
	 */
	public abstract DashboardItemWrapper fetchData();

	/**
	 * The three parameter setters ignore their input unless overridden.
	 */
	public void setActionParameters(Map<String, Object> parameters)
	{

	}

	public void setSingleParameter(Object param)
	{
	}

	public void setComplexParameter(ParameterWrapper param)
	{

	}

	@Override
    public void fetchInitializationData()
    {
        
    }

	@Override
    public List<DashboardItemWrapper> getActionItems()
    {
        return null;
    }

	@Override
    public List<DashboardItemWrapper> getFrequentTasks()
    {
        return null;
    }

	@Override
    public List<DashboardItemWrapper> getGeneralInformation()
    {
        return null;
    }

	@Override
    public List<DashboardItemWrapper> getStatistics()
    {
        return null;
    }

	@Override
    public String getStatisticsDisplayName()
    {
        return null;
    }

	@Override
    public List<SBMessage> getMessages()
    {
        return null;
    }

}
