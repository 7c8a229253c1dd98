package za.co.sb.core.client.validation.annotationframework.processor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.framework.validation.annotationframework.framework.InvalidValue;
import za.co.sb.framework.validation.annotationframework.framework.MethodMetaData;
import za.co.sb.framework.validation.annotationframework.processor.AnnotationProcessor;

/**
 * This class defines all core behaviour required to process all core annotations.
 * <p/>
 * <b><i>All annotation processors written by the client should extend this class.</b></i>
 */
public abstract class CoreAnnotationProcessor extends AnnotationProcessor {

    private static final Logger log = Logger.getLogger(CoreAnnotationProcessor.class.getName());

    /**
     * This method creates an invalid value object for a failed validation.
     *
     * @param objectToValidate the entity object being validated.
     * @param methods          the stack of method meta data objects.
     * @param originalDataKey  the data key supplied in the annotation
     * @param msgKey           the key required to create the message.
     * @param msgParams        the message parameters.
     * @return an invalid value object.
     */
    public InvalidValue createInvalidValue(Object objectToValidate, Stack<MethodMetaData> methods,
                                           String originalDataKey, String msgKey, String[] msgParams) {
        // Message parameters are resolved from the entity before the message text is built. The
        // returned value carries both the key and the resolved parameters.
        String dataKey = determineDataKey(methods, originalDataKey);
        String[] messageParams = determineMessageParams(objectToValidate, msgParams);
        String message = getInternationalizedMessage(msgKey, messageParams);
        return new InvalidValue(dataKey, msgKey, messageParams, message);
    }

    /**
     * This method will communicate with the retrieval port of the utilities to get the message to be used in
     * the exception.
     *
     * @param msgKey    the message key
     * @param msgParams the parameters required to construct the message.
     * @return the internationalised message.
     */
    private String getInternationalizedMessage(String msgKey, String[] msgParams) {
        return Internationalizer.getInstance().retrieveValue(msgKey, msgParams);
    }

    /**
     * This method determines and returns the data key used to uniquely identify this method.
     *
     * @param methods the stack of methods (from the inner method to the outer method).
     * @param dataKey the data key supplied in the annotation, or [unassigned] to derive it from the methods.
     * @return the data key.
     */
    public String determineDataKey(Stack<MethodMetaData> methods, String dataKey) {
        String keyToUse = dataKey;
        // Only the exact default string triggers derivation from the methods. Any other value is
        // used unchanged. With an empty stack, the default string itself is returned.
        if ("[unassigned]".equals(dataKey)) {
            // Copying the stack to a list iterates in push order, oldest first. The first segment
            // therefore comes from the first pushed method. Example: getAddress then getLines at
            // index 2 gives address.lines[2].
            List<MethodMetaData> methodList = new ArrayList<MethodMetaData>(methods);

            boolean firstMethod = true;
            for (MethodMetaData method : methodList) {
                if (firstMethod) {
                    keyToUse = determineDataKeyFromMethod(method);
                    firstMethod = false;
                } else {
                    keyToUse = keyToUse + "." + determineDataKeyFromMethod(method);
                }
            }
        }
        return keyToUse;
    }

    /**
     * This method will determine the data key from a specific method.
     *
     * @param methodMetaData The method meta data to determine the data key from
     * @return The returned data key
     */
    private String determineDataKeyFromMethod(MethodMetaData methodMetaData) {
        Method method = methodMetaData.getMethod();
        String returnString = "";
        // The prefix is stripped and the next letter lowered, e.g. isActive gives active and
        // getFirstName gives firstName. A name with neither prefix gives an empty segment.
        if (method.getName().startsWith("is")) {
            String newDataKey = method.getName().substring("is".length());
            returnString = Character.toLowerCase(newDataKey.charAt(0)) + newDataKey.substring(1);
        }
        if (method.getName().startsWith("get")) {
            String newDataKey = method.getName().substring("get".length());
            returnString = Character.toLowerCase(newDataKey.charAt(0)) + newDataKey.substring(1);
        }
        // The element index is appended for collection results, e.g. lines[2].
        if (methodMetaData.isResultCollection()) {
            returnString = returnString + "[" + methodMetaData.getCollectionIndex() + "]";
        }

        return returnString;
    }

    /**
     * This method will determine all message parameters and return the array of string values.
     * <p/>
     * The array which is constructed contains all parameters where the entry in the array is determined by the
     * requested getter method in the entity object.
     * <p/>
     * If any error occurs in the retrieval of the value from the entity object, the value will be blank. This then
     * means that the client can rest assured that this will never cause an exception.
     *
     * @param objectToValidate the entity object being validated
     * @param msgParams        the name of the property which should be used to return the property value for the array
     * @return the array of string parameters to create the error message
     */
    private String[] determineMessageParams(Object objectToValidate, String[] msgParams) {
        // Null or absent parameters give an empty array, never null.
        if (msgParams == null || msgParams.length == 0) {
            return new String[]{};
        }

        String[] targetArray = new String[msgParams.length];

        int counter = 0;
        // Each entry names an entity property, and its value fills the same position in the
        // result. A null value, a missing getter or a failure leaves an empty string in that slot.
        for (String targetMethodName : msgParams) {
            Object newValue = null;
            try {
                newValue = getProperty(targetMethodName, objectToValidate);
                if (newValue == null) {
                    targetArray[counter] = "";
                } else {
                    targetArray[counter] = newValue.toString();
                }
            }
            catch (Exception e) {
                // Any exception is logged and swallowed, so building a message never throws
                // because of a parameter.
                log.logp(Level.WARNING, CoreAnnotationProcessor.class.getName(),
                         "determineMessageParams(Object, String[])", "Exception", e);
                targetArray[counter] = "";
            }
            counter++;
        }

        return targetArray;
    }

    /**
     * This method is responsible for returning the value from the specific property name in the object which was
     * passed.
     *
     * @param fieldName the name of the field, which we will look for in the object
     * @param obj       the object against which we will determine methods
     * @return the value from the valid method
     * @throws SecurityException
     * @throws NoSuchMethodException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private Object getProperty(String fieldName, Object obj) throws SecurityException, NoSuchMethodException,
                                                                    IllegalArgumentException, IllegalAccessException,
                                                                    InvocationTargetException {

        // Create get and is method names
        String prop = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
        // Example: name gives getName and isName. An empty field name makes charAt throw, which
        // determineMessageParams catches.
        String getMethodName = "get" + prop;
        String isMethodName = "is" + prop;

        // Loop through all methods in the object and use the first method which matches the pattern looked for.
        for (Method method : obj.getClass().getMethods()) {
            // getMethods includes inherited public methods and has no defined order. When both
            // getX and isX exist, either may be invoked.
            if (method.getName().equals(getMethodName) || method.getName().equals(isMethodName)) {
                return method.invoke(obj);
            }
        }
        return null;
    }
}
