/*
 * Holds one file mapper template record and flattens it into a string-keyed Data map and back.
 * returnAsData tags the map with this class name and writes every field under a fixed key, storing
 * null objects as null entries, dates as epoch milliseconds and booleans as "true" or "false",
 * then appends the inherited Action and VersionNumber. returnInstanceFromData rejects Data tagged
 * with another class name and fills a new instance from the same keys, so the key names in both
 * methods must stay in step. Neither method carries decimalNumbers, so after a round trip it is
 * back to 0.
 */
package za.co.sb.admin.filemapper.cva.to;

import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Extends AbstractCRUDTO, which supplies the getAction and getVersionNumber values that both
 * conversion methods carry alongside the template's own fields.
 */
public class FileMapperTemplateTO extends AbstractCRUDTO {
	private static final long serialVersionUID = -8497041871617761831L;

	private Long fileTemplateMapperKey;

	private Long customerKey;

	private String name;

	private String type;

	private String subType;

	private String subFormats;

	private String status;

	private String authoriseStatus;

	private Date whenModified;

	private Date whenLastUsed;

	private String bankGroupId;

	private boolean canAuthorise;

	private boolean hasAuditDAPPermission;

	private boolean initiator;

	private String requestResult;

	private Integer typeVersion;
	
	private boolean suppressLengthCheck;
	
	private byte decimalNumbers;

