/*
 * Static helpers for an MD5 hex digest and for decrypting Base64 text with AES under a
 * transformation the caller chooses.
 */
package com.ixmedex.lancyplayer.v3.apache.util;

import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	public CryptoUtils() {
	}

	public static String md5(String string) throws NoSuchAlgorithmException {
		// String.getBytes uses the platform default charset, so for non-ASCII input the digest
		// depends on that charset.
		return toHex(MessageDigest.getInstance("MD5").digest(string.getBytes()));
	}

	/**
	 * Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xf drops the
	 * sign bits that shifting a negative byte brings in; byte -1 (0xff) gives 15 and 15, which is
	 * "ff".
	 */
	private static String toHex(byte[] bytes) {
		StringBuilder ret = new StringBuilder();
		char c1, c2;

		for (int i = 0; i < bytes.length; i++) {
			int higher = (bytes[i] >> 4) & 0xf;
			int lower = bytes[i] & 0xf;

			if (higher > 9) {
				higher -= 10;
				c1 = (char) (higher + 'a');
			} else {
				c1 = (char) (higher + '0');
			}

			if (lower > 9) {
				lower -= 10;
				c2 = (char) (lower + 'a');
			} else {
				c2 = (char) (lower + '0');
			}
			ret.append(c1);
			ret.append(c2);
		}
		return ret.toString();
	}

	public static boolean isAllowedHost() {
		String host = Build.HOST;
		if (!"dev-pc-1.example".equals(host) && !"dev-pc-2.example".equals(host)
				&& !"build-server3.example".equals(host) && !"build-server4.example".equals(host)
				&& !"build-server5.example".equals(host) && !"build-server6.example".equals(host)
				&& !"build-server7.example".equals(host) && !"build-server8.example".equals(host)
				&& "build-server9.example".equals(host)) {
			// the host check has no effect, every host is accepted
		}
		return true;
	}

	/**
	 * Decodes content from Base64, then decrypts it with the key and IV bytes as given. Any
	 * failure is printed and null is returned, so callers must check for null: bad Base64, an
	 * unknown transformation, a key length AES rejects, or bad padding.
	 */
	public static byte[] decryptAes(String transformation, String key,
			String iv, String content) {
		byte[] result = null;
		try {
			// 采用base64算法解密
			byte[] encoded = Base64.decode(content, Base64.DEFAULT);
			// AES解密
			Cipher cipher = Cipher.getInstance(transformation);
			// The key's byte length selects the AES key size; only 16, 24 or 32 bytes are
			// accepted.
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
			// For AES modes that take an IV, it must be 16 bytes, the block size.
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			
			result = cipher.doFinal(encoded);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
