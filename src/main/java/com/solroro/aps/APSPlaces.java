/*
 * Static wrappers for place requests. Each public two-argument method forwards the caller's map
 * and response handler with a null progress handler to a three-argument overload, which logs the
 * operation and calls APSCloud with a fixed places/ path and HTTP verb. Create and update make
 * that overload public so a progress handler can be given; search, show, remove and query keep it
 * private.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSPlaces {
	/**
	 * Tag for the verbose log line written before each request.
	 */
	private static String TAG = "APSPlaces";
	
	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		create(data, handler, null);
	}
	
	public static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "create");
		// Create sends POST to places/create.json with the caller's map as given.
		APSCloud.getInstance().defaultExecutor("places/create.json", "POST", data, handler, progressHandler);
	}
	public static void search(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		search(data, handler, null);
	}
	
	private static void search(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "search");
		// Search and query both go through dataOptionalExecutor, while show, create, update and
		// remove use defaultExecutor.
		APSCloud.getInstance().dataOptionalExecutor("places/search.json", "GET", data, handler, progressHandler);
	}
	public static void show(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		show(data, handler, null);
	}
	
	private static void show(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "show");
		APSCloud.getInstance().defaultExecutor("places/show.json", "GET", data, handler, progressHandler);
	}
	public static void update(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		update(data, handler, null);
	}
	
	public static void update(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "update");
		// Update sends PUT and passes the caller's progress handler through unchanged.
		APSCloud.getInstance().defaultExecutor("places/update.json", "PUT", data, handler, progressHandler);
	}
	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		remove(data, handler, null);
	}
	
	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "remove");
		// Removal is the only place call sent with DELETE.
		APSCloud.getInstance().defaultExecutor("places/delete.json", "DELETE", data, handler, progressHandler);
	}
	
	public static void query(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		query(data, handler, null);
	}
	
	private static void query(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "query");
		APSCloud.getInstance().dataOptionalExecutor("places/query.json", "GET", data, handler, progressHandler);
	}
}
