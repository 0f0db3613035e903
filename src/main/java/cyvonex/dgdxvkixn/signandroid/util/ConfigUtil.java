package cyvonex.dgdxvkixn.signandroid.util;

/**
 * Static helpers for reading the config: class checks and the server's ad type.
 */
public final class ConfigUtil {
	/** Whether the named class can be loaded. */
	public static boolean isAvailable(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/** The server's "ad_type" as a number; a value that is not one gives 14, the full-screen ad. */
	public static int parseAdType(String adType) {
		try {
			// Surrounding spaces are dropped, so " 3 " gives 3; null input throws here and also
			// gives 14.
			return Integer.parseInt(adType.trim());
		} catch (Exception e) {
			return 14;
		}
	}
}
