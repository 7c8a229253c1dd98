/*
 * Shows a titled, fixed-width combo box of unpaid options and tells registered listeners about the
 * first option selected in it. populateUnpaidOptionCombo clears the combo's model and selects the
 * option whose key matches before adding the items. The combo's item listener records that first
 * selection and passes it to notifyListeners. After that, the listener sends the combo back to the
 * recorded option on every other SELECTED event, so listeners hear from this panel at most once.
 * The label and combo are created lazily and reused by every layout built from them.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.payments.to.unpaidoption.UnpaidOptionTO;

/**
 * Panel containing all the CVA unpaid option components:
 * <ol>
 * <li>CVA unpaid option</li>
 * </ol>
 */
public class CVAUnpaidOptionPaymentsPanel extends SBPanel {

    /**
     * Listeners are kept in registration order, and duplicates are kept too. A listener added
     * twice is called twice, and remove takes out only its first matching entry.
     */
    private final List<UnpaidOptionChangedListener> unpaidOptionChangedListenersList = new ArrayList<UnpaidOptionChangedListener>();

    /**
     * A null listener is dropped here, so notifyListeners never meets a null entry added through
     * this method.
     */
    public void addUnpaidOptionChangedListener(UnpaidOptionChangedListener listener) {
        if (listener != null) {
            unpaidOptionChangedListenersList.add(listener);
        }
    }

    public void removeUnpaidOptionChangedListener(UnpaidOptionChangedListener listener) {
        unpaidOptionChangedListenersList.remove(listener);
    }

    /**
     * Calls each listener on the calling thread, in registration order. A listener that adds or
     * removes listeners during this loop makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public void notifyListeners(UnpaidOptionTO unpaidOption) {
        for (UnpaidOptionChangedListener unpaidOptionChangedListener : unpaidOptionChangedListenersList) {
            unpaidOptionChangedListener.unpaidOptionChanged(unpaidOption);
        }
    }

    /**
     * Constructor for the common unpaid options payment panel
     */
    public CVAUnpaidOptionPaymentsPanel() {

        addUnpaidOptionChangedListener(unpaidOptionChangedListener);

        // Initialize
        initialize();
    }

    /**
     * Initialize the panel
     */
    public void initialize() {
        // unpaidOptionPanel is this panel itself, so the layout set through it and the one set
        // through this below apply to the same component. The titled border wraps the whole panel.
        final CVAUnpaidOptionPaymentsPanel unpaidOptionPanel = this;

        unpaidOptionPanel.setLayout(new GridBagLayout());
        unpaidOptionPanel.setBorder(new SBI18NTitledBorder("PAY_INIunpaidOptions"));
        this.setLayout(new GridBagLayout());
        // The sub-panel sits in cell 0,0 spanning two rows, anchored top-left with no fill and
        // inset 5 pixels from the top and 10 from the left, so it keeps its preferred size.
        GridBagConstraints gcUnpaidOptionPnl = new GridBagConstraints(0, 0, 1, 2, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0);
        this.add(getUnpaidOptionPanel(), gcUnpaidOptionPnl);
    }

    private SBI18NLabel unpaidOptionLabel;
    private JComboBox unpaidOptionCombo;

