/*
 * Declares a public class with no fields, constructors or methods.
 */
package za.co.sb.core.client.components.table;

public class BigDecimalSorter
{
}
