package za.co.sb.core.client.components.table.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>
 * Java class for InternationalizationContext.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="InternationalizationContext">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="C2P"/>
 *     &lt;enumeration value="SBSA"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlEnum
public enum InternationalizationContext {

    /**
     * C_2_P is written and read as "C2P"; SBSA has no annotation, so its XML form is its constant
     * name.
     */
    @XmlEnumValue("C2P")
    C_2_P("C2P"), SBSA("SBSA");
    private final String value;

    InternationalizationContext(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. An unknown string throws IllegalArgumentException
     * naming it; null ends in NullPointerException.
     */
    public static InternationalizationContext fromValue(String v) {
        for (InternationalizationContext c: InternationalizationContext.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
