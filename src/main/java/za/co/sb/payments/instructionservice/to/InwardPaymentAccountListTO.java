/*
 * Bundles credit accounts, as PaymentAccountTO objects from the inward-payments package, with a
 * list of instruments from the common instruction package. As a ListTransferObject it exposes the
 * account list through getList and grows it with incrementList, while the instrument list is a
 * separate property outside that list contract.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPaymentAccountListTO extends ListTransferObject<za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO> {

	private static final long serialVersionUID = 1L;

	private List<za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO> creditAccountList;

	/**
	 * Uses the common package's InstrumentTO, not the InstrumentTO in this package, hence the
	 * fully qualified type.
	 */
	private List<za.co.sb.payments.common.to.instruction.InstrumentTO> instrumentList;

	public List<za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO> getCreditAccountList() {
		return creditAccountList;
	}

	public void setCreditAccountList(List<za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO> creditAccountList) {
		this.creditAccountList = creditAccountList;
	}

	public List<za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO> getList() {
		return creditAccountList;
	}

	/**
	 * Creates the backing ArrayList on first use, then appends every sublist entry into it;
	 * passing null makes addAll throw NullPointerException.
	 */
	public void incrementList(List<za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO> subList) {
		if (creditAccountList == null) {
			creditAccountList = new ArrayList<za.co.sb.payments.inwardpaymentsservice.cva.to.PaymentAccountTO>();
		}
		creditAccountList.addAll(subList);
	}

	public List<za.co.sb.payments.common.to.instruction.InstrumentTO> getInstrumentList() {
		return instrumentList;
	}

	public void setInstrumentList(List<za.co.sb.payments.common.to.instruction.InstrumentTO> instrumentList) {
		this.instrumentList = instrumentList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
