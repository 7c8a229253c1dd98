/*
 * Chooses a parser for an uploaded bulk-payment file by its extension and keeps the warning flags
 * that the parser reports. A constructor takes a path, a File, or a stream with its name. Each one
 * takes the text after the last dot, lower-cases it, resolves a FileType from it and opens a
 * reader. parseFile hands that reader to CSVParser for both txt and csv, then copies the parser's
 * flags and pay-alert warnings into this object. The check methods are meaningful only after
 * parseFile.
 */
package za.co.sb.payments.cva.utils.bulkupload.parser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;

public class FileParser{
  private File file;

  private FileType fileType;
  private InputStreamReader inputStreamReader;

  //Any other file types have to be added to this enum
  private static enum FileType {
    txt, csv
  }

  /**
   * These flags stay false until parseFile copies the parser's results into them.
   */
  private boolean maxCharExceeded_AccountName = false;
  private boolean maxCharExceeded_BeneficiaryAddressLine1 = false;
  private boolean maxCharExceededBeneficiaryProvince = false;
  private boolean maxCharExceeded_Reference = false;
  private boolean lengthNotMatched_BIC = false;
  private boolean countryCodeNotMatched = false;
  /**
   * This set is replaced, not merged, by the parser's set in parseFile.
   */
  private Set<String> warningsOfPayAlerts = new HashSet<>();
  private boolean maxCharExceeded_CdiNumber =false;
  private boolean trPurposeCodeMismatch=false;
  /**
   * @param fileName Absolute file name.
   * @throws FileNotFoundException, InvalidFileTypeException
   */
  public FileParser(String fileName) throws FileNotFoundException, InvalidFileTypeException {
    // Checks run in order: null name, then existence, then directory, and only after these the
    // extension.
    if (fileName == null) {
      throw new NullPointerException("Filename can not be null");
    }

    File tFile = new File(fileName);
    if (!tFile.exists()) {
      throw new FileNotFoundException("File [" + fileName + "] does not exist");
    }

    if (tFile.isDirectory()) {
      throw new FileNotFoundException("File [" + fileName + "] is a directory");
    }
    try {
      // With no dot, lastIndexOf returns -1 and the whole name is used. For example, "payments"
      // fails valueOf, "Batch.CSV" becomes csv, and "a.tar.txt" becomes txt.
      this.fileType = FileType.valueOf(fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase());
    } catch (IllegalArgumentException ex) {
      throw new InvalidFileTypeException("File [" + fileName + "] is not of the correct type.");
    }
    this.setFile(tFile);
    this.inputStreamReader = new FileReader(tFile);
  }

  /**
   * No existence check is made here; FileReader throws FileNotFoundException for a missing or
   * unreadable file.
   */
  public FileParser(File file) throws InvalidFileTypeException, FileNotFoundException {
    String fileName = file.getName();
    try {
      this.fileType = FileType.valueOf(fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase());
    } catch (IllegalArgumentException ex) {
      throw new InvalidFileTypeException("File [" + fileName + "] is not of the correct type.");
    }
    this.setFile(file);
    this.inputStreamReader = new FileReader(file);
  }

  /**
   * The name is used only to find the type. The reader wraps the caller's stream with the platform
   * default charset.
   */
  public FileParser(InputStream is, String fileName) throws InvalidFileTypeException{
    try {
      this.fileType = FileType.valueOf(fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase());
    } catch (IllegalArgumentException ex) {
      throw new InvalidFileTypeException("File [" + fileName + "] is not of the correct type.");
    }
    this.inputStreamReader = new InputStreamReader(is);
  }

  /**
   * Parse the Selected File and the return the object representation of the file.
   *
   * @return List of fileRecords
   * @throws InvalidFileFormatException
   * @throws IOException
   */
  public List<TransactionCRUDTO> parseFile(Boolean isPayAlertsEnabled,
                                           Boolean isPayAlertEnabledOnAgreement,
                                           HashMap<String,String> instrumentResolveParam,
                                           InstrumentResolverThirdParty instrumentResolverThirdParty,
                                           Boolean hasPermission) throws InvalidFileFormatException, IOException {
    // Both file types map to CSVParser, so text files must use the same comma layout as csv files.
    Parser parser = null;
    switch (fileType) {
    case csv:
      parser = new CSVParser();
      break;
    case txt:
      parser =  new CSVParser();
      break;
    }

    // The file type is passed to the parser as the enum name, "csv" or "txt".
    List<TransactionCRUDTO> tnxs = parser.parse(this.inputStreamReader, fileType.toString(), isPayAlertsEnabled,
                                                isPayAlertEnabledOnAgreement, instrumentResolveParam ,
                                                instrumentResolverThirdParty,hasPermission);
    if(parser != null && parser instanceof CSVParser){
      maxCharExceeded_AccountName = ((CSVParser)parser).checkAccountNameCharExceed();
      maxCharExceeded_BeneficiaryAddressLine1 = ((CSVParser)parser).checkBeneficiaryAddressLine1CharExceed();
      maxCharExceededBeneficiaryProvince = ((CSVParser)parser).checkBeneficiaryProvinceCharExceed();
      maxCharExceeded_Reference = ((CSVParser)parser).checkReferenceCharExceed();
      lengthNotMatched_BIC = ((CSVParser)parser).lengthNotMatched();
      countryCodeNotMatched = ((CSVParser)parser).countryCodeLengthNotMatched();
      maxCharExceeded_CdiNumber = ((CSVParser)parser).checkCdiNumberExceed();
      trPurposeCodeMismatch=((CSVParser)parser).checkTxpurposeCodeMismatch();
      setWarningsOfPayAlerts(((CSVParser)parser).getWarningsOfPayAlerts());
    }
    return tnxs;
  }

  /**
   * These getters return the values captured by the last parseFile call, or false before any call.
   */
  public boolean checkCdiNumberExceed() {
    return maxCharExceeded_CdiNumber;
  }

  public boolean checkAccountNameCharExceed() {
    return maxCharExceeded_AccountName;
  }

  public boolean checkReferenceCharExceed() {
    return maxCharExceeded_Reference;
  }

  public boolean checkBeneficiaryAddressLine1CharExceed() {
    return maxCharExceeded_BeneficiaryAddressLine1;
  }

  public boolean checkBeneficiaryProvinceCharExceed() {
    return maxCharExceededBeneficiaryProvince;
  }

  public boolean bicLengthNotMatched() {
    return lengthNotMatched_BIC;
  }

  public boolean checkCountryCode() {
    return countryCodeNotMatched;
  }

  public Set<String> getWarningsOfPayAlerts() {
    return warningsOfPayAlerts;
  }

  public void setWarningsOfPayAlerts(Set<String> warningsOfPayAlerts) {
    this.warningsOfPayAlerts = warningsOfPayAlerts;
  }
  public void setFile(File file) {
    this.file = file;
  }
  public File getFile() {
    return file;
  }

  public boolean checkTransactionPurposeCode(){
    return trPurposeCodeMismatch;
  }
}
