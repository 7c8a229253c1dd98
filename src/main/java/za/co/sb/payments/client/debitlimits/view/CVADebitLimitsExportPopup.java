/*
 * Debit-limits export popup whose isBVA is false, so exports omit customer sections.
 */
package za.co.sb.payments.client.debitlimits.view;

public class CVADebitLimitsExportPopup extends DebitLimitsExportPopup {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean isBVA() {
        return false;
    }

}
