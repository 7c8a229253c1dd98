package za.co.sb.core.datamodel;

import java.io.InputStream;

/**
 * The server's answer to a download request: the size of the content (negative when the server
 * failed) and the stream it is read from.
 */
public class DownloadingData
{
    private final long size;

    private final InputStream dataStream;

    public DownloadingData(long size, InputStream dataStream)
    {
        this.size = size;
        this.dataStream = dataStream;
    }

    public long getSize()
    {
        return size;
    }

    public InputStream getDataStream()
    {
        return dataStream;
    }
}
