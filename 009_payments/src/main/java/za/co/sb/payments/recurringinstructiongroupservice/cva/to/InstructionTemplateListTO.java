package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionTemplateListTO extends ListTransferObject<String> {

	private static final long serialVersionUID = 1L;

	private List<String> statuses;

	public List<String> getStatuses() {
		return statuses;
	}

	public void setStatuses(List<String> statuses) {
		this.statuses = statuses;
	}

	public List<String> getList() {
		return statuses;
	}

	public void incrementList(List<String> subList) {
		if (statuses == null) {
			statuses = new ArrayList<String>();
		}
		statuses.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
