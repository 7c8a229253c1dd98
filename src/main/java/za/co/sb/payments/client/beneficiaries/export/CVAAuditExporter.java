package za.co.sb.payments.client.beneficiaries.export;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.EnumSet;
import java.util.Set;

import za.co.sb.payments.client.transactionsreports.clearinghouse.view.CVAExportField;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryAuditTrailExportUtils;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryAuditTrailExportUtils.DelimiterType;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryAuditTrailExportUtils.SortOrder;
import za.co.sb.payments.common.client.utils.export.ExportDataProvider;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;

/**
 * Wrapper around {@link BeneficiaryAuditTrailExportUtils} to provide a simplified API to the UI.
 * 
 */
public class CVAAuditExporter
{
    private final Set<CVAExportField> fields;
    private final DelimiterType delimiterType;
    private final SortOrder order;
    private String version;
    private PrintWriter writer = null;
    private BeneficiaryAuditTrailExportUtils reportUtils;

    /**
     * CVA audit Exporter Constructor when a set of fields needs to be exported.
     * 
     * @param fields
     * @param delimiterType
     * @param order
     */
    public CVAAuditExporter(Set<CVAExportField> fields, DelimiterType delimiterType, SortOrder order)
    {
        // This is a private copy, so later changes to the caller's set have no effect.
        // EnumSet.copyOf throws if the set is null, or if it is empty and not itself an EnumSet.
        this.fields = EnumSet.copyOf(fields);
        this.delimiterType = delimiterType;
        this.order = order;
        // This must run after delimiterType and order are assigned, because setReportUtils reads
        // them. Here version is still null.
        setReportUtils();
    }

    /**
     * CVA audit Exporter Constructor when version id to be exported.
     * 
     * @param delimiterType
     * @param order
     * @param version
     */
    public CVAAuditExporter(DelimiterType delimiterType, SortOrder order, String version)
    {
        this.delimiterType = delimiterType;
        this.order = order;
        // This constructor leaves fields null and passes the version on to the export utilities
        // instead.
        this.fields = null;
        this.version = version;
        setReportUtils();
    }

    /**
     * Initialize the states of the reportUtils
     * 
     */
    private void setReportUtils()
    {
        // The delimiter, order and version are fixed when this exporter is built. They cannot
        // change afterwards.
        reportUtils = new BeneficiaryAuditTrailExportUtils(ExportDataProvider.getInstance(), delimiterType, order, version);
    }

    /**
     * Delegate exporting to {@link BeneficiaryAuditTrailExportUtils} and encapsulate exceptions.
     * 
     * @param file
     * @param data
     */
    public void writeToAuditTrailFile(File file, BeneficiaryCRUDTO data)
    {
        try
        {
            // FileWriter truncates an existing file, and it uses the platform default encoding.
            writer = new PrintWriter(new FileWriter(file));
            reportUtils.writeAuditTrail(writer, data);
            if (writer.checkError())
            {
                throw new IOException("Error writing audit trail file");
            }
        }
        catch (IOException ioe)
        {
            // The checked IOException is wrapped as unchecked so callers, such as a background
            // worker, need no throws clause.
            throw new RuntimeException("Error exporting file", ioe);
        }
        finally
        {
            // The finally block closes the writer even when writeAuditTrail throws an unchecked
            // exception.
            if (writer != null)
            {
                writer.close();
            }
        }
    }

}
