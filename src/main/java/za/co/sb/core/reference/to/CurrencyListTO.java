/*
 * Holds one page of currencies. getCurrencies and getList return the same list, and incrementList
 * appends further pages to it.
 */
package za.co.sb.core.reference.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.ListTransferObject;

public class CurrencyListTO extends ListTransferObject<CurrencyTO>
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty; setCurrencies swaps in the caller's own list, which later appends then change.
     */
    private List<CurrencyTO> currencies = new ArrayList<CurrencyTO>();

    public List<CurrencyTO> getCurrencies()
    {
        return currencies;
    }

    public void setCurrencies(List<CurrencyTO> currencies)
    {
        this.currencies = currencies;
    }

    public List<CurrencyTO> getList()
    {
        return currencies;
    }

    public void incrementList(List<CurrencyTO> subList)
    {
        currencies.addAll(subList);
    }
}
