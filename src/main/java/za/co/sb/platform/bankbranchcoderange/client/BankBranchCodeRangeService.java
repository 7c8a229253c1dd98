package za.co.sb.platform.bankbranchcoderange.client;

import za.co.sb.core.common.to.IssueException;
import za.co.sb.core.reference.to.BICCodeListTO;
import za.co.sb.core.reference.to.BankBranchCodeRangeListTO;

/**
 * Both lookups take no arguments and report failure only through the checked IssueException.
 */
public interface BankBranchCodeRangeService 
{
    /**
     * Tries to find the all branch code range entries for all banks
     * Returns the list of entries found which may be zero.
     *
     * @return  BankBranchCodeRangeListTO     - Return the list of branch code intervals
     */
    BankBranchCodeRangeListTO findBankBranchCodeRanges() throws IssueException;

    /**
     * Fetch the universal branch list
     * @return BICCodeListTO List of branch codes
     */
    public BICCodeListTO fetchUniversalBranchList() throws IssueException;
    
}
