/*
 * Makes SBAbstractTable3 a concrete table whose XML configuration stream is passed straight to the
 * superclass.
 */
package za.co.sb.payments.client.view;

import java.io.InputStream;

import za.co.sb.core.client.components.table.SBAbstractTable3;

public class SBPayToTable extends SBAbstractTable3 {
	
	/**
	 * The default serial version ID
	 */
	private static final long serialVersionUID = 1L;
	
	public SBPayToTable(InputStream xmlConfiguration)
	{
		super(xmlConfiguration);
	}

}
