package za.co.sb.payments.cva.utils.dataprovider;

/**
 * Display texts the reports need.
 */
public interface ReportDataProvider
{
	String retrieveValue(String key, String[] params);
}
