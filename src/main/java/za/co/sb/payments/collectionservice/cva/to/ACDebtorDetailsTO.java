/*
 * Converts a collection-debtor record to and from the generic Data key/value container, so the
 * record can pass through code that only handles Data. returnAsData writes every field under a
 * fixed string key, including the inherited Action and VersionNumber, and stores nulls explicitly.
 * returnInstanceFromData checks that the Data names this class and then reads the same keys into a
 * fresh instance. Most values travel as unchanged text, the two Long fields travel as decimal
 * text, and the Date travels as epoch milliseconds. The key strings in the two methods must stay
 * identical, because a key written under one spelling and read under another leaves most fields
 * null without any error.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * The state is private fields, some of which are declared after the two conversion methods. Action
 * and VersionNumber are not declared here, so their accessors come from AbstractCRUDTO or one of
 * its ancestors.
 */
public class ACDebtorDetailsTO extends AbstractCRUDTO {

  private static final long serialVersionUID = 1200192168158773276L;

  /**
   * debtorName and the fields after it, up to transactionAmount, are plain text that both
   * conversion methods copy as is.
   */
  private String        debtorName       ;

  private String        contractReference;

  /**
   * Field, accessor and Data key all use this spelling. The key "MandateRefernce" must match
   * exactly in both conversion methods.
   */
  private String        mandateRefernce  ;

  private String        trackingIndicator;

  private String        debitValueType   ;

  private String        accountNumber    ;

  private String        dateAdjusIndicator;

  /**
   * The amount is held as text and neither conversion method parses it, so whatever format the
   * setter received is passed through unchanged.
   */
  private String        transactionAmount;


