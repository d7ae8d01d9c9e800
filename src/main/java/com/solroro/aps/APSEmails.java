package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSEmails {
    private static String TAG = "APSEmails";

    /**
     * Sends an email using a template.
     *
     * @param params {@code Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     */
    public static void send(final Map<String, Object> params, final APSResponseHandler handler) throws APSCloudException {
        send(params, handler, null);
    }

    /**
     * Sends an email using a template.
     *
     * @param params {@link java.util.Map} of all of the params to send to the API.
     * @param handler An APSResponseHandler object to which callbacks will be made.
     * @param progressHandler An APSProgressHandler object to which progress callbacks will be made.
     */
    private static void send(final Map<String, Object> params, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
        Log.v(TAG, "send");
        APSCloud.getInstance().defaultExecutor("custom_mailer/email_from_template.json", "POST", params, handler, progressHandler);
    }
}
