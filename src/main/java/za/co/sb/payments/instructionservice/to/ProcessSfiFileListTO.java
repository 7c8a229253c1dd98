/*
 * Converts a list of SfiFileCRUDTO items, plus the Action and VersionNumber inherited from
 * AbstractCRUDTO, to and from the generic Data model. returnAsData writes the list as numbered
 * children and the two inherited fields as string values. returnInstanceFromData checks the DTO
 * class name, rebuilds each child reflectively through TransferObjectUtil and copies the values
 * back. addSfiUploadQuery creates the list on first use.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

@SuppressWarnings({"serial","unchecked"})
public class ProcessSfiFileListTO extends AbstractCRUDTO {
	private static final long serialVersionUID = 201922388778536602L;

	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (this.getSfiFileCRUDTOList() != null){
			// Each item becomes a child keyed "SfiFileCRUDTOList.<index>", e.g. the third item is
			// "SfiFileCRUDTOList.2"; an item raising NullValueException is logged and left out,
			// and the next item takes its index.
			int written = 0;
			for (int i = 0; i < this.getSfiFileCRUDTOList().size(); i++){
				try {
					data.addChild("SfiFileCRUDTOList."+written , TransferObjectUtil.returnAsData(this.getSfiFileCRUDTOList().get(i)));
					written++;
				} catch (NullValueException ex){
					System.err.println(ex.getMessage());
				}
			}
		}
		// A null Action is still written under its key with a null value, so the reader finds the
		// key and leaves Action unset.
		if (this.getAction() != null){
			data.addValue("Action", this.getAction().toString());
		} else {
			data.addValue("Action", null);
		}
		data.addValue("VersionNumber", Long.toString(this.getVersionNumber()));
		return data;
	}



	public TransferObject returnInstanceFromData(Data data) {
		// The incoming Data must carry exactly this class's name; any other name, a subclass's
		// included, ends in a RuntimeException.
		if (this.getClass().getName().equals(data.getDTOClassName())){
			ProcessSfiFileListTO instance = new ProcessSfiFileListTO();
			try {

				List childKeys = data.getChildrenKeyList();
				ArrayList items = new ArrayList();
				Class itemClass=null;
				TransferObject itemTO=null;

				for (int i = 0; i < childKeys.size(); i++) {
					// Together the two indexOf tests accept only keys that begin with
					// "SfiFileCRUDTOList", such as "SfiFileCRUDTOList.0".
					if (((String)childKeys.get(i)).indexOf("SfiFileCRUDTOList")>-1 && ((String)childKeys.get(i)).indexOf("SfiFileCRUDTOList") < 1) {
						try {
							itemClass = Class.forName(data.getChild((String)childKeys.get(i)).getDTOClassName());
							itemTO = (TransferObject)itemClass.newInstance();
							// The number after the first dot is the insert position, and
							// ArrayList.add(index, item) throws IndexOutOfBoundsException when it
							// exceeds the current size, so index 2 must come after 0 and 1.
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
				// If a KeyNotFoundException escapes the loop, this setter is skipped and the list
				// keeps its null default.
				instance.setSfiFileCRUDTOList(items);
			} catch (KeyNotFoundException ex){
			}
			try {
				if (data.getValue("Action") != null){
					instance.setAction(new String(data.getValue("Action")));
				}
			} catch (KeyNotFoundException ex){
			}
			try {
				instance.setVersionNumber(Long.parseLong(data.getValue("VersionNumber")));
			} catch (KeyNotFoundException ex){
			}
			return instance;
		} else {
			throw new RuntimeException("DTO Name does not match the current class - "+ this.getClass().getName());
		}
	}
         private List<SfiFileCRUDTO> sfiFileCRUDTOList = null;

    public void addSfiUploadQuery(SfiFileCRUDTO sfiFileCRUDTO) {
        if (sfiFileCRUDTOList == null) {
            sfiFileCRUDTOList = new ArrayList<SfiFileCRUDTO>();
        }
        sfiFileCRUDTOList.add(sfiFileCRUDTO);
    }

    /**
     * @return Returns the sfiFileCRUDTOList.
     */
    public List<SfiFileCRUDTO> getSfiFileCRUDTOList() {
        return sfiFileCRUDTOList;
    }

    /**
     * @param sfiUploadQueries The sfiUploadQueries to set.
     */
    public void setSfiFileCRUDTOList(List<SfiFileCRUDTO> sfiUploadQueries) {
        this.sfiFileCRUDTOList = sfiUploadQueries;
    }

}
