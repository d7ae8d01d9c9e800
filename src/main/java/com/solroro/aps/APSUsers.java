package com.solroro.aps;

import android.util.Log;

import java.util.Map;

/** Users allows the developer to manage user accounts in any application without having to worry about
 * server administration or security.
 */
public class APSUsers {
    
    /**
     * Log tag shared by every method in this class.
     */
    private static String TAG = "APSUsers";
    
    // ---- Create a new user ----
    /**
     * Creates a user account.
     * 
     * @param requestData The first_name, last_name, email, password, password_confirmation, passwordQuestion (optional), passwordAnswer (optional), timezone, and role parameters.  You can also include custom fields (custom_fields[field_name]).
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id, user_first_name, user_last_name, session_id, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void create(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler. The three-argument create is also public.
        create(requestData, responseHandler, null);
    }
    
    /**
     * Creates a user account.
     * 
     * @param requestData The first_name, last_name, email, password, password_confirmation, passwordQuestion (optional), passwordAnswer (optional), timezone, and role parameters.  You can also include custom fields (custom_fields[field_name]).
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id, user_first_name, user_last_name, session_id, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available 
     */
    public static void create(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "create");
        
        // Sent as a POST to users/create.json. Custom fields go in requestData as
        // custom_fields[field_name] keys.
        APSCloud.getInstance().defaultExecutor("users/create.json", "POST", requestData, responseHandler, progressHandler);
    }
    
    // ---- Login ----
    /**
     * Logs in a user.
     * 
     * If loginType=password_question, then:
     * Include the loginType, login, and passwordQuestion parameters.
     * The response will contain the passwordQuestion
     * 
     * If loginType=email_password, then:
     * Include the loginType, login, and password parameters.
     * The response will contain the session_id, user_id, user_first_name, user_last_name, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * 
     * If loginType=passwords_question_answer, then:
     * Include the loginType, login, passwordQuestion, and passwordAnswer parameters.
     * The response will contain the user_id, user_first_name, user_last_name, session_id, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * 
     * @param requestData The loginType, login, password, or passwordQuestion, or passwordAnswer parameters.
     * @param responseHandler The response from the server.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void login(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler. The three-argument login is private.
        login(requestData, responseHandler, null);
    }
    
    /**
     * Logs in a user.
     * 
     * If loginType=password_question, then:
     * Include the loginType, login, and passwordQuestion parameters.
     * The response will contain the passwordQuestion
     * 
     * If loginType=email_password, then:
     * Include the loginType, login, and password parameters.
     * The response will contain the session_id, user_id, user_first_name, user_last_name, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * 
     * If loginType=passwords_question_answer, then:
     * Include the loginType, login, passwordQuestion, and passwordAnswer parameters.
     * The response will contain the user_id, user_first_name, user_last_name, session_id, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * 
     * @param requestData The loginType, login, password, or passwordQuestion, or passwordAnswer parameters.
     * @param responseHandler The response from the server.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void login(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "login");
        
        // Sent as a POST. The loginType value decides which of password, passwordQuestion and
        // passwordAnswer the server expects.
        APSCloud.getInstance().defaultExecutor("users/login.json", "POST", requestData, responseHandler, progressHandler);
    }
    
    // ---- Show user information ----
    /**
     * Gets information about a user.
     * 
     * @param requestData The user_id or username parameter.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id, user_email, user_first_name, user_last_name, and user_friend_link_count.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void show(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        show(requestData, responseHandler, null);
    }
    
    /**
     * Gets information about a user.
     * 
     * @param requestData The user_id or username parameter.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id, user_email, user_first_name, user_last_name, and user_friend_link_count.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void show(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "show");
        
        // Sent as a GET; requestData needs either user_id or username.
        APSCloud.getInstance().defaultExecutor("users/show.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Show logged in user information ----
    /**
     * Gets information about the logged in user.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id, user_email, user_first_name, user_last_name, user_custom_fields, user_custom_field_order and user_friend_link_count.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void showMe(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        showMe(requestData, responseHandler, null);
    }
    
    /**
     * Gets information about the logged in user.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain the user_id, user_email, user_first_name, user_last_name, user_custom_fields, user_custom_field_order and user_friend_link_count.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void showMe(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "showMe");
        
        // Uses dataExcludedExecutor, unlike show above; per the doc, showMe takes no request
        // parameters.
        APSCloud.getInstance().dataExcludedExecutor("users/show/me.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Search for users ----
    /**
     * Returns a list of user accounts based on a search string.
     * 
     * @param requestData The q parameter.  You can also include limit parameter to specify the maximum number of results to return.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of user_ids along with user_first_name(s), user_last_name(s), user_email(s), user_custom_field(s), and user_custom_field_order(s) of each.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void search(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        search(requestData, responseHandler, null);
    }
    
    /**
     * Returns a list of user accounts based on a search string.
     * 
     * @param requestData The q parameter.  You can also include limit parameter to specify the maximum number of results to return.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of user_ids along with user_first_name(s), user_last_name(s), user_email(s), user_custom_field(s), and user_custom_field_order(s) of each.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void search(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "search");
        
        // Search uses dataOptionalExecutor here, while search in APSStatuses uses defaultExecutor.
        APSCloud.getInstance().dataOptionalExecutor("users/search.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Query user accounts ----
    /**
     * Returns a list of user accounts based on a criteria.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of user_ids along with user_first_name(s), user_last_name(s), user_email(s), user_custom_field(s), and user_custom_field_order(s) of each.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void query(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        query(requestData, responseHandler, null);
    }
    
    /**
     * Returns a list of user accounts based on a criteria.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.  If successful, the response will contain a list of user_ids along with user_first_name(s), user_last_name(s), user_email(s), user_custom_field(s), and user_custom_field_order(s) of each.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void query(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "query");
        
        // Uses dataOptionalExecutor; per the doc, query takes no request parameters.
        APSCloud.getInstance().dataOptionalExecutor("users/query.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Update user information ----
    /**
     * Updates information about the logged in user.
     * 
     * @param requestData Any user parameters that need to be updated, custom_fields[field_name] to update any custom data, or remove[] to remove specific fields or custom fields. to run requestData Include remove parameter, remove[]=custom_field[field_name] can also be done to remove more than one custom_fields, remove[]=field1&remove[]=field2.
     * @param responseHandler The response from the server.  If successful, the response will contain a user_id, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void update(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler. The three-argument update is also public.
        update(requestData, responseHandler, null);
    }
    
    /**
     * Updates information about the logged in user.
     * 
     * @param requestData Any user parameters that need to be updated, custom_fields[field_name] to update any custom data, or remove[] to remove specific fields or custom fields. to run requestData Include remove parameter, remove[]=custom_field[field_name] can also be done to remove more than one custom_fields, remove[]=field1&remove[]=field2.
     * @param responseHandler The response from the server.  If successful, the response will contain a user_id, user_confirmed_at (unix timestamp in sec), user_external_accounts (social network type, external id, and external name), user_custom_fields, and user_custom_field_order.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void update(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "update");
        
        // Sent as a PUT. Fields to drop go in remove[] entries, for example remove[]=field1 and
        // remove[]=field2.
        APSCloud.getInstance().defaultExecutor("users/update.json", "PUT", requestData, responseHandler, progressHandler);
    }
    
    // ---- Log out ----
    /**
     * Logs out user and destroys current login session.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void logout(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        logout(requestData, responseHandler, null);
    }
    
    /**
     * Logs out user and destroys current login session.
     * 
     * @param requestData No request parameters.
     * @param responseHandler The response from the server.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void logout(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "logout");
        
        // Logout is sent as a GET. It and remove are the only methods here that use a ResetSession
        // executor variant.
        APSCloud.getInstance().dataExcludedResetSessionExecutor("users/logout.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Delete a user ----
    /**
     * Deletes a user account.
     * 
     * @param requestData A valid user_id or user_email or username or session_id or oauth_token or channel parameter.
     * @param responseHandler No response.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void remove(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        remove(requestData, responseHandler, null);
    }
    
    /**
     * Deletes a user account.
     * 
     * @param requestData A valid user_id or user_email or username or session_id or oauth_token or channel parameter.
     * @param responseHandler No response.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void remove(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "remove");
        
        // Sent with the DELETE verb through dataOptionalResetSessionExecutor. The user can be
        // named by user_id, user_email, username, session_id, oauth_token or channel.
        APSCloud.getInstance().dataOptionalResetSessionExecutor("users/delete.json", "DELETE", requestData, responseHandler, progressHandler);
    }
    
    // ---- Request password reset ----
    /**
     * Requests app for password reset or starts enabling an app for password recovery. If the user is using the app for the first time he or she may need to request this to access his or her account.
     * 
     * 
     * Administrator required.
     * 
     * @param requestData One of these parameters are required.  If login_type=enable_recovery, include the resetType, login, and fields parameters.  If login_type=request_reset_password, include login or loginType.
     * 
     * @param responseHandler The response from the server.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void requestResetPassword(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        requestResetPassword(requestData, responseHandler, null);
    }
    
    /**
     * Requests app for password reset or starts enabling an app for password recovery. If the user is using the app for the first time he or she may need to request this to access his or her account.
     * 
     * 
     * Administrator required.
     * 
     * @param requestData One of these parameters are required.  If login_type=enable_recovery, include the resetType, login, and fields parameters.  If login_type=request_reset_password, include login or loginType.
     * 
     * @param responseHandler The response from the server.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void requestResetPassword(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "requestResetPassword");
        
        // Sent as a GET. Per the doc, this needs administrator rights, and login_type selects
        // which other parameters are required.
        APSCloud.getInstance().defaultExecutor("users/request_reset_password.json", "GET", requestData, responseHandler, progressHandler);
    }
    
    // ---- Resend confirmation ----
    /**
     * Sends an email confirmation link again to the user.
     * 
     * 
     * Administrator required.
     * 
     * @param requestData The email parameter.
     * @param responseHandler On success, there is no return value.
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    public static void resendConfirmation(Map<String, Object> requestData, APSResponseHandler responseHandler)
        throws APSCloudException {
        // Delegates with a null progress handler.
        resendConfirmation(requestData, responseHandler, null);
    }
    
    /**
     * Sends an email confirmation link again to the user.
     * 
     * 
     * Administrator required.
     * 
     * @param requestData The email parameter.
     * @param responseHandler On success, there is no return value.
     * @param progressHandler Handler for uploading progress
     * @throws APSCloudException When there is no instance of com.solroro.aps.APSCloud available
     */
    private static void resendConfirmation(Map<String, Object> requestData, APSResponseHandler responseHandler,
        APSProgressHandler progressHandler)
        throws APSCloudException {
        // Logged at verbose level before the request is handed off.
        Log.v(APSUsers.TAG, "resendConfirmation");
        
        // Sent as a GET with the email parameter. Per the doc, this needs administrator rights and
        // returns nothing on success.
        APSCloud.getInstance().defaultExecutor("users/resend_confirmation.json", "GET", requestData, responseHandler, progressHandler);
    }
}
