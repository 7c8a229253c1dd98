package za.co.sb.payments.to.authenticatedmandates;

import java.util.ArrayList;
import java.util.List;

/**
 * The processing status of an uploaded mandate file (interchange), as the server reports it.
 */
public enum MandateInterchangeStatus {
	PROCESSING(Group.IN_PROGRESS, false, false),
	FULLY_PROCESSED(Group.PROCESSED, true, true),
	PARTIALLY_PROCESSED(Group.PROCESSED, true, true),
	PROCESSING_FAILED(Group.FAILED, true, false);

	/** The status groups offered in the search; each stands for the raw statuses of its members. */
	public enum Group {
		ALL, IN_PROGRESS, PROCESSED, FAILED;

		/** The suffix of the group's text key. */
		public String getKey() {
			return name();
		}

		public List<String> getRawStatuses() {
			List<String> statuses = new ArrayList<String>();
			for (MandateInterchangeStatus status : MandateInterchangeStatus.values()) {
				if (this == ALL || status.group == this) {
					statuses.add(status.name());
				}
			}
			return statuses;
		}
	}

	private final Group group;

	private final boolean reportAvailable;

	private final boolean batchCreated;

	MandateInterchangeStatus(Group group, boolean reportAvailable, boolean batchCreated) {
		this.group = group;
		this.reportAvailable = reportAvailable;
		this.batchCreated = batchCreated;
	}

	/** The status of a raw interchange status; one not known here is still being processed. */
	public static MandateInterchangeStatus resolve(String rawStatus) {
		for (MandateInterchangeStatus status : values()) {
			if (status.name().equals(rawStatus)) {
				return status;
			}
		}
		return PROCESSING;
	}

	public Group getGroup() {
		return group;
	}

	/** The suffix of the status's text key. */
	public String getKey() {
		return name();
	}

	public boolean isReportAvailable() {
		return reportAvailable;
	}

	public boolean isBatchCreated() {
		return batchCreated;
	}
}
