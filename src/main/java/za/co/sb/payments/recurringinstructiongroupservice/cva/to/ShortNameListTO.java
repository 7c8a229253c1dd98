/*
 * Wraps a list of CustomerPaymentTypeShortNameTO entries so the list travels as one transfer
 * object. It converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ShortNameListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<CustomerPaymentTypeShortNameTO> custShortNamesListTO;

	public List<CustomerPaymentTypeShortNameTO> getCustShortNamesListTO() {
		return custShortNamesListTO;
	}

	/**
	 * Stores the given list itself, so the list may be null, and later changes to it show through
	 * this wrapper.
	 */
	public void setCustShortNamesListTO(List<CustomerPaymentTypeShortNameTO> custShortNamesListTO) {
		this.custShortNamesListTO = custShortNamesListTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
