package org.quadanor.facade.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.Profile;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.action.ActionProcessor;
import org.quadanor.helper.JSonHelper;
import org.quadanor.manager.PathManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	private static FacebookUser user(String id, String picture) {
		FacebookUser user = new FacebookUser();
		user.setId(id);
		user.setName("name " + id);
		user.setPicture(picture);
		return user;
	}

	private static AccessToken token(String userId, long lifetime) {
		// The token expires lifetime milliseconds from now, so a negative lifetime gives a token
		// that has already expired.
		return new AccessToken("token", "0000000000", userId, new Date(System.currentTimeMillis() + lifetime));
	}

	/**
	 * The current access token is static SDK state. It is cleared so that no test sees a
	 * connection left over from another.
	 */
	@After
	public void signOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	@Test
	public void initializeLoadsTheCachedUserAndFriends() throws Exception {
		JSonHelper.writeJSON(PathManager.getInstance().getUserFile(), user("1", "me.png"));
		JSonHelper.writeJSON(PathManager.getInstance().getFriendsFile(), Arrays.asList(user("2", "friend.png")));
		FacebookFacade.initialize(RuntimeEnvironment.getApplication());
		assertEquals("me.png", FacebookFacade.getPicture("1"));
		assertEquals("friend.png", FacebookFacade.getPicture("2"));
		assertNull(FacebookFacade.getPicture("3"));

		// With null in both files, initialize drops the user and friends it loaded before, and the
		// lookups then come back empty.
		JSonHelper.writeJSON(PathManager.getInstance().getUserFile(), null);
		JSonHelper.writeJSON(PathManager.getInstance().getFriendsFile(), null);
		FacebookFacade.initialize(RuntimeEnvironment.getApplication());
		assertNull(FacebookFacade.getPicture("1"));
		assertTrue(FacebookFacade.getUsers().isEmpty());
	}

	@Test
	public void initActionFollowsTheTokenAndStoresTheAnswers() throws Exception {
		JSonHelper.writeJSON(PathManager.getInstance().getUserFile(), user("1", "me.png"));
		FacebookFacade.initialize(RuntimeEnvironment.getApplication());
		// The token id (42) differs from the cached user's id (1). The init action adopts the
		// token's id and keeps the cached name.
		AccessToken.setCurrentAccessToken(token("42", 60000));
		assertTrue(ActionProcessor.execute(new FacebookFacade.FacebookInitAction()));
		shadowOf(Looper.getMainLooper()).idle();

		FacebookUser stored = JSonHelper.fromJson(PathManager.getInstance().getUserFile(), FacebookUser.class);
		assertEquals("42", stored.getId());
		assertEquals("name 1", stored.getName());
		assertTrue(PathManager.getInstance().getFriendsFile().exists());

		// The ids of the current token and of the current profile both resolve to the own user's
		// picture, even when they differ from the stored id.
		AccessToken.setCurrentAccessToken(token("77", 60000));
		assertEquals("me.png", FacebookFacade.getPicture("77"));
		Profile.setCurrentProfile(new Profile("78", "Ana", Uri.parse("https://example.org/ana")));
		assertEquals("me.png", FacebookFacade.getPicture("78"));

		// With no token, initMe and initFriends still call their callback once each, so waiting
		// code is never left hanging.
		int[] told = new int[1];
		AccessToken.setCurrentAccessToken(null);
		FacebookFacade.initMe(() -> told[0]++);
		FacebookFacade.initFriends(() -> told[0]++);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, told[0]);
	}

	@Test
	public void connectionFollowsTheTokenUntilLogout() {
		assertFalse(FacebookFacade.isConnected());
		// An expired token counts as not connected.
		AccessToken.setCurrentAccessToken(token("5", -1000));
		assertFalse(FacebookFacade.isConnected());
		AccessToken.setCurrentAccessToken(token("6", 60000));
		assertTrue(FacebookFacade.isConnected());
		assertEquals("6", FacebookFacade.getCurrentId());
		FacebookFacade.logout();
		assertFalse(FacebookFacade.isConnected());
		assertNull(FacebookFacade.getCurrentId());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each package signature is logged once under the package tag, so two signatures give two
		// lines.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("org.quadanor").signatures = new Signature[] { new Signature("0102"), new Signature("0304") };
		FacebookFacade.logSignature(activity);
		List<ShadowLog.LogItem> hashes = ShadowLog.getLogsForTag("org.quadanor");
		assertEquals(2, hashes.size());
	}

	@Test
	public void builderCopiesOnlyThePresentKeys() throws Exception {
		FacebookUser user = user("1", "old.png");
		// updateUser changes and returns the same instance, copying only the keys present. A
		// picture object without data.url clears the picture.
		assertSame(user, FacebookBuilder.updateUser(user, new JSONObject("{name: 'Bea', picture: {data: {url: 'new.png'}}}")));
		assertEquals("1", user.getId());
		assertEquals("Bea", user.getName());
		assertEquals("new.png", user.getPicture());
		FacebookBuilder.updateUser(user, new JSONObject("{id: '9', link: 'l', picture: {}}"));
		assertEquals("9", user.getId());
		assertEquals("Bea", user.getName());
		assertEquals("l", user.getLink());
		assertNull(user.getPicture());

		// A null token or profile leaves the user unchanged. A profile overwrites id, name and
		// link.
		FacebookBuilder.update(user, null, (AccessToken) null);
		assertEquals("9", user.getId());
		FacebookBuilder.update(user, null, new Profile("3", "Cy", Uri.parse("https://example.org/cy")));
		assertEquals("3", user.getId());
		assertEquals("https://example.org/cy", user.getLink());
		FacebookBuilder.update(user, null, (Profile) null);
		assertEquals("Cy", user.getName());
	}
}
