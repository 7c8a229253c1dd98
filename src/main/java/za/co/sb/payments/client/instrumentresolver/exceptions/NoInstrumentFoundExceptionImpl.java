/*
 * Localised variant of NoInstrumentFoundException: either setMessage overload resolves the given
 * key through Internationalizer into the inherited message field.
 */
package za.co.sb.payments.client.instrumentresolver.exceptions;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;

public class NoInstrumentFoundExceptionImpl extends NoInstrumentFoundException {

	public NoInstrumentFoundExceptionImpl(String iniKey) {
		super(iniKey);
	}
	
	protected void setMessage(String iniKey)
	{
		message = Internationalizer.getInstance().retrieveValue(iniKey);
	}
	
	protected void setMessage(String iniKey, String[] params)
	{
	    // Records the key as well; the one-argument setMessage leaves iniKey untouched.
	    this.iniKey = iniKey;
	    message = Internationalizer.getInstance().retrieveValue(iniKey, params);
	}
	
}
