/*
 * Shows the read-only details of one non-domestic beneficiary in a Swing panel whose layout
 * depends on the entity category of the BeneficiaryCRUDTO given at construction. The constructor
 * stores that object and calls initialize, which clears the panel and picks one of the layout
 * builders for entity, individual or not-applicable beneficiaries. Each builder places label/value
 * pairs on a GridBagLayout, taking them from lazy getters that create each component once and
 * cache it in a field, so every rebuild and populateScreen work on the same instances.
 * populateScreen is called after construction to fill the value labels, turning codes for
 * category, country, gender and identification type into display text.
 */
package za.co.sb.payments.client.beneficiaries.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBHelpLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.tooltip.SBMultiLineToolTip;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Panel which displays detail beneficiary details, that are displayed based
 * on the value of entityCategory field of BeneficiaryCRUDTO object passed to the class
 *
 * @see BeneficiaryCRUDTO
 */
public class NonDomesticBeneficiaryDetailPanel extends SBPanel {
    /**
     * Logger for the runtime class; in this panel it only records a failure to read the help icon
     * image in getIconLabel.
     */
    protected Logger log = LogFactory.getInstance(this.getClass());
    private static final long serialVersionUID = 1L;

    /**
     * Set once by the constructor and never replaced. initialize picks the layout from its entity
     * category, and populateScreen also tests the category on this field rather than on its own
     * argument, so the fields shown always follow the layout built at construction.
     */
    private BeneficiaryCRUDTO beneficiaryCRUDTO = null;

    /**
     * Label and value for the entity category
     */
    private SBI18NLabel entityTypelbl = null;
    /**
     * Value label that receives the translated category text from populateScreen; the label above
     * it shows the fixed caption.
     */
    private SBLabel entityType = null;

    /**
     * label & tf for beneficiary name
     */
    private SBI18NLabel beneficiaryNamelbl = null;
    private SBLabel beneficiaryName = null;

    /**
     * label & tf for beneficiary surname - Individual
     */
    private SBI18NLabel beneficiarySurNamelbl = null;
    private SBLabel beneficiarySurName = null;

    /**
     * label & tf for country/region
     */
    private SBLabel country = null;
    private SBI18NLabel countrylbl = null;

    /**
     * label & tf for beneficiary code
     */
    private SBI18NLabel beneficiaryCodelbl = null;
    private SBLabel beneficiaryCode = null;

    /**
     * Built on first call to getIconLabel with a scaled help icon and a tooltip message, then
     * cached.
     */
    private SBHelpLabel iconLabel = null;

    /**
     * label & tf for Gender - Individual
     */
    private SBI18NLabel beneficiaryGenderlbl = null;
    private SBLabel beneficiaryGender = null;
    
    /**
     * label & tf for Identification Type - Individual
     */
    private SBI18NLabel identificationTypelbl = null;
    private SBLabel identificationType = null;
    
    /**
     * label & tf for Identification Number - Individual
     */
    private SBI18NLabel identificationNumberlbl = null;
    private SBLabel identificationNumber = null;
    
    /**
     * label & tf for Country of Issue of Passport
     */
    private SBI18NLabel passportCountrylbl = null;
    private SBLabel passportCountry = null;

    /**
     * Label and tf for Beneficiary Address Line 1 and Address Line 2
     */
    private SBI18NLabel addressLine1lbl = null;
    private SBScrollableTextArea addressLine1 = null;

    private SBI18NLabel addressLine2lbl = null;
    private SBScrollableTextArea addressLine2 = null;

    /**
     * SBPanel object to hold Address Fields
     */
    private SBPanel addressPanel = null;

    private SBI18NLabel referenceLbl = null;
    private SBLabel reference = null;

    /**
     * Cached titled border returned by the getBorder override and installed by the entity and
     * not-applicable layouts.
     */
    private SBI18NTitledBorder border = null;

    /**
     * Status
     */
    private SBI18NLabel statusLbl = null;
    private SBLabel status = null;

    /**
     * Submission Mechanism
     */
    private SBI18NLabel submissionMechLbl = null;
    private SBLabel submissionMechTxt = null;

    /**
     * CountrySubDivision Related Fields.
     */

    private SBI18NLabel countrySubDivisionLbl = null;
    private SBLabel countrySubDivision = null;


    /**
     * initialize runs inside the constructor and calls getEntityCategory without a null check, so
     * the transfer object passed here must not be null.
     */
    public NonDomesticBeneficiaryDetailPanel(BeneficiaryCRUDTO beneficiaryCRUDTO) {
        super();
        this.beneficiaryCRUDTO = beneficiaryCRUDTO;
        initialize();
    }

    /**
     * Sets up UI components
     */

