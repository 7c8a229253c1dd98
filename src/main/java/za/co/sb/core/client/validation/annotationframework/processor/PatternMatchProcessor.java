package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

import za.co.sb.framework.validation.annotationframework.annotation.PatternMatch;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * This class is the processor which processes the PatternMatch annotation.
 */
public class PatternMatchProcessor extends CoreAnnotationProcessor {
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
     * @return                   The list of invalid values created during the processing of the annotation.
     */
    public List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate,
                                                Stack<MethodMetaData> methods, Object result) {
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();

        PatternMatch patternMatchAnnotation = (PatternMatch) annotation;
        // The expression is compiled on every call. An invalid expression throws
        // PatternSyntaxException even when the result is null.
        Pattern pattern = Pattern.compile(patternMatchAnnotation.checkExpression());

        if (result != null) {
            // matches requires the whole string to match. Example: abc fails against b but passes
            // against .*b.*. The cast requires a String result.
            if (!pattern.matcher((String)result).matches()) {
                // >>>>> The value for the object didnt match our pattern and so we should be reporting this in the
                // >>>>> invalid values.
                InvalidValue invalidValue = createInvalidValue(objectToValidate, methods,
                                                               patternMatchAnnotation.dataKey(), patternMatchAnnotation.msgKey(),
                                                               patternMatchAnnotation.msgParams());
                invalidValues.add(invalidValue);
            }
        }

        return invalidValues;
    }
}
