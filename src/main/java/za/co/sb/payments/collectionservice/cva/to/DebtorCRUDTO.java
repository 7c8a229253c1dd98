/*
 * Holds two parallel sets of bank details for a debtor, one for a corresponding bank and one for
 * an intermediary bank, each with a BIC code, a name and a town. Every value is a plain String
 * kept as given; no setter checks its format or links the two sets. Data conversion is left to
 * TransferObjectUtil, and the remaining members come from AbstractCRUDTO.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Corresponding bank fields; all three are null until set and are independent of one another.
	 */
	private String correspondingBankBicCode;

	private String correspondingBankName;

	private String correspondingBankTownName;

	/**
	 * Intermediary bank fields, mirroring the corresponding group above with the same three parts.
	 */
	private String intermediaryBankBicCode;

	private String intermediaryBankName;

	private String intermediaryBankTownName;

	public String getCorrespondingBankBicCode() {
		return correspondingBankBicCode;
	}

	public void setCorrespondingBankBicCode(String correspondingBankBicCode) {
		this.correspondingBankBicCode = correspondingBankBicCode;
	}

	public String getCorrespondingBankName() {
		return correspondingBankName;
	}

	public void setCorrespondingBankName(String correspondingBankName) {
		this.correspondingBankName = correspondingBankName;
	}

	public String getCorrespondingBankTownName() {
		return correspondingBankTownName;
	}

	public void setCorrespondingBankTownName(String correspondingBankTownName) {
		this.correspondingBankTownName = correspondingBankTownName;
	}

	public String getIntermediaryBankBicCode() {
		return intermediaryBankBicCode;
	}

	public void setIntermediaryBankBicCode(String intermediaryBankBicCode) {
		this.intermediaryBankBicCode = intermediaryBankBicCode;
	}

	public String getIntermediaryBankName() {
		return intermediaryBankName;
	}

	public void setIntermediaryBankName(String intermediaryBankName) {
		this.intermediaryBankName = intermediaryBankName;
	}

	public String getIntermediaryBankTownName() {
		return intermediaryBankTownName;
	}

	public void setIntermediaryBankTownName(String intermediaryBankTownName) {
		this.intermediaryBankTownName = intermediaryBankTownName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
