package com.solroro.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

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
}
