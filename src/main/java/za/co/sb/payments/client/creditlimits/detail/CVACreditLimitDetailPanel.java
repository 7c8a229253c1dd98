/*
 * Shows a read-only summary of one credit limit: effective-from and effective-to dates, currency,
 * status and the account group it belongs to. The constructor builds the whole component tree
 * once: an outer grid with an etched titled border holds one inner grid. The inner grid puts the
 * caption labels in row 0 with their values directly beneath in row 1, and the account group
 * caption and link in rows 2 and 3. Each widget comes from a lazy getter, so layout code and
 * populateDetail share the same instances. populateDetail fills the value labels from a
 * CreditLimitCRUDTO, and getDisplayStatus turns the raw status codes into display text.
 */
package za.co.sb.payments.client.creditlimits.detail;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitCRUDTO;

public class CVACreditLimitDetailPanel extends SBPanel {

    private static final long serialVersionUID = 1L;

    //Panels
    private SBPanel mainPanel = null;
    /**
     * Inner grid that holds every caption and value; created on the first getLimitDetailPanel call
     * and reused afterwards.
     */
    private SBPanel limitDetailPanel = null;

    //Borders
    private SBI18NTitledBorder borderFilter = null;

    //Effective Detail
    private SBI18NLabel effectiveFromLabel = null;
    private SBLabel effectiveFromTxt = null;
    private SBI18NLabel effectiveToLabel = null;
    private SBLabel effectiveToTxt = null;
    private SBI18NLabel currencyLbl = null;
    private SBLabel currencyTxt = null;

    private SBI18NLabel creditLimitAccountGroupLbl = null;
    /**
     * Hyperlink showing the account group name; its enabled state follows the current user's
     * permission each time it is fetched.
     */
    private SBNavHyperLink creditLimitAccountGroupValLbl = null;
    private SBI18NLabel statusLbl = null;
    private SBLabel statusTxt = null;
    

    /**
     * Calling initialize here creates every child component, so the later getter calls from
     * populateDetail only return existing instances.
     */
    public CVACreditLimitDetailPanel() {
        super();
        initialize();

    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Puts the inner grid at row 0, column 0 of this panel, stretched horizontally with weight
        // 1 so it widens with the panel. Insets are zero because the titled border already
        // separates it from the edge.
        GridBagConstraints gridBagConstraintsPanel01 = new GridBagConstraints();
        gridBagConstraintsPanel01.insets = new Insets(0, 0, 0, 0);
        gridBagConstraintsPanel01.gridy = 0;
        gridBagConstraintsPanel01.ipadx = 0;
        gridBagConstraintsPanel01.ipady = 0;
        gridBagConstraintsPanel01.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsPanel01.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsPanel01.weightx = 1.0;
        gridBagConstraintsPanel01.gridx = 0;
        gridBagConstraintsPanel01.gridwidth = 1;

        GridBagConstraints gridBagConstraintsPanel02 = new GridBagConstraints();
        gridBagConstraintsPanel02.insets = new Insets(10, 0, 5, 0);
        gridBagConstraintsPanel02.gridx = 0;
        gridBagConstraintsPanel02.gridy = 1;
        gridBagConstraintsPanel02.ipadx = 0;
        gridBagConstraintsPanel02.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsPanel02.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsPanel02.weightx = 1.0;
        gridBagConstraintsPanel02.gridwidth = 1;

        // mainPanel is only another name for this panel, so layout, border and child are set on
        // the component itself.
        this.mainPanel = this;
        mainPanel.setLayout(new GridBagLayout());
        // The border is set before the child is added; the titled border's insets become part of
        // this panel's size.
        mainPanel.setBorder(getBorderFilter());
        mainPanel.add(getLimitDetailPanel(), gridBagConstraintsPanel01);
    }

