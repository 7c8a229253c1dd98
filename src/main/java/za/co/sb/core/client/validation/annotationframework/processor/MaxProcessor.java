package za.co.sb.core.client.validation.annotationframework.processor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.annotation.Max;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * This class is the processor which processes the Max annotation.
 */
public class MaxProcessor extends CoreAnnotationProcessor {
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

        Max maxAnnotation = (Max)annotation;

        if (result != null) {
            // Parsing through toString accepts any numeric type or numeric text. A non-numeric
            // result throws NumberFormatException.
            BigDecimal bigDecimal = new BigDecimal(result.toString());
            // The full value is compared, so with max 10 a value of 10.9 fails.
            // The maximum itself is allowed.
            if (bigDecimal.compareTo(BigDecimal.valueOf(maxAnnotation.value())) > 0) {
                // >>>>> The value was greater than our specified maximum.
                // >>>>> This means that we should be returning an invalid value!
                InvalidValue invalidValue = createInvalidValue(objectToValidate, methods, maxAnnotation.dataKey(),
                                                               maxAnnotation.msgKey(), maxAnnotation.msgParams());
                invalidValues.add(invalidValue);
            }
        }

        return invalidValues;
    }
}
