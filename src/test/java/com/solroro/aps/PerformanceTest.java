/*
 * Tests APSPerformance in two states. The enabled singleton serves its calls once the ready
 * handler that CloudTestSupport set has fired. A fresh instance, built by reflection and never
 * enabled, refuses calls, and the argument limits are checked on the enabled instance.
 */
package com.solroro.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PerformanceTest extends CloudTestSupport {

	@Test
	public void reportsThroughCrittercism() throws Exception {
		APSPerformance performance = APSPerformance.getInstance();
		// The ready handler may fire after enable returns, so the test idles the main looper until
		// serviceReady is set.
		waitFor(() -> serviceReady);
		assertNotNull(performance.getUniqueIdentifier());
		assertFalse(performance.didCrashOnLastAppLoad());
		performance.leaveBreadcrumb("opened");
		performance.logHandledException(new Exception("handled"));
		performance.setMetadata("plan", "free");
		performance.setUsername("tester");
		assertEquals("tester", performance.getUsername());
		performance.setOptOut(true);
		// getLastOptOut reads back the last value given to setOptOut.
		assertTrue(performance.getLastOptOut());
		performance.setOptOut(false);
		assertFalse(performance.getLastOptOut());
	}

	@Test
	public void refusesBadArgumentsAndCallsBeforeEnable() throws Exception {
		// fresh() gives an instance that was never enabled, independent of the shared singleton's
		// state.
		APSPerformance disabled = fresh(APSPerformance.class);
		assertThrows(IllegalStateException.class, () -> disabled.leaveBreadcrumb("x"));
		assertThrows(IllegalStateException.class, () -> disabled.setOptOut(true));
		// A null breadcrumb gets IllegalArgumentException even before enable, so the argument is
		// checked ahead of the enabled state.
		assertThrows(IllegalArgumentException.class, () -> disabled.leaveBreadcrumb(null));
		assertThrows(IllegalArgumentException.class, () -> disabled.enable(null, null));
		APSPerformance performance = APSPerformance.getInstance();
		// A breadcrumb may have up to 140 characters and a username up to 32; one character more
		// is refused.
		performance.leaveBreadcrumb("b".repeat(140));
		assertThrows(IllegalArgumentException.class, () -> performance.leaveBreadcrumb("b".repeat(141)));
		performance.setUsername("u".repeat(32));
		assertThrows(IllegalArgumentException.class, () -> performance.setUsername("u".repeat(33)));
		// A refused username leaves the one set before it.
		assertEquals("u".repeat(32), performance.getUsername());
		assertThrows(IllegalArgumentException.class, () -> performance.logHandledException(null));
		assertThrows(IllegalArgumentException.class, () -> performance.setMetadata("key", null));
	}
}
