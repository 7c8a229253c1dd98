/*
 * Converts a paged list of CustomerAccountGroupsTO to and from the generic Data tree. returnAsData
 * writes each element as a child keyed "CustomerAccountGroupsTO.<n>" and writes the five paging
 * fields as string values. returnInstanceFromData checks the stored class name, rebuilds each
 * element by reflection from its child's class name, and restores whichever paging values are
 * present. The getter, getList and incrementList all work on the same list reference.
 */
package za.co.sb.platform.staticreportentityservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerAccountGroupsListTO extends
		ListTransferObject<CustomerAccountGroupsTO> {

	private static final long serialVersionUID = 4344031494319330468L;
	private List<CustomerAccountGroupsTO> customerAccountGroupsTO;

	public Data returnAsData() {
		//Make sure to make a call for every attribute of the object.
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if(getCustomerAccountGroupsTO() != null) {
			// Counts only the elements actually written, so child indices stay contiguous from 0
			// even when an element is skipped. The reader relies on this when it inserts elements
			// by index.
			int written = 0;
			for(int x = 0;x<getCustomerAccountGroupsTO().size();x++) {
				try {
					data.addChild("CustomerAccountGroupsTO." + written,
						TransferObjectUtil.returnAsData(getCustomerAccountGroupsTO().get(x)));
					written++;
				} catch (NullValueException ex){
					// An element that raises NullValueException is logged and left out, and the
					// next element takes its index.
					System.err.println(ex.getMessage());
				}
			}
		}
		//Paging data stored as values
		data.addValue("LastPage",Boolean.toString(getLastPage()));
		data.addValue("PageCount",Integer.toString(getPageCount()));
		data.addValue("Postition",Integer.toString(getPostition()));
		data.addValue("PageSize",Integer.toString(getPageSize()));
		data.addValue("RowCount",Integer.toString(getRowCount()));
		return data;
	}

	/**
	 * Returns a new instance rather than filling this one. A stored class name other than this
	 * class's raises RuntimeException.
	 */
	public TransferObject returnInstanceFromData(Data dataValue) {
		if (this.getClass().getName().equals(dataValue.getDTOClassName())) {
			CustomerAccountGroupsListTO to = new CustomerAccountGroupsListTO();
			try {
				List CustomerAccountGroupsTOKeys = dataValue
						.getChildrenKeyList();
				ArrayList CustomerAccountGroupsTOList = new ArrayList();
				Class customerAccountGroupsTOClass = null;
				TransferObject customerAccountGroupsTOTO = null;
				for (int x = 0; x < CustomerAccountGroupsTOKeys.size(); x++) {

					// Accepts only keys that start with the prefix. The position must be above -1
					// and below 1, which means exactly 0.
					if (((String) CustomerAccountGroupsTOKeys.get(x))
							.indexOf("CustomerAccountGroupsTO") > -1 && ((String) CustomerAccountGroupsTOKeys.get(x))
							.indexOf("CustomerAccountGroupsTO") < 1) {
						try
						{
							customerAccountGroupsTOClass = Class.forName(dataValue
								.getChild(
										(String) CustomerAccountGroupsTOKeys
												.get(x)).getDTOClassName());
							customerAccountGroupsTOTO = (TransferObject) customerAccountGroupsTOClass
								.newInstance();
							// Inserts at the index parsed after the dot, so the key
							// "CustomerAccountGroupsTO.2" goes to position 2. ArrayList.add(index,
							// element) throws IndexOutOfBoundsException if that index exceeds the
							// number of entries already added, so children must be listed in
							// ascending index order from 0.
							CustomerAccountGroupsTOList
								.add(
										Integer
												.parseInt(((String) CustomerAccountGroupsTOKeys
														.get(x)).split("\\.")[1]),
										TransferObjectUtil.returnInstanceFromData(customerAccountGroupsTOTO, dataValue
														.getChild((String) CustomerAccountGroupsTOKeys
																.get(x))));
						} catch (ClassNotFoundException ex){
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						} catch (InstantiationException ex){
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						} catch (IllegalAccessException ex){
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						}
					}
				}
				to.setCustomerAccountGroupsTO(CustomerAccountGroupsTOList);

			} catch (KeyNotFoundException knfe) {
			}
			// Each paging value is restored on its own, so a missing key leaves that field at its
			// default. Only KeyNotFoundException is caught, so a count that is present but not
			// numeric still throws NumberFormatException. LastPage becomes true only for "true" in
			// any letter case.
			try {
				to
						.setLastPage(new Boolean(dataValue
								.getValue("LastPage")));
			} catch (KeyNotFoundException ksc){}
			try {
				to
						.setPageCount(Integer.parseInt(dataValue
								.getValue("PageCount")));
			} catch (KeyNotFoundException ksc){}
			try {
				to
						.setPostition(Integer.parseInt(dataValue
								.getValue("Postition")));
			} catch (KeyNotFoundException ksc){}
			try {
				to
						.setPageSize(Integer.parseInt(dataValue
								.getValue("PageSize")));
			} catch (KeyNotFoundException ksc){}
			try {
				to
						.setRowCount(Integer.parseInt(dataValue
								.getValue("RowCount")));
			} catch (KeyNotFoundException ksc){}
			return to;

		} else {
			throw new RuntimeException(
					"DTO Name does not match the current class - "
							+ this.getClass().getName());
		}
	}

	public List<CustomerAccountGroupsTO> getCustomerAccountGroupsTO() {
		return customerAccountGroupsTO;
	}

	public void setCustomerAccountGroupsTO(
			List<CustomerAccountGroupsTO> CustomerAccountGroupsTO) {
		this.customerAccountGroupsTO = CustomerAccountGroupsTO;
	}

	/**
	 * Appends to the existing list in place, so a list must already have been set through
	 * setCustomerAccountGroupsTO before this is called.
	 */
	@Override
	public void incrementList(List subList) {
		this.customerAccountGroupsTO.addAll(subList);
	}

	@Override
	public List getList() {
		return getCustomerAccountGroupsTO();
	}

}
