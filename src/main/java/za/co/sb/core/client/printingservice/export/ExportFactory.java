package za.co.sb.core.client.printingservice.export;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.reportmill.shape.RMDocument;

import za.co.sb.core.to.TransferObject;

/**
 * Fills a ReportMill template from the classpath with transfer objects and writes the report in
 * the format the subclass's saveExport supports.
 */
public abstract class ExportFactory
{

	/** exportMultipleRMReports result: the file was written. */
	private static final int EXPORT_SUCCESS = 0;
	/** exportMultipleRMReports result: nothing or not all was written. */
	private static final int EXPORT_FAILURE = 1;

	private static final Logger LOG = Logger.getLogger(ExportFactory.class.getName());

	/**
	 * Generates one report per transfer object from the template and writes them, one after the
	 * other, to the file.
	 *
	 * @param templateName the template's name on the classpath, e.g. "ConsolidatedUnpaidReport.rpt"
	 * @param exportFormat the format code passed on to saveExport
	 * @param userInfo extra values for the template, or null
	 * @return EXPORT_SUCCESS or EXPORT_FAILURE
	 */
	public int exportMultipleRMReports(String templateName, List<TransferObject> data, String fileName, int exportFormat, Object userInfo)
	{
		URL template = Thread.currentThread().getContextClassLoader().getResource(templateName);
		if (template == null)
		{
			LOG.log(Level.SEVERE, "Report template not found: " + templateName);
			return EXPORT_FAILURE;
		}
		RMDocument report = null;
		for (TransferObject transferObject : data)
		{
			RMDocument pages = new RMDocument(template).generateReport(transferObject, userInfo);
			if (report == null)
			{
				report = pages;
			}
			else
			{
				report.addPages(pages);
			}
		}
		return report != null && saveExport(report, fileName, exportFormat) ? EXPORT_SUCCESS : EXPORT_FAILURE;
	}

	/**
	 * Writes the report to the file in the format the code stands for.
	 */
	protected abstract boolean saveExport(RMDocument report, String fileName, int type);

	/**
	 * Writes the bytes to a new or truncated file; false when that fails.
	 */
	protected boolean writeBytesToFile(byte[] bytes, String fileName)
	{
		try (OutputStream out = new FileOutputStream(fileName))
		{
			out.write(bytes);
			return true;
		}
		catch (IOException e)
		{
			LOG.log(Level.SEVERE, "Could not write " + fileName, e);
			return false;
		}
	}
}
