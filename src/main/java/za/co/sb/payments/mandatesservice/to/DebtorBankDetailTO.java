/*
 * Holds two strings about a debtor's bank, the bic value and the participating agent bank, behind
 * plain accessors. Conversion to and from the framework's Data form is handed to
 * TransferObjectUtil with this instance.
 */
package za.co.sb.payments.mandatesservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorBankDetailTO implements TransferObject {

	/**
	 * Version id for Java serialization. Changing it stops instances written under the old id from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String bic;

	private String participatingAgentBank;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getParticipatingAgentBank() {
		return participatingAgentBank;
	}

	public void setParticipatingAgentBank(String participatingAgentBank) {
		this.participatingAgentBank = participatingAgentBank;
	}

	/**
	 * The Data produced reflects whatever the two fields hold at call time, including nulls.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
