/*
 * Holds BOPThirdPartyPrintTO rows plus a bic value; incrementList grows the row list in place, and
 * both Data conversions pass this instance to TransferObjectUtil.
 */
package za.co.sb.payments.to.bopthirdparty;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPThirdPartyPrintListTO extends ListTransferObject<BOPThirdPartyPrintTO> {

	private static final long serialVersionUID = 1L;

	private String bic;

	private List<BOPThirdPartyPrintTO> list;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public List<BOPThirdPartyPrintTO> getList() {
		return list;
	}

	public void setList(List<BOPThirdPartyPrintTO> list) {
		this.list = list;
	}

	/**
	 * Creates the list on first call, then appends subList in order with duplicates kept. If
	 * setList supplied a list, that caller's list is the one extended. A null subList throws
	 * NullPointerException from addAll.
	 */
	public void incrementList(List<BOPThirdPartyPrintTO> subList) {
		if (list == null) {
			list = new ArrayList<BOPThirdPartyPrintTO>();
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
