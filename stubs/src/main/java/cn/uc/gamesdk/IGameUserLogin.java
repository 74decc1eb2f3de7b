/*
 * Stand-in for the UC game SDK's game account login, which the game hands in (the SDK is a sign-in and billing service that is not
 * rebuilt here).
 */
package cn.uc.gamesdk;

public interface IGameUserLogin {
	/** Signs a game account in; gives the game's answer. */
	String process(String username, String password);
}
