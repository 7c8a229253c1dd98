package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.annotation.NotEmpty;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/** This class is the processor which processes the NotEmpty annotation. */
public class NotEmptyProcessor extends CoreAnnotationProcessor {
    /**
     * This method processes the annotation and adds the resultant invalid values to a list.
     * <p/>
     * This method must be defined as a core method as it in some way or another must interact with the specific
     * annotation.
     *
     *      @param annotation the annotation instance.
     *      @param objectToValidate the entity object being validated.
     *      @param methods the stack of method meta data objects.
     *      @param result the result of the method in the entity object.
     *      @return the list of invalid values created during the processing of the annotation.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
	public List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate,
                                                Stack<MethodMetaData> methods, Object result) {
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();

        NotEmptyAnnotationHolder: ;
        NotEmpty notEmptyAnnotation = (NotEmpty)annotation;
        // Strings are trimmed first, so whitespace-only text counts as empty. In the next branch
        // && binds tighter than ||, so it reads as an empty collection or null. Null fails here,
        // unlike most other processors. Maps, arrays and other types always pass.
        if (result instanceof String && ((String)result).trim().isEmpty()){
        	// >>>>> The string result value was empty, and so we should be reporting this in our invalid values
        	InvalidValue invalidValue = createInvalidValue(objectToValidate, methods,
                                                           notEmptyAnnotation.dataKey(), notEmptyAnnotation.msgKey(),
                                                           notEmptyAnnotation.msgParams());
            invalidValues.add(invalidValue);
        }
        else if (result instanceof Collection && ((Collection)result).isEmpty() || result == null) {
            // >>>>> The value was empty, or null, and so we should be reporting this in our invalid values
            InvalidValue invalidValue = createInvalidValue(objectToValidate, methods,
                                                           notEmptyAnnotation.dataKey(), notEmptyAnnotation.msgKey(),
                                                           notEmptyAnnotation.msgParams());
            invalidValues.add(invalidValue);
        }

        return invalidValues;
    }
}
