/*
 * Holds one page of audit records together with a BIC and paging figures, and converts itself to
 * and from the keyed Data record format. Each record becomes a child record named
 * AuditRecordList.<n>, and the BIC and paging numbers become text values. Reading rebuilds each
 * child from the class name stored inside it. getList and incrementList give ListTransferObject
 * access to this same record list.
 */
package za.co.sb.payments.staticauthorisationservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AuditRecordListTO extends ListTransferObject {

	private static final long serialVersionUID = -3285621792973198371L;
	
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (getAuditRecordList() != null) {
			// The counter written, not i, numbers each child, so the keys stay dense: elements [a,
			// null, b] become AuditRecordList.0 and AuditRecordList.1. Every element must be a
			// TransferObject, or the cast fails.
			int written = 0;
			for (int i = 0; i < getAuditRecordList().size(); i++) {
				try {
					// A null element raises NullValueException. It is logged and skipped, and the
					// next element takes its index.
					data.addChild("AuditRecordList." + written, TransferObjectUtil.returnAsData((TransferObject) getAuditRecordList().get(i)));
					written++;
				} catch (NullValueException ex) {
					System.err.println(ex.getMessage());
				}
			}
		}
		if (getBic() != null) {
			data.addValue("Bic", getBic().toString());
		} else {
			data.addValue("Bic", null);
		}
		// Paging values are written as decimal text and parsed back when reading, so the key
		// spelling Postition must match the reader.
		data.addValue("LastPage", Boolean.toString(getLastPage()));
		data.addValue("PageCount", Integer.toString(getPageCount()));
		data.addValue("Postition", Integer.toString(getPostition()));
		data.addValue("PageSize", Integer.toString(getPageSize()));
		data.addValue("RowCount", Integer.toString(getRowCount()));
		return data;
	}

	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			AuditRecordListTO instance = new AuditRecordListTO();
			try {
				List AuditRecordListKeys = data.getChildrenKeyList();
				ArrayList AuditRecordListList = new ArrayList();
				Class auditRecordListClass = null;
				TransferObject auditRecordListTO;
				for (int i = 0; i < AuditRecordListKeys.size(); i++) {
					// Only keys that begin with AuditRecordList pass this check. AuditRecordList.3
					// passes, but a key that contains the name further along is skipped.
					if (((String) AuditRecordListKeys.get(i)).indexOf("AuditRecordList") > -1 && ((String) AuditRecordListKeys.get(i)).indexOf("AuditRecordList") < 1) {
							try {
								// Each child is rebuilt as the class named in its own record,
								// created through that class's no-arg constructor. Reflection
								// failures are logged and rethrown as RuntimeException.
								auditRecordListClass = Class.forName(data.getChild((String) AuditRecordListKeys.get(i)).getDTOClassName());
								auditRecordListTO = (TransferObject) auditRecordListClass.newInstance();
								// The number after the first dot gives the list position.
								// ArrayList.add(index, element) throws when the index exceeds the
								// current size, so keys must arrive in an order such as 0, 1, 2.
								AuditRecordListList.add((java.lang.Integer.parseInt(((String) AuditRecordListKeys.get(i)).split("\\.")[1])), (TransferObjectUtil.returnInstanceFromData(auditRecordListTO, data.getChild((String) AuditRecordListKeys.get(i)))));
							} catch (java.lang.ClassNotFoundException ex) {
								System.err.println(ex.getMessage());
								throw new RuntimeException(ex);
							} catch (java.lang.InstantiationException ex) {
								System.err.println(ex.getMessage());
								throw new RuntimeException(ex);
							} catch (java.lang.IllegalAccessException ex) {
								System.err.println(ex.getMessage());
								throw new RuntimeException(ex);
							}
					}
				}
				// If the child key list is missing, this step is skipped and the record list stays
				// null.
				instance.setAuditRecordList((List) AuditRecordListList);
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("Bic") != null) {
					instance.setBic(new String(data.getValue("Bic")));
				}
			} catch (KeyNotFoundException e) {}
			try {
				// new Boolean(String) gives true only for the text true, in any letter case.
				// Integer.parseInt below throws an uncaught NumberFormatException on null or
				// non-numeric text.
				instance.setLastPage(new Boolean(data.getValue("LastPage")));
			} catch (KeyNotFoundException e) {}
			try {
				instance.setPageCount(Integer.parseInt(data.getValue("PageCount")));
			} catch (KeyNotFoundException e) {}
			try {
				instance.setPostition(Integer.parseInt(data.getValue("Postition")));
			} catch (KeyNotFoundException e) {}
			try {
				instance.setPageSize(Integer.parseInt(data.getValue("PageSize")));
			} catch (KeyNotFoundException e) {}
			try {
				instance.setRowCount(Integer.parseInt(data.getValue("RowCount")));
			} catch (KeyNotFoundException e) {}
			return instance;
		} else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	private List auditRecordList = null;
	private String bic;
	
	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public List getAuditRecordList(){
		return(this.auditRecordList);
	}

	public void setAuditRecordList(final List auditRecordList){
		this.auditRecordList = auditRecordList;
	}

	@Override
	public List getList() {
		return getAuditRecordList();
	}

	/**
	 * The field starts null, so a list must be set before anything is appended.
	 */
	@Override
	public void incrementList(List sublist) {
		auditRecordList.addAll(sublist);
	}

}
