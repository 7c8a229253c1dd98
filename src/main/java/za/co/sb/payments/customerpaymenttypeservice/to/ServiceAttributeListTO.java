/*
 * Holds service attributes as a list transfer object whose single field is reachable under two
 * property names, list and serviceAttributes; incrementList appends batches to it.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.admin.to.bankingservice.ServiceAttributeTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ServiceAttributeListTO extends ListTransferObject<ServiceAttributeTO> {

	private static final long serialVersionUID = 1L;

	private List<ServiceAttributeTO> list;

	public List<ServiceAttributeTO> getList() {
		return list;
	}

	/**
	 * setList and setServiceAttributes both replace the one field, so whichever runs last wins.
	 * The list is stored by reference, so later incrementList calls append into the caller's own
	 * list object.
	 */
	public void setList(List<ServiceAttributeTO> list) {
		this.list = list;
	}

	public void incrementList(List<ServiceAttributeTO> subList) {
		if (list == null) {
			list = new ArrayList<ServiceAttributeTO>();
		}
		list.addAll(subList);
	}

	/** The attributes under the name the banking service's own list uses, so that mapping carries them. */
	public List<ServiceAttributeTO> getServiceAttributes() {
		return list;
	}

	public void setServiceAttributes(List<ServiceAttributeTO> serviceAttributes) {
		this.list = serviceAttributes;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
