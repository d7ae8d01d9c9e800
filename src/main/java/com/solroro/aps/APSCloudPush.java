package com.solroro.aps;

import android.content.Context;

import java.net.URL;

/**
 * Singleton keeping the push settings in step with APSCloud: the context, app key, base URL and
 * the analytics info that push payloads carry.
 */
final class APSCloudPush {

	/**
	 * Analytics values that are put on the payload of a push analytics event.
	 */
	interface APSAnalyticsInfo {
		String getAppVersion();
		String getMobileId();
		String getName();
	}

	private Context appContext;
	private String appKey;
	private URL baseURL;
	private APSAnalyticsInfo analyticsInfo;

	// thread safe Singleton
	private static class InstanceHolder {
		private static final APSCloudPush INSTANCE = new APSCloudPush();
	}

	private APSCloudPush() {
	}

	static APSCloudPush getInstance() {
		return InstanceHolder.INSTANCE;
	}

	void enable(Context ctx, String appKey) {
		this.appContext = ctx;
		this.appKey = appKey;
	}

	void registerAnalyticsInfo(APSAnalyticsInfo analyticsInfo) {
		this.analyticsInfo = analyticsInfo;
	}

	void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	void setBaseURL(URL baseURL) {
		this.baseURL = baseURL;
	}
}
