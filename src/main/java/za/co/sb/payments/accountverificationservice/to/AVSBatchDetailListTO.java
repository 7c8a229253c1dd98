/*
 * Carries two lists together as a TransferObject: batch details and country codes held as
 * BICCodeTO values. Both lists start null. The setters store the caller's list and the getters
 * return it, with nothing copied here.
 */
package za.co.sb.payments.accountverificationservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.reference.to.BICCodeTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AVSBatchDetailListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<AVSBatchDetailTO> avsBatchDetail;

	private List<BICCodeTO> avsCountryCodes;

	public List<AVSBatchDetailTO> getAvsBatchDetail() {
		return avsBatchDetail;
	}

	public void setAvsBatchDetail(List<AVSBatchDetailTO> avsBatchDetail) {
		this.avsBatchDetail = avsBatchDetail;
	}

	public List<BICCodeTO> getAvsCountryCodes() {
		return avsCountryCodes;
	}

	public void setAvsCountryCodes(List<BICCodeTO> avsCountryCodes) {
		this.avsCountryCodes = avsCountryCodes;
	}

	/**
	 * Both conversions pass this object to TransferObjectUtil and add no field mapping of their
	 * own, so the class has no hand-written per-field conversion code.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
