/*
 * Carries one file template mapper's key, name, authorisation status, action reason and flow
 * action key, which is the object the audit, decline, authorise and delete calls take, and
 * converts it to and from the generic Data key/value model. returnAsData writes each field as a
 * string under a fixed key, plus the inherited Action and VersionNumber; returnInstanceFromData
 * checks the stored class name and reads the same keys into a new instance. Both methods must use
 * the same key spellings, or a value is dropped on the round trip with no error raised.
 */
package za.co.sb.admin.filemapper.cva.to;

import com.fasterxml.jackson.annotation.JsonIgnore;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class FileMapperCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = -412338459045944168L;
	
	/** File Template Mapper primary key.*/
	private Long fileTemplateMapperKey;
	
	/** File Template Mapper name.*/
	private String name;
	
	/** File Template Mapper authorisation status.*/
	private String authoriseStatus;
	
	/** Action reason for CRUD operation.*/
	private String actionReason;
	
	/** Flow action key.*/
	private String flowActionKey;
	
	public FileMapperCRUDTO() {
		super();
	}

	/**
	 * Sets the class name first because returnInstanceFromData rejects data whose class name
	 * differs. Every field key is added in both branches, with a null value when the field is
	 * unset, so the output holds the same set of keys whatever is filled in.
	 */
	@Override
	public Data returnAsData() {
		Data topData = new DataImpl();
        topData.setDTOClassName(this.getClass().getName());
        
        String name = new String();
        if(this.getFileTemplateMapperKey() != null){
            topData.addValue("FileTemplateMapperKey", this.getFileTemplateMapperKey().toString());
        }
        else {
            topData.addValue("FileTemplateMapperKey", null);
        }
        if(this.getName() != null){
            topData.addValue("Name", this.getName().toString());
        }
        else {
            topData.addValue("Name", null);
        }
        if(this.getAuthoriseStatus() != null){
            topData.addValue("AuthoriseStatus", this.getAuthoriseStatus().toString());
        }
        else {
            topData.addValue("AuthoriseStatus", null);
        }
        if(this.getActionReason() != null){
            topData.addValue("ActionReason", this.getActionReason().toString());
        }
        else {
            topData.addValue("ActionReason", null);
        }
        if(this.getFlowActionKey() != null){
            topData.addValue("FlowActionKey", this.getFlowActionKey().toString());
        }
        else {
            topData.addValue("FlowActionKey", null);
        }
       
        if(this.getAction() != null){
            topData.addValue("Action", this.getAction().toString());
        }
        else {
            topData.addValue("Action", null);
        }
        // VersionNumber has no null branch: it is passed through Long.toString, so it is always
        // written as a decimal string, e.g. 3 as "3".
        topData.addValue("VersionNumber", Long.toString(this.getVersionNumber()));

        return topData;
	}

	/**
	 * Builds and returns a new instance rather than filling this one, so the receiver serves only
	 * for the class-name check.
	 */
	@Override
	public TransferObject returnInstanceFromData(Data data) {
		// The stored name must equal this exact class name; any other name, a subclass name
		// included, ends in the RuntimeException below.
		if (this.getClass().getName().equals(data.getDTOClassName())){
            FileMapperCRUDTO fileMapperTO = new FileMapperCRUDTO();            
            // Each key sits in its own try, so a missing key (KeyNotFoundException) leaves only
            // that field null and the rest still load; a key that is present with a null value is
            // skipped the same way.
            try {
                String tmpDV= data.getValue("FileTemplateMapperKey");
                if(tmpDV != null){
                    // Parses the decimal string that returnAsData wrote, e.g. "42" becomes 42L; a
                    // non-numeric value throws NumberFormatException, which these catch blocks do
                    // not handle.
                    fileMapperTO.setFileTemplateMapperKey(new Long (data.getValue("FileTemplateMapperKey")));
                }
            } catch (KeyNotFoundException ex) {}
            try {
                String tmpDV= data.getValue("Name");
                if(tmpDV != null){
                	fileMapperTO.setName(new String (data.getValue("Name")));
                }
            } catch (KeyNotFoundException ex) {}
            try {
                String tmpDV= data.getValue("AuthoriseStatus");
                if(tmpDV != null){
                	fileMapperTO.setAuthoriseStatus(new String (data.getValue("AuthoriseStatus")));
                }
            } catch (KeyNotFoundException ex) {}
            try {
                String tmpDV= data.getValue("ActionReason");
                if(tmpDV != null){
                	fileMapperTO.setActionReason(new String (data.getValue("ActionReason")));
                }
            } catch (KeyNotFoundException ex) {}
            try {
                String tmpDV= data.getValue("FlowActionKey");
                if(tmpDV != null){
                	fileMapperTO.setFlowActionKey(new String (data.getValue("FlowActionKey")));
                }
            } catch (KeyNotFoundException ex) {}
            
            try {
                String tmpDV= data.getValue("Action");
                if(tmpDV != null){
                	fileMapperTO.setAction(new String (data.getValue("Action")));
                }
            } catch (KeyNotFoundException ex) {}      
            // Unlike the keys above, this one has no null check: Long.parseLong throws
            // NumberFormatException on a null or non-numeric value, while a missing key leaves the
            // new instance's default version.
            try {
                    fileMapperTO.setVersionNumber(Long.parseLong(data.getValue("VersionNumber")));
                } catch (KeyNotFoundException ex) {}      
            
            return fileMapperTO;
        }else{
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
	}

	/**
	 * @return the fileTemplateMapperKey
	 */
	public Long getFileTemplateMapperKey() {
		return fileTemplateMapperKey;
	}

	/**
	 * @param fileTemplateMapperKey the fileTemplateMapperKey to set
	 */
	public void setFileTemplateMapperKey(Long fileTemplateMapperKey) {
		this.fileTemplateMapperKey = fileTemplateMapperKey;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the authoriseStatus
	 */
	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	/**
	 * @param authoriseStatus the authoriseStatus to set
	 */
	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	/**
	 * @return the actionReason
	 */
	public String getActionReason() {
		return actionReason;
	}

	/**
	 * @param actionReason the actionReason to set
	 */
	public void setActionReason(String actionReason) {
		this.actionReason = actionReason;
	}
	
	/**
	 * Kept out of Jackson JSON output, so this derived label is not written as a property.
	 */
	@JsonIgnore
	public String getDisplayName(){
		// String concatenation renders an unset part as "null": a name of "Payroll" with key 42
		// gives "Payroll (42)", and an unset name gives "null (42)".
		return getName() + " (" + getFileTemplateMapperKey() + ")";
	}

	/**
	 * @return the flowActionKey
	 */
	public String getFlowActionKey() {
		return flowActionKey;
	}

	/**
	 * @param flowActionKey the flowActionKey to set
	 */
	public void setFlowActionKey(String flowActionKey) {
		this.flowActionKey = flowActionKey;
	}
	

}
