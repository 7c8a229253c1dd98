package za.co.sb.payments.client.beneficiaries.classification;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import za.co.sb.payments.beneficiary.country.classification.xml.BeneficiaryCountryClassification;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayCriteriaDomestic;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayCriteriaFxInternational;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayType;

/**
 * Says, per bank country, how the BIC, sort code and intermediary bank fields of the bank details
 * panels are shown and checked, for domestic and for FX/international beneficiaries and debtors.
 * The rules are read from {@value #RESOURCE} on the classpath; a country without its own line
 * takes the "DEFAULT" line.
 */
public class BeneficiaryCountryClassificationUtility {

	static final String RESOURCE = "beneficiaryCountryClassification.properties";
	private static final String DEFAULT = "DEFAULT";

	private final Map<String, BeneficiaryCountryClassification> classifications = new HashMap<String, BeneficiaryCountryClassification>();

	/**
	 * Loads the classifications. Each line is
	 * country = domestic BIC, domestic sort code, FX BIC, FX sort code, FX intermediary bank,
	 * each a DisplayType name.
	 */
	public void setupClassificationInfo() {
		classifications.clear();
		Properties properties = new Properties();
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(RESOURCE)) {
			if (in == null) {
				throw new IllegalStateException(RESOURCE + " is not on the classpath");
			}
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + RESOURCE, e);
		}
		for (String country : properties.stringPropertyNames()) {
			String[] types = properties.getProperty(country).split(",");
			DisplayCriteriaDomestic domestic = new DisplayCriteriaDomestic();
			domestic.setBicDisplay(DisplayType.valueOf(types[0].trim()));
			domestic.setSortCodeDisplay(DisplayType.valueOf(types[1].trim()));
			DisplayCriteriaFxInternational fx = new DisplayCriteriaFxInternational();
			fx.setBicDisplay(DisplayType.valueOf(types[2].trim()));
			fx.setSortCodeDisplay(DisplayType.valueOf(types[3].trim()));
			fx.setIntermediaryDisplay(DisplayType.valueOf(types[4].trim()));
			BeneficiaryCountryClassification classification = new BeneficiaryCountryClassification();
			classification.setDomestic(domestic);
			classification.setFxInternational(fx);
			classifications.put(country.toUpperCase(), classification);
		}
	}

	/**
	 * @return the classification of the country (ISO code), or the default one when the country
	 *         is null or has no line of its own
	 */
	public BeneficiaryCountryClassification findClassification(String countryCode) {
		BeneficiaryCountryClassification classification = countryCode == null ? null : classifications.get(countryCode.trim().toUpperCase());
		return classification != null ? classification : classifications.get(DEFAULT);
	}
}
