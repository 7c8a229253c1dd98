/*
 * Holds eight text attributes of a dispensation and converts them to and from the generic Data
 * map. returnAsData writes each field under its capitalised name, with a null value when the field
 * is null. returnInstanceFromData first checks that the map carries this class's name, then reads
 * the same keys into a new instance. There are no nested children and no type conversions; every
 * value stays a String in both directions.
 */
package za.co.sb.payments.bills.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class DispensationTO implements TransferObject{

 private static final long serialVersionUID = -4409154258742139873L;

 private java.lang.String category ;

 /**
  * This field and the ones after it start with a capital letter, but their Data keys follow the
  * getter names. For example, getCustomsClientNumber's value is written under
  * "CustomsClientNumber".
  */
 private java.lang.String CustomsClientNumber ;

 private java.lang.String AuthIssuer ;

 private java.lang.String ADInternalAuthNumberDate ;

 private java.lang.String ADInternalAuthNumber ;

 private java.lang.String SARBAuthRefNumber ;

 private java.lang.String SARBAuthAppNumber ;

 private java.lang.String SectionOfRulings ;


 /**
  * Every key is written even when its field is null, so a reader always finds all eight keys, with
  * null where a value is absent.
  */
 public Data returnAsData() {
    Data data = new DataImpl();
    data.setDTOClassName(this.getClass().getName());
    String currentKey ="";

      if (getCategory() != null){
             // toString on a String returns that same string, so the stored value is the field
             // unchanged.
             data.addValue("Category", getCategory().toString());
      }else{
             data.addValue("Category", null);
      }
      if (getCustomsClientNumber() != null){
             data.addValue("CustomsClientNumber", getCustomsClientNumber().toString());
      }else{
             data.addValue("CustomsClientNumber", null);
      }
      if (getAuthIssuer() != null){
             data.addValue("AuthIssuer", getAuthIssuer().toString());
      }else{
             data.addValue("AuthIssuer", null);
      }
      if (getADInternalAuthNumberDate() != null){
             data.addValue("ADInternalAuthNumberDate", getADInternalAuthNumberDate().toString());
      }else{
             data.addValue("ADInternalAuthNumberDate", null);
      }
      if (getADInternalAuthNumber() != null){
             data.addValue("ADInternalAuthNumber", getADInternalAuthNumber().toString());
      }else{
             data.addValue("ADInternalAuthNumber", null);
      }
      if (getSARBAuthRefNumber() != null){
             data.addValue("SARBAuthRefNumber", getSARBAuthRefNumber().toString());
      }else{
             data.addValue("SARBAuthRefNumber", null);
      }
      if (getSARBAuthAppNumber() != null){
             data.addValue("SARBAuthAppNumber", getSARBAuthAppNumber().toString());
      }else{
             data.addValue("SARBAuthAppNumber", null);
      }
      if (getSectionOfRulings() != null){
             data.addValue("SectionOfRulings", getSectionOfRulings().toString());
      }else{
             data.addValue("SectionOfRulings", null);
      }

    return data;
 }


 /**
  * Ignores the receiver's fields and fills a new instance. A class name in data that differs in
  * any way, including a subclass name, throws RuntimeException.
  */
 public TransferObject returnInstanceFromData(Data data) {
    if (this.getClass().getName().equals(data.getDTOClassName()) ){
       DispensationTO instance = new DispensationTO();

      // Each field is read in its own try block, so a KeyNotFoundException for one key leaves only
      // that field null and the rest still load.
      try  {
              if (data.getValue("Category") != null){
                  // new String stores a distinct copy of the text held in data.
                  instance.setCategory(new String(data.getValue("Category")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("CustomsClientNumber") != null){
                  instance.setCustomsClientNumber(new String(data.getValue("CustomsClientNumber")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("AuthIssuer") != null){
                  instance.setAuthIssuer(new String(data.getValue("AuthIssuer")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              // This value stays plain text; neither method parses it or checks its format.
              if (data.getValue("ADInternalAuthNumberDate") != null){
                  instance.setADInternalAuthNumberDate(new String(data.getValue("ADInternalAuthNumberDate")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("ADInternalAuthNumber") != null){
                  instance.setADInternalAuthNumber(new String(data.getValue("ADInternalAuthNumber")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("SARBAuthRefNumber") != null){
                  instance.setSARBAuthRefNumber(new String(data.getValue("SARBAuthRefNumber")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("SARBAuthAppNumber") != null){
                  instance.setSARBAuthAppNumber(new String(data.getValue("SARBAuthAppNumber")));
              }
      }catch (KeyNotFoundException e) {}
      try  {
              if (data.getValue("SectionOfRulings") != null){
                  instance.setSectionOfRulings(new String(data.getValue("SectionOfRulings")));
              }
      }catch (KeyNotFoundException e) {}


      // Fields whose values were null or missing keep the new instance's default of null.
      return instance;
   } else
        throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName()) ;
  }

  
   /**
    * @return the category
    */
   public java.lang.String getCategory() {
      return category;
   }

  
   /**
    * @param category the category to set
    */
   public void setCategory(java.lang.String category) {
      this.category = category;
   }

  
   /**
    * @return the customsClientNumber
    */
   public java.lang.String getCustomsClientNumber() {
      return CustomsClientNumber;
   }

  
   /**
    * @param customsClientNumber the customsClientNumber to set
    */
   public void setCustomsClientNumber(java.lang.String customsClientNumber) {
      // The field name differs from the parameter only by its capital first letter, so this plain
      // assignment reaches the field without needing this.
      CustomsClientNumber = customsClientNumber;
   }

  
   /**
    * @return the authIssuer
    */
   public java.lang.String getAuthIssuer() {
      return AuthIssuer;
   }

  
   /**
    * @param authIssuer the authIssuer to set
    */
   public void setAuthIssuer(java.lang.String authIssuer) {
      AuthIssuer = authIssuer;
   }

  
   /**
    * @return the aDInternalAuthNumberDate
    */
   public java.lang.String getADInternalAuthNumberDate() {
      return ADInternalAuthNumberDate;
   }

  
   /**
    * @param aDInternalAuthNumberDate the aDInternalAuthNumberDate to set
    */
   public void setADInternalAuthNumberDate(java.lang.String aDInternalAuthNumberDate) {
      ADInternalAuthNumberDate = aDInternalAuthNumberDate;
   }

  
   /**
    * @return the aDInternalAuthNumber
    */
   public java.lang.String getADInternalAuthNumber() {
      return ADInternalAuthNumber;
   }

  
   /**
    * @param aDInternalAuthNumber the aDInternalAuthNumber to set
    */
   public void setADInternalAuthNumber(java.lang.String aDInternalAuthNumber) {
      ADInternalAuthNumber = aDInternalAuthNumber;
   }

  
   /**
    * @return the sARBAuthRefNumber
    */
   public java.lang.String getSARBAuthRefNumber() {
      return SARBAuthRefNumber;
   }

  
   /**
    * @param sARBAuthRefNumber the sARBAuthRefNumber to set
    */
   public void setSARBAuthRefNumber(java.lang.String sARBAuthRefNumber) {
      SARBAuthRefNumber = sARBAuthRefNumber;
   }

  
   /**
    * @return the sARBAuthAppNumber
    */
   public java.lang.String getSARBAuthAppNumber() {
      return SARBAuthAppNumber;
   }

  
   /**
    * @param sARBAuthAppNumber the sARBAuthAppNumber to set
    */
   public void setSARBAuthAppNumber(java.lang.String sARBAuthAppNumber) {
      SARBAuthAppNumber = sARBAuthAppNumber;
   }

  
   /**
    * @return the sectionOfRulings
    */
   public java.lang.String getSectionOfRulings() {
      return SectionOfRulings;
   }

  
   /**
    * @param sectionOfRulings the sectionOfRulings to set
    */
   public void setSectionOfRulings(java.lang.String sectionOfRulings) {
      SectionOfRulings = sectionOfRulings;
   }


}
