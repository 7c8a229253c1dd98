package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerConfigurableParametersMapListTO extends ListTransferObject<String> {

	private static final long serialVersionUID = 1L;

	private List<String> configurableParameterList;

	public List<String> getConfigurableParameterList() {
		return configurableParameterList;
	}

	public void setConfigurableParameterList(List<String> configurableParameterList) {
		this.configurableParameterList = configurableParameterList;
	}

	public List<String> getList() {
		return configurableParameterList;
	}

	public void incrementList(List<String> subList) {
		if (configurableParameterList == null) {
			configurableParameterList = new ArrayList<String>();
		}
		configurableParameterList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
