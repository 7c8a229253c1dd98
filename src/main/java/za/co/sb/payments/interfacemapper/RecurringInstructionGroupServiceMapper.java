/*
 * MapStruct converts recurring-instruction TOs among the instructionservice,
 * recurringinstructiongroupservice cva, common instruction, instrument and beneficiary packages.
 * Seven overloads share the name map and are selected by parameter type. The list methods convert
 * element by element, reusing a declared single-element method where its types match, as
 * map(PaymentAccountTO) does for mapPaymentAccountTOList.
 */
package za.co.sb.payments.interfacemapper;

import java.util.List;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.SetupPaymentScreenTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

@Mapper
public interface RecurringInstructionGroupServiceMapper {

	/**
	 * Its source and target types match the elements of mapPaymentTransactionCRUDTOList, so that
	 * list conversion can reuse it for each element.
	 */
	za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO map(TransactionCRUDTO transactionCRUDTO);

	za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO map(SetupPaymentScreenTO setupPaymentScreenTO);

	/**
	 * Builds an instructionservice TransactionCRUDTO from a template. Target properties that have
	 * no template property of the same name are left unset.
	 */
	TransactionCRUDTO map(TransactionTemplateCRUDTO transactionTemplateCRUDTO);

	List<za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO> mapInstrumentTransactionTypeTOList(List<InstrumentTransactionTypeTO> list);

	/**
	 * No method is declared that converts a single cva TransactionCRUDTO into an
	 * instructionservice one, so MapStruct creates the element copy for this list itself.
	 */
	List<TransactionCRUDTO> mapToPaymentTransactionCRUDTOList(List<za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO> list);

	List<za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO> mapPaymentTransactionCRUDTOList(List<TransactionCRUDTO> list);

	/** A list TO's list is its named list under its paging name: copied once, by its own name. */
	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.instructionservice.to.AlertDetailsListTO map(AlertDetailsListTO alertDetailsListTO);

	/**
	 * Converts the beneficiary alert list into the cva alert list. With the method above and the
	 * one below, the cva AlertDetailsListTO sits between the instructionservice and beneficiary
	 * forms.
	 */
	@Mapping(target = "list", ignore = true)
	AlertDetailsListTO map(za.co.sb.payments.to.beneficiaries.AlertDetailsListTO alertDetailsListTO);

	/**
	 * Takes the cva alert list back to the beneficiary form. It cannot be named map, because
	 * map(AlertDetailsListTO) already takes the same parameter type.
	 */
	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.to.beneficiaries.AlertDetailsListTO mapToBeneficiaryAlertDetailsListTO(AlertDetailsListTO alertDetailsListTO);

	List<za.co.sb.payments.instructionservice.to.InstrumentTO> mapInstrumentTOList(List<InstrumentTO> list);

	List<za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountTO> mapPaymentAccountTOList(List<PaymentAccountTO> list);

	/**
	 * Takes the common TransactionCRUDTO rather than the instructionservice one, so its element
	 * copy is separate from mapPaymentTransactionCRUDTOList.
	 */
	List<za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO> mapCommonTransactionCRUDTOList(List<za.co.sb.payments.common.to.instruction.TransactionCRUDTO> list);

	za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountTO map(PaymentAccountTO paymentAccountTO);

	/** The target's list is its instrument list, copied by name; the credit accounts (the source's list) are no instruments. */
	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.common.to.instruction.PaymentAccountListTO map(za.co.sb.payments.instructionservice.to.InwardPaymentAccountListTO accountListTO);
}
