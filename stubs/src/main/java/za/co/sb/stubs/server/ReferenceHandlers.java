/*
 * Builds reference data from the store's countries and currencies (SFI and indicative subsets are
 * rows flagged Y) and serves feature toggles through FeatureToggleService.
 */
package za.co.sb.stubs.server;

import java.util.List;
import java.util.Map;

import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.core.reference.to.ReferenceDataTO;
import za.co.sb.stubs.jndi.FeatureToggleService;

/**
 * Stands in for the server's reference data (countries, SFI destination countries, currencies and
 * indicative-rate currencies of the store) and its feature toggle list.
 */
public class ReferenceHandlers implements Handlers
{
    public void register(StandInServer server)
    {
        server.on("ReferenceBean", "Reference", request -> {
            Store store = request.getStore();
            ReferenceDataTO reference = new ReferenceDataTO();
            reference.setCountryList(Store.toBeans(store.rows("countries"), CountryTO.class));
            reference.setSfiCountryList(Store.toBeans(store.find("countries", "sfiCountry", "Y"), CountryTO.class));
            reference.setCurrencyList(currencies(store.rows("currencies")));
            reference.setIndicativeCurrencyList(currencies(store.find("currencies", "indicative", "Y")));
            return reference;
        });
        server.on("FeatureToggleBean", "FeatureToggleList",
                request -> new FeatureToggleService(request.getStore()).getFeatureToggles());
    }

    private static CurrencyListTO currencies(List<Map<String, Object>> rows)
    {
        CurrencyListTO currencies = new CurrencyListTO();
        currencies.setCurrencies(Store.toBeans(rows, CurrencyTO.class));
        return currencies;
    }
}
