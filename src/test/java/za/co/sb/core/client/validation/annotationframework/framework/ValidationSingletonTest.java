/*
 * Validates two small beans with the annotation framework. Batch has a NotEmpty reference, a
 * Length-bounded code and a Valid list of Line, and each Line has a Min-bounded amount.
 * validateObject checks the annotated getters, descends into the Valid list, and returns one
 * InvalidValue for each broken rule, keyed by the property path. Each top-level call is given a
 * fresh, empty Stack of MethodMetaData.
 */
package za.co.sb.core.client.validation.annotationframework.framework;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.junit.jupiter.api.Test;

import za.co.sb.framework.validation.annotationframework.annotation.Length;
import za.co.sb.framework.validation.annotationframework.annotation.Min;
import za.co.sb.framework.validation.annotationframework.annotation.NotEmpty;
import za.co.sb.framework.validation.annotationframework.annotation.Valid;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

public class ValidationSingletonTest {

    public static class Line {
        private final int amount;

        Line(int amount) {
            this.amount = amount;
        }

        /**
         * Any amount below 1 breaks this rule; the nested test uses 0.
         */
        @Min(value = 1, msgKey = "ERRamount")
        public int getAmount() {
            return amount;
        }
    }

    public static class Batch {
        private final String code;
        private final List<Line> lines;

        Batch(String code, Line... lines) {
            this.code = code;
            this.lines = Arrays.asList(lines);
        }

        /**
         * The value is always REF-1, so this rule never fails here, and the value is available as
         * a message parameter.
         */
        @NotEmpty(msgKey = "ERRreference")
        public String getReference() {
            return "REF-1";
        }

        /**
         * msgParams names another property whose value fills in the message parameters. With code
         * ABCDEF, six characters exceed the max of 5, and the parameter becomes REF-1 from
         * getReference.
         */
        @Length(min = 2, max = 5, msgKey = "ERRcodeLength", msgParams = {"reference"})
        public String getCode() {
            return code;
        }

        @Valid
        public List<Line> getLines() {
            return lines;
        }
    }

    private static List<InvalidValue> validate(Object bean) {
        return ValidationSingleton.getInstance().validateObject(bean, new Stack<MethodMetaData>());
    }

    @Test
    void oneBrokenRuleGivesOneInvalidValue() {
        // AB is exactly the minimum length of 2, and the line amount of 5 meets Min 1, so nothing
        // is reported.
        assertEquals(0, validate(new Batch("AB", new Line(5))).size());

        List<InvalidValue> invalid = validate(new Batch("ABCDEF", new Line(5)));
        assertEquals(1, invalid.size());
        // The data key is the property name taken from getCode.
        assertEquals("code", invalid.get(0).getDataKey());
        assertEquals("ERRcodeLength", invalid.get(0).getMsgKey());
        assertArrayEquals(new String[] {"REF-1"}, invalid.get(0).getMsgParams());
    }

    @Test
    void brokenRuleInNestedElementIsKeyedByItsPath() {
        List<InvalidValue> invalid = validate(new Batch("AB", new Line(5), new Line(0)));
        assertEquals(1, invalid.size());
        // The second line's amount of 0 is reported under the list property, its zero-based index
        // and the nested property; the first line, with 5, passes.
        assertEquals("lines[1].amount", invalid.get(0).getDataKey());
        assertEquals("ERRamount", invalid.get(0).getMsgKey());
    }
}