  @Override
  public Data returnAsData() {
      // A new container is made on each call, so the returned Data shares no state with earlier
      // calls.
      Data data = new DataImpl();
      // Records the runtime class name. returnInstanceFromData refuses any Data whose stored name
      // differs from its own runtime class name.
      data.setDTOClassName(this.getClass().getName());
      String currentKey = "";

      // Every field is added even when it is null, with null passed as the value rather than the
      // key being left out. Calling toString on a String returns the same text.
      if (this.getDebtorName() != null) {
          data.addValue("DebtorName", this.getDebtorName().toString());
      } else {
          data.addValue("DebtorName", null);
      }


      if (this.getContractReference() != null) {
        data.addValue("ContractReference", this.getContractReference().toString());
      } else {
        data.addValue("ContractReference", null);
      }

      if (this.getMandateRefernce() != null) {
        data.addValue("MandateRefernce", this.getMandateRefernce().toString());
      } else {
        data.addValue("MandateRefernce", null);
      }

      if (this.getTrackingIndicator() != null) {
        data.addValue("TrackingIndicator", this.getTrackingIndicator().toString());
      } else {
        data.addValue("TrackingIndicator", null);
      }

      if (this.getDebitValueType() != null) {
        data.addValue("DebitValueType", this.getDebitValueType().toString());
      } else {
        data.addValue("DebitValueType", null);
      }


      if (this.getAccountNumber() != null) {
        data.addValue("AccountNumber", this.getAccountNumber().toString());
      } else {
        data.addValue("AccountNumber", null);
      }

      if (this.getDateAdjusIndicator() != null) {
        data.addValue("DateAdjusIndicator", this.getDateAdjusIndicator().toString());
      } else {
        data.addValue("DateAdjusIndicator", null);
      }
      if (this.getTransactionAmount() != null) {
        data.addValue("TransactionAmount", this.getTransactionAmount().toString());
      } else {
        data.addValue("TransactionAmount", null);
      }

      // Status is declared in this class, among the fields below the methods, not inherited.
      if (this.getStatus() != null) {
        data.addValue("Status", this.getStatus().toString());
      } else {
        data.addValue("Status", null);
      }

      // The Long is written as decimal text, so 12345 becomes "12345", and the reader parses it
      // back with new Long.
      if (this.getOrderingAccountNumber() != null) {
        data.addValue("OrderingAccountNumber", this.getOrderingAccountNumber().toString());
      } else {
        data.addValue("OrderingAccountNumber", null);
      }

      if (this.getDebtorReference() != null) {
        data.addValue("DebtorReference", this.getDebtorReference().toString());
      } else {
        data.addValue("DebtorReference", null);
      }

      if (this.getCustomerKey() != null) {
        data.addValue("CustomerKey", this.getCustomerKey().toString());
      } else {
        data.addValue("CustomerKey", null);
      }

      if (this.getCountryCode() != null) {
        data.addValue("CountryCode", this.getCountryCode().toString());
      } else {
        data.addValue("CountryCode", null);
      }

      if (this.getCreditorShortName() != null) {
        data.addValue("CreditorShortName", this.getCreditorShortName().toString());
      } else {
        data.addValue("CreditorShortName", null);
      }

      if (this.getFirstCollectionAmount() != null) {
        data.addValue("FirstCollectionAmount", this.getFirstCollectionAmount().toString());
      } else {
        data.addValue("FirstCollectionAmount", null);
      }

      if (this.getInstallmentAmount() != null) {
        data.addValue("InstallmentAmount", this.getInstallmentAmount().toString());
      } else {
        data.addValue("InstallmentAmount", null);
      }

      if (this.getMaxCollectionAmount() != null) {
        data.addValue("MaxCollectionAmount", this.getMaxCollectionAmount().toString());
      } else {
        data.addValue("MaxCollectionAmount", null);
      }

      if (this.getCollectionDay() != null) {
        data.addValue("CollectionDay", this.getCollectionDay().toString());
      } else {
        data.addValue("CollectionDay", null);
      }

      if (this.getInstallmentOccurence() != null) {
        data.addValue("InstallmentOccurence", this.getInstallmentOccurence().toString());
      } else {
        data.addValue("InstallmentOccurence", null);
      }

      if (this.getFrequency() != null) {
        data.addValue("Frequency", this.getFrequency().toString());
      } else {
        data.addValue("Frequency", null);
      }

      // The Date is written as its millisecond count from the epoch, so a Date whose getTime()
      // returns 1500 becomes "1500". The reader rebuilds the Date from that number.
      if (this.getFirstCollectionDay() != null) {
        data.addValue("FirstCollectionDay", Long.toString(this.getFirstCollectionDay().getTime()));
      } else {
        data.addValue("FirstCollectionDay", null);
      }

      if (this.getDebtorBankName() != null) {
        data.addValue("DebtorBankName", this.getDebtorBankName().toString());
      } else {
        data.addValue("DebtorBankName", null);
      }

      if (this.getDebtorBankBranch() != null) {
        data.addValue("DebtorBankBranch", this.getDebtorBankBranch().toString());
      } else {
        data.addValue("DebtorBankBranch", null);
      }

      if (this.getBankBranchName() != null) {
        data.addValue("BankBranchName", this.getBankBranchName().toString());
      } else {
        data.addValue("BankBranchName", null);
      }

      if (this.getInstructedAgent() != null) {
        data.addValue("InstructedAgent", this.getInstructedAgent().toString());
      } else {
        data.addValue("InstructedAgent", null);
      }

      if (this.getInstructingAgent() != null) {
        data.addValue("InstructingAgent", this.getInstructingAgent().toString());
      } else {
        data.addValue("InstructingAgent", null);
      }

      if (this.getUltimateCreditorName() != null) {
        data.addValue("UltimateCreditorName", this.getUltimateCreditorName().toString());
      } else {
        data.addValue("UltimateCreditorName", null);
      }

      if (this.getCreditorTelDetails() != null) {
        data.addValue("CreditorTelDetails", this.getCreditorTelDetails().toString());
      } else {
        data.addValue("CreditorTelDetails", null);
      }

      if (this.getCreditorEmailDetails() != null) {
        data.addValue("CreditorEmailDetails", this.getCreditorEmailDetails().toString());
      } else {
        data.addValue("CreditorEmailDetails", null);
      }

      if (this.getDebtorCellPhoneNumber() != null) {
        data.addValue("DebtorCellPhoneNumber", this.getDebtorCellPhoneNumber().toString());
      } else {
        data.addValue("DebtorCellPhoneNumber", null);
      }

      if (this.getDebtorIdPassPort() != null) {
        data.addValue("DebtorIdPassPort", this.getDebtorIdPassPort().toString());
      } else {
        data.addValue("DebtorIdPassPort", null);
      }

      // Action has no declaration in this class, so this getter is inherited.
      if (this.getAction() != null) {
          data.addValue("Action", this.getAction().toString());
      } else {
          data.addValue("Action", null);
      }

      // Written with no null check and always as decimal text, which the reader parses with
      // Long.parseLong.
      data.addValue("VersionNumber", Long.toString(this.getVersionNumber()));

      return data;
  }


