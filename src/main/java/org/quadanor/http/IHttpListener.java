package org.quadanor.http;

import java.io.InputStream;

public interface IHttpListener {

    /**
     * The stream is only valid during this call; the connection is closed after it returns.
     */
    public void onSuccess(final InputStream ins) throws Exception;

    /**
     * Receives an HttpException carrying the status code and error text when those could be read.
     */
    public void onFail(Exception exception);
}
