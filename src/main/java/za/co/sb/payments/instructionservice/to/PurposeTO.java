/*
 * Holds a purpose name and a list of its PurposeDetailTO items, and converts both to and from the
 * generic Data model. returnAsData writes the name under "Purpose", null if unset, and each detail
 * as a child keyed "PurposeDetails.<n>". returnInstanceFromData checks the class name, restores
 * the name when it is present and non-null, and rebuilds the details reflectively at the index
 * given by each key. PurposeListTO holds lists of these objects.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * This data object holds a purpose and its purpose details.
 *
 */
@SuppressWarnings( { "serial", "unchecked" })
public class PurposeTO implements TransferObject {
    private static final long serialVersionUID = 1L;
    private String purpose;
    private List<PurposeDetailTO> purposeDetails;

    public Data returnAsData() {
        Data data = new DataImpl();
        data.setDTOClassName(this.getClass().getName());
        String currentKey = "";

        if (this.getPurpose() != null) {
            data.addValue("Purpose", this.getPurpose().toString());
        }
        else {
            data.addValue("Purpose", null);
        }
        if (this.getPurposeDetails() != null) {
            // written advances only after a successful addChild, so details 0, a failing one and 2
            // are stored as "PurposeDetails.0" and "PurposeDetails.1", with no gap.
            int written = 0;
            for (int i = 0; i < this.getPurposeDetails().size(); i++) {
                try {
                    data.addChild("PurposeDetails." + written,
                            TransferObjectUtil.returnAsData(
                            this.getPurposeDetails().get(i)));
                    written++;
                }
                catch (NullValueException ex) {
                    // The failure is only printed to standard error; the caller gets the Data
                    // without that detail and no exception.
                    System.err.println(ex.getMessage());
                }
            }
        }
        return data;
    }

    public TransferObject returnInstanceFromData(Data data) {
        if (this.getClass().getName().equals(data.getDTOClassName())) {
            PurposeTO instance = new PurposeTO();

            // Purpose is read in its own try block, so a missing "Purpose" key does not stop the
            // details from being restored.
            try {
                if (data.getValue("Purpose") != null) {
                    instance.setPurpose(new String(data.getValue("Purpose")));
                }
            }
            catch (KeyNotFoundException ex) {
            }
            try {

                List childKeys = data.getChildrenKeyList();
                ArrayList items = new ArrayList();
                Class itemClass = null;
                TransferObject itemTO = null;

                for (int i = 0; i < childKeys.size(); i++) {
                    // Only keys whose text starts with "PurposeDetails" are taken, e.g.
                    // "PurposeDetails.0".
                    if (((String) childKeys.get(i)).indexOf("PurposeDetails") > -1
                            && ((String) childKeys.get(i)).indexOf(
                            "PurposeDetails") < 1) {
                        try {
                            itemClass = Class.forName(data.getChild(
                                    (String) childKeys.get(i)).getDTOClassName());
                            itemTO = (TransferObject) itemClass.newInstance();
                            // A key with no dot makes split return a one-element array, so the [1]
                            // access throws ArrayIndexOutOfBoundsException; a non-numeric suffix
                            // makes parseInt throw NumberFormatException.
                            items.add(Integer.parseInt(((String) childKeys.get(
                                    i)).split("\\.")[1]), TransferObjectUtil
                                    .returnInstanceFromData(itemTO, data
                                    .getChild((String) childKeys.get(i))));
                        }
                        catch (ClassNotFoundException ex) {
                            System.err.println(ex.getMessage());
                            // Reflection failures are printed and rethrown unchecked, so a child
                            // naming an unknown class stops the whole conversion instead of
                            // skipping that detail.
                            throw new RuntimeException(ex);
                        }
                        catch (InstantiationException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        }
                        catch (IllegalAccessException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        }
                    }
                }
                // A KeyNotFoundException raised while reading the children skips this call,
                // leaving purposeDetails null even though Purpose may already be set.
                instance.setPurposeDetails(items);
            }
            catch (KeyNotFoundException ex) {
            }
            return instance;
        }
        else {
            throw new RuntimeException(
                    "DTO Name does not match the current class - "
                    + this.getClass().getName());
        }
    }

    /**
     * @return Returns the purpose.
     */
    public String getPurpose() {
        return purpose;
    }

    /**
     * @param purpose The purpose to set.
     */
    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * @return Returns the purposeDetails.
     */
    public List<PurposeDetailTO> getPurposeDetails() {
        return purposeDetails;
    }

    /**
     * @param purposeDetails The purposeDetails to set.
     */
    public void setPurposeDetails(List<PurposeDetailTO> purposeDetails) {
        this.purposeDetails = purposeDetails;
    }
}
