/*
 * Holds configurable parameter sets in a map keyed by String and exposes them as a list. Unlike
 * the audit report list, it cannot grow by pages, because incrementList always throws.
 */
package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerConfigurableParametersMapListTO extends ListTransferObject<BillerConfigurableParametersTO> {

	private static final long serialVersionUID = 1L;

	/** The parameters of each country, keyed by country name. */
	private Map<String, BillerConfigurableParametersTO> configurableParameterList = new HashMap<String, BillerConfigurableParametersTO>();

	/**
	 * Returns the live map, so entries added through it appear in later getList results.
	 */
	public Map<String, BillerConfigurableParametersTO> getConfigurableParameterList() {
		return configurableParameterList;
	}

	public void setConfigurableParameterList(Map<String, BillerConfigurableParametersTO> configurableParameterList) {
		this.configurableParameterList = configurableParameterList;
	}

	public List<BillerConfigurableParametersTO> getList() {
		// Builds a new ArrayList on each call, so edits to it leave the map alone. The order
		// follows the map's iteration, which HashMap does not fix. A null map set through the
		// setter makes this throw NullPointerException.
		return new ArrayList<BillerConfigurableParametersTO>(configurableParameterList.values());
	}

	/** The parameters are keyed by country and come in one piece: there are no further pages to add. */
	public void incrementList(List<BillerConfigurableParametersTO> subList) {
		throw new UnsupportedOperationException("Country parameters are not paged");
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
