package za.co.sb.core.client.authentication;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The singleton that stores user specific data for the entire client application.
 * User specific data is stored when the user logs in.
 * Access is globally available, computations should be limited.
 *
 */
public class UserSingleton {

    // Static singleton instance
    private static final UserSingleton INSTANCE = new UserSingleton();
    /**
     * Nearly all user data is static, so every caller reads and writes one shared copy per class
     * loader, whatever instance it holds.
     */
    private volatile static String country;
    private volatile static String language;
    private volatile static String timezone;
    private volatile static Locale locale;
    private volatile static String userName;
    private volatile static String customerName;
    private volatile static String customerUserName;
    private volatile static String customerCountry;
    /**
     * The numbers and the flag read 0 or false until set.
     */
    private volatile static long lastLoginTime;
    private volatile static boolean isBankUser;
    private volatile static String bankName;
    private volatile static String departmentName;
    private volatile static String userKey;
    private volatile static long customerKey;
    private volatile static String personId;
    private volatile static String personKey;
    // UserSingleton only instantiatable once
    private UserSingleton() {
    }

    /**
     * @param personKey the personKey to set
     */
    public static void setPersonKey(String personKey) {
        UserSingleton.personKey = personKey;
    }
    
    /**
     * @return the userKey
     */
    public static String getUserKey() {
        return userKey;
    }

    /**
     * @param userKey the userKey to set
     */
    public static void setUserKey(String userKey) {
        UserSingleton.userKey = userKey;
    }
    
    public static long getLastLoginTime() {
		return lastLoginTime;
	}

	public static void setLastLoginTime(long aLastLoginTime) {
		lastLoginTime = aLastLoginTime;
	}

	// Action on instance
    public static UserSingleton getInstance() {
        return INSTANCE;
    }

    /**
     * Copies are refused so INSTANCE stays the only object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * @return the country
     */
    public static String getCountry() {
        return country;
    }

    /**
     * @param aCountry the country to set
     */
    public static void setCountry(String aCountry) {

        country = aCountry;

    }

    /**
     * @return the language
     */
    public static String getLanguage() {
        return language;
    }

    /**
     * @param aLanguage the Language to set
     */
    public static void setLanguage(String aLanguage) {
        language = aLanguage;
    }

    /**
     * @return the timezone
     */
    public static String getTimezone() {
        // Falls back to the JVM default zone ID and keeps it, so a later change of the JVM default
        // is not picked up.
        if (timezone == null) {
            timezone = TimeZone.getDefault().getID();
        }
        return timezone;
    }

    /**
     * @param aTimezone the timezone to set
     */
    public static void setTimezone(String aTimezone) {
        // Null or empty input is ignored, so once set the timezone cannot be cleared.
        if (aTimezone == null || aTimezone.equals("")) {
            return;
        }
        timezone = aTimezone;
    }

    /**
     * @return the locale
     */
    public static Locale getLocale() {
        // A null locale, including one passed to setLocale, is replaced by Locale.getDefault() on
        // the next read and kept.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * @param aLocale the locale to set
     */
    public static void setLocale(Locale aLocale) {
        locale = aLocale;
    }

    /**
     * @return the customerName
     */
    public static String getCustomerName() {
        return customerName;
    }

    /**
     * @param aCustomerName the customerName to set
     */
    public static void setCustomerName(String aCustomerName) {
        customerName = aCustomerName;
    }

    /**
     * @return the userName
     */
    public static String getUserName() {
        return userName;
    }

    /**
     * @param aUserName the userName to set
     */
    public static void setUserName(String aUserName) {
        userName = aUserName;
    }

    /**
     * @return the customer country
     */
    public static String getCustomerCountry() {
        return customerCountry;
    }

    /**
     * @param aCountry the country to set
     */
    public static void setCustomerCountry(String aCountry) {
        customerCountry = aCountry;
    }

    public static boolean isBankUser() {
        return isBankUser;
    }

    public static void setBankUser(boolean aIsBankUser) {
        isBankUser = aIsBankUser;
    }

	public static String getBankName() {
		return bankName;
	}

	public static void setBankName(String bankName) {
		UserSingleton.bankName = bankName;
	}

	public static String getDepartmentName() {
		return departmentName;
	}

	public static void setDepartmentName(String departmentName) {
		UserSingleton.departmentName = departmentName;
	}

	public static String getCustomerUserName() {
		return customerUserName;
	}

	public static void setCustomerUserName(String aCustomerUserName) {
		UserSingleton.customerUserName = aCustomerUserName;
	}

	public static String getPersonId() {
		return personId;
	}

	public static void setPersonId(String aPersonId) {
		personId = aPersonId;
	}
	
	public static String getPersonKey() {
		return personKey;
	}
	
	/**
	 * Reads the two fields separately, so a concurrent update can mix old and new values. A
	 * missing part prints as null, e.g. id P7 with no key gives "P7:null".
	 */
	public static String getPersonIdAndKey() {
		return personId + ":" + personKey;
	}
    /**
     * @return customerKey
     */
    public static long getCustomerKey() {
        return customerKey;
    }

    public static void setCustomerKey(long aCustomerKey) {
        customerKey = aCustomerKey;
    }
    
    /**
     * Unlike the fields above, this and the fields below are per-instance and reached through
     * getInstance().
     */
    private volatile String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String aIpAddress) {
        ipAddress = aIpAddress;
    }
    
    private volatile String bic;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

    private volatile String bankCountryCode;

	public String getBankCountryCode() {
		return bankCountryCode;
	}

	public void setBankCountryCode(String bankCountryCode) {
		this.bankCountryCode = bankCountryCode;
	}
}
