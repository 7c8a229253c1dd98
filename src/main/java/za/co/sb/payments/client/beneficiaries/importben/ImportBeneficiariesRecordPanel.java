/*
 * Shows a summary of a validated beneficiary import as a two-column grid of bold captions and
 * count values. The constructor calls initialize, which builds every caption and value label
 * through its lazy getter and places them in rows 0 to 7, with a filler row below.
 * populateRecordPanel then takes the size of each category list of an
 * ImportBeneficiarySummaryListTO, writes the counts into the value labels and shows their sum as
 * the total. It writes to the fields directly, so it depends on initialize having created every
 * value label first.
 */
package za.co.sb.payments.client.beneficiaries.importben;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.to.beneficiaries.ImportBeneficiarySummaryListTO;

/**
 * Holds one caption and value label pair per count. Each component is created by its getter on
 * first request and then reused, so repeated getter calls return the same instance that initialize
 * placed in the grid.
 */
public class ImportBeneficiariesRecordPanel extends SBPanel {
   /**
    * Caption and value for the grand total; the value is the sum of the seven category counts
    * written by populateRecordPanel.
    */
   private SBI18NLabel totalNoRecordsLbl = null;
   
   private SBLabel totalNoRecordsVal = null;
   
   private SBI18NLabel newBeneficiaryLbl = null;
   private SBLabel newBeneficiaryVal = null;
   
   private SBI18NLabel updatedBeneficiaryLbl = null;
   private SBLabel updatedBeneficiaryVal = null;
 
   private SBI18NLabel duplicateBneficiaryLbl = null;
   private SBLabel duplicateBneficiaryVal = null;
   
   private SBI18NLabel recordsWithErrorLbl = null;
   private SBLabel recordsWithErrorVal = null;

   private SBI18NLabel possibleDupRecordsLbl = null;
   private SBLabel possibleDupRecordsVal = null;
   
   private SBI18NLabel beneficiariesToBeDeletedLbl = null;
   private SBLabel beneficiariesToBeDeletedVal = null;
   
   /**
    * This pair's value shows the size of the invalid-records list of the summary.
    */
   private SBI18NLabel beneficiariesLockedForEditingLbl = null;
   private SBLabel beneficiariesLockedForEditingVal = null;


   /**
    * Builds the whole layout at once, so every caption and value field is non-null when
    * construction finishes.
    */
   public ImportBeneficiariesRecordPanel() {
      super();
      initialize();
   }

   /**
    * Each row puts the caption in column 0 with a 5-pixel left inset and the value in column 1
    * with a 450-pixel right inset. Both anchor WEST with weightx 0 and no fill, so each pair stays
    * packed to the left of its cells.
    */
   private void initialize() {
      setLayout(new GridBagLayout());
      
      GridBagConstraints gcTotalNoRecordsLbl = new GridBagConstraints(0,0,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0);
      add(getTotalNoRecordsLbl(), gcTotalNoRecordsLbl);
      
      GridBagConstraints gcTotalNoRecordsVal = new GridBagConstraints(1,0,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,0,450),0,0);
      add(getTotalNoRecordsVal(), gcTotalNoRecordsVal);
      
      GridBagConstraints gcNewBeneficiaryLbl = new GridBagConstraints(0,1,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0);
      add(getNewBeneficiaryLbl(), gcNewBeneficiaryLbl);
      
