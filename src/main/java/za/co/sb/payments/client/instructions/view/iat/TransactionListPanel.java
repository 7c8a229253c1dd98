package za.co.sb.payments.client.instructions.view.iat;

import za.co.sb.core.client.components.containers.SBPanel;

/**
 * Panel for the transactions of an own transfer. ManageOwnTransferView holds one but never adds it
 * to the screen, so it carries no content of its own.
 */
public class TransactionListPanel extends SBPanel
{
}
