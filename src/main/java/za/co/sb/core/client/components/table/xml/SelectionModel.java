package za.co.sb.core.client.components.table.xml;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for SelectionModel.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SelectionModel">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SINGLE_SELECTION"/>
 *     &lt;enumeration value="SINGLE_INTERVAL_SELECTION"/>
 *     &lt;enumeration value="MULTIPLE_INTERVAL_SELECTION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlEnum
public enum SelectionModel {

	/**
	 * Constant names are the XML values, so renaming one breaks existing documents.
	 */
	SINGLE_SELECTION,
	SINGLE_INTERVAL_SELECTION, 
	MULTIPLE_INTERVAL_SELECTION;

	public String value() {
		return name();
	}

	/**
	 * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
	 * for null.
	 */
	public static SelectionModel fromValue(String v) {
		return valueOf(v);
	}

}
