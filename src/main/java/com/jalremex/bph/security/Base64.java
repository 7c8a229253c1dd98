package com.jalremex.bph.security;

/**
 * Base64 text of binary values such as digests.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(final byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
