/*
 * Returns a list of file details together with a list of status value and display text pairs, with
 * conversion to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class SfiFileListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<SfiFileDetailTO> sfiFileList;

	/**
	 * Both lists are stored by reference and are null until set; the status list is independent of
	 * the file list and is not filtered by it.
	 */
	private List<ValueDisplayTextTO> statusList;

	public List<SfiFileDetailTO> getSfiFileList() {
		return sfiFileList;
	}

	public void setSfiFileList(List<SfiFileDetailTO> sfiFileList) {
		this.sfiFileList = sfiFileList;
	}

	public List<ValueDisplayTextTO> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<ValueDisplayTextTO> statusList) {
		this.statusList = statusList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
