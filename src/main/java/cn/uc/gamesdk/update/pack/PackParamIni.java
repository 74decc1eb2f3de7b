/*
 * Reads key=value lines from the UCGameConfig.ini asset to supply the packaging channel id,
 * prefixed extension parameters and a change check. getChannelId asks ChannelCache first and falls
 * back to readPackParam only when that is empty. readPackParam parses the asset once into the
 * static paramCache and answers every later key from it. getPackParamsWithPrefix re-reads the
 * asset on each call and does not use the cache. savePackFileMd5 stores an MD5 of the asset in
 * Prefs, and isPackFileChanged compares a fresh MD5 against that stored value.
 */
package cn.uc.gamesdk.update.pack;

import android.content.Context;

import cn.uc.gamesdk.update.file.IoUtils;
import cn.uc.gamesdk.update.file.StringUtil;
import cn.uc.gamesdk.update.file.io.LineFilter;
import cn.uc.gamesdk.update.file.io.StreamUtil;
import cn.uc.gamesdk.update.log.Logger;
import cn.uc.gamesdk.update.util.AppEnvironment;
import cn.uc.gamesdk.update.util.SdkConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**描述：打包渠道配置参数反序列化操作
 */
public class PackParamIni
{

	private static final String TAG = PackParamIni.class.getSimpleName();
	/** 渠道配置参数打包文件名称*/
	private static String assetFileName = "UCGameConfig.ini";
	/** 渠道参数缓存，打包动态读取打包后缓存*/
	private static HashMap<String, String> paramCache = null;

    /**
     * 打包配置文件中获得渠道ID
     * @param ctx
     * @return
     */
	public static String getChannelId(Context ctx)
	{
		//从应用环境变量中获得打包渠道号
		String channelID = ChannelCache.getChannelId();
		//环境变量中为空，则从文件中重新读取一下
		if(StringUtil.isEmpty(channelID))
		{
			final String KEY_CHANNEL_ID = "channelId";
			channelID = readPackParam(ctx, KEY_CHANNEL_ID);
			//读取的值无效，使用默认渠道号
			if(StringUtil.isEmpty(channelID))
			{
				// Reached for a missing or empty channelId entry, since readPackParam returns ""
				// for absent keys; this default is then cached like a real value.
				channelID = "JY_2";
			}
			//存储到应用变量中
			ChannelCache.setChannelId(channelID);
		}
		return channelID;
	}

	/**
     * 从游戏工程Assets文件夹下读取配制信息
     * @param ctx 上下文环境接口
     * @param key 打包参数的关键字
     * @return 获得索引值
     */
	private static String readPackParam(final Context ctx, final String key)
	{
		// 读取[内部参数配置]
		Logger.info(TAG, "getPackParam",
				String.format("从 %s 文件读取channelId", assetFileName));

		// The map is created before reading, so if the open or a read fails it stays empty or
		// partly filled, and the file is not read again on later calls.
		if (paramCache == null)
		{
			paramCache = new HashMap<String, String>();
			String temp = "";
			InputStream in = null;
			try
			{
				// 读取Assets中的UCGameConfig.ini文件
				in = ctx.getAssets().open(assetFileName);
				InputStreamReader inputStreamReader = new InputStreamReader(in);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 1024);
	
				while ((temp = bufferedReader.readLine()) != null)
				{
					//1 删掉前后不可见字符
					String linetrim = LineFilter.trim(temp);
					//2 除掉所有空格
					String nospace = StreamUtil.removeSpaces(linetrim);
					//3 等号分割
					String[] tokens = nospace.split("=", 2);
					// The split limit of 2 keeps any further '=' in the value, e.g. ex_a=1=2 gives
					// key ex_a and value 1=2; a line without '=' gives one token and is skipped.
					if (2 == tokens.length)
					{
						// The first occurrence wins, so a key repeated later in the file is
						// ignored.
						if(!paramCache.containsKey(tokens[0]))
						{
							paramCache.put(tokens[0], tokens[1]);
						}
					}
				}
			}
			catch (IOException e)
			{
				Logger.error(TAG, "getPackParam", "解析打包渠道参数信息错误");
			}
			catch (Exception e)
			{
				Logger.report(TAG, "getPackParam", "resource", "解析打包渠道参数信息错误", null, 2, SdkConfig.LOG_TAG);
			}
			finally
			{
				IoUtils.closeQuietly(in);
			}
		}
		// Missing keys map to "" rather than null, so callers only need an emptiness check.
		String result = paramCache.get(key);
		if(result == null){
			result = "";
		}
		
