package za.co.sb.payments.client.model;

/**
 * Implemented by screens that prepare themselves and run a batch list search.
 */
interface ScreenAction {
	void prepareScreen();
	BatchListSearchResult search(Parameters param);
}
