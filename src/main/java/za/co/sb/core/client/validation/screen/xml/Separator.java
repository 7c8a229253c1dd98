/*
 * Separator choices for amount fields, mapped to XML by constant name; fromValue throws
 * IllegalArgumentException for unknown text.
 */
package za.co.sb.core.client.validation.screen.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Separator")
@XmlEnum
public enum Separator {

    COMMA,
    DOT,
    SPACE;

    public String value() {
        return name();
    }

    public static Separator fromValue(String v) {
        return valueOf(v);
    }

}
