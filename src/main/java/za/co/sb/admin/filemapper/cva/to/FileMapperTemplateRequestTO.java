/*
 * Holds the fields of a request for one file mapper template and converts them to and from a
 * generic Data map keyed by fixed text names. returnAsData writes every field as text, or null
 * when unset, and tags the map with this class's name. returnInstanceFromData checks that tag,
 * builds a fresh instance and parses back each key it finds, leaving a field null when its key is
 * absent or holds null. Instances sort by template name through toString and compareTo.
 */
package za.co.sb.admin.filemapper.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Request for a single template's details. It implements TransferObject directly, so it declares
 * its own action, authorisation status and version fields instead of inheriting them.
 */
public class FileMapperTemplateRequestTO implements TransferObject, Comparable<FileMapperTemplateRequestTO>{

    private static final long serialVersionUID = 1218763151530945269L;

    private String templateName;

    private String inputFileFormat;
    
    private String templateFunction;

    private String status;

    private String action;

    private String authoriseStatus;

    private Long entityKey;
    
    /**
     * A nullable Long here, so unlike FileMapperCRUDTO it is written and read with null checks.
     */
    private Long versionNumber;
    
    /**
     * Has three states: null, TRUE or FALSE. returnAsData writes them as null, "true" or "false",
     * and isNormalSearch treats null the same as FALSE.
     */
    private Boolean forCreate;
    
    public FileMapperTemplateRequestTO() {
    }

    /**
     * Builds a new map on each call, so later changes to this object do not alter a map already
     * returned. Every key is added whether or not its field is set.
     */
    @Override
    public Data returnAsData() {
        // returnInstanceFromData compares this recorded name with its own class name, so a map
        // from another class is rejected.
        Data topData = new DataImpl();
        topData.setDTOClassName(getClass().getName());

        String name = "";
        if (getTemplateName() != null) {
            topData.addValue("TemplateName", getTemplateName().toString());
        } else {
            // The key is kept with a null value. On reading, a null value is skipped just as a
            // missing key is, so either way the field comes back null.
            topData.addValue("TemplateName", null);
        }
        if (getInputFileFormat() != null) {
            topData.addValue("InputFileFormat", getInputFileFormat().toString());
        } else {
            topData.addValue("InputFileFormat", null);
        }
        if(getTemplateFunction() != null){
            topData.addValue("TemplateFunction", getTemplateFunction().toString());
        }
        else {
            topData.addValue("TemplateFunction", null);
        }
        if (getStatus() != null) {
            topData.addValue("Status", getStatus().toString());
        } else {
            topData.addValue("Status", null);
        }

        if (getAction() != null) {
            topData.addValue("Action", getAction().toString());
        } else {
            topData.addValue("Action", null);
        }
        if (getAuthoriseStatus() != null) {
            topData.addValue("AuthoriseStatus", getAuthoriseStatus().toString());
        } else {
            topData.addValue("AuthoriseStatus", null);
        }
        // A Long is written as decimal text, e.g. 42 becomes "42", which new Long parses back to
        // 42 when read.
        if (getEntityKey() != null) {
            topData.addValue("EntityKey", getEntityKey().toString());
        } else {
            topData.addValue("EntityKey", null);
        }
        if (getVersionNumber() != null) {
            topData.addValue("VersionNumber", getVersionNumber().toString());
        } else {
            topData.addValue("VersionNumber", null);
        }
        if (getForCreate() != null) {
            topData.addValue("ForCreate", getForCreate().toString());
        } else {
            topData.addValue("ForCreate", null);
        }

        return topData;
    }

