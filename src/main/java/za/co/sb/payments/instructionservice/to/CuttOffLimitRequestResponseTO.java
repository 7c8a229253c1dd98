/*
 * Holds the details a cutoff and limit check works with: payment type, ordering BIC and currency,
 * transfer currency, value date, an InstrumentTO and a list of counterparties. It also carries a
 * corrected value date, a list of IssueTO entries and a spot-date-validation flag. The accessors
 * store and return references as they are, and Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CuttOffLimitRequestResponseTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * java.util.Date is mutable and the accessors copy neither on set nor on get, so changing a
	 * returned Date changes this object's value. correctedValueDate and valueDate are independent,
	 * and nothing keeps them in step.
	 */
	private Date correctedValueDate;

	private List<CounterPartyDetailTO> counterPartyDetails;

	private InstrumentTO instrumentDetails;

	/**
	 * Null until set rather than an empty list, so callers that want to add issues must create and
	 * set a list first.
	 */
	private List<IssueTO> issueLogTo;

	private String orderingBic;

	private String orderingCurrencyCode;

	private String paymentType;

	/**
	 * Primitive boolean that defaults to false, so a fresh instance reports that spot-date
	 * validation has not been done.
	 */
	private boolean spotDateValidationDone;

	private String transferCurrencyCode;

	private Date valueDate;

	public Date getCorrectedValueDate() {
		return correctedValueDate;
	}

	public void setCorrectedValueDate(Date correctedValueDate) {
		this.correctedValueDate = correctedValueDate;
	}

	public List<CounterPartyDetailTO> getCounterPartyDetails() {
		return counterPartyDetails;
	}

	public void setCounterPartyDetails(List<CounterPartyDetailTO> counterPartyDetails) {
		this.counterPartyDetails = counterPartyDetails;
	}

	public InstrumentTO getInstrumentDetails() {
		return instrumentDetails;
	}

	public void setInstrumentDetails(InstrumentTO instrumentDetails) {
		this.instrumentDetails = instrumentDetails;
	}

	public List<IssueTO> getIssueLogTo() {
		return issueLogTo;
	}

	public void setIssueLogTo(List<IssueTO> issueLogTo) {
		this.issueLogTo = issueLogTo;
	}

	public String getOrderingBic() {
		return orderingBic;
	}

	public void setOrderingBic(String orderingBic) {
		this.orderingBic = orderingBic;
	}

	public String getOrderingCurrencyCode() {
		return orderingCurrencyCode;
	}

	public void setOrderingCurrencyCode(String orderingCurrencyCode) {
		this.orderingCurrencyCode = orderingCurrencyCode;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public boolean isSpotDateValidationDone() {
		return spotDateValidationDone;
	}

	public void setSpotDateValidationDone(boolean spotDateValidationDone) {
		this.spotDateValidationDone = spotDateValidationDone;
	}

	public String getTransferCurrencyCode() {
		return transferCurrencyCode;
	}

	public void setTransferCurrencyCode(String transferCurrencyCode) {
		this.transferCurrencyCode = transferCurrencyCode;
	}

	public Date getValueDate() {
		return valueDate;
	}

	public void setValueDate(Date valueDate) {
		this.valueDate = valueDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
