package com.solroro.aps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

/**
 * Singleton holding the analytics data that APSPrivateRequest puts on every request: the install's
 * mobile id, the platform, the app's version and, once APSAnalytics has started one, the session id.
 */
final class APSAnalyticsHelper {

	private static final String TAG = "APSAnalyticsHelper";
	private static final String PREFERENCES_NAME = "com.solroro.aps.analytics";
	private static final String MOBILE_ID_KEY = "mobile_id";
	private static final String PLATFORM = "android";

	private Context appContext;
	private String appGuid;
	private String sessionId;

	// thread safe Singleton
	private static class InstanceHolder {
		private static final APSAnalyticsHelper INSTANCE = new APSAnalyticsHelper();
	}

	private APSAnalyticsHelper() {
	}

	static APSAnalyticsHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Keeps the context, and the app guid when one is given (APSCloud passes null).
	 */
	synchronized void init(String appGuid, Context ctx) {
		if (appGuid != null) {
			this.appGuid = appGuid;
		}
		appContext = ctx;
	}

	boolean isHelperInitialized() {
		return appContext != null;
	}

	/**
	 * Starts a new analytics session; from then on requests carry its id.
	 */
	synchronized void startSession() {
		sessionId = UUID.randomUUID().toString();
	}

	boolean isAnalyticsInitialized() {
		return sessionId != null;
	}

	String getSessionId() {
		return sessionId;
	}

	/**
	 * The id is made on the first call of an install and kept in the app's SharedPreferences.
	 */
	synchronized String getMobileId() {
		SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String mobileId = preferences.getString(MOBILE_ID_KEY, null);
		if (mobileId == null) {
			mobileId = UUID.randomUUID().toString();
			preferences.edit().putString(MOBILE_ID_KEY, mobileId).commit();
		}
		return mobileId;
	}

	/**
	 * The versionName of the app's package, or null when it cannot be read.
	 */
	String getAppVersion() {
		try {
			return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "App version not found: " + e.getLocalizedMessage());
			return null;
		}
	}

	String getName() {
		return PLATFORM;
	}
}
