/*
 * Remote EJB contract for file-mapper data: fetch one template for mapping by its numeric id,
 * fetch an export function by name, or list the active templates that match a query object.
 */
package za.co.sb.platform.filemapperservice.client;

import javax.ejb.Remote;

import za.co.sb.core.filemapper.to.FileMapperExportFunctionTO;
import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateRequestListQueryTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRequestListTO;
import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateTO;

@Remote
public interface FileMapperServiceRemote  {

	public FileMapperTemplateTO fetchForMapping(long templateId);

	public FileMapperExportFunctionTO fetchExportFunction(String functionName);

	public FileMapperTemplateRequestListTO fetchFileMapperActiveTemplates(FileMapperTemplateRequestListQueryTO requestListQueryTO);
}
