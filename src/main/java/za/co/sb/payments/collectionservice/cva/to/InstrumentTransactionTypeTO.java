/*
 * Holds two lists for one transaction type, entry class types and tracking period types, and
 * converts to and from Data via TransferObjectUtil. It sits between InstrumentTO above and
 * TrackingPeriodTypeTO below.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstrumentTransactionTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<ClassOfEntryTypeTO> entryClassTypeList;

	private List<TrackingPeriodTypeTO> trackingPeriodTypeList;

	/**
	 * Returns the stored list as it is, which is null if it was never set, so callers iterating it
	 * should check for null first.
	 */
	public List<ClassOfEntryTypeTO> getEntryClassTypeList() {
		return entryClassTypeList;
	}

	public void setEntryClassTypeList(List<ClassOfEntryTypeTO> entryClassTypeList) {
		this.entryClassTypeList = entryClassTypeList;
	}

	public List<TrackingPeriodTypeTO> getTrackingPeriodTypeList() {
		return trackingPeriodTypeList;
	}

	public void setTrackingPeriodTypeList(List<TrackingPeriodTypeTO> trackingPeriodTypeList) {
		this.trackingPeriodTypeList = trackingPeriodTypeList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
