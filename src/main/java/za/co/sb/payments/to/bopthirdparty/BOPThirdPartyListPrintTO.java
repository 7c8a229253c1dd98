/*
 * Holds a plain list of BOPThirdPartyTO for printing. Unlike ThirdPartyBOPListTO, it is a bare
 * TransferObject with no incrementList, so the whole list is supplied through the setter. It
 * converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.bopthirdparty;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPThirdPartyListPrintTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set and kept by reference; callers must handle null.
	 */
	private List<BOPThirdPartyTO> list;

	public List<BOPThirdPartyTO> getList() {
		return list;
	}

	public void setList(List<BOPThirdPartyTO> list) {
		this.list = list;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
