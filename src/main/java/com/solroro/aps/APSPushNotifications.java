/*
 * Sends push-notification operations to the cloud service through the APSCloud singleton, each
 * pairing a fixed endpoint path with an HTTP verb. Only the two-argument forms are public. Each
 * calls a private three-argument form with a null progress handler, so no progress is reported
 * from this class. setBadge and queryChannels go through dataOptionalExecutor; every other
 * operation uses defaultExecutor. Results reach the caller only through the response handler.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSPushNotifications {
	private static String TAG = "APSPushNotifications";
	
	public static void subscribe(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		subscribe(data, handler, null);
	}
	 
	private static void subscribe(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "subscribe");
		// Subscribing is sent as a POST to subscribe.json.
		APSCloud.getInstance().defaultExecutor("push_notification/subscribe.json", "POST", data, handler, progressHandler);
	}
	
	public static void unsubscribe(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		unsubscribe(data, handler, null);
	}
	 
	private static void unsubscribe(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "unsubscribe");
		// Unsubscribing uses the DELETE verb rather than POST.
		APSCloud.getInstance().defaultExecutor("push_notification/unsubscribe.json", "DELETE", data, handler, progressHandler);
	}
	
	public static void notify(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		notify(data, handler, null);
	}
	 
	private static void notify(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "notify");
		// Sends a notification with POST to notify.json through defaultExecutor.
		APSCloud.getInstance().defaultExecutor("push_notification/notify.json", "POST", data, handler, progressHandler);
	}
	
	public static void query(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		query(data, handler, null);
	}
	 
	private static void query(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "query");
		// Unlike queryChannels, this query uses defaultExecutor, not dataOptionalExecutor.
		APSCloud.getInstance().defaultExecutor("push_notification/query.json", "GET", data, handler, progressHandler);
	}
	
	public static void subscribeToken(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		subscribeToken(data, handler, null);
	}
	 
	private static void subscribeToken(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "subscribeToken");
		// The token form of subscribe, using the same POST verb as subscribe.
		APSCloud.getInstance().defaultExecutor("push_notification/subscribe_token.json", "POST", data, handler, progressHandler);
	}
	
	public static void unsubscribeToken(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		unsubscribeToken(data, handler, null);
	}
	 
	private static void unsubscribeToken(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "unsubscribeToken");
		// The token form of unsubscribe, also using DELETE.
		APSCloud.getInstance().defaultExecutor("push_notification/unsubscribe_token.json", "DELETE", data, handler, progressHandler);
	}
	
	public static void updateSubscription(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		updateSubscription(data, handler, null);
	}
	 
	private static void updateSubscription(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "updateSubscription");
		// The only call here that targets a path under subscription/, and it uses PUT.
		APSCloud.getInstance().defaultExecutor("push_notification/subscription/update.json", "PUT", data, handler, progressHandler);
	}
	
	public static void notifyTokens(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		notifyTokens(data, handler, null);
	}
	 
	private static void notifyTokens(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "notifyTokens");
		// The token form of notify, using POST like notify.
		APSCloud.getInstance().defaultExecutor("push_notification/notify_tokens.json", "POST", data, handler, progressHandler);
	}
	
	public static void resetBadge(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		resetBadge(data, handler, null);
	}
	 
	private static void resetBadge(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "resetBadge");
		// Uses PUT with defaultExecutor, while setBadge uses PUT with dataOptionalExecutor.
		APSCloud.getInstance().defaultExecutor("push_notification/reset_badge.json", "PUT", data, handler, progressHandler);
	}
	
	public static void setBadge(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		setBadge(data, handler, null);
	}
	 
	private static void setBadge(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "setBadge");
		// One of the two operations in this class that use dataOptionalExecutor.
		APSCloud.getInstance().dataOptionalExecutor("push_notification/set_badge.json", "PUT", data, handler, progressHandler);
	}
	
	public static void queryChannels(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		queryChannels(data, handler, null);
	}
	 
	private static void queryChannels(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "queryChannels");
		// Channel query uses dataOptionalExecutor with GET.
		APSCloud.getInstance().dataOptionalExecutor("push_notification/channels/query.json", "GET", data, handler, progressHandler);
	}
	
	public static void showChannels(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		showChannels(data, handler, null);
	}
	 
	private static void showChannels(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "showChannels");
		// Channel show uses defaultExecutor, unlike queryChannels on the same channels/ path.
		APSCloud.getInstance().defaultExecutor("push_notification/channels/show.json", "GET", data, handler, progressHandler);
	}

}
