/*
 * Serializable file-type value that holds only a description. Three shared instances name the
 * unknown, payment-instruction and authentication types, and the public no-arg constructor with
 * setDescription lets other code build further types.
 */
package za.co.sb.payments.sfivisibility.to;

import java.io.Serializable;
import java.text.MessageFormat;

public class SfiFileTypeDTO implements Serializable {
	
	private static final long serialVersionUID = 5614529579936557019L;
	private String description;
	
    public static SfiFileTypeDTO UNKNOWN_TYPE = new SfiFileTypeDTO("Unknown");
    public static SfiFileTypeDTO SFI_PAYMENTS_TYPE = new SfiFileTypeDTO("Funds Transfer - SFI - Instructions");
    public static SfiFileTypeDTO SFI_ADVICE_TYPE = new SfiFileTypeDTO("Funds Transfer - SFI - Authentication");
	
	private SfiFileTypeDTO(final String description){
		setDescription(description);
	}

	public SfiFileTypeDTO(){
	}

	public String getDescription(){
		return(this.description);
	}

	public void setDescription(final String description){
		this.description = description;
	}

	/**
	 * A null description prints as Description: [null], because MessageFormat writes null
	 * arguments as the text null.
	 */
	public java.lang.String toString() {
		String pattern = "Description: [{0}]";
		Object[] arguments = {description};
		return MessageFormat.format(pattern, arguments);
	}

}
