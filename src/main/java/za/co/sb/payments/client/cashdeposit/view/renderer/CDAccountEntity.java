/*
 * Pairs an account number with its AccountTO so the pairs can be sorted; ordering comes only from
 * the number string, never from the AccountTO.
 */
package za.co.sb.payments.client.cashdeposit.view.renderer;

import za.co.sb.payments.cashdeposit.to.AccountTO;

public class CDAccountEntity  implements Comparable<CDAccountEntity> {

	private String accountNumber;
	private AccountTO accountTO;
	
	
	public CDAccountEntity(String accountNumber, AccountTO accountTO) {
		super();
		this.accountNumber = accountNumber;
		this.accountTO = accountTO;
	}
	
	/**
	 * Order is by character, not by numeric value: "100" sorts before "20" because '1' is less
	 * than '2'.
	 */
	@Override
	public int compareTo(CDAccountEntity entity) 
	{ 
		// Compares this account number with the other entity's account number. A null
		// number throws NullPointerException.
		return (accountNumber.compareTo(entity.accountNumber)); 
	}
	
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public AccountTO getAccountTO() {
		return accountTO;
	}
	public void setAccountTO(AccountTO accountTO) {
		this.accountTO = accountTO;
	}

}
