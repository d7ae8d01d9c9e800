package com.solroro.aps;

import android.util.Log;

import java.util.Map;

/** Statuses allow app users to create, update, show, search, query and delete user status updates.
 */
public class APSStatuses {
    
    /**
     * Log tag shared by every method in this class.
     */
    private static String TAG = "APSStatuses";
    
    // ---- Create a new status ----
    /**
     * Creates a new user status update.
     * 
     * @param requestData The send_to and message parameters.  If posting to Facebook, you must also include the access_token parameter.
     * @param responseHandler The response from the server.  If successful, the response will contain a status_id, user_id, message, and created_at (unix timestamp in sec).
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void create(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler. Unlike show, search, query and remove, this
        // overload is also public.
        create(requestData, responseHandler, null);
    }
    
    /**
     * Creates a new user status update.
     * 
     * @param requestData The send_to and message parameters.  If posting to Facebook, you must also include the access_token parameter.
     * @param responseHandler The response from the server.  If successful, the response will contain a status_id, user_id, message, and created_at (unix timestamp in sec).
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void create(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSStatuses.TAG, "create");
        
        // Sent as a POST. Per the doc, posting to Facebook also needs access_token in requestData.
        APSCloud.getInstance().defaultExecutor("statuses/create.json", "POST", requestData, responseHandler, progressHandler);
    }
    
    // ---- Update a status ----
    /**
     * Updates a user status.
     * 
     * @param requestData The message, status_id and updated_at (unix timestamp in sec) parameters, plus the custom_fields parameter that if passed will remove all previous custom_fields associated with the status.
     * @param responseHandler The response from the server.  If successful, the response will contain the updated status_id, user_id, message, and updated_at (unix timestamp in sec).
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void update(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler; the three-argument update is public too.
        update(requestData, responseHandler, null);
    }
    
    /**
     * Updates a user status.
     * 
     * @param requestData The message, status_id and updated_at (unix timestamp in sec) parameters, plus the custom_fields parameter that if passed will remove all previous custom_fields associated with the status.
     * @param responseHandler The response from the server.  If successful, the response will contain the updated status_id, user_id, message, and updated_at (unix timestamp in sec).
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void update(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSStatuses.TAG, "update");
        
        // Sent as a PUT. Per the doc, passing custom_fields replaces all custom fields already on
        // the status.
        APSCloud.getInstance().defaultExecutor("statuses/update.json", "PUT", requestData, responseHandler, progressHandler);
    }
    
    // ---- Show a status ----
    /**
     * Gets user status information.
     * 
     * @param requestData The status_id parameter, plus the channel and group parameters if retrieving a status that was posted in a channel or group, respectively.
     * @param responseHandler The response from the server.  If successful, the response will contain a status_id, user_id, message, and created_at (unix timestamp in sec).
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void show(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        show(requestData, responseHandler, null);
    }
    
    /**
     * Gets user status information.
     * 
     * @param requestData The status_id parameter, plus the channel and group parameters if retrieving a status that was posted in a channel or group, respectively.
     * @param responseHandler The response from the server.  If successful, the response will contain a status_id, user_id, message, and created_at (unix timestamp in sec).
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void show(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSStatuses.TAG, "show");
        
        // Sent as a GET. A status posted in a channel or group also needs the channel or group
        // parameter.
        APSCloud.getInstance().defaultExecutor("statuses/show.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Search for statuses ----
    /**
     * Returns a list of statuses based on a search string.
     * 
     * @param requestData The q parameter.  You can also include limit and page parameters to paginate the results.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of statuses along with status_id(s), user_id(s), message(s), and created_at(s) of each.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void search(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        search(requestData, responseHandler, null);
    }
    
    /**
     * Returns a list of statuses based on a search string.
     * 
     * @param requestData The q parameter.  You can also include limit and page parameters to paginate the results.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of statuses along with status_id(s), user_id(s), message(s), and created_at(s) of each.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void search(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSStatuses.TAG, "search");
        
        // Search uses defaultExecutor, while query below uses dataOptionalExecutor. requestData
        // carries q plus optional limit and page.
        APSCloud.getInstance().defaultExecutor("statuses/search.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Query statuses ----
    /**
     * Returns a list of statuses based on a criteria.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of statuses along with status_id(s), user_id(s), message(s), and created_at(s) of each.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void query(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        query(requestData, responseHandler, null);
    }
    
    /**
     * Returns a list of statuses based on a criteria.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of statuses along with status_id(s), user_id(s), message(s), and created_at(s) of each.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void query(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSStatuses.TAG, "query");
        
        // Uses dataOptionalExecutor; per the doc, query takes no request parameters.
        APSCloud.getInstance().dataOptionalExecutor("statuses/query.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Delete a status ----
    /**
     * Deletes a user status.
     * 
     * @param requestData The status_id parameter.
     * @param responseHandler No response required.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void remove(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        remove(requestData, responseHandler, null);
    }
    
    /**
     * Deletes a user status.
     * 
     * @param requestData The status_id parameter.
     * @param responseHandler No response required.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void remove(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSStatuses.TAG, "remove");
        
        // Sent with the DELETE verb; status_id in requestData names the status.
        APSCloud.getInstance().defaultExecutor("statuses/delete.json", "DELETE", requestData, responseHandler, progressHandler);
    }
}
