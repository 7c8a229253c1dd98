/*
 * Holds seven strings for a currency and transaction type: an allowed day group, plus cut-off
 * times and lead days, each split into on-us and off-us values. CutOffTimeTO keeps a list of
 * these. Setters store values unchecked, and both Data conversions delegate to TransferObjectUtil.
 */
package za.co.sb.payments.instrumentservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CurrencyGroupCutOffTimeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String allowedDayGroup;

	/**
	 * Times and lead days are kept as text, so no format or range is checked here; a non-numeric
	 * lead day, for example, passes through unchanged.
	 */
	private String cutOffTimeOffUs;

	private String cutOffTimeOnUs;

	/**
	 * The on-us and off-us values are separate fields, so filling one side leaves the other null.
	 */
	private String leadDaysOffUs;

	private String leadDaysOnUs;

	private String transactionType;

	private String transferCurrency;

	public String getAllowedDayGroup() {
		return allowedDayGroup;
	}

	public void setAllowedDayGroup(String allowedDayGroup) {
		this.allowedDayGroup = allowedDayGroup;
	}

	public String getCutOffTimeOffUs() {
		return cutOffTimeOffUs;
	}

	public void setCutOffTimeOffUs(String cutOffTimeOffUs) {
		this.cutOffTimeOffUs = cutOffTimeOffUs;
	}

	public String getCutOffTimeOnUs() {
		return cutOffTimeOnUs;
	}

	public void setCutOffTimeOnUs(String cutOffTimeOnUs) {
		this.cutOffTimeOnUs = cutOffTimeOnUs;
	}

	public String getLeadDaysOffUs() {
		return leadDaysOffUs;
	}

	public void setLeadDaysOffUs(String leadDaysOffUs) {
		this.leadDaysOffUs = leadDaysOffUs;
	}

	public String getLeadDaysOnUs() {
		return leadDaysOnUs;
	}

	public void setLeadDaysOnUs(String leadDaysOnUs) {
		this.leadDaysOnUs = leadDaysOnUs;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
