/*
 * Sorts the rows of an SBTableModel3 for a Swing table, reading cells through the model's absolute
 * column accessors and choosing a comparator for each column from its declared class. An inner
 * model wrapper gives DefaultRowSorter the row and column counts and the string form of each cell.
 * For two marker column classes it instead gives a converted value: amounts become BigDecimal and
 * date text becomes epoch milliseconds. getComparator and useToString agree on which columns are
 * compared as objects and which by their string form. The wrapper reads the model field that
 * setModel assigns.
 */
package za.co.sb.core.client.components.table;

import java.math.BigDecimal;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultRowSorter;
import javax.swing.table.TableStringConverter;

public class SBTableRowSorter3<M extends SBTableModel3> extends DefaultRowSorter<M, Integer>
{
    private Logger logger = Logger.getLogger(SBTableRowSorter3.class.getName());
    /**
     * Orders two values by the first one's compareTo; the first must be Comparable and accept the
     * second, or the sort throws a ClassCastException.
     */
    private static final Comparator<?> COMPARABLE_COMPARATOR =
        new ComparableComparator();
    /**
     * Chosen for the BigDecimalSorter and StringDateSorter columns, where getValueAt has already
     * turned the cell text into a BigDecimal or a Long before this compares them.
     */
    private static final Comparator<?> TEMP_COMPARABLE_COMPARATOR =
        new TempComparableComparator();
    
    private static class ComparableComparator
        implements Comparator<Object>
    {
        @SuppressWarnings("unchecked")
        public int compare(Object obj1,
                           Object obj2)
        {
            Comparable c1 = (Comparable)obj1;

            return c1.compareTo(obj2);
        }
    }

    private static class TempComparableComparator
        implements Comparator<Object>
    {
        @SuppressWarnings("unchecked")
        public int compare(Object obj1,
                           Object obj2)
        {
            Comparable c1 = (Comparable)obj1;
            return c1.compareTo(obj2);
        }
    }

    /**
     * Adapts the model for DefaultRowSorter, which asks it for sizes and cell values; a null model
     * reports zero rows and zero columns, so a sorter built without a model is empty.
     */
    private class TableRowSorterModelWrapper
        extends DefaultRowSorter.ModelWrapper<M, Integer>
    {
        public int getColumnCount()
        {
            return (tableModel == null) ? 0 : tableModel.getAbsoluteColumnCount();
        }

        public Integer getIdentifier(int index)
        {
            // A column's identifier is simply its boxed index.
            return (index);
        }

        @SuppressWarnings("unchecked")
        public M getModel()
        {
            return tableModel;
        }

        public int getRowCount()
        {
            return ((tableModel == null) ? 0 : tableModel.getRowCount());
        }

        public String getStringValueAt(int row,
                                       int column)
        {
            TableStringConverter converter = getStringConverter();

            // A converter set through setStringConverter takes precedence over the cell's
            // toString, and a null result becomes an empty string so string comparison never
            // receives null.
            if (converter != null)
            {
                // Use the converter
                String value = converter.toString(tableModel, row,
                    column);

                if (value != null)
                {
                    return (value);
                }

                return ("");
            }

            // No converter, use the model value followed by toString.
            Object o = tableModel.getAbsoluteValueAt(row, column);

            if (o == null)
            {
                return ("");
            }

            String string = o.toString();

            if (string == null)
            {
                return ("");
            }

            return (string);
        }

        public Object getValueAt(int row,
                                 int column) 
        {
            // DefaultRowSorter calls this only for columns where useToString is false, and it
            // orders null values ahead of non-null ones itself, so a null returned here puts the
            // row first in ascending order.
            Class<?> columnClass = getModel().getAbsoluteColumnClass(column);
            Object cell = tableModel.getAbsoluteValueAt(row, column);
            if (cell == null)
            {
                return null;
            }
            
	    // Example: "1,234.50 CR" splits into "1" and "234.50" (split drops the trailing empty
	    // pieces), joins to "1234.50" and parses to that BigDecimal; text that still fails to
	    // parse is logged and yields null.
	    if( columnClass.getName().equals("za.co.sb.core.client.components.table.BigDecimalSorter")) {
		String obj = cell.toString().trim();
		// Strip separators and credit/debit markers before parsing the amount
		String[] splitStr = obj.split("[,   CDR]");
 		StringBuffer amountStr = new StringBuffer();
		if(splitStr != null && splitStr.length>0)
		{
		   for(int i=0; i< splitStr.length; i++)
		    amountStr.append(splitStr[i]);
		}
		BigDecimal objDecimal1  = null; 
		try {
		    objDecimal1 = new BigDecimal(amountStr.toString());
		}
		catch(NumberFormatException ex ) 
		{
                  logger.log(Level.SEVERE, ex.getMessage());    
		}
		return objDecimal1;
	    }
	    else if(columnClass.getName().equals("za.co.sb.core.client.components.table.StringDateSorter"))
	     {
                        
                        String objValue = cell.toString().trim();
                        String[] parts = objValue.split(" ");
            // check whether the value is only a date or a date with time.
                        if(parts.length > 2)
                        {
                        // Only the first three parts are parsed, as date, 12-hour time and AM/PM
                        // marker in the default locale and time zone, e.g. "05/03/2021 02:15:00
                        // PM" becomes that instant in milliseconds as a Long; further parts are
                        // ignored and a parse failure yields null.
                        String dateValue = parts[0]+" "+parts[1]+" "+parts[2];
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                        try
                                {
                                return dateFormat.parse(dateValue).getTime();
                                }
                        catch (ParseException ex) {
                                return null;
                                }
                        }
                        else
                        {
                                //Pattern matching for date
                                Pattern pattern = Pattern.compile("[0-9][0-9]/[0-9][0-9]/[0-9][0-9][0-9][0-9]");
                                // Without a time part the whole value must be two digits, two
                                // digits and four digits separated by slashes: "05/03/2021"
                                // becomes midnight of that day in milliseconds, while "5/3/2021"
                                // or a two-part value such as "05/03/2021 14:00" yields null.
                                Matcher matcher = pattern.matcher(objValue);
                    if(matcher.matches())
                    {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    try
                            {
                            return dateFormat.parse(objValue).getTime();
                            }
                    catch (ParseException ex) {
                       return objValue;
                                              }
                    }
                        else
                                {
                                return null;
                                 }
                                        }
                        
	     }
            else {
		// Cells of every other column class are compared exactly as the model returns them.
		return cell;
                
            }
            
	}        
    }

