/*
 * Groups validation issues by the transaction they reference and then by the input field their
 * message code belongs to, so a screen can find the issues for one field of one transaction. The
 * constructor first fills the shared code-to-field table, then passes every issue through
 * mapIssues, which keys by issue reference and asks findFieldForIssue for the field. The query
 * methods read only the resulting nested map and the issue list, whose reference the object keeps.
 */
package za.co.sb.payments.client.collection.issuemapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.core.common.to.IssueTO;

public class IssueMapper {
	/**
	 * Message codes that the constructor registers under the invoice date, mandate id and purpose
	 * code fields.
	 */
	public static final String REQUIRED_BEGIN_DATE_ERROR_CODE = "530004";
	public static final String REQUIRED_END_DATE_ERROR_CODE = "530005";
	public static final String INVALID_DATE_RAGE_ERROR_CODE = "530006";

	public static final String MANDATE_ID_LENGTH_ERROR_CODE = "540001";
	public static final String MANDATE_ID_DATA_ERROR_CODE = "540002";
	public static final String PURPOSE_CODE_DATA_ERROR_CODE = "540011";
	public static final String PURPOSE_CODE_UNACCEPTABLE_VALUE = "540012";

	/**
	 * Fields that issues can be filed under. Declaration order matters: the EnumMap below iterates
	 * in this order, and the first field whose list holds a code wins.
	 */
	public enum field {
		payeeReference, payeeAddressLine1, payeeCountry, debitBankAddressLine1, debitAccountBIC, debitAccount, IBAN, debitAccCurrency,
		payeeName, debitBankName, debitCountry, debitTransferAmnt, debitBranchSortCode, transactionLimit, debtorCode, status, mandate, 
		cutOffTimeBreached, effectiveStartDateForCOE, COEMandatory, NUIT, NIB, INVOICE_BEGIN_DATE, INVOICE_END_DATE, MANDATE_ID, transactionPurposeCode
	};

	private List<IssueTO> issueList;

	private Map<String, Map<field, List<IssueTO>>> issueMap;
	/**
	 * This table is static and shared by all instances. It is empty until the first constructor
	 * call fills it, and each later construction replaces every entry with the same codes.
	 */
	private static Map<field, List<String>> fieldIssueCodes = new EnumMap<field, List<String>>(field.class);

