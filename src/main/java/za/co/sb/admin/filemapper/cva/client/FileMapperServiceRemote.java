/*
 * Declares the EJB remote interface for maintaining file template mappers. Create and update take
 * a full template object; audit, decline, authorise and delete take the lighter CRUD object; the
 * two fetches take a single-template request or a list query. Every method returns a ResultTO, and
 * all but the last two declare IssueException.
 */
package za.co.sb.admin.filemapper.cva.client;

import javax.ejb.Remote;

import za.co.sb.admin.filemapper.cva.to.FileMapperCRUDTO;
import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateRequestListQueryTO;
import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateRequestTO;
import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateTO;
import za.co.sb.core.common.to.IssueException;
import za.co.sb.core.common.to.ResultTO;

@Remote
public interface FileMapperServiceRemote {

    ResultTO createFileTemplateMapper(FileMapperTemplateTO to) throws IssueException;

    ResultTO updateFileTemplateMapper(FileMapperTemplateTO to) throws IssueException;

    ResultTO auditFileTemplateMapper(FileMapperCRUDTO fileMapperTO) throws IssueException;

    ResultTO declineFileTemplateMapper(FileMapperCRUDTO fileMapperTO) throws IssueException;

    ResultTO authoriseFileTemplateMapper(FileMapperCRUDTO fileMapperTO) throws IssueException;

    ResultTO deleteFileTemplateMapper(FileMapperCRUDTO fileMapperTO) throws IssueException;

    ResultTO fetchFileMapperTemplateDetails(FileMapperTemplateRequestTO to) throws IssueException;

    ResultTO fetchCustomerFileMapperTemplates(FileMapperTemplateRequestListQueryTO to) throws IssueException;

    /**
     * Takes no argument and, like exportData below, declares no checked exception.
     */
    ResultTO fetchFileMapperExportFunctions();

    ResultTO exportData(FileMapperTemplateTO fileMapperTO);

}
