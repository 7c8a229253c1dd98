/*
 * Holds BOPThirdPartyTO items in one list that can be grown in batches. The same reference is read
 * through getList. It converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.bop.synthesis;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyTO;

public class ThirdPartyBOPListTO extends ListTransferObject<BOPThirdPartyTO> {

	private static final long serialVersionUID = 1L;

	private List<BOPThirdPartyTO> list;

	public List<BOPThirdPartyTO> getList() {
		return list;
	}

	public void setList(List<BOPThirdPartyTO> list) {
		this.list = list;
	}

	/**
	 * Creates the list only when it is null, then appends subList in order: 0 held plus 3 given
	 * leaves 3. A null subList throws NullPointerException.
	 */
	public void incrementList(List<BOPThirdPartyTO> subList) {
		if (list == null) {
			list = new ArrayList<BOPThirdPartyTO>();
		}
		list.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
