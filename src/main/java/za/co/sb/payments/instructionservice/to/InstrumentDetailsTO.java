/*
 * Carries per-instrument handling settings as Strings: transaction charges, cross-border, IBAN
 * display on the instruction, a document-sighting email, amount hiding and a SWIFT beneficiary
 * reference. Callers fill it through setters, and returnAsData and returnInstanceFromData hand
 * this instance to TransferObjectUtil to move it to or from a Data structure.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstrumentDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String chargesOnTransaction;

	private String crossBorder;

	private String displayIBANOnInstruction;

	private String documentSightingEmail;

	/**
	 * Kept as a String like the other flags here, so an unset value is null and not a false
	 * default.
	 */
	private String hideAmount;

	private String swiftBeneficiaryReference;

	public String getChargesOnTransaction() {
		return chargesOnTransaction;
	}

	public void setChargesOnTransaction(String chargesOnTransaction) {
		this.chargesOnTransaction = chargesOnTransaction;
	}

	public String getCrossBorder() {
		return crossBorder;
	}

	public void setCrossBorder(String crossBorder) {
		this.crossBorder = crossBorder;
	}

	public String getDisplayIBANOnInstruction() {
		return displayIBANOnInstruction;
	}

	public void setDisplayIBANOnInstruction(String displayIBANOnInstruction) {
		this.displayIBANOnInstruction = displayIBANOnInstruction;
	}

	public String getDocumentSightingEmail() {
		return documentSightingEmail;
	}

	public void setDocumentSightingEmail(String documentSightingEmail) {
		this.documentSightingEmail = documentSightingEmail;
	}

	public String getHideAmount() {
		return hideAmount;
	}

	public void setHideAmount(String hideAmount) {
		this.hideAmount = hideAmount;
	}

	public String getSwiftBeneficiaryReference() {
		return swiftBeneficiaryReference;
	}

	public void setSwiftBeneficiaryReference(String swiftBeneficiaryReference) {
		this.swiftBeneficiaryReference = swiftBeneficiaryReference;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
