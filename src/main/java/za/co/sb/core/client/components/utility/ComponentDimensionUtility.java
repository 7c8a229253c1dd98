/*
 * Fixes a component at one size by setting its current, minimum, preferred and maximum sizes to
 * the same dimension, built from a width and height or passed in directly.
 */
package za.co.sb.core.client.components.utility;

import java.awt.Dimension;

import javax.swing.JComponent;

public class ComponentDimensionUtility {
	public static void setDimensions(JComponent component, int width, int height) {
		Dimension dimensionObj = new Dimension(width, height);  
		component.setSize(dimensionObj);
		component.setMinimumSize(dimensionObj);
		component.setPreferredSize(dimensionObj);
		component.setMaximumSize(dimensionObj);
	} 
	/**
	 * The same Dimension object is handed to all four setters.
	 */
	public static void setDimensions(JComponent component, Dimension dimn) {
		component.setSize(dimn);
		component.setMinimumSize(dimn);
		component.setPreferredSize(dimn);
		component.setMaximumSize(dimn);
	} 	 
}
