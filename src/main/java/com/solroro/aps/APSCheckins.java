/*
 * Exposes check-in endpoints as static calls, each routed through the APSCloud singleton with a
 * fixed endpoint path and HTTP verb. create, show and remove send their map through
 * defaultExecutor's required-argument check. query uses dataOptionalExecutor, so it accepts null
 * and sends an empty map instead. create alone has a public overload that takes a progress
 * handler.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSCheckins {

	private static String TAG = "APSCheckins";

	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		create(data, handler, null);
	}

	public static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "create");
		APSCloud.getInstance().defaultExecutor("checkins/create.json", "POST", data, handler, progressHandler);
	}

	public static void query(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		query(data, handler, null);
	}

	private static void query(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "query");
		// Unlike show, a null map here is swapped for an empty HashMap, so an unfiltered query
		// needs no parameters.
		APSCloud.getInstance().dataOptionalExecutor("checkins/query.json", "GET", data, handler, progressHandler);
	}

	public static void show(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		show(data, handler, null);
	}

	private static void show(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "show");
		APSCloud.getInstance().defaultExecutor("checkins/show.json", "GET", data, handler, progressHandler);
	}

	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		remove(data, handler, null);
	}

	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "remove");
		APSCloud.getInstance().defaultExecutor("checkins/delete.json", "DELETE", data, handler, progressHandler);
	}
}
