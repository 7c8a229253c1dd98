/*
 * Opens an external system in the user's browser after single sign-on. startUpBrowser asks the
 * flow controller for a new token and sends the previous one held in ssotoken. It decodes the
 * returned Base64 public key and RSA-encrypts a query string of token and user id, with extra
 * fields for some systems. The result is Base64- and URL-encoded and appended to the system's URL,
 * and initializeBrowser opens that URI through Desktop, with an OS command as fallback.
 */
package za.co.sb.core.client.components.containers;

import java.awt.Canvas;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

import za.co.sb.core.authentication.to.SingleSignOnTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationKey;

/**
 * This class launches up an external browser session.
 */
public class SBDefaultSystemBrowser extends Canvas {

  private final static String UTF_8 = "UTF-8";

  private static final String USER_ID = "&userId=";

  private static final String TOKEN_ID = "tokenId=";

  private final static String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";
  /**
   * Cipher transformation shared by the three encrypt methods: RSA with PKCS#1 v1.5 padding, one
   * block per call. The plain text must fit that block; for example, a 2048-bit key allows at most
   * 256 - 11 = 245 bytes.
   */
  private static String algorithm = RSA_ALGORITHM;

  private String className = SBDefaultSystemBrowser.class.getName();
  private static final Logger log = Logger.getLogger(SBDefaultSystemBrowser.class.getName());

  /**
   * Token from the last response, sent as the old token on the next request and replaced by each
   * response.
   */
  protected String ssotoken = null;

  /**
   * Requests a new SSO token for the external system and opens its URL with the
   * encrypted token parameters in the system browser.
   */
  public void startUpBrowser(String ssoKey, NavigationKey key) {
    try {
      String encryptedQueryParameters = null;

      SingleSignOnTO ssoTO = new SingleSignOnTO();
      ssoTO.setNewTokenRequired(true);
      ssoTO.setExternalSystemName(ssoKey);

      ssoTO.setCustomerKey(UserSingleton.getCustomerKey());
      ssoTO.setOldSSOTokenID(ssotoken);
      // The response supplies the new token, the target URL, the public key and the external id
      // used below.
      ssoTO = (SingleSignOnTO) FlowFactory.getInstance().getFlowController().getSSOTO("SSOTokeninfo", ssoTO, key);
      ssotoken = ssoTO.getNewSSOTokenID();
      
      String ssoTokenID = ssotoken;
      String userID = UserSingleton.getPersonId();
      String sdpURL = ssoTO.getExternalSystemURL();
      String publicKeyArmored = ssoTO.getPublicKeyArmored();
      log.logp(Level.FINE, className, "actionPerformed", "ssoTokenID received=" + (ssoTokenID != null));
      log.logp(Level.FINE, className, "actionPerformed", "userID=" + userID);
      PublicKey publicKey = extractPublicKey(publicKeyArmored);

      // The external system name in the response chooses the plain text. Two named systems add the
      // client id, a third adds a fixed source application, and all others send only token and
      // user id.
      if ("GLMS".equalsIgnoreCase(ssoTO.getExternalSystemName()) || "TPFA".equalsIgnoreCase(ssoTO.getExternalSystemName())) {
        encryptedQueryParameters = encryptGLMSUsingPublicKey(publicKey, ssoTokenID, userID, ssoTO.getExternalId());
      } else if ("NewBANCS".equalsIgnoreCase(ssoTO.getExternalSystemName())) {
        encryptedQueryParameters = encryptNewBANCSPublicKay(publicKey, ssoTokenID, userID);
      } else {
        encryptedQueryParameters = encryptUsingPublicKey(publicKey, ssoTokenID, userID);
      }

      // Base64 output can contain +, / and =, which must be percent-encoded to travel as a query
      // value.
      encryptedQueryParameters = URLEncoder.encode(encryptedQueryParameters, "ISO-8859-1");
      log.logp(Level.FINE, className, "actionPerformed", "encryptedQueryParameters=" + encryptedQueryParameters);
      // The '?' is appended directly, so the final URI is the returned URL followed by a single
      // tokenId parameter. A malformed result throws URISyntaxException, which is handled by the
      // general catch.
      initializeBrowser(new URI(sdpURL + "?" + TOKEN_ID + encryptedQueryParameters));

    } catch (IOException e1) {
      // Only IOExceptions show the error dialog.
      log.log(Level.WARNING, className + " IOException" + e1.getMessage(), e1);
      SBI18NDisplayDialog.showI18NOptionsDialog("ERRunableToLaunchBrowser", "INIerror",
          0, 0, new String[] { "INIok" });

    } catch (Exception e4) {
      // Every other exception is rethrown as a RuntimeException carrying its message.
      throw new RuntimeException("General exception occured. e=" + e4.getMessage());
    }

  }