    private TableStringConverter stringConverter;   
    private M tableModel;

    public SBTableRowSorter3()
    {
        // Starts with no model, so the wrapper reports an empty table until setModel is called.
        this((M) null);
    }

    public SBTableRowSorter3(M m)
    {
        setModel(m);
    }

    /**
     * Resolution order: a comparator set through setComparator, then the default-locale Collator
     * for String columns, then the two marker classes, then natural order for any Comparable
     * class, and finally the Collator applied to the cell's string form.
     */
    @SuppressWarnings("unchecked")
    public Comparator<?> getComparator(int column)
    {
        // If there is a comparator specified, use it.
        Comparator<?> comparator = super.getComparator(column);

        if (comparator != null)
        {
            return (comparator);
        }

        // Try to get a comparator based on the class type.
        Class<?> columnClass = ((SBTableModel3)getModel()).getAbsoluteColumnClass(column);

        if (columnClass == String.class)
        {
            return (Collator.getInstance());
        }
        else if (columnClass.getName().equals("za.co.sb.core.client.components.table.BigDecimalSorter"))
        {
            return (TEMP_COMPARABLE_COMPARATOR);
        }
        else if (columnClass.getName().equals("za.co.sb.core.client.components.table.StringDateSorter"))
        {
            return (TEMP_COMPARABLE_COMPARATOR);
        }
        if (Comparable.class.isAssignableFrom(columnClass))
        {
            return (COMPARABLE_COMPARATOR);
        }
        
        // Just use the Collator.
        return (Collator.getInstance());
    }

    public TableStringConverter getStringConverter()
    {
        return stringConverter;
    }

    public void setModel(M m)
    {
        // The field is assigned before the new wrapper is installed, because DefaultRowSorter
        // reads the row count through the wrapper and the wrapper reads this field.
        tableModel = m;
        setModelWrapper(new TableRowSorterModelWrapper());
    }

    public void setStringConverter(TableStringConverter stringConverter)
    {
        this.stringConverter = stringConverter;
    }

    /**
     * Returns true only when no comparator was set and the column class is neither String, nor
     * Comparable, nor one of the two marker classes, which is exactly the case where getComparator
     * falls back to the Collator on getStringValueAt results.
     */
    protected boolean useToString(int column)
    {
        Comparator<?> comparator = super.getComparator(column);

        if (comparator != null)
        {
            return (false);
        }

        // Decide based on the class type.
        Class<?> columnClass = ((SBTableModel3)getModel()).getAbsoluteColumnClass(column);

        if (columnClass == String.class)
        {
            return (false);
        }

        if (Comparable.class.isAssignableFrom(columnClass))
        {
            return (false);
        }
        
        if (columnClass.getName().equals("za.co.sb.core.client.components.table.BigDecimalSorter"))
        {
            return (false);
        }

        if (columnClass.getName().equals("za.co.sb.core.client.components.table.StringDateSorter"))
        {
            return (false);
        }

        return (true);
    }



}
