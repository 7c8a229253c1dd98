package za.co.sb.payments.common.utils.payments.dataprovider;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Gives the batch status summary report its display texts on the desktop client.
 */
public class ThickClientBatchSummaryDataProvider
{
	public static final ThickClientBatchSummaryDataProvider SINGLETON = new ThickClientBatchSummaryDataProvider();

	private ThickClientBatchSummaryDataProvider()
	{
	}

	public String retrieveValue(String key)
	{
		return Internationalizer.getInstance().retrieveValue(key);
	}
}
