/*
 * Wraps a list of TrackingPeriodTO entries, the last nesting level under TrackingPeriodTypeTO, and
 * hands both Data conversions to TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TracknPeriodTracknPeriodTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null until set, and for callers walking the nesting, an empty list and a null list
	 * are different states.
	 */
	private List<TrackingPeriodTO> trackingPeriodTOList;

	public List<TrackingPeriodTO> getTrackingPeriodTOList() {
		return trackingPeriodTOList;
	}

	public void setTrackingPeriodTOList(List<TrackingPeriodTO> trackingPeriodTOList) {
		this.trackingPeriodTOList = trackingPeriodTOList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
