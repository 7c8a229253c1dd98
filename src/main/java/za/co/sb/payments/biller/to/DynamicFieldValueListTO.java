/*
 * Wraps a page of DynamicFeildValueTO items together with the paging values inherited from
 * ListTransferObject, and converts both to and from a Data record. Items become child records
 * keyed "DynamicFeildList.<index>", and the five paging values become string entries. Reading
 * rebuilds each item by reflection from its stamped class name, then restores the paging values by
 * parsing their text.
 */
package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * Transfer Object DynamicFieldValueListTO.
 */
public class DynamicFieldValueListTO extends ListTransferObject {

	/**
	 * Unlike the list, the five paging values are primitives, so they are always written.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
	  	if (getDynamicFeildList() != null) {
	 	  	int written = 0;
	 	  	for (int i = 0; i < getDynamicFeildList().size(); i++) {
	 	  	  try {
	 	  	  	// Elements must be TransferObjects. An element that raises NullValueException is
	 	  	  	// skipped and its message printed, and the next element takes its index.
	 	  	  	data.addChild("DynamicFeildList." + written, TransferObjectUtil.returnAsData(getDynamicFeildList().get(i)));
	 	  	  	written++;
	 	  	  } catch (NullValueException ex) {
				System.err.println(ex.getMessage());
	 	  	  }
	 	  	}
	 	}
		// The key spelling "Postition" must be identical here and in the reader, or the position
		// will not survive a round trip.
		data.addValue("LastPage", Boolean.toString(getLastPage()));
		data.addValue("PageCount", Integer.toString(getPageCount()));
		data.addValue("Postition", Integer.toString(getPostition()));
		data.addValue("PageSize", Integer.toString(getPageSize()));
		data.addValue("RowCount", Integer.toString(getRowCount()));
		return data;
	}

	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName()))	{
			DynamicFieldValueListTO instance = new DynamicFieldValueListTO();
			try {
				List DynamicFeildListKeys = data.getChildrenKeyList();
				ArrayList DynamicFeildListList = new ArrayList();
				Class dynamicFeildListClass = null;
				TransferObject dynamicFeildListTO = null;
				for (int i=0; i < DynamicFeildListKeys.size(); i++) {
					// Matches only keys that begin with "DynamicFeildList". The number after the
					// first dot is the insert index, which must not exceed the count already
					// added, so the keys must come in ascending order from 0.
					if (((String)DynamicFeildListKeys.get(i)).indexOf("DynamicFeildList") > -1 && ((String)DynamicFeildListKeys.get(i)).indexOf("DynamicFeildList") < 1) {
						try {
							dynamicFeildListClass = Class.forName(data.getChild((String)DynamicFeildListKeys.get(i)).getDTOClassName());
							dynamicFeildListTO = (TransferObject) dynamicFeildListClass.newInstance();
							DynamicFeildListList.add(Integer.parseInt(((String)DynamicFeildListKeys.get(i)).split("\\.")[1]), (TransferObjectUtil.returnInstanceFromData(dynamicFeildListTO, data.getChild((String)DynamicFeildListKeys.get(i)))));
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
				instance.setDynamicFeildList(DynamicFeildListList);
			} catch (KeyNotFoundException e) {}
			try {
				// new Boolean(text) gives true only for "true" in any letter case. Any other text,
				// including null, gives false.
				instance.setLastPage(new Boolean(data.getValue("LastPage")).booleanValue());
			} catch (KeyNotFoundException e) {}
			try {
				// Each count is parsed as a decimal int. Non-numeric text throws
				// NumberFormatException, which the KeyNotFoundException handler does not catch.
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
			throw new java.lang.RuntimeException("DTO Name does not match the current class - " + this.getClass().getName() );
		}
	}

	private static final long serialVersionUID = 2565938166811047092L;

	public DynamicFieldValueListTO() {
	}

	private List<DynamicFeildValueTO> dynamicFeildList;

	public List<DynamicFeildValueTO> getDynamicFeildList() {
		return dynamicFeildList;
	}

	public void setDynamicFeildList(List<DynamicFeildValueTO> dynamicFeildList) {
		this.dynamicFeildList = dynamicFeildList;
	}

	/**
	 * Replaces the held list with subList rather than appending to it, so the previous list is
	 * dropped.
	 */
	public void incrementList(List subList) {
		this.dynamicFeildList = subList;
	}

	/**
	 * Returns the same list object, so changes the caller makes to it show up in this instance.
	 */
	public List getList() {
		return this.dynamicFeildList;
	}

}
