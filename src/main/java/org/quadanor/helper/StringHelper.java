package org.quadanor.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Scanner;

public class StringHelper {

    /**
     * "\A" matches only at the start of input, so the scanner's single token is the whole stream.
     */
    private static final String DELIMITER = "\\A";
    private static final String COMMA = ",";
    private static final String DASH = "-";
    private static final String MD5 = "MD5";
    private static final String EMPTY = "";


    /**
     * The stream is closed by convert(InputStream) through scanner.close().
     */
    public static String convert(final File in) throws IOException {
        final InputStream ins = new FileInputStream(in);
        return convert(ins);
    }

    public static String convert(final InputStream ins) throws IOException {
        final Scanner scanner = new Scanner(ins);
        scanner.useDelimiter(StringHelper.DELIMITER);
        // An empty stream yields "" rather than throwing.
        final String result = scanner.hasNext() ? scanner.next() : EMPTY;
        // Closing the scanner also closes the underlying stream.
        scanner.close();
        return result;
    }

    public static boolean isEmpty(final String value) {
        // Whitespace-only strings count as empty.
        return value == null || StringHelper.EMPTY.equals(value.trim());
    }

    /**
     * Two nulls are not equal here, unlike Objects.equals.
     */
    public static boolean isEquals(final String value1, final String value2) {
        return value1 != null && value2 != null && value1.equals(value2);
    }

    public static String md5(final String message) throws NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance(StringHelper.MD5);
        final byte[] bytes = message.getBytes();
        digest.update(bytes, 0, bytes.length);
        // Signum 1 keeps the value non-negative; toString(16) drops leading zeros, so the result
        // can be shorter than 32 hex characters.
        final BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    public static String join(final long[] list) {
        return join(list, StringHelper.COMMA);
    }

    /**
     * The separator goes before every element except the first: {1,2,3} gives "1,2,3", and an
     * empty array gives "".
     */
    public static String join(final long[] list, final String separator) {
        String sep = EMPTY;
        final StringBuilder builder = new StringBuilder();
        for (final long value : list) {
            builder.append(sep);
            builder.append(value);
            sep = separator;
        }
        return builder.toString();
    }

    public static String join(final List<String> list, final String separator) {
        String sep = EMPTY;
        final StringBuilder builder = new StringBuilder();
        for (final String value : list) {
            builder.append(sep);
            builder.append(value);
            sep = separator;
        }
        return builder.toString();
    }

}
