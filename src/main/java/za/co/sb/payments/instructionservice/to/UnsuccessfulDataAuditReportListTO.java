/*
 * Holds one page of UnsuccessfulDataAuditReportTO rows plus paging counters inherited from
 * ListTransferObject, and converts the whole page to and from the Data tree. returnAsData stores
 * each row as a child keyed "UnsuccessfulDataAuditReportTOList.<n>" and the five paging values as
 * text entries. returnInstanceFromData rebuilds the rows by reflection from each child's class
 * name and parses the paging values back. The row list can also be grown a row or a batch at a
 * time, and it is created on first use. getList exposes that same list.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnsuccessfulDataAuditReportListTO extends ListTransferObject {

    private static final long serialVersionUID = -1367594540457362711L;
  
  
    public Data returnAsData() {

        Data data = new DataImpl();
    
        String currentKey = "";
    
        data.setDTOClassName(this.getClass().getName());
    
        if(getUnsuccessfulDataAuditReportTOList()!=null){
            // index advances only after a row is added, so a row that raises NullValueException
            // leaves no gap: with rows 0, 1 and 2 where row 1 fails, the keys are ...List.0 and
            // ...List.1.
            int index = 0;
            for(int i=0;i < getUnsuccessfulDataAuditReportTOList().size();i++){
                try {
                    data.addChild("UnsuccessfulDataAuditReportTOList." + index , TransferObjectUtil.returnAsData(getUnsuccessfulDataAuditReportTOList().get(i)));
                    index++;
                }
                catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }
      // The paging values are written even when the row list is null, and each is read back on its
      // own, apart from the rows.
      data.addValue("LastPage", Boolean.toString(getLastPage()));
      data.addValue("PageCount", Integer.toString(getPageCount()));
      // The key spelling "Postition" matches the getter and setter names and the reader, so all of
      // them must change together.
      data.addValue("Postition", Integer.toString(getPostition()));
      data.addValue("PageSize", Integer.toString(getPageSize()));
      data.addValue("RowCount", Integer.toString(getRowCount()));
    

        return data;
    }  
  
    @Override
    public TransferObject returnInstanceFromData(Data data) {

        if (this.getClass().getName().equals(data.getDTOClassName())) {

            UnsuccessfulDataAuditReportListTO instance = new UnsuccessfulDataAuditReportListTO();
    
            try {
                List UnsuccessfulDataAuditReportTOListKeys = data.getChildrenKeyList();
                ArrayList UnsuccessfulDataAuditReportTOListList = new ArrayList();
                Class unsuccessfulDataAuditReportTOListClass=null;
                TransferObject unsuccessfulDataAuditReportTOListTO=null;

                for(int i=0; i < UnsuccessfulDataAuditReportTOListKeys.size(); i++){

                    // only keys that start with the list name belong to this list
                    if (((String)UnsuccessfulDataAuditReportTOListKeys.get(i)).indexOf("UnsuccessfulDataAuditReportTOList") > -1  && ((String)UnsuccessfulDataAuditReportTOListKeys.get(i)).indexOf("UnsuccessfulDataAuditReportTOList") < 1){
                        try
                        {
                            // Each row is rebuilt as the class named in its child, and that class
                            // must have a no-argument constructor.
                            unsuccessfulDataAuditReportTOListClass = Class.forName (data.getChild((String)UnsuccessfulDataAuditReportTOListKeys.get(i)).getDTOClassName());
                            unsuccessfulDataAuditReportTOListTO = (TransferObject)unsuccessfulDataAuditReportTOListClass.newInstance ();
                            // The suffix after the dot sets the position, e.g. key
                            // "UnsuccessfulDataAuditReportTOList.4" inserts at 4. ArrayList.add
                            // throws IndexOutOfBoundsException when that index exceeds the current
                            // size, so the children must come in ascending order from 0.
                            UnsuccessfulDataAuditReportTOListList.add(Integer.parseInt(((String)UnsuccessfulDataAuditReportTOListKeys.get(i)).split("\\.")[1]) , TransferObjectUtil.returnInstanceFromData(unsuccessfulDataAuditReportTOListTO,  data.getChild ((String) UnsuccessfulDataAuditReportTOListKeys.get(i))));
                        }
                        catch (ClassNotFoundException ex)
                        {
                            // Printed, then rethrown unchecked, so one unresolvable row class
                            // stops the whole read.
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
                // Reached only if no KeyNotFoundException arose while walking the children.
                // Otherwise the rows stay null, while the paging values below are still read.
                instance.setUnsuccessfulDataAuditReportTOList(UnsuccessfulDataAuditReportTOListList);

            }
            catch (KeyNotFoundException e) {
            }
            try {
                // new Boolean(String) is true only for "true" in any letter case; any other text,
                // null included, gives false.
                instance.setLastPage(new Boolean(data.getValue("LastPage")));
            }
            catch (KeyNotFoundException e) {
            }
            try {
                // Each counter has its own try block, so a missing key leaves that counter at
                // whatever value the new instance starts with.
                instance.setPageCount(Integer.parseInt(data.getValue("PageCount")));
            }
            catch (KeyNotFoundException e) {
            }
            try {
                instance.setPostition(Integer.parseInt(data.getValue("Postition")));
            }
            catch (KeyNotFoundException e) {
            }
            try {
                instance.setPageSize(Integer.parseInt(data.getValue("PageSize")));
            }
            catch (KeyNotFoundException e) {
            }
            try {
                instance.setRowCount(Integer.parseInt(data.getValue("RowCount")));
            }
            catch (KeyNotFoundException e) {
            }
    
    
            return instance;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    
    
    }    
    
    
  
  /**
   * Package-private and null until a setter or one of the add methods runs.
   */
  List<UnsuccessfulDataAuditReportTO> unsuccessfulDataAuditReportTOList = null;
  
  public void setUnsuccessfulDataAuditReportTOList( List<UnsuccessfulDataAuditReportTO> unsuccessfulDataAuditReportTOList) {
    this.unsuccessfulDataAuditReportTOList = unsuccessfulDataAuditReportTOList;
  }
  
  public List<UnsuccessfulDataAuditReportTO> getUnsuccessfulDataAuditReportTOList() {
    return unsuccessfulDataAuditReportTOList;
  }
  
  /**
   * Creates the list on the first add, so callers need not set one up beforehand.
   */
  public void addUnsuccessfulDataAuditReportTO(UnsuccessfulDataAuditReportTO unsuccessfulDataAuditReportTO){
    if(unsuccessfulDataAuditReportTOList == null) {
        unsuccessfulDataAuditReportTOList = new ArrayList();
    }
    unsuccessfulDataAuditReportTOList.add(unsuccessfulDataAuditReportTO);
  }
  
  /**
   * A null subList changes nothing, and leaves the list null if it has not been created yet.
   * Otherwise all of its elements are appended in order after the existing rows.
   */
  public void incrementList(List subList) {
    if(subList != null) {
        if(unsuccessfulDataAuditReportTOList == null) {
            unsuccessfulDataAuditReportTOList = new ArrayList();
        }
        unsuccessfulDataAuditReportTOList.addAll(subList);
    }
  }
  
  /**
   * Returns the same list object as getUnsuccessfulDataAuditReportTOList, typed as a raw List.
   */
  public List getList() {
      return unsuccessfulDataAuditReportTOList;
  }
    
}
