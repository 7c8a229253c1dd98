/*
 * Wraps a payment instruction-group list together with the status that was searched, and exposes
 * rows as Data for a table plus batch keys by row index. getProperty and getRowProperty let
 * callers reach the status and batch keys through the string keys declared in
 * BatchListSearchResult.
 */
package za.co.sb.payments.client.model;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.InstructionGroupListTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupTO;

class BaseBatchListSearchResult implements BatchListSearchResult {
    private InstructionGroupListTO instructionGroups = null;
    private String status = null;
    public BaseBatchListSearchResult(InstructionGroupListTO instructionGroups, String status){
        this.status = status;
        this.instructionGroups = instructionGroups;
    }
    public boolean isEmpty(){
        // Unlike getData, this does not guard against a null list.
        return instructionGroups.getList().isEmpty();
    }
    public String getStatus(){
        return status;
    }
    public List<Data> getData(){
        List<Data> instrDataList = new ArrayList<Data>();
        if(instructionGroups == null){
            return instrDataList;
        }
        if(instructionGroups.getInstructionGroups() != null){
        	 for (InstructionGroupTO child : instructionGroups.getInstructionGroups()) {
                 // The display status is looked up from the "cvainstructiongroupstatus" set and
                 // written onto the child itself before conversion, so the wrapped list is changed
                 // as well.
                 child.setDisplayStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", child.getStatus()));
         		instrDataList.add(TransferObjectUtil.returnAsData(child));
             }
        }
        return instrDataList;
    }
    public Long getBatchKey(int index){
        // The index must be in 0 to getBatchCount() - 1, or the list throws
        // IndexOutOfBoundsException.
        return instructionGroups.getInstructionGroups().get(index).getInstructionGroupKey();
    }
    public int getBatchCount(){
        return instructionGroups.getInstructionGroups().size();
    }
    public Object getProperty(String propertyName){
        // Only STATUS_PROPERTY is answered; any other name gives null.
        if(STATUS_PROPERTY.equals(propertyName)){
            return status;
        }else {
            return null;
        }
    }
    public Object getRowProperty(int rowIndex, String propertyName) {
        // Only BATCH_KEY_ROW_PROPERTY is answered, via getBatchKey; any other name gives null.
        if(BATCH_KEY_ROW_PROPERTY.equals(propertyName)){
            return getBatchKey(rowIndex);
        }else {
            return null;
        }
    }
}
