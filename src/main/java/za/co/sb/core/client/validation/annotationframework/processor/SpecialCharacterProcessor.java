/*
 * Checks that a non-null string result holds only allowed characters, and returns one InvalidValue
 * built from the SpecialCharacter annotation's keys and parameters when any other character
 * appears. A null result yields an empty list.
 */
package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

import za.co.sb.framework.validation.annotationframework.annotation.SpecialCharacter;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

public class SpecialCharacterProcessor extends CoreAnnotationProcessor {

	@Override
	public List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate, Stack<MethodMetaData> methods,
		 Object result) {
		InvalidValue invalidValue;
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();
        SpecialCharacter specialCharacterAnnotation = (SpecialCharacter) annotation;
        // The class admits ASCII letters, digits, underscore, dollar sign and whitespace, and the
        // trailing star lets an empty string match; for example "ab_1 $" passes while "a-b" fails
        // on the hyphen.
        String format = "[a-zA-Z[\\d][_$][\\s]]*";
        Pattern pattern = Pattern.compile(format);
        //If Result not null
        if (result != null) 
        {
        	if(!pattern.matcher((String)result).matches())
        	{
    			invalidValue = createInvalidValue(objectToValidate, methods, specialCharacterAnnotation.dataKey(), 
    					                          specialCharacterAnnotation.msgKey(), specialCharacterAnnotation.msgParams());

	            invalidValues.add(invalidValue);
        	}
        }
        return invalidValues;
	}

}
