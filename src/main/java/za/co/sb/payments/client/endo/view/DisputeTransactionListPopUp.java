/*
 * Export popup for a list of disputes. printDisputeList feeds the local CSV or fixed-length write.
 * setExportDisputes fills the inherited list, which adds the XML and flat-file server exports, but
 * only if it is called before the combo box is first built.
 */
package za.co.sb.payments.client.endo.view;

import java.io.File;

import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionListTO;

/**
 * Popup to export the list of disputes
 * 
 */
public class DisputeTransactionListPopUp extends DisputeExportPanel {

	private static final long serialVersionUID = 7523251126212992163L;
	private DisputeTransactionListTO printDisputeList;

public DisputeTransactionListTO getPrintDisputeList() {
		return printDisputeList;
	}

	public void setPrintDisputeList(DisputeTransactionListTO printDisputeList) {
		this.printDisputeList = printDisputeList;
	}

@Override
  public void writeToFile(File outputFile) {
   disputeExport.writeDisputeTransactionListDetails(outputFile, getPrintDisputeList());
  }
  
  public void setExportDisputes(DisputeTransactionListTO disputeTransactionListTO) {
    this.disputeTransactionListTO = disputeTransactionListTO;
  }

}
