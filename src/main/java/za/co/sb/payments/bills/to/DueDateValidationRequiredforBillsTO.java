/*
 * Wraps one text flag and moves it to and from the generic Data map under the key
 * "DueDateValidationRequired", writing a null value when the flag is unset and restoring null when
 * the value is null or the key is missing.
 */
package za.co.sb.payments.bills.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class DueDateValidationRequiredforBillsTO implements TransferObject{
	private static final long serialVersionUID = 1L;

/**
 * returnInstanceFromData creates its result through this constructor.
 */
public DueDateValidationRequiredforBillsTO(){
   }
 private java.lang.String dueDateValidationRequired ;
 public Data returnAsData() {
    Data data = new DataImpl();
    data.setDTOClassName(this.getClass().getName());
    String currentKey ="";
      if (getDueDateValidationRequired() != null){
             data.addValue("DueDateValidationRequired", getDueDateValidationRequired().toString());
      }else{
             data.addValue("DueDateValidationRequired", null);
      }
    return data;
 }
 public TransferObject returnInstanceFromData(Data data) {
    // data must carry this exact class name, otherwise a RuntimeException is thrown. The
    // receiver's own flag is never read.
    if (this.getClass().getName().equals(data.getDTOClassName()) ){
       DueDateValidationRequiredforBillsTO instance = new DueDateValidationRequiredforBillsTO();
      try  {
              if (data.getValue("DueDateValidationRequired") != null){
                  // The flag is copied as text, with no check on what it contains.
                  instance.setDueDateValidationRequired(new String(data.getValue("DueDateValidationRequired")));
              }
      }catch (KeyNotFoundException e) {}
      return instance;
   } else
        throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName()) ;
  }
  
   /**
    * @return the dueDateValidationRequired
    */
   public java.lang.String getDueDateValidationRequired() {
      return dueDateValidationRequired;
   }

  
   /**
    * @param dueDateValidationRequired the dueDateValidationRequired to set
    */
   public void setDueDateValidationRequired(java.lang.String dueDateValidationRequired) {
      this.dueDateValidationRequired = dueDateValidationRequired;
   }


}
