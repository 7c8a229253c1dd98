/*
 * Lists the format styles used by ColumnDefinition.date and DateRenderer; the XML text is the
 * constant name.
 */
package za.co.sb.core.client.components.table3.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DateFormat")
@XmlEnum
public enum DateFormat {

    SHORT,
    MEDIUM,
    LONG,
    FULL,
    NONE;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for unknown text, such as lowercase short.
     */
    public static DateFormat fromValue(String v) {
        return valueOf(v);
    }

} // enum DateFormat
