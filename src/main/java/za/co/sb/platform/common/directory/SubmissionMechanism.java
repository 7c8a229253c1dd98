package za.co.sb.platform.common.directory;

/**
 * How an item reached the bank; the id is the text the server stores.
 */
public enum SubmissionMechanism {

	ONLINE_CAPTURE("Online capture");

	private final String id;

	private SubmissionMechanism(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/** The text key: "INI" and the id without spaces, e.g. INIOnlinecapture. */
	public String getI18nKey() {
		return "INI" + id.replace(" ", "");
	}

	/**
	 * @throws IllegalArgumentException when no mechanism has the id
	 */
	public static SubmissionMechanism valueOfEnum(String id) {
		for (SubmissionMechanism mechanism : values()) {
			if (mechanism.id.equals(id)) {
				return mechanism;
			}
		}
		throw new IllegalArgumentException("No submission mechanism [" + id + "]");
	}
}
