/*
 * Drives the resource classes against the local test server. lifecycle() creates a record, shows
 * it, updates it, finds it in a list and removes it, then checks that it is gone; a null passed
 * for a step skips that step. answers() checks only that a call reached the server action named in
 * meta.method_name. Photo and file uploads, custom objects' classname, key-values, likes, friends
 * and events get checks of their own. Records stay on the server for the rest of the run, so each
 * test works from ids returned by its own creates.
 */
package com.solroro.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class ResourcesTest extends CloudTestSupport {

	/**
	 * Creates a record, reads it back, updates it, finds it listed and removes it, then sees it
	 * gone; a null call is a step the resource does not offer.
	 */
	private static void lifecycle(String collection, Send create, Send show, Send update, Send list, Send remove) throws Exception {
		// The create reply holds the record under the collection's name, and its id drives every
		// later step.
		String id = first(call(h -> create.send(map("name", "first"), h)), collection).getString("id");
		if (show != null) {
			assertEquals("first", first(call(h -> show.send(map("id", id), h)), collection).getString("name"));
		}
		if (update != null) {
			assertEquals("second", first(call(h -> update.send(map("id", id, "name", "second"), h)), collection).getString("name"));
		}
		if (list != null) {
			// The list reply may hold other tests' records, so the test only checks that the raw
			// text contains this id.
			assertTrue(call(h -> list.send(map(), h)).getResponseString().contains("\"id\":\"" + id + "\""));
		}
		assertTrue(call(h -> remove.send(map("id", id), h)).getSuccess());
		// After the remove, show must answer 404. For a resource with no show, such as chats, a
		// second remove must answer 404 instead.
		assertEquals(404, call(h -> (show != null ? show : remove).send(map("id", id), h)).getCode());
	}

	/** Sends a call that the stand-in answers under the given method name. */
	private static void answers(String methodName, Send send) throws Exception {
		// The name "x" gives each call some data. Only the action name is checked, not success.
		assertEquals(methodName, call(h -> send.send(map("name", "x"), h)).getMeta().getString("method_name"));
	}

	@Test
	public void posts() throws Exception {
		lifecycle("posts", APSPosts::create, APSPosts::show, APSPosts::update, APSPosts::query, APSPosts::remove);
	}

	@Test
	public void places() throws Exception {
		lifecycle("places", APSPlaces::create, APSPlaces::show, APSPlaces::update, APSPlaces::query, APSPlaces::remove);
		// search is outside the lifecycle, so it is checked by action name only.
		answers("search", APSPlaces::search);
	}

	@Test
	public void photosUploadWithProgress() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		// 4000 zero bytes in a .png file; the size check below compares against this count.
		Files.write(photo.toPath(), new byte[4000]);
		List<Integer> progress = new ArrayList<Integer>();
		// A File value in the data makes the call an upload. The third argument receives the
		// percent of upload progress.
		JSONObject uploaded = first(call(h -> APSPhotos.create(map("name", "first", "photo", photo), h,
				(percent, uploading) -> progress.add(percent))), "photos");
		assertEquals(4000, uploaded.getJSONObject("photo").getInt("size"));
		// The content type follows from the .png extension.
		assertEquals("image/png", uploaded.getJSONObject("photo").getString("content_type"));
		assertEquals("first", uploaded.getString("name"));
		assertFalse(progress.isEmpty());
		// The last progress value must be above 50.
		assertTrue(progress.get(progress.size() - 1) > 50);
		// The lifecycle's maps have no photo, so create is also exercised without a file.
		lifecycle("photos", APSPhotos::create, APSPhotos::show, APSPhotos::update, APSPhotos::query, APSPhotos::remove);
		answers("search", APSPhotos::search);
	}

	@Test
	public void photoCollections() throws Exception {
		// Collections are listed through search, not query.
		lifecycle("collections", APSPhotoCollections::create, APSPhotoCollections::show, APSPhotoCollections::update,
				APSPhotoCollections::search, APSPhotoCollections::remove);
		answers("show/subcollections", APSPhotoCollections::showSubcollections);
		answers("show/photos", APSPhotoCollections::showPhotos);
	}

	@Test
	public void filesUpload() throws Exception {
		// The extension maps to no known type, so the file is sent as application/octet-stream.
		File file = File.createTempFile("notes", ".unknown-type");
		Files.write(file.toPath(), "some notes".getBytes("UTF-8"));
		String id = first(call(h -> APSFiles.create(map("name", "notes", "file", file), h)), "files").getString("id");
		// show finds files by file_id here, while the lifecycle passes id.
		JSONObject shown = first(call(h -> APSFiles.show(map("file_id", id), h)), "files");
		// "some notes" is 10 bytes in UTF-8.
		assertEquals(10, shown.getJSONObject("file").getInt("size"));
		assertEquals("application/octet-stream", shown.getJSONObject("file").getString("content_type"));
		lifecycle("files", APSFiles::create, APSFiles::show, APSFiles::update, APSFiles::query, APSFiles::remove);
	}

	@Test
	public void customObjectsTakeTheClassnameIntoThePath() throws Exception {
		Map<String, Object> car = map("classname", "car", "name", "sedan");
		// The classname is taken from the data into the path. The record comes back under "car"
		// without a classname field, and the caller's map loses the key.
		JSONObject created = first(call(h -> APSObjects.create(car, h)), "car");
		assertFalse(car.containsKey("classname"));
		assertFalse(created.has("classname"));
		// Each lifecycle call needs car() to add classname, because the lifecycle's maps lack it
		// and every call removes it again.
		lifecycle("car", car(APSObjects::create), car(APSObjects::show), car(APSObjects::update), car(APSObjects::query), car(APSObjects::remove));
		// Without a classname the call is refused at once, so the null handler is never reached.
		assertThrows(APSCloudException.class, () -> APSObjects.query(map(), null));
	}

	/**
	 * Wraps a call so that it adds classname=car to the data before sending.
	 */
	private static Send car(Send send) {
		return (data, h) -> {
			data.put("classname", "car");
			send.send(data, h);
		};
	}

	@Test
	public void keyValues() throws Exception {
		call(h -> APSKeyValues.set(map("name", "greeting", "value", "hello"), h));
		// append adds to the stored text: "hello" plus " world" gives "hello world".
		call(h -> APSKeyValues.append(map("name", "greeting", "value", " world"), h));
		assertEquals("hello world", first(call(h -> APSKeyValues.get(map("name", "greeting"), h)), "keyvalues").getString("value"));
		call(h -> APSKeyValues.set(map("name", "count", "value", "1"), h));
		// increment adds 5 to the stored "1" and returns "6" as text.
		assertEquals("6", first(call(h -> APSKeyValues.increment(map("name", "count", "value", 5), h)), "keyvalues").getString("value"));
		assertTrue(call(h -> APSKeyValues.remove(map("name", "count"), h)).getSuccess());
		// A removed key answers 404.
		assertEquals(404, call(h -> APSKeyValues.get(map("name", "count"), h)).getCode());
	}

	@Test
	public void likes() throws Exception {
		String postId = first(call(h -> APSPosts.create(map("content", "liked"), h)), "posts").getString("id");
		// A like is keyed by its post's id, and the reply echoes post_id.
		assertEquals(postId, first(call(h -> APSLikes.create(map("post_id", postId), h)), "likes").getString("post_id"));
		assertTrue(call(h -> APSLikes.remove(map("post_id", postId), h)).getSuccess());
		// Removing the same like a second time answers 404.
		assertEquals(404, call(h -> APSLikes.remove(map("post_id", postId), h)).getCode());
	}

	@Test
	public void checkins() throws Exception {
		// Checkins are not updated, so that step is skipped.
		lifecycle("checkins", APSCheckins::create, APSCheckins::show, null, APSCheckins::query, APSCheckins::remove);
	}

	@Test
	public void chats() throws Exception {
		// Chats have no show or update, so the final 404 comes from a second remove.
		lifecycle("chats", APSChats::create, null, null, APSChats::query, APSChats::remove);
		answers("query_chat_groups", APSChats::queryChatGroups);
		answers("get_chat_groups", APSChats::getChatGroups);
	}

	@Test
	public void messages() throws Exception {
		// Messages have no update or list step in this test.
		lifecycle("messages", APSMessages::create, APSMessages::show, null, null, APSMessages::remove);
		answers("reply", APSMessages::reply);
		answers("show/inbox", APSMessages::showInbox);
		answers("show/sent", APSMessages::showSent);
		answers("show/threads", APSMessages::showThreads);
		answers("show/thread", APSMessages::showThread);
		answers("delete/thread", APSMessages::removeThread);
	}

	@Test
	public void friends() throws Exception {
		answers("add", APSFriends::add);
		answers("requests", APSFriends::requests);
		answers("approve", APSFriends::approve);
		// A friend added with user_ids "4" must show up in search and be gone after its remove,
		// and a second remove answers 404.
		assertTrue(call(h -> APSFriends.add(map("user_ids", "4"), h)).getSuccess());
		assertTrue(call(h -> APSFriends.search(map(), h)).getResponseString().contains("\"user_ids\":\"4\""));
		assertTrue(call(h -> APSFriends.remove(map("user_ids", "4"), h)).getSuccess());
		assertFalse(call(h -> APSFriends.search(map(), h)).getResponseString().contains("\"user_ids\":\"4\""));
		assertEquals(404, call(h -> APSFriends.remove(map("user_ids", "4"), h)).getCode());
	}

	@Test
	public void statuses() throws Exception {
		lifecycle("statuses", APSStatuses::create, APSStatuses::show, APSStatuses::update, APSStatuses::query, APSStatuses::remove);
		answers("search", APSStatuses::search);
	}

	@Test
	public void reviews() throws Exception {
		lifecycle("reviews", APSReviews::create, APSReviews::show, APSReviews::update, APSReviews::query, APSReviews::remove);
	}

	@Test
	public void events() throws Exception {
		// Events are listed through search; query is checked by action name only.
		lifecycle("events", APSEvents::create, APSEvents::show, APSEvents::update, APSEvents::search, APSEvents::remove);
		answers("query", APSEvents::query);
		String id = first(call(h -> APSEvents.create(map("name", "Party"), h)), "events").getString("id");
		// Occurrences are looked up by event_id.
		assertEquals("show/occurrences", call(h -> APSEvents.showOccurrences(map("event_id", id), h)).getMeta().getString("method_name"));
		assertTrue(call(h -> APSEvents.remove(map("event_id", id), h)).getSuccess());
		// After the remove, show by event_id answers 404.
		assertEquals(404, call(h -> APSEvents.show(map("event_id", id), h)).getCode());
		answers("query/occurrences", APSEvents::queryOccurrences);
		answers("search/occurrences", APSEvents::searchOccurrences);
	}

	@Test
	public void acls() throws Exception {
		// ACLs have no list step.
		lifecycle("acls", APSACLs::create, APSACLs::show, APSACLs::update, null, APSACLs::remove);
		answers("add", APSACLs::addUser);
		answers("remove", APSACLs::removeUser);
		answers("check", APSACLs::checkUser);
	}

	@Test
	public void geoFences() throws Exception {
		// Geo fences have no show, so the final 404 comes from a second remove.
		lifecycle("geo_fences", APSGeoFences::create, null, APSGeoFences::update, APSGeoFences::query, APSGeoFences::remove);
	}

	@Test
	public void pushNotifications() throws Exception {
		// Push notification calls are checked by action name only.
		answers("subscribe", APSPushNotifications::subscribe);
		answers("unsubscribe", APSPushNotifications::unsubscribe);
		answers("notify", APSPushNotifications::notify);
		answers("query", APSPushNotifications::query);
		answers("subscribe_token", APSPushNotifications::subscribeToken);
		answers("unsubscribe_token", APSPushNotifications::unsubscribeToken);
		answers("subscription/update", APSPushNotifications::updateSubscription);
		answers("notify_tokens", APSPushNotifications::notifyTokens);
		answers("reset_badge", APSPushNotifications::resetBadge);
		answers("set_badge", APSPushNotifications::setBadge);
		answers("channels/query", APSPushNotifications::queryChannels);
		answers("channels/show", APSPushNotifications::showChannels);
	}

	@Test
	public void pushSchedules() throws Exception {
		// Push schedules have no show or update, so the final 404 comes from a second remove.
		lifecycle("push_schedules", APSPushSchedules::create, null, null, APSPushSchedules::query, APSPushSchedules::remove);
	}

	@Test
	public void emailFromTemplate() throws Exception {
		// The email comes back under custom_mailer and names its template.
		JSONObject email = first(call(h -> APSEmails.send(map("template", "welcome", "recipients", "ann@example.com"), h)), "custom_mailer");
		assertEquals("welcome", email.getString("template"));
	}

	@Test
	public void clientGeolocation() throws Exception {
		// The reply echoes the queried ip_address under clients.
		assertEquals("198.51.100.7", first(call(h -> APSClients.geolocate(map("ip_address", "198.51.100.7"), h)), "clients").getString("ip_address"));
	}
}
