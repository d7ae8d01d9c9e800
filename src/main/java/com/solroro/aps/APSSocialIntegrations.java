package com.solroro.aps;

import android.util.Log;

import java.util.Map;

/** Social Integrations allows app publishers to utilize social media (Facebook, for example) within their app. 
 * User can log in to the app using a Facebook account and make requests such as using an app to update Facebook status.
 */
public class APSSocialIntegrations {
    
    /**
     * Log tag shared by every method in this class.
     */
    private static String TAG = "APSSocialIntegrations";
    
    // ---- Login using Facebook account ----
    /**
     * Authenticates app user by a Facebook account and creates a new cloud account if one doesn't exist.
     * 
     * @param requestData The values for the oauth_token and timezone parameters.  You can also provide the access_token for cloud operations.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id, user_first_name, user_last_name, user_email, session_id, user_friend_link_count, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void externalAccountLogin(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler. The three-argument overload is private, so
        // callers cannot attach one.
        externalAccountLogin(requestData, responseHandler, null);
    }
    
    /**
     * Authenticates app user by a Facebook account and creates a new cloud account if one doesn't exist.
     * 
     * @param requestData The values for the oauth_token and timezone parameters.  You can also provide the access_token for cloud operations.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id, user_first_name, user_last_name, user_email, session_id, user_friend_link_count, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void externalAccountLogin(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSSocialIntegrations.TAG, "externalAccountLogin");
        
        // Sent as a POST. Per the doc, the server creates a cloud account when none exists for the
        // external account.
        APSCloud.getInstance().defaultExecutor("users/external_account_login.json", "POST", requestData, responseHandler, progressHandler);
    }
    
    // ---- Link Facebook account to existing account ----
    /**
     * Links an existing cloud account to another account on a social network.
     * 
     * @param requestData The values for the oauth_token, session_id and timezone parameters.  You can also provide the access_token for cloud operations.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void externalAccountLink(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        externalAccountLink(requestData, responseHandler, null);
    }
    
    /**
     * Links an existing cloud account to another account on a social network.
     * 
     * @param requestData The values for the oauth_token, session_id and timezone parameters.  You can also provide the access_token for cloud operations.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void externalAccountLink(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSSocialIntegrations.TAG, "externalAccountLink");
        
        // Sent as a POST; per the doc, requestData carries oauth_token, session_id and timezone,
        // so an existing session is expected.
        APSCloud.getInstance().defaultExecutor("users/external_account_link.json", "POST", requestData, responseHandler, progressHandler);
    }
    
    // ---- Un-Link Facebook account from existing account ----
    /**
     * Unlink an existing cloud account from another account on a social network.
     * 
     * @param requestData The values for the external_type, session_id, and timezone parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void externalAccountUnlink(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        externalAccountUnlink(requestData, responseHandler, null);
    }
    
    /**
     * Unlink an existing cloud account from another account on a social network.
     * 
     * @param requestData The values for the external_type, session_id, and timezone parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void externalAccountUnlink(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSSocialIntegrations.TAG, "externalAccountUnlink");
        
        // Unlinking uses the DELETE verb. external_type in requestData selects which linked
        // network to detach.
        APSCloud.getInstance().defaultExecutor("users/external_account_unlink.json", "DELETE", requestData, responseHandler, progressHandler);
    }
    
    // ---- Search Facebook friends who use app ----
    /** 
     * Searches Facebook for friends who use the same app.
     * 
     * @param requestData The value for the user_id (or user_email) parameter determines whose linked external account to search for.
     * @param responseHandler The response from the server.  If successful, the response will contain the external_account_visible_types, user_friends (external_account_id, logged_in_at, on_friends_list), and user_external_accounts (social network type, and external name).
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void searchFacebookFriends(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        searchFacebookFriends(requestData, responseHandler, null);
    }
    
    /** 
     * Searches Facebook for friends who use the same app.
     * 
     * @param requestData The value for the user_id (or user_email) parameter determines whose linked external account to search for.
     * @param responseHandler The response from the server.  If successful, the response will contain the external_account_visible_types, user_friends (external_account_id, logged_in_at, on_friends_list), and user_external_accounts (social network type, and external name).
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void searchFacebookFriends(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler) throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSSocialIntegrations.TAG, "searchFacebookFriends");
        
        // This is the only method in this class that uses dataExcludedExecutor; the others use
        // defaultExecutor.
        APSCloud.getInstance().dataExcludedExecutor("social/facebook/search_friends.json", "GET", requestData, responseHandler, progressHandler);
    }
}
