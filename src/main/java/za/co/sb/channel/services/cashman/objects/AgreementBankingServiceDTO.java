/*
 * Wraps one BankingServiceDTO, null until set; callers reach the name through
 * getBankingService().getBankingServiceName(), which throws NullPointerException if the wrapper
 * was never filled.
 */
package za.co.sb.channel.services.cashman.objects;

import java.io.Serializable;

/**
 * A banking service (e.g. "Collections", "ScheduledServices") that an agreement offers.
 */
public class AgreementBankingServiceDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private BankingServiceDTO bankingService;

    public BankingServiceDTO getBankingService() {
        return bankingService;
    }

    public void setBankingService(final BankingServiceDTO bankingService) {
        this.bankingService = bankingService;
    }
}
