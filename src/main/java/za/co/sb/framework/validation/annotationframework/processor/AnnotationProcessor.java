package za.co.sb.framework.validation.annotationframework.processor;

import java.util.List;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * Checks the value returned by an annotated getter against the rule of one annotation.
 */
public abstract class AnnotationProcessor {

    /**
     * @param annotation       the annotation instance on the getter.
     * @param objectToValidate the object whose getter was called.
     * @param methods          the getters from the outermost object down to this one.
     * @param result           the value the getter returned.
     * @return the rules broken (empty when the value is valid).
     */
    public abstract List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate,
                                                         Stack<MethodMetaData> methods, Object result);
}
