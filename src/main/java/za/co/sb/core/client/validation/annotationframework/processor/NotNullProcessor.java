package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.annotation.NotNull;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * This class is the processor which processes the NotNull annotation.
 */
public class NotNullProcessor extends CoreAnnotationProcessor {
    /**
     * This method processes the annotation and adds the resultant invalid values to a list.
     * <p/>
     * This method must be defined as a core method as it in some way or another must interact with the specific
     * annotation.
     *
     * @param annotation The annotation instance.
     * @param objectToValidate The entity object being validated.
     * @param methods The stack of method meta data objects.
     * @param result The result of the method in the entity object.
     * @return The list of invalid values created during the processing of the annotation.
     */
    public List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate,
                                                Stack<MethodMetaData> methods, Object result) {
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();

        NotNull notNullAnnotation = (NotNull) annotation;
        // Only null fails here, so empty strings and empty collections pass. Most other processors
        // skip null results, so this check is what makes a value required.
        if (result == null) {
            // >>>>> The value passed in was null, and so we should be reporting this in our invalid values
            InvalidValue invalidValue = createInvalidValue(objectToValidate, methods,
                                                           notNullAnnotation.dataKey(), notNullAnnotation.msgKey(),
                                                           notNullAnnotation.msgParams());
            invalidValues.add(invalidValue);
        }

        return invalidValues;
    }
}
