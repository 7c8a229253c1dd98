/*
 * Converts between biller rule transfer objects and their reference names, in both directions,
 * keeping list order. Going back, each name becomes a new BillerRuleDetailsTO with only its
 * reference name set, so other rule fields are not carried through a round trip.
 */
package za.co.sb.payments.client.biller.view;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.payments.biller.to.BillerRuleDetailsTO;

public class BillerValidationListConverter {

    private BillerValidationListConverter(){
        super();
    }

    public static List<String> getValidationList(List<BillerRuleDetailsTO> tempList){
        List<String> returnList = new ArrayList<>();
        for (BillerRuleDetailsTO billerRuleDetailsTO : tempList) {
            returnList.add(billerRuleDetailsTO.getReferenceName());
        }
        return returnList;
    }

    public static List<BillerRuleDetailsTO> getValidationListRev(List<String> tempList){
        List<BillerRuleDetailsTO> returnList = new ArrayList<>();
        BillerRuleDetailsTO billerRuleDetailsTO =null;
        for (String e : tempList) {
            billerRuleDetailsTO = new BillerRuleDetailsTO();
            billerRuleDetailsTO.setReferenceName(e);
            returnList.add(billerRuleDetailsTO);
        }
        return returnList;
    }
}
