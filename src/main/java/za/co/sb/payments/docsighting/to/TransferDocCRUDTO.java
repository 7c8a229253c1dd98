/*
 * Carries one document for CRUD handling through AbstractCRUDTO: its name, type, size and raw
 * bytes, linked to an entity key and a transaction id. Conversion to and from Data is delegated to
 * TransferObjectUtil.
 */
package za.co.sb.payments.docsighting.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransferDocCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String documentName;

	private Long entityKey;

	/**
	 * The same array object is stored and returned. A write through the caller's reference or
	 * through getFileContent's result changes this object's content.
	 */
	private byte[] fileContent;

	/**
	 * Not computed from fileContent. A value of 2048 stays even if the array holds 10 bytes, and
	 * nothing ties the two together.
	 */
	private Long fileSize;

	private String fileType;

	/**
	 * A nullable Long, set apart from entityKey, with no link between the two enforced here.
	 */
	private Long transactionId;

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public byte[] getFileContent() {
		return fileContent;
	}

	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
