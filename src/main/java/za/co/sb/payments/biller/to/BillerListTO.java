/*
 * Groups a list of BillerTO records with report context: a company registration number, a report
 * date kept as text, database file history entries and instruction statuses. Each list is stored
 * and returned by reference with no defaulting, so any of them may be null. Conversion to and from
 * Data is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<BillerTO> billerList;

	private String companyRegistrationNumber;

	private List<BillerDBFileHistoryTO> dbFileHistoryTOs;

	/**
	 * Kept as a String, so no date format is enforced here; whoever fills it decides how the date
	 * is written.
	 */
	private String reportDate;

	private List<InstructionStatusTO> statusList;

	public List<BillerTO> getBillerList() {
		return billerList;
	}

	public void setBillerList(List<BillerTO> billerList) {
		this.billerList = billerList;
	}

	public String getCompanyRegistrationNumber() {
		return companyRegistrationNumber;
	}

	public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
		this.companyRegistrationNumber = companyRegistrationNumber;
	}

	public List<BillerDBFileHistoryTO> getDbFileHistoryTOs() {
		return dbFileHistoryTOs;
	}

	public void setDbFileHistoryTOs(List<BillerDBFileHistoryTO> dbFileHistoryTOs) {
		this.dbFileHistoryTOs = dbFileHistoryTOs;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public List<InstructionStatusTO> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<InstructionStatusTO> statusList) {
		this.statusList = statusList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
