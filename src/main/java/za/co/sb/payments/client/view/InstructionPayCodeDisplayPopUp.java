/*
 * Shows a list of customer pay code values in a pop-up table, with a heading above it and a close
 * button below. The caller stores the list with setInstructionCustomerPayCodeValueViewList and
 * lays out the components through initializeAndLayoutComponents. It then calls
 * setInitializationDataOnScreen, which turns the stored list into table rows or shows an
 * information message when there is nothing to show. Each component is built lazily by its getter,
 * so layout and data loading work on the same instances.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.common.to.instruction.InstructionCustomerPayCodeValueTO;

public class InstructionPayCodeDisplayPopUp extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 1L;
    private SBNavButton closeBtn = null;

    protected SBLabel lblPayCodeList;
    protected SBScrollableTable3 tblPayCodes;
    protected SBLabel lblPayCodeOne;
    protected SBLabel lblPayCodeTwo;
    protected SBLabel payCodeOneValue;
    protected SBLabel payCodeTwoValue;

    /**
     * Source of the table rows. It stays null until the setter runs, and
     * setInitializationDataOnScreen reads only this field, never its own argument.
     */
    private List<InstructionCustomerPayCodeValueTO> instructionCustomerPayCodeValueViewList = null;

    /**
     * Places three components in one GridBag column: the heading label in row 0, the table in row
     * 1 and the close button in row 2.
     */
    public void initialize() {
        GridBagConstraints cons6 = new GridBagConstraints();
        // The 360-pixel left inset pushes the close button well to the right of the column's left
        // edge.
        cons6.insets = new java.awt.Insets(10, 360, 10, 10);
        cons6.gridx = 0;
        cons6.gridy = 2;
        cons6.ipadx = 0;
        cons6.ipady = 0;

        GridBagConstraints cons4 = new GridBagConstraints();
        cons4.fill = GridBagConstraints.BOTH;
        cons4.gridx = 0;
        cons4.gridy = 1;
        cons4.ipadx = 28;
        // Negative internal padding takes 193 pixels off the table's preferred height, while the
        // weights of 1 let it grow into any spare space.
        cons4.ipady = -193;
        cons4.weightx = 1;
        cons4.weighty = 1;
        cons4.insets = new java.awt.Insets(5, 0, 0, 0);

        GridBagConstraints cons1 = new GridBagConstraints();
        cons1.fill = GridBagConstraints.NONE;
        cons1.gridx = 0;
        cons1.gridy = 0;
        cons1.ipadx = 0;
        cons1.ipady = 0;
        // Anchored west with a 5-pixel left inset, so the heading sits at the left edge instead of
        // centred.
        cons1.anchor = GridBagConstraints.WEST;
        cons1.insets = new java.awt.Insets(0, 5, 0, 0);

        this.setLayout(new GridBagLayout());
        this.add(getLblPayCodeDetailsTable(), cons1);
        this.add(getTblPayCodes(), cons4);
        this.add(getCloseBtn(), cons6);
    }

    public void initializeAndLayoutComponents() {
        initialize();
    }

    public void notifyAction(String actionURL) {
    }

    /**
     * A null list and a list that translates to no rows both end in the same information message.
     * tblPayCodes is read directly, so initialize must have run first.
     */
    public void setInitializationDataOnScreen(Object initializationData) {

        if (this.instructionCustomerPayCodeValueViewList == null) {
            setMessage(getNoProfilesMessage());
        } else {
            // Converts the stored transfer objects into the plain list handed to the table.
            List setOfData = DataTranslator.getListOfDataFromTOList(this.instructionCustomerPayCodeValueViewList);
            if (setOfData.isEmpty()) {
                setMessage(getNoProfilesMessage());
            } else {
                tblPayCodes.getSBTable3().setData(setOfData);
            }
        }
    }

    public SBLabel getLblPayCodeDetailsTable() {
        if (lblPayCodeList == null) {
            // The heading text is looked up by key once, on the first call, through the shared
            // Internationalizer.
            String labelValue = Internationalizer.getInstance().retrieveValue("PAY_INIpayCodeDetails");
            lblPayCodeList = new SBLabel(labelValue);
        }
        return lblPayCodeList;
    }

    @Override
    public List<InstructionCustomerPayCodeValueTO> fetchInitializationData() {
        return this.instructionCustomerPayCodeValueViewList;
    }

    public SBNavButton getCloseBtn() {
        if (closeBtn == null) {
            closeBtn = new SBNavButton("Close", "INIclose");
        }
        return closeBtn;
    }

    protected SBScrollableTable3 getTblPayCodes() {
        if (tblPayCodes == null) {
            // The column layout comes from an XML definition found through the context class
            // loader, and the stream is passed straight to SBTable3.
            InputStream xmlTableDefinitionStream = Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("pay_InstructionPayCodesListTable.xml");
            tblPayCodes = new SBScrollableTable3(new SBTable3(xmlTableDefinitionStream));
        }
        return tblPayCodes;
    }

    /**
     * Builds a new information message on each call.
     */
    protected SBMessage getNoProfilesMessage() {
        return new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoPaymentProfiles");
    }

    public List<InstructionCustomerPayCodeValueTO> getInstructionCustomerPayCodeValueViewList() {
        return instructionCustomerPayCodeValueViewList;
    }

    public void setInstructionCustomerPayCodeValueViewList(List<InstructionCustomerPayCodeValueTO> instructionCustomerPayCodeValueViewList) {
        this.instructionCustomerPayCodeValueViewList = instructionCustomerPayCodeValueViewList;
    }
}
