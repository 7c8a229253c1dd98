package za.co.sb.platform.enhancedfxservice.client;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

import za.co.sb.platform.enhancedfxservice.dto.FXRateInQuery;
import za.co.sb.platform.enhancedfxservice.dto.FXRateLookupQuery;
import za.co.sb.platform.enhancedfxservice.dto.FXResult;
import za.co.sb.platform.enhancedfxservice.ejbexception.CurrencyNotFoundException;
import za.co.sb.platform.enhancedfxservice.ejbexception.InstitutionIdNotFoundException;
import za.co.sb.platform.enhancedfxservice.ejbexception.OriginalCurrencyNotFoundException;
import za.co.sb.platform.enhancedfxservice.ejbexception.TargetCurrencyNotFoundException;
import za.co.sb.platform.fxservice.client.FXService;

/**
 * Remote view that also exposes every FXService operation. Queries and results cross it
 * serialized, which is why the DTOs implement Serializable. The getIndicativeAmountByDate
 * overloads take and return long amounts, while the query-based methods work in BigDecimal. The
 * longer overload takes a currency list and a rate map whose types match what
 * getAllSwiftCurrencyObjects and getAllRateResultsForLastMonth return. The wildcard types hide the
 * element classes from callers, but those elements must still be serializable to cross this
 * interface.
 */
@Remote
public interface EnhancedFXService extends FXService {

	/**
	 * Get an indicative amount and rate for the FXQuery.
	 * 
	 * @return FXResult object
	 */
	FXResult getIndicativeAmountAndRate(FXRateLookupQuery fxQuery)
	throws InstitutionIdNotFoundException,
	OriginalCurrencyNotFoundException, TargetCurrencyNotFoundException;

	
	/**
	 * get Amount by Date
	 * 
	 */
	public long getIndicativeAmountByDate(long amount, String sourceCurr, String destCurr, Date date);
	

	/**
	 * Get an indicative amount and rate for the FXQuery. rates will not be rounded.
	 * 
	 * @return FXResult object
	 */
	FXResult getIndicativeAmountAndRateWithoutRounding(FXRateLookupQuery fxQuery)
	throws InstitutionIdNotFoundException,
	OriginalCurrencyNotFoundException, TargetCurrencyNotFoundException;


	/**
	 * Get an amount and rate for a 'buy' event.
	 * 
	 * @return FXResult object
	 * @throws CurrencyNotFoundException
	 */
	FXResult getBuySellAmountAndRate(FXRateLookupQuery fxQuery)
	throws InstitutionIdNotFoundException,
	OriginalCurrencyNotFoundException, TargetCurrencyNotFoundException,
	CurrencyNotFoundException;

	/**
	 * Get an amount and rate for a 'sell' event.
	 * 
	 * @return FXResult object
	 * @throws CurrencyNotFoundException
	 */
	FXResult getSellBuyAmountAndRate(FXRateLookupQuery fxQuery)
	throws InstitutionIdNotFoundException,
	OriginalCurrencyNotFoundException, TargetCurrencyNotFoundException,
	CurrencyNotFoundException;

	/**
	 * get result from provided rates
	 * 
	 * @param fxQuery
	 * @return FXResult object
	 */
	FXResult getRateProvidedAmountAndRate(FXRateInQuery fxQuery);

	/**
	 * get the (currency) partition name.
	 * 
	 * @return the currency group name
	 * @throws InstitutionIdNotFoundException
	 */
	String getCurrencyGroupNameForInstitutionId(String transactionCurrency)
	throws InstitutionIdNotFoundException;


	/**
	 * get the (currency) partition name.
	 * @param isCardRate
	 * 
	 * @return the currency group name
	 * @throws InstitutionIdNotFoundException
	 */
	String getCurrencyGroupNameForInstitutionId(String transactionCurrency,
			boolean isCardRate) throws InstitutionIdNotFoundException;

	/**
	 * get the default partition.
	 * 
	 * @return the currency group name
	 * 
	 */
	String getCurrencyGroupNameForIndicativeRates();

	
	/**
	 * get the leading currency for a quotation
	 * 
	 */
	String getLeadingCurrencyForQuotation(String currencyOne, String currencyTwo);
	
	
	/**
	 * get Amount by Date, using the given currency objects and rate results
	 * 
	 */
	long getIndicativeAmountByDate(long amount, String sourceCurr,
			String destCurr, Date date, List<? extends Object> allCurrencyObjects,
			Map<String, ? extends Object> allFXResultMap);
	
	/**
	 * Method to fetch all the currencies
	 * @return
	 * list of extended currency objects
	 */
	public List<? extends Object> getAllSwiftCurrencyObjects();
	
	/**
	 * Get all rates and results
	 * @param startCal
	 * @param endCal
	 * @return
	 * Map of string and extended FXResult object
	 */
	public Map<String, ? extends Object> getAllRateResultsForLastMonth(Calendar startCal, Calendar endCal);

}
