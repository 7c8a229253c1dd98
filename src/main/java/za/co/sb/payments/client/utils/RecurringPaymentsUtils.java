/*
 * Converts transfer objects between the recurring-instruction-group service package, the
 * instruction service package, the common instruction package and the beneficiaries package, and
 * builds transaction-type combo renderers. Each conversion delegates to one shared MapStruct
 * mapper, so the mapping rules live in that mapper's generated implementation rather than here.
 * The two renderer factories first turn the caller's instrument transaction types into the
 * instruction service form and then hand them to the renderer. Only static members are exposed,
 * and the mapper is the only shared state.
 */
package za.co.sb.payments.client.utils;

import java.util.List;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.interfacemapper.RecurringInstructionGroupServiceMapper;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

public class RecurringPaymentsUtils {

    /**
     * MapStruct's Mappers.getMapper loads the generated implementation of the interface once, when
     * the class is initialised; every method below uses this single instance, so a missing
     * implementation shows up on first use of the class.
     */
    public static final RecurringInstructionGroupServiceMapper MAPPER =
            Mappers.getMapper(RecurringInstructionGroupServiceMapper.class);

    /**
     * Private so the class cannot be instantiated; everything is reached statically.
     */
    private RecurringPaymentsUtils() {
    }

    /**
     * Instruction service transaction to the recurring-group cva TransactionCRUDTO. Several
     * overloads here share the name map, so the argument's declared type picks the mapper method;
     * a bare null literal would not compile because the call is ambiguous.
     */
    public static TransactionCRUDTO map(za.co.sb.payments.instructionservice.to.TransactionCRUDTO transactionCRUDTO) {
        return MAPPER.map(transactionCRUDTO);
    }

    public static SetupPaymentScreenTO map(
            za.co.sb.payments.recurringinstructiongroupservice.cva.to.SetupPaymentScreenTO paymentTransactionTemplateTO) {
        return MAPPER.map(paymentTransactionTemplateTO);
    }

    /**
     * Opposite direction to the first map: a cva transaction template becomes an instruction
     * service TransactionCRUDTO.
     */
    public static za.co.sb.payments.instructionservice.to.TransactionCRUDTO map(
            TransactionTemplateCRUDTO transactionTemplateTO) {
        return MAPPER.map(transactionTemplateTO);
    }

    public static List<za.co.sb.payments.instructionservice.to.InstrumentTO> mapInstrumentTOList(
            List<InstrumentTO> instrumentTOList) {
        return MAPPER.mapInstrumentTOList(instrumentTOList);
    }

    public static List<za.co.sb.payments.instructionservice.to.InstrumentTransactionTypeTO> mapInstrumentTransactionTypeTOList(
            List<InstrumentTransactionTypeTO> instrumentTransactionTypeList) {
        return MAPPER.mapInstrumentTransactionTypeTOList(instrumentTransactionTypeList);
    }

    public static PaymentAccountTO map(
            za.co.sb.payments.common.to.instruction.PaymentAccountTO paymentAccountListTO) {
        return MAPPER.map(paymentAccountListTO);
    }

    /**
     * The renderer takes the instruction service form of the types, so the common list is
     * converted through mapInstrumentTransactionTypeTOList before construction.
     */
    public static TransactionTypeComboRenderer newTransactionTypeComboRenderer(
            List<InstrumentTransactionTypeTO> instrumentTransactionTypeList) {

        return new TransactionTypeComboRenderer(mapInstrumentTransactionTypeTOList(instrumentTransactionTypeList));
    }

    /**
     * Same conversion as the single-argument factory; fpsMandateType is handed to the renderer
     * unchanged.
     */
    public static TransactionTypeComboRenderer newTransactionTypeComboRenderer(
            List<InstrumentTransactionTypeTO> instrumentTransactionTypeList,
            Data fpsMandateType) {

        return new TransactionTypeComboRenderer(mapInstrumentTransactionTypeTOList(instrumentTransactionTypeList),
                fpsMandateType);
    }

    public static List<PaymentAccountTO> mapPaymentAccountTOList(
            List<za.co.sb.payments.common.to.instruction.PaymentAccountTO> paymentAccountListTO) {
        return MAPPER.mapPaymentAccountTOList(paymentAccountListTO);
    }

    public static List<TransactionCRUDTO> mapCommonTransactionCRUDTOList(
            List<za.co.sb.payments.common.to.instruction.TransactionCRUDTO> transSchedulerToList) {
        return MAPPER.mapCommonTransactionCRUDTOList(transSchedulerToList);
    }

    /**
     * Together with mapPaymentTransactionCRUDTOList this forms a pair: cva to instruction service
     * here, instruction service to cva there.
     */
    public static List<za.co.sb.payments.instructionservice.to.TransactionCRUDTO> mapToPaymentTransactionCRUDTOList(
            List<TransactionCRUDTO> transSchedulerToList) {
        return MAPPER.mapToPaymentTransactionCRUDTOList(transSchedulerToList);
    }

    public static List<TransactionCRUDTO> mapPaymentTransactionCRUDTOList(
            List<za.co.sb.payments.instructionservice.to.TransactionCRUDTO> transSchedulerToList) {
        return MAPPER.mapPaymentTransactionCRUDTOList(transSchedulerToList);
    }

    /**
     * Alert details go cva to instruction service here; the next two methods convert between the
     * cva and beneficiaries forms in each direction.
     */
    public static AlertDetailsListTO map(
            za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO payAlertDetails) {
        return MAPPER.map(payAlertDetails);
    }

    public static za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO map(
            za.co.sb.payments.to.beneficiaries.AlertDetailsListTO payAlertDetailsList) {
        return MAPPER.map(payAlertDetailsList);
    }

    public static za.co.sb.payments.to.beneficiaries.AlertDetailsListTO mapToBeneficiaryAlertDetailsListTO(
            za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO payAlertDetailsList) {
        return MAPPER.mapToBeneficiaryAlertDetailsListTO(payAlertDetailsList);
    }
}
