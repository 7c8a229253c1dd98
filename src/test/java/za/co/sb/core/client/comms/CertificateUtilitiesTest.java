/*
 * Uses the JDK's keytool to generate two RSA key pairs into a temporary PKCS12 store, one valid
 * for 30 days and one for 400. It then sets CID1 and CID2 to the first certificate's serial number
 * and expiry date, and sets the PREVIOUS_ properties to other values. The test checks that
 * CertificateUtilities accepts the first certificate on serial number and expiry, and rejects the
 * second on both.
 */
package za.co.sb.core.client.comms;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A root certificate's serial number and expiry checked against the CID settings. */
class CertificateUtilitiesTest
{
    private static X509Certificate expected;
    private static X509Certificate other;

    @BeforeAll
    static void makeCertificates() throws Exception
    {
        File store = new File(Files.createTempDirectory("certs").toFile(), "roots.p12");
        makeCertificate(store, "expected", "30");
        // Both validities start at about the same time, so 400 days gives the other certificate a
        // different expiry date from the expected one.
        makeCertificate(store, "other", "400");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store))
        {
            keyStore.load(in, "changeit".toCharArray());
        }
        expected = (X509Certificate) keyStore.getCertificate("expected");
        other = (X509Certificate) keyStore.getCertificate("other");
        // The expiry is written as yyyy-MM-dd in UTC, so the property holds the same date whatever
        // the machine's time zone is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        System.setProperty("CID1", expected.getSerialNumber().toString());
        System.setProperty("CID2", format.format(expected.getNotAfter()));
        System.setProperty("PREVIOUS_CID1", "7");
        System.setProperty("PREVIOUS_CID2", "2001-01-01");
    }

    private static void makeCertificate(File store, String alias, String days) throws Exception
    {
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        // Each call adds a self-signed certificate, with the alias as its common name, to the same
        // store file.
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=" + alias, "-validity", days, "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "changeit").inheritIO().start();
        // A non-zero exit stops setup before the store is loaded.
        if (process.waitFor() != 0)
        {
            throw new IllegalStateException("keytool failed");
        }
    }

    @Test
    void acceptsOnlyTheConfiguredRootCertificate()
    {
        assertTrue(CertificateUtilities.isValidSerialNumber(expected));
        assertTrue(CertificateUtilities.isValidExpirationDate(expected));
        assertFalse(CertificateUtilities.isValidSerialNumber(other));
        assertFalse(CertificateUtilities.isValidExpirationDate(other));
        // A null certificate yields false rather than an exception.
        assertFalse(CertificateUtilities.isValidSerialNumber(null));
    }
}
