/*
 * Carries a status, an error code and an error message to and from the generic Data container.
 * returnAsData writes the three values as text under fixed keys, nulls included.
 * returnInstanceFromData reads them back into a new instance after checking that the Data names
 * this exact class.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Implements TransferObject directly, so its Data holds no Action or VersionNumber entries.
 */
public class ADInternalAuthResponseDetailsTO implements TransferObject {

  private static final long serialVersionUID = 1L;

  private String status        ;

  private String errorCode;

  private String errorMessage        ;

  @Override
  public Data returnAsData() {
      Data data = new DataImpl();
      data.setDTOClassName(this.getClass().getName());
      String currentKey = "";

      if (this.getStatus() != null) {
        data.addValue("Status", this.getStatus().toString());
      } else {
        data.addValue("Status", null);
      }
      if (this.getErrorCode() != null) {
        data.addValue("ErrorCode", this.getErrorCode().toString());
      } else {
        data.addValue("ErrorCode", null);
      }
      if (this.getErrorMessage() != null) {
        data.addValue("ErrorMessage", this.getErrorMessage().toString());
      } else {
        data.addValue("ErrorMessage", null);
      }

      return data;
  }


  @Override
  public TransferObject returnInstanceFromData(Data data) {
      if (this.getClass().getName().equals(data.getDTOClassName())) {
          ADInternalAuthResponseDetailsTO instance = new ADInternalAuthResponseDetailsTO();
          // A missing key is caught and ignored, and a null value is skipped, so the field stays
          // null. No value is parsed, so no NumberFormatException can arise here.
          try {
            if (data.getValue("Status") != null) {
              instance.setStatus(new String(data.getValue("Status")));
            }
          } catch (KeyNotFoundException e) {
          }
          try {
            if (data.getValue("ErrorCode") != null) {
              instance.setErrorCode(new String(data.getValue("ErrorCode")));
            }
          } catch (KeyNotFoundException e) {
          }
          try {
            if (data.getValue("ErrorMessage") != null) {
              instance.setErrorMessage(new String(data.getValue("ErrorMessage")));
            }
          } catch (KeyNotFoundException e) {
          }
          return instance;
      }
      // Thrown when the class name in the Data is missing or belongs to another class.
      throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

}
