/*
 * Carries one dynamic field's label, value and hint text, plus biller details and a list of nested
 * transfer objects, and converts it to and from a Data record. Scalar fields become named string
 * values. The nested list becomes child records keyed "AdditionalInfoList.<index>", each stamped
 * with its own class name. On the way back, each child's class is loaded by that stamped name and
 * instantiated by reflection, then filled through TransferObjectUtil. Every element class
 * therefore needs an accessible no-argument constructor.
 */
package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * Transfer Object DynamicFeildValueTO.
 */
public class DynamicFeildValueTO implements TransferObject {

	/**
	 * Scalar keys are always written, with null when the field is unset. The nested list is the
	 * exception: when it is null, nothing is written for it at all.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (getDynamicLabel() != null) data.addValue("DynamicLabel", getDynamicLabel().toString()); else data.addValue("DynamicLabel", null);
		if (getDynamicValue() != null) data.addValue("DynamicValue", getDynamicValue().toString()); else data.addValue("DynamicValue", null);
		if (getDynamicHintText() != null) data.addValue("DynamicHintText", getDynamicHintText().toString()); else data.addValue("DynamicHintText", null);
		// The Long biller id is written as its decimal text, so 42 becomes "42", which the reader
		// parses back with new Long.
		if (getBillerId() != null) data.addValue("BillerId", getBillerId().toString()); else data.addValue("BillerId", null);
		if (getBillerName() != null) data.addValue("BillerName", getBillerName().toString()); else data.addValue("BillerName", null);
		if (getMandatory() != null) data.addValue("Mandatory", getMandatory().toString()); else data.addValue("Mandatory", null);
		if (getDynamicReference() != null) data.addValue("DynamicReference", getDynamicReference().toString()); else data.addValue("DynamicReference", null);
		if (getSelectedInfo() != null) data.addValue("SelectedInfo", getSelectedInfo().toString()); else data.addValue("SelectedInfo", null);
		// A null list writes no child nodes. An element that raises NullValueException has its
		// message printed to standard error and is skipped; later elements take the next free
		// index, so the output indices stay contiguous from 0.
		if (getAdditionalInfoList() != null) {
			int nextIndex = 0;
	 	  	for (int i = 0; i < getAdditionalInfoList().size(); i++) {
	 	  	  try {
	 	  	  	// The cast means each element must be a TransferObject. Any other element type
	 	  	  	// throws ClassCastException, which this catch block does not handle.
	 	  	  	data.addChild("AdditionalInfoList." + nextIndex, TransferObjectUtil.returnAsData((TransferObject) getAdditionalInfoList().get(i)));
	 	  	  	nextIndex++;
	 	  	  } catch (NullValueException ex) {
				System.err.println(ex.getMessage());
	 	  	  }
	 	  	}
		}
		if (getAdditionalInformation() != null) data.addValue("AdditionalInformation", getAdditionalInformation().toString()); else data.addValue("AdditionalInformation", null);
		return data;
	}

	/**
	 * Returns a new instance built from the record and leaves this object unchanged. A record
	 * stamped with a different class name goes to the exception at the end.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName()))	{
			DynamicFeildValueTO instance = new DynamicFeildValueTO();
			try {
				if (data.getValue("DynamicLabel") != null) instance.setDynamicLabel(new String(data.getValue("DynamicLabel")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("DynamicValue") != null) instance.setDynamicValue(new String(data.getValue("DynamicValue")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("DynamicHintText") != null) instance.setDynamicHintText(new String(data.getValue("DynamicHintText")));
			} catch (KeyNotFoundException e) {}
			try {
				// BillerId is the only non-string scalar read here. Its text must be a decimal
				// long such as "42". Otherwise the Long constructor throws NumberFormatException,
				// which the KeyNotFoundException handler does not catch.
				if (data.getValue("BillerId") != null) instance.setBillerId(new Long(data.getValue("BillerId")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("BillerName") != null) instance.setBillerName(new String(data.getValue("BillerName")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("Mandatory") != null) instance.setMandatory(new String(data.getValue("Mandatory")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("DynamicReference") != null) instance.setDynamicReference(new String(data.getValue("DynamicReference")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("SelectedInfo") != null) instance.setSelectedInfo(new String(data.getValue("SelectedInfo")));
			} catch (KeyNotFoundException e) {}
			try {
				// All child keys of the record are scanned, not only this list's. The filter below
				// picks out the ones that belong to the list.
				List AdditionalInfoListKeys = data.getChildrenKeyList();
				ArrayList AdditionalInfoListList = new ArrayList();
				Class additionalInfoListClass = null;
				TransferObject additionalInfoListTO = null;
				for (int i=0; i < AdditionalInfoListKeys.size(); i++) {
					// Together, the two indexOf tests mean the key starts with
					// "AdditionalInfoList". A key that contains that text only further along is
					// skipped.
					if (((String)AdditionalInfoListKeys.get(i)).indexOf("AdditionalInfoList") > -1 && ((String)AdditionalInfoListKeys.get(i)).indexOf("AdditionalInfoList") < 1) {
						try {
							// The element class comes from the child's own stamp, so each element
							// is rebuilt as the type it was written as rather than as one fixed
							// type.
							additionalInfoListClass = Class.forName(data.getChild((String)AdditionalInfoListKeys.get(i)).getDTOClassName());
							additionalInfoListTO = (TransferObject) additionalInfoListClass.newInstance();
							// The number after the first dot is the insert position.
							// ArrayList.add(index, element) requires it to be no larger than the
							// number of elements added so far. Keys listed as .0, .1, .2 build the
							// list in that order, while a key list that starts at .1 throws
							// IndexOutOfBoundsException.
							AdditionalInfoListList.add(Integer.parseInt(((String)AdditionalInfoListKeys.get(i)).split("\\.")[1]), (TransferObjectUtil.returnInstanceFromData(additionalInfoListTO, data.getChild((String)AdditionalInfoListKeys.get(i)))));
						} catch (ClassNotFoundException ex) {
							// Reflection failures are printed and then rethrown unchecked, which
							// aborts the whole conversion instead of skipping the element.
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
				// The list is set even when no keys matched. A null list, which returnAsData
				// writes as nothing, therefore comes back as an empty list.
				instance.setAdditionalInfoList(AdditionalInfoListList);
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("AdditionalInformation") != null) instance.setAdditionalInformation(new String(data.getValue("AdditionalInformation")));
			} catch (KeyNotFoundException e) {}
			return instance;
		} else {
			throw new java.lang.RuntimeException("DTO Name does not match the current class - " + this.getClass().getName() );
		}
	}

	private static final long serialVersionUID = 1L;

	public DynamicFeildValueTO() {
	}

	private String dynamicLabel;

	private String dynamicValue;

	private String dynamicHintText;

	private Long billerId;

	private String billerName;
	
	private String mandatory;
	
	private String dynamicReference;
	
	private String selectedInfo;

	/**
	 * Raw list; returnAsData treats each element as a TransferObject and the reader fills it with
	 * whatever classes the child stamps name.
	 */
	private List additionalInfoList;
	
