/*
 * Groups five lookup results into one object: authorisation profiles, agreement details, debit and
 * credit account lists, and unpaid options. The public fields are final, so each reference is
 * fixed once the object is built.
 */
package za.co.sb.payments.client.paymenttypes.view;

import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionListTO;

public class CPTInitializationDataHolder {
	public final AuthProfileInfoListTO authProfileInfo;
	public final AgreementResultTO agreementInfo;
	public final AccountInfoListTO debitAccountInfo;
	public final AccountInfoListTO creditAccountInfo;
	public final UnpaidOptionListTO unpaidOptionInfo;
	
	/**
	 * Stores each argument as given, in parameter order. Nulls are accepted, and the referenced
	 * objects are not copied.
	 */
	public CPTInitializationDataHolder(AuthProfileInfoListTO auth,
										AgreementResultTO agreement,
										AccountInfoListTO debits,
										AccountInfoListTO credits,
										UnpaidOptionListTO unpaidOptions){
		authProfileInfo = auth;
		agreementInfo = agreement;
		debitAccountInfo = debits;
		creditAccountInfo = credits;
		unpaidOptionInfo = unpaidOptions;
	}
}
