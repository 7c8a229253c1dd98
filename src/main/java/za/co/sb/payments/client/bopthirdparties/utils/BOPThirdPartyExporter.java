/*
 * Writes BOP third parties to a comma-separated file, overwriting it through FileWriter.
 * writeToFile writes the HEADINGS row first, then one row per entry of thirdParties in list order.
 * Each row is built as a String array and passed to writeLine, which quotes values where needed
 * and ends the row with CRLF. The row arrays in writeToFile must keep the same column order as
 * HEADINGS.
 */
package za.co.sb.payments.client.bopthirdparties.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.List;

import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyTO;
import za.co.sb.platform.common.directory.IdentificationType;

/**
 * Writes the chosen BOP third parties to a comma-delimited file, one heading line then one line per
 * third party in the order given.
 */
public class BOPThirdPartyExporter
{
	/**
	 * Column order of the file. Each row array built in writeToFile holds 32 values in this same
	 * order, so adding or moving a column means changing both places.
	 */
	private static final String[] HEADINGS = { "Name", "Surname", "Entity Category", "Identification Type",
			"Identification Number", "Tax Number", "VAT Number", "Customs Number", "Gender", "Birth Date",
			"Passport Country", "Physical Address Line 1", "Physical Address Line 2", "Physical Suburb",
			"Physical Town", "Physical Province", "Physical Postal Code", "Physical Country", "Postal Address Line 1",
			"Postal Address Line 2", "Postal Suburb", "Postal City", "Postal State", "Postal Code", "Postal Country",
			"Contact Name", "Contact Surname", "Contact Email", "Contact Phone", "Contact Mobile", "Contact Fax",
			"Status" };

	private final File file;

	private final List<BOPThirdPartyTO> thirdParties;

	public BOPThirdPartyExporter(File file, List<BOPThirdPartyTO> thirdParties)
	{
		this.file = file;
		this.thirdParties = thirdParties;
	}

	public void writeToFile() throws IOException
	{
		// The formatter is created on each call and used only here. It is given the server time
		// zone so a birth date is written as the same calendar day whatever the client's zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat.setTimeZone(DateConverter2.getTimeZone(SBTimeZones.SERVER));
		// Try-with-resources closes the writer even when a write throws. Rows already written
		// before the failure stay in the file.
		try (Writer writer = new FileWriter(file))
		{
			writeLine(writer, HEADINGS);
			for (BOPThirdPartyTO to : thirdParties)
			{
				// Null keys and null birth dates become null here, and writeLine turns null into
				// an empty field. A key that is present is mapped through
				// IdentificationType.valueOf and written by its name().
				writeLine(writer, new String[] { to.getName(), to.getSurname(), to.getEntityCategory(),
						to.getIdentificationTypeKey() == null ? null : IdentificationType.valueOf(to.getIdentificationTypeKey()).name(),
						to.getIdentificationNumber(), to.getTaxNumber(),
						to.getVatNumber(), to.getCustomsNumber(), to.getGender(),
						to.getBirthDate() == null ? null : dateFormat.format(to.getBirthDate()), to.getPassportCountry(),
						to.getPhysicalAddressLine1(), to.getPhysicalAddressLine2(), to.getPhysicalAddressSuburb(),
						to.getPhysicalAddressTownName(), to.getPhysicalAddressCountrySubDivision(),
						to.getPhysicalAddressPostalCode(), to.getPhysicalAddressCountryCode(), to.getPostalAddressLine1(),
						to.getPostalAddressLine2(), to.getPostalAddressSuburb(), to.getPostalAddressCity(),
						to.getPostalAddressState(), to.getPostalAddressPostCode(), to.getPostalAddressCountryCode(),
						to.getContactName(), to.getContactSurname(), to.getContactEmailAddress(),
						to.getContactPhoneNumber(), to.getContactMobileNumber(), to.getContactFaxNumber(),
						to.getAuthoriseStatus() });
			}
		}
	}

	private static void writeLine(Writer writer, String[] values) throws IOException
	{
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < values.length; i++)
		{
			if (i > 0)
			{
				line.append(',');
			}
			// Null becomes an empty field, so "a", null, "b" is written as a,,b.
			String value = values[i] == null ? "" : values[i];
			// Only values holding a comma, a double quote, CR or LF are quoted. Other values are
			// written as they are.
			if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r"))
			{
				// Inner quotes are doubled, so say "hi", ok is written as "say ""hi"", ok".
				value = "\"" + value.replace("\"", "\"\"") + "\"";
			}
			line.append(value);
		}
		// Every line, including the heading, ends with CRLF.
		writer.write(line.append("\r\n").toString());
	}
}
