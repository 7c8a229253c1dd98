/*
 * Lists the four fill choices that field layouts turn into GridBagConstraints fill values.
 */
package za.co.sb.core.client.components.field;

public enum FillBehavior {
	NONE, HORIZONTAL, VERTICAL, BOTH
}
