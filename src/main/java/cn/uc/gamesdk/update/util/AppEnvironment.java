/*
 * Static helpers that answer questions about the running app and device: asset and drawable
 * loading, free storage in megabytes, foreground and lock-screen state, install time, manifest
 * activity lookup, APK install prompts and toasts. Most methods reach the system through the
 * shared GlobalVars.context, and showToast also uses GlobalVars.globalHandler, so both must be set
 * before those calls. Failures are mostly logged or printed and turned into null, an empty string
 * or -1 rather than thrown, though openAsset passes its IOException on.
 */
package cn.uc.gamesdk.update.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import cn.uc.gamesdk.global.GlobalVars;
import cn.uc.gamesdk.update.pack.Prefs;
import cn.uc.gamesdk.update.file.IoUtils;
import cn.uc.gamesdk.update.file.StringUtil;
import cn.uc.gamesdk.update.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AppEnvironment {
	
    private static final String TAG = "UCApplication";
    
	public static Context getContext(){
		return GlobalVars.context;
	}
	
	public static InputStream openAsset(String relativePath)
	throws IOException{
		return GlobalVars.context.getAssets().open(relativePath);
	}
	
	/**
	 * @return 应用程序的资源管理器
	 */
	public static AssetManager getAssets(){
		return GlobalVars.context.getAssets();
	}
	
	/**
	 * 外存空间是否保存有lengthMB以上的可用
	 */
	public static boolean isExternalWritableAbove(int lengthMB){
		String sdcardState = Environment.getExternalStorageState();
		File root = Environment.getExternalStorageDirectory();
		// Short-circuits, so free space is only measured once the card is mounted and writable;
		// the limit is strict, so with lengthMB 100 and exactly 100.0 MB free the result is false.
		return sdcardState.equals(Environment.MEDIA_MOUNTED) && root.canWrite()
				&& lengthMB < getExternalFreeMb();
	}
	
	/**
	 * 内存空间剩余是否大于lengthMB
	 */
	public static boolean isInternalSpaceAbove(int lengthMB){
		// Strict comparison as in the external check: exactly lengthMB free yields false.
		return getInternalFreeMb() > lengthMB;
	}
	
	/**
	 * @return 外存剩余空间，单位mb
	 */
	public static double getExternalFreeMb(){
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
		StatFs sf = new StatFs(dir);
		long blockSize = sf.getBlockSize();
		long blocks = sf.getAvailableBlocks();
		// Block count times block size is done in long before dividing by 1048576.0 (2^20) to get
		// fractional MB, e.g. 2560 blocks of 4096 bytes = 10485760 bytes = 10.0 MB.
		return (blocks * blockSize) / 1048576.0;
	}

	/**
	 * @return 内存剩余空间，单位mb
	 */
	public static double getInternalFreeMb(){
		// Measures the partition that holds the app's private files directory.
		String dir = GlobalVars.context.getFilesDir().getPath();
		StatFs sf = new StatFs(dir);
		long blockSize = sf.getBlockSize();
		long blocks = sf.getAvailableBlocks();
		return (blocks * blockSize) / 1048576.0;
	}
	
	/**
	 * Decodes an asset image into a BitmapDrawable; if opening fails the drawable is still unset,
	 * so the logged IOException path returns null, and the finally block closes the stream on
	 * every path.
	 */
	public static Drawable loadAssetDrawable(String fileName){
		InputStream is = null;
		Drawable drawable = null;
		try {
			is = GlobalVars.context.getAssets().open(fileName);
			drawable = new BitmapDrawable(is);
			is.close();
			return drawable;
		} catch (IOException e) {
			Logger.logException(TAG, "getAssetDrawable", "", e);
			return drawable;
		}finally{
			IoUtils.closeQuietly(is);
		}
	}
	/**
	 * 根据名称从包中加载资源图片
	 * @param resourceName
	 * @return 找不到资源时为null
	 */
	public static Drawable loadDrawableByName(String resourceName){
		Context context = GlobalVars.context;
		ApplicationInfo appinfo = context.getApplicationInfo();		
		// getIdentifier returns 0 when the app's own package has no drawable of that name, which
		// is the null case below.
		int resId = context.getResources().getIdentifier(resourceName,
				"drawable", appinfo.packageName);
		if (resId == 0) {
			System.out.println("resId ----------------- 00000");
			return null;
		} else {
			return context.getResources().getDrawable(resId);
		}
	}
	
	
	public static String readAssetText(String fileName){
		InputStream is = null;
		try {
			is = openAsset(fileName);
			// The whole asset is read at once into a buffer sized by available(), and the bytes
			// are decoded with the platform default charset.
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			return new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure gives an empty string rather than null, the same value an empty asset
			// gives.
			return "";
		}finally{
			IoUtils.closeQuietly(is);
		}		
	}
	
	
	public static void showToast(final String msg){
		// Posting to the global handler lets callers on any thread request a toast; the toast is
		// built and shown on the handler's thread.
		GlobalVars.globalHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GlobalVars.context, msg, Toast.LENGTH_LONG).show();
			}
		});
		
	}

	
	/**
	 * 应用程序是否处于前台显示
	 */
	 public static boolean isAppInForeground() {
		Context context = GlobalVars.context;
		 String packageName = context.getPackageName();
		 ActivityManager activityManager = (ActivityManager) context
				 .getSystemService(Context.ACTIVITY_SERVICE);
	     // The list starts with the front task: the app is in the foreground only when that task's
	     // base activity is from this package.
	     List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);
	     // An empty task list counts as not in the foreground.
	     if (!appTasks.isEmpty() && appTasks.get(0).baseActivity.getPackageName().equals(packageName)) {
	    	 return true;
	     }
	     return false;
	 }
	 
	 /** 是否处于锁屏状态
	  */
	public static boolean isKeyguardLocked(){
		KeyguardManager keyguardManager = (KeyguardManager)GlobalVars.context
				.getSystemService(Context.KEYGUARD_SERVICE);
		// True while the lock screen restricts input.
		return keyguardManager.inKeyguardRestrictedInputMode();
	}
	
	public static boolean isLandscape(){
		// Orientation comes from the stored preference, not the live configuration; only the exact
		// value "L" means landscape.
		return "L".equals(Prefs.getScreenOrientation());
	}
	
	/**
	 * 检测应用程序是否处于任务栈顶部
	 */
	public static boolean isAppOnTop(){
		boolean onTop = false;
		Context context = GlobalVars.context;
		String packageName = context.getPackageName();
		ActivityManager am = (ActivityManager)context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Same front-task test as isAppInForeground: only the top task is fetched and its base
		// activity's package is compared with this app's.
		List<ActivityManager.RunningTaskInfo> taskInfo=am.getRunningTasks(1);
		if (taskInfo.size() > 0) {
			if(taskInfo.get(0).baseActivity.getPackageName().equals(packageName)){
				onTop = true;
			}
		}
		return onTop;
	}
	
	public static long getInstallTime() {
		// Stays -1 if the package lookup throws NameNotFoundException.
		long time = -1;
		PackageManager pm = GlobalVars.context.getPackageManager();
		try {
			// From Gingerbread on, PackageInfo reports firstInstallTime; older releases fall back
			// to the APK file's last-modified time.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				PackageInfo pi = pm.getPackageInfo(GlobalVars.context.
						getPackageName(),
						0);
				time = pi.firstInstallTime;
			} else {
				String sourceDir = pm.getApplicationInfo(GlobalVars.context
						.getPackageName(), 0).sourceDir;
				File file = new File(sourceDir);
				time = file.lastModified();
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 根据名称在 AndroidManifest.xml 中查找 Activity 对应的信息
	 * @param activityName
	 * @return 找不到时为null
	 */
	public static ActivityInfo findActivity(String activityName) {
		if (StringUtil.isEmpty(activityName)) {
			return null;
		}
		PackageManager pm = GlobalVars.context.getPackageManager();
		String pkgNeedChk = GlobalVars.context.getApplicationInfo().packageName;
		PackageInfo pi = null;
		ActivityInfo ai = null;
		try {
			// GET_ACTIVITIES is required for pi.activities to be filled; the names there are fully
			// qualified class names, so activityName must be given the same way to match.
			pi = pm.getPackageInfo(pkgNeedChk, PackageManager.GET_ACTIVITIES);

			for (int j = 0; j < pi.activities.length; j++) {
				ai = pi.activities[j];
				System.out.println("Activity name = " + ai.name
						+ ", screenOrientation = " + ai.screenOrientation);
				if (activityName.equals(ai.name)) {
					return ai;
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null both when no activity matches and when the lookup fails.
		return null;
	}

	public static void installApk(String apkPath){
		if(StringUtil.isNotEmpty(apkPath)){
			Uri uri=Uri.parse(apkPath);
			Intent intent=new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			GlobalVars.context.startActivity(intent);
		}
	}


}
