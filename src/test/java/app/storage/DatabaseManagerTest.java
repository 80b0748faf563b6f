/*
 * Exercises DatabaseManager's upload, download, report-task and ping tables through their public
 * calls, along with WorkThread's deletion of pings and tasks, on the Robolectric application
 * context. Each test writes rows, reads them back field by field, and checks the state changes
 * made by the marking calls.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import model.DownloadFileInfo;
import model.DownloadRequest;
import model.Endpoint;
import model.PingResult;
import model.TaskData;
import model.UploadFileInfo;
import task.ReportTask;
import task.TaskEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uploadAndDownloadRecordsKeepTheirState() {
        DatabaseManager db = DatabaseManager.getInstance(context);
        String path = "/sdcard/records/a.bin";
        assertFalse(db.hasUploadRecord(path));
        // insertUpload's result must be positive; after the insert the record exists but is not
        // yet uploaded and has no URL.
        assertTrue(db.insertUpload(new UploadFileInfo(path, "a.bin", 1234, 1), 4096) > 0);
        assertTrue(db.hasUploadRecord(path));
        assertFalse(db.isUploaded(path));
        assertEquals("a.bin", db.getUploadName(path));
        assertEquals(1234, db.getUploadSize(path));
        assertNull(db.getUploadUrl(path));
        // markUploaded both sets the uploaded flag and stores the URL for later lookups by path.
        db.markUploaded(path, "http://files.test/a.bin");
        assertTrue(db.isUploaded(path));
        assertEquals("http://files.test/a.bin", db.getUploadUrl(path));

        // Download rows are keyed by the request's name; the third value of DownloadFileInfo is
        // what getDownloadBuffer returns.
        db.insertDownload(new DownloadRequest("d.bin"), new DownloadFileInfo(5000, 2, 1024));
        db.updateDownloadPoint("d.bin", 7);
        db.setDownloadPath("d.bin", "/sdcard/d.bin");
        assertEquals(7, db.getDownloadPoint("d.bin"));
        assertEquals(1024, db.getDownloadBuffer("d.bin"));
        assertEquals("/sdcard/d.bin", db.getDownloadPath("d.bin"));
        // markDownloaded sets the state to 1 and resets the saved point from 7 back to 0.
        db.markDownloaded("d.bin");
        assertEquals(1, db.getDownloadState("d.bin"));
        assertEquals(0, db.getDownloadPoint("d.bin"));
    }

    @Test
    public void reportTaskAndPingsAreStoredLoadedAndDeleted() {
        DatabaseManager db = DatabaseManager.getInstance(context);
        db.insertTask(new TaskEntry(42, 0, new TaskData("edata", 3, "day", 1700000000L)));
        ReportTask task = null;
        // loadTasks can return other rows, so the test picks out id 42.
        for (ReportTask t : db.loadTasks(context, false, 0)) {
            if (t.getTaskId() == 42) {
                task = t;
            }
        }
        assertEquals(0, task.getState());
        // A newly inserted task loads with a count equal to its ef, which is 3 here.
        assertEquals(3, task.getCount());
        assertEquals("edata", task.getTaskData().getEdata());
        assertEquals(3, task.getTaskData().getEf());
        assertEquals("day", task.getTaskData().getEftype());
        assertEquals(1700000000L, task.getTaskData().getReportTime());

        db.insertPing(42, new PingResult(new Endpoint("host-a", (short) 8080, "wifi", "tcp", "4", "sh"),
                "1000", "2000", "ok", 1, 35, 512));
        // Every PingResult field, including those of its Endpoint, must come back unchanged from
        // the ping row.
        List<PingResult> pings = db.loadPings(42);
        PingResult ping = pings.get(0);
        Endpoint ep = ping.getEndpoint();
        assertEquals("host-a", ep.getIp());
        assertEquals(8080, ep.getPort());
        assertEquals("wifi", ep.getNetType());
        assertEquals("tcp", ep.getPtype());
        assertEquals("4", ep.getPversion());
        assertEquals("sh", ep.getPosition());
        assertEquals("1000", ping.getEst());
        assertEquals("2000", ping.getEet());
        assertEquals("ok", ping.getEr());
        assertEquals(1, ping.getRs());
        assertEquals(35, ping.getRt());
        assertEquals(512, ping.getEds());

        // only reported (marked) pings go with the task
        WorkThread.getInstance(context).deletePings(42);
        // Asserting straight after the call relies on deletePings having finished by the time it
        // returns; the unmarked ping is still there.
        assertEquals(1, db.loadPings(42).size());
        db.markPings(42, pings);
        WorkThread.getInstance(context).deletePings(42);
        WorkThread.getInstance(context).removeTask(42);
        assertEquals(Collections.emptyList(), db.loadPings(42));
        for (ReportTask t : db.loadTasks(context, false, 0)) {
            assertFalse(t.getTaskId() == 42);
        }
    }
}
