/*
 * Carries the mandates to export as a growable list, together with format and type texts that
 * apply to the whole list. TransferObjectUtil converts it to and from Data.
 */
package za.co.sb.payments.mandatesservice.cva.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.mandatesservice.to.ExportMandateTO;

public class ExportMandateListTO extends ListTransferObject<ExportMandateTO> {

	private static final long serialVersionUID = 1L;

	private String format;

	private List<ExportMandateTO> mandates;

	private String type;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public List<ExportMandateTO> getMandates() {
		return mandates;
	}

	public void setMandates(List<ExportMandateTO> mandates) {
		this.mandates = mandates;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Same reference as getMandates, so list code working through getList changes the mandates
	 * seen here.
	 */
	public List<ExportMandateTO> getList() {
		return mandates;
	}

	/**
	 * Makes an ArrayList on first use and appends in order, keeping duplicates, while format and
	 * type stay as they were: an empty list plus a sub-list of four gives four. A null subList
	 * throws from addAll.
	 */
	public void incrementList(List<ExportMandateTO> subList) {
		if (mandates == null) {
			mandates = new ArrayList<ExportMandateTO>();
		}
		mandates.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
