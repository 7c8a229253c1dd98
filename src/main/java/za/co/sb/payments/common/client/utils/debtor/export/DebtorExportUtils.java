/*
 * Writes three kinds of debtor file: the debtor list, one debtor's audit trail, and the unused and
 * unlinked debtors. All three pass their lines through one writeLine, which hands the values to
 * DelimitedText with the chosen separator. Each export starts with the version line when
 * setVersion gave one. The data, lookup maps, chosen columns and customer details live in fields
 * filled by the setters, so a caller sets them before calling the matching export. The audit and
 * unused exports also take their data as an argument and fall back to the stored field only when
 * that argument is null.
 */
package za.co.sb.payments.common.client.utils.debtor.export;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.common.client.utils.debtor.DebtorExportDataProvider;
import za.co.sb.payments.common.client.utils.debtor.SortOrder;
import za.co.sb.payments.common.client.utils.export.DelimitedText;
import za.co.sb.payments.debtorservice.to.CounterPartyAuditTrailTO;
import za.co.sb.payments.debtorservice.to.CounterPartyExportTO;
import za.co.sb.payments.to.counterparties.CounterPartyListTO;
import za.co.sb.payments.to.debtors.DebtorCRUDTO;
import za.co.sb.payments.to.debtors.DebtorDetailTO;

/**
 * Writes debtor exports as delimited text: the debtor list (the chosen columns, sorted by debtor
 * name), one debtor's audit trail, and the unused and unlinked debtors. Each file starts with its
 * format version.
 */
public class DebtorExportUtils
{
	/** The separator of the values and the file name extension it goes with. */
	public enum DelimiterType
	{
		COMMA(',', "csv"), SEMICOLON(';', "txt"), TAB('\t', "txt");

		public final char delimiter;

		public final String extension;

		private DelimiterType(char delimiter, String extension)
		{
			this.delimiter = delimiter;
			this.extension = extension;
		}

		public String getExtension()
		{
			return extension;
		}
	}

	private final DebtorExportDataProvider dataProvider;

	private final DelimiterType delimiterType;

	private final SortOrder order;

	private List<CounterPartyExportTO> data;

	private Map<String, String> collections;

	private Map<String, String> accountTypeMap;

	private String version;

	private Set<ExportField> fields;

	private DebtorCRUDTO auditData;

	private CounterPartyListTO unusedUnlinkedData;

	private String[] customerDetails;

	public DebtorExportUtils(DebtorExportDataProvider dataProvider, DelimiterType delimiterType, SortOrder order)
	{
		this.dataProvider = dataProvider;
		this.delimiterType = delimiterType;
		this.order = order;
	}

	/** Writes the debtors with the chosen columns (all columns when none were chosen). */
	public void export(Writer writer) throws IOException
	{
		// A null selection writes every ExportField in declaration order, as EnumSet iterates. A
		// caller's set is used in its own iteration order for both header and rows, so the cells
		// stay aligned under their headings.
		Set<ExportField> columns = fields == null ? EnumSet.allOf(ExportField.class) : fields;
		writeVersion(writer);
		List<String> header = new ArrayList<String>();
		for (ExportField field : columns)
		{
			// Header cells are the provider's texts for each field's message key, not the keys
			// themselves.
			header.add(dataProvider.retrieveValue(field.getKey()));
		}
		writeLine(writer, header);
		// Sorting a copy leaves the caller's list in its own order. Null data gives an empty list,
		// so only the version and header lines are written.
		List<CounterPartyExportTO> debtors = new ArrayList<CounterPartyExportTO>(data == null ? Collections.<CounterPartyExportTO>emptyList() : data);
		Collections.sort(debtors, new Comparator<CounterPartyExportTO>()
		{
			public int compare(CounterPartyExportTO a, CounterPartyExportTO b)
			{
				// Null names compare as empty and so come first when ascending. Case is ignored,
				// so "abc" and "ABC" tie and keep their list order.
				int byName = text(a.getCounterPartyName()).compareToIgnoreCase(text(b.getCounterPartyName()));
				return order == SortOrder.DESCENDING ? -byName : byName;
			}
		});
		for (CounterPartyExportTO debtor : debtors)
		{
			List<String> values = new ArrayList<String>();
			for (ExportField field : columns)
			{
				values.add(value(field, debtor));
			}
			writeLine(writer, values);
		}
		writer.flush();
	}

