/*
 * Exposes chat endpoints as static calls that log the operation and forward the endpoint path,
 * HTTP verb, parameter map and handlers to the APSCloud singleton. create, query and remove go
 * through defaultExecutor, where data must pass its required-argument check. The two chat-group
 * lookups use dataOptionalExecutor instead, which swaps a null map for an empty HashMap, so they
 * may be called with null. Only create exposes its progress-handler overload publicly; every other
 * public method passes null.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSChats {
	private static String TAG = "APSChats";

	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		create(data, handler, null);
	}

	/**
	 * Public, unlike the other three-argument overloads here, so create is the one chat call that
	 * can report progress.
	 */
	public static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "create");
		APSCloud.getInstance().defaultExecutor("chats/create.json", "POST", data, handler, progressHandler);
	}

	public static void query(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		query(data, handler, null);
	}

	private static void query(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "query");
		APSCloud.getInstance().defaultExecutor("chats/query.json", "GET", data, handler, progressHandler);
	}

	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		remove(data, handler, null);
	}

	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "remove");
		APSCloud.getInstance().defaultExecutor("chats/delete.json", "DELETE", data, handler, progressHandler);
	}

	public static void queryChatGroups(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		queryChatGroups(data, handler, null);
	}

	private static void queryChatGroups(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "queryChatGroups");
		// A null data map becomes an empty map before the required-argument check, so this call
		// works with no filter parameters.
		APSCloud.getInstance().dataOptionalExecutor("chats/query_chat_groups.json", "GET", data, handler, progressHandler);
	}

	public static void getChatGroups(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		getChatGroups(data, handler, null);
	}

	private static void getChatGroups(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "getChatGroups");
		APSCloud.getInstance().dataOptionalExecutor("chats/get_chat_groups.json", "GET", data, handler, progressHandler);
	}
}
