/*
 * Hashes text to MD5 and hex-encodes the digest byte by byte.
 */
package cw;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /** The MD5 digest of the UTF-8 text as 32 lowercase hex characters. */
    public static String md5(String text) {
        try {
            // String.valueOf makes null hash as the text "null" rather than fail.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps bytes unsigned, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both the algorithm and the charset are standard on Java, so this only wraps the
            // checked exception.
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
