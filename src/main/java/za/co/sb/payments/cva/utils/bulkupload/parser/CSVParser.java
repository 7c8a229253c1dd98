/*
 * Turns an upload file into credit transactions one line at a time. Each non-blank line is split
 * on commas outside quotes and padded to twenty columns. Its column count then decides whether the
 * domestic or the FX builder builds it, and the CDI number and, when enabled, the pay alerts are
 * added afterwards. One builder of each kind serves every line, and its warnings are folded into
 * this parser's flags right after each build, before the next line clears them. Those flags and
 * the pay-alert warnings build up over the whole file and are read through the check methods once
 * parse has returned.
 */
package za.co.sb.payments.cva.utils.bulkupload.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.cva.utils.beneficiaries.BenPayAlertsValidator;
import za.co.sb.payments.cva.utils.beneficiaries.PayAlertConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsTO;

/**
 * Reads an upload file of comma-separated lines, one credit transaction per line; a value holding
 * a comma is put in double quotes. Blank lines are skipped. The columns are:
 * <ol start="0">
 * <li>beneficiary name*, account number*, BIC, branch code, amount*, reference*,
 * <li>account type description, beneficiary address line 1, CDI number, pay alerts,
 * <li>for a foreign (FX) payment: bank country*, bank address line 1, beneficiary country*,
 * province, IBAN, BoP code, payment reason, intermediary bank, receiver correspondent bank,
 * transaction purpose code.
 * </ol>
 * (* mandatory). Pay alerts are "type:notify:title and name:email or number" entries separated by
 * ";", type E, S or F and notify Y or N. A line with the FX columns is built as an FX payment; when
 * the ordering account's currency differs from the transfer currency every line must have them.
 */
class CSVParser extends Parser {

  /**
   * A line with more than ten columns is built as FX, and twenty is the most any line may have.
   */
  private static final int DOMESTIC_COLUMNS = 10;
  private static final int FX_COLUMNS = 20;
  /** Trailing optional columns may be left out: a line needs the reference, an FX line the beneficiary country. */
  private static final int MIN_COLUMNS = 6;
  /**
   * A line of 11 or 12 columns counts as FX but cannot reach the beneficiary country at index 12,
   * so it is rejected rather than built.
   */
  private static final int MIN_FX_COLUMNS = 13;
  /**
   * A longer CDI number is cut to 20 characters and sets cdiNumberExceed.
   */
  private static final int MAX_CHAR_CDI_NUMBER = 20;

  /**
   * Each flag is OR'ed over every line and nothing here resets it, so once any line sets it, it
   * stays true for the life of this parser.
   */
  private boolean accountNameCharExceed, addressLine1CharExceed, provinceCharExceed, referenceCharExceed;
  private boolean bicLengthNotMatched, countryCodeLengthNotMatched, cdiNumberExceed, purposeCodeMismatch;
  private final Set<String> warningsOfPayAlerts = new HashSet<String>();

