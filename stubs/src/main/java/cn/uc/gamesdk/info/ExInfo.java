/*
 * Stand-in for the UC game SDK's extra game info (the SDK is a sign-in and billing service that is not
 * rebuilt here).
 */
package cn.uc.gamesdk.info;

public class ExInfo {
}
