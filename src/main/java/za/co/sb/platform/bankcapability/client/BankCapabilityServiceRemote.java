/*
 * Remote EJB contract that gives, for a BIC, its capability flags and a bank code string.
 */
package za.co.sb.platform.bankcapability.client;

import javax.ejb.Remote;

import za.co.sb.platform.bankcapability.model.BankCapabilities;

@Remote
public interface BankCapabilityServiceRemote
{
    BankCapabilities getAllBankCapabilitiesFor(String bic);

    String getBankCode(String bic);

}
