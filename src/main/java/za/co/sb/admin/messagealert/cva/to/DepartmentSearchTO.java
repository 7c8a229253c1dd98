/*
 * Gives one departmentList string a Data form: returnAsData records it under "DepartmentList"
 * together with this class name, and returnInstanceFromData reverses that.
 */
package za.co.sb.admin.messagealert.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class DepartmentSearchTO implements TransferObject {
	private static final long serialVersionUID = 3433053767622244066L;
	private String departmentList;

	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		// The key stays in the map even when the list is unset, so readers see a null value rather
		// than a missing key.
		if (getDepartmentList() != null) {
			data.addValue("DepartmentList", getDepartmentList().toString());
		} else {
			data.addValue("DepartmentList", null);
		}

		return data;
	}

	/**
	 * Only Data whose class name equals this class's name gets through; anything else throws a
	 * RuntimeException. On a match, the value is set on a new instance, and an absent or null key
	 * leaves departmentList null.
	 */
	public TransferObject returnInstanceFromData(Data data) {

		if (this.getClass().getName().equals(data.getDTOClassName())) {
			DepartmentSearchTO instance = new DepartmentSearchTO();
			try {
				if (data.getValue("DepartmentList") != null) {
					instance.setDepartmentList(new String(data.getValue("DepartmentList")));
				}
			} catch (KeyNotFoundException knfe) {
			}
			return instance;
		} else {
			throw new RuntimeException(
					"DTO Name does not match the current class - " + this.getClass().getName());
		}

	}

	public String getDepartmentList() {
		return departmentList;
	}

	public void setDepartmentList(String departmentList) {
		this.departmentList = departmentList;
	}
}