		return result;
	}

	/**
     * 从游戏工程Assets文件夹下读取配制信息
     * @param keyPrefix 扩展参数前缀标识(如：ex_)
     * @return 以该前缀开头的参数表
     */
	public static HashMap<String, String> getPackParamsWithPrefix(String keyPrefix)
	{
		// A fresh map is built from the asset on each call; if the open or a read fails, whatever
		// was collected so far is returned.
		HashMap<String, String> result = new HashMap<String, String>();
	
		String temp = "";
		InputStream in = null;
		try
		{
			// 读取UCGameConfig.ini文件
			Context ctx = AppEnvironment.getContext();
			in = ctx.getAssets().open(assetFileName);
			InputStreamReader inputStreamReader = new InputStreamReader(in);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 1024);

			while ((temp = bufferedReader.readLine()) != null)
			{
				//1 删掉前后不可见字符
				String linetrim = LineFilter.trim(temp);
				//2 除掉所有空格
				String nospace = StreamUtil.removeSpaces(linetrim);
				// 等号分割
				String[] tokens = nospace.split("=", 2);
				if (2 == tokens.length)
				{
					// Only prefixed keys not yet collected are stored. A repeated prefixed key
					// hits the error branch, while any unprefixed key, repeated or not, falls to
					// the info log.
					if((!result.containsKey(tokens[0])) && tokens[0].startsWith(keyPrefix))
					{
						result.put(tokens[0], tokens[1]);
					}
					else if(result.containsKey(tokens[0]))
					{
						Logger.error(TAG, "getPackParamsWithKeyPrefix", "打包渠道参数存在相同的参数");
					}
					else
					{
						Logger.info(TAG, "getPackParamsWithKeyPrefix", "打包渠道参数不存在扩展参数");
					}
				}
			}
		}
		catch (IOException e)
		{
			Logger.error(TAG, "getPackParamsWithKeyPrefix", "解析打包渠道参数信息错误："+e.getMessage());
		}
		catch (Exception e)
		{
			Logger.report(TAG, "getPackParamsWithKeyPrefix", "resource", "解析打包渠道参数信息错误："+e.getMessage(), null, 2, SdkConfig.LOG_TAG);
		}
		finally
		{
			IoUtils.closeQuietly(in);
		}
		return result;
	}
	
	public static void savePackFileMd5()
	{
		InputStream in = null;
		try
		{
			Context ctx = AppEnvironment.getContext();
			// 读取UCGameConfig.ini文件
			in = ctx.getAssets().open(assetFileName);
		}
		catch(IOException e)
		{
			Logger.error(TAG, "savePackFileMd5", "打包渠道文件读取异常："+e.getMessage());
		}
		String content = StreamUtil.md5(in);
		if(content != null)
		{
			Prefs.savePackFileMd5(content);
		}
	}
	
	public static boolean isPackFileChanged(Context ctx)
	{
		String content = null;
		try
		{
			content = StreamUtil.md5(ctx.getAssets().open(assetFileName));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		String localMd5 = Prefs.getPackFileMd5();
		// A missing stored hash counts as changed, and so does a failed open, because content then
		// stays null and equals(null) is false.
		if(localMd5 == null || ! localMd5.equals(content))
		{
			return true;
		}
		return false;
	}
}
