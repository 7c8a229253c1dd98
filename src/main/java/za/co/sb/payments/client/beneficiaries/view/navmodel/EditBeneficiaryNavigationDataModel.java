package za.co.sb.payments.client.beneficiaries.view.navmodel;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.to.transactionhistory.PaymentTransactionHistoryReportTO;

/**
 * Carries the details of one beneficiary between the screens of the edit flow. Every field starts
 * null except the linked payment profiles, and no setter here validates its argument.
 */
public class EditBeneficiaryNavigationDataModel extends NavigationDataModel {

    /**
     * Unlike the other fields this one is not private, so code in the same package can read or
     * replace it without going through the accessors.
     */
    BeneficiaryCRUDTO beneficiaryCrudTo = null;

    private String beneficiaryName = null;
    private String beneficiaryCode = null;
    private AddressTO beneficiaryAddress = null;
    private String accountNumber = null;
    private String iban = null;
    private String accountCurrency = null;
    /**
     * Starts as an empty list so a freshly built model can be iterated without a null check.
     * setLinkedPaymentProfiles can still replace it with null.
     */
    private List linkedPaymentProfiles = new ArrayList();
    private String financialInstitutionName = null;
    private String internationalBankBicCode = null;
    private String bankBranchName = null;
    private AddressTO bankBranchAddress = null;
    private String branchSortCode = null;
    private String intermediaryBankBicCode = null;
    private String intermediaryBankName = null;
    private String intermediaryBankTownName = null;
    private PaymentTransactionHistoryReportTO paymentTransactionHistoryReportTO = null;
    /**
     * The type code and its description are stored independently. Nothing in this class keeps them
     * consistent, so callers set both together.
     */
    private String accountType = null;
    private String accountTypeDesc = null;

    /**
     * @return the paymentTransactionHistoryReportTO
     */
    public PaymentTransactionHistoryReportTO getPaymentTransactionHistoryReportTO() {
        return paymentTransactionHistoryReportTO;
    }

    /**
     * @param paymentTransactionHistoryReportTO
     *            the paymentTransactionHistoryReportTO to set
     */
    public void setPaymentTransactionHistoryReportTO(PaymentTransactionHistoryReportTO paymentTransactionHistoryReportTO) {
        this.paymentTransactionHistoryReportTO = paymentTransactionHistoryReportTO;
    }

    /**
     * @return the beneficiaryCrudTo
     */
    public BeneficiaryCRUDTO getBeneficiaryCrudTo() {
        return beneficiaryCrudTo;
    }

    /**
     * @param beneficiaryCrudTo
     *            the beneficiaryCrudTo to set
     */
    public void setBeneficiaryCrudTo(BeneficiaryCRUDTO beneficiaryCrudTo) {
        this.beneficiaryCrudTo = beneficiaryCrudTo;
    }

