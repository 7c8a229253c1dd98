/*
 * Describes the Repair batch action for the collection details screen: it gives the repair button
 * from the batch collection button panel, the collection repair customer-limit issue, and the name
 * "Repair".
 */
package za.co.sb.payments.client.collection.view;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

class RepairBatchAction implements BatchAction
{
    @Override
    public SBNavButton getButton(final CollectionDetailsScreen view)
    {
        return view.getBatchCollectionButtonPnl().getRepairBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue()
    {
        return OverallCustomerLimitIssue.COLLECTION_REPAIR;
    }

    @Override
    public String getName()
    {
        return "Repair";
    }
}
