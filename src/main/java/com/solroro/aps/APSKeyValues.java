/*
 * Thin static wrappers that send key/value requests to the cloud service. Each public method that
 * takes a map and a response handler forwards to an overload with a null progress handler. That
 * overload logs its operation name and passes a fixed endpoint path and HTTP verb, with the map
 * unchanged, to APSCloud's shared defaultExecutor. Only set exposes the overload that accepts a
 * progress handler; the other operations keep it private.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSKeyValues {
	/**
	 * Log tag used for the verbose trace line written before each request is dispatched.
	 */
	private static String TAG = "APSKeyValues";
	
	public static void set(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		set(data, handler, null);
	}
	
	public static void set(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "set");
		APSCloud.getInstance().defaultExecutor("keyvalues/set.json", "PUT", data, handler, progressHandler);
	}
	public static void get(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		get(data, handler, null);
	}
	
	private static void get(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "get");
		APSCloud.getInstance().defaultExecutor("keyvalues/get.json", "GET", data, handler, progressHandler);
	}
	public static void append(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		append(data, handler, null);
	}
	
	private static void append(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "append");
		APSCloud.getInstance().defaultExecutor("keyvalues/append.json", "PUT", data, handler, progressHandler);
	}
	public static void increment(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		increment(data, handler, null);
	}
	
	private static void increment(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "increment");
		// Increment maps to the incrby.json endpoint with PUT, the same verb as set and append.
		APSCloud.getInstance().defaultExecutor("keyvalues/incrby.json", "PUT", data, handler, progressHandler);
	}
	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		remove(data, handler, null);
	}
	
	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "remove");
		// Removal is the only key/value operation sent with DELETE.
		APSCloud.getInstance().defaultExecutor("keyvalues/delete.json", "DELETE", data, handler, progressHandler);
	}
}