    /**
     * This method initializes Panels
     * 
     * @return SBPanel
     */
    private SBPanel getLimitDetailPanel() {
        // Lazy creation: the constraints and child components are built only on the first call,
        // and later calls return the same panel.
        if (this.limitDetailPanel == null) {

            // Cell00
            GridBagConstraints gridBagConstraintsCell00 = new GridBagConstraints();
            // Constraint names do not match grid positions. This one places the effective-to value
            // at column 1, row 1, under its caption.
            gridBagConstraintsCell00.gridx = 1;
            gridBagConstraintsCell00.gridy = 1;
            gridBagConstraintsCell00.anchor = GridBagConstraints.NORTHWEST;
            // Weight 0 does not shrink column 1. GridBagLayout uses the largest weightx in a
            // column, and the caption in the same column uses 1.0.
            gridBagConstraintsCell00.weightx = 0.0;
            gridBagConstraintsCell00.insets = new Insets(5, 10, 0, 20);
            gridBagConstraintsCell00.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraintsCell01 = new GridBagConstraints();

            // Cell01
            gridBagConstraintsCell01.insets = new Insets(0, 10, 0, 30);
            // Row 0, column 1: caption for the effective-to date. The right inset of 30 keeps
            // space before the currency column.
            gridBagConstraintsCell01.gridy = 0;
            gridBagConstraintsCell01.ipady = 0;
            gridBagConstraintsCell01.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell01.ipadx = 0;
            gridBagConstraintsCell01.gridx = 1;
            gridBagConstraintsCell01.weightx = 1.0;
            gridBagConstraintsCell01.fill = GridBagConstraints.HORIZONTAL;

            // Cell10
            GridBagConstraints gridBagConstraintsCell10 = new GridBagConstraints();
            // Column 0, row 1: effective-from value, beneath its caption at column 0, row 0.
            gridBagConstraintsCell10.gridx = 0;
            gridBagConstraintsCell10.gridy = 1;
            gridBagConstraintsCell10.ipadx = 0;
            gridBagConstraintsCell10.weightx = 1.0;
            gridBagConstraintsCell10.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell10.insets = new Insets(5, 10, 0, 5);
            gridBagConstraintsCell10.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraintsCell11 = new GridBagConstraints();

            // Cell11
            gridBagConstraintsCell11.insets = new Insets(0, 10, 0, 60);
            gridBagConstraintsCell11.gridy = 0;
            gridBagConstraintsCell11.ipadx = 0;
            gridBagConstraintsCell11.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell11.gridx = 0;
            gridBagConstraintsCell11.weightx = 1.0;
            gridBagConstraintsCell11.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraintsCell20 = new GridBagConstraints();
            // Currency caption at column 2, row 0. Its left inset of 70 matches the currency value
            // at row 1, so caption and value start at the same x position.
            gridBagConstraintsCell20.insets = new Insets(0, 70, 0, 90);
            gridBagConstraintsCell20.gridy = 0;
            gridBagConstraintsCell20.ipadx = 0;
            gridBagConstraintsCell20.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell20.gridx = 2;
            gridBagConstraintsCell20.weightx = 1.0;
            gridBagConstraintsCell20.fill = GridBagConstraints.HORIZONTAL;
         
            GridBagConstraints gridBagConstraintsCell21 = new GridBagConstraints();
            gridBagConstraintsCell21.gridx = 2;
            gridBagConstraintsCell21.gridy = 1;
            gridBagConstraintsCell21.ipadx = 0;
            gridBagConstraintsCell21.weightx = 1.0;
            gridBagConstraintsCell21.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell21.insets = new Insets(5, 70, 0, 5);
            gridBagConstraintsCell21.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraintsCell30 = new GridBagConstraints();
            // Status caption at column 3, row 0. The right inset of 130 is larger than the 20 on
            // the status value, so this cell's inset sets the column's minimum width.
            gridBagConstraintsCell30.insets = new Insets(0, 10, 0, 130);
            gridBagConstraintsCell30.gridy = 0;
            gridBagConstraintsCell30.ipadx = 0;
            gridBagConstraintsCell30.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell30.gridx = 3;
            gridBagConstraintsCell30.weightx = 1.0;
            gridBagConstraintsCell30.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraintsCell31 = new GridBagConstraints();
            gridBagConstraintsCell31.gridx = 3;
            gridBagConstraintsCell31.gridy = 1;
            gridBagConstraintsCell31.ipadx = 0;
            gridBagConstraintsCell31.weightx = 1.0;
            gridBagConstraintsCell31.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell31.insets = new Insets(5, 10, 0, 20);
            gridBagConstraintsCell31.fill = GridBagConstraints.HORIZONTAL;
            
            // The account group caption and link take rows 2 and 3 of column 0 only, because
            // gridwidth keeps its default of 1.
            GridBagConstraints gridBagConstraintsCell40 = new GridBagConstraints();
            gridBagConstraintsCell40.insets = new Insets(5, 10, 0, 5);
            gridBagConstraintsCell40.gridy = 2;
            gridBagConstraintsCell40.ipadx = 0;
            gridBagConstraintsCell40.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell40.gridx = 0;
            gridBagConstraintsCell40.weightx = 1.0;
            gridBagConstraintsCell40.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraintsCell41 = new GridBagConstraints();
            gridBagConstraintsCell41.gridx = 0;
            gridBagConstraintsCell41.gridy = 3;
            gridBagConstraintsCell41.ipadx = 0;
            gridBagConstraintsCell41.weightx = 1.0;
            gridBagConstraintsCell41.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell41.insets = new Insets(5, 10, 0, 5);
            gridBagConstraintsCell41.fill = GridBagConstraints.HORIZONTAL;

            
            limitDetailPanel = new SBPanel();
            limitDetailPanel.setLayout(new GridBagLayout());
            limitDetailPanel.getBorder();
            // Resulting grid: row 0 holds the captions effective-from, effective-to, currency and
            // status in columns 0 to 3. Row 1 holds their values in the same columns. Rows 2 and 3
            // hold the account group caption and link in column 0.
            limitDetailPanel.add(getEffectiveFromLabel(), gridBagConstraintsCell11);
            limitDetailPanel.add(getEffectiveFromTxt(), gridBagConstraintsCell10);
            limitDetailPanel.add(getEffectiveToLabel(), gridBagConstraintsCell01);
            limitDetailPanel.add(getEffectiveToTxt(), gridBagConstraintsCell00);
            limitDetailPanel.add(getCurrencyLbl(), gridBagConstraintsCell20);
            limitDetailPanel.add(getCurrencyTxt(), gridBagConstraintsCell21);
            limitDetailPanel.add(getStatusLbl(), gridBagConstraintsCell30);
            limitDetailPanel.add(getStatusTxt(), gridBagConstraintsCell31);
            limitDetailPanel.add(getCreditLimitAccountGroupLbl(), gridBagConstraintsCell40);
            limitDetailPanel.add(getCreditLimitAccountGroupValLbl(), gridBagConstraintsCell41);
        }

        return limitDetailPanel;
    }

