package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;

/**
 * This panel displays Search criteria panel.
 *
 */
public class DebtorSearchPanel extends SBPanel {

    private static final long serialVersionUID = 1696957670831665260L;
    private SBJComboBox collectionTypeCombo = null;
    private SBJComboBox statusCombo = null;
    private SBJComboBox countryCombo = null;
    private SBTextField debtorNameField = null;
    private SBTextField debtorCodeField = null;
    private SBTextField accountNumberField = null;
    private SBTextField ibanField = null;
    private SBTextField sortCodeField = null;
    private SBTextField bicField = null;
    private SBTextField bankNameField = null;
    private SBI18NButton searchbtn = null;
    private SBI18NButton resetbtn = null;
    private SBI18NHyperLink searchHyperLink = null;
    private SBPanel btnPanel = null;
    private SBI18NTitledBorder searchTitleBorder = new SBI18NTitledBorder("PAY_INIsearchDebtor");
    private DebtorsSimpleSearchPanel simpleSearchPanel = null;
    private DebtorsAdvancedSearchPanel AdvancedSearchPanel = null;
    private boolean panelflag;
    private SBTextField accountTypeField = null;

    public DebtorSearchPanel() {
        // True means the simple panel is showing. It is set before initialize so the first
        // hyperlink click opens the advanced panel.
        setPanelflag(true);
        initialize();
    }

    public void initialize() {
        this.setLayout(new GridBagLayout());
        this.setBorder(searchTitleBorder);
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.x(0).y(0).anchorNW().insets(10, 0, 5, 0).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("simpleSearch", getsimpleSearchPanel(), false, FillBehavior.NONE, null);
        helper.x(0).y(1).anchorNW().weightX(1.0f).weightY(0.0f).fillBoth().addSimpleField("BtnPanel", getBtnPanel(), false, FillBehavior.NONE, null);
    }

    public DebtorsSimpleSearchPanel getsimpleSearchPanel() {
        if (simpleSearchPanel == null) {
            // Both the simple and the advanced panel receive the same field and combo instances,
            // so values entered in one view are still there after switching.
            simpleSearchPanel = new DebtorsSimpleSearchPanel(getdebtorNameField(), getcollectionTypeCombo(), getaccountNumberField(), getibanField());
        }
        return simpleSearchPanel;
    }

    public DebtorsAdvancedSearchPanel getAdvancedSearchPanel() {
        if (AdvancedSearchPanel == null) {
            AdvancedSearchPanel = new DebtorsAdvancedSearchPanel(getdebtorNameField(), getcollectionTypeCombo(), getdebtorCodeField(), getaccountNumberField(), getibanField(), getstatusCombo(), getsortCodeField(),
                    getbicField(), getcountryCombo(), getbankNameField(), getaccountTypeField());
        }
        return AdvancedSearchPanel;
    }

    public SBPanel getBtnPanel() {
        if (btnPanel == null) {
            btnPanel = new SBPanel();
            btnPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);
            helper.x(0).y(0).anchorNW().insets(5, 5, 2, 5).weightX(0.1f).weightY(0.0f).addSimpleField("Searchbtn", getSearchBtn(), false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().insets(5, 5, 2, 5).weightX(0.1f).weightY(0.0f).addSimpleField("resetBtn", getReset(), false, FillBehavior.NONE, null);
            helper.x(2).y(0).anchorNW().insets(5, 5, 2, 5).weightX(1.0f).weightY(0.0f).addSimpleField("searchHyperLink", getSearchHyperlink(), false, FillBehavior.NONE, null);
        }
        return btnPanel;
    }

    /**
     * <ul>
     * <li>This method is for Reset button.</li>
     * </ul>
     */
    public SBI18NButton getReset() {
        if (resetbtn == null) {
            resetbtn = new SBI18NButton("INIreset");
        }
        return resetbtn;
    }

