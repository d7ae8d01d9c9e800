/*
 * Routes custom-object requests to a per-class endpoint. Each operation takes the class name from
 * the map's "classname" entry, builds the path "objects/<classname>/<action>.json", removes that
 * entry and hands the rest to APSCloud's classnameRequiredExecutor with the verb for the action.
 * Calls from the two-argument forms pass a null progress handler; create and update also expose
 * the overload that accepts one.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSObjects {
	private static String TAG = "APSObjects";

	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		create(data, handler, null);
	}

	public static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "create");
		// The cast runs before the check below, so a classname value that is not a String raises
		// ClassCastException here, and a null data map fails at this get.
		String className = (String)data.get("classname");
		APSPrivateCloudUtils.requireArgument(className, "classname", String.class);
		// For example, classname "car" gives "objects/car/create.json"; the path must be built
		// before the key is removed below.
		String urlString = "objects/" + className + "/create.json";
		// The entry is removed from the caller's own map, so it is not sent as a field. If the
		// same map is reused for a second call, that call reads null for classname unless the key
		// is put back.
		data.remove("classname");
		APSCloud.getInstance().classnameRequiredExecutor(urlString, "POST", data, handler, progressHandler);
	}
	public static void show(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		show(data, handler, null);
	}

	private static void show(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "show");
		String className = (String)data.get("classname");
		APSPrivateCloudUtils.requireArgument(className, "classname", String.class);
		String urlString = "objects/" + className + "/show.json";
		data.remove("classname");
		APSCloud.getInstance().classnameRequiredExecutor(urlString, "GET", data, handler, progressHandler);
	}
	public static void update(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		update(data, handler, null);
	}

	public static void update(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "update");
		String className = (String)data.get("classname");
		APSPrivateCloudUtils.requireArgument(className, "classname", String.class);
		String urlString = "objects/" + className + "/update.json";
		data.remove("classname");
		APSCloud.getInstance().classnameRequiredExecutor(urlString, "PUT", data, handler, progressHandler);
	}
	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		remove(data, handler, null);
	}

	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "remove");
		String className = (String)data.get("classname");
		APSPrivateCloudUtils.requireArgument(className, "classname", String.class);
		String urlString = "objects/" + className + "/delete.json";
		data.remove("classname");
		APSCloud.getInstance().classnameRequiredExecutor(urlString, "DELETE", data, handler, progressHandler);
	}
	public static void query(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		query(data, handler, null);
	}

	private static void query(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "query");
		String className = (String)data.get("classname");
		APSPrivateCloudUtils.requireArgument(className, "classname", String.class);
		// Query uses GET like show; only create, update and remove change data, with POST, PUT and
		// DELETE.
		String urlString = "objects/" + className + "/query.json";  
		data.remove("classname");
		APSCloud.getInstance().classnameRequiredExecutor(urlString, "GET", data, handler, progressHandler);
	}
}
