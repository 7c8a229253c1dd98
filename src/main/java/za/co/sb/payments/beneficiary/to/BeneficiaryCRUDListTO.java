/*
 * Groups beneficiary CRUD records into three separate lists, benfList, deleteList and
 * existingbenfList, inside one AbstractCRUDTO that converts to and from Data through
 * TransferObjectUtil. None of the lists is created here, so each getter returns null until its
 * setter runs. The setters keep the caller's list rather than a copy.
 */
package za.co.sb.payments.beneficiary.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryCRUDListTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private List<BeneficiaryCRUDTO> benfList;

	private List<BeneficiaryCRUDTO> deleteList;

	private List<BeneficiaryCRUDTO> existingbenfList;

	public List<BeneficiaryCRUDTO> getBenfList() {
		return benfList;
	}

	public void setBenfList(List<BeneficiaryCRUDTO> benfList) {
		this.benfList = benfList;
	}

	public List<BeneficiaryCRUDTO> getDeleteList() {
		return deleteList;
	}

	public void setDeleteList(List<BeneficiaryCRUDTO> deleteList) {
		this.deleteList = deleteList;
	}

	public List<BeneficiaryCRUDTO> getExistingbenfList() {
		return existingbenfList;
	}

	public void setExistingbenfList(List<BeneficiaryCRUDTO> existingbenfList) {
		this.existingbenfList = existingbenfList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
