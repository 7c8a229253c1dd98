/*
 * Records who updated a debtor and when, who authorised it and when, and a list of FieldDetails,
 * and converts all of this to and from Data. returnAsData writes the scalar fields as text, with
 * dates as epoch milliseconds, and each list element as a child Data keyed by its index.
 * returnInstanceFromData checks the class name, reads the scalars back, and rebuilds the list by
 * creating each child's recorded class through reflection. equals and hashCode use only the
 * trimmed updater name and the update time to the second. As a result, hash-based collections
 * treat two such audits as the same key.
 */
package za.co.sb.payments.biller.to;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorUpdatedAudit implements TransferObject {

    private static final long serialVersionUID = -5904255791778196336L;
    private String updatedBy;
    private Date updatedDateTime;
    private Date authorisedDateTime;
    private String authorisedBy;
    /**
     * May be null; returnAsData then writes no children, while returnInstanceFromData sets a list,
     * possibly empty, unless a KeyNotFoundException interrupts the read.
     */
    private List<FieldDetails> fieldDetailsList;



    /**
     * Writes the class name, four scalar entries with null values kept, and then one child per
     * list element.
     */
    public Data returnAsData() {
        Data data = new DataImpl(); 
        data.setDTOClassName(getClass().getName());
        String currentKey = "";


        if (this.getUpdatedBy() != null){  
            data.addValue("UpdatedBy", this.getUpdatedBy().toString());
        } else {
            data.addValue("UpdatedBy", null);
        }

        if (this.getUpdatedDateTime() != null){  
            data.addValue("UpdatedDateTime", Long.toString(this.getUpdatedDateTime().getTime()));
        } else {
            data.addValue("UpdatedDateTime", null);
        }

        if (this.getAuthorisedDateTime() != null){  
            data.addValue("AuthorisedDateTime", Long.toString(this.getAuthorisedDateTime().getTime()));
        } else {
            data.addValue("AuthorisedDateTime", null);
        }

        if (this.getAuthorisedBy() != null){  
            data.addValue("AuthorisedBy", this.getAuthorisedBy().toString());
        } else {
            data.addValue("AuthorisedBy", null);
        }
        // Each element is added as child "FieldDetailsList.<index>", e.g. the third element under
        // "FieldDetailsList.2". returnInstanceFromData relies on this prefix and index. An element
        // that cannot be converted is logged and skipped, and later elements take the next index.
        if (this.getFieldDetailsList() != null) { 
            int childIndex = 0;
            for (int i = 0; i < this.getFieldDetailsList().size(); i++) { 
                try {
                    data.addChild("FieldDetailsList." + childIndex, TransferObjectUtil.returnAsData(this.getFieldDetailsList().get(i)));
                    childIndex++;
                } catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }
        return data; 
    } 

    /**
     * Builds a new instance from Data written by returnAsData; a different recorded class name
     * raises RuntimeException.
     */
    public TransferObject returnInstanceFromData(Data data) {
        if(this.getClass().getName().equals(data.getDTOClassName())){ 
            DebtorUpdatedAudit instance = new DebtorUpdatedAudit();

            try {
                if (data.getValue("UpdatedBy") != null) {
                    instance.setUpdatedBy(new String(data.getValue("UpdatedBy")));
                }
            } catch (KeyNotFoundException ex) { 
            } 

            // A null or blank value gives a null date; otherwise the text must be an epoch
            // millisecond count, e.g. "1000", or Long.parseLong throws NumberFormatException.
            String UpdatedDateTimeTm = data.getValue("UpdatedDateTime");

            if (UpdatedDateTimeTm != null && !UpdatedDateTimeTm.trim().equals("")) {
                Date UpdatedDateTimeTime = new java.util.Date(java.lang.Long.parseLong(UpdatedDateTimeTm));
                instance.setUpdatedDateTime(UpdatedDateTimeTime);
            } else {
                instance.setUpdatedDateTime(null);
            }


            String AuthorisedDateTimeTm = data.getValue("AuthorisedDateTime");

            if (AuthorisedDateTimeTm != null && !AuthorisedDateTimeTm.trim().equals("")) {
                Date AuthorisedDateTimeTime = new java.util.Date(java.lang.Long.parseLong(AuthorisedDateTimeTm));
                instance.setAuthorisedDateTime(AuthorisedDateTimeTime);
            } else {
                instance.setAuthorisedDateTime(null);
            }

            try {
                if (data.getValue("AuthorisedBy") != null) {
                    instance.setAuthorisedBy(new String(data.getValue("AuthorisedBy")));
                }
            } catch (KeyNotFoundException ex) { 
            } 
            try { 
                // Children are visited in the order getChildrenKeyList returns them, and that
                // order decides whether the indexed inserts below succeed.
                List FieldDetailsListKeys = data.getChildrenKeyList();

                List FieldDetailsListList = new ArrayList();
                Class fieldDetailsListClass = null;
                TransferObject fieldDetailsListTO = null;
                for (int i = 0; i < FieldDetailsListKeys.size(); i++) {
                    // Keeps only keys that start with "FieldDetailsList": indexOf must return
                    // exactly 0, so a key such as "XFieldDetailsList.0" is skipped.
                    if (((String) FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") > -1 && ((String) FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") < 1) {
                        try {
                            // The element type is whatever class name the child recorded, created
                            // with its no-argument constructor; each reflection failure is printed
                            // and rethrown as RuntimeException.
                            fieldDetailsListClass = Class.forName(data.getChild((String) FieldDetailsListKeys.get(i)).getDTOClassName());
                            fieldDetailsListTO = (TransferObject) fieldDetailsListClass.newInstance(); 
                            // Each element goes to the index after the dot, e.g.
                            // "FieldDetailsList.2" goes to position 2. ArrayList.add(index,
                            // element) throws IndexOutOfBoundsException when the index exceeds the
                            // current size, so keys must arrive in ascending order with no gaps,
                            // as returnAsData numbers them.
                            FieldDetailsListList.add(Integer.parseInt(((String) FieldDetailsListKeys.get(i)).split("\\.")[1]) , TransferObjectUtil.returnInstanceFromData(fieldDetailsListTO, data.getChild((String) FieldDetailsListKeys.get(i))));
                        } catch (ClassNotFoundException ex) {
                            System.err.println(ex.getMessage());
                            throw new java.lang.RuntimeException(ex);
                        } catch (InstantiationException ex) {
                            System.err.println(ex.getMessage());
                            throw new java.lang.RuntimeException(ex);
                        } catch (IllegalAccessException ex) {
                            System.err.println(ex.getMessage());
                            throw new java.lang.RuntimeException(ex);
                        }
                    }
                }

                // A KeyNotFoundException anywhere in this block skips this call and leaves the
                // list null on the new instance.
                instance.setFieldDetailsList(FieldDetailsListList);
            } catch (KeyNotFoundException ex) {  
            }

            return instance;
        } else { 
            throw new java.lang.RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        } 
    } 


    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Date getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(Date updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public Date getAuthorisedDateTime() {
        return authorisedDateTime;
    }

    public void setAuthorisedDateTime(Date authorisedDateTime) {
        this.authorisedDateTime = authorisedDateTime;
    }

    public String getAuthorisedBy() {
        return authorisedBy;
    }

    public void setAuthorisedBy(String authorisedBy) {
        this.authorisedBy = authorisedBy;
    }
    public List<FieldDetails> getFieldDetailsList() {
        return fieldDetailsList;
    }

    public void setFieldDetailsList(List<FieldDetails> fieldDetailsList) {
        this.fieldDetailsList = fieldDetailsList;
    }

    /**
     * Two audits are equal when updatedBy matches after trimming and updatedDateTime matches to
     * the second in the default time zone. Milliseconds, the authorisation fields and the field
     * details are ignored. A null updatedBy or updatedDateTime matches only a null one. For example,
     * 10:15:30.100 and 10:15:30.900 on the same day compare equal.
     */
    @Override
    public boolean equals(Object debtor){
      if(debtor instanceof DebtorUpdatedAudit){
          DebtorUpdatedAudit debtorAudit = (DebtorUpdatedAudit) debtor;
        
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // must not be shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        String updatedDateString = debtorAudit.getUpdatedDateTime() == null ? null : dateFormat.format(debtorAudit.getUpdatedDateTime());
        String thisUpdatedDateString = updatedDateTime == null ? null : dateFormat.format(updatedDateTime);
        if(Objects.equals(updatedBy == null ? null : updatedBy.trim(), debtorAudit.getUpdatedBy() == null ? null : debtorAudit.getUpdatedBy().trim())
            && Objects.equals(thisUpdatedDateString, updatedDateString)){
          return true;
        }else{
          return false;
        }
      }else{ 
        return false;
      }
    }

    @Override
    public int hashCode() {
        // Uses the same trimmed updater and second-level date text that equals compares, so equal
        // audits always get equal hashes; e.g. updates 400 ms apart within one second hash alike.
        int result = updatedBy == null ? 0 : updatedBy.trim().hashCode();
        String dateString = updatedDateTime == null ? "" : new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(updatedDateTime);
        return 31 * result + dateString.hashCode();
    }

}
