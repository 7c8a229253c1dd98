/*
 * Builds a Swing panel that exports a list of BOP third-party records to a CSV file, sorted either
 * by display name or by identification number. Each component is created lazily by its getter, and
 * initializeAndLayoutComponents stacks four rows: a note, the format selector, the sort options
 * and the buttons. The list must be supplied through setSelectedListTO before Export is pressed.
 * The Export handler asks for a save location, then on a background worker sorts that same list in
 * place, writes it through BOPThirdPartyExporter and reports the absolute path of the file.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.bopthirdparties.utils.BOPThirdPartyExporter;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyTO;

/**
 * The <code>BOPThirdPartyExportPopup</code> class defines the layout of the BOP Third Party Export screen.
 */
public class BOPThirdPartyExportPopup extends SBPanel implements ScreenComponent
{
    private static final long serialVersionUID = -3711903626178584106L;
    private SBPanel sortPanel = null;
    private SBPanel buttonPanel = null;
    private SBI18NRadioButton bopNameRadioButton = null;
    private SBI18NRadioButton idNumberRadioButton = null;

    private ButtonGroup sortGroup = new ButtonGroup();
    private SBNavButton closeBtn = null;
    private SBNavButton exportBtn = null;
    private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder("PAY_INIsortOrder");
    private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("PAY_INIbopThirdPartyPrintSortOptions");
    private SBPanel notePnl;
    private SBPanel sortPnl;
    private SBJComboBox standardExportComboBox;
    private List<BOPThirdPartyTO> selectedListTO;
    private SBPanel exportStandardPanel;
    private SBI18NLabel standardExportLabel;

    /**
     * Built once when the class loads, with a localized description. It accepts files ending in
     * csv and serves as both an added filter and the default filter of every save dialog this
     * panel opens.
     */
    private static final FileFilter CSV_FILTER =
            new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");

    /**
     * The <code>BOPThirdPartyByNameComparator</code> class compares two {@link BOPThirdPartyTO} objects based on their
     * display name attributes
     */
    private static class BOPThirdPartyByNameComparator implements Comparator<BOPThirdPartyTO>
    {
        /**
         * Uses compareToIgnoreCase, so names such as "abc" and "ABC" compare as equal, and the
         * stable Collections.sort keeps such records in their incoming order.
         */
        @Override
        public int compare(BOPThirdPartyTO to1, BOPThirdPartyTO to2)
        {
            return to1.getDisplayName().compareToIgnoreCase(to2.getDisplayName());
        }
    }

    /**
     * The <code>BOPThirdPartyByIdComparator</code> class compares two {@link BOPThirdPartyTO} objects based on their
     * identification number attributes
     */
    private static class BOPThirdPartyByIdComparator implements Comparator<BOPThirdPartyTO>
    {
        /**
         * Identification numbers are compared as text, ignoring case, so "10" sorts before "9"
         * because the characters are compared one by one.
         */
        @Override
        public int compare(BOPThirdPartyTO to1, BOPThirdPartyTO to2)
        {
            return to1.getIdentificationNumber().compareToIgnoreCase(to2.getIdentificationNumber());
        }
    }

    /**
     * Holds the format choice: the label sits in row 0 and the combo box in row 1, both anchored
     * top-left and left at their natural size.
     */
    public SBPanel getExportSelectPanel()
    {
        if (exportStandardPanel == null)
        {
            exportStandardPanel = new SBPanel();
            exportStandardPanel.setLayout(new GridBagLayout());
            exportStandardPanel.setBorder(new SBI18NTitledBorder("PAY_INIselectFormat"));

            FluentGridBagHelper helper = new FluentGridBagHelper(exportStandardPanel);

            helper.x(0).y(0).anchorNW().insets(5, 5, 0, 5).weightX(1.0f).weightY(0.0f)
                    .addSimpleField("StandardFormatRadio", getStandardExportLabel(), false, FillBehavior.NONE, null);

            helper.x(0).y(1).anchorNW().insets(5, 5, 5, 5).weightX(1.0f).weightY(0.0f)
                    .addSimpleField("StandardFormatComboBox", getStandardExportComboBox(), false, FillBehavior.NONE,
                                    null);
        }
        return exportStandardPanel;
    }

