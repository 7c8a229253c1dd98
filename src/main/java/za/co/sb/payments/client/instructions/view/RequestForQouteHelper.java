/*
 * Runs the request-for-quote rate flow: it asks the user to confirm, sends the request through the
 * flow controller's PrepareRFQRequest action, and retries through FxErrorHandler while that
 * handler allows. It then marks the response as valid or invalid. The same action also serves an
 * available-deal-balance request built from pre-booked results. Separately, an existing
 * exchange-rate record is copied onto new credit transactions. Each call that fetches a response
 * stores it in the shared responseTO field, so the field holds the result of the most recent such
 * call.
 */
package za.co.sb.payments.client.instructions.view;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.lang.SerializationUtils;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.client.metrofx.FxErrorHandler;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;

public class RequestForQouteHelper {

	private static final String RATE_REQUEST_TYPE = "Request for quote";
	FXRequestTO fxRequestTO;
	FXResponseTO responseTO;

	/** Calling Integ to Get Req for Rate */
	public FXResponseTO fxIntegrationResponseEvaluator(FXRequestTO fxRequestTO) {
		// A non-null error code means failure. If fxResponseHandler returns true, the same request
		// is sent again recursively and its result replaces this one; otherwise the response is
		// marked invalid and the static retry count is reset to 0. A response without an error
		// code is marked valid and also resets the count. A null response is returned as is, after
		// the reset.
		responseTO = (FXResponseTO) FlowFactory.getInstance()
				.getFlowController()
				.getTO("PrepareRFQRequest", fxRequestTO);

		if (responseTO != null && responseTO.getErrorCode() != null) {
			FxErrorHandler fxError = new FxErrorHandler();
			if (fxError.fxResponseHandler(fxRequestTO, responseTO)) {
				responseTO = fxIntegrationResponseEvaluator(fxRequestTO);

			} else {
				responseTO.setValidResponse(false);
				FxErrorHandler.setRetryCountforRFQRequest(0);
			}
		} else {
			FxErrorHandler.setRetryCountforRFQRequest(0);
			if (responseTO != null) {
				responseTO.setValidResponse(true);
			}
		}
		return responseTO;
	}

	/** Calculating Rate Question depending on Value Date */
	public String warnningMessgeEvaluator(FXRequestTO fxRequestTO) {

		// Returns the liability warning key when the two date getters are equal under ==, and the
		// auto-rate confirmation key otherwise.
		if (fxRequestTO.getCurrentDate() == fxRequestTO.getValueDate()) {
			return "PAY_WRNLiability1";
		}
		return "PAY_WRNautorateConfirm";
	}

	/** Calling Rate Question */
	public FXResponseTO requestForQuoteCaller(FXRequestTO fxRequestTO) {
		String warningMessagecaller = warnningMessgeEvaluator(fxRequestTO);
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
				warningMessagecaller,
				"PAY_WRNconfirmFXTradeBooking",
				JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
				PaymentConstants.getProceedCancelOptions());
		// No and a closed dialog both return null without sending anything; any other choice sends
		// the request. A null result can therefore mean either that the user declined or that the
		// flow returned nothing.
		if (returnValue == JOptionPane.NO_OPTION
				|| returnValue == JOptionPane.CLOSED_OPTION) {
			responseTO = null;
		} else {
			responseTO = fxIntegrationResponseEvaluator(fxRequestTO);
		}
		return responseTO;
	}

	public FXResponseTO calculateAvailableDealBalance(
			FXResponseTO fxResponseTO) {
		// Builds a fresh request of type To Calculate ADB that carries only the given response's
		// pre-booked results, and keeps it in the fxRequestTO field.
		fxRequestTO = new FXRequestTO();
		fxRequestTO.setReqType("To Calculate ADB");
		fxRequestTO.setPreBookedResults(fxResponseTO.getPreBookedResults());
		responseTO = preBookedAvailableDealBalanceCalculator(fxRequestTO);
		return responseTO;
	}

	// Calculate Pre Booked deal balance
	public FXResponseTO preBookedAvailableDealBalanceCalculator(
			FXRequestTO fxRequestTO) {
		responseTO = new FXResponseTO();
		// The result is returned without the error-code check and validity marking that
		// fxIntegrationResponseEvaluator applies.
		responseTO = (FXResponseTO) FlowFactory.getInstance()
				.getFlowController()
				.getTO("PrepareRFQRequest", fxRequestTO);
		return responseTO;
	}

	// Prepare Data Evaluator
	public void prepareRFQCrudDetails(
			List<TransactionCRUDTO> newTransactionCRUDTOList,
			List<TransactionCRUDTO> oldTransactionCRUDTOList) {

		// Requires at least one old transaction with at least one exchange-rate entry, since
		// get(0) throws on an empty list. Only the first entry of the first transaction is used.
		TransactionExchangeRateCRUDTO originalTransactionExchangeRateCRUDTO = oldTransactionCRUDTOList
				.get(0).getTransactionExchangeRateList().get(0);

		// copy original transaction rate and update utilisedAmount with credit
		// transaction amount
		for (TransactionCRUDTO creditTxn : newTransactionCRUDTOList) {
			creditTxn.setRateRequestType(RATE_REQUEST_TYPE);
			// Each credit transaction gets its own deep copy through serialization. Setting one
			// copy's utilized amount therefore leaves the original and the other copies unchanged.
			TransactionExchangeRateCRUDTO updatedTransactionExchangeRateCRUDTO = (TransactionExchangeRateCRUDTO) SerializationUtils
					.clone(originalTransactionExchangeRateCRUDTO);
			// The amount is rounded to two places, half up: 100.125 becomes 100.13 and 100.124
			// becomes 100.12.
			updatedTransactionExchangeRateCRUDTO
					.setUtilizedAmount(creditTxn.getAmount().setScale(2,
							RoundingMode.HALF_UP));
			// Replaces any existing rate list with a one-element ArrayList. Unlike the fixed-size
			// list from Arrays.asList, this list can be added to later.
			creditTxn.setTransactionExchangeRateList(new ArrayList<TransactionExchangeRateCRUDTO>(
					Arrays.asList(updatedTransactionExchangeRateCRUDTO)));
		}
	}

}
