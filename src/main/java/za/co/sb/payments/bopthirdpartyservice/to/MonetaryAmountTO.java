/*
 * Holds a foreign value kept as text, a category code, a custom client number, a tax clearance
 * indicator and reference, and a letterofUnderTakingCheck value. It also holds lists of
 * import/export details and service response details. Conversion to and from Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MonetaryAmountTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The amount is a String, not a number type; no parsing or scale check happens here, so the
	 * text is kept exactly as supplied.
	 */
	private String foreignValue;

	private String categoryCode;

	private String customClientNumber;

	/**
	 * Typed on this package's ImportExportDetailsTO subclass, so a List of the biller parent type
	 * cannot be assigned to it directly.
	 */
	private List<ImportExportDetailsTO> importExport;

	/**
	 * The field and accessors use the mixed casing letterofUnderTakingCheck, which is also the
	 * property name they expose.
	 */
	private String letterofUnderTakingCheck;

	/**
	 * Like importExport, this list is null until set and is returned by reference, not copied.
	 */
	private List<BOPServiceResponseDetailsTO> serviceResponseDetailsTOList;

	/**
	 * The indicator and reference are set separately; nothing ties a reference to a particular
	 * indicator value.
	 */
	private String taxClearanceCertificateIndicator;

	private String taxClearanceCertificateReference;

	public String getCustomClientNumber() {
		return customClientNumber;
	}

	public void setCustomClientNumber(String customClientNumber) {
		this.customClientNumber = customClientNumber;
	}

	public List<ImportExportDetailsTO> getImportExport() {
		return importExport;
	}

	public void setImportExport(List<ImportExportDetailsTO> importExport) {
		this.importExport = importExport;
	}

	public String getLetterofUnderTakingCheck() {
		return letterofUnderTakingCheck;
	}

	public void setLetterofUnderTakingCheck(String letterofUnderTakingCheck) {
		this.letterofUnderTakingCheck = letterofUnderTakingCheck;
	}

	public List<BOPServiceResponseDetailsTO> getServiceResponseDetailsTOList() {
		return serviceResponseDetailsTOList;
	}

	public void setServiceResponseDetailsTOList(List<BOPServiceResponseDetailsTO> serviceResponseDetailsTOList) {
		this.serviceResponseDetailsTOList = serviceResponseDetailsTOList;
	}

	public String getTaxClearanceCertificateIndicator() {
		return taxClearanceCertificateIndicator;
	}

	public void setTaxClearanceCertificateIndicator(String taxClearanceCertificateIndicator) {
		this.taxClearanceCertificateIndicator = taxClearanceCertificateIndicator;
	}

	public String getTaxClearanceCertificateReference() {
		return taxClearanceCertificateReference;
	}

	public void setTaxClearanceCertificateReference(String taxClearanceCertificateReference) {
		this.taxClearanceCertificateReference = taxClearanceCertificateReference;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getForeignValue() {
		return foreignValue;
	}

	public void setForeignValue(String foreignValue) {
		this.foreignValue = foreignValue;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
