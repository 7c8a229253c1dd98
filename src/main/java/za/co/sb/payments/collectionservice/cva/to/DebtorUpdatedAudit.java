/*
 * Holds who updated and who authorised a record and when, plus a list of FieldDetails, and
 * converts all of it to and from a Data tree. returnAsData writes each scalar under a fixed key,
 * dates as epoch-millisecond strings, and each list element as a numbered child.
 * returnInstanceFromData reads the same keys back into a new instance, so key names and the
 * ".<index>" suffixes must stay in step between the two methods. equals and hashCode look only at
 * the trimmed updater name and the update time cut to the second.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorUpdatedAudit implements TransferObject {

	private static final long serialVersionUID = -5904255791778196336L;
	/**
	 * Only updatedBy and updatedDateTime take part in equals and hashCode; the other three fields
	 * do not affect equality.
	 */
	private String updatedBy;
	private Date updatedDateTime;
	private Date authorisedDateTime;
	private String authorisedBy;
	private List<FieldDetails> fieldDetailsList;

	/**
	 * Every scalar key is written even when its field is null, so the read side sees the key with
	 * a null value rather than a missing key.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		if (getUpdatedBy() != null) {
			data.addValue("UpdatedBy", getUpdatedBy().toString());
		} else {
			data.addValue("UpdatedBy", null);
		}

		if (getUpdatedDateTime() != null) {
			// A date is stored as its millisecond count, e.g. a Date whose getTime() is 1000 is
			// written as "1000", which the read side turns back with Long.parseLong.
			data.addValue("UpdatedDateTime", Long.toString(getUpdatedDateTime().getTime()));
		} else {
			data.addValue("UpdatedDateTime", null);
		}

		if (getAuthorisedDateTime() != null) {
			data.addValue("AuthorisedDateTime", Long.toString(getAuthorisedDateTime().getTime()));
		} else {
			data.addValue("AuthorisedDateTime", null);
		}

		if (getAuthorisedBy() != null) {
			data.addValue("AuthorisedBy", getAuthorisedBy().toString());
		} else {
			data.addValue("AuthorisedBy", null);
		}

		// Each element becomes a child keyed "FieldDetailsList.<index>", e.g.
		// "FieldDetailsList.0". The number after the dot is the position the read side restores.
		// An element that throws NullValueException is logged and not written, and the next
		// element takes its index.
		if (getFieldDetailsList() != null) {
			// Keeping a separate counter from i leaves the suffixes contiguous from 0, which the
			// read side needs because ArrayList.add(index, element) throws when the index is
			// greater than the list's current size.
			int written = 0;
			for (int i = 0; i < getFieldDetailsList().size(); i++) {
				try {
					data.addChild("FieldDetailsList." + written,
							TransferObjectUtil.returnAsData(getFieldDetailsList().get(i)));
					written++;
				} catch (NullValueException ex) {
					System.err.println(ex.getMessage());
				}
			}
		}

		return data;
	}

	/**
	 * Builds a fresh instance and leaves this one unchanged; a Data whose DTO class name differs
	 * from this class is rejected with a RuntimeException.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			DebtorUpdatedAudit instance = new DebtorUpdatedAudit();

			try {
				// A null value leaves updatedBy null, and a missing key is swallowed with the same
				// result.
				if (data.getValue("UpdatedBy") != null) {
					instance.setUpdatedBy(new String(data.getValue("UpdatedBy")));
				}
			} catch (KeyNotFoundException e) {
			}

			// A null or blank value gives a null date; any other value must be a whole number, or
			// Long.parseLong throws NumberFormatException, which is not caught here.
			String UpdatedDateTimeTm = data.getValue("UpdatedDateTime");
			if (UpdatedDateTimeTm != null && !UpdatedDateTimeTm.trim().equals("")) {
				Date UpdatedDateTimeTime = new Date(Long.parseLong(UpdatedDateTimeTm));
				instance.setUpdatedDateTime(UpdatedDateTimeTime);
			} else {
				instance.setUpdatedDateTime(null);
			}

			String AuthorisedDateTimeTm = data.getValue("AuthorisedDateTime");
			if (AuthorisedDateTimeTm != null && !AuthorisedDateTimeTm.trim().equals("")) {
				Date AuthorisedDateTimeTime = new Date(Long.parseLong(AuthorisedDateTimeTm));
				instance.setAuthorisedDateTime(AuthorisedDateTimeTime);
			} else {
				instance.setAuthorisedDateTime(null);
			}

			try {
				if (data.getValue("AuthorisedBy") != null) {
					instance.setAuthorisedBy(new String(data.getValue("AuthorisedBy")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				List FieldDetailsListKeys = data.getChildrenKeyList();
				ArrayList FieldDetailsListList = new ArrayList();
				Class fieldDetailsListClass = null;
				TransferObject fieldDetailsListTO = null;
				for (int i = 0; i < FieldDetailsListKeys.size(); i++) {
					// only child keys that start with "FieldDetailsList"
					if (((String) FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") > -1
							&& ((String) FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") < 1) {
						try {
							// The element type comes from the class name stored in each child, so
							// that class must be loadable and have an accessible no-argument
							// constructor; failures are printed and rethrown unchecked.
							fieldDetailsListClass = Class.forName(
									data.getChild((String) FieldDetailsListKeys.get(i)).getDTOClassName());
							fieldDetailsListTO = (TransferObject) fieldDetailsListClass.newInstance();
							// the key suffix after the '.' is the element's list index
							FieldDetailsListList.add(
									Integer.parseInt(((String) FieldDetailsListKeys.get(i)).split("\\.")[1]),
									TransferObjectUtil.returnInstanceFromData(fieldDetailsListTO,
											data.getChild((String) FieldDetailsListKeys.get(i))));
						} catch (ClassNotFoundException ex) {
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						} catch (InstantiationException ex) {
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						} catch (IllegalAccessException ex) {
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						}
					}
				}
				// The list is set even when no child key matched, so a record written with a null
				// list reads back with an empty list.
				instance.setFieldDetailsList(FieldDetailsListList);
			} catch (KeyNotFoundException e) {
			}

			return instance;
		} else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedDateTime() {
		return updatedDateTime;
	}

	public void setUpdatedDateTime(Date updatedDateTime) {
		this.updatedDateTime = updatedDateTime;
	}

	public Date getAuthorisedDateTime() {
		return authorisedDateTime;
	}

	public void setAuthorisedDateTime(Date authorisedDateTime) {
		this.authorisedDateTime = authorisedDateTime;
	}

	public String getAuthorisedBy() {
		return authorisedBy;
	}

	public void setAuthorisedBy(String authorisedBy) {
		this.authorisedBy = authorisedBy;
	}

	public List<FieldDetails> getFieldDetailsList() {
		return fieldDetailsList;
	}

	public void setFieldDetailsList(List<FieldDetails> fieldDetailsList) {
		this.fieldDetailsList = fieldDetailsList;
	}

	/**
	 * Equal when the updating user and the update time (to the second) match; a null one matches
	 * only a null one.
	 */
	@Override
	public boolean equals(Object debtor) {
		if (debtor instanceof DebtorUpdatedAudit) {
			DebtorUpdatedAudit debtorAudit = (DebtorUpdatedAudit) debtor;
			// A new formatter is built per call, so no SimpleDateFormat instance is shared between
			// calls.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

			String updatedDateString = debtorAudit.getUpdatedDateTime() == null ? null : dateFormat.format(debtorAudit.getUpdatedDateTime());
			String thisUpdatedDateString = updatedDateTime == null ? null : dateFormat.format(updatedDateTime);

			// Names are trimmed before comparison, so "jo " equals "jo"; times 10:00:00.100 and
			// 10:00:00.900 format the same and also match, because milliseconds are dropped.
			if (Objects.equals(this.updatedBy == null ? null : this.updatedBy.trim(), debtorAudit.getUpdatedBy() == null ? null : debtorAudit.getUpdatedBy().trim())
					&& Objects.equals(thisUpdatedDateString, updatedDateString)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Uses the same trimmed name and the same second-level date text as equals, so objects that
	 * are equal always get the same hash.
	 */
	@Override
	public int hashCode() {
		String by = updatedBy == null ? null : updatedBy.trim();
		String date = updatedDateTime == null ? null : new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(updatedDateTime);
		return Objects.hash(by, date);
	}

}
