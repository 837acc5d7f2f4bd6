package org.quadanor.action.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.widget.Toast;

import java.security.MessageDigest;

import org.quadanor.action.AbstractAction;
import org.quadanor.helper.LogHelper;
import org.quadanor.manager.ContextManager;

public class ShowPackageInformationAction extends AbstractAction {
    /**
     * Each signature is written on its own line in this format.
     */
    private static final String KEY_HASH_FORMAT = "KeyHash : %s \r\n";
    public static final String SHA = "SHA";

    @Override
    public void execute() throws Exception {
        final String info = generateInfo();
        showConsoleInfo(info);
        showToastInfo(info);
    }

    private void showConsoleInfo(final String pInfo) {
        LogHelper.v(getClass().getSimpleName(), pInfo);
    }

    private void showToastInfo(final String info) {
        Context context = ContextManager.getContext();
        if (context != null) {
            Toast.makeText(context, info, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Package name first, then one Base64 digest per signing certificate; failures are logged and
     * only the package name is returned.
     */
    private String generateInfo() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ContextManager.getPackageName());
        stringBuilder.append("\r\n");

        try {
            Context context = ContextManager.getContext();
            if (context != null) {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        ContextManager.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    // A new digest per signature keeps one certificate's bytes from mixing into
                    // the next hash.
                    final MessageDigest md = MessageDigest.getInstance(SHA);
                    md.update(signature.toByteArray());
                    stringBuilder.append(String.format(KEY_HASH_FORMAT, Base64.encodeToString(md.digest(), Base64.DEFAULT)));
                }
            }
        } catch (Exception pException) {
            LogHelper.e(pException);
        }
        return stringBuilder.toString();
    }

}
