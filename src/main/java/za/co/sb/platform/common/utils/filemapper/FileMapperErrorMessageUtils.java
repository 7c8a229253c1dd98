package za.co.sb.platform.common.utils.filemapper;

/**
 * Puts the parameters of a file-mapper import error into the user's language.
 */
public class FileMapperErrorMessageUtils {

	/** The texts of the language to show. */
	public interface LocalizationProvider {

		/** The text for the key, or the key itself when there is none. */
		String getText(String key);
	}

	private final LocalizationProvider provider;

	public FileMapperErrorMessageUtils(LocalizationProvider provider) {
		this.provider = provider;
	}

	/** Each parameter that names a text becomes that text; the others stay as they are. */
	public String[] getInternationalizedErrorMessageParams(String[] params) {
		String[] texts = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			texts[i] = params[i] == null ? null : provider.getText(params[i]);
		}
		return texts;
	}
}
