package za.co.sb.payments.client.sso;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.logging.Logger;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

import za.co.sb.core.client.comms.LoginException;
import za.co.sb.core.client.comms.http.HttpServerLink;
import za.co.sb.core.datamodel.ModuleData;
import za.co.sb.core.datamodel.ModuleDataFactory;
import za.co.sb.core.translator.FunctionActionException;

/**
 * This class provides the common operations required for SSO implementations.
 * 
 * 
 */
public class SSOCommonUtil {
	private static final Logger log = Logger.getLogger(SSOCommonUtil.class.getName());

	/**
	 * PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11. For example, a
	 * 2048-bit key allows 256 - 11 = 245 bytes.
	 */
	private static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";

	private static final String algorithm = "RSA/ECB/PKCS1Padding";

	/**
	 * Calls "hitNBOLHeartBeatURL" on LoginBean in the core module with remote set to false.
	 * Failures are logged, never thrown.
	 */
	public static void refreshCoreRouter() {

		String function = "LoginBean";
		String module = "core";
		String method = "hitNBOLHeartBeatURL";
		
		boolean remote = false;

		ModuleDataFactory moduleDataFactory = ModuleDataFactory.getInstance();

		ModuleData moduleData = moduleDataFactory.getModuleData(function, module, method, remote);

		HttpServerLink serverLink = new HttpServerLink();
		try {
			
				serverLink.process(moduleData);
		} catch (FunctionActionException fae) {
			log.warning("FunctionActionException in SSOCommonUtil.refreshCoreRouter()" + fae.getMessage());
		} catch (LoginException le) {
			log.warning("LoginException in SSOCommonUtil.refreshCoreRouter()" + le.getMessage());
		}

	}

	/**
	 * Encrypts the URL Query Parameters(tokenID & UserID) with RSA Public Key.
	 * 
	 * @param publicKey
	 * @param plainTextTokenID
	 * @param plainTextUserID
	 * @return the Base64 encoded cipher text, or null if encryption failed
	 */
	public static String encryptUsingPublicKey(PublicKey publicKey, String plainTextTokenID, String plainTextUserID) {
		byte[] cipherText = null;
		String b64encodedString = null;
		try {
			final Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
			// Initiate the Cipher, telling it that it is going to Encrypt,
			// giving it the public key
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			// The whole UTF-8 encoding of this string must fit the padding limit above, or doFinal
			// throws and null is returned.
			String plainText = "tokenId=" + plainTextTokenID + "&userId=" + plainTextUserID;
			// Encrypt the plain text using the public key
			cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));

			Base64 b64 = new Base64();
			byte[] b64encoded = b64.encode(cipherText);
			// Base64 output is ASCII only, so decoding it with the platform charset gives the same
			// text under ASCII-compatible charsets.
			b64encodedString = new String(b64encoded);

		} catch (Exception exception) {
			
			// Any failure, including a null key, is logged and the method returns null instead of
			// throwing.
			log.warning("Exception in SSOCommonUtil.encryptUsingPublicKey()" + exception.getMessage());
		}
		return b64encodedString;
	}

	/**
	 * This method Extracts the RSA Public Key from given String.
	 * 
	 * @param publicKeyArmored
	 * @return the decoded RSA public key
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public static PublicKey extractPublicKey(String publicKeyArmored)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		Base64 b64 = new Base64();

		// Expects bare Base64 of an X.509 SubjectPublicKeyInfo. A null argument throws
		// NullPointerException at getBytes.
		byte[] decoded = b64.decode(publicKeyArmored.getBytes());
		X509EncodedKeySpec spec = new X509EncodedKeySpec(decoded);

		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(spec);
	}

	/**
	 * Encrypts the URL Query Parameters(tokenID, UserID & clientID) with RSA Public Key.
	 * 
	 * @param publicKey
	 * @param ssoTokenID
	 * @param userID
	 * @param externalId
	 * @return the Base64 encoded cipher text, or null if encryption failed
	 */
	public static String encryptGLMSUsingPublicKey(PublicKey publicKey, String ssoTokenID, String userID,
			String externalId) {
		byte[] cipherText = null;
		String b64encodedString = null;

		try {
			final Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
			// Initiate the Cipher, telling it that it is going to Encrypt,
			// giving it the public key
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			// The extra clientID field takes more of the same 245-byte limit for a 2048-bit key.
			String plainText = "tokenId=" + ssoTokenID + "&userId=" + userID + "&clientID=" + externalId;
			// Encrypt the plain text using the public key
			cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));

			Base64 b64 = new Base64();
			byte[] b64encoded = b64.encode(cipherText);
			b64encodedString = new String(b64encoded);

		} catch (Exception exception) {

			log.warning("Exception in SSOCommonUtil.encryptUsingPublicKey()" + exception.getMessage());
		}
		return b64encodedString;
	}

}