    /**
     * <ul>
     * <li>This method clears all search fields.</li>
     * </ul>
     */
    public void doreset() {
        // Reset button implementation which will make all the fields empty and clear the combo
        // selections.
        getdebtorNameField().requestFocusInWindow();
        // Fields of both views are cleared whichever one is showing, because they share the same
        // components. An index of -1 clears a combo's selection but keeps its items.
        getdebtorNameField().setText("");
        getcollectionTypeCombo().setSelectedIndex(-1);
        getdebtorCodeField().setText("");
        getaccountNumberField().setText("");
        getibanField().setText("");
        getstatusCombo().setSelectedIndex(-1);
        getsortCodeField().setText("");
        getbicField().setText("");
        getcountryCombo().setSelectedIndex(-1);
        getbankNameField().setText("");
        getaccountTypeField().setText("");
    }

    /**
     * <ul>
     * <li>This method is for Search More Options Hyperlink.It displays 'More Search Options' as
     * Search Option Hyperlink in Simple panel and user can switch from simple panel to advance
     * panel and vice-versa.</li>
     * </ul>
     * 
     * @return {@link #searchHyperLink}
     */
    public SBI18NHyperLink getSearchHyperlink() {
        // This method is for SearchMoreOptions Hyperlink which is placed next to the 'Search' and
        // 'Reset' buttons. It will display ' More Search Options ' Or 'Fewer Search Options' as
        // Search Hyperlink in both simple and advaced panels
        if (searchHyperLink == null) {
            searchHyperLink = new SBI18NHyperLink("INImoreSearchOptions");
            searchHyperLink.setActionCommand("moreSearchOptions");
            searchHyperLink.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Switch from the simple panel to the advanced panel
                    if (getPanelflag() == true) {
                        showAdvancedPanel();
                    } else {
                        // Switch from the advanced panel back to the simple panel

                        showSimplePanel();
                    }
                    // The contents were swapped after the panel was displayed, so this panel and
                    // its parent are repainted and validated to lay out the new children.
                    DebtorSearchPanel.this.repaint();
                    DebtorSearchPanel.this.validate();
                    DebtorSearchPanel.this.getParent().repaint();
                    DebtorSearchPanel.this.getParent().validate();
                    // The name field is shared by both views, so focus lands on the same component
                    // whichever panel is now shown.
                    DebtorSearchPanel.this.getdebtorNameField().requestFocusInWindow();
                }
            });
        }
        return searchHyperLink;
    }

    /**
     * <ul>
     * <li>This method shows the advanced panel and displays 'Fewer Search Options' as Search
     * Hyperlink</li>
     * </ul>
     */
    public void showAdvancedPanel() {
        // removeAll takes the button panel off as well, so it is added again below. btnPanel is
        // cached, so the same buttons and hyperlink return with their listeners intact.
        this.removeAll();
        // Dropping the simple panel makes the next switch back build a fresh one around the shared
        // field instances.
        simpleSearchPanel = null;
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.x(0).y(0).anchorNW().insets(10, 0, 5, 0).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("advancedSearchPanel", getAdvancedSearchPanel(), false, FillBehavior.NONE, null);
        helper.x(0).y(1).anchorNW().weightX(1.0f).weightY(0.0f).fillBoth().addSimpleField("resetBtn", getBtnPanel(), false, FillBehavior.NONE, null);
        // searchHyperLink is set only once getBtnPanel has run. The constructor does that through
        // initialize, so this method must not be reached before then.
        searchHyperLink.setText("INIfewerSearchOptions");
        searchHyperLink.setActionCommand("fewerSearchOptions");
        setPanelflag(false);
    }

    /**
     * <ul>
     * <li>This method shows the simple panel and displays 'More Search Options' as Search
     * Hyperlink</li>
     * </ul>
     */
    public void showSimplePanel() {
        this.removeAll();
        // Dropping the advanced panel makes the next switch to it build a fresh one around the
        // shared field instances.
        AdvancedSearchPanel = null;
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.x(0).y(0).anchorNW().insets(10, 0, 5, 0).weightX(1.0f).weightY(0.0f).addSimpleField("SimpleSearch", getsimpleSearchPanel(), false, FillBehavior.NONE, null);
        helper.x(0).y(1).anchorNW().weightX(1.0f).weightY(0.0f).fillBoth().addSimpleField("resetBtn", getBtnPanel(), false, FillBehavior.NONE, null);
        searchHyperLink.setText("INImoreSearchOptions");
        searchHyperLink.setActionCommand("moreSearchOptions");
        setPanelflag(true);
    }

    /**
     * <ul>
     * <li>This method is used to display the collection types in dropdown.</li>
     * </ul>
     * 
     * @return the collection type combo box
     */

    public SBJComboBox getcollectionTypeCombo() {
        // This method is for CollectionType ComboBox which holds collection types
        if (collectionTypeCombo == null) {
            collectionTypeCombo = new SBJComboBox();
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(collectionTypeCombo, 150);
        }
        return collectionTypeCombo;
    }

    /**
     * <ul>
     * <li>This method is used to display the status values in dropdown.</li>
     * </ul>
     * 
     * @return the status combo box
     */
    public SBJComboBox getstatusCombo() {
        // StatusCombo ComboBox which holds status values
        if (statusCombo == null) {
            statusCombo = new SBJComboBox();
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(statusCombo, 150);
        }
        return statusCombo;
    }

    /**
     * <ul>
     * <li>This method is used to display the country values in dropdown.</li>
     * </ul>
     * 
     * @return the country combo box
     */
    public SBJComboBox getcountryCombo() {
        // CountryCombo ComboBox which holds countrylist
        if (countryCombo == null) {
            countryCombo = new SBJComboBox(true);
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(countryCombo, 150);
        }
        return countryCombo;
    }

    /**
     * <ul>
     * <li>This method is used to display the arbitrary field Text box values.</li>
     * </ul>
     * 
     * @return SBTextField debtorNameField
     */
    public SBTextField getdebtorNameField() {
        // This method is for DebtorName Text Field
        if (debtorNameField == null) {
            debtorNameField = new SBTextField("debtorNameField");
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(debtorNameField, 150);
        }
        return debtorNameField;
    }

    /**
     * <ul>
     * <li>This method is used to display the arbitrary field Text box values.</li>
     * </ul>
     * 
     * @return SBTextField debtorCodeField
     */
    public SBTextField getdebtorCodeField() {
        // This method is for DebtorCode Text Field
        if (debtorCodeField == null) {
            debtorCodeField = new SBTextField("debtorCodeField");
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(debtorCodeField, 150);
        }
        return debtorCodeField;
    }

    /**
     * <ul>
     * <li>This method is used to display accountNumberField</li>
     * </ul>
     * 
     * @return SBTextField accountNumberField
     */
    public SBTextField getaccountNumberField() {
        // This method is for AccountNumber Text Field
        if (accountNumberField == null) {
            accountNumberField = new SBTextField("accountNumberField");
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(accountNumberField, 150);
        }
        return accountNumberField;
    }

    /**
     * <ul>
     * <li>This method is used to display ibanField</li>
     * </ul>
     * 
     * @return SBTextField ibanField
     */
    public SBTextField getibanField() {
        // This method is for IBAN Text Field
        if (ibanField == null) {
            ibanField = new SBTextField("ibanField");
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(ibanField, 150);
        }
        return ibanField;
    }

    /**
     * <ul>
     * <li>This method is used to display sortCodeField</li>
     * </ul>
     * 
     * @return SBTextField sortCodeField
     */
    public SBTextField getsortCodeField() {
        // SortCode Text Field
        if (sortCodeField == null) {
            sortCodeField = new SBTextField("sortCodeField");
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(sortCodeField, 150);
        }
        return sortCodeField;
    }

    /**
     * <ul>
     * <li>This method is used to display bicField</li>
     * </ul>
     * 
     * @return SBTextField bicField
     */
    public SBTextField getbicField() {
        // This method is for BIC Text Field
        if (bicField == null) {
            bicField = new SBTextField("bicField");
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(bicField, 150);
        }
        return bicField;
    }

    /**
     * <ul>
     * <li>This method is used to display bankNameField</li>
     * </ul>
     * 
     * @return SBTextField bankNameField
     */
    public SBTextField getbankNameField() {
        // This method is for BankName Text Field
        if (bankNameField == null) {
            bankNameField = new SBTextField("bankNameField");
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(bankNameField, 150);
        }
        return bankNameField;
    }

    /**
     * <ul>
     * <li>This method is used to get accountTypeField</li>
     * </ul>
     * 
     * @return SBTextField accountTypeField
     */
    public SBTextField getaccountTypeField() {
        // This method is for AccountType Text Field
        if (accountTypeField == null) {
            accountTypeField = new SBTextField("accountTypeField");
            // Putting dimension as Preferred ,Minimum and Maximum Size
            PaymentConstants.setDimension(accountTypeField, 150);
        }
        return accountTypeField;
    }

    /**
     * <ul>
     * <li>This method is used to get searchBtn</li>
     * </ul>
     * 
     * @return SBI18NButton searchbtn
     */
    public SBI18NButton getSearchBtn() {
        // This method is for Search button
        if (searchbtn == null) {
            searchbtn = new SBI18NButton("INIsearch");
        }
        return searchbtn;
    }

    /**
     * <ul>
     * <li>This method fills the collection type combo, sorted by profile name</li>
     * </ul>
     * 
     * @param collectionTypes
     */
    @SuppressWarnings("rawtypes")
    public void setCollectionCombo(List collectionTypes) {
        SBJComboBox collectionCombo = getcollectionTypeCombo();
        // This will remove all elements of Combo Box
        if (collectionCombo.getItemCount() > 0) {
            collectionCombo.removeAllItems();
        }
        // A null list leaves the combo empty, with nothing selected.
        if (collectionTypes != null) {
            // Sorting the list of Collection Types
            Collections.sort(collectionTypes, new CollectionTypeSorter());
            // Adding the collection type values into combo box
            for (int i = 0; i < collectionTypes.size(); i++) {
                // Setting the items in CollectionType combo
                collectionCombo.addItem(collectionTypes.get(i));
            }
        }
        // set the selected index of ComboBox
        getcollectionTypeCombo().setSelectedIndex(-1);
        this.repaint();
        this.validate();
    }

    /**
     * <ul>
     * <li>This Comparator class compares two {@link CustomerPaymentProfileTO} by name, ignoring
     * case</li>
     * </ul>
     */
    private class CollectionTypeSorter implements Comparator<CustomerPaymentProfileTO> {

        @Override
        public int compare(CustomerPaymentProfileTO obj1, CustomerPaymentProfileTO obj2) {
            // Names differing only in case compare as equal, so their order stays as it was in the
            // list.
            return obj1.getCustomerPaymentProfileName().compareToIgnoreCase(obj2.getCustomerPaymentProfileName());
        }
    }

    /**
     * <ul>
     * <li>This method is to set the country list in country combo</li>
     * </ul>
     * 
     * @param countryList {@link List}
     */
    public void setCountryComboList(List countryList) {

        // The combo is filled only while it is empty, so later calls with a new list have no
        // effect. When it is empty, countryList must be non-null and hold only CountryTO items.
        if (getcountryCombo().getItemCount() <= 0) {
            for (int i = 0; i < countryList.size(); i++) {
                getcountryCombo().addItem((CountryTO) countryList.get(i));
            }
            getcountryCombo().setSelectedIndex(-1);
        }
    }

    public boolean getPanelflag() {
        return panelflag;
    }

    public void setPanelflag(boolean panelflag) {
        this.panelflag = panelflag;
    }

    /**
     * Unlike getReset, this returns the field as it stands, without creating the button.
     */
    public SBI18NButton getResetbtn() {
        return resetbtn;
    }

    /**
     * Replacing the button after getBtnPanel has run does not change the button already placed in
     * the button panel.
     */
    public void setResetbtn(SBI18NButton resetbtn) {
        this.resetbtn = resetbtn;
    }

    public SBI18NButton getSearchbtn() {
        return searchbtn;
    }

    /**
     * Replacing the button after getBtnPanel has run does not change the button already placed in
     * the button panel.
     */
    public void setSearchbtn(SBI18NButton searchbtn) {
        this.searchbtn = searchbtn;
    }

}
