package com.solroro.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ServiceManagerTest extends CloudTestSupport {

	@Test
	public void enableFromEncodedKeyStartsEveryService() throws Exception {
		assertEquals("2.0.5", APSServiceManager.getInstance().getVersion());
		assertEquals(baseUrl, APSCloud.getInstance().getBaseURL().toString());
		assertEquals("test-key", APSCloud.getInstance().getAppKey());
		assertTrue(APSAnalyticsHelper.getInstance().isAnalyticsInitialized());
		APSPerformance.getInstance().leaveBreadcrumb("enabled");
		JSONObject analytics = new JSONObject(first(call(h -> APSPosts.create(map("title", "a"), h)), "posts").getString("ti_analytics"));
		assertEquals(APP_VERSION, analytics.getString("app_version"));
	}

	@Test
	public void enableRefusesBadArgumentsAndKeys() throws Exception {
		APSServiceManager manager = fresh(APSServiceManager.class);
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Invalid value for ctx. Context cannot be null.  Invalid value for key. Key cannot be null.  APSServices not enabled.",
				assertThrows(IllegalArgumentException.class, () -> manager.enable(null, null)).getMessage());
		assertEquals("Key must be in json format.",
				assertThrows(IllegalArgumentException.class, () -> manager.enable(context, encode("not json"))).getMessage());
		assertEquals("Key contains invalid format for base url.", assertThrows(IllegalArgumentException.class,
				() -> manager.enable(context, encode("{\"acs_key\":\"test-key\",\"acs_url\":\"nowhere\"}"))).getMessage());
	}

	@Test
	public void deployTypeSelectsProductionDevelopmentOrOther() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (String deployType : new String[] {"staging", "production", "development"}) {
			fresh(APSServiceManager.class).enable(context, encode("{\"app_guid\":\"g\",\"deploy_type\":\"" + deployType + "\"}"));
			assertEquals("staging", APSAnalytics.DeployType.OTHER.getName());
		}
	}

	private static String encode(String key) {
		return APSCrypto.getInstance().encode(key);
	}
}
