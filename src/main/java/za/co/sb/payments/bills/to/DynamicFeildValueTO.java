/*
 * Holds one dynamic field entry (label, value, hint, reference, selection and extra text, a biller
 * id and name, and a list of nested transfer objects) and converts it to and from the generic Data
 * map. returnAsData writes the scalars under capitalised keys, the id as decimal text, and each
 * list element as a numbered child. returnInstanceFromData fills a new instance, parses the id
 * back to Long and rebuilds each child by reflection from its stored class name. Writing and
 * reading must agree on the key strings, because reading looks each value up by the same name.
 */
package za.co.sb.payments.bills.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DynamicFeildValueTO implements TransferObject{
	private static final long serialVersionUID = 1L;
public DynamicFeildValueTO(){
}
 private java.lang.String dynamicLabel ;
 private java.lang.String dynamicValue ;
 private java.lang.String dynamicHintText ;
 /**
  * The only scalar that is not text. It is written through Long.toString and parsed back with new
  * Long, so 42 becomes "42" and then 42 again.
  */
 private java.lang.Long billerId ;
 private java.lang.String billerName ;
 private java.lang.String mandatory ;
 private java.lang.String dynamicReference ;
 private java.lang.String selectedInfo ;
 /**
  * An untyped list. returnAsData casts each element to TransferObject, so an element of any other
  * type throws ClassCastException there.
  */
 private java.util.List additionalInfoList ;
 private java.lang.String additionalInformation ;
 /**
  * Builds a new DataImpl tagged with this class name. Every scalar key is written, with a null
  * value when its field is null.
  */
 public Data returnAsData() {
    Data data = new DataImpl();
    data.setDTOClassName(this.getClass().getName());
    String currentKey ="";
      if (getDynamicLabel() != null){
             data.addValue("DynamicLabel", getDynamicLabel().toString());
      }else{
             data.addValue("DynamicLabel", null);
      }
      if (getDynamicValue() != null){
             data.addValue("DynamicValue", getDynamicValue().toString());
      }else{
             data.addValue("DynamicValue", null);
      }
      if (getDynamicHintText() != null){
             data.addValue("DynamicHintText", getDynamicHintText().toString());
      }else{
             data.addValue("DynamicHintText", null);
      }
      if (getBillerId() != null){
             data.addValue("BillerId", getBillerId().toString());
      }else{
             data.addValue("BillerId", null);
      }
      if (getBillerName() != null){
             data.addValue("BillerName", getBillerName().toString());
      }else{
             data.addValue("BillerName", null);
      }
      if (getMandatory() != null){
             data.addValue("Mandatory", getMandatory().toString());
      }else{
             data.addValue("Mandatory", null);
      }
      if (getDynamicReference() != null){
             data.addValue("DynamicReference", getDynamicReference().toString());
      }else{
             data.addValue("DynamicReference", null);
      }
      if (getSelectedInfo() != null){
             data.addValue("SelectedInfo", getSelectedInfo().toString());
      }else{
             data.addValue("SelectedInfo", null);
      }
      // A null list and an empty list both write no children, so they look the same to the reader.
      if (getAdditionalInfoList() != null){
           int added = 0;
           for (int i = 0; i <getAdditionalInfoList().size(); i++) {
             try{
                // An element that raises NullValueException is printed to stderr and left out.
                // Later elements move up one place, so the keys stay without gaps, e.g. "AdditionalInfoList.2".
                data.addChild("AdditionalInfoList."+ added,TransferObjectUtil.returnAsData((TransferObject)(getAdditionalInfoList()).get(i)));
                added++;
             }
             catch(NullValueException ex){
                System.err.println(ex.getMessage());
             }
           }
      }
      // Written after the children, but returnInstanceFromData finds it by name, so this position
      // has no effect on reading.
      if (getAdditionalInformation() != null){
             data.addValue("AdditionalInformation", getAdditionalInformation().toString());
      }else{
             data.addValue("AdditionalInformation", null);
      }
    return data;
 }
 /**
  * Never reads the receiver's fields. data must carry exactly this class name, otherwise a
  * RuntimeException is thrown.
  */
 public TransferObject returnInstanceFromData(Data data) {
    if (this.getClass().getName().equals(data.getDTOClassName()) ){
       DynamicFeildValueTO instance = new DynamicFeildValueTO();
      // Each scalar has its own try block, so a missing key leaves only that field null.
      try  {
              if (data.getValue("DynamicLabel") != null){
                  instance.setDynamicLabel(new String(data.getValue("DynamicLabel")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("DynamicValue") != null){
                  instance.setDynamicValue(new String(data.getValue("DynamicValue")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("DynamicHintText") != null){
                  instance.setDynamicHintText(new String(data.getValue("DynamicHintText")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("BillerId") != null){
                  // new Long parses decimal text, so "42" gives 42. Text that is not a whole
                  // number throws NumberFormatException, which the KeyNotFoundException handler
                  // does not catch, so it leaves this method.
                  instance.setBillerId(new Long(data.getValue("BillerId")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("BillerName") != null){
                  instance.setBillerName(new String(data.getValue("BillerName")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("Mandatory") != null){
                  instance.setMandatory(new String(data.getValue("Mandatory")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("DynamicReference") != null){
                  instance.setDynamicReference(new String(data.getValue("DynamicReference")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("SelectedInfo") != null){
                  instance.setSelectedInfo(new String(data.getValue("SelectedInfo")));
              }
      }catch (KeyNotFoundException e) {}
          try  {
              // The loop walks every child key of data and filters them by prefix below.
              List AdditionalInfoListKeys = data.getChildrenKeyList();
              ArrayList AdditionalInfoListList = new ArrayList();
              Class additionalInfoListClass = null;
              TransferObject additionalInfoListTO = null;
              for (int i = 0;i <AdditionalInfoListKeys.size(); i++) {
                 // The two indexOf tests together accept only keys whose list name is found at
                 // position 0, that is, keys that begin with "AdditionalInfoList".
                 if(((String)AdditionalInfoListKeys.get(i)).indexOf("AdditionalInfoList") >-1 &&((String)AdditionalInfoListKeys.get(i)).indexOf("AdditionalInfoList") <1  ){
                    try {
                       // Loads the class named in the child map and creates it with a no-argument
                       // constructor, giving TransferObjectUtil an object to fill.
                       additionalInfoListClass = Class.forName(data.getChild((String)AdditionalInfoListKeys.get(i)).getDTOClassName());
                       additionalInfoListTO =(TransferObject) additionalInfoListClass.newInstance();
                       // The number after the dot is used as the insert position, so
                       // "AdditionalInfoList.1" goes to index 1. The gap-free numbering written by
                       // returnAsData only works here if no key arrives with an index larger than
                       // the number already inserted; otherwise ArrayList.add throws
                       // IndexOutOfBoundsException.
                       AdditionalInfoListList.add(Integer.parseInt(((String)AdditionalInfoListKeys.get(i)).split("\\.")[1]),
                                     TransferObjectUtil.returnInstanceFromData(additionalInfoListTO,data.getChild((String)AdditionalInfoListKeys.get(i))));
                     }catch (ClassNotFoundException ex) {
                        // Class loading and instantiation failures are printed to stderr and
                        // rethrown unchecked, which stops the whole rebuild.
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
                  // This is always set, so data without matching children gives an empty list
                  // rather than null.
                  instance.setAdditionalInfoList(AdditionalInfoListList);
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("AdditionalInformation") != null){
                  instance.setAdditionalInformation(new String(data.getValue("AdditionalInformation")));
              }
      }catch (KeyNotFoundException e) {}
      // Fields whose values were null or missing keep the new instance's default of null.
      return instance;
   } else
        throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName()) ;
  }
   /**
    * @return the dynamicReference
    */
   public java.lang.String getDynamicReference() {
      return dynamicReference;
   }
  
   /**
    * @param dynamicReference the dynamicReference to set
    */
   public void setDynamicReference(java.lang.String dynamicReference) {
      this.dynamicReference = dynamicReference;
   }
   /**
    * @return the mandatory
    */
   public java.lang.String getMandatory() {
      return mandatory;
   }

   /**
    * @param mandatory the mandatory to set
    */
   public void setMandatory(java.lang.String mandatory) {
      this.mandatory = mandatory;
   }
   /**
    * @return the dynamicLabel
    */
   public java.lang.String getDynamicLabel() {
      return dynamicLabel;
   }

   /**
    * @param dynamicLabel the dynamicLabel to set
    */
   public void setDynamicLabel(java.lang.String dynamicLabel) {
      this.dynamicLabel = dynamicLabel;
   }

   /**
    * @return the dynamicValue
    */
   public java.lang.String getDynamicValue() {
      return dynamicValue;
   }

   /**
    * @param dynamicValue the dynamicValue to set
    */
   public void setDynamicValue(java.lang.String dynamicValue) {
      this.dynamicValue = dynamicValue;
   }

   /**
    * @return the dynamicHintText
    */
   public java.lang.String getDynamicHintText() {
      return dynamicHintText;
   }

  
   /**
    * @param dynamicHintText the dynamicHintText to set
    */
   public void setDynamicHintText(java.lang.String dynamicHintText) {
      this.dynamicHintText = dynamicHintText;
   }

  
   /**
    * @return the billerId
    */
   public java.lang.Long getBillerId() {
      return billerId;
   }

  
   /**
    * @param billerId the billerId to set
    */
   public void setBillerId(java.lang.Long billerId) {
      this.billerId = billerId;
   }

  
   /**
    * @return the billerName
    */
   public java.lang.String getBillerName() {
      return billerName;
   }

  
   /**
    * @param billerName the billerName to set
    */
   public void setBillerName(java.lang.String billerName) {
      this.billerName = billerName;
   }

  
   /**
    * @return the additionalInformation
    */
   public java.lang.String getAdditionalInformation() {
      return additionalInformation;
   }

  
   /**
    * @param additionalInformation the additionalInformation to set
    */
   public void setAdditionalInformation(java.lang.String additionalInformation) {
      this.additionalInformation = additionalInformation;
   }

  
   /**
    * @return the selectedInfo
    */
   public java.lang.String getSelectedInfo() {
      return selectedInfo;
   }

  
   /**
    * @param selectedInfo the selectedInfo to set
    */
   public void setSelectedInfo(java.lang.String selectedInfo) {
      this.selectedInfo = selectedInfo;
   }

  
   /**
    * @return the additionalInfoList
    */
   public java.util.List getAdditionalInfoList() {
      // Returns the stored list reference itself, so changes made through it show up in the next
      // returnAsData.
      return additionalInfoList;
   }

  
   /**
    * @param additionalInfoList the additionalInfoList to set
    */
   public void setAdditionalInfoList(java.util.List additionalInfoList) {
      // Stores the caller's list reference as given. The rebuilt list from returnInstanceFromData
      // is an ArrayList of whatever TransferObjectUtil returned for each child.
      this.additionalInfoList = additionalInfoList;
   }


}
