package org.quadanor.http;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

public class HttpURLConnectionFactory {

    private static final int DEFAULT_CONNECTIONTIMEOUT = 15000;

    private static final int DEFAULT_READTIMEOUT = 10000;

    public HttpURLConnection createConnection(final HttpRequest request, final String[] params) throws Exception {
        final HttpURLConnection conn = (HttpURLConnection) createURL(request, params).openConnection();
        conn.setRequestMethod(request.getMethod());
        conn.setConnectTimeout(DEFAULT_CONNECTIONTIMEOUT);
        conn.setReadTimeout(DEFAULT_READTIMEOUT);
        conn.setDefaultUseCaches(false);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        return conn;
    }

    private static URL createURL(final HttpRequest request, final String[] params) throws Exception {
        // Parameters make the query string; a URL that already contains "?" would get a second
        // one.
        final URI uri = URI.create(params.length > 0 ? String.format("%s%s%s", request.getUrl(), "?", createQueryString(params)) : request.getUrl());
        return uri.toURL();
    }

    public static String createQueryString(final String... params) throws Exception {
        String sep = "";
        final StringBuilder queries = new StringBuilder();
        // Parameters are read as key/value pairs: ("a","1","b","2") gives "a=1&b=2".
        for (int i = 0; i < params.length; i += 2) {
            queries.append(sep);
            queries.append(URLEncoder.encode(params[i], "UTF-8"));
            // An odd final key is written without "=".
            if (params.length > i + 1) {
                queries.append("=");
                queries.append(URLEncoder.encode(params[i + 1], "UTF-8"));
                // The separator is set only after a complete pair, so a lone trailing key is
                // appended directly with no "&" before it.
                sep = "&";
            }
        }
        return queries.toString();
    }

}
