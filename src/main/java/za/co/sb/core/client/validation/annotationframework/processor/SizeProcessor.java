/*
 * Checks that a collection result holds between the Size annotation's min and max elements, and
 * reports one InvalidValue built from the annotation's data key, message key and parameters when
 * it does not. Null results and results that are not collections pass with an empty list.
 */
package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.annotation.Size;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

public class SizeProcessor extends CoreAnnotationProcessor {

	@Override
	public List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate, Stack<MethodMetaData> methods, Object result) {
        InvalidValue invalidValue;
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();
        Size sizeAnnotation = (Size) annotation;
        //If Result not null
        if (result != null) 
        {
        	if(result instanceof Collection)
        	{
	       	 // Both bounds are inclusive: with min 1 and max 3, sizes 1 to 3 pass while 0 or 4
	       	 // fail.
	       	 if ( ((Collection)result).size() < sizeAnnotation.min() || 
	       		  ((Collection)result).size() > sizeAnnotation.max() ) 
	       	 	{
	       		invalidValue = createInvalidValue(objectToValidate, methods, sizeAnnotation.dataKey(), 
	       				                          sizeAnnotation.msgKey(), sizeAnnotation.msgParams());

	            invalidValues.add(invalidValue);
	       	 	}
        	}
        }
        return invalidValues;
	}

}
