/*
 * Converts a list of StringTO elements into the generic Data tree and back. returnAsData stores
 * each element as a child keyed "TransactionTypeList.<n>", with n counting from 0.
 * returnInstanceFromData reads those children back, rebuilds each element by reflection from the
 * class name the child carries, and puts it at position n. Both directions hand the per-element
 * work to TransferObjectUtil, so the two methods must keep the same key prefix and numbering.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionTypeListTO implements TransferObject {

    private static final long serialVersionUID = -3296412225776927510L;
  
    private List<StringTO> transactionTypeList;
    
    public Data returnAsData() {

        Data data = new DataImpl();
    
        String currentKey = "";
    
        data.setDTOClassName(this.getClass().getName());
    
        // A null list adds no children, and the Data then carries only the class name.
        if(getTransactionTypeList()!=null){
            // Counts only the elements actually added, so the keys stay contiguous: with three
            // elements where the second raises NullValueException, the keys are
            // TransactionTypeList.0 and TransactionTypeList.1.
            int written = 0;
            for(int i=0;i < getTransactionTypeList().size();i++){
                try {
                    data.addChild("TransactionTypeList." + written , TransferObjectUtil.returnAsData(getTransactionTypeList().get(i)));
                    written++;
                }
                catch (NullValueException ex) {
                    // An element that raises NullValueException is only printed and left out. The
                    // other elements are still added, each at the next index.
                    System.err.println(ex.getMessage());
                }
            }
        }
    

        return data;
    }  
  
    @Override
    public TransferObject returnInstanceFromData(Data data) {

        // Data tagged with any other class name is not read; it raises a RuntimeException naming
        // this class.
        if (this.getClass().getName().equals(data.getDTOClassName())) {

            TransactionTypeListTO instance = new TransactionTypeListTO();
    
            try {
                List TransactionTypeListKeys = data.getChildrenKeyList();
                ArrayList TransactionTypeListList = new ArrayList();
                Class transactionTypeListClass=null;
                TransferObject transactionTypeListTO=null;

                for(int i=0; i < TransactionTypeListKeys.size(); i++){

                    // only keys that start with the list name belong to this list
                    if (((String)TransactionTypeListKeys.get(i)).indexOf("TransactionTypeList") > -1  && ((String)TransactionTypeListKeys.get(i)).indexOf("TransactionTypeList") < 1){
                        try
                        {
                            // The element type comes from the child's own stored class name, so
                            // each element is rebuilt as whatever TransferObject class wrote it,
                            // and that class needs a no-argument constructor for newInstance.
                            transactionTypeListClass = Class.forName (data.getChild((String)TransactionTypeListKeys.get(i)).getDTOClassName());
                            transactionTypeListTO = (TransferObject)transactionTypeListClass.newInstance ();
                            // The number after the dot is the list position, e.g.
                            // "TransactionTypeList.2" gives 2. ArrayList.add throws
                            // IndexOutOfBoundsException for an index larger than the current size,
                            // so the children must come in ascending index order from 0.
                            TransactionTypeListList.add(Integer.parseInt(((String)TransactionTypeListKeys.get(i)).split("\\.")[1]) , TransferObjectUtil.returnInstanceFromData(transactionTypeListTO,  data.getChild ((String) TransactionTypeListKeys.get(i))));
                        }
                        catch (ClassNotFoundException ex)
                        {
                            // Reflection failures are printed and then rethrown unchecked, so one
                            // unknown element class aborts the whole read.
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        }
                        catch (InstantiationException ex)
                        {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        }
                        catch (IllegalAccessException ex)
                        {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        }
                    }    

                }
                // A KeyNotFoundException anywhere in the loop jumps past this call, which leaves
                // the returned instance with a null list.
                instance.setTransactionTypeList(TransactionTypeListList);

            }
            catch (KeyNotFoundException e) {
            }
    
    
            return instance;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    
    
    }    
    
    public List<StringTO> getTransactionTypeList() {
        return transactionTypeList;
    }



    public void setTransactionTypeList(List<StringTO> transactionTypeList) {
        this.transactionTypeList = transactionTypeList;
    }

}
