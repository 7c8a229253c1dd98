package za.co.sb.framework.validation.annotationframework.framework;

import java.lang.reflect.Method;

/**
 * A getter on the path to the value being validated, and, when it returned a collection, the index
 * of the element being validated.
 */
public class MethodMetaData {

    private final Method method;
    private final boolean resultCollection;
    private int collectionIndex;

    public MethodMetaData(Method method, boolean resultCollection) {
        this.method = method;
        this.resultCollection = resultCollection;
    }

    public Method getMethod() {
        return method;
    }

    public boolean isResultCollection() {
        return resultCollection;
    }

    public int getCollectionIndex() {
        return collectionIndex;
    }

    public void setCollectionIndex(int collectionIndex) {
        this.collectionIndex = collectionIndex;
    }
}