    /**
     * This method initializes filter section border
     * 
     * @return SBI18NTitledBorder
     */
    private SBI18NTitledBorder getBorderFilter() {
        if (this.borderFilter == null) {
            // The title comes from the internationalisation key passed here, not from literal
            // text.
            this.borderFilter = new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIcreditLimitDetailsGroupBoxHeading");
        }
        return this.borderFilter;
    }

    /**
     * This method creates a I18NLabel
     * 
     * @return SBI18NLabel
     */
    private SBI18NLabel getEffectiveFromLabel() {
        if (this.effectiveFromLabel == null) {
            // SBI18NLabel takes an internationalisation key; the key determines the caption shown.
            this.effectiveFromLabel = new SBI18NLabel("PAY_INIeffectiveFrom");
        }
        return this.effectiveFromLabel;
    }

    /**
     * This method initializes a SBLabel
     * 
     * @return SBLabel
     */
    private SBLabel getEffectiveFromTxt() {
        if (this.effectiveFromTxt == null) {
            this.effectiveFromTxt = new SBLabel();

            // Minimum, maximum and preferred sizes are all 200x22, so the layout asks for that
            // size for this cell. setSize alone would be replaced when the layout positions the
            // component.
            Dimension dimensions = new Dimension(200, 22);
            this.effectiveFromTxt.setSize(dimensions);
            this.effectiveFromTxt.setMinimumSize(dimensions);
            this.effectiveFromTxt.setMaximumSize(dimensions);
            this.effectiveFromTxt.setPreferredSize(dimensions);
        }
        return this.effectiveFromTxt;
    }