	/**
	 * The table must be complete before mapIssues runs, because findFieldForIssue reads it. The
	 * issue list must be non-null, since mapIssues iterates over it.
	 */
	public IssueMapper(List<IssueTO> inIssueList) {
		List<String> issueCodes = new ArrayList<String>();
		issueCodes.add("120000");
		fieldIssueCodes.put(field.payeeReference, issueCodes);
	
		issueCodes = new ArrayList<String>();
		issueCodes.add("120015");
		fieldIssueCodes.put(field.payeeAddressLine1, issueCodes);

		issueCodes = new ArrayList<String>();
		issueCodes.add("120022");
		issueCodes.add("120004");
		fieldIssueCodes.put(field.payeeCountry, issueCodes);		
		
		issueCodes = new ArrayList<String>();
		issueCodes.add("120018");
		fieldIssueCodes.put(field.debitBankAddressLine1, issueCodes);	
		
		issueCodes = new ArrayList<String>();
		issueCodes.add("120012");
		issueCodes.add("120011");
		issueCodes.add("120019");
		issueCodes.add("20181113");
		fieldIssueCodes.put(field.debitAccountBIC, issueCodes);
		
		issueCodes = new ArrayList<String>();
		issueCodes.add("180024");
		fieldIssueCodes.put(field.effectiveStartDateForCOE, issueCodes);
		
		issueCodes = new ArrayList<String>();
		issueCodes.add("180023");
		fieldIssueCodes.put(field.COEMandatory, issueCodes);

		issueCodes = new ArrayList<String>();
		issueCodes.add("120013");
		issueCodes.add("120009");
		issueCodes.add("120007");
		issueCodes.add("120008");
		issueCodes.add("120016");
		issueCodes.add("60693");
		issueCodes.add("60702");
		issueCodes.add("60698");
		issueCodes.add("60699");
		issueCodes.add("120010");
		issueCodes.add("120055");
		issueCodes.add("120056");
		issueCodes.add("400001");
		fieldIssueCodes.put(field.debitAccount, issueCodes);

		issueCodes = new ArrayList<String>();
		issueCodes.add("60313");
		fieldIssueCodes.put(field.IBAN, issueCodes);

		issueCodes = new ArrayList<String>();
		issueCodes.add("60391");
		fieldIssueCodes.put(field.debitAccCurrency, issueCodes);
		
		issueCodes = new ArrayList<>();
		issueCodes.add("120020");
		fieldIssueCodes.put(field.payeeName, issueCodes);

		issueCodes = new ArrayList<>();
		issueCodes.add("120023");
		fieldIssueCodes.put(field.debitBankName, issueCodes);
		
		issueCodes = new ArrayList<>();
		// 120022 is also listed under payeeCountry, which comes first in enum order, so an issue
		// with this code is always filed under payeeCountry and never under debitCountry.
		issueCodes.add("120022");
		fieldIssueCodes.put(field.debitCountry, issueCodes);

		issueCodes = new ArrayList<>();
		issueCodes.add("60628");
		issueCodes.add("60629");
		issueCodes.add("60630");
		issueCodes.add("60631");
		issueCodes.add("180200");
		fieldIssueCodes.put(field.debitTransferAmnt, issueCodes);

		issueCodes = new ArrayList<>();
		issueCodes.add("120006");
		// 120010 is also listed under debitAccount, which is declared earlier, so an issue with
		// this code is filed under debitAccount rather than debitBranchSortCode.
		issueCodes.add("120010");
		issueCodes.add("915001");
		fieldIssueCodes.put(field.debitBranchSortCode, issueCodes);

		issueCodes = new ArrayList<>();
		issueCodes.add("120017");
		fieldIssueCodes.put(field.transactionLimit, issueCodes);

		issueCodes = new ArrayList<>();
		issueCodes.add("120021");
		fieldIssueCodes.put(field.debtorCode, issueCodes);

		issueCodes = new ArrayList<>();
		issueCodes.add("1400063");
		fieldIssueCodes.put(field.status, issueCodes);


		issueCodes = new ArrayList<>();
		issueCodes.add("770001");
		issueCodes.add("770002");
		issueCodes.add("770003");
		issueCodes.add("770004");
		issueCodes.add("770005");
		issueCodes.add("770006");
		issueCodes.add("770007");
		issueCodes.add("770008");
		issueCodes.add("160038");
		issueCodes.add("770009");
		issueCodes.add("770021");
		issueCodes.add("160039");
		issueCodes.add("1600391");
		issueCodes.add("190112");
		issueCodes.add("190113");
		issueCodes.add("190114");
		issueCodes.add("190115");
		issueCodes.add("190116");
		issueCodes.add("190117");
		issueCodes.add("190118");
		issueCodes.add("190119");
		issueCodes.add("190120");
		issueCodes.add("190121");
		issueCodes.add("190122");
		issueCodes.add("190123");
		issueCodes.add("190124");
		issueCodes.add("190128");
		issueCodes.add("190129");
		issueCodes.add("190132");
		issueCodes.add("190133");
		issueCodes.add("190135");
		issueCodes.add("190136");
		issueCodes.add("190137");
		issueCodes.add("190138");
		issueCodes.add("190142");
		issueCodes.add("190144");
		fieldIssueCodes.put(field.mandate, issueCodes);

		issueCodes = new ArrayList<>();
		issueCodes.add("60364");
		issueCodes.add("60380");
		fieldIssueCodes.put(field.cutOffTimeBreached, issueCodes);

		fieldIssueCodes.put(field.NUIT, Arrays.asList("530003"));
		fieldIssueCodes.put(field.NIB, Arrays.asList("530001"));

		fieldIssueCodes.put(field.INVOICE_BEGIN_DATE, Arrays.asList(REQUIRED_BEGIN_DATE_ERROR_CODE));
		fieldIssueCodes.put(field.INVOICE_END_DATE, Arrays.asList(REQUIRED_END_DATE_ERROR_CODE, INVALID_DATE_RAGE_ERROR_CODE));

		fieldIssueCodes.put(field.MANDATE_ID, Arrays.asList(MANDATE_ID_LENGTH_ERROR_CODE, MANDATE_ID_DATA_ERROR_CODE));
		fieldIssueCodes.put(field.transactionPurposeCode, Arrays.asList(PURPOSE_CODE_DATA_ERROR_CODE, PURPOSE_CODE_UNACCEPTABLE_VALUE));

		issueList = inIssueList;
		issueMap = mapIssues(inIssueList);
	}

