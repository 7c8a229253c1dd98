package za.co.sb.core.client.validation.annotationframework.processor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.annotation.Min;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * This class is the processor which processes the Min annotation.
 */
public class MinProcessor extends CoreAnnotationProcessor {
    /**
     * This method processes the annotation and adds the resultant invalid values to a list.
     * <p/>
     * This method must be defined as a core method as it in some way or another must interact with the specific
     * annotation.
     *
     * @param annotation the annotation instance.
     * @param objectToValidate the entity object being validated.
     * @param methods the stack of method meta data objects.
     * @param result the result of the method in the entity object.
     * @return the list of invalid values created during the processing of the annotation.
     */
    public List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate,
                                                Stack<MethodMetaData> methods, Object result) {
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();

        Min minAnnotation = (Min)annotation;

        if (result != null) {
            // Parsing through toString accepts any numeric type or numeric text. A non-numeric
            // result throws NumberFormatException.
            BigDecimal bigDecimal = new BigDecimal(result.toString());
            // The full value, fraction included, is compared. With min 5, a value of 4.9
            // fails. The minimum itself is allowed.
            if (bigDecimal.compareTo(BigDecimal.valueOf(minAnnotation.value())) < 0) {
                // >>>>> The value was less than our specified minimum.
                // >>>>> This means that we should be returning an invalid value!
                InvalidValue invalidValue = createInvalidValue(objectToValidate, methods, minAnnotation.dataKey(),
                                                               minAnnotation.msgKey(), minAnnotation.msgParams());
                invalidValues.add(invalidValue);
            }
        }

        return invalidValues;
    }
}