    /**
     * This method creates a I18NLabel
     * 
     * @return SBI18NLabel
     */
    private SBI18NLabel getEffectiveToLabel() {
        if (this.effectiveToLabel == null) {
            this.effectiveToLabel = new SBI18NLabel("PAY_INIeffectiveTo");
        }
        return this.effectiveToLabel;
    }

    /**
     * This method initializes a SBLabel
     * 
     * @return SBLabel
     */
    private SBLabel getEffectiveToTxt() {
        if (this.effectiveToTxt == null) {
            // Same fixed 200x22 sizing as the effective-from value, so both date columns reserve
            // equal width.
            this.effectiveToTxt = new SBLabel();

            Dimension dimensions = new Dimension(200, 22);
            this.effectiveToTxt.setSize(dimensions);
            this.effectiveToTxt.setMinimumSize(dimensions);
            this.effectiveToTxt.setMaximumSize(dimensions);
            this.effectiveToTxt.setPreferredSize(dimensions);
        }
        return this.effectiveToTxt;
    }

    /**
     * This method creates a I18NLabel
     * 
     * @return SBI18NLabel
     */
    private SBI18NLabel getCurrencyLbl() {
        if (this.currencyLbl == null) {
            this.currencyLbl = new SBI18NLabel("PAY_INIcurrency");
        }
        return this.currencyLbl;
    }

    /**
     * This method initializes a SBLabel
     * 
     * @return SBLabel
     */
    private SBLabel getCurrencyTxt() {
        if (this.currencyTxt == null) {
            // Starts with empty text and the same 200x22 fixed size as the other value labels.
            this.currencyTxt = new SBLabel("");

            Dimension dimensions = new Dimension(200, 22);
            this.currencyTxt.setSize(dimensions);
            this.currencyTxt.setMinimumSize(dimensions);
            this.currencyTxt.setMaximumSize(dimensions);
            this.currencyTxt.setPreferredSize(dimensions);
        }
        return this.currencyTxt;
    }
    
    /**
     * This method creates a I18NLabel
     * 
     * @return SBI18NLabel
     */
    private SBI18NLabel getStatusLbl() {
        if (this.statusLbl == null) {
            this.statusLbl = new SBI18NLabel("PAY_INIstatus");
        }
        return this.statusLbl;
    }

    /**
     * This method initializes a SBLabel
     * 
     * @return SBLabel
     */
    private SBLabel getStatusTxt() {
        if (this.statusTxt == null) {
            // Status value label; populateDetail fills it with the text from getDisplayStatus.
            this.statusTxt = new SBLabel();
 
            Dimension dimensions = new Dimension(200, 22);
            this.statusTxt.setSize(dimensions);
            this.statusTxt.setMinimumSize(dimensions);
            this.statusTxt.setMaximumSize(dimensions);
            this.statusTxt.setPreferredSize(dimensions);
        }
        return this.statusTxt;
    }

