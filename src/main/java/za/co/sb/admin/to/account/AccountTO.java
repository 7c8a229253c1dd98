/*
 * Carries six text fields describing one account for display; each is a plain String that starts
 * null, and no setter checks, trims or derives anything, so readers get back exactly the value
 * last set.
 */
package za.co.sb.admin.to.account;

import za.co.sb.core.to.TransferObject;

/**
 * A bank account as the billing account popup shows it.
 */
public class AccountTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as text rather than a number, so any leading zeros are kept.
     */
    private String domesticAccountNumber;

    private String accountName;

    /**
     * Stored as given; no format or length check is made.
     */
    private String swiftBicCode;

    private String domesticBranchIdentifier;

    /**
     * A free-form string; nothing here checks it against a list of currencies.
     */
    private String currency;

    private String countryNameFirst;

    public String getDomesticAccountNumber() {
        return domesticAccountNumber;
    }

    public void setDomesticAccountNumber(String domesticAccountNumber) {
        this.domesticAccountNumber = domesticAccountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSwiftBicCode() {
        return swiftBicCode;
    }

    public void setSwiftBicCode(String swiftBicCode) {
        this.swiftBicCode = swiftBicCode;
    }

    public String getDomesticBranchIdentifier() {
        return domesticBranchIdentifier;
    }

    public void setDomesticBranchIdentifier(String domesticBranchIdentifier) {
        this.domesticBranchIdentifier = domesticBranchIdentifier;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountryNameFirst() {
        return countryNameFirst;
    }

    public void setCountryNameFirst(String countryNameFirst) {
        this.countryNameFirst = countryNameFirst;
    }
}
