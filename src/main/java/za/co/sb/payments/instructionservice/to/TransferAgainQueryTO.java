/*
 * Holds a query made of an instruction group key, a transfer type and an action, and converts it
 * to and from the Data key/value model. The three values go under the keys "InstructionGroupKey",
 * "TransferType" and "Action". returnAsData writes all three keys every time, with null for an
 * unset field. returnInstanceFromData sets a field only when its key is present with a non-null
 * value.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class TransferAgainQueryTO implements TransferObject {

    private static final long serialVersionUID = -2783979751089982767L;
  
    private Long instructionGroupKey;// java.lang.Long
    private String transferType;// java.lang.String
    private String action;// java.lang.String
    
    public Data returnAsData() {

        Data data = new DataImpl();
    
        String currentKey = "";
    
        data.setDTOClassName(this.getClass().getName());
    
    
        // The Long is written as its decimal text, e.g. 42L becomes "42", and is parsed back with
        // new Long when read.
        if(getInstructionGroupKey()!=null){
            data.addValue("InstructionGroupKey",getInstructionGroupKey().toString());
        }
        else{
            data.addValue("InstructionGroupKey",null);
        }
    
        if(getTransferType()!=null){
            data.addValue("TransferType",getTransferType().toString());
        }
        else{
            data.addValue("TransferType",null);
        }
    
        if(getAction()!=null){
            data.addValue("Action",getAction().toString());
        }
        else{
            data.addValue("Action",null);
        }
  

        return data;
    }  
  
    @Override
    public TransferObject returnInstanceFromData(Data data) {

        // Only Data tagged with this exact class name is read; anything else raises a
        // RuntimeException naming this class.
        if (this.getClass().getName().equals(data.getDTOClassName())) {

            TransferAgainQueryTO instance = new TransferAgainQueryTO();
    
            try {
                // Each key is read in its own try block, so a missing key leaves just that field
                // null while the remaining fields are still read.
                if(data.getValue("InstructionGroupKey")!=null){
                    instance.setInstructionGroupKey(new Long(data.getValue("InstructionGroupKey")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                // A null value leaves transferType null rather than passing null on to new String.
                if(data.getValue("TransferType")!=null){
                    instance.setTransferType(new String(data.getValue("TransferType")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("Action")!=null){
                    instance.setAction(new String(data.getValue("Action")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            return instance;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    
    
    }    
    
    public Long getInstructionGroupKey() {
        return instructionGroupKey;
    }



    public void setInstructionGroupKey(Long instructionGroupKey) {
        this.instructionGroupKey = instructionGroupKey;
    }



    public String getTransferType() {
        return transferType;
    }



    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }



    public String getAction() {
        return action;
    }



    public void setAction(String action) {
        this.action = action;
    }

}
