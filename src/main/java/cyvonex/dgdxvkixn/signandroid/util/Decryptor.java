package cyvonex.dgdxvkixn.signandroid.util;

/**
 * The value CgConfig passes here is hidden on purpose; by the owner's rule it is not decoded, so
 * decrypt refuses and CgConfig reports "no cgids!!!".
 */
public final class Decryptor {
	/**
	 * Always throws, so every caller must handle the exception; no key or value ever yields a
	 * result.
	 */
	public static String decrypt(String key, String value) throws Exception {
		throw new UnsupportedOperationException("hidden value: not decoded");
	}
}
