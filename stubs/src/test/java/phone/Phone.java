/*
 * Stand-in for the phone and for the native game (neither is here). It launches the app as a
 * phone does, through the launcher activity that the package manager resolves from the manifest,
 * then reads lines from standard input, each one call that the native game makes into
 * cn.uc.gamesdk.jni.UCGameSdk: the static method's name, then its arguments separated by spaces,
 * the last of which takes the rest of the line.
 * After each call it lets the main looper run, launches the activities that the app started, and
 * prints the call's return value and the toasts shown. End of input or "exit" ends it. It also
 * starts the game servers' stand-in, serving level packages from the folder that the first
 * argument names (the current folder by default).
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.uc.gamesdk.jni.UCGameSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static void main(String[] args) {
		// A system property, as the test runs in Robolectric's own class loader.
		System.setProperty("phone.packages", args.length > 0 ? args[0] : ".");
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private static final List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>();

	/** Launches the activity that an intent names, through create, start and resume. */
	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activity = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup();
		running.add(controller);
		return controller.get();
	}

	/** Launches the launcher activity that the package manager resolves from the manifest. */
	public static Activity start() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return launch(intent);
	}

	/** Calls UCGameSdk's static method by name, as JNI does, with the words converted. */
	public static Object call(String line) throws Exception {
		for (Method method : UCGameSdk.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// The last argument takes the rest of the line, so that it may hold spaces.
			String[] words = line.trim().split("\\s+", types.length + 1);
			if (!method.getName().equals(words[0]) || types.length != words.length - 1
					|| !Modifier.isStatic(method.getModifiers())) {
				continue;
			}
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String word = words[i + 1];
				args[i] = types[i] == boolean.class ? Boolean.valueOf(word)
						: types[i] == int.class ? Integer.valueOf(word)
								: types[i] == float.class ? Float.valueOf(word) : word;
			}
			return method.invoke(null, args);
		}
		throw new NoSuchMethodException(line);
	}

	/** Lets the main looper run a while, launching each activity that the app starts. */
	public static void settle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Intent started;
			while ((started = shadowOf(app).getNextStartedActivity()) != null) {
				if (started.getComponent() != null
						&& started.getComponent().getPackageName().equals(app.getPackageName())) {
					launch(started);
				} else {
					System.out.println("started: " + started);
				}
			}
			for (Iterator<ActivityController<? extends Activity>> it = running.iterator(); it.hasNext();) {
				ActivityController<? extends Activity> controller = it.next();
				if (controller.get().isFinishing()) {
					controller.pause().stop().destroy();
					it.remove();
					System.out.println("closed: " + controller.get().getClass().getName());
				}
			}
		}
	}

	/** Runs a job that ends the process, without ending the JVM (tests: this class is not instrumented); gives the exit status. */
	public static Integer exitStatus(Runnable job) {
		final Integer[] status = { null };
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			job.run();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// The phone's clock and IMEI.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		GameServers servers = new GameServers(new File(System.getProperty("phone.packages", ".")));
		try {
			start();
			settle();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			int toasts = 0;
			String line;
			while ((line = in.readLine()) != null && !line.trim().equals("exit")) {
				if (line.trim().length() == 0) {
					continue;
				}
				try {
					Object result = call(line);
					settle();
					System.out.println("=> " + result);
				} catch (Exception e) {
					System.out.println("=> failed: " + e);
				}
				List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
				for (; toasts < shown.size(); toasts++) {
					System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
				}
			}
		} finally {
			servers.stop();
		}
	}
}
