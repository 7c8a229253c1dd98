package za.co.sb.payments.client.authenticatedmandates;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBNegativeAmountFormattedField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.client.utils.MandateUtils;

/**
 * {@code CreateMandateCollectionDetails} is a GUI panel
 * which extends {@code SBScrollPane} and is used as MandateCollectionDetails tab for capturing Mandate Collection Details from the user
 */
public class CreateMandateCollectionDetails extends SBScrollPane {

    private static final String WARNING_ICON = "icon/defaultWarningIcon.png";
    private static final long serialVersionUID = 1L;
    private SBJComboBox occurenceCombo;
    private SBJComboBox debitValueTypeCombo;
    private SBJComboBox frequencyCombo;
    private SBJComboBox collectionDay;
    private SBCalendarTextField firstCollectionDate;
    private SBCalendarTextField revisionCommencementDate;
    private SBI18NLabel revisionCommencementDateLabel;
    private SBPanel revisionCommencementDatePanel;
    private SBAmountFormattedField firstCollectionAmount;
    private SBAmountFormattedField collectionAmount;
    private SBLabel collectionCurrency;
    private SBLabel initialCollectionCurrency;
    private SBAmountFormattedField maximumCollectionAmountTextField;
    private SBLabel maximumCollectionCurrencyTextField;
    private SBJComboBox adjustmentCategoryCombo;


    private SBNegativeAmountFormattedField adjustmentRateTextField;
    private SBNegativeAmountFormattedField adjustmentAmountTextField;
    private SBLabel adjustmentCurrencyTextField;
    private StateAwareField occurenceField;
    private StateAwareField debitValueTypeField;
    private StateAwareField firstCollectionDateField;
    private StateAwareField firstCollectionAmountField;
    private SBI18NLabel collectionAmountLabel;
    private SBPanel collectionAmountPanel;
    private SBI18NLabel frequencyLabel;
    private SBPanel frequencyPanel;
    private SBI18NLabel collectionDayLabel;
    private SBPanel collectionDayPanel;
    private SBI18NLabel maximumCollectionAmountLabel;
    private SBPanel maximumCollectionAmountPanel;
    private StateAwareField collectionCurrencyField;
    private StateAwareField firstCollectionCurrencyField;
    private StateAwareField maximumCollectionCurrencyField;
    private SBPanel revisionAdjustmentPanel;
    private StateAwareField adjustmentCategoryField;
    private SBLabel adjustmentRateLabel;
    private SBPanel adjustmentRatePanel;
    private SBLabel adjustmentAmountLabel;
    private SBPanel adjustmentAmountPanel;
    private SBPanel initialPanel;
    private SBPanel ongoingCollectionPanel;
    private StateAwareField adjustmentCurrencyField;
    private SBI18NRadioButton collectionDayAdjustmentYesRadio;
    private SBI18NRadioButton collectionDayAdjustmentNoRadio;
    /**
     * The Yes and No buttons join this group only when getCollectionDayAdjustmentPanel() first
     * runs. Until then, selecting one does not deselect the other.
     */
    ButtonGroup collectionDayAdjustmentRadioGroup = new ButtonGroup();
    private SBPanel collectionDayAdjustmentPanel;
    private int collectionDayAdjustmentIconX;
    /**
     * Read by every panel builder and by the tooltip and paint overrides. It is set through
     * setAmendSelected() in the constructor before any component is built.
     */
    boolean isAmendSelected;

    /**
     * Instantiates a new Create mandate Collection details panel.
     *
     * @param isAmendSelected indicates whether amend mandate is being Performed or register mandate is being performed.
     */
    public CreateMandateCollectionDetails(boolean isAmendSelected) {
        super(new SBPanel());
        // Must run before initialize(), because the panel builders read isAmendSelected() and
        // cache what they build. Panels built with the wrong flag keep the wrong icons and
        // tooltips.
        setAmendSelected(isAmendSelected);
        initialize();
        if (isAmendSelected()) {
            // In amend mode the occurrence cannot be changed. Nothing in this class enables it
            // again.
            getOccurenceCombo().setEnabled(false);
        }

    }

    /**
     * Initializes the perform step for first tab of Mandate Collection details.
     *
     */
    public void initialize() {

        SBPanel occurrencePanel = new SBPanel();
        FluentGridBagHelper occurrencePanelHelper = new FluentGridBagHelper(occurrencePanel);
        occurrencePanelHelper.weightX(1).weightY(1).add(getOccurenceField());
        FluentGridBagHelper helper1 = new FluentGridBagHelper((SBPanel) getViewComponent());
        // Occurrence field, initial panel and ongoing collection panel share the first row. The
        // revision adjustment panel goes on a new row with grid width 4, so it spans beneath them.
        helper1.fillHoriz().weightX(1).weightY(1).add(getOccurenceField()).add(getInitialPanel()).gridWidth(1).add(getOngoingCollectionPanel())
                .newRow().gridWidth(4).weightX(1).weightY(1).add(getRevisionAdjustmentPanel());
        this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    }


