package za.co.sb.payments.client.ui.utility;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.concurrent.Future;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Small helpers for the labels and dialogs of the payments screens.
 */
public final class PaymentsUIUtils
{
	private PaymentsUIUtils()
	{
	}

	/** An empty value label of the given width and the standard height. */
	public static SBLabel getNewLabel(int width)
	{
		SBLabel label = new SBLabel();
		PaymentConstants.setDimension(label, width);
		return label;
	}

	/** Marks a caption as required with the required icon (10 x 10), as the framework's labels do. */
	public static void addRequiredIcon(JLabel label)
	{
		Image image = Toolkit.getDefaultToolkit().getImage(Thread.currentThread().getContextClassLoader().getResource("required.png"));
		label.setIcon(new ImageIcon(image.getScaledInstance(10, 10, Image.SCALE_SMOOTH)));
	}

	public static void removeIcon(JLabel label)
	{
		label.setIcon(null);
	}

	/**
	 * For an export worker's done(): shows the write failure if the finished worker threw, and tells whether it did, so
	 * done() shows its success message only otherwise.
	 */
	public static boolean showDownloadFailure(Future<?> worker)
	{
		try
		{
			worker.get();
			return false;
		}
		catch (Exception e)
		{
			// The popup may already be closed, so the error is shown in a dialog.
			SBI18NDisplayDialog.showI18NOptionsDialog("gERRDOWNLOADFAIL", "INIerror", 0, 0, new String[] { "INIok" });
			return true;
		}
	}
}
