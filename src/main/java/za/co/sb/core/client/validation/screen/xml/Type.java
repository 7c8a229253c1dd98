/*
 * Number kinds for range panels, mapped to XML by constant name; fromValue throws
 * IllegalArgumentException for any other text.
 */
package za.co.sb.core.client.validation.screen.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Type")
@XmlEnum
public enum Type {

    INTEGER,
    DECIMAL;

    public String value() {
        return name();
    }

    public static Type fromValue(String v) {
        return valueOf(v);
    }

}
