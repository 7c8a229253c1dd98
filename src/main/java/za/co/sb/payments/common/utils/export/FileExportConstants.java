package za.co.sb.payments.common.utils.export;

/**
 * The formats instructions are exported in. The collection export offers the first keys, the
 * payment export the last ones; FILEFORMATTYPES_GLOBAL holds the names shown for them, in the
 * same order.
 */
public final class FileExportConstants
{
	public static final String[] ALLFILEFORMATKEYS = {"COLLECTION_CSV", "COLLECTION_FIXED", "XML", "PAYMENT_CSV",
		"PAYMENT_FIXED"};

	public static final String[] FILEFORMATTYPES_GLOBAL = {"BOL - CSV Format", "BOL - Fixed Format"};

	private FileExportConstants()
	{
	}
}
