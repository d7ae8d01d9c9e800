/*
 * Static wrappers for photo requests. Each public two-argument method forwards the map and
 * response handler with a null progress handler, and the three-argument overload logs the
 * operation and calls APSCloud with a fixed photos/ path and HTTP verb. Create and update expose
 * that overload publicly, so callers can pass a progress handler to them; show, query, search and
 * remove keep it private.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSPhotos {
	private static String TAG = "APSPhotos";

	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		create(data, handler, null);
	}

	public static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "create");
		// The progress handler given to this public overload is passed straight through; the
		// two-argument form sends null.
		APSCloud.getInstance().defaultExecutor("photos/create.json", "POST", data, handler, progressHandler);
	}
	public static void show(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		show(data, handler, null);
	}

	private static void show(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "show");
		APSCloud.getInstance().defaultExecutor("photos/show.json", "GET", data, handler, progressHandler);
	}

	public static void query(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		query(data, handler, null);
	}

	private static void query(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "query");
		// Query is the only photo call using dataOptionalExecutor; search, although also a GET,
		// goes through defaultExecutor.
		APSCloud.getInstance().dataOptionalExecutor("photos/query.json", "GET", data, handler, progressHandler);
	}
	public static void search(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		search(data, handler, null);
	}

	private static void search(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "search");
		APSCloud.getInstance().defaultExecutor("photos/search.json", "GET", data, handler, progressHandler);
	}

	public static void update(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		update(data, handler, null);
	}

	public static void update(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "update");
		// Update uses PUT and, like create, forwards the caller's progress handler unchanged.
		APSCloud.getInstance().defaultExecutor("photos/update.json", "PUT", data, handler, progressHandler);
	}

	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		remove(data, handler, null);
	}

	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "remove");
		// Removal sends DELETE to photos/delete.json.
		APSCloud.getInstance().defaultExecutor("photos/delete.json", "DELETE", data, handler, progressHandler);
	}
}
