/*
 * Converts transfer objects to JSON and JSON back into one of two BOPSynthesisDetailsTO classes,
 * using a new Gson instance for each call. None of the methods throws on a parse or serialization
 * failure. Instead it logs the message at info level and returns null, so callers must check the
 * result for null. The second argument of each parse method is never read, and the result is
 * always a freshly built object.
 */
package za.co.sb.payments.client.utils;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;
import com.google.gson.Gson;

import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO;

public class JSONParser {
	private static final Logger log = LogFactory.getInstance(JSONParser.class);

	public String convertJavaToJson(TransferObject transferObject) {
		Gson gson = new Gson();
		String parsedData = null;
		try {
			// Gson serializes using the object's runtime class, so fields declared on a
			// TransferObject subclass are included.
			parsedData = gson.toJson(transferObject);
		} catch (Exception e) {
			log.info("Exception while parsing from Java to JSON  " + e.getLocalizedMessage());
		}
		return parsedData;
	}

	public BOPSynthesisDetailsTO jsonToBopSynthesisObject(String data, BOPSynthesisDetailsTO obj) {
		BOPSynthesisDetailsTO bobSynthesisObject = null;
		try {
			Gson gson = new Gson();
			// Gson returns null for null or empty input, so callers get null both on failure and
			// on blank data.
			bobSynthesisObject = gson.fromJson(data, BOPSynthesisDetailsTO.class);
		} catch (Exception e) {
			log.info("Exception while parsing from JSON to Java " + e.getLocalizedMessage());
		}
		return bobSynthesisObject;
	}

	public za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO jsonBopSynthesisObject(String data, za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO obj) {
		za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO bobSynthesisObject = null;
		try {
			Gson gson = new Gson();
			// Parses into the bopthirdpartyservice type instead of the instructionservice type
			// used by the previous method.
			bobSynthesisObject = gson.fromJson(data, za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO.class);
		} catch (Exception e) {
			log.info("Exception while parsing from JSON to Java " + e.getLocalizedMessage());
		}
		return bobSynthesisObject;
	}

	public za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO jsonOTBopSynthesisObject(String data, za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO obj) {
		za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO bobSynthesisObject = null;
		try {
			Gson gson = new Gson();
			// Performs the same parse as jsonBopSynthesisObject, including returning null on
			// failure.
			bobSynthesisObject = gson.fromJson(data, za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO.class);
		} catch (Exception e) {
			log.info("Exception while parsing from JSON to Java " + e.getLocalizedMessage());
		}
		return bobSynthesisObject;
	}

}
