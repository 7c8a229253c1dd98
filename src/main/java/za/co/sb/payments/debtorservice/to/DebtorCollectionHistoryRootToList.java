/*
 * Wraps lists of DebtorCollectionHistoryRootTO so they can be passed as a single transfer object.
 * Its Data conversion is done by TransferObjectUtil.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorCollectionHistoryRootToList implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<DebtorCollectionHistoryRootTO> debtorCollectionHistoryRootTOs;

	/**
	 * Independent of debtorCollectionHistoryRootTOs. Setting one list leaves the other unchanged,
	 * and both are null until set.
	 */
	private List<DebtorCollectionHistoryRootTO> list;

	public List<DebtorCollectionHistoryRootTO> getDebtorCollectionHistoryRootTOs() {
		return debtorCollectionHistoryRootTOs;
	}

	public void setDebtorCollectionHistoryRootTOs(List<DebtorCollectionHistoryRootTO> debtorCollectionHistoryRootTOs) {
		this.debtorCollectionHistoryRootTOs = debtorCollectionHistoryRootTOs;
	}

	public List<DebtorCollectionHistoryRootTO> getList() {
		return list;
	}

	public void setList(List<DebtorCollectionHistoryRootTO> list) {
		this.list = list;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