    /**
     * Reset all the collection mandate details to default values
     */
    public void mandateCollectionDetailsReset() {
        // Each map-backed combo is restored to the entry stored under key "", the same entry
        // selected when the combo was created.
        getOccurenceCombo().setSelectedItem(MandateConstants.getOccurenceMap().get(""));
        getFirstCollectionDate().setSelectedDate(null);
        getRevisionCommencementDate().setSelectedDate(null);
        getFirstCollectionAmount().setText("");
        getDebitValueTypeCombo().setSelectedItem(MandateConstants.getDebitValueTypeMap().get(""));
        getFrequencycombo().setSelectedItem(MandateConstants.getFrequencyMap().get(""));
        // The collection day combo is not map-backed. INI_SELECT is the only item this class adds
        // to it, so that is the value restored.
        getCollectionDay().setSelectedItem(MandateConstants.INI_SELECT);
        getCollectionAmount().setText("");
        // Restores the default: Yes was created selected. The button group makes No deselect.
        getCollectionDayAdjustmentYesRadio().setSelected(true);
        getMaximumCollectionAmountTextField().setText("");
        getAdjustmentCategoryCombo().setSelectedItem(MandateConstants.getAdjustmentCategoryMap().get(""));
        getAdjustmentRateTextField().setText("");
        getAdjustmentAmountTextField().setText("");
        // Values are cleared but nothing is re-enabled. Fields disabled by
        // disableRevisionAdjPanel() or disableComponentForRegisterMandate() stay disabled, and the
        // currency labels keep their text.
        collectionDetailsResetError();
    }

    /**
     * reset error for all the fields of the collection details tab
     */
    public void collectionDetailsResetError() {
        getOccurenceCombo().resetError();
        // The two date fields, the first collection amount and the two adjustment fields have
        // their error cleared only while enabled. When disabled they keep any error state they
        // had. The remaining fields are always cleared.
        if (getFirstCollectionDate().isEnabled()) {
            getFirstCollectionDate().resetError();
        }
        if (getRevisionCommencementDate().isEnabled()) {
            getRevisionCommencementDate().resetError();
        }
        if (getFirstCollectionAmount().isEnabled()) {
            getFirstCollectionAmount().resetError();
        }
        getDebitValueTypeCombo().resetError();
        getFrequencycombo().resetError();
        getCollectionDay().resetError();
        getCollectionAmount().resetError();
        getMaximumCollectionAmountTextField().resetError();
        getAdjustmentCategoryCombo().resetError();
        if (getAdjustmentRateTextField().isEnabled()) {
            getAdjustmentRateTextField().resetError();
        }
        if (getAdjustmentAmountTextField().isEnabled()) {
            getAdjustmentAmountTextField().resetError();
        }
    }

    /**
     * Field for occurence type(whether mandate is one time or recurring)
     *
     * @return the occurence combo
     */
    public SBJComboBox getOccurenceCombo() {
        // Every getter here creates its component once and returns the same instance afterwards.
        // Layout and reset code therefore always work on the components already placed in the
        // panel.
        if (occurenceCombo == null) {
            occurenceCombo = new SBJComboBox();
            // The combo is filled from the occurrence map. The entry under key "" is selected as
            // the initial choice, and reset uses the same key to restore it.
            MandateConstants.setMapInCombobox(occurenceCombo, MandateConstants.getOccurenceMap());
            occurenceCombo.setSelectedItem(MandateConstants.getOccurenceMap().get(""));
            MandateConstants.setSizeForComponents(occurenceCombo);
        }
        return occurenceCombo;
    }

    /**
     * State aware field for occurence field
     *
     * @return the occurence field
     */
    public StateAwareField getOccurenceField() {
        if (occurenceField == null) {
            occurenceField = new StateAwareField("Occurence", getOccurenceCombo(), true, FillBehavior.BOTH, "INIoccurence");
        }
        return occurenceField;
    }


    /**
     * Field for defining the amount type(in case of recurring mandate it can be either variable or fixed)
     *
     * @return the debit value type combo
     */
    public SBJComboBox getDebitValueTypeCombo() {
        if (debitValueTypeCombo == null) {
            debitValueTypeCombo = new SBJComboBox();
            MandateConstants.setMapInCombobox(debitValueTypeCombo, MandateConstants.getDebitValueTypeMap());
            debitValueTypeCombo.setSelectedItem(MandateConstants.getDebitValueTypeMap().get(""));
            MandateConstants.setSizeForComponents(debitValueTypeCombo);
        }
        return debitValueTypeCombo;
    }

    /**
     * Field for defining the amount type(in case of recurring mandate it can be either variable or fixed)
     *
     * @return the state aware field for debitValueType
     */
    private StateAwareField getDebitValueTypeField() {
        if (debitValueTypeField == null) {
            debitValueTypeField = new StateAwareField("Debit value type", getDebitValueTypeCombo(), true, FillBehavior.BOTH, "INIdebitValueType");
        }
        return debitValueTypeField;
    }

