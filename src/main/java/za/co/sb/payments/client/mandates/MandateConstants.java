package za.co.sb.payments.client.mandates;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Texts, codes and small helpers shared by the authenticated mandate screens. The maps run from the
 * code a transfer object carries to the text a combo box or label shows, in display order; the maps
 * behind a combo box start with the "" code, shown as {@link #INI_SELECT}.
 */
public final class MandateConstants
{
	public static final String INI_SELECT = Internationalizer.getInstance().retrieveValue("INIselect");
	public static final String INI_ALL = Internationalizer.getInstance().retrieveValue("INIall");
	public static final String INI_REALTIME = Internationalizer.getInstance().retrieveValue("INIrealTime");
	public static final String INI_ZAR = "ZAR";

	public static final SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat DD_MM_YYYY = new SimpleDateFormat("dd/MM/yyyy");

	private static final int WIDTH = 200;
	private static final int HEIGHT = 22;
	private static final String[] WEEKDAYS = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

	private MandateConstants()
	{
	}

	// ------------------------------------------------------------------ sizes and combo boxes

	public static void setSizeForComponents(JComponent component)
	{
		setSizeForComponents(WIDTH, component);
	}

	public static void setSizeForComponents(int width, JComponent component)
	{
		setBothDimensions(width, HEIGHT, component);
	}

	public static void setButtonSize(JComponent button)
	{
		setBothDimensions(110, 25, button);
	}

	public static void setBothDimensions(int width, int height, JComponent component)
	{
		Dimension dimension = new Dimension(width, height);
		component.setPreferredSize(dimension);
		component.setMinimumSize(dimension);
	}

	/** Adds the map's texts to the combo box, in the map's order. */
	@SuppressWarnings("unchecked")
	public static void setMapInCombobox(JComboBox combo, Map<String, String> map)
	{
		for (String text : map.values())
		{
			combo.addItem(text);
		}
	}

	/** The text of the selected item; "" when nothing is selected. */
	public static String getValueFromCombobox(JComboBox combo)
	{
		return combo.getSelectedItem() == null ? "" : combo.getSelectedItem().toString();
	}

	/** The code whose text is selected in the combo box; null when no code has that text. */
	public static String getValueFromCombobox(Map<String, String> map, JComboBox combo)
	{
		String selected = getValueFromCombobox(combo);
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			if (selected.equals(entry.getValue()))
			{
				return entry.getKey();
			}
		}
		return null;
	}

	/** The value as text; "" for null. */
	public static String getStringInObject(Object value)
	{
		return value == null ? "" : value.toString();
	}

	/**
	 * The amount a field shows, written with the user's grouping and decimal separators (the amount
	 * fields format with the user's locale); zero when it is blank.
	 */
	public static BigDecimal getAmountInBigDecimalDataType(String text)
	{
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(UserSingleton.getLocale());
		StringBuilder digits = new StringBuilder();
		for (char c : (text == null ? "" : text).toCharArray())
		{
			if (c == symbols.getDecimalSeparator())
			{
				digits.append('.');
			}
			else if (c != symbols.getGroupingSeparator() && !Character.isSpaceChar(c))
			{
				digits.append(c);
			}
		}
		return digits.length() == 0 ? BigDecimal.ZERO : new BigDecimal(digits.toString());
	}

	// ------------------------------------------------------------------ dates

	public static Date getStartDateTimeForDate(Date date)
	{
		return atTime(date, 0, 0, 0, 0);
	}

	public static Date getMiddleDateTimeForDate(Date date)
	{
		return atTime(date, 12, 0, 0, 0);
	}

	public static Date getEndDateTimeForDate(Date date)
	{
		return atTime(date, 23, 59, 59, 999);
	}

	private static Date atTime(Date date, int hour, int minute, int second, int millisecond)
	{
		if (date == null)
		{
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar.getTime();
	}

	// ------------------------------------------------------------------ mandate details

	/** Real-time authentication (TT1), same-day (TT1 delayed), batch (TT2) and card and PIN (TT3). */
	public static Map<String, String> getCreationAuthenticationTypeMap()
	{
		return map("", INI_SELECT, "REAL TIME", INI_REALTIME, "SAME DAY", "Same day", "BATCH", "Batch", "PREAUTH", "Card and PIN");
	}

	/** The types the "same authentication type for all" combo box offers. */
	public static Map<String, String> getSameAuthenticationTypeMap()
	{
		return getCreationAuthenticationTypeMap();
	}

	public static Map<String, String> getAuthenticationTypeMapForCancellation()
	{
		return map("", INI_SELECT, "REAL TIME", INI_REALTIME, "BATCH", "Batch");
	}

	public static Map<String, String> getAllAuthenticationTypeMap()
	{
		Map<String, String> all = getCreationAuthenticationTypeMap();
		all.remove("");
		return all;
	}

	/**
	 * The authentication type an export shows: a real-time mandate whose debtor authenticates through
	 * channel 0226 or 0227 runs as same day; any other shows its own type.
	 */
	public static String getAuthenticationTypeMap(String authenticationType, String debtorAuthenticationRequired)
	{
		if ("REAL TIME".equalsIgnoreCase(authenticationType)
				&& ("0226".equals(debtorAuthenticationRequired) || "0227".equals(debtorAuthenticationRequired)))
		{
			return "SAME DAY";
		}
		return authenticationType;
	}

	/** The transaction type of an authentication type: TT1 real time and same day, TT2 batch, TT3 card and PIN. */
	public static String getAuthenticationTypeValue(String authenticationType)
	{
		return map("REAL TIME", "TT1", "SAME DAY", "TT1", "BATCH", "TT2", "PREAUTH", "TT3").get(
				authenticationType == null ? null : authenticationType.toUpperCase());
	}

	public static Map<String, String> getTrackingRequiredMap()
	{
		return map("Y", "Yes", "N", "No", "T", "Yes", "F", "No");
	}

	public static Map<String, String> getDebtorIdentificationTypeMap()
	{
		return map("I", "South African ID", "P", "Passport", "C", "Company registration");
	}

	public static Map<String, String> getDebtorAccountTypeMap()
	{
		return map("", INI_SELECT, "CACC", "Current", "SVGS", "Savings", "TRAN", "Transmission");
	}

	public static String getAccountTypeValue(String accountType)
	{
		return getDebtorAccountTypeMap().get(accountType);
	}

	// ------------------------------------------------------------------ collection details

	public static Map<String, String> getOccurenceMap()
	{
		return map("", INI_SELECT, "OOFF", "Once-off", "RCUR", "Recurring");
	}

	public static Map<String, String> getDebitValueTypeMap()
	{
		return map("", INI_SELECT, "FIXED", "Fixed", "VARIABLE", "Variable", "USAGE BASED", "Usage based");
	}

	public static Map<String, String> getFrequencyMap()
	{
		return map("", INI_SELECT, "WEEK", "Weekly", "FRTN", "Fortnightly", "MNTH", "Monthly", "QURT", "Quarterly", "MIAN",
				"Semi-annually", "YEAR", "Annually", "ADHO", "Ad hoc");
	}

	/**
	 * The collection days of a frequency, by its text: the weekdays (1 Monday .. 7 Sunday) for weekly
	 * and fortnightly collections, the days of the month (1 .. 31) for the others; none for ad hoc or
	 * an unknown frequency.
	 */
	public static Map<String, String> getCollectionDayMapForFrequency(String frequency)
	{
		Map<String, String> days = new LinkedHashMap<String, String>();
		boolean weekly = "Weekly".equals(frequency) || "Fortnightly".equals(frequency);
		if (!weekly && (frequency == null || !getFrequencyMap().containsValue(frequency) || INI_SELECT.equals(frequency)
				|| "Ad hoc".equals(frequency)))
		{
			return days;
		}
		days.put("", INI_SELECT);
		for (int day = 1; day <= (weekly ? 7 : 31); day++)
		{
			days.put(String.valueOf(day), weekly ? WEEKDAYS[day - 1] : String.valueOf(day));
		}
		return days;
	}

	public static Map<String, String> getCollectionDayAdjMap()
	{
		return map("Y", "Yes", "N", "No");
	}

	/** Never, quarterly, biannually, annually, or with the repo rate. */
	public static Map<String, String> getAdjustmentCategoryMap()
	{
		return map("", INI_SELECT, "N", "Never", "Q", "Quarterly", "B", "Biannually", "A", "Annually", "R", "Repo rate");
	}

	// ------------------------------------------------------------------ cancellations, statuses, reasons

	public static Map<String, String> getCancellationReasonMap()
	{
		return map("", INI_SELECT, "MD16", "MD16 - Requested by customer", "MS02", "MS02 - Reason not specified, customer",
				"MS03", "MS03 - Reason not specified, agent", "AC04", "AC04 - Account closed");
	}

	/** The reasons for cancelling a registered mandate. */
	public static List<String> getMandateReasonCodesList()
	{
		return reasons("MD16", "MS02", "MS03", "AC04");
	}

	/** The reasons for cancelling an initiation request. */
	public static List<String> getMandateInsInitiateReasonCodesList()
	{
		return reasons("MS02", "MS03");
	}

	/** The reasons for cancelling an amendment request. */
	public static List<String> getMandateInsAmendReasonCodesList()
	{
		return reasons("MD16", "MS02", "MS03");
	}

	public static Map<String, String> getMandateRejectedReasonMap()
	{
		return map("AC01", "Incorrect account number", "AC04", "Closed account number", "AC06", "Blocked account", "AG01",
				"Transaction forbidden on this account", "AM05", "Duplicate mandate", "MD01", "No mandate", "MS02",
				"Refused by the debtor", "MS03", "Reason not specified", "RR04", "Regulatory reason");
	}

	/** Initiation, amendment, cancellation and suspension requests, and declined batches. */
	public static Map<String, String> getRequestTypeMap()
	{
		return map("I", "Initiation", "A", "Amendment", "C", "Cancellation", "S", "Suspension", "N", "Declined");
	}

	public static String getStatusForMandateBatchExport(String status)
	{
		return statusText(status);
	}

	public static String getStatusForSelectedMandateInstruction(String status)
	{
		return statusText(status);
	}

	/** The statuses of mandates, mandate instructions and mandate batches, in display order. */
	public static Map<String, String> getStatusMap()
	{
		return map("AA", "Awaiting authorisation", "PR", "Processing", "ACR", "Awaiting cut-off release", "AC", "Accepted", "RJ",
				"Rejected", "DC", "Declined", "CN", "Cancelled");
	}

	private static String statusText(String status)
	{
		String text = getStatusMap().get(status);
		return text == null ? getStringInObject(status) : text;
	}

	private static List<String> reasons(String... codes)
	{
		Map<String, String> texts = getCancellationReasonMap();
		List<String> reasons = new ArrayList<String>();
		reasons.add(texts.get(""));
		for (String code : codes)
		{
			reasons.add(texts.get(code));
		}
		return reasons;
	}

	private static Map<String, String> map(String... codesAndTexts)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < codesAndTexts.length; i += 2)
		{
			map.put(codesAndTexts[i], codesAndTexts[i + 1]);
		}
		return map;
	}
}
