/*
 * Wraps one Set of document strings so it can travel as a TransferObject. Under the Set contract
 * each distinct string appears at most once, and the iteration order depends on the implementation
 * the caller passes in.
 */
package za.co.sb.payments.myfines.to;

import java.util.Set;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerAggregatorTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Set<String> documentList;

	public Set<String> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(Set<String> documentList) {
		this.documentList = documentList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