  @Override
  public TransferObject returnInstanceFromData(Data data) {
      // Compares this object's runtime class name with the name stored in the Data. A null or
      // different stored name skips the whole body and reaches the exception at the end.
      if (this.getClass().getName().equals(data.getDTOClassName())) {
          // A fresh instance is filled, so the object this method is called on supplies only its
          // class name and is not changed.
          ACDebtorDetailsTO instance = new ACDebtorDetailsTO();

          // Every field below uses the same pattern. A missing key throws KeyNotFoundException,
          // which is caught and ignored, and a null value is skipped, so in both cases the field
          // keeps its default of null. new String copies the text.
          try {
              if (data.getValue("DebtorName") != null) {
                  instance.setDebtorName(new String(data.getValue("DebtorName")));
              }
          } catch (KeyNotFoundException e) {
          }


          try {
            if (data.getValue("ContractReference") != null) {
              instance.setContractReference(new String(data.getValue("ContractReference")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("MandateRefernce") != null) {
              instance.setMandateRefernce(new String(data.getValue("MandateRefernce")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("TrackingIndicator") != null) {
              instance.setTrackingIndicator(new String(data.getValue("TrackingIndicator")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("DebitValueType") != null) {
              instance.setDebitValueType(new String(data.getValue("DebitValueType")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("AccountNumber") != null) {
              instance.setAccountNumber(new String(data.getValue("AccountNumber")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("DateAdjusIndicator") != null) {
              instance.setDateAdjusIndicator(new String(data.getValue("DateAdjusIndicator")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("TransactionAmount") != null) {
              instance.setTransactionAmount(new String(data.getValue("TransactionAmount")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
              if (data.getValue("Status") != null) {
                  instance.setStatus(new String(data.getValue("Status")));
              }
          } catch (KeyNotFoundException e) {
          }


          // new Long parses the text as a decimal long. Non-numeric text throws
          // NumberFormatException, which this catch does not handle, so it leaves the method.
          try {
            if (data.getValue("OrderingAccountNumber") != null) {
              instance.setOrderingAccountNumber(new Long(data.getValue("OrderingAccountNumber")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("DebtorReference") != null) {
              instance.setDebtorReference(new String(data.getValue("DebtorReference")));
            }
          } catch (KeyNotFoundException e) {
          }

          // Same parsing rule as OrderingAccountNumber: only KeyNotFoundException is caught here.
          try {
            if (data.getValue("CustomerKey") != null) {
              instance.setCustomerKey(new Long(data.getValue("CustomerKey")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("CountryCode") != null) {
              instance.setCountryCode(new String(data.getValue("CountryCode")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("CreditorShortName") != null) {
              instance.setCreditorShortName(new String(data.getValue("CreditorShortName")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("FirstCollectionAmount") != null) {
              instance.setFirstCollectionAmount(new String(data.getValue("FirstCollectionAmount")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("InstallmentAmount") != null) {
              instance.setInstallmentAmount(new String(data.getValue("InstallmentAmount")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("MaxCollectionAmount") != null) {
              instance.setMaxCollectionAmount(new String(data.getValue("MaxCollectionAmount")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("CollectionDay") != null) {
              instance.setCollectionDay(new String(data.getValue("CollectionDay")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("InstallmentOccurence") != null) {
              instance.setInstallmentOccurence(new String(data.getValue("InstallmentOccurence")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("Frequency") != null) {
              instance.setFrequency(new String(data.getValue("Frequency")));
            }
          } catch (KeyNotFoundException e) {
          }

          // This read sits outside any try block, so unlike the other fields, a
          // KeyNotFoundException for a missing key is not caught here and leaves the method.
          String FirstCollectionDayTm = data.getValue("FirstCollectionDay");
          // Null, empty or whitespace-only text gives a null Date. Any other text must be a
          // decimal long, or Long.parseLong throws NumberFormatException. For example, "1500"
          // gives a Date whose getTime() is 1500.
          if (FirstCollectionDayTm != null && !FirstCollectionDayTm.trim().equals("")) {
              Date FirstCollectionDayTime = new Date(Long.parseLong(FirstCollectionDayTm));
              instance.setFirstCollectionDay(FirstCollectionDayTime);
          } else {
              // Set explicitly to null, which matches the default a fresh instance already has.
              instance.setFirstCollectionDay(null);
          }

          try {
            if (data.getValue("DebtorBankName") != null) {
              instance.setDebtorBankName(new String(data.getValue("DebtorBankName")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("DebtorBankBranch") != null) {
              instance.setDebtorBankBranch(new String(data.getValue("DebtorBankBranch")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("BankBranchName") != null) {
              instance.setBankBranchName(new String(data.getValue("BankBranchName")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("InstructedAgent") != null) {
              instance.setInstructedAgent(new String(data.getValue("InstructedAgent")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("InstructingAgent") != null) {
              instance.setInstructingAgent(new String(data.getValue("InstructingAgent")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("UltimateCreditorName") != null) {
              instance.setUltimateCreditorName(new String(data.getValue("UltimateCreditorName")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("CreditorTelDetails") != null) {
              instance.setCreditorTelDetails(new String(data.getValue("CreditorTelDetails")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("CreditorEmailDetails") != null) {
              instance.setCreditorEmailDetails(new String(data.getValue("CreditorEmailDetails")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("DebtorCellPhoneNumber") != null) {
              instance.setDebtorCellPhoneNumber(new String(data.getValue("DebtorCellPhoneNumber")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
            if (data.getValue("DebtorIdPassPort") != null) {
              instance.setDebtorIdPassPort(new String(data.getValue("DebtorIdPassPort")));
            }
          } catch (KeyNotFoundException e) {
          }

          try {
              if (data.getValue("Action") != null) {
                  instance.setAction(new String(data.getValue("Action")));
              }
          } catch (KeyNotFoundException e) {
          }

          // There is no null check here: a null or non-numeric value makes Long.parseLong throw
          // NumberFormatException, which is not caught. returnAsData always writes digits under
          // this key, so its own output reads back.
          try {
              instance.setVersionNumber(Long.parseLong(data.getValue("VersionNumber")));
          } catch (KeyNotFoundException e) {
          }

          return instance;
      }
      // Reached only when the stored class name is missing or different. The message names this
      // class, not the name found in the Data.
      throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
  }


  /**
   * Field declarations continue here after the methods. status and customerKey are set to null
   * explicitly, which is the same as the default the other fields get.
   */
  private String status        = null ;

  /**
   * This is a Long rather than a String, so returnInstanceFromData parses it and can throw
   * NumberFormatException on bad text.
   */
  private Long orderingAccountNumber;

  private String debtorReference;

  /**
   * Same rule as orderingAccountNumber: decimal text in Data, parsed back with new Long.
   */
  private Long customerKey = null ;

  private String countryCode ;

  private String creditorShortName ;

  /**
   * These amounts, like transactionAmount, are kept as text and never parsed or range-checked by
   * this class.
   */
  private String firstCollectionAmount	;

  private String installmentAmount	;

  private String maxCollectionAmount	;

  /**
   * Day, occurrence and frequency values are also plain text, with no format checks here.
   */
  private String collectionDay	;

  private String installmentOccurence	;

  private String frequency	;

  /**
   * The only Date field. It travels through Data as epoch milliseconds, not as formatted text.
   */
  private Date firstCollectionDay	;

  private String debtorBankName ;

  private String debtorBankBranch ;

  private String bankBranchName ;

  private String instructedAgent ;

  private String instructingAgent ;

  private String ultimateCreditorName ;

  private String creditorTelDetails ;

  private String creditorEmailDetails ;

  private String debtorCellPhoneNumber ;

  private String debtorIdPassPort ;


  public String getDebtorCellPhoneNumber() {
    return debtorCellPhoneNumber;
  }

  public void setDebtorCellPhoneNumber(String debtorCellPhoneNumber) {
    this.debtorCellPhoneNumber = debtorCellPhoneNumber;
  }


  public String getDebtorIdPassPort() {
    return debtorIdPassPort;
  }

  public void setDebtorIdPassPort(String debtorIdPassPort) {
    this.debtorIdPassPort = debtorIdPassPort;
  }


  public String getInstructedAgent() {
    return instructedAgent;
  }

  public void setInstructedAgent(String instructedAgent) {
    this.instructedAgent = instructedAgent;
  }


  public String getInstructingAgent() {
    return instructingAgent;
  }

  public void setInstructingAgent(String instructingAgent) {
    this.instructingAgent = instructingAgent;
  }


  public String getUltimateCreditorName() {
    return ultimateCreditorName;
  }

  public void setUltimateCreditorName(String ultimateCreditorName) {
    this.ultimateCreditorName = ultimateCreditorName;
  }


  public String getCreditorTelDetails() {
    return creditorTelDetails;
  }

  public void setCreditorTelDetails(String creditorTelDetails) {
    this.creditorTelDetails = creditorTelDetails;
  }


  public String getCreditorEmailDetails() {
    return creditorEmailDetails;
  }

  public void setCreditorEmailDetails(String creditorEmailDetails) {
    this.creditorEmailDetails = creditorEmailDetails;
  }


  public String getDebtorBankBranch() {
    return debtorBankBranch;
  }

  public void setDebtorBankBranch(String debtorBankBranch) {
    this.debtorBankBranch = debtorBankBranch;
  }

  public String getDebtorName() {
    return debtorName;
  }


  public void setDebtorName(String debtorName) {
    this.debtorName = debtorName;
  }


  public String getContractReference() {
      return contractReference;
  }

  public void setContractReference(String contractReference) {
      this.contractReference = contractReference;
  }

  public String getMandateRefernce() {
      return mandateRefernce;
  }

  public void setMandateRefernce(String mandateRefernce) {
      this.mandateRefernce = mandateRefernce;
  }

  public String getTrackingIndicator() {
      return trackingIndicator;
  }

  public void setTrackingIndicator(String trackingIndicator) {
      this.trackingIndicator = trackingIndicator;
  }

  public String getDebitValueType() {
    return debitValueType;
  }

  public void setDebitValueType(String debitValueType) {
    this.debitValueType = debitValueType;
  }


  public String getAccountNumber() {
    return accountNumber;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }


  public String getDateAdjusIndicator() {
    return dateAdjusIndicator;
  }

  public void setDateAdjusIndicator(String dateAdjusIndicator) {
    this.dateAdjusIndicator = dateAdjusIndicator;
  }


  public String getTransactionAmount() {
    return transactionAmount;
  }

  public void setTransactionAmount(String transactionAmount) {
    this.transactionAmount = transactionAmount;
  }


  public String getStatus() {
      return status;
  }

  public void setStatus(String status) {
      this.status = status;
  }


  public Long getOrderingAccountNumber() {
    return orderingAccountNumber;
  }

  public void setOrderingAccountNumber(Long orderingAccountNumber) {
    this.orderingAccountNumber = orderingAccountNumber;
  }


  public String getDebtorReference() {
    return debtorReference;
  }

  public void setDebtorReference(String debtorReference) {
    this.debtorReference = debtorReference;
  }


  public Long getCustomerKey() {
    return customerKey;
  }

  public void setCustomerKey(Long customerKey) {
    this.customerKey = customerKey;
  }


  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }


  public String getCreditorShortName() {
    return creditorShortName;
  }

  public void setCreditorShortName(String creditorShortName) {
    this.creditorShortName = creditorShortName;
  }


  public String getFirstCollectionAmount() {
    return firstCollectionAmount;
  }

  public void setFirstCollectionAmount(String firstCollectionAmount) {
    this.firstCollectionAmount = firstCollectionAmount;
  }


  public String getInstallmentAmount() {
    return installmentAmount;
  }

  public void setInstallmentAmount(String installmentAmount) {
    this.installmentAmount = installmentAmount;
  }


  public String getMaxCollectionAmount() {
    return maxCollectionAmount;
  }

  public void setMaxCollectionAmount(String maxCollectionAmount) {
    this.maxCollectionAmount = maxCollectionAmount;
  }


  public String getCollectionDay() {
    return collectionDay;
  }

  public void setCollectionDay(String collectionDay) {
    this.collectionDay = collectionDay;
  }


  public String getInstallmentOccurence() {
    return installmentOccurence;
  }

  public void setInstallmentOccurence(String installmentOccurence) {
    this.installmentOccurence = installmentOccurence;
  }


  public String getFrequency() {
    return frequency;
  }

  public void setFrequency(String frequency) {
    this.frequency = frequency;
  }


  public Date getFirstCollectionDay() {
    return firstCollectionDay;
  }

  /**
   * Stores the reference passed in. returnAsData reads getTime() when it runs, so changes made to
   * that Date object before conversion appear in the output.
   */
  public void setFirstCollectionDay(Date firstCollectionDay) {
    this.firstCollectionDay = firstCollectionDay;
  }


  public String getDebtorBankName() {
    return debtorBankName;
  }

  public void setDebtorBankName(String debtorBankName) {
    this.debtorBankName = debtorBankName;
  }


  public String getBankBranchName() {
    return bankBranchName;
  }

  public void setBankBranchName(String bankBranchName) {
    this.bankBranchName = bankBranchName;
  }

}
