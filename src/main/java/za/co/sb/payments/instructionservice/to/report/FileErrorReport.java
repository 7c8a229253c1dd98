package za.co.sb.payments.instructionservice.to.report;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * Provides a summary of all invalid information/data/instructions that were
 * received for a particular file.
 */
public class FileErrorReport 
		implements TransferObject {

	/**
	 * Default serial version UID for Serializability.
	 */
	private static final long serialVersionUID = 4563969464456057730L;
	
	private String name;
	private String bic;
	private String customerID;
	private String customerName;
	private String userID;

	// Error reports for the batches of this file.
	private java.util.List<BatchErrorReport> batches;

	// Reasons reported for the file itself.
	private java.util.List<ErrorReportReason> reasons;
	
	/**
	 * Generic empty constructor.
	 */
	public FileErrorReport() {
		super();
	}
	
	/**
	 * Writes the five string fields, nulls included, then "Batches.<i>" and "Reasons.<i>"
	 * children. Each child carries its own DTO class name.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (getName() != null) data.addValue("Name", getName().toString()); else data.addValue("Name", null);
		if (getBic() != null) data.addValue("Bic", getBic().toString()); else data.addValue("Bic", null);
		if (getCustomerID() != null) data.addValue("CustomerID", getCustomerID().toString()); else data.addValue("CustomerID", null);
		if (getCustomerName() != null) data.addValue("CustomerName", getCustomerName().toString()); else data.addValue("CustomerName", null);
		if (getUserID() != null) data.addValue("UserID", getUserID().toString()); else data.addValue("UserID", null);
		if (getBatches() != null) {
			int batchIndex = 0;
			for (int i=0; i<getBatches().size(); i++) {
				try {
					// If NullValueException is thrown, the batch is left out and later batches
					// take the next free index, so the keys stay without gaps.
					data.addChild("Batches." + batchIndex, TransferObjectUtil.returnAsData(getBatches().get(i)));
					batchIndex++;
				} catch (NullValueException nullValueException) {
					System.err.println(nullValueException.getMessage());
					// Do nothing.
				}
			}
		}
		if (getReasons() != null) {
			int reasonIndex = 0;
			for (int i=0; i<getReasons().size(); i++) {
				try {
					data.addChild("Reasons." + reasonIndex, TransferObjectUtil.returnAsData(getReasons().get(i)));
					reasonIndex++;
				} catch (NullValueException nullValueException) {
					System.err.println(nullValueException.getMessage());
					// Do nothing.
				}
			}
		}
				
		return data;
	}
	
	/**
	 * Accepts only Data whose DTO class name equals this runtime class. Anything else throws
	 * RuntimeException.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			FileErrorReport instance = new FileErrorReport();
			// A missing key or a null value leaves the field null.
			try { if (data.getValue("Name") != null) instance.setName(new String(data.getValue("Name"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("Bic") != null) instance.setBic(new String(data.getValue("Bic"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("CustomerID") != null) instance.setCustomerID(new String(data.getValue("CustomerID"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("CustomerName") != null) instance.setCustomerName(new String(data.getValue("CustomerName"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("UserID") != null) instance.setUserID(new String(data.getValue("UserID"))); } catch (KeyNotFoundException e) {}
			java.util.List BatchesKeys;
			try {
				// Batches and reasons are both taken from this one children key list, split by key
				// prefix.
				BatchesKeys = data.getChildrenKeyList();
			    java.util.ArrayList BatchesList = new java.util.ArrayList();
				Class batchesClass = null;
			    TransferObject batchesTO = null;
				// Only child keys starting with "Batches"; the suffix after the dot is the list index.
				for (int i=0; i<BatchesKeys.size(); i++) {
					if (((String)BatchesKeys.get(i)).indexOf("Batches") > -1 && ((String)BatchesKeys.get(i)).indexOf("Batches") < 1) {
						try {
							// Each batch is rebuilt as the class named in its own child, not
							// simply as the declared BatchErrorReport.
							batchesClass = Class.forName(data.getChild((String) BatchesKeys.get(i)).getDTOClassName());
							batchesTO = (TransferObject) batchesClass.newInstance();
				            // "Batches.2" gives index 2. ArrayList.add(index, e) needs index <=
				            // size, so lower indexes must come first in the key list.
				            BatchesList.add(Integer.parseInt(((String)BatchesKeys.get(i)).split("\\.")[1]), 
				                    TransferObjectUtil.returnInstanceFromData(batchesTO, data.getChild((String) BatchesKeys.get(i))) );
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
		        // A file with reason children but no batch children gets an empty batches list.
		        // Batches stay null only when the key list is missing.
		        instance.setBatches(BatchesList);
			} catch (KeyNotFoundException e) {}
			java.util.List ReasonsKeys;
			try {
				ReasonsKeys = data.getChildrenKeyList();
			    java.util.ArrayList ReasonsList = new java.util.ArrayList();
				Class reasonsClass = null;
			    TransferObject reasonsTO = null;
				// Only child keys starting with "Reasons"; the suffix after the dot is the list index.
				for (int i=0; i<ReasonsKeys.size(); i++) {
					if (((String)ReasonsKeys.get(i)).indexOf("Reasons") > -1 && ((String)ReasonsKeys.get(i)).indexOf("Reasons") < 1) {
						try {
							reasonsClass = Class.forName(data.getChild((String) ReasonsKeys.get(i)).getDTOClassName());
							reasonsTO = (TransferObject) reasonsClass.newInstance();
				            // Same index-order rule as the batches, keyed "Reasons.<i>".
				            ReasonsList.add(Integer.parseInt(((String)ReasonsKeys.get(i)).split("\\.")[1]), 
				                    TransferObjectUtil.returnInstanceFromData(reasonsTO, data.getChild((String) ReasonsKeys.get(i))) );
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
		        // Likewise, reasons come back as an empty list whenever any child exists.
		        instance.setReasons(ReasonsList);
			} catch (KeyNotFoundException e) {}
			return instance;
		} else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	// Element Getters and Setters.	
	/**
	 * Getter for name.
	 * @return name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Setter for name.
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Getter for bic.
	 * @return bic
	 */
	public String getBic() {
		return bic;
	}
	
	/**
	 * Setter for bic.
	 * @param bic
	 */
	public void setBic(String bic) {
		this.bic = bic;
	}
	
	/**
	 * Getter for customerID.
	 * @return customerID
	 */
	public String getCustomerID() {
		return customerID;
	}
	
	/**
	 * Setter for customerID.
	 * @param customerID
	 */
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	
	/**
	 * Getter for customerName.
	 * @return customerName
	 */
	public String getCustomerName() {
		return customerName;
	}
	
	/**
	 * Setter for customerName.
	 * @param customerName
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	/**
	 * Getter for userID.
	 * @return userID
	 */
	public String getUserID() {
		return userID;
	}
	
	/**
	 * Setter for userID.
	 * @param userID
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	/**
	 * Getter for batches.
	 * @return batches
	 */
	public java.util.List<BatchErrorReport> getBatches() {
		return batches;
	}
	
	/**
	 * Setter for batches.
	 * @param batches
	 */
	public void setBatches(java.util.List<BatchErrorReport> batches) {
		this.batches = batches;
	}
	
	/**
	 * Getter for reasons.
	 * @return reasons
	 */
	public java.util.List<ErrorReportReason> getReasons() {
		return reasons;
	}
	
	/**
	 * Setter for reasons.
	 * @param reasons
	 */
	public void setReasons(java.util.List<ErrorReportReason> reasons) {
		this.reasons = reasons;
	}

}
