package za.co.sb.core.client.utils.fileformat;

/**
 * One column of a file section: its width in a fixed width file.
 */
public class Column
{

	private final int length;

	public Column(int length)
	{
		this.length = length;
	}

	public int getLength()
	{
		return length;
	}
}