    /**
     * Builds a new holder on each call, with the label in row 0 and the combo two pixels below in
     * row 1. The label and combo are the cached instances, so a second call moves them into the
     * new holder.
     */
    protected SBPanel getUnpaidOptionPanel() {
        SBPanel panel = new SBPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gcUnpOptLbl = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        panel.add(getUnpaidOptionLabel(), gcUnpOptLbl);
        GridBagConstraints gcunpOptCmbox = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);
        panel.add(getUnpaidOptionComboBox(), gcunpOptCmbox);
        return panel;
    }

    /**
     * Populates the unpaid option combo and selects the option matching the
     * initial key.
     * 
     * @param contents
     *            contents
     * @param initialKey
     *            initial key
     */
    public void populateUnpaidOptionCombo(Iterable<UnpaidOptionTO> contents, Long initialKey) {
        // Set the new items
        DefaultComboBoxModel model = ((DefaultComboBoxModel) getUnpaidOptionComboBox().getModel());
        model.removeAllElements();
        UnpaidOptionTO initial = null;
        // The loop does not stop at a match, so if several options share the key, the last one
        // becomes the initial choice. A null initialKey matches nothing. contents is walked twice,
        // so it must yield the same items again below.
        for (UnpaidOptionTO value : contents) {
            if (initialKey != null && value.getUnpaidOptionKey() == initialKey) {
                initial = value;
            }
        }
        // The initial option is selected before any item is added, because the item listener
        // below keeps the first selection and reverts any later one.
        if (initial != null) {
            model.setSelectedItem(initial);
        }
        for (UnpaidOptionTO value : contents) {
            // When initialKey is null or matches nothing, adding the first element to the empty
            // model selects it automatically, which reaches the item listener below.
            model.addElement(value);
        }
    }

    /**
     * Creates the label with its text key on the first call and returns the same instance
     * afterwards.
     */
    private SBI18NLabel getUnpaidOptionLabel() {
        if (unpaidOptionLabel == null) {
            unpaidOptionLabel = new SBI18NLabel("PAY_INIunpaidOptionName");
        }
        return unpaidOptionLabel;
    }

    /**
     * This pixel width is shared by the combo's preferred, minimum, maximum and current size.
     * Together with the height of 22, it pins the combo so GridBagLayout neither stretches nor
     * shrinks it.
     */
    private static final int COMBO_WIDTH = 250;

    private JComboBox getUnpaidOptionComboBox() {
        if (unpaidOptionCombo == null) {
            unpaidOptionCombo = new JComboBox<UnpaidOptionTO>();
            unpaidOptionCombo.setPreferredSize(new Dimension(COMBO_WIDTH, 22));
            unpaidOptionCombo.setMinimumSize(new Dimension(COMBO_WIDTH, 22));
            unpaidOptionCombo.setMaximumSize(new Dimension(COMBO_WIDTH, 22));
            unpaidOptionCombo.setSize(new Dimension(COMBO_WIDTH, 22));
            unpaidOptionCombo.addItemListener(new ItemListener() {

                // This is set on the first SELECTED event and never cleared, so it survives later
                // populate calls. The option recorded first is the one the listener restores from
                // then on.
                private UnpaidOptionTO oldSelection = null;

                @Override
                public void itemStateChanged(ItemEvent itemEvent) {
                    // DESELECTED events, such as those fired when the model is cleared, are
                    // ignored.
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        UnpaidOptionTO newSelection = (UnpaidOptionTO) itemEvent.getItem();
                        // Reselecting the recorded option fires SELECTED with an equal item, which
                        // this check skips, so the revert does not loop. Example: option A arrives
                        // first, is recorded and notified. Later option B arrives, which calls
                        // setSelectedItem(A), and the SELECTED event for A then falls through
                        // here.
                        if (!newSelection.equals(oldSelection)) {
                            if (oldSelection != null) {
                                // Once a selection has been made, revert to
                                // it.
                                unpaidOptionCombo.setSelectedItem(oldSelection);
                            } else {
                                oldSelection = newSelection;
                                notifyListeners(oldSelection);
                            }
                        }
                    }
                }
            });
        }
        return unpaidOptionCombo;
    }

    /**
     * Returns null when the model has no selection, for example after a populate with empty
     * contents.
     */
    public UnpaidOptionTO getCurrentlySelectedUnpaidOption() {
        return (UnpaidOptionTO) getUnpaidOptionComboBox().getSelectedItem();
    }

    private UnpaidOptionChangedListener unpaidOptionChangedListener;

    /**
     * Called with the first unpaid option selected in this panel.
     */
    public interface UnpaidOptionChangedListener {
        /**
         * Implement me to know when a unpaidOption has changed
         *
         * @param unpaidOptionTO
         */
        void unpaidOptionChanged(UnpaidOptionTO unpaidOptionTO);
    }

}
