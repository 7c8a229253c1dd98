/*
 * Declares an empty transfer object type that carries no data of its own.
 */
package za.co.sb.core.filemapper.to;

import za.co.sb.core.to.TransferObject;

public class FileMapperResultTO implements TransferObject
{
    private static final long serialVersionUID = 1L;
}
