/*
 * Carries one customer access policy into the create, update and repair calls of
 * CustomerAccessPolicyServiceRemote: its keys, a country and timezone, a holiday flag, a weekly
 * schedule, an authorisation status and bank group, and the policy's overrides and exempt users.
 * Each weekday has the same three values, a whole-day lockout flag and an access start and end
 * string, read and written by plain getters and setters. Nothing here checks the values against
 * each other, so a day can hold both a lockout flag and times at once.
 */
package za.co.sb.platform.bva.customeraccesspolicyservice.to;

import java.util.Date;
import java.util.List;

import za.co.sb.core.to.AbstractCRUDTO;

public class CustomerAccessPolicyCRUDTO extends AbstractCRUDTO {
    private static final long serialVersionUID = 3036748100219138826L;

    /**
     * Boxed, so an unset key reads null, unlike the primitive booleans below, which default to
     * false.
     */
    private Long customerAccessPolicyKey;
    private Long customerKey;
    private String country;
    /**
     * Primitive, so a policy whose flag is never set reads false rather than null.
     */
    private boolean noAccessOnHoliday;
    /**
     * The timezone is held as a free string and is not parsed or validated here.
     */
    private String timezone;
    /**
     * This Monday lockout flag, together with the start and end strings that follow it, forms one
     * day's schedule. The same three-field pattern repeats for every day through Sunday.
     */
    private boolean monWholeDayLockout;
    /**
     * Start and end times are plain strings with no format fixed by this class, so comparing or
     * ordering them is left to whatever reads the object.
     */
    private String monAccessStart;
    private String monAccessEnd;
    private boolean tueWholeDayLockout;
    private String tueAccessStart;
    private String tueAccessEnd;
    private boolean wedWholeDayLockout;
    private String wedAccessStart;
    private String wedAccessEnd;
    /**
     * The Thursday fields use the prefix thur, so their accessors are isThurWholeDayLockout,
     * getThurAccessStart and getThurAccessEnd, unlike the three-letter prefix of the other days.
     */
    private boolean thurWholeDayLockout;
    private String thurAccessStart;
    private String thurAccessEnd;
    private boolean friWholeDayLockout;
    private String friAccessStart;
    private String friAccessEnd;
    private boolean satWholeDayLockout;
    private String satAccessStart;
    private String satAccessEnd;
    private boolean sunWholeDayLockout;
    private String sunAccessStart;
    private String sunAccessEnd;
    /**
     * The authorisation status is a free string; no set of allowed values is enforced here.
     */
    private String authoriseStatus;
    private String bankGroupId;

    /**
     * A mutable java.util.Date that the getter and setter pass through by reference, so changing
     * the returned Date changes this object.
     */
    private Date lastModifiedDate;

    /**
     * Both lists are stored and returned as given, with no copy and no default, so a policy
     * without overrides or exempt users may hold either null or an empty list.
     */
    private List<CustomerAccessPolicyOverrideTO> overrides;
    private List<CustomerAccessPolicyExemptUserTO> exemptUsers;

    public Long getCustomerAccessPolicyKey() {
        return customerAccessPolicyKey;
    }

    public void setCustomerAccessPolicyKey(Long customerAccessPolicyKey) {
        this.customerAccessPolicyKey = customerAccessPolicyKey;
    }

