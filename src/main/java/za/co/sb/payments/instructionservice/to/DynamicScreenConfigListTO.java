/*
 * Converts a list of DynamicScreenConfigTO objects to and from the generic Data tree, with no
 * paging values. returnAsData stores each item as a child keyed "DynamicScreenConfigListTOs.<n>".
 * returnInstanceFromData turns those children back into objects by loading the class each child
 * names and filling it through TransferObjectUtil. Both sides must use the same key prefix, and
 * indices must start at 0 and rise without gaps.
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

public class DynamicScreenConfigListTO implements TransferObject {

    private static final long serialVersionUID = 1L;
    /**
     * When this list is null, the Data written holds only the class name and no children.
     */
    private List<DynamicScreenConfigTO> dynamicScreenConfigListTOs;

    /**
     * @return the dynamicScreenConfigListTOs
     */
    public List<DynamicScreenConfigTO> getDynamicScreenConfigListTOs() {
        return dynamicScreenConfigListTOs;
    }

    /**
     * @param dynamicScreenConfigListTOs the dynamicScreenConfigListTOs to set
     */
    public void setDynamicScreenConfigListTOs(List<DynamicScreenConfigTO> dynamicScreenConfigListTOs) {
        this.dynamicScreenConfigListTOs = dynamicScreenConfigListTOs;
    }

    /**
     * Convert object into a Data object
     * @return Data
     */
    @Override
    public Data returnAsData() {
        Data aData = new DataImpl();
        aData.setDTOClassName(this.getClass().getName());
        String itemKey = "";
        if (getDynamicScreenConfigListTOs() != null) {
            int index = 0;
            for (int x = 0; x < getDynamicScreenConfigListTOs().size(); x++) {
                try {
                    // Children are keyed "DynamicScreenConfigListTOs.<index>". An item that throws
                    // NullValueException is logged and skipped, and the next item takes its index.
                    aData.addChild("DynamicScreenConfigListTOs." + index, TransferObjectUtil.returnAsData(getDynamicScreenConfigListTOs().get(x)));
                    index++;
                } catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }
        return aData;
    }

    /**
     * Build a new instance from a Data object
     * @param aData
     * @return TransferObject
     */
    @Override
    public TransferObject returnInstanceFromData(Data aData) {
        // The stored class name must match this exact class, or a RuntimeException is thrown and
        // nothing is built.
        if (this.getClass().getName().equals(aData.getDTOClassName())) {
            DynamicScreenConfigListTO anInstance = new DynamicScreenConfigListTO();
            try {
                List dynamicScreenConfigListTOsKeys = aData.getChildrenKeyList();
                List dynamicScreenConfigListTOsList = new ArrayList();
                Class dynamicScreenConfigListTOsClass;
                TransferObject dynamicScreenConfigListTOsTO = null;
                for (int x = 0; x < dynamicScreenConfigListTOsKeys.size(); x++) {
                    // Both indexOf tests together accept only keys that begin with the prefix, and
                    // other children are skipped.
                    if (((String) dynamicScreenConfigListTOsKeys.get(x)).indexOf("DynamicScreenConfigListTOs") > -1 && ((String) dynamicScreenConfigListTOsKeys.get(x)).indexOf("DynamicScreenConfigListTOs") < 1) {
                        try {
                            // Each child's class is loaded and instantiated by reflection, so it
                            // needs an accessible no-argument constructor. Any failure is printed
                            // and rethrown as a RuntimeException, which ends the whole read.
                            dynamicScreenConfigListTOsClass = Class.forName(aData.getChild((String) dynamicScreenConfigListTOsKeys.get(x)).getDTOClassName());
                            dynamicScreenConfigListTOsTO = (TransferObject) dynamicScreenConfigListTOsClass.newInstance();
                            // The index is parsed from the text after the first dot, and
                            // ArrayList.add with an index throws if that index is above the
                            // current size. Keys .0, .1 in that order work, but .1 first fails.
                            dynamicScreenConfigListTOsList.add(Integer.parseInt(((String) dynamicScreenConfigListTOsKeys.get(x)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(dynamicScreenConfigListTOsTO, aData.getChild((String) dynamicScreenConfigListTOsKeys.get(x))));
                        } catch (java.lang.ClassNotFoundException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (java.lang.InstantiationException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        } catch (java.lang.IllegalAccessException ex) {
                            System.err.println(ex.getMessage());
                            throw new RuntimeException(ex);
                        }
                    }
                }
                // This is reached only if no KeyNotFoundException was raised, otherwise the field
                // stays null, and with no matching children it is set to an empty list.
                anInstance.setDynamicScreenConfigListTOs(dynamicScreenConfigListTOsList);
            } catch (KeyNotFoundException ex) {
                //dynamicScreenConfigListTOs is null
            }
            return anInstance;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    }
}
