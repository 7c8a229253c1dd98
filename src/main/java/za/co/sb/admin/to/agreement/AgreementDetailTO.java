/*
 * Holds a suspended flag and the agreement's banking services; the flag starts false and the list
 * starts as an empty ArrayList, so a fresh instance reports not suspended with no services.
 */
package za.co.sb.admin.to.agreement;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.channel.services.cashman.objects.AgreementBankingServiceDTO;
import za.co.sb.core.to.TransferObject;

/**
 * An agreement: whether it is suspended and the banking services it offers.
 */
public class AgreementDetailTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    private boolean suspended;

    private List<AgreementBankingServiceDTO> listOfAgreementBankingServices = new ArrayList<AgreementBankingServiceDTO>();

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * Returns the held list itself; each element wraps a BankingServiceDTO whose name tells the
     * service apart.
     */
    public List<AgreementBankingServiceDTO> getListOfAgreementBankingServices() {
        return listOfAgreementBankingServices;
    }

    public void setListOfAgreementBankingServices(List<AgreementBankingServiceDTO> listOfAgreementBankingServices) {
        this.listOfAgreementBankingServices = listOfAgreementBankingServices;
    }
}
