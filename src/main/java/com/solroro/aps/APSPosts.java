/*
 * Sends post operations to the cloud service through the APSCloud singleton, each pairing a fixed
 * endpoint path with an HTTP verb. Every two-argument method calls its three-argument form with a
 * null progress handler. Only create and update expose the progress-handler form publicly; show,
 * query and remove keep it private. Results are not returned but go to the supplied response
 * handler.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

/**
 * A class for communciating with posts API.
 *
 */
public class APSPosts {
	private static String TAG = "APSPosts";
	
	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		create(data, handler, null);
	}
	 
	public static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "create");
		// Create is the only POST here, and its public three-argument form lets callers follow
		// upload progress.
		APSCloud.getInstance().defaultExecutor("posts/create.json", "POST", data, handler, progressHandler);
	}
	
	public static void show(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		show(data, handler, null);
	}
	 
	private static void show(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "show");
		APSCloud.getInstance().defaultExecutor("posts/show.json", "GET", data, handler, progressHandler);
	}
	
	public static void query(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		query(data, handler, null);
	}
	 
	private static void query(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "query");
		// Query alone goes through dataOptionalExecutor; the other four operations use
		// defaultExecutor.
		APSCloud.getInstance().dataOptionalExecutor("posts/query.json", "GET", data, handler, progressHandler);
	}
	
	public static void update(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		update(data, handler, null);
	}
	 
	public static void update(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "update");
		APSCloud.getInstance().defaultExecutor("posts/update.json", "PUT", data, handler, progressHandler);
	}
	
	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		remove(data, handler, null);
	}
	 
	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "remove");
		// The remove operation targets the delete.json endpoint with the DELETE verb.
		APSCloud.getInstance().defaultExecutor("posts/delete.json", "DELETE", data, handler, progressHandler);
	}

}
