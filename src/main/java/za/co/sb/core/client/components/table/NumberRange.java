/*
 * Holds an inclusive numeric interval for one table column and converts it into a Swing RowFilter.
 * The constructors reject null and NaN bounds and require both bounds to share one class and be
 * Comparable. They then order the bounds so min is never above max. getFilter builds the same
 * shape as DateRange: a value strictly between the bounds, or equal to either bound.
 */
package za.co.sb.core.client.components.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;
import javax.swing.RowFilter.ComparisonType;

public class NumberRange implements Range
{
	private int columnIndex;

	private Number max;

	private Number min;

	/**
	 * Single-value range: min and max are the same object, so only values equal to it pass the
	 * filter.
	 */
	public NumberRange(int theColumnIndex, Number theNumber)
	{
		if (theNumber == null)
		{
			throw new IllegalArgumentException("The number cannot be null.");
		} else
		{
			if(!(theNumber instanceof Comparable))
				throw new IllegalArgumentException("The number must implement comparable.");
			
			if(theNumber instanceof Double && ((Double)theNumber).isNaN())
				throw new IllegalArgumentException("The number must not be NaN.");
			else if(theNumber instanceof Float && ((Float)theNumber).isNaN())
				throw new IllegalArgumentException("The number must not be NaN.");
				
			this.min = theNumber;
			this.max = theNumber;
			this.columnIndex = theColumnIndex;
		}

	}

	public NumberRange(int theColumnIndex, Number theMinimum, Number theMaximum)
	{
		if(theMinimum == null || theMaximum == null){
			
			throw new IllegalArgumentException("The numbers must not be null");
		}
		
		// Exact class equality is required, so Integer 1 with Long 5 throws even though both are
		// Numbers. This keeps the compareTo call below working on a single type.
		if(theMinimum.getClass() != theMaximum.getClass()){
			
			throw new IllegalArgumentException("The numbers must be of the same type");
		}
		
		
		if(!(theMinimum instanceof Comparable)){
			
			throw new IllegalArgumentException("The numbers must implement Comparable");
		}
		
		// Only Double and Float are checked for NaN. The class check above guarantees the cast of
		// theMaximum matches the cast of theMinimum.
		if(theMinimum instanceof Double){
			
			if(((Double)theMinimum).isNaN() || ((Double)theMaximum).isNaN()){
				throw new IllegalArgumentException("The number must not be NaN");
			}
			
		}else if(theMinimum instanceof Float){
			
			if(((Float)theMinimum).isNaN() || ((Float)theMaximum).isNaN()){
				throw new IllegalArgumentException("The number must not be NaN");
			}
			
		}
		
		// The raw Comparable call decides the ordering by its sign. For example, min 10 and max 3
		// give diff > 0, so the stored min becomes 3 and max becomes 10.
		int diff = ((Comparable)theMinimum).compareTo(theMaximum);
		
		if(diff == 0){
			this.min = theMinimum;
			this.max = theMinimum;
		}else if(diff > 0){
			this.min = theMaximum;
			this.max = theMinimum;
		}else{
			this.min = theMinimum;
			this.max = theMaximum;
		}

		this.columnIndex = theColumnIndex;

	}

	@Override
	public RowFilter<Object, Object> getFilter()
	{
		// numberFilter's AFTER and BEFORE are strict, so an EQUAL branch is OR'ed in to include
		// the bounds. For range 3..10, cell 7 passes the between branch and cell 10 passes the
		// equality branch.
		List<RowFilter<Object, Object>> numberFilter = new ArrayList<RowFilter<Object, Object>>();
		List<RowFilter<Object, Object>> filter = new ArrayList<RowFilter<Object, Object>>();
		filter.add(RowFilter.numberFilter(ComparisonType.AFTER, min, columnIndex));
		filter.add(RowFilter.numberFilter(ComparisonType.BEFORE, max, columnIndex));

		RowFilter<Object, Object> betweenFilter = RowFilter.andFilter(filter);
		numberFilter.add(betweenFilter);

		filter.clear();

		filter.add(RowFilter.numberFilter(ComparisonType.EQUAL, min, columnIndex));
		filter.add(RowFilter.numberFilter(ComparisonType.EQUAL, max, columnIndex));

		RowFilter<Object, Object> equalsFilter = RowFilter.orFilter(filter);
		numberFilter.add(equalsFilter);

		return RowFilter.orFilter(numberFilter);
	}

	/**
	 * Returns the stored upper Number bound itself, not a copy.
	 */
	public Number getMaxDate()
	{
		return max;
	}

	public Number getMinDate()
	{
		return min;
	}

}
