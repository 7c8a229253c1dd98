/*
 * Carries one file format's version as text, which stays null until it is set.
 */
package za.co.sb.core.fileformat.to;

import za.co.sb.core.to.TransferObject;

public class FileFormatTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String version;

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
