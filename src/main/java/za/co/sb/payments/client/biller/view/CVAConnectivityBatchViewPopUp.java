/*
 * Builds a read-only Swing panel that shows a biller's batch connectivity settings: a titled grid
 * of caption and value pairs, an escalation checkbox row, a spacer and a Close button. The
 * constructor runs initialize, which creates the whole component tree through lazily created
 * getters. Each getter caches its component in a field, so later calls return the same instance.
 * Callers pass the biller with setBillerTO before calling setInitializationDataOnScreen. That
 * method reads the biller's connectivity record and turns its coded values into display text on
 * those cached components.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * Read-only pop-up showing the batch connectivity parameters of a biller
 */

public class CVAConnectivityBatchViewPopUp extends SBPanel implements ScreenComponent {

    /**
     * Fixed size in pixels, 170 wide by 22 high. It is pinned onto every value label so the value
     * column lines up whatever text is set, and it is also given to the Close button.
     */
    private static final int HEIGHT = 22;
    private static final int WIDTH = 170;

    /**
     * Cached containers, each built on the first call to its getter and reused afterwards;
     * escalationPanel holds the checkbox row.
     */
    protected SBPanel homePanel = null;
    protected SBPanel batchParametersPanel = null;
    protected SBPanel escalationPanel = null;
    protected SBPanel updateBalancesPanel = null;
    private SBPanel saveCancelPanel = null;

    /**
     * Caption labels, each created from a resource key on first use.
     */
    private SBI18NLabel approximateNumber = null;
    private SBI18NLabel expectedTime = null;
    private SBI18NLabel retentionPeriod = null;
    private SBI18NLabel frequencyOfBatches = null;
    private SBI18NLabel escalationAfter = null;
    private SBI18NLabel actionWithLatestFile = null;
    private SBI18NLabel escalationRequired = null;
    /**
     * Value labels. All six are plain SBLabels, so every value is display-only, and only
     * setInitializationDataOnScreen sets their text.
     */
    private SBLabel frequencyOfBatchesCbx = null;
    private SBLabel escalationAfterCbx = null;
    private SBLabel actionWithLatestFileCbx  = null;
    private SBLabel approximateNumberTxt = null;
    private SBLabel expectedTimeTxt = null;
    private SBLabel retentionPeriodTxt = null;
    /**
     * Escalation checkbox; setInitializationDataOnScreen sets its tick and disables it.
     */
    private SBCheckbox escalationRequiredChk= null;

    /**
     * Close button, placed alone in the bottom panel.
     */
    private SBNavButton cancelBtn  = null;
    /**
     * Biller being shown. It is package-private and stays null until setBillerTO is called.
     */
    BillerTO billerTO;

    public BillerTO getBillerTO() {
		return billerTO;
	}

	/**
	 * Must be called before setInitializationDataOnScreen, which dereferences the stored biller
	 * without a null check.
	 */
	public void setBillerTO(BillerTO billerTO) {
		this.billerTO = billerTO;
	}

	/**
	 * Builds the entire layout right away, so every component exists before any data is set on it.
	 */
	public CVAConnectivityBatchViewPopUp() {
        super();
        initialize();
    }
	
	
	/**
	 * Does nothing; the layout is built once by the constructor instead.
	 */
	@Override
	public void initializeAndLayoutComponents() {
	}

	/**
	 * Returns null. The data comes from setBillerTO, and setInitializationDataOnScreen ignores its
	 * argument.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Ignores every action key.
	 */
	@Override
	public void notifyAction(String actionKey) {
	}

    /**
     * This method initializes this
     */
    protected void initialize() {
        // A single cell weighted 1.0 both ways with fill both lets the home panel take all the
        // space this pop-up is given.
        this.setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);

