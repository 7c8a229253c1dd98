/*
 * Supplies a collection-type export popup whose isBVA check always answers false, and whose
 * incoming service-layer list is converted by a MapStruct mapper before the superclass stores it.
 */
package za.co.sb.payments.client.paymenttypes.view;

import org.mapstruct.factory.Mappers;

import za.co.sb.payments.common.client.paymenttypes.view.CollectionTypeExportPopup;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;
import za.co.sb.payments.interfacemapper.CustomerPaymentTypeServiceMapper;

public class CVACollectionTypeExportPopup extends CollectionTypeExportPopup {

	private static final long serialVersionUID = 1555238971441616210L;
	/**
	 * Created once per class, so every popup instance shares one mapper.
	 */
	private static final CustomerPaymentTypeServiceMapper PAYMENTTYPE_SERVICE_MAPPER = 
			Mappers.getMapper(CustomerPaymentTypeServiceMapper.class);

	@Override
	public boolean isBVA() {
		return false;
	}

	@Override
	public void setCollectionTypesListTO(CollectionTypeListTO collectionTypeListTO) {
		// The mapped list, not the transfer object, goes to the superclass.
		setCollectionTypeList(PAYMENTTYPE_SERVICE_MAPPER.map(collectionTypeListTO));
	}
}
