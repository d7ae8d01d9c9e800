package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSGeoFences {
    private static String TAG = "APSGeoFences";

    /**
     * Creates a new Geo fence.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void create(final Map<String,Object> params, APSResponseHandler handler) throws APSCloudException {
        create(params, handler, null);
    }

    /**
     * Creates a new Geo fence.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void create(final Map<String,Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "create");
        APSCloud.getInstance().defaultExecutor("geo_fences/create.json", "POST", params, handler, progressHandler);
    }

    /**
     * Updates a geo fence using a PUT request.
     *
     * @param params A Geo Fence object with updated information.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void update(final Map<String,Object> params, final APSResponseHandler handler) throws APSCloudException {
        update(params, handler, null);
    }

    /**
     * Updates a geo fence using a PUT request.
     *
     * @param params A Geo Fence object with updated information.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void update(final Map<String,Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "update");
        APSCloud.getInstance().defaultExecutor("geo_fences/update.json", "PUT", params, handler, progressHandler);
    }

    /**
     * Removes a geo fence.
     *
     * @param params object with Geo Fence ID.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void remove(final Map<String,Object> params, APSResponseHandler handler) throws APSCloudException {
        remove(params, handler, null);
    }

    /**
     * Removes a geo fence.
     *
     * @param params object with Geo Fence ID.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void remove(final Map<String,Object> params, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "remove");
        APSCloud.getInstance().defaultExecutor("geo_fences/delete.json", "DELETE", params, handler, progressHandler);
    }

    /**
     * Queries and returns a list of geo fence information.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @throws APSCloudException
     */
    public static void query(final Map<String,Object> params, APSResponseHandler handler) throws APSCloudException {
        query(params, handler, null);
    }

    private static void query(final Map<String,Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "query");
        APSCloud.getInstance().defaultExecutor("geo_fences/query.json", "GET", params, handler, progressHandler);
    }
}
