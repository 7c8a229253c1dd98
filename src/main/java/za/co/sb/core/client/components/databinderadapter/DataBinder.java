/*
 * Copies values between Field components and an object by reflection, in either direction. Each
 * field's dataKey is a dot path: every segment but the last is read through a getter to reach the
 * target object, and the last segment names the property that is read or written there. A
 * component's value passes through the field's DataBinderAdapter if it has one, otherwise through
 * the component itself when it is DataBindable. Fields with neither, or with a blank key, are
 * skipped. Failures are collected per field so the remaining fields still bind, and are then
 * thrown together as one DataBindingException.
 */
package za.co.sb.core.client.components.databinderadapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import za.co.sb.core.client.components.field.Field;

/**
 * The DataBinder will take information from a Field and from an Object and then
 * use these two items to set the Object's field values from the component,
 * or to set the component's value from the Object
 * field values.
 *
 *
 */
public class DataBinder {
	private static Logger logger = Logger.getLogger(DataBinder.class.getName());

	/**
	 * Will use the provided list of fields to get the field values and populate
	 * the object field values from them.
	 *
	 * @param fields
	 * @param object
	 * @return
	 * @throws DataBindingException
	 */
	public static Object popuplateObjectFromFields(List<Field> fields, Object object) throws DataBindingException
	{
		List<DataBindingExceptionInformation> bindingExceptionInformations = new ArrayList<DataBindingExceptionInformation>();



		for(Field field:fields) {
			String dataKey = field.getDataKey();
			// Each field has its own try, so one failing field does not stop the rest. Its
			// exception is kept with the key, the object and the field.
			try {

				JComponent component = field.getComponent();
				DataBinderAdapter dataBinderAdapter = field.getDataBinderAdapter();

				if (isValidDataKey(dataKey)
				&& (isComponentBindable(component) || dataBinderAdapter != null)) {
					Object value = 	getValueFromComponent(component, dataBinderAdapter);
					setValueOnObject(object, dataKey, value);
				}
			} catch (Exception exceptionFromBind) {
				bindingExceptionInformations.add(new DataBindingExceptionInformation(dataKey, object, field, exceptionFromBind));
			}
		}

		if(!bindingExceptionInformations.isEmpty()) {
			throw new DataBindingException(bindingExceptionInformations);
		}

		return object;
	}

	/**
	 * Will use the provided list of fields to get the object field values and
	 * calculated value from and populate the field component from those values.
	 *
	 * @param fields
	 * @param object
	 * @return
	 * @throws DataBindingException
	 */
	public static Object popuplateFieldsFromObject(List<Field> fields, Object object) throws DataBindingException
	{
		List<DataBindingExceptionInformation> bindingExceptionInformations = new ArrayList<DataBindingExceptionInformation>();
		for(Field field:fields) {
			String dataKey = field.getDataKey();
			try {
				JComponent component = field.getComponent();
				DataBinderAdapter dataBinderAdapter = field.getDataBinderAdapter();

				if (isValidDataKey(dataKey)
				&& (isComponentBindable(component) || dataBinderAdapter != null)) {
					Object value = getValueFromObject(object, dataKey);

					setValueOnComponent(component, dataBinderAdapter, value);
				}

			} catch (InvalidDataBindException invalidDataBindException) {
				logger.log(Level.SEVERE, invalidDataBindException.getMessage());
			} catch (Exception exceptionFromBind) {
				bindingExceptionInformations.add(new DataBindingExceptionInformation(dataKey, object, field, exceptionFromBind));
			}
		}

		if(!bindingExceptionInformations.isEmpty()) {
			throw new DataBindingException(bindingExceptionInformations);
		}

		return object;
	}

	/**
	 * For "customer.address.city" this calls getCustomer, then getAddress on the result, then
	 * getCity. The result is null when the address is null.
	 */
	private static Object getValueFromObject(Object object, String dataKey) throws Exception {
		Object value = null;

		Object sourceObject = getTargetObject(object, dataKey);
		if (sourceObject != null) {
			String[] dataKeys = dataKey.split("\\.");
			String sourceField = dataKeys[dataKeys.length - 1];
			value = getProperty(sourceField, sourceObject);
		}
		return value;
	}

