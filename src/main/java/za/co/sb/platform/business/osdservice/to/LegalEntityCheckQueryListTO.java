/*
 * Carries one request and result of AccountOwnerServiceRemote.checkAccountOwner: a single owner
 * account plus the list of accounts to compare against it, both passed in and returned as this
 * same type.
 */
package za.co.sb.platform.business.osdservice.to;

import java.io.Serializable;
import java.util.List;

public class LegalEntityCheckQueryListTO implements Serializable {


    private static final long serialVersionUID = 7985962103213782269L;

    private LegalEntityCheckQueryTO ownerAccount;
    /**
     * The setter stores the caller's list and the getter returns it, with no copy and no null or
     * empty check.
     */
    private List<LegalEntityCheckQueryTO> accountsToCheck;


    public LegalEntityCheckQueryTO getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(LegalEntityCheckQueryTO ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public List<LegalEntityCheckQueryTO> getAccountsToCheck() {
        return accountsToCheck;
    }

    public void setAccountsToCheck(List<LegalEntityCheckQueryTO> accountsToCheck) {
        this.accountsToCheck = accountsToCheck;
    }
}
