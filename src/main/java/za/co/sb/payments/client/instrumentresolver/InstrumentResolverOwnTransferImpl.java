/*
 * Client-side own-transfer resolver completing InstrumentResolverOwnTransferAbstract. It creates
 * the client exception implementations for multiple or missing instruments and picks the access
 * permission source. That source is the inherited accessPermissionSupplier field, or the
 * AccessPermissionsSingleton instance when the field is null. It also answers the submission-code
 * check for each instrument.
 */
package za.co.sb.payments.client.instrumentresolver;

import za.co.sb.core.client.authentication.AccessPermissionSupplier;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.payments.client.instrumentresolver.exceptions.MultipleInstrumentFoundExceptionImpl;
import za.co.sb.payments.client.instrumentresolver.exceptions.NoInstrumentFoundExceptionImpl;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransferAbstract;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;

public class InstrumentResolverOwnTransferImpl extends InstrumentResolverOwnTransferAbstract{

    public InstrumentResolverOwnTransferImpl(){
    }

    public InstrumentResolverOwnTransferImpl(SetupPaymentScreenTO setupPaymentScreenTO) {
        super(setupPaymentScreenTO);
    }

    /**
     * Returns the inherited accessPermissionSupplier when it has been set, and otherwise the
     * shared AccessPermissionsSingleton instance; this is the same fallback
     * AccessPermissionSupplierProvider uses.
     */
    protected AccessPermissionSupplier getAccessPermissionSupplier() {
        if (accessPermissionSupplier != null) {
            return accessPermissionSupplier;
        } else {
            return AccessPermissionsSingleton.getInstance();
        }
    }

    protected MultipleInstrumentFoundException getMultipleInstrumentFoundException(String message) {
        return new MultipleInstrumentFoundExceptionImpl(message);
    }

    protected NoInstrumentFoundException getNoInstrumentFoundException(String message) {
        return new NoInstrumentFoundExceptionImpl(message);
    }

    /**
     * Always returns null, giving neither yes nor no for own transfers, so any caller that unboxes
     * this Boolean has to allow for null.
     */
    public Boolean isInstructionSplitAllowed(InstrumentTO instrument) {
        return null;
    }

    /**
     * True only for a non-null instrument whose submission-code flag is exactly "Y"; a null
     * instrument, a null flag or any other value gives false.
     */
    public boolean isSubmissionCodeAllowed(InstrumentTO instrument) {
        return instrument != null && "Y".equals(instrument.getSubmissionCodeAllowed());
    }

}
