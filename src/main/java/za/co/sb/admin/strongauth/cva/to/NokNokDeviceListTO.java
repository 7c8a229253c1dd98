/*
 * Carries a status code and a list of registrations, and converts them to and from the generic
 * Data tree. returnAsData writes the code as a string value and each registration as a child keyed
 * Registrations.<n>. returnInstanceFromData checks the stored class name, reads the code back, and
 * rebuilds each child from the class name that child carries. Reading fills a new object and
 * leaves the one it is called on unchanged.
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

public class NokNokDeviceListTO implements TransferObject {
  private static final long serialVersionUID = 7717285103422057668L;

   /**
   * @serial
   */
   private int statusCode;
   /**
   * @serial
   */
   private List<NokNokRegistrationTO> registrations;


  public Data returnAsData() {

    Data data = new DataImpl();
    data.setDTOClassName(this.getClass().getName());
    String currentKey = "";


      // The int is always written as decimal text, so a status of zero appears as "0" rather than
      // being left out.
      data.addValue("StatusCode", Integer.toString(this.getStatusCode()));


    if (this.getRegistrations() != null) {
      // written, not i, supplies the index: with three registrations where the second fails, the
      // keys are Registrations.0 and Registrations.1.
      int written = 0;
      for (int i = 0; i < this.getRegistrations().size(); i++) {

        try {
          data.addChild("Registrations." + written , TransferObjectUtil.returnAsData(this.getRegistrations().get(i)));
          written++;
        } catch (NullValueException ex) {
          // A NullValueException is only printed. That registration is skipped and the next one
          // takes its index, so the indexes stay without gaps.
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

    // Data stamped with any other class name is rejected with a RuntimeException naming this
    // class.
    if (this.getClass().getName().equals(data.getDTOClassName())) {

      NokNokDeviceListTO instance = new NokNokDeviceListTO();

      try
        {
          // If StatusCode is absent the field keeps its default 0. Text that is not a decimal
          // integer throws NumberFormatException, which is not caught here.
          instance.setStatusCode(Integer.parseInt(data.getValue("StatusCode")));
        }
        catch (KeyNotFoundException e)
        {
        }

      try
      {
        List RegistrationsKeys = data.getChildrenKeyList();
        ArrayList RegistrationsList = new ArrayList();
         Class registrationsClass = null;
         TransferObject registrationsTO = null;
        for (int i = 0; i < RegistrationsKeys.size(); i++) {
          // child keys have the form "Registrations.<index>"
          if (((String) RegistrationsKeys.get(i)).indexOf("Registrations") > -1) {
            // Together with the test above, this keeps only keys that begin with Registrations,
            // where indexOf returns 0.
            if (((String) RegistrationsKeys.get(i)).indexOf("Registrations") < 1) {

              try {
                // The element class comes from the child's own stored name, and newInstance needs
                // a public no-argument constructor. Reflection failures are printed and rethrown
                // as RuntimeException.
                registrationsClass = Class.forName(data.getChild((String) RegistrationsKeys.get(i)).getDTOClassName());
                registrationsTO = (TransferObject) registrationsClass.newInstance();
               // The number after the dot gives the list position. ArrayList.add with an index
               // needs it to be no larger than the current size, so Registrations.0 must be
               // visited before Registrations.1.
               RegistrationsList.add(Integer.parseInt(((String) RegistrationsKeys.get(i)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(registrationsTO, data.getChild((String) RegistrationsKeys.get(i))));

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
        // With no matching keys, the list set here is empty. If a KeyNotFoundException escapes the
        // block, this line is skipped and registrations stays null.
        instance.setRegistrations(RegistrationsList);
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

  public NokNokDeviceListTO() {
  }
   public NokNokDeviceListTO(int statusCode , List<NokNokRegistrationTO> registrations ) {
     this.statusCode = statusCode;
     this.registrations = registrations;
   }
   public int getStatusCode() {
     return statusCode;
   }

   public void setStatusCode(int statusCode)  {
     this.statusCode = statusCode;
   }
   public List<NokNokRegistrationTO> getRegistrations() {
     return registrations;
   }

   public void setRegistrations(List<NokNokRegistrationTO> registrations)  {
     this.registrations = registrations;
   }

}
