/*
 * Holds the read form of a schedule: its key, a customer key, a hide-beneficiary flag and its
 * InstructionTemplateTO instructions, with plain accessors and Data conversion delegated to
 * TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupTemplateTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so it reads 0 when never set and cannot be null.
	 */
	private long customeryKey;

	private boolean hideBeneficiaryEnabled;

	private String instructionGroupKey;

	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through the
	 * getter.
	 */
	private List<InstructionTemplateTO> recurringInstructionList;

	public long getCustomeryKey() {
		return customeryKey;
	}

	public void setCustomeryKey(long customeryKey) {
		this.customeryKey = customeryKey;
	}

	public boolean isHideBeneficiaryEnabled() {
		return hideBeneficiaryEnabled;
	}

	public void setHideBeneficiaryEnabled(boolean hideBeneficiaryEnabled) {
		this.hideBeneficiaryEnabled = hideBeneficiaryEnabled;
	}

	public String getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(String instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public List<InstructionTemplateTO> getRecurringInstructionList() {
		return recurringInstructionList;
	}

	public void setRecurringInstructionList(List<InstructionTemplateTO> recurringInstructionList) {
		this.recurringInstructionList = recurringInstructionList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
