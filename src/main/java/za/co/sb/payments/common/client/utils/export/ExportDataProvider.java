/*
 * Supplies the beneficiary audit trail status texts from the shared Internationalizer through one
 * eagerly built instance reached by getInstance. The private constructor keeps that instance the
 * only one. Both retrieve spellings forward to the retreive ones, so each pair returns the same
 * text.
 */
package za.co.sb.payments.common.client.utils.export;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.client.utils.beneficiary.BeneficiaryAuditTrailDataProvider;

/**
 * The status texts of the exports, taken from the client's Internationalizer.
 */
public class ExportDataProvider implements BeneficiaryAuditTrailDataProvider
{
	private static final ExportDataProvider INSTANCE = new ExportDataProvider();

	private ExportDataProvider()
	{
	}

	public static ExportDataProvider getInstance()
	{
		return INSTANCE;
	}

	/**
	 * A pass-through, so either spelling of the interface gives one answer from one lookup.
	 */
	public String retrieveEntityStatus(String status)
	{
		return retreiveEntityStatus(status);
	}

	public String retrieveAuthorisationStatus(String key, String authStatus)
	{
		return retreiveAuthorisationStatus(key, authStatus);
	}

	public String retreiveEntityStatus(String status)
	{
		return Internationalizer.getInstance().retreiveEntityStatus(status);
	}

	public String retreiveAuthorisationStatus(String key, String authStatus)
	{
		return Internationalizer.getInstance().retreiveAuthorisationStatus(key, authStatus);
	}
}
