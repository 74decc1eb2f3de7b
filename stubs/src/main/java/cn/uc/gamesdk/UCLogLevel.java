/*
 * Stand-in for the UC game SDK's log levels (the SDK is a sign-in and billing service that is not
 * rebuilt here).
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
	ERROR, WARN, DEBUG
}
