/*
 * Extends the base error report with a list of InstructionErrorReport entries and with counts of
 * successful, unsuccessful and awaiting-customer-repair instructions, and converts the whole
 * object to and from a Data tree. Both overrides handle every base field themselves instead of
 * calling the base methods, so a key renamed in BaseErrorReport must also be renamed here.
 * Instructions and reasons go into child entries "Instructions.<n>" and "Reasons.<n>"; the three
 * counts and the base strings are plain values. returnInstanceFromData builds a new
 * BatchErrorReport and makes two passes over the child key list, separating instructions from
 * reasons by key prefix.
 */
package za.co.sb.payments.instructionservice.to.report;

import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BatchErrorReport 
		extends BaseErrorReport {

	private static final long serialVersionUID = 6518151590609015665L;

	/**
	 * Written as child entries Instructions.0, Instructions.1 and so on; a null list writes no
	 * such children.
	 */
	private List<InstructionErrorReport> instructions;
	/**
	 * The three counts are plain ints that default to 0 and are always written, so a report that
	 * never set them serialises "0" for each.
	 */
	private int successfulInstructionsQuantity;
	private int unsuccessfulInstructionsQuantity;
	private int awaitingCustomerRepairInstructionsQuantity;

	/**
	 * Does not call super.returnAsData. Instead, a fresh DataImpl is filled with the instruction
	 * children, then the counts, then its own copy of the base-class keys, so the DTO class name
	 * recorded is BatchErrorReport's.
	 */
	@Override
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (getInstructions() != null) {
			int instructionIndex = 0;
			for (int i=0; i<getInstructions().size(); i++) {
				try {
					// If NullValueException is thrown, that instruction is left out and later ones
					// take the next free index, so the written indexes stay contiguous.
					data.addChild("Instructions." + instructionIndex, TransferObjectUtil.returnAsData(getInstructions().get(i)));
					instructionIndex++;
				} catch (NullValueException nullValueException) {
					System.err.println(nullValueException.getMessage());
					// Do nothing.
				}
			}
		}
		// Example: 3 successful instructions is stored as the string "3", and Integer.parseInt
		// turns it back into 3 when reading.
		data.addValue("SuccessfulInstructionsQuantity", Integer.toString(getSuccessfulInstructionsQuantity()));
		data.addValue("UnsuccessfulInstructionsQuantity", Integer.toString(getUnsuccessfulInstructionsQuantity()));
		data.addValue("AwaitingCustomerRepairInstructionsQuantity", Integer.toString(getAwaitingCustomerRepairInstructionsQuantity()));
		if (getReference() != null) data.addValue("Reference", getReference().toString()); else data.addValue("Reference", null);
		if (getStatus() != null) data.addValue("Status", getStatus().toString()); else data.addValue("Status", null);
		if (getStatusDescription() != null) data.addValue("StatusDescription", getStatusDescription().toString()); else data.addValue("StatusDescription", null);
		if (getReasonsSummary() != null) data.addValue("ReasonsSummary", getReasonsSummary().toString()); else data.addValue("ReasonsSummary", null);
		// Reasons use their own counter, so Instructions.0 and Reasons.0 can both exist. The key
		// prefix, not the index, tells them apart.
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
	 * Returns a new BatchErrorReport and leaves this one unchanged. Only data whose DTO class name
	 * is exactly BatchErrorReport's is accepted, so data written by BaseErrorReport.returnAsData
	 * is rejected.
	 */
	@Override
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			BatchErrorReport instance = new BatchErrorReport();
			List InstructionsKeys;
			try {
				InstructionsKeys = data.getChildrenKeyList();
			    java.util.ArrayList InstructionsList = new java.util.ArrayList();
				Class instructionsClass = null;
			    TransferObject instructionsTO = null;
				// Only child keys starting with "Instructions"; the suffix after the dot is the list index.
				for (int i=0; i<InstructionsKeys.size(); i++) {
					// Equivalent to the key starting with "Instructions" (indexOf returns 0).
					// Reasons keys fail this test and are picked up by the second pass below.
					if (((String)InstructionsKeys.get(i)).indexOf("Instructions") > -1 && ((String)InstructionsKeys.get(i)).indexOf("Instructions") < 1) {
						try {
							instructionsClass = Class.forName(data.getChild((String) InstructionsKeys.get(i)).getDTOClassName());
							instructionsTO = (TransferObject) instructionsClass.newInstance();
				            // The number after the dot is the insert position, and ArrayList.add
				            // needs it to be no larger than the current size. Keys must therefore
				            // arrive in ascending order from Instructions.0, for example
				            // Instructions.0 then Instructions.1, or IndexOutOfBoundsException is
				            // thrown.
				            InstructionsList.add(Integer.parseInt(((String)InstructionsKeys.get(i)).split("\\.")[1]), 
				                    TransferObjectUtil.returnInstanceFromData(instructionsTO, data.getChild((String) InstructionsKeys.get(i))) );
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
		        // Skipped if getChildrenKeyList throws KeyNotFoundException, which leaves
		        // instructions null.
		        instance.setInstructions(InstructionsList);
			} catch (KeyNotFoundException e) {}
			// Unlike the string fields, there is no null check here. A missing key leaves the
			// count at 0, but a value that is null or not numeric makes Integer.parseInt throw
			// NumberFormatException.
			try { instance.setSuccessfulInstructionsQuantity(Integer.parseInt(data.getValue("SuccessfulInstructionsQuantity"))); } catch (KeyNotFoundException e) {}
			try { instance.setUnsuccessfulInstructionsQuantity(Integer.parseInt(data.getValue("UnsuccessfulInstructionsQuantity"))); } catch (KeyNotFoundException e) {}
			try { instance.setAwaitingCustomerRepairInstructionsQuantity(Integer.parseInt(data.getValue("AwaitingCustomerRepairInstructionsQuantity"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("Reference") != null) instance.setReference(new String(data.getValue("Reference"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("Status") != null) instance.setStatus(new String(data.getValue("Status"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("StatusDescription") != null) instance.setStatusDescription(new String(data.getValue("StatusDescription"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("ReasonsSummary") != null) instance.setReasonsSummary(new String(data.getValue("ReasonsSummary"))); } catch (KeyNotFoundException e) {}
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
				            // Same ordering rule as the instructions pass: Reasons.0 must come
				            // before Reasons.1 in the key list.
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
		        // As with instructions, reasons stays null only when the key list cannot be read.
		        // Otherwise it is a list, which is empty if no Reasons children exist.
		        instance.setReasons(ReasonsList);
			} catch (KeyNotFoundException e) {}
			return instance;
		} else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in the next
	 * returnAsData call.
	 */
	public List<InstructionErrorReport> getInstructions() {
		return instructions;
	}

	public void setInstructions(List<InstructionErrorReport> instructions) {
		this.instructions = instructions;
	}

	public int getSuccessfulInstructionsQuantity() {
		return successfulInstructionsQuantity;
	}

	public void setSuccessfulInstructionsQuantity(int successfulInstructionsQuantity) {
		this.successfulInstructionsQuantity = successfulInstructionsQuantity;
	}

	public int getUnsuccessfulInstructionsQuantity() {
		return unsuccessfulInstructionsQuantity;
	}

	public void setUnsuccessfulInstructionsQuantity(
			int unsuccessfulInstructionsQuantity) {
		this.unsuccessfulInstructionsQuantity = unsuccessfulInstructionsQuantity;
	}

	public int getAwaitingCustomerRepairInstructionsQuantity() {
		return awaitingCustomerRepairInstructionsQuantity;
	}

	public void setAwaitingCustomerRepairInstructionsQuantity(
			int awaitingCustomerRepairInstructionsQuantity) {
		this.awaitingCustomerRepairInstructionsQuantity = awaitingCustomerRepairInstructionsQuantity;
	}
}
