/*
 * Collects UserAccTO entries in one list that both getUserAccTOList and the ListTransferObject
 * getList return, so either sees the same contents.
 */
package za.co.sb.payments.customerlimitservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UserAccListTO extends ListTransferObject<UserAccTO> {

	private static final long serialVersionUID = 1L;

	private List<UserAccTO> userAccTOList;

	public List<UserAccTO> getUserAccTOList() {
		return userAccTOList;
	}

	public void setUserAccTOList(List<UserAccTO> userAccTOList) {
		this.userAccTOList = userAccTOList;
	}

	public List<UserAccTO> getList() {
		return userAccTOList;
	}

	/**
	 * Starts an ArrayList on the first call and appends the sub-list. For example, an empty object
	 * given two users and then one more holds three. A list set earlier through setUserAccTOList
	 * must accept additions.
	 */
	public void incrementList(List<UserAccTO> subList) {
		if (userAccTOList == null) {
			userAccTOList = new ArrayList<UserAccTO>();
		}
		userAccTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
