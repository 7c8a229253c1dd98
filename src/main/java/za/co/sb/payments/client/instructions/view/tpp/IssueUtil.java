/*
 * Removes in place every GroupIssueTO whose instruction issue reference is not -1 from a raw issue
 * list and returns that same list. Group issues with reference -1 and objects of other types
 * remain.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.payments.to.instruction.GroupIssueTO;

public class IssueUtil {

    
    public static List ignoreDuplicateIssuesAtBatchLevel(List issues){
        Integer issueIndex = 0;
        List<Integer> issueIndexes = new ArrayList<Integer>();
        for (Object issueObj : issues) {
            GroupIssueTO groupIssueTO = null;
            if(issueObj instanceof GroupIssueTO){
                 groupIssueTO = (GroupIssueTO)issueObj;
                }
            if(groupIssueTO !=null && groupIssueTO.getInstrIssueReference() != -1){
                issueIndexes.add(issueIndex);
            }
            issueIndex++;
        }
        int tempCounter = 0;
        for (Integer index : issueIndexes) {
            // index minus tempCounter unboxes to int, so the positional remove(int) is used. Each
            // earlier removal shifts later items left by one, e.g. marked positions 1 and 3 are
            // removed as 1 and then 2.
            issues.remove(index-tempCounter);
            tempCounter++;
        }
        return issues;
    }
    
}
