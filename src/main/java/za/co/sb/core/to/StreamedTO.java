package za.co.sb.core.to;

/**
 * A download request: the transfer object naming the content and the number of bytes the client
 * already holds, so the server can resume from there.
 */
public class StreamedTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private long downloadedSize;

    private TransferObject transferObject;

    public StreamedTO()
    {
    }

    public StreamedTO(long downloadedSize, TransferObject transferObject)
    {
        this.downloadedSize = downloadedSize;
        this.transferObject = transferObject;
    }

    public long getDownloadedSize()
    {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize)
    {
        this.downloadedSize = downloadedSize;
    }

    public TransferObject getTransferObject()
    {
        return transferObject;
    }

    public void setTransferObject(TransferObject transferObject)
    {
        this.transferObject = transferObject;
    }
}
