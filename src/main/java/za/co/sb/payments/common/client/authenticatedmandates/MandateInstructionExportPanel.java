package za.co.sb.payments.common.client.authenticatedmandates;

/**
 * Base of the mandate instruction export popups; it exports either a list of instructions or
 * one instruction's details.
 */
public abstract class MandateInstructionExportPanel extends MandateBatchListExportPanel
{
	private static final long serialVersionUID = 1L;

	private boolean mandateInstExport;

	/** Whether the list of instructions is exported rather than one instruction. */
	public boolean isMandateInstExport()
	{
		return mandateInstExport;
	}

	public void setMandateInstExport(boolean mandateInstExport)
	{
		this.mandateInstExport = mandateInstExport;
	}
}
