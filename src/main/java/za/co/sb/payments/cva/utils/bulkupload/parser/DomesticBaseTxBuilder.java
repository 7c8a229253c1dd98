/*
 * Collects one upload line's columns through chained setters, then validateAndBuild checks the
 * mandatory ones and fills a TransactionCRUDTO. Each value is trimmed, and an over-long one is
 * truncated with a warning. An empty optional column is left unset on the transaction. The builder
 * is reused, so newTransaction must come before each line, and getWarnings is read after the
 * build.
 */
package za.co.sb.payments.cva.utils.bulkupload.parser;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Set;

import za.co.sb.payments.common.to.AddressTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;

/**
 * Builds the credit transaction of one domestic upload line. Values longer than their field are
 * truncated and raise a warning; an empty mandatory column stops the line.
 */
class DomesticBaseTxBuilder {

  /**
   * These are the most characters each transaction field may hold; longer values are cut to this
   * length by limit.
   */
  private static final int MAX_CHAR_NAME = 35;
  private static final int MAX_CHAR_REFERENCE = 20;
  private static final int MAX_CHAR_ADDRESS_LINE1 = 33;
  private static final int MAX_CHAR_ACCOUNT_TYPE_DESCRIPTION = 35;
  /** A BIC has 8 or 11 characters. */
  private static final int SHORT_BIC = 8;
  private static final int LONG_BIC = 11;

  /**
   * These fields hold only the current line, from newTransaction until validateAndBuild.
   */
  private String name, accountNumber, swift, sortCode, transferAmount, reference;
  private String accountTypeDescription, addressLine1;
  /**
   * As an EnumSet, each warning appears at most once per line.
   */
  private final Set<UploadFileWarnings> warnings = EnumSet.noneOf(UploadFileWarnings.class);

  /**
   * Without this reset, a column that the next line does not set would carry over the previous
   * line's value and warnings.
   */
  DomesticBaseTxBuilder newTransaction() {
    name = null;
    accountNumber = null;
    swift = null;
    sortCode = null;
    transferAmount = null;
    reference = null;
    accountTypeDescription = null;
    addressLine1 = null;
    warnings.clear();
    return this;
  }

  DomesticBaseTxBuilder name(String name) {
    this.name = name;
    return this;
  }

  DomesticBaseTxBuilder accountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
    return this;
  }

  DomesticBaseTxBuilder swift(String swift) {
    this.swift = swift;
    return this;
  }

  DomesticBaseTxBuilder sortCode(String sortCode) {
    this.sortCode = sortCode;
    return this;
  }

  DomesticBaseTxBuilder transferAmount(String transferAmount) {
    this.transferAmount = transferAmount;
    return this;
  }

  DomesticBaseTxBuilder reference(String reference) {
    this.reference = reference;
    return this;
  }

  DomesticBaseTxBuilder accountTypeDescriptionName(String accountTypeDescription) {
    this.accountTypeDescription = accountTypeDescription;
    return this;
  }

  DomesticBaseTxBuilder addressLine1(String addressLine1) {
    this.addressLine1 = addressLine1;
    return this;
  }

  void addWarning(UploadFileWarnings warning) {
    warnings.add(warning);
  }

  /** The warnings raised since newTransaction. */
  Set<UploadFileWarnings> getWarnings() {
    return warnings;
  }

  /**
   * @throws MandatoryColumnEmpty when the name, account number, amount or reference is empty
   * @throws NumberFormatException when the amount is not a number
   */
  TransactionCRUDTO validateAndBuild() throws MandatoryColumnEmpty {
    // The checks run in column order, so with several empty columns the message names the first
    // one, the name.
    mandatory(name, "name");
    mandatory(accountNumber, "account number");
    mandatory(transferAmount, "amount");
    mandatory(reference, "reference");
    TransactionCRUDTO transaction = new TransactionCRUDTO();
    transaction.setAccountName(limit(name.trim(), MAX_CHAR_NAME, UploadFileWarnings.accountNameLengthExceed));
    transaction.setAccountNumber(accountNumber.trim());
    // For example, "100.50" gives 100.50, while "R100" makes BigDecimal throw
    // NumberFormatException.
    transaction.setAmount(new BigDecimal(transferAmount.trim()));
    transaction.setDescription(limit(reference.trim(), MAX_CHAR_REFERENCE, UploadFileWarnings.referenceLengthExceed));
    if (!ValidationUtils.isEmpty(swift)) {
      String bic = swift.trim();
      // For example, a 10-character BIC is kept whole but warned about, and a 12-character one is
      // cut to 11 and warned about.
      if (bic.length() != SHORT_BIC && bic.length() != LONG_BIC) {
        bic = ValidationUtils.trimToMaxChars(bic, LONG_BIC);
        addWarning(UploadFileWarnings.bicLengthIncorrect);
      }
      transaction.setBicCode(bic);
    }
    if (!ValidationUtils.isEmpty(sortCode)) {
      // The sort code has no length check.
      transaction.setBranchSortCode(sortCode.trim());
    }
    if (!ValidationUtils.isEmpty(accountTypeDescription)) {
      transaction.setAccountTypeDescription(limit(accountTypeDescription.trim(), MAX_CHAR_ACCOUNT_TYPE_DESCRIPTION,
          UploadFileWarnings.accountTypeDescriptionLengthExceed));
    }
    if (!ValidationUtils.isEmpty(addressLine1)) {
      AddressTO beneficiaryAddress = new AddressTO();
      beneficiaryAddress.setAddressLine1(limit(addressLine1.trim(), MAX_CHAR_ADDRESS_LINE1,
          UploadFileWarnings.addressLine1LengthExceed));
      transaction.setBeneficiaryAddr(beneficiaryAddress);
    }
    return transaction;
  }

  /**
   * The value must not be null; callers pass only trimmed values that are not empty.
   */
  private String limit(String value, int maxChars, UploadFileWarnings warning) {
    if (value.length() > maxChars) {
      addWarning(warning);
      return ValidationUtils.trimToMaxChars(value, maxChars);
    }
    return value;
  }

  private static void mandatory(String value, String column) throws MandatoryColumnEmpty {
    // A column of spaces counts as empty.
    if (ValidationUtils.isEmpty(value)) {
      throw new MandatoryColumnEmpty("The " + column + " column is empty");
    }
  }
}