	private String additionalInformation;

	public String getDynamicReference() {
		return dynamicReference;
	}

	public void setDynamicReference(String dynamicReference) {
		this.dynamicReference = dynamicReference;
	}

	public String getMandatory() {
		return mandatory;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}

	public String getDynamicLabel() {
		return dynamicLabel;
	}

	public void setDynamicLabel(String dynamicLabel) {
		this.dynamicLabel = dynamicLabel;
	}

	public String getDynamicValue() {
		return dynamicValue;
	}

	public void setDynamicValue(String dynamicValue) {
		this.dynamicValue = dynamicValue;
	}

	public String getDynamicHintText() {
		return dynamicHintText;
	}

	public void setDynamicHintText(String dynamicHintText) {
		this.dynamicHintText = dynamicHintText;
	}

	public Long getBillerId() {
		return billerId;
	}

	public void setBillerId(Long billerId) {
		this.billerId = billerId;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}
	public String getSelectedInfo() {
		return selectedInfo;
	}

	public void setSelectedInfo(String selectedInfo) {
		this.selectedInfo = selectedInfo;
	}

	public List getAdditionalInfoList() {
		return additionalInfoList;
	}

	public void setAdditionalInfoList(List additionalInfoList) {
		this.additionalInfoList = additionalInfoList;
	}
}
