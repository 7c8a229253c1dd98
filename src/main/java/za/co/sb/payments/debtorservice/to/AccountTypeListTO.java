/*
 * Holds the account types a lookup found, together with facts about the result: a core banking
 * system description and two flags, both false until set.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountTypeListTO extends ListTransferObject<AccountTypeTO> {

	private static final long serialVersionUID = 1L;

	private List<AccountTypeTO> accountTypes;

	private String coreBankingSystemDesc;

	private boolean participatingBankFlag;

	private boolean realtimeAMSAvailable;

	public List<AccountTypeTO> getAccountTypes() {
		return accountTypes;
	}

	public void setAccountTypes(List<AccountTypeTO> accountTypes) {
		this.accountTypes = accountTypes;
	}

	public String getCoreBankingSystemDesc() {
		return coreBankingSystemDesc;
	}

	public void setCoreBankingSystemDesc(String coreBankingSystemDesc) {
		this.coreBankingSystemDesc = coreBankingSystemDesc;
	}

	public boolean isParticipatingBankFlag() {
		return participatingBankFlag;
	}

	public void setParticipatingBankFlag(boolean participatingBankFlag) {
		this.participatingBankFlag = participatingBankFlag;
	}

	public boolean isRealtimeAMSAvailable() {
		return realtimeAMSAvailable;
	}

	public void setRealtimeAMSAvailable(boolean realtimeAMSAvailable) {
		this.realtimeAMSAvailable = realtimeAMSAvailable;
	}

	/**
	 * The generic list view returns the same object as getAccountTypes, so a change made through
	 * either one shows in both.
	 */
	public List<AccountTypeTO> getList() {
		return accountTypes;
	}

	public void incrementList(List<AccountTypeTO> subList) {
		// The list is created on the first append, so a freshly built TO can grow without a call
		// to setAccountTypes. Appends keep order and duplicates: 2 held plus 3 given leaves 5. A
		// null subList makes addAll throw NullPointerException.
		if (accountTypes == null) {
			accountTypes = new ArrayList<AccountTypeTO>();
		}
		accountTypes.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
