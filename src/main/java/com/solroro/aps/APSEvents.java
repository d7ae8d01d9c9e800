package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSEvents {
    private static String TAG = "APSEvents";

    /**
     * Creates an instance of an Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void create(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        create(params, handler, null);
    }

    /**
     * Creates an instance of an Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    public static void create(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "create");
        APSCloud.getInstance().defaultExecutor("events/create.json", "POST", params, handler, progressHandler);
    }

    /**
     * Shows a single Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void show(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        show(params, handler, null);
    }

    /**
     * Shows a single Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void show(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "show");
        APSCloud.getInstance().defaultExecutor("events/show.json", "GET", params, handler, progressHandler);
    }

    /**
     * Shows occurrences of a single Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void showOccurrences(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        showOccurrences(params, handler, null);
    }

    /**
     * Shows occurrences of a single Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void showOccurrences(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "showOccurrences");
        APSCloud.getInstance().defaultExecutor("events/show/occurrences.json", "GET", params, handler, progressHandler);
    }

    /**
     * Queries Events based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void query(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        query(params, handler, null);
    }

    /**
     * Queries Events based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void query(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "query");
        APSCloud.getInstance().dataOptionalExecutor("events/query.json", "GET", params, handler, progressHandler);
    }

    /**
     * Queries Event occurrences based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void queryOccurrences(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        queryOccurrences(params, handler, null);
    }

    /**
     * Queries Event occurrences based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void queryOccurrences(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "queryOccurrences");
        APSCloud.getInstance().dataOptionalExecutor("events/query/occurrences.json", "GET", params, handler, progressHandler);
    }

    /**
     * Searches Events based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void search(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        search(params, handler, null);
    }

    /**
     * Searches Events based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void search(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "search");
        APSCloud.getInstance().dataOptionalExecutor("events/search.json", "GET", params, handler, progressHandler);
    }

    /**
     * Searches Event occurrences based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void searchOccurrences(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        searchOccurrences(params, handler, null);
    }

    /**
     * Searches Event occurrences based on the search parameters.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void searchOccurrences(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "searchOccurrences");
        APSCloud.getInstance().dataOptionalExecutor("events/search/occurrences.json", "GET", params, handler, progressHandler);
    }

    /**
     * Updates an instance of an Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void update(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        update(params, handler, null);
    }

    /**
     * Updates an instance of an Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    public static void update(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "update");
        APSCloud.getInstance().defaultExecutor("events/update.json", "PUT", params, handler, progressHandler);
    }

    /**
     * Removes an instance of an Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void remove(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        remove(params, handler, null);
    }

    /**
     * Removes an instance of an Event.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void remove(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "remove");
        APSCloud.getInstance().defaultExecutor("events/delete.json", "DELETE", params, handler, progressHandler);
    }

}
