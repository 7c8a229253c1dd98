package za.co.sb.core.client.components.importer.destination;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * This tag is used to specify the datatype on the destination object. This is a
 * datatype supported by the initial Wizard that will render input. CSV files
 * when parsed are in Strings, but each column can then be converted to the
 * target datatype in the converter.
 * 
 */
@XmlType(name = "dataTypeType")
@XmlEnum
public enum DataTypeType {

	STRING, NUMERIC, DATE;

	public String value() {
		return name();
	}

	public static DataTypeType fromValue(String v) {
		// valueOf is case-sensitive and throws IllegalArgumentException for any name other than
		// STRING, NUMERIC or DATE.
		return valueOf(v);
	}

}
