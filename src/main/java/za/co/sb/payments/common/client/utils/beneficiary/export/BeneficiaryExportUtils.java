package za.co.sb.payments.common.client.utils.beneficiary.export;

/**
 * The choices of a beneficiary list export: the separator of the values and the order of the
 * beneficiaries.
 */
public final class BeneficiaryExportUtils
{
	/** The separator of the values and the file name extension it goes with. */
	public enum DelimiterType
	{
		COMMA(',', "csv"), TAB('\t', "txt");

		public final char delimiter;

		public final String extension;

		private DelimiterType(char delimiter, String extension)
		{
			this.delimiter = delimiter;
			this.extension = extension;
		}
	}

	/** The order of the beneficiaries by name. */
	public enum SortOrder
	{
		ASCENDING, DESCENDING
	}

	private BeneficiaryExportUtils()
	{
	}
}
