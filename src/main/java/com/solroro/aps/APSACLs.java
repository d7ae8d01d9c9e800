/*
 * Wraps the server's ACL endpoints as static calls. Each public method takes a parameter map and a
 * response handler, then forwards them with a null progress handler to a private overload. That
 * overload logs the operation and passes the endpoint path and HTTP verb to the APSCloud
 * singleton's defaultExecutor. Every call here uses defaultExecutor, so data goes through its
 * required-argument check and a null map is not replaced by an empty one as dataOptionalExecutor
 * does. Each request then runs on a new APSPrivateRequest built over the singleton's shared HTTP
 * client and cookie store, so cookies carry across calls.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSACLs {
	/**
	 * Tag for the verbose log line that each private overload writes before it dispatches.
	 */
	private static String TAG = "APSACLs";
	
	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		create(data, handler, null);
	}
	
	/**
	 * This overload is private, so callers outside this class cannot supply a progress handler;
	 * the public two-argument form always passes null.
	 */
	private static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "create");
		APSCloud.getInstance().defaultExecutor("acls/create.json", "POST", data, handler, progressHandler);
	}

	public static void update(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		update(data, handler, null);
	}

	private static void update(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "update");
		APSCloud.getInstance().defaultExecutor("acls/update.json", "PUT", data, handler, progressHandler);
	}

	public static void show(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		show(data, handler, null);
	}

	private static void show(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "show");
		APSCloud.getInstance().defaultExecutor("acls/show.json", "GET", data, handler, progressHandler);
	}

	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		remove(data, handler, null);
	}

	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "remove");
		// remove maps to delete.json with DELETE, while removeUser below also uses DELETE but
		// targets remove.json; keep the two paths distinct when editing.
		APSCloud.getInstance().defaultExecutor("acls/delete.json", "DELETE", data, handler, progressHandler);
	}

	public static void addUser(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		addUser(data, handler, null);
	}

	private static void addUser(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "addUser");
		APSCloud.getInstance().defaultExecutor("acls/add.json", "POST", data, handler, progressHandler);
	}

	public static void removeUser(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		removeUser(data, handler, null);
	}

	private static void removeUser(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "removeUser");
		APSCloud.getInstance().defaultExecutor("acls/remove.json", "DELETE", data, handler, progressHandler);
	}

	public static void checkUser(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		checkUser(data, handler, null);
	}

	private static void checkUser(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "checkUser");
		APSCloud.getInstance().defaultExecutor("acls/check.json", "GET", data, handler, progressHandler);
	}
}
