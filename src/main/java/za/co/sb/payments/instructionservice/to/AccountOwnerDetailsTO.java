/*
 * Describes one account by number, BIC and currency, plus a flag for whether it matches the owner;
 * instances fill AccountOwnerDetailsListTO.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountOwnerDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String bic;

	private String currency;

	/**
	 * Primitive and not set by the three-argument constructor, so it starts false until
	 * setMatchesOwner is called.
	 */
	private boolean matchesOwner;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public boolean isMatchesOwner() {
		return matchesOwner;
	}

	public void setMatchesOwner(boolean matchesOwner) {
		this.matchesOwner = matchesOwner;
	}

	/**
	 * Declaring the three-argument constructor removes Java's implicit default one, so this
	 * no-argument form is written out to keep plain construction working.
	 */
	public AccountOwnerDetailsTO() {
	}

	public AccountOwnerDetailsTO(String accountNumber, String bic, String currency) {
		this.accountNumber = accountNumber;
		this.bic = bic;
		this.currency = currency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
