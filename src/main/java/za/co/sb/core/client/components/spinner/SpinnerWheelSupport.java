package za.co.sb.core.client.components.spinner;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JSpinner;

/**
 * Lets the mouse wheel step a spinner: wheel up gives the next value, wheel down the previous.
 */
public final class SpinnerWheelSupport {

	private SpinnerWheelSupport() {
	}

	public static void installMouseWheelSupport(final JSpinner spinner) {
		spinner.addMouseWheelListener(new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent event) {
				if (!spinner.isEnabled()) {
					return;
				}
				Object value = event.getWheelRotation() < 0 ? spinner.getNextValue() : spinner.getPreviousValue();
				if (value != null) {
					spinner.setValue(value);
				}
			}
		});
	}
}
