/*
 * Exposes one list of short names under two getters, getAccShortNames and getList, which return
 * the same list object.
 */
package za.co.sb.admin.to.account.cusrelationship;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.ListTransferObject;

/**
 * The short names of an account.
 */
public class AccShortNamesListTO extends ListTransferObject<AccShortNameTO> {

    private static final long serialVersionUID = 1L;

    private List<AccShortNameTO> accShortNames = new ArrayList<AccShortNameTO>();

    public List<AccShortNameTO> getAccShortNames() {
        return accShortNames;
    }

    public void setAccShortNames(List<AccShortNameTO> accShortNames) {
        this.accShortNames = accShortNames;
    }

    public List<AccShortNameTO> getList() {
        return accShortNames;
    }

    /**
     * Appends every element of subList in order through addAll; an empty subList changes nothing,
     * and a null one throws NullPointerException.
     */
    public void incrementList(List<AccShortNameTO> subList) {
        accShortNames.addAll(subList);
    }
}
