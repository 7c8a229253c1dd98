/*
 * Starts a StandInServer with port 0, sets SERVER_URL to its address and registers a
 * DefaultFlowController whose DownloadLegacyExportAction model entry names payments,
 * LegacyExportBean, DownloadLegacyExportAction. flow.download returns a DownloadEntity, and the
 * test polls isComplete for up to about 10 seconds before checking the state and reading the
 * written file from the temp folder. The server is stopped in finally whether or not the
 * assertions pass.
 */
package za.co.sb.payments.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.sb.core.client.components.download.entity.DownloadEntity;
import za.co.sb.core.client.components.download.entity.DownloadState;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.to.instruction.reports.BatchInstructionLegacyExportTO;
import za.co.sb.stubs.server.StandInServer;

/** N9: a download through the flow runs as an executor task until the file is DOWNLOADED. */
class DownloadTest {

    /**
     * JUnit supplies a fresh folder for each test, and the export file is written inside it.
     */
    @TempDir
    File folder;

    @Test
    void downloadReachesDownloaded() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("SERVER_URL", server.getUrl());
            Properties models = new Properties();
            models.setProperty("DownloadLegacyExportAction", "payments, LegacyExportBean, DownloadLegacyExportAction");
            DefaultFlowController flow = new DefaultFlowController(new Properties(), models, GenericModel.class);
            // The controller is registered so that flow calls made through FlowFactory go to this
            // instance.
            FlowFactory.createInstance(flow);
            BatchInstructionLegacyExportTO export = new BatchInstructionLegacyExportTO();
            export.setInstructionGroupKey(7001L);
            File file = new File(folder, "batch7001.txt");

            // The third argument is the local path the downloaded content is written to.
            DownloadEntity entity = flow.download("DownloadLegacyExportAction", export, file.getPath());
            // Polls at most 200 times, 50 ms apart, so a download that never completes fails the
            // state check after about 10 seconds instead of hanging.
            for (int i = 0; i < 200 && !entity.isComplete(); i++) {
                Thread.sleep(50);
            }

            // After the loop the state must be DOWNLOADED; any other state, including the one left
            // by a timeout, fails here.
            assertEquals(DownloadState.DOWNLOADED, entity.getState());
            List<String> lines = Files.readAllLines(file.toPath());
            assertEquals(3, lines.size());
            // The second argument is the failure message, so a mismatch prints the line that was
            // read.
            assertTrue(lines.get(0).contains("T Mokoena"), lines.get(0));
        } finally {
            server.stop();
        }
    }
}
