/*
 * Lists the two context values an Internationalization holds, each keeping its exact XML text.
 */
package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "InternationalizationContext")
@XmlEnum
public enum InternationalizationContext {

    /**
     * The XML text C2P differs from the constant name, so this annotation maps it.
     */
    @XmlEnumValue("C2P")
    C_2_P("C2P"),
    SBSA("SBSA");
    private final String value;

    InternationalizationContext(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares case-sensitively against the stored text; "C2P" gives C_2_P, while "c2p" or null
     * throws IllegalArgumentException.
     */
    public static InternationalizationContext fromValue(String v) {
        for (InternationalizationContext c: InternationalizationContext.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

} // enum InternationalizationContext
