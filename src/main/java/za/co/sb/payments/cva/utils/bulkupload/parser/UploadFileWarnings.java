/*
 * Lists the warning kinds that bulk-upload parsing can record against a row.
 * FXDomesticNonBaseBuilder passes the length, country-code and purpose-code constants to
 * addWarning when it trims a value or finds an unknown purpose code, and the row is still built.
 * Constant order fixes each ordinal().
 */
package za.co.sb.payments.cva.utils.bulkupload.parser;

public enum UploadFileWarnings {

  accountNameLengthExceed,
  referenceLengthExceed,
  bicLengthIncorrect,
  addressLine1LengthExceed,
  beneficiaryProvinceLengthExceeded,
  countryCodeLengthExceeded,
  ibanLengthExceed,
  fftPaymentReasonOrBopCodeLengthExceeded,
  intermediaryBankDetailsLengthIncorrect,
  receiverCorrespondentBankDetailsLengthIncorrect,

  payAlertsLengthExceed,
  notifyLengthExceed,

  titleAndNameLengthExceed,
  addressOrNumberLengthIncorrect,
  addressOrNumberLengthExceed,
  payAlertTypeNotMatched,
  notifyTypeNotMatched,
  invalidEmailAddress,
  invalidMobileNumber,
  invalidFaxNumber,
  duplicateEmailONumber,
  payAlertTypeInvalid,
  cdiNumberLengthExceed,
  accountTypeDescriptionLengthExceed,
  bankAddressCountryCodeLengthExceeded,
  invalidTransactionPurposeCode
}
