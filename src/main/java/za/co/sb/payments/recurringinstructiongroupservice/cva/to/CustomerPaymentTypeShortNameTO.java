/*
 * Holds a payment type short name, a flag marking it as the default, and a list of further entries
 * of the same class, so instances can nest.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerPaymentTypeShortNameTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Entries are of this same class, so each may hold its own list. It is null until set.
	 */
	private List<CustomerPaymentTypeShortNameTO> custShortNameList;

	/**
	 * A primitive boolean, so it reads false until set, and an unset flag cannot be told apart
	 * from an explicit false.
	 */
	private boolean defaultShortName;

	private String shortName;

	public List<CustomerPaymentTypeShortNameTO> getCustShortNameList() {
		return custShortNameList;
	}

	public void setCustShortNameList(List<CustomerPaymentTypeShortNameTO> custShortNameList) {
		this.custShortNameList = custShortNameList;
	}

	public boolean isDefaultShortName() {
		return defaultShortName;
	}

	public void setDefaultShortName(boolean defaultShortName) {
		this.defaultShortName = defaultShortName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
