/*
 * Builds a read-only Swing panel that shows a biller's test and production environment values in a
 * titled two-row grid, with a spacer and a centred Close button below. Every component comes from
 * a lazily created, cached getter, and the constructor's call to initialize walks through them.
 * The caller sets the biller with setBillerTO and then calls setInitializationDataOnScreen, which
 * copies the two values onto the cached labels.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;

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
 * Read-only pop-up showing the real-time web service connectivity details of a biller
 */

public class CVAConnectivityRealTimeViewPopUp extends SBPanel implements ScreenComponent {

    /**
     * Fixed 170 by 22 pixel size, pinned onto both value labels and given to the Close button.
     */
    private static final int HEIGHT = 22;
    private static final int WIDTH = 170;

    /**
     * Cached containers, each built on the first call to its getter and reused afterwards.
     */
    protected SBPanel homePanel = null;
    protected SBPanel webServiceDetailsPanel = null;
    private SBPanel cancelPanel = null;
    /**
     * Two captions created from resource keys and two display-only value labels, whose text is set
     * only by setInitializationDataOnScreen.
     */
    private SBI18NLabel testEnvironmentLbl = null;
    private SBI18NLabel prodEnvironmentLbl  = null;
    private SBLabel testEnvironmentTxt  = null;
    private SBLabel prodEnvironmentTxt  = null;
    private SBNavButton cancelBtn  = null;
    /**
     * Biller being shown. It is package-private and stays null until setBillerTO is called.
     */
    BillerTO billerTO;

    /**
     * Builds the whole layout immediately, before any data is available.
     */
    public CVAConnectivityRealTimeViewPopUp() {
        super();
        initialize();
    }	
	
	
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
	 * Reruns initialize. Because every getter returns its cached component, the same home panel is
	 * added again rather than a new one being built.
	 */
	@Override
	public void initializeAndLayoutComponents() {
		
		initialize();
	}




	@Override
	public Object fetchInitializationData() {
		return null;
	}




	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// When the biller has no connectivity record, both labels keep their current text. If no
		// biller was set, this line throws NullPointerException.
		if (billerTO.getBillerConnectivityTO() != null) {
			
			
			// Both values are copied exactly as stored, with no formatting or validation.
			getTestEnvironmentTxtField().setText(
					billerTO.getBillerConnectivityTO().getTestEnvironment());
			
			
			getProdEnvironmentTxtField().setText(
					billerTO.getBillerConnectivityTO().getProductionEnvironment());
			

		}
			
		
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
            // Empty label with horizontal fill, used as a spacer row between the details and the
            // Close button.
            StateAwareField filler = new StateAwareField("filler", new SBLabel(), false,FillBehavior.HORIZONTAL, "");

            // Three rows, each with zero vertical weight: the details block, the spacer, then the
            // Close panel.
            helper.
                    weightX(1.0F).weightY(0.0F).fillBoth().add(getWebserviceDetailsPanel()).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(filler).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(getSaveCancelPanel());


        }

        return homePanel;
    }

    /**
     * This method initializes web service details panel
     * @return SBPanel
     * @see za.co.sb.core.client.components.containers.SBPanel
     */
    public SBPanel getWebserviceDetailsPanel() {
        // Guarding on the field means the border and both rows are created only once. The title
        // comes from a resource key.
        if (webServiceDetailsPanel == null) {
            webServiceDetailsPanel = new SBPanel();
            webServiceDetailsPanel.setBorder(new SBI18NTitledBorder("INIwebServiceDetails"));
            FluentGridBagHelper helper = new FluentGridBagHelper(webServiceDetailsPanel);

            StateAwareField testEnvironmentlbl = new StateAwareField("testEnvironmentlbl", getTestEnvironmentlbl(), false,FillBehavior.NONE, "");
            StateAwareField prodEnvironmentlbl = new StateAwareField("prodEnvironmentlbl", getProdEnvironmentlbl(), false,FillBehavior.NONE, "");
            StateAwareField testEnvironmentText = new StateAwareField("testEnvironmentText", getTestEnvironmentTxtField(), false,FillBehavior.NONE, "");
            StateAwareField  prodEnvironmentText= new StateAwareField("prodEnvironmentText", getProdEnvironmentTxtField(), false,FillBehavior.NONE, "");

            // Each row pairs a caption with its value, test first and production second; all four
            // are wrapped with FillBehavior.NONE.
            helper.
                    weightX(1.0F).weightY(0.0F).fillBoth().add(testEnvironmentlbl).add(testEnvironmentText).newRow().
                    weightX(1.0F).weightY(0.0F).fillBoth().add(prodEnvironmentlbl).add(prodEnvironmentText);

        }
        return webServiceDetailsPanel;
    }

    /**
     * This method initializes and returns the test Environment SBI18NLabel
     * @return SBI18NLabel
     * @see za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getTestEnvironmentlbl() {
        if (testEnvironmentLbl == null) {
        	testEnvironmentLbl = new SBI18NLabel("INItestEnvironment");
        }
        return testEnvironmentLbl;
    }

    /**
     * This method initializes and returns the production Environment SBI18NLabel
     * @return SBI18NLabel
     * @see za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getProdEnvironmentlbl() {
        if (prodEnvironmentLbl == null) {
        	prodEnvironmentLbl = new SBI18NLabel("INIprodEnvironment");
        }
        return prodEnvironmentLbl;
    }


    /**
     * This method initializes and returns the test Environment value SBLabel
     * @return SBLabel
     * @see za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getTestEnvironmentTxtField() {
    	// Minimum, preferred and maximum sizes are all pinned to WIDTH by HEIGHT, so the layout
    	// never stretches or shrinks the value, whatever its length.
    	if (testEnvironmentTxt == null) {
    		testEnvironmentTxt = new SBLabel();
    		testEnvironmentTxt.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		testEnvironmentTxt.setSize(new Dimension(WIDTH, HEIGHT));
    		testEnvironmentTxt.setMinimumSize(new Dimension(WIDTH, HEIGHT));
    		testEnvironmentTxt.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return testEnvironmentTxt;
    }

    /**
     * This method initializes and returns the production Environment value SBLabel
     * @return SBLabel
     * @see za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getProdEnvironmentTxtField() {
    	if (prodEnvironmentTxt == null) {
    		prodEnvironmentTxt = new SBLabel();
    		prodEnvironmentTxt.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    		prodEnvironmentTxt.setSize(new Dimension(WIDTH, HEIGHT));
    		prodEnvironmentTxt.setMinimumSize(new Dimension(WIDTH, HEIGHT));
    		prodEnvironmentTxt.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return prodEnvironmentTxt;
    }


    /**
     * This method initializes the close button panel
     * @return SBPanel
     * @see za.co.sb.core.client.components.containers.SBPanel
     */
    public SBPanel getSaveCancelPanel() {
        if (cancelPanel == null) {
        	cancelPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(cancelPanel);

            // Centred button with horizontal weight 1.0, so it stays in the middle as the pop-up
            // widens.
            helper.
                    weightX(1.0F).anchorC().add(getCancelButton());

        }
        return cancelPanel;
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

}
