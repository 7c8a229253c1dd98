package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.annotation.Length;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * This class is the processor which processes the Length annotation.
 */
public class LengthProcessor extends CoreAnnotationProcessor {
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

        Length lengthAnnotation = (Length)annotation;

        // A null result passes. The cast requires a String result.
        if (result != null) {
            int length = ((String) result).length();
            // Both bounds are inclusive. Example: min 2 and max 5 accept ab and abcde but reject a
            // and abcdef.
            if (length > lengthAnnotation.max() || length < lengthAnnotation.min()) {
                // >>>>> The length of the string was outside of our specified range.
                // >>>>> This means that we should be returning an invalid value!
                InvalidValue invalidValue = createInvalidValue(objectToValidate, methods, lengthAnnotation.dataKey(),
                                                               lengthAnnotation.msgKey(), lengthAnnotation.msgParams());
                invalidValues.add(invalidValue);
            }
        }

        return invalidValues;
    }
}
