/*
 * Client-side third-party resolver completing InstrumentResolverThirdPartyAbstract. It supplies
 * client exception implementations for multiple, missing and unavailable instruments, each built
 * from an Internationalizer key. It gives the base class a way to fetch foreign exchange rates
 * through the client flow controller. It also provides an access permission source that falls back
 * to the shared singleton.
 */
package za.co.sb.payments.client.instrumentresolver;

import za.co.sb.core.client.authentication.AccessPermissionSupplier;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.client.instrumentresolver.exceptions.InstrumentNotAvailableExceptionImpl;
import za.co.sb.payments.client.instrumentresolver.exceptions.MultipleInstrumentFoundExceptionImpl;
import za.co.sb.payments.client.instrumentresolver.exceptions.NoInstrumentFoundExceptionImpl;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdPartyAbstract;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.FXResultTO;

public class InstrumentResolverThirdPartyImpl extends InstrumentResolverThirdPartyAbstract {

    public InstrumentResolverThirdPartyImpl() {
    }

    public InstrumentResolverThirdPartyImpl(SetupPaymentScreenTO setupPaymentScreenTO) {
        super(setupPaymentScreenTO);
    }

    protected MultipleInstrumentFoundException getMultipleInstrumentFoundException(String message) {
        return new MultipleInstrumentFoundExceptionImpl(message);
    }

    protected NoInstrumentFoundException getNoInstrumentFoundException(String message) {
        return new NoInstrumentFoundExceptionImpl(message);
    }

    /**
     * Builds the not-available exception from an Internationalizer key, the same way as the other
     * two exception hooks.
     */
    protected InstrumentNotAvailableException getInstrumentNotAvailableException(String message) {
        return new InstrumentNotAvailableExceptionImpl(message);
    }

    /**
     * Sends the query to the current flow controller under the "Rate" key and casts the reply to
     * FXResultTO; a reply of another type raises ClassCastException, and a null reply is passed
     * back as null.
     */
    protected FXResultTO getFxResultTO(FXQueryTO fxQueryTO) {
        //get FX rate
        return (FXResultTO) FlowFactory.getInstance().getFlowController().getTO("Rate", fxQueryTO);
    }

    /**
     * Prefers the inherited accessPermissionSupplier field and falls back to
     * AccessPermissionsSingleton.getInstance() whenever that field is null.
     */
    protected AccessPermissionSupplier getAccessPermissionSupplier() {
        if (accessPermissionSupplier != null) {
            return accessPermissionSupplier;
        } else {
            return AccessPermissionsSingleton.getInstance();
        }
    }

}
