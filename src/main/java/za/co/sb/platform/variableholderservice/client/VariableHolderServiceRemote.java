/*
 * Declares an EJB remote interface that reads and writes string key-value pairs under a named
 * holder, one entry at a time or as whole maps.
 */
package za.co.sb.platform.variableholderservice.client;

import java.util.Map;
import java.util.Set;

import javax.ejb.Remote;

/**
 * As a remote interface, its calls can come from another JVM, and arguments and results are passed
 * by value.
 */
@Remote
public interface VariableHolderServiceRemote{
		
	String getValue(String variableHolderName, String key);
	
	void setValue(String variableHolderName, String key, String value);
	
	Set<String> getKeys(String variableHolderName);
	
	Map<String, String> getValues(String variableHolderName);
	
	void setValues(String variableHolderName, Map<String, String> values);
}
