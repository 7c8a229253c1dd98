package za.co.sb.payments.client.bulkupload.view;

import java.io.InputStream;

import za.co.sb.payments.client.recurringpayments.detail.ErrorReportViewTable;

/**
 * The bulk-upload report table: rows whose status is "Error" are shown in red, as in the recurring
 * payments' upload report.
 */
public class BUErrorReportViewTable extends ErrorReportViewTable
{
	private static final long serialVersionUID = 1L;

	public BUErrorReportViewTable(InputStream dataStream)
	{
		super(dataStream);
	}
}
