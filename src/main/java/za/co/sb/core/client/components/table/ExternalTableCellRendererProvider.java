/*
 * Callback that supplies the render component for an SBAbstractTable3 cell from its value, header
 * id, row Data and SBExternalRenderer3.
 */
package za.co.sb.core.client.components.table;

import java.awt.Component;

import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;

public interface ExternalTableCellRendererProvider
{
	public Component getTableCellRendererComponent(SBAbstractTable3 table, Object value, String headerId, Data dataForRow,
			SBExternalRenderer3 externalRenderer);
}
