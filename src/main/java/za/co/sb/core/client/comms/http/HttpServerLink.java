package za.co.sb.core.client.comms.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.comms.CertificateUtilities;
import za.co.sb.core.client.comms.JNLPValues;
import za.co.sb.core.client.comms.LoginException;
import za.co.sb.core.client.comms.PostException;
import za.co.sb.core.datamodel.DownloadingData;
import za.co.sb.core.datamodel.ModuleData;
import za.co.sb.core.datamodel.ModuleReturnData;
import za.co.sb.core.translator.FunctionActionException;

/**
 * Posts a Java-serialized ModuleData to the server named by the system property SERVER_URL
 * (JNLPValues.SERVER_URL) and reads the answer. HTTP 200 carries a Java-serialized
 * ModuleReturnData (or, for download, the raw data); 401 a refused login or session, its body
 * the login error codes one per line (LoginException); any other status a PostException, whose
 * ini key is gERR403NoPermissions for 403 and gERR plus the status otherwise. A failed connection
 * is a FunctionActionException.
 */
public class HttpServerLink
{
    static
    {
        // The server keeps the session in a cookie; keep it for the calls that follow.
        if (CookieHandler.getDefault() == null)
        {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    public ModuleReturnData process(ModuleData moduleData) throws LoginException
    {
        HttpURLConnection connection = post(moduleData);
        try (ObjectInputStream in = new ObjectInputStream(connection.getInputStream()))
        {
            return (ModuleReturnData) in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new FunctionActionException(e.toString(), e.getStackTrace());
        }
    }

    /**
     * The answer as a stream; its size is the Content-Length, -1 when the server sent none.
     */
    public DownloadingData download(ModuleData moduleData) throws LoginException
    {
        HttpURLConnection connection = post(moduleData);
        try
        {
            return new DownloadingData(connection.getContentLengthLong(), connection.getInputStream());
        }
        catch (IOException e)
        {
            throw new FunctionActionException(e.toString(), e.getStackTrace());
        }
    }

    private HttpURLConnection post(ModuleData moduleData) throws LoginException
    {
        String address = System.getProperty(JNLPValues.SERVER_URL.toString());
        if (address == null)
        {
            throw new FunctionActionException("No server address: system property " + JNLPValues.SERVER_URL + " is not set");
        }
        try
        {
            URL url = new URL(address);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
            // The certificate checks connect on their own, so each gets a fresh connection.
            connection.setRequestProperty(CertificateUtilities.SECURITY_HEADER_NAME_CID1, CertificateUtilities
                    .validateAndReturnCID1((HttpURLConnection) url.openConnection()) + CertificateUtilities.CID_VALUE_END_MARKER);
            connection.setRequestProperty(CertificateUtilities.SECURITY_HEADER_NAME_CID2, CertificateUtilities
                    .validateAndReturnCID2((HttpURLConnection) url.openConnection()) + CertificateUtilities.CID_VALUE_END_MARKER);
            connection.setRequestProperty(CertificateUtilities.SECURITY_HEADER_NAME_CID3, CertificateUtilities
                    .getCID3((HttpURLConnection) url.openConnection()) + CertificateUtilities.CID_VALUE_END_MARKER);
            try (ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream()))
            {
                out.writeObject(moduleData);
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED)
            {
                try (InputStream error = connection.getErrorStream())
                {
                    throw new LoginException(readLines(error));
                }
                finally
                {
                    connection.disconnect();
                }
            }
            if (status != HttpURLConnection.HTTP_OK)
            {
                connection.disconnect();
                throw new PostException(status == HttpURLConnection.HTTP_FORBIDDEN ? "gERR403NoPermissions" : "gERR" + status);
            }
            return connection;
        }
        catch (IOException e)
        {
            throw new FunctionActionException(e.toString(), e.getStackTrace());
        }
    }

    private static List<String> readLines(InputStream in) throws IOException
    {
        List<String> lines = new ArrayList<String>();
        if (in != null)
        {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
            {
                if (!line.trim().isEmpty())
                {
                    lines.add(line.trim());
                }
            }
        }
        return lines;
    }
}
