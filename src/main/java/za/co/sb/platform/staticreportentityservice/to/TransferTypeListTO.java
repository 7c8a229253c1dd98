/*
 * Converts a paged list of TransferTypeTO to and from the generic Data tree, storing each element
 * as a child keyed "TransferTypeList.<n>" and the five paging fields as string values. The reader
 * checks the stored class name, rebuilds the elements by reflection from each child's class name,
 * and restores the paging values that are present. Elements can also be added one at a time
 * through addTransferType, which creates the list on first use.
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

public class TransferTypeListTO extends ListTransferObject<TransferTypeTO> {

	private static final long serialVersionUID = 5169642718485399489L;
	private List<TransferTypeTO> transferTypeList;

	@Override
	public Data returnAsData() {
		//Make sure to make a call for every attribute of the object.
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if(getTransferTypeList() != null) {
			// Indices count only written elements, so a skipped element leaves no gap. With
			// elements A, B and C where B is skipped, A goes to "TransferTypeList.0" and C to
			// "TransferTypeList.1".
			int written = 0;
			for(int x = 0;x<getTransferTypeList().size();x++) {
				try {
					data.addChild("TransferTypeList." + written,
						TransferObjectUtil.returnAsData(getTransferTypeList().get(x)));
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

	@Override
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			TransferTypeListTO to = new TransferTypeListTO();
			try {
				List TransferTypeListKeys = data.getChildrenKeyList();
				ArrayList TransferTypeListList = new ArrayList();
				Class transferTypeListClass = null;
				TransferObject transferTypeListTO = null;
				for (int x = 0; x < TransferTypeListKeys.size(); x++) {

					// A key qualifies only when the prefix sits at position 0. A key that has the
					// prefix elsewhere, or not at all, is ignored.
					if (((String) TransferTypeListKeys.get(x))
							.indexOf("TransferTypeList") > -1 && ((String) TransferTypeListKeys.get(x))
							.indexOf("TransferTypeList") < 1) {
						try
						{
							transferTypeListClass = Class.forName(data
								.getChild(
										(String) TransferTypeListKeys
												.get(x)).getDTOClassName());
							transferTypeListTO = (TransferObject) transferTypeListClass
								.newInstance();
							// The index after the dot sets the position, so children must come in
							// ascending index order from 0 or ArrayList.add(index, element) throws
							// IndexOutOfBoundsException. A key with no dot has no second split
							// part, and reading it throws ArrayIndexOutOfBoundsException.
							TransferTypeListList
								.add(
										Integer
												.parseInt(((String) TransferTypeListKeys
														.get(x)).split("\\.")[1]),
														TransferObjectUtil.returnInstanceFromData(transferTypeListTO, data
														.getChild((String) TransferTypeListKeys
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
				// Reached only if no KeyNotFoundException arose while reading the children.
				// Otherwise the new instance keeps a null list.
				to.setTransferTypeList(TransferTypeListList);

			} catch (KeyNotFoundException knfe) {
			}
			try {
				to
						.setLastPage(new Boolean(data
								.getValue("LastPage")));
			} catch (KeyNotFoundException ksc){}
			try {
				to
						.setPageCount(Integer.parseInt(data
								.getValue("PageCount")));
			} catch (KeyNotFoundException ksc){}
			try {
				to
						.setPostition(Integer.parseInt(data
								.getValue("Postition")));
			} catch (KeyNotFoundException ksc){}
			try {
				to
						.setPageSize(Integer.parseInt(data
								.getValue("PageSize")));
			} catch (KeyNotFoundException ksc){}
			try {
				to
						.setRowCount(Integer.parseInt(data
								.getValue("RowCount")));
			} catch (KeyNotFoundException ksc){}
			return to;

		} else {
			throw new RuntimeException(
					"DTO Name does not match the current class - "
							+ this.getClass().getName());
		}
	}
	
	/**
	 * Creates the list on first use. incrementList, by contrast, appends to whatever list is
	 * already held.
	 */
	public void addTransferType(TransferTypeTO transferTypeTO){
		if(transferTypeList == null){
			transferTypeList = new ArrayList<TransferTypeTO>();
		}
		transferTypeList.add(transferTypeTO);
	}
	
	/**
	 * Returns the held list itself, not a copy, so changes made through it alter this object. It
	 * is null until a list is set or an element is added.
	 */
	public List<TransferTypeTO> getList(){
		return this.getTransferTypeList();
	}

	public List<TransferTypeTO> getTransferTypeList() {
		return transferTypeList;
	}

	public void setTransferTypeList(List<TransferTypeTO> transferTypeList) {
		this.transferTypeList = transferTypeList;
	}

	@Override
	public void incrementList(List<TransferTypeTO> subList) {
		this.transferTypeList.addAll(subList);
	}
}
