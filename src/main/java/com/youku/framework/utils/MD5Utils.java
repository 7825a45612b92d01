/*
 * Computes MD5 for strings and for file contents, turning each digest into text through one shared
 * hex encoder. Every call gets its own MessageDigest, so calls share no state. A missing MD5
 * provider or UTF-8 charset becomes an IllegalStateException; a file read error becomes an empty
 * string.
 */
package com.youku.framework.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits.
 */
public class MD5Utils {

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; the unchecked wrapper
            // spares callers a checked exception.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Writes the high nibble first; masking with 0xf drops sign extension, so byte -1
            // gives "ff"; forDigit gives lowercase letters, and each byte always yields exactly
            // two characters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** The MD5 of the string's UTF-8 bytes. */
    public static String md5(String str) {
        try {
            return hex(digest().digest(str.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5Low32(String str) {
        // Gives the same value as md5.
        return md5(str);
    }

    /** The MD5 of a file's content, or "" when it cannot be read. */
    public static String md5file(String path) {
        MessageDigest md = digest();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int n;
            // The loop ends at end of file; an empty file adds no bytes and gives the MD5 of empty
            // input.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (IOException e) {
            // A missing or unreadable file ends up here.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
