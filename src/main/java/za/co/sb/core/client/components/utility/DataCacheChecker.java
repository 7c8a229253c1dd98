/*
 * Decides whether data should be fetched again by comparing wall-clock time against the last
 * fetch, using a threshold in seconds that defaults to 30.
 */
package za.co.sb.core.client.components.utility;

import java.util.Date;

public class DataCacheChecker {
	long lastServerCallTime = 0;
	long currentTime = 0;

	int cacheThreshold = 30; // seconds

	public DataCacheChecker() {
	}

	public DataCacheChecker(int threshold) {
		cacheThreshold = threshold;
	}

	public boolean goToServer() {
		currentTime = new Date().getTime();

		// Zero means no call has been made yet, so the first call returns true.
		if (lastServerCallTime == 0) {
			lastServerCallTime = currentTime;
			return true;
		}

		// Seconds are truncated. With a threshold of 30, a call 30.9 s later gives 30 and returns
		// false, while one 31 s later returns true and restarts the window.
		long differenceInSeconds = (currentTime - lastServerCallTime) / 1000;

		if (differenceInSeconds > cacheThreshold) {
			lastServerCallTime = currentTime;
			return true;
		}

		return false;
	}
	
	/**
	 * Uses the time taken at the latest goToServer call, not the current time.
	 */
	public void reset(){
		lastServerCallTime = currentTime;
	}
}
