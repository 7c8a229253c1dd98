/*
 * Supplies the hooks for the fines import popup: the customer key comes from UserSingleton, the
 * standard-format UI key is fixed, beneficiaries pass through unchanged, and no initialization
 * data is supplied (null).
 */
package za.co.sb.payments.client.importfines;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO;

public class ImportMyFinesPopup extends AbstractImportMyFinePopup {

	private static final long serialVersionUID = -3798674217158950936L;

	@Override
	public Long getCustomerKey() {
		return UserSingleton.getCustomerKey();
	}

	@Override
	public String getStandardImportUiKey() {
		return "INIstandardFormat";
	}

	@Override
	protected MyFinesSetUpCRUDTO enrichBeneficiary(final MyFinesSetUpCRUDTO beneficiary) {
		return beneficiary;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

}
