/*
 * A remote EJB contract with three decryption entry points: one takes a plain FileTO, and two take
 * CRUD transfer objects for batch or mandate uploads. Each returns a ResultTO, and the two upload
 * variants may also throw BusinessException.
 */
package za.co.sb.payments.cva.viz.decryption.client;

import com.jalremex.bph.exception.BusinessException;

import javax.ejb.Remote;

import za.co.sb.core.common.to.IssueException;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.payments.cva.viz.decryption.to.BatchFileUploadCRUDTO;
import za.co.sb.payments.cva.viz.decryption.to.FileTO;
import za.co.sb.payments.cva.viz.decryption.to.MandateFileCRUDTO;

@Remote
public interface DecryptionServiceRemote
{
	public ResultTO decryptRSAWrappedAES(FileTO inFile)
			throws IssueException;

	public ResultTO decryptRSAWrappedAESFileUpload(BatchFileUploadCRUDTO crudTO)
			throws IssueException, BusinessException;

	public ResultTO decryptRSAWrappedAESMandateUpload(
			MandateFileCRUDTO crudTO) throws IssueException, BusinessException;
}
