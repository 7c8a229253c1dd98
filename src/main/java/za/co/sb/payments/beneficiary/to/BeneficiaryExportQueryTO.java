/*
 * Holds the filters and options for a beneficiary export query and converts them to and from a
 * generic Data tree, together with the query fields it inherits from CounterPartyExportQueryTO.
 * returnAsData writes the identification-type map, the detail list and the selected-field set as
 * child nodes, each under its own key pattern. It writes every scalar as a string value, and
 * writes null for an absent one. returnInstanceFromData checks the class tag and then fills a new
 * instance block by block. Each block catches KeyNotFoundException separately, so a missing key
 * leaves only that field at its default while the rest still load.
 */
package za.co.sb.payments.beneficiary.to;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * This class is the TO used to provide fields for querying Beneficiaries.
 */
public class BeneficiaryExportQueryTO extends CounterPartyExportQueryTO {

    private static final long serialVersionUID = -7659172477981469606L;

    /**
     * Keyed by Long and stored as children named "IdentificationTypes.key=<id>". The id text must
     * parse back with Long.valueOf when read.
     */
    private Map<Long, StringTO> identificationTypes;
    private List<BeneficiaryDetailExportTO> details;
    private boolean standardFormat;
    private String beneficiaryType;
    private String fileType;
    private boolean asc;
    /**
     * A set, so the serialised order follows its iteration order, and equal entries collapse into
     * one when read back.
     */
    private Set<StringTO> selectedFields;

    /**
     * Constructor.
     */
    public BeneficiaryExportQueryTO() {
        super();
    }

