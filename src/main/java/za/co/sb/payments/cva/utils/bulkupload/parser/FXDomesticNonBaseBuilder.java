/*
 * Adds the foreign-currency columns of an upload row on top of the base domestic builder and turns
 * them into a TransactionCRUDTO. The setters store raw strings and return the builder for
 * chaining. newTransaction clears the fields between rows. validateAndBuild runs the base build,
 * then cuts over-long values and adds warnings, fills the bank, owner and beneficiary addresses,
 * checks the purpose code against a comma-separated list and copies the rest onto the transaction.
 */
package za.co.sb.payments.cva.utils.bulkupload.parser;

import za.co.sb.payments.common.to.AddressTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;

public class FXDomesticNonBaseBuilder extends DomesticBaseTxBuilder {

  /**
   * Country codes are tested for exact equality with this length, not against a maximum, so both
   * shorter and longer codes trigger the warning.
   */
  private static final int CHAR_COUNTRY_CODE_LENGTH = 2;

  private static final int MAX_CHAR_ADDRESS_LINE1 = 33;
  private static final int MAX_CHAR_PROVINCE = 33;
  private static final int MAX_CHAR_IBAN = 35;
  private static final int MAX_CHAR_PAY_REASON_FFT = 50;
  /**
   * Intermediary and correspondent bank details are expected to be 8 to 11 characters long; a
   * value outside that range raises a warning and is passed through the trim at 11.
   */
  private static final int MIN_CHAR_BANK_DETAILS = 8;
  private static final int MAX_CHAR_BANK_DETAILS = 11;

  /**
   * Raw column values for the current row; validateAndBuild writes the trimmed forms back into
   * these fields, so after a build they hold the shortened text.
   */
  private String fXBankCountry, fXBankAddressLine1;
  private String fXCountry, fXAddressLine1, beneficiaryProvince, fXIban;
  private String fXPaymentReasonOrBoPCode, fXFftPaymentReasonOrBoPCode;
  private String fXIntermediaryBankDetails, fXReceiverCorrespondentBankDetails;
  private String transactionPurposeCode;
  private String purposeCodeString;

  FXDomesticNonBaseBuilder() {
  }

  @Override
  FXDomesticNonBaseBuilder newTransaction() {
    super.newTransaction();
    fXBankCountry = null;
    fXBankAddressLine1 = null;
    fXCountry = null;
    fXAddressLine1 = null;
    beneficiaryProvince = null;
    fXIban = null;
    fXPaymentReasonOrBoPCode = null;
    fXFftPaymentReasonOrBoPCode = null;
    fXIntermediaryBankDetails = null;
    fXReceiverCorrespondentBankDetails = null;
    transactionPurposeCode = null;
    purposeCodeString = null;
    return this;
  }

  FXDomesticNonBaseBuilder transactionPurposeCode(String transactionPurposeCode) {
    this.transactionPurposeCode = transactionPurposeCode;
    return this;
  }

  FXDomesticNonBaseBuilder purposeCodeString(String purposeCodeString) {
    this.purposeCodeString = purposeCodeString;
    return this;
  }

  FXDomesticNonBaseBuilder bankCountry(String bankCountry) {
    fXBankCountry = bankCountry;
    return this;
  }

  FXDomesticNonBaseBuilder bankAddressLine1(String bankAddressLine1) {
    fXBankAddressLine1 = bankAddressLine1;
    return this;
  }

  FXDomesticNonBaseBuilder country(String country) {
    fXCountry = country;
    return this;
  }

  @Override
  FXDomesticNonBaseBuilder addressLine1(String addressLine1) {
    fXAddressLine1 = addressLine1;
    return this;
  }

  FXDomesticNonBaseBuilder province(String province) {
    this.beneficiaryProvince = province;
    return this;
  }

  FXDomesticNonBaseBuilder iban(String iban) {
    fXIban = iban;
    return this;
  }

  FXDomesticNonBaseBuilder paymentReasonOrBoPCode(String paymentReasonOrBoPCode) {
    fXPaymentReasonOrBoPCode = paymentReasonOrBoPCode;
    return this;
  }

  FXDomesticNonBaseBuilder fftPaymentReasonOrBoPCode(String fftPaymentReasonOrBoPCode) {
    fXFftPaymentReasonOrBoPCode = fftPaymentReasonOrBoPCode;
    return this;
  }

  FXDomesticNonBaseBuilder intermediaryBankDetails(String intermediaryBankDetails) {
    fXIntermediaryBankDetails = intermediaryBankDetails;
    return this;
  }

