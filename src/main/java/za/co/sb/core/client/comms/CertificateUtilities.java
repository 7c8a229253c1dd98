package za.co.sb.core.client.comms;

import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

/**
 * Certificate Utilities - security header constants and root certificate checks on url connections.
 * 
 */
public class CertificateUtilities
{
    /**
     * Serial number of the root certificate that is currently expected, read from the system property CID1.
     */
    public static final String CURRENT_ROOT_CERT_SERIAL_NUMBER =  System.getProperty("CID1", "-1");


    /**
     * Expiry date of the root certificate that is currently expected, read from the system property CID2.
     */
    public static final String CURRENT_ROOT_CERT_EXPIRATION_DATE =  System.getProperty("CID2", "-1");

    /**
     * Serial number of the previously expected root certificate, read from the system property PREVIOUS_CID1.
     */
    public static final String OLD_ROOT_CERT_SERIAL_NUMBER =  System.getProperty("PREVIOUS_CID1", "-1");

    /**
     * Expiry date of the previously expected root certificate, read from the system property PREVIOUS_CID2.
     */
    public static final String OLD_ROOT_CERT_EXPIRATION_DATE =  System.getProperty("PREVIOUS_CID2", "-1");

    /**
     * <code>SECURITY_HEADER_NAME_CID1</code><br/>
     * <br/>
     * This specifies the HTTP security header name which is associated with the
     * root cert served by the server.
     */
    public static final String SECURITY_HEADER_NAME_CID1 = "CID1";

    /**
     * <code>SECURITY_HEADER_NAME_CID2</code><br/>
     * <br/>
     * This specifies the HTTP security header name which is associated with the
     * expiry date of the root cert served by the server.
     */
    public static final String SECURITY_HEADER_NAME_CID2 = "CID2";

    /**
     * <code>SECURITY_HEADER_NAME_CID3</code><br/>
     * <br/>
     * This specifies the HTTP security header name CID3.
     */
    public static final String SECURITY_HEADER_NAME_CID3 = "CID3";

    /**
     * <code>CID_VALUE_END_MARKER</code><br/>
     * <br/>
     * This specifies the character that is used to indicate the end of the CID values.
     */
    public static final String CID_VALUE_END_MARKER = "!";
    
    public static boolean isValidExpirationDate(X509Certificate rootCertificate)
    {
        if(rootCertificate==null) return false;
        boolean success = false;
        String expirationDate = getCertificateExpirationDate(rootCertificate);
        if (expirationDate.equals(CertificateUtilities.CURRENT_ROOT_CERT_EXPIRATION_DATE))
        {
            success = true;
        } else if (expirationDate.equals(CertificateUtilities.OLD_ROOT_CERT_EXPIRATION_DATE))
        {
            success = true;
        }
        
        
        return success;
    }

    public static boolean isValidSerialNumber(X509Certificate rootCertificate)
    {
        if(rootCertificate==null) return false;
        boolean success = false;
        if (rootCertificate.getSerialNumber().equals(new BigInteger(CertificateUtilities.CURRENT_ROOT_CERT_SERIAL_NUMBER)))
        {
            success = true;
        }
        else if (rootCertificate.getSerialNumber().equals(new BigInteger(CertificateUtilities.OLD_ROOT_CERT_SERIAL_NUMBER)))
        {
            success = true;
        }
        return success;
    }

    public static String validateAndReturnCID1(HttpURLConnection httpURLConnection) throws IOException
    {
        Certificate[] certificateChain = getServerCertificates(httpURLConnection);
        X509Certificate rootCertificate = getRootCertificate(certificateChain);
        boolean valid = isValidSerialNumber(rootCertificate);

        return valid?Integer.toString(rootCertificate.getSerialNumber().hashCode()):SECURITY_HEADER_NAME_CID1;
    }
    
    public static String validateAndReturnCID2(HttpURLConnection httpURLConnection) throws IOException
    {
        Certificate[] certificateChain = getServerCertificates(httpURLConnection);
        X509Certificate rootCertificate = getRootCertificate(certificateChain);
        boolean valid = isValidExpirationDate(rootCertificate);

        return valid?Integer.toString(getCertificateExpirationDate(rootCertificate).hashCode()):SECURITY_HEADER_NAME_CID2;
    }
        
    private static Certificate[] getServerCertificates(HttpURLConnection httpURLConnection) throws IOException
    {
        if(httpURLConnection instanceof HttpsURLConnection)
        {
            try
            {
                httpURLConnection.connect();
                return ((HttpsURLConnection)httpURLConnection).getServerCertificates();
            }
            finally
            {
                httpURLConnection.disconnect();
            }
        }
        else
        {
            return null;
        }
    }
        
    
    // The certificate's expiry date, as yyyy-MM-dd in UTC, the form of the CID2 settings.
    private static String getCertificateExpirationDate(X509Certificate certificate)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(certificate.getNotAfter());
    }
    
    private static X509Certificate getRootCertificate(Certificate[] x509CertificateChain)
    {
        if(x509CertificateChain!=null&&x509CertificateChain.length>0)
        {
            return (X509Certificate) x509CertificateChain[x509CertificateChain.length - 1];
        }
        else
        {
            return null;
        }
    }

    public static String getCID3(HttpURLConnection httpURLConnection) throws IOException
    {
        if(httpURLConnection instanceof HttpsURLConnection) {
            httpURLConnection.connect();
            Certificate[] certificateChain = ((HttpsURLConnection)httpURLConnection).getServerCertificates();
            httpURLConnection.disconnect();
            return Integer.toString(((X509Certificate)certificateChain[0]).getSerialNumber().hashCode());
        } else {
            return "";
        }
    }

    public static String getJSessionID(HttpURLConnection urlConnection)
    {
      return null;
    }
}
