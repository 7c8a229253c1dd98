/*
 * Records one action on a biller database file: the file name, a database status, when the action
 * happened and two user fields. Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerDBFileHistoryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A mutable Date kept by reference, so edits to the returned object alter this entry.
	 */
	private Date actionDateTime;

	private String databaseStatus;

	private String fileName;

	/**
	 * updatedBy and userName are two independent Strings; nothing here fills one from the other or
	 * checks that they match.
	 */
	private String updatedBy;

	private String userName;

	public Date getActionDateTime() {
		return actionDateTime;
	}

	public void setActionDateTime(Date actionDateTime) {
		this.actionDateTime = actionDateTime;
	}

	public String getDatabaseStatus() {
		return databaseStatus;
	}

	public void setDatabaseStatus(String databaseStatus) {
		this.databaseStatus = databaseStatus;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
