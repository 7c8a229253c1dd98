/*
 * Carries one obligation category for a biller: a Long biller-obligation key, a Long category key
 * and a text description. The accessors only store and return values, and conversion to and from
 * the framework's Data form is handed to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerObligationCategoryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so it stays null until set and an unset key can be told apart from 0. Its type
	 * differs from the String billerObligationId in BillerObligationTO, so values from the two
	 * classes cannot be compared directly.
	 */
	private Long billerObligationKey;

	private String obligationCategoryDesc;

	private Long obligationCategoryKey;

	public Long getBillerObligationKey() {
		return billerObligationKey;
	}

	public void setBillerObligationKey(Long billerObligationKey) {
		this.billerObligationKey = billerObligationKey;
	}

	public String getObligationCategoryDesc() {
		return obligationCategoryDesc;
	}

	public void setObligationCategoryDesc(String obligationCategoryDesc) {
		this.obligationCategoryDesc = obligationCategoryDesc;
	}

	public Long getObligationCategoryKey() {
		return obligationCategoryKey;
	}

	public void setObligationCategoryKey(Long obligationCategoryKey) {
		this.obligationCategoryKey = obligationCategoryKey;
	}

	/**
	 * Neither conversion method reads or writes fields itself; both pass this instance to
	 * TransferObjectUtil and return its result unchanged.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
