/*
 * Pins down the fallbacks of the Internationalizer singleton. An unknown key comes back unchanged,
 * with or without parameters, and the two-string retrieveValue returns its second argument here.
 * retreiveIssueValue, by contrast, throws for an unknown domain and code. An SBMessage built with
 * that same unknown code still shows its supplied text.
 */
package za.co.sb.core.client.internationalizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.navigation.SBMessage;

class InternationalizerTest
{
	@Test
	void missingKeyIsShownAsItIsButMissingIssueThrowsSoMessagesFallBackToTheirText()
	{
		Internationalizer internationalizer = Internationalizer.getInstance();
		assertEquals("INInoSuchKey", internationalizer.retrieveValue("INInoSuchKey"));
		// Parameters are not applied when the key is missing; the key text comes back as it is.
		assertEquals("INInoSuchKey", internationalizer.retrieveValue("INInoSuchKey", new String[] { "x" }));
		assertEquals("Pending Create", internationalizer.retrieveValue("gINI", "Pending Create"));
		assertThrows(UnableToFindInternationalizationKeyException.class,
				() -> internationalizer.retreiveIssueValue("HistoryOrm", "9999", null));

		// Code 9999 has no issue entry, as the previous assertion shows, so the message falls back
		// to the text passed in.
		assertEquals("Account is closed", new SBMessage(SBMessage.ERROR_MESSAGE, "9999", "Account is closed", "HistoryOrm").getMessage());
	}
}
