/*
 * Wraps a list of ClassOfEntryTO so that a set of class-of-entry entries can move as one transfer
 * object, with Data conversion through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ClassOfEntryTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter keeps the caller's list reference and the getter hands it back, so edits on
	 * either side are shared. The field is null until set, not an empty list.
	 */
	private List<ClassOfEntryTO> classOfEntryTOList;

	public List<ClassOfEntryTO> getClassOfEntryTOList() {
		return classOfEntryTOList;
	}

	public void setClassOfEntryTOList(List<ClassOfEntryTO> classOfEntryTOList) {
		this.classOfEntryTOList = classOfEntryTOList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
