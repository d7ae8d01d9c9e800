package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSGeoFences {
    private static String TAG = "APSGeoFences";

    /**
     * Creates a new Geo fence.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param resph An APSResponseHandler object to which callbacks will be made.
     */
    public static void create(final Map<String,Object> params, APSResponseHandler resph) throws APSCloudException {
        create(params, resph, null);
    }

    /**
     * Creates a new Geo fence.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param resph An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void create(final Map<String,Object> params, final APSResponseHandler resph, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "create");
        APSCloud.getInstance().defaultExecutor("geo_fences/create.json", "POST", params, resph, progressHandler);
    }

    /**
     * Updates a geo fence using a PUT request.
     *
     * @param params A Geo Fence object with updated information.
     * @param resph An APSResponseHandler object to which callbacks will be made.
     */
    public static void update(final Map<String,Object> params, final APSResponseHandler resph) throws APSCloudException {
        update(params, resph, null);
    }

    /**
     * Updates a geo fence using a PUT request.
     *
     * @param params A Geo Fence object with updated information.
     * @param resph An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void update(final Map<String,Object> params, final APSResponseHandler resph, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "update");
        APSCloud.getInstance().defaultExecutor("geo_fences/update.json", "PUT", params, resph, progressHandler);
    }

    /**
     * Removes a geo fence.
     *
     * @param params object with Geo Fence ID.
     * @param resph An APSResponseHandler object to which callbacks will be made.
     */
    public static void remove(final Map<String,Object> params, APSResponseHandler resph) throws APSCloudException {
        remove(params, resph, null);
    }

    /**
     * Removes a geo fence.
     *
     * @param params object with Geo Fence ID.
     * @param resph An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void remove(final Map<String,Object> params, APSResponseHandler resph, APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "remove");
        APSCloud.getInstance().defaultExecutor("geo_fences/delete.json", "DELETE", params, resph, progressHandler);
    }

    /**
     * Queries and returns a list of geo fence information.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param resph An APSResponseHandler object to which callbacks will be made.
     * @throws APSCloudException
     */
    public static void query(final Map<String,Object> params, APSResponseHandler resph) throws APSCloudException {
        query(params, resph, null);
    }

    private static void query(final Map<String,Object> params, final APSResponseHandler resph, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "query");
        APSCloud.getInstance().defaultExecutor("geo_fences/query.json", "GET", params, resph, progressHandler);
    }
}
