/*
 * Converts a list of upload status items to and from the generic Data model, with no other fields.
 * returnAsData writes each item as a child keyed "SfiFileUploadStatusList.<n>", where n counts
 * only the items written so far. returnInstanceFromData checks the class name, then rebuilds the
 * matching children reflectively by key prefix and index. addSfiFileUploadStatus creates the list
 * on first add.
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

@SuppressWarnings({"serial","unchecked"})
public class ProcessSfiFileStatusListTO implements TransferObject {
	private static final long serialVersionUID = 3065785436990251726L;

	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (this.getSfiFileUploadStatusList() != null){
			int written = 0;
			for (int i = 0; i < this.getSfiFileUploadStatusList().size(); i++){
				try {
					// The list has no element type, so each item is cast to TransferObject here;
					// an item of another type put in through setSfiFileUploadStatusList fails with
					// ClassCastException.
					data.addChild("SfiFileUploadStatusList."+written , TransferObjectUtil.returnAsData((TransferObject) this.getSfiFileUploadStatusList().get(i)));
					written++;
				} catch (NullValueException ex){
					System.err.println(ex.getMessage());
				}
			}
		}
		return data;
	}



	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())){
			ProcessSfiFileStatusListTO instance = new ProcessSfiFileStatusListTO();
			try {

				List childKeys = data.getChildrenKeyList();
				ArrayList items = new ArrayList();
				Class itemClass=null;
				TransferObject itemTO=null;

				for (int i = 0; i < childKeys.size(); i++) {
					// Only keys starting with "SfiFileUploadStatusList" are taken; the digits
					// after the dot drive the positional add below.
					if (((String)childKeys.get(i)).indexOf("SfiFileUploadStatusList")>-1 && ((String)childKeys.get(i)).indexOf("SfiFileUploadStatusList") < 1) {
						try {
							itemClass = Class.forName(data.getChild((String)childKeys.get(i)).getDTOClassName());
							// The class named in the child must allow newInstance; otherwise
							// InstantiationException or IllegalAccessException is printed and
							// wrapped in a RuntimeException.
							itemTO = (TransferObject)itemClass.newInstance();
							items.add(Integer.parseInt(((String)childKeys.get(i)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(itemTO,data.getChild((String)childKeys.get(i))));
						} catch (ClassNotFoundException ex){
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						} catch (InstantiationException ex){
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						} catch (IllegalAccessException ex){
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						}
					}
				}
				// When no key matches and no KeyNotFoundException is raised, an empty list is set
				// here rather than null.
				instance.setSfiFileUploadStatusList(items);
			} catch (KeyNotFoundException ex){
			}
			return instance;
		} else {
			throw new RuntimeException("DTO Name does not match the current class - "+ this.getClass().getName());
		}
	}
    // addSfiFileUploadStatus adds only SfiFileUploadStatusTO items, but the setter accepts any
    // list.
    private List sfiFileUploadStatusList = null;

    public void addSfiFileUploadStatus(SfiFileUploadStatusTO sfiFileUploadStatus) {
        if (sfiFileUploadStatusList == null) {
            sfiFileUploadStatusList = new ArrayList();
        }
        sfiFileUploadStatusList.add(sfiFileUploadStatus);
    }

    /**
     * @return Returns the sfiFileUploadStatusList.
     */
    public List getSfiFileUploadStatusList() {
        return sfiFileUploadStatusList;
    }

    /**
     * @param sfiUploadResponses The sfiUploadResponses to set.
     */
    public void setSfiFileUploadStatusList(List sfiUploadResponses) {
        this.sfiFileUploadStatusList = sfiUploadResponses;
    }

}
