/*
 * Receives SBComboTable callbacks, fired after a settled table row selection updates the combo's
 * values.
 */
package za.co.sb.core.client.components.combobox;

public interface SBComboTableListener
{   
    public void comboTableClicked(SBComboTable combo);
}
