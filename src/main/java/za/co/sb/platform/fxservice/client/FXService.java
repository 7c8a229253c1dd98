package za.co.sb.platform.fxservice.client;

import javax.ejb.Remote;

/**
 * This interface used for FXService
 */
@Remote
public interface FXService {

    /**
     * Converts a source amount to the target currency. Both amounts are whole longs, so no
     * fractional part travels across this call.
     */
    public long getIndicativeAmount(long sourceAmount, String sourceCurrencyCode, String targetCurrencyCode);


}
