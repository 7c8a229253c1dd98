/*
 * Makes the inherited recall transaction details view a screen component without adding any
 * behaviour.
 */
package za.co.sb.payments.client.transactionsreports.recalls.view;

import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.common.client.recalls.view.RecallsTransactionalDetails;

public class CVARecallsTransactionDetailsView extends RecallsTransactionalDetails implements ScreenComponent {
    
}
