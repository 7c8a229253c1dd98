/*
 * Tests BaseDownloadManager. Each queued BaseDownloadTask gets gzip bytes from a Model's download
 * method, writes them unzipped to its target path, and moves its DownloadEntity to DOWNLOADED,
 * while listeners hear when the queue has finished. ServedFile is the stub Model. In some tests a
 * CountDownLatch keeps the first task inside download, so that a second task can be added or
 * removed while the first is still busy. The last test runs a task directly through executeTask to
 * check that a failure on the server side reaches the caller.
 */
package za.co.sb.core.client.components.download;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.sb.core.client.components.download.entity.DownloadEntity;
import za.co.sb.core.client.components.download.entity.DownloadState;
import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DownloadingData;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.StreamedTO;
import za.co.sb.core.to.TransferObject;

class BaseDownloadManagerTest {

    /**
     * JUnit creates a fresh temporary directory for each test and deletes it afterwards.
     */
    @TempDir
    Path dir;

    @Test
    void queuedTaskIsFetchedUnzippedAndReachesDownloaded() throws Exception {
        byte[] report = "Batch;Amount\n1;100.00\n".getBytes(StandardCharsets.UTF_8);
        BaseDownloadManager manager = new BaseDownloadManager();
        // addTask works in the background, so the test waits up to 10 seconds for the finished
        // callback.
        CountDownLatch finished = new CountDownLatch(1);
        manager.addDownloadListener(new DownloadListener() {
            public void downloadStarted() { }
            public void downloadFinished() { finished.countDown(); }
            public void downloadStopped() { }
        });
        Path target = dir.resolve("report.csv");

        // The server side sends gzip data, and the file must equal the plain report, which shows
        // it was unzipped on the way.
        DownloadEntity entity = manager.addTask(new BaseDownloadTask(new ServedFile(gzip(report)), new StringTO("batch 1"),
                target.toString(), TaskPriority.HIGH));

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(DownloadState.DOWNLOADED, entity.getState());
        assertEquals(1, manager.getDownloadedCount());
        assertFalse(manager.isInProgress());
        assertEquals(target.toString(), manager.getLastPath());
        assertEquals(new String(report, StandardCharsets.UTF_8), new String(Files.readAllBytes(target), StandardCharsets.UTF_8));
    }

    @Test
    void tasksAddedInARowFinishOnceAfterTheLast() throws Exception {
        byte[] report = gzip("1;100.00\n".getBytes(StandardCharsets.UTF_8));
        // Keeps the first task inside download until the second addTask has returned, so both
        // tasks are in the manager at the same time.
        CountDownLatch secondAdded = new CountDownLatch(1);
        BaseDownloadManager manager = new BaseDownloadManager();
        List<Integer> downloadedAtFinish = new CopyOnWriteArrayList<Integer>();
        manager.addDownloadListener(new DownloadListener() {
            public void downloadStarted() { }
            // Records the downloaded count each time a finish is reported. The expected [2] means
            // downloadFinished fired once, after both tasks, and not once per task.
            public void downloadFinished() { downloadedAtFinish.add(manager.getDownloadedCount()); }
            public void downloadStopped() { }
        });

        manager.addTask(new BaseDownloadTask(new ServedFile(report) {
            @Override
            public DownloadingData download(StreamedTO streamedTO) {
                try {
                    secondAdded.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.download(streamedTO);
            }
        }, new StringTO("batch 1"), dir.resolve("one.csv").toString(), TaskPriority.HIGH));
        manager.addTask(new BaseDownloadTask(new ServedFile(report), new StringTO("batch 2"),
                dir.resolve("two.csv").toString(), TaskPriority.HIGH));
        // Lets the first download go on only once the second task is queued.
        secondAdded.countDown();

        // Polls at most 100 times 100 ms, about 10 seconds, for the finish report.
        for (int i = 0; i < 100 && downloadedAtFinish.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of(2), downloadedAtFinish);
        assertFalse(manager.isInProgress());
    }

    @Test
    void removedWaitingTaskIsNotDownloaded() throws Exception {
        byte[] report = gzip("1;100.00\n".getBytes(StandardCharsets.UTF_8));
        // Keeps the first task busy, so the second is still waiting in the queue when it is
        // removed.
        CountDownLatch removed = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(1);
        BaseDownloadManager manager = new BaseDownloadManager();
        manager.addDownloadListener(new DownloadListener() {
            public void downloadStarted() { }
            public void downloadFinished() { finished.countDown(); }
            public void downloadStopped() { }
        });
        manager.addTask(new BaseDownloadTask(new ServedFile(report) {
            @Override
            public DownloadingData download(StreamedTO streamedTO) {
                try {
                    removed.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.download(streamedTO);
            }
        }, new StringTO("batch 1"), dir.resolve("one.csv").toString(), TaskPriority.HIGH));
        BaseDownloadTask second = new BaseDownloadTask(new ServedFile(report), new StringTO("batch 2"),
                dir.resolve("two.csv").toString(), TaskPriority.HIGH);
        manager.addTask(second);

        manager.removeTask(second);
        // After the removal only the first task is still counted.
        assertEquals(1, manager.getQueueSize());
        removed.countDown();

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // Gives a second task that was wrongly kept time to write its file before the check.
        Thread.sleep(500);
        assertFalse(Files.exists(dir.resolve("two.csv")));
        assertEquals(1, manager.getDownloadedCount());
    }

    @Test
    void serverFailureIsRethrownBySynchronousRun() {
        BaseDownloadManager manager = new BaseDownloadManager();
        // ServedFile(null) answers a size of -1, which executeTask is expected to turn into an
        // IllegalArgumentException before any file is written.
        BaseDownloadTask task = new BaseDownloadTask(new ServedFile(null), new StringTO("batch 2"),
                dir.resolve("none.csv").toString(), TaskPriority.LOW);

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> manager.executeTask(task));

        assertEquals("Downloading was failed on server side", e.getMessage());
        assertFalse(Files.exists(dir.resolve("none.csv")));
    }

    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the GZIPOutputStream writes the gzip trailer, so the bytes are read only after
        // the try block has ended.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    /** A model whose download answers the given gzip bytes, or a failed (negative) size when null. */
    private static class ServedFile extends Model {
        private final byte[] gzipped;

        ServedFile(byte[] gzipped) {
            super("core", "ReportBean");
            this.gzipped = gzipped;
        }

        @Override
        public DownloadingData download(StreamedTO streamedTO) {
            // Each call makes a new stream over the same array, so one byte array can be served to
            // several ServedFile instances and downloads.
            return gzipped == null ? new DownloadingData(-1, null)
                    : new DownloadingData(gzipped.length, new ByteArrayInputStream(gzipped));
        }

        /**
         * None of these members is used on the download path, so they throw if anything reaches
         * them.
         */
        public TransferObject getTransferObject() { throw new UnsupportedOperationException(); }
        public TransferObject getTransferObject(TransferObject to) { throw new UnsupportedOperationException(); }
        public Data getTableData() { throw new UnsupportedOperationException(); }
        public Data getTableData(TransferObject to) { throw new UnsupportedOperationException(); }
        public ResultTO doCRUD(AbstractCRUDTO crudTO) { throw new UnsupportedOperationException(); }
    }
}
