/*
 * Groups two sets of field display rules, one domestic and one FX international. Each set maps
 * fields to a DisplayType. It is a plain bean with no TransferObject conversion, and both sets
 * start null.
 */
package za.co.sb.payments.beneficiary.country.classification.xml;

public class BeneficiaryCountryClassification {

	/**
	 * Either criteria set can be null until set, so readers must check before calling its getters.
	 */
	private DisplayCriteriaDomestic domestic;

	private DisplayCriteriaFxInternational fxInternational;

	public DisplayCriteriaDomestic getDomestic() {
		return domestic;
	}

	public void setDomestic(DisplayCriteriaDomestic domestic) {
		this.domestic = domestic;
	}

	public DisplayCriteriaFxInternational getFxInternational() {
		return fxInternational;
	}

	public void setFxInternational(DisplayCriteriaFxInternational fxInternational) {
		this.fxInternational = fxInternational;
	}
}
