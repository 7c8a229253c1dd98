/*
 * Converts a page of beneficiary export entries and its paging counters into a generic Data tree,
 * and builds a new instance back from such a tree. returnAsData writes each BeneficiaryExportTO as
 * a numbered child and the five paging values as strings. returnInstanceFromData accepts only a
 * Data tagged with this class's name. It recreates each child by reflection from the class name
 * stored in that child, then sets each paging value it finds. The getters, the setter and
 * incrementList all share the one list reference, so a change to a returned list changes this
 * object.
 */
package za.co.sb.payments.beneficiary.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * This class extends ListTransferObject, which is used to return multiple pages of results.
 */
public class BeneficiaryExportListTO extends ListTransferObject {

    private static final long serialVersionUID = 5001522645845274510L;

    public BeneficiaryExportListTO() {
        super();
    }

    /**
     * Convert the object to a data object.
     *
     * @return Data
     */
    public Data returnAsData() {
        Data dto = new DataImpl();
        dto.setDTOClassName(this.getClass().getName());
        String keyAddition = "";

        // A null list writes no children. The reader then still finds the child key list, matches
        // nothing and sets an empty list.
        if (this.getBeneficiaries() != null) {
            int written = 0;
            for (int i = 0; i < this.getBeneficiaries().size(); i++) {
                try {
                    // Each entry is stored under "Beneficiaries.<index>", e.g. the third as
                    // "Beneficiaries.2". The reader parses the number after the dot back into the
                    // list position. An entry whose conversion throws NullValueException is logged
                    // and left out, and the next entry takes its index.
                    dto.addChild("Beneficiaries." + written, TransferObjectUtil.returnAsData(this
                            .getBeneficiaries().get(i)));
                    written++;
                } catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }

        // The paging values are stored as plain strings, and returnInstanceFromData parses them
        // back with Boolean and Integer under the same key names, including the "Postition"
        // spelling.
        dto.addValue("LastPage", Boolean.toString(this.getLastPage()));

        dto.addValue("PageCount", Integer.toString(this.getPageCount()));

        dto.addValue("Postition", Integer.toString(this.getPostition()));

        dto.addValue("PageSize", Integer.toString(this.getPageSize()));

        dto.addValue("RowCount", Integer.toString(this.getRowCount()));

        return dto;
    }

    /**
     * Create a transfer object from the specified dto.
     *
     * @param dto Data
     * @return TransferObject
     */
    public TransferObject returnInstanceFromData(Data dto) {
        // Only a Data whose class tag equals this object's runtime class name is accepted. Any
        // other tag throws a RuntimeException, and a new instance is returned instead of filling
        // this one.
        if (this.getClass().getName().equals(dto.getDTOClassName())) {

            BeneficiaryExportListTO tempTO = new BeneficiaryExportListTO();
            try {
                List keyList = dto.getChildrenKeyList();
                List objectList = new ArrayList();
                Class tempClass = null;
                TransferObject tempObject = null;
                for (int i = 0; i < keyList.size(); i++) {
                    // Together the two indexOf tests mean the key starts with "Beneficiaries"
                    // (index 0), so keys that only contain the word elsewhere are ignored.
                    if (((String) keyList.get(i)).indexOf("Beneficiaries") > -1
                            && ((String) keyList.get(i)).indexOf("Beneficiaries") < 1) {
                        try {
                            // The child's own class tag chooses the type to build, so that class
                            // must be loadable and have an accessible no-argument constructor.
                            // Failures are logged and rethrown wrapped in RuntimeException.
                            tempClass = Class.forName(dto.getChild(((String) keyList.get(i))).getDTOClassName());
                            tempObject = (TransferObject) tempClass.newInstance();
                            // List.add(index, e) throws IndexOutOfBoundsException when the index
                            // is larger than the current size. The keys must therefore arrive in
                            // an order where each index is at most the count already added, for
                            // example 0, 1, 2.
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

                // If getChildrenKeyList throws KeyNotFoundException, this line is skipped and the
                // new instance keeps its initial empty list.
                tempTO.setBeneficiaries(objectList);
            } catch (KeyNotFoundException ex1) {
            }

            try {
                // new Boolean(s) is true only for "true" in any letter case; any other text, or
                // null, gives false.
                tempTO.setLastPage(new Boolean(dto.getValue("LastPage")).booleanValue());
            } catch (KeyNotFoundException ex1) {
            }

            try {
                // A missing key leaves the default value. A value that is not a number throws
                // NumberFormatException, which is not caught here and leaves the method.
                tempTO.setPageCount(Integer.parseInt(dto.getValue("PageCount")));
            } catch (KeyNotFoundException ex1) {
            }

            try {
                tempTO.setPostition(Integer.parseInt(dto.getValue("Postition")));
            } catch (KeyNotFoundException ex1) {
            }

            try {
                tempTO.setPageSize(Integer.parseInt(dto.getValue("PageSize")));
            } catch (KeyNotFoundException ex1) {
            }

            try {
                tempTO.setRowCount(Integer.parseInt(dto.getValue("RowCount")));
            } catch (KeyNotFoundException ex1) {
            }

            return tempTO;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    }


    /**
     * Starts as an empty list so the getters return non-null until setBeneficiaries is given null.
     */
    private List<BeneficiaryExportTO> beneficiaries = new ArrayList<BeneficiaryExportTO>();

    public List<BeneficiaryExportTO> getList() {
        return beneficiaries;
    }

    public List<BeneficiaryExportTO> getBeneficiaries() {
        return beneficiaries;
    }

    public void setBeneficiaries(List<BeneficiaryExportTO> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    /**
     * Appends every element of the given list, unchecked, to whatever list is currently held,
     * including one passed in earlier through setBeneficiaries.
     */
    public void incrementList(List list) {
        this.beneficiaries.addAll(list);
    }

}
