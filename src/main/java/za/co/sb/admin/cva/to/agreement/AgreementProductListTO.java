/*
 * Holds the agreement's product details in an ArrayList made with the object, so a fresh instance
 * returns an empty list, not null.
 */
package za.co.sb.admin.cva.to.agreement;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The products (banking services) of an agreement.
 */
public class AgreementProductListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<AgreementProductDetailTO> agreementProductList = new ArrayList<AgreementProductDetailTO>();

	/**
	 * Returns the held list itself, so adding to it adds to this object.
	 */
	public List<AgreementProductDetailTO> getAgreementProductList() {
		return agreementProductList;
	}

	public void setAgreementProductList(List<AgreementProductDetailTO> agreementProductList) {
		this.agreementProductList = agreementProductList;
	}
}
