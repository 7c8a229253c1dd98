/*
 * Collects BillerInputParameterRuleTO entries in one list field. That field is both the named bean
 * property and the list returned by getList, and incrementList grows it in place when more entries
 * arrive.
 */
package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerInputParameterRuleListTO extends ListTransferObject<BillerInputParameterRuleTO> {

	private static final long serialVersionUID = 1L;

	private List<BillerInputParameterRuleTO> inputParametersRule;

	public List<BillerInputParameterRuleTO> getInputParametersRule() {
		return inputParametersRule;
	}

	public void setInputParametersRule(List<BillerInputParameterRuleTO> inputParametersRule) {
		this.inputParametersRule = inputParametersRule;
	}

	/**
	 * Returns the same reference as getInputParametersRule, so the result stays null until the
	 * setter or incrementList has supplied a list.
	 */
	public List<BillerInputParameterRuleTO> getList() {
		return inputParametersRule;
	}

	/**
	 * Creates an ArrayList on first use, then appends subList in its iteration order. For example,
	 * 2 held plus 3 given leaves 5, and duplicates are kept. A null subList makes addAll throw
	 * NullPointerException. A list handed to the setter is modified directly.
	 */
	public void incrementList(List<BillerInputParameterRuleTO> subList) {
		if (inputParametersRule == null) {
			inputParametersRule = new ArrayList<BillerInputParameterRuleTO>();
		}
		inputParametersRule.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
