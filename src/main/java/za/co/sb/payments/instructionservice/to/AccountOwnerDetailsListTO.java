/*
 * Collects account owner details into a list that the ListTransferObject base reads through
 * getList, plus one owner entry kept outside that list; items arrive singly through
 * addAllAccountDetails or in batches through incrementList.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountOwnerDetailsListTO extends ListTransferObject<AccountOwnerDetailsTO> {

	private static final long serialVersionUID = 1L;

	private List<AccountOwnerDetailsTO> accountOwnerDetailsTO;

	/**
	 * Not part of the list: adding items never sets it, and setting it never adds to the list.
	 */
	private AccountOwnerDetailsTO ownerAccount;

	public List<AccountOwnerDetailsTO> getAccountOwnerDetailsTO() {
		return accountOwnerDetailsTO;
	}

	public void setAccountOwnerDetailsTO(List<AccountOwnerDetailsTO> accountOwnerDetailsTO) {
		this.accountOwnerDetailsTO = accountOwnerDetailsTO;
	}

	public AccountOwnerDetailsTO getOwnerAccount() {
		return ownerAccount;
	}

	public void setOwnerAccount(AccountOwnerDetailsTO ownerAccount) {
		this.ownerAccount = ownerAccount;
	}

	/**
	 * Adds a single item despite the name, creating the list on first use; a null item is stored
	 * as is.
	 */
	public void addAllAccountDetails(AccountOwnerDetailsTO item) {
		if (accountOwnerDetailsTO == null) {
			accountOwnerDetailsTO = new ArrayList<AccountOwnerDetailsTO>();
		}
		accountOwnerDetailsTO.add(item);
	}

	public List<AccountOwnerDetailsTO> getList() {
		return accountOwnerDetailsTO;
	}

	/**
	 * Appends the batch in order with duplicates kept, so two held items plus a sub-list of three
	 * give five; a null subList makes addAll throw NullPointerException.
	 */
	public void incrementList(List<AccountOwnerDetailsTO> subList) {
		if (accountOwnerDetailsTO == null) {
			accountOwnerDetailsTO = new ArrayList<AccountOwnerDetailsTO>();
		}
		accountOwnerDetailsTO.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
