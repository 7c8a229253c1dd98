/*
 * Checks that a digest from MessageDigests validates only against the same password and salt. It
 * also checks that validateDigest takes no algorithm argument and still handles default,
 * cleartext, unknown-prefix and null digests.
 */
package com.jalremex.bph.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MessageDigestsTest {

    @Test
    void saltedDigestValidatesOnlyWithSamePasswordAndSalt() throws Exception {
        int salt = MessageDigests.createSalt();
        String digest = MessageDigests.createDigest(salt, "s3cret");

        assertTrue(salt >= 0);
        assertTrue(digest.startsWith("{MD5}"));
        assertTrue(MessageDigests.validateDigest(digest, salt, "s3cret"));
        // Changing the case of one letter, or raising the salt by one, each makes validation fail.
        assertFalse(MessageDigests.validateDigest(digest, salt, "S3cret"));
        assertFalse(MessageDigests.validateDigest(digest, salt + 1, "s3cret"));
    }

    @Test
    void digestNamesItsAlgorithm() throws Exception {
        String sha = MessageDigests.createDigest(7, "pw", MessageDigests.DEFAULT_ALGORITHM);
        String txt = MessageDigests.createDigest(7, "pw", MessageDigests.CLEARTEXT_ALGORITHM);

        assertTrue(MessageDigests.validateDigest(sha, 7, "pw"));
        assertTrue(MessageDigests.validateDigest(txt, 7, "pw"));
        // A prefix that names no known algorithm, or a null digest, yields false rather than an
        // exception.
        assertFalse(MessageDigests.validateDigest("{NOSUCH}abc", 7, "pw"));
        assertFalse(MessageDigests.validateDigest(null, 7, "pw"));
    }
}
