package za.co.sb.payments.client.bulkupload.issuemapper;

import java.util.List;

import za.co.sb.core.common.to.IssueTO;

/**
 * Groups the issues of an uploaded or captured batch by transaction reference and form field. The
 * mapping is the one of the collections' IssueMapper (the same codes and fields), so this only names it
 * for the payment screens.
 */
public class IssueMapper extends za.co.sb.payments.client.collection.issuemapper.IssueMapper
{
	public IssueMapper(List<IssueTO> inIssueList)
	{
		super(inIssueList);
	}
}
