/*
 * Bundles an authorisation profile list, an agreement result and the debit and credit account
 * lists into one object whose public final fields are set once by the constructor and then read
 * directly.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AccountInfoListTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementResultTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AuthProfileInfoListTO;

public class InitializationDataHolder {
    
    final public AuthProfileInfoListTO authProfileInfo;
    final public AgreementResultTO agreementInfo;
    final public AccountInfoListTO debitAccountInfo;
    final public AccountInfoListTO creditAccountInfo;
    
    /**
     * Stores each argument exactly as given, with no null checks, so any part may be left null by
     * the caller.
     */
    public InitializationDataHolder(AuthProfileInfoListTO auth, AgreementResultTO agreement, AccountInfoListTO debits, AccountInfoListTO credits) {
        this.authProfileInfo = auth;
        this.agreementInfo = agreement;
        this.debitAccountInfo = debits;
        this.creditAccountInfo = credits;
    }   
}
