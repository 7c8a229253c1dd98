package za.co.sb.payments.common.client.avs.create;

import java.io.InputStream;

import za.co.sb.core.client.components.table.SBErrorTable;

/**
 * The table of account verification requests: rows that may carry verification errors, laid out
 * by the given table definition.
 */
public class SBErrorTableImpl extends SBErrorTable
{
	private static final long serialVersionUID = 1L;

	public SBErrorTableImpl(InputStream tableDefinition)
	{
		super(tableDefinition);
	}
}
