/*
 * Remote EJB contract for four kinds of reference data: SWIFT currencies, SWIFT countries,
 * business calendars and SWIFT BICs. Each kind has list queries in two forms, one taking Criteria
 * and one taking a SearchContext, and both return SearchResults. Each kind also has single lookups
 * by key, plus create, update and delete. Every method declares BusinessException. The interface
 * extends AggregatePersistenceServiceRemote, so the methods of that interface are exposed as well.
 */
package za.co.sb.platform.referenceservice.client;

import com.jalremex.bph.dataaccess.search.Criteria;
import com.jalremex.bph.dataaccess.search.SearchContext;
import com.jalremex.bph.dataaccess.search.SearchResults;
import com.jalremex.bph.exception.BusinessException;

import java.io.Serializable;

import javax.ejb.Remote;

import za.co.sb.platform.aggregatepersistenceservice.client.AggregatePersistenceServiceRemote;
import za.co.sb.platform.referenceservice.to.BusinessCalendar;
import za.co.sb.platform.referenceservice.to.SwiftBic;
import za.co.sb.platform.referenceservice.to.SwiftBicPK;
import za.co.sb.platform.referenceservice.to.SwiftCountry;
import za.co.sb.platform.referenceservice.to.SwiftCurrency;

@Remote
public interface ReferenceServiceRemote extends AggregatePersistenceServiceRemote {

    SearchResults fetchSwiftCurrencies(Criteria criteria) throws BusinessException;

    SearchResults fetchSwiftCurrencies(SearchContext searchContext) throws BusinessException;

    SearchResults fetchSwiftCountries(Criteria criteria) throws BusinessException;
    
    SearchResults fetchSwiftCountries(SearchContext searchContext) throws BusinessException;
    
    SearchResults fetchBusinessCalendars(Criteria criteria) throws BusinessException;

    SearchResults fetchBusinessCalendars(SearchContext searchContext) throws BusinessException;
        
    SearchResults fetchSwiftBICs(Criteria criteria) throws BusinessException;
    
    SearchResults fetchSwiftBICs(SearchContext searchContext) throws BusinessException;

    /**
     * Currencies and countries are looked up by a plain code string. SwiftCountry also uses that
     * code as its entity key.
     */
    SwiftCurrency findByCurrencyCode(String currencyCode) throws BusinessException;

    SwiftCurrency create(SwiftCurrency swiftCurrency) throws BusinessException;

    SwiftCurrency update(SwiftCurrency swiftCurrency) throws BusinessException;

    void delete(SwiftCurrency swiftCurrency) throws BusinessException;

    SwiftCountry findByCountryCode(String countryCode) throws BusinessException;

    SwiftCountry create(SwiftCountry swiftCountry) throws BusinessException;

    SwiftCountry update(SwiftCountry swiftCountry) throws BusinessException;

    void delete(SwiftCountry swiftCountry) throws BusinessException;

    /**
     * A business calendar can be found by its generic Serializable key or by its name. The name is
     * what BusinessCalendar reports as its only unique identifier.
     */
    BusinessCalendar findByBusinessCalendarKey(Serializable businessCalendarKey) throws BusinessException;

    BusinessCalendar findByBusinessCalendarName(String businessCalendarName) throws BusinessException;

    BusinessCalendar create(BusinessCalendar businessCalendar) throws BusinessException;

    BusinessCalendar update(BusinessCalendar businessCalendar) throws BusinessException;

    void delete(BusinessCalendar businessCalendar) throws BusinessException;

    /**
     * BICs are looked up by the four-part SwiftBicPK (bank, country, location and branch code),
     * not by a single string.
     */
    SwiftBic findByBICKey(SwiftBicPK bicKey) throws BusinessException;

    SwiftBic create(SwiftBic swiftBIC) throws BusinessException;

    SwiftBic update(SwiftBic swiftBIC) throws BusinessException;

    void delete(SwiftBic swiftBIC) throws BusinessException;
}