    /**
     * Caption for the account group row, built lazily from its internationalisation key like the
     * other captions.
     */
    private SBI18NLabel getCreditLimitAccountGroupLbl() {
        if (this.creditLimitAccountGroupLbl == null) {
            this.creditLimitAccountGroupLbl = new SBI18NLabel("PAY_INIcreditLimitAccountGroup");
        }
        return this.creditLimitAccountGroupLbl;
    }

    /**
     * Protected, unlike the other getters, so subclasses can reach the hyperlink. The link is
     * created only once, but the permission check below runs on every call. The enabled state
     * therefore reflects the permissions at the latest call, including the one from
     * populateDetail.
     */
    protected SBNavHyperLink getCreditLimitAccountGroupValLbl() {
        if (this.creditLimitAccountGroupValLbl == null) {
            this.creditLimitAccountGroupValLbl = new SBNavHyperLink("AccountGroupId");
        }

        // With the permission the link is enabled; without it the link stays visible but disabled,
        // and the name still shows.
        if (AccessPermissionsSingleton.getInstance().hasPermission("SelfAdminCreditLimitAcctGroupView")) {
            this.creditLimitAccountGroupValLbl.setEnabled(true);
        } else {
            this.creditLimitAccountGroupValLbl.setEnabled(false);
        }
        return this.creditLimitAccountGroupValLbl;
    }

    /**
     * populate the detail labels from the given credit limit
     * 
     * @param creditLimitCRUDTO , the creditlimit transfer object to display
     */
    public void populateDetail(CreditLimitCRUDTO creditLimitCRUDTO) {
        // A new SimpleDateFormat is made per call because that class is not thread-safe. The
        // pattern gives, for example, 05/03 followed by the four-digit year and 14:07 for a time
        // of 14:07 on day 5 of month 3. A null date makes the format call throw.
        getEffectiveFromTxt().setText(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(creditLimitCRUDTO.getEffectiveFromDate()));
        getEffectiveToTxt().setText(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(creditLimitCRUDTO.getEffectiveToDate()));
        // toString is called directly on the currency code, so a null code throws here before
        // status and group are set.
        getCurrencyTxt().setText(creditLimitCRUDTO.getCurrencyCode().toString());
        getStatusTxt().setText(getDisplayStatus(creditLimitCRUDTO.getStatus(), creditLimitCRUDTO.getAuthoriseStatus()));
        // Fetching the link through its getter also refreshes its enabled state from the current
        // permissions.
        getCreditLimitAccountGroupValLbl().setText(creditLimitCRUDTO.getCreditLimitAccountGroupName());
    }
    
    /**
     * Builds the status text from two codes. A null status gives null. Status "N" is looked up
     * with retreiveEntityStatus and normalised. Any other status is passed, together with
     * authoriseStatus, to retreiveAuthorisationStatus. authoriseStatus is used only in that last
     * case.
     */
    private String getDisplayStatus(String status, String authoriseStatus) {
        String statusCode = null;
        String statusDesc = null;
        if (status != null) {
            // Only the exact, case-sensitive code "N" takes this path.
            if ("N".equals(status)) {
                statusDesc = Internationalizer.getInstance().retreiveEntityStatus(status);
                // The lookup result is compared ignoring case. For example, "ACTIVE" and "active"
                // both map to the localised value for key INIactive.
                if (statusDesc.equalsIgnoreCase("Active")) {
                    statusCode = Internationalizer.getInstance().retrieveValue("INIactive");
                    
                } else if (statusDesc.equalsIgnoreCase("Inactive")) {
                    statusCode = Internationalizer.getInstance().retrieveValue("INIinactive");
                    
                } else {
                    // Any description other than active or inactive is shown exactly as the lookup
                    // returned it.
                    statusCode = statusDesc;
                }
            }
            else {
                // Every non-null status other than "N" takes this path, whatever its authorise
                // status.
                statusCode = Internationalizer.getInstance().retreiveAuthorisationStatus(status, authoriseStatus);    
            }
        }

        return statusCode;
    }

}
