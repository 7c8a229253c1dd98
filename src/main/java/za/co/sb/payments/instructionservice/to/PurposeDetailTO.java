/*
 * Holds one purpose detail's text, numeric key and code type, and converts them to and from the
 * generic Data model as string values under "PurposeDetail", "PurposeKey" and "CodeType".
 * returnAsData writes every key, with a null value for a null field. returnInstanceFromData sets a
 * field only when its key is present with a non-null value, so nulls survive a round trip.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

@SuppressWarnings({ "serial", "unchecked" })
public class PurposeDetailTO implements TransferObject {
    private static final long serialVersionUID = 1L;
    private String purposeDetail;
    // Boxed, so it can be null; returnAsData then writes a null PurposeKey value.
    private Long purposeKey;
    private String codeType;
    
    
    // All three keys are written every time, so reading data produced here never hits
    // KeyNotFoundException.
    public Data returnAsData() {
                Data data = new DataImpl();
                data.setDTOClassName(this.getClass().getName());
String currentKey = "";
                
                if (this.getPurposeDetail() != null){
                    data.addValue("PurposeDetail", this.getPurposeDetail().toString());
                } else {
                    data.addValue("PurposeDetail", null);
                }
                if (this.getPurposeKey() != null){
                    // Long.toString gives plain decimal text, e.g. 7 becomes "7", which new
                    // Long(String) parses back on read.
                    data.addValue("PurposeKey", this.getPurposeKey().toString());
                } else {
                    data.addValue("PurposeKey", null);
                }
                if (this.getCodeType() != null){
                    data.addValue("CodeType", this.getCodeType().toString());
                } else {
                    data.addValue("CodeType", null);
                }
                return data;
    }

    public TransferObject returnInstanceFromData(Data data) {
                // Data written for any other class, a subclass's included, is rejected with a
                // RuntimeException.
                if (this.getClass().getName().equals(data.getDTOClassName())){
                    PurposeDetailTO instance = new PurposeDetailTO();
                    
                    try {
                        if (data.getValue("PurposeDetail") != null){
                            instance.setPurposeDetail(new String(data.getValue("PurposeDetail")));
                        }
                    } catch (KeyNotFoundException ex){
                    }
                    try {
                        if (data.getValue("PurposeKey") != null){
                            // new Long(String) throws NumberFormatException for text that is not a
                            // whole number, e.g. "7.0", and only KeyNotFoundException is caught,
                            // so that exception leaves the method.
                            instance.setPurposeKey(new Long(data.getValue("PurposeKey")));
                        }
                    } catch (KeyNotFoundException ex){
                    }
                    try {
                        if (data.getValue("CodeType") != null){
                            instance.setCodeType(new String(data.getValue("CodeType")));
                        }
                    } catch (KeyNotFoundException ex){
                    }
                    return instance;
                } else {
                    throw new RuntimeException("DTO Name does not match the current class - "+ this.getClass().getName());
                }
    }

    /**
     * @return Returns the purposeDetail.
     */
    public String getPurposeDetail() {
        return purposeDetail;
    }
    
    /**
     * @param purposeDetail The purposeDetail to set.
     */
    public void setPurposeDetail(String purposeDetail) {
        this.purposeDetail = purposeDetail;
    }
    /**
     * @return Returns the codeType.
     */
    public String getCodeType() {
        return codeType;
    }
    
    /**
     * @param codeType The codeType to set.
     */
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
    
    /**
     * @return Returns the purposeKey.
     */
    public Long getPurposeKey() {
        return purposeKey;
    }
    
    /**
     * @param purposeKey The purposeKey to set.
     */
    public void setPurposeKey(Long purposeKey) {
    	this.purposeKey = purposeKey;
    }
}
