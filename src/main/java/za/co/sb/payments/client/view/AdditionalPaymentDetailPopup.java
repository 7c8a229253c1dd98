/*
 * A Swing panel that shows a biller's tax region, obligation category and obligation as fixed-size
 * read-only labels, above a centred Close button. The caller sets billerRegionObligationTO,
 * billerID and the three codes, then calls initializeAndLayoutComponents. That call looks up each
 * code's description in the list stored under billerID in the matching map, writes it into a
 * label, and then builds the layout. Every component is created lazily on its first getter call
 * and cached in a field, so the populate methods and the layout code share the same label
 * instances.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.instructionservice.to.BillerObligationCategoryTO;
import za.co.sb.payments.instructionservice.to.BillerObligationTO;
import za.co.sb.payments.instructionservice.to.BillerRegionObligationTO;
import za.co.sb.payments.instructionservice.to.BillerRegionTO;

@SuppressWarnings({
        "PMD.AvoidDuplicateLiterals",
        "PMD.FieldNamingConventions"
})
public class AdditionalPaymentDetailPopup extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 1L;
    protected SBPanel pnlMain = null;
    protected SBPanel taxDetailsPanel = null;
    // Holds three maps keyed by biller ID. Each maps to the list of region, obligation category or
    // obligation TOs that the populate methods scan.
    protected BillerRegionObligationTO billerRegionObligationTO;
    private Long billerID;

    protected static final String INI_TAXOBLIGATION = "INItaxObligation";
    protected static final String INI_TAXCATEGORY = "INItaxCategory";
    protected static final String INI_REGION = "INIregion";

    private SBLabel regionLbl;
    private SBLabel taxCodeLbl;
    private SBLabel taxObligationLbl;

    // A null code means its populate method is skipped and that label keeps no text; a non-null
    // code needs the matching map entry to exist.
    private String regionCode;
    private String taxCode;
    private String taxObligation;

    private SBNavButton btnOk = null;
    private SBPanel pnlButtons = null;


    public BillerRegionObligationTO getBillerRegionObligationTO() {
        return billerRegionObligationTO;
    }

    public void setBillerRegionObligationTO(BillerRegionObligationTO billerRegionObligationTO) {
        this.billerRegionObligationTO = billerRegionObligationTO;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Puts pnlMain into this panel with weight 1 in both directions, so it takes up all the
        // space the popup gets.
        this.setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.weightX(1)
                .weightY(1)
                .fillBoth()
                .add(getPnlMain());
    }

    /**
     * This method initializes Panel buttons.
     */
    private SBPanel getPnlButtons() {
        // Built once; FlowLayout centres the single Close button with 5-pixel horizontal and
        // vertical gaps.
        if (pnlButtons == null) {
            pnlButtons = new SBPanel();
            pnlButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
            pnlButtons.add(getBtnOk());
        }
        return pnlButtons;
    }


    /**
     * This method initializes pnlMain
     */
    public SBPanel getPnlMain() {

        // Cached, so a caller that gets pnlMain before or after initialize receives the same
        // instance.
        if (pnlMain == null) {

            pnlMain = new SBPanel();

            FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);

            StateAwareField filler = new StateAwareField("filler", new SBLabel(),
                    false, FillBehavior.HORIZONTAL, ""
            );

            // Three rows stacked vertically: tax details, an empty horizontal filler, then the
            // buttons. Every row has weightY 0, so none of them claims extra vertical height.
            helper.weightX(1)
                    .weightY(0)
                    .fillBoth()
                    .add(getTaxDetailsPanel())
                    .newRow()
                    .weightX(1)
                    .weightY(0)
                    .fillBoth()
                    .add(filler)
                    .newRow()
                    .weightX(1)
                    .weightY(0)
                    .fillBoth()
                    .add(getPnlButtons());
        }

        return pnlMain;
    }

    public SBPanel getTaxDetailsPanel() {

        if (taxDetailsPanel == null) {

            taxDetailsPanel = new SBPanel();

            FluentGridBagHelper helper = new FluentGridBagHelper(taxDetailsPanel);

            // Each label is wrapped in a StateAwareField under its own name and INI_ constant, and
            // uses FillBehavior.NONE, so it keeps its fixed size inside the grid.
            StateAwareField taxObligationlbl = new StateAwareField("taxObligationLbl", getTaxObligationlbl(),
                    false, FillBehavior.NONE, INI_TAXOBLIGATION
            );
            StateAwareField taxCategoryLbl = new StateAwareField("taxCategoryLbl", getTaxCodeLbl(),
                    false, FillBehavior.NONE, INI_TAXCATEGORY
            );
            StateAwareField taxRegionLbl = new StateAwareField("taxRegionLbl", getRegionLbl(),
                    false, FillBehavior.NONE, INI_REGION
            );

            StateAwareField filler = new StateAwareField("filler", new SBLabel(),
                    false, FillBehavior.HORIZONTAL, ""
            );

            // Row 0 holds the category label, a blank spacer label and the obligation label. Row 1
            // is a filler. Row 2 holds the region label followed by a blank label.
            helper.weightX(1)
                    .weightY(0)
                    .fillBoth()
                    .add(taxCategoryLbl)
                    .add(new SBLabel())
                    .add(taxObligationlbl)
                    .newRow()
                    .weightX(1)
                    .weightY(0)
                    .fillBoth()
                    .add(filler)
                    .newRow()
                    .weightX(1)
                    .weightY(0)
                    .fillBoth()
                    .add(taxRegionLbl)
                    .add(new SBLabel());
        }

        return taxDetailsPanel;
    }

    private SBLabel getRegionLbl() {

        if (regionLbl == null) {

            regionLbl = new SBLabel();

            // Width 400 and height 22 are set as preferred, minimum, maximum and current size, so
            // the grid layout neither stretches nor shrinks the label whatever its text.
            final Dimension lblSize = new Dimension(400, 22);

            regionLbl.setPreferredSize(lblSize);
            regionLbl.setMaximumSize(lblSize);
            regionLbl.setMinimumSize(lblSize);
            regionLbl.setSize(lblSize);
        }

        return regionLbl;
    }

    private SBLabel getTaxCodeLbl() {

        if (taxCodeLbl == null) {

            taxCodeLbl = new SBLabel();

            final Dimension lblSize = new Dimension(400, 22);

            taxCodeLbl.setPreferredSize(lblSize);
            taxCodeLbl.setMaximumSize(lblSize);
            taxCodeLbl.setMinimumSize(lblSize);
            taxCodeLbl.setSize(lblSize);
        }

        return taxCodeLbl;
    }

    private SBLabel getTaxObligationlbl() {

        if (taxObligationLbl == null) {

            taxObligationLbl = new SBLabel();

            final Dimension lblSize = new Dimension(400, 22);

            taxObligationLbl.setPreferredSize(lblSize);
            taxObligationLbl.setMaximumSize(lblSize);
            taxObligationLbl.setMinimumSize(lblSize);
            taxObligationLbl.setSize(lblSize);
        }

        return taxObligationLbl;
    }

    public void initializeAndLayoutComponents() {

        if (billerRegionObligationTO != null) {

            billerRegionObligationTO.getBillerRegionMap().get(billerID);
            billerRegionObligationTO.getBillerOblCategoryMap().get(billerID);
            billerRegionObligationTO.getBillerObligationMap().get(billerID);
        }

        // The three lookups run before initialize, but they only set label text, so the labels are
        // filled whichever order the layout is built in.
        populateRegionDetails();
        populateTaxCodeDetails();
        populateTaxObligationDetails();

        initialize();
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object initData) {
    }

    public void notifyAction(String command) {
    }

    public Long getBillerID() {
        return billerID;
    }

    public void setBillerID(Long billerID) {
        this.billerID = billerID;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getTaxObligation() {
        return taxObligation;
    }

    public void setTaxObligation(String taxObligation) {
        this.taxObligation = taxObligation;
    }

    @SuppressWarnings("unchecked")
    public void populateRegionDetails() {

        // When a region code is set, billerRegionObligationTO must be non-null and its region map
        // must hold a list for billerID, because that list is iterated directly. There is no
        // break, so if several entries match case-insensitively, the last one's region name wins.
        if (getRegionCode() != null) {

            List<BillerRegionTO> billerRegionTOList
                    = billerRegionObligationTO.getBillerRegionMap().get(getBillerID());

            for (BillerRegionTO billerRegionTO : billerRegionTOList) {

                if (getRegionCode().equalsIgnoreCase(billerRegionTO.getRegionCode())) {
                    getRegionLbl().setText(billerRegionTO.getRegionName());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void populateTaxCodeDetails() {

        if (getTaxCode() != null) {

            List<BillerObligationCategoryTO> billerOblCategoryTOList =
                    billerRegionObligationTO.getBillerOblCategoryMap().get(getBillerID());

            for (BillerObligationCategoryTO billerOblCategoryTO : billerOblCategoryTOList) {

                // The category key is compared through toString and without regard to case, so a
                // key of 12 matches a taxCode of "12". The first match is used and the loop stops.
                if (getTaxCode().equalsIgnoreCase(billerOblCategoryTO.getObligationCategoryKey().toString())) {
                    getTaxCodeLbl().setText(billerOblCategoryTO.getObligationCategoryDesc());
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void populateTaxObligationDetails() {

        // Same rules as the category lookup: billerRegionObligationTO and an obligation list for
        // billerID must exist, the obligation id is matched as text ignoring case, and the first
        // match ends the loop.
        if (getTaxObligation() != null) {

            List<BillerObligationTO> billerObligationTOList =
                    billerRegionObligationTO.getBillerObligationMap().get(getBillerID());

            for (BillerObligationTO billerObligationTO : billerObligationTOList) {

                if (getTaxObligation().equalsIgnoreCase(billerObligationTO.getBillerObligationId().toString())) {
                    getTaxObligationlbl().setText(billerObligationTO.getObligationDesc());
                    break;
                }
            }
        }
    }

    private SBNavButton getBtnOk() {

        // Created once with the caption "Close" and placed by getPnlButtons.
        if (btnOk == null) {
            btnOk = new SBNavButton("Close", "PAY_INIok");
        }

        return btnOk;
    }
}
