/*
 * Holds the criteria and paging state for a file-mapper template list query, and converts them to
 * and from the generic Data model. returnAsData writes each criterion as a string under a fixed
 * key, with null when unset. It then writes the four inherited paging integers and adds the
 * Sortable as a child Data node. returnInstanceFromData checks the stored class name, reads the
 * same keys into a new instance, and rebuilds the Sortable by reflection from the class name
 * stored in that child node. isNormalSearch reports whether the forCreate flag is anything other
 * than TRUE.
 */
package za.co.sb.admin.filemapper.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.Sortable;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class FileMapperTemplateRequestListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 104186621639073075L;
	
	/**
	 * Every criterion below is a String or wrapper type so it can be left null; returnAsData
	 * writes a null value for each unset one, and returnInstanceFromData leaves it null when the
	 * key is missing or holds null.
	 */
	private String templateName;
	
	private String templateFunction;
	
	private String inputFileFormat;
	
	/**
	 * Travels as its decimal string, e.g. 2 is written as "2" and read back through new Integer.
	 */
	private Integer interimStatus;
	
	private String type;
	
	/**
	 * The Long keys round-trip as decimal strings, e.g. 1005 is written as "1005" and parsed back
	 * with new Long.
	 */
	private Long fileTemplateMapperKey;
	
	private Long customerKey;
	
	private String subType;
	
	private String destination;
	
	/**
	 * A three-state flag: null, FALSE and TRUE are all possible, and isNormalSearch treats null
	 * the same as FALSE.
	 */
	private Boolean forCreate;

	public FileMapperTemplateRequestListQueryTO() {
		super();
	}

	@Override
    public Data returnAsData() {
    Data topData = new DataImpl();
        topData.setDTOClassName(this.getClass().getName());
            String name = "";
        if(this.getTemplateName() != null){
            topData.addValue("TemplateName", this.getTemplateName().toString());
        }
        else {
            topData.addValue("TemplateName", null);
        }
        if(this.getTemplateFunction() != null){
            topData.addValue("TemplateFunction", this.getTemplateFunction().toString());
        }
        else {
            topData.addValue("TemplateFunction", null);
        }
        if(this.getInputFileFormat() != null){
            topData.addValue("InputFileFormat", this.getInputFileFormat().toString());
        }
        else {
            topData.addValue("InputFileFormat", null);
        }
        if(this.getInterimStatus() != null){
            topData.addValue("InterimStatus", this.getInterimStatus().toString());
        }
        else {
            topData.addValue("InterimStatus", null);
        }
        if(this.getType() != null){
            topData.addValue("Type", this.getType().toString());
        }
        else {
            topData.addValue("Type", null);
        }
        if(this.getFileTemplateMapperKey() != null){
            topData.addValue("FileTemplateMapperKey", this.getFileTemplateMapperKey().toString());
        }
        else {
            topData.addValue("FileTemplateMapperKey", null);
        }
        if(this.getCustomerKey() != null){
            topData.addValue("CustomerKey", this.getCustomerKey().toString());
        }
        else {
            topData.addValue("CustomerKey", null);
        }
        if(this.getSubType() != null){
            topData.addValue("SubType", this.getSubType().toString());
        }
        else {
            topData.addValue("SubType", null);
        }
        if(this.getDestination() != null){
            topData.addValue("Destination", this.getDestination().toString());
        }
        else {
            topData.addValue("Destination", null);
        }
        // Boolean.toString writes exactly "true" or "false", which the reader turns back into the
        // same value.
        if(this.getForCreate() != null){
            topData.addValue("ForCreate", this.getForCreate().toString());
        }
        else {
            topData.addValue("ForCreate", null);
        }
            // The paging values come from int getters passed to Integer.toString, so they have no
            // null branch and are always written, e.g. a page size of 20 becomes "20".
            topData.addValue("PageSize", Integer.toString(this.getPageSize()));
        topData.addValue("Position", Integer.toString(this.getPosition()));
        topData.addValue("RowCount", Integer.toString(this.getRowCount()));
        topData.addValue("DisplayPageSize", Integer.toString(this.getDisplayPageSize()));
        // The Sortable is stored as a nested Data node rather than a flat value. If
        // TransferObjectUtil throws NullValueException, the message goes to standard error and
        // addChild is never reached, so the query is returned with no Sortable child.
        if(this.getSortable() != null){
            try {
                Data sortableData = TransferObjectUtil.returnAsData(this.getSortable());
                topData.addChild("Sortable", sortableData);
            } catch (NullValueException ex) {
                System.err.println(ex.getMessage());
            }
        }

        return topData;    
    }

    @Override
    public TransferObject returnInstanceFromData(Data data) {
        // Requires the stored name to equal this exact class name; anything else reaches the
        // RuntimeException at the end.
        if (this.getClass().getName().equals(data.getDTOClassName())){
            FileMapperTemplateRequestListQueryTO transferObject = new FileMapperTemplateRequestListQueryTO();
            
                // Each key is read in its own try, so a missing key (KeyNotFoundException) leaves
                // only that field unset and the remaining keys still load.
                try {
                    String tmpDV= data.getValue("TemplateName");
                    if(tmpDV != null){
                    transferObject.setTemplateName(new String (data.getValue("TemplateName")));
                    }
                } catch (KeyNotFoundException ex) {}
                try {
                    String tmpDV= data.getValue("TemplateFunction");
                    if(tmpDV != null){
                    transferObject.setTemplateFunction(new String (data.getValue("TemplateFunction")));
                    }
                } catch (KeyNotFoundException ex) {}
                try {
                    String tmpDV= data.getValue("InputFileFormat");
                    if(tmpDV != null){
                    transferObject.setInputFileFormat(new String (data.getValue("InputFileFormat")));
                    }
                } catch (KeyNotFoundException ex) {}
                try {
                    String tmpDV= data.getValue("InterimStatus");
                    if(tmpDV != null){
                    // Parses the decimal string, e.g. "3" becomes 3; a non-numeric value throws
                    // NumberFormatException, which is not caught here.
                    transferObject.setInterimStatus(new Integer (data.getValue("InterimStatus")));
                    }
                } catch (KeyNotFoundException ex) {}
                try {
                    String tmpDV= data.getValue("Type");
                    if(tmpDV != null){
                    transferObject.setType(new String (data.getValue("Type")));
                    }
                } catch (KeyNotFoundException ex) {}
                try {
                    String tmpDV= data.getValue("FileTemplateMapperKey");
                    if(tmpDV != null){
                    transferObject.setFileTemplateMapperKey(new Long (data.getValue("FileTemplateMapperKey")));
                    }
                } catch (KeyNotFoundException ex) {}
                try {
                    String tmpDV= data.getValue("CustomerKey");
                    if(tmpDV != null){
                    transferObject.setCustomerKey(new Long (data.getValue("CustomerKey")));
                    }
                } catch (KeyNotFoundException ex) {}
                try {
                    String tmpDV= data.getValue("SubType");
                    if(tmpDV != null){
                    transferObject.setSubType(new String (data.getValue("SubType")));
                    }
                } catch (KeyNotFoundException ex) {}
                try {
                    String tmpDV= data.getValue("Destination");
                    if(tmpDV != null){
                    transferObject.setDestination(new String (data.getValue("Destination")));
                    }
                } catch (KeyNotFoundException ex) {}
                try {
                    String tmpDV= data.getValue("ForCreate");
                    if(tmpDV != null){
                        // new Boolean yields true only for "true" in any letter case, so "TRUE"
                        // gives true while "yes" or "1" gives false.
                        transferObject.setForCreate(new Boolean(data.getValue("ForCreate")));
                    }
                } catch (KeyNotFoundException ex) {}
                // The paging keys have no null check; Integer.parseInt throws
                // NumberFormatException on a null or non-numeric value, while a missing key keeps
                // the new instance's default.
                try {
                transferObject.setPageSize(Integer.parseInt(data.getValue("PageSize")));
                } catch (KeyNotFoundException ex) {}
            
                try {
                transferObject.setPosition(Integer.parseInt(data.getValue("Position")));
                } catch (KeyNotFoundException ex) {}
            
                try {
                transferObject.setRowCount(Integer.parseInt(data.getValue("RowCount")));
                } catch (KeyNotFoundException ex) {}
            
                try {
                transferObject.setDisplayPageSize(Integer.parseInt(data.getValue("DisplayPageSize")));
                } catch (KeyNotFoundException ex) {}
            
              // Rebuilds the Sortable in three steps: load the class named in the child node,
              // create it through its no-argument constructor, then let TransferObjectUtil fill it
              // from the same child. A KeyNotFoundException from this block is swallowed and
              // leaves sortable unset. Class-loading and instantiation failures are printed and
              // rethrown as RuntimeException.
              try {
                Class SortableClass = Class.forName(data.getChild("Sortable").getDTOClassName());
                // Class.newInstance needs an accessible no-argument constructor; without one it
                // throws InstantiationException or IllegalAccessException, which are handled
                // below.
                TransferObject sortableTO = (TransferObject)SortableClass.newInstance();
                transferObject.setSortable((Sortable)TransferObjectUtil.returnInstanceFromData(sortableTO, data.getChild("Sortable")));
            
            } catch (ClassNotFoundException ex){
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (InstantiationException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (IllegalAccessException ex) {
                System.err.println(ex.getMessage());
                throw new RuntimeException(ex);
            } catch (KeyNotFoundException ex){}
            return transferObject;

        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    }

	/**
	 * @return the customerKey
	 */
	public Long getCustomerKey() {
		return customerKey;
	}

	/**
	 * @param customerKey the customerKey to set
	 */
	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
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
	 * @return the inputFileFormat
	 */
	public String getInputFileFormat() {
		return inputFileFormat;
	}

	/**
	 * @param inputFileFormat the inputFileFormat to set
	 */
	public void setInputFileFormat(String inputFileFormat) {
		this.inputFileFormat = inputFileFormat;
	}

	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * @param templateName the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the interimStatus
	 */
	public Integer getInterimStatus() {
		return interimStatus;
	}

	/**
	 * @param interimStatus the interimStatus to set
	 */
	public void setInterimStatus(Integer interimStatus) {
		this.interimStatus = interimStatus;
	}

	/**
	 * @return the subType
	 */
	public String getSubType() {
		return subType;
	}

	/**
	 * @param subType the subType to set
	 */
	public void setSubType(String subType) {
		this.subType = subType;
	}

	/**
	 * @return the templateFunction
	 */
	public String getTemplateFunction() {
		return templateFunction;
	}

	/**
	 * @param templateFunction the templateFunction to set
	 */
	public void setTemplateFunction(String templateFunction) {
		this.templateFunction = templateFunction;
	}

	/**
	 * @return the destination
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * @param destination the destination to set
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * @return the forCreate
	 */
	public Boolean getForCreate() {
		return forCreate;
	}

	/**
	 * @param forCreate the forCreate to set
	 */
	public void setForCreate(Boolean forCreate) {
		this.forCreate = forCreate;
	}

    /**
     * Boolean.TRUE.equals accepts null, so null gives true, FALSE gives true and TRUE gives false.
     */
    public boolean isNormalSearch(){
        return !Boolean.TRUE.equals(this.forCreate);
    }
}
