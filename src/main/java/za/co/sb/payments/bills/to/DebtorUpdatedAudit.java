/*
 * Holds one update audit entry (who updated it and when, who authorised it and when) plus a list
 * of field detail entries, and converts itself to and from the generic Data map. returnAsData
 * writes each scalar under a capitalised key, dates as millisecond text, and each list element as
 * a numbered child. returnInstanceFromData reverses this on a new object and rebuilds the children
 * by reflection from their stored class names. equals and hashCode look only at the updater and
 * the update time to the second, so audits with different authorisers or field lists can still be
 * equal.
 */
package za.co.sb.payments.bills.to;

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

public class DebtorUpdatedAudit implements TransferObject{

 private static final long serialVersionUID = -5904255791778196336L;

 private java.lang.String updatedBy ;

 private java.util.Date updatedDateTime ;

 private java.util.Date authorisedDateTime ;

 private java.lang.String authorisedBy ;

 /**
  * Each element is cast to TransferObject in returnAsData, so an element of any other type throws
  * ClassCastException there.
  */
 private java.util.List<FieldDetails> fieldDetailsList ;

 /**
  * Builds a new DataImpl tagged with this class name. Every scalar key is written even when its
  * field is null, with a null value, so a reader finds all four keys either way.
  */
 public Data returnAsData() {
    Data data = new DataImpl();
    data.setDTOClassName(this.getClass().getName());
    String currentKey ="";

      if (getUpdatedBy() != null){
             data.addValue("UpdatedBy", getUpdatedBy().toString());
      }else{
             data.addValue("UpdatedBy", null);
      }
      if (getUpdatedDateTime() != null){
             // Dates are stored as epoch milliseconds in decimal text; for example, a Date 1000 ms
             // after the epoch is written as "1000".
             data.addValue("UpdatedDateTime", Long.toString(getUpdatedDateTime().getTime()));
      }else{
             data.addValue("UpdatedDateTime", null);
      }
      if (getAuthorisedDateTime() != null){
             data.addValue("AuthorisedDateTime", Long.toString(getAuthorisedDateTime().getTime()));
      }else{
             data.addValue("AuthorisedDateTime", null);
      }
      if (getAuthorisedBy() != null){
             data.addValue("AuthorisedBy", getAuthorisedBy().toString());
      }else{
             data.addValue("AuthorisedBy", null);
      }

      // A null list writes no children, and neither does an empty list, so the two look the same
      // after a round trip.
      if (getFieldDetailsList() != null){
           int childIndex = 0;
           for (int i = 0; i <getFieldDetailsList().size(); i++) {
             try{
                // Children are keyed by the number already written, e.g. "FieldDetailsList.0". An
                // element that raises NullValueException is printed to stderr and left out without
                // taking a key, and the loop goes on.
                data.addChild("FieldDetailsList."+ childIndex,TransferObjectUtil.returnAsData((TransferObject)((List)getFieldDetailsList()).get(i)));
                childIndex++;
             }
             catch(NullValueException ex){
                System.err.println(ex.getMessage());
             }
           }
      }

    return data;
 }


