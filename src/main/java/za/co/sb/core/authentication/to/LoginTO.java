/*
 * Holds one sign-in exchange as a bean. The caller fills the user name and password. The reply
 * fills the identity, customer, locale, time zone, bank and permission fields, which
 * LoginScreen.login copies into UserSingleton, AccessPermissionsSingleton and the flow
 * controller's customer and bank contexts. Every field has a plain getter and setter with no
 * checks. The two TransferObject methods hand the whole bean to TransferObjectUtil for conversion
 * to and from Data.
 */
package za.co.sb.core.authentication.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * The sign-in request (user name and password) and its answer: the user, the customer the user
 * acts for, the bank, and the permissions (FAPs) of the session. The answer never carries the
 * password.
 */
public class LoginTO implements TransferObject
{
    /**
     * A fixed id keeps the class id of the Java-serialized form from changing when fields or
     * methods change; a different value makes instances serialized under the old one fail to read.
     */
    private static final long serialVersionUID = 1L;
    /**
     * LoginScreen.login sets only userName and password on the request; it reads userName and the
     * fields below it from the reply.
     */
    private String userName;
    private String password;
    private String customerUserName;
    private String personId;
    private String personKey;
    private String userKey;
    /**
     * A primitive, so a reply that never set it reads as 0, not null; the same holds for
     * lastLoginTime and bankId, and bankUser reads as false.
     */
    private long customerKey;
    private String customerName;
    private String customerCountry;
    private String customerStatusCode;
    private String customerDisplayCode;
    private String country;
    private String language;
    private String timezone;
    private long lastLoginTime;
    private boolean bankUser;
    private String bankName;
    private long bankId;
    private String departmentName;
    private String bic;
    private String bankCountryCode;
    /**
     * May be null: LoginScreen.login turns a null array into an empty permission list.
     */
    private String[] permissions;

    /**
     * Conversion is left to TransferObjectUtil, which is given this bean itself.
     */
    public Data returnAsData()
    {
        return TransferObjectUtil.beanAsData(this);
    }

    /**
     * Passes this bean and the Data to TransferObjectUtil and returns the TransferObject it gives
     * back.
     */
    public TransferObject returnInstanceFromData(Data data)
    {
        return TransferObjectUtil.beanFromData(this, data);
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getCustomerUserName()
    {
        return customerUserName;
    }

    public void setCustomerUserName(String customerUserName)
    {
        this.customerUserName = customerUserName;
    }

    public String getPersonId()
    {
        return personId;
    }

    public void setPersonId(String personId)
    {
        this.personId = personId;
    }

    public String getPersonKey()
    {
        return personKey;
    }

    public void setPersonKey(String personKey)
    {
        this.personKey = personKey;
    }

    public String getUserKey()
    {
        return userKey;
    }

    public void setUserKey(String userKey)
    {
        this.userKey = userKey;
    }

    public long getCustomerKey()
    {
        return customerKey;
    }

    public void setCustomerKey(long customerKey)
    {
        this.customerKey = customerKey;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public String getCustomerCountry()
    {
        return customerCountry;
    }

    public void setCustomerCountry(String customerCountry)
    {
        this.customerCountry = customerCountry;
    }

    public String getCustomerStatusCode()
    {
        return customerStatusCode;
    }

    public void setCustomerStatusCode(String customerStatusCode)
    {
        this.customerStatusCode = customerStatusCode;
    }

    public String getCustomerDisplayCode()
    {
        return customerDisplayCode;
    }

    public void setCustomerDisplayCode(String customerDisplayCode)
    {
        this.customerDisplayCode = customerDisplayCode;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getTimezone()
    {
        return timezone;
    }

    public void setTimezone(String timezone)
    {
        this.timezone = timezone;
    }

    public long getLastLoginTime()
    {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime)
    {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isBankUser()
    {
        return bankUser;
    }

    public void setBankUser(boolean bankUser)
    {
        this.bankUser = bankUser;
    }

    public String getBankName()
    {
        return bankName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public long getBankId()
    {
        return bankId;
    }

    public void setBankId(long bankId)
    {
        this.bankId = bankId;
    }

    public String getDepartmentName()
    {
        return departmentName;
    }

    public void setDepartmentName(String departmentName)
    {
        this.departmentName = departmentName;
    }

    public String getBic()
    {
        return bic;
    }

    public void setBic(String bic)
    {
        this.bic = bic;
    }

    public String getBankCountryCode()
    {
        return bankCountryCode;
    }

    public void setBankCountryCode(String bankCountryCode)
    {
        this.bankCountryCode = bankCountryCode;
    }

    public String[] getPermissions()
    {
        return permissions;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to that array are seen through
     * getPermissions.
     */
    public void setPermissions(String[] permissions)
    {
        this.permissions = permissions;
    }
}
