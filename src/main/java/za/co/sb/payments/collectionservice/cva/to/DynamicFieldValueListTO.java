/*
 * Holds one page of DynamicFeildValueTO elements together with the paging values kept by
 * ListTransferObject, and converts both to and from a Data tree. returnAsData writes each element
 * as a numbered child, then the five paging values as text. returnInstanceFromData rebuilds the
 * elements in index order and parses the paging values back. incrementList and getList give the
 * superclass a way to set and read the same list held in dynamicFeildList.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DynamicFieldValueListTO    extends ListTransferObject {

	
	private static final long serialVersionUID = 2565938166811047092L;
	
	/**
	 * The only store for the page's elements; setDynamicFeildList, incrementList and getList all
	 * read or write this one reference.
	 */
	private List<DynamicFeildValueTO> dynamicFeildList;
	
	   
    public Data returnAsData()
    {
        Data data = new DataImpl();
        data.setDTOClassName(this.getClass().getName());
        String currentKey = "";

            // Each written element becomes a child "DynamicFeildList.<index>", e.g. "DynamicFeildList.2",
            // with indexes numbered from 0 and no gaps.
            // An element that throws NullValueException is logged and not written.
            if(getDynamicFeildList() != null) {
                int written = 0;
                for(int i = 0; i < getDynamicFeildList().size(); i++)   {
                    try {
                        data.addChild("DynamicFeildList." + written, TransferObjectUtil.returnAsData(getDynamicFeildList().get(i)));
                        written++;
                    } catch (NullValueException ex) {
                        System.err.println(ex.getMessage());
                    }
                }
            }

        // The paging values come from the superclass and are written as text, e.g. lastPage true
        // as "true" and a page count of 3 as "3"; the key spelling "Postition" must match the read
        // side.
        data.addValue("LastPage", Boolean.toString(getLastPage()));
        data.addValue("PageCount", Integer.toString(getPageCount()));
        data.addValue("Postition", Integer.toString(getPostition()));
        data.addValue("PageSize", Integer.toString(getPageSize()));
        data.addValue("RowCount", Integer.toString(getRowCount()));

        return data;
    }

    /**
     * Builds a fresh instance and leaves this one unchanged; a Data carrying another class name is
     * rejected with a RuntimeException.
     */
    public TransferObject returnInstanceFromData(Data data)
    {
        if(this.getClass().getName().equals(data.getDTOClassName()))
        {
            DynamicFieldValueListTO instance = new DynamicFieldValueListTO();

           try {
           List DynamicFeildListKeys = data.getChildrenKeyList();
            ArrayList DynamicFeildListList = new ArrayList();
            Class dynamicFeildListClass = null;
            TransferObject dynamicFeildListTO = null;
            for(int i = 0; i < DynamicFeildListKeys.size(); i++) {
                // only child keys that start with "DynamicFeildList"; the suffix after '.' is the list index
                if(((String)DynamicFeildListKeys.get(i)).indexOf("DynamicFeildList") > -1 && ((String)DynamicFeildListKeys.get(i)).indexOf("DynamicFeildList") < 1) {
                    try {
                        // Each element's class is taken from the class name stored in its child,
                        // so it must be loadable and have an accessible no-argument constructor;
                        // failures are printed and rethrown unchecked.
                        dynamicFeildListClass = Class.forName(data.getChild((String)DynamicFeildListKeys.get(i)).getDTOClassName());
                    dynamicFeildListTO = (TransferObject)dynamicFeildListClass.newInstance();
                        // For the key "DynamicFeildList.2" the element is inserted at index 2,
                        // which needs indexes 0 and 1 to be present already; children must
                        // therefore come in ascending index order, or ArrayList.add throws.
                        DynamicFeildListList.add(Integer.parseInt(((String)DynamicFeildListKeys.get(i)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(dynamicFeildListTO, data.getChild((String)DynamicFeildListKeys.get(i))));
                    } catch (ClassNotFoundException ex) {
                        System.err.println(ex.getMessage());
                        throw new RuntimeException(ex);
                    } catch (InstantiationException ex) {
                        System.err.println(ex.getMessage());
                        throw new RuntimeException(ex);
                    } catch (IllegalAccessException ex) {
                        System.err.println(ex.getMessage());
                        throw new RuntimeException(ex);
                    }
                    }
                }
                // Set even when no child matched, so a page written without elements reads back
                // with an empty list rather than null.
                instance.setDynamicFeildList(DynamicFeildListList);
            } catch (KeyNotFoundException e) {
            }


            try {
                // The Boolean string constructor gives true only for "true" in any letter case;
                // null or any other text gives false.
                instance.setLastPage(new Boolean(data.getValue("LastPage")));
            } catch (KeyNotFoundException e) {
            }

            try {
                // Integer.parseInt throws NumberFormatException on null or non-numeric text, and
                // that exception is not caught here, so it ends the whole read.
                instance.setPageCount(Integer.parseInt(data.getValue("PageCount")));
            } catch (KeyNotFoundException e) {
            }

            try {
                instance.setPostition(Integer.parseInt(data.getValue("Postition")));
            } catch (KeyNotFoundException e) {
            }

            try {
                instance.setPageSize(Integer.parseInt(data.getValue("PageSize")));
            } catch (KeyNotFoundException e) {
            }

            try {
                instance.setRowCount(Integer.parseInt(data.getValue("RowCount")));
            } catch (KeyNotFoundException e) {
            }


            return instance;
        }
        else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    }


    
    public List<DynamicFeildValueTO> getDynamicFeildList() {
		return dynamicFeildList;
	}

	public void setDynamicFeildList(List<DynamicFeildValueTO> dynamicFeildList) {
		this.dynamicFeildList = dynamicFeildList;
	}

	/**
	 * Replaces the held list with subList rather than adding to it, with the same effect as
	 * setDynamicFeildList but without the element type check.
	 */
	public void  incrementList(List subList) {
		this.dynamicFeildList = subList;
	}

	 /**
	  * Returns the held list itself, so changes made through the returned list show up in this
	  * object.
	  */
	 public List getList() {
		 return this.dynamicFeildList;
	}


	
}
