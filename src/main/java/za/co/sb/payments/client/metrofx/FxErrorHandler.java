/*
 * Shows an error dialog when an FX response carries an error code and tells the caller whether to
 * send the request again. For error codes in the common list, while the static retry counter is
 * below the limit, it shows a generic message with proceed/cancel options; otherwise it shows the
 * response's own message with a single OK option. Choosing option 0 in the proceed/cancel dialog
 * increments the counter and returns true, and every other outcome returns false. The counter is
 * static, so all instances and calls share it, and within this class only the setter lowers it.
 */
package za.co.sb.payments.client.metrofx;

import org.apache.commons.lang.ArrayUtils;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.utils.FxUtils;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;

public class FxErrorHandler {
	/**
	 * Number of accepted retries after which common errors stop getting the proceed/cancel dialog.
	 */
	private static final int ERROR_LIMIT = 2;

	/**
	 * Error codes that are offered a retry, compared as strings against the response's error code.
	 */
	private static final String[] COMMONERRORLIST = { "0", "3", "4", "80" };

	/**
	 * Static, so it is shared across instances and calls; it grows by one for each accepted retry.
	 */
	private static int retryCountforRFQRequest = 0;

	//return
	//		false -> return the control to the caller
	//		true ->	try again
	public Boolean fxResponseHandler(final FXRequestTO requestTO,final FXResponseTO responseTO) {
		// -1 means the dialog was not shown, so a response with a null error code falls through to
		// return false.
		int retryValue = -1;
		int okValue = -1;
		if(responseTO.getErrorCode() != null){
				String[] params = {requestTO.getContactNumber(), responseTO.getErrorCode()};
				SBMessage message = new SBMessage(SBMessage.ERROR_MESSAGE, String.valueOf(responseTO.getGroupIssueTO().getMessageCode()), null, responseTO.getGroupIssueTO().getDomain(),params);
				String[] titleParams={((Internationalizer.getInstance().retrieveValue("INIerror")).toUpperCase())};
				String[] optionParams={"INIok"};
				// Example: error "3" with the counter at 0 or 1 gets the retry dialog, while at 2
				// it gets the OK-only dialog; an error code outside the list always gets the
				// OK-only dialog.
				if(retryCountforRFQRequest < ERROR_LIMIT && ArrayUtils.contains(COMMONERRORLIST, responseTO.getErrorCode())){
					message=new SBMessage(SBMessage.ERROR_MESSAGE, "1111", null, responseTO.getGroupIssueTO().getDomain(),params);
					retryValue=SBI18NDisplayDialog.showI18NOptionsDialog(message,
							"INIerror",
							0, 2, FxUtils.getProceedCancelOptions());
				}else{
					if(retryCountforRFQRequest == ERROR_LIMIT){
						message = new SBMessage(SBMessage.ERROR_MESSAGE, String.valueOf(responseTO.getGroupIssueTO().getMessageCode()), null, responseTO.getGroupIssueTO().getDomain(),params);
					}
					okValue=SBI18NDisplayDialog.showI18NOptionsDialog(message,
						"INIerror",
						titleParams, 0, 2, optionParams);
				}
		}

		// Option 0 of the OK-only dialog, or option index 1 of the proceed/cancel dialog, hands
		// control back to the caller.
		if(okValue == 0 || retryValue ==1){
			return false;
		}else if(retryValue ==0 ){
			// The counter is raised before returning true, so after two accepted retries the next
			// common error takes the OK-only branch.
			retryCountforRFQRequest = retryCountforRFQRequest + 1;
			return true;
		}
		return false;
	}

	/**
	 * @return the retryCountforRFQRequest
	 */
	public static int getRetryCountforRFQRequest() {
		return retryCountforRFQRequest;
	}

	/**
	 * @param retryCountforRFQRequest the retryCountforRFQRequest to set
	 */
	public static void setRetryCountforRFQRequest(int retryCountforRFQRequest) {
		FxErrorHandler.retryCountforRFQRequest = retryCountforRFQRequest;
	}
}
