/*
 * Builds a read-only Swing pop-up panel that shows two credit-batch settings of a biller: a
 * per-batch count and an expected delivery time shown as hours and minutes. The constructor calls
 * initialize, which stretches the lazily built home panel over the whole area. The home panel
 * stacks the titled details panel, a horizontal filler and a centred cancel-button panel in three
 * rows. Each getter creates its component once and caches it in a field. Call setBillerTO before
 * setInitializationDataOnScreen, which fills the two value labels from that biller.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * Takes part in the screen lifecycle without fetched data, reading only the billerTO stored on the
 * panel.
 */
public class CVABillerCreditBatchViewPopUP extends SBPanel implements ScreenComponent {

    // Button dimensions
    private static final int HEIGHT = 22;

    private static final int WIDTH = 170;

    // Panels
    protected SBPanel homePanel = null;

    protected SBPanel webServiceDetailsPanel = null;

    private SBPanel saveCancelPanel = null;

    // Labels
    private SBI18NLabel testEnvironmentLbl = null;

    private SBI18NLabel prodEnvironmentLbl = null;

    // Text Fields
    private SBLabel testEnvironmentTxt = null;

    private SBLabel prodEnvironmentTxt = null;

    // Buttons
    private SBNavButton cancelBtn = null;

    // Model - Details
    private BillerTO billerTO = null;

    /**
     *
     * @return the billerTO
     */
    public BillerTO getBillerTO() {
        return billerTO;
    }

    /**
     *
     * @param billerTO
     *            the billerTO to set
     */
    public void setBillerTO(final BillerTO billerTO) {
        // Only stores the reference; the value labels keep their old text until populateDetails
        // runs again.
        this.billerTO = billerTO;
    }

    public CVABillerCreditBatchViewPopUP() {
        initialize();
    }

    @Override
    public void initializeAndLayoutComponents() {
        // Re-running layout reuses the cached home panel and its children, because every getter
        // builds its component only on the first call.
        initialize();
    }

    @Override
    public Object fetchInitializationData() {
        // Returns no data; the screen's values come from the billerTO set beforehand.
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(final Object dataFromFetch) {
        // The argument is ignored, so billerTO must already be set or populateDetails throws a
        // NullPointerException.
        populateDetails();
    }

    @Override
    public void notifyAction(final String actionKey) {

    }

    protected void initialize() {
        setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // Weights of 1 in both directions with fill both give the home panel all spare space in
        // this panel.
        helper.weightX(1).weightY(1).fillBoth().add(getHomePanel());
    }

    public SBPanel getHomePanel() {
        if (homePanel == null) {
            homePanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(homePanel);
            // An empty label that stretches horizontally, separating the details block from the
            // button row.
            StateAwareField filler = new StateAwareField("filler", new SBLabel(), false, FillBehavior.HORIZONTAL,
                    "");
            // Every row has weightY 0, so each keeps its preferred height inside the home panel.
            helper.weightX(1).weightY(0).fillBoth().add(getWebserviceDetailsPanel()) //
                    .newRow().weightX(1).weightY(0).fillBoth().add(filler) //
                    .newRow().weightX(1).weightY(0).fillBoth().add(getSaveCancelPanel());
        }
        return homePanel;
    }

    public SBPanel getWebserviceDetailsPanel() {
        if (webServiceDetailsPanel == null) {
            webServiceDetailsPanel = new SBPanel();
            // The border title is looked up by its i18n key rather than given as literal text.
            webServiceDetailsPanel.setBorder(new SBI18NTitledBorder("INIbatchParameters"));
            FluentGridBagHelper helper = new FluentGridBagHelper(webServiceDetailsPanel);
            StateAwareField testEnvironmentlbl = new StateAwareField("testEnvironmentlbl", getTestEnvironmentlbl(),
                    false, FillBehavior.NONE, "");
            StateAwareField prodEnvironmentlbl = new StateAwareField("prodEnvironmentlbl", getProdEnvironmentlbl(),
                    false, FillBehavior.NONE, "");
            StateAwareField testEnvironmentText = new StateAwareField("testEnvironmentText",
                    getTestEnvironmentTxtField(), false, FillBehavior.NONE, "");
            StateAwareField prodEnvironmentText = new StateAwareField("prodEnvironmentText",
                    getProdEnvironmentTxtField(), false, FillBehavior.NONE, "");
            // Builds two rows, each with a label in the first column and its value label beside
            // it.
            helper.weightX(1).weightY(0).fillBoth().add(testEnvironmentlbl) //
                    .add(testEnvironmentText)//
                    .newRow().weightX(1).weightY(0).fillBoth().add(prodEnvironmentlbl) //
                    .add(prodEnvironmentText);
        }
        return webServiceDetailsPanel;
    }

    public SBI18NLabel getTestEnvironmentlbl() {
        if (testEnvironmentLbl == null) {
            // Caption for the first row, which shows the number of credit notifications per batch.
            testEnvironmentLbl = new SBI18NLabel("PAY_INICreditNumberPerBatch");
        }
        return testEnvironmentLbl;
    }

    public SBI18NLabel getProdEnvironmentlbl() {
        if (prodEnvironmentLbl == null) {
            prodEnvironmentLbl = new SBI18NLabel("INIexpectedTime");
        }
        return prodEnvironmentLbl;
    }

    public SBLabel getTestEnvironmentTxtField() {
        if (testEnvironmentTxt == null) {
            // Stays empty until populateDetails sets its text.
            testEnvironmentTxt = new SBLabel();
        }
        return testEnvironmentTxt;
    }

    public SBLabel getProdEnvironmentTxtField() {
        if (prodEnvironmentTxt == null) {
            prodEnvironmentTxt = new SBLabel();
        }
        return prodEnvironmentTxt;
    }

    public SBPanel getSaveCancelPanel() {
        if (saveCancelPanel == null) {
            saveCancelPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(saveCancelPanel);
            // anchorC centres the single button horizontally in its row.
            helper.weightX(1).anchorC().add(getCancelButton());
        }
        return saveCancelPanel;
    }

    public SBNavButton getCancelButton() {
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("Cancel", "INIclose");
            cancelBtn.setSize(new Dimension(WIDTH, HEIGHT));
        }
        return cancelBtn;
    }

    /**
     * Needs billerTO and its connectivity object to be non-null; the value labels already exist
     * because the constructor builds them.
     */
    public void populateDetails() {

        // number of credit notifications per batch
        testEnvironmentTxt.setText(billerTO.getBillerConnectivityTO().getApproxNoOfCreditNotificationBatch());

        // expected delivery time, shown as HH:mm
        long year = billerTO.getBillerConnectivityTO().getExpectedCreditBatchDeliveryTime().getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(year);
        // The pattern keeps only the 24-hour clock in the JVM default time zone, so a time of
        // 14:05 on any date prints as 14:05.
        SimpleDateFormat whenModifiedFormat = new SimpleDateFormat("HH:mm");
        String currentDate = whenModifiedFormat
                .format(billerTO.getBillerConnectivityTO().getExpectedCreditBatchDeliveryTime());
        prodEnvironmentTxt.setText(currentDate);
    }
}
