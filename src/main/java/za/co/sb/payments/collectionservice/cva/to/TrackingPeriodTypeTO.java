/*
 * Wraps a single list of TracknPeriodTracknPeriodTypeTO entries, linking
 * InstrumentTransactionTypeTO above to the tracking periods below, and converts to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TrackingPeriodTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<TracknPeriodTracknPeriodTypeTO> tracknPeriodTracknPeriodTypeTOList;

	/**
	 * Returns the stored list itself, which is null if never set. The setter likewise keeps the
	 * caller's reference, so later edits to that list show here.
	 */
	public List<TracknPeriodTracknPeriodTypeTO> getTracknPeriodTracknPeriodTypeTOList() {
		return tracknPeriodTracknPeriodTypeTOList;
	}

	public void setTracknPeriodTracknPeriodTypeTOList(List<TracknPeriodTracknPeriodTypeTO> tracknPeriodTracknPeriodTypeTOList) {
		this.tracknPeriodTracknPeriodTypeTOList = tracknPeriodTracknPeriodTypeTOList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
