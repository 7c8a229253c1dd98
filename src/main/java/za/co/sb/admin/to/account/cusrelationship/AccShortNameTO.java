/*
 * Describes one short name of an account: its key, the name, whether it is the default, and its
 * customer links; the links list starts empty and the getter returns that list itself.
 */
package za.co.sb.admin.to.account.cusrelationship;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.TransferObject;

/**
 * A short name an account may be shown under, with its customer links.
 */
public class AccShortNameTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    /**
     * A Long rather than long, so null can mark a key that is not yet set.
     */
    private Long shortNameKey;

    private String shortName;

    /**
     * A primitive boolean, so a new object reads false until set to true.
     */
    private boolean defaultShortName;

    private List<CustomerShortNameTO> customerShortNameTOs = new ArrayList<CustomerShortNameTO>();

    public Long getShortNameKey() {
        return shortNameKey;
    }

    public void setShortNameKey(Long shortNameKey) {
        this.shortNameKey = shortNameKey;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isDefaultShortName() {
        return defaultShortName;
    }

    public void setDefaultShortName(boolean defaultShortName) {
        this.defaultShortName = defaultShortName;
    }

    public List<CustomerShortNameTO> getCustomerShortNameTOs() {
        return customerShortNameTOs;
    }

    public void setCustomerShortNameTOs(List<CustomerShortNameTO> customerShortNameTOs) {
        this.customerShortNameTOs = customerShortNameTOs;
    }
}
