/*
 * Carries one row of an inward payments report and turns it into, and back out of, a Data tree of
 * string values keyed by field name. returnAsData writes each field under a capitalised key, with
 * dates as epoch milliseconds, amounts as decimal text and flags as "true" or "false". It nests
 * the attached InwardPaymentsTO as a child node through TransferObjectUtil. returnInstanceFromData
 * reverses this into a fresh instance after checking that the stored class name is this class, so
 * both methods must use the same key for each field. Getters and setters are plain and hold no
 * checks.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * Each field maps to one Data key of the same name with a capital first letter; a new field has to
 * be added to both returnAsData and returnInstanceFromData, or it is silently lost on the round
 * trip.
 */
public class InwardPaymentsReportTO implements TransferObject {

	private static final long serialVersionUID = 0;

	private Long transactionId;
	private String transactionReference;
	private Date valueDate;
	private BigDecimal amount;
	private String status;
	private String currency;
	private String inwardPaymentType;
	private String remitter;
	private Date dateReceived;
	private String capturerName;
	private String authorizers;
	private String capturerId;
	private String finalAutorizer;
	private String auditorsName;
	private String accountNo;
	private String accountCurrency;
	private String bic;
	private BigDecimal transferAmount;
	private String transferCurrency;
	private String beneficiaryReference;
	private String complianceType;
	private String benCustomerAcctCurrency;
	private String bopRequired;
	private String fxRequired;
	private String beneficiaryCustomerAccount;
	private String beneficiaryAccountBic;
	/**
	 * Primitive, so it defaults to false and is always written, never as null.
	 */
	private boolean fxInvolved;
	/**
	 * Held as text, unlike amount and transferAmount, and copied through without parsing.
	 */
	private String creditAmount;
	/**
	 * Written as a child Data node rather than a value, and left out of the tree when null.
	 */
	private InwardPaymentsTO inwardPaymentsTO;
	/**
	 * These three flags, like fxInvolved, are primitives and stay false when their keys are
	 * missing or hold anything other than "true" in some letter case.
	 */
	private boolean pbdVisible;
	private boolean rfqVisible;
	private boolean eriVisible;

