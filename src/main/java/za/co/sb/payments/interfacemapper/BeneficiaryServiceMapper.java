/*
 * MapStruct generates the implementation: each method builds a new target, fills it from the
 * source by matching property names, and returns null for a null source. The methods convert
 * beneficiary, biller, long, list and alert TOs between packages, and a nested property whose
 * types match one of these methods is mapped through that method.
 */
package za.co.sb.payments.interfacemapper;

import java.util.List;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryDetailTO;
import za.co.sb.payments.beneficiary.to.CounterPartyDetailTO;
import za.co.sb.payments.beneficiary.to.ImportBeneficiarySummaryListTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.to.beneficiaries.AlertDetailsListTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.transactionsreports.LongTO;

@Mapper
public interface BeneficiaryServiceMapper {

	za.co.sb.payments.beneficiary.to.BillerTO mapCommonBillerTO(BillerTO billerTO);

	/** A list TO's list is its named list under its paging name: copied once, by its own name. */
	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.beneficiary.to.AlertDetailsListTO map(AlertDetailsListTO alertDetailsListTO);

	/**
	 * Source and target share one type, so this method and the next each yield a fresh
	 * BeneficiaryCRUDListTO; callers choose between them by method name.
	 */
	BeneficiaryCRUDListTO mapServiceBeneficiaryCRUDListTOObject(BeneficiaryCRUDListTO beneficiaryCRUDListTO);

	BeneficiaryCRUDListTO mapCommonBeneficiaryCRUDListTOObject(BeneficiaryCRUDListTO beneficiaryCRUDListTO);

	za.co.sb.core.common.to.LongTO map(LongTO longTO);

	za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO mapBeneficiaryCRUDTO(BeneficiaryCRUDTO beneficiaryCRUDTO);

	za.co.sb.payments.to.beneficiaries.ImportBeneficiarySummaryListTO mapServiceImportBeneficiarySummaryListTO(ImportBeneficiarySummaryListTO importBeneficiarySummaryListTO);

	/**
	 * Maps each element in order into a new list; a null list gives null, and an empty list gives
	 * an empty one.
	 */
	List<BeneficiaryDetailTO> mapServiceCounterPartyDetailTO(List<CounterPartyDetailTO> list);

	za.co.sb.payments.recurringinstructiongroupservice.cva.to.BeneficiaryCRUDTO mapServiceBeneficiaryCRUDToRecurring(za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO beneficiaryCRUDTO);

	/** The pay alerts of the ad hoc beneficiary capture (its AddPayAlertDetailsPopup) for the beneficiary saved. */
	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.beneficiary.to.AlertDetailsListTO map(za.co.sb.payments.instructionservice.to.AlertDetailsListTO alertDetailsListTO);

	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO mapToRecurring(za.co.sb.payments.beneficiary.to.AlertDetailsListTO alertDetailsListTO);

	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO map(za.co.sb.payments.to.beneficiaries.BeneficiaryAdditionalReferenceListTO referenceListTO);

	/**
	 * Reverses the previous method, so a reference list can pass both ways between the two
	 * packages.
	 */
	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.to.beneficiaries.BeneficiaryAdditionalReferenceListTO map(za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO referenceListTO);
}