    /**
     * Combobox for defining the frequency(in case of recurring mandate)
     *
     * @return the frequency combo
     */
    public SBJComboBox getFrequencycombo() {
        if (frequencyCombo == null) {
            frequencyCombo = new SBJComboBox();
            MandateConstants.setMapInCombobox(frequencyCombo, MandateConstants.getFrequencyMap());
            frequencyCombo.setSelectedItem(MandateConstants.getFrequencyMap().get(""));
            MandateConstants.setSizeForComponents(frequencyCombo);

        }
        return frequencyCombo;
    }

    /**
     * Label for frequency field
     *
     * @return the frequency label
     */
    private SBI18NLabel getFrequencyLabel() {
        if (frequencyLabel == null) {
            frequencyLabel = new SBI18NLabel("INIfrequency", true, 0);
        }
        return frequencyLabel;
    }

    /**
     * Panel containing the frequency components:
     * {@code SBI18NLabel} frequencyLabel
     * {@code SBJComboBox} frequencyCombo
     *
     * @return the frequency panel
     */
    private SBPanel getFrequencyPanel() {
        if (frequencyPanel == null) {
            frequencyPanel = new SBPanel();
            FluentGridBagHelper frequencyPanelHelper = new FluentGridBagHelper(frequencyPanel);
            // The frequency warning icon and its INIColFrequencyTooltip text are added in both
            // register and amend mode.
            frequencyPanelHelper.weightX(1).weightY(1).fillHoriz().add(getFrequencyLabel()).newRow().add(getFrequencycombo()).add(
                    MandateUtils.getIconLabel(WARNING_ICON, "INIColFrequencyTooltip", null));
        }
        return frequencyPanel;
    }

    /**
     * Combo box used to select the collection day
     *
     * @return the collection day
     */
    public SBJComboBox getCollectionDay() {
        if (collectionDay == null) {
            collectionDay = new SBJComboBox();
            collectionDay.addItem(MandateConstants.INI_SELECT);
            collectionDay.setSelectedItem(MandateConstants.INI_SELECT);
            MandateConstants.setSizeForComponents(collectionDay);
        }
        return collectionDay;
    }

    /**
     * Label for collection day field
     *
     * @return the collection day label
     */
    private SBI18NLabel getCollectionDayLabel() {
        if (collectionDayLabel == null) {
            collectionDayLabel = new SBI18NLabel("INIcollectionDay", true, 0);
        }
        return collectionDayLabel;
    }

    /**
     * Panel containing the collection day components:
     * {@code SBI18NLabel} collectionDayLabel
     * {@code SBJComboBox} collectionDay
     *
     * @return the collection day panel
     */
    private SBPanel getCollectionDayPanel() {
        if (collectionDayPanel == null) {
            collectionDayPanel = new SBPanel();
            FluentGridBagHelper collectionDayPanelHelper = new FluentGridBagHelper(collectionDayPanel);
            // Wrapping the combo in the info icon panel depends on the amend flag at build time,
            // like the other amount and date fields.
            collectionDayPanelHelper.weightX(1).weightY(1).fillHoriz().add(getCollectionDayLabel()).newRow().add(
                    MandateUtils.getInfoIconPanel(isAmendSelected(), getCollectionDay()));
        }
        return collectionDayPanel;
    }

    /**
     * First collection date used for initial upfront collection
     *
     * @return the first collection date
     */
    public SBCalendarTextField getFirstCollectionDate() {
        if (firstCollectionDate == null) {
            firstCollectionDate = new SBCalendarTextField(SBTimeZones.USER);
            MandateConstants.setSizeForComponents(firstCollectionDate);
        }
        return firstCollectionDate;
    }

    /**
     * State aware field for first Collection Date field
     *
     * @return the first Collection Date field
     */
    private StateAwareField getFirstCollectionDateField() {
        if (firstCollectionDateField == null) {
            // The flag is read through the field directly here. It holds the same value
            // isAmendSelected() returns.
            firstCollectionDateField = new StateAwareField("First collection date", MandateUtils.getInfoIconPanel(isAmendSelected, getFirstCollectionDate()), false,
                    FillBehavior.BOTH, "INIinitialCollectionDate");
        }
        return firstCollectionDateField;
    }

    /**
     * Revision commencement field used for defining date from which revised amount is to be collected
     *
     * @return the revision commencement date
     */
    public SBCalendarTextField getRevisionCommencementDate() {
        if (revisionCommencementDate == null) {
            revisionCommencementDate = new SBCalendarTextField(SBTimeZones.USER);
            revisionCommencementDate.setPreferredSize(new Dimension(200, 22));
            revisionCommencementDate.setMaximumSize(new Dimension(300, 22));
            revisionCommencementDate.setMinimumSize(new Dimension(230, 22));
            revisionCommencementDate.setSize(new Dimension(200, 22));
        }
        return revisionCommencementDate;
    }

    /**
     * Label for revision commencement date
     *
     * @return the revision commencement date label
     */
    private SBI18NLabel getRevisionCommencementDateLabel() {
        if (revisionCommencementDateLabel == null) {
            revisionCommencementDateLabel = new SBI18NLabel("INIrevisionCommencementDate", true, 1);
        }
        return revisionCommencementDateLabel;
    }