    /**
     * Getter for beneficiaryName
     *
     * @return beneficiaryName the beneficiaryName
     */
    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    /**
     * Setter for beneficiaryName
     *
     * @param beneficiaryName
     *            the beneficiaryName to set
     */
    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    /**
     * Getter for beneficiaryAddress
     *
     * @return beneficiaryAddress the beneficiaryAddress
     */
    public AddressTO getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    /**
     * Setter for beneficiaryAddress
     *
     * @param beneficiaryAddress
     *            the beneficiaryAddress to set
     */
    public void setBeneficiaryAddress(AddressTO beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    /**
     * Getter for bankBranchAddress
     *
     * @return bankBranchAddress the bankBranchAddress
     */
    public AddressTO getBankBranchAddress() {
        return bankBranchAddress;
    }

    /**
     * Setter for bankBranchAddress
     *
     * @param bankBranchAddress
     *            the bankBranchAddress to set
     */
    public void setBankBranchAddress(AddressTO bankBranchAddress) {
        this.bankBranchAddress = bankBranchAddress;
    }

    /**
     * Getter for accountCurrency
     *
     * @return accountCurrency the accountCurrency
     */
    public String getAccountCurrency() {
        return accountCurrency;
    }

    /**
     * Setter for accountCurrency
     *
     * @param accountCurrency
     *            the accountCurrency to set
     */
    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    /**
     * Getter for accountNumber
     *
     * @return accountNumber the accountNumber
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Setter for accountNumber
     *
     * @param accountNumber
     *            the accountNumber to set
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Getter for bankBranchName
     *
     * @return bankBranchName the bankBranchName
     */
    public String getBankBranchName() {
        return bankBranchName;
    }

    /**
     * Setter for bankBranchName
     *
     * @param bankBranchName
     *            the bankBranchName to set
     */
    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    /**
     * Getter for beneficiaryCode
     *
     * @return beneficiaryCode the beneficiaryCode
     */
    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    /**
     * Setter for beneficiaryCode
     *
     * @param beneficiaryCode
     *            the beneficiaryCode to set
     */
    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    /**
     * Getter for branchSortCode
     *
     * @return branchSortCode the branchSortCode
     */
    public String getBranchSortCode() {
        return branchSortCode;
    }

    /**
     * Setter for branchSortCode
     *
     * @param branchSortCode
     *            the branchSortCode to set
     */
    public void setBranchSortCode(String branchSortCode) {
        this.branchSortCode = branchSortCode;
    }

    /**
     * Getter for financialInstitutionName
     *
     * @return financialInstitutionName the financialInstitutionName
     */
    public String getFinancialInstitutionName() {
        return financialInstitutionName;
    }

    /**
     * Setter for financialInstitutionName
     *
     * @param financialInstitutionName
     *            the financialInstitutionName to set
     */
    public void setFinancialInstitutionName(String financialInstitutionName) {
        this.financialInstitutionName = financialInstitutionName;
    }

    /**
     * Getter for iban
     *
     * @return iban the iban
     */
    public String getIban() {
        return iban;
    }

    /**
     * Setter for iban
     *
     * @param iban
     *            the iban to set
     */
    public void setIban(String iban) {
        this.iban = iban;
    }

    /**
     * Getter for intermediaryBankBicCode
     *
     * @return intermediaryBankBicCode the intermediaryBankBicCode
     */
    public String getIntermediaryBankBicCode() {
        return intermediaryBankBicCode;
    }

    /**
     * Setter for intermediaryBankBicCode
     *
     * @param intermediaryBankBicCode
     *            the intermediaryBankBicCode to set
     */
    public void setIntermediaryBankBicCode(String intermediaryBankBicCode) {
        this.intermediaryBankBicCode = intermediaryBankBicCode;
    }

    /**
     * Getter for intermediaryBankName
     *
     * @return intermediaryBankName the intermediaryBankName
     */
    public String getIntermediaryBankName() {
        return intermediaryBankName;
    }

    /**
     * Setter for intermediaryBankName
     *
     * @param intermediaryBankName
     *            the intermediaryBankName to set
     */
    public void setIntermediaryBankName(String intermediaryBankName) {
        this.intermediaryBankName = intermediaryBankName;
    }

    /**
     * Getter for intermediaryBankTownName
     *
     * @return intermediaryBankTownName the intermediaryBankTownName
     */
    public String getIntermediaryBankTownName() {
        return intermediaryBankTownName;
    }

    /**
     * Setter for intermediaryBankTownName
     *
     * @param intermediaryBankTownName
     *            the intermediaryBankTownName to set
     */
    public void setIntermediaryBankTownName(String intermediaryBankTownName) {
        this.intermediaryBankTownName = intermediaryBankTownName;
    }

    /**
     * Getter for internationalBankBicCode
     *
     * @return internationalBankBicCode the internationalBankBicCode
     */
    public String getInternationalBankBicCode() {
        return internationalBankBicCode;
    }

    /**
     * Setter for internationalBankBicCode
     *
     * @param internationalBankBicCode
     *            the internationalBankBicCode to set
     */
    public void setInternationalBankBicCode(String internationalBankBicCode) {
        this.internationalBankBicCode = internationalBankBicCode;
    }

    /**
     * Getter for linkedPaymentProfiles
     *
     * @return linkedPaymentProfiles the linkedPaymentProfiles
     */
    public List getLinkedPaymentProfiles() {
        // Returns the stored list itself, so changes a caller makes to it change this model.
        return linkedPaymentProfiles;
    }

    /**
     * Setter for linkedPaymentProfiles
     *
     * @param linkedPaymentProfiles
     *            the linkedPaymentProfiles to set
     */
    public void setLinkedPaymentProfiles(List linkedPaymentProfiles) {
        // Stores the caller's list reference without copying it, so later changes the caller makes
        // to that list show up here.
        this.linkedPaymentProfiles = linkedPaymentProfiles;
    }

    /**
     * The IBAN wins over the account number whenever it is non-null. For example, iban "X" and
     * accountNumber "Y" give "X", iban null and accountNumber "Y" give "Y", and both null give
     * null. Only null triggers the fallback, so a non-null IBAN is returned even when blank.
     */
    public String getAccountIbanNumber() {
        if (getIban() != null) {
            return getIban();
        } else if (getAccountNumber() != null) {
            return getAccountNumber();
        } else {
            return null;
        }
    }

    /**
     * The argument is discarded. To change what getAccountIbanNumber returns, set the IBAN or the
     * account number instead.
     */
    public void setAccountIbanNumber(String accountIbanNumber) {
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String string) {
        accountType = string;
    }

    public String getAccountTypeDesc() {
        return accountTypeDesc;
    }

    public void setAccountTypeDesc(String string) {
        accountTypeDesc = string;
    }

}
