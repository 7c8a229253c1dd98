/*
 * Identifies one account by number, BIC and currency, and carries a flag saying whether it matches
 * the owner account. The same type serves as the owner entry and as each entry to check in
 * LegalEntityCheckQueryListTO.
 */
package za.co.sb.platform.business.osdservice.to;

import java.io.Serializable;

public class LegalEntityCheckQueryTO implements Serializable {

    private static final long serialVersionUID = 8150264588681813447L;

    private String accountNumber;
    private String bIC;
    private String currency;
    /**
     * Starts false, so an entry reads as not matching until something sets it true; the
     * three-argument constructor leaves it false as well.
     */
    private boolean matchesOwner = false;

    /**
     * The no-argument constructor leaves all three strings null, to be filled through the setters.
     */
    public LegalEntityCheckQueryTO() {
    }

    public LegalEntityCheckQueryTO(String accountNumber, String bIC, String currency) {
        this.accountNumber = accountNumber;
        this.bIC = bIC;
        this.currency = currency;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBIC() {
        return bIC;
    }

    public void setBIC(String bIC) {
        this.bIC = bIC;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isMatchesOwner() {
        return matchesOwner;
    }

    public void setMatchesOwner(boolean matchesOwner) {
        this.matchesOwner = matchesOwner;
    }
}