    /**
     * Panel containing the revision commencement date components
     *
     * @return the revision commencement date panel
     */
    private SBPanel getRevisionCommencementDatePanel() {
        if (revisionCommencementDatePanel == null) {
            revisionCommencementDatePanel = new SBPanel();

            FluentGridBagHelper revisionCommencementDatePanelHelper = new FluentGridBagHelper(revisionCommencementDatePanel);
            revisionCommencementDatePanelHelper.weightX(1).weightY(1).fillHoriz().add(getRevisionCommencementDateLabel()).newRow().add(
                    getRevisionCommencementDate());

        }
        return revisionCommencementDatePanel;
    }

    /**
     * First collection amount is the amount which is collected in the first collection
     *
     * @return the first collection amount
     */
    public SBAmountFormattedField getFirstCollectionAmount() {
        if (firstCollectionAmount == null) {
            // Same constructor arguments as the ongoing and maximum collection amount fields. Its
            // size is set explicitly instead of through setSizeForComponents.
            firstCollectionAmount = new SBAmountFormattedField(13, 0, 2, 0);
            firstCollectionAmount.setPreferredSize(new Dimension(220, 22));
            firstCollectionAmount.setMaximumSize(new Dimension(240, 22));
            firstCollectionAmount.setMinimumSize(new Dimension(200, 22));
            firstCollectionAmount.setSize(new Dimension(210, 22));
        }
        return firstCollectionAmount;
    }

    /**
     * State aware field for first collection amount
     *
     * @return the first collection amount field
     */
    private StateAwareField getFirstCollectionAmountField() {
        if (firstCollectionAmountField == null) {
            firstCollectionAmountField = new StateAwareField("First collection amount", MandateUtils.getInfoIconPanel(isAmendSelected, getFirstCollectionAmount()), false,
                    FillBehavior.BOTH, "INIinitialCollectionAmount");
        }
        return firstCollectionAmountField;
    }


    /**
     * Collection amount field
     *
     * @return collectionAmount
     */
    public SBAmountFormattedField getCollectionAmount() {
        if (collectionAmount == null) {
            collectionAmount = new SBAmountFormattedField(13, 0, 2, 0);
            MandateConstants.setSizeForComponents(collectionAmount);
        }
        return collectionAmount;
    }


    /**
     * Collection amount label used to define label for collection amount field
     *
     * @return the collection amount label
     */
    private SBI18NLabel getCollectionAmountLabel() {
        if (collectionAmountLabel == null) {
            collectionAmountLabel = new SBI18NLabel("PAY_INIinstallmentAmount", true, 1);
        }
        return collectionAmountLabel;
    }

    /**
     * Panel containing the collection Amount components:
     * {@code SBI18NLabel} collectionAmountLabel
     * {@code SBAmountFormattedField} collectionAmount
     *
     * @return the collection amount panel
     */
    private SBPanel getCollectionAmountPanel() {
        if (collectionAmountPanel == null) {
            collectionAmountPanel = new SBPanel();
            FluentGridBagHelper collectionAmountPanelHelper = new FluentGridBagHelper(collectionAmountPanel);
            // Register mode gets a warning icon with the INIColAmountTooltip text. Amend mode gets
            // the info icon panel instead. The !isAmendSelected() argument is always true in this
            // branch.
            if (!(isAmendSelected())) {
                collectionAmountPanelHelper.weightX(1).weightY(1).fillHoriz().add(getCollectionAmountLabel()).newRow().add(
                        MandateUtils.getPanel(!isAmendSelected(), "icon/defaultWarningIcon.png", getCollectionAmount(), "INIColAmountTooltip"));
            } else {
                collectionAmountPanelHelper.weightX(1).weightY(1).fillHoriz().add(getCollectionAmountLabel()).newRow().add(
                        MandateUtils.getInfoIconPanel(isAmendSelected(), getCollectionAmount()));
            }
        }
        return collectionAmountPanel;
    }

    /**
     * Collection currency field used for defining the currency of the ongoing collection
     *
     * @return the collection currency
     */
    public SBLabel getCollectionCurrency() {
        if (collectionCurrency == null) {
            collectionCurrency = new SBLabel();
            MandateConstants.setSizeForComponents(collectionCurrency);
        }
        return collectionCurrency;
    }


    /**
     * State aware field for collection currency
     *
     * @return the collection currency field
     */
    private StateAwareField getCollectionCurrencyField() {
        if (collectionCurrencyField == null) {
            collectionCurrencyField = new StateAwareField("Collection currency", getCollectionCurrency(), false, FillBehavior.BOTH, "PAY_INIinstallmentCurrency");
        }
        return collectionCurrencyField;
    }

    /**
     * Initial collection currency field used for defining the currency of initial collection
     *
     * @return the initial collection currency
     */
    public SBLabel getInitialCollectionCurrency() {
        if (initialCollectionCurrency == null) {
            initialCollectionCurrency = new SBLabel();
            MandateConstants.setSizeForComponents(initialCollectionCurrency);
        }
        return initialCollectionCurrency;
    }

