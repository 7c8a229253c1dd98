package za.co.sb.admin.to;

import za.co.sb.core.to.TransferObject;

/**
 * A number of items the server counted.
 */
public class CountTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    private Long count;

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
