/*
 * Groups one device, one app and a list of authenticators, and converts them to and from the
 * generic Data tree. returnAsData stores the device and app as children named Device and App, and
 * each authenticator as a child named Authenticators.<n>. returnInstanceFromData rebuilds each
 * child reflectively from the class name the child carries, then hands it to TransferObjectUtil.
 * NokNokDeviceListTO nests these objects under its Registrations.<n> children, so a single Data
 * tree holds both levels.
 */
package za.co.sb.admin.strongauth.cva.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class NokNokRegistrationTO implements TransferObject {
  private static final long serialVersionUID = 6415970854433360739L;

   /**
   * @serial
   */
   private NokNokDeviceTO device;
   /**
   * @serial
   */
   private NokNokAppTO app;
   /**
   * @serial
   */
   private List<NokNokAuthenticatorTO> authenticators;


  public Data returnAsData() {

    Data data = new DataImpl();
    data.setDTOClassName(this.getClass().getName());
    String currentKey = "";


      // A null device adds no Device child. If conversion throws NullValueException, the error is
      // printed and the child is also left out, so a later read finds no key and leaves device
      // null.
      if (this.getDevice() != null) {
        try {
          data.addChild("Device", TransferObjectUtil.returnAsData(this.getDevice()));
        } catch (NullValueException ex) {
          System.err.println(ex.getMessage());
        }
      }

      if (this.getApp() != null) {
        try {
          data.addChild("App", TransferObjectUtil.returnAsData(this.getApp()));
        } catch (NullValueException ex) {
          System.err.println(ex.getMessage());
        }
      }


    if (this.getAuthenticators() != null) {
      // written counts only the authenticators that were stored. With three authenticators where
      // the second fails, the keys are Authenticators.0 and Authenticators.1.
      int written = 0;
      for (int i = 0; i < this.getAuthenticators().size(); i++) {

        try {
          data.addChild("Authenticators." + written , TransferObjectUtil.returnAsData(this.getAuthenticators().get(i)));
          written++;
        } catch (NullValueException ex) {
          System.err.println(ex.getMessage());
        }
      }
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

    // Data stamped with another class name is rejected with a RuntimeException naming this class.
    if (this.getClass().getName().equals(data.getDTOClassName())) {

      NokNokRegistrationTO instance = new NokNokRegistrationTO();

      try
      {
         // getChild("Device") is looked up twice, once for the class name and once for the
         // content. A KeyNotFoundException, as when returnAsData left the device out, is swallowed
         // and device stays null.
         Class deviceClass  = Class.forName(data.getChild("Device").getDTOClassName());
         TransferObject deviceTO = (TransferObject) deviceClass.newInstance();
        // The cast needs the rebuilt object to be a NokNokDeviceTO. Any other type throws
        // ClassCastException, which is not caught.
        instance.setDevice((NokNokDeviceTO) TransferObjectUtil.returnInstanceFromData(deviceTO, data.getChild("Device")));
      } catch (ClassNotFoundException ex) {
        System.err.println(ex.getMessage());
        // Reflection failures are printed and rethrown wrapped in RuntimeException. Unlike a
        // missing key, they stop the whole conversion.
        throw new RuntimeException(ex);
      } catch (InstantiationException ex) {
        System.err.println(ex.getMessage());
        throw new RuntimeException(ex);
      } catch (IllegalAccessException ex) {
        System.err.println(ex.getMessage());
        throw new RuntimeException(ex);
      }
      catch (KeyNotFoundException e)
      {
      }

      try
      {
         Class appClass  = Class.forName(data.getChild("App").getDTOClassName());
         TransferObject appTO = (TransferObject) appClass.newInstance();
        // Same steps as for Device. A missing App child leaves app null, and the result must cast
        // to NokNokAppTO.
        instance.setApp((NokNokAppTO) TransferObjectUtil.returnInstanceFromData(appTO, data.getChild("App")));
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
      catch (KeyNotFoundException e)
      {
      }

      try
      {
        // Every child key is scanned, including Device and App. The two indexOf tests keep only
        // keys that begin with Authenticators, so those two are skipped.
        List AuthenticatorsKeys = data.getChildrenKeyList();
        ArrayList AuthenticatorsList = new ArrayList();
         Class authenticatorsClass = null;
         TransferObject authenticatorsTO = null;
        for (int i = 0; i < AuthenticatorsKeys.size(); i++) {
          // child keys have the form "Authenticators.<index>"
          if (((String) AuthenticatorsKeys.get(i)).indexOf("Authenticators") > -1) {
            if (((String) AuthenticatorsKeys.get(i)).indexOf("Authenticators") < 1) {

              try {
                authenticatorsClass = Class.forName(data.getChild((String) AuthenticatorsKeys.get(i)).getDTOClassName());
                authenticatorsTO = (TransferObject) authenticatorsClass.newInstance();
               // The number after the dot gives the list position. ArrayList.add with an index
               // needs it to be at most the current size, so Authenticators.0 must come before
               // Authenticators.1 in the key list.
               AuthenticatorsList.add(Integer.parseInt(((String) AuthenticatorsKeys.get(i)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(authenticatorsTO, data.getChild((String) AuthenticatorsKeys.get(i))));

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
        }
        // With no Authenticators keys, the list set here is empty. If a KeyNotFoundException
        // escapes the loop, this line is skipped and authenticators stays null.
        instance.setAuthenticators(AuthenticatorsList);
      }
      catch (KeyNotFoundException e)
      {
      }

return instance;
     }
    else {
          throw new RuntimeException("DTO Name does not match the current class - "+this.getClass().getName());
          }
    }

  public NokNokRegistrationTO() {
  }
   public NokNokRegistrationTO(NokNokDeviceTO device , NokNokAppTO app , List<NokNokAuthenticatorTO> authenticators ) {
     this.device = device;
     this.app = app;
     this.authenticators = authenticators;
   }
   public NokNokDeviceTO getDevice() {
     return device;
   }

   public void setDevice(NokNokDeviceTO device)  {
     this.device = device;
   }
   public NokNokAppTO getApp() {
     return app;
   }

   public void setApp(NokNokAppTO app)  {
     this.app = app;
   }
   public List<NokNokAuthenticatorTO> getAuthenticators() {
     return authenticators;
   }

   public void setAuthenticators(List<NokNokAuthenticatorTO> authenticators)  {
     this.authenticators = authenticators;
   }

}
