/*
 * Carries two text criteria, a name and a product, for a file format query; both stay null until
 * set.
 */
package za.co.sb.core.fileformat.to;

import za.co.sb.core.to.TransferObject;

public class FileFormatQueryTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String name;

    private String product;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getProduct()
    {
        return product;
    }

    public void setProduct(String product)
    {
        this.product = product;
    }
}
