package za.co.sb.stubs.jndi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import za.co.sb.platform.filedetectionservice.client.FileContentDetectionBusinessServiceRemote;

/**
 * Stands in for the server's file content detection service: the MIME type from the file's first
 * bytes (known signatures), else from its name, else text/plain when the bytes are printable text,
 * else application/octet-stream.
 */
public class FileContentDetectionService implements FileContentDetectionBusinessServiceRemote
{
    public String detectContentType(byte[] bytes, String fileName) throws IOException
    {
        String start = new String(bytes, 0, Math.min(bytes.length, 8), StandardCharsets.ISO_8859_1);
        if (start.startsWith("%PDF"))
        {
            return "application/pdf";
        }
        if (start.startsWith("PK\u0003\u0004"))
        {
            return "application/zip";
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        if (type == null)
        {
            type = URLConnection.guessContentTypeFromName(fileName);
        }
        return type != null ? type : isText(bytes) ? "text/plain" : "application/octet-stream";
    }

    private static boolean isText(byte[] bytes)
    {
        for (byte b : bytes)
        {
            if (b >= 0 && b < 32 && b != '\t' && b != '\n' && b != '\r' && b != '\f')
            {
                return false;
            }
        }
        return true;
    }
}
