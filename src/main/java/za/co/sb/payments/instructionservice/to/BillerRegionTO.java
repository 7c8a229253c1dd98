/*
 * Pairs a region code with a region name, using plain accessors and Data conversion through
 * TransferObjectUtil. Instances appear as list elements in BillerRegionObligationTO's region map.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerRegionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * No validation is done; both fields keep exactly what the setter received, including null or
	 * empty text.
	 */
	private String regionCode;

	private String regionName;

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
