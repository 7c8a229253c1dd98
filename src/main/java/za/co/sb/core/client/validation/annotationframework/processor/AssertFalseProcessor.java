package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.annotation.AssertFalse;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * This class is the processor which processes the AssertFalse annotation.
 */
public class AssertFalseProcessor extends CoreAnnotationProcessor {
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

        AssertFalse assertFalseAnnotation = (AssertFalse) annotation;
        // A null result is not checked, so a null Boolean passes. Use NotNull as well to reject a
        // missing value.
        if (result != null) {
            // The annotated getter must return a Boolean, because any other type fails this cast.
            // Only Boolean.TRUE produces an invalid value.
            if (((Boolean) result)) {
                InvalidValue invalidValue = createInvalidValue(objectToValidate, methods,
                                                               assertFalseAnnotation.dataKey(), assertFalseAnnotation.msgKey(),
                                                               assertFalseAnnotation.msgParams());
                invalidValues.add(invalidValue);
            }
        }

        return invalidValues;
    }
}
