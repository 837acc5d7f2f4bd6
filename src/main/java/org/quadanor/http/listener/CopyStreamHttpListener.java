package org.quadanor.http.listener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.quadanor.helper.FileHelper;
import org.quadanor.helper.LogHelper;
import org.quadanor.http.IHttpListener;

/**
 * Copies the response into the file, then hands the file's content to the wrapped listener, if
 * any. Failures go to the wrapped listener, or to the log.
 */
public class CopyStreamHttpListener implements IHttpListener {

    private final File file;
    private final IHttpListener listener;

    public CopyStreamHttpListener(final File file, final IHttpListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final InputStream ins) throws Exception {
        // The whole response is on disk before the wrapped listener sees any of it.
        FileHelper.copy(ins, new FileOutputStream(file));
        if (listener != null) {
            // The wrapped listener reads a new stream on the saved file, not the network stream.
            listener.onSuccess(new FileInputStream(file));
        }
    }

    @Override
    public void onFail(final Exception exception) {
        if (listener != null) {
            listener.onFail(exception);
        } else {
            LogHelper.e(exception);
        }
    }
}
