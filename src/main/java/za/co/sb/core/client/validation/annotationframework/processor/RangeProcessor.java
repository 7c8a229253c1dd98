package za.co.sb.core.client.validation.annotationframework.processor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.annotation.Range;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * This class is the processor which processes the Range annotation.
 */
public class RangeProcessor extends CoreAnnotationProcessor {
    /**
     * This method processes the annotation and adds the resultant invalid values to a list.
     * <p/>
     * This method must be defined as a core method as it in some way or another must interact with the specific
     * annotation.
     *
     * @param annotation         The annotation instance.
     * @param objectToValidate   The entity object being validated.
     * @param methods            The stack of method meta data objects.
     * @param result             The result of the method in the entity object.
     * @return The list of invalid values created during the processing of the annotation.
     */
    public List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate,
                                                Stack<MethodMetaData> methods, Object result) {

        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();

        Range rangeAnnotation = (Range)annotation;

        // A null result passes. Parsing through toString accepts any numeric type or numeric text.
        if (result != null) {
            BigDecimal bigDecimal = new BigDecimal(result.toString());
            // Both bounds are inclusive and the full value, fraction included, is compared.
            // Example: with min 1 and max 10, both 10.5 and 0.9 fail.
            if (bigDecimal.compareTo(BigDecimal.valueOf(rangeAnnotation.min())) < 0
                    || bigDecimal.compareTo(BigDecimal.valueOf(rangeAnnotation.max())) > 0) {
                // >>>>> The value was outside of our specified range.
                // >>>>> This means that we should be returning an invalid value!
                InvalidValue invalidValue = createInvalidValue(objectToValidate, methods, rangeAnnotation.dataKey(),
                                                               rangeAnnotation.msgKey(), rangeAnnotation.msgParams());
                invalidValues.add(invalidValue);
            }
        }

        return invalidValues;
    }
}