	private String value(ExportField field, CounterPartyExportTO debtor)
	{
		switch (field)
		{
			case DEBTOR_CODE:
				return debtor.getReferenceIDX();
			case DEBTOR_NAME:
				return debtor.getCounterPartyName();
			case DEBTOR_COUNTRY:
				return debtor.getCountryCode();
			case DEBTOR_ADDRESS_1:
				return debtor.getAddressLine1();
			case DEBTOR_REFERENCE:
				return debtor.getCounterPartyReference();
			case ACCOUNT_NUMBER:
				return debtor.getAccountNumber();
			case ACCOUNT_TYPE:
				// Account type codes found in the map are written as the mapped name; an unknown
				// code, or no map at all, writes the raw code.
				return accountTypeMap != null && accountTypeMap.containsKey(debtor.getAccountType())
						? accountTypeMap.get(debtor.getAccountType()) : debtor.getAccountType();
			case SORT_CODE:
				return debtor.getBranchSortCode();
			case BIC_SWIFT:
				return debtor.getBic();
			case TRANSACTION_LIMIT:
				return debtor.getTransactionLimit();
			case COLLECTION_TYPES:
				return collectionNames(debtor.getCollectionTypes());
			// Reached by STATUS, the one constant without its own case, which is written as the
			// provider's entity status text.
			default:
				return dataProvider.retrieveEntityStatus(debtor.getStatus());
		}
	}

	/** The names (from the collections map) of comma separated collection type keys. */
	private String collectionNames(String keys)
	{
		// With no keys or no map the keys are returned unchanged; a null result becomes an empty
		// cell in DelimitedText.
		if (keys == null || collections == null)
		{
			return keys;
		}
		List<String> names = new ArrayList<String>();
		for (String key : keys.split(","))
		{
			// Example: keys "A, B" with a map holding only A→Alpha split into "A" and " B", are
			// trimmed, and give "Alpha B". A key missing from the map is written as the key
			// itself.
			String name = collections.get(key.trim());
			names.add(name != null ? name : key.trim());
		}
		return String.join(" ", names);
	}

	/** Writes the debtor's name and code, then one line per audit event (date as the audit table shows it, event, user). */
	public void exportAuditTrail(Writer writer, DebtorCRUDTO debtor) throws IOException
	{
		// The argument wins over the stored auditData. Events are written in the order the
		// debtor's list holds them, with no sorting.
		debtor = debtor != null ? debtor : auditData;
		writeVersion(writer);
		writeLine(writer, Arrays.asList(debtor.getReferenceIDX(), debtor.getCounterPartyName(),
				dataProvider.retrieveAuthorisationStatus(debtor.getStatus(), debtor.getAuthoriseStatus())));
		if (debtor.getAuditTrails() != null)
		{
			for (CounterPartyAuditTrailTO event : debtor.getAuditTrails())
			{
				writeLine(writer, Arrays.asList(event.getDateAndTime() == null ? "" : DateConverter2.renderDateAsString(event.getDateAndTime(),
						SBDateFormats.MEDIUM, SBDateFormats.SHORT, SBTimeZones.USER),
						event.getEvent(), event.getUserName()));
			}
		}
		writer.flush();
	}

	/** Writes the customer details, then one line per unused or unlinked debtor with the list's columns (code, name, date created, captured by). */
	public void exportUnusedUnlinkedFile(Writer writer, CounterPartyListTO list) throws IOException
	{
		list = list != null ? list : unusedUnlinkedData;
		writeVersion(writer);
		// Customer details, when set, take one line before the debtors, one cell per array
		// element.
		if (customerDetails != null)
		{
			writeLine(writer, Arrays.asList(customerDetails));
		}
		if (list != null && list.getUnUsedDebtorList() != null)
		{
			for (DebtorDetailTO debtor : list.getUnUsedDebtorList())
			{
				// Creation dates use the pattern dd/MM/yyyy in the JVM's default time zone, while
				// audit event dates are rendered in the user's zone. A null date leaves the cell
				// empty.
				writeLine(writer, Arrays.asList(debtor.getReferenceIDX(), debtor.getCounterPartyName(),
						debtor.getCreationDate() == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(debtor.getCreationDate()), debtor.getCapturer()));
			}
		}
		writer.flush();
	}

	private void writeVersion(Writer writer) throws IOException
	{
		if (version != null)
		{
			writeLine(writer, Collections.singletonList(version));
		}
	}

	private void writeLine(Writer writer, List<String> values) throws IOException
	{
		DelimitedText.writeLine(writer, values, delimiterType.delimiter);
	}

	private static String text(String value)
	{
		return value == null ? "" : value;
	}

	public void setData(List<CounterPartyExportTO> data)
	{
		this.data = data;
	}

	public void setCollections(Map<String, String> collections)
	{
		this.collections = collections;
	}

	public void setAccountTypeMap(Map<String, String> accountTypeMap)
	{
		this.accountTypeMap = accountTypeMap;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public void setFields(Set<ExportField> fields)
	{
		this.fields = fields;
	}

	public void setAuditData(DebtorCRUDTO auditData)
	{
		this.auditData = auditData;
	}

	public void setUnusedUnlinkedData(CounterPartyListTO unusedUnlinkedData)
	{
		this.unusedUnlinkedData = unusedUnlinkedData;
	}

	public void setCustomerDetails(String[] customerDetails)
	{
		this.customerDetails = customerDetails;
	}
}