	/**
	 * Builds a new Data on each call and adds every key even when its field is unset, so a reader
	 * sees a null value rather than a missing key.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		// Wrapper numbers go through toString, so 42L is stored as "42", which the Long(String)
		// constructor in returnInstanceFromData parses back to 42L.
		if (getFileTemplateMapperKey() != null) {
			data.addValue("FileTemplateMapperKey", getFileTemplateMapperKey().toString());
		} else {
			data.addValue("FileTemplateMapperKey", null);
		}

		if (getCustomerKey() != null) {
			data.addValue("CustomerKey", getCustomerKey().toString());
		} else {
			data.addValue("CustomerKey", null);
		}

		if (getName() != null) {
			data.addValue("Name", getName().toString());
		} else {
			data.addValue("Name", null);
		}

		if (getType() != null) {
			data.addValue("Type", getType().toString());
		} else {
			data.addValue("Type", null);
		}

		if (getSubType() != null) {
			data.addValue("SubType", getSubType().toString());
		} else {
			data.addValue("SubType", null);
		}

		if (getSubFormats() != null) {
			data.addValue("SubFormats", getSubFormats().toString());
		} else {
			data.addValue("SubFormats", null);
		}

		if (getStatus() != null) {
			data.addValue("Status", getStatus().toString());
		} else {
			data.addValue("Status", null);
		}

		if (getAuthoriseStatus() != null) {
			data.addValue("AuthoriseStatus", getAuthoriseStatus().toString());
		} else {
			data.addValue("AuthoriseStatus", null);
		}

		// A Date is stored as its getTime() value: a date whose getTime() is 1000 is written as
		// "1000" and rebuilt as new Date(1000) on read.
		if (getWhenModified() != null) {
			data.addValue("WhenModified", Long.toString(getWhenModified().getTime()));
		} else {
			data.addValue("WhenModified", null);
		}

		if (getWhenLastUsed() != null) {
			data.addValue("WhenLastUsed", Long.toString(getWhenLastUsed().getTime()));
		} else {
			data.addValue("WhenLastUsed", null);
		}

		if (getBankGroupId() != null) {
			data.addValue("BankGroupId", getBankGroupId().toString());
		} else {
			data.addValue("BankGroupId", null);
		}

		// Primitive booleans have no null state, so these three keys and SuppressLengthCheck
		// always hold "true" or "false".
		data.addValue("CanAuthorise", Boolean.toString(isCanAuthorise()));
		data.addValue("HasAuditDAPPermission", Boolean.toString(isHasAuditDAPPermission()));
		data.addValue("Initiator", Boolean.toString(isInitiator()));

		if (getRequestResult() != null) {
			data.addValue("RequestResult", getRequestResult().toString());
		} else {
			data.addValue("RequestResult", null);
		}

		if (getTypeVersion() != null) {
			data.addValue("TypeVersion", getTypeVersion().toString());
		} else {
			data.addValue("TypeVersion", null);
		}
		data.addValue("SuppressLengthCheck", Boolean.toString(isSuppressLengthCheck()));

		// Action and VersionNumber belong to AbstractCRUDTO; writing them into the same map lets
		// the CRUD state travel with the record.
		if (getAction() != null) {
			data.addValue("Action", getAction().toString());
		} else {
			data.addValue("Action", null);
		}

		// VersionNumber is never written as null, matching the read side, which parses it with
		// Long.parseLong and has no null check.
		data.addValue("VersionNumber", Long.toString(getVersionNumber()));
		return data;
	}

	/**
	 * Uses the receiver only for its class name and returns a new FileMapperTemplateTO, leaving
	 * the receiver unchanged. Each read sits in its own try block, so a KeyNotFoundException skips
	 * only that field, which keeps its default: null for objects, false for booleans.
	 */
	public TransferObject returnInstanceFromData(Data data) {

		// Data produced by another class's returnAsData fails this check and ends in the
		// RuntimeException below instead of a partly filled object.
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			FileMapperTemplateTO instance = new FileMapperTemplateTO();
			try {
				if (data.getValue("FileTemplateMapperKey") != null) {
					// new Long throws NumberFormatException for non-numeric text, and only
					// KeyNotFoundException is caught here, so that exception leaves the method.
					instance.setFileTemplateMapperKey(new Long(data.getValue("FileTemplateMapperKey")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("CustomerKey") != null) {
					instance.setCustomerKey(new Long(data.getValue("CustomerKey")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("Name") != null) {
					instance.setName(new String(data.getValue("Name")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("Type") != null) {
					instance.setType(new String(data.getValue("Type")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("SubType") != null) {
					instance.setSubType(new String(data.getValue("SubType")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("SubFormats") != null) {
					instance.setSubFormats(new String(data.getValue("SubFormats")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("Status") != null) {
					instance.setStatus(new String(data.getValue("Status")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("AuthoriseStatus") != null) {
					instance.setAuthoriseStatus(new String(data.getValue("AuthoriseStatus")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			// Both date reads sit outside any try block, so a KeyNotFoundException from these
			// getValue calls reaches the caller instead of skipping the field.
			String WhenModifiedTm = data.getValue("WhenModified");
			// Null, empty or all-blank text gives a null date, and "1000" gives new Date(1000).
			// Any other non-numeric text makes Long.parseLong throw NumberFormatException.
			if ((WhenModifiedTm != null) && (!WhenModifiedTm.trim().equals(""))) {
				Date WhenModifiedTime = new Date(Long.parseLong(WhenModifiedTm));
				instance.setWhenModified(WhenModifiedTime);
			} else {
				instance.setWhenModified(null);
			}
			String WhenLastUsedTm = data.getValue("WhenLastUsed");
			if ((WhenLastUsedTm != null) && (!WhenLastUsedTm.trim().equals(""))) {
				Date WhenLastUsedTime = new Date(Long.parseLong(WhenLastUsedTm));
				instance.setWhenLastUsed(WhenLastUsedTime);
			} else {
				instance.setWhenLastUsed(null);
			}
			try {
				if (data.getValue("BankGroupId") != null) {
					instance.setBankGroupId(new String(data.getValue("BankGroupId")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				// new Boolean(String) gives true only for "true" in any letter case. Null or any
				// other text gives false, so no null check is needed before this setter.
				instance.setCanAuthorise(new Boolean(data.getValue("CanAuthorise")));
			} catch (KeyNotFoundException knfe) {
			}
			try {
				instance.setHasAuditDAPPermission(new Boolean(data.getValue("HasAuditDAPPermission")));
			} catch (KeyNotFoundException knfe) {
			}
			try {
				instance.setInitiator(new Boolean(data.getValue("Initiator")));
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("RequestResult") != null) {
					instance.setRequestResult(new String(data.getValue("RequestResult")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("TypeVersion") != null) {
					// new Integer is used here, so text beyond the int range, such as
					// "3000000000", throws NumberFormatException even though it is numeric.
					instance.setTypeVersion(new Integer(data.getValue("TypeVersion")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				instance.setSuppressLengthCheck(new Boolean(data.getValue("SuppressLengthCheck")));
			} catch (KeyNotFoundException knfe) {
			}
			try {
				if (data.getValue("Action") != null) {
					instance.setAction(new String(data.getValue("Action")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			try {
				// A null or non-numeric VersionNumber makes Long.parseLong throw
				// NumberFormatException, which this catch does not handle.
				instance.setVersionNumber(Long.parseLong(data.getValue("VersionNumber")));
			} catch (KeyNotFoundException knfe) {
			}
			return instance;
		} else {
			throw new RuntimeException(
					"DTO Name does not match the current class - " + this.getClass().getName());
		}

	}

	public Long getFileTemplateMapperKey() {
		return fileTemplateMapperKey;
	}

	public void setFileTemplateMapperKey(Long fileTemplateMapperKey) {
		this.fileTemplateMapperKey = fileTemplateMapperKey;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public Date getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(Date whenModified) {
		this.whenModified = whenModified;
	}

	public Date getWhenLastUsed() {
		return whenLastUsed;
	}

	public void setWhenLastUsed(Date whenLastUsed) {
		this.whenLastUsed = whenLastUsed;
	}

	public String getBankGroupId() {
		return bankGroupId;
	}

	public void setBankGroupId(String bankGroupId) {
		this.bankGroupId = bankGroupId;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public boolean isHasAuditDAPPermission() {
		return hasAuditDAPPermission;
	}

	public void setHasAuditDAPPermission(boolean hasAuditDAPPermission) {
		this.hasAuditDAPPermission = hasAuditDAPPermission;
	}

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public String getRequestResult() {
		return requestResult;
	}

	public void setRequestResult(String requestResult) {
		this.requestResult = requestResult;
	}

	public String getSubFormats() {
		return subFormats;
	}

	public void setSubFormats(String subFormats) {
		this.subFormats = subFormats;
	}

	public Integer getTypeVersion() {
		return typeVersion;
	}

	public void setTypeVersion(Integer typeVersion) {
		this.typeVersion = typeVersion;
	}

	public boolean isSuppressLengthCheck() {
		return suppressLengthCheck;
	}

	public void setSuppressLengthCheck(boolean suppressLengthCheck) {
		this.suppressLengthCheck = suppressLengthCheck;
	}

	public byte getDecimalNumbers() {
		return decimalNumbers;
	}

	public void setDecimalNumbers(byte decimalNumbers) {
		this.decimalNumbers = decimalNumbers;
	}
}
