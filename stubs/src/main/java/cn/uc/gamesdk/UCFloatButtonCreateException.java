/*
 * Stand-in for the UC game SDK's float button error (the SDK is a sign-in and billing service that is not
 * rebuilt here).
 */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
	public UCFloatButtonCreateException(String message) {
		super(message);
	}
}
