/*
 * Carries the details of one batch file upload and converts itself to and from the generic Data
 * model. The details are name, type, path, batch and payment settings, mapping template and
 * issues. returnAsData flattens each String, Long and Boolean field into string text under a
 * capitalised key, and nests FileMapperResultTO and IssueLogTO as child Data.
 * returnInstanceFromData reads the same keys back into a fresh instance. Action and versionNumber
 * come from AbstractCRUDTO and travel with the other fields, while the raw fileData bytes have no
 * key and do not survive a round trip.
 */
package za.co.sb.payments.cva.viz.decryption.to;

import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.filemapper.to.FileMapperResultTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BatchFileUploadCRUDTO extends AbstractCRUDTO
{
	private static final long serialVersionUID = 2133755643330784323L;

	public BatchFileUploadCRUDTO()
	{
	}

	/**
	 * Builds a Data stamped with this runtime class name, which returnInstanceFromData later
	 * requires to match. Every scalar field is passed to addValue even when null, but the two
	 * nested transfer objects are added as children only when set. VersionNumber is always written
	 * as the decimal text of the inherited version, so 7 becomes "7".
	 */
	public Data returnAsData()
	{
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		// Serialise the fileName field.
		if (getFileName() != null)
		{
			data.addValue("FileName", getFileName().toString());
		}
		else
		{
			data.addValue("FileName", null);
		}

		// Serialise the fileType field.
		if (getFileType() != null)
		{
			data.addValue("FileType", getFileType().toString());
		}
		else
		{
			data.addValue("FileType", null);
		}

		// Serialise the absolutePathName field.
		if (getAbsolutePathName() != null)
		{
			data.addValue("AbsolutePathName", getAbsolutePathName().toString());
		}
		else
		{
			data.addValue("AbsolutePathName", null);
		}

		// Serialise the batchType field.
		if (getBatchType() != null)
		{
			data.addValue("BatchType", getBatchType().toString());
		}
		else
		{
			data.addValue("BatchType", null);
		}

		// Serialise the customerPaymentTypeKey field.
		if (getCustomerPaymentTypeKey() != null)
		{
			// The Long key is stored as its decimal text, so 1042L becomes "1042", which the
			// reader parses back with new Long.
			data.addValue("CustomerPaymentTypeKey", getCustomerPaymentTypeKey()
					.toString());
		}
		else
		{
			data.addValue("CustomerPaymentTypeKey", null);
		}

		// Serialise the fundingOptions field.
		if (getFundingOptions() != null)
		{
			data.addValue("FundingOptions", getFundingOptions().toString());
		}
		else
		{
			data.addValue("FundingOptions", null);
		}

		// Serialise the fileMapperTemplateKey field.
		if (getFileMapperTemplateKey() != null)
		{
			data.addValue("FileMapperTemplateKey", getFileMapperTemplateKey()
					.toString());
		}
		else
		{
			data.addValue("FileMapperTemplateKey", null);
		}

		// Serialise the fileMapperResultTO field.
		if (getFileMapperResultTO() != null)
		{
			// TransferObjectUtil converts the nested result. If that throws NullValueException,
			// the message goes to standard error, the child is left out and serialisation carries
			// on with the next field.
			try
			{
				data.addChild("FileMapperResultTO", TransferObjectUtil
						.returnAsData(getFileMapperResultTO()));
			}
			catch (NullValueException ex)
			{
				// this will never happen.
				System.err.println(ex.getMessage());
			}
		}

		// Serialise the recalled field.
		if (getRecalled() != null)
		{
			// Boolean.toString yields "true" or "false", which new Boolean on the read side turns
			// back into the same value.
			data.addValue("Recalled", getRecalled().toString());
		}
		else
		{
			data.addValue("Recalled", null);
		}

		// Serialise the classOfEntry field.
		if (getClassOfEntry() != null)
		{
			data.addValue("ClassOfEntry", getClassOfEntry().toString());
		}
		else
		{
			data.addValue("ClassOfEntry", null);
		}

		// Serialise the orderingAccount field.
		if (getOrderingAccount() != null)
		{
			data.addValue("OrderingAccount", getOrderingAccount().toString());
		}
		else
		{
			data.addValue("OrderingAccount", null);
		}

		// Serialise the serviceLevel field.
		if (getServiceLevel() != null)
		{
			data.addValue("ServiceLevel", getServiceLevel().toString());
		}
		else
		{
			data.addValue("ServiceLevel", null);
		}

		// Serialise the transferCurrency field.
		if (getTransferCurrency() != null)
		{
			data.addValue("TransferCurrency", getTransferCurrency().toString());
		}
		else
		{
			data.addValue("TransferCurrency", null);
		}

		// Serialise the issues field.
		if (getIssues() != null)
		{
			// As with the mapper result, a null issue log adds no child at all, unlike the scalar
			// fields, which are written with a null value.
			try
			{
				data.addChild("Issues", TransferObjectUtil
						.returnAsData(getIssues()));
			}
			catch (NullValueException ex)
			{
				// this will never happen.
				System.err.println(ex.getMessage());
			}
		}

		// Serialise the fileMapperTemplateName field.
		if (getFileMapperTemplateName() != null)
		{
			data.addValue("FileMapperTemplateName", getFileMapperTemplateName()
					.toString());
		}
		else
		{
			data.addValue("FileMapperTemplateName", null);
		}

		// Serialise the action field.
		if (getAction() != null)
		{
			data.addValue("Action", getAction().toString());
		}
		else
		{
			data.addValue("Action", null);
		}

		// Serialise the versionNumber field.
		data.addValue("VersionNumber", Long.toString(getVersionNumber()));

		return data;
	}

	/**
	 * Returns a BatchFileUploadCRUDTO instance from the specified Data.
	 */
	public TransferObject returnInstanceFromData(Data data)
	{
		// Only Data stamped with exactly this runtime class name is accepted. This object serves
		// just as the type to compare against and is never modified; the values go into a new
		// instance. Data written by FileTO, for example, ends in the RuntimeException below.
		if (this.getClass().getName().equals(data.getDTOClassName()))
		{
			BatchFileUploadCRUDTO instance = new BatchFileUploadCRUDTO();

			// Deserialise the fileName field.
			try
			{
				if (data.getValue("FileName") != null)
				{
					// Every scalar block follows the same rule: a missing key or a null value
					// leaves the field at its default null.
					instance.setFileName(new String(data.getValue("FileName")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the fileType field.
			try
			{
				if (data.getValue("FileType") != null)
				{
					instance.setFileType(new String(data.getValue("FileType")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the absolutePathName field.
			try
			{
				if (data.getValue("AbsolutePathName") != null)
				{
					instance.setAbsolutePathName(new String(data
							.getValue("AbsolutePathName")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the batchType field.
			try
			{
				if (data.getValue("BatchType") != null)
				{
					instance.setBatchType(new String(data
							.getValue("BatchType")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the customerPaymentTypeKey field.
			try
			{
				if (data.getValue("CustomerPaymentTypeKey") != null)
				{
					// new Long parses the stored decimal text. A non-numeric value such as "abc"
					// throws NumberFormatException, which is not caught here and aborts the whole
					// read.
					instance.setCustomerPaymentTypeKey(new Long(data
							.getValue("CustomerPaymentTypeKey")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the fundingOptions field.
			try
			{
				if (data.getValue("FundingOptions") != null)
				{
					instance.setFundingOptions(new String(data
							.getValue("FundingOptions")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the fileMapperTemplateKey field.
			try
			{
				if (data.getValue("FileMapperTemplateKey") != null)
				{
					instance.setFileMapperTemplateKey(new Long(data
							.getValue("FileMapperTemplateKey")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the fileMapperResultTO field.
			try
			{
				// Nested objects are rebuilt reflectively: the child's stored class name is
				// loaded, an empty instance is created, and TransferObjectUtil fills it from the
				// child Data. If there is no FileMapperResultTO child, control ends in the outer
				// KeyNotFoundException handler and the field stays null.
				Class fileMapperResultTOClass = null;
				TransferObject fileMapperResultTOTO = null;

				try
				{
					fileMapperResultTOClass = Class.forName(data.getChild(
							"FileMapperResultTO").getDTOClassName());
					// newInstance needs an accessible no-argument constructor on the named class;
					// otherwise InstantiationException or IllegalAccessException is raised.
					fileMapperResultTOTO = (za.co.sb.core.to.TransferObject) fileMapperResultTOClass
							.newInstance();

					instance.setFileMapperResultTO((za.co.sb.core.filemapper.to.FileMapperResultTO) TransferObjectUtil
							.returnInstanceFromData(fileMapperResultTOTO, data
									.getChild("FileMapperResultTO")));

				}
				catch (ClassNotFoundException ex)
				{
					System.err.println(ex.getMessage());
					// Reflection failures are not tolerated the way a missing key is. They are
					// printed to standard error and rethrown unchecked, so no partial instance is
					// returned.
					throw new RuntimeException(ex);
				}
				catch (InstantiationException ex)
				{
					System.err.println(ex.getMessage());
					throw new RuntimeException(ex);
				}
				catch (IllegalAccessException ex)
				{
					System.err.println(ex.getMessage());
					throw new RuntimeException(ex);
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the recalled field.
			try
			{
				if (data.getValue("Recalled") != null)
				{
					// new Boolean gives true only for the text "true" in any letter case, so
					// "TRUE" gives true while "yes" or "1" give false.
					instance.setRecalled(new Boolean(data.getValue("Recalled")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the classOfEntry field.
			try
			{
				if (data.getValue("ClassOfEntry") != null)
				{
					instance.setClassOfEntry(new String(data
							.getValue("ClassOfEntry")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the orderingAccount field.
			try
			{
				if (data.getValue("OrderingAccount") != null)
				{
					instance.setOrderingAccount(new String(data
							.getValue("OrderingAccount")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the serviceLevel field.
			try
			{
				if (data.getValue("ServiceLevel") != null)
				{
					instance.setServiceLevel(new String(data
							.getValue("ServiceLevel")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the transferCurrency field.
			try
			{
				if (data.getValue("TransferCurrency") != null)
				{
					instance.setTransferCurrency(new String(data
							.getValue("TransferCurrency")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the issues field.
			try
			{
				Class issuesClass = null;
				TransferObject issuesTO = null;

				try
				{
					// This is the same reflective rebuild as for the mapper result, with the
					// result cast to IssueLogTO. A child of another type fails that cast with
					// ClassCastException.
					issuesClass = Class.forName(data.getChild("Issues")
							.getDTOClassName());
					issuesTO = (za.co.sb.core.to.TransferObject) issuesClass
							.newInstance();

					instance.setIssues((za.co.sb.core.common.to.IssueLogTO) TransferObjectUtil
							.returnInstanceFromData(issuesTO, data
									.getChild("Issues")));

				}
				catch (ClassNotFoundException ex)
				{
					System.err.println(ex.getMessage());
					throw new RuntimeException(ex);
				}
				catch (InstantiationException ex)
				{
					System.err.println(ex.getMessage());
					throw new RuntimeException(ex);
				}
				catch (IllegalAccessException ex)
				{
					System.err.println(ex.getMessage());
					throw new RuntimeException(ex);
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the fileMapperTemplateName field.
			try
			{
				if (data.getValue("FileMapperTemplateName") != null)
				{
					instance.setFileMapperTemplateName(new String(data
							.getValue("FileMapperTemplateName")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the action field.
			try
			{
				if (data.getValue("Action") != null)
				{
					instance.setAction(new String(data.getValue("Action")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			// Deserialise the versionNumber field.
			try
			{
				// VersionNumber is parsed as a primitive long, and returnAsData always writes it.
				// If getValue returns null here, parseLong throws NumberFormatException, which is
				// not caught.
				instance.setVersionNumber(Long.parseLong(data
						.getValue("VersionNumber")));
			}
			catch (KeyNotFoundException ex)
			{
				// Ignore. We just leave the existing value of versionNumber.
			}

			// Fields whose keys were missing keep their defaults: null for every object field, and
			// whatever versionNumber the new instance was constructed with.
			return instance;
		}
		else
		{
			// The message names this class rather than the class name found in the Data.
			throw new RuntimeException(
					"DTO Name does not match the current class - "
							+ this.getClass().getName());
		}
	}

	private String fileName = null;

	private String fileType = null;

	private String absolutePathName;

	private String batchType;

	private Long customerPaymentTypeKey;

	private String fundingOptions;

	private Long fileMapperTemplateKey = null;

	private FileMapperResultTO fileMapperResultTO = null;

	/**
	 * fileData is neither written by returnAsData nor read back, so only direct setter and getter
	 * calls carry the bytes. getFileData returns the stored array itself, so changes a caller
	 * makes to it show up in this object.
	 */
	private byte[] fileData = null;

	/**
	 * Because recalled is a Boolean object it can be null as well as true or false, and a null is
	 * passed to addValue under the Recalled key.
	 */
	private Boolean recalled;

	private String classOfEntry;

	private String orderingAccount;

	private String serviceLevel;

	private String transferCurrency;

	private IssueLogTO issues = null;

	private String fileMapperTemplateName;

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getAbsolutePathName()
	{
		return absolutePathName;
	}

	public void setAbsolutePathName(String absolutePathName)
	{
		this.absolutePathName = absolutePathName;
	}

	public String getBatchType()
	{
		return batchType;
	}

	public void setBatchType(String batchType)
	{
		this.batchType = batchType;
	}

	public Long getCustomerPaymentTypeKey()
	{
		return customerPaymentTypeKey;
	}

	public void setCustomerPaymentTypeKey(Long customerPaymentTypeKey)
	{
		this.customerPaymentTypeKey = customerPaymentTypeKey;
	}

	public IssueLogTO getIssues()
	{
		return issues;
	}

	public void setIssues(IssueLogTO issues)
	{
		this.issues = issues;
	}

	public String getFundingOptions()
	{
		return fundingOptions;
	}

	public void setFundingOptions(String fundingOptions)
	{
		this.fundingOptions = fundingOptions;
	}

	public Long getFileMapperTemplateKey()
	{
		return fileMapperTemplateKey;
	}

	public void setFileMapperTemplateKey(Long fileMapperTemplateKey)
	{
		this.fileMapperTemplateKey = fileMapperTemplateKey;
	}

	public FileMapperResultTO getFileMapperResultTO()
	{
		return fileMapperResultTO;
	}

	public void setFileMapperResultTO(FileMapperResultTO fileMapperResultTO)
	{
		this.fileMapperResultTO = fileMapperResultTO;
	}

	public byte[] getFileData()
	{
		return fileData;
	}

	public void setFileData(byte[] fileData)
	{
		this.fileData = fileData;
	}

	public String getClassOfEntry()
	{
		return classOfEntry;
	}

	public void setClassOfEntry(String classOfEntry)
	{
		this.classOfEntry = classOfEntry;
	}

	public String getOrderingAccount()
	{
		return orderingAccount;
	}

	public void setOrderingAccount(String orderingAccount)
	{
		this.orderingAccount = orderingAccount;
	}

	public String getServiceLevel()
	{
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel)
	{
		this.serviceLevel = serviceLevel;
	}

	public String getTransferCurrency()
	{
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency)
	{
		this.transferCurrency = transferCurrency;
	}

	public String getFileMapperTemplateName()
	{
		return fileMapperTemplateName;
	}

	public void setFileMapperTemplateName(String fileMapperTemplateName)
	{
		this.fileMapperTemplateName = fileMapperTemplateName;
	}

	public Boolean getRecalled()
	{
		return recalled;
	}

	public void setRecalled(Boolean recalled)
	{
		this.recalled = recalled;
	}
}