	/**
	 * Builds a new Data node on each call; every field is added as a key, with null fields given a
	 * null value, so only the nested InwardPaymentsTO can be missing from the result.
	 */
	public Data returnAsData() {

		Data data = new DataImpl();
		// Stamps the runtime class name, which returnInstanceFromData compares before rebuilding;
		// an instance of a subclass would write its own name here.
		data.setDTOClassName(this.getClass().getName());

		String currentKey = "";
		if (this.getTransactionId() != null) {
			// Long.toString gives plain decimal digits, for example 42 becomes "42", which new
			// Long reads back unchanged.
			data.addValue("TransactionId", this.getTransactionId().toString());
		} else {
			data.addValue("TransactionId", null);
		}

		if (this.getTransactionReference() != null) {
			data.addValue("TransactionReference", this.getTransactionReference().toString());
		} else {
			data.addValue("TransactionReference", null);
		}

		if (this.getValueDate() != null) {
			// A Date 1000 ms after the epoch is stored as "1000", which the reader turns back into
			// a Date with Long.parseLong.
			data.addValue("ValueDate", Long.toString(this.getValueDate().getTime()));
		} else {
			data.addValue("ValueDate", null);
		}

		if (this.getAmount() != null) {
			// BigDecimal.toString can give exponent form, such as "1E+3" for unscaled value 1 with
			// scale -3; new BigDecimal on the reading side accepts that form, so both value and
			// scale survive.
			data.addValue("Amount", this.getAmount().toString());
		} else {
			data.addValue("Amount", null);
		}

		if (this.getStatus() != null) {
			data.addValue("Status", this.getStatus().toString());
		} else {
			data.addValue("Status", null);
		}

		if (this.getCurrency() != null) {
			data.addValue("Currency", this.getCurrency().toString());
		} else {
			data.addValue("Currency", null);
		}

		if (this.getInwardPaymentType() != null) {
			data.addValue("InwardPaymentType", this.getInwardPaymentType().toString());
		} else {
			data.addValue("InwardPaymentType", null);
		}

		if (this.getRemitter() != null) {
			data.addValue("Remitter", this.getRemitter().toString());
		} else {
			data.addValue("Remitter", null);
		}

		if (this.getDateReceived() != null) {
			data.addValue("DateReceived", Long.toString(this.getDateReceived().getTime()));
		} else {
			data.addValue("DateReceived", null);
		}

		if (this.getCapturerName() != null) {
			data.addValue("CapturerName", this.getCapturerName().toString());
		} else {
			data.addValue("CapturerName", null);
		}

		if (this.getAuthorizers() != null) {
			data.addValue("Authorizers", this.getAuthorizers().toString());
		} else {
			data.addValue("Authorizers", null);
		}

		if (this.getCapturerId() != null) {
			data.addValue("CapturerId", this.getCapturerId().toString());
		} else {
			data.addValue("CapturerId", null);
		}

		if (this.getFinalAutorizer() != null) {
			data.addValue("FinalAutorizer", this.getFinalAutorizer().toString());
		} else {
			data.addValue("FinalAutorizer", null);
		}

		if (this.getAuditorsName() != null) {
			data.addValue("AuditorsName", this.getAuditorsName().toString());
		} else {
			data.addValue("AuditorsName", null);
		}

		if (this.getAccountNo() != null) {
			data.addValue("AccountNo", this.getAccountNo().toString());
		} else {
			data.addValue("AccountNo", null);
		}

		if (this.getAccountCurrency() != null) {
			data.addValue("AccountCurrency", this.getAccountCurrency().toString());
		} else {
			data.addValue("AccountCurrency", null);
		}

		if (this.getBic() != null) {
			data.addValue("Bic", this.getBic().toString());
		} else {
			data.addValue("Bic", null);
		}

		if (this.getTransferAmount() != null) {
			data.addValue("TransferAmount", this.getTransferAmount().toString());
		} else {
			data.addValue("TransferAmount", null);
		}

		if (this.getTransferCurrency() != null) {
			data.addValue("TransferCurrency", this.getTransferCurrency().toString());
		} else {
			data.addValue("TransferCurrency", null);
		}

		if (this.getBeneficiaryReference() != null) {
			data.addValue("BeneficiaryReference", this.getBeneficiaryReference().toString());
		} else {
			data.addValue("BeneficiaryReference", null);
		}

		if (this.getComplianceType() != null) {
			data.addValue("ComplianceType", this.getComplianceType().toString());
		} else {
			data.addValue("ComplianceType", null);
		}

		if (this.getBenCustomerAcctCurrency() != null) {
			data.addValue("BenCustomerAcctCurrency", this.getBenCustomerAcctCurrency().toString());
		} else {
			data.addValue("BenCustomerAcctCurrency", null);
		}

		if (this.getBopRequired() != null) {
			data.addValue("BopRequired", this.getBopRequired().toString());
		} else {
			data.addValue("BopRequired", null);
		}

		if (this.getFxRequired() != null) {
			data.addValue("FxRequired", this.getFxRequired().toString());
		} else {
			data.addValue("FxRequired", null);
		}

		if (this.getBeneficiaryCustomerAccount() != null) {
			data.addValue("BeneficiaryCustomerAccount", this.getBeneficiaryCustomerAccount().toString());
		} else {
			data.addValue("BeneficiaryCustomerAccount", null);
		}

		if (this.getBeneficiaryAccountBic() != null) {
			data.addValue("BeneficiaryAccountBic", this.getBeneficiaryAccountBic().toString());
		} else {
			data.addValue("BeneficiaryAccountBic", null);
		}

		// Primitive flag, so no null check is needed and the value is always "true" or "false".
		data.addValue("FxInvolved", Boolean.toString(this.isFxInvolved()));

		if (this.getCreditAmount() != null) {
			data.addValue("CreditAmount", this.getCreditAmount().toString());
		} else {
			data.addValue("CreditAmount", null);
		}

		// Added only when present; the reader treats the absent child key as an unset nested
		// object.
		if (this.getInwardPaymentsTO() != null) {
			try {
			// TransferObjectUtil builds the child tree from the nested object; a
			// NullValueException is printed to standard error, the child is left out and the
			// remaining fields are still written.
			data.addChild("InwardPaymentsTO", 
					TransferObjectUtil.returnAsData(this.getInwardPaymentsTO()));
			} catch(NullValueException ex) {
				System.err.println(ex.getMessage());
			}
		}
		
		// The reader looks these flags up by key, so their position in the tree does not matter.
		data.addValue("PbdVisible", Boolean.toString(this.isPbdVisible()));

		data.addValue("RfqVisible", Boolean.toString(this.isRfqVisible()));

		data.addValue("EriVisible", Boolean.toString(this.isEriVisible()));

		return data;
	}

