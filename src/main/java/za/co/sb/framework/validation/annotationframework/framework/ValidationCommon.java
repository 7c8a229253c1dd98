package za.co.sb.framework.validation.annotationframework.framework;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import za.co.sb.framework.validation.annotationframework.processor.AnnotationProcessor;

/**
 * Validates an object by its annotated getters: each public no-argument getter that carries an
 * annotation with a registered processor is called, and its value handed to those processors.
 * Subclasses register the processors in {@link #getProcessorMap()}, keyed by annotation class name.
 */
public abstract class ValidationCommon {

    private final Map<String, AnnotationProcessor> processorMap = new HashMap<String, AnnotationProcessor>();

    protected Map<String, AnnotationProcessor> getProcessorMap() {
        return processorMap;
    }

    /**
     * @param objectToValidate the object to check.
     * @param methods          the getters that led to this object (empty for the outermost one); the
     *                         stack is the same on return.
     * @return the broken rules of the object and of the objects nested in it.
     */
    public List<InvalidValue> validateObject(Object objectToValidate, Stack<MethodMetaData> methods) {
        List<InvalidValue> invalidValues = new ArrayList<InvalidValue>();
        for (Method method : objectToValidate.getClass().getMethods()) {
            if (method.getParameterTypes().length != 0) {
                continue;
            }
            List<Annotation> annotations = new ArrayList<Annotation>();
            for (Annotation annotation : method.getAnnotations()) {
                if (processorMap.containsKey(annotation.annotationType().getName())) {
                    annotations.add(annotation);
                }
            }
            if (annotations.isEmpty()) {
                continue;
            }
            Object result = invoke(method, objectToValidate);
            methods.push(new MethodMetaData(method, result instanceof Collection));
            try {
                for (Annotation annotation : annotations) {
                    AnnotationProcessor processor = processorMap.get(annotation.annotationType().getName());
                    invalidValues.addAll(processor.processAnnotation(annotation, objectToValidate, methods, result));
                }
            } finally {
                methods.pop();
            }
        }
        return invalidValues;
    }

    private Object invoke(Method method, Object objectToValidate) {
        try {
            return method.invoke(objectToValidate);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + method, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot read " + method, e.getCause());
        }
    }
}
