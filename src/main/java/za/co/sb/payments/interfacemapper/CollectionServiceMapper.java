package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;

@Mapper
public interface CollectionServiceMapper {

	za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO map(SetupPaymentScreenTO setupPaymentScreenTO);

	za.co.sb.payments.common.to.instruction.InstructionCRUDTO map(InstructionCRUDTO instructionCRUDTO);

	za.co.sb.payments.collectionservice.cva.to.InstrumentTO map(InstrumentTO instrumentTO);

	/** The target's list is its instrument list, copied by name; the credit accounts (the source's list) are no instruments. */
	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.common.to.instruction.PaymentAccountListTO map(za.co.sb.payments.instructionservice.to.InwardPaymentAccountListTO accountListTO);
}
