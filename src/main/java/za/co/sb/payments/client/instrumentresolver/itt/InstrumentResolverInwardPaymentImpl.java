/*
 * Supplies the client-side behaviour of the inherited inward-payment instrument resolver: where
 * the access-permission supplier comes from, and which client exception classes stand for a
 * multiple-match, no-match or not-available result. Both constructors only forward to the
 * superclass; one also passes along the payment setup screen data. Each exception factory wraps
 * the given error code in a new client exception and returns it rather than throwing it, so the
 * calling code decides when to throw.
 */
package za.co.sb.payments.client.instrumentresolver.itt;

import za.co.sb.core.client.authentication.AccessPermissionSupplier;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.payments.client.instrumentresolver.exceptions.InstrumentNotAvailableExceptionImpl;
import za.co.sb.payments.client.instrumentresolver.exceptions.MultipleInstrumentFoundExceptionImpl;
import za.co.sb.payments.client.instrumentresolver.exceptions.NoInstrumentFoundExceptionImpl;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.itt.InstrumentResolverInwardPaymentAbstract;

/**
 * Client-side implementation of InstrumentResolverInwardPaymentAbstract.
 */
public class InstrumentResolverInwardPaymentImpl extends
        InstrumentResolverInwardPaymentAbstract {

    /**
     * Default constructor.
     */
    public InstrumentResolverInwardPaymentImpl() {
        super();
    }

    /**
     * Constructor with SetupPaymentScreenTO as a parameter.
     * 
     * @param setupPaymentScreenTO
     *            SetupPaymentScreenTO
     */
    public InstrumentResolverInwardPaymentImpl(
            SetupPaymentScreenTO setupPaymentScreenTO) {
        super(setupPaymentScreenTO);
    }

    /**
     * Prefers a supplier already held in the inherited field, so a supplier placed there takes
     * precedence. Only when that field is null does it fall back to the shared
     * AccessPermissionsSingleton instance.
     */
    protected AccessPermissionSupplier getAccessPermissionSupplier() {
        if (this.accessPermissionSupplier != null) {
            return this.accessPermissionSupplier;
        }
        return AccessPermissionsSingleton.getInstance();
    }

    /**
     * The three factory overrides differ only in the class they instantiate, and each hands the
     * error code unchanged to that class's constructor.
     */
    @Override
    protected MultipleInstrumentFoundException getMultipleInstrumentFoundException(
            String errorCode) {
        return new MultipleInstrumentFoundExceptionImpl(errorCode);
    }

    @Override
    protected NoInstrumentFoundException getNoInstrumentFoundException(
            String errorCode) {
        return new NoInstrumentFoundExceptionImpl(errorCode);
    }

    @Override
    protected InstrumentNotAvailableException getInstrumentNotAvailableException(
            String errorCode) {
        return new InstrumentNotAvailableExceptionImpl(errorCode);
    }

}
