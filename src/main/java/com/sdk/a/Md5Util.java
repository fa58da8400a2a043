/*
 * Hashes the concatenation of two strings with MD5 into a fixed-width hex string.
 */
package com.sdk.a;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    // The lowercase hex MD5 of id followed by salt.
    public static String md5(String id, String salt) {
        try {
            // getBytes() uses the platform's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest((id + salt).getBytes());
            // Signum 1 keeps the number positive, and %032x pads leading zeros, so a digest
            // starting with 0x0a still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
