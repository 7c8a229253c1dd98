package za.co.sb.platform.reportlimitconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Runs against the stand-in JNDI service, seeded with only the "default" limit of 5000. */
class ReportLimitConfigPojoTest {

	private final ReportLimitConfigPojo pojo = new ReportLimitConfigPojo();

	@Test
	void unlistedReportGetsTheDefaultLimit() {
		assertEquals(5000, pojo.getReportLimit("PaymentHistory"));
	}

	@Test
	void missingReportNameIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> pojo.getReportLimit(null));
	}
}
