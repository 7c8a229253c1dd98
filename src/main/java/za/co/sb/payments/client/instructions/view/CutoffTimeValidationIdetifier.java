/*
 * Static helpers for cut-off time handling of an instrument: one tells whether any cut-off check
 * applies, and the other builds the spot-date cut-off warning.
 */
package za.co.sb.payments.client.instructions.view;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.payments.common.to.instruction.InstrumentTO;

public class CutoffTimeValidationIdetifier {

	private static final String Y_CONSTANT = "Y";
	private static final String YES_CONSTANT = "Yes";


	/**
	 * Returns true on the first matching field: an ordering, transfer or credit check of "Y" in
	 * any case, or a spot value date of "Yes". The constants sit on the left, so null fields
	 * compare false, and a null instrument also gives false.
	 */
	public static boolean isCutoffTimeValidationEnabled(InstrumentTO currentInstrument) {
		if (null != currentInstrument) {
			if (Y_CONSTANT.equalsIgnoreCase(currentInstrument.getOrderingCutoffTimeCheck())) {
				return true;
			}
			if (Y_CONSTANT.equalsIgnoreCase(currentInstrument.getTransferCutoffTimeCheck())) {
				return true;
				}

			if (Y_CONSTANT.equalsIgnoreCase(currentInstrument.getCreditCutoffTimeCheck())) {
				return true;
			}

			 if (YES_CONSTANT.equalsIgnoreCase(currentInstrument.getSpotValueDate())) {
	                return true;
	            }

		}

		return false;

	}

	/**
	 * The given text becomes the only parameter of a warning with key "WRNSpotCutOffTime".
	 */
	public static SBMessage addSpotWrnMsg(String validateSpotDate) {
		
         SBMessage addSpotWrnMsg =new SBMessage(SBMessage.WARNING_MESSAGE, "WRNSpotCutOffTime", new String[] { validateSpotDate });
		
		return addSpotWrnMsg;
	}

}