	private static void setValueOnComponent(JComponent component, DataBinderAdapter dataBinderAdapter, Object value)
			throws Exception {
		// An adapter takes priority over DataBindable. setComponent runs before each use, so one
		// adapter instance always works on the component it was just given.
		if (dataBinderAdapter != null) {
			dataBinderAdapter.setComponent(component);
			dataBinderAdapter.setObjectOnComponent(value);
		} else if (component instanceof DataBindable) {
			DataBindable dataBindableComponent = (DataBindable) component;
			dataBindableComponent.setObjectOnComponent(value);
		}
	}

	private static void setValueOnObject(Object parentObject, String dataKey, Object value) throws Exception {
		Object targetObject = getTargetObject(parentObject, dataKey);
		// If the last object on the path is null, the value is dropped without an error.
		if (targetObject != null) {
			String[] dataKeys = dataKey.split("\\.");
			String targetField = dataKeys[dataKeys.length - 1];
			setProperty(targetField, targetObject, value);
		}
	}

	private static Object getValueFromComponent(JComponent component, DataBinderAdapter dataBinderAdapter) throws Exception {
		Object value = null;

		if (dataBinderAdapter != null) {
			dataBinderAdapter.setComponent(component);
			value = dataBinderAdapter.getObjectFromComponent();
		} else if (component instanceof DataBindable) {
			DataBindable dataBindableComponent = (DataBindable) component;
			value = dataBindableComponent.getObjectFromComponent();
		}
		return value;
	}
	/**
	 * A key without a dot targets parentObject itself. Otherwise the walk stops before the last
	 * segment. A null returned before the final step makes the next getProperty throw
	 * NullPointerException, and an empty segment such as "a..b" fails on charAt(0).
	 */
	private static Object getTargetObject(Object parentObject, String dataKey) throws Exception {
		if (!dataKey.contains(".")) {
			return parentObject;
		}

		String[] dataKeys = dataKey.split("\\.");
		Object targetObject = parentObject;
		for(int arrayPos = 0; arrayPos != dataKeys.length - 1; arrayPos++) {
			String currentDataKey = dataKeys[arrayPos];
			targetObject = getProperty(currentDataKey, targetObject);
		}
		return targetObject;
	}

	private static boolean isComponentBindable(JComponent component) {
		return component instanceof DataBindable;
	}

	private static boolean isValidDataKey(String dataKey) {
		if (dataKey == null || dataKey.trim().isEmpty()) {
			return false;
		}
		return true;
	}
	/**
	 * Invokes the first public method, inherited ones included, named get or is plus the
	 * capitalised name, with no arguments. getMethods has no fixed order, so when several methods
	 * match, any one of them may be called. If nothing matches, InvalidDataBindException is
	 * thrown.
	 */
	private static Object getProperty(String fieldName, Object obj) throws Exception {
		// capitalise the first letter to build the accessor names
		String prop = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
		String getMethodName = "get" + prop;
		String isMethodName = "is" + prop;

		for (Method method : obj.getClass().getMethods()) {
			if (method.getName().equals(getMethodName) || method.getName().equals(isMethodName)) {
				// method exists
				return method.invoke(obj);
			}
		}
		throw new InvalidDataBindException("fieldname '" + fieldName + "' does not exist on the object "+ obj.getClass().getSimpleName());
	}

	/**
	 * Invokes the first public method named set plus the capitalised name with newValue. If no
	 * setter exists, nothing happens; if the value's type does not fit, invoke throws.
	 */
	private static void setProperty(String fieldName, Object obj, Object newValue) throws Exception {
		// capitalise the first letter to build the setter name
		String prop = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
		String methodName = "set" +  prop;

		for (Method method : obj.getClass().getMethods()) {
			if (method.getName().equals(methodName)) {
				// method exists
				 method.invoke(obj, newValue);
				 break;
			}
		}
	}
}
