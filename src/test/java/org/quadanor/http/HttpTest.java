package org.quadanor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.TestSupport;
import org.quadanor.helper.ImageHelper;
import org.quadanor.helper.StringHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private String base;

	private final IHttpListener listener = new IHttpListener() {
		public void onSuccess(InputStream ins) throws Exception {
			results.add(StringHelper.convert(ins));
		}

		public void onFail(Exception exception) {
			results.add(exception);
		}
	};

	@Before
	public void startServer() throws Exception {
		// Port 0 takes a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			String path = exchange.getRequestURI().getPath();
			// The echo answer is method, raw query, content type and body, so tests can check the
			// exact request. A missing query or header appears as "null".
			byte[] answer = path.endsWith(".png") ? PNG : (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + StringHelper.convert(exchange.getRequestBody())).getBytes("UTF-8");
			if (path.equals("/fail")) {
				answer = "gone".getBytes();
			}
			// /fail answers 410 with the body "gone". Every other path answers 200.
			exchange.sendResponseHeaders(path.equals("/fail") ? 410 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getSendsItsParametersAsTheQuery() throws Exception {
		HttpHelper.get(base + "/echo", listener, "a", "1", "b", "x y");
		// Parameters come as alternating name and value and are form-encoded, so the space becomes
		// '+'. A GET sends no content type and no body.
		assertEquals("GET a=1&b=x+y null ", results.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void postSendsTheObjectAsJson() throws Exception {
		HttpHelper.post(base + "/echo", listener, new String[] { "é" });
		// The object is posted as UTF-8 JSON, and non-ASCII text arrives intact.
		assertEquals("POST null application/json;charset=UTF-8 [\"é\"]", results.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void errorsReachOnFailWithTheStatusAndText() throws Exception {
		HttpHelper.get(base + "/fail", listener);
		HttpException exception = (HttpException) results.poll(10, TimeUnit.SECONDS);
		assertEquals(410, exception.getCode());
		assertEquals("gone", exception.getText());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the call fails before connecting, so only the /fail request is
		// counted.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		HttpHelper.get(base + "/echo", listener);
		Exception offline = (Exception) results.poll(10, TimeUnit.SECONDS);
		assertEquals(HttpHelper.DEVICE_MESSAGE, offline.getMessage());
		assertEquals(1, requests.get());
	}

	@Test
	public void imagesAreDownloadedOnceIntoTheirCacheFile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String url = base + "/picture.png";
		ImageView first = new ImageView(activity);
		ImageHelper.loadFromUrl(url, first);
		// The first load is asynchronous, so the test waits until a drawable is set.
		TestSupport.waitFor(() -> first.getDrawable() != null);
		// The cache file is named by the MD5 of the URL plus ".png".
		assertTrue(ImageHelper.generateFile(url).getName().equals(StringHelper.md5(url) + ".png"));
		assertEquals(PNG.length, ImageHelper.generateFile(url).length());

		ImageView second = new ImageView(activity);
		// The second load is served from the cache file at once, without a second request.
		ImageHelper.loadFromUrl(url, second, activity);
		assertNotNull(second.getDrawable());
		assertEquals(1, requests.get());
	}
}
