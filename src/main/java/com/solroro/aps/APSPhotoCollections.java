/*
 * Static wrappers for photo collection requests. Each public method forwards the caller's map and
 * response handler, with a null progress handler, to a private overload that logs the operation
 * and calls APSCloud's defaultExecutor with a fixed path under collections/ and an HTTP verb.
 * Create uses POST, update uses PUT, remove uses DELETE, and show, search and the two listing
 * calls use GET. Because every three-argument overload here is private, callers cannot attach a
 * progress handler to any collection request.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSPhotoCollections {
	/**
	 * Tag for the verbose log line each request writes before dispatch.
	 */
	private static String TAG = "APSPhotoCollections";

	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		// The null passed here is the only progress handler a create can get, since the overload
		// that takes one is private.
		create(data, handler, null);
	}
	private static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "create");
		APSCloud.getInstance().defaultExecutor("collections/create.json", "POST", data, handler, progressHandler);
	}
	public static void show(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		show(data, handler, null);
	}

	private static void show(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "show");
		APSCloud.getInstance().defaultExecutor("collections/show.json", "GET", data, handler, progressHandler);
	}
	public static void update(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		update(data, handler, null);
	}

	private static void update(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "update");
		APSCloud.getInstance().defaultExecutor("collections/update.json", "PUT", data, handler, progressHandler);
	}
	public static void search(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		search(data, handler, null);
	}

	private static void search(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "search");
		// Search goes through defaultExecutor, unlike place search, which uses
		// dataOptionalExecutor.
		APSCloud.getInstance().defaultExecutor("collections/search.json", "GET", data, handler, progressHandler);
	}
	public static void showSubcollections(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		showSubcollections(data, handler, null);
	}

	private static void showSubcollections(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "showSubcollections");
		// Subcollections and photos of a collection are listed from separate endpoints nested
		// under collections/show/.
		APSCloud.getInstance().defaultExecutor("collections/show/subcollections.json", "GET", data, handler, progressHandler);
	}
	public static void showPhotos(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		showPhotos(data, handler, null);
	}

	private static void showPhotos(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "showPhotos");
		APSCloud.getInstance().defaultExecutor("collections/show/photos.json", "GET", data, handler, progressHandler);
	}
	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		remove(data, handler, null);
	}

	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "remove");
		// Deletion is the only collection call sent with DELETE.
		APSCloud.getInstance().defaultExecutor("collections/delete.json", "DELETE", data, handler, progressHandler);
	}
}
