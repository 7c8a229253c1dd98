/*
 * Holds a list of PurposeTO items and converts it to and from the generic Data model. returnAsData
 * writes each purpose as a numbered child through TransferObjectUtil. returnInstanceFromData
 * checks the class name, picks the children whose keys begin with "PurposeList", creates each one
 * reflectively from the class name stored in the child and places it at the index taken from its
 * key. There is no add method, so the list is supplied whole through setPurposeList.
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
 * This data class holds a list of purposes.
 *
 */
@SuppressWarnings( { "serial", "unchecked" })
public class PurposeListTO implements TransferObject {
    private static final long serialVersionUID = 1L;

    private List<PurposeTO> purposeList;

    public Data returnAsData() {
        Data data = new DataImpl();
        data.setDTOClassName(this.getClass().getName());
        String currentKey = "";
        // Declared outside the null check but read only inside the loop, so a null list yields a
        // Data holding just the class name.
        int written = 0;

        if (this.getPurposeList() != null) {
            for (int i = 0; i < this.getPurposeList().size(); i++) {
                try {
                    // Each purpose is written as a child keyed "PurposeList.<n>", where n counts
                    // the purposes written so far, e.g. the first as "PurposeList.0"; one raising
                    // NullValueException is logged and left out, and the loop goes on.
                    data.addChild("PurposeList." + written, TransferObjectUtil
                            .returnAsData(this
                            .getPurposeList().get(i)));
                    written++;
                }
                catch (NullValueException ex) {
                    System.err.println(ex.getMessage());
                }
            }
        }

        return data;
    }

    public TransferObject returnInstanceFromData(Data data) {
        if (this.getClass().getName().equals(data.getDTOClassName())) {
            PurposeListTO instance = new PurposeListTO();

            try {

                List childKeys = data.getChildrenKeyList();
                ArrayList items = new ArrayList();
                Class itemClass = null;
                TransferObject itemTO = null;

                for (int i = 0; i < childKeys.size(); i++) {
                    // The two indexOf tests together mean the key starts with "PurposeList":
                    // "PurposeList.3" passes, while a key holding the name further in fails.
                    if (((String) childKeys.get(i)).indexOf("PurposeList") > -1
                            && ((String) childKeys.get(i)).indexOf(
                            "PurposeList") < 1) {
                        try {
                            // The item type comes from the child's stored DTO class name, not from
                            // PurposeTO, so whatever TransferObject class is named there is
                            // created.
                            itemClass = Class.forName(data.getChild(
                                    (String) childKeys.get(i)).getDTOClassName());
                            itemTO = (TransferObject) itemClass.newInstance();
                            // For "PurposeList.3" the split gives "3"; ArrayList.add accepts
                            // position 3 only when at least three items are already in the list,
                            // otherwise it throws IndexOutOfBoundsException.
                            items.add(Integer.parseInt(((String) childKeys.get(
                                    i)).split("\\.")[1]), TransferObjectUtil
                                    .returnInstanceFromData(itemTO, data
                                    .getChild((String) childKeys.get(i))));
                        }
                        catch (ClassNotFoundException ex) {
                            System.err.println(ex.getMessage());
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
                // The items are gathered in a raw ArrayList, so nothing checks at run time that
                // they are PurposeTO objects.
                instance.setPurposeList(items);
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
     * @return Returns the purposeList.
     */
    public List<PurposeTO> getPurposeList() {
        return purposeList;
    }

    /**
     * @param purposeList The purposeList to set.
     */
    public void setPurposeList(List<PurposeTO> purposeList) {
        this.purposeList = purposeList;
    }
}
