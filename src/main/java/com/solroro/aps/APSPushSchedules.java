package com.solroro.aps;

import android.util.Log;

import java.util.Map;

/** Push Schedules provide a way to schedule push notifications at specific times in the future.
 * This is done by creating push notification schedules and modifying or deleting created push notification schedules.
 * 
 * Push notifications must be enabled before Push Notification Schedules can be used.
 */
public class APSPushSchedules {
    
    /**
     * Log tag shared by every method in this class, so all push schedule calls show up under one
     * name.
     */
    private static String TAG = "APSPushSchedules";
    
    // ---- Create a new push schedule ----
    /**
     * Creates push notification schedule for the push channel.
     * 
     * @param requestData The values for the push push_notification_id, push_channel, send_at, recurrence_rule, count, and recurrence_end_time parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a push_notification_id and a send_at (unix timestamp in sec).
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void create(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Passes a null progress handler. The three-argument overload is private, so this is the
        // only way callers reach create.
        create(requestData, responseHandler, null);
    }
    
    /**
     * Creates push notification schedule for the push channel.
     * 
     * @param requestData The values for the push push_notification_id, push_channel, send_at, recurrence_rule, count, and recurrence_end_time parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a push_notification_id and a send_at (unix timestamp in sec).
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void create(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off, so the entry appears even if
        // getInstance throws.
        Log.v(APSPushSchedules.TAG, "create");
        
        // Sent as a POST to push_schedules/create.json. Any APSCloudException from getInstance is
        // not caught here and reaches the caller.
        APSCloud.getInstance().defaultExecutor("push_schedules/create.json", "POST", requestData, responseHandler, progressHandler);
    }
    
    // ---- Query push schedules ----
    /**
     * Returns a list of push-notification schedules based on a criteria.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of push_notification_id and send_at (unix timestamp in sec).
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void query(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler, like the other public wrappers in this class.
        query(requestData, responseHandler, null);
    }
    
    /**
     * Returns a list of push-notification schedules based on a criteria.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of push_notification_id and send_at (unix timestamp in sec).
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void query(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        Log.v(APSPushSchedules.TAG, "query");
        
        // Query uses dataOptionalExecutor, while create and remove use defaultExecutor; keep that
        // choice if this call is changed.
        APSCloud.getInstance().dataOptionalExecutor("push_schedules/query.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Delete a push schedule ----
    /**
     * Deletes push notification schedule.
     * 
     * @param requestData The push_notification_id parameter.  This parameter is used to identify the push notification schedule.
     * @param responseHandler No response required.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void remove(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler; the private overload does the work.
        remove(requestData, responseHandler, null);
    }
    
    /**
     * Deletes push notification schedule.
     * 
     * @param requestData The push_notification_id parameter.  This parameter is used to identify the push notification schedule.
     * @param responseHandler No response required.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void remove(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        Log.v(APSPushSchedules.TAG, "remove");
        
        // Uses the DELETE verb; requestData must carry the push_notification_id that names the
        // schedule.
        APSCloud.getInstance().defaultExecutor("push_schedules/delete.json", "DELETE", requestData, responseHandler, progressHandler);
    }
}