      GridBagConstraints gcNewBeneficiaryVal = new GridBagConstraints(1,1,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,0,450),0,0);
      add(getNewBeneficiaryVal(), gcNewBeneficiaryVal);
      
      GridBagConstraints gcUpdatedBeneficiaryLbl = new GridBagConstraints(0,2,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0);
      add(getUpdatedBeneficiaryLbl(), gcUpdatedBeneficiaryLbl);
      
      GridBagConstraints gcUpdatedBeneficiaryVal = new GridBagConstraints(1,2,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,0,450),0,0);
      add(getUpdatedBeneficiaryVal(), gcUpdatedBeneficiaryVal);
    
      // The value is added before its caption here; GridBagLayout places components by gridx and
      // gridy, so this add order does not change how row 3 appears.
      GridBagConstraints gcBeneficiariesToBeDeletedVal = new GridBagConstraints(1,3,1,1,0,0,
              GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,0,450),0,0);
      add(getBeneficiariesToBeDeletedval(), gcBeneficiariesToBeDeletedVal);
     
      GridBagConstraints gcBeneficiariesToBeDeletedLbl = new GridBagConstraints(0,3,1,1,0,0,
              GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0);
      add(getBeneficiariesToBeDeletedLbl(), gcBeneficiariesToBeDeletedLbl);
     
      // Rows 4 to 7 appear in this order: locked for editing, duplicates, possible duplicates,
      // errors. The gridy in each constraint sets the screen order, not the order of the fields
      // declared above.
      GridBagConstraints gcBeneficiaryLockedLbl = new GridBagConstraints(0,4,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0);
      add(getBeneficiariesLockedForEditingLbl(), gcBeneficiaryLockedLbl);
     
      GridBagConstraints gcBeneficiaryLockedVal = new GridBagConstraints(1,4,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,0,450),0,0);
      add(getBeneficiariesLockedForEditingVal(), gcBeneficiaryLockedVal);
      
      GridBagConstraints gcDuplicateBeneficiaryLbl = new GridBagConstraints(0,5,1,1,0,0,
              GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0);
        add(getDuplicateBneficiaryLbl(), gcDuplicateBeneficiaryLbl);
        
      GridBagConstraints gcDuplicateBeneficiaryVal = new GridBagConstraints(1,5,1,1,0,0,
              GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,0,450),0,0);
        add(getduplicateBneficiaryVal(), gcDuplicateBeneficiaryVal);
        
      GridBagConstraints gcpossibleDupRecordsLbl = new GridBagConstraints(0,6,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0);
      add(getPossibleDupRecordsLbl(), gcpossibleDupRecordsLbl);
      
      GridBagConstraints gcpossibleDupRecordsVal = new GridBagConstraints(1,6,1,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,0,450),0,0);
      add(getPossibleDupRecordsVal(), gcpossibleDupRecordsVal);
      
      GridBagConstraints gcRecordsWithErrorLbl = new GridBagConstraints(0,7,1,1,0,0,
              GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0);
        add(getRecordsWithErrorLbl(), gcRecordsWithErrorLbl);
        
      GridBagConstraints gcRecordsWithErrorVal = new GridBagConstraints(1,7,1,1,0,0,
              GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,0,450),0,0);
        add(getRecordsWithErrorVal(), gcRecordsWithErrorVal);
        
        // Both columns get their horizontal weight only from these two empty labels, so spare
        // width is split evenly between the caption and value columns. The WEST-anchored labels
        // above stay at the left of their cells, and the 20-pixel bottom inset leaves space below
        // the last row.
        GridBagConstraints gcFiller1 = new GridBagConstraints(0,8,1,1,2,0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0,0,20,0),0,0);
        add(new SBLabel(),gcFiller1);
    
        GridBagConstraints gcFiller2 = new GridBagConstraints(1,8,1,1,2,0,
              GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0,0,20,0),0,0);
        add(new SBLabel(),gcFiller2);
   }
   /**
    * Creates the caption once from its message key, switches it to a bold font with the same name
    * and size as its current one, and passes it to PaymentConstants.setDimension with 300, as
    * every other caption getter does. Later calls skip this and return the stored label.
    */
   public SBI18NLabel getTotalNoRecordsLbl()
   {
      if(totalNoRecordsLbl == null){
         totalNoRecordsLbl = new SBI18NLabel("PAY_INItotalNumberOfRecords");
         Font totalNoRecordsLblFont = totalNoRecordsLbl.getFont(); 
         totalNoRecordsLbl.setFont(new Font(totalNoRecordsLblFont.getName(),Font.BOLD,totalNoRecordsLblFont.getSize()));
         PaymentConstants.setDimension(totalNoRecordsLbl,300);
      }
      return totalNoRecordsLbl;
   }
   /**
    * Value labels start with empty text and keep it until populateRecordPanel runs with a non-null
    * summary.
    */
   public SBLabel getTotalNoRecordsVal()
   {
      if(totalNoRecordsVal == null){
         totalNoRecordsVal = new SBLabel("");
      }
      return totalNoRecordsVal;
   }
   public SBI18NLabel getNewBeneficiaryLbl()
   {
      if(newBeneficiaryLbl == null){
         newBeneficiaryLbl = new SBI18NLabel("PAY_INInewBeneficiary");
         Font newBeneficiaryLblFont = newBeneficiaryLbl.getFont(); 
         newBeneficiaryLbl.setFont(new Font(newBeneficiaryLblFont.getName(),Font.BOLD,newBeneficiaryLblFont.getSize()));
         PaymentConstants.setDimension(newBeneficiaryLbl,300);
      }
      return newBeneficiaryLbl;
   }
   
   public SBLabel getNewBeneficiaryVal()
   {
      if(newBeneficiaryVal == null){
         newBeneficiaryVal = new SBLabel("");
      }
      return newBeneficiaryVal;
   }
   public SBI18NLabel getBeneficiariesToBeDeletedLbl()
   {
      if(beneficiariesToBeDeletedLbl == null){
    	  beneficiariesToBeDeletedLbl = new SBI18NLabel("PAY_INIbeneficiariesToBeDeleted");   
         Font beneficiariesTobeDeletedLblFont = beneficiariesToBeDeletedLbl.getFont(); 
         beneficiariesToBeDeletedLbl.setFont(new Font(beneficiariesTobeDeletedLblFont.getName(),Font.BOLD,beneficiariesTobeDeletedLblFont.getSize()));
         PaymentConstants.setDimension(beneficiariesToBeDeletedLbl,300);
      }
      return beneficiariesToBeDeletedLbl;
   }
   
   public SBLabel getBeneficiariesToBeDeletedval()
   {
      if(beneficiariesToBeDeletedVal == null){
    	  beneficiariesToBeDeletedVal = new SBLabel("");
      }
      return beneficiariesToBeDeletedVal;
   }
   
   public SBLabel getUpdatedBeneficiaryVal()
   {
      if(updatedBeneficiaryVal == null){
         updatedBeneficiaryVal = new SBLabel("");
      }
      return updatedBeneficiaryVal;
   }
   /**
    * This caption uses the key for beneficiaries to be updated; populateRecordPanel fills its
    * value with the size of the existing-records list.
    */
   public SBI18NLabel getUpdatedBeneficiaryLbl()
   {
      if(updatedBeneficiaryLbl == null){
         updatedBeneficiaryLbl = new SBI18NLabel("PAY_INIbeneficiariesToBeUpdated");
         Font updatedBeneficiaryLblFont = updatedBeneficiaryLbl.getFont(); 
         updatedBeneficiaryLbl.setFont(new Font(updatedBeneficiaryLblFont.getName(),Font.BOLD,updatedBeneficiaryLblFont.getSize()));
         PaymentConstants.setDimension(updatedBeneficiaryLbl,300);
      }
      return updatedBeneficiaryLbl;
   }
   
   public SBI18NLabel getDuplicateBneficiaryLbl(){
      if(duplicateBneficiaryLbl == null){
         duplicateBneficiaryLbl = new SBI18NLabel("PAY_INIduplicateBeneficiaries");
         Font duplicateBneficiaryLblFont = duplicateBneficiaryLbl.getFont(); 
         duplicateBneficiaryLbl.setFont(new Font(duplicateBneficiaryLblFont.getName(),Font.BOLD,duplicateBneficiaryLblFont.getSize()));
         PaymentConstants.setDimension(duplicateBneficiaryLbl,300);
      }
      return duplicateBneficiaryLbl;
   }
   
   public SBLabel getduplicateBneficiaryVal(){
      if(duplicateBneficiaryVal == null){
         duplicateBneficiaryVal = new SBLabel("");
      }
      return duplicateBneficiaryVal;
   }
   
   public SBI18NLabel getRecordsWithErrorLbl(){
      if(recordsWithErrorLbl == null){
         recordsWithErrorLbl = new SBI18NLabel("PAY_INIrecordsWIthErrors");
         Font recordsWithErrorLblFont = recordsWithErrorLbl.getFont(); 
         recordsWithErrorLbl.setFont(new Font(recordsWithErrorLblFont.getName(),Font.BOLD,recordsWithErrorLblFont.getSize()));
         PaymentConstants.setDimension(recordsWithErrorLbl,300);
      }
      return recordsWithErrorLbl;
   }
   
   public SBLabel getRecordsWithErrorVal(){
      if(recordsWithErrorVal == null){
         recordsWithErrorVal = new SBLabel("");
      }
      return recordsWithErrorVal;
   }
   
   public SBI18NLabel getPossibleDupRecordsLbl(){
     if(possibleDupRecordsLbl == null){
     possibleDupRecordsLbl = new SBI18NLabel("PAY_INIpossibleDuplicateBeneficiaries");
     Font possibleDupRecordsLblFont = possibleDupRecordsLbl.getFont(); 
     possibleDupRecordsLbl.setFont(new Font(possibleDupRecordsLblFont.getName(),Font.BOLD,possibleDupRecordsLblFont.getSize()));
     PaymentConstants.setDimension(possibleDupRecordsLbl,300);
     }
     return possibleDupRecordsLbl;
   }
   
   public SBLabel getPossibleDupRecordsVal(){
      if(possibleDupRecordsVal == null){
     possibleDupRecordsVal = new SBLabel("");
      }
    return possibleDupRecordsVal;
   }

   /**
    * Each category count starts at 0 and stays 0 when its list is null, so that row shows 0 rather
    * than keeping earlier text.
    */
   public void populateRecordPanel(ImportBeneficiarySummaryListTO validatedBeneficiariesList){
      // Appending the empty string turns each int count into its display text; for example 3 +
      // blank gives "3".
      String blank = "";
      int total = 0;
      int dup = 0;
      int error = 0;
      int possibleDup = 0;
      int newRec = 0;
      int update = 0;
      int inValid = 0;

      int delete = 0;

      // A null summary leaves every value label as it was, including the total, so the panel keeps
      // whatever an earlier call showed.
      if (validatedBeneficiariesList != null) {
         // Each value field is written directly, without calling its getter. This works only
         // because initialize has already created every one of these labels.
         if (validatedBeneficiariesList.getDeleteRecords() != null) {
            delete = validatedBeneficiariesList.getDeleteRecords().size();
            beneficiariesToBeDeletedVal.setText(delete + blank);
         } else{
            beneficiariesToBeDeletedVal.setText(delete + blank);
         }
         
         if (validatedBeneficiariesList.getDupRecords() != null) {
            dup = validatedBeneficiariesList.getDupRecords().size();	
            duplicateBneficiaryVal.setText(dup + blank);
         } else{
            duplicateBneficiaryVal.setText(dup + blank);	
         }
              
         if (validatedBeneficiariesList.getPotentialDupRecords() != null) {
            possibleDup = validatedBeneficiariesList.getPotentialDupRecords().size();
            possibleDupRecordsVal.setText(possibleDup + blank);
         } else{
            possibleDupRecordsVal.setText(possibleDup + blank);
         }
                
         if (validatedBeneficiariesList.getErrorRecords() != null) {
            error = validatedBeneficiariesList.getErrorRecords().size();
            recordsWithErrorVal.setText(error + blank);
         } else{
            recordsWithErrorVal.setText(error + blank);
         }
                
         // Invalid records are shown in the locked-for-editing row.
         if (validatedBeneficiariesList.getInValidRecords() != null) {
            inValid = validatedBeneficiariesList.getInValidRecords().size();
            beneficiariesLockedForEditingVal.setText(inValid + blank);
         } else{
            beneficiariesLockedForEditingVal.setText(inValid + blank);
         }
                
         if (validatedBeneficiariesList.getNewRecords() != null) {
            newRec = validatedBeneficiariesList.getNewRecords().size();
            newBeneficiaryVal.setText(newRec + blank);
         } else{
            newBeneficiaryVal.setText(newRec + blank);
         }
                
         // Existing records are counted as beneficiaries to be updated.
         if (validatedBeneficiariesList.getExistingRecords() != null) {
            update = validatedBeneficiariesList.getExistingRecords().size();
            updatedBeneficiaryVal.setText(update + blank);
         } else{
            updatedBeneficiaryVal.setText(update + blank);
         }
                
         // Total is the plain sum of the seven list sizes. For example, 3 new, 2 existing, 1 error
         // and the other lists null gives 0+0+1+3+2+0+0 = 6. A record that appears in two lists is
         // counted twice.
         total = delete + dup + error + newRec + update + possibleDup + inValid;
         totalNoRecordsVal.setText(total + blank);
      }
   } 
   
   /**
    * Built the same way as the other captions. Although it is declared after populateRecordPanel,
    * initialize requests it for row 4, so it exists before any counts are written.
    */
   public SBI18NLabel getBeneficiariesLockedForEditingLbl(){
       if(beneficiariesLockedForEditingLbl == null){
       beneficiariesLockedForEditingLbl = new SBI18NLabel("PAY_INIbeneficiariesLockedForEditing");
       Font beneficiariesLockedForEditingLblFont = beneficiariesLockedForEditingLbl.getFont(); 
       beneficiariesLockedForEditingLbl.setFont(new Font(beneficiariesLockedForEditingLblFont.getName(),Font.BOLD,beneficiariesLockedForEditingLblFont.getSize()));
       PaymentConstants.setDimension(beneficiariesLockedForEditingLbl,300);
       }
       return beneficiariesLockedForEditingLbl;
   }
     
   /**
    * Like the other value labels, this starts empty. populateRecordPanel writes the invalid-record
    * count into it.
    */
   public SBLabel getBeneficiariesLockedForEditingVal(){
       if(beneficiariesLockedForEditingVal == null){
      	 beneficiariesLockedForEditingVal = new SBLabel("");
       }
       return beneficiariesLockedForEditingVal;
   }

}//End of class.
