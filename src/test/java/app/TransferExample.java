/*
 * Runnable walk-through of the client against FileTransferServer: it connects with
 * checkConnection, uploads a temporary text file, then asks for the external address, printing
 * each listener call. One AtomicBoolean gates the steps. It is reset before each request and set
 * by both the success and the error callback, so waitUntil returns either way and each step starts
 * only after the previous one has answered. If connecting leaves no socket, the example stops.
 */
package app;

import static com.raltatec.ifontchange.Jobs.waitUntil;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model.UploadConfig;
import app.net.Channel;
import app.protocol.CommandKey;
import app.socket.BaseRequest;
import app.socket.BtpServerRule;
import app.task.Task;
import app.task.TaskManager;

import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.callback.CommonListener;
import com.bmob.btp.callback.UploadListener;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The file-transfer client against the stand-in server, with Robolectric as its host: connect,
 * upload a small file, ask for the external address, printing what the listeners get.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferExample {

    @Rule
    public final BtpServerRule btp = new BtpServerRule();

    @Test
    public void run() throws Exception {
        Context context = btp.context;
        final AtomicBoolean done = new AtomicBoolean();
        // BaseRequest is used as an empty anonymous subclass; checkConnection leaves the socket in
        // the static BaseRequest.mSocket, which is read below.
        new BaseRequest() {
        }.checkConnection(context, true, new CommonListener() {
            public void onSuccess() {
                System.out.println("connected");
                done.set(true);
            }

            public void onError(int code, String msg) {
                System.out.println("connect error " + code + " " + msg);
                done.set(true);
            }
        });
        waitUntil(done::get);
        Channel channel = (Channel) BaseRequest.mSocket;
        if (channel == null) {
            return;
        }

        File file = File.createTempFile("hello", ".txt");
        Files.write(file.toPath(), "hello, file transfer\n".getBytes(StandardCharsets.UTF_8));
        done.set(false);
        // The body only describes the file. Worked example: the 21-byte text in 8-byte chunks
        // gives (21 + 7) / 8 = 3 chunks. The bytes themselves come from the path given in
        // UploadConfig.
        Task upload = TaskManager.getInstance(context).newTask(CommandKey.UPLOAD,
                new JSONObject().put("name", file.getName()).put("size", file.length()).put("chunkSize", 8)
                        .put("chunks", (file.length() + 7) / 8).toString().getBytes(StandardCharsets.UTF_8),
                new UploadListener() {
                    public void onProgress(int progress) {
                        System.out.println("upload " + progress + "%");
                    }

                    public void onSuccess(String fileName, String url) {
                        System.out.println("uploaded " + fileName + " to " + url);
                        done.set(true);
                    }

                    public void onError(int code, String msg) {
                        System.out.println("upload error " + code + " " + msg);
                        done.set(true);
                    }
                }, new UploadConfig(file.getAbsolutePath(), 8));
        // newTask has registered the task before this write, so the server's replies reach its
        // listener.
        channel.write(ByteBuffer.wrap(upload.toBytes()));
        waitUntil(done::get);

        done.set(false);
        // The body is kind 3 in two bytes followed by the JSON {}, the same layout that
        // TransferTest.data builds; kind 3 answers with the external address.
        Task ip = TaskManager.getInstance(context).newTask(CommandKey.GET_DATA, new byte[]{0, 3, '{', '}'},
                new CommandListener() {
                    public void onSuccess(Object address) {
                        System.out.println("external address " + address);
                        done.set(true);
                    }

                    public void onError(int code, String msg) {
                        System.out.println("address error " + code + " " + msg);
                        done.set(true);
                    }
                }, null);
        channel.write(ByteBuffer.wrap(ip.toBytes()));
        waitUntil(done::get);
    }
}
