/*
 * A two-tab import wizard: the first tab builds a source definition and preview rows from a file,
 * and the second maps those columns onto a destination definition loaded by key when the wizard is
 * built. Next passes the source panel's definition and preview rows to the mapping panel and moves
 * to tab one. Back returns to tab zero. Reset clears only the panel on the selected tab. Next,
 * Back and Finish start disabled and are switched by the click handlers, the package-private
 * getters or isValidMapping, and Finish passes the mapping panel's definitions to every registered
 * listener.
 */
package za.co.sb.core.client.components.importer.component;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBCustomUIWizardPane;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.importer.destination.DestinationImportDefinition;
import za.co.sb.core.client.components.importer.destination.DestinationImportDefinitionLoader;
import za.co.sb.core.client.components.importer.source.SourceImportDefinition;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class SBImporter extends SimpleFieldContainer {
    protected SBTimeZones timeZone = SBTimeZones.USER;
    private DestinationImportDefinition targetImportDefinition;

    private SBCustomUIWizardPane wizard = new SBCustomUIWizardPane();
    private SBI18NButton btnNext = new SBI18NButton("INInext");
    private SBI18NButton btnFinish = new SBI18NButton("INIfinish");
    private SBI18NButton btnReset = new SBI18NButton("INIreset");
    private SBI18NButton btnCancel = new SBI18NButton("INIcancel");
    private SBI18NButton btnBack = new SBI18NButton("INIback");

    private SourcePanel sourcePanel = new SourcePanel(this);
    private MappingPanel mappingPanel = new MappingPanel(this);

    private List<SBImporterListener> listeners = new ArrayList<SBImporterListener>();
    private ActionListener cancelButtonActionListener;

    private String additionalInfoI18Nkey;

    /**
     * The cancel listener must be stored before initializeAndLayout runs, because that method
     * attaches it to the Cancel button.
     */
    public SBImporter(SBTimeZones timeZone, String targetImportDefinitionKey, ActionListener cancelActionListener, String additionalInfoI18Nkey) {
        this.timeZone = timeZone;
        this.targetImportDefinition = DestinationImportDefinitionLoader.loadDefinition(targetImportDefinitionKey);
        this.cancelButtonActionListener = cancelActionListener;
        this.additionalInfoI18Nkey = additionalInfoI18Nkey;
        initializeAndLayout();
    }

    private void initializeAndLayout() {
        wizard.addTab(Internationalizer.getInstance().retrieveValue("INIfileImport"), sourcePanel);
        wizard.addTab(Internationalizer.getInstance().retrieveValue("INIcolumnMapping"), mappingPanel);

        btnCancel.addActionListener(cancelButtonActionListener);

        SimpleFieldContainer btnPanel = new SimpleFieldContainer();
        FluentGridBagHelper fgbH = new FluentGridBagHelper(btnPanel);
        // Weight 1 is set just before the glue and set back to 0 after it, so the glue can take
        // the spare width and separate Back, Next and Finish from Reset and Cancel.
        fgbH.add(btnBack).add(btnNext).add(btnFinish).weightX(1).add(Box.createHorizontalGlue()).weightX(0).add(btnReset).add(btnCancel);

        setLayout(new BorderLayout(5, 5));
        add(wizard, BorderLayout.CENTER);
        add(btnPanel, BorderLayout.SOUTH);
        wizard.setSelectedWizardIndex(0);

        // This container's field list covers the fields of both panels, so code that walks
        // getFields sees the source and mapping fields together.
        getFields().addAll(sourcePanel.getFields());
        getFields().addAll(mappingPanel.getFields());

        // At first only Reset and Cancel are usable; Next is enabled from outside this method, for
        // example through getBtnNext.
        btnNext.setEnabled(false);
        btnBack.setEnabled(false);
        btnFinish.setEnabled(false);

        btnNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Both values are read on each click, so the mapping panel is rebuilt from the
                // source panel's current state every time Next is pressed, including after going
                // Back.
                SourceImportDefinition sid = sourcePanel.createSourceImportDefinition();
                List<String[]> sourceImportDataArray = sourcePanel.getPreviewDataFromFile();

                // You should update the MappingPanel with the information of the previous screen
                mappingPanel.initializeAndLayoutScreen(sid, targetImportDefinition, sourceImportDataArray, additionalInfoI18Nkey);
                wizard.setSelectedWizardIndex(1);

                // Update button panel
                btnBack.setEnabled(true);
                btnNext.setEnabled(false);
                // Finish stays disabled here until isValidMapping(true) is called.
                btnFinish.setEnabled(false);
            }
        });

        btnFinish.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SourceImportDefinition mappingDefinition = mappingPanel.getSourceImportDefinition();
                DestinationImportDefinition destinationDefinition = mappingPanel.getTargetImportDefinition();
                // Finish neither closes nor resets the wizard; it only hands the mapping panel's
                // current definitions to the listeners.
                notifySBImporterListener(mappingDefinition, destinationDefinition);
            }
        });

        btnBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                wizard.setSelectedWizardIndex(0);
                btnBack.setEnabled(false);
                // Next is enabled again because it had to be clicked to reach tab one, and the
                // flow controller's message is cleared on leaving the mapping step.
                btnNext.setEnabled(true);
                btnFinish.setEnabled(false);
                FlowFactory.getInstance().getFlowController().resetMessage();

            }
        });

        btnReset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selected index is checked against 0 and 1 only, so any other index resets
                // nothing.
                if (wizard.getSelectedIndex() == 0) {
                    sourcePanel.resetWizardPanel();
                }
                if (wizard.getSelectedIndex() == 1) {
                    mappingPanel.resetWizardPanel();
                }
            }
        });

    }

    /**
     * These getters are package-private so that classes in this package, such as the panels, can
     * enable or disable the wizard buttons.
     */
    SBI18NButton getBtnNext() {
        return btnNext;
    }

    SBI18NButton getBtnBack() {
        return btnBack;
    }

    SBI18NButton getBtnFinish() {
        return btnFinish;
    }

    SBI18NButton getBtnReset() {
        return btnReset;
    }

    SBI18NButton getBtnCancel() {
        return btnCancel;
    }

    public void addSBImporterListener(SBImporterListener listener) {
        listeners.add(listener);
    }

    public void removeSBImporterListener(SBImporterListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    public void notifySBImporterListener(SourceImportDefinition sid, DestinationImportDefinition did) {
        for (SBImporterListener listener : listeners) {
            listener.importMappingComplete(this, sid, did);
        }
    }

    /**
     * Despite the name, this method checks nothing itself: true enables Finish and false disables
     * it.
     */
    public void isValidMapping(boolean checkSource) {
        btnFinish.setEnabled(checkSource);
    }
}
