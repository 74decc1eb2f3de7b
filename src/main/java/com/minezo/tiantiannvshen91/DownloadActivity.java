/*
 * Shows a progress screen while the package for the level in the pkgLv extra is fetched and
 * unpacked. onCreate binds the views and starts a worker thread. downloadPackage reads PACKAGE_URL
 * from a Lua asset, streams the zip into the cache folder, unzips it into the SDK's external
 * storage folder, deletes the zip and closes the screen. The worker changes views only through
 * showProgress and runOnUiThread.
 */
package com.minezo.tiantiannvshen91;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.uc.gamesdk.jni.UCGameSdk;
import cn.uc.gamesdk.update.file.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 下载并解压某一等级的资源包
 */
public class DownloadActivity extends Activity {
	private static final String TAG = "DownloadActivity";

	private TextView operateType;
	private TextView operateProgress;
	private ProgressBar progressBar;

	/** 是否内网(测试)版本 */
	public static boolean isInner() {
		return BuildConfig.DEBUG;
	}

	/** 读取 assets 中 Lua 文件里 KEY = "value" 的值, 文件或键不存在时为 null */
	public static String getStrFromLuaFile(String key, String luaFile) {
		// Pattern.quote makes the key literal. The group is greedy, so KEY = "abc" yields abc, but
		// a line with a second quoted string yields everything up to its last quote.
		Pattern pattern = Pattern.compile("^\\s*" + Pattern.quote(key) + "\\s*=\\s*\"(.*)\"");
		try {
			InputStream in = Cocos2dxActivity.getContext().getAssets().open(luaFile);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			try {
				String line;
				// Lines are tested in order and the first match wins; ^ anchors at each line's
				// start because every line is matched on its own.
				while ((line = reader.readLine()) != null) {
					Matcher matcher = pattern.matcher(line);
					if (matcher.find()) {
						return matcher.group(1);
					}
				}
			} finally {
				// Closing the reader also closes the asset stream under it.
				reader.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "read " + luaFile + " failed", e);
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		operateType = (TextView) findViewById(R.id.operateType);
		operateProgress = (TextView) findViewById(R.id.operateProgress);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
		operateType.setText(R.string.download);
		// Defaults to 0 when the intent carries no pkgLv.
		final int lv = getIntent().getIntExtra("pkgLv", 0);
		// Android refuses network calls on the main thread, so the download runs on its own
		// thread.
		new Thread() {
			public void run() {
				downloadPackage(lv);
			}
		}.start();
	}

	private void downloadPackage(int lv) {
		String pkgUrl = getStrFromLuaFile("PACKAGE_URL",
				isInner() ? "platform/define_str_inner.lua" : "platform/define_str.lua");
		// For level 3 the file is 3.zip in the cache folder, and the request appends 3.zip to the
		// PACKAGE_URL value.
		File zip = new File(getCacheDir(), lv + ".zip");
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(pkgUrl + lv + ".zip"));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("status " + response.getStatusLine().getStatusCode());
			}
			HttpEntity entity = response.getEntity();
			// Negative when the server sends no length; progress then stays at 0 until the final
			// 100.
			long total = entity.getContentLength();
			InputStream in = entity.getContent();
			FileOutputStream out = new FileOutputStream(zip);
			byte[] buffer = new byte[FileUtil.bufferSize];
			long done = 0;
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
				done += len;
				// done * 100 is computed as a long, so large files can't overflow; 512 of 2048
				// bytes shows 25.
				showProgress(total > 0 ? (int) (done * 100 / total) : 0);
			}
			out.close();
			in.close();
			showProgress(100);
			// Unpacks straight into the SDK's external storage folder; only after that succeeds is
			// the zip deleted and the screen closed.
			FileUtil.unzipFile(this, zip.getPath(), UCGameSdk.getExternalStorageDir());
			zip.delete();
			finish();
		} catch (Exception e) {
			// Any failure ends here, including the non-200 status thrown above, and it leaves the
			// screen open with the fail label.
			Log.e(TAG, "download package " + lv + " failed", e);
			runOnUiThread(new Runnable() {
				public void run() {
					operateType.setText(R.string.download_fail);
				}
			});
		}
	}

	/**
	 * Posts to the UI thread, because views may be changed only there; the worker calls this for
	 * every chunk.
	 */
	private void showProgress(final int percent) {
		runOnUiThread(new Runnable() {
			public void run() {
				operateProgress.setText(percent + "%");
				progressBar.setProgress(percent);
			}
		});
	}
}
