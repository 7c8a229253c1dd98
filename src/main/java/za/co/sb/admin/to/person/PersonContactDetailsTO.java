/*
 * Converts a person's contact details (description, email, phone, mobile, country code and fax) to
 * and from a generic Data map keyed by fixed field names. returnAsData writes all six fields and
 * tags the map with this class's name. returnInstanceFromData checks that tag and builds a new
 * instance from the same keys, so the key strings in both methods must stay identical for a round
 * trip to restore each field.
 */
package za.co.sb.admin.to.person;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class PersonContactDetailsTO implements TransferObject {

    /**
     * All six fields are plain strings with no validation; the setters store whatever they are
     * given, including null.
     */
    private String description;
    private String emailAddress;
    private String phoneNumber;
    private String mobileNumber;
    private String countryCode;
    private String faxNumber;

    /**
     * Builds a fresh map on each call; a null field is still added with a null value, so every key
     * is written whichever value the field holds.
     */
    public Data returnAsData() {
        Data data = new DataImpl();
        // returnInstanceFromData compares against this tag; a map without it fails that check and
        // the method throws.
        data.setDTOClassName(this.getClass().getName());
        String currentKey = "";

        if (getDescription() != null) 
            data.addValue("Description", getDescription().toString());
        else
            data.addValue("Description", null);
        if (getEmailAddress() != null) 
            data.addValue("EmailAddress", getEmailAddress().toString());
        else
            data.addValue("EmailAddress", null);
        if (getPhoneNumber() != null) 
            data.addValue("PhoneNumber", getPhoneNumber().toString());
        else
            data.addValue("PhoneNumber", null);
        if (getMobileNumber() != null) 
            data.addValue("MobileNumber", getMobileNumber().toString());
        else
            data.addValue("MobileNumber", null);
        if (getCountryCode() != null) 
            data.addValue("CountryCode", getCountryCode().toString());
        else
            data.addValue("CountryCode", null);
        if (getFaxNumber() != null) 
            data.addValue("FaxNumber", getFaxNumber().toString());
        else
            data.addValue("FaxNumber", null);
        return data;
    }

    /**
     * Returns a new object rather than filling this one. Each key is read in its own try block, so
     * a missing key leaves only that field null while the rest still load; a null value is skipped
     * the same way.
     */
    public TransferObject returnInstanceFromData(Data data) {
        // The match is on the fully qualified class name, so a map tagged by any other TO class
        // fails here and raises a RuntimeException naming this class.
        if (this.getClass().getName().equals(data.getDTOClassName())) {
            PersonContactDetailsTO instance = new PersonContactDetailsTO();
            try { 
                if (data.getValue("Description") != null)
                    instance.setDescription(new String(data.getValue("Description")));
            } catch (KeyNotFoundException e) {
            }
            try { 
                if (data.getValue("EmailAddress") != null)
                    instance.setEmailAddress(new String(data.getValue("EmailAddress")));
            } catch (KeyNotFoundException e) {
            }
            try { 
                if (data.getValue("PhoneNumber") != null)
                    instance.setPhoneNumber(new String(data.getValue("PhoneNumber")));
            } catch (KeyNotFoundException e) {
            }
            try { 
                if (data.getValue("MobileNumber") != null)
                    instance.setMobileNumber(new String(data.getValue("MobileNumber")));
            } catch (KeyNotFoundException e) {
            }
            try { 
                if (data.getValue("CountryCode") != null)
                    instance.setCountryCode(new String(data.getValue("CountryCode")));
            } catch (KeyNotFoundException e) {
            }
            try { 
                if (data.getValue("FaxNumber") != null)
                    instance.setFaxNumber(new String(data.getValue("FaxNumber")));
            } catch (KeyNotFoundException e) {
            }
            return instance;
        } else
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