    /**
     * State aware field for first collection currency
     *
     * @return the initial collection currency field
     */
    private StateAwareField getInitialCollectionCurrencyField() {
        if (firstCollectionCurrencyField == null) {
            firstCollectionCurrencyField = new StateAwareField("Initial collection currency", getInitialCollectionCurrency(), false, FillBehavior.BOTH,
                    "INIinitialCollectionCurrency");
        }
        return firstCollectionCurrencyField;
    }

    /**
     * Maximum Collection amount field
     *
     * @return the maximum collection amount text field
     */
    public SBAmountFormattedField getMaximumCollectionAmountTextField() {
        if (maximumCollectionAmountTextField == null) {
            maximumCollectionAmountTextField = new SBAmountFormattedField(13, 0, 2, 0);
            MandateConstants.setSizeForComponents(maximumCollectionAmountTextField);
        }
        return maximumCollectionAmountTextField;

    }

    /**
     * Label for maximum collection amount field
     *
     * @return the maximum collection amount label
     */
    private SBI18NLabel getMaximumCollectionAmountLabel() {
        if (maximumCollectionAmountLabel == null) {
            maximumCollectionAmountLabel = new SBI18NLabel("PAY_INImaxCollectionAmount", true, 0);
        }
        return maximumCollectionAmountLabel;
    }

    /**
     * Panel containing the maximum collection amount components:
     *
     * @return the maximum collection amount panel
     */
    private SBPanel getMaximumCollectionAmountPanel() {
        if (maximumCollectionAmountPanel == null) {
            maximumCollectionAmountPanel = new SBPanel();
            FluentGridBagHelper maximumCollectionAmountPanelHelper = new FluentGridBagHelper(maximumCollectionAmountPanel);
            // Same split as the collection amount panel: a warning icon with
            // INIMaxColAmountTooltip when registering, the info icon panel when amending.
            if (!(isAmendSelected())) {
                maximumCollectionAmountPanelHelper.weightX(1).weightY(1).fillHoriz().add(getMaximumCollectionAmountLabel()).newRow().
                        add(MandateUtils.getPanel(!isAmendSelected(), "icon/defaultWarningIcon.png", getMaximumCollectionAmountTextField(), "INIMaxColAmountTooltip"));
            } else {
                maximumCollectionAmountPanelHelper.weightX(1).weightY(1).fillHoriz().add(getMaximumCollectionAmountLabel()).newRow().
                        add(MandateUtils.getInfoIconPanel(isAmendSelected(), getMaximumCollectionAmountTextField()));
            }
        }
        return maximumCollectionAmountPanel;
    }

    /**
     * Maximum Collection currency field used for defining the currency of maximum collection amount
     *
     * @return the maximum collection currency
     */
    public SBLabel getMaximumCollectionCurrencyTextField() {
        if (maximumCollectionCurrencyTextField == null) {
            maximumCollectionCurrencyTextField = new SBLabel();
            MandateConstants.setSizeForComponents(maximumCollectionCurrencyTextField);
        }
        return maximumCollectionCurrencyTextField;
    }

    /**
     * State aware field for maximum collection currency
     *
     * @return the maximum collection currency field
     */
    private StateAwareField getMaximumCollectionCurrencyField() {

        if (maximumCollectionCurrencyField == null) {
            maximumCollectionCurrencyField = new StateAwareField("Maximum collection currency", getMaximumCollectionCurrencyTextField(), false, FillBehavior.BOTH,
                    "PAY_INImaxCollectionCurrency");
        }
        return maximumCollectionCurrencyField;
    }

    /**
     * Panel containing the Revision and Adjustment panel
     *
     * @return revisionAdjustmentPanel
     */
    public SBPanel getRevisionAdjustmentPanel() {
        if (revisionAdjustmentPanel == null) {
            // The icon is loaded once here and captured by both anonymous classes below, so the
            // tooltip hit test and the painting use the same image size.
            final ImageIcon imageIcon = MandateUtils.getImageIcon(WARNING_ICON);
            revisionAdjustmentPanel = new SBPanel() {
                private static final long serialVersionUID = 1L;

                @Override
                public String getToolTipText(MouseEvent e) {
                    // Tooltip is shown only while the pointer is over the warning icon beside the
                    // border title. Returning null hides it everywhere else on the panel. Any
                    // other border falls back to the default per-event tooltip.
                    Border border = getBorder();
                    if (border instanceof SBI18NTitledBorder) {
                        SBI18NTitledBorder tb = (SBI18NTitledBorder) border;
                        FontMetrics fm = getFontMetrics(tb.getTitleFont());
                        // Hit area starts 20 px past the title, measured in the title font.
                        // Example: a 100 px title and a 16x16 icon give a hover rectangle from
                        // x=120 to x=135 and y=0 to y=15.
                        int titleWidth = fm.stringWidth(tb.getTitle()) + 20;
                        Rectangle bounds = new Rectangle(titleWidth, 0, imageIcon.getIconWidth(), imageIcon.getIconHeight());
                        // The no-argument getToolTipText returns the text set through
                        // setToolTipText, so the internationalized INIRevAdjustmentTooltip text is
                        // what appears.
                        return bounds.contains(e.getPoint()) ? super.getToolTipText() : null;
                    } else {
                        return super.getToolTipText(e);
                    }
                }
            };
            revisionAdjustmentPanel.setToolTipText(Internationalizer.getInstance().retrieveValue("INIRevAdjustmentTooltip"));
            FluentGridBagHelper revisionAdjustmentHelper = new FluentGridBagHelper(revisionAdjustmentPanel);
            // Category, commencement date, rate, amount and currency are placed side by side in a
            // single row.
            revisionAdjustmentHelper.weightX(1).weightY(1).add(getAdjustmentCategoryField()).add(getRevisionCommencementDatePanel()).add(getAdjustmentRatePanel())
                    .add(getAdjustmentAmountPanel()).add(getAdjustmentCurrencyField());
            revisionAdjustmentPanel.setBorder(new SBI18NTitledBorder("INIrevisionAdjustment") {

                private static final long serialVersionUID = 1L;

                @Override
                public void paintBorder(Component c, Graphics g, int borderX, int borderY, int borderWidth, int borderHeight) {
                    super.paintBorder(c, g, borderX, borderY, borderWidth, borderHeight);
                    // The icon is painted at y=0 after the normal border. Its x offset is the
                    // icon's own width plus the title width, measured with the Graphics' current
                    // font. Example: a 16 px icon and a 100 px title put it at x=116.
                    g.drawImage(imageIcon.getImage(), imageIcon.getIconWidth() + g.getFontMetrics().stringWidth(title), 0, imageIcon.getImageObserver());
                }
            });
        }
        return revisionAdjustmentPanel;
    }

