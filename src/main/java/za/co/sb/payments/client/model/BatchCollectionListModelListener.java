/*
 * Callbacks from a collection batch list model to its view: showing and hiding the authorisation
 * panel, reporting errors, confirmation prompts that return a boolean, and authorisation and
 * limit-check outcomes.
 */
package za.co.sb.payments.client.model;

import java.util.List;

public interface BatchCollectionListModelListener {
	public void showAuthPanel();

	public void hideAuthPanel();

	public void showError(String title, String message);

	public boolean proceedCutOffTime();

	public boolean proceedAuthorise();

	public void authoriseSuccessful(final Long[] instructionGroupKeys);

	public void authoriseUnSuccessful(final Long[] instructionGroupKeys);

	/**
	 * The AFC states arrive as a raw, untyped List.
	 */
	public boolean limitCheckUnSuccessful(final Boolean overallLimitExceeded,
			final Boolean batchLimitExceeded,
			final List instructionGroupAFCStates);
}
