/*
 * Lays out a reason-entry form in a three-row grid: a label, a fixed-size text area, and a submit
 * and a cancel button. It also checks that a reason was typed. Each component is built lazily by
 * its getter on first call and reused afterwards, so initialize and later callers share the same
 * instances. Subclasses supply the label and the submit button through the abstract getters, which
 * initialize calls, so those getters must return non-null components before it runs.
 * validateScreenElements reads the same text area and marks it in error when the reason is blank.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Base panel where a reason for a collection action is entered.
 * Subclasses supply the label and the submit button.
 */
public abstract class CollectionReasonPanel extends SBPanel
    {
        /* TextArea Reason Variable */
        protected SBTextArea txaReason = null;

        /**
         * Filled by the subclass's label getter and kept here so that getter can build the label
         * once and return it again later.
         */
        protected SBI18NLabel lblReason = null;

        /**
         * Filled by the subclass's submit getter and kept here so the same button instance is
         * returned on every call.
         */
        protected SBNavButton btnSubmit = null;

        /**
         * Puts the label on row 0 and the text area on row 1, both spanning the two columns, then
         * submit at column 0 anchored left and cancel at column 1 anchored right on row 2.
         * setLayout must come before the add calls so a GridBagLayout receives the constraints.
         */
        public void initialize()
            {
                GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0),
                        0, 0);
                GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10),
                        0, 0);
                GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0,
                        0);
                GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0,
                        0);

                setLayout(new GridBagLayout());
                add(getLblReason(), gbcLabel);
                add(getTxaReason(), gbcTxaReason);
                add(getBtnSubmit(), gbcBtnSubmit);
                add(getBtnCancel(), gbcBtnCancel);

            }

        public abstract SBI18NLabel getLblReason();

        public abstract SBNavButton getBtnSubmit();

        private SBNavButton btnCancel = null;

        /**
         * Builds the shared cancel button once; its action key "Close" is the key a subclass
         * screen can check before letting the popup close.
         */
        protected SBNavButton getBtnCancel()
            {
                if (btnCancel == null)
                    {
                        btnCancel = new SBNavButton("Close", "INIcancel");
                    }
                return btnCancel;
            }

        /**
         * This method initializes txaReason
         * @returns SBTextArea
         */
        public SBTextArea getTxaReason()
            {
                if (txaReason == null)
                    {
                        txaReason = new SBTextArea(250);

                        // The same 200 by 100 size is set as the minimum, maximum and preferred
                        // size, so the grid layout can neither stretch nor shrink the box.
                        Dimension dimensions = new Dimension(200, 100);

                        txaReason.setSize(dimensions);
                        txaReason.setMinimumSize(dimensions);
                        txaReason.setMaximumSize(dimensions);
                        txaReason.setPreferredSize(dimensions);
                        txaReason.setEditable(true);
                        txaReason.setEnabled(true);
                        txaReason.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
                    }
                return txaReason;
            }

        /**
         * Validate the reason contents, to see that we have text
         * <p/>
         * Method validateScreenElements.
         * @return ArrayList<SBMessage>
         */
        protected ArrayList<SBMessage> validateScreenElements()
            {
                ArrayList<SBMessage> message = new ArrayList<SBMessage>();

                // Trimming makes a reason of only spaces or line breaks count as empty; an empty
                // returned list means the reason passed.
                if (getTxaReason().getText().trim().equals(""))
                    {
                        // The localized word for reason fills the parameter of the mandatory-field
                        // message, and the same key and parameters are used for the field marker
                        // and for the returned message.
                        String[] params = new String[] {Internationalizer.getInstance().retrieveValue("INIreason")};
                        getTxaReason().setInError("gERRmandatoryField", params);
                        message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
                    }

                return message;
            }
    }
