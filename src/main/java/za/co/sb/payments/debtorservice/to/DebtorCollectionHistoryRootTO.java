/*
 * Carries one debtor's summary (code, name, country, action, status values and a count) together
 * with that debtor's list of DebtorCollectionHistoryTO entries. Setters store values exactly as
 * given, with no validation and no copying. Turning the object into Data and back is handed to
 * TransferObjectUtil, which receives this instance.
 */
package za.co.sb.payments.debtorservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorCollectionHistoryRootTO implements TransferObject {

	/**
	 * Fixed serial version. Changing it stops Java serialization from reading objects written with
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;

	private String action;

	private String countryName;

	private String debtorAction;

	private String debtorAuthoriseStatus;

	private String debtorCode;

	/**
	 * The setter stores the caller's list itself, so later changes to that list show through the
	 * getter. The field is null until it is set.
	 */
	private List<DebtorCollectionHistoryTO> debtorCollectionHistoryList;

	/**
	 * A primitive int, so it reads 0 until set, while every String field here reads null.
	 */
	private int debtorCount;

	private String debtorCountry;

	private String debtorName;

	private String status;

	private String txnStatus;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getDebtorAction() {
		return debtorAction;
	}

	public void setDebtorAction(String debtorAction) {
		this.debtorAction = debtorAction;
	}

	public String getDebtorAuthoriseStatus() {
		return debtorAuthoriseStatus;
	}

	public void setDebtorAuthoriseStatus(String debtorAuthoriseStatus) {
		this.debtorAuthoriseStatus = debtorAuthoriseStatus;
	}

	public String getDebtorCode() {
		return debtorCode;
	}

	public void setDebtorCode(String debtorCode) {
		this.debtorCode = debtorCode;
	}

	public List<DebtorCollectionHistoryTO> getDebtorCollectionHistoryList() {
		return debtorCollectionHistoryList;
	}

	public void setDebtorCollectionHistoryList(List<DebtorCollectionHistoryTO> debtorCollectionHistoryList) {
		this.debtorCollectionHistoryList = debtorCollectionHistoryList;
	}

	public int getDebtorCount() {
		return debtorCount;
	}

	public void setDebtorCount(int debtorCount) {
		this.debtorCount = debtorCount;
	}

	public String getDebtorCountry() {
		return debtorCountry;
	}

	public void setDebtorCountry(String debtorCountry) {
		this.debtorCountry = debtorCountry;
	}

	public String getDebtorName() {
		return debtorName;
	}

	public void setDebtorName(String debtorName) {
		this.debtorName = debtorName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTxnStatus() {
		return txnStatus;
	}

	public void setTxnStatus(String txnStatus) {
		this.txnStatus = txnStatus;
	}

	/**
	 * The whole conversion is done by TransferObjectUtil.beanAsData, given this object.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever TransferObjectUtil.beanFromData builds from this object and the given Data.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
