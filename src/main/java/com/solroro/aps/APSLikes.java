/*
 * Creates and deletes likes by forwarding the caller's map and handler to APSCloud's
 * defaultExecutor, with POST to likes/create.json and DELETE to likes/delete.json. The public
 * methods pass a null progress handler, and the overloads that take one are private.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSLikes {
	private static String TAG = "APSLikes";

	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		create(data, handler, null);
	}

	private static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "create");
		APSCloud.getInstance().defaultExecutor("likes/create.json", "POST", data, handler, progressHandler);
	}
	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		remove(data, handler, null);
	}

	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "remove");
		APSCloud.getInstance().defaultExecutor("likes/delete.json", "DELETE", data, handler, progressHandler);
	}
}