  @Override
  List<TransactionCRUDTO> parse(InputStreamReader reader, String fileType, Boolean isPayAlertsEnabled,
      Boolean isPayAlertEnabledOnAgreement, HashMap<String, String> instrumentResolveParam,
      InstrumentResolverThirdParty instrumentResolverThirdParty, Boolean hasPermission)
      throws InvalidFileFormatException, IOException {
    // A null map is swapped for an empty one so the params.get calls below cannot fail on it.
    HashMap<String, String> params = instrumentResolveParam != null ? instrumentResolveParam : new HashMap<String, String>();
    // Boolean.TRUE.equals treats a null argument as false, so all three flags must be explicitly
    // true before alerts are read.
    boolean readAlerts = Boolean.TRUE.equals(isPayAlertsEnabled) && Boolean.TRUE.equals(isPayAlertEnabledOnAgreement)
        && Boolean.TRUE.equals(hasPermission);
    // When FX is involved every line must carry the FX columns. A non-numeric AccountKey makes
    // Long.valueOf throw here, before the try, so that failure is not turned into an
    // InvalidFileFormatException.
    boolean fxOnly = instrumentResolverThirdParty != null && params.get("AccountKey") != null
        && instrumentResolverThirdParty.isFXinvolved(Long.valueOf(params.get("AccountKey")), params.get("TransferCurrency"));
    // Both builders are reused for every line; each build starts with newTransaction, which clears
    // the previous line's values and warnings.
    DomesticBaseTxBuilder domesticBuilder = new DomesticBaseTxBuilder();
    FXDomesticNonBaseBuilder fxBuilder = new FXDomesticNonBaseBuilder();
    List<TransactionCRUDTO> transactions = new ArrayList<TransactionCRUDTO>();
    BufferedReader lines = new BufferedReader(reader);
    // Blank lines are counted too, so the number in each error message matches the line's position
    // in the file.
    int lineNumber = 0;
    try {
      for (String line = lines.readLine(); line != null; line = lines.readLine()) {
        lineNumber++;
        if (line.trim().isEmpty()) {
          continue;
        }
        String[] columns = split(line);
        // For example, 10 columns is domestic and 13 to 20 columns is FX.
        boolean fx = columns.length > DOMESTIC_COLUMNS;
        // Rejected, for example: 5 columns (no reference), 21 columns, 12 columns (FX without a
        // beneficiary country), or a 10-column line when fxOnly is set.
        if (columns.length > FX_COLUMNS || columns.length < MIN_COLUMNS || (fx && columns.length < MIN_FX_COLUMNS)
            || (fxOnly && !fx)) {
          throw new InvalidFileFormatException("Line " + lineNumber + " has " + columns.length + " columns");
        }
        // Columns past the end of the line stay null, so indexes up to 19 can be read without a
        // bounds check and missing trailing columns count as empty.
        String[] c = new String[FX_COLUMNS];
        System.arraycopy(columns, 0, c, 0, columns.length);
        TransactionCRUDTO transaction = fx ? buildFx(fxBuilder, c, params.get("PurposeCodes")) : buildDomestic(domesticBuilder, c);
        // This must run before the next line's newTransaction, which clears the builder's
        // warnings.
        recordWarnings(fx ? fxBuilder : domesticBuilder);
        // The CDI number sits at index 8 for both domestic and FX lines.
        if (!ValidationUtils.isEmpty(c[8])) {
          cdiNumberExceed |= c[8].trim().length() > MAX_CHAR_CDI_NUMBER;
          transaction.setCdiNumber(ValidationUtils.trimToMaxChars(c[8].trim(), MAX_CHAR_CDI_NUMBER));
        }
        if (readAlerts && !ValidationUtils.isEmpty(c[9])) {
          transaction.setAlertDetailsListTO(parseAlerts(c[9]));
        }
        transactions.add(transaction);
      }
    } catch (MandatoryColumnEmpty e) {
      throw new InvalidFileFormatException("Line " + lineNumber + ": " + e.getMessage());
    } catch (NumberFormatException e) {
      throw new InvalidFileFormatException("Line " + lineNumber + ": the amount is not a number");
    } finally {
      // Closing the BufferedReader also closes the reader passed in.
      lines.close();
    }
    return transactions;
  }

  /**
   * Only columns 0 to 7 are used here; the CDI number and pay alerts are added by parse.
   */
  private static TransactionCRUDTO buildDomestic(DomesticBaseTxBuilder builder, String[] c) throws MandatoryColumnEmpty {
    return builder.newTransaction().name(c[0]).accountNumber(c[1]).swift(c[2]).sortCode(c[3]).transferAmount(c[4])
        .reference(c[5]).accountTypeDescriptionName(c[6]).addressLine1(c[7]).validateAndBuild();
  }

  private static TransactionCRUDTO buildFx(FXDomesticNonBaseBuilder builder, String[] c, String purposeCodes)
      throws MandatoryColumnEmpty {
    // This check runs before the builder so that the error names both country columns.
    if (ValidationUtils.isEmpty(c[10]) || ValidationUtils.isEmpty(c[12])) {
      throw new MandatoryColumnEmpty("The bank country and the beneficiary country must be given");
    }
    // The purpose codes string comes from the payment's parameters and is the same for every line.
    return builder.newTransaction().name(c[0]).accountNumber(c[1]).swift(c[2]).sortCode(c[3]).transferAmount(c[4])
        .reference(c[5]).accountTypeDescriptionName(c[6]).addressLine1(c[7]).bankCountry(c[10].trim())
        .bankAddressLine1(c[11]).country(c[12].trim()).province(c[13]).iban(c[14]).paymentReasonOrBoPCode(c[15])
        .fftPaymentReasonOrBoPCode(c[16]).intermediaryBankDetails(c[17]).receiverCorrespondentBankDetails(c[18])
        .transactionPurposeCode(c[19]).purposeCodeString(purposeCodes).validateAndBuild();
  }

  private void recordWarnings(DomesticBaseTxBuilder builder) {
    Set<UploadFileWarnings> warnings = builder.getWarnings();
    accountNameCharExceed |= warnings.contains(UploadFileWarnings.accountNameLengthExceed);
    addressLine1CharExceed |= warnings.contains(UploadFileWarnings.addressLine1LengthExceed);
    provinceCharExceed |= warnings.contains(UploadFileWarnings.beneficiaryProvinceLengthExceeded);
    referenceCharExceed |= warnings.contains(UploadFileWarnings.referenceLengthExceed);
    bicLengthNotMatched |= warnings.contains(UploadFileWarnings.bicLengthIncorrect);
    countryCodeLengthNotMatched |= warnings.contains(UploadFileWarnings.countryCodeLengthExceeded);
    purposeCodeMismatch |= warnings.contains(UploadFileWarnings.invalidTransactionPurposeCode);
  }

