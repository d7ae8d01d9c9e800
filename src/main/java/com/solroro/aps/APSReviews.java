package com.solroro.aps;

import android.util.Log;

import java.util.Map;

/** Reviews allow app publishers to manage user reviews in mobile apps.
 * By having ratings and reviews in the app itself, an app user can easily rate a particular page within an app.
 * App publishers can utilize this review data to decide if something is wrong with the app or create some benchmarks for the data.
 */
public class APSReviews {
    
    /**
     * Log tag shared by every method in this class.
     */
    private static String TAG = "APSReviews";
    
    // ---- Create a new review ----
    /**
     * Creates a new user review.
     * 
     * @param requestData The values for the title, content, post_as_facebook_status, and rating parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a review_id, user_id, site_id, title, and updated_at (unix timestamp in sec).
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void create(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler. The three-argument overload is private, so
        // callers cannot attach one.
        create(requestData, responseHandler, null);
    }
    
    /**
     * Creates a new user review.
     * 
     * @param requestData The values for the title, content, post_as_facebook_status, and rating parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a review_id, user_id, site_id, title, and updated_at (unix timestamp in sec).
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void create(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSReviews.TAG, "create");
        
        // Sent as a POST to reviews/create.json; per the doc, rating and the other review fields
        // come from requestData.
        APSCloud.getInstance().defaultExecutor("reviews/create.json", "POST", requestData, responseHandler, progressHandler);
    }
    
    // ---- Show a review ----
    /**
     * Shows user review information.
     * 
     * @param requestData The review_id parameter.
     * @param responseHandler The response from the server.  If successful, the response will contain a review_id, user_id, title, content, rating, percent_rating and other review info.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void show(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        show(requestData, responseHandler, null);
    }
    
    /**
     * Shows user review information.
     * 
     * @param requestData The review_id parameter.
     * @param responseHandler The response from the server.  If successful, the response will contain a review_id, user_id, title, content, rating, percent_rating and other review info.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void show(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        Log.v(APSReviews.TAG, "show");
        
        // Sent as a GET; requestData must carry the review_id to show.
        APSCloud.getInstance().defaultExecutor("reviews/show.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Query app reviews ----
    /**
     * Returns a list of user reviews for the app based on search criteria.
     * 
     * @param requestData The query parameters.  One of these values is required: user_id (string), content (string containing optional asterisk and question mark wildcard), rating (integer min=0 max=5), or title.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of reviews along with the review_id(s), user_id(s), title(s), content(s), updated_at(s), review_status(s), rating(s), category_id(s), sub_category_id(s), and user_sub_category_id(s).
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void query(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        query(requestData, responseHandler, null);
    }
    
    /**
     * Returns a list of user reviews for the app based on search criteria.
     * 
     * @param requestData The query parameters.  One of these values is required: user_id (string), content (string containing optional asterisk and question mark wildcard), rating (integer min=0 max=5), or title.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of reviews along with the review_id(s), user_id(s), title(s), content(s), updated_at(s), review_status(s), rating(s), category_id(s), sub_category_id(s), and user_sub_category_id(s).
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void query(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        Log.v(APSReviews.TAG, "query");
        
        // Uses defaultExecutor, not dataOptionalExecutor. Per the doc, requestData needs at least
        // one of user_id, content, rating (0 to 5) or title.
        APSCloud.getInstance().defaultExecutor("reviews/query.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Update a review ----
    /**
     * Updates a user review.
     * 
     * @param requestData The review_id and other optional parameters.  You can also update site_id and/or user_sub_category_id.
     * @param responseHandler The response from the server.  If successful, the response will contain the updated review_id, user_id, title, updated_at (unix timestamp in sec), and site_id.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void update(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        update(requestData, responseHandler, null);
    }
    
    /**
     * Updates a user review.
     * 
     * @param requestData The review_id and other optional parameters.  You can also update site_id and/or user_sub_category_id.
     * @param responseHandler The response from the server.  If successful, the response will contain the updated review_id, user_id, title, updated_at (unix timestamp in sec), and site_id.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void update(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        Log.v(APSReviews.TAG, "update");
        
        // Sent as a PUT; review_id names the review, and site_id or user_sub_category_id may also
        // change.
        APSCloud.getInstance().defaultExecutor("reviews/update.json", "PUT", requestData, responseHandler, progressHandler);
    }
    
    // ---- Delete a review ----
    /**
     * Deletes a user review.
     * 
     * @param requestData The review_id parameter.  This parameter is used to identify the review.
     * @param responseHandler No response required.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void remove(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        remove(requestData, responseHandler, null);
    }
    
    /**
     * Deletes a user review.
     * 
     * @param requestData The review_id parameter.  This parameter is used to identify the review.
     * @param responseHandler No response required.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void remove(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        Log.v(APSReviews.TAG, "remove");
        
        // Sent with the DELETE verb; review_id in requestData names the review to remove.
        APSCloud.getInstance().defaultExecutor("reviews/delete.json", "DELETE", requestData, responseHandler, progressHandler);
    }
}
