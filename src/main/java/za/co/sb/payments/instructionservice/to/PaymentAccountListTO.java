/*
 * Groups the results of a payment account lookup: instruments, credit accounts and debit accounts,
 * each in its own list. The lists are stored and returned by reference and are null until set.
 * Conversion to and from Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentAccountListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<InstrumentTO> instrumentList;

	/**
	 * Credit and debit lists share the element type PaymentAccountTO, so only the list an account
	 * sits in tells its side.
	 */
	private List<PaymentAccountTO> creditAccountList;

	private List<PaymentAccountTO> debitAccountList;

	public List<PaymentAccountTO> getCreditAccountList() {
		return creditAccountList;
	}

	public void setCreditAccountList(List<PaymentAccountTO> creditAccountList) {
		this.creditAccountList = creditAccountList;
	}

	public List<PaymentAccountTO> getDebitAccountList() {
		return debitAccountList;
	}

	public void setDebitAccountList(List<PaymentAccountTO> debitAccountList) {
		this.debitAccountList = debitAccountList;
	}

	public List<InstrumentTO> getInstrumentList() {
		return instrumentList;
	}

	public void setInstrumentList(List<InstrumentTO> instrumentList) {
		this.instrumentList = instrumentList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
