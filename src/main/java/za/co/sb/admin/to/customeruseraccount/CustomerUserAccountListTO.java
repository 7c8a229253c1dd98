package za.co.sb.admin.to.customeruseraccount;

import za.co.sb.core.to.TransferObject;

/**
 * The accounts of a customer's users; carries the customer's bank (BIC).
 */
public class CustomerUserAccountListTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    private String bic;

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }
}
