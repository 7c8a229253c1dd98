/*
 * Export popup for a single dispute transaction: the caller sets the transaction and the inherited
 * export flow writes it. It never sets the inherited dispute list, so only CSV and fixed-length
 * are offered.
 */
package za.co.sb.payments.client.endo.view;

import java.io.File;

import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionTO;

/**
 * DisputeTransactionDetail Export Popup
 * 
 */
public class DisputeTransactionDetailExportPopUp extends DisputeExportPanel {

	private static final long serialVersionUID = -2907858175306423830L;
	private DisputeTransactionTO selectedDisputeTransactionTO;

public DisputeTransactionTO getSelectedDisputeTransactionTO() {
		return selectedDisputeTransactionTO;
	}

	public void setSelectedDisputeTransactionTO(
			DisputeTransactionTO selectedDisputeTransactionTO) {
		this.selectedDisputeTransactionTO = selectedDisputeTransactionTO;
	}

@Override
  public void writeToFile(File outputFile) {
   // disputeExport was built in setupForBackgroundTask with the delimiter of the chosen filter.
   disputeExport.writeDisputeTransactionDetails(outputFile, getSelectedDisputeTransactionTO());
  }

}