    /**
     * Places the two sort radio buttons one above the other. They belong to sortGroup, so
     * selecting one clears the other.
     */
    public SBPanel getSortPanel()
    {
        if (sortPanel == null)
        {
            sortPanel = new SBPanel();
            sortPanel.setLayout(new GridBagLayout());
            sortPanel.setBorder(sortSubPanelTitle);

            FluentGridBagHelper helper = new FluentGridBagHelper(sortPanel);

            helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30).weightX(.5f).weightY(0.0f).fillHoriz()
                    .addSimpleField("name", getBOPNameRadioButton(), false, FillBehavior.NONE, null);
            helper.x(0).y(1).anchorNW().insets(5, 5, 5, 30).weightX(.5f).weightY(0.0f).fillHoriz()
                    .addSimpleField("regNumber", getBOPIdnNumberRadioButton(), false, FillBehavior.NONE, null);
        }
        return sortPanel;
    }

    public SBI18NRadioButton getBOPNameRadioButton()
    {
        if (bopNameRadioButton == null)
        {
            // Selected at creation, so the export is ordered by name unless the user picks the
            // other option; the null guard ensures the button is added to sortGroup only once.
            bopNameRadioButton = new SBI18NRadioButton("PAY_INIbopThirdPartyName");
            bopNameRadioButton.setSelected(true);
            sortGroup.add(bopNameRadioButton);
        }
        return bopNameRadioButton;
    }

    private SBPanel getPnlNote()
    {
        if (notePnl == null)
        {
            notePnl = new SBPanel();
            notePnl.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(notePnl);

            // The empty label in column 0 takes all of the spare width (weightX 1.0 against 0.0
            // for the other two columns), so the bold marker and the message are pushed to the
            // right edge of the row.
            helper.x(0).y(0).weightX(1.0f).weightY(0.0f).anchorNW().fillHoriz().insets(0, 0, 0, 0).add(new SBLabel());
            SBI18NLabel noteQuoteLbl = new SBI18NLabel("INInoteQuote");
            Font noteLblFont = noteQuoteLbl.getFont();
            // Derives a bold font from the label's own font, keeping its name and size.
            noteQuoteLbl.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
            helper.x(1).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(0, 0, 0, 5).add(noteQuoteLbl);
            helper.x(2).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(0, 0, 0, 0)
                    .add(new SBI18NLabel("PAY_INIbopThirdPartyExportOrder"));
        }
        return notePnl;
    }


    /**
     * Wraps the sort panel in a second panel with its own titled border, so the radio buttons
     * appear inside two nested titled frames; fill BOTH with both weights at 1.0 lets the inner
     * panel take all of the outer panel's space.
     */
    private SBPanel getSort()
    {
        if (sortPnl == null)
        {
            sortPnl = new SBPanel();
            sortPnl.setLayout(new GridBagLayout());
            sortPnl.setBorder(borderFilter);
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.BOTH;

            sortPnl.add(getSortPanel(), gbc);
        }
        return sortPnl;
    }

    public SBI18NRadioButton getBOPIdnNumberRadioButton()
    {
        if (idNumberRadioButton == null)
        {
            // Not preselected; because it shares sortGroup with the name button, choosing it
            // deselects sorting by name.
            idNumberRadioButton = new SBI18NRadioButton("PAY_INIregIdNumber");
            sortGroup.add(idNumberRadioButton);
        }
        return idNumberRadioButton;
    }

    public SBPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
            // Export goes in column 0 with a large right inset of 150 and Cancel in column 1,
            // which spaces the two buttons apart.
            helper.x(0).y(0).anchorNW().insets(5, 10, 5, 150).weightX(0.9f).weightY(0.0f).fillHoriz()
                    .addSimpleField("Export", getExportButton(), false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().insets(5, 30, 5, 10).weightX(1.0f).weightY(0.0f).fillHoriz()
                    .addSimpleField("OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
        }
        return buttonPanel;
    }

    public SBNavButton getCancelButton()
    {
        if (closeBtn == null)
        {
            closeBtn = new SBNavButton("Cancel", "INIcancel");
            // The width is fixed at 100 through UserUtilities; no listener is attached here.
            UserUtilities.setSBComponetsDimension(closeBtn, 100);
        }
        return closeBtn;
    }

    private SBNavButton getExportButton()
    {
        if (exportBtn == null)
        {
            // The null guard means the listener below is attached once, however often the getter
            // is called.
            exportBtn = new SBNavButton("Export", "PAY_INIbopExport");
            exportBtn.addActionListener(ev -> {
                // Proposes a file name made of the localized export title, a space and the current
                // date as eight digits (year, month, day).
                final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                final Date date = new Date();
                final String defaultname =
                        Internationalizer.getInstance().retrieveValue("PAY_INIBOPThirdPartyExport") + " "
                                + dateFormat.format(date);
                final SBFileChooser fileChooser = new SBFileChooser();
                fileChooser.setName("fileTest");
                fileChooser.setSelectedFile(new File(defaultname));
                fileChooser.addChoosableFileFilter(CSV_FILTER);
                fileChooser.setFileFilter(CSV_FILTER);

                // Any result other than approval, such as cancelling or closing the dialog, leaves
                // the handler without exporting.
                if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
                {
                    FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    // The object this call returns is not used.
                    FlowFactory.getInstance().getFlowController().getTO("ExportBopThirdParty");
                    // The sorting, writing and confirmation run in doInBackground, off the event
                    // thread, through SwingWorkerExecutor.
                    SwingWorkerExecutor.execute(new SwingWorker<Void, Void>()
                    {
                        @Override
                        protected Void doInBackground()
                                throws Exception
                        {
                            File file = fileChooser.getSelectedFile();
                            String filename = file.getName();
                            // Append the csv extension when the user typed none
                            if (!filename.contains("."))
                            {
                                filename = filename + "." + "csv";
                                file = new File(file.getParentFile(), filename);

                            }
                            // Collections.sort reorders the list object given to
                            // setSelectedListTO, so the caller's list keeps the new order after
                            // the export. One of the two buttons is always selected, because the
                            // name button starts selected and the group keeps one choice at a
                            // time.
                            if (getBOPNameRadioButton().isSelected())
                            {
                                Collections.sort(getSelectedListTO(), new BOPThirdPartyByNameComparator());
                            }
                            else if (getBOPIdnNumberRadioButton().isSelected())
                            {
                                Collections.sort(getSelectedListTO(), new BOPThirdPartyByIdComparator());
                            }

                            // Writes the list in the order just chosen, to the file with the
                            // adjusted name.
                            BOPThirdPartyExporter exporter = new BOPThirdPartyExporter(file, getSelectedListTO());
                            exporter.writeToFile();

                            // The absolute path fills the single parameter of the success message.
                            // The dialog is opened from doInBackground and offers one localized OK
                            // button.
                            String[] arrFileNameParam = new String[] {file.getAbsolutePath()};
                            SBI18NDisplayDialog.showOptionsDialog(
                                    Internationalizer.getInstance().retrieveValue("PAY_MSGbopThirdPartySuccessfullyExported", arrFileNameParam),
                                    Internationalizer.getInstance().retrieveValue("INIinformation"),
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.INFORMATION_MESSAGE,
                                    new String[] {Internationalizer.getInstance().retrieveValue("INIok")});
                            return null;

                        }

                        // Runs on the event thread after doInBackground returns or throws, in both
                        // cases, and passes this worker to PaymentsUIUtils.showDownloadFailure.
                        @Override
                        protected void done() {
                            PaymentsUIUtils.showDownloadFailure(this);
                        }


                    });


                }


            });

        }
        return exportBtn;
    }



    private SBJComboBox getStandardExportComboBox()
    {
        if (standardExportComboBox == null)
        {
            // A single localized entry; disabling the box with index 0 selected shows
            // comma-delimited as the fixed format, and the box is set to a width of 200.
            SBI18NComboBoxModel comboBoxModel = new SBI18NComboBoxModel(
                    new String[] {"PAY_INIcommaDelimited"});
            standardExportComboBox = new SBJComboBox(comboBoxModel);
            standardExportComboBox.setEnabled(false);
            standardExportComboBox.setSelectedIndex(0);
            UserUtilities.setSBComponetsDimension(standardExportComboBox, 200);
        }
        return standardExportComboBox;
    }

    private SBI18NLabel getStandardExportLabel()
    {
        if (standardExportLabel == null)
        {
            standardExportLabel = new SBI18NLabel("PAY_INIstandardExportFormats");
        }
        return standardExportLabel;
    }

    /**
     * Returns the held reference itself, so changes made through it, including the sort done
     * during export, are seen by every holder of the list.
     */
    public List<BOPThirdPartyTO> getSelectedListTO()
    {
        return selectedListTO;
    }

    /**
     * @param selectedListTO - BOP Third Party selectedListTO
     */
    public void setSelectedListTO(List<BOPThirdPartyTO> selectedListTO)
    {
        this.selectedListTO = selectedListTO;
    }

    /**
     * Has an empty body, so actions passed in have no effect on this panel.
     */
    public void notifyAction(String actionName)
    {
    }

    /**
     * Has an empty body; initialization data passed in is ignored.
     */
    public void setInitializationDataOnScreen(Object initializationData)
    {
    }

    /**
     * Must be called before the panel is shown, since the constructor adds nothing. It stacks the
     * note, format, sort and button rows in rows 0 to 3; each row takes the full width, and no row
     * takes vertical weight.
     */
    public void initializeAndLayoutComponents()
    {
        setLayout(new GridBagLayout());
        FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
        fluentGridBagHelper.x(0).y(0).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz()
                .add(getPnlNote());
        fluentGridBagHelper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz()
                .add(getExportSelectPanel());
        fluentGridBagHelper.x(0).y(2).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz()
                .add(getSort());
        fluentGridBagHelper.x(0).y(3).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz()
                .add(getButtonPanel());
    }

    /**
     * Returns null, so this screen supplies no initialization data.
     */
    @Override
    public Object fetchInitializationData()
    {
        return null;
    }
}
