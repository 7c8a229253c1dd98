/*
 * Collects beneficiary rows for several uses in one object. Only unUsedBeneficiaryList takes part
 * in ListTransferObject paging, through getList and incrementList. The other two lists and bic are
 * set and read directly.
 */
package za.co.sb.payments.beneficiary.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * A beneficiary list: a page of beneficiaries (unUsedBeneficiaryList, the paged list), the rows of a
 * printed list (counterPartyList) or of a capture screen (counterParty), and the report logo (bic).
 */
public class CounterPartyListTO extends ListTransferObject<BeneficiaryDetailTO> {

	private static final long serialVersionUID = 1L;

	private String bic;

	/**
	 * Holds BeneficiaryDetailPerfTO rows, a different type from the paged BeneficiaryDetailTO
	 * list; the two are not kept in step.
	 */
	private List<BeneficiaryDetailPerfTO> counterParty;

	private List<CounterPartyDetailTO> counterPartyList;

	private List<BeneficiaryDetailTO> unUsedBeneficiaryList;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public List<BeneficiaryDetailPerfTO> getCounterParty() {
		return counterParty;
	}

	public void setCounterParty(List<BeneficiaryDetailPerfTO> counterParty) {
		this.counterParty = counterParty;
	}

	public List<CounterPartyDetailTO> getCounterPartyList() {
		return counterPartyList;
	}

	public void setCounterPartyList(List<CounterPartyDetailTO> counterPartyList) {
		this.counterPartyList = counterPartyList;
	}

	public List<BeneficiaryDetailTO> getUnUsedBeneficiaryList() {
		return unUsedBeneficiaryList;
	}

	public void setUnUsedBeneficiaryList(List<BeneficiaryDetailTO> unUsedBeneficiaryList) {
		this.unUsedBeneficiaryList = unUsedBeneficiaryList;
	}

	/**
	 * Returns the same list as getUnUsedBeneficiaryList, not a copy, and null until one is set or
	 * appended.
	 */
	public List<BeneficiaryDetailTO> getList() {
		return unUsedBeneficiaryList;
	}

	/**
	 * Creates the list on first use and appends subList in order, so repeated calls grow it page
	 * by page; a null subList throws NullPointerException.
	 */
	public void incrementList(List<BeneficiaryDetailTO> subList) {
		if (unUsedBeneficiaryList == null) {
			unUsedBeneficiaryList = new ArrayList<BeneficiaryDetailTO>();
		}
		unUsedBeneficiaryList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
