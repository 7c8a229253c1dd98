/*
 * Carries a collection type's key and name, only two of CollectionTypeTO's fields, and hands Data
 * conversion to TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CollectionTypeNameTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed key, so it is null until set; no check ties it to the name.
	 */
	private Long collectionTypeKey;

	private String collectionTypeName;

	public Long getCollectionTypeKey() {
		return collectionTypeKey;
	}

	public void setCollectionTypeKey(Long collectionTypeKey) {
		this.collectionTypeKey = collectionTypeKey;
	}

	public String getCollectionTypeName() {
		return collectionTypeName;
	}

	public void setCollectionTypeName(String collectionTypeName) {
		this.collectionTypeName = collectionTypeName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
