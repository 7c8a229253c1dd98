package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SelectionModel.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * 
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
@XmlType(name = "SelectionModel")
@XmlEnum
public enum SelectionModel
{

	/**
	 * Constant names are the XML values verbatim, because value() and fromValue() go through
	 * name() and valueOf().
	 */
	SINGLE_SELECTION, SINGLE_INTERVAL_SELECTION, MULTIPLE_INTERVAL_SELECTION;

	public String value()
	{
		return name();
	}

	/**
	 * Unknown or differently cased text throws IllegalArgumentException, and null throws
	 * NullPointerException.
	 */
	public static SelectionModel fromValue(final String v)
	{
		return valueOf(v);
	}

}
