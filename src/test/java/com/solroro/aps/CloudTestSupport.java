package com.solroro.aps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CloudServer;

/**
 * Starts the stand-in of stubs/ once per sandbox, enables the library once against it with an
 * encoded key, as an app does, and waits on the main looper for each reply.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTestSupport {

	static final String APP_VERSION = "3.1.4";
	static String baseUrl;
	static volatile boolean serviceReady;

	interface Call {
		void send(APSResponseHandler handler) throws Exception;
	}

	/** A resource's call, as APSPosts::create. */
	interface Send {
		void send(Map<String, Object> data, APSResponseHandler handler) throws Exception;
	}

	@Before
	public void enableServices() throws Exception {
		// Robolectric installs the app anew for each test.
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = APP_VERSION;
		if (baseUrl != null) {
			return;
		}
		HttpServer server = CloudServer.start(0);
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1";
		APSPerformance.getInstance().setServiceReadyHandler(() -> serviceReady = true);
		JSONObject key = new JSONObject().put("acs_key", "test-key").put("acs_url", baseUrl)
				.put("app_guid", "guid-1").put("deploy_type", "development")
				.put("crittercism_id", "0123456789abcdef01234567");
		APSServiceManager.getInstance().enable(context, APSCrypto.getInstance().encode(key.toString()));
	}

	/** Sends a call from the main thread and returns its reply; a failure is thrown. */
	static APSResponse call(Call call) throws Exception {
		APSResponse[] response = new APSResponse[1];
		APSCloudException[] exception = new APSCloudException[1];
		call.send(new APSResponseHandler() {
			public void onResponse(APSResponse r) {
				response[0] = r;
			}

			public void onException(APSCloudException e) {
				exception[0] = e;
			}
		});
		waitFor(() -> response[0] != null || exception[0] != null);
		if (exception[0] != null) {
			throw exception[0];
		}
		return response[0];
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no reply in time", done.getAsBoolean());
	}

	/** The first record of the reply's collection. */
	static JSONObject first(APSResponse response, String collection) throws Exception {
		assertTrue(response.getResponseString(), response.getSuccess());
		return response.getResponse().getJSONArray(collection).getJSONObject(0);
	}

	/** A new instance of a singleton class, to try its rules from the start. */
	static <T> T fresh(Class<T> type) throws Exception {
		java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	static Map<String, Object> map(Object... namesAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			map.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return map;
	}
}
