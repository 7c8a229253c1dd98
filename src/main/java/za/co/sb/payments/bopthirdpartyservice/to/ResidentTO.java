/*
 * Holds two BOPPartyTO references, entity and individual, and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ResidentTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * entity and individual share a type and are set independently; nothing here stops both, or
	 * neither, from being filled.
	 */
	private BOPPartyTO entity;

	private BOPPartyTO individual;

	public BOPPartyTO getEntity() {
		return entity;
	}

	public void setEntity(BOPPartyTO entity) {
		this.entity = entity;
	}

	public BOPPartyTO getIndividual() {
		return individual;
	}

	public void setIndividual(BOPPartyTO individual) {
		this.individual = individual;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
