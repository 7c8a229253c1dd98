/*
 * Lists currency codes, each paired with the country codes it is registered against, to decide
 * whether a transfer currency and beneficiary country pair is listed. bankToBankDetailsCheck scans
 * every constant and compares both codes case-insensitively. valueOfByAlias instead looks up an
 * exact country code in a map filled when the class is first initialised.
 */
package za.co.sb.payments.client.instructions.view;

import java.util.HashMap;
import java.util.Map;

public enum BankToBankDetails {

    CNY("CN", "HK", "ZA"),
    USD("ZA"),
    EUR("ZA"),
    GBP("ZA"),
    AUD("ZA"),
    JPY("ZA"),
    NZD("ZA"),
    INR("ZA"),
    KES("ZA"),
    MUR("ZA");

    private String[] countryCodes;
    /**
     * Keyed by country code. Because "ZA" belongs to every constant and later puts overwrite
     * earlier ones, "ZA" ends up mapped to the last declared constant, MUR, while "CN" and "HK"
     * map to CNY.
     */
    private static Map<String, BankToBankDetails> bankToBankDetails = new HashMap<String, BankToBankDetails>();

    static {
        for (BankToBankDetails b : BankToBankDetails.values()) {
            for (String currency : b.countryCodes) {
                bankToBankDetails.put(currency, b);
            }
        }
    }

    private BankToBankDetails(String... aliases) {
        countryCodes = aliases;
    }

    /**
     * The lookup is exact and case-sensitive; an unlisted code throws IllegalArgumentException
     * instead of returning null.
     */
    public static BankToBankDetails valueOfByAlias(String alias) {
        BankToBankDetails b = bankToBankDetails.get(alias);
        if (b == null) {
            throw new IllegalArgumentException("No enum alias " + BankToBankDetails.class.getCanonicalName() + "." + alias);
        }
        return b;
    }

    /**
     * For example, ("cny", "hk") returns true because matching ignores case, ("USD", "HK") returns
     * false because USD lists only "ZA", and a null in either argument returns false before the
     * scan.
     */
    public static boolean bankToBankDetailsCheck(final String transferCurrency, final String benCountryCode) {
        if (transferCurrency == null || benCountryCode == null) {
            return false;
        }
        for (BankToBankDetails bankToBankName : BankToBankDetails.values()) {
            for (String countryCode : bankToBankName.countryCodes) {
                if (transferCurrency.equalsIgnoreCase(bankToBankName.name())
                        && countryCode.equalsIgnoreCase(benCountryCode)) {
                    return true;
                }
            }
        }
        return false;
    }
}
