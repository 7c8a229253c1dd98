/*
 * Client-side collection resolver that fills in the hooks InstrumentResolverCollectionAbstract
 * leaves open. It supplies the client exception implementations for multiple or missing
 * instruments, whose messages are looked up through Internationalizer. It also answers the split
 * and submission-code questions for a given instrument.
 */
package za.co.sb.payments.client.instrumentresolver;

import za.co.sb.payments.client.instrumentresolver.exceptions.MultipleInstrumentFoundExceptionImpl;
import za.co.sb.payments.client.instrumentresolver.exceptions.NoInstrumentFoundExceptionImpl;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolveHelper;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverCollectionAbstract;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;

public class InstrumentResolverCollectionImpl extends InstrumentResolverCollectionAbstract {

    /**
     * Builds the resolver without handing a SetupPaymentScreenTO to the base class.
     */
    public InstrumentResolverCollectionImpl(){
    }

    public InstrumentResolverCollectionImpl(SetupPaymentScreenTO setupPaymentScreenTO) {
        super(setupPaymentScreenTO);
    }

    protected MultipleInstrumentFoundException getMultipleInstrumentFoundException(String message) {
        return new MultipleInstrumentFoundExceptionImpl(message);
    }

    protected NoInstrumentFoundException getNoInstrumentFoundException(String message) {
        return new NoInstrumentFoundExceptionImpl(message);
    }

    @Override
    public Boolean isInstructionSplitAllowed(InstrumentTO instrument) {
        // Delegates to InstrumentResolveHelper, so this resolver follows the helper's split rule.
        return InstrumentResolveHelper.isInstructionSplitAllowed(instrument);
    }

    @Override
    public boolean isSubmissionCodeAllowed(InstrumentTO instrument) {
        // Only an exact uppercase "Y" counts: a null instrument, a null flag, or another value
        // such as "y" or "N" all give false.
        return instrument != null && "Y".equals(instrument.getSubmissionCodeAllowed());
    }

}
