/*
 * Looks up the display texts of the itemized and consolidated collection posting options through
 * the shared Internationalizer. The class has only static methods and cannot be instantiated.
 */
package za.co.sb.payments.common.utils.collections;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * The display texts of the collection posting options.
 */
public class CollectionCommonUtil
{
	private CollectionCommonUtil()
	{
	}

	public static String getItemizedI18N()
	{
		return Internationalizer.getInstance().retrieveValue("PAY_INIitemized");
	}

	public static String getConsolidatedI18N()
	{
		return Internationalizer.getInstance().retrieveValue("PAY_INIconsolidated");
	}
}
