/*
 * Bundles countries and currencies for one transfer, each held in its own list. The two country
 * lists are plain lists that start empty, while the two currency lists are CurrencyListTO pages
 * that start null until set. The setters replace whole lists without copying them.
 */
package za.co.sb.core.reference.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * The reference data the client loads once: countries (all, and the SFI destinations) and
 * currencies (all, and those with indicative rates).
 */
public class ReferenceDataTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Both country lists start empty, so a reader can iterate them without a null check.
     */
    private List<CountryTO> countryList = new ArrayList<CountryTO>();

    private List<CountryTO> sfiCountryList = new ArrayList<CountryTO>();

    /**
     * Starts null, unlike the country lists, so readers must check it and indicativeCurrencyList
     * before use.
     */
    private CurrencyListTO currencyList;

    private CurrencyListTO indicativeCurrencyList;

    public List<CountryTO> getCountryList()
    {
        return countryList;
    }

    public void setCountryList(List<CountryTO> countryList)
    {
        this.countryList = countryList;
    }

    public List<CountryTO> getSfiCountryList()
    {
        return sfiCountryList;
    }

    public void setSfiCountryList(List<CountryTO> sfiCountryList)
    {
        this.sfiCountryList = sfiCountryList;
    }

    public CurrencyListTO getCurrencyList()
    {
        return currencyList;
    }

    public void setCurrencyList(CurrencyListTO currencyList)
    {
        this.currencyList = currencyList;
    }

    public CurrencyListTO getIndicativeCurrencyList()
    {
        return indicativeCurrencyList;
    }

    public void setIndicativeCurrencyList(CurrencyListTO indicativeCurrencyList)
    {
        this.indicativeCurrencyList = indicativeCurrencyList;
    }
}
