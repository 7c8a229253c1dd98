/*
 * Has no state or behaviour; the row sorter recognises this class by name and sorts such columns
 * by date.
 */
package za.co.sb.core.client.components.table;

public class StringDateSorter
{

    public StringDateSorter()
    {
    }
}
