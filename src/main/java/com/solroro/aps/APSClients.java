/*
 * Provides a single geolocate call that sends a GET to the clients geolocate endpoint through
 * dataOptionalExecutor, so null data is sent as an empty map; its progress-handler overload is
 * private.
 */
package com.solroro.aps;

import android.util.Log;

import java.util.Map;

public class APSClients {

	private static String TAG = "APSClients";
	
	public static void geolocate(Map<String, Object> data, APSResponseHandler handler) throws APSCloudException {
		geolocate(data, handler, null);
	}

	private static void geolocate(Map<String, Object> data, APSResponseHandler handler, APSProgressHandler progressHandler ) throws APSCloudException {
		Log.v(TAG, "geolocate");
		APSCloud.getInstance().dataOptionalExecutor("clients/geolocate.json", "GET", data, handler, progressHandler);
	}
}
