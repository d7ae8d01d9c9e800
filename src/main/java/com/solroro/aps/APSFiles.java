package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSFiles {
    private static String TAG = "APSFiles";

    /**
     * Creates a new file. The file data is sent using a POST files/create.json.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void create(final Map<String, Object> params, APSResponseHandler handler) throws APSCloudException {
        create(params, handler, null);
    }

    /**
     * Creates a new file. The file data is sent using a POST files/create.json.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    public static void create(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "create");
        APSCloud.getInstance().defaultExecutor("files/create.json", "POST", params, handler, progressHandler);
    }

    /**
     * Queries and returns a list of file information.
     *
     * @param params The object parameter to be sent to the server.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void query(final Map<String,Object> params, APSResponseHandler handler) throws APSCloudException {
        query(params, handler, null);
    }

    /**
     * Queries and returns a list of file information.
     *
     * @param params The object parameter to be sent to the server.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void query(final Map<String,Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "query");
        APSCloud.getInstance().dataOptionalExecutor("files/query.json", "GET", params, handler, progressHandler);
    }

    /**
     * Shows a file.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void show(final Map<String,Object> params, APSResponseHandler handler) throws APSCloudException {
        show(params, handler, null);
    }

    /**
     * Shows a file.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void show(final Map<String,Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "show");
        APSCloud.getInstance().defaultExecutor("files/show.json", "GET", params, handler, progressHandler);
    }

    /**
     * Updates a file with new file data or new field values.
     *
     * @param params File data to be updated.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void update(final Map<String,Object> params, APSResponseHandler handler) throws APSCloudException {
        update(params, handler, null);
    }

    /**
     * Updates a file with new file data or new field values.
     *
     * @param params File data to be updated.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    public static void update(final Map<String,Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "update");
        APSCloud.getInstance().defaultExecutor("files/update.json", "PUT", params, handler, progressHandler);
    }

    /**
     * Deletes a file.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void remove(final Map<String,Object> params, APSResponseHandler handler) throws APSCloudException {
        remove(params, handler, null);
    }

    /**
     * Deletes a file.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void remove(final Map<String,Object> params, APSResponseHandler handler, APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "remove");
        APSCloud.getInstance().defaultExecutor("files/delete.json", "DELETE", params, handler, progressHandler);
    }

}
