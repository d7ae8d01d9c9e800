package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSFriends {
    private static String TAG = "APSFriends";

    /**
     * Creates a new friend request.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void add(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        add(params, handler, null);
    }

    /**
     * Creates a new friend request.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void add(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "add");
        APSCloud.getInstance().defaultExecutor("friends/add.json", "POST", params, handler, progressHandler);
    }

    /**
     * Queries the list of friend requests.
     *
     * @param params an optional {@code Map} of params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void requests(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        requests(params, handler, null);
    }

    /**
     * Queries the list of friend requests.
     *
     * @param params an optional {@code Map} of params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void requests(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "requests");
        APSCloud.getInstance().dataOptionalExecutor("friends/requests.json", "GET", params, handler, progressHandler);
    }

    /**
     * Approves a pending friend request.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void approve(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        approve(params, handler, null);
    }

    /**
     * Approves a pending friend request.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void approve(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "approve");
        APSCloud.getInstance().defaultExecutor("friends/approve.json", "PUT", params, handler, progressHandler);
    }

    /**
     * Removes an existing friend.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void remove(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        remove(params, handler, null);
    }

    /**
     * Removes an existing friend.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void remove(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "remove");
        APSCloud.getInstance().defaultExecutor("friends/remove.json", "DELETE", params, handler, progressHandler);
    }

    /**
     * Searches friends based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void search(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        search(params, handler, null);
    }

    /**
     * Searches friends based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void search(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "search");
        APSCloud.getInstance().defaultExecutor("friends/search.json", "GET", params, handler, progressHandler);
    }

}
