/*
 * Holds one page of BIC directory entries. getBiCodes and getList return the same list, and
 * incrementList appends further pages to it.
 */
package za.co.sb.core.reference.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.ListTransferObject;

public class BICCodeListTO extends ListTransferObject<BICCodeTO>
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty; setBiCodes swaps in the caller's own list, which later appends then change.
     */
    private List<BICCodeTO> biCodes = new ArrayList<BICCodeTO>();

    public List<BICCodeTO> getBiCodes()
    {
        return biCodes;
    }

    public void setBiCodes(List<BICCodeTO> biCodes)
    {
        this.biCodes = biCodes;
    }

    public List<BICCodeTO> getList()
    {
        return biCodes;
    }

    public void incrementList(List<BICCodeTO> subList)
    {
        biCodes.addAll(subList);
    }
}
