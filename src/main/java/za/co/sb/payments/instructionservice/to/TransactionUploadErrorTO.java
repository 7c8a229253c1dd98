/*
 * Carries one error raised for an uploaded transaction and maps it to and from the flat key/value
 * Data model. The error is made of an id, two customer references, a message number, domain and
 * text, and a string array of parameters. returnAsData writes each scalar under a fixed key,
 * storing null for a null field, and writes the array as a "Parameters._ARRAY_LENGTH" entry
 * followed by one "Parameters.<i>" entry per element. returnInstanceFromData reads the same keys
 * back, so the key names in the two methods must stay identical. Each field is read in its own try
 * block, so a missing key leaves only that field unset.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class TransactionUploadErrorTO implements TransferObject {

    private static final long serialVersionUID = 8750857309966815880L;
  
    private Long transactionId;// java.lang.Long
    private String customerInstructionRef;// java.lang.String
    private String customerTransactionRef;// java.lang.String
    private String msgNumber;// java.lang.String
    private String msgDomain;// java.lang.String
    private String msgText;// java.lang.String
    private String[] parameters;// java.lang.String[]
    
    public Data returnAsData() {

        Data data = new DataImpl();
    
        String currentKey = "";
    
        data.setDTOClassName(this.getClass().getName());
    
    
        // Writing an explicit null keeps the key present even when the field is empty. On reading,
        // a null value leaves the field null, because every setter call is guarded by a non-null
        // check.
        if(getTransactionId()!=null){
            data.addValue("TransactionId",getTransactionId().toString());
        }
        else{
            data.addValue("TransactionId",null);
        }
    
        if(getCustomerInstructionRef()!=null){
            data.addValue("CustomerInstructionRef",getCustomerInstructionRef().toString());
        }
        else{
            data.addValue("CustomerInstructionRef",null);
        }
    
        if(getCustomerTransactionRef()!=null){
            data.addValue("CustomerTransactionRef",getCustomerTransactionRef().toString());
        }
        else{
            data.addValue("CustomerTransactionRef",null);
        }
    
        if(getMsgNumber()!=null){
            data.addValue("MsgNumber",getMsgNumber().toString());
        }
        else{
            data.addValue("MsgNumber",null);
        }
    
        if(getMsgDomain()!=null){
            data.addValue("MsgDomain",getMsgDomain().toString());
        }
        else{
            data.addValue("MsgDomain",null);
        }
    
        if(getMsgText()!=null){
            data.addValue("MsgText",getMsgText().toString());
        }
        else{
            data.addValue("MsgText",null);
        }
    
        // A null array writes no Parameters keys at all, not even the length. On reading, the
        // missing length entry then ends in the KeyNotFoundException handler and parameters stays
        // null. An empty array writes length "0" and comes back as an empty array.
        if(getParameters()!=null){
            data.addValue("Parameters._ARRAY_LENGTH", Integer.toString(getParameters().length));
            for(int i=0;i < getParameters().length;i++){
                // Elements keep their positions and null elements are written as null: {"a", null}
                // becomes Parameters.0="a" and Parameters.1=null.
                data.addValue("Parameters."+ i, getParameters()[i]);
            }
        }
  

        return data;
    }  
  
    @Override
    public TransferObject returnInstanceFromData(Data data) {

        if (this.getClass().getName().equals(data.getDTOClassName())) {

            TransactionUploadErrorTO instance = new TransactionUploadErrorTO();
    
            try {
                // getValue is called twice, once for the check and once for the conversion. A null
                // value skips the conversion instead of passing null to new Long.
                if(data.getValue("TransactionId")!=null){
                    // The stored text must be a decimal long such as "12345". Other text makes new
                    // Long throw NumberFormatException, which is not caught here.
                    instance.setTransactionId(new Long(data.getValue("TransactionId")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("CustomerInstructionRef")!=null){
                    instance.setCustomerInstructionRef(new String(data.getValue("CustomerInstructionRef")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("CustomerTransactionRef")!=null){
                    instance.setCustomerTransactionRef(new String(data.getValue("CustomerTransactionRef")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("MsgNumber")!=null){
                    instance.setMsgNumber(new String(data.getValue("MsgNumber")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("MsgDomain")!=null){
                    instance.setMsgDomain(new String(data.getValue("MsgDomain")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("MsgText")!=null){
                    instance.setMsgText(new String(data.getValue("MsgText")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
    
            try{
                    // The length entry decides how many elements are read: a length of 3 reads
                    // Parameters.0 through Parameters.2.
                    int ParametersLength =  Integer.parseInt(data.getValue("Parameters._ARRAY_LENGTH"));
                    // A length of -1 leaves parameters null. returnAsData itself never writes a
                    // negative length, since it writes an array's length.
                    if(ParametersLength != -1) {
                        List ParametersList = new ArrayList();
                        for(int i=0; i < ParametersLength; i++){
                            ParametersList.add(data.getValue("Parameters."+i));
                        }
                        // toArray with a zero-length String array returns a new String[] sized to
                        // the list, in list order.
                        instance.setParameters((String[])ParametersList.toArray(new String[0]));
                    }
            }
            catch (KeyNotFoundException e) {
            }
    
            return instance;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    
    
    }    
    
    public Long getTransactionId() {
        return transactionId;
    }



    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }



    public String getCustomerInstructionRef() {
        return customerInstructionRef;
    }



    public void setCustomerInstructionRef(String customerInstructionRef) {
        this.customerInstructionRef = customerInstructionRef;
    }



    public String getCustomerTransactionRef() {
        return customerTransactionRef;
    }



    public void setCustomerTransactionRef(String customerTransactionRef) {
        this.customerTransactionRef = customerTransactionRef;
    }



    public String getMsgDomain() {
        return msgDomain;
    }



    public void setMsgDomain(String msgDomain) {
        this.msgDomain = msgDomain;
    }



    public String getMsgNumber() {
        return msgNumber;
    }



    public void setMsgNumber(String msgNumber) {
        this.msgNumber = msgNumber;
    }



    public String getMsgText() {
        return msgText;
    }



    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }



    public String[] getParameters() {
        return parameters;
    }



    public void setParameters(String[] parameters) {
        this.parameters = parameters;
    }

}
