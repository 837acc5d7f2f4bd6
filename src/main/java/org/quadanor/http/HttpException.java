package org.quadanor.http;

/**
 * A failed request with the server's status code and error text.
 */
public class HttpException extends Exception {

    private int code;
    private String text;

    /**
     * Code and text start as 0 and null until the caller sets them.
     */
    public HttpException(final Exception source) {
        super(source);
    }

    public int getCode() {
        return code;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
