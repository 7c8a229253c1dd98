/*
 * Holds one page of file formats. getList and getFileFormats return the same list, and
 * incrementList appends a further page's formats to it.
 */
package za.co.sb.core.fileformat.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.ListTransferObject;

public class FileFormatListTO extends ListTransferObject<FileFormatTO>
{
    private static final long serialVersionUID = 1L;

    private List<FileFormatTO> fileFormats = new ArrayList<FileFormatTO>();

    public List<FileFormatTO> getFileFormats()
    {
        return fileFormats;
    }

    public void setFileFormats(List<FileFormatTO> fileFormats)
    {
        // Replaces the list that getList returns and that incrementList appends to.
        this.fileFormats = fileFormats;
    }

    public List<FileFormatTO> getList()
    {
        return fileFormats;
    }

    public void incrementList(List<FileFormatTO> subList)
    {
        fileFormats.addAll(subList);
    }
}
