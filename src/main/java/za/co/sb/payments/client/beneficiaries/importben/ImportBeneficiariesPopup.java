/*
 * A non-BVA beneficiary import popup that supplies the abstract base with the customer key, the
 * standard-format UI key and conversions between transfer objects from different packages. Two
 * MapStruct mappers perform every conversion. Template fetching and file decryption go through
 * FlowFactory's flow controller under action names, with the request mapped first and the reply
 * cast or returned untyped.
 */
package za.co.sb.payments.client.beneficiaries.importben;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDListTO;
import za.co.sb.payments.common.client.counterparties.AbstractImportBeneficiariesPopup;
import za.co.sb.payments.interfacemapper.BeneficiaryServiceMapper;
import za.co.sb.payments.interfacemapper.DecryptionServiceBeanMapper;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.beneficiaries.ImportBeneficiarySummaryListTO;
import za.co.sb.payments.to.decryption.FileTO;
import za.co.sb.payments.to.transactionsreports.LongTO;

public class ImportBeneficiariesPopup extends AbstractImportBeneficiariesPopup {

	private static final long serialVersionUID = -3798674217158950936L;
	/**
	 * Both mappers are obtained once per class through Mappers.getMapper and shared by all
	 * instances.
	 */
	private static final DecryptionServiceBeanMapper MAPPER = Mappers.getMapper(DecryptionServiceBeanMapper.class);
	private static final BeneficiaryServiceMapper BENEFICIARY_SERVICE_MAPPER = Mappers.getMapper(BeneficiaryServiceMapper.class);

	@Override
	public Long getCustomerKey() {
		// The key is read from the logged-in user's singleton on each call.
		return UserSingleton.getCustomerKey();
	}

	@Override
	public String getStandardImportUiKey() {
		return "INIstandardFormat";
	}

	@Override
	public boolean isBVA() {
		return false;
	}

	@Override
	protected BeneficiaryCRUDTO enrichBeneficiary(BeneficiaryCRUDTO beneficiaryCRUDTO) {
		// Beneficiaries are passed on unchanged; this popup adds nothing to them.
		return beneficiaryCRUDTO;
	}

	@Override
	public void setImportedBeneficiariesList(BeneficiaryCRUDListTO importedBeneficiariesList) {
		// Stored in the inherited field in the form produced by
		// mapServiceBeneficiaryCRUDListTOObject; the getter maps it back, so callers always
		// receive BeneficiaryCRUDListTO.
		this.importedBeneficiariesList = BENEFICIARY_SERVICE_MAPPER.mapServiceBeneficiaryCRUDListTOObject(importedBeneficiariesList);
	}
	@Override
	public BeneficiaryCRUDListTO getImportedBeneficiariesList() {
		return BENEFICIARY_SERVICE_MAPPER.mapCommonBeneficiaryCRUDListTOObject(importedBeneficiariesList);
	}
	@Override
	protected Object fetchActiveFileMapperTemplates(LongTO request) {
		// The LongTO request is mapped before it is sent under "fetchActiveFileMapperTemplates",
		// and the reply is returned as it comes.
		return	FlowFactory.getInstance().getFlowController().getTO("fetchActiveFileMapperTemplates", BENEFICIARY_SERVICE_MAPPER.map(request));

	}

	@Override
	protected TransferObject remapBenificiary(BeneficiaryCRUDTO createBeneficiaryCRUDTO){
		return BENEFICIARY_SERVICE_MAPPER.mapBeneficiaryCRUDTO(createBeneficiaryCRUDTO);
	}
	@Override
	protected ImportBeneficiarySummaryListTO remapImportBeneficiarySummary(Object resultOfBackgroundTask) {
		// The background result is cast to the beneficiary.to summary type, so any other type
		// throws ClassCastException.
		za.co.sb.payments.beneficiary.to.ImportBeneficiarySummaryListTO importList = (za.co.sb.payments.beneficiary.to.ImportBeneficiarySummaryListTO)
				resultOfBackgroundTask;
		return BENEFICIARY_SERVICE_MAPPER.mapServiceImportBeneficiarySummaryListTO(importList);
	}
	@Override
	protected StringTO processDycryption(FileTO encryptFileTO) {
		// The mapped file is sent under "ProcessDecryption", and the reply is cast to StringTO.
		return (StringTO)
				FlowFactory.getInstance().getFlowController().getTO("ProcessDecryption", MAPPER.map(encryptFileTO));
	}
}
