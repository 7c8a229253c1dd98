/*
 * Wraps a list of bank-to-bank information entries for the ListTransferObject base, which reads it
 * through getList; entries are added in batches by incrementList, or the setter replaces the whole
 * list.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BanktoBankInformationListTO extends ListTransferObject<BanktoBankInformationTO> {

	private static final long serialVersionUID = 1L;

	private List<BanktoBankInformationTO> bankInformationListTO;

	public List<BanktoBankInformationTO> getBankInformationListTO() {
		return bankInformationListTO;
	}

	public void setBankInformationListTO(List<BanktoBankInformationTO> bankInformationListTO) {
		this.bankInformationListTO = bankInformationListTO;
	}

	public List<BanktoBankInformationTO> getList() {
		return bankInformationListTO;
	}

	/**
	 * The list is created only when missing, so earlier entries survive: one held entry plus a
	 * batch of two leaves three, in arrival order.
	 */
	public void incrementList(List<BanktoBankInformationTO> subList) {
		if (bankInformationListTO == null) {
			bankInformationListTO = new ArrayList<BanktoBankInformationTO>();
		}
		bankInformationListTO.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
