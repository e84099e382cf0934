package com.pritatec.monkeymote;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;

import java.util.Timer;

import evnomex.AppSettings;
import evnomex.ArtCache;
import evnomex.MoteClient;

/**
 * The application object: holds the settings, the album art cache, the connection being used and
 * the activity in front, and the timer that disconnects once the app has been in the background
 * for a while.
 */
public class MonkeyMoteApp extends Application {
	/** Package of the full (paid) version, which the lite version offers in its footer. */
	public static final String FULL_VERSION_PACKAGE = "com.pritatec.monkeymote";

	/** isFullVersion's answer, found once per process; null until asked. */
	public static Boolean cachedState;

	public AppSettings settings;
	public ArtCache artCache;
	/** The connection chosen on the connections screen, which the main screens connect to. */
	public Connection connection;
	/** The last app activity other than the connections screen that started. */
	public Activity currentActivity;
	/** Started and not yet stopped activities other than the connections screen. */
	public int startedActivities;
	/** Runs the background disconnect; null while none is pending. */
	public Timer disconnectTimer;

	@Override
	public void onCreate() {
		super.onCreate();
		settings = new AppSettings(this);
		artCache = new ArtCache(this);
		// Notices from the server are shown over the current activity (MoteClient.notifyApp).
		MoteClient client = MoteClient.getInstance();
		// Added under the list's own lock, as ArtCache does with thumbnailListeners.
		synchronized (client.appListeners) {
			client.appListeners.add(this);
		}
	}

	/** Large and extra-large screens get the tablet main screen. */
	public static boolean isTablet(Context context) {
		// The size values form an ordered scale (small, normal, large, xlarge), so >= LARGE takes
		// in extra-large screens too.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** A screen that is long for its width has room for the long player and details layouts. */
	public static boolean useLongLayout(Activity activity) {
		Configuration config = activity.getResources().getConfiguration();
		// Both must hold: the long flag alone isn't enough in landscape. Portrait and undefined
		// orientation both count as not landscape.
		return (config.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES
				&& config.orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	/** True when this is the full version or the full version is installed beside it. */
	public static boolean isFullVersion(Activity activity) {
		// Found once and kept in a static, so installing or removing the full version is seen only
		// in a new process.
		if (cachedState == null) {
			boolean full = FULL_VERSION_PACKAGE.equals(activity.getPackageName());
			if (!full) {
				try {
					// Only whether this throws matters; the returned info isn't used.
					activity.getPackageManager().getPackageInfo(FULL_VERSION_PACKAGE, 0);
					full = true;
				} catch (PackageManager.NameNotFoundException e) {
					full = false;
				}
			}
			cachedState = full;
		}
		return cachedState;
	}

	/** Opens the store's page of the package, in the store app or else in the browser. */
	public static void openStorePage(Activity activity, String packageName) {
		try {
			// The market: scheme needs a store app. Without one the web page is tried, and with no
			// browser either nothing happens.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			} catch (ActivityNotFoundException ignored) {
			}
		}
	}
}
