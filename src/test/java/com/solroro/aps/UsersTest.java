package com.solroro.aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UsersTest extends CloudTestSupport {

	@Test
	public void userAccounts() throws Exception {
		String email = "ann" + System.nanoTime() + "@example.com";
		String id = first(call(h -> APSUsers.create(map("email", email, "first_name", "Ann", "password", "secret", "password_confirmation", "secret"), h)), "users").getString("id");
		assertEquals(401, call(h -> APSUsers.login(map("login", email, "password", "wrong"), h)).getCode());
		assertEquals(id, first(call(h -> APSUsers.login(map("login", email, "password", "secret"), h)), "users").getString("id"));
		assertEquals(id, first(call(h -> APSUsers.showMe(null, h)), "users").getString("id"));
		assertEquals("Annie", first(call(h -> APSUsers.update(map("first_name", "Annie"), h)), "users").getString("first_name"));
		assertEquals("Annie", first(call(h -> APSUsers.show(map("user_id", id), h)), "users").getString("first_name"));
		assertTrue(call(h -> APSUsers.search(null, h)).getResponseString().contains(email));
		String users = call(h -> APSUsers.query(null, h)).getResponseString();
		assertTrue(users.contains(email));
		assertEquals("request_reset_password", call(h -> APSUsers.requestResetPassword(map("email", email), h)).getMeta().getString("method_name"));
		assertEquals("resend_confirmation", call(h -> APSUsers.resendConfirmation(map("email", email), h)).getMeta().getString("method_name"));
		assertEquals(users, call(h -> APSUsers.query(null, h)).getResponseString());
		assertTrue(call(h -> APSUsers.logout(null, h)).getSuccess());
		assertEquals(401, call(h -> APSUsers.showMe(null, h)).getCode());
		assertTrue(call(h -> APSUsers.remove(map("user_id", id), h)).getSuccess());
		assertEquals(404, call(h -> APSUsers.show(map("user_id", id), h)).getCode());
	}

	@Test
	public void externalAccounts() throws Exception {
		String id = first(call(h -> APSSocialIntegrations.externalAccountLogin(map("type", "facebook", "id", "fb-77", "token", "t"), h)), "users").getString("id");
		assertEquals(id, first(call(h -> APSSocialIntegrations.externalAccountLogin(map("type", "facebook", "id", "fb-77", "token", "u"), h)), "users").getString("id"));
		assertEquals(id, first(call(h -> APSUsers.showMe(null, h)), "users").getString("id"));
		assertEquals("external_account_link", call(h -> APSSocialIntegrations.externalAccountLink(map("type", "facebook"), h)).getMeta().getString("method_name"));
		assertEquals("external_account_unlink", call(h -> APSSocialIntegrations.externalAccountUnlink(map("type", "facebook"), h)).getMeta().getString("method_name"));
		assertEquals("facebook/search_friends", call(h -> APSSocialIntegrations.searchFacebookFriends(null, h)).getMeta().getString("method_name"));
	}
}
