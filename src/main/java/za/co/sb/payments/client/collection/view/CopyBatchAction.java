/*
 * Ties the copy-batch action to its name, to the copy button on the details screen's batch button
 * panel, and to the collection-copy overall customer limit issue.
 */
package za.co.sb.payments.client.collection.view;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

class CopyBatchAction implements BatchAction
    {
        @Override
        public String getName()
            {
                return "CopyBatch";
            }

        @Override
        public SBNavButton getButton(CollectionDetailsScreen view)
            {
                return view.getBatchCollectionButtonPnl().getCopyBatchBtn();
            }

        @Override
        public OverallCustomerLimitIssue getOverallLimitIssue()
            {
                return OverallCustomerLimitIssue.COLLECTION_COPY;
            }
    }