    public Long getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(Long customerKey) {
        this.customerKey = customerKey;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isNoAccessOnHoliday() {
        return noAccessOnHoliday;
    }

    public void setNoAccessOnHoliday(boolean noAccessOnHoliday) {
        this.noAccessOnHoliday = noAccessOnHoliday;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public boolean isMonWholeDayLockout() {
        return monWholeDayLockout;
    }

    public void setMonWholeDayLockout(boolean monWholeDayLockout) {
        this.monWholeDayLockout = monWholeDayLockout;
    }

    public String getMonAccessStart() {
        return monAccessStart;
    }

    public void setMonAccessStart(String monAccessStart) {
        this.monAccessStart = monAccessStart;
    }

    public String getMonAccessEnd() {
        return monAccessEnd;
    }

    public void setMonAccessEnd(String monAccessEnd) {
        this.monAccessEnd = monAccessEnd;
    }

    public boolean isTueWholeDayLockout() {
        return tueWholeDayLockout;
    }

    public void setTueWholeDayLockout(boolean tueWholeDayLockout) {
        this.tueWholeDayLockout = tueWholeDayLockout;
    }

    public String getTueAccessStart() {
        return tueAccessStart;
    }

    public void setTueAccessStart(String tueAccessStart) {
        this.tueAccessStart = tueAccessStart;
    }

    public String getTueAccessEnd() {
        return tueAccessEnd;
    }

    public void setTueAccessEnd(String tueAccessEnd) {
        this.tueAccessEnd = tueAccessEnd;
    }

    public boolean isWedWholeDayLockout() {
        return wedWholeDayLockout;
    }

    public void setWedWholeDayLockout(boolean wedWholeDayLockout) {
        this.wedWholeDayLockout = wedWholeDayLockout;
    }

    public String getWedAccessStart() {
        return wedAccessStart;
    }

    public void setWedAccessStart(String wedAccessStart) {
        this.wedAccessStart = wedAccessStart;
    }

    public String getWedAccessEnd() {
        return wedAccessEnd;
    }

    public void setWedAccessEnd(String wedAccessEnd) {
        this.wedAccessEnd = wedAccessEnd;
    }

    public boolean isThurWholeDayLockout() {
        return thurWholeDayLockout;
    }

    public void setThurWholeDayLockout(boolean thurWholeDayLockout) {
        this.thurWholeDayLockout = thurWholeDayLockout;
    }

    public String getThurAccessStart() {
        return thurAccessStart;
    }

    public void setThurAccessStart(String thurAccessStart) {
        this.thurAccessStart = thurAccessStart;
    }

    public String getThurAccessEnd() {
        return thurAccessEnd;
    }

    public void setThurAccessEnd(String thurAccessEnd) {
        this.thurAccessEnd = thurAccessEnd;
    }

    public boolean isFriWholeDayLockout() {
        return friWholeDayLockout;
    }

    public void setFriWholeDayLockout(boolean friWholeDayLockout) {
        this.friWholeDayLockout = friWholeDayLockout;
    }

    public String getFriAccessStart() {
        return friAccessStart;
    }

    public void setFriAccessStart(String friAccessStart) {
        this.friAccessStart = friAccessStart;
    }

    public String getFriAccessEnd() {
        return friAccessEnd;
    }

    public void setFriAccessEnd(String friAccessEnd) {
        this.friAccessEnd = friAccessEnd;
    }

    public boolean isSatWholeDayLockout() {
        return satWholeDayLockout;
    }

    public void setSatWholeDayLockout(boolean satWholeDayLockout) {
        this.satWholeDayLockout = satWholeDayLockout;
    }

    public String getSatAccessStart() {
        return satAccessStart;
    }

    public void setSatAccessStart(String satAccessStart) {
        this.satAccessStart = satAccessStart;
    }

    public String getSatAccessEnd() {
        return satAccessEnd;
    }

    public void setSatAccessEnd(String satAccessEnd) {
        this.satAccessEnd = satAccessEnd;
    }

    public boolean isSunWholeDayLockout() {
        return sunWholeDayLockout;
    }

    public void setSunWholeDayLockout(boolean sunWholeDayLockout) {
        this.sunWholeDayLockout = sunWholeDayLockout;
    }

    public String getSunAccessStart() {
        return sunAccessStart;
    }

    public void setSunAccessStart(String sunAccessStart) {
        this.sunAccessStart = sunAccessStart;
    }

    public String getSunAccessEnd() {
        return sunAccessEnd;
    }

    public void setSunAccessEnd(String sunAccessEnd) {
        this.sunAccessEnd = sunAccessEnd;
    }

    public String getAuthoriseStatus() {
        return authoriseStatus;
    }

    public void setAuthoriseStatus(String authoriseStatus) {
        this.authoriseStatus = authoriseStatus;
    }

    public String getBankGroupId() {
        return bankGroupId;
    }

    public void setBankGroupId(String bankGroupId) {
        this.bankGroupId = bankGroupId;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * The parameter is named lastUpdatedDate, but it fills lastModifiedDate, which
     * getLastModifiedDate returns.
     */
    public void setLastModifiedDate(Date lastUpdatedDate) {
        this.lastModifiedDate = lastUpdatedDate;
    }

    /**
     * Each override carries its own customerAccessPolicyKey; nothing here keeps that key equal to
     * this policy's key.
     */
    public List<CustomerAccessPolicyOverrideTO> getOverrides() {
        return overrides;
    }

    public void setOverrides(List<CustomerAccessPolicyOverrideTO> overrides) {
        this.overrides = overrides;
    }

    /**
     * Exempt users also carry their own policy key, and the list returned is the stored one, so
     * adding to it changes this object.
     */
    public List<CustomerAccessPolicyExemptUserTO> getExemptUsers() {
        return exemptUsers;
    }

    public void setExemptUsers(List<CustomerAccessPolicyExemptUserTO> exemptUsers) {
        this.exemptUsers = exemptUsers;
    }
}
