package za.co.sb.framework.validation.annotationframework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The text must match a regular expression.
 * Placed on a getter; its processor is registered in ValidationSingleton under this class's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface PatternMatch {
    /** The field name reported in the invalid value; [unassigned] derives it from the getter. */
    String dataKey() default "[unassigned]";

    /** The internationalised error message key. */
    String msgKey();

    /** Names of the properties whose values become the message parameters. */
    String[] msgParams() default {};

    /** The regular expression the whole text must match. */
    String checkExpression();
}
