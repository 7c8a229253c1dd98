/*
 * Holds six optional text fields and converts them to and from the generic Data key-value
 * container. returnAsData writes each field under a key spelled like the field, so every key is
 * present even when its value is null. returnInstanceFromData first checks that the container
 * records this class's name, then builds a new instance and copies only the non-null values. Both
 * methods must use the same key strings, or a round trip loses fields.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class SARBAuthDetailsTO implements TransferObject {


    /**
     * Fixed serialization id; changing it makes previously serialized instances of this class
     * unreadable.
     */
    private static final long serialVersionUID = 6402344122956520212L;

    /**
     * Every field is a plain String with no format checks; even the date-named field is stored and
     * sent as raw text.
     */
    private String ADInternalAuthNumber;
    private String ADInternalAuthNumberDate;
    private String RulingsSection;
    private String SARBAuthRefNumber;
    private String SARBAuthAppNumber;
    private String AuthIssuer;

    /**
     * Records the class name first, because returnInstanceFromData rejects any container whose
     * recorded name differs. The six keys are then added in a fixed order.
     */
    public Data returnAsData() {
        Data data = new DataImpl();
        // Set the Class name into the DTO
        data.setDTOClassName(this.getClass().getName());
        // Check for the existence of the attributes
        String currentKey = "";
        // Calling toString on a String yields the same text. The else branch still records the key
        // with a null value, so a reader sees the key as present but empty rather than missing.
        if (getADInternalAuthNumber() != null) {
            data.addValue("ADInternalAuthNumber", getADInternalAuthNumber().toString());
        } else {
            data.addValue("ADInternalAuthNumber", null);
        }
        if (getADInternalAuthNumberDate() != null) {
            data.addValue("ADInternalAuthNumberDate", getADInternalAuthNumberDate().toString());
        } else {
            data.addValue("ADInternalAuthNumberDate", null);
        }
        if (getRulingsSection() != null) {
            data.addValue("RulingsSection", getRulingsSection().toString());
        } else {
            data.addValue("RulingsSection", null);
        }
        if (getSARBAuthRefNumber() != null) {
            data.addValue("SARBAuthRefNumber", getSARBAuthRefNumber().toString());
        } else {
            data.addValue("SARBAuthRefNumber", null);
        }
        if (getSARBAuthAppNumber() != null) {
            data.addValue("SARBAuthAppNumber", getSARBAuthAppNumber().toString());
        } else {
            data.addValue("SARBAuthAppNumber", null);
        }
        if (getAuthIssuer() != null) {
            data.addValue("AuthIssuer", getAuthIssuer().toString());
        } else {
            data.addValue("AuthIssuer", null);
        }
        return data;
    }

    /**
     * Acts as a factory. The receiver is only used for its class name and is not changed; a fresh
     * instance is filled and returned.
     */
    public TransferObject returnInstanceFromData(Data data) {
        // check the name to ensure you are trying to create the correct DTO
        if (this.getClass().getName().equals(data.getDTOClassName())) {
            SARBAuthDetailsTO _instance = new SARBAuthDetailsTO();
            try {
                // getValue is called twice per key. A null value leaves the field at its null
                // default, so a field sent as null comes back as null. A missing key raises
                // KeyNotFoundException, which is caught per field so the remaining fields still
                // load.
                if (data.getValue("ADInternalAuthNumber") != null) {
                    _instance.setADInternalAuthNumber(new String(data.getValue("ADInternalAuthNumber")));
                }
            } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
            try {
                if (data.getValue("ADInternalAuthNumberDate") != null) {
                    _instance.setADInternalAuthNumberDate(new String(data.getValue("ADInternalAuthNumberDate")));
                }
            } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
            try {
                if (data.getValue("RulingsSection") != null) {
                    _instance.setRulingsSection(new String(data.getValue("RulingsSection")));
                }
            } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
            try {
                if (data.getValue("SARBAuthRefNumber") != null) {
                    _instance.setSARBAuthRefNumber(new String(data.getValue("SARBAuthRefNumber")));
                }
            } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
            try {
                if (data.getValue("SARBAuthAppNumber") != null) {
                    _instance.setSARBAuthAppNumber(new String(data.getValue("SARBAuthAppNumber")));
                }
            } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
            try {
                if (data.getValue("AuthIssuer") != null) {
                    _instance.setAuthIssuer(new String(data.getValue("AuthIssuer")));
                }
            } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
            // Fields whose keys were absent or null stay null on the returned instance.
            return _instance;
        } else {
            // For example, passing a container built by another transfer object class ends here,
            // with no partial result.
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    }

    /**
     * Plain accessors with no trimming or validation; whatever is set is what returnAsData writes.
     */
    public String getADInternalAuthNumber() {
        return ADInternalAuthNumber;
    }

    public void setADInternalAuthNumber(String aDInternalAuthNumber) {
        ADInternalAuthNumber = aDInternalAuthNumber;
    }

    public String getADInternalAuthNumberDate() {
        return ADInternalAuthNumberDate;
    }

    public void setADInternalAuthNumberDate(String aDInternalAuthNumberDate) {
        ADInternalAuthNumberDate = aDInternalAuthNumberDate;
    }

    public String getRulingsSection() {
        return RulingsSection;
    }

    public void setRulingsSection(String rulingsSection) {
        RulingsSection = rulingsSection;
    }

    public String getSARBAuthRefNumber() {
        return SARBAuthRefNumber;
    }

    public void setSARBAuthRefNumber(String sARBAuthRefNumber) {
        SARBAuthRefNumber = sARBAuthRefNumber;
    }

    public String getSARBAuthAppNumber() {
        return SARBAuthAppNumber;
    }

    public void setSARBAuthAppNumber(String sARBAuthAppNumber) {
        SARBAuthAppNumber = sARBAuthAppNumber;
    }

    public String getAuthIssuer() {
        return AuthIssuer;
    }

    public void setAuthIssuer(String authIssuer) {
        AuthIssuer = authIssuer;
    }

}
