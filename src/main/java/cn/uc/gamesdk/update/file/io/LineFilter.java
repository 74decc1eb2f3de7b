/*
 * Trims a line from both ends with a wider test than String.trim uses.
 */
package cn.uc.gamesdk.update.file.io;

public class LineFilter {

	/**
	 * Drops invisible characters (white space, control characters, the byte order mark) at both ends.
	 */
	public static String trim(String line) {
		int start = 0;
		int end = line.length();
		while (start < end && isInvisible(line.charAt(start))) {
			start++;
		}
		while (end > start && isInvisible(line.charAt(end - 1))) {
			end--;
		}
		return line.substring(start, end);
	}

	private static boolean isInvisible(char c) {
		// Covers control characters and space, the byte order mark, and Unicode white space, so a
		// line made of a BOM, a space, abc and a carriage return becomes abc.
		return c <= ' ' || c == '\uFEFF' || Character.isWhitespace(c);
	}
}
