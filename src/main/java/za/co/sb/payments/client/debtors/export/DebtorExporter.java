/*
 * Writes debtor data to a file through DebtorExportUtils in three layouts: a counterparty export,
 * a single debtor audit trail, and an unused or unlinked counterparty list. Each write method
 * builds a fresh DebtorExportUtils over a new CVADebtorExportDataProvider, using the delimiter
 * type and sort order fixed at construction. It then converts the incoming transfer object with
 * CVACollectionsUtils.MAPPER, hands over data and settings, and exports to a FileWriter that is
 * closed in finally. Version and account type map are instance state, so they must be set before a
 * write call to take effect.
 */
package za.co.sb.payments.client.debtors.export;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.payments.client.dataprovider.CVADebtorExportDataProvider;
import za.co.sb.payments.client.utils.CVACollectionsUtils;
import za.co.sb.payments.common.client.utils.debtor.SortOrder;
import za.co.sb.payments.common.client.utils.debtor.export.DebtorExportUtils;
import za.co.sb.payments.common.client.utils.debtor.export.DebtorExportUtils.DelimiterType;
import za.co.sb.payments.common.client.utils.debtor.export.ExportField;
import za.co.sb.payments.debtorservice.to.CounterPartyExportTO;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class DebtorExporter {

	/**
	 * Stays null until setAccountTypeMap is called, and is passed as-is to every writeToFile
	 * export.
	 */
	private Map<String, String> accountTypeMap = null;

	/**
	 * Null when built with the version constructor, in which case writeToFile hands a null field
	 * set to the export.
	 */
	private final Set<ExportField> fields;

	private Map<String, String> collections;

	private ArrayList<String> status;
	
	private final DelimiterType delimiterType;
	
    private final SortOrder order;
    
    /**
     * Not final because setVersion can replace it after construction; the field-set constructor
     * leaves it null.
     */
    private String version;


	public DebtorExporter(final Set<ExportField> fields, final DelimiterType delimiter, final SortOrder order){
		// Copying means later changes to the caller's set do not alter the export; an empty set
		// that is not itself an EnumSet makes EnumSet.copyOf throw IllegalArgumentException.
		this.fields = EnumSet.copyOf(fields);
		this.delimiterType = delimiter;
		this.order = order;
	}
	
	public DebtorExporter(final DelimiterType delimiter, final SortOrder order,String version){
		this.delimiterType = delimiter;
		this.order = order;
		this.fields = null;
		this.version = version;

	}

	public void writeToFile(File file, List<CounterPartyExportTO> data, Map<String, String> collections,
			ArrayList<String> status){
		Writer writer = null;
		try {
			DebtorExportUtils exportUtils = new DebtorExportUtils(new CVADebtorExportDataProvider(), delimiterType, order);
			// Opened after the export helper is built, so if FileWriter throws, writer is still
			// null and finally skips the close.
			writer = new FileWriter(file);

            // The mapper turns the service transfer objects into the form DebtorExportUtils takes
            // before any field is written.
            exportUtils.setData(CVACollectionsUtils.MAPPER.mapCounterPartyExportTO(data)); // converted the data before export
            exportUtils.setCollections(collections);
            exportUtils.setAccountTypeMap(accountTypeMap);
            exportUtils.setVersion(version);
            exportUtils.setFields(fields);

			exportUtils.export(writer);
		} catch (IOException ioe) {
			// IOException is rethrown unchecked, so callers of writeToFile need no throws clause.
			throw new RuntimeException("Error exporting file", ioe);
		} finally {
			if(writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// A failed close is only logged, so it never replaces an exception already
					// thrown from the try block.
					Logger.getLogger(getClass().getName()).warning(e.getMessage());
				}
			}
		}
	}

	public void writeToAuditTrailFile(File file, DebtorCRUDTO data){
		Writer writer = null;
		try {

			DebtorExportUtils exportUtils = new DebtorExportUtils(new CVADebtorExportDataProvider(), delimiterType, order);
			writer = new FileWriter(file);

			// The same converted object is passed to setAuditData and to exportAuditTrail below.
			za.co.sb.payments.to.debtors.DebtorCRUDTO debtorCRUDTO = CVACollectionsUtils.MAPPER.map(data);
            exportUtils.setAuditData(debtorCRUDTO); // converted the data before export
            exportUtils.setVersion(version);

			exportUtils.exportAuditTrail(writer, debtorCRUDTO);
		} catch (IOException ioe) {
			throw new RuntimeException("Error exporting file", ioe);
		} finally {
			if(writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Logger.getLogger(getClass().getName()).warning(e.getMessage());
				}
			}
		}
	}

	public void writeToUnusedUnlinkedFile(File file, CounterPartyListTO data){
		Writer writer = null;
		try {
			// Kept in a local so the same provider both feeds the export and supplies the status
			// text looked up below.
			CVADebtorExportDataProvider dataProvider = new CVADebtorExportDataProvider();
			DebtorExportUtils exportUtils = new DebtorExportUtils(dataProvider, delimiterType, order);

			writer = new FileWriter(file);

			za.co.sb.payments.to.counterparties.CounterPartyListTO counterPartyListTO = CVACollectionsUtils.MAPPER.map(data);
            exportUtils.setUnusedUnlinkedData(counterPartyListTO); // converted the data before export
            exportUtils.setVersion(version);
            String status = dataProvider.retrieveValue("INIactive");
            // The array order is customer name, customer key as text, then the looked-up status.
            exportUtils.setCustomerDetails(new String[] { UserSingleton.getCustomerName(),
                  String.valueOf(UserSingleton.getCustomerKey()), status });

			exportUtils.exportUnusedUnlinkedFile(writer, counterPartyListTO);
		} catch (IOException ioe) {
			throw new RuntimeException("Error exporting file", ioe);
		} finally {
			if(writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Logger.getLogger(getClass().getName()).warning(e.getMessage());
				}
			}
		}
	}

	public Map<String, String> getCollections()
	{
		return collections;
	}

	public void setCollections(Map<String, String> collections)
	{
		this.collections = collections;
	}

	public ArrayList<String> getStatus()
	{
		return status;
	}

	public void setStatus(ArrayList<String> status)
	{
		this.status = status;
	}
	
	public Map<String, String> getAccountTypeMap()
	{
		return accountTypeMap;
	}
	
	public void setAccountTypeMap(Map<String, String> accountTypeMap) {
		this.accountTypeMap = accountTypeMap;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
}
