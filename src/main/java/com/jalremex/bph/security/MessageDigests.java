package com.jalremex.bph.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Description: Create and return a message digest based on a cleartext string.
 */
public class MessageDigests {

    //  Random number generator
    private static final Random RANDOM = new SecureRandom();

    /**
     * Default algorithm to be used if not specified in preferences.
     */
    public static final String DEFAULT_ALGORITHM = "SHA";

    /**
     * Cleartext algorithm
     */
    public static final String CLEARTEXT_ALGORITHM = "TXT";

    /**
     * Algorithm used when none is given explicitly.
     */
    public static String preferredAlgorithm = null;
    private static final String MESSAGEDIGEST_ALGORITH = "MD5";

    static {
        preferredAlgorithm = "MD5";
    }

    /**
     * Calculate the digest for the given clear text and compare this to a
     * previously calculated digest. The previous digest is expected in the
     * form ``{TYPE}`` followed by the Base64 encoded digest; a digest without
     * such a prefix is treated as type ``TXT``. A type of ``TXT`` means the
     * digest is identical to the cleartext (password). If the algorithm
     * cannot be used, the digest is reported as invalid.
     *
     * @param digest   the digest of the previous credential.
     * @param salt     the salt used within this digest
     * @param cleartext The ClearText.
     * @return digest is valid.
     */
    public static boolean validateDigest(final String digest, final int salt, final String cleartext) {

        // check params
         String calculatedDigest = null;
     
        String algorithm = null;

        if (digest != null && cleartext != null) {
            try {
            	if ( digest.indexOf("{") == 0 && digest.indexOf("}") != -1 ) {
            		int endIndex = digest.indexOf("}");
            		String type = digest.substring(1, endIndex);
            		algorithm = type;

            	} else {
                    return digest.equals(cleartext);
            	}
            	calculatedDigest = createDigest(salt, cleartext, algorithm);

                return digest.equals((calculatedDigest.trim()));
            } catch (NoSuchAlgorithmException e) {
                return false;
            } catch (UnsupportedEncodingException e) {
                return false;
            }   
        }
        return false;
    }

    /**
     * Create digest.
     *
     * @param salt
     * @param cleartext The ClearText.
     * @return digest
     * @throws NoSuchAlgorithmException     Algorithm can not be used
     * @throws UnsupportedEncodingException Unsupported encoding
     */
    public static String createDigest(final int salt, final String cleartext)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {

    	return calculateDigest(salt, cleartext, preferredAlgorithm);

    }


    /**
     * Create digest.
     *
     * @param salt
     * @param cleartext The clear text.
     * @return digest
     * @throws NoSuchAlgorithmException     Algorithm can not be used
     * @throws UnsupportedEncodingException Unsupported encoding
     */
    public static String createDigest(final int salt, final String cleartext, final String algorithm)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {

    	return calculateDigest(salt, cleartext, algorithm);

    }

    /**
     * @return a random non-negative salt value
     */
    public static int createSalt() {

        //block for 4 bytes, this will form the salt
        final byte[] sValue = new byte[4];
        RANDOM.nextBytes(sValue);
        //convert to number
        final int nValue = (((((sValue[3] & 0xff) << 8 | (sValue[2] & 0xff)) << 8) | (sValue[1] & 0xff)) << 8) | (sValue[0] & 0xff);
        //positive values only sake of simplicity
        return Math.abs(nValue);

    }


    /**
     * Creates and returns a digest based on the supplied salt and cleartext
     * via the password.  If the salt is supplied as zero, no bytes will be
     * updated, other than that of the password.
     *
     * @param salt      int            salt value
     * @param password  the cleartext password to digest.
     * @param algorithm the algorithm to be used.
     * @return the message digest of the password
     * @throws NoSuchAlgorithmException     if algorithm is wrong
     * @throws UnsupportedEncodingException if "UTF8" encoding is not supported
     */
    private static String calculateDigest(
    		final int      salt,
    		final String   password, 
    		final String   algorithm)
                  throws NoSuchAlgorithmException, UnsupportedEncodingException {

        byte[] bytes = null;
 
        if ( ! CLEARTEXT_ALGORITHM.equals(algorithm)) {
            final MessageDigest fMessageDigest = MessageDigest.getInstance(algorithm);
            
            if (salt != 0) {
                final byte[] sValue = new byte[4];

                sValue[0] = (byte) (salt & 0xff);
                sValue[1] = (byte) ((salt >> 8) & 0xff);
                sValue[2] = (byte) ((salt >> 16) & 0xff);
                sValue[3] = (byte) ((salt >> 24) & 0xff);

                fMessageDigest.update(sValue);
            }

            fMessageDigest.update(password.getBytes("UTF8"));
            
            bytes = fMessageDigest.digest();
        
        } else {
        	// Create response with algorithm TXT - cleartext
            bytes = password.getBytes("UTF8"); 
        }
        
        StringBuffer buf = new StringBuffer();

        buf.append("{");
        buf.append(algorithm);
        buf.append("}");
        buf.append(Base64.encode(bytes));

        return buf.toString();
    }
}
