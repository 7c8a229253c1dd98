package za.co.sb.core.client.utils.fileformat;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the sections of a file format: one Column per width.
 */
public class SectionFactory
{

	public List<Column> createSection(int[] lengths)
	{
		List<Column> section = new ArrayList<Column>(lengths.length);
		for (int length : lengths)
		{
			section.add(new Column(length));
		}
		return section;
	}
}
