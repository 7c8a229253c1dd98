/*
 * Holds the outcome of a synthesis: a limit value as text, two maps of per-key results, a customer
 * number and five flags. It has no logic beyond get/set pairs, and conversion to and from Data is
 * left to TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import java.util.Map;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPSynthesisResponseDetails implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as a String, so comparing it with an amount needs parsing by the caller; nothing here
	 * checks its format.
	 */
	private String balanceOfPaymentLimitVal;

	private Map<String,String> bopReportableMap;

	/**
	 * Maps a string key to a BopReportingDecisionTO. The map is shared by reference, not copied.
	 */
	private Map<String,BopReportingDecisionTO> bopReportingDecisionMap;

	private String debitLegalAcctCustomerNumber;

	/**
	 * All five flags are primitives that start false, so a newly built object reports every
	 * condition as not met until the setters run.
	 */
	private boolean directDealer;

	private boolean fxRequired;

	/**
	 * Nothing here keeps this flag and legalAccountAvilable consistent; both may be true at once,
	 * or both false.
	 */
	private boolean illegalOrUnKnownAccount;

	private boolean legalAccountAvilable;

	private boolean showBopColumn;

	public String getBalanceOfPaymentLimitVal() {
		return balanceOfPaymentLimitVal;
	}

	public void setBalanceOfPaymentLimitVal(String balanceOfPaymentLimitVal) {
		this.balanceOfPaymentLimitVal = balanceOfPaymentLimitVal;
	}

	public Map<String,String> getBopReportableMap() {
		return bopReportableMap;
	}

	public void setBopReportableMap(Map<String,String> bopReportableMap) {
		this.bopReportableMap = bopReportableMap;
	}

	public Map<String,BopReportingDecisionTO> getBopReportingDecisionMap() {
		return bopReportingDecisionMap;
	}

	public void setBopReportingDecisionMap(Map<String,BopReportingDecisionTO> bopReportingDecisionMap) {
		this.bopReportingDecisionMap = bopReportingDecisionMap;
	}

	public String getDebitLegalAcctCustomerNumber() {
		return debitLegalAcctCustomerNumber;
	}

	public void setDebitLegalAcctCustomerNumber(String debitLegalAcctCustomerNumber) {
		this.debitLegalAcctCustomerNumber = debitLegalAcctCustomerNumber;
	}

	public boolean isDirectDealer() {
		return directDealer;
	}

	public void setDirectDealer(boolean directDealer) {
		this.directDealer = directDealer;
	}

	public boolean isFxRequired() {
		return fxRequired;
	}

	public void setFxRequired(boolean fxRequired) {
		this.fxRequired = fxRequired;
	}

	public boolean isIllegalOrUnKnownAccount() {
		return illegalOrUnKnownAccount;
	}

	public void setIllegalOrUnKnownAccount(boolean illegalOrUnKnownAccount) {
		this.illegalOrUnKnownAccount = illegalOrUnKnownAccount;
	}

	/**
	 * The accessor names fix the bean property name as legalAccountAvilable, so renaming only one
	 * of the pair would split it into a read-only property and a write-only one.
	 */
	public boolean isLegalAccountAvilable() {
		return legalAccountAvilable;
	}

	public void setLegalAccountAvilable(boolean legalAccountAvilable) {
		this.legalAccountAvilable = legalAccountAvilable;
	}

	public boolean isShowBopColumn() {
		return showBopColumn;
	}

	public void setShowBopColumn(boolean showBopColumn) {
		this.showBopColumn = showBopColumn;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