    public void initialize() {
        //Set UI components for Entity

        if (beneficiaryCRUDTO.getEntityCategory() != null) {
            if (beneficiaryCRUDTO.getEntityCategory().toString().equalsIgnoreCase("E")) {
                // removeAll comes first so that calling initialize again does not add the cached
                // components a second time; they are re-added to the fresh grid. The panel stays
                // hidden while it is rebuilt.
                removeAll();
                setVisible(false);
                initializeEntityComponents();
                setVisible(true);
                repaint();
                // revalidate marks the layout invalid so the GridBagLayout positions the newly
                // added children on the next layout pass.
                revalidate();
            }
            //Set UI components for Individual
            else if (beneficiaryCRUDTO.getEntityCategory().toString().equalsIgnoreCase("I")) {
                removeAll();
                setVisible(false);
                initializeIndividualComponents();
                setVisible(true);
                repaint();
                revalidate();
            }
            //Set UI components for Not Applicable
            else if (beneficiaryCRUDTO.getEntityCategory().toString().equalsIgnoreCase("N")) {
                removeAll();
                setVisible(false);
                // The sub-division variant is chosen only when the address and its sub-division
                // are both present; an address whose sub-division is null, or no address at all,
                // gets the plain not-applicable layout.
                if ((beneficiaryCRUDTO.getCounterPartyAddress() != null)
                        && (beneficiaryCRUDTO.getCounterPartyAddress().getCountrySubDivision() != null))
                    initializeNotApplicableComponentsWithCountrySubdivision();
                else
                    initializeNotApplicableComponents();
                setVisible(true);
                repaint();
                revalidate();
            }
        } else {
            // A null category is handled the same way as "N": the not-applicable layout, with or
            // without the sub-division pair depending on the address.
            removeAll();
            setVisible(false);
            if ((beneficiaryCRUDTO.getCounterPartyAddress() != null)
                    && (beneficiaryCRUDTO.getCounterPartyAddress().getCountrySubDivision() != null))
                initializeNotApplicableComponentsWithCountrySubdivision();
            else
                initializeNotApplicableComponents();
            setVisible(true);
            repaint();
            revalidate();
        }

    }

    /**
     * Sets up the Layout and the UI components if the Entity Category
     * is Entity (E)
     */

    private void initializeEntityComponents() {
        // Entity layout: columns 0 to 2 hold category, name and code in rows 0/1, country and
        // reference in rows 2/3, and status and submission mechanism in rows 4/5, each caption
        // directly above its value. The constraint variables are only kept long enough to pass to
        // add.
        GridBagConstraints gc1 = null;
        GridBagConstraints gc2 = null;
        GridBagConstraints gc3 = null;
        GridBagConstraints gc4 = null;
        GridBagConstraints gc5 = null;
        GridBagConstraints gc6 = null;
        GridBagConstraints gc7 = null;
        GridBagConstraints gc8 = null;
        GridBagConstraints gc12 = null;
        GridBagConstraints rc13 = null;
        GridBagConstraints rc14 = null;
        GridBagConstraints gc15 = null;
        GridBagConstraints gc13 = null;

        GridBagConstraints rlgc = null;
        GridBagConstraints rtgc = null;

        // The layout must be a GridBagLayout before any add call, because every child is added
        // with GridBagConstraints.
        setLayout(new GridBagLayout());

        // The constructor arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
        // anchor, fill, insets, ipadx and ipady; here column 0, row 0, one cell, no weight,
        // anchored top-left at natural size with a 10-pixel left margin.
        gc1 = new GridBagConstraints(0, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getEntityTypelbl(), gc1);

        gc2 = new GridBagConstraints(0, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getEntityType(), gc2);

        // The 95-pixel left inset spaces column 1 away from column 0; column 2 below uses 60
        // pixels.
        gc3 = new GridBagConstraints(1, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 95, 0, 0), 0, 0);
        add(getBeneficiaryNamelbl(), gc3);