	/**
	 * Rebuilds a new InwardPaymentsReportTO from data and leaves this object untouched, so it can
	 * be called on any throwaway instance. Keys caught as missing leave the field at its default,
	 * while values that fail to parse throw out of the method.
	 */
	public TransferObject returnInstanceFromData(Data data) {

		// The stored class name must equal this class name exactly; any other name, including a
		// subclass name, falls to the RuntimeException at the end.
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			InwardPaymentsReportTO instance = new InwardPaymentsReportTO();

			try {
				// getValue throws KeyNotFoundException for an absent key, which is caught so the
				// field stays null; a present but non-numeric value makes new Long throw
				// NumberFormatException, which is not caught.
				if (data.getValue("TransactionId") != null) {
					instance.setTransactionId(new Long(data.getValue("TransactionId")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("TransactionReference") != null) {
					// A null value is skipped, which matches how returnAsData writes null fields,
					// so the field stays null.
					instance.setTransactionReference(new String(data.getValue("TransactionReference")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			// ValueDate is read outside any try block, so this key has to be present or
			// KeyNotFoundException leaves the method. A null, empty or whitespace-only value sets
			// the date to null, and "1000" gives the Date 1000 ms after the epoch.
			String ValueDateTm = data.getValue("ValueDate");
			if (ValueDateTm != null && !ValueDateTm.trim().equals("")) {
				Date ValueDateTime = new Date(Long.parseLong(ValueDateTm));
				instance.setValueDate(ValueDateTime);
			} else {
				instance.setValueDate(null);
			}

			try {
				if (data.getValue("Amount") != null) {
					// Parses the decimal text written by returnAsData; text that is not a valid
					// number throws NumberFormatException out of the method.
					instance.setAmount(new BigDecimal(data.getValue("Amount")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("Status") != null) {
					instance.setStatus(new String(data.getValue("Status")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("Currency") != null) {
					instance.setCurrency(new String(data.getValue("Currency")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			} 

			try {
				if (data.getValue("InwardPaymentType") != null) {
					instance.setInwardPaymentType(new String(data.getValue("InwardPaymentType")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("Remitter") != null) {
					instance.setRemitter(new String(data.getValue("Remitter")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			// Same handling as ValueDate: the key must be present, blank text maps to null and any
			// other text must be a whole number of milliseconds.
			String DateReceivedTm = data.getValue("DateReceived");
			if (DateReceivedTm != null && !DateReceivedTm.trim().equals("")) {
				Date DateReceivedTime = new Date(Long.parseLong(DateReceivedTm));
				instance.setDateReceived(DateReceivedTime);
			} else {
				instance.setDateReceived(null);
			}

			try {
				if (data.getValue("CapturerName") != null) {
					instance.setCapturerName(new String(data.getValue("CapturerName")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("Authorizers") != null) {
					instance.setAuthorizers(new String(data.getValue("Authorizers")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("CapturerId") != null) {
					instance.setCapturerId(new String(data.getValue("CapturerId")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("FinalAutorizer") != null) {
					instance.setFinalAutorizer(new String(data.getValue("FinalAutorizer")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("AuditorsName") != null) {
					instance.setAuditorsName(new String(data.getValue("AuditorsName")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("AccountNo") != null) {
					instance.setAccountNo(new String(data.getValue("AccountNo")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("AccountCurrency") != null) {
					instance.setAccountCurrency(new String(data.getValue("AccountCurrency")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("Bic") != null) {
					instance.setBic(new String(data.getValue("Bic")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("TransferAmount") != null) {
					// Parsed as BigDecimal like Amount, keeping the scale the text carries, so
					// "10.50" stays at scale 2.
					instance.setTransferAmount(new BigDecimal(data.getValue("TransferAmount")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("TransferCurrency") != null) {
					instance.setTransferCurrency(new String(data.getValue("TransferCurrency")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("BeneficiaryReference") != null) {
					instance.setBeneficiaryReference(new String(data.getValue("BeneficiaryReference")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("ComplianceType") != null) {
					instance.setComplianceType(new String(data.getValue("ComplianceType")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("BenCustomerAcctCurrency") != null) {
					instance.setBenCustomerAcctCurrency(new String(data.getValue("BenCustomerAcctCurrency")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("BopRequired") != null) {
					instance.setBopRequired(new String(data.getValue("BopRequired")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("FxRequired") != null) {
					instance.setFxRequired(new String(data.getValue("FxRequired")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("BeneficiaryCustomerAccount") != null) {
					instance.setBeneficiaryCustomerAccount(new String(data
							.getValue("BeneficiaryCustomerAccount")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("BeneficiaryAccountBic") != null) {
					instance.setBeneficiaryAccountBic(new String(data
							.getValue("BeneficiaryAccountBic")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				// new Boolean(String) yields true only for "true" in any letter case; a stored
				// null or any other text gives false.
				instance.setFxInvolved(new Boolean(data.getValue("FxInvolved")));
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				if (data.getValue("CreditAmount") != null) {
					// Copied as text with no number check, since creditAmount is a String.
					instance.setCreditAmount(new String(data.getValue("CreditAmount")));
				}
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				// The child's class is taken from the child's own DTO class name and created by
				// reflection, so that class needs an accessible no-argument constructor. When the
				// child key is absent, as when returnAsData had no nested object, the empty
				// KeyNotFoundException catch below leaves inwardPaymentsTO null.
				Class inwardPaymentsTOClass = Class
						.forName(data.getChild("InwardPaymentsTO").getDTOClassName());
				TransferObject inwardPaymentsTOTO = (TransferObject) inwardPaymentsTOClass.newInstance();
				// TransferObjectUtil fills the fresh object from the child node; the cast needs
				// the recorded class to be an InwardPaymentsTO, otherwise ClassCastException
				// escapes.
				instance.setInwardPaymentsTO((InwardPaymentsTO)TransferObjectUtil.returnInstanceFromData(inwardPaymentsTOTO, 
						data.getChild("InwardPaymentsTO")));			
			} catch (ClassNotFoundException ex) {
				// Reflection failures are printed and rethrown as RuntimeException, so a child
				// with an unknown or unconstructable class stops the whole rebuild.
				System.err.println(ex.getMessage());
				throw new RuntimeException(ex);
			} catch (InstantiationException ex) {
				System.err.println(ex.getMessage());
				throw new RuntimeException(ex);
			} catch (IllegalAccessException ex) {
				System.err.println(ex.getMessage());
				throw new RuntimeException(ex);
			}
			 catch(KeyNotFoundException ex) {
			}
			
			try {
				// Missing flag keys keep the default false; present keys follow the same "true"
				// rule as FxInvolved.
				instance.setPbdVisible(new Boolean(data.getValue("PbdVisible")));
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				instance.setRfqVisible(new Boolean(data.getValue("RfqVisible")));
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			try {
				instance.setEriVisible(new Boolean(data.getValue("EriVisible")));
			} catch(KeyNotFoundException ex) {
				// Quietly Ignore If Key Not Found
			}

			return instance;
		} else {
			// The message names this class, not the class name found in data.
			throw new RuntimeException(
					"DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	public String getCapturerId() {
		return capturerId;
	}

	public void setCapturerId(String capturerId) {
		this.capturerId = capturerId;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public Date getValueDate() {
		return valueDate;
	}

	public void setValueDate(Date valueDate) {
		this.valueDate = valueDate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getAuthorizers() {
		return authorizers;
	}

	public void setAuthorizers(String authorizers) {
		this.authorizers = authorizers;
	}

	public String getInwardPaymentType() {
		return inwardPaymentType;
	}

	public void setInwardPaymentType(String inwardPaymentType) {
		this.inwardPaymentType = inwardPaymentType;
	}

	public String getRemitter() {
		return remitter;
	}

	public void setRemitter(String remitter) {
		this.remitter = remitter;
	}

	public Date getDateReceived() {
		return dateReceived;
	}

	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}

	public String getCapturerName() {
		return capturerName;
	}

	public void setCapturerName(String capturerName) {
		this.capturerName = capturerName;
	}

	public String getFinalAutorizer() {
		return finalAutorizer;
	}

	public void setFinalAutorizer(String finalAutorizer) {
		this.finalAutorizer = finalAutorizer;
	}

	public String getAuditorsName() {
		return auditorsName;
	}

	public void setAuditorsName(String auditorsName) {
		this.auditorsName = auditorsName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public BigDecimal getTransferAmount() {
		return transferAmount;
	}

	public void setTransferAmount(BigDecimal transferAmount) {
		this.transferAmount = transferAmount;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public String getBeneficiaryReference() {
		return beneficiaryReference;
	}

	public void setBeneficiaryReference(String beneficiaryReference) {
		this.beneficiaryReference = beneficiaryReference;
	}

	public String getComplianceType() {
		return complianceType;
	}

	public void setComplianceType(String complianceType) {
		this.complianceType = complianceType;
	}

	public String getBenCustomerAcctCurrency() {
		return benCustomerAcctCurrency;
	}

	public void setBenCustomerAcctCurrency(String benCustomerAcctCurrency) {
		this.benCustomerAcctCurrency = benCustomerAcctCurrency;
	}

	public String getBopRequired() {
		return bopRequired;
	}

	public void setBopRequired(String bopRequired) {
		this.bopRequired = bopRequired;
	}

	public String getFxRequired() {
		return fxRequired;
	}

	public void setFxRequired(String fxRequired) {
		this.fxRequired = fxRequired;
	}

	public String getBeneficiaryCustomerAccount() {
		return beneficiaryCustomerAccount;
	}

	public void setBeneficiaryCustomerAccount(String beneficiaryCustomerAccount) {
		this.beneficiaryCustomerAccount = beneficiaryCustomerAccount;
	}

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	public String getBeneficiaryAccountBic() {
		return beneficiaryAccountBic;
	}

	public void setBeneficiaryAccountBic(String beneficiaryAccountBic) {
		this.beneficiaryAccountBic = beneficiaryAccountBic;
	}

	public boolean isFxInvolved() {
		return fxInvolved;
	}

	/**
	 * Takes a primitive, so the Boolean built in returnInstanceFromData is unboxed on this call.
	 */
	public void setFxInvolved(boolean fxInvolved) {
		this.fxInvolved = fxInvolved;
	}

	public String getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(String creditAmount) {
		this.creditAmount = creditAmount;
	}

	public boolean isPbdVisible() {
		return pbdVisible;
	}

	public void setPbdVisible(boolean pbdVisible) {
		this.pbdVisible = pbdVisible;
	}

	public boolean isRfqVisible() {
		return rfqVisible;
	}

	public void setRfqVisible(boolean rfqVisible) {
		this.rfqVisible = rfqVisible;
	}

	public boolean isEriVisible() {
		return eriVisible;
	}

	public void setEriVisible(boolean eriVisible) {
		this.eriVisible = eriVisible;
	}

	/**
	 * Returns the held reference itself, so changes made through it show up in the next
	 * returnAsData call.
	 */
	public InwardPaymentsTO getInwardPaymentsTO() {
		return inwardPaymentsTO;
	}

	public void setInwardPaymentsTO(InwardPaymentsTO inwardPaymentsTO) {
		this.inwardPaymentsTO = inwardPaymentsTO;
	}
	
}
