/*
 * Tests of how calls go through APSCloud, APSPrivateRequest and APSResponse, run against the local
 * server that CloudTestSupport starts. Each test sends from the main thread through call(), which
 * idles the main looper until the handler is reached and rethrows any APSCloudException it got.
 * The tests cover replies and failures reaching the handler, the analytics that requests carry,
 * where parameters go for each HTTP method, how values become text, requests refused before
 * sending, and how APSResponse reads meta. APSCloud is a shared singleton, so a test that changes
 * its base URL restores it in a finally block.
 */
package com.solroro.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class CloudRequestTest extends CloudTestSupport {

	@Test
	public void sendRequestHandsTheReplyToTheHandler() throws Exception {
		APSCloud cloud = APSCloud.getInstance();
		// getTimeout reports milliseconds: 30 seconds reads back as 30000.
		cloud.setTimeout(30, TimeUnit.SECONDS);
		assertEquals(30000, cloud.getTimeout());
		// 60 seconds, read back as 60000, is what executorsRequireReplaceOrDropTheData expects
		// getTimeout to report after its refused setTimeout.
		cloud.setTimeout(60, TimeUnit.SECONDS);
		// The four-argument overload; meta.method_name names the server action, and the created
		// post comes back as the first entry of response.posts.
		APSResponse created = call(h -> cloud.sendRequest("posts/create.json", "POST", map("title", "Hi"), h));
		assertTrue(created.getSuccess());
		assertEquals(200, created.getCode());
		assertEquals("create", created.getMeta().getString("method_name"));
		assertEquals("Hi", first(created, "posts").getString("title"));
		// getResponseString is the raw reply text, so the title appears with its JSON quotes.
		assertTrue(created.getResponseString().contains("\"Hi\""));

		// The five-argument overload with a trailing null. An unknown id is a normal reply rather
		// than an exception: success is false, the code is 404 and the message comes from meta.
		APSResponse missing = call(h -> cloud.sendRequest("posts/show.json", "GET", map("post_id", "none"), h, null));
		assertFalse(missing.getSuccess());
		assertEquals(404, missing.getCode());
		assertEquals("No posts found with the given id", missing.getErrorMessage());
	}

	@Test
	public void aFailureReachesOnException() throws Exception {
		APSCloud cloud = APSCloud.getInstance();
		// A gzip reply whose stream ends before its trailer: the whole line is read, then the read fails.
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cut.createContext("/", exchange -> {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
				gzip.write("{\"meta\":{\"status\":\"ok\",\"code\":200}}\n".getBytes());
			}
			// The last 8 bytes of a gzip stream are its trailer (CRC-32 and length).
			// Content-Length is the cut length, so the HTTP read completes and only decompression
			// fails.
			byte[] body = Arrays.copyOf(zipped.toByteArray(), zipped.size() - 8);
			exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		cut.start();
		try {
			// Only the path changes, so the request still reaches the test server, at a path it
			// does not serve.
			cloud.setBaseURL(new URL(baseUrl.replace("/v1", "/elsewhere")));
			// The server's own 404 page is not JSON.
			assertThrows(APSCloudException.class, () -> call(h -> APSPosts.query(null, h)));
			cloud.setBaseURL(new URL("http://127.0.0.1:" + cut.getAddress().getPort() + "/v1"));
			assertThrows(APSCloudException.class, () -> call(h -> APSPosts.query(null, h)));
		} finally {
			cut.stop(0);
			// Later tests use the same singleton and need the /v1 base URL again.
			cloud.setBaseURL(new URL(baseUrl));
		}
	}

	@Test
	public void everyRequestCarriesAnalytics() throws Exception {
		// The server stores the ti_analytics field as JSON text on the post, so parsing it shows
		// what the request carried.
		JSONObject first = new JSONObject(first(call(h -> APSPosts.create(map("title", "1"), h)), "posts").getString("ti_analytics"));
		JSONObject second = new JSONObject(first(call(h -> APSPosts.create(map("title", "2"), h)), "posts").getString("ti_analytics"));
		assertEquals("android", first.getString("platform"));
		assertEquals(APP_VERSION, first.getString("app_version"));
		assertFalse(first.getString("mid").isEmpty());
		// The mobile id is kept in SharedPreferences, so two requests carry the same mid.
		assertEquals(first.getString("mid"), second.getString("mid"));
		// sid is the session id that APSAnalytics started when the services were enabled.
		assertEquals(APSAnalyticsHelper.getInstance().getSessionId(), first.getString("sid"));
	}

	@Test
	public void getAndDeleteSendParametersInTheQueryAndPostAndPutInTheBody() throws Exception {
		List<HttpRequest> sent = new ArrayList<HttpRequest>();
		DefaultHttpClient client = new DefaultHttpClient();
		// The interceptor records each request as the client sends it, in order: indexes 0 and 1
		// are GET and DELETE, 2 and 3 are POST and PUT.
		client.addRequestInterceptor((request, context) -> sent.add(request));
		for (String method : new String[] {"GET", "DELETE", "POST", "PUT"}) {
			// The request is built with its own client so that the interceptor sees what goes out.
			call(h -> new APSPrivateRequest(client, new BasicCookieStore()).sendRequest("posts/query.json", method, map("title", "x y"), h));
		}
		for (int i = 0; i < 4; i++) {
			String uri = sent.get(i).getRequestLine().getUri();
			boolean inQuery = i < 2;
			// "x y" form-encodes as x+y. It must be in the URI for GET and DELETE and absent from
			// it for POST and PUT; the URI is the failure message.
			assertEquals(uri, inQuery, uri.contains("title=x+y"));
			// The body check is false for GET and DELETE whether they have no entity or an entity
			// without the field.
			assertEquals(!inQuery, sent.get(i) instanceof HttpEntityEnclosingRequest
					&& EntityUtils.toString(((HttpEntityEnclosingRequest) sent.get(i)).getEntity()).contains("title=x+y"));
		}
	}

	@Test
	public void valuesAreSentAsText() throws Exception {
		JSONObject post = first(call(h -> APSPosts.create(map("count", 5, "draft", true, "map", map("a", 1),
				"json", new JSONObject().put("b", 2), "tags", new JSONArray().put("x").put("y"), "other", new Object()), h)), "posts");
		// Numbers and booleans are sent as their text, maps and JSONObjects as JSON text, and a
		// JSONArray as its elements joined by commas without brackets. An Object of no handled
		// type is not sent.
		assertEquals("5", post.getString("count"));
		assertEquals("true", post.getString("draft"));
		assertEquals("{\"a\":1}", post.getString("map"));
		assertEquals("{\"b\":2}", post.getString("json"));
		assertEquals("\"x\",\"y\"", post.getString("tags"));
		assertFalse(post.has("other"));
		// For key-values a JSONArray value keeps its brackets, giving "[1,2]".
		JSONObject keyValue = first(call(h -> APSKeyValues.set(map("name", "list", "value", new JSONArray().put(1).put(2)), h)), "keyvalues");
		assertEquals("[1,2]", keyValue.getString("value"));
	}

	@Test
	public void badRequestsAreRefused() throws Exception {
		// A typed null makes each call resolve to the APSResponseHandler overload. Every call here
		// must throw before any handler would be used.
		APSResponseHandler none = null;
		// PATCH is not an accepted method, and a null path is refused.
		assertThrows(APSCloudException.class, () -> APSCloud.getInstance().sendRequest("posts/query.json", "PATCH", map(), none));
		assertThrows(APSCloudException.class, () -> APSCloud.getInstance().sendRequest(null, "GET", map(), none));
		Throwable[] offMain = new Throwable[1];
		// The Throwable is captured into the array because an assertion failing inside the thread
		// would not fail the test.
		Thread thread = new Thread(() -> {
			try {
				APSPosts.query(map(), none);
			} catch (Throwable e) {
				offMain[0] = e;
			}
		});
		thread.start();
		// join is needed before offMain is read.
		thread.join();
		// A call from a thread other than the main thread is refused with IllegalStateException.
		assertTrue(offMain[0] instanceof IllegalStateException);
	}

	@Test
	public void executorsRequireReplaceOrDropTheData() throws Exception {
		// create needs data and throws at once, before any request is made. query accepts null
		// data and succeeds.
		APSCloudException required = assertThrows(APSCloudException.class, () -> APSPosts.create(null, null));
		assertEquals("InvalidArgument: Argument 'data' was not provided!", required.getMessage());
		assertTrue(call(h -> APSPosts.query(null, h)).getSuccess());
		// The caller's map is not sent: it gets no ti_analytics.
		Map<String, Object> query = map("q", "ann");
		assertTrue(call(h -> APSSocialIntegrations.searchFacebookFriends(query, h)).getSuccess());
		// The caller's map still holds exactly q=ann after the call.
		assertEquals(map("q", "ann"), query);
		// A null unit is refused and leaves the earlier 60-second timeout in place.
		assertThrows(IllegalArgumentException.class, () -> APSCloud.getInstance().setTimeout(1, null));
		assertEquals(60000, APSCloud.getInstance().getTimeout());
	}

	@Test
	public void responsesAreReadFromTheirMeta() throws Exception {
		// The status is trimmed, so " ok " counts as success. With no code in meta, getCode is 0,
		// and with no message, getErrorMessage is null.
		APSResponse ok = new APSResponse("{\"meta\":{\"status\":\" ok \"},\"response\":{\"posts\":[]}}");
		assertTrue(ok.getSuccess());
		assertEquals(0, ok.getCode());
		assertNull(ok.getErrorMessage());
		assertTrue(ok.getResponse().has("posts"));
		// The failure message is trimmed, and a reply with no response member gives a null
		// getResponse.
		APSResponse failed = new APSResponse("{\"meta\":{\"status\":\"fail\",\"message\":\" Nope \"}}");
		assertFalse(failed.getSuccess());
		assertEquals("Nope", failed.getErrorMessage());
		assertNull(failed.getResponse());
		// Text that is not JSON, and JSON without a meta object, both throw from the constructor.
		assertThrows(APSCloudException.class, () -> new APSResponse("<html>"));
		APSCloudException noMeta = assertThrows(APSCloudException.class, () -> new APSResponse("{\"response\":{}}"));
		assertEquals("Invalid Server Response: Response missing meta", noMeta.getMessage());
	}
}