    /**
     * Disable the revision adjustment panel and reset the values to default values
     */
    public void disableRevisionAdjPanel() {
        // Adjustment fields are set back to their defaults before being disabled, so a disabled
        // panel never keeps a stale category, rate or amount. The revision commencement date is
        // left unchanged.
        getAdjustmentCategoryCombo().setSelectedItem(MandateConstants.getAdjustmentCategoryMap().get(""));
        getAdjustmentRateTextField().setText("");
        getAdjustmentAmountTextField().setText("");
        getAdjustmentCategoryCombo().setEnabled(false);
        getAdjustmentRateTextField().setEnabled(false);
        getAdjustmentAmountTextField().setEnabled(false);
    }

    /**
     * Combo box used to define type of adjustment
     *
     * @return the adjustment category combo
     */
    public SBJComboBox getAdjustmentCategoryCombo() {
        if (adjustmentCategoryCombo == null) {
            adjustmentCategoryCombo = new SBJComboBox();
            MandateConstants.setMapInCombobox(adjustmentCategoryCombo, MandateConstants.getAdjustmentCategoryMap());
            adjustmentCategoryCombo.setSelectedItem(MandateConstants.getAdjustmentCategoryMap().get(""));
            MandateConstants.setSizeForComponents(adjustmentCategoryCombo);
        }
        return adjustmentCategoryCombo;
    }

    /**
     * State aware field for adjustment category
     *
     * @return the adjustment category field
     */
    private StateAwareField getAdjustmentCategoryField() {
        if (adjustmentCategoryField == null) {
            adjustmentCategoryField = new StateAwareField("Adjustment category", getAdjustmentCategoryCombo(), true, FillBehavior.BOTH, "INIadjustmentCategory");
        }
        return adjustmentCategoryField;
    }

    /**
     * Adjustment rate field
     *
     * @return the adjustment rate text field
     */
    public SBNegativeAmountFormattedField getAdjustmentRateTextField() {
        if (adjustmentRateTextField == null) {
            // The rate field uses different constructor arguments from the amount fields and, like
            // the adjustment amount field, is a negative amount field.
            adjustmentRateTextField = new SBNegativeAmountFormattedField(3, 0, 5, 0);
            MandateConstants.setSizeForComponents(adjustmentRateTextField);
        }
        return adjustmentRateTextField;
    }

    /**
     * Adjustment rate label
     *
     * @return the adjustment rate label
     */
    private SBLabel getAdjustmentRateLabel() {
        if (adjustmentRateLabel == null) {
            adjustmentRateLabel = new SBI18NLabel("INIadjustmentRate", true, 1);
        }
        return adjustmentRateLabel;
    }

    /**
     * Adjustment rate panel
     *
     * @return the adjustment rate panel
     */
    private SBPanel getAdjustmentRatePanel() {
        if (adjustmentRatePanel == null) {
            adjustmentRatePanel = new SBPanel();
            FluentGridBagHelper adjustmentRatePanelHelper = new FluentGridBagHelper(adjustmentRatePanel);
            adjustmentRatePanelHelper.weightX(1).weightY(1).fillHoriz().add(getAdjustmentRateLabel()).newRow().add(MandateUtils.getInfoIconPanel(isAmendSelected(),
                    getAdjustmentRateTextField()));

        }
        return adjustmentRatePanel;
    }

