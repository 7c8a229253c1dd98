/*
 * Bundles three numeric keys, a product and two lists of utilisation items, one of
 * OnceOffCreditLimitAcctUtilisationTO and one of ScheduledCreditLimitAcctUtilisationTO. The keys
 * are Long here, while CreditLimitTO keeps its keys as Strings, so moving a key between the two
 * needs a parse or a toString.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditLimitAcctUtilisationQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so an unset key is null, and unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long accountGroupKey;

	private Long creditLimitKey;

	private Long customerKey;

	/**
	 * Both lists are stored by reference with no copy, and either may be null until set.
	 */
	private List<OnceOffCreditLimitAcctUtilisationTO> objOnceOffList;

	private List<ScheduledCreditLimitAcctUtilisationTO> objSchList;

	private String product;

	public Long getAccountGroupKey() {
		return accountGroupKey;
	}

	public void setAccountGroupKey(Long accountGroupKey) {
		this.accountGroupKey = accountGroupKey;
	}

	public Long getCreditLimitKey() {
		return creditLimitKey;
	}

	public void setCreditLimitKey(Long creditLimitKey) {
		this.creditLimitKey = creditLimitKey;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public List<OnceOffCreditLimitAcctUtilisationTO> getObjOnceOffList() {
		return objOnceOffList;
	}

	public void setObjOnceOffList(List<OnceOffCreditLimitAcctUtilisationTO> objOnceOffList) {
		this.objOnceOffList = objOnceOffList;
	}

	public List<ScheduledCreditLimitAcctUtilisationTO> getObjSchList() {
		return objSchList;
	}

	public void setObjSchList(List<ScheduledCreditLimitAcctUtilisationTO> objSchList) {
		this.objSchList = objSchList;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
