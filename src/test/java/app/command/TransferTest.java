/*
 * Drives uploads and GET_DATA requests end to end against FileTransferServer, checking listener
 * calls, the bytes the server stored, database records and preferences. Before each test, connect
 * opens the connection and keeps the shared channel. send builds a task with TaskManager.newTask
 * and writes its encoded bytes, and data and upload build the two body layouts on top of it. Calls
 * records every callback in order, and last waits for the outcome that follows any progress, so
 * assertions run only after a request has finished.
 */
package app.command;

import static com.raltatec.ifontchange.Jobs.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.model.PlayResult;
import app.model.SessionParams;
import app.model.UploadConfig;
import app.net.Channel;
import app.protocol.CommandKey;
import app.protocol.ErrorCode;
import app.session.SessionRunner;
import app.socket.BaseRequest;
import app.socket.BtpServerRule;
import app.storage.DatabaseManager;
import app.task.Task;
import app.task.TaskManager;
import btpserver.FileTransferServer;
import model.Endpoint;
import model.PingResult;
import model.TaskData;
import task.TaskEntry;

import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.callback.CommonListener;
import com.bmob.btp.callback.SubmitListener;
import com.bmob.btp.callback.ThumbnailListener;
import com.bmob.btp.callback.UploadListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Uploads and data requests over a connection to the stand-in server. The tests play the request
 * classes: each registers its request's task and writes the request through the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    @Rule
    public final BtpServerRule btp = new BtpServerRule();
    private Channel channel;

    /** Everything a listener got, in order. */
    static final class Calls implements UploadListener, ThumbnailListener, SubmitListener, CommandListener, CommonListener {
        /**
         * A CopyOnWriteArrayList, because callbacks add entries while the test thread polls and
         * reads the list.
         */
        final List<Object> calls = new CopyOnWriteArrayList<>();

        public void onProgress(int progress) {
            calls.add(progress);
        }

        public void onSuccess(String fileName, String url) {
            calls.add(fileName + " " + url);
        }

        public void onSuccess() {
            calls.add("ok");
        }

        public void onSuccess(Object result) {
            calls.add(result);
        }

        public void onError(int code, String msg) {
            calls.add("error " + code);
        }

        Object last() throws Exception {
            // Progress is stored as Integer, so the wait ends once the newest entry is of any
            // other type, which is the request's outcome.
            waitUntil(() -> !calls.isEmpty() && !(calls.get(calls.size() - 1) instanceof Integer));
            return calls.get(calls.size() - 1);
        }
    }

    @Before
    public void connect() throws Exception {
        final AtomicReference<String> connected = new AtomicReference<>();
        new BaseRequest() {
        }.checkConnection(btp.context, true, new CommonListener() {
            public void onSuccess() {
                connected.set("ok");
            }

            public void onError(int code, String msg) {
                connected.set("error " + code);
            }
        });
        waitUntil(() -> connected.get() != null);
        assertEquals("ok", connected.get());
        channel = (Channel) BaseRequest.mSocket;
    }

    private void send(CommandKey key, byte[] body, Object listener, Object config) {
        Task task = TaskManager.getInstance(btp.context).newTask(key, body, listener, config);
        channel.write(ByteBuffer.wrap(task.toBytes()));
    }

    private void data(int kind, JSONObject ask, Object listener) {
        byte[] json = ask.toString().getBytes(StandardCharsets.UTF_8);
        // Layout: a big-endian two-byte kind, then UTF-8 JSON; for kind 3 and {}, the body is 0,
        // 3, '{', '}'.
        send(CommandKey.GET_DATA, ByteBuffer.allocate(2 + json.length).putShort((short) kind).put(json).array(), listener, null);
    }

    private Calls upload(File file, int chunkSize) throws Exception {
        Calls calls = new Calls();
        // Ceiling division: 10340 bytes in 1024-byte chunks gives 11 chunks, the last one holding
        // 100 bytes.
        int chunks = (int) ((file.length() + chunkSize - 1) / chunkSize);
        send(CommandKey.UPLOAD, new JSONObject().put("name", file.getName()).put("size", file.length())
                .put("chunkSize", chunkSize).put("chunks", chunks).toString().getBytes(StandardCharsets.UTF_8),
                calls, new UploadConfig(file.getAbsolutePath(), chunkSize));
        return calls;
    }

    private static byte[] bytes(int size, long seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    @Test
    public void uploadSendsEveryChunkAndRecordsTheUrl() throws Exception {
        File file = File.createTempFile("upload", ".bin");
        byte[] data = bytes(10 * 1024 + 100, 1);
        Files.write(file.toPath(), data);
        Calls calls = upload(file, 1024);
        String url = FileTransferServer.DNS + "/files/" + file.getName();
        assertEquals(file.getName() + " " + url, calls.last());
        // Progress is an integer percent reported per chunk: after 1 of 11 chunks it is 100 / 11 =
        // 9.
        assertEquals(100 / 11, calls.calls.get(0));
        // The entry just before the final success is 100, so the last chunk was counted before
        // onSuccess.
        assertEquals(100, calls.calls.get(calls.calls.size() - 2));
        assertArrayEquals(data, Files.readAllBytes(btp.file(file.getName()).toPath()));
        assertTrue(DatabaseManager.getInstance(btp.context).isUploaded(file.getAbsolutePath()));
        assertEquals(url, DatabaseManager.getInstance(btp.context).getUploadUrl(file.getAbsolutePath()));
    }

    @Test
    public void interruptedUploadResumesFromTheServersIndex() throws Exception {
        File file = File.createTempFile("resume", ".bin");
        byte[] data = bytes(8 * 1000, 2);
        Files.write(file.toPath(), data);
        // The server already holds part of this file before the upload starts, so the client has
        // to continue from the index the server reports.
        btp.server.holdPart(file.getName(), data, 1000, 8, 5);
        Calls calls = upload(file, 1000);
        calls.last();
        // 75 means 6 of 8 chunks are done after the first chunk sent, so the held chunks were
        // skipped; an upload starting at zero would first report 12.
        assertEquals(75, calls.calls.get(0));
        assertArrayEquals(data, Files.readAllBytes(btp.file(file.getName()).toPath()));
    }

    @Test
    public void uploadAndReportErrorsReachTheirListeners() throws Exception {
        // Upload status 7 reaches the listener as 30007, the server's status plus 30000, as the
        // assertion expects.
        btp.server.setStatus(FileTransferServer.KEY_UPLOAD, 7);
        File file = File.createTempFile("refused", ".bin");
        Files.write(file.toPath(), bytes(100, 3));
        assertEquals("error 30007", upload(file, 64).last());

        Calls thumbnail = new Calls();
        // A missing file for kind 1 and an empty ping list for kind 2 each fail with their own SDK
        // error code.
        data(1, new JSONObject().put("fileName", "missing.jpg"), thumbnail);
        assertEquals("error " + ErrorCode.SDK_ERROR_THUMBNAIL_SUMBIT_TASK_FAIL.getValue(), thumbnail.last());
        Calls report = new Calls();
        data(2, new JSONObject().put("pings", new org.json.JSONArray()), report);
        assertEquals("error " + ErrorCode.SDK_ERROR_REPORT_FAIL.getValue(), report.last());

        // Once a data status is set, even kind 3 fails, and the listener gets
        // ErrorCode.SERVER_ERROR rather than 30000 plus the status.
        btp.server.setStatus(FileTransferServer.KEY_DATA, 1);
        Calls refused = new Calls();
        data(3, new JSONObject(), refused);
        assertEquals("error " + ErrorCode.SERVER_ERROR.getValue(), refused.last());
    }

    @Test
    public void dataRequestsAnswerTheirListeners() throws Exception {
        Files.write(btp.file("movie.mp4").toPath(), bytes(10, 4));
        Calls ip = new Calls();
        data(3, new JSONObject(), ip);
        assertEquals(java.net.InetAddress.getLoopbackAddress().getHostAddress(), ip.last());
        assertEquals(ip.last(), new app.prefs.PrefStore(btp.context).getValue("network_ip", ""));

        Calls thumbnail = new Calls();
        data(1, new JSONObject().put("fileName", "movie.mp4"), thumbnail);
        assertEquals("movie.mp4 " + FileTransferServer.DNS + "/thumb/movie.mp4", thumbnail.last());

        Calls slicing = new Calls();
        data(4, new JSONObject().put("fileName", "movie.mp4"), slicing);
        // Slicing reports one progress of 50 and then a plain onSuccess, so the test waits for
        // exactly two entries instead of using last.
        waitUntil(() -> slicing.calls.size() == 2);
        assertEquals(50, slicing.calls.get(0));
        assertEquals("ok", slicing.calls.get(1));

        Calls play = new Calls();
        data(5, new JSONObject().put("fileName", "movie.mp4"), play);
        assertEquals(FileTransferServer.DNS + "/play/movie.mp4", ((PlayResult) play.last()).getUrl());

        Calls report = new Calls();
        data(2, new JSONObject().put("pings", new org.json.JSONArray().put(new JSONObject())), report);
        assertEquals("ok", report.last());
    }

    @Test
    public void reportSessionSendsAStoredTaskAndForgetsIt() throws Exception {
        DatabaseManager db = DatabaseManager.getInstance(btp.context);
        // Task 77 and one ping for it are stored before the request, as a report task waiting to
        // be sent.
        db.insertTask(new TaskEntry(77, 0, new TaskData("edata", 1, "", 1700000000L)));
        db.insertPing(77, new PingResult(new Endpoint("host-b", (short) 80, "wifi", "tcp", "4", "bj"),
                "3000", "3100", "ok", 1, 12, 64));
        // On the kind 3 answer, CommandReadyListener runs the report session for SessionParams(77)
        // over the same channel.
        data(3, new JSONObject(), new CommandReadyListener(btp.context, channel, new SessionParams(77), new SessionRunner()));
        // Success means both the pings and the task row for 77 are gone, which only happens after
        // the report has gone out.
        waitUntil(() -> db.loadPings(77).isEmpty() && db.loadTasks(btp.context, false, 0).stream().noneMatch(t -> t.getTaskId() == 77));
    }
}
