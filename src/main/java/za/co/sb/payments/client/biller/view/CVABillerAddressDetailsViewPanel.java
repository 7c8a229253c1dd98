/*
 * Shows a biller's postal address and contact details as labels, with the text taken from the
 * BillerTO handed to the constructor. The constructor stores that object and then builds the
 * screen. Each getter creates its component on its first call and caches it, so building the main
 * panel pulls in the address and contact panels, and each label copies its text from the BillerTO
 * once. The main panel stacks the address block, a spacer row, the titled contact block and a
 * stretchable bottom panel. The ScreenComponent data methods do nothing, since all content comes
 * from the constructor argument.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;

public class CVABillerAddressDetailsViewPanel extends SBPanel implements ScreenComponent {
    private SBPanel mainPanel = null;
    private SBPanel addressPanel = null;
    private SBPanel contactDetailsPanel = null;
    private SBLabel addressLine1 = null;
    private SBLabel addressLine2 = null;
    private SBLabel addressLine3 = null;
    private SBLabel country = null;
    private SBLabel suburb = null;
    private SBLabel city = null;
    private SBLabel postalCode = null;
    private SBLabel state = null;
    private SBLabel contactPerson = null;
    private SBLabel landLine = null;
    private SBLabel mobileNo = null;
    private SBLabel alternateNo = null;
    private SBLabel fax = null;
    private SBLabel email = null;
    private SBPanel dummyPanel = null;


    /**
     * This default is replaced by the constructor argument before any label exists. Labels read
     * this object only when their getter first runs, so later changes to the object or to this
     * field never reach the screen.
     */
    BillerTO billerTO = new BillerTO();

    /**
     * Field name shared by every spacer StateAwareField in this class; each spacer wraps an empty
     * SBLabel with horizontal fill and an empty key.
     */
    public static final String FILLER = "filler";

    public CVABillerAddressDetailsViewPanel(BillerTO billerTO) {

        // Must be assigned before initialize, because initialize reaches every label getter and
        // each one reads this object. A null argument makes the first getter throw a
        // NullPointerException.
        this.billerTO=billerTO;

        initialize();
    }

    /**
     * Gives this panel a grid-bag layout holding the main panel as its single cell, with weight 1
     * on both axes and fill both, so the main panel takes all the space this panel is given.
     */
    private void initialize() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);

        setLayout(new GridBagLayout());

        helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getMainPanel());

    }

    /**
     * Built on the first call and cached; later calls return the same panel, whose children keep
     * the text read on that first build.
     */
    public SBPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

            // Spacer row that separates the address block from the contact block.
            StateAwareField filler = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.HORIZONTAL, "");
            // Only the last row has vertical weight. The address, spacer and contact rows use
            // weightY 0 and keep their natural height, while the dummy panel uses weightY 1 and
            // takes any spare height, which keeps the three blocks packed at the top.
            helper.weightX(1.0f).weightY(0.0f).fillBoth().add(getAddressPanel())
                    .newRow()
                    .weightX(1.0f).weightY(0.0f).fillBoth().add(filler)
                    .newRow()
                    .weightX(1.0f).weightY(0.0f).fillBoth().add(getContactDetailsPanel())
                    .newRow()
                    .weightX(0.0f).weightY(1.0f).fillBoth().add(getDummyPanel());
        }
        return mainPanel;
    }

    /**
     * Holds one empty spacer with zero weights and exists only to occupy the stretchable bottom
     * cell of the main panel.
     */
    public SBPanel getDummyPanel() {
        if (dummyPanel == null) {
            dummyPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(dummyPanel);

            StateAwareField filler = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.HORIZONTAL, "");
            helper.weightX(0.0f).weightY(0.0f).add(filler);

        }
        return dummyPanel;
    }



    public SBPanel getAddressPanel() {
        if (addressPanel == null) {
            addressPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(addressPanel);

            StateAwareField addressLine1Biller = new StateAwareField("addressLine1Biller", getaddressLine1(), false, FillBehavior.NONE,
                    "INIaddressline1");
            StateAwareField addressLine2Biller = new StateAwareField("addressLine2Biller", getaddressLine2(), false, FillBehavior.NONE,
                    "INIaddressline2");
            StateAwareField addressLine3Biller = new StateAwareField("addressLine3Biller", getaddressLine3(), false, FillBehavior.NONE,
                    "INIaddressLine3");
            StateAwareField countryBiller = new StateAwareField("countryBiller", getCountry(), false, FillBehavior.NONE,
                    "INIcountryRegion");

            StateAwareField filler = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.HORIZONTAL, "");

            StateAwareField suburbBiller = new StateAwareField("suburbBiller", getSuburb(), false, FillBehavior.NONE,
                    "INIsuburb");
            StateAwareField cityBiller = new StateAwareField("cityBiller", getCity(), false, FillBehavior.NONE,
                    "INIcity");
            StateAwareField postalCodeBiller = new StateAwareField("postalCodeBiller", getPostalCode(), false, FillBehavior.NONE,
                    "INIpostZipCode");
            StateAwareField stateBiller = new StateAwareField("stateBiller", getState(), false, FillBehavior.NONE,
                    "INIState");



            // The two data rows carry weightY 1 and the spacer row 0, so extra height is shared by
            // the data rows while the spacer stays at its natural height.
            helper.weightX(1.0f).weightY(1.0f).fillBoth().add(addressLine1Biller).add(addressLine2Biller)
                    .add(addressLine3Biller).add(countryBiller)
                    .newRow()
                    .weightX(1.0f).weightY(0.0f).fillBoth().add(filler)
                    .newRow()
                    .weightX(1.0f).weightY(1.0f).fillBoth().add(suburbBiller).add(cityBiller).add(postalCodeBiller)
                    .add(stateBiller);



        }
        return addressPanel;
    }

    /**
     * Same pattern as the address panel, but with a titled border keyed "INIcontactDetails". The
     * first row holds contact person, landline, mobile and alternate number, and the second row
     * holds only fax and email, so it has two cells where the first row has four.
     */
    public SBPanel getContactDetailsPanel() {
        if (contactDetailsPanel == null) {
            contactDetailsPanel = new SBPanel();
            contactDetailsPanel.setBorder(new SBI18NTitledBorder("INIcontactDetails"));

            FluentGridBagHelper helper = new FluentGridBagHelper(contactDetailsPanel);

            StateAwareField contactPersonBiller = new StateAwareField("contactPersonBiller", getContactPerson(), false, FillBehavior.NONE,
                    "INIcontactPerson");
            StateAwareField landLineBiller = new StateAwareField("landLineBiller", getLandLine(), false, FillBehavior.NONE,
                    "INIlandline");
            StateAwareField mobileNoBiller = new StateAwareField("mobileNoBiller", getMobileNo(), false, FillBehavior.NONE,
                    "INImobileOnly");
            StateAwareField alternateNoBiller = new StateAwareField("alternateNoBiller", getAlternateNo(), false, FillBehavior.NONE,
                    "INIalternateNumber");

            StateAwareField filler = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.HORIZONTAL, "");

            StateAwareField faxBiller = new StateAwareField("faxBiller", getfax(), false, FillBehavior.NONE,
                    "INIfax");
            StateAwareField emailBiller = new StateAwareField("emailBiller", getEmail(), false, FillBehavior.NONE,
                    "INIbillerEmail1");

            // Uses the same weights as the address panel: weightY 1 on the data rows and 0 on the
            // spacer row between them.
            helper.weightX(1.0f).weightY(1.0f).fillBoth().add(contactPersonBiller).add(landLineBiller)
                    .add(mobileNoBiller).add(alternateNoBiller).newRow()
                    .weightX(1.0f).weightY(0.0f).fillBoth().add(filler)
                    .newRow()
                    .weightX(1.0f).weightY(1.0f).fillBoth().add(faxBiller).add(emailBiller);

        }
        return contactDetailsPanel;
    }



    /**
     * Creates the label once with the first address line and pins its preferred, minimum, maximum
     * and current size to 250 by 22 pixels, so the layout can neither grow nor shrink it and
     * longer text does not widen the column. Every other label getter below repeats this pattern
     * with its own BillerTO value.
     */
    public SBLabel getaddressLine1() {
        if (addressLine1 == null) {
            addressLine1 = new SBLabel();
            addressLine1.setText(billerTO.getBillerAddressLine1());
            addressLine1.setPreferredSize(new Dimension(250, 22));
            addressLine1.setMaximumSize(new Dimension(250, 22));
            addressLine1.setMinimumSize(new Dimension(250, 22));
            addressLine1.setSize(new Dimension(250, 22));


        }
        return addressLine1;
    }

    public SBLabel getaddressLine2() {
        if (addressLine2 ==null) {
            addressLine2 = new SBLabel();
            addressLine2.setText(billerTO.getBillerAddressLine2());
            addressLine2.setPreferredSize(new Dimension(250, 22));
            addressLine2.setMaximumSize(new Dimension(250, 22));
            addressLine2.setMinimumSize(new Dimension(250, 22));
            addressLine2.setSize(new Dimension(250, 22));
        }
        return addressLine2;
    }
    public SBLabel getaddressLine3() {
        if ( addressLine3==null) {
            addressLine3 = new SBLabel();
            addressLine3.setText(billerTO.getBillerAddressLine3());
            addressLine3.setPreferredSize(new Dimension(250, 22));
            addressLine3.setMaximumSize(new Dimension(250, 22));
            addressLine3.setMinimumSize(new Dimension(250, 22));
            addressLine3.setSize(new Dimension(250, 22));
        }
        return addressLine3;
    }

    public SBLabel getCountry() {
        if (  country==null) {
            country = new SBLabel();
            // Unlike the other labels, this text is not copied as stored. The biller's country
            // code is passed through CountryConversionUtil.countryCodeToCountryName, and the
            // resulting name is shown.
            country.setText(CountryConversionUtil.countryCodeToCountryName(billerTO.getBillerCountryCode()));
            country.setMinimumSize(new Dimension(250, 22));
            country.setPreferredSize(new Dimension(250, 22));
            country.setMaximumSize(new Dimension(250, 22));
            country.setSize(new Dimension(250, 22));

        }
        return country;
    }

    public SBLabel getSuburb() {
        if (suburb==null) {
            suburb= new SBLabel();
            suburb.setText(billerTO.getBillerSubUrb());
            suburb.setPreferredSize(new Dimension(250, 22));
            suburb.setMaximumSize(new Dimension(250, 22));
            suburb.setMinimumSize(new Dimension(250, 22));
            suburb.setSize(new Dimension(250, 22));
        }
        return suburb;
                }
    public SBLabel getCity() {
        if (city==null) {
            city = new SBLabel();
            city.setText(billerTO.getBillerCity());
            city.setPreferredSize(new Dimension(250, 22));
            city.setMaximumSize(new Dimension(250, 22));
            city.setMinimumSize(new Dimension(250, 22));
            city.setSize(new Dimension(250, 22));
        }
        return city;
    }
    public SBLabel getPostalCode() {
        if (postalCode==null) {
            postalCode = new SBLabel();
            postalCode.setText(billerTO.getBillerPostalCode());
            postalCode.setPreferredSize(new Dimension(250, 22));
            postalCode.setMaximumSize(new Dimension(250, 22));
            postalCode.setMinimumSize(new Dimension(250, 22));
            postalCode.setSize(new Dimension(250, 22));
        }
        return postalCode;
    }
    public SBLabel getState() {
        if (state==null) {
            state = new SBLabel();
            state.setText(billerTO.getBillerStateProvince());
            state.setPreferredSize(new Dimension(250, 22));
            state.setMaximumSize(new Dimension(250, 22));
            state.setMinimumSize(new Dimension(250, 22));
            state.setSize(new Dimension(250, 22));

        }
        return state;
    }

    /**
     * The contact-detail labels below feed getContactDetailsPanel and use the same fixed 250 by 22
     * size as the address labels.
     */
    public SBLabel getContactPerson() {
        if ( contactPerson ==null) {
            contactPerson = new SBLabel();
            contactPerson.setText(billerTO.getBillerContactPerson());
            contactPerson.setPreferredSize(new Dimension(250, 22));
            contactPerson.setMaximumSize(new Dimension(250, 22));
            contactPerson.setMinimumSize(new Dimension(250, 22));
            contactPerson.setSize(new Dimension(250, 22));

        }
        return contactPerson;
    }

    public SBLabel getLandLine() {
        if (landLine==null) {
            landLine = new SBLabel();
            landLine.setText(billerTO.getBillerLandLine());
            landLine.setPreferredSize(new Dimension(250, 22));
            landLine.setMaximumSize(new Dimension(250, 22));
            landLine.setMinimumSize(new Dimension(250, 22));
            landLine.setSize(new Dimension(250, 22));


        }
        return landLine;
    }
    public SBLabel getMobileNo() {
        if ( mobileNo==null) {
            mobileNo = new SBLabel();
            mobileNo.setText(billerTO.getBillerMoblie());
            mobileNo.setPreferredSize(new Dimension(250, 22));
            mobileNo.setMaximumSize(new Dimension(250, 22));
            mobileNo.setMinimumSize(new Dimension(250, 22));
            mobileNo.setSize(new Dimension(250, 22));


        }
        return mobileNo;
    }
    public SBLabel getAlternateNo() {
        if ( alternateNo==null) {
            alternateNo = new SBLabel();
            alternateNo.setText(billerTO.getBillerAlternateNumber());
            alternateNo.setPreferredSize(new Dimension(250, 22));
            alternateNo.setMaximumSize(new Dimension(250, 22));
            alternateNo.setMinimumSize(new Dimension(250, 22));
            alternateNo.setSize(new Dimension(250, 22));


        }
        return alternateNo;
    }
    public SBLabel getfax() {
        if (  fax ==null) {
            fax = new SBLabel();
            fax.setText(billerTO.getBillerFax());
            fax.setPreferredSize(new Dimension(250, 22));
            fax.setMaximumSize(new Dimension(250, 22));
            fax.setMinimumSize(new Dimension(250, 22));
            fax.setSize(new Dimension(250, 22));


        }
        return fax;
    }
    public SBLabel getEmail() {
        if (email ==null) {
            email = new SBLabel();
            email.setText(billerTO.getBillerEmail());
            email.setPreferredSize(new Dimension(250, 22));
            email.setMaximumSize(new Dimension(250, 22));
            email.setMinimumSize(new Dimension(250, 22));
            email.setSize(new Dimension(250, 22));

        }
        return email;
    }



    /**
     * Runs initialize again. Because every getter returns its cached component, the same main
     * panel is added to this panel again, with no new labels built and no fresh read of the
     * BillerTO.
     */
    public void initializeAndLayoutComponents() {
        initialize();
    }

    /**
     * Returns null because this screen fetches no data of its own; its content comes from the
     * constructor argument.
     */
    @Override
    public Object fetchInitializationData() {

        return null;
    }

    /**
     * Ignores its argument, so data cannot be pushed into the labels after construction.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    /**
     * No action key changes this panel.
     */
    public void notifyAction(String actionKey) {

    }
}
