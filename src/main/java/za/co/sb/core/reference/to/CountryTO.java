/*
 * Holds a country code and name. compareTo orders countries by name, and toString returns the
 * name.
 */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

/**
 * A country; shown in combo boxes by its name and sorted by it.
 */
public class CountryTO implements TransferObject, Comparable<CountryTO>
{
    private static final long serialVersionUID = 1L;

    private String countryCode;

    private String countryName;

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getCountryName()
    {
        return countryName;
    }

    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    public int compareTo(CountryTO other)
    {
        // String.valueOf turns a null name into the word "null", so sorting never throws on one.
        // Such a country sorts as that lowercase word, after capitalised names such as "Zambia".
        return String.valueOf(countryName).compareTo(String.valueOf(other.countryName));
    }

    public String toString()
    {
        // Returns null when no name is set.
        return countryName;
    }
}
