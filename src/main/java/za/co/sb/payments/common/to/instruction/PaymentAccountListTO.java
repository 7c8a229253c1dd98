/*
 * Holds credit accounts, debit accounts and instruments. Only the instrument list is returned by
 * getList and grown by incrementList, matching the InstrumentTO type parameter.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.to.ListTransferObject;

public class PaymentAccountListTO extends ListTransferObject<InstrumentTO> {

	private static final long serialVersionUID = 1L;

	private List<PaymentAccountTO> creditAccountList;

	private List<PaymentAccountTO> debitAccountList;

	private List<InstrumentTO> instrumentList;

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

	public List<InstrumentTO> getList() {
		return instrumentList;
	}

	/**
	 * Creates the list on first use, then appends subList in order without removing duplicates:
	 * starting from null, adding 3 then 2 items leaves 5. With the lazily created ArrayList, a
	 * null subList throws NullPointerException, and a list supplied through setInstrumentList must
	 * accept additions.
	 */
	public void incrementList(List<InstrumentTO> subList) {
		if (instrumentList == null) {
			instrumentList = new ArrayList<InstrumentTO>();
		}
		instrumentList.addAll(subList);
	}
}
