/*
 * Holds one page of template requests whose type comes from another package. getTemplates and
 * getList return the same list, and incrementList appends further pages to it.
 */
package za.co.sb.core.filemapper.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateRequestTO;
import za.co.sb.core.to.ListTransferObject;

public class FileMapperTemplateRequestListTO extends ListTransferObject<FileMapperTemplateRequestTO>
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty so incrementList can append without a setter call; after setTemplates the given
     * list itself is the one appended to, so callers holding it see the additions.
     */
    private List<FileMapperTemplateRequestTO> templates = new ArrayList<FileMapperTemplateRequestTO>();

    public List<FileMapperTemplateRequestTO> getTemplates()
    {
        return templates;
    }

    public void setTemplates(List<FileMapperTemplateRequestTO> templates)
    {
        this.templates = templates;
    }

    public List<FileMapperTemplateRequestTO> getList()
    {
        return templates;
    }

    public void incrementList(List<FileMapperTemplateRequestTO> subList)
    {
        templates.addAll(subList);
    }
}
