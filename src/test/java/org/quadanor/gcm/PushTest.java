package org.quadanor.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.R;
import org.quadanor.activity.loading.LoadingActivity;
import org.quadanor.facade.PushFacade;
import org.quadanor.helper.StringHelper;
import org.quadanor.manager.ContextManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
	private HttpServer server;

	/** The push service named by R.string.PushService, on this machine. */
	@Before
	public void startPushService() throws Exception {
		// The server binds to the host, port and path of the app's configured push URL, so the app
		// posts here unchanged.
		URI uri = URI.create(ContextManager.getString(R.string.PushService));
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), exchange -> {
			bodies.add(exchange.getRequestHeaders().getFirst("Content-Type") + " " + StringHelper.convert(exchange.getRequestBody()));
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopPushService() {
		server.stop(0);
	}

	@Test
	public void loadingScreenRegistersItsTokenWithThePushService() throws Exception {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// Registration runs off the test thread, so poll waits up to 10 s. A timeout yields null,
		// and the next line then fails.
		String body = bodies.poll(10, TimeUnit.SECONDS);
		assertTrue(body.startsWith("application/json;charset=UTF-8 "));
		JSONObject json = new JSONObject(body.substring(body.indexOf(' ') + 1));
		assertEquals("ANDROID", json.getString("os"));
		assertEquals("org.quadanor", json.getString("software"));
		// The language follows the default locale of the test run.
		assertEquals("en-US", json.getString("language"));
		assertTrue(json.getString("token").startsWith("YOUR_GCM_PROJECT_NUMBER:"));
	}

	@Test
	public void anEmptyTokenPostsNothing() throws Exception {
		// A blank token is skipped. Only "second" is posted, and the 200 ms poll below checks that
		// no other request follows.
		PushFacade.registerToken(" ");
		PushFacade.registerToken("second");
		String body = bodies.poll(10, TimeUnit.SECONDS);
		assertTrue(body.contains("\"token\":\"second\""));
		assertNull(bodies.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void anIncomingMessageReachesTheHandlerAndReleasesItsWakeLock() {
		Application application = RuntimeEnvironment.getApplication();
		// The receiver starts GCMMessageHandler with the message extras and holds a wake lock
		// until the handler finishes.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage("org.quadanor").putExtra("message", "hello");
		application.sendBroadcast(message);
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(application).getNextStartedService();
		assertEquals(GCMMessageHandler.class.getName(), started.getComponent().getClassName());
		assertEquals("hello", started.getStringExtra("message"));
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());

		GCMMessageHandler handler = Robolectric.buildIntentService(GCMMessageHandler.class, started).create().get();
		// onHandleIntent is called directly, since building the service does not run its worker.
		// The handler must release the lock itself.
		handler.onHandleIntent(started);
		assertFalse(wakeLock.isHeld());
	}
}