    /**
     * Adjustment amount field
     *
     * @return the adjustment amount text field
     */
    public SBNegativeAmountFormattedField getAdjustmentAmountTextField() {
        if (adjustmentAmountTextField == null) {
            // Same constructor arguments as the other amount fields, but built as a negative
            // amount field.
            adjustmentAmountTextField = new SBNegativeAmountFormattedField(13, 0, 2, 0);
            MandateConstants.setSizeForComponents(adjustmentAmountTextField);
        }
        return adjustmentAmountTextField;
    }

    /**
     * Adjustment amount label
     *
     * @return the adjustment amount label
     */
    private SBLabel getAdjustmentAmountLabel() {
        if (adjustmentAmountLabel == null) {
            adjustmentAmountLabel = new SBI18NLabel("INIadjustmentAmount", true, 1);
        }
        return adjustmentAmountLabel;
    }

    /**
     * Adjustment amount panel
     *
     * @return the adjustment amount panel
     */
    private SBPanel getAdjustmentAmountPanel() {
        if (adjustmentAmountPanel == null) {
            adjustmentAmountPanel = new SBPanel();
            FluentGridBagHelper adjustmentAmountPanelHelper = new FluentGridBagHelper(adjustmentAmountPanel);
            adjustmentAmountPanelHelper.weightX(1).weightY(1).fillHoriz().add(getAdjustmentAmountLabel()).newRow().add(MandateUtils.getInfoIconPanel(isAmendSelected(),
                    getAdjustmentAmountTextField()));
        }
        return adjustmentAmountPanel;
    }

    /**
     * Adjustment currency label used to define the currency of adjustment amount
     *
     * @return the adjustment currency label
     */

    public SBLabel getAdjustmentCurrencyLabel() {
        // The backing field is named adjustmentCurrencyTextField but holds this label. The
        // StateAwareField below wraps this same instance.
        if (adjustmentCurrencyTextField == null) {
            adjustmentCurrencyTextField = new SBLabel();
            MandateConstants.setSizeForComponents(adjustmentCurrencyTextField);
        }
        return adjustmentCurrencyTextField;
    }

    /**
     * State aware field for adjustment currency
     *
     * @return the adjustment currency field
     */
    private StateAwareField getAdjustmentCurrencyField() {
        if (adjustmentCurrencyField == null) {
            adjustmentCurrencyField = new StateAwareField("Adjustment currency", getAdjustmentCurrencyLabel(), false, FillBehavior.BOTH, "INIadjustmentCurrency");
        }
        return adjustmentCurrencyField;
    }

    /**
     * Initial Panel consisting of components containing the details for initial upfront collection in case of recurring mandate
     *
     * @return the inital panel
     */

    public SBPanel getInitialPanel() {
        if (initialPanel == null) {
            initialPanel = new SBPanel();
            FluentGridBagHelper initialPanelHelper = new FluentGridBagHelper(initialPanel);
            // First collection date, amount and currency are stacked one per row inside the titled
            // initial upfront collection border.
            initialPanelHelper.weightX(1).weightY(1).add(getFirstCollectionDateField()).newRow().add(getFirstCollectionAmountField()).newRow().add(
                    getInitialCollectionCurrencyField());
            initialPanel.setBorder(new SBI18NTitledBorder("INIinitialUpfrontCollection"));
        }
        return initialPanel;
    }

    /**
     * Ongoing collection consisting of components containing the collection details on ongoing basis
     *
     * @return the ongoing collection details
     */
    public SBPanel getOngoingCollectionPanel() {
        if (ongoingCollectionPanel == null) {
            ongoingCollectionPanel = new SBPanel();
            FluentGridBagHelper ongoingCollHelper = new FluentGridBagHelper(ongoingCollectionPanel);
            // Three rows: debit value type, frequency and collection day; then collection amount,
            // currency and the collection day adjustment radios; then maximum amount and its
            // currency.
            ongoingCollHelper.weightX(1).weightY(1).add(getDebitValueTypeField()).add(getFrequencyPanel()).add(getCollectionDayPanel()).
                    newRow().add(getCollectionAmountPanel()).add(getCollectionCurrencyField()).add(getCollectionDayAdjustmentPanel()).newRow().
                    add(getMaximumCollectionAmountPanel()).add(getMaximumCollectionCurrencyField());
            ongoingCollectionPanel.setBorder((new SBI18NTitledBorder("INIongoingCollection")));

        }
        return ongoingCollectionPanel;
    }

