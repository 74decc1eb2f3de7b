/*
 * Holds one channel id in a static field for the whole process; it stays null until setChannelId
 * runs.
 */
package cn.uc.gamesdk.update.pack;

/**
 * The channel id for the process.
 */
public class ChannelCache {

	private static String channelId;

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannelId(String id) {
		channelId = id;
	}
}