    /**
     * Convert the object to a data object.
     *
     * @return Data
     */
    @Override
    public Data returnAsData() {

        Data dto = new DataImpl();
        dto.setDTOClassName(this.getClass().getName());
        String keyAddition = "";

        keyAddition = "";
        // A null map writes no children. Each entry whose conversion throws NullValueException is
        // logged and left out; the others keep their own keys.
        if (null != this.getIdentificationTypes()) {
            Iterator mapFieldNames = this.getIdentificationTypes().keySet().iterator();
            while (mapFieldNames.hasNext()) {
                Object mapKey = mapFieldNames.next();
                keyAddition = String.valueOf(mapKey);
                try {
                    // For example, the key 7L is written as "IdentificationTypes.key=7".
                    dto.addChild("IdentificationTypes.key=" + keyAddition, TransferObjectUtil.returnAsData(this
                            .getIdentificationTypes().get(mapKey)));
                } catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }

        if (this.getDetails() != null) {
            int written = 0;
            for (int i = 0; i < this.getDetails().size(); i++) {
                try {
                    // Each detail is stored under "Details.<index>", and the reader uses that
                    // number as its list position, so a detail left out gives its index to the next.
                    dto.addChild("Details." + written, TransferObjectUtil.returnAsData(this.getDetails().get(i)));
                    written++;
                } catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }

        dto.addValue("StandardFormat", Boolean.toString(this.isStandardFormat()));

        // A null string is written as an explicit null value. The reader checks for null and then
        // skips the setter, so the field comes back null rather than as text.
        if (this.getBeneficiaryType() != null) {
            dto.addValue("BeneficiaryType", this.getBeneficiaryType().toString());
        } else {
            dto.addValue("BeneficiaryType", null);
        }

        if (this.getFileType() != null) {
            dto.addValue("FileType", this.getFileType().toString());
        } else {
            dto.addValue("FileType", null);
        }

        dto.addValue("Asc", Boolean.toString(this.isAsc()));

        if (this.getSelectedFields() != null) {
            // The number in "SelectedFields.setitem=<i>" only keeps the keys unique. The reader
            // ignores it and adds each child to a HashSet.
            TransferObject[] myArray = this.getSelectedFields().toArray(new TransferObject[0]);
            for (int i = 0; i < myArray.length; i++) {
                try {
                    dto.addChild("SelectedFields.setitem=" + i, TransferObjectUtil
                            .returnAsData(myArray[i]));
                } catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }
        // The length is written first so the reader knows how many indexed values to fetch; for
        // example, two keys give "Keys._ARRAY_LENGTH"=2, "Keys.0" and "Keys.1".
        if (this.getKeys() != null) {
            dto.addValue("Keys._ARRAY_LENGTH", Integer.toString(this.getKeys().length));
            for (int i = 0; i < this.getKeys().length; i++) {
                dto.addValue("Keys." + i, this.getKeys()[i]);
            }
        }

        // The getters used from here on are inherited. The value is written with toString and read
        // back with new Long, so it must be numeric text.
        if (this.getTemplateId() != null) {
            dto.addValue("TemplateId", this.getTemplateId().toString());
        } else {
            dto.addValue("TemplateId", null);
        }

        if (this.getCustomerName() != null) {
            dto.addValue("CustomerName", this.getCustomerName().toString());
        } else {
            dto.addValue("CustomerName", null);
        }

        if (this.getCustomerId() != null) {
            dto.addValue("CustomerId", this.getCustomerId().toString());
        } else {
            dto.addValue("CustomerId", null);
        }

        if (this.getCustomerStatus() != null) {
            dto.addValue("CustomerStatus", this.getCustomerStatus().toString());
        } else {
            dto.addValue("CustomerStatus", null);
        }

        if (this.getSortOption() != null) {
            dto.addValue("SortOption", this.getSortOption().toString());
        } else {
            dto.addValue("SortOption", null);
        }

        return dto;
    }

    /**
     * Create a transfer object from the specified dto.
     *
     * @param dto Data
     * @return TransferObject
     */
    @Override
    public TransferObject returnInstanceFromData(Data dto) {
        // Accepts only a Data tagged with this exact runtime class name, and otherwise throws a
        // RuntimeException.
        if (this.getClass().getName().equals(dto.getDTOClassName())) {

            BeneficiaryExportQueryTO tempTO = new BeneficiaryExportQueryTO();
            try {
                List keyList = dto.getChildrenKeyList();
                Map objectList = new HashMap();
                Class tempClass = null;
                TransferObject tempObject = null;
                for (int i = 0; i < keyList.size(); i++) {
                    // Matches only keys that start with "IdentificationTypes". The same prefix
                    // test picks out the Details and SelectedFields children further down.
                    if (((String) keyList.get(i)).indexOf("IdentificationTypes") > -1
                            && ((String) keyList.get(i)).indexOf("IdentificationTypes") < 1) {
                        try {
                            tempClass = Class.forName(dto.getChild(((String) keyList.get(i))).getDTOClassName());
                            tempObject = (TransferObject) tempClass.newInstance();
                            // The text after ".key=" becomes the map key and is parsed as a Long;
                            // e.g. "IdentificationTypes.key=5" gives 5L.
                            objectList.put(Long.valueOf(((String) keyList.get(i)).split("\\.key=")[1]), TransferObjectUtil
                                    .returnInstanceFromData(tempObject, dto.getChild(((String) keyList.get(i)))));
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

                // When the key list holds no matching children, an empty HashMap is set, so a null
                // map that was written comes back empty rather than null.
                tempTO.setIdentificationTypes(objectList);
            } catch (KeyNotFoundException ex1) {
            }

            try {
                List keyList = dto.getChildrenKeyList();
                List objectList = new ArrayList();
                Class tempClass = null;
                TransferObject tempObject = null;
                for (int i = 0; i < keyList.size(); i++) {
                    if (((String) keyList.get(i)).indexOf("Details") > -1
                            && ((String) keyList.get(i)).indexOf("Details") < 1) {
                        try {
                            // The child's class tag names the type to instantiate. That class must
                            // be loadable and have an accessible no-argument constructor, and each
                            // reflection failure is logged and rethrown as RuntimeException.
                            tempClass = Class.forName(dto.getChild(((String) keyList.get(i))).getDTOClassName());
                            tempObject = (TransferObject) tempClass.newInstance();
                            // Parses the index after the first dot, for example 2 from
                            // "Details.2". List.add(index, e) needs that index to be at most the
                            // count already added, so the keys must arrive in a compatible order.
                            objectList.add(Integer.parseInt(((String) keyList.get(i)).split("\\.")[1]), TransferObjectUtil
                                    .returnInstanceFromData(tempObject, dto.getChild(((String) keyList.get(i)))));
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

                // As with the map, a null details list that was written comes back as an empty
                // list.
                tempTO.setDetails(objectList);
            } catch (KeyNotFoundException ex1) {
            }

            try {
                // True only for "true" in any letter case; null or any other text gives false.
                tempTO.setStandardFormat(new Boolean(dto.getValue("StandardFormat")).booleanValue());
            } catch (KeyNotFoundException ex1) {
            }

            try {
            // The value is fetched once to test for null and fetched again for the setter. A null
            // value leaves the field null.
            String keyValue = dto.getValue("BeneficiaryType");
            if (null != keyValue) {
                tempTO.setBeneficiaryType(new String(dto.getValue("BeneficiaryType")));
            }
        } catch (KeyNotFoundException ex1) {
        }

        
            try {
                String keyValue =  dto.getValue("FileType");
                if(null != keyValue){
                tempTO.setFileType(new String(dto.getValue("FileType")));
                }
            } catch (KeyNotFoundException ex1) {
            }
            

            try {
                tempTO.setAsc(new Boolean(dto.getValue("Asc")).booleanValue());
            } catch (KeyNotFoundException ex1) {
            }

            try {
                List keyList = dto.getChildrenKeyList();
                Set objectList = new HashSet();
                Class tempClass = null;
                TransferObject tempObject = null;
                for (int i = 0; i < keyList.size(); i++) {
                    if (((String) keyList.get(i)).indexOf("SelectedFields") > -1
                            && ((String) keyList.get(i)).indexOf("SelectedFields") < 1) {
                        try {
                            tempClass = Class.forName(dto.getChild(((String) keyList.get(i))).getDTOClassName());
                            tempObject = (TransferObject) tempClass.newInstance();
                            // Entries that are equal by equals and hashCode keep only one copy in
                            // the HashSet.
                            objectList.add(TransferObjectUtil.returnInstanceFromData(tempObject, dto.getChild(((String) keyList
                                    .get(i)))));
                        } catch (ClassNotFoundException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (InstantiationException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (IllegalAccessException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                            throw new RuntimeException(ex);
                        }
                    }
                }

                tempTO.setSelectedFields(objectList);
            } catch (KeyNotFoundException ex1) {
            }

            try {
                // A length of -1 leaves keys unset. Otherwise every "Keys.<i>" below the length
                // must exist, because one missing value throws KeyNotFoundException and skips the
                // whole keys field.
                int capacity = Integer.parseInt(dto.getValue("Keys._ARRAY_LENGTH"));
                if (capacity != -1) {
                    List objectList = new ArrayList();
                    for (int i = 0; i < capacity; i++) {
                        objectList.add(dto.getValue("Keys." + i));
                    }

                    tempTO.setKeys((String[]) objectList.toArray(new String[0]));
                }
            } catch (KeyNotFoundException ex1) {
            }

        try {
            String keyValue = dto.getValue("TemplateId");
            if (null != keyValue) {
                // Text that is not a valid long throws NumberFormatException, which is not caught
                // and leaves the method.
                tempTO.setTemplateId(new Long(dto.getValue("TemplateId")));
            }
        } catch (KeyNotFoundException ex1) {
        }
            
            try {
                String keyValue =  dto.getValue("CustomerName");
                if(null != keyValue){
                    tempTO.setCustomerName(new String(dto.getValue("CustomerName")));
                }
            } catch (KeyNotFoundException ex1) {
            }
            

            try {
                String keyValue =  dto.getValue("CustomerId");
                if(null != keyValue){
                   tempTO.setCustomerId(new String(dto.getValue("CustomerId")));
                }
            } catch (KeyNotFoundException ex1) {
            }
            

            try {
                String keyValue = dto.getValue("CustomerStatus");
                if(null != keyValue){
                tempTO.setCustomerStatus(new String(dto.getValue("CustomerStatus")));
                }
            } catch (KeyNotFoundException ex1) {
            }
            

            try {
                String keyValue = dto.getValue("SortOption");
                if(null != keyValue){
                tempTO.setSortOption(new String(dto.getValue("SortOption")));
                }
            } catch (KeyNotFoundException ex1) {
            }
            

            // Fields whose keys were absent keep the defaults of a freshly built object: null for
            // references and false for the two flags.
            return tempTO;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    }

    /**
     * Has no initial value, so this returns null until it is set or the object is rebuilt from a
     * Data.
     */
    public List<BeneficiaryDetailExportTO> getDetails() {
        return details;
    }

    public void setDetails(List<BeneficiaryDetailExportTO> details) {
        this.details = details;
    }


    public Set<StringTO> getSelectedFields() {
        return selectedFields;
    }

    public boolean isStandardFormat() {
        return standardFormat;
    }

    public void setStandardFormat(boolean standardFormat) {
        this.standardFormat = standardFormat;
    }

    public String getBeneficiaryType() {
        return beneficiaryType;
    }

    public void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setSelectedFields(Set<StringTO> selectedFields) {
        this.selectedFields = selectedFields;
    }

    /**
     * May return null; returnAsData treats null as no entries.
     */
    public Map<Long, StringTO> getIdentificationTypes() {
        return identificationTypes;
    }

    public void setIdentificationTypes(Map<Long, StringTO> identificationTypes) {
        this.identificationTypes = identificationTypes;
    }
}
