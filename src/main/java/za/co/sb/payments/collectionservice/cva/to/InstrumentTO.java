/*
 * Groups a domXborder string with a list of InstrumentTransactionTypeTO children and converts to
 * and from Data through TransferObjectUtil. PaymentAccountListTO creates InstrumentTO instances
 * reflectively with newInstance, which relies on this class keeping its implicit no-argument
 * constructor.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstrumentTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String domXborder;

	/**
	 * This is null until set, and the setter keeps the caller's list reference rather than a copy.
	 */
	private List<InstrumentTransactionTypeTO> instrumentTransactionTypeTOs;

	public String getDomXborder() {
		return domXborder;
	}

	public void setDomXborder(String domXborder) {
		this.domXborder = domXborder;
	}

	public List<InstrumentTransactionTypeTO> getInstrumentTransactionTypeTOs() {
		return instrumentTransactionTypeTOs;
	}

	public void setInstrumentTransactionTypeTOs(List<InstrumentTransactionTypeTO> instrumentTransactionTypeTOs) {
		this.instrumentTransactionTypeTOs = instrumentTransactionTypeTOs;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
