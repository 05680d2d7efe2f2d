package jp.velvitia.hamoooooon.billing.exception;

/**
 * Base64 for signed billing data and data: image URLs.
 */
public class Base64 {

	/**
	 * Decodes standard Base64; line breaks and padding are accepted.
	 */
	public static byte[] decode(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}
}
