/*
 * Holds BOP codes both as a list and as a separate code string. incrementList grows the list in
 * place, and the Data conversion is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BopCodeListTO extends ListTransferObject<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * getAsList and getList both return this same reference, so a caller that mutates the returned
	 * list changes this object's contents.
	 */
	private List<String> asList;

	/**
	 * Independent of asList; neither incrementList nor setAsList updates it.
	 */
	private String codeList;

	public List<String> getAsList() {
		return asList;
	}

	public void setAsList(List<String> asList) {
		this.asList = asList;
	}

	public String getCodeList() {
		return codeList;
	}

	public void setCodeList(String codeList) {
		this.codeList = codeList;
	}

	public List<String> getList() {
		return asList;
	}

	/**
	 * Creates an ArrayList on first use, then appends in order and keeps duplicates. For example,
	 * with asList null, calling incrementList with [A, B] and then with [B] gives [A, B, B]. A
	 * null subList makes addAll throw NullPointerException.
	 */
	public void incrementList(List<String> subList) {
		if (asList == null) {
			asList = new ArrayList<String>();
		}
		asList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
