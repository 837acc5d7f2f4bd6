package org.quadanor.http;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

import org.quadanor.R;
import org.quadanor.helper.JSonHelper;
import org.quadanor.helper.LogHelper;
import org.quadanor.helper.NetworkHelper;
import org.quadanor.helper.ReflectHelper;
import org.quadanor.helper.StringHelper;
import org.quadanor.manager.ContextManager;

public class HttpHelper {

    public final static String DEVICE_MESSAGE = "Device not connected";

    private static HttpURLConnectionFactory httpURLConnectionFactory;

    public static void get(final String url, final IHttpListener listener, final String... params) {
        final HttpRequest httpRequest = new HttpRequest(url, "GET", "application/json;charset=UTF-8");
        load(httpRequest, listener, params);
    }

    public static void post(final String url, final IHttpListener listener, final Object object) {
        final HttpRequest httpRequest = new HttpRequest(url, "POST", "application/json;charset=UTF-8");
        load(httpRequest, listener, JSonHelper.toJSON(object));
    }

    public static void load(final HttpRequest httpRequest, final IHttpListener listener, final String... params) {
        // A plain thread only posts the AsyncTask, so the network work itself runs on the
        // AsyncTask executor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                process(httpRequest, listener, params);
            }
        }).start();
    }

    private final static void process(final HttpRequest httpRequest, final IHttpListener listener, final String... params) {
        final HttpAsyncTask task = new HttpAsyncTask(httpRequest, listener, params);
        task.execute();
    }

    private static void processPost(final HttpURLConnection conn, final IHttpListener listener, final String[] params) throws Exception {
        // Only the first parameter is used as the POST body; extra parameters are ignored.
        final String request = params.length > 0 ? params[0] : "";
        // With an empty body nothing is written and the request is sent implicitly when the
        // response is read.
        if (!StringHelper.isEmpty(request)) {
            // Headers and output mode must be set before connect(); they cannot be changed once
            // connected.
            updatePostConnexion(conn, request);
            conn.connect();
            writeData(conn, request);
        }
        readData(conn, listener);
    }

    private static void processGet(final HttpURLConnection conn, final IHttpListener listener) throws Exception {
        updateGetConnexion(conn);
        conn.connect();
        readData(conn, listener);
    }

    private static void readData(final HttpURLConnection conn, final IHttpListener listener) throws Exception {
        // The listener reads the stream; after it returns, the caller disconnects, so the stream
        // must not be used later.
        final InputStream ins = new BufferedInputStream(conn.getInputStream());
        listener.onSuccess(ins);
    }

    private static void writeData(final HttpURLConnection conn, final String request) throws IOException {
        final OutputStream os = new BufferedOutputStream(conn.getOutputStream());
        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(request);
        writer.flush();
        writer.close();
        os.close();
    }

    private static void updatePostConnexion(final HttpURLConnection conn, final String request) throws ProtocolException {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // 0 selects the default chunk size; with chunked streaming the Content-Length header below
        // is not what gets sent.
        conn.setChunkedStreamingMode(0);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        // The length uses the default charset, while the body is written as UTF-8.
        conn.setRequestProperty("Content-Length", String.valueOf(request.getBytes().length));
    }

    private static void updateGetConnexion(final HttpURLConnection conn) throws ProtocolException {
        conn.setRequestMethod("GET");
    }

    public static HttpURLConnection createConnection(final HttpRequest request, final String... params) throws Exception {
        LogHelper.v(HttpHelper.class, request);
        return getHttpURLConnectionFactory().createConnection(request, params);
    }

    private static HttpURLConnectionFactory getHttpURLConnectionFactory() {
        // The factory class name comes from a resource, so it can be swapped per build; on any
        // failure it falls back to the base factory.
        if (HttpHelper.httpURLConnectionFactory == null) {
            try {
                final String clazz = ContextManager.getString(R.string.HttpURLConnectionFactoryClass);
                HttpHelper.httpURLConnectionFactory = ReflectHelper.newInstance(clazz, HttpURLConnectionFactory.class);
            } catch (Exception e) {
                HttpHelper.httpURLConnectionFactory = new HttpURLConnectionFactory();
                LogHelper.e(e);
            }
        }
        return HttpHelper.httpURLConnectionFactory;
    }

    /**
     * Wraps the error with the HTTP status and error body when they are available; otherwise the
     * original exception is returned.
     */
    private static Exception buildException(final HttpURLConnection conn, final Exception source) {
        Exception target = source;
        try {
            final HttpException e = new HttpException(source);
            e.setCode(conn.getResponseCode());
            // getErrorStream can be null, for example when no response was received; the resulting
            // exception is caught and the source is kept.
            e.setText(StringHelper.convert(conn.getErrorStream()));
            target = e;
        } catch (Exception e) {
            target = source;
        }
        return target;
    }

    static class HttpAsyncTask extends AsyncTask<Void, Void, Void> {

        private IHttpListener httpListener;
        private HttpRequest httpRequest;
        private String[] parameters;

        public HttpAsyncTask(final HttpRequest httpRequest, final IHttpListener httpListener, final String[] parameters) {
            this.httpListener = httpListener;
            this.httpRequest = httpRequest;
            this.parameters = parameters;
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                // Offline devices fail immediately through onFail, without opening a connection.
                if (!NetworkHelper.isOnline()) {
                    throw new Exception(HttpHelper.DEVICE_MESSAGE);
                }
                // A GET's parameters make its query string; a POST's parameter is its body.
                final boolean isPost = "POST".equals(this.httpRequest.getMethod());
                conn = HttpHelper.createConnection(this.httpRequest, isPost ? new String[0] : this.parameters);
                if (isPost) {
                    HttpHelper.processPost(conn, this.httpListener, this.parameters);
                } else {
                    HttpHelper.processGet(conn, this.httpListener);
                }
            } catch (Exception e) {
                // conn may still be null here when the failure happened before the connection was
                // created.
                this.httpListener.onFail(HttpHelper.buildException(conn, e));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }
    }

}
