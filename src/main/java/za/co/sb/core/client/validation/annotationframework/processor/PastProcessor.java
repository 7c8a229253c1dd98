package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.validation.annotationframework.annotation.Past;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

/**
 * This class is the processor which processes the Past annotation.
 */
public class PastProcessor extends CoreAnnotationProcessor {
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
        // A null result passes. Use NotNull as well to require a value.
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();

        Past pastAnnotation = (Past) annotation;

        if (result != null) {
           Date testDate = null;

            // A Long is taken as epoch milliseconds. Only Long and Date results set testDate.
            if (result instanceof Long) {
                // A Long has been sent in.  We will assume that this is of a type long, and that the long has no timezone
                // offset, so we will just convert it to a date directly.
                testDate = new Date((Long)result);
            }

            if (result instanceof Date) {
                // A Date has been sent in, this also shouldnt have any timezone offset, and we will just deal
                // with it directly.
                testDate = (Date) result;
            }

            // With ignoreTime, the check is by calendar day in the annotation's time zone.
            // Otherwise the time zone is not used at all.
            if (pastAnnotation.ignoreTime()) {
                if (!DateUtilities.isDateInThePastIgnoringTime(testDate,
                                                               DateConverter2.getTimeZone(pastAnnotation.timeZone())))
                {
                    InvalidValue invalidValue = createInvalidValue(objectToValidate, methods,
                                                                   pastAnnotation.dataKey(), pastAnnotation.msgKey(),
                                                                   pastAnnotation.msgParams());
                    invalidValues.add(invalidValue);
                }
            }
            else {
                // The full instant is compared here, so both date and time must be before now.
                if (!DateUtilities.isDateInThePast(testDate)) {
                    InvalidValue invalidValue = createInvalidValue(objectToValidate, methods,
                                                                   pastAnnotation.dataKey(), pastAnnotation.msgKey(),
                                                                   pastAnnotation.msgParams());
                    invalidValues.add(invalidValue);
                }
            }
        }

        return invalidValues;
    }
}
