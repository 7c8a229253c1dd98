/*
 * Serializable status value made of an integer id and a description. Five shared instances cover
 * the delivered, failed, busy, unknown-file-type and unknown-destination outcomes. Other code can
 * also build or fill instances through the public no-arg constructor and the setters.
 */
package za.co.sb.payments.sfivisibility.to;

import java.io.Serializable;
import java.text.MessageFormat;

public class SfiFileStatusDTO implements Serializable {
	
	private static final long serialVersionUID = 7034249316335298136L;
	private int id;
	private String description;
	
    public static SfiFileStatusDTO DELIVERED = new SfiFileStatusDTO(0, "Delivered");
    public static SfiFileStatusDTO FAILED = new SfiFileStatusDTO(1, "Failed");
    public static SfiFileStatusDTO BUSY = new SfiFileStatusDTO(2, "Busy");
    public static SfiFileStatusDTO UNKNOWN_FILE_TYPE = new SfiFileStatusDTO(3, "Unknown File Type");
    public static SfiFileStatusDTO UNKNOWN_FILE_DEST = new SfiFileStatusDTO(4, "Unknown File Destination");

    private SfiFileStatusDTO(final int id, final String description){
		setId(id);
		setDescription(description);
	}

	/**
	 * A new instance starts with id 0 and a null description until the setters are called.
	 */
	public SfiFileStatusDTO(){
	}

	public String getDescription(){
		return(this.description);
	}

	public void setDescription(final String description){
		this.description = description;
	}

	public int getId(){
		return(this.id);
	}

	public void setId(final int id){
		this.id = id;
	}

	/**
	 * The id is turned into text first so that MessageFormat does not apply locale digit grouping.
	 * For example, FAILED prints as ID: [1], Description: [Failed].
	 */
	public java.lang.String toString() {
		String pattern = "ID: [{0}], Description: [{1}]";
		Object[] arguments = {Integer.toString(id), description};
		return MessageFormat.format(pattern, arguments);
	}

}
