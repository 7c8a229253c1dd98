/*
 * Logic behind a batch list screen: supplies the authorise, search, decline and reset actions,
 * takes the batch ID, status, decline reason and selection from the view, runs searches, and
 * provides the message texts used in prompts and confirmations.
 */
package za.co.sb.payments.client.model;

import java.util.List;

import za.co.sb.core.client.components.button.action.SBAction;
import za.co.sb.payments.instructionservice.to.AFCBatchInstrStateTO;

public interface BatchListLogic {
	public SBAction getAuthoriseAction();
	public SBAction getSearchAction();
	public SBAction getDeclineAction();
	public SBAction getResetAction();
	public void setBatchID(final String batchID);
	public void setStatus(final String status);
	public void setDeclineReason(String reason);
	public void setSelectedIndeces(int[] indeces);
	/**
	 * Called with the AFCBatchInstrStateTO list once authorisation has run.
	 */
	public void doPostAuthorisation(List<AFCBatchInstrStateTO> afcInstructionStates);
	public String getDeclinePopupTitle();
	public String getAuthProceedMessage();
	public String getSuccessAuthorisationMessage();
	public String getSuccessDeclineMessage();
	public String getMultipleFutureDatedWarningMessage();
	public String getMultipleAFCConfirmationWarningMessage();
	public String getMultipleAFCTimeoutConfirmationWarningMessage();
	public String getMultipleAFCTimeoutAndInsufficientWarningMessage();
	public String getBatchAFCWarningMessage();
	/**
	 * Receives the name of an action once it has completed.
	 */
	public void actionDone(String actionName);
	public void search();
	/**
	 * A first search is offered separately from later searches.
	 */
	public void firstSearch();
	public void setPayment(final boolean isPayment);
}
