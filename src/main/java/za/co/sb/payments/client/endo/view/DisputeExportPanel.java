/*
 * An abstract Swing panel lets the user pick an export format and a target file, then writes
 * dispute data in one of two ways. The CSV and fixed-length formats are written locally by a
 * subclass's writeToFile. The XML and flat-file formats are fetched from the server as a download.
 * Components are built lazily by their getters and placed by initialize. The export button's
 * listener prepares the target in setupForBackgroundTask, keeps it in a listener field, writes in
 * performBackgroundTask and reports in updateScreen, so setup must run before the write.
 */
package za.co.sb.payments.client.endo.view;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.download.entity.DownloadEntity;
import za.co.sb.core.client.components.download.entity.DownloadState;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionListTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionTO;
import za.co.sb.payments.transactionsreportsservice.to.LegacyExportTransactionQueryTO;
import za.co.sb.payments.transactionsreportsservice.to.TransactionPKTO;

public abstract class DisputeExportPanel extends SBPanel implements ScreenComponent {

  private static final long serialVersionUID = 6450295519989782872L;
  private SBI18NButton exportButton = null;
  private SBNavButton closeButton = null;
  private JComboBox<ComboBoxItem> standardExportComboBox = null;
  private SBPanel exportselectPanel = null;
  private SBPanel buttonPanel = null;
  /**
   * Titled border of the format panel; "Mandatory" marks the combo box as required.
   */
  private SBI18NMandatoryTitledBorder exportSelectionPanelTitle =
          new SBI18NMandatoryTitledBorder("PAY_INIexportFormatTypes");
  /**
   * These filter instances are compared by identity in getDelimiterForFilter, so the chooser must
   * be given these exact objects, not equal copies.
   */
  public static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer
          .getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");
  public static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer
          .getInstance().retrieveValue("PAY_INIfixedLength"), "txt");

  /**
   * The format labels are looked up once, when the class loads, so every panel shows the text of
   * the locale active at that time.
   */
  private static final String CSV_FORMAT_NAME =
          Internationalizer.getInstance().retrieveValue("PAY_INInbolCsvFormat");

  private static final String FIXED_FORMAT_NAME =
          Internationalizer.getInstance().retrieveValue("PAY_INInbolFixedFormat");

  private static final String XML_FORMAT_NAME =
          Internationalizer.getInstance().retrieveValue("PAY_INInbolXml");

  private static final String FLAT_FILE_FORMAT_NAME =
          Internationalizer.getInstance().retrieveValue("PAY_INInbolFlatFile");

  private static final String XML_FORMAT_NAME_WITH_EXT =
          Internationalizer.getInstance().retrieveValue("PAY_INInbolXmlFilter");
  private static final String XML_FORMAT = "xml";
  private static final FileFilter XML_FILTER =
          new FileNameExtensionFilter(XML_FORMAT_NAME_WITH_EXT, XML_FORMAT);

  /**
   * When non-null, this adds the "xml" and "flat" combo entries at indexes 2 and 3. Together with
   * getSelectedIndex() > 1 it routes an export to the server download.
   */
  protected DisputeTransactionListTO disputeTransactionListTO;
  /**
   * Rebuilt on each export in setupForBackgroundTask, using the delimiter of the chosen filter.
   * Subclasses write through it in writeToFile, so it is null until the first export reaches that
   * step.
   */
  public DisputeExport disputeExport;

  /**
   * Layout the screen
   */
  public void initialize() {
    this.setLayout(new GridLayout());
    FluentGridBagHelper gridHelper = new FluentGridBagHelper(this);

    // The format panel takes 0.95 of the vertical weight; the button row below has weight 0 and
    // keeps its natural height.
    gridHelper.x(0).y(0).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0.95f).fillBoth()
            .add(getExportSelectPanel());

    gridHelper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0).fillHoriz()
            .add(getButtonPanel());

  }

  /**
   * Retrieve instances of the export select panel
   * 
   * @return exportselectPanel
   */
  public SBPanel getExportSelectPanel() {
    // Built once; later calls return the same panel and its combo box.
    if (exportselectPanel == null) {
      exportselectPanel = new SBPanel();
      exportselectPanel.setLayout(new GridBagLayout());
      exportselectPanel.setBorder(exportSelectionPanelTitle);
      FluentGridBagHelper gridHelper = new FluentGridBagHelper(exportselectPanel);
      gridHelper
              .x(0)
              .y(0)
              .anchorNW()
              .insets(0, 20, 70, 5)
              .weightX(1)
              .weightY(0.3f)
              .addSimpleField("StandardFormatComboBox", getStandardExportComboBox(), false,
                      FillBehavior.NONE, "PAY_INIselectExportFormatCollectionPopup");
    }
    return exportselectPanel;
  }

  /**
   * getStandardExportComboBox
   * 
   * @return standardExportComboBox
   */
  public JComboBox<ComboBoxItem> getStandardExportComboBox() {

    // The list is checked only when the combo box is first built. If disputeTransactionListTO is
    // set later, the XML and flat entries never appear. The keys "csv", "fixedLength", "xml" and
    // "flat" are matched by prepareFileChooser and writeToLegacyFile.
    if (standardExportComboBox == null) {
      standardExportComboBox = new JComboBox<ComboBoxItem>();
      standardExportComboBox.addItem(new ComboBoxItem("csv", CSV_FORMAT_NAME));
      standardExportComboBox.addItem(new ComboBoxItem("fixedLength", FIXED_FORMAT_NAME));
      if (disputeTransactionListTO != null) {
        standardExportComboBox.addItem(new ComboBoxItem("xml", XML_FORMAT_NAME));
        standardExportComboBox.addItem(new ComboBoxItem("flat", FLAT_FILE_FORMAT_NAME));
      }
    }
    return standardExportComboBox;
  }

  /**
   * Get button panel.
   * 
   * @return a JPanel.
   */
  public SBPanel getButtonPanel() {

    if (buttonPanel == null) {

      buttonPanel = new SBPanel();
      buttonPanel.setLayout(new GridBagLayout());

      FluentGridBagHelper gridHelper = new FluentGridBagHelper(buttonPanel);
      // Weights 0.9 and 1 split the spare width between the export and cancel cells.
      gridHelper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0f).fillHoriz()
              .addSimpleField("export", getExportButton(), false, FillBehavior.NONE, null);
      gridHelper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1).weightY(0f).fillHoriz()
              .addSimpleField("OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
    }
    return buttonPanel;
  }

  /**
   * export button
   * 
   * @return exportButton
   */
  public SBI18NButton getExportButton() {

    if (exportButton == null) {
      exportButton = new SBI18NButton("PAY_INIproceed");


      exportButton.addActionListener(new ThreadedActionListener() {
        // Set in setupForBackgroundTask and read in performBackgroundTask, so it carries the
        // chosen file between the two steps.
        private File createdFile;

        @Override
        public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
          resetMessage();
          JFileChooser fc = prepareFileChooser();
          FlowController flowController = FlowFactory.getInstance().getFlowController();
          try {
            // The glasspane is off while the save and overwrite dialogs are shown. The finally
            // block turns it back on at every exit, including a cancel that returns false.
            flowController.deactivateGlasspane();

            int option = fc.showSaveDialog(DisputeExportPanel.this);

            // Closing or cancelling the chooser returns false, so no file is created or written.
            if (option != JFileChooser.APPROVE_OPTION) {
              return false;
            }
            File chosenFile = fc.getSelectedFile();
            createdFile =
                    ExportUtils.fetchOutputFile(chosenFile, (FileNameExtensionFilter) fc
                            .getFileFilter());

            // With XML_FILTER chosen, the delimiter is null. That filter is offered only for the
            // server formats, whose write path does not use disputeExport.
            disputeExport =
                    new DisputeExport(getDelimiterForFilter(fc.getFileFilter()));
            // An existing file is overwritten only after OK in the confirm dialog; Cancel or
            // closing the dialog returns false.
            if (!createdFile.exists()) {
              return true;
            } else {
              int option1 =
                      JOptionPane.showConfirmDialog(null, Internationalizer.getInstance()
                              .retrieveValue("PAY_WRNfileOverwrite"), "Confirm Overwrite",
                              JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
              return (option1 == JOptionPane.OK_OPTION);
            }
          } finally {
            flowController.activateGlasspane();
          }
        }

        @Override
        public Object performBackgroundTask(ThreadedActionContext actionContext) {
          // Indexes 2 and 3 ("xml", "flat") exist only when the list is set. They are written by a
          // server download that returns its own success. Other formats are written locally and
          // reported as true.
          if (disputeTransactionListTO != null
                  && getStandardExportComboBox().getSelectedIndex() > 1) {
            return writeToLegacyFile(createdFile.getAbsolutePath());
          } else {
            writeToFile(createdFile);
            return true;
          }
        }

        @Override
        public void updateScreen(ThreadedActionContext actionContext) {
          FlowController flowController = FlowFactory.getInstance().getFlowController();
          flowController.deactivateGlasspane();
          // Only Boolean.TRUE shows the success dialog. A failed or cancelled download gives
          // false, and the popup stays open with no message.
          if (!Boolean.TRUE.equals(actionContext.getResultOfBackgroundTask())) {
            return;
          }
          SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess",
                  "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] { "INIok" });
          // "Cancel" is the same action key the cancel button carries, so a successful export
          // closes the popup as Cancel would.
          FlowFactory.getInstance().getFlowController().fireAction("Cancel");
        }
      });
    }
    return exportButton;
  }

  private boolean writeToLegacyFile(String absolutePath) {
    // Builds a query with the customer context id, the user id, the format and report type
    // "DISPUTE", plus one key per listed dispute. The server writes the result to absolutePath
    // through the flow controller's download.
    FlowController flowController = FlowFactory.getInstance().getFlowController();
    LegacyExportTransactionQueryTO legacyExportTransactionQueryTO =
            new LegacyExportTransactionQueryTO();
    legacyExportTransactionQueryTO.setCustomerKey(flowController.getCustomerContext()
            .getContextId());
    legacyExportTransactionQueryTO.setUserId(UserSingleton.getPersonId());

    // Any key other than "xml" maps to FLAT_FILE; only "flat" reaches this method besides "xml".
    String format =
            "xml".equals(((ComboBoxItem) getStandardExportComboBox().getSelectedItem()).getKey()) ? "ISO_20022_XML"
                    : "FLAT_FILE";

    legacyExportTransactionQueryTO.setSelectedFormat(format);
    legacyExportTransactionQueryTO.setReportType("DISPUTE");
    // Keys go through a HashSet before being copied into a list, so the order sent follows the
    // set's iteration, not the dispute list.
    Set<TransactionPKTO> transactionKeys = new HashSet<TransactionPKTO>();
    for (DisputeTransactionTO disputeTransactionTO : disputeTransactionListTO
            .getDisputeTransactionTOs()) {
      TransactionPKTO e = new TransactionPKTO();
      e.setInstructionKey(BigInteger.valueOf(disputeTransactionTO.getInstructionKey()));
      e.setTransactionId(BigInteger.valueOf(disputeTransactionTO.getTransactionId()));
      transactionKeys.add(e);
    }
    legacyExportTransactionQueryTO.setTransactions(new ArrayList<TransactionPKTO>(
            transactionKeys));
    DownloadEntity download = flowController.download("DownloadLegacyExportAction", legacyExportTransactionQueryTO,
            absolutePath);
    // The download runs on the download manager's thread, so this waits, off the event thread,
    // until it has ended.
    while (download.getState() != DownloadState.DOWNLOADED && download.getState() != DownloadState.FAILED
            && download.getState() != DownloadState.CANCELED) {
      // Checks the state every 50,000,000 ns, that is every 50 ms.
      LockSupport.parkNanos(50000000L);
    }
    // Only DOWNLOADED counts as success; FAILED and CANCELED both return false.
    return download.getState() == DownloadState.DOWNLOADED;
  }

  /**
   * Preselects CSV, or the tab filter for "fixedLength" and "flat". XML_FILTER is offered and preselected only for
   * the server-side formats.
   */
  private JFileChooser prepareFileChooser() {
    SBFileChooser fc = new SBFileChooser();
    ComboBoxItem selectedProfile = (ComboBoxItem) getStandardExportComboBox().getSelectedItem();
    // Starts as COMMA for every key; only "fixedLength" switches to TAB here, and "xml" and "flat"
    // are overridden below.
    DisputeExport.DelimiterType delimType = DisputeExport.DelimiterType.COMMA;
    if ("fixedLength".equals(selectedProfile.getKey())) {
      delimType = DisputeExport.DelimiterType.TAB;
    }
    fc.addChoosableFileFilter(CSV_FILTER);
    fc.addChoosableFileFilter(TAB_FILTER);
    fc.setFileFilter(getFilterForDelimiter(delimType));
    // This is the same test performBackgroundTask uses to pick the server download, so XML_FILTER
    // is offered exactly when that path will run.
    if (disputeTransactionListTO != null && getStandardExportComboBox().getSelectedIndex() > 1) {
      fc.addChoosableFileFilter(XML_FILTER);
      if ("xml".equals(selectedProfile.getKey())) {
        fc.setFileFilter(XML_FILTER);
      } else if ("flat".equals(selectedProfile.getKey())) {
        fc.setFileFilter(TAB_FILTER);
      }
    }
    return fc;
  }

  /**
   * write the disputes to a file
   * 
   * @param outputFile
   */
  public abstract void writeToFile(File outputFile);

  /**
   * cancel button
   * 
   * @return closeButton
   */
  public SBNavButton getCancelButton() {

    if (closeButton == null) {
      // The "Cancel" action key here is the one fired by updateScreen after a successful export.
      closeButton = new SBNavButton("Cancel", "INIcancel");
    }
    return closeButton;
  }

  /**
   * @param exportButton the exportButton to set
   */
  public void setExportButton(SBI18NButton exportButton) {
    // A button set before getExportButton is first called is used as given, without the export
    // listener, because the getter builds and wires a button only when the field is null.
    this.exportButton = exportButton;
  }

  public void initializeAndLayoutComponents() {
    initialize();
  }

  @Override
  public Object fetchInitializationData() {
    // This panel needs no initialization data, so it returns null.
    return null;
  }

  public void setInitializationDataOnScreen(Object dataFromFetch) {
  }

  public void notifyAction(String actionKey) {

  }

  /**
   * Maps the delimiter to the static filter instance that the chooser preselects; any other
   * delimiter gives null.
   */
  private FileFilter getFilterForDelimiter(DisputeExport.DelimiterType delimiter) {
    switch (delimiter) {
      case COMMA:
        return CSV_FILTER;
      case TAB:
        return TAB_FILTER;
      default:
        return null;
    }
  }

  /**
   * Compares by reference against the static filters. XML_FILTER, or any filter not added by
   * prepareFileChooser, gives null.
   */
  private DisputeExport.DelimiterType getDelimiterForFilter(FileFilter filter) {
    if (filter == CSV_FILTER) {
      return DisputeExport.DelimiterType.COMMA;
    } else if (filter == TAB_FILTER) {
      return DisputeExport.DelimiterType.TAB;
    } else {
      return null;
    }
  }

}
