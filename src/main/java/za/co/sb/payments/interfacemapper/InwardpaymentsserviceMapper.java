/*
 * MapStruct converts inward-payment TOs between the inward payments cva package and the common
 * instruction package. It covers the setup screen, exchange-rate lists in both directions,
 * instrument details and the account list, and each conversion copies properties by matching name.
 */
package za.co.sb.payments.interfacemapper;

import java.util.List;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.ITTInstrumentDetailsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.SetupPaymentScreenTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.TransactionExchangeRateCRUDTO;

@Mapper
public interface InwardpaymentsserviceMapper {

	za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO performInstrumentResolverQueryMap(SetupPaymentScreenTO setupPaymentScreenTO);

	/**
	 * This method, prepareCurrencyDetailsView and buildFXprocessorTO share one source type and one
	 * target type. Each gets its own generated element-by-element copy of the same kind.
	 */
	List<za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO> buildITTFxDetailsMapList(List<TransactionExchangeRateCRUDTO> list);

	/**
	 * Converts lists in the reverse direction of the three methods around it, and a null list
	 * gives null under MapStruct's default null handling.
	 */
	List<TransactionExchangeRateCRUDTO> mapList(List<za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO> list);

	List<za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO> prepareCurrencyDetailsView(List<TransactionExchangeRateCRUDTO> list);

	List<za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO> buildFXprocessorTO(List<TransactionExchangeRateCRUDTO> list);

	/**
	 * Fills the seven string properties of ITTInstrumentDetailsTO from InstrumentTO properties of
	 * the same name. Any property without a match stays null.
	 */
	ITTInstrumentDetailsTO getCurrentInstrumentMap(InstrumentTO instrumentTO);

	/** The target's list is its instrument list, copied by name; the credit accounts (the source's list) are no instruments. */
	@Mapping(target = "list", ignore = true)
	za.co.sb.payments.common.to.instruction.PaymentAccountListTO map(za.co.sb.payments.instructionservice.to.InwardPaymentAccountListTO accountListTO);
}
