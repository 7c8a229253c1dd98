/*
 * Gives the DisplayType of the BIC, intermediary and sort code fields for FX international use.
 * Each field is null until set, which is a state apart from the four DisplayType constants.
 */
package za.co.sb.payments.beneficiary.country.classification.xml;

public class DisplayCriteriaFxInternational {

	private DisplayType bicDisplay;

	/**
	 * The intermediary setting appears only here, not in DisplayCriteriaDomestic.
	 */
	private DisplayType intermediaryDisplay;

	private DisplayType sortCodeDisplay;

	public DisplayType getBicDisplay() {
		return bicDisplay;
	}

	public void setBicDisplay(DisplayType bicDisplay) {
		this.bicDisplay = bicDisplay;
	}

	public DisplayType getIntermediaryDisplay() {
		return intermediaryDisplay;
	}

	public void setIntermediaryDisplay(DisplayType intermediaryDisplay) {
		this.intermediaryDisplay = intermediaryDisplay;
	}

	public DisplayType getSortCodeDisplay() {
		return sortCodeDisplay;
	}

	public void setSortCodeDisplay(DisplayType sortCodeDisplay) {
		this.sortCodeDisplay = sortCodeDisplay;
	}
}