	/**
	 * Builds a map from transaction reference to field to issues. Issues with a null reference are
	 * left out here; getAllNonTransactionalIssues reports them instead. A transaction gets an
	 * inner map before its field is looked up, so that map stays empty when none of its codes is
	 * known.
	 */
	private Map<String, Map<field, List<IssueTO>>> mapIssues(List<IssueTO> inIssueList) {
		Map<String, Map<field, List<IssueTO>>> iMap = new HashMap<String, Map<field, List<IssueTO>>>();

		for (IssueTO issue : inIssueList) {
			String issueRef = issue.getIssueReference();
			if (issueRef != null) {
				Map<field, List<IssueTO>> transIssues = iMap.get(issueRef);
				if (transIssues == null) {
					transIssues = new HashMap<field, List<IssueTO>>();
					iMap.put(issueRef, transIssues);
				}
				mapIssueToField(issue, transIssues);
			}
		}

		return iMap;
	}

	/**
	 * Appends the issue to its field's list, creating the list on first use, so several issues on
	 * one field keep their input order. An issue whose code matches no field is left out of the
	 * map.
	 */
	private void mapIssueToField(IssueTO issue, Map<field, List<IssueTO>> transIssues) {
		field fieldValue = findFieldForIssue(issue);
		if (fieldValue != null) {
			List<IssueTO> issuesForThisField = transIssues.get(fieldValue);
			if (issuesForThisField == null) {
				issuesForThisField = new ArrayList<IssueTO>();
				transIssues.put(fieldValue, issuesForThisField);
			}
			issuesForThisField.add(issue);
		}
	}

	/**
	 * Scans every code list in enum order and returns the first match. A null message code matches
	 * nothing, since equals(null) is false, and the method returns null. For example, code 120010
	 * is found in debitAccount's list before debitBranchSortCode's list is reached.
	 */
	private field findFieldForIssue(IssueTO issue) {
		Set<field> fieldKeys = fieldIssueCodes.keySet();
		for (field fieldKey : fieldKeys) {
			List<String> issueValues = fieldIssueCodes.get(fieldKey);
			for (String issueValue : issueValues) {
				if (issueValue.equals(issue.getMessageCode())) {
					return fieldKey;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null, not an empty list, when the transaction is unknown or has no issue on that
	 * field. The list returned is the mapper's own list.
	 */
	public List<IssueTO> getAllIssuesForTransField(String transId, field inField) {
		Map<field, List<IssueTO>> fieldMap = issueMap.get(transId);
		if (fieldMap != null) {
			return fieldMap.get(inField);
		}

		return null;
	}

	/**
	 * Includes only transactions with at least one mapped field. Transactions whose issues all had
	 * unknown codes have empty inner maps and are skipped. The sets are key-set views of the inner
	 * maps.
	 */
	public Map<String, Set<field>> getAllTransInError() {
		Map<String, Set<field>> transInError = new HashMap<String, Set<field>>();
		Set<String> transKeys = issueMap.keySet();
		for (String transKey : transKeys) {
			Map<field, List<IssueTO>> fieldMap = issueMap.get(transKey);
			Set<field> fieldsInError = fieldMap.keySet();
			if (fieldsInError != null && fieldsInError.size() > 0) {
				transInError.put(transKey, fieldsInError);
			}
		}

		return transInError;
	}

	/**
	 * Returns, in input order, issues with no reference plus issues whose transaction has no
	 * mapped field. For example, an issue for T1 with an unknown code is returned only while no
	 * other T1 issue maps to a field, such as one with code 120000. getAllTransInError is rebuilt
	 * for each referenced issue.
	 */
	public List<IssueTO> getAllNonTransactionalIssues() {
		List<IssueTO> nonTransIssues = new ArrayList<IssueTO>();
		for (IssueTO issue : issueList) {
			if (issue.getIssueReference() == null) {
				nonTransIssues.add(issue);
			} else {
				String transKey = issue.getIssueReference();
				if (!getAllTransInError().containsKey(transKey)) {
					nonTransIssues.add(issue);
				}
			}
		}
		return nonTransIssues;
	}
}
