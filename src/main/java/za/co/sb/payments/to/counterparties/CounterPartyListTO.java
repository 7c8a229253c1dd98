/*
 * Carries two independent lists, BeneficiaryCRUDTO counterparties and DebtorDetailTO
 * unUsedDebtorList entries, together with a bic value. Conversion to and from Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.counterparties;

import za.co.sb.payments.to.debtors.DebtorDetailTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CounterPartyListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both lists are null until set and are stored by reference; nothing here keeps them
	 * consistent with each other or with bic.
	 */
	private List<BeneficiaryCRUDTO> counterPartyList;

	private List<DebtorDetailTO> unUsedDebtorList;

	private String bic;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	/**
	 * Passes this instance, lists included, to TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public List<BeneficiaryCRUDTO> getCounterPartyList() {
		return counterPartyList;
	}

	public void setCounterPartyList(List<BeneficiaryCRUDTO> counterPartyList) {
		this.counterPartyList = counterPartyList;
	}

	public List<DebtorDetailTO> getUnUsedDebtorList() {
		return unUsedDebtorList;
	}

	public void setUnUsedDebtorList(List<DebtorDetailTO> unUsedDebtorList) {
		this.unUsedDebtorList = unUsedDebtorList;
	}
}
