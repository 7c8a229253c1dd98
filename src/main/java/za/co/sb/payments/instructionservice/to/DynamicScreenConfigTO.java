package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;

/**
 * Transfer object for one named config value with its key and instrument key, converted to and
 * from Data as strings.
 */
public class DynamicScreenConfigTO implements TransferObject {
    
	private static final long serialVersionUID = 1127622985015089359L;
	protected Long dynamicScreenConfigKey;
    private Long instrumentKey;
    private String name;
    private String value;
    
    
    
    /*
     * This method converts this object into a lightweight Data structure.
     * 
     */
    @Override
    public Data returnAsData() {
        Data aData = new DataImpl();
        aData.setDTOClassName(this.getClass().getName());
        String itemKey = "";
        // Null fields are still written as null values, so every key exists. Reading skips those
        // keys and leaves the field null.
        if (getDynamicScreenConfigKey()!=null) {
            // Longs travel as decimal text; for example, 42L becomes "42".
            aData.addValue("DynamicScreenConfigKey", getDynamicScreenConfigKey().toString());
        } else {
            aData.addValue("DynamicScreenConfigKey", null);
        }
        if (getInstrumentKey()!=null) {
            aData.addValue("InstrumentKey", getInstrumentKey().toString());
        } else {
            aData.addValue("InstrumentKey", null);
        }
        if (getName()!=null) {
            aData.addValue("Name", getName().toString());
        } else {
            aData.addValue("Name", null);
        }
        
        if (getValue()!=null) {
            aData.addValue("Value", getValue().toString());
        } else {
            aData.addValue("Value", null);
        }
        
        return aData;
    }
    
    /*
     * This method inflates this class back into an object from a Data object.
     * 
     */
    @Override
    public TransferObject returnInstanceFromData(Data aData) {
        // Only Data carrying this exact class name is accepted; otherwise a RuntimeException is
        // thrown.
        if (this.getClass().getName().equals(aData.getDTOClassName())) {
            DynamicScreenConfigTO anInstance = new DynamicScreenConfigTO();
            try {
                if (aData.getValue("DynamicScreenConfigKey")!=null) {
                    // new Long throws NumberFormatException on non-numeric text, and that
                    // exception is not caught here.
                    anInstance.setDynamicScreenConfigKey(new Long(aData.getValue("DynamicScreenConfigKey")));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //dynamicScreenConfigKey is null
            }
            try {
                if (aData.getValue("InstrumentKey")!=null) {
                    anInstance.setInstrumentKey(new Long(aData.getValue("InstrumentKey")));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //instrumentKey is null
            }
            try {
                if (aData.getValue("Name")!=null) {
                    // Each field is read in its own try block, so a missing key leaves only that
                    // field null.
                    anInstance.setName(new String(aData.getValue("Name")));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //name is null
            }
            try {
                if (aData.getValue("Value")!=null) {
                    anInstance.setValue(new String(aData.getValue("Value")));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //value is null
            }
            return anInstance;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - "+ this.getClass().getName());
        }
    }
    
    /** Getter for property dynamicScreenConfigKey.
     * @return Value of property dynamicScreenConfigKey.
     *
     */
    public Long getDynamicScreenConfigKey() {
        return dynamicScreenConfigKey;
    }
    
    /** Setter for property dynamicScreenConfigKey.
     * @param dynamicScreenConfigKey New value of property dynamicScreenConfigKey.
     *
     */
    public void setDynamicScreenConfigKey(Long dynamicScreenConfigKey) {
        this.dynamicScreenConfigKey = dynamicScreenConfigKey;
    }
    
    /** Getter for property instrumentKey.
     * @return Value of property instrumentKey.
     *
     */
    public Long getInstrumentKey() {
        return instrumentKey;
    }
    
    /** Setter for property instrumentKey.
     * @param instrumentKey New value of property instrumentKey.
     *
     */
    public void setInstrumentKey(Long instrumentKey) {
        this.instrumentKey = instrumentKey;
    }
    
    /** Getter for property name.
     * @return Value of property name.
     *
     */
    public String getName() {
        return name;
    }
    
    /** Setter for property name.
     * @param name New value of property name.
     *
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /** Getter for property value.
     * @return Value of property value.
     *
     */
    public String getValue() {
        return value;
    }
    
    /** Setter for property value.
     * @param value New value of property value.
     *
     */
    public void setValue(String value) {
        this.value = value;
    }
    
}
