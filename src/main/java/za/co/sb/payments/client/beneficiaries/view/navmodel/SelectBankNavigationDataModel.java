/*
 * Holds plain string fields with no checks or logic. Every field starts as null and changes only
 * through its setter. A capture screen sets the typed account number, country, BIC or sort code. A
 * selection screen writes back the chosen bank or branch details. Both sides share one instance
 * through the navigation framework.
 */
package za.co.sb.payments.client.beneficiaries.view.navmodel;

import za.co.sb.core.client.components.navigation.NavigationDataModel;

/**
 * Carries a bank or branch between a capture screen and the bank/branch selection screens: the
 * capture screen hands over what was typed (account number, country, BIC or sort code) and gets
 * the chosen bank or branch back.
 */
public class SelectBankNavigationDataModel extends NavigationDataModel {

    /**
     * All fields start as null. A getter returns null for any field whose setter was never called.
     */
    private String accountNumber = null;
    /**
     * addressLine1 has both a getter and a setter, but addressLine2, postZipCode and stateProvince
     * have setters only. Values written to those three cannot be read back through this class.
     */
    private String addressLine1 = null;
    private String addressLine2 = null;
    private String bankName = null;
    private String bicSwift = null;
    private String branchName = null;
    private String city = null;
    private String country = null;
    private String postZipCode = null;
    /**
     * The preferred branch name and sort code are kept in separate fields from branchName and
     * sortCode. Setting one pair leaves the other pair unchanged.
     */
    private String preferredBranchName = null;
    private String preferredSortCode = null;
    private String sortCode = null;
    private String stateProvince = null;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBicSwift() {
        return bicSwift;
    }

    public void setBicSwift(String bicSwift) {
        this.bicSwift = bicSwift;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPostZipCode(String postZipCode) {
        this.postZipCode = postZipCode;
    }

    public String getPreferredBranchName() {
        return preferredBranchName;
    }

    public void setPreferredBranchName(String preferredBranchName) {
        this.preferredBranchName = preferredBranchName;
    }

    public String getPreferredSortCode() {
        return preferredSortCode;
    }

    public void setPreferredSortCode(String preferredSortCode) {
        this.preferredSortCode = preferredSortCode;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setStateProvince(String stateProvince) {
        this.stateProvince = stateProvince;
    }
}
