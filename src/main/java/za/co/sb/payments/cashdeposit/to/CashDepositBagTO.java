/*
 * Carries one cash deposit bag: its identity, status, cashier, several count fields and several
 * amount fields. Amounts come in more than one form: BigDecimal for cashAmount and
 * totalCountedAmount, String for cashAmountStr, the totals and the difference, and Double for the
 * ForReport fields. Every setter stores its value alone and nothing is derived or checked, so
 * whoever fills the bag must keep related fields consistent. Conversion to and from Data is handed
 * to TransferObjectUtil with this instance.
 */
package za.co.sb.payments.cashdeposit.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositBagTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bagNumber;

	private String bagStatus;

	private String bagStatusText;

	/**
	 * The c and r count fields are boxed Long, so null means never set and is distinct from a
	 * count of zero; unboxing an unset one throws NullPointerException.
	 */
	private Long c10;

	private Long c20;

	private Long c5;

	private Long c50;

	/**
	 * Exact decimal amount; cashAmountStr is a separate field, so setting this does not update the
	 * text form, nor the reverse.
	 */
	private BigDecimal cashAmount;

	private String cashAmountStr;

	/**
	 * Boxed so a bag without an id yet holds null rather than 0.
	 */
	private Long cashDepositBagId;

	private String cashierName;

	/**
	 * Stored as text as given; the class does not compute it from cashAmount and
	 * totalCountedAmount.
	 */
	private String diffrenceBetweenAmounts;

	private String entityKey;

	private Long r1;

	private Long r10;

	private Long r100;

	private Long r2;

	private Long r20;

	private Long r200;

	private Long r5;

	private Long r50;

	/**
	 * Held apart from cashAmount, so both values can coexist on one bag, for example a cashAmount
	 * of 500.00 and a totalCountedAmount of 480.00.
	 */
	private BigDecimal totalCountedAmount;

	/**
	 * totalNotes and totalCoins are text, not numbers, so any summing or comparison needs parsing
	 * first.
	 */
	private String totalNotes;

	private String totalCoins;

	/**
	 * The four ForReport fields are Double copies of the c-field counts' role; no code here links
	 * them to c50, c20, c10 or c5, so each pair must be set separately.
	 */
	private Double c50ForReport;

	private Double c20ForReport;

	private Double c10ForReport;

	private Double c5ForReport;

	public String getBagNumber() {
		return bagNumber;
	}

	public void setBagNumber(String bagNumber) {
		this.bagNumber = bagNumber;
	}

	public String getBagStatus() {
		return bagStatus;
	}

	public void setBagStatus(String bagStatus) {
		this.bagStatus = bagStatus;
	}

	public String getBagStatusText() {
		return bagStatusText;
	}

	public void setBagStatusText(String bagStatusText) {
		this.bagStatusText = bagStatusText;
	}

	public Long getC10() {
		return c10;
	}

	public void setC10(Long c10) {
		this.c10 = c10;
	}

	public Long getC20() {
		return c20;
	}

	public void setC20(Long c20) {
		this.c20 = c20;
	}

	public Long getC5() {
		return c5;
	}

	public void setC5(Long c5) {
		this.c5 = c5;
	}

	public Long getC50() {
		return c50;
	}

	public void setC50(Long c50) {
		this.c50 = c50;
	}

	public BigDecimal getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(BigDecimal cashAmount) {
		this.cashAmount = cashAmount;
	}

	public String getCashAmountStr() {
		return cashAmountStr;
	}

	public void setCashAmountStr(String cashAmountStr) {
		this.cashAmountStr = cashAmountStr;
	}

	public Long getCashDepositBagId() {
		return cashDepositBagId;
	}

	public void setCashDepositBagId(Long cashDepositBagId) {
		this.cashDepositBagId = cashDepositBagId;
	}

	public String getCashierName() {
		return cashierName;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public String getDiffrenceBetweenAmounts() {
		return diffrenceBetweenAmounts;
	}

	public void setDiffrenceBetweenAmounts(String diffrenceBetweenAmounts) {
		this.diffrenceBetweenAmounts = diffrenceBetweenAmounts;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public Long getR1() {
		return r1;
	}

	public void setR1(Long r1) {
		this.r1 = r1;
	}

	public Long getR10() {
		return r10;
	}

	public void setR10(Long r10) {
		this.r10 = r10;
	}

	public Long getR100() {
		return r100;
	}

	public void setR100(Long r100) {
		this.r100 = r100;
	}

	public Long getR2() {
		return r2;
	}

	public void setR2(Long r2) {
		this.r2 = r2;
	}

	public Long getR20() {
		return r20;
	}

	public void setR20(Long r20) {
		this.r20 = r20;
	}

	public Long getR200() {
		return r200;
	}

	public void setR200(Long r200) {
		this.r200 = r200;
	}

	public Long getR5() {
		return r5;
	}

	public void setR5(Long r5) {
		this.r5 = r5;
	}

	public Long getR50() {
		return r50;
	}

	public void setR50(Long r50) {
		this.r50 = r50;
	}

	public BigDecimal getTotalCountedAmount() {
		return totalCountedAmount;
	}

	public void setTotalCountedAmount(BigDecimal totalCountedAmount) {
		this.totalCountedAmount = totalCountedAmount;
	}

	public String getTotalNotes() {
		return totalNotes;
	}

	public void setTotalNotes(String totalNotes) {
		this.totalNotes = totalNotes;
	}

	public String getTotalCoins() {
		return totalCoins;
	}

	public void setTotalCoins(String totalCoins) {
		this.totalCoins = totalCoins;
	}

	public Double getC50ForReport() {
		return c50ForReport;
	}

	public void setC50ForReport(Double c50ForReport) {
		this.c50ForReport = c50ForReport;
	}

	public Double getC20ForReport() {
		return c20ForReport;
	}

	public void setC20ForReport(Double c20ForReport) {
		this.c20ForReport = c20ForReport;
	}

	public Double getC10ForReport() {
		return c10ForReport;
	}

	public void setC10ForReport(Double c10ForReport) {
		this.c10ForReport = c10ForReport;
	}

	public Double getC5ForReport() {
		return c5ForReport;
	}

	public void setC5ForReport(Double c5ForReport) {
		this.c5ForReport = c5ForReport;
	}

	/**
	 * Builds the Data form by passing this whole bag, with all its current field values, to
	 * TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever TransferObjectUtil.beanFromData produces from this instance and the given
	 * data.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