  /**
   * The plain text is tokenId, userId and a fixed sourceApplication value. It is UTF-8 encoded,
   * encrypted in one block and Base64-encoded. Any failure is logged and null is returned.
   */
  private String encryptNewBANCSPublicKay(PublicKey publicKey, String ssoTokenID, String userID) {

    String sourceApplication = "NBOL";
    byte[] cipherText = null;
    String b64encodedString = null;
    try {

      Cipher cipher = Cipher.getInstance(algorithm);
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      String plainText = TOKEN_ID + ssoTokenID + USER_ID + userID + "&sourceApplication=" + sourceApplication;
      log.logp(Level.INFO, className, "encryptNewBANCSPublicKay", "after appending source application -> " + sourceApplication);
      cipherText = cipher.doFinal(plainText.getBytes(UTF_8)); // this is the
      // encrypted
      // text
      // ... slab
      // of
      // characters

      Base64 b64 = new Base64();
      byte[] b64encoded = b64.encode(cipherText);
      b64encodedString = new String(b64encoded);

    } catch (Exception exception) {
      log.warning("Exception in SSOCommonUtil.encryptUsingPublicKey()" + exception.getMessage());
    }
    return b64encodedString;

  }// encryptNewBANCSPublicKay ends here.                     

  /**
   * Public static variant that appends the client id as clientID. It encrypts the same way and
   * also returns null on failure.
   */
  public static String encryptGLMSUsingPublicKey(PublicKey publicKey, String ssoTokenID, String userID, String clientID) {

    byte[] cipherText = null;
    String b64encodedString = null;
    try {

      Cipher cipher = Cipher.getInstance(algorithm);
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      String plainText = TOKEN_ID + ssoTokenID + USER_ID + userID + "&clientID=" + clientID;
      cipherText = cipher.doFinal(plainText.getBytes(UTF_8)); // this is the
      // encrypted
      // text
      // ... slab
      // of
      // characters

      Base64 b64 = new Base64();
      byte[] b64encoded = b64.encode(cipherText);
      b64encodedString = new String(b64encoded);

    } catch (Exception exception) {
      log.warning("Exception in SSOCommonUtil.encryptUsingPublicKey()" + exception.getMessage());
    }
    return b64encodedString;

  }// encrypt using public key ends here

  /**
   * Decodes the Base64 text into DER bytes and builds an RSA key from an X.509
   * SubjectPublicKeyInfo spec. A null argument fails at getBytes, and bytes that are not a valid
   * RSA key fail in generatePublic.
   */
  private PublicKey extractPublicKey(String publicKeyArmored) throws NoSuchAlgorithmException, InvalidKeySpecException {
    log.logp(Level.FINE, className, "extractPublicKey", "publicKeyArmored=" + publicKeyArmored);

    Base64 b64 = new Base64();
    byte[] decoded = b64.decode(publicKeyArmored.getBytes());

    X509EncodedKeySpec spec = new X509EncodedKeySpec(decoded);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    return keyFactory.generatePublic(spec);
  }

  /**
   * Default plain text with only the token and user id, encrypted and encoded like the other
   * variants.
   */
  private String encryptUsingPublicKey(PublicKey publicKey, String plainTextTokenID, String plainTextUserID) {

    byte[] cipherText = null;
    String b64encodedString = null;
    try {
      // get an RSA cipher object
      Cipher cipher = Cipher.getInstance(algorithm);
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);

      String plainText = TOKEN_ID + plainTextTokenID + USER_ID + plainTextUserID;
      cipherText = cipher.doFinal(plainText.getBytes(UTF_8));

      Base64 b64 = new Base64();
      byte[] b64encoded = b64.encode(cipherText);
      b64encodedString = new String(b64encoded);
      log.logp(Level.FINE, className, "extractPublicKey", "b64encodedString=" + b64encodedString);
    } catch (Exception e) {
      log.log(Level.WARNING, className + " Exception" + e.getMessage(), e);
    }
    return b64encodedString;
  }

  /**
   * Tries Desktop.browse first. When Desktop is unsupported nothing happens at all. If browse
   * throws, the fallback uses open on Mac OS or rundll32 on Windows, and on any other system it
   * only logs a warning.
   */
  public void initializeBrowser(URI url) {
    try {
      if (Desktop.isDesktopSupported()) {
        Desktop.getDesktop().browse(url);
        log.info(SBDefaultSystemBrowser.class.getName() + "initialize Browser will URL " + url);
      }
    } catch (Exception ignore) {
      log.warning("unable to launch with JAVA 6 trying to launch with Process exec in SBDefaultSystemBrowser.initializeBrowser()");
      String osName = System.getProperty("os.name");
      Runtime runBrowser = Runtime.getRuntime();
      try {
        if (osName.startsWith("Mac OS")) {
          runBrowser.exec("open " + url);
        } else if (osName.startsWith("Windows")) {
          runBrowser.exec("rundll32 url.dll,FileProtocolHandler " + url);
        } else {
          throw new Exception("UnableToFindBrowserException");
        }
      } catch (Exception e) {
        log.warning("Unable to Find Browser in local system in SBDefaultSystemBrowser.initializeBrowser()" + e);
      }
    }
  }

}// class ends here
