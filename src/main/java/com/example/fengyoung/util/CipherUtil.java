package com.example.fengyoung.util;

import java.security.MessageDigest;

public class CipherUtil {

	/**
	 * MD5 of the password as 32 lowercase hex digits; only this hash is sent to the server.
	 */
	public static String generatePassword(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					password.getBytes("UTF-8"));
			StringBuilder result = new StringBuilder();
			for (byte b : digest) {
				result.append(String.format("%02x", b & 0xff));
			}
			return result.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present, so this is not reached.
			throw new RuntimeException(e);
		}
	}
}