    /**
     * Reads only the map and never this object's fields, so any instance can be used as the
     * factory. The result is always a new FileMapperTemplateRequestTO.
     */
    @Override
    public TransferObject returnInstanceFromData(Data data) {
        // For example, a map whose recorded name is FileMapperCRUDTO's class name fails this test
        // and the RuntimeException below is thrown.
        if (getClass().getName().equals(data.getDTOClassName())) {
            FileMapperTemplateRequestTO fileMapperTO = new FileMapperTemplateRequestTO();
            // Each key has its own try block, so a KeyNotFoundException for one key skips only
            // that field and the rest are still read.
            try {
                String tmpDV = data.getValue("TemplateName");
                if (tmpDV != null) {
                    fileMapperTO.setTemplateName(new String(data.getValue("TemplateName")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                String tmpDV = data.getValue("InputFileFormat");
                if (tmpDV != null) {
                    fileMapperTO.setInputFileFormat(new String(data.getValue("InputFileFormat")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                String tmpDV = data.getValue("TemplateFunction");
                if (tmpDV != null) {
                    fileMapperTO.setTemplateFunction(new String(data.getValue("TemplateFunction")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                String tmpDV = data.getValue("Status");
                if (tmpDV != null) {
                    fileMapperTO.setStatus(new String(data.getValue("Status")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                String tmpDV = data.getValue("Action");
                if (tmpDV != null) {
                    fileMapperTO.setAction(new String(data.getValue("Action")));
                }
            } catch (KeyNotFoundException ex) {
            }

            try {
                String tmpDV = data.getValue("AuthoriseStatus");
                if (tmpDV != null) {
                    fileMapperTO.setAuthoriseStatus(new String(data.getValue("AuthoriseStatus")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                String tmpDV = data.getValue("EntityKey");
                if (tmpDV != null) {
                    // Text that is not a decimal long, such as "12a", throws
                    // NumberFormatException, which the catch here does not handle, so the whole
                    // call fails. VersionNumber below behaves the same way.
                    fileMapperTO.setEntityKey(new Long(data.getValue("EntityKey")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                String tmpDV = data.getValue("VersionNumber");
                if (tmpDV != null) {
                    fileMapperTO.setVersionNumber(new Long(data.getValue("VersionNumber")));
                }
            } catch (KeyNotFoundException ex) {
            }
            try {
                String tmpDV = data.getValue("ForCreate");
                if (tmpDV != null) {
                    // TRUE only for "true" in any letter case. Any other text becomes FALSE.
                    fileMapperTO.setForCreate(new Boolean(data.getValue("ForCreate")));
                }
            } catch (KeyNotFoundException ex) {
            }

            // Fields whose keys were missing or null stay at their default of null.
            return fileMapperTO;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + getClass().getName());
        }
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getInputFileFormat() {
        return inputFileFormat;
    }

    public void setInputFileFormat(String inputFileFormat) {
        this.inputFileFormat = inputFileFormat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAuthoriseStatus() {
        return authoriseStatus;
    }

    public void setAuthoriseStatus(String authoriseStatus) {
        this.authoriseStatus = authoriseStatus;
    }

    public Long getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(Long versionNumber) {
        this.versionNumber = versionNumber;
    }

    @Override
    public String toString(){
        // Mapping a null name to "" lets compareTo call String.compareTo without a null check.
        return getTemplateName() == null ? "" : getTemplateName();
    }    

    @Override
    public int compareTo(FileMapperTemplateRequestTO anotherTemplate) {
        // A null argument fails instanceof, so it gets this ClassCastException rather than a
        // NullPointerException.
        if (!(anotherTemplate instanceof FileMapperTemplateRequestTO)) {
            throw new ClassCastException("[FileMapperTemplateTO - compareTo] - a FileMapperTemplateTO object expected.");
        }
        // Ordering is case-sensitive by character code. "Zeta" sorts before "alpha" because 'Z' is
        // 90 and 'a' is 97, and a template with no name compares as "" and sorts before every
        // named one.
        return this.toString().compareTo(anotherTemplate.toString());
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
     * True unless forCreate is exactly TRUE. A null value counts as a normal search.
     */
    public boolean isNormalSearch(){
        return !Boolean.TRUE.equals(this.forCreate);
    }
}
