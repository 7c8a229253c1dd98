/*
 * Fetches the customer's collection types and shows them in a table that is filtered in memory.
 * doSearch queries the flow controller for the manual entry banking service and keeps the returned
 * collection type list in collectionTypesListTO. setInitializationDataOnScreen then takes the
 * service agreements from its argument but builds the table rows from that stored list, so
 * doSearch must run before it. getDataList turns each type into a table row, and getFilters
 * narrows the rows by the typed name and the chosen agreement.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;

/**
 * List screen of the customer's collection types, filtered in memory by name and service agreement; a double click opens
 * the type (CollectionTypeView), Create opens CreateCollectionType and Export the collection type
 * export (both read the listed types from getCollectionTypesListTO).
 */
public class CollectionTypeListView extends CustPaymentTypeListView
{
	private static final long serialVersionUID = 1L;
	private static final String NAME_COLUMN_KEY = "CollectionTypeName";

	private SBNavButton createButton;
	/**
	 * Set by every doSearch and null when the fetch returns nothing; the table rows, the export
	 * and print buttons and getCollectionTypesListTO all read it.
	 */
	private CollectionTypeListTO collectionTypesListTO;

	public CollectionTypeListView()
	{
		super("CVACollectionType", "PAY_INIsearchCollectionTypes", "pay_CVACollectionTypeListTable.xml", "CollectionType",
				NAME_COLUMN_KEY, "CollectionTypeKey");
	}

	@Override
	protected String getLblCustPaymentType()
	{
		return "PAY_INIcollectionTypeName";
	}

	@Override
	protected SBNavButton getBtnCreate()
	{
		if (createButton == null)
		{
			List<String> faps = new ArrayList<String>();
			faps.add("SelfAdminCollectionTypeCreate");
			createButton = new SBNavButton("Create", "PAY_INIcreateCollectionType", faps);
		}
		return createButton;
	}

	@Override
	protected TransferObject doSearch()
	{
		AgreementQueryTO query = new AgreementQueryTO();
		query.setBankingService(manualEntryServiceName);
		CollectionTypeListInfoTO info = (CollectionTypeListInfoTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
				.getFlowController().getTO(modelName, query));
		// A null result leaves the field null, which setInitializationDataOnScreen treats the same
		// as an empty list.
		collectionTypesListTO = info == null ? null : info.getCollectionTypeList();
		setReportTypeListTO(collectionTypesListTO);
		return info;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		CollectionTypeListInfoTO info = (CollectionTypeListInfoTO) dataFromFetch;
		if (info != null && info.getAgreementListTO() != null && info.getAgreementListTO().getAgreements() != null)
		{
			getCustPaymtTypeListSearchPanel().setServiceAgreements(info.getAgreementListTO().getAgreements());
		}
		// With no types the table is cleared, so rows from an earlier search do not stay on
		// screen, and export and print are disabled.
		if (collectionTypesListTO == null || collectionTypesListTO.getCollectionTypeList() == null
				|| collectionTypesListTO.getCollectionTypeList().isEmpty())
		{
			getCustPaymtTypeTable().getSBTable3().setData(new ArrayList<Data>());
			showInformationMessage("gMSGnoMatchingResults");
			getExportBtn().setEnabled(false);
			getPrintBtn().setEnabled(false);
			return;
		}
		getCustPaymtTypeTable().getSBTable3().setData(getDataList((ListTransferObject) collectionTypesListTO));
		getExportBtn().setEnabled(true);
		getPrintBtn().setEnabled(true);
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
	{
		// Both arguments are ignored; returning to this screen always fetches and redraws the
		// whole list.
		setInitializationDataOnScreen(fetchInitializationData());
	}

	@Override
	protected List<Data> getDataList(ListTransferObject<TransferObject> object)
	{
		List<Data> rows = new ArrayList<Data>();
		// The cast through Object lets the generic list be treated as a CollectionTypeListTO; any
		// other list type throws ClassCastException here.
		for (CollectionTypeTO type : ((CollectionTypeListTO) (Object) object).getCollectionTypeList())
		{
			Data row = TransferObjectUtil.returnAsData(type);
			// DisplayStatus is built from both the status and the authorise status.
			row.addValue("DisplayStatus", getI8nDisplayStatus(type.getStatus(), type.getAuthoriseStatus()));
			rows.add(row);
		}
		return rows;
	}

	@Override
	public List<RowFilter<Object, Object>> getFilters()
	{
		// A blank name or agreement adds no filter, so with both blank the list is empty. The name
		// is trimmed before it is matched, so " abc " matches as "abc"; the agreement is only
		// checked for blankness and is used untrimmed.
		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
		String name = getCustPaymtTypeListSearchPanel().getTxtCustPaymentType().getText().trim();
		if (!name.isEmpty())
		{
			// The (?i) flag makes the match ignore case, and the column is found by its key in the
			// table definition.
			filters.add(RowFilter.regexFilter("(?i).{0,}" + RegexUtility.quoteReplacement(name), getCustPaymtTypeTable().getSBTable3()
					.getTableModel().getColumnDefinitionIndex(NAME_COLUMN_KEY)));
		}
		String agreement = getCustPaymtTypeListSearchPanel().getServiceAgreementName();
		if (agreement != null && !agreement.trim().isEmpty())
		{
			filters.add(RowFilter.regexFilter("(?i).{0,}" + RegexUtility.quoteReplacement(agreement), getCustPaymtTypeTable().getSBTable3()
					.getTableModel().getColumnDefinitionIndex("ServiceAgreementName")));
		}
		return filters;
	}

	public CollectionTypeListTO getCollectionTypesListTO()
	{
		return collectionTypesListTO;
	}
}
