/*
 * Orders alert transfer objects by ascending modified time. An alert with no modified date counts
 * as time zero, so it sorts before any dated alert, and two undated alerts compare equal.
 */
package za.co.sb.payments.client.view;

import java.util.Comparator;

import za.co.sb.payments.instructionservice.to.AlertDetailsTO;

class TransactionAlertTOComparator implements Comparator<AlertDetailsTO>
{

  /**
   * Compares 2 TO's in modified date order
   */
  @Override
  public int compare(AlertDetailsTO p_transactionAlertTOFirst, AlertDetailsTO p_transactionAlertTOSecond)
  {
    int iReturnValue = 0;
    // Example: modified times 5000 and 3000 give 1, so the first alert sorts after the second.
    Long longDate1 = p_transactionAlertTOFirst.getWhenModified() != null ?
      p_transactionAlertTOFirst.getWhenModified().getTime() : 0L;
    Long longDate2 = p_transactionAlertTOSecond.getWhenModified() != null ?
      p_transactionAlertTOSecond.getWhenModified().getTime() : 0L;

    if (longDate1 > longDate2)
    {
      iReturnValue = 1;
    }
    else if (longDate2 > longDate1)
    {
      iReturnValue = -1;
    }
    else
    {
      iReturnValue = 0;
    }
    return iReturnValue;
  }
}
