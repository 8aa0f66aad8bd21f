/*
 * Hashes text, encoded as UTF-8, with a named MessageDigest algorithm and returns the digest as
 * lowercase hex.
 */
package be.velledex.animatednamescore.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of text
 */
public class HashUtils {
	public static String md5(String text) {
		return digest("MD5", text);
	}

	public static String sha256(String text) {
		return digest("SHA-256", text);
	}

	private static String digest(String algorithm, String text) {
		try {
			byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash)
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException ex) {
			// Java requires every platform to provide MD5 and SHA-256, so the checked exception is
			// rethrown unchecked.
			throw new IllegalStateException(ex);
		}
	}
}
