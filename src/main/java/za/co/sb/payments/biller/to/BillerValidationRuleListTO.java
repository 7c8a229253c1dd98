/*
 * Holds biller validation rule transfer objects in one list, reachable through its own getter and
 * setter and through getList. incrementList adds batches, creating the list on first use; Data
 * conversion is handed to TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerValidationRuleListTO extends ListTransferObject<BillerValidationRuleTO> {

	private static final long serialVersionUID = 1L;

	private List<BillerValidationRuleTO> billerValidationRule;

	public List<BillerValidationRuleTO> getBillerValidationRule() {
		return billerValidationRule;
	}

	public void setBillerValidationRule(List<BillerValidationRuleTO> billerValidationRule) {
		this.billerValidationRule = billerValidationRule;
	}

	public List<BillerValidationRuleTO> getList() {
		return billerValidationRule;
	}

	/**
	 * Appends in order and keeps duplicates. A list passed to the setter is extended in place, so
	 * a fixed-size or unmodifiable list throws UnsupportedOperationException here.
	 */
	public void incrementList(List<BillerValidationRuleTO> subList) {
		if (billerValidationRule == null) {
			billerValidationRule = new ArrayList<BillerValidationRuleTO>();
		}
		billerValidationRule.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
