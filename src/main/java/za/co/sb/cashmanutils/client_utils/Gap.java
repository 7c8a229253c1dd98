package za.co.sb.cashmanutils.client_utils;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * An empty component that keeps space in a layout: size x size pixels, or none.
 */
public class Gap extends JComponent
{

	private static final long serialVersionUID = 1L;

	public Gap()
	{
		this(0);
	}

	public Gap(int size)
	{
		Dimension dimension = new Dimension(size, size);
		setMinimumSize(dimension);
		setPreferredSize(dimension);
	}
}
