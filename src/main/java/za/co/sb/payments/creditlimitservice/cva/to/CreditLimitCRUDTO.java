/*
 * Extends AbstractCRUDTO with the full definition of one credit limit. This covers its name, type
 * and currency, the account group it belongs to (by name), an effective date range, review fields,
 * statuses, and three lists of per-product limits. The lists hold OnceoffCreditLimitTO,
 * PermanentCreditLimitTO and ScheduledCreditLimitTO items respectively, and the class keeps all
 * three whatever creditLimitType says. Conversion to and from Data is delegated to
 * TransferObjectUtil, passing this instance.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditLimitCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String authoriseStatus;

	/**
	 * The group is referenced by name here, not by a key as in CreditLimitTO and
	 * CreditLimitAcctUtilisationQueryTO.
	 */
	private String creditLimitAccountGroupName;

	private String creditLimitName;

	/**
	 * A free String; nothing here checks it against which of the limit lists are filled.
	 */
	private String creditLimitType;

	private String currencyCode;

	/**
	 * The range is two Date references with no check that from comes before to; a null end date is
	 * accepted.
	 */
	private Date effectiveFromDate;

	private Date effectiveToDate;

	/**
	 * The setters for all three limit lists keep the caller's list object, so later changes made
	 * to that list appear here.
	 */
	private List<OnceoffCreditLimitTO> onceoffLimitTOList;

	private List<PermanentCreditLimitTO> permanentCreditLimit;

	private String reviewBy;

	/**
	 * Held as a String, unlike the Date effective dates, so comparing it with them needs a parse
	 * first.
	 */
	private String reviewDate;

	private List<ScheduledCreditLimitTO> scheduledCreditLimit;

	private String status;

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getCreditLimitAccountGroupName() {
		return creditLimitAccountGroupName;
	}

	public void setCreditLimitAccountGroupName(String creditLimitAccountGroupName) {
		this.creditLimitAccountGroupName = creditLimitAccountGroupName;
	}

	public String getCreditLimitName() {
		return creditLimitName;
	}

	public void setCreditLimitName(String creditLimitName) {
		this.creditLimitName = creditLimitName;
	}

	public String getCreditLimitType() {
		return creditLimitType;
	}

	public void setCreditLimitType(String creditLimitType) {
		this.creditLimitType = creditLimitType;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Date getEffectiveFromDate() {
		return effectiveFromDate;
	}

	public void setEffectiveFromDate(Date effectiveFromDate) {
		this.effectiveFromDate = effectiveFromDate;
	}

	public Date getEffectiveToDate() {
		return effectiveToDate;
	}

	public void setEffectiveToDate(Date effectiveToDate) {
		this.effectiveToDate = effectiveToDate;
	}

	public List<OnceoffCreditLimitTO> getOnceoffLimitTOList() {
		return onceoffLimitTOList;
	}

	public void setOnceoffLimitTOList(List<OnceoffCreditLimitTO> onceoffLimitTOList) {
		this.onceoffLimitTOList = onceoffLimitTOList;
	}

	public List<PermanentCreditLimitTO> getPermanentCreditLimit() {
		return permanentCreditLimit;
	}

	public void setPermanentCreditLimit(List<PermanentCreditLimitTO> permanentCreditLimit) {
		this.permanentCreditLimit = permanentCreditLimit;
	}

	public String getReviewBy() {
		return reviewBy;
	}

	public void setReviewBy(String reviewBy) {
		this.reviewBy = reviewBy;
	}

	public String getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}

	public List<ScheduledCreditLimitTO> getScheduledCreditLimit() {
		return scheduledCreditLimit;
	}

	public void setScheduledCreditLimit(List<ScheduledCreditLimitTO> scheduledCreditLimit) {
		this.scheduledCreditLimit = scheduledCreditLimit;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
