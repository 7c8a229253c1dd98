/*
 * Makes JDialogs whose title is translated once, at construction, from an Internationalizer key.
 */
package za.co.sb.core.client.components.dialog;

import java.awt.Window;

import javax.swing.JDialog;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * A dialog whose title is an Internationalizer key.
 */
public class SBDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	public SBDialog()
	{
		super();
	}

	public SBDialog(Window owner, String titleKey, ModalityType modalityType)
	{
		// The key is translated inline because the superclass constructor call has to come first.
		super(owner, Internationalizer.getInstance().retrieveValue(titleKey), modalityType);
	}
}
