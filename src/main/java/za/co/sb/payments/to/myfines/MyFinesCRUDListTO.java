/*
 * Extends AbstractCRUDTO with one list of MyFinesSetUpCRUDTO entries, which is null until set and
 * returned by reference. Data conversion goes through TransferObjectUtil with this instance.
 */
package za.co.sb.payments.to.myfines;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MyFinesCRUDListTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private List<MyFinesSetUpCRUDTO> finesList;

	public List<MyFinesSetUpCRUDTO> getFinesList() {
		return finesList;
	}

	public void setFinesList(List<MyFinesSetUpCRUDTO> finesList) {
		this.finesList = finesList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * The result is typed as TransferObject, so callers needing a MyFinesCRUDListTO must cast it.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
