/*
 * Ordered list wrapper of SBHiddenData3 entries, with access by position or by key. Key lookups
 * scan linearly using equals, so get(String) returns the first match or null, while remove(String)
 * deletes every match.
 */
package za.co.sb.core.client.components.table;

import java.util.ArrayList;
import java.util.List;

public class SBHiddenDataList3
{
	private List<SBHiddenData3> list;

	public SBHiddenDataList3()
	{
		this.list = new ArrayList<SBHiddenData3>();
	}

	public void add(int index, SBHiddenData3 element)
	{
		this.list.add(index, element);
	}

	public void add(SBHiddenData3 element)
	{
		this.list.add(element);
	}

	/**
	 * Replaces the list with a new one rather than clearing it in place.
	 */
	public void clear()
	{
		this.list = new ArrayList<SBHiddenData3>();
	}

	public SBHiddenData3 get(int index)
	{
		return this.list.get(index);
	}

	public SBHiddenData3 get(String key)
	{
		SBHiddenData3 data;
		for (int i = 0; i < list.size(); i++)
		{
			data = list.get(i);

			// Throws NullPointerException if an entry with a null key is reached before a match.
			if (data.getKey().equals(key))
			{
				return data;
			}
		}
		return null;
	}

	public int indexOf(Object o)
	{
		return this.list.indexOf(o);
	}

	public boolean isEmpty()
	{
		return this.list.isEmpty();
	}

	public void remove(int index)
	{
		this.list.remove(index);
	}

	public void remove(String key)
	{
		SBHiddenData3 data;
		
		for (int i = 0; i < list.size(); i++)
		{
			data = list.get(i);

			if (data.getKey().equals(key))
			{
				this.list.remove(i);
				// Stepping back re-checks the index now holding the next element, so adjacent
				// entries with the same key are all removed.
				i--;
			}
		}
	}

	public int size()
	{
		return this.list.size();
	}

}
