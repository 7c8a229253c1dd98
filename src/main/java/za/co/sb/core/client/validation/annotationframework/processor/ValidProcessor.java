/*
 * Validates a nested result by handing it back to ValidationSingleton.validateObject with the same
 * method stack, and returns every InvalidValue found. A collection is validated element by
 * element, with each element's position stored on the metadata at the top of the stack first, so
 * errors can be tied to that position; a null result gives an empty list.
 */
package za.co.sb.core.client.validation.annotationframework.processor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import za.co.sb.core.client.validation.annotationframework.framework.ValidationSingleton;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;

public class ValidProcessor extends CoreAnnotationProcessor {

	@Override
	public List<InvalidValue> processAnnotation(Object annotation, Object objectToValidate,
			Stack<MethodMetaData> methods, Object result) {
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();
        
        if (result != null) 
        {
        	Object subObject = result;
        	if(subObject instanceof Collection)
        	{
        		Collection<Object> collection = (Collection)subObject;
        		Iterator iterator = collection.iterator();
        		int objectIndex = 0;
        		while(iterator.hasNext())
        		{
        			// peek throws EmptyStackException on an empty stack, so the caller must have
        			// pushed the current method's metadata before calling.
        			methods.peek().setCollectionIndex(objectIndex);
        			subObject = iterator.next();
        			invalidValues.addAll(ValidationSingleton.getInstance().validateObject(subObject, methods));
        			objectIndex ++;
        		}		
        	} 
        	else
        	{
        		invalidValues.addAll(ValidationSingleton.getInstance().validateObject(subObject, methods));
        	}
        }
        
        return invalidValues;
	}


}
