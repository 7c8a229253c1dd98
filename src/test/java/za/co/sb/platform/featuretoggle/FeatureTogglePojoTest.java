/*
 * Checks FeatureTogglePojo's answer to a toggle query: the seeded toggle reads as enabled, while a
 * query for a toggle that is not seeded, or a null query, ends in IllegalArgumentException.
 */
package za.co.sb.platform.featuretoggle;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import za.co.sb.core.reference.to.FeatureToggleEnhancedQueryTO;

/** Runs against the stand-in JNDI service and its seeded toggles. */
class FeatureTogglePojoTest {

	private final FeatureTogglePojo pojo = new FeatureTogglePojo();

	@Test
	void seededToggleIsOn() {
		assertTrue(pojo.isFeatureToggleEnabled(new FeatureToggleEnhancedQueryTO("DP", "EFTS", "EFTS Collection upload", "DP-611")));
	}

	@Test
	void unknownOrMissingFeatureIsRefused() {
		// Only the last value differs from the enabled query above, so the refusal rests on that
		// value alone.
		IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
				() -> pojo.isFeatureToggleEnabled(new FeatureToggleEnhancedQueryTO("DP", "EFTS", "EFTS Collection upload", "DP-000")));
		assertTrue(unknown.getMessage().startsWith("No such feature"));
		assertThrows(IllegalArgumentException.class, () -> pojo.isFeatureToggleEnabled(null));
	}
}
