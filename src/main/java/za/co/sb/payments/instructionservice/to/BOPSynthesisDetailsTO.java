/*
 * Bundles what a BOP step works with: the transaction to report, the reporting decision, custom
 * data, a map of cached IVS successes, and whether the BOP form has been launched. Each object is
 * held by reference and passed through unchanged, and Data conversion is left to
 * TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Map;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.bopthirdpartyservice.to.BopReportingDecisionTO;
import za.co.sb.payments.bopthirdpartyservice.to.CustomDataTO;

public class BOPSynthesisDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private boolean bopFormLaunched;

	private BopReportingDecisionTO bopReportingDecisionTo;

	private CustomDataTO customData;

	/**
	 * The getter returns this same map rather than a copy, so entries a caller adds or removes
	 * through it change this object; it stays null until set.
	 */
	private Map<String,String> ivsSuccessCacheMap;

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
