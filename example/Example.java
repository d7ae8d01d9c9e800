/*
 * The library's example, an app's part: it enables the services with a key whose acs_url points
 * at the cloud stand-in (stubs/CloudServer.java), creates a user, logs in, shows the logged-in
 * user, creates a post and queries posts, printing each reply. Robolectric plays Android; see
 * README.md for the command.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solroro.aps.APSCloudException;
import com.solroro.aps.APSCrypto;
import com.solroro.aps.APSPosts;
import com.solroro.aps.APSResponse;
import com.solroro.aps.APSResponseHandler;
import com.solroro.aps.APSServiceManager;
import com.solroro.aps.APSUsers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Example {

	private boolean done;

	@Test
	public void run() throws Exception {
		String key = new JSONObject().put("acs_key", "example-key")
				.put("acs_url", System.getProperty("acs.url", "http://127.0.0.1:8080/v1")).toString();
		APSServiceManager.getInstance().enable(RuntimeEnvironment.getApplication(), APSCrypto.getInstance().encode(key));

		Map<String, Object> user = new HashMap<String, Object>();
		user.put("email", "ann@example.com");
		user.put("first_name", "Ann");
		user.put("password", "secret");
		user.put("password_confirmation", "secret");
		Map<String, Object> login = new HashMap<String, Object>();
		login.put("login", "ann@example.com");
		login.put("password", "secret");
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("title", "Hello");
		post.put("content", "My first post");

		APSUsers.create(user, print("create user", () ->
			APSUsers.login(login, print("login", () ->
				APSUsers.showMe(null, print("show me", () ->
					APSPosts.create(post, print("create post", () ->
						APSPosts.query(null, print("query posts", () -> done = true))))))))));

		// The replies arrive on the main looper, which Robolectric runs when it is idled.
		while (!done) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private APSResponseHandler print(String step, Runnable next) {
		return new APSResponseHandler() {
			@Override
			public void onResponse(APSResponse response) {
				System.out.println(step + ": success=" + response.getSuccess() + " code=" + response.getCode()
						+ " response=" + response.getResponse());
				next.run();
			}

			@Override
			public void onException(APSCloudException e) {
				System.out.println(step + " failed: " + e);
				done = true;
			}
		};
	}
}
