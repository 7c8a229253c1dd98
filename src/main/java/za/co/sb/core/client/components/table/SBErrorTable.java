package za.co.sb.core.client.components.table;

import java.io.InputStream;

/**
 * A table for rows that may carry errors. The error column is the one marked errorField in the
 * table XML; its header shows the error icon (RendererFactory).
 */
public class SBErrorTable extends SBTable3 {

	private static final long serialVersionUID = 1L;

	public SBErrorTable(InputStream xmlConfig) {
		super(xmlConfig);
	}
}