  FXDomesticNonBaseBuilder receiverCorrespondentBankDetails(String receiverCorrespondentBankDetails) {
    fXReceiverCorrespondentBankDetails = receiverCorrespondentBankDetails;
    return this;
  }

  @Override
  FXDomesticNonBaseBuilder name(String name){
    super.name(name);
    return this;
  }

  @Override
  FXDomesticNonBaseBuilder accountNumber(String accountNumber) {
    super.accountNumber(accountNumber);
    return this;
  }

  @Override
  FXDomesticNonBaseBuilder swift(String swift) {
    super.swift(swift);
    return this;
  }

  @Override
  FXDomesticNonBaseBuilder sortCode(String sortCode) {
    super.sortCode(sortCode);
    return this;
  }

  @Override
  FXDomesticNonBaseBuilder transferAmount(String transferAmount) {
    super.transferAmount(transferAmount);
    return this;
  }

  @Override
  FXDomesticNonBaseBuilder reference(String reference) {
    super.reference(reference);
    return this;
  }

  @Override
  FXDomesticNonBaseBuilder accountTypeDescriptionName(String accountTypeDescription){
    super.accountTypeDescriptionName(accountTypeDescription);
    return this;
  }

  @Override
  TransactionCRUDTO validateAndBuild() throws MandatoryColumnEmpty {
    TransactionCRUDTO transaction = super.validateAndBuild();

    //Check maximum character limits for addressLine1. If it is more than allowed amount, truncate it.
    AddressTO bankAddressTO = new AddressTO();

    if(fXBankAddressLine1 != null && fXBankAddressLine1.length() > MAX_CHAR_ADDRESS_LINE1){
      fXBankAddressLine1 = ValidationUtils.trimToMaxChars(fXBankAddressLine1, MAX_CHAR_ADDRESS_LINE1);
      addWarning(UploadFileWarnings.addressLine1LengthExceed);
    }

    // fXBankCountry is dereferenced without a null check, so bankCountry must have been set for
    // every row. A code of any length other than 2, for example one of 3 characters, goes through
    // the trim at 2 and raises countryCodeLengthExceeded.
    if(fXBankCountry.length() != CHAR_COUNTRY_CODE_LENGTH){
      fXBankCountry = ValidationUtils.trimToMaxChars(fXBankCountry, CHAR_COUNTRY_CODE_LENGTH);
      addWarning(UploadFileWarnings.countryCodeLengthExceeded);
    }

    bankAddressTO.setAddressLine1(fXBankAddressLine1);
    bankAddressTO.setCountryCode(fXBankCountry);
    transaction.setBankAddressTO(bankAddressTO);

    AddressTO ownerAddressTO = new AddressTO();

    if(fXAddressLine1 != null && fXAddressLine1.length() > MAX_CHAR_ADDRESS_LINE1){
      fXAddressLine1 = ValidationUtils.trimToMaxChars(fXAddressLine1, MAX_CHAR_ADDRESS_LINE1);
      addWarning(UploadFileWarnings.addressLine1LengthExceed);
    }

    if(beneficiaryProvince != null && beneficiaryProvince.length() > MAX_CHAR_PROVINCE){
      beneficiaryProvince = ValidationUtils.trimToMaxChars(beneficiaryProvince, MAX_CHAR_PROVINCE);
      addWarning(UploadFileWarnings.beneficiaryProvinceLengthExceeded);
    }

    // The same exact-length rule applies to the owner country, and country must likewise have been
    // supplied.
    if(fXCountry.length() != CHAR_COUNTRY_CODE_LENGTH){
      fXCountry = ValidationUtils.trimToMaxChars(fXCountry, CHAR_COUNTRY_CODE_LENGTH);
      addWarning(UploadFileWarnings.countryCodeLengthExceeded);
    }

    ownerAddressTO.setAddressLine1(fXAddressLine1);
    ownerAddressTO.setCountryCode(fXCountry);
    transaction.setOwnerAddressTO(ownerAddressTO);

    // A beneficiary address is attached only when the address line or the province is non-empty.
    // Each part is set only if it has text, so a province with an empty line yields an address
    // carrying just the country subdivision.
    if((fXAddressLine1 != null && !fXAddressLine1.isEmpty()) ||
       (beneficiaryProvince != null && !beneficiaryProvince.isEmpty())){
      AddressTO beneAddressTO = new AddressTO();
      if (fXAddressLine1 != null && !fXAddressLine1.isEmpty()) {
        beneAddressTO.setAddressLine1(fXAddressLine1);
      }
      if (beneficiaryProvince != null && !beneficiaryProvince.isEmpty()) {
        beneAddressTO.setCountrySubDivision(beneficiaryProvince);
      }
      transaction.setBeneficiaryAddr(beneAddressTO);
    }

    if(fXIban != null && fXIban.length() > MAX_CHAR_IBAN){
      fXIban = ValidationUtils.trimToMaxChars(fXIban, MAX_CHAR_IBAN);
      addWarning(UploadFileWarnings.ibanLengthExceed);
    }

    //check max character exceeded for - BoP code / Reason for payment (FFT)
    if(fXFftPaymentReasonOrBoPCode != null && fXFftPaymentReasonOrBoPCode.length() > MAX_CHAR_PAY_REASON_FFT){
      fXFftPaymentReasonOrBoPCode = ValidationUtils.trimToMaxChars(fXFftPaymentReasonOrBoPCode, MAX_CHAR_PAY_REASON_FFT);
      addWarning(UploadFileWarnings.fftPaymentReasonOrBopCodeLengthExceeded);
    }

    //check intermediary bank details to be between 8-11 characters in length. If not, warn and truncate to the maximum.
    if (fXIntermediaryBankDetails != null) {
      // Example: a 7-character value is below the minimum and a 12-character value is above the
      // maximum; both raise intermediaryBankDetailsLengthIncorrect, and the 12-character one is
      // cut to 11.
      if(fXIntermediaryBankDetails.length() > MAX_CHAR_BANK_DETAILS ||
         fXIntermediaryBankDetails.length() < MIN_CHAR_BANK_DETAILS) {
        fXIntermediaryBankDetails = ValidationUtils.trimToMaxChars(fXIntermediaryBankDetails, MAX_CHAR_BANK_DETAILS);
        addWarning(UploadFileWarnings.intermediaryBankDetailsLengthIncorrect);
      }
    }

    //check receiver correspondent bank details to be between 8-11 characters in length. If not, warn and truncate to the maximum.
    if (fXReceiverCorrespondentBankDetails != null) {
      if(fXReceiverCorrespondentBankDetails.length() > MAX_CHAR_BANK_DETAILS ||
         fXReceiverCorrespondentBankDetails.length() < MIN_CHAR_BANK_DETAILS) {
        fXReceiverCorrespondentBankDetails = ValidationUtils.trimToMaxChars(fXReceiverCorrespondentBankDetails, MAX_CHAR_BANK_DETAILS);
        transaction.setCorrespondentBankCode(ValidationUtils.trimToMaxChars(fXReceiverCorrespondentBankDetails, MAX_CHAR_BANK_DETAILS));
        addWarning(UploadFileWarnings.receiverCorrespondentBankDetailsLengthIncorrect);
      }
    }
    // The purpose code is checked before the final setters; those setters run on every path, so
    // the trimmed values always reach the transaction.
    validateTransactionPurposeCode(transaction);
    transaction.setIntermediaryBankCode(fXIntermediaryBankDetails);
    transaction.setCorrespondentBankCode(fXReceiverCorrespondentBankDetails);
    transaction.setBopReasonForPayment(fXFftPaymentReasonOrBoPCode);
    transaction.setIban(fXIban);
    transaction.setBopCodes(fXPaymentReasonOrBoPCode);
    return transaction;

  }


  /**
   * Sets the purpose code on the transaction only when both the code and the allowed list are
   * present. An unknown code adds a warning but is still stored.
   */
  private void validateTransactionPurposeCode(TransactionCRUDTO txMap){

    if(transactionPurposeCode != null && purposeCodeString != null){
      // Entries are compared exactly as split, without trimming spaces. With the list "SAL,PEN",
      // the code "pen" matches through equalsIgnoreCase, but with "SAL, PEN" the entry " PEN"
      // would not match "PEN".
      String[] purposeCodeList = purposeCodeString.split(",");
      boolean validPurposeCode = false;
      for(String purposeCode: purposeCodeList){
        if(transactionPurposeCode.equalsIgnoreCase(purposeCode)){
          validPurposeCode = true;
          break;
        }
      }
      if(!validPurposeCode){
        addWarning(UploadFileWarnings.invalidTransactionPurposeCode);
      }
      txMap.setTransactionPurposeCode(transactionPurposeCode);
    }

  }

}