 /**
  * Works as a factory and never reads the receiver's own fields. A new instance is filled from
  * data, and data must carry exactly this class name, not even a subclass name, or a
  * RuntimeException is thrown.
  */
 public TransferObject returnInstanceFromData(Data data) {
    if (this.getClass().getName().equals(data.getDTOClassName()) ){
       DebtorUpdatedAudit instance = new DebtorUpdatedAudit();

      try  {
              // A null value leaves the field null, and a KeyNotFoundException is swallowed, so a
              // missing key has the same effect.
              if (data.getValue("UpdatedBy") != null){
                  instance.setUpdatedBy(new String(data.getValue("UpdatedBy")));
              }
      }catch (KeyNotFoundException e) {}

      java.util.Date UpdatedDateTimeTime = null;
      // Unlike the string fields, the date reads are outside any try block. Null or blank text
      // gives a null date, and text that is not a whole number makes Long.parseLong throw
      // NumberFormatException out of this method.
      String UpdatedDateTimeTm = data.getValue("UpdatedDateTime");
      if ( (UpdatedDateTimeTm  != null) && (!UpdatedDateTimeTm.trim().equals("")) ){
         UpdatedDateTimeTime = new Date(Long.parseLong(UpdatedDateTimeTm));
         instance.setUpdatedDateTime(UpdatedDateTimeTime);
      } else {
         instance.setUpdatedDateTime(null);
      }

      java.util.Date AuthorisedDateTimeTime = null;
      String AuthorisedDateTimeTm = data.getValue("AuthorisedDateTime");
      if ( (AuthorisedDateTimeTm  != null) && (!AuthorisedDateTimeTm.trim().equals("")) ){
         AuthorisedDateTimeTime = new Date(Long.parseLong(AuthorisedDateTimeTm));
         instance.setAuthorisedDateTime(AuthorisedDateTimeTime);
      } else {
         instance.setAuthorisedDateTime(null);
      }

      try  {
              if (data.getValue("AuthorisedBy") != null){
                  instance.setAuthorisedBy(new String(data.getValue("AuthorisedBy")));
              }
      }catch (KeyNotFoundException e) {}
          try  {



              // The loop walks every child key of data, not only the keys of this list.
              List FieldDetailsListKeys = data.getChildrenKeyList();
              ArrayList FieldDetailsListList = new ArrayList();
              Class fieldDetailsListClass = null;
              TransferObject fieldDetailsListTO = null;
              for (int i = 0;i <FieldDetailsListKeys.size(); i++) {
                 // Together the two indexOf tests accept only keys where the list name is found at
                 // position 0, that is, keys that begin with it.
                 if(((String)FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") >-1 &&((String)FieldDetailsListKeys.get(i)).indexOf("FieldDetailsList") <1  ){
                    try {
                       // Loads the child's stored class name and creates an instance with its
                       // no-argument constructor, which TransferObjectUtil then fills from the
                       // child map.
                       fieldDetailsListClass = Class.forName(data.getChild((String)FieldDetailsListKeys.get(i)).getDTOClassName());
                       fieldDetailsListTO =(TransferObject) fieldDetailsListClass.newInstance();
                       // The text after the first dot is the insert position, so
                       // "FieldDetailsList.2" goes to index 2. ArrayList.add throws
                       // IndexOutOfBoundsException for an index above the current size, so each
                       // key's index must be no larger than the number of children already
                       // inserted.
                       FieldDetailsListList.add(Integer.parseInt(((String)FieldDetailsListKeys.get(i)).split("\\.")[1]),
                                     TransferObjectUtil.returnInstanceFromData(fieldDetailsListTO,data.getChild((String)FieldDetailsListKeys.get(i))));
                     }catch (ClassNotFoundException ex) {
                        // Each reflective failure is printed to stderr and rethrown unchecked,
                        // which abandons the whole rebuild.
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


                  // This is always set, so data with no matching children gives an empty list
                  // rather than null.
                  instance.setFieldDetailsList(FieldDetailsListList);
      }catch (KeyNotFoundException e) {}

      return instance;
   } else
        throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName()) ;
  }


   /**
    * @return the updatedBy
    */
   public java.lang.String getUpdatedBy() {
      return updatedBy;
   }


   /**
    * @param updatedBy the updatedBy to set
    */
   public void setUpdatedBy(java.lang.String updatedBy) {
      this.updatedBy = updatedBy;
   }


   /**
    * @return the updatedDateTime
    */
   public java.util.Date getUpdatedDateTime() {
      return updatedDateTime;
   }


   /**
    * @param updatedDateTime the updatedDateTime to set
    */
   public void setUpdatedDateTime(java.util.Date updatedDateTime) {
      this.updatedDateTime = updatedDateTime;
   }


   /**
    * @return the authorisedDateTime
    */
   public java.util.Date getAuthorisedDateTime() {
      return authorisedDateTime;
   }


   /**
    * @param authorisedDateTime the authorisedDateTime to set
    */
   public void setAuthorisedDateTime(java.util.Date authorisedDateTime) {
      this.authorisedDateTime = authorisedDateTime;
   }


   /**
    * @return the authorisedBy
    */
   public java.lang.String getAuthorisedBy() {
      return authorisedBy;
   }


   /**
    * @param authorisedBy the authorisedBy to set
    */
   public void setAuthorisedBy(java.lang.String authorisedBy) {
      this.authorisedBy = authorisedBy;
   }


   /**
    * @return the fieldDetailsList
    */
   public java.util.List<FieldDetails> getFieldDetailsList() {
      return fieldDetailsList;
   }


   /**
    * @param fieldDetailsList the fieldDetailsList to set
    */
   public void setFieldDetailsList(java.util.List<FieldDetails> fieldDetailsList) {
      this.fieldDetailsList = fieldDetailsList;
   }


   /**
    * Only the trimmed updatedBy and the updatedDateTime, to the whole second, decide equality.
    * A null value of either field matches only a null one.
    */
   @Override
   public boolean equals(Object debtor){
   	if(debtor instanceof DebtorUpdatedAudit){
   		DebtorUpdatedAudit debtorAudit = (DebtorUpdatedAudit) debtor;
   		// Formats in the default time zone to whole seconds. For example, 10:15:30.100 and
   		// 10:15:30.900 on the same day give the same text and compare equal.
   		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
   		String updatedDateString= debtorAudit.getUpdatedDateTime() == null ? null : dateFormat.format(debtorAudit.getUpdatedDateTime());
			String thisUpdatedDateString = updatedDateTime == null ? null : dateFormat.format(updatedDateTime);
			// Trimming makes " ops " and "ops" match, while a null on one side and a blank string
			// on the other do not.
			if (Objects.equals(updatedBy == null ? null : updatedBy.trim(), debtorAudit.getUpdatedBy() == null ? null : debtorAudit.getUpdatedBy().trim())
					&& Objects.equals(thisUpdatedDateString, updatedDateString)) {
   			return true;
   		} else
   			return false;
   	}
   	else{
   		return false;
   	}
   }

   /**
    * Built from the same trimmed updatedBy and second-level updatedDateTime text that equals uses.
    */
   @Override
   public int hashCode(){
      // Follows the same 31-multiplier scheme over the same inputs as equals, so equal audits get
      // equal hashes. When both fields are null the result is 0.
      int result = updatedBy == null ? 0 : updatedBy.trim().hashCode();
      return 31 * result + (updatedDateTime == null ? 0 : new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(updatedDateTime).hashCode());
   }
}
