package za.co.sb.payments.client.instructions.view;

import java.io.InputStream;

import za.co.sb.core.client.components.table.SBAbstractTable3;

/**
 * A table whose columns and behaviour come wholly from the XML stream given to the constructor.
 */
public class SBPayToTable extends SBAbstractTable3
{
	/**
	 * Constructor to initiate SBPayToTable Data.
	 * @param xmlConfig - xml configuration stream of the table
	 */
	public SBPayToTable(InputStream xmlConfig)
	{
		super(xmlConfig);
	}

}
