/*
 * A named-parameter bag. Values go into a map under any key, with null stored as the shared
 * NULL_OBJ marker so a key put with null stays present, and get turns the marker back into null.
 * Typed getters cast the stored value, so a value of another type throws ClassCastException. Two
 * Parameters are equal when their maps hold the same entries, and hashCode is taken from the map
 * so equal instances hash alike.
 */
package za.co.sb.payments.client.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import za.co.sb.core.client.components.nullable.Null;

/**
 * The purpose of this class is to store named parameters for batch model 
 * independent searches and additional functionalities.
 */
public class Parameters {     

    private Map<Object, Object> parametersObject = new HashMap<Object, Object>();
    
    /**
     * Compared by reference in get, so only this exact object is read back as null.
     */
    public static final Null NULL_OBJ = new Null() {};
    
    public void put(Object paramKey, Object paramValue) {
        if (paramValue == null) {
            paramValue = NULL_OBJ;
        }
        parametersObject.put(paramKey, paramValue);
    }
	
    public Object get(Object paramKey) {
        Object obj = parametersObject.get(paramKey);
        // A missing key and a key stored with null both return null.
        return NULL_OBJ == obj ? null : obj;
    }
    
    // typed getters for bean-style access to parameters

    public String getString(Object paramKey) {
        return (String) get(paramKey);
    }
    
    public Date getDate(Object paramKey) {
        return (Date) get(paramKey);
    }

    public Integer getInt(Object paramKey) {
        return (Integer) get(paramKey);
    }
    
    public Boolean getBoolean(Object paramKey) {
        return (Boolean) get(paramKey);
    }
	
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((parametersObject == null) ? 0 : parametersObject.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        
        final Parameters other = (Parameters) obj;
        if (parametersObject == null && other.parametersObject != null)
            return false;
        return parametersObject.entrySet().equals(other.parametersObject.entrySet());
    }
}
