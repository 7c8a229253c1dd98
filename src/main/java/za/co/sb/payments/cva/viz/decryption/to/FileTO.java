/*
 * Holds a file to process as an input path plus optional raw bytes, and converts itself to and
 * from the generic Data model. Only the path is written and read back; the inputFile bytes move
 * through their accessors alone.
 */
package za.co.sb.payments.cva.viz.decryption.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class FileTO implements TransferObject
{
	private static final long serialVersionUID = 6188172272432531584L;

	public FileTO()
	{
	}

	public Data returnAsData()
	{
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		// Serialise the inputFilePath field.
		if (getInputFilePath() != null)
		{
			data.addValue("InputFilePath", getInputFilePath().toString());
		}
		else
		{
			data.addValue("InputFilePath", null);
		}

		return data;
	}

	/**
	 * Returns a FileTO instance from the specified Data.
	 */
	public TransferObject returnInstanceFromData(Data data)
	{
		// Accepts only Data stamped with exactly FileTO's class name and builds a new instance
		// from it. A missing or null InputFilePath leaves the path null, and any other class name
		// ends in the RuntimeException.
		if (this.getClass().getName().equals(data.getDTOClassName()))
		{
			FileTO instance = new FileTO();

			// Deserialise the inputFilePath field.
			try
			{
				if (data.getValue("InputFilePath") != null)
				{
					instance.setInputFilePath(new String(data
							.getValue("InputFilePath")));
				}
			}
			catch (KeyNotFoundException ex)
			{
				// Allowed to be null.
			}

			return instance;
		}
		else
		{
			throw new RuntimeException(
					"DTO Name does not match the current class - "
							+ this.getClass().getName());
		}
	}

	/**
	 * The field is protected, so subclasses can reach the bytes directly, and returnAsData never
	 * includes them.
	 */
	protected byte[] inputFile = null;

	protected String inputFilePath = null;

	public String getInputFilePath()
	{
		return inputFilePath;
	}

	public void setInputFilePath(String inputFilePath)
	{
		this.inputFilePath = inputFilePath;
	}

	public byte[] getInputFile()
	{
		return inputFile;
	}

	public void setInputFile(byte[] inputFile)
	{
		this.inputFile = inputFile;
	}
}
