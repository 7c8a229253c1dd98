package za.co.sb.core.client.validation.annotationframework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * Retention must stay RUNTIME because the processor reads this annotation by reflection. It can
 * only be placed on methods. The getter's return value is what gets checked. ValidationSingleton
 * registers the processor under this class's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface Past {
    /**
     * Allows the field name associated to be defined in the returned invalid value object.
     * <p/>
     * The default value is [unassigned], which should be assumed to mean that we should look for the property name
     * In most cases this will be good enough, when it isn't then the field name should be passed here.
     */
    String dataKey() default "[unassigned]";

    /**
     * The internationalised error message for the error.
     */
    String msgKey();

    /**
     * The internationalised error message parameters.
     */
    String[] msgParams() default {};

    /**
     * The timezone in which the date is to be confirmed in the past.
     *
     * @return the timezone used for the calculation of the datetime.
     */
    SBTimeZones timeZone();

    /**
     * If this value is true, we will only check that the date is in the past, ignoring the time component of the date.
     *
     * @return a flag indicating whether the time should be ignored.
     */
    boolean ignoreTime();
}
