package za.co.sb.payments.common.client.utils;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.platform.common.utils.filemapper.FileMapperErrorMessageUtils;

/**
 * The client's texts for the file mapper error messages.
 */
public enum ClientLocalizationProvider implements FileMapperErrorMessageUtils.LocalizationProvider
{
	INSTANCE;

	public String getText(String key)
	{
		return Internationalizer.getInstance().retrieveValue(key);
	}
}