    /**
     * Get collection day adjustment panel
     *
     * @return collection day adjustment panel
     */
    private SBPanel getCollectionDayAdjustmentPanel() {

        if (collectionDayAdjustmentPanel == null) {
            final ImageIcon imageIcon = MandateUtils.getImageIcon(WARNING_ICON);
            collectionDayAdjustmentPanel = new SBPanel() {
                private static final long serialVersionUID = 1L;

                @Override
                public String getToolTipText(MouseEvent e) {
                    // Outside amend mode the default per-event tooltip is used. No tooltip text is
                    // set in that mode, so nothing appears.
                    if (isAmendSelected()) {
                        Border border = getBorder();
                        if (border instanceof SBI18NMandatoryTitledBorder) {
                            // Hit area starts at the x where the border last painted the warning
                            // icon, with the icon's width and height, starting at y=0.
                            Rectangle bounds = new Rectangle(collectionDayAdjustmentIconX, 0, imageIcon.getIconWidth(), imageIcon.getIconHeight());
                            return bounds.contains(e.getPoint()) ? super.getToolTipText() : null;
                        } else {
                            return super.getToolTipText(e);
                        }
                    }
                    return super.getToolTipText(e);
                }
            };
            // The flag is read once, when the panel is built. Changing isAmendSelected afterwards
            // does not add or remove this text, although the overrides above read the flag on
            // every call.
            if (isAmendSelected()) {
                collectionDayAdjustmentPanel.setToolTipText(Internationalizer.getInstance().retrieveValue("INIrequireDebtorReauthenticationTooltip"));
            }
            FluentGridBagHelper collectionDayAdjustmentPanelHelper = new FluentGridBagHelper(collectionDayAdjustmentPanel);
            collectionDayAdjustmentPanelHelper.weightX(1).weightY(1).add(getCollectionDayAdjustmentYesRadio()).newRow().add(
                    getCollectionDayAdjustmentNoRadio());
            // Grouping makes the two radios mutually exclusive. Yes is created selected, so
            // exactly one is selected from the start.
            collectionDayAdjustmentRadioGroup.add(getCollectionDayAdjustmentYesRadio());
            collectionDayAdjustmentRadioGroup.add(getCollectionDayAdjustmentNoRadio());
            collectionDayAdjustmentPanel.setBorder(
                    new SBI18NMandatoryTitledBorder("INIcollectionDayAdjustment") {

                        private static final long serialVersionUID = 1L;

                        @Override
                        public void paintBorder(Component c, Graphics g, int borderX, int borderY, int borderWidth, int borderHeight) {
                            // Padding used only for the x position of the painted warning icon.
                            // There is 5 px between the border's own icon and the title text, and
                            // 25 px after the text.
                            int spaceBetweenIconAndText = 5;
                            int spaceAfterText = 25;
                            super.paintBorder(c, g, borderX, borderY, borderWidth, borderHeight);
                            if (isAmendSelected()) {
                                // The icon is painted only in amend mode. Example: a 10 px border
                                // icon and a 150 px title place the warning icon at x = 10 + 5 +
                                // 150 + 25 = 190.
                                collectionDayAdjustmentIconX = getIcon().getIconWidth() + spaceBetweenIconAndText + g.getFontMetrics().stringWidth(title)
                                        + spaceAfterText;
                                g.drawImage(imageIcon.getImage(), collectionDayAdjustmentIconX, 0, imageIcon.getImageObserver());
                            }
                        }
                    }
            );
        }

        return collectionDayAdjustmentPanel;
    }

    /**
     * Get collection day adjustment yes radio
     *
     * @return the collection day adjustment yes radio
     */
    public SBI18NRadioButton getCollectionDayAdjustmentYesRadio() {
        if (collectionDayAdjustmentYesRadio == null) {
            collectionDayAdjustmentYesRadio = new SBI18NRadioButton("INIyes", true);
            MandateConstants.setSizeForComponents(collectionDayAdjustmentYesRadio);
        }
        return collectionDayAdjustmentYesRadio;
    }

    /**
     * Get collection day adjustment no radio
     *
     * @return the collection day adjustment no radio
     */
    public SBI18NRadioButton getCollectionDayAdjustmentNoRadio() {
        if (collectionDayAdjustmentNoRadio == null) {
            collectionDayAdjustmentNoRadio = new SBI18NRadioButton("INIno", false);
            MandateConstants.setSizeForComponents(collectionDayAdjustmentNoRadio);
        }
        return collectionDayAdjustmentNoRadio;
    }

    /**
     * check whether Amend Mandate is being performed
     *
     * @return the boolean value
     */
    public boolean isAmendSelected() {
        return isAmendSelected;
    }

    /**
     * Sets amend selected.
     *
     * @param isAmendSelected the is amend selected
     */
    public void setAmendSelected(boolean isAmendSelected) {
        // This only affects components built after the call and the overrides that read the flag
        // live. Panels already cached are not rebuilt.
        this.isAmendSelected = isAmendSelected;
    }

    /**
     * While registering mandate other admin related fields of first tab(collection details) are set to non editable.
     */
    public void disableComponentForRegisterMandate() {
        // After this call only the first collection date and the first collection amount stay
        // editable on this tab. The currency labels are not touched.
        getOccurenceCombo().setEnabled(false);
        getRevisionCommencementDate().setEnabled(false);
        getDebitValueTypeCombo().setEnabled(false);
        getFrequencycombo().setEnabled(false);
        getCollectionDay().setEnabled(false);
        getCollectionAmount().setEnabled(false);
        getMaximumCollectionAmountTextField().setEnabled(false);
        getCollectionDayAdjustmentYesRadio().setEnabled(false);
        getCollectionDayAdjustmentNoRadio().setEnabled(false);
        getAdjustmentCategoryCombo().setEnabled(false);
        getAdjustmentRateTextField().setEnabled(false);
        getAdjustmentAmountTextField().setEnabled(false);
    }
}
