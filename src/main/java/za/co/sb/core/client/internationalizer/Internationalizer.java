package za.co.sb.core.client.internationalizer;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks display texts up in properties bundles on the classpath.
 * <p>
 * Bundle naming: every domain is one bundle, {@code i18n/<domain>.properties} (with the usual
 * {@code _<locale>} variants), read with {@link ResourceBundle}. Keys that come without a domain
 * live in {@code i18n/messages.properties}. The status lookups use the domains EntityStatus (key:
 * the status code), AuthorisationStatus (key: status code + "." + authorise status) and
 * EndorsementStatus.
 * <p>
 * retrieveValue and the status lookups never return null: a key that no bundle holds is shown as
 * it is. The issue lookups (retreiveIssueValue, retreiveIssueValueForAuditFormatting,
 * retrieveAndFormatMessage) throw {@link UnableToFindInternationalizationKeyException} instead,
 * so that server messages can fall back to their literal text. Parameters fill the {0}, {1} ...
 * places of a text through {@link MessageFormat}.
 */
public class Internationalizer
{

	private static final String BUNDLE_FOLDER = "i18n.";
	private static final String DEFAULT_DOMAIN = "messages";
	private static final String ENTITY_STATUS = "EntityStatus";
	private static final String AUTHORISATION_STATUS = "AuthorisationStatus";
	private static final String ENDORSEMENT_STATUS = "EndorsementStatus";

	private static Internationalizer instance;

	private final Locale locale;
	private final Map<String, Optional<ResourceBundle>> bundles = new ConcurrentHashMap<String, Optional<ResourceBundle>>();

	private Internationalizer(Locale locale)
	{
		this.locale = locale;
	}

	public static synchronized Internationalizer getInstance()
	{
		if (instance == null)
		{
			instance = new Internationalizer(Locale.getDefault());
		}
		return instance;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public String retrieveValue(String key)
	{
		return valueOrKey(DEFAULT_DOMAIN, key, null);
	}

	public String retrieveValue(String key, String[] params)
	{
		return valueOrKey(DEFAULT_DOMAIN, key, params);
	}

	public String retrieveValue(String domain, String key)
	{
		return valueOrKey(domain, key, null);
	}

	public String retreiveStatus(String domain, String statusCode)
	{
		return valueOrKey(domain, statusCode, null);
	}

	public String retreiveTransactionStatus(String domain, String statusCode)
	{
		return valueOrKey(domain, statusCode, null);
	}

	public String retreiveEntityStatus(String statusCode)
	{
		return valueOrKey(ENTITY_STATUS, statusCode, null);
	}

	public String retreiveAuthorisationStatus(String statusCode, String authoriseStatus)
	{
		return valueOrKey(AUTHORISATION_STATUS, statusCode + "." + authoriseStatus, null);
	}

	public String retreiveEndorsementStatus(String key)
	{
		return valueOrKey(ENDORSEMENT_STATUS, key, null);
	}

	public String retreiveIssueValue(String domain, String messageCode, String[] params)
	{
		return issueValue(domain, messageCode, params);
	}

	public String retreiveIssueValueForAuditFormatting(String domain, String messageCode, String[] params)
	{
		return issueValue(domain, messageCode, params);
	}

	public String retrieveAndFormatMessage(String domain, String messageCode, String[] params)
	{
		return issueValue(domain, messageCode, params);
	}

	private String valueOrKey(String domain, String key, String[] params)
	{
		String value = find(domain, key);
		if (value == null)
		{
			return key == null ? "" : key;
		}
		return format(value, params);
	}

	private String issueValue(String domain, String messageCode, String[] params)
	{
		String value = find(domain, messageCode);
		if (value == null)
		{
			throw new UnableToFindInternationalizationKeyException(domain + "." + messageCode);
		}
		return format(value, params);
	}

	private String find(String domain, String key)
	{
		if (domain == null || key == null)
		{
			return null;
		}
		ResourceBundle bundle = bundles.computeIfAbsent(domain, this::load).orElse(null);
		return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : null;
	}

	private Optional<ResourceBundle> load(String domain)
	{
		try
		{
			return Optional.of(ResourceBundle.getBundle(BUNDLE_FOLDER + domain, locale));
		}
		catch (MissingResourceException e)
		{
			return Optional.empty();
		}
	}

	private static String format(String text, String[] params)
	{
		if (params == null || params.length == 0)
		{
			return text;
		}
		return MessageFormat.format(text, (Object[]) params);
	}
}
