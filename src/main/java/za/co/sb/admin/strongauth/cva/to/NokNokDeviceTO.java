/*
 * Holds six text attributes of a device and converts them to and from the generic Data form. Each
 * field becomes one string value under a capitalized key: Id, Info, DeviceType, Os, Manufacturer
 * or Model. returnAsData writes all six keys, null fields included. returnInstanceFromData checks
 * the stored class name and then reads each key into a new object. The key spellings in the two
 * methods must match exactly, because a key that is written under one spelling and read under
 * another leaves that field null.
 */
package za.co.sb.admin.strongauth.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class NokNokDeviceTO implements TransferObject {
  private static final long serialVersionUID = -6919874805148679914L;

   /**
   * @serial
   */
   private String id;
   /**
   * @serial
   */
   private String info;
   /**
   * @serial
   */
   private String deviceType;
   /**
   * @serial
   */
   private String os;
   /**
   * @serial
   */
   private String manufacturer;
   /**
   * @serial
   */
   private String model;


  public Data returnAsData() {

    Data data = new DataImpl();
    // Stamps the Data with this class's name, which returnInstanceFromData compares before it
    // reads anything.
    data.setDTOClassName(this.getClass().getName());
    String currentKey = "";


  // Each key is written even when its field is null, so the key is present with a null value
  // instead of missing. Calling toString on a String returns the same text.
  if (this.getId() != null) {
    data.addValue("Id", this.getId().toString());
  }
  else {
    data.addValue("Id", null);
  }

  if (this.getInfo() != null) {
    data.addValue("Info", this.getInfo().toString());
  }
  else {
    data.addValue("Info", null);
  }

  if (this.getDeviceType() != null) {
    data.addValue("DeviceType", this.getDeviceType().toString());
  }
  else {
    data.addValue("DeviceType", null);
  }

  if (this.getOs() != null) {
    data.addValue("Os", this.getOs().toString());
  }
  else {
    data.addValue("Os", null);
  }

  if (this.getManufacturer() != null) {
    data.addValue("Manufacturer", this.getManufacturer().toString());
  }
  else {
    data.addValue("Manufacturer", null);
  }

  if (this.getModel() != null) {
    data.addValue("Model", this.getModel().toString());
  }
  else {
    data.addValue("Model", null);
  }
    return data;
  }

  /**
   *
   * This method converts an instance of data into a transferobject
   *
   * @param data : instance of data
   * @return transferobject
   */

    public TransferObject returnInstanceFromData(Data data) {

    // Only Data carrying exactly this class's name is accepted. Any other name throws a
    // RuntimeException naming this class.
    if (this.getClass().getName().equals(data.getDTOClassName())) {

      NokNokDeviceTO instance = new NokNokDeviceTO();

      try
        {
          // A missing key (KeyNotFoundException) and a null value both leave the field null. The
          // same pattern repeats for each of the five keys below, and getValue is called twice per
          // key.
          if(data.getValue("Id") != null)
           {
             // new String builds a separate String with the same characters as the stored value.
             instance.setId(new String (data.getValue("Id")));
           }
        }
        catch (KeyNotFoundException e)
        {
        }

      try
        {
          if(data.getValue("Info") != null)
           {
             instance.setInfo(new String (data.getValue("Info")));
           }
        }
        catch (KeyNotFoundException e)
        {
        }

      try
        {
          if(data.getValue("DeviceType") != null)
           {
             instance.setDeviceType(new String (data.getValue("DeviceType")));
           }
        }
        catch (KeyNotFoundException e)
        {
        }

      try
        {
          if(data.getValue("Os") != null)
           {
             instance.setOs(new String (data.getValue("Os")));
           }
        }
        catch (KeyNotFoundException e)
        {
        }

      try
        {
          if(data.getValue("Manufacturer") != null)
           {
             instance.setManufacturer(new String (data.getValue("Manufacturer")));
           }
        }
        catch (KeyNotFoundException e)
        {
        }

      try
        {
          if(data.getValue("Model") != null)
           {
             instance.setModel(new String (data.getValue("Model")));
           }
        }
        catch (KeyNotFoundException e)
        {
        }

// Fields are read independently. For example, Data holding only Id and Model gives a device with
// those two set and the other four null.
return instance;
     }
    else {
          throw new RuntimeException("DTO Name does not match the current class - "+this.getClass().getName());
          }
    }

  public NokNokDeviceTO() {
  }
   public NokNokDeviceTO(String id , String info , String deviceType , String os , String manufacturer , String model ) {
     this.id = id;
     this.info = info;
     this.deviceType = deviceType;
     this.os = os;
     this.manufacturer = manufacturer;
     this.model = model;
   }
   public String getId() {
     return id;
   }

   public void setId(String id)  {
     this.id = id;
   }
   public String getInfo() {
     return info;
   }

   public void setInfo(String info)  {
     this.info = info;
   }
   public String getDeviceType() {
     return deviceType;
   }

   public void setDeviceType(String deviceType)  {
     this.deviceType = deviceType;
   }
   public String getOs() {
     return os;
   }

   public void setOs(String os)  {
     this.os = os;
   }
   public String getManufacturer() {
     return manufacturer;
   }

   public void setManufacturer(String manufacturer)  {
     this.manufacturer = manufacturer;
   }
   public String getModel() {
     return model;
   }

   public void setModel(String model)  {
     this.model = model;
   }

}
