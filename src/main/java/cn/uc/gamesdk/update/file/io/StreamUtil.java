/*
 * Small string and stream helpers: removing white space, encoding as UTF-8, and taking an MD5
 * digest that reads the stream to its end and closes it in every case.
 */
package cn.uc.gamesdk.update.file.io;

import cn.uc.gamesdk.update.file.IoUtils;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class StreamUtil {

	/** removes all white space */
	public static String removeSpaces(String s) {
		return s.replaceAll("\\s", "");
	}

	/**
	 * @return the stream's MD5 in lowercase hex, null for a null stream or a failed read; the
	 *         stream is closed
	 */
	public static String md5(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				digest.update(buf, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// Masking with 0xff maps a negative byte into 0..255 and %02x pads it, so byte -1
				// gives ff and byte 10 gives 0a, for 32 characters in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		} finally {
			IoUtils.closeQuietly(in);
		}
	}

	public static byte[] toBytes(String s) {
		return s.getBytes(Charset.forName("UTF-8"));
	}
}
