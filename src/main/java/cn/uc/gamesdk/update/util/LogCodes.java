/*
 * Gathers log code constants; only DEFAULT_CODE, zero, is declared.
 */
package cn.uc.gamesdk.update.util;

public class LogCodes {

	public static final int DEFAULT_CODE = 0;
}
