package za.co.sb.payments.fxservice.to;

/**
 * A rate line (deal or cover) of an FX service answer (FXResponseTO); the same as the instruction
 * service's rate line.
 */
public class TransactionExchangeRateCRUDTO extends za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO {

	private static final long serialVersionUID = 1L;
}
