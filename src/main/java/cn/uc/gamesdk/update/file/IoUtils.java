/*
 * Closes any Closeable, does nothing for null, and swallows the IOException that a close may
 * throw.
 */
package cn.uc.gamesdk.update.file;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			// ignored
		}
	}
}
