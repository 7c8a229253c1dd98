/*
 * Gives the DisplayType of the BIC and sort code fields for domestic use. Each field is null until
 * set, which is a state apart from the four DisplayType constants.
 */
package za.co.sb.payments.beneficiary.country.classification.xml;

public class DisplayCriteriaDomestic {

	private DisplayType bicDisplay;

	private DisplayType sortCodeDisplay;

	public DisplayType getBicDisplay() {
		return bicDisplay;
	}

	public void setBicDisplay(DisplayType bicDisplay) {
		this.bicDisplay = bicDisplay;
	}

	public DisplayType getSortCodeDisplay() {
		return sortCodeDisplay;
	}

	public void setSortCodeDisplay(DisplayType sortCodeDisplay) {
		this.sortCodeDisplay = sortCodeDisplay;
	}
}
