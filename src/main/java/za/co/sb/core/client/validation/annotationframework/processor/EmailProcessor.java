/*
 * Checks a method result against a fixed e-mail pattern while the Email annotation is processed.
 * When a non-null result fails, the returned list holds one invalid value built from the
 * annotation's data key, message key and parameters; otherwise the list is empty.
 */
package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

import za.co.sb.framework.validation.annotationframework.annotation.Email;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * This class is the processor which processes the Email annotation: a non-null String result must
 * be of the form local@domain.tld.
 */
public class EmailProcessor extends CoreAnnotationProcessor {

    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    public List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate,
                                                Stack<MethodMetaData> methods, Object result) {
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();
        Email emailAnnotation = (Email) annotation;
        // A null result is never checked, so it adds no invalid value. The cast means a non-String
        // result throws ClassCastException.
        if (result != null && !EMAIL.matcher((String) result).matches()) {
            invalidValues.add(createInvalidValue(objectToValidate, methods, emailAnnotation.dataKey(),
                                                 emailAnnotation.msgKey(), emailAnnotation.msgParams()));
        }
        return invalidValues;
    }
}
