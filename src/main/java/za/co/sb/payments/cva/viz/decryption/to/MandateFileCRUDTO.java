/*
 * Carries a mandate file upload (path, name, type, raw bytes and an issue log) and converts itself
 * to and from the generic Data model for transfer. returnAsData writes the three strings, the
 * action and version inherited from AbstractCRUDTO, and the issue log as a nested child.
 * returnInstanceFromData checks the stored class name and rebuilds a new instance from the same
 * keys. fileData is never written, so the bytes must be passed on the object itself.
 */
package za.co.sb.payments.cva.viz.decryption.to;

import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateFileCRUDTO extends AbstractCRUDTO
{
	private static final long serialVersionUID = -4764325836810600873L;

	public MandateFileCRUDTO()
	{
	}

	/**
	 * Scalar fields are always written, with null when unset, but the issue log becomes a child
	 * only when present. VersionNumber is always written as decimal text, so 3 becomes "3".
	 */
	public Data returnAsData()
	{
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		// Serialise the absolutePathName field.
		if (getAbsolutePathName() != null)
		{
			data.addValue("AbsolutePathName", getAbsolutePathName().toString());
		}
		else
		{
			data.addValue("AbsolutePathName", null);
		}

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

		// Serialise the issues field.
		if (getIssues() != null)
		{
			// If converting the issue log throws NullValueException, the message goes to standard
			// error and the child is left out without stopping serialisation.
			try
			{
				data.addChild("Issues", TransferObjectUtil
						.returnAsData(getIssues()));
			}
			catch (NullValueException ex) {
                //this will never happen.
                System.err.println(ex.getMessage());
            }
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
	 * Returns a MandateFileCRUDTO instance from the specified Data.
	 */
	public TransferObject returnInstanceFromData(Data data)
	{
		// Only Data whose class name equals this runtime class exactly is accepted. This object is
		// left untouched and the values go into a new instance; Data from BatchFileUploadCRUDTO,
		// for example, triggers the RuntimeException.
		if (this.getClass().getName().equals(data.getDTOClassName()))
		{
			MandateFileCRUDTO instance = new MandateFileCRUDTO();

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

			// Deserialise the fileName field.
			try
			{
				if (data.getValue("FileName") != null)
				{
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

			// Deserialise the issues field.
			try
			{
				Class issuesClass = null;
				TransferObject issuesTO = null;

				try
				{
					// The issue log is rebuilt reflectively from the class name stored in its
					// child Data, which needs an accessible no-argument constructor. A missing
					// child falls to the outer handler and leaves issues null, while reflection
					// errors are rethrown unchecked and abort the read.
					issuesClass = Class.forName(data.getChild("Issues")
							.getDTOClassName());
					issuesTO = (za.co.sb.core.to.TransferObject) issuesClass
							.newInstance();

					instance.setIssues((za.co.sb.core.common.to.IssueLogTO) TransferObjectUtil
							.returnInstanceFromData(issuesTO, data.getChild("Issues")));

				}
				catch (ClassNotFoundException ex) {
                    System.err.println(ex.getMessage());
                    throw new RuntimeException(ex);
                } catch (InstantiationException ex) {
                    System.err.println(ex.getMessage());
                    throw new RuntimeException(ex);
                } catch (IllegalAccessException ex) {
                    System.err.println(ex.getMessage());
                    throw new RuntimeException(ex);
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
				// Unlike the other fields, a VersionNumber that is present must be numeric text.
				// Otherwise parseLong throws an uncaught NumberFormatException, for example for
				// "v2" or a null value.
				instance.setVersionNumber(Long.parseLong(data
						.getValue("VersionNumber")));
			}
			catch (KeyNotFoundException ex)
			{
				// Ignore. We just leave the existing value of versionNumber. 
			}

			return instance;
		}
		else
		{
			throw new RuntimeException("DTO Name does not match the current class - "+ this.getClass().getName());
		}
	}

	private String absolutePathName;

	private String fileName;

	private String fileType;

	/**
	 * fileData has no key in Data, and getFileData returns the stored array itself rather than a
	 * copy.
	 */
	private byte[] fileData;
	
	private IssueLogTO issues = null;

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

	public byte[] getFileData()
	{
		return fileData;
	}

	public void setFileData(byte[] fileData)
	{
		this.fileData = fileData;
	}

	public String getAbsolutePathName()
	{
		return absolutePathName;
	}

	public void setAbsolutePathName(String absolutePathName)
	{
		this.absolutePathName = absolutePathName;
	}

	public IssueLogTO getIssues()
	{
		return issues;
	}

	public void setIssues(IssueLogTO issues)
	{
		this.issues = issues;
	}
}
