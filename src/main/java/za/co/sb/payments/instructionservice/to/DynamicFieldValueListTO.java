/*
 * Converts a paged list of dynamic field value transfer objects to and from the generic Data tree.
 * returnAsData writes each list item as a child keyed "DynamicFeildList.<n>", followed by the five
 * paging values inherited from ListTransferObject. returnInstanceFromData reads those keys back
 * into a new instance and rebuilds each child by loading the class named inside it. Both sides
 * must use the same key names, including the spelling "Postition". incrementList and getList work
 * on the same field as the typed getter and setter.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DynamicFieldValueListTO extends ListTransferObject {
	
	private static final long serialVersionUID = 2565938166811047092L;

	/**
	 * The typed accessors, getList and incrementList all use this list, and when it is null
	 * returnAsData writes no children.
	 */
	private List<DynamicFeildValueTO> dynamicFeildList;
    
    
    
    @Override
    public Data returnAsData() {
        Data aData = new DataImpl();
        aData.setDTOClassName(this.getClass().getName());
        String itemKey = "";
        
        
                if (getDynamicFeildList() != null) {			
        		// y counts only the items actually written, so child indices start at 0 and have
        		// no gaps even when x passes over a failed item.
        		int y = 0;
        		for(int x=0;x<getDynamicFeildList().size();x++) {
        		    // An item whose conversion throws NullValueException is logged and left out,
        		    // and the next written item takes the next free index.
        		    try {
                                      aData.addChild("DynamicFeildList." + y, TransferObjectUtil.returnAsData(getDynamicFeildList().get(x)));
                                      y++;
                                    } catch (NullValueException ex) {
                                      System.err.println(ex.getMessage());
                                    }				
        		}
    		}
    	   
    	
    	
        
        // The paging values are always written, as text the read side can parse back with new
        // Boolean and Integer.parseInt.
        aData.addValue("LastPage", Boolean.toString(getLastPage()));
        
        aData.addValue("PageCount", Integer.toString(getPageCount()));
        
        aData.addValue("Postition", Integer.toString(getPostition()));
        
        aData.addValue("PageSize", Integer.toString(getPageSize()));
        
        aData.addValue("RowCount", Integer.toString(getRowCount()));
        
        return aData;
    }
    
	
	
	@Override
    public TransferObject returnInstanceFromData(Data aData) {
        // The stored class name must equal this exact runtime class, so Data written by any other
        // class is rejected with a RuntimeException.
        if (this.getClass().getName().equals(aData.getDTOClassName())) {
            
            DynamicFieldValueListTO anInstance = new DynamicFieldValueListTO();
            
            // DynamicFeildList ...
            try {
                List DynamicFeildListKeys = aData.getChildrenKeyList();
                List DynamicFeildListList = new ArrayList();
                Class DynamicFeildListClass;
                TransferObject DynamicFeildListTO = null;
                for (int x=0; x<DynamicFeildListKeys.size(); x++) {
                    // Both indexOf tests together accept only keys that begin with
                    // "DynamicFeildList", and every other child is ignored.
                    if (((String)DynamicFeildListKeys.get(x)).indexOf("DynamicFeildList")>-1 && ((String)DynamicFeildListKeys.get(x)).indexOf("DynamicFeildList")<1) {
                                    try { 
                                            DynamicFeildListClass = Class.forName(aData.getChild((String)DynamicFeildListKeys.get(x)).getDTOClassName()); 
                                            DynamicFeildListTO = (TransferObject)DynamicFeildListClass.newInstance();
                                            // The item goes in at the index after the dot, and
                                            // ArrayList.add with an index needs that index to be
                                            // no greater than the current size, so children must
                                            // arrive in ascending order: .0, .1, .2 works, but .1
                                            // before .0 throws IndexOutOfBoundsException.
                                            DynamicFeildListList.add(Integer.parseInt(((String)DynamicFeildListKeys.get(x)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(DynamicFeildListTO, aData.getChild((String)DynamicFeildListKeys.get(x))));
                                    } catch (java.lang.ClassNotFoundException ex) {
                                            System.err.println(ex.getMessage());
                                            throw new RuntimeException(ex);
                                    } catch (java.lang.InstantiationException ex) {
                                            System.err.println(ex.getMessage());
                                            throw new RuntimeException(ex);
                                    } catch (java.lang.IllegalAccessException ex) {
                                            System.err.println(ex.getMessage());
                                            throw new RuntimeException(ex);
                                    } 
                    }
                }
                
                
                
                
                    // This runs only if the loop finishes without a KeyNotFoundException, and if
                    // no child matches, the list is set empty rather than left null.
                    anInstance.setDynamicFeildList(DynamicFeildListList);
                
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //dynamicFeildList is null
            }
            
            // LastPage ...
            try {
		// new Boolean gives true only for "true" in any letter case, and any other text gives
		// false.
		anInstance.setLastPage(new Boolean(aData.getValue("LastPage")));
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //lastPage is null
            }
            
            
            // PageCount ...
            try {
		// A missing key leaves the field as the new instance holds it, but a non-numeric value
		// makes parseInt throw NumberFormatException, which nothing here catches.
		anInstance.setPageCount(Integer.parseInt(aData.getValue("PageCount")));
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //pageCount is null
            }
            
            
            // Postition ...
            try {
		anInstance.setPostition(Integer.parseInt(aData.getValue("Postition")));
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //postition is null
            }
            
            
            // PageSize ...
            try {
		anInstance.setPageSize(Integer.parseInt(aData.getValue("PageSize")));
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //pageSize is null
            }
            
            
            // RowCount ...
            try {
		anInstance.setRowCount(Integer.parseInt(aData.getValue("RowCount")));
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //rowCount is null
            }
            
            
            return anInstance;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - "+ this.getClass().getName());
        }
    }

    public List<DynamicFeildValueTO> getDynamicFeildList() {
		return dynamicFeildList;
	}



    public void setDynamicFeildList(List<DynamicFeildValueTO> dynamicFeildList) {
		this.dynamicFeildList = dynamicFeildList;
	}



	/**
	 * subList becomes the whole list and replaces what was held, and the raw type means its
	 * elements are not type-checked.
	 */
	@Override
	public void incrementList(List subList) {
	   this.dynamicFeildList = subList;
		
	}



	@Override
	public List getList() {
		return dynamicFeildList;
	}
}