        gc4 = new GridBagConstraints(1, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 95, 0, 0), 0, 0);
        add(getBeneficiaryName(), gc4);


        gc5 = new GridBagConstraints(2, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 60, 0, 0), 0, 0);
        add(getBeneficiaryCodelbl(), gc5);

        gc6 = new GridBagConstraints(2, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 60, 0, 0), 0, 0);
        add(getBeneficiaryCode(), gc6);

        // A 10-pixel top inset opens a gap above each new caption row; the country value below
        // adds a 10-pixel bottom inset.
        gc7 = new GridBagConstraints(0, 2, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getCountrylbl(), gc7);

        gc8 = new GridBagConstraints(0, 3, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 0), 0, 0);
        add(getCountry(), gc8);

        /**
         * Filler label
         */
        gc13 = new GridBagConstraints(3, 1, 1, 1, 1,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        // This empty label in column 3 is the only child with weightx 1 and horizontal fill, so it
        // takes all spare width and keeps columns 0 to 2 packed against the left edge instead of
        // spreading out.
        add(new SBLabel(), gc13);


        /**
         * label & tf for beneficiary Reference
         */
        rlgc = new GridBagConstraints(1, 2, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 95, 0, 0), 0, 0);
        add(getReferenceLabel(), rlgc);

        rtgc = new GridBagConstraints(1, 3, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 95, 0, 0), 0, 0);
        add(getReference(), rtgc);


        // getBorder is overridden to return the cached titled border, so this installs that border
        // on the panel.
        setBorder(getBorder());

        /**
         * Status
         */
        gc12 = new GridBagConstraints(0, 4, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        // Status sits below the country/nationality pair in column 0, and submission mechanism
        // below the reference in column 1.
        add(getStatusLbl(), gc12);

        rc13 = new GridBagConstraints(0, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getStatus(), rc13);

        /**
         * Submission Mechanism
         */
        rc14 = new GridBagConstraints(1, 4, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 95, 0, 0), 0, 0);
        add(getSubmissionMechLbl(), rc14);

        gc15 = new GridBagConstraints(1, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 95, 0, 0), 0, 0);
        add(getSubmissionMechTxt(), gc15);
        // The country label is one shared cached instance, so its text is set after it is added:
        // it reads as nationality here, and the not-applicable layout sets it back to
        // INIbeneficiaryCountryRegion.
        getCountrylbl().setText("INInationality");
    }

    /**
     * Sets up the Layout and the UI components if the Entity Category
     * is Individual (I)
     */

    private void initializeIndividualComponents() {
        // Individual layout: four columns with category, name, surname and country in rows 0/1;
        // code, reference, gender and identification type in rows 2/3; identification number and
        // passport country in rows 4/5; then status and submission mechanism. The filler takes
        // column 4.
        GridBagConstraints gc1 = null;
        GridBagConstraints gc2 = null;
        GridBagConstraints gc3 = null;
        GridBagConstraints rc3 = null;
        GridBagConstraints pc7 = null;
        GridBagConstraints pc8 = null;
        GridBagConstraints gc4 = null;
        GridBagConstraints gc5 = null;
        GridBagConstraints gc6 = null;
        GridBagConstraints gc7 = null;
        GridBagConstraints gc8 = null;
        GridBagConstraints gc12 = null;
        GridBagConstraints rc13 = null;
        GridBagConstraints rc14 = null;
        GridBagConstraints gc15 = null;
        GridBagConstraints gc13 = null;
        GridBagConstraints rc1 = null;
        GridBagConstraints rc2 = null;
        GridBagConstraints rc4 = null;
        GridBagConstraints pc3 = null;
        GridBagConstraints pc4 = null;
        GridBagConstraints rc5 = null;
        GridBagConstraints rc6 = null;
        GridBagConstraints rc7 = null;
        GridBagConstraints rc8 = null;

        setLayout(new GridBagLayout());

        setLayout(new GridBagLayout());

        // Unlike the other two layouts, every column uses a uniform 10-pixel left inset and each
        // caption row a 10-pixel top inset.
        gc1 = new GridBagConstraints(0, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getEntityTypelbl(), gc1);

        gc2 = new GridBagConstraints(0, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getEntityType(), gc2);

        gc3 = new GridBagConstraints(1, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getBeneficiaryNamelbl(), gc3);

        gc4 = new GridBagConstraints(1, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getBeneficiaryName(), gc4);

        gc5 = new GridBagConstraints(2, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getBeneficiarySurNamelbl(), gc5);

        gc6 = new GridBagConstraints(2, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getBeneficiarySurName(), gc6);

        gc7 = new GridBagConstraints(3, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getCountrylbl(), gc7);

        gc8 = new GridBagConstraints(3, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getCountry(), gc8);

        rc1 = new GridBagConstraints(0, 2, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getBeneficiaryCodelbl(), rc1);

        rc2 = new GridBagConstraints(0, 3, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getBeneficiaryCode(), rc2);

        rc3 = new GridBagConstraints(1, 2, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getReferenceLabel(), rc3);

        rc4 = new GridBagConstraints(1, 3, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getReference(), rc4);

        rc5 = new GridBagConstraints(2, 2, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getBeneficiaryGenderlbl(), rc5);

        rc6 = new GridBagConstraints(2, 3, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getBeneficiaryGender(), rc6);

        rc7 = new GridBagConstraints(3, 2, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getIdentificationTypelbl(), rc7);

        rc8 = new GridBagConstraints(3, 3, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getIdentificationType(), rc8);

        /**Filler label*/
        gc13 = new GridBagConstraints(4, 1, 1, 1, 1,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        // Empty filler in column 4 with weightx 1 and horizontal fill absorbs spare width so the
        // four detail columns stay left-aligned.
        add(new SBLabel(), gc13);

        pc7 = new GridBagConstraints(0, 4, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getIdentificationNumberlbl(), pc7);
        // The identification number caption starts hidden; populateScreen makes it visible only
        // when the transfer object carries an identification number.
        getIdentificationNumberlbl().setVisible(false);

        pc8 = new GridBagConstraints(0, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getIdentificationNumber(), pc8);

        pc3 = new GridBagConstraints(1, 4, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getPassportCountrylbl(), pc3);
        // The passport country caption also starts hidden, and populateScreen shows it only for
        // identification type "1000" with a passport country present.
        getPassportCountrylbl().setVisible(false);

        pc4 = new GridBagConstraints(1, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getPassportCountry(), pc4);

        /**Status*/
        gc12 = new GridBagConstraints(0, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(30, 10, 0, 0), 0, 0);
        // Status is placed with a 30-pixel top inset, a larger gap than the 10 pixels used between
        // the rows above.
        add(getStatusLbl(), gc12);

        rc13 = new GridBagConstraints(0, 6, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getStatus(), rc13);

        /**Submission Mechanism*/
        rc14 = new GridBagConstraints(1, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(30, 10, 0, 0), 0, 0);
        add(getSubmissionMechLbl(), rc14);

        gc15 = new GridBagConstraints(1, 6, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getSubmissionMechTxt(), gc15);

        // As in the entity layout, the shared country label is set to read as nationality for
        // individuals.
        getCountrylbl().setText("INInationality");

    }

    /**
     * Used to set tooltip with a custom width
     */
    private static int sbMultiLineToolTipDefaultWidth = 350;

    /**
     * Overrides the JComponent tooltip factory so tooltips on this panel wrap across lines at the
     * fixed width held in the static field, 350 pixels unless that field is changed.
     */
    @Override
    public JToolTip createToolTip() {
        SBMultiLineToolTip multiLineToolTip = new SBMultiLineToolTip();
        multiLineToolTip.setFixedWidth(sbMultiLineToolTipDefaultWidth);
        return multiLineToolTip;
    }

    /**
     * Scaled help icon image, assigned by getIconLabel when the resource is read.
     */
    Image image;

    public SBHelpLabel getIconLabel() {
        if (iconLabel == null) {
            iconLabel = new SBHelpLabel();
            try {
                // The image is found through the thread's context class loader and scaled to 17 by
                // 17 pixels with smooth scaling. If ImageIO.read throws an IOException, the
                // warning is logged and the field keeps its previous value.
                image = (ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultHelpIcon.png")).getScaledInstance(17, 17,
                        Image.SCALE_SMOOTH));
            } catch (IOException e) {
                log.warn("IOException", e);
            }
            // The help label gets its tooltip and its INInotApplicableMessage text before the icon
            // is added as a child JLabel.
            iconLabel.createToolTip();
            iconLabel.setI18NMessage("INInotApplicableMessage");
            iconLabel.add(new JLabel(new ImageIcon(image)));
        }
        return iconLabel;
    }

    /**
     * Sets up the Layout and the UI components if the Entity Category
     * is Not Applicable (N) or missing
     */

    private void initializeNotApplicableComponents() {
        // Not-applicable layout: the same category, name and code row and the same country and
        // reference rows as the entity layout, plus the address subpanel in row 4, then status and
        // submission mechanism in rows 5/6. It also builds the base for the sub-division variant.
        GridBagConstraints gc1 = null;
        GridBagConstraints gc2 = null;
        GridBagConstraints gc3 = null;
        GridBagConstraints gc4 = null;
        GridBagConstraints gc5 = null;
        GridBagConstraints gc6 = null;
        GridBagConstraints gc7 = null;
        GridBagConstraints gc8 = null;
        GridBagConstraints gc9 = null;
        GridBagConstraints gc10 = null;
        GridBagConstraints gc11 = null;

        GridBagConstraints gc12 = null;
        GridBagConstraints rc13 = null;

        GridBagConstraints rc14 = null;
        GridBagConstraints gc15 = null;

        GridBagConstraints gc13 = null;

        setLayout(new GridBagLayout());

        gc1 = new GridBagConstraints(0, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getEntityTypelbl(), gc1);

        gc2 = new GridBagConstraints(0, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getEntityType(), gc2);

        gc3 = new GridBagConstraints(1, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 95, 0, 0), 0, 0);
        add(getBeneficiaryNamelbl(), gc3);

        gc4 = new GridBagConstraints(1, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 95, 0, 0), 0, 0);
        add(getBeneficiaryName(), gc4);

        gc5 = new GridBagConstraints(2, 0, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 60, 0, 0), 0, 0);
        add(getBeneficiaryCodelbl(), gc5);

        gc6 = new GridBagConstraints(2, 1, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 60, 0, 0), 0, 0);
        add(getBeneficiaryCode(), gc6);

        /**Filler label*/
        gc13 = new GridBagConstraints(3, 1, 1, 1, 1,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        add(new SBLabel(), gc13);

        gc7 = new GridBagConstraints(0, 2, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getCountrylbl(), gc7);

        gc8 = new GridBagConstraints(0, 3, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 0), 0, 0);

        add(getCountry(), gc8);


        gc9 = new GridBagConstraints(1, 2, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 95, 0, 0), 0, 0);
        add(getReferenceLabel(), gc9);

        gc10 = new GridBagConstraints(1, 3, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 95, 5, 0), 0, 0);
        add(getReference(), gc10);

        // gridwidth 2 lets the address panel span columns 0 and 1; its left inset is 0 because the
        // subpanel's own constraints indent its contents.
        gc11 = new GridBagConstraints(0, 4, 2, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 0, 0, 0), 0, 0);
        // getAddressPanel creates the address text areas, which copy the font of the country value
        // field, so getCountry must already have run; the add at 595 does that.
        add(getAddressPanel(), gc11);

        setBorder(getBorder());

        /**
         * Status
         */
        gc12 = new GridBagConstraints(0, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        add(getStatusLbl(), gc12);

        rc13 = new GridBagConstraints(0, 6, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0);
        add(getStatus(), rc13);
        /**
         * Submission Mechanism
         */
        rc14 = new GridBagConstraints(1, 5, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 95, 0, 0), 0, 0);
        add(getSubmissionMechLbl(), rc14);

        gc15 = new GridBagConstraints(1, 6, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 95, 0, 0), 0, 0);
        add(getSubmissionMechTxt(), gc15);
        // Sets the shared country label back to the beneficiary country/region text, undoing the
        // nationality text set by the other layouts when the same label was used before.
        getCountrylbl().setText("INIbeneficiaryCountryRegion");
    }

    /**
     * Sets up the Not Applicable layout and adds the
     * country sub-division (state/province) fields
     */

    private void initializeNotApplicableComponentsWithCountrySubdivision() {
        // The base layout runs first so the GridBagLayout, border and filler are in place; the two
        // extra components then go into column 2 of rows 2/3, which the base layout leaves empty.
        initializeNotApplicableComponents();

        GridBagConstraints gc16 = null;
        GridBagConstraints gc17 = null;

        // The 60-pixel left inset lines the sub-division caption up under the code column above
        // it.
        gc16 = new GridBagConstraints(2, 2, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 60, 0, 0), 0, 0);
        add(getCountrySubDivisionLbl(), gc16);

        gc17 = new GridBagConstraints(2, 3, 1, 1, 0,
                0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 60, 0, 0), 0, 0);

        add(getCountrySubDivision(), gc17);

    }

    /**
     * @return value label for the entity category
     */
    public SBLabel getEntityType() {
        // Created on the first call and cached, so later calls and every layout rebuild return the
        // same label. The 160-pixel minimum width lets it shrink below the 200-pixel preferred
        // width, while the height stays fixed at 22.
        if (entityType == null) {
            entityType = new SBLabel();
            entityType.setMinimumSize(new Dimension(160, 22));
            entityType.setPreferredSize(new Dimension(200, 22));
            entityType.setMaximumSize(new Dimension(200, 22));
        }
        return entityType;
    }

    /**
     * @return label for entity type & entity text field
     */
    public SBI18NLabel getEntityTypelbl() {
        if (entityTypelbl == null) {
            // Caption created with its INIentityCategory key and cached on first use.
            entityTypelbl = new SBI18NLabel("INIentityCategory");

        }
        return entityTypelbl;
    }

    /**
     * Overrides JComponent.getBorder, so any caller, including the setBorder calls above, gets
     * this cached titled border, even before it has been installed.
     */
    @Override
    public SBI18NTitledBorder getBorder() {
        if (border == null)
            border = new SBI18NTitledBorder("INIbeneficiaryDetails");
        return border;
    }

    /**
     * @return label for beneficiary Code & & beneficiary Code text field
     */
    public SBI18NLabel getBeneficiaryCodelbl() {
        if (beneficiaryCodelbl == null) {
            beneficiaryCodelbl = new SBI18NLabel("INIbeneficiaryCode");
        }
        return beneficiaryCodelbl;
    }

    public SBLabel getBeneficiaryCode() {
        if (beneficiaryCode == null) {
            // Minimum, preferred and maximum sizes are all 200 by 22, so the grid never stretches
            // or squeezes the code value.
            beneficiaryCode = new SBLabel();
            beneficiaryCode.setPreferredSize(new Dimension(200, 22));
            beneficiaryCode.setMaximumSize(new Dimension(200, 22));
            beneficiaryCode.setMinimumSize(new Dimension(200, 22));

        }
        return beneficiaryCode;
    }

    /**
     * @return label for beneficiary name & beneficiary name text field
     */
    public SBI18NLabel getBeneficiaryNamelbl() {
        if (beneficiaryNamelbl == null) {
            beneficiaryNamelbl = new SBI18NLabel("INIbeneficiaryName");

        }
        return beneficiaryNamelbl;
    }

    public SBLabel getBeneficiaryName() {
        if (beneficiaryName == null) {
            // Fixed at 200 by 22 like the code value, so long names do not widen the column.
            beneficiaryName = new SBLabel();
            beneficiaryName.setPreferredSize(new Dimension(200, 22));
            beneficiaryName.setMaximumSize(new Dimension(200, 22));
            beneficiaryName.setMinimumSize(new Dimension(200, 22));

        }
        return beneficiaryName;
    }
    
    /**
     * @return text field for beneficiary surname
     */
    public SBLabel getBeneficiarySurName() {
        if (beneficiarySurName == null) {
            // Same fixed 200 by 22 size as the name value beside it; it is only added by the
            // individual layout.
            beneficiarySurName = new SBLabel();
            beneficiarySurName.setPreferredSize(new Dimension(200, 22));
            beneficiarySurName.setMaximumSize(new Dimension(200, 22));
            beneficiarySurName.setMinimumSize(new Dimension(200, 22));

        }
        return beneficiarySurName;
    }
    
    /**
     * @return label for beneficiary surname
     */
    public SBI18NLabel getBeneficiarySurNamelbl() {
        if (beneficiarySurNamelbl == null) {
            beneficiarySurNamelbl = new SBI18NLabel("INIbeneficiarySurname");
        }
        return beneficiarySurNamelbl;
    }

    /**
     * @return gender text field
     */
    public SBLabel getBeneficiaryGender() {
        if (beneficiaryGender == null) {
        	// The 160-pixel minimum lets the gender value shrink a little, while the preferred and
        	// maximum widths stay at 200.
        	beneficiaryGender = new SBLabel();
        	beneficiaryGender.setMinimumSize(new Dimension(160,22));
            beneficiaryGender.setPreferredSize(new Dimension(200, 22));
            beneficiaryGender.setMaximumSize(new Dimension(200, 22));
        }
        return beneficiaryGender;
    }
    
    /**
     * @return label for gender
     */
    public SBI18NLabel getBeneficiaryGenderlbl() {
        if (beneficiaryGenderlbl == null) {
            beneficiaryGenderlbl = new SBI18NLabel("INIgender");

        }
        return beneficiaryGenderlbl;
    }
    
    /**
     * @return identification type text field
     */
    public SBLabel getIdentificationType() {
        if (identificationType == null) {
        	identificationType = new SBLabel();
        	identificationType.setMinimumSize(new Dimension(160,22));
            identificationType.setPreferredSize(new Dimension(200, 22));
            identificationType.setMaximumSize(new Dimension(200, 22));
        }
        return identificationType;
    }
    
    /**
     * @return label for identification type & identification type text field
     */
    public SBI18NLabel getIdentificationTypelbl() {
        if (identificationTypelbl == null) {
            identificationTypelbl = new SBI18NLabel("INIidentificationType");

        }
        return identificationTypelbl;
    }
    
    /**
     * @return identification number text field
     */
    public SBLabel getIdentificationNumber() {
        if (identificationNumber == null) {
        	// Only added by the individual layout; its text is set by populateScreen when an
        	// identification number is present.
        	identificationNumber = new SBLabel();
        	identificationNumber.setMinimumSize(new Dimension(160,22));
            identificationNumber.setPreferredSize(new Dimension(200, 22));
            identificationNumber.setMaximumSize(new Dimension(200, 22));
        }
        return identificationNumber;
    }
    
    /**
     * @return label for identification number & identification number text field
     */
    public SBI18NLabel getIdentificationNumberlbl() {
        if (identificationNumberlbl == null) {
            identificationNumberlbl = new SBI18NLabel("INIidentificationNumber");

        }
        return identificationNumberlbl;
    }

    /**
     * @return passport-country text field
     */
    public SBLabel getPassportCountry() {
        if (passportCountry == null) {
        	// Receives the country name resolved from the passport country code, and only for
        	// identification type "1000".
        	passportCountry = new SBLabel();
        	passportCountry.setMinimumSize(new Dimension(160,22));
            passportCountry.setPreferredSize(new Dimension(200, 22));
            passportCountry.setMaximumSize(new Dimension(200, 22));
        }
        return passportCountry;
    }
    
    /**
     * @return label for passport-country & passport-country text field
     */
    public SBI18NLabel getPassportCountrylbl() {
        if (passportCountrylbl == null) {
            passportCountrylbl = new SBI18NLabel("INIpassportCountryRegion");

        }
        return passportCountrylbl;
    }
    
    /*
     * Country Text Field
     */
    public SBLabel getCountry() {
        // Country value, also the font source for both address text areas, so it has to exist
        // before they are built.
        if (country == null) {
            country = new SBLabel();
            country.setMinimumSize(new Dimension(160, 22));
            country.setPreferredSize(new Dimension(200, 22));
            country.setMaximumSize(new Dimension(200, 22));
        }
        return country;
    }

    /**
     * label for country & country
     */
    public SBI18NLabel getCountrylbl() {
        if (countrylbl == null) {
            // Created with the beneficiary country/region key; the entity and individual layouts
            // later replace its text with the nationality text.
            countrylbl = new SBI18NLabel("INIbeneficiaryCountryRegion");

        }
        return countrylbl;
    }

    /**
     * @return label for address line 1
     */
    public SBI18NLabel getAddressLine1lbl() {
        if (addressLine1lbl == null) {
            addressLine1lbl = new SBI18NLabel("INIaddressLine1");
        }
        return addressLine1lbl;
    }

    /**
     * @return read-only text area for address line 1
     */
    public SBScrollableTextArea getAddressLine1() {
        if (addressLine1 == null) {
        	// Two rows and twenty columns, not editable, with the panel's background copied so the
        	// text reads like a plain value rather than an input box.
        	addressLine1 = new SBScrollableTextArea(2, 20);
        	addressLine1.getTextArea().setEditable(false);
        	addressLine1.getTextArea().setBackground(getBackground());
        	// The font is read from the country field directly, not through getCountry, so
        	// getCountry must have been called first.
        	addressLine1.getTextArea().setFont(country.getFont());			
        	// The vertical scroll bar is always shown, so an address longer than the fixed
        	// 40-pixel height can still be scrolled.
        	addressLine1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// Both the inner text area and its scroll pane are pinned to 200 by 40 through their
			// minimum, preferred and maximum sizes.
			addressLine1.getTextArea().setPreferredSize(new Dimension(200, 40));
			addressLine1.getTextArea().setMinimumSize(new Dimension(200, 40));
			addressLine1.getTextArea().setMaximumSize(new Dimension(200, 40));
			addressLine1.setPreferredSize(new Dimension(200, 40));
			addressLine1.setMinimumSize(new Dimension(200, 40));
			addressLine1.setMaximumSize(new Dimension(200, 40));			
        }
        return addressLine1;
    }

    /**
     * @return label for address line 2
     */
    public SBI18NLabel getAddressLine2lbl() {
        if (addressLine2lbl == null) {
            addressLine2lbl = new SBI18NLabel("INIaddressLine2");
        }
        return addressLine2lbl;
    }

    /**
     * @return read-only text area for address line 2
     */
    public SBScrollableTextArea getAddressLine2() {
        if (addressLine2 == null) {
        	addressLine2 = new SBScrollableTextArea();
        	addressLine2.getTextArea().setEditable(false);
        	addressLine2.getTextArea().setBackground(getBackground());
        	addressLine2.getTextArea().setFont(country.getFont());			
        	addressLine2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine2.setPreferredSize(new Dimension(200, 40));
			addressLine2.setMinimumSize(new Dimension(200, 40));
			addressLine2.setMaximumSize(new Dimension(200, 40));			
        }
        return addressLine2;
    }

    public SBPanel getAddressPanel() {
        if (addressPanel == null) {
            addressPanel = new SBPanel();
            GridBagConstraints gc1 = null;
            GridBagConstraints gc2 = null;
            GridBagConstraints gc3 = null;
            GridBagConstraints gc4 = null;

            addressPanel.setLayout(new GridBagLayout());

            addressPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIaddress"));

            gc1 = new GridBagConstraints(0, 0, 1, 1, 0,
                    0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0);
            addressPanel.add(getAddressLine1lbl(), gc1);

            gc2 = new GridBagConstraints(0, 1, 1, 1, 0,
                    0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 10, 0), 0, 0);
            addressPanel.add(getAddressLine1(), gc2);

            // The second column is set 40 pixels from the first and keeps 5 pixels on its right
            // edge.
            gc3 = new GridBagConstraints(1, 0, 1, 1, 0,
                    0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 40, 0, 5), 0, 0);
            addressPanel.add(getAddressLine2lbl(), gc3);

            gc4 = new GridBagConstraints(1, 1, 1, 1, 0,
                    0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 40, 10, 5), 0, 0);
            addressPanel.add(getAddressLine2(), gc4);

        }
        return addressPanel;
    }

    /**
     * @return Status label
     */
    public SBI18NLabel getStatusLbl() {
        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    /**
     * @return Status value
     */
    public SBLabel getStatus() {
        if (status == null) {
            status = new SBLabel();
            // The status value may shrink to 160 pixels wide but never grows past 200.
            status.setPreferredSize(new Dimension(200, 22));
            status.setMaximumSize(new Dimension(200, 22));
            status.setMinimumSize(new Dimension(160, 22));

        }
        return status;
    }

    /**
     * @return beneficiary Reference value
     */
    public SBLabel getReference() {
        if (reference == null) {
            reference = new SBLabel();
            reference.setPreferredSize(new Dimension(200, 22));
            reference.setMaximumSize(new Dimension(200, 22));
            reference.setMinimumSize(new Dimension(200, 22));

        }
        return reference;
    }

    /**
     * @return Beneficiary Reference label
     */
    public SBI18NLabel getReferenceLabel() {
        if (referenceLbl == null) {
            referenceLbl = new SBI18NLabel("INIbeneficiaryReference");

        }
        return referenceLbl;
    }

    /**
     * @return Submission Mechanism label
     */
    public SBI18NLabel getSubmissionMechLbl() {
        if (submissionMechLbl == null) {
            // Caption for the submission mechanism, created with its PAY_INIsubmissionMech key on
            // first use.
            submissionMechLbl = new SBI18NLabel("PAY_INIsubmissionMech");
        }
        return submissionMechLbl;
    }

    /**
     * @return submission Mechanism
     */
    public SBLabel getSubmissionMechTxt() {
        if (submissionMechTxt == null) {
            submissionMechTxt = new SBLabel();
            submissionMechTxt.setPreferredSize(new Dimension(200, 22));
            submissionMechTxt.setMaximumSize(new Dimension(200, 22));
            submissionMechTxt.setMinimumSize(new Dimension(160, 22));

        }
        return submissionMechTxt;
    }

    /**
     * @return State/Province/Territory label
     */
    public SBI18NLabel getCountrySubDivisionLbl() {
        if (countrySubDivisionLbl == null) {
            countrySubDivisionLbl = new SBI18NLabel("INIstateProvince");
        }
        return countrySubDivisionLbl;
    }


    /**
     * @return State/Province/Territory value label
     */
    public SBLabel getCountrySubDivision() {
        if (countrySubDivision == null) {
            countrySubDivision = new SBLabel();

            // The sub-division value is pinned at 170 by 22, a little narrower than the other
            // value labels.
            countrySubDivision.setMinimumSize(new Dimension(170, 22));
            countrySubDivision.setPreferredSize(new Dimension(170, 22));
            countrySubDivision.setMaximumSize(new Dimension(170, 22));
        }
        return countrySubDivision;
    }
   

    /**
     * Returns the i18n value for Entity Category or Business Entity Code
     *
     * @param entityType Entity String from Entity Details  E=Entity, I=Individual, N=Not Applicable
     * @return String value from i18n table
     */


    String getEntityTypeValue(String entityType) {
        // Maps the category code to translated text: "E"/"e" gives INIentity, "I"/"i" gives
        // INIindividual, and "N"/"n" or null gives INInotApplicable. Any other code, such as "X",
        // leaves the result null, and that null is what the caller passes to setText.
        String result = null;
        if (entityType != null) {
            if (entityType.equalsIgnoreCase("e")) {
                result = Internationalizer.getInstance().retrieveValue("INIentity");
            } else if (entityType.equalsIgnoreCase("i")) {
                result = Internationalizer.getInstance().retrieveValue("INIindividual");
            } else if (entityType.equalsIgnoreCase("n") || (entityType.equalsIgnoreCase(null))) {
                result = Internationalizer.getInstance().retrieveValue("INInotApplicable");
            }
        } else {
            result = Internationalizer.getInstance().retrieveValue("INInotApplicable");
        }
        return result;
    }


    /**
     * Show the full countryName from country Code
     *
     * @param countryCode
     */
    public String countryCodeToCountryName(String countryCode) {
        // Scans the full country list in order and returns the name of the first entry whose code
        // matches ignoring case, so a lowercase code still finds the upper-case entry. If nothing
        // matches, it returns null. countryCode must be non-null, which every caller in this panel
        // checks first.
        Collection<CountryTO> countryTOList = CountryDetails.getInstance().getCountryList();
	    String countryName = null;
        for (Iterator<CountryTO> iter = countryTOList.iterator(); iter.hasNext(); ) {		
             CountryTO country = iter.next();
 	      if (countryCode.equalsIgnoreCase(country.getCountryCode())) {
                countryName = country.getCountryName();
                break;
            }
        }
        return countryName;
    }
    
    /*
     * Display Gender as Male or Female.
     * @param gender
     * M = Male, F = Female
     * @return String value
     */
    String getGender(String gender){
    	// "m" or "M" gives "Male", "f" or "F" gives "Female", and any other code gives null. The
    	// strings are fixed English text, not i18n lookups. The argument must be non-null;
    	// populateScreen checks it before calling.
    	String result = null;
    	if (gender.equalsIgnoreCase("m")){
    		result = "Male";
    	}else if (gender.equalsIgnoreCase("f")){
    		result = "Female";
    	}
    	return result;
    }
    
    /*
     * Display Identification Type as Passport or IdentificationNumber.
     * @param identity Identification Type
     * 1000 = Passport, 1002 = IdentificationNumber.
     * @return String value
     */
    public static String getIdentificiationType(String identity){
    	// Static and exact: "1002" gives "Identification Number", "1000" gives "Passport", and any
    	// other code gives null. The argument must be non-null.
    	String result = null;
    	if(identity.equalsIgnoreCase("1002")){
    		result = "Identification Number";
    	}else if(identity.equalsIgnoreCase("1000")){
    		result = "Passport";			
    	}    	
    	return result;
    }
    
    /**
     * populate textFields by retrieving data from domain.
     *
     * @param beneficiaryCrudTo
     */

   
    public void populateScreen(BeneficiaryCRUDTO beneficiaryCrudTo) {
        // The category test reads the construction-time field, but the text comes from the
        // argument. For a null category this is skipped and the not-applicable block below sets
        // the text.
        if (beneficiaryCRUDTO.getEntityCategory() != null) {
            getEntityType().setText(getEntityTypeValue(beneficiaryCrudTo.getEntityCategory()));
        }
        // Like most of the setters below, this one runs only when the value is present, so
        // populating again with a null value leaves the earlier text in place.
        if (beneficiaryCrudTo.getCounterPartyName() != null) {
            getBeneficiaryName().setText(beneficiaryCrudTo.getCounterPartyName());
        }
            /**
         * Beneficiary Code
         */
        getBeneficiaryCode().setText(beneficiaryCrudTo.getReferenceIDX());

        /**
         * Beneficiary Reference
         */
        if (beneficiaryCrudTo.getCounterPartyReference() != null) {
            // Reference text is set here and again at 1189 with the same value.
            getReference().setText(beneficiaryCrudTo.getCounterPartyReference());
        }

        // Filled from one of two Internationalizer lookups depending on the action code.
        String statusValue = null;

        // getAction must be non-null here. Action "N" resolves through the entity status lookup
        // alone; any other action resolves through the authorisation status lookup using both the
        // action and the authorise status.
        if (beneficiaryCrudTo.getAction().equals("N"))
            statusValue = Internationalizer.getInstance().retreiveEntityStatus(beneficiaryCrudTo.getAction());
        else
            statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(beneficiaryCrudTo.getAction(), beneficiaryCrudTo.getAuthoriseStatus());
        getStatus().setText(statusValue);

        /**
         * Beneficiary Reference
         */
        if (beneficiaryCrudTo.getCounterPartyReference() != null) {
            getReference().setText(beneficiaryCrudTo.getCounterPartyReference());
        }
        if (beneficiaryCrudTo.getOriginatingChannel() != null) {
            // The channel code is turned into display text by PaymentConstants; the field is left
            // unchanged when no channel is recorded.
            getSubmissionMechTxt().setText(PaymentConstants.getI18NSubmissionMechanism(beneficiaryCrudTo.getOriginatingChannel()));
        }
        /**
         * country
         */
        if (beneficiaryCrudTo.getNationality() != null) {
        	// The country is first taken from the nationality code; for a null or "N" category it
        	// is overwritten below by the address country code when that is present.
        	getCountry().setText(countryCodeToCountryName(beneficiaryCrudTo.getNationality()));
        }
        
        // The sub-division text is written whenever the address has one, whatever the category;
        // the user only sees it when initialize chose the sub-division layout.
        setCountrySubDivisionForCanada(beneficiaryCrudTo);
        
        /**
         * Individual Details Specific
         */
        if (beneficiaryCRUDTO.getEntityCategory() != null
        		&& beneficiaryCRUDTO.getEntityCategory().toString().equalsIgnoreCase("I")) {
        
        	/**
        	 * SurName
        	 */
        	if(beneficiaryCrudTo.getSurname() != null){
        		// The surname, gender, identification and passport values are only filled when the
        		// construction-time category is "I", the only layout that adds those components.
        		getBeneficiarySurName().setText(beneficiaryCrudTo.getSurname());
        	}
        	/**
        	 * Gender
        	 */
           if (beneficiaryCrudTo.getGender() != null) {
        		// The gender code is shown as "Male" or "Female"; an unknown code sets null text.
        		getBeneficiaryGender().setText(getGender(beneficiaryCrudTo.getGender()));
           	}
        	/**
        	 * String identificationType
        	 */
            if(beneficiaryCrudTo.getIdentificationType() != null){
            	// Converts the identification type code through the static mapping, so an unknown
            	// code sets null text.
            	getIdentificationType().setText(getIdentificiationType(beneficiaryCrudTo.getIdentificationType()));
            }
            /**
             * String identificationNumber
             */
            
            if(beneficiaryCrudTo.getIdentificationNumber() != null){
            	// Makes the caption hidden by the individual layout visible once a number exists;
            	// the value label beside it was added visible with empty text.
            	getIdentificationNumberlbl().setVisible(true);
            	getIdentificationNumber().setText(beneficiaryCrudTo.getIdentificationNumber());
            }
            
            /**
             * String passportCountry
             */
            if(beneficiaryCrudTo.getPassportCountry() != null && beneficiaryCrudTo.getIdentificationType().equalsIgnoreCase("1000")){
            	// The passport caption is shown and the country name filled only when a passport
            	// country is present and the identification type is "1000", the passport code.
            	getPassportCountrylbl().setVisible(true);
            	getPassportCountry().setText(countryCodeToCountryName(beneficiaryCrudTo.getPassportCountry()));
        	}
        }
        
        /**
         * Not Applicable -- Non Individual Exception
         */
        if ((beneficiaryCRUDTO.getEntityCategory() == null) || (beneficiaryCRUDTO.getEntityCategory().toString().equalsIgnoreCase("N"))) {
            // For a null category the first block was skipped, so this is where the not-applicable
            // text is set; for "N" it writes the same text again.
            getEntityType().setText(getEntityTypeValue("N"));

            /**
             * AddressLine1
             */
            if (beneficiaryCrudTo.getCounterPartyAddress() != null && beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1() != null) {
                // For a null or "N" category, the counterparty address may be null. Each of the
                // three address reads below checks it first.
                getAddressLine1().setText(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1());
            }
            /**
             * country
             */
            if (beneficiaryCrudTo.getCounterPartyAddress() != null && beneficiaryCrudTo.getCounterPartyAddress().getCountryCode() != null) {
                // Replaces any nationality-based country with the name for the address country
                // code; an unmatched code sets null text.
                getCountry().setText(countryCodeToCountryName(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()));
            }
            /**
             * AddressLine2
             */
            if (beneficiaryCrudTo.getCounterPartyAddress() != null && beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2() != null) {
                // Fills the second address text area, which exists because the not-applicable
                // layout built the address panel.
                getAddressLine2().setText(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2());

            }
        }
    }

    /**
     * Does nothing when there is no counterparty address or the address has no sub-division, so an
     * earlier value stays shown.
     */
    private void setCountrySubDivisionForCanada(BeneficiaryCRUDTO beneficiaryCrudTo) {
        //Address State - Upper Text Field
        if (beneficiaryCrudTo.getCounterPartyAddress() != null
                && beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision() != null) {
            getCountrySubDivision().setText(beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision());
        }
    }
}
