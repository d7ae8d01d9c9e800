package com.solroro.aps;

import android.util.Log;

import java.util.Map;

/**
Management API for messages: creating, replying to, showing and deleting
messages and message threads.
*/
public class APSMessages {
	private static String TAG = "APSMessages";

	/**
	Creates a new message.

	@param: data the message fields.
	@param: handler receives the result of the request.
	*/
	public static void create(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		create(data, handler, null);
	}

	/**
	 * This overload is private and called only from the one above, so progressHandler is always
	 * null here. The same holds for every three-argument overload in this class.
	 */
	private static void create(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "create");
		APSCloud.getInstance().defaultExecutor("messages/create.json", "POST", data, handler, progressHandler);

	}
	/**
	Replies to a message thread.

	@param: data the reply fields.
	@param: handler receives the result of the request.
	*/
	public static void reply(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		reply(data, handler, null);
	}

	private static void reply(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "reply");
		APSCloud.getInstance().defaultExecutor("messages/reply.json", "POST", data, handler, progressHandler);
	}

	/**
	Shows a message.

	@param: data the query fields.
	*/
	public static void show(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		show(data, handler, null);
	}

	private static void show(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "show");
		// show, showThread, create, reply and both removals use defaultExecutor. The three listing
		// calls below use dataOptionalExecutor instead.
		APSCloud.getInstance().defaultExecutor("messages/show.json", "GET", data, handler, progressHandler);
	}

	/**
	Shows the inbox of the current user.

	@param: data optional fields.
	*/
	public static void showInbox(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		showInbox(data, handler, null);
	}

	private static void showInbox(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "showInbox");
		// Inbox, sent and threads are the only message calls routed through dataOptionalExecutor.
		APSCloud.getInstance().dataOptionalExecutor("messages/show/inbox.json", "GET", data, handler, progressHandler);
	}

	/**
	Shows the sent messages of the current user.

	@param: data optional fields.
	*/
	public static void showSent(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		showSent(data, handler, null);
	}

	private static void showSent( Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "showSent");
		APSCloud.getInstance().dataOptionalExecutor("messages/show/sent.json", "GET", data, handler, progressHandler);
	}

	/**
	Shows the message threads of the current user.

	@param: data optional fields.
	*/
	public static void showThreads(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		showThreads(data, handler, null);
	}

	private static void showThreads(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "showThreads");
		APSCloud.getInstance().dataOptionalExecutor("messages/show/threads.json", "GET", data, handler, progressHandler);
	}

	/**
	Lists the messages of a thread.

	@param: data the query fields.
	*/
	public static void showThread(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		showThread(data, handler, null);
	}

	private static void showThread(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "showThread");
		// This is the singular thread.json under messages/show/. It is a different endpoint from
		// threads.json used by showThreads, and the two names differ by one letter.
		APSCloud.getInstance().defaultExecutor("messages/show/thread.json", "GET", data, handler, progressHandler);
	}

	/**
	Deletes a message.

	@param: data the fields identifying the message.
	@param: handler receives the result of the request.
	*/
	public static void remove(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		remove(data, handler, null);
	}

	private static void remove(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "remove");
		// Single messages are deleted at messages/delete.json. Whole threads go to
		// messages/delete/thread.json below.
		APSCloud.getInstance().defaultExecutor("messages/delete.json", "DELETE", data, handler, progressHandler);

	}

	/**
	Deletes a message thread.

	@param: data the fields identifying the thread.
	@param: handler receives the result of the request.
	*/
	public static void removeThread(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException
	{
		removeThread(data, handler, null);
	}

	private static void removeThread(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException
	{
		Log.v(TAG, "removeThread");
		// Uses DELETE like remove. Only the path decides between a thread and a single message.
		APSCloud.getInstance().defaultExecutor("messages/delete/thread.json", "DELETE", data, handler, progressHandler);
	}
}
