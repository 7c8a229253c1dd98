/*
 * Carries the keys of a validated instruction and of its instruction group, a cut-off-time flag
 * and the IDs of transactions removed from it, plus the Action and VersionNumber from
 * AbstractCRUDTO. returnAsData writes the scalars as string values and each removed ID as a
 * numbered child. returnInstanceFromData checks the class name, parses the values back and
 * rebuilds the LongTO children reflectively. Each field is read in its own try block, so a missing
 * key leaves only that field at its default.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.common.to.LongTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * This transfer object is used to hold all the data required for managing the
 * processing of Instructions
 * after the instruction has been validated.
 *
 */
@SuppressWarnings({ "serial", "unchecked" })
public class ProcessValidatedInstructionCRUDTO extends AbstractCRUDTO {
    private static final long serialVersionUID = 6427334734144687474L;
    // Primitive, so it is 0 when never set, and returnAsData then writes "0".
    private long instructionGroupKey;
    private long instructionKey;
    // False by default; Boolean.toString writes it as "true" or "false".
    private boolean cutOffTimeExceeded;
    // Null until set; returnAsData then writes no RemovedTransactionIDs children.
    private List<LongTO> removedTransactionIDs;
    
    
    public Data returnAsData() {
                Data data = new DataImpl();
                data.setDTOClassName(this.getClass().getName());
String currentKey = "";
                
    // Long.toString writes decimal text, e.g. key 42 as "42", which Long.parseLong reads back.
    data.addValue("InstructionGroupKey", Long.toString(this.getInstructionGroupKey()));
    data.addValue("InstructionKey", Long.toString(this.getInstructionKey()));
    data.addValue("CutOffTimeExceeded", Boolean.toString(this.isCutOffTimeExceeded()));
                if (this.getRemovedTransactionIDs() != null){
                    int written = 0;
                    for (int i = 0; i < this.getRemovedTransactionIDs().size(); i++){
                        try{
                            // Children are numbered by written, not i: if the second of three IDs
                            // raises NullValueException, the third is stored as
                            // "RemovedTransactionIDs.1", so the indices stay gapless for the
                            // reader's positional add.
                            data.addChild("RemovedTransactionIDs."+written , TransferObjectUtil.returnAsData(this.getRemovedTransactionIDs().get(i)));
                            written++;
                        } catch (NullValueException ex){
                            System.err.println(ex.getMessage());
                        }
                    }
                }
                if (this.getAction() != null){
                    data.addValue("Action", this.getAction().toString());
                } else {
                    data.addValue("Action", null);
                }
                data.addValue("VersionNumber", Long.toString(this.getVersionNumber()));
                return data;
    }

    public TransferObject returnInstanceFromData(Data data) {
                if (this.getClass().getName().equals(data.getDTOClassName())){
                    ProcessValidatedInstructionCRUDTO instance = new ProcessValidatedInstructionCRUDTO();
                    
                try {
                // Only a missing key is ignored; a null or non-numeric value makes Long.parseLong
                // throw NumberFormatException, which leaves the method.
                instance.setInstructionGroupKey( Long.parseLong(data.getValue("InstructionGroupKey")) );
            } catch (KeyNotFoundException ex) {}
                try {
                instance.setInstructionKey( Long.parseLong(data.getValue("InstructionKey")) );
            } catch (KeyNotFoundException ex) {}
                try {
                // new Boolean(String) gives true only for "true" in any letter case; any other
                // text, or null, gives false, which is then unboxed into the primitive setter.
                instance.setCutOffTimeExceeded( new Boolean(data.getValue("CutOffTimeExceeded")) );
            } catch (KeyNotFoundException ex) {}
                    
    try {

                    List childKeys = data.getChildrenKeyList();
                    ArrayList items = new ArrayList();
                    Class itemClass=null;
                    TransferObject itemTO=null;

                    for (int i = 0; i < childKeys.size(); i++) {
                        // Keys must start with "RemovedTransactionIDs"; the digits after the first
                        // dot give the list position.
                        if (((String)childKeys.get(i)).indexOf("RemovedTransactionIDs")>-1 && ((String)childKeys.get(i)).indexOf("RemovedTransactionIDs") < 1) {
                            try {
                                itemClass = Class.forName(data.getChild((String)childKeys.get(i)).getDTOClassName());
                                itemTO = (TransferObject)itemClass.newInstance();
                                // ArrayList.add(index, item) throws IndexOutOfBoundsException when
                                // the index exceeds the current size, so the keys must arrive with
                                // each index no larger than the number of items added so far.
                                items.add(Integer.parseInt(((String)childKeys.get(i)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(itemTO,data.getChild((String)childKeys.get(i))));
                            } catch (ClassNotFoundException ex){
                                System.err.println(ex.getMessage());
                                throw new RuntimeException(ex);
                            } catch (InstantiationException ex){
                                System.err.println(ex.getMessage());
                                throw new RuntimeException(ex);
                            } catch (IllegalAccessException ex){
                                System.err.println(ex.getMessage());
                                throw new RuntimeException(ex);
                            }
                        }
                    }
                    instance.setRemovedTransactionIDs(items);
                } catch (KeyNotFoundException ex){
                }
                    
                    try {
                        // Action stays unset when its stored value is null, which matches
                        // returnAsData writing null for a null Action.
                        if (data.getValue("Action") != null){
                            instance.setAction(new String(data.getValue("Action")));
                        }
                    } catch (KeyNotFoundException ex){
                    }
                    try {
                        instance.setVersionNumber(Long.parseLong(data.getValue("VersionNumber")));
                    } catch (KeyNotFoundException ex){
                    }
                    return instance;
                } else {
                    throw new RuntimeException("DTO Name does not match the current class - "+ this.getClass().getName());
                }
    }

    /**
     * @return the key of the instruction object.
     */
    public long getInstructionKey() {
        return instructionKey;
    }

    /**
     * Used to set the key of the Instruction
     */
    public void setInstructionKey(long instructionKey) {
        this.instructionKey = instructionKey;
    }

    /**
     * @return all the transactions that were excluded from the Instruction
     *         through
     *         validation exceptions
     */
    public List<LongTO> getRemovedTransactionIDs() {
        return removedTransactionIDs;
    }

    /**
     * sets all the transactions that were excluded from the Instruction through
     * validation exceptions
     */
    public void setRemovedTransactionIDs(List<LongTO> removedTransactionIDs) {
        this.removedTransactionIDs = removedTransactionIDs;
    }

    /**
     * @return key of the instruction group this instruction has been loaded to.
     */
    public long getInstructionGroupKey() {
        return instructionGroupKey;
    }

    public void setInstructionGroupKey(long instructionGroupKey) {
        this.instructionGroupKey = instructionGroupKey;
    }

    /**
     * @return Returns the cutOffTimeExceeded.
     */
    public boolean isCutOffTimeExceeded() {
        return cutOffTimeExceeded;
    }

    /**
     * @param cutOffTimeExceeded The cutOffTimeExceeded to set.
     */
    public void setCutOffTimeExceeded(boolean cutOffTimeExceeded) {
        this.cutOffTimeExceeded = cutOffTimeExceeded;
    }
}
