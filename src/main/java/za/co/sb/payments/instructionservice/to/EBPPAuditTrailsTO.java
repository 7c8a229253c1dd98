package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;

/**
 * Transfer object for one audit trail entry, converted to and from Data with every value held as
 * text.
 */
public class EBPPAuditTrailsTO implements TransferObject {
    
	private static final long serialVersionUID = 1L;
	
	private Date dateAndTime;
    private String userName;
    private String event;
    private String description;
    private String[] parameters;
    private Long msgCategory;
    private String msgDomain;
    
	
    /**
	 * @return the msgCategory
	 */
	public Long getMsgCategory() {
		return msgCategory;
	}

	/**
	 * @param msgCategory the msgCategory to set
	 */
	public void setMsgCategory(Long msgCategory) {
		this.msgCategory = msgCategory;
	}
    
    /*
     * This method converts this object into a lightweight Data structure.
     * 
     */
     @Override
    public Data returnAsData() {
        Data aData = new DataImpl();
        aData.setDTOClassName(this.getClass().getName());
        String itemKey = "";
        if (getDateAndTime()!=null) {
            // The date is stored as epoch milliseconds; for example, a Date 1500 ms past the epoch
            // is written as "1500".
            aData.addValue("DateAndTime", Long.toString(getDateAndTime().getTime()));
        } else {
            aData.addValue("DateAndTime", null);
        }
        if (getUserName()!=null) {
            aData.addValue("UserName", getUserName().toString());
        } else {
            aData.addValue("UserName", null);
        }
        
        if (getEvent()!=null) {
            aData.addValue("Event", getEvent().toString());
        } else {
            aData.addValue("Event", null);
        }
        
        if (getDescription()!=null) {
            aData.addValue("Description", getDescription().toString());
        } else {
            aData.addValue("Description", null);
        }
        
        // A null array writes no keys at all. Otherwise the length goes under
        // "Parameters._ARRAY_LENGTH" and each element under "Parameters.<i>", so {"a","b"} gives
        // "2", "a" and "b".
        if (getParameters()!=null) {
            aData.addValue("Parameters._ARRAY_LENGTH", Integer.toString(getParameters().length));
            for (int i=0; i < getParameters().length; i++) {
                aData.addValue("Parameters." + i, getParameters()[i]);
            }
        }
        
        if (getMsgCategory()!=null) {
            aData.addValue("MsgCategory", getMsgCategory().toString());
        } else {
            aData.addValue("MsgCategory", null);
        }
        
        if (getMsgDomain()!=null) {
            aData.addValue("MsgDomain", getMsgDomain().toString());
        } else {
            aData.addValue("MsgDomain", null);
        }
        
        
         return aData;
    }
    
    /*
     * This method inflates this class back into an object from a Data object.
     * 
     */
    @Override
    public TransferObject returnInstanceFromData(Data aData) {
        // Only Data with this exact class name is accepted; otherwise a RuntimeException is
        // thrown.
        if (this.getClass().getName().equals(aData.getDTOClassName())) {
            
            EBPPAuditTrailsTO anInstance = new EBPPAuditTrailsTO();
            
            // This read has no KeyNotFoundException handler, so a missing DateAndTime key
            // propagates to the caller. Null or blank text gives a null date.
            String DateAndTimeTm = aData.getValue("DateAndTime");
            if (DateAndTimeTm!=null && !DateAndTimeTm.trim().equals("")) {
                // Long.parseLong throws NumberFormatException on non-numeric text, and that
                // exception is not caught.
                Date DateAndTimeTime = new Date(Long.parseLong(DateAndTimeTm));
                anInstance.setDateAndTime(DateAndTimeTime);
            } else {
                anInstance.setDateAndTime(null);
            }
            
            
            try {
                if (aData.getValue("UserName")!=null) {
                    anInstance.setUserName(new String(aData.getValue("UserName")));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //userName is null
            }
            try {
                if (aData.getValue("Event")!=null) {
                    anInstance.setEvent(new String(aData.getValue("Event")));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //event is null
            }
            try {
                if (aData.getValue("Description")!=null) {
                    anInstance.setDescription(new String(aData.getValue("Description")));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //description is null
            }
            try {
                // A missing length key, as written for a null array, leaves parameters null. A
                // length of 0 restores an empty array.
                int ParametersLength = Integer.parseInt(aData.getValue("Parameters._ARRAY_LENGTH"));
                // A length of -1 leaves parameters unset.
                if (ParametersLength !=-1) {
                    List ParametersList = new ArrayList();
                    for (int i=0; i < ParametersLength; i++) {
                        // Elements are read by position from 0 to length-1. A missing element key
                        // lands in the catch below and leaves parameters null.
                        ParametersList.add(aData.getValue("Parameters."+i));
                    }
                    anInstance.setParameters((String[])ParametersList.toArray(new String[0]));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
            }
            try {
                if (aData.getValue("MsgCategory")!=null) {
                    // new Long throws NumberFormatException on non-numeric text; only a missing
                    // key is caught.
                    anInstance.setMsgCategory(new Long(aData.getValue("MsgCategory")));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //msgCategory is null
            }
            try {
                if (aData.getValue("MsgDomain")!=null) {
                    anInstance.setMsgDomain(new String(aData.getValue("MsgDomain")));
                }
            } catch (za.co.sb.core.datamodel.KeyNotFoundException ex) {
                //msgDomain is null
            }
            
            
            return anInstance;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - "+ this.getClass().getName());
        }
    }
    
    /** Getter for property dateAndTime.
     * @return Value of property dateAndTime.
     *
     */
    public Date getDateAndTime() {
        return dateAndTime;
    }
    
    /** Setter for property dateAndTime.
     * @param dateAndTime New value of property dateAndTime.
     *
     */
    public void setDateAndTime(Date dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
    
    /** Getter for property userName.
     * @return Value of property userName.
     *
     */
    public String getUserName() {
        return userName;
    }
    
    /** Setter for property userName.
     * @param userName New value of property userName.
     *
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    /** Getter for property event.
     * @return Value of property event.
     *
     */
    public String getEvent() {
        return event;
    }
    
    /** Setter for property event.
     * @param event New value of property event.
     *
     */
    public void setEvent(String event) {
        this.event = event;
    }
    
    /** Getter for property description.
     * @return Value of property description.
     *
     */
    public String getDescription() {
        return description;
    }
    
    /** Setter for property description.
     * @param description New value of property description.
     *
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /** Getter for property parameters.
     * @return Value of property parameters.
     *
     */
    public String[] getParameters() {
        return parameters;
    }
    
    /** Setter for property parameters.
     * @param parameters New value of property parameters.
     *
     */
    public void setParameters(String[] parameters) {
        this.parameters = parameters;
    }

	/**
	 * @return the msgDomain
	 */
	public String getMsgDomain() {
		return msgDomain;
	}

	/**
	 * @param msgDomain the msgDomain to set
	 */
	public void setMsgDomain(String msgDomain) {
		this.msgDomain = msgDomain;
	}

   
}
