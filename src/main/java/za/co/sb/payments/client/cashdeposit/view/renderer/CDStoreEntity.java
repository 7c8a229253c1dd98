/*
 * Pairs a store short name with its CashStoreTO so the pairs can be sorted by name; the
 * CashStoreTO plays no part in ordering.
 */
package za.co.sb.payments.client.cashdeposit.view.renderer;

import za.co.sb.payments.cashdeposit.to.CashStoreTO;

public class CDStoreEntity implements Comparable<CDStoreEntity> 
{ 
	private String shortName;
	private CashStoreTO cashStoreTO;
	
	public CDStoreEntity(String shortName, CashStoreTO cashStoreTO) {
		super();
		this.shortName = shortName;
		this.cashStoreTO = cashStoreTO;
	}
	public String getShortName() {
		return shortName;
	}
	/**
	 * Changing the name after sorting leaves any sorted collection holding this entity out of
	 * order.
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public CashStoreTO getCashStoreTO() {
		return cashStoreTO;
	}
	public void setCashStoreTO(CashStoreTO cashStoreTO) {
		this.cashStoreTO = cashStoreTO;
	}
	/**
	 * Case-sensitive: "Zeta" sorts before "alpha" because uppercase letters have lower char
	 * values.
	 */
	@Override
	public int compareTo(CDStoreEntity entity) 
	{ 
		// Compares this short name with the other entity's short name. A null short name
		// throws NullPointerException.
		return (shortName.compareTo(entity.getShortName()));
	}

	
	
	
	
	
}
