/*
 * Carries search criteria for recurring schedules: a customer key, a schedule ID, a status, and
 * from/to bounds on created and expiry dates. Conversion to and from Data goes through
 * TransferObjectUtil. Every field is an object type, so null marks a criterion that was not given.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecurringSheduleQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;

	/**
	 * Lower bound of the created-date range, paired with dateCreatedtoDate; the order of the pair
	 * is left to whoever fills it.
	 */
	private Date dateCreatedfromDate;

	private Date dateCreatedtoDate;

	/**
	 * The same from/to pairing applied to expiry dates, again with no ordering enforced between
	 * the two.
	 */
	private Date dateExpiryfromDate;

	private Date dateExpirytoDate;

	private Long scheduleId;

	private String status;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public Date getDateCreatedfromDate() {
		return dateCreatedfromDate;
	}

	public void setDateCreatedfromDate(Date dateCreatedfromDate) {
		this.dateCreatedfromDate = dateCreatedfromDate;
	}

	public Date getDateCreatedtoDate() {
		return dateCreatedtoDate;
	}

	public void setDateCreatedtoDate(Date dateCreatedtoDate) {
		this.dateCreatedtoDate = dateCreatedtoDate;
	}

	public Date getDateExpiryfromDate() {
		return dateExpiryfromDate;
	}

	public void setDateExpiryfromDate(Date dateExpiryfromDate) {
		this.dateExpiryfromDate = dateExpiryfromDate;
	}

	public Date getDateExpirytoDate() {
		return dateExpirytoDate;
	}

	public void setDateExpirytoDate(Date dateExpirytoDate) {
		this.dateExpirytoDate = dateExpirytoDate;
	}

	public Long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(Long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Delegates conversion to TransferObjectUtil.beanAsData with this query.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Delegates reading from Data to TransferObjectUtil.beanFromData with this query as the
	 * target.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