  /** The valid alerts of the column; each fault adds its warning and drops the alert. */
  private AlertDetailsListTO parseAlerts(String column) {
    // Duplicates are found by lower-cased address, and only within this one column.
    AlertDetailsListTO alerts = new AlertDetailsListTO();
    Set<String> addresses = new HashSet<String>();
    String[] entries = column.split(";");
    // A column with too many entries raises one warning; only the first MAX_ALERTS entries are
    // checked and the rest are dropped.
    if (entries.length > PayAlertConstants.MAX_ALERTS.intValue()) {
      warningsOfPayAlerts.add(UploadFileWarnings.payAlertsLengthExceed.name());
    }
    for (int i = 0; i < entries.length && i < PayAlertConstants.MAX_ALERTS.intValue(); i++) {
      // The -1 limit keeps trailing empty fields, so "E:Y:Name:" gives 4 fields and is judged on
      // its empty address, not rejected for having 3 fields.
      String[] fields = entries[i].split(":", -1);
      UploadFileWarnings fault = null;
      if (fields.length != 4) {
        fault = UploadFileWarnings.payAlertTypeInvalid;
      } else {
        // The type is upper-cased, so "e" is accepted and stored as "E".
        String type = fields[0].trim().toUpperCase();
        String address = fields[3].trim();
        // The checks run in this order and only the first failing one is recorded for the entry.
        if (!type.matches("[ESF]")) {
          fault = UploadFileWarnings.payAlertTypeNotMatched;
        } else if (!fields[1].trim().matches("[YyNn]")) {
          fault = UploadFileWarnings.notifyTypeNotMatched;
        } else if (fields[2].trim().length() > PayAlertConstants.MAX_TITLE_AND_NAME) {
          fault = UploadFileWarnings.titleAndNameLengthExceed;
        } else if (address.length() > PayAlertConstants.MAX_EMAIL_OR_NUMBER) {
          fault = UploadFileWarnings.addressOrNumberLengthExceed;
        } else if (!BenPayAlertsValidator.isValidAddress(type, address)) {
          fault = "E".equals(type) ? UploadFileWarnings.invalidEmailAddress
              : "S".equals(type) ? UploadFileWarnings.invalidMobileNumber : UploadFileWarnings.invalidFaxNumber;
        } else if (!addresses.add(address.toLowerCase())) {
          fault = UploadFileWarnings.duplicateEmailONumber;
        } else {
          AlertDetailsTO alert = new AlertDetailsTO();
          alert.setAlertType(type);
          alert.setNotify(fields[1].trim().toUpperCase());
          alert.setTitleAndName(fields[2].trim());
          alert.setEmailOrNumber(address);
          alerts.addPayAlertDetails(alert);
        }
      }
      // Warnings are kept by name in a set, so the same fault on many lines is reported once.
      if (fault != null) {
        warningsOfPayAlerts.add(fault.name());
      }
    }
    return alerts;
  }

  /** The line's values, split at commas outside double quotes ("" in quotes is one quote). */
  static String[] split(String line) {
    // For example, a,"b,c",d gives [a, b,c, d], and "x""y" gives x"y. A quote is never copied
    // except as a doubled quote inside quotes.
    List<String> values = new ArrayList<String>();
    StringBuilder value = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < line.length(); i++) {
      char ch = line.charAt(i);
      if (ch == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
        value.append('"');
        i++;
      } else if (ch == '"') {
        quoted = !quoted;
      } else if (ch == ',' && !quoted) {
        values.add(value.toString());
        value.setLength(0);
      } else {
        value.append(ch);
      }
    }
    // The last value is added after the loop, so n unquoted commas give n+1 values; "a," gives [a,
    // ""].
    values.add(value.toString());
    return values.toArray(new String[values.size()]);
  }

  boolean checkAccountNameCharExceed() {
    return accountNameCharExceed;
  }

  boolean checkBeneficiaryAddressLine1CharExceed() {
    return addressLine1CharExceed;
  }

  boolean checkBeneficiaryProvinceCharExceed() {
    return provinceCharExceed;
  }

  boolean checkReferenceCharExceed() {
    return referenceCharExceed;
  }

  /**
   * True when any line's BIC was neither 8 nor 11 characters long.
   */
  boolean lengthNotMatched() {
    return bicLengthNotMatched;
  }

  boolean countryCodeLengthNotMatched() {
    return countryCodeLengthNotMatched;
  }

  boolean checkCdiNumberExceed() {
    return cdiNumberExceed;
  }

  boolean checkTxpurposeCodeMismatch() {
    return purposeCodeMismatch;
  }

  /**
   * Returns the live set, which keeps growing as more lines are parsed.
   */
  Set<String> getWarningsOfPayAlerts() {
    return warningsOfPayAlerts;
  }
}
