package org.quadanor.helper;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityHelper {

    private static final String TEMPLATE = "SHA-%d";

    public static String SHA256(final String text) throws NoSuchAlgorithmException {
        return SHA256(text, 256);
    }

    /**
     * The digest name is built from the size, so 256 gives "SHA-256"; a size with no matching
     * algorithm throws NoSuchAlgorithmException.
     */
    private static String SHA256(final String text, final int size) throws NoSuchAlgorithmException {
        final MessageDigest messageDigest = MessageDigest.getInstance(String.format(SecurityHelper.TEMPLATE, size));
        // Uses the platform default charset, so the hash of non-ASCII text depends on that
        // charset.
        messageDigest.update(text.getBytes());
        final byte[] data = messageDigest.digest();
        // NO_WRAP keeps the Base64 output on one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

}
