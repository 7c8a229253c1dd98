package za.co.sb.payments.client.collectionmandates.view;

import java.awt.GridLayout;
import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.authenticatedmandates.MandateUploadListPanel;

/**
 * This view holds no state of its own. Every screen and accessor call is forwarded to a
 * MandateUploadListPanel built with the CVA table configuration.
 */
public class CVAMandateUploadListView extends SBPanel implements ScreenComponent {

    /**
     * Automatically generated serial version UID.
     */
    private static final long serialVersionUID = 4423425528018705437L;

    private static final String CVA_TABLE_CONFIGURATION = "pay_mandateUploadTable.xml";
    /**
     * Null until initializeAndLayoutComponents runs. Every delegate below dereferences it, so
     * calling one earlier throws NullPointerException.
     */
    private MandateUploadListPanel mainPanel = null;

    public Data getExportData() {
        return mainPanel.getExportData();
    }

    public void setExportData(Data exportData) {
        mainPanel.setExportData(exportData);
    }

    /**
     * {@inheritDoc}
     *
     * @see za.co.sb.core.client.components.containers.SBPanel#overrideIssues(java.lang.String, java.util.List)
     */
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        return super.overrideIssues(actionKey, issues);
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
     */
    public void initializeAndLayoutComponents() {
        setLayout(new GridLayout(1, 1));
        // The panel must exist before its own layout step runs, and before any later delegate is
        // called.
        mainPanel = createMainPanel();
        mainPanel.initializeAndLayoutComponents();
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
     */
    public Object fetchInitializationData() {
        // Just delegate...
        return mainPanel.fetchInitializationData();
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // The panel is added here, when its data arrives, rather than during layout. The 1x1 grid
        // makes it fill the view.
        add(mainPanel);
        mainPanel.setInitializationDataOnScreen(dataFromFetch);
    }

    /**
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
     */
    public void notifyAction(String actionKey) {
        mainPanel.notifyAction(actionKey);
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#setNotifyReturnDataOnScreen(java.lang.String, java.lang.Object)
     */
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        mainPanel.setNotifyReturnDataOnScreen(originalActionKey, dataFromFetch);
    }

    private MandateUploadListPanel createMainPanel() {
        // Each call builds a new panel, so calling this again would drop the state held by the
        // current one.
        return new MandateUploadListPanel(CVA_TABLE_CONFIGURATION, true);
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchReportTO(java.lang.Object, java.lang.String)
     */
    public TransferObject fetchReportTO(Object objectFromSetup, String action) {
        return mainPanel.fetchReportTO(objectFromSetup, action);
    }

    public String getFileName() {
        return mainPanel.getFileName();
    }

    public void setFileName(String fileName) {
        mainPanel.setFileName(fileName);
    }

    public IssueLogTO getIssueLog() {
        return mainPanel.getIssueLog();
    }

    public void setIssueLog(IssueLogTO issueLogTO) {
        mainPanel.setIssueLog(issueLogTO);
    }

    public Long getBatchId() {
        return mainPanel.getBatchId();
    }

    public void setBatchId(Long batchId) {
        mainPanel.setBatchId(batchId);
    }
}