        helper.
                weightX(1.0F).weightY(1.0F).fillBoth().add(getHomePanel());

    }

    /**
     * This method initializes home panel
     * @return SBPanel
     * @see za.co.sb.core.client.components.containers.SBPanel
     */
    public SBPanel getHomePanel() {
        if (homePanel == null) {
            homePanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(homePanel);
            // Empty label with horizontal fill, used as a spacer row between the parameters and
            // the Close button.
            StateAwareField filler = new StateAwareField("filler", new SBLabel(), false,FillBehavior.HORIZONTAL, "");

            // Three rows, each with zero vertical weight, so extra height is given to none of
            // them: the parameter block, the spacer, then the Close panel.
            helper.
                    weightX(1.0F).weightY(0.0F).fillBoth().add(getBatchParametersPanel()).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(filler).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(getSaveCancelPanel());


        }

        return homePanel;
    }

    /**
     * This method initializes batch parameters panel
     * @return SBPanel
     * @see za.co.sb.core.client.components.containers.SBPanel
     */
    public SBPanel getBatchParametersPanel() {
        // Guarding on the field means the panel and its rows are created and added only once,
        // however often this is called.
        if (batchParametersPanel == null) {
            batchParametersPanel = new SBPanel();

            FluentGridBagHelper helper = new FluentGridBagHelper(batchParametersPanel);

            // Every caption and value is wrapped in a named StateAwareField with
            // FillBehavior.NONE, while the spacer below uses HORIZONTAL.
            StateAwareField approximateNumberlbl = new StateAwareField("approximateNumberlbl", getApproximateNumberlbl(), false,FillBehavior.NONE, "");
            StateAwareField expectedTimelbl = new StateAwareField("expectedTimelbl", getExpectedTimelbl(), false,FillBehavior.NONE, "");
            StateAwareField retentionPeriodlbl = new StateAwareField("retentionPeriodlbl", getRetentionPeriodlbl(), false,FillBehavior.NONE, "");
            StateAwareField frequencyOfBatcheslbl = new StateAwareField("frequencyOfBatcheslbl", getFrequencyOfBatcheslbl(), false,FillBehavior.NONE, "");
            StateAwareField escalationAfterlbl = new StateAwareField("escalationAfterlbl", getEscalationAfterlbl(), false,FillBehavior.NONE, "");
            StateAwareField actionWithLatestFilelbl = new StateAwareField("actionWithLatestFilelbl", getActionWithLatestFilelbl(), false,FillBehavior.NONE, "");

            StateAwareField frequencyOfBatchesCbxLocal = new StateAwareField("frequencyOfBatchesCbx", getFrequencyOfBatchesCbx(), false,FillBehavior.NONE, "");
            StateAwareField escalationAfterCbxLocal = new StateAwareField("escalationAfterCbx", getEscalationAfterCbx(), false,FillBehavior.NONE, "");
            StateAwareField actionWithLatestFileCbxLocal = new StateAwareField("actionWithLatestFileCbx", getActionWithLatestFileCbx(), false,FillBehavior.NONE, "");
            StateAwareField approximateNumberTxtLocal = new StateAwareField("approximateNumberTxt", getApproximateNumberTxtField(), false,FillBehavior.NONE, "");
            StateAwareField expectedTimeTxtLocal = new StateAwareField("expectedTimeTxt", getExpectedTimeTxtField(), false,FillBehavior.NONE, "");
            StateAwareField retentionPeriodTxtLocal = new StateAwareField("retentionPeriodTxt", getRetentionPeriodTxtField(), false,FillBehavior.NONE, "");
            StateAwareField filler = new StateAwareField("filler", new SBLabel(), false,FillBehavior.HORIZONTAL, "");

            // Row order here is the display order. Six rows each pair a caption with its value
            // (approximate number, expected time, retention period, frequency, escalation after,
            // action with latest file), followed by a spacer row and the checkbox row.
            helper.
                    weightX(1.0F).weightY(0.0F).fillBoth().add(approximateNumberlbl).add(approximateNumberTxtLocal).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(expectedTimelbl).add(expectedTimeTxtLocal).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(retentionPeriodlbl).add(retentionPeriodTxtLocal).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(frequencyOfBatcheslbl).add(frequencyOfBatchesCbxLocal).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(escalationAfterlbl).add(escalationAfterCbxLocal).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(actionWithLatestFilelbl).add(actionWithLatestFileCbxLocal).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(filler).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(getEscalationRequired());
            
            // The title comes from a resource key, like the captions.
            batchParametersPanel.setBorder(new SBI18NTitledBorder("INIbatchParameters"));
        }
        return batchParametersPanel;
    }

    /**
     * This method initializes and returns the Approximate Number SBI18NLabel
     * @return SBI18NLabel
     * @see za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getApproximateNumberlbl() {
        // Created on first call and cached; the other caption getters below follow the same
        // pattern.
        if (approximateNumber == null) {
            approximateNumber = new SBI18NLabel("INIapproximateNumber");
        }
        return approximateNumber;
    }

    /**
     * This method initializes and returns the expected Time SBI18NLabel
     * @return SBI18NLabel
     * @see za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getExpectedTimelbl() {
        if (expectedTime == null) {
        	expectedTime = new SBI18NLabel("INIexpectedTime");
        }
        return expectedTime;
    }

    /**
     * This method initializes and returns the Retention Period SBI18NLabel
     * @return SBI18NLabel
     * @see za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getRetentionPeriodlbl() {
        if (retentionPeriod == null) {
        	retentionPeriod = new SBI18NLabel("INIretentionPeriod");
        }
        return retentionPeriod;
    }

    /**
     * This method initializes and returns the Frequency Of Batches SBI18NLabel
     * @return SBI18NLabel
     * @see za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getFrequencyOfBatcheslbl() {
        if (frequencyOfBatches == null) {
        	frequencyOfBatches = new SBI18NLabel("INIfrequencyOfBatches");
        }
        return frequencyOfBatches;
    }

    /**
     * This method initializes and returns the Escalation After SBI18NLabel
     * @return SBI18NLabel
     * @see za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getEscalationAfterlbl() {
        if (escalationAfter == null) {
        	escalationAfter = new SBI18NLabel("INIescalationAfter");
        }
        return escalationAfter;
    }

    /**
     * This method initializes and returns the Action With Latest File SBI18NLabel
     * @return SBI18NLabel
     * @see za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getActionWithLatestFilelbl() {
        if (actionWithLatestFile == null) {
        	actionWithLatestFile = new SBI18NLabel("INIactionWithLatestFile");
        }
        return actionWithLatestFile;
    }

    /**
     * This method initializes and returns the Escalation Required SBI18NLabel
     * @return SBI18NLabel
     * @see za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getEscalationRequiredlbl() {
        // This caption is not placed in the caption column; getEscalationRequired puts it beside
        // the checkbox.
        if (escalationRequired == null) {
        	escalationRequired = new SBI18NLabel("INIescalationRequired");
        }
        return escalationRequired;
    }


    /**
     * This method initializes and returns the frequency Of Batches value SBLabel
     * @return SBLabel
     * @see za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel  getFrequencyOfBatchesCbx() {
    	// Minimum, preferred and maximum sizes are all pinned to WIDTH by HEIGHT, so the layout
    	// cannot grow or shrink the value even when its text is longer.
    	if (frequencyOfBatchesCbx == null) {
    		frequencyOfBatchesCbx = new SBLabel();
    		frequencyOfBatchesCbx.setMinimumSize(new Dimension(WIDTH, HEIGHT));
    		frequencyOfBatchesCbx.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		frequencyOfBatchesCbx.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return frequencyOfBatchesCbx;
    }

    /**
     * This method initializes and returns the escalation After value SBLabel
     * @return SBLabel
     * @see za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getEscalationAfterCbx() {
    	if (escalationAfterCbx == null) {
    		escalationAfterCbx = new SBLabel();
    		escalationAfterCbx.setMinimumSize(new Dimension(WIDTH, HEIGHT));
    		escalationAfterCbx.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		escalationAfterCbx.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return escalationAfterCbx;
    }

    /**
     * This method initializes and returns the action With Latest File value SBLabel
     * @return SBLabel
     */
    public SBLabel getActionWithLatestFileCbx() {
    	if (actionWithLatestFileCbx == null) {
    		actionWithLatestFileCbx = new SBLabel();
    		actionWithLatestFileCbx.setMinimumSize(new Dimension(WIDTH, HEIGHT));
    		actionWithLatestFileCbx.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		actionWithLatestFileCbx.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return actionWithLatestFileCbx;
    }

    /**
     * This method initializes and returns the approximate Number value SBLabel
     * @return SBLabel
     * @see za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getApproximateNumberTxtField() {
    	if (approximateNumberTxt == null) {
    		approximateNumberTxt = new SBLabel();
    		approximateNumberTxt.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		// These value labels also set their current size. GridBagLayout still sets their
    		// bounds itself from the pinned minimum, preferred and maximum sizes.
    		approximateNumberTxt.setSize(new Dimension(WIDTH, HEIGHT));
    		approximateNumberTxt.setMinimumSize(new Dimension(WIDTH, HEIGHT));
    		approximateNumberTxt.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return approximateNumberTxt;
    }

    /**
     * This method initializes and returns the expected Time value SBLabel
     * @return SBLabel
     * @see za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getExpectedTimeTxtField() {
    	if (expectedTimeTxt == null) {
    		expectedTimeTxt = new SBLabel();
    		expectedTimeTxt.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		expectedTimeTxt.setSize(new Dimension(WIDTH, HEIGHT));
    		expectedTimeTxt.setMinimumSize(new Dimension(WIDTH, HEIGHT));
    		expectedTimeTxt.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return expectedTimeTxt;
    }

    /**
     * This method initializes and returns the retention Period value SBLabel
     * @return SBLabel
     * @see za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getRetentionPeriodTxtField() {
    	if (retentionPeriodTxt == null) {
    		retentionPeriodTxt = new SBLabel();
    		retentionPeriodTxt.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		retentionPeriodTxt.setSize(new Dimension(WIDTH, HEIGHT));
    		retentionPeriodTxt.setMinimumSize(new Dimension(WIDTH, HEIGHT));
    		retentionPeriodTxt.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return retentionPeriodTxt;
    }

    /**
     * This method initializes and returns the Escalation Required SBCheckbox
     * @return SBCheckbox
     * @see za.co.sb.core.client.components.checkbox.SBCheckbox
     */
    public SBCheckbox getEscalationRequiredChk() {
    	if (escalationRequiredChk == null) {
    		// Starts unticked and enabled until data is set.
    		escalationRequiredChk = new SBCheckbox();
        }
        return escalationRequiredChk;
    }

    /**
     * This method initializes the escalation Required panel
     * @return SBPanel
     * @see za.co.sb.core.client.components.containers.SBPanel
     */
    public SBPanel getEscalationRequired() {
        if (escalationPanel == null) {
        	escalationPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(escalationPanel);
            // The checkbox goes first, then the caption, anchored to the west with insets of 0, 0,
            // 0 and 120.
            helper.
                    weightX(1.0F).weightY(1.0F).fillBoth().add(getEscalationRequiredChk()).anchorW().insets(0, 0, 0, 120).add(getEscalationRequiredlbl());
        }

        return escalationPanel;
    }



    /**
     * This method initializes the close button panel
     * @return SBPanel
     * @see za.co.sb.core.client.components.containers.SBPanel
     */
    public SBPanel getSaveCancelPanel() {
        if (saveCancelPanel == null) {
        	saveCancelPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(saveCancelPanel);

            // Centred button with horizontal weight 1.0, so it stays in the middle as the pop-up
            // widens.
            helper.
                    weightX(1.0F).anchorC().add(getCancelButton());

        }
        return saveCancelPanel;
    }

    /**
     * This method initializes and returns the cancel SBNavButton
     * @return SBNavButton
     * @see za.co.sb.core.client.components.button.SBNavButton
     */
    public SBNavButton getCancelButton() {
        if (cancelBtn == null) {
        	// Only setSize is called here. GridBagLayout sizes components from their preferred
        	// size, so the button takes its natural size.
        	cancelBtn = new SBNavButton("Close","INIclose");
        	cancelBtn.setSize(new Dimension(WIDTH, HEIGHT));
        }
        return cancelBtn;
    }


	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// When the biller has no connectivity record nothing is updated, and every label keeps its
		// current text. If setBillerTO was never called, this line throws NullPointerException.
		if (billerTO.getBillerConnectivityTO() != null) {
			
			// The approximate count and the retention period are shown exactly as stored, with no
			// formatting.
			getApproximateNumberTxtField().setText(
					billerTO.getBillerConnectivityTO().getApproxNoOfBillsBatch());
			long year = billerTO.getBillerConnectivityTO().getExpectedBatchDeliveryTime().getTime();
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(year);
			// Shows only the hour and minute of the expected delivery time, in 24-hour form and
			// the default time zone. For example, 2:05 pm local time becomes "14:05". The time
			// must be non-null whenever a connectivity record exists, because it is read without a
			// check.
			SimpleDateFormat whenModifiedFormat = new SimpleDateFormat("HH:mm");
			String currentDate  = whenModifiedFormat.format(billerTO.getBillerConnectivityTO().getExpectedBatchDeliveryTime());
			getExpectedTimeTxtField().setText(currentDate);
			getRetentionPeriodTxtField().setText(
					billerTO.getBillerConnectivityTO().getRetentionPeriod());
			// Code "1" shows Daily and "2" shows Weekly. Any other value, null included, falls
			// through to Monthly, because equalsIgnoreCase on a literal returns false for null.
			if("1".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getBatchFrequency())){
				getFrequencyOfBatchesCbx().setText("Daily");
			}else if("2".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getBatchFrequency())){
				getFrequencyOfBatchesCbx().setText("Weekly");
			}else{
				getFrequencyOfBatchesCbx().setText("Monthly");

			}
			// "20" and "40" show as that many minutes and "60" as "1 hour"; for example, "40"
			// yields "40 minutes". Any other code, null included, shows "Not applicable".
			if("20".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getEscalationAfter())){
				getEscalationAfterCbx().setText("20 minutes");
			}else if("40".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getEscalationAfter())){
				getEscalationAfterCbx().setText("40 minutes");
			}else if("60".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getEscalationAfter())){
				getEscalationAfterCbx().setText("1 hour");
			}else{
				getEscalationAfterCbx().setText("Not applicable");
			}
			// "O" or "o" shows Overwrite, and "U" or "u" shows Update. Any other flag, null
			// included, leaves the label with whatever text it already had.
			if("O".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getOverwriteOrUpdateFlag())){
				getActionWithLatestFileCbx().setText("Overwrite");
			}else if("U".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getOverwriteOrUpdateFlag())){
				getActionWithLatestFileCbx().setText("Update");
			}
			
			// A "Y" flag in either case ticks the box; any other flag clears it. The box is always
			// disabled, so it cannot be changed in this view.
			getEscalationRequiredChk().setSelected(
					"Y".equalsIgnoreCase(billerTO.getBillerConnectivityTO().getEscalationRequiredFlag()));
			getEscalationRequiredChk().setEnabled(false);

		}
		

	}

}
