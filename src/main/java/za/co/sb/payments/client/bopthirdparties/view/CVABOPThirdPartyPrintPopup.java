/*
 * Popup panel that lets the user choose a sort order, by name or by identification number, and
 * turns the third-party records handed to it into a sorted print list. The constructor builds the
 * layout at once: a note row, a bordered group of two radio buttons sharing one ButtonGroup, and a
 * Print/Cancel row. When the flow calls setupForFetchReportTO with "Print", each record in
 * selectedListTO is mapped field by field into a print entry, resolving country codes, enum keys
 * and status codes to display text. The entries are sorted according to the selected radio button
 * and stored in printListTO, which fetchReportTO later returns. setSelectedListTO must therefore
 * be called before Print is handled.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyPrintListTO;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyPrintTO;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyTO;
import za.co.sb.platform.common.directory.IdentificationType;
import za.co.sb.platform.common.directory.SubmissionMechanism;

public class CVABOPThirdPartyPrintPopup extends SBPanel implements
    ScreenComponent {
  private static final long serialVersionUID = 1171611077446213149L;
  private SBPanel sortPanel = null;
  private SBPanel buttonPanel = null;
  private SBI18NRadioButton bopNameRadioButton = null;
  private SBI18NRadioButton idNumberRadioButton = null;
  /**
   * Created with the field, so it exists before either lazy radio-button getter adds its button;
   * sharing it keeps exactly one sort option selected.
   */
  private ButtonGroup sortGroup = new ButtonGroup();
  private SBNavButton closeBtn = null;
  private SBNavButton printBtn = null;
  /**
   * sortSubPanelTitle frames the inner radio-button panel and borderFilter frames the outer panel
   * that wraps it, giving two nested titled borders.
   */
  private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder(
      "PAY_INIsortOrder");
  private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder(
      "PAY_INIbopThirdPartyPrintSortOptions");
  private SBPanel notePnl;
  private SBI18NLabel noteQuoteLbl;
  private SBPanel sortPnl;
  /**
   * Replaced with a new object on every Print, so entries from an earlier print never carry over.
   */
  private BOPThirdPartyPrintListTO printListTO;
  /**
   * Reused for every record in the loop; after a Print it refers to the last entry built.
   */
  private BOPThirdPartyPrintTO printTO;
  /**
   * Supplied by the caller through setSelectedListTO and used as given; null or empty produces a
   * print list with no entries.
   */
  private List<BOPThirdPartyTO> selectedListTO;
  /** Entity Status **/
  public static final String ENTITY_STATUS = "E";
  /** Individual Status **/
  public static final String INDIVIDUAL_STATUS = "I";
  /** Male **/
  public static final String MALE = "M";
  /** Female **/
  public static final String FEMALE = "F";

  /**
   * The whole layout is built here, which is why initializeAndLayoutComponents has nothing to do.
   */
  public CVABOPThirdPartyPrintPopup()
  {
    initialize();
  }

  /**
   * Sorts the print entries by name.
   */
  private static class PrintListByNameComparator
      implements
        Comparator<BOPThirdPartyPrintTO>
  {
    @Override
    public int compare(BOPThirdPartyPrintTO to1, BOPThirdPartyPrintTO to2)
    {
      // Expects a non-null name on both entries. "Smith" and "smith" compare equal.
      return to1.getName()
          .compareToIgnoreCase(to2.getName());
    }
  }

  /**
   * Sorts the print entries by identification number.
   */
  private static class PrintListByIdComparator
      implements
        Comparator<BOPThirdPartyPrintTO>
  {
    @Override
    public int compare(BOPThirdPartyPrintTO to1, BOPThirdPartyPrintTO to2)
    {
      // Case-insensitive, so "ab12" and "AB12" sort as equal; both entries need a non-null
      // identification number or the comparison throws NullPointerException.
      return to1.getIdentificationNumber()
          .compareToIgnoreCase(to2.getIdentificationNumber());
    }
  }

  public void initialize()
  {
    // Stacks three full-width rows in column 0: note at y 0, sort options at y 1, buttons at y 2,
    // each with weightY 0 so rows keep their preferred height.
    setLayout(new GridBagLayout());
    FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
    fluentGridBagHelper.x(0).y(0).anchorNW().insets(5, 10, 5, 5).weightX(1f)
        .weightY(0f).fillHoriz().add(getPnlNote());
    fluentGridBagHelper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1f)
        .weightY(0f).fillHoriz().add(getSort());
    fluentGridBagHelper.x(0).y(2).anchorNW().insets(5, 10, 5, 5).weightX(1f)
        .weightY(0f).fillHoriz().add(getButtonPanel());
  }

  /**
   * This method creates the panel that holds the sort option radio buttons
   * and adds them to that panel.
   * 
   */
  public SBPanel getSortPanel()
  {

    // Lazy creation means repeated calls return the same panel and the buttons are only added
    // once.
    if (sortPanel == null) {

      sortPanel = new SBPanel();
      sortPanel.setLayout(new GridBagLayout());
      sortPanel.setBorder(sortSubPanelTitle);

      FluentGridBagHelper helper = new FluentGridBagHelper(sortPanel);
      // Name option goes on row 0 and identification option on row 1, both left-aligned with a
      // wide right inset.
      helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30).weightX(0.5f)
          .weightY(0f).fillHoriz().addSimpleField("name",
              getBOPNameRadioButton(), false, FillBehavior.NONE, null);
      helper.x(0).y(1).anchorNW().insets(5, 5, 5, 30).weightX(0.5f)
          .weightY(0f).fillHoriz().addSimpleField("regNumber",
              getBOPIdnNumberRadioButton(), false, FillBehavior.NONE, null);
    }
    return sortPanel;
  }

  /**
   * Return the Sort By name Radio button
   */

  public SBI18NRadioButton getBOPNameRadioButton()
  {
    if (bopNameRadioButton == null) {
      bopNameRadioButton = new SBI18NRadioButton(
          "PAY_INIbopThirdPartyName");
      // Name is the default; because the print setup sorts by ID whenever name is not selected,
      // the list is sorted by name unless the user switches.
      bopNameRadioButton.setSelected(true);
      // Joining the shared group makes selecting the ID button clear this one.
      sortGroup.add(bopNameRadioButton);
    }
    return bopNameRadioButton;
  }

  /**
   * Create the Note Panel.
   * 
   */
  private SBPanel getPnlNote()
  {
    if (notePnl == null) {

      notePnl = new SBPanel();
      notePnl.setLayout(new GridBagLayout());

      FluentGridBagHelper helper = new FluentGridBagHelper(notePnl);
      // An empty label with weightX 1 takes all spare width in column 0, pushing the bold quote
      // label and the order text to the right.
      helper.x(0).y(0).weightX(1f).weightY(0f).anchorNW().fillHoriz()
          .insets(0, 0, 0, 0).add(new SBLabel());

      noteQuoteLbl = new SBI18NLabel("INInoteQuote");
      Font noteLblFont = noteQuoteLbl.getFont();
      // Builds a bold copy of the label's current font, keeping its family and size.
      noteQuoteLbl.setFont(
          new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
      helper.x(1).y(0).weightX(0f).weightY(0f).anchorNW().fillHoriz()
          .insets(0, 0, 0, 0).add(noteQuoteLbl);

      helper.x(2).y(0).weightX(0f).weightY(0f).anchorNW().fillHoriz()
          .insets(0, 0, 0, 0).add(new SBI18NLabel("PAY_INIbopThirdPartyOrder"));
    }
    return notePnl;
  }

  /**
   * Create the Sort Panel.
   * 
   */
  private SBPanel getSort()
  {
    if (sortPnl == null) {
      sortPnl = new SBPanel();
      sortPnl.setLayout(new GridBagLayout());
      sortPnl.setBorder(borderFilter);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      // Fill BOTH with weight 1 makes the inner titled panel fill the whole outer bordered panel.
      gbc.fill = GridBagConstraints.BOTH;
      sortPnl.add(this.getSortPanel(), gbc);
    }

    return sortPnl;
  }

  /**
   * Return the Sort By Id Number Radio button
   */

  public SBI18NRadioButton getBOPIdnNumberRadioButton()
  {
    if (idNumberRadioButton == null) {
      // Not preselected; the name button holds the default selection.
      idNumberRadioButton = new SBI18NRadioButton("PAY_INIregIdNumber");
      sortGroup.add(idNumberRadioButton);
    }
    return idNumberRadioButton;
  }

  /**
   * This method creates the button panel which contains the print and
   * cancel buttons.
   * 
   */
  public SBPanel getButtonPanel()
  {

    if (buttonPanel == null) {

      buttonPanel = new SBPanel();
      buttonPanel.setLayout(new GridBagLayout());

      FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
      // Print gets weightX 0.9 and a 70-pixel right inset, Cancel weightX 1, which spreads the two
      // buttons across the row.
      helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f)
          .weightY(0f).fillHoriz().addSimpleField("PrintAction",
              getPrintButton(), false, FillBehavior.NONE, null);
      helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1f)
          .weightY(0f).fillHoriz().addSimpleField("OnClickCancel",
              getCancelButton(), false, FillBehavior.NONE, null);
    }
    return buttonPanel;
  }

  /**
   * This returns the close button for the button panel
   */
  public SBNavButton getCancelButton()
  {
    if (closeBtn == null) {
      closeBtn = new SBNavButton("Cancel", "INIcancel");
      // Cancel is sized to 100 and Print to 60 through the shared sizing helper.
      UserUtilities.setSBComponetsDimension(closeBtn, 100);
    }
    return closeBtn;
  }

  /**
   * This returns the print button for the button panel
   */
  public SBNavButton getPrintButton()
  {
    if (printBtn == null) {
      printBtn = new SBNavButton("Print", "INIprint");
      UserUtilities.setSBComponetsDimension(printBtn, 60);
    }
    return printBtn;
  }

  @Override
  public Object fetchInitializationData()
  {
    // Nothing is fetched here; the records to print come only through setSelectedListTO.
    return null;
  }

  public void initializeAndLayoutComponents()
  {
  }

  public void notifyAction(String action)
  {
  }

  /**
   * Any action other than "Print" returns the current printListTO untouched, which is null until a
   * Print has been handled.
   */
  public Object setupForFetchReportTO(String action)
  {
    if ("Print".equals(action)) {

      printListTO = new BOPThirdPartyPrintListTO();
      // BOPThirdParty printing to be done for multiple records
      if (getSelectedListTO() != null && getSelectedListTO().size() > 0) {

        // Each selected record becomes its own new print entry, added in selection order before
        // sorting.
        for (BOPThirdPartyTO bopTO : getSelectedListTO()) {

          printTO = new BOPThirdPartyPrintTO();
          // The category is appended to a key prefix, so a category of E looks up
          // PAY_INIbopThirdPartyEntityStatusE.
          String statusKey = String.valueOf(bopTO.getEntityCategory());
          printTO.setEntityStatus(Internationalizer.getInstance()
              .retrieveValue("PAY_INIbopThirdPartyEntityStatus"
                  + statusKey));

          // A country code the lookup cannot resolve leaves the country name unset instead of
          // failing.
          CountryTO countryTO = CountryDetails.getInstance().getCountry(bopTO
              .getPhysicalAddressCountryCode());
          if (countryTO != null) {
            printTO.setPhysicalAddressCountry(countryTO.getCountryName());
          }

          countryTO = CountryDetails.getInstance().getCountry(bopTO
              .getPostalAddressCountryCode());
          if (countryTO != null) {
            printTO.setPostalAddressCountry(countryTO.getCountryName());
          }

          printTO.setName(bopTO.getName());
          printTO.setSurname(bopTO.getSurname());
          printTO.setIdentificationNumber(bopTO.getIdentificationNumber());
          // Converts the stored mechanism to its enum and then to display text; unlike the
          // identification type just below, this lookup has no null check on the source value.
          printTO.setSubmissionMechanism(Internationalizer.getInstance()
              .retrieveValue(SubmissionMechanism.valueOfEnum(bopTO
                  .getSubmissionMechanism()).getI18nKey()));
          // The identification type is resolved only when a key is present; otherwise the field
          // stays unset.
          if (bopTO.getIdentificationTypeKey() != null) {

            printTO.setIdentificationType(Internationalizer.getInstance()
                .retrieveValue(
                    IdentificationType.valueOf(bopTO
                        .getIdentificationTypeKey()).getI18nKey()));
          }
          countryTO = CountryDetails.getInstance().getCountry(bopTO
              .getPassportCountry());
          if (countryTO != null) {
            printTO.setPassportCountry(countryTO.getCountryName());
          }
          printTO.setTaxNumber(bopTO.getTaxNumber());
          printTO.setVatNumber(bopTO.getVatNumber());
          printTO.setCustomsNumber(bopTO.getCustomsNumber());

          // Gender is matched case-insensitively against M and F; null or any other value leaves
          // it unset.
          if (bopTO.getGender() != null && bopTO.getGender()
              .equalsIgnoreCase(MALE)) {
            printTO.setGender(
                Internationalizer.getInstance().retrieveValue("INImale"));
          } else if (bopTO.getGender() != null && bopTO.getGender()
              .equalsIgnoreCase(FEMALE)) {
            printTO.setGender(
                Internationalizer.getInstance().retrieveValue("INIfemale"));
          }
          if (bopTO.getBirthDate() != null) {
            // Renders the date in the medium date style with no time part, in the server time
            // zone.
            String dob = DateConverter2.renderDateAsString(
                bopTO.getBirthDate(), SBDateFormats.MEDIUM,
                SBDateFormats.NONE, SBTimeZones.SERVER);
            printTO.setBirthDate(dob);
          }
          String status;
          // Action "N" is resolved from the action alone; every other action combines the action
          // with the authorisation status.
          if ("N".equals(bopTO.getAction())) {
            status = Internationalizer.getInstance()
                .retreiveEntityStatus(bopTO.getAction());
          } else {
            status = Internationalizer.getInstance()
                .retreiveAuthorisationStatus(bopTO.getAction(),
                    bopTO.getAuthoriseStatus());
          }
          printTO.setBopStatus(status);
          printTO.setPhysicalAddressLine1(bopTO.getPhysicalAddressLine1());
          printTO.setPhysicalAddressLine2(bopTO.getPhysicalAddressLine2());
          printTO
              .setPhysicalAddressSuburb(bopTO.getPhysicalAddressSuburb());
          printTO.setPhysicalAddressTownName(bopTO.getPhysicalAddressTownName());
          printTO.setPhysicalAddressPostalCode(
              bopTO.getPhysicalAddressPostalCode());
          printTO.setPhysicalAddressCountrySubDivision(
              bopTO.getPhysicalAddressCountrySubDivision());
          countryTO = CountryDetails.getInstance().getCountry(bopTO
              .getPhysicalAddressCountryCode());
          if (countryTO != null) {
            printTO.setPhysicalAddressCountry(countryTO.getCountryName());
          }

          printTO.setPostalAddressLine1(bopTO.getPostalAddressLine1());
          printTO.setPostalAddressLine2(bopTO.getPostalAddressLine2());
          printTO
              .setPostalAddressSuburb(bopTO.getPostalAddressSuburb());
          printTO.setPostalAddressCity(bopTO.getPostalAddressCity());
          printTO
              .setPostalAddressPostCode(bopTO.getPostalAddressPostCode());
          printTO.setPostalAddressState(bopTO.getPostalAddressState());
          countryTO = CountryDetails.getInstance().getCountry(bopTO
              .getPostalAddressCountryCode());
          if (countryTO != null) {
            printTO.setPostalAddressCountry(countryTO.getCountryName());
          }
          printTO.setContactName(bopTO.getContactName());
          printTO.setContactSurname(bopTO.getContactSurname());
          printTO
              .setContactEmailAddress(bopTO.getContactEmailAddress());
          printTO.setContactFaxNumber(bopTO.getContactFaxNumber());
          printTO.setContactPhoneNumber(bopTO.getContactPhoneNumber());
          printTO.setContactMobileNumber(bopTO.getContactMobileNumber());

          // The list is created only when the first entry is about to be added.
          if (printListTO.getList() == null) {
            printListTO.setList(new ArrayList<BOPThirdPartyPrintTO>());
          }

          printListTO.getList().add(printTO);
        }
      }
      // Set on every Print, whether or not any entries were built.
      printListTO.setBic("SBLOGO");
      // Sort by name when selected, otherwise by identification number
      if (getBOPNameRadioButton().isSelected()) {
        // Collections.sort is stable, so entries with equal names keep their selection order.
        Collections.sort(printListTO.getList(),
            new PrintListByNameComparator());
      } else {
        Collections.sort(printListTO.getList(),
            new PrintListByIdComparator());
      }

      setPrintListTO(printListTO);
      // After the list is built and stored, the Cancel action is fired through the flow
      // controller; the stored list stays available to fetchReportTO.
      FlowFactory.getInstance().getFlowController().fireAction("Cancel");
    }
    return printListTO;
  }

  /**
   * Ignores both arguments and returns the list built by the last Print setup, or null if none
   * ran.
   */
  public TransferObject fetchReportTO(Object objectFromSetup, String action)
  {
    return printListTO;
  }

  public void setInitializationDataOnScreen(Object dataFromFetch)
  {
  }

  public List<BOPThirdPartyTO> getSelectedListTO()
  {
    return selectedListTO;
  }

  public void setSelectedListTO(List<BOPThirdPartyTO> selectedListTO)
  {
    // Stores the caller's list reference as is; it must be set before Print is handled.
    this.selectedListTO = selectedListTO;
  }

  public BOPThirdPartyPrintListTO getPrintListTO()
  {
    return printListTO;
  }

  public void setPrintListTO(BOPThirdPartyPrintListTO printListTO)
  {
    this.printListTO = printListTO;
  }

}
