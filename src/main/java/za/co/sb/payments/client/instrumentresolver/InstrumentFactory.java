/*
 * Static factory that turns one SetupPaymentScreenTO into a resolver for one of four payment
 * kinds: third-party, own transfer, collection or inward payment. Each method builds the matching
 * concrete client-side implementation and returns it typed as the shared cva-utils resolver
 * contract. Callers therefore depend only on those abstract types.
 */
package za.co.sb.payments.client.instrumentresolver;

import za.co.sb.payments.client.instrumentresolver.itt.InstrumentResolverInwardPaymentImpl;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverCollection;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.itt.InstrumentResolverInwardPayment;

public class InstrumentFactory {

	/**
	 * Each call creates a new resolver around the given screen object; nothing is cached or shared
	 * between calls.
	 */
	public static InstrumentResolverThirdParty getInstrumentResolverThirdParty(SetupPaymentScreenTO setupPaymentScreenTO) {
		return new InstrumentResolverThirdPartyImpl(setupPaymentScreenTO);
	}

	public static InstrumentResolverOwnTransfer getInstrumentResolverOwnTransfer(SetupPaymentScreenTO aSetupPaymentScreenTO) {
		return new InstrumentResolverOwnTransferImpl(aSetupPaymentScreenTO);
	}

	public static InstrumentResolverCollection getInstrumentResolverCollection(SetupPaymentScreenTO setupPaymentScreenTO) {
		return new InstrumentResolverCollectionImpl(setupPaymentScreenTO);
	}

	public static InstrumentResolverInwardPayment getInstrumentResolverInwardPayment(SetupPaymentScreenTO setupPaymentScreenTO) {
		return new InstrumentResolverInwardPaymentImpl(setupPaymentScreenTO);
	}
}
