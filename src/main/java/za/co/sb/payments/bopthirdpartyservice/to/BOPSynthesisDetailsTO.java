/*
 * Groups the state of one synthesis entry: a form-launched flag, a reporting decision, custom
 * data, a cache map, a currency and a transaction. Each is a plain field with a get/set pair, and
 * the whole object converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import java.util.Map;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPSynthesisDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a primitive, so it is false until set and has no unset state.
	 */
	private boolean bopFormLaunched;

	private BopReportingDecisionTO bopReportingDecisionTo;

	private CustomDataTO customData;

	/**
	 * The map is stored and returned as the same reference, so changes made through either side
	 * are seen by every holder.
	 */
	private Map<String,String> ivsSuccessCacheMap;

	private String orderingAccountCurrency;

	/**
	 * Like the other nested objects, this is null until set; nothing here creates a default.
	 */
	private BOPTransactionTO transaction;

	public boolean isBopFormLaunched() {
		return bopFormLaunched;
	}

	public void setBopFormLaunched(boolean bopFormLaunched) {
		this.bopFormLaunched = bopFormLaunched;
	}

	public BopReportingDecisionTO getBopReportingDecisionTo() {
		return bopReportingDecisionTo;
	}

	public void setBopReportingDecisionTo(BopReportingDecisionTO bopReportingDecisionTo) {
		this.bopReportingDecisionTo = bopReportingDecisionTo;
	}

	public CustomDataTO getCustomData() {
		return customData;
	}

	public void setCustomData(CustomDataTO customData) {
		this.customData = customData;
	}

	public Map<String,String> getIvsSuccessCacheMap() {
		return ivsSuccessCacheMap;
	}

	public void setIvsSuccessCacheMap(Map<String,String> ivsSuccessCacheMap) {
		this.ivsSuccessCacheMap = ivsSuccessCacheMap;
	}

	public String getOrderingAccountCurrency() {
		return orderingAccountCurrency;
	}

	public void setOrderingAccountCurrency(String orderingAccountCurrency) {
		this.orderingAccountCurrency = orderingAccountCurrency;
	}

	public BOPTransactionTO getTransaction() {
		return transaction;
	}

	public void setTransaction(BOPTransactionTO transaction) {
		this.transaction = transaction;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
