package org.quadanor.http;

/**
 * Every field is final, so a request never changes; contentType is only read by toString.
 */
public class HttpRequest {

    private final String url;
    private final String method;
    private final String contentType;

    public HttpRequest(final String url, final String method, final String contentType) {
        this.url = url;
        this.method = method;
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return "HttpRequest [" + method + " " + url + ", " + contentType + "]";
    }
}
