package za.co.sb.core.client.utils.country;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.reference.to.ReferenceDataTO;

/**
 * The countries the bank knows, fetched once from the server with the reference data (model
 * "Reference") and kept for the session. The same CountryTO instances are handed out every time,
 * so they can be selected in combo boxes filled from the list.
 */
public class CountryDetails
{

	private static CountryDetails instance;

	private final List<CountryTO> countryList;
	private final List<CountryTO> sfiCountriesList;
	private final Map<String, CountryTO> countriesByCode = new HashMap<String, CountryTO>();

	private CountryDetails(ReferenceDataTO referenceData)
	{
		countryList = referenceData.getCountryList();
		sfiCountriesList = referenceData.getSfiCountryList();
		for (CountryTO country : countryList)
		{
			countriesByCode.put(country.getCountryCode(), country);
		}
	}

	public static synchronized CountryDetails getInstance()
	{
		if (instance == null)
		{
			instance = new CountryDetails((ReferenceDataTO) FlowFactory.getInstance().getFlowController().getTO("Reference"));
		}
		return instance;
	}

	public List<CountryTO> getCountryList()
	{
		return countryList;
	}

	/** The destination countries of SFI file uploads. */
	public List<CountryTO> getSFICountriesList()
	{
		return sfiCountriesList;
	}

	/** The country with the code, or null when there is none. */
	public CountryTO getCountry(String countryCode)
	{
		return countriesByCode.get(countryCode);
	}
}
