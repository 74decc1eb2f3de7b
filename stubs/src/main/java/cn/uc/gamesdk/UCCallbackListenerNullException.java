/*
 * Stand-in for the UC game SDK's null listener error (the SDK is a sign-in and billing service that is not
 * rebuilt here).
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
