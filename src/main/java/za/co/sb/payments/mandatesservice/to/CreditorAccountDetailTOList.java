/*
 * Wraps a growable list of CreditorAccountDetailTO entries for list transfer. The list can be set
 * whole or built up from sub-lists, and Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditorAccountDetailTOList extends ListTransferObject<CreditorAccountDetailTO> {

	private static final long serialVersionUID = 1L;

	private List<CreditorAccountDetailTO> creditorAccountDetailTOList;

	public List<CreditorAccountDetailTO> getCreditorAccountDetailTOList() {
		return creditorAccountDetailTOList;
	}

	public void setCreditorAccountDetailTOList(List<CreditorAccountDetailTO> creditorAccountDetailTOList) {
		this.creditorAccountDetailTOList = creditorAccountDetailTOList;
	}

	/**
	 * Returns the same list as getCreditorAccountDetailTOList; it is null until a list is set or
	 * appended.
	 */
	public List<CreditorAccountDetailTO> getList() {
		return creditorAccountDetailTOList;
	}

	/**
	 * Starts an ArrayList when the field is null, then appends in order with duplicates kept:
	 * three held entries plus one give four. A list passed to the setter is appended to in place,
	 * so a fixed-size one throws, and a null subList throws too.
	 */
	public void incrementList(List<CreditorAccountDetailTO> subList) {
		if (creditorAccountDetailTOList == null) {
			creditorAccountDetailTOList = new ArrayList<CreditorAccountDetailTO>();
		}
		creditorAccountDetailTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
